/*
 * Static handlers for player analytics events, each taking an event-time value and event details.
 * All ten bodies are empty, so every call ignores its arguments, and no event is recorded, logged
 * or rethrown.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class PlayerEventHelper
{
   
   /**
    * Kept but marked deprecated, so callers get a compiler warning; like the rest, it does
    * nothing.
    */
   @Deprecated
   public static void onMediaItemChanged(final com.applovin.exoplayer2.b.g eventTime, final com.applovin.exoplayer2.v mediaItem)
   {
   }
   
   public static void onLoadingChanged(final com.applovin.exoplayer2.b.g eventTime, final boolean isLoading) {
   }
   
   public static void onBufferingStarted(final com.applovin.exoplayer2.b.g eventTime, final int playingPeriodIndex, final long eventPlaybackPositionMs, final long bufferedPositionUs) {
   }
   
   public static void onSeekStarted(final com.applovin.exoplayer2.b.g eventTime, final long eventPlaybackPositionMs) {
   }
   
   public static void onDecoderInputFormatChanged(final com.applovin.exoplayer2.b.g eventTime, final com.applovin.exoplayer2.v newFormat, @Nullable final com.applovin.exoplayer2.c.h decoderReuseEvaluation) {
   }
   
   /**
    * The audio exception is taken and dropped; it is neither logged nor rethrown.
    */
   public static void onAudioError(final com.applovin.exoplayer2.b.g eventTime, final Exception audioError) {
   }
   
   public static void onAudioDecoderReleased(final com.applovin.exoplayer2.b.g eventTime, final String decoderName) {
   }
   
   public static void onAudioDecoderInitialized(final com.applovin.exoplayer2.b.g eventTime, final String decoderName, final long initializedTimestampMs, final long initializationDurationMs) {
   }
   
   public static void onAudioEnabled(final com.applovin.exoplayer2.b.g eventTime, final com.applovin.exoplayer2.c.e decoderCounters) {
   }
   
   /**
    * The video exception is taken and dropped as well, with no side effect.
    */
   public static void onVideoError(final com.applovin.exoplayer2.b.g eventTime, final Exception videoError) {
   }
   
   public static void onVideoEnabled(final com.applovin.exoplayer2.b.g eventTime, final com.applovin.exoplayer2.c.e decoderCounters) {
   }

}
