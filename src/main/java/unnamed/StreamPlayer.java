/*
 * Wraps one MediaPlayer at a time. play releases any earlier player, builds a new one for the URL,
 * prepares it asynchronously and starts it once it is prepared. The player's callbacks are passed
 * on to the Listener, and a metadata update triggers a separate MediaMetadataRetriever read of the
 * same URL. A listener must be set before play, because every callback calls it directly. pause,
 * resume and setVolume act on the current player and do nothing after release has cleared it.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import java.util.HashMap;

/**
 * Plays a stream URL with Android's MediaPlayer and reports to its Listener. Any failure to start
 * the stream is reported through Listener.onError.
 */
public class StreamPlayer {
    /**
     * Null before the first play and after release; each play replaces it.
     */
    private MediaPlayer player;
    private Listener listener;
    /**
     * Kept after release, so getCurrentInfo can still read the last URL's metadata.
     */
    private String url;

    /**
     * The context is not needed: MediaPlayer plays the URL directly.
     */
    public StreamPlayer(Context context) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public synchronized void play(String url) {
        // Frees the previous player first, so only one stream plays and its native resources are
        // returned.
        release();
        this.url = url;
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        // Playback starts here rather than right after prepareAsync, because a player may only
        // start once it is prepared. The listener hears onPrepare after playback has already
        // begun.
        player.setOnPreparedListener(mp -> {
            mp.start();
            listener.onPrepare();
        });
        player.setOnCompletionListener(mp -> listener.onComplete());
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        player.setOnErrorListener((mp, what, extra) -> {
            listener.onError();
            return true;
        });
        // Only metadata updates are passed on; the return value just reports the event as
        // unhandled.
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_METADATA_UPDATE) {
                listener.onInfoChanged(getCurrentInfo());
            }
            return false;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            listener.onError();
        }
    }

    public synchronized void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Calls start on the current player whether or not it was paused.
     */
    public synchronized void resume() {
        if (player != null) {
            player.start();
        }
    }

    /**
     * isPlaying can throw IllegalStateException when the player is in an invalid state; that case
     * counts as not playing.
     */
    public synchronized boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * Sets the same gain on the left and right channels, on MediaPlayer's 0.0 to 1.0 scale.
     */
    public synchronized void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    /**
     * A second call does nothing, because player is already null.
     */
    public synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Artist and title from the stream's metadata, or null when it carries none.
     */
    public StreamInfo getCurrentInfo() {
        // The retriever opens its own connection to the URL, separate from the player, and gets an
        // empty header map.
        if (url == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<>());
            StreamInfo info = new StreamInfo();
            info.artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            info.title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            // Either tag alone is enough to return info. Null comes back only when both tags are
            // missing or the read fails.
            return info.artist == null && info.title == null ? null : info;
        } catch (Exception e) {
            return null;
        } finally {
            // Failures of release are swallowed so they cannot replace the result or the null
            // returned from catch.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * onPrepare fires after playback starts, onComplete at the end of the stream, onError on a
     * setup or playback failure, and onInfoChanged with the new info or null.
     */
    public interface Listener {
        void onPrepare();

        void onComplete();

        void onError();

        void onInfoChanged(StreamInfo currentInfo);
    }

    /**
     * What is playing now; coverArtUrl is filled in once the cover art is found.
     */
    public static class StreamInfo {
        public String artist;
        public String title;
        public String coverArtUrl;
    }
}
