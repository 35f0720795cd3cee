/*
 * Glide DataFetcher that loads one asset path through an AssetManager, leaving the opening and
 * closing of the resource to subclasses. loadData stores the loaded value before reporting it, so
 * that cleanup can later close the same object.
 */
package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;

public abstract class AssetPathFetcher<T> implements DataFetcher<T> {
    private final String assetPath;
    private final AssetManager assetManager;
    private T data;

    public AssetPathFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    protected abstract void close(T data) throws IOException;

    @Override
    public void cleanup() {
        // Closes only a value that loaded; an IOException from close is ignored, so cleanup never
        // throws.
        T current = this.data;
        if (current != null) {
            try {
                this.close(current);
            } catch (IOException e) {
            }

        }
    }

    /**
     * Does nothing, since loadData finishes its work before returning and leaves no pending step
     * to stop.
     */
    @Override
    public void cancel() {
    }

    @Override
    @NonNull
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    protected abstract T loadResource(AssetManager assetManager, String path) throws IOException;

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super T> callback) {
        T result;
        try {
            result = this.loadResource(this.assetManager, this.assetPath);
            this.data = result;
        } catch (IOException e) {
            // The isLoggable result is discarded, so nothing is logged; the failure goes to the
            // callback, and the return keeps onDataReady from also running.
            Log.isLoggable("AssetPathFetcher", Log.DEBUG);
            callback.onLoadFailed(e);
            return;
        }
        callback.onDataReady(result);

    }
}
