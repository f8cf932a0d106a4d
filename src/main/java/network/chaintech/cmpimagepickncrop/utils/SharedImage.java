/*
 * Wraps an optional Android Bitmap and converts it on request, either to PNG-encoded bytes or to a
 * Compose ImageBitmap; when no bitmap is held, both conversions return null.
 */
package network.chaintech.cmpimagepickncrop.utils;

import android.graphics.Bitmap;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.ui.graphics.ImageBitmap;

import java.io.ByteArrayOutputStream;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class SharedImage {
    public static final int $stable = 8;
    @Nullable
    public final Bitmap bitmap;

    public SharedImage(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Nullable
    public final byte[] toByteArray() {
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 does not change the output; the image
            // is re-encoded into a fresh buffer on every call, with no caching.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            return stream.toByteArray();
        }
        return null;
    }

    @Nullable
    public final ImageBitmap toImageBitmap() {
        Bitmap bitmap = this.bitmap;
        return bitmap != null ? AndroidImageBitmap_androidKt.asImageBitmap(bitmap) : null;
    }
}
