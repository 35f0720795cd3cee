package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link in the browser and shares text through the system chooser.
 */
public final class IntentUtils {
    private IntentUtils() {
    }

    public static void openUrl(Context context, String url) {
        // Throws ActivityNotFoundException when no app handles the link.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title lets the system show its default chooser title.
        context.startActivity(Intent.createChooser(intent, null));
    }
}
