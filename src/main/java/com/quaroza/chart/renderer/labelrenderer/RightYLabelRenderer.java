/*
 * Draws Y axis tick values to the right of the chart content, with each baseline roughly centred
 * on its value's pixel row. No label is skipped: rows close to the bottom edge are clamped to the
 * content before the baseline is set. getRightOffset reserves the widest formatted label plus
 * rightPadding.
 */
package com.quaroza.chart.renderer.labelrenderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.quaroza.chart.config.ChartConfig;
import com.quaroza.chart.config.LabelType;
import com.quaroza.chart.data.Highlight;
import com.quaroza.chart.interfaces.IValueFormatter;

public class RightYLabelRenderer extends LabelRenderer {

    private int rightPadding = ChartConfig.LEFT_RIGHT_LABEL_SPACE_TO_CHART;

    public RightYLabelRenderer(int labelCount) {
        super(LabelType.YLabel);
        setLabelCount(labelCount);
        // Left alignment starts each label rightPadding past the content's right edge.
        getLabelPaint().setTextAlign(Paint.Align.LEFT);

    }
    public RightYLabelRenderer(int labelCount, IValueFormatter formatter) {
        this(labelCount);
        setValueFormatter(formatter);

    }
    public RightYLabelRenderer(int labelCount, Paint.Align align, IValueFormatter formatter) {
        this(labelCount);
        setValueFormatter(formatter);
        getLabelPaint().setTextAlign(align);
        // With right alignment the labels end at the canvas width, flush with the canvas's right
        // edge.
        alignRight = (align == Paint.Align.RIGHT);
    }

    private boolean alignRight;

    public void setRightPadding(int rightPadding) {
        // Affects both the text gap in onDraw and the result of getRightOffset.
        this.rightPadding = rightPadding;
    }

    @Override
    public void onDraw(final Canvas canvas, final Highlight highlight) {
        super.onDraw(canvas, highlight);

        RectF chartRect = getTransformer().getChartContent();

        float pos = chartRect.right;

        for (int i = 0; i < getLabels().length; i++) {
            float y = value2PosY(getLabels()[i]);
            // 靠近底部的刻度限制在图表区域内
            if (Math.abs(y - chartRect.bottom) < getLabelPaint().getTextSize()) {
                y = Math.min(chartRect.bottom, y);
                y = Math.max(y, chartRect.top);
            }
            // Half the text size lowers the baseline so the text sits about centred on y.
            float labelY = y + getLabelPaint().getTextSize() / 2;
            canvas.drawText(getValueFormatter().formatValue(getLabels()[i]),
                    alignRight ? canvas.getWidth() : pos + rightPadding,
                    labelY, getLabelPaint());
        }
    }

    @Override
    public int getBottomOffset(int bottom) {
        return (int) Math.max(bottom, getLabelPaint().getTextSize());
    }
    @Override
    public int getRightOffset(int right) {
        float maxLabelWidth = 0;

        for (float label:getLabels()) {
            maxLabelWidth = Math.max(maxLabelWidth, getLabelPaint().measureText(getValueFormatter().formatValue(label)));
        }

        // For example, a widest label of 45.6 px with right 30 and padding 8 gives max(30, 45) + 8
        // = 53.
        return Math.max(right, (int) maxLabelWidth) + rightPadding ;
    }
}
