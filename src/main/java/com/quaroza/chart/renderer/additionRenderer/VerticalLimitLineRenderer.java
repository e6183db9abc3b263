/*
 * Draws a vertical line in a caller-chosen color at a fixed x value, running down from the top of
 * the chart content area. It stops one text size (9 dp) above the content bottom. The constructor
 * sets the color, the one-dp stroke and an optional dash, and onDraw rebuilds one reused path at
 * the transformer's x position for that value.
 */
package com.quaroza.chart.renderer.additionRenderer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import base.stock.tools.ResourceUtil;
import base.stock.tools.hardware.DensityUtil;

import com.quaroza.chart.data.Highlight;
import com.quaroza.tigerchart.R;

/**
 * Vertical line at a given x value, ending one text height above the chart bottom.
 */

public class VerticalLimitLineRenderer extends AdditionRenderer {

    protected Path mDrawZeroLinePath = new Path();

    private Paint paint  = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float xValue;

    /**
     *
     * @param xValue 实际数值 非 index 索引
     */
    public VerticalLimitLineRenderer(float xValue,int lineColor,boolean dotLine) {
        this.xValue = xValue;
        DashPathEffect effects = new DashPathEffect(new float[]{8, 5}, 1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        // The text size only sets the height of the gap left at the bottom of the line; this class
        // draws no text.
        paint.setTextSize(DensityUtil.dp2px(9));
        paint.setStrokeWidth(ResourceUtil.getDimension(R.dimen.one_dp));
        // Without dotLine the line is solid, because no path effect is set.
        if(dotLine){
        paint.setPathEffect(effects);}
    }

    @Override
    public void onDraw(Canvas mDrawCanvas, Highlight mHighlight) {

        Path zeroLinePath = mDrawZeroLinePath;
        zeroLinePath.reset();
        // The line ends here, one text size above the content bottom, leaving a space of that
        // height under it.
        float labelY = transformer.getChartContent().bottom-paint.getTextSize();
        final RectF mContentRect = transformer.getChartContent();
        final float posX = transformer.value2PosX(xValue);
        zeroLinePath.moveTo(posX, mContentRect.top);
        zeroLinePath.lineTo(posX, labelY);
        paint.setStyle(Paint.Style.STROKE);
        mDrawCanvas.drawPath(zeroLinePath, paint);
    }
}
