/*
 * A Glide bitmap transformation that rounds corners with four separate radii held in a RectF and
 * leaves the drawing to TransformationUtils.roundedCorners. equals, hashCode and the disk cache
 * key all derive from the class id and those four values, so Glide can reuse cached results for
 * identical radii.
 */
package base.stock.tools.media;

import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class RoundedCorners extends BitmapTransformation {

    private static final String ID = "base.stock.tools.media.RoundedCorners";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final RectF outerRadii;

    public RoundedCorners(RectF outerRadii) {
        this.outerRadii = outerRadii;
    }

    @Override
    protected Bitmap transform(
            @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, outerRadii);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCorners) {
            RoundedCorners other = (RoundedCorners) o;
            return outerRadii.equals(other.outerRadii);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Util.hashCode(outerRadii.hashCode()));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);

        // 16 bytes hold four 4-byte floats in left, top, right, bottom order. Changing this layout
        // or ID changes every cache key, and earlier disk entries are no longer matched.
        byte[] radiusData = ByteBuffer.allocate(16).putFloat(outerRadii.left)
                .putFloat(outerRadii.top)
                .putFloat(outerRadii.right)
                .putFloat(outerRadii.bottom)
                .array();
        messageDigest.update(radiusData);
    }
}
