/*
 * Draws the X axis as a baseline along the bottom edge of the chart content, optionally capped
 * with a filled triangular arrow past the right edge. A caption is written right-aligned just
 * above the axis, ending where the arrow starts. One label paint serves both the axis and the
 * text, with its color switched temporarily. The offset methods reserve room below and to the
 * right of the content for the arrow and caption.
 */
package com.quaroza.chart.renderer.labelrenderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.quaroza.chart.config.ChartConfig;
import com.quaroza.chart.config.LabelType;
import com.quaroza.chart.data.Highlight;

/**
 * Path参数	值	名称	描述
 * Path.FillType.WINDING	0	非零环绕数规则	默认规则，判定组合后的“图形”，向某一个方向进行射线穿越寻找交叉点。默认情况为零，如果遇到顺时针交叉点要+1，遇到逆时针交叉点则-1，直到0则是该射线上交叉结束，最终结果为0则显示为交叉部分，不为0则为显示
 * Path.FillType.EVEN_ODD	1	奇偶环绕数规则	判定组合后的“图形”，向某一个方向进行射线穿越寻找交叉点，最后看交叉的总数量，只有一个为显示，两个或者以上则不显示
 */
public class BottomXArrowAxisLabelRenderer extends LabelRenderer {


    private String arrowText = "";
    public boolean drawArrow = true;
    public BottomXArrowAxisLabelRenderer(String arrowText) {
        super(LabelType.XLabel);
        this.arrowText = arrowText;
        // Right alignment makes the caption end at chartRight, so it stays left of the arrow.
        getLabelPaint().setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    public void onDraw(final Canvas canvas, final Highlight highlight) {
        super.onDraw(canvas, highlight);

        // 绘制x轴基准线
        float chartLeft = getTransformer().getChartContent().left;
        float chartRight = getTransformer().getChartContent().right;
        float pos = getTransformer().getChartContent().bottom;
        int textColor = getLabelPaint().getColor();
        // The paint is recoloured for the axis and arrow, and the text color is restored before
        // the caption so it keeps its configured color.
        getLabelPaint().setColor(ChartConfig.AXIS_LINE_COLOR);

        canvas.drawLine(chartLeft, pos, chartRight, pos, getLabelPaint());
        if (drawArrow) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            // 箭头
            path.moveTo(chartRight, pos - 9);
            path.lineTo(chartRight + 18, pos);
            path.lineTo(chartRight, pos + 9);
            path.lineTo(chartRight, pos - 9);
            path.close();
            canvas.drawPath(path, getLabelPaint());
        }
        getLabelPaint().setColor(textColor);
        // The caption baseline sits 20 px above the axis.
        canvas.drawText(arrowText, chartRight, pos - 20, getLabelPaint());
    }

    @Override
    public int getBottomOffset(int bottom) {
        // With no caption only the arrow's 9 px lower half needs room; with one, e.g. bottom 10
        // and text size 30, the result is max(10, 30) + 18 = 48.
        if (arrowText.isEmpty()) {
            return Math.max(bottom, 9);
        }
        return (int) Math.max(bottom, getLabelPaint().getTextSize()) + 18;
    }

    @Override
    public int getRightOffset(int right) {
        // Reserves at least the text size plus 18 px, the length the arrow extends past
        // chartRight.
        return (int) Math.max(right, getLabelPaint().getTextSize() + 18);
    }
}
