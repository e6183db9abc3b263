package com.quaroza.chart.renderer;

import android.graphics.Canvas;

import com.quaroza.chart.data.Highlight;

/**
 * A layer that draws part of a chart; highlight is null when nothing is touched.
 */
public interface Renderer {

    void onDraw(Canvas canvas, Highlight highlight);
}
