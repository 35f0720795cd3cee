/*
 * Static getters and setters for two user settings in the default shared preferences: the sleep
 * timer and whether the app was rated. Each call fetches the preferences again.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * User settings kept in the default preferences.
 */
public final class SettingManager {
    private SettingManager() {
    }

    /**
     * Sleep timer minutes, 0 when off.
     */
    public static int getSleepMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("sleepMode", 0);
    }

    /**
     * apply writes to disk in the background, but a later get in the same process already returns
     * the new value.
     */
    public static void setSleepMode(Context context, int minutes) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("sleepMode", minutes).apply();
    }

    /**
     * Stays false until setRateApp stores true.
     */
    public static boolean isRateApp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rateApp", false);
    }

    public static void setRateApp(Context context, boolean rated) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("rateApp", rated).apply();
    }
}
