package base.stock.tools;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.Locale;

/** Colour arithmetic on ARGB ints. */
public class ColorUtil {

    /** The colour with its alpha set to alpha (0 to 1). */
    public static int getAlphaColor(float alpha, int color) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return getAlphaColor(a, color);
    }

    /** The colour with its alpha set to alpha (0 to 255). */
    public static int getAlphaColor(int alpha, int color) {
        return (Math.max(0, Math.min(255, alpha)) << 24) | (color & 0x00FFFFFF);
    }

    /** "#RRGGBB" or "#AARRGGBB"; 0 (transparent) when the text is not a colour. */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) return 0;
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** A colour next to the given one, its blue channel moved by delta (back when it would leave 0..255). */
    public static int addColor(int color, int delta) {
        int blue = Color.blue(color) + delta;
        if (blue > 255 || blue < 0) blue = Color.blue(color) - delta;
        return (color & 0xFFFFFF00) | (blue & 0xFF);
    }

    /** True when white text reads better on this colour, i.e. the colour is dark. */
    public static boolean isPreferWhite(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance < 0.5;
    }

    /** "rgba(r,g,b,a)" for CSS, alpha from 0 to 1. */
    public static String intToCssRgba(int color) {
        return String.format(Locale.US, "rgba(%d,%d,%d,%.2f)", Color.red(color), Color.green(color), Color.blue(color),
                Color.alpha(color) / 255f);
    }
}
