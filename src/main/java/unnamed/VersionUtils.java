/*
 * Compares the running SDK level with the releases that added runtime permissions, Lollipop
 * features and notification channels. Each method returns true on that release and every later
 * one.
 */
package unnamed;

import android.os.Build;

/**
 * Checks of the platform version.
 */
public final class VersionUtils {
    private VersionUtils() {
    }

    public static boolean needsRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean supportsNotificationChannels() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
