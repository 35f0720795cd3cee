package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images into views with Glide.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(Context context, ImageView view, String url, int placeholder) {
        // The placeholder shows while loading and again on failure, a null url included.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void cancel(ImageView view) {
        // Clearing cancels a pending load so a recycled view does not receive a stale image.
        Glide.with(view).clear(view);
    }

    /**
     * Whether the view is on screen, so that loading its image is worth it.
     */
    public static boolean isOnScreen(ImageView view) {
        return view != null && view.isShown();
    }
}
