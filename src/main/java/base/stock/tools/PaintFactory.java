/*
 * Builds anti-aliased Paint and TextPaint objects with a given color and text size given in sp,
 * converted to pixels through DensityUtil. When no typeface is passed, ResourceUtil's default font
 * for the context is used. The alpha overload layers an opacity on top of the basic paint.
 */
package base.stock.tools;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.ColorInt;

import base.stock.tools.hardware.DensityUtil;

public class PaintFactory {

    /**
     * Delegates to the four-argument overload after looking up the default typeface.
     */
    public static Paint createPaint(Context context,
                                    float textSizeInSP, @ColorInt int color) {
        Typeface typeface = ResourceUtil.getDefaultFont(context);
        return createPaint(context, textSizeInSP, color, typeface);
    }

    public static Paint createPaint(Context context,
                                    float textSizeInSP, @ColorInt int color,
                                    Typeface typeface) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTypeface(typeface);
        paint.setTextSize(DensityUtil.sp2px(context, textSizeInSP));
        return paint;
    }

    /**
     * Builds a TextPaint directly instead of delegating, since the overloads create plain Paint
     * objects.
     */
    public static TextPaint createTextPaint(Context context,
                                            float textSizeInSP, @ColorInt int color) {
        Typeface typeface = ResourceUtil.getDefaultFont(context);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTypeface(typeface);
        paint.setTextSize(DensityUtil.sp2px(context, textSizeInSP));
        return paint;
    }

    /**
     * Alpha is a 0 to 1 fraction scaled to 0 to 255 and truncated, so 0.5 gives 127; it replaces
     * the alpha carried in color because setAlpha runs after setColor.
     */
    public static Paint createPaint(Context context,
                                    float textSizeInSP, @ColorInt int color, float alpha) {
        Paint paint = createPaint(context, textSizeInSP, color);
        paint.setAlpha((int) (255 * alpha));
        return paint;
    }
}
