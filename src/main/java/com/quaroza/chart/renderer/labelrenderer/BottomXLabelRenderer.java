/*
 * Draws X axis tick labels below the chart content, each centred horizontally on the pixel
 * position of its value.
 */
package com.quaroza.chart.renderer.labelrenderer;

import android.graphics.Canvas;

import com.quaroza.chart.config.ChartConfig;
import com.quaroza.chart.config.LabelType;
import com.quaroza.chart.data.Highlight;

public class BottomXLabelRenderer extends LabelRenderer {
    public BottomXLabelRenderer(LabelType labelType) {
        super(labelType);
    }

    @Override
    public void onDraw(final Canvas canvas, final Highlight highlight) {
        super.onDraw(canvas, highlight);
        // 绘制刻度值
        for (int i = 0; i < getLabels().length; i++) {
            float x = value2PosX(getLabels()[i]);
            // Every label uses the row of data value 0 as its reference, then is pushed down by
            // one text height plus the top padding.
            float y = value2PosY(0);
            String label = getValueFormatter().formatValue(getLabels()[i]);
            // Half the measured width is subtracted so the label's middle lands on x when the
            // paint draws text from its left edge.
            float labelWidth = getLabelPaint().measureText(label);
            canvas.drawText(label, x - labelWidth / 2, y + getLabelPaint().getTextSize() + ChartConfig.PADDING_OFFSET_TOP, getLabelPaint());
        }
    }

    @Override
    public int getBottomOffset(int bottom) {
        // At least one text height is reserved below the content.
        return (int) Math.max(bottom, getLabelPaint().getTextSize());
    }
}
