/*
 * Builds an ad request for one slot UUID and format on top of the DTB request classes, picking the
 * DTBAdSize that fits the format. The constructor hands the source request and slot to the parent,
 * then runs setAdFormat, which checks the format and recomputes the sizes. The inner callback
 * turns a DTB load result into an AdRequestError or a LoadedAd that carries the same slot and
 * format for the listener.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.aps.shared.analytics.APSEventSeverity;
import com.amazon.aps.shared.analytics.APSEventType;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;

public class ApsAdRequest extends DTBAdRequest
{
   private String slotUuid;
   private ApsAdFormat adFormat;
   private AdRequestListener listener;

   ApsAdRequest(final DTBAdRequest orig, final String slotUuid, final ApsAdFormat adFormat) {
      super(orig, slotUuid);
      this.slotUuid = slotUuid;
      this.setAdFormat(adFormat);
   }

   /**
    * AdFormatChecks.check runs outside the try, so whatever it throws reaches the caller. A
    * RuntimeException from the assignment or from updateSizes is logged as FATAL and swallowed,
    * and by then adFormat is already set.
    */
   public void setAdFormat(final ApsAdFormat format) {
      AdFormatChecks.check(format);
      try {
         this.adFormat = format;
         this.updateSizes();
      }
      catch (RuntimeException ex) {
         EventLogger.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, "API failure:ApsAdRequest - setApsAdFormat", ex);
      }
   }

   private void updateSizes() {
      final int adWidth = AdFormatSizes.getWidth(this.adFormat);
      final int adHeight = AdFormatSizes.getHeight(this.adFormat);

      // Display formats use the width and height looked up above; a null format makes this switch
      // throw NullPointerException, which setAdFormat catches.
      switch(adFormat) {
         case BANNER:
         case LEADERBOARD:
         case MREC:
         case BANNER_SMART:
            this.setSizes(new DTBAdSize(adWidth, adHeight, this.slotUuid));
            break;
         case INTERSTITIAL:
         case REWARDED_VIDEO:
            this.setSizes(new DTBAdSize.DTBInterstitialAdSize(this.slotUuid));
            break;
         // Instream video always gets a fixed 320 by 480 size, ignoring the dimensions looked up
         // above.
         case INSTREAM_VIDEO:
            this.setSizes(new DTBAdSize.DTBVideo(320, 480, this.slotUuid));
            break;
      }

   }

   // Forwards the DTB load result to the listener, if one is set
   private DTBAdCallback callback = new DTBAdCallback() {
      @Override
      public void onFailure(@NonNull AdError error) {
         if (listener != null) {
            listener.onFailure(new AdRequestError(error, slotUuid, adFormat));
         }
      }

      @Override
      public void onSuccess(@NonNull DTBAdResponse response) {
         // A LoadedAd is built and tagged with the slot UUID only when a listener is present; with
         // none, the response is dropped.
         if (listener != null) {
            LoadedAd ad = new LoadedAd(response, adFormat);
            ad.setSlotUuid(slotUuid);
            listener.onSuccess(ad);
         }
      }
   };
}
