/*
 * Wraps the system audio focus calls for one listener. requestFocus and abandonFocus register and
 * drop this object as the focus callback, and the system then reports changes to
 * onAudioFocusChange, which turns them into gained or lost calls.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Asks AudioManager for music focus and passes focus changes on to the listener.
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    private final AudioManager audioManager;
    private final AudioFocusListener listener;

    public AudioFocusHelper(Context context, AudioFocusListener listener) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    public boolean requestFocus() {
        // True only when focus is granted at once; any other result gives false.
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public boolean abandonFocus() {
        return audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            listener.onFocusGained();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            // The duck case is a negative loss code too, so it must be tested before the negative
            // check below to reach the listener as canDuck true.
            listener.onFocusLost(true);
        } else if (focusChange < 0) {
            // Full and transient losses both arrive here as canDuck false; positive codes other
            // than plain gain are ignored.
            listener.onFocusLost(false);
        }
    }
}
