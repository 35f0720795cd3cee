package unnamed;

import android.content.Context;
import android.graphics.Color;

/**
 * The saved theme's tint and accent as colours.
 */
public final class ThemeStorage {
    private ThemeStorage() {
    }

    /**
     * {tint, accent}, or null when no theme with both colours is saved.
     */
    public static int[] loadStoredTint(Context context) {
        try {
            // parseColor throws on null or malformed text. Either failure makes the whole result
            // null, so a half pair is never returned.
            return new int[]{Color.parseColor(ThemeUtils.getThemeTint(context)), Color.parseColor(ThemeUtils.getThemeAccent(context))};
        } catch (Exception e) {
            return null;
        }
    }
}
