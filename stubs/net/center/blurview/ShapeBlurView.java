// Stand-in for ShapeBlurView (net.center.blurview, not served by any registry): a view that shows
// a blurred copy of what its parent draws behind it, as a rectangle (mode 0) or a circle (mode 1).
package net.center.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ShapeBlurView extends View {

    private static final int DOWNSCALE = 8;
    private static final int RADIUS = 2;

    /** the settings that refreshView applies */
    public static class BlurConfig {
        int blurMode;

        public BlurConfig setBlurMode(int blurMode) {
            this.blurMode = blurMode;
            return this;
        }
    }

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Path clip = new Path();
    private int blurMode;
    private Bitmap blurred;
    private boolean capturing;

    public ShapeBlurView(Context context) {
        this(context, null);
    }

    public ShapeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BlurConfig build(Context context) {
        return new BlurConfig();
    }

    /** Applies the config and blurs what is behind the view again. */
    public void refreshView(BlurConfig config) {
        blurMode = config.blurMode;
        blurred = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (capturing || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (blurred == null && getParent() instanceof View) {
            blurred = captureBehind((View) getParent());
        }
        if (blurred == null) {
            return;
        }
        canvas.save();
        if (blurMode == 1) {
            clip.reset();
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        canvas.drawBitmap(blurred, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        canvas.restore();
    }

    private Bitmap captureBehind(View parent) {
        int w = Math.max(1, getWidth() / DOWNSCALE);
        int h = Math.max(1, getHeight() / DOWNSCALE);
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(small);
        c.scale(1f / DOWNSCALE, 1f / DOWNSCALE);
        c.translate(-getLeft(), -getTop());
        capturing = true;
        try {
            parent.draw(c);
        } finally {
            capturing = false;
        }
        return boxBlur(small);
    }

    /** two passes of a box blur over the small copy */
    private static Bitmap boxBlur(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                            int xx = Math.max(0, Math.min(w - 1, x + dx));
                            int yy = Math.max(0, Math.min(h - 1, y + dy));
                            int p = in[yy * w + xx];
                            a += p >>> 24;
                            r += (p >> 16) & 0xff;
                            g += (p >> 8) & 0xff;
                            b += p & 0xff;
                            n++;
                        }
                    }
                    out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            int[] t = in;
            in = out;
            out = t;
        }
        src.setPixels(in, 0, w, 0, 0, w, h);
        return src;
    }
}
