package unnamed;

import android.Manifest;

/**
 * Constants shared by the data layer and the screens.
 */
public interface DataSource {
    /**
     * Runtime permissions the splash and welcome screens ask for: the app keeps its cache under
     * external storage.
     */
    String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
