package base.stock.tools.media;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Bitmap transformations for Glide. */
public class TransformationUtils {

    /**
     * The bitmap with rounded corners; the RectF holds one radius per corner: left is top-left, top
     * is top-right, right is bottom-right, bottom is bottom-left.
     */
    public static Bitmap roundedCorners(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, RectF radii) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        float[] r = {radii.left, radii.left, radii.top, radii.top, radii.right, radii.right, radii.bottom, radii.bottom};
        path.addRoundRect(new RectF(0, 0, width, height), r, Path.Direction.CW);
        Canvas canvas = new Canvas(result);
        canvas.drawPath(path, paint);
        canvas.setBitmap(null);
        return result;
    }
}
