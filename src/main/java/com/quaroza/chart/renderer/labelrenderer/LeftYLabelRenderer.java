/*
 * Draws Y axis tick values to the left of the chart content, one per label value, with each
 * baseline roughly centred on its value's pixel row. Labels whose baseline would fall on or
 * outside the content's top or bottom are skipped. getLeftOffset sizes the left margin from the
 * widest formatted label plus the same padding that onDraw uses as the gap to the content.
 */
package com.quaroza.chart.renderer.labelrenderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.quaroza.chart.config.ChartConfig;
import com.quaroza.chart.config.LabelType;
import com.quaroza.chart.data.Highlight;
import com.quaroza.chart.interfaces.IValueFormatter;

public class LeftYLabelRenderer extends LabelRenderer {

    private int leftPadding = ChartConfig.LEFT_RIGHT_LABEL_SPACE_TO_CHART;

    public LeftYLabelRenderer(int labelCount) {
        super(LabelType.YLabel);
        setLabelCount(labelCount);
        // Right alignment makes each label end at the x passed to drawText, which is leftPadding
        // left of the content.
        getLabelPaint().setTextAlign(Paint.Align.RIGHT);
    }
    public LeftYLabelRenderer(int labelCount, IValueFormatter formatter) {
        this(labelCount);
        setValueFormatter(formatter);

    }
    public LeftYLabelRenderer(int labelCount, Paint.Align align, IValueFormatter formatter) {
        this(labelCount);
        setValueFormatter(formatter);
        getLabelPaint().setTextAlign(align);
        // With left alignment the text starts at x = 0, the canvas edge, not at the content edge.
        alignLeft = (align == Paint.Align.LEFT);
    }


    /**
     * Affects both the gap in onDraw and the next getLeftOffset result, so margins computed
     * earlier keep the old gap.
     */
    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    private boolean alignLeft;

    @Override
    public void onDraw(final Canvas canvas, final Highlight highlight) {
        super.onDraw(canvas, highlight);

        float pos = getTransformer().getChartContent().left;

        for (int i = 0; i < getLabels().length; i++) {
            float y = value2PosY(getLabels()[i]);
            // Adding half the text size lowers the baseline so the text sits about centred on y,
            // e.g. y 100 and size 24 give 112.
            float labelY = y + getLabelPaint().getTextSize() / 2;
            // The bounds are strict, so a value mapped exactly to the bottom edge gets baseline
            // bottom + size/2 and is not drawn.
            if (labelY > getTransformer().getChartContent().top && labelY < getTransformer().getChartContent().bottom) {
                canvas.drawText(getValueFormatter().formatValue(getLabels()[i]),
                        alignLeft ? 0 : pos - leftPadding,
                        labelY, getLabelPaint());
            }
        }
    }

    @Override
    public int getBottomOffset(int bottom) {
        // At least one text height is reserved below the content.
        return (int) Math.max(bottom, getLabelPaint().getTextSize());
    }
    @Override
    public int getLeftOffset(int left) {
        float maxLabelWidth = 0;

        for (float label:getLabels()) {
            maxLabelWidth = Math.max(maxLabelWidth, getLabelPaint().measureText(getValueFormatter().formatValue(label)));
        }

        // The widest width is truncated to int before leftPadding is added.
        return Math.max(left, (int) maxLabelWidth) + leftPadding ;
    }
}
