/*
 * Deprecated Glide target with a fixed size given at construction, reported to Glide straight away
 * with no layout pass.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

@Deprecated
public abstract class SizedTarget<Z> extends BaseTarget<Z> {
    private final int width;
    private final int height;

    public SizedTarget() {
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so by default the image loads at its
        // original size.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public SizedTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void getSize(@NonNull SizeReadyCallback cb) {
        // Util.isValidDimensions accepts sizes above 0 or SIZE_ORIGINAL, so (0, 100) throws here
        // while (200, 100) is reported at once.
        if (!Util.isValidDimensions(this.width, this.height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + this.width + " and height: " + this.height + ", either provide dimensions in the constructor or call override()");
        } else {
            cb.onSizeReady(this.width, this.height);
        }
    }

    /**
     * Does nothing, because getSize answers on the spot and never keeps a callback to remove.
     */
    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
    }
}
