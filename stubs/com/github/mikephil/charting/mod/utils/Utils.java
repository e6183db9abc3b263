// Stand-in for the chart fork com.github.mikephil.charting.mod (not served by any registry):
// unit conversion and text measuring.
package com.github.mikephil.charting.mod.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public final class Utils {

    private static final Rect BOUNDS = new Rect();

    private Utils() {
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static float convertDpToPixel(float dp) {
        return dp * density();
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text == null ? "" : text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        String s = text == null ? "" : text;
        synchronized (BOUNDS) {
            paint.getTextBounds(s, 0, s.length(), BOUNDS);
            return BOUNDS.height();
        }
    }
}
