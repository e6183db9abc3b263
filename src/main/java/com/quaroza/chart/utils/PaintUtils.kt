package com.quaroza.chart.utils

import android.graphics.Paint

object PaintUtils {

    /**
     * Height of one line of text in the paint's font (descent minus ascent).
     */
    @JvmStatic
    fun getTextHeight(paint: Paint): Float {
        val metrics = paint.fontMetrics
        return metrics.descent - metrics.ascent
    }
}
