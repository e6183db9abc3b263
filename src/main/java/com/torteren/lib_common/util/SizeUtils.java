package com.torteren.lib_common.util;

import android.content.res.Resources;

public final class SizeUtils {

    private SizeUtils() {
    }

    /**
     * dp to pixels at the system display density, rounded to the nearest pixel.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
