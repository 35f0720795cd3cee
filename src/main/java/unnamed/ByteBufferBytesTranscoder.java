/*
 * Glide transcoder that turns a resource holding a ByteBuffer into a byte-array resource.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public class ByteBufferBytesTranscoder implements ResourceTranscoder<ByteBufferHolder, byte[]> {
    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull final Resource<ByteBufferHolder> toTranscode,
                                      @NonNull final TranscodeOptions transcodeOptions) {
        final ByteBuffer byteBuffer = toTranscode.get().getBuffer();
        // ByteBufferUtil.toBytes produces the array, and BytesResource wraps it as the result.
        final byte[] bytes = ByteBufferUtil.toBytes(byteBuffer);
        return new BytesResource(bytes);
    }
}
