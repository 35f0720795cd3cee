package unnamed;

import android.app.Activity;

/**
 * A fragment that takes part in back handling.
 */
public interface BackHandler {
    void handleBack(Activity activity);

    /**
     * Tells the caller whether this fragment takes the back press itself.
     */
    boolean consumesBack();
}
