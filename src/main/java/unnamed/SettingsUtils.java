package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Playback settings in the default preferences.
 */
public final class SettingsUtils {
    private SettingsUtils() {
    }

    /**
     * Whether media buttons may pause and resume; when off they stop playback. On by default.
     */
    public static boolean isPlaybackEnabled(Context context) {
        // A missing key counts as enabled, so by default media buttons pause instead of stopping.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("playbackEnabled", true);
    }
}
