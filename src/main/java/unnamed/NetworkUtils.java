/*
 * Static helpers with no shared state: a connectivity check, an external storage check, a way to
 * close the soft keyboard, and a mapping from a theme's orientation id to a gradient direction.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Network, storage, keyboard and orientation helpers.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both read as offline; a network that exists but
        // is not connected also gives false.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed through the view's window token, so nothing happens without a
        // view.
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A theme's orientation id, 0 to 7, as a gradient orientation clockwise from top-bottom.
     */
    public static GradientDrawable.Orientation toOrientation(int id) {
        GradientDrawable.Orientation[] values = GradientDrawable.Orientation.values();
        // floorMod wraps any id into the eight enum values in declaration order: 9 maps to index 1
        // and -1 maps to index 7.
        return values[Math.floorMod(id, values.length)];
    }
}
