package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved theme and the last sync time, in "appPreferences".
 */
public final class AppPrefs {
    private AppPrefs() {
    }

    /**
     * Private mode: the file is readable only by this app.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appPreferences", Context.MODE_PRIVATE);
    }

    /**
     * The id of the saved theme, 0 when none is saved.
     */
    public static int getThemeMode(Context context) {
        // The id is stored as a long and narrowed to int here.
        return (int) prefs(context).getLong("themeId", 0);
    }

    public static void saveTheme(Context context, Theme theme, String baseUrl) {
        prefs(context).edit().putLong("themeId", theme.id).putString("themeTint", theme.tint)
                .putString("themeAccent", theme.accent).putInt("themeOrientation", theme.orientation).apply();
    }

    public static long getLastSync(Context context) {
        return prefs(context).getLong("lastSync", 0);
    }

    /**
     * apply writes to disk asynchronously; a read right after still sees the new value from
     * memory.
     */
    public static void setLastSync(Context context, long time) {
        prefs(context).edit().putLong("lastSync", time).apply();
    }
}
