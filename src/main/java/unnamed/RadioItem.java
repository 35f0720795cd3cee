/*
 * A radio entry with a list position that can turn a bare image name into a full upload URL.
 */
package unnamed;

import android.text.TextUtils;

public class RadioItem extends Favoritable
{
   public int position;
   
   /**
    * Rewrites imageUrl in place when it is non-empty, lacks an "http" prefix and baseUrl is
    * non-empty, e.g. "42" with base "B" becomes "B/uploads/radios/42.png"; it then returns the
    * parent's getImageUrl.
    */
   public String resolveImageUrl(String baseUrl) {
      if(!TextUtils.isEmpty(this.imageUrl) && !this.imageUrl.startsWith("http")) {
         if(!TextUtils.isEmpty(baseUrl)) {
            this.imageUrl = baseUrl + "/uploads/radios/" + this.imageUrl + ".png";
         }
      }

      return super.getImageUrl();
   }
   
   public long getId() {
      return this.id;
   }
   
   public String getTitle() {
      return this.title;
   }
   
   protected RadioItem() {
      super(0L, null, null);
   }

   protected RadioItem(long id, String title, String imageUrl) {
      super(id, title, imageUrl);
   }
}
