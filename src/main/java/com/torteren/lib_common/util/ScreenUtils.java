package com.torteren.lib_common.util;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * dp to pixels at the context's display density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
