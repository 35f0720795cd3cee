/*
 * Reads the saved theme's tint and accent strings and its orientation id from the app's
 * preferences. The colours are null and the orientation is 0 when nothing is saved.
 */
package unnamed;

import android.content.Context;

/**
 * Reads the colours and orientation of the saved theme.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static String getThemeTint(Context context) {
        return AppPrefs.prefs(context).getString("themeTint", null);
    }

    public static String getThemeAccent(Context context) {
        return AppPrefs.prefs(context).getString("themeAccent", null);
    }

    public static int getOrientationId(Context context) {
        return AppPrefs.prefs(context).getInt("themeOrientation", 0);
    }
}
