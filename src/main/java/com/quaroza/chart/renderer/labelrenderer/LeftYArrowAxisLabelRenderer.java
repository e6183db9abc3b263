/*
 * Draws the Y axis as a vertical line along the left edge of the chart content, optionally topped
 * with a filled triangular arrow, and centres a caption above the arrow. The label count is fixed
 * at two, with values formatted by NumberUtil.formatNumber(v, 2). getLeftOffset sizes the left
 * margin from the widest formatted label. The top offset reserves room for the arrow and caption.
 */
package com.quaroza.chart.renderer.labelrenderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import base.stock.tools.NumberUtil;

import com.quaroza.chart.config.ChartConfig;
import com.quaroza.chart.config.LabelType;
import com.quaroza.chart.data.Highlight;

public class LeftYArrowAxisLabelRenderer extends LabelRenderer {

    public LeftYArrowAxisLabelRenderer(String arrowText) {
        super(LabelType.YLabel);
        setLabelCount(2);
        setValueFormatter(v -> NumberUtil.formatNumber(v, 2));
        this.arrowText = arrowText;
        // Centre alignment puts the caption's middle on the axis line.
        getLabelPaint().setTextAlign(Paint.Align.CENTER);
    }

    /**
     * This gap is added both to the left margin and to the top offset.
     */
    private int leftPadding = ChartConfig.LEFT_RIGHT_LABEL_SPACE_TO_CHART;
    private String arrowText = "";
    public boolean drawArrow = true;
    @Override
    public void onDraw(final Canvas canvas, final Highlight highlight) {
        super.onDraw(canvas, highlight);

        float pos = getTransformer().getChartContent().left;
        float chartTop = getTransformer().getChartContent().top;
        float chartBottom = getTransformer().getChartContent().bottom;
        int textColor = getLabelPaint().getColor();
        // Axis and arrow are painted in the axis color, and the text color is restored before the
        // caption.
        getLabelPaint().setColor(ChartConfig.AXIS_LINE_COLOR);
        canvas.drawLine(pos, chartTop, pos, chartBottom, getLabelPaint());
        if (drawArrow) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            // The triangle's base spans left-9 to left+9 on the content top, with its tip 18 px
            // above.
            path.moveTo(pos - 9, chartTop);
            path.lineTo(pos, chartTop - 18);
            path.lineTo(pos + 9, chartTop);
            path.lineTo(pos - 9, chartTop);
            path.close();
            canvas.drawPath(path, getLabelPaint());
        }
        getLabelPaint().setColor(textColor);
        // The caption baseline is 30 px above the content top, 12 px above the arrow tip.
        canvas.drawText(arrowText, pos, chartTop - 30, getLabelPaint());
    }

    @Override
    public int getTopOffset(int top) {
        // The result does not depend on top: it is leftPadding plus 18 for the arrow, plus the
        // text size when a caption exists, e.g. padding 10 and size 30 give 58.
        if (arrowText.isEmpty()) {
            return leftPadding + 18;
        }
        return (int) (getLabelPaint().getTextSize() + 18 + leftPadding);
    }

    @Override
    public int getBottomOffset(int bottom) {
        // Without a caption the bottom offset passes through unchanged.
        if (arrowText.isEmpty()) return bottom;
        return (int) Math.max(bottom, getLabelPaint().getTextSize());
    }

    @Override
    public int getLeftOffset(int left) {
        float maxLabelWidth = 0;

        for (float label:getLabels()) {
            // Each formatted label is measured with the label paint, and the widest plus
            // leftPadding becomes the margin, e.g. widths 40 and 52 with padding 8 give max(left,
            // 52) + 8.
            maxLabelWidth = Math.max(maxLabelWidth, getLabelPaint().measureText(getValueFormatter().formatValue(label)));
        }
        return Math.max(left, (int) maxLabelWidth) + leftPadding ;
    }
}
