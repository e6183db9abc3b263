/*
 * Draws a crosshair for a highlight: a horizontal line across the chart content at the anchor
 * entry's y value, and a vertical line at the highlight's x position.
 */
package com.quaroza.chart.renderer.highlightRenderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.quaroza.chart.config.ChartConfig;
import com.quaroza.chart.data.Highlight;
import com.quaroza.chart.interfaces.IEntry;

/**
 * 针对包含锚点的图，根据锚点绘制水平和竖直的mark
 */
public class AncorValueHighlightLineRenderer extends HighlightRenderer {

    public AncorValueHighlightLineRenderer() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(ChartConfig.HIGH_LIGHT_LINE_COLOR);
    }

    /**
     * Needs transformer to be set first through setTransformer or setChartRenderer, since the
     * constructor does not set it.
     */
    @Override
    public void onDraw(final Canvas canvas, final Highlight highlight, final IEntry ancorPoint) {
        // 水平线
        RectF rect = transformer.getChartContent();
        // The anchor's y is a data value, so it is mapped to pixels, while highlight.getX() goes
        // to drawLine unconverted and must already be a pixel position.
        float y = transformer.value2PosY((float) ancorPoint.getY());
        canvas.drawLine(rect.left, y, rect.right, y, linePaint);
        // 竖直线
        canvas.drawLine(highlight.getX(), rect.top, highlight.getX(), rect.bottom, linePaint);
    }
}
