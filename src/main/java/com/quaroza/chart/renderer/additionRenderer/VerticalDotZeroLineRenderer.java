/*
 * Draws a dashed grey vertical line over the full height of the chart content area, at the x
 * position the transformer gives for the value 0. The paint's style, color, width and dash are
 * fixed in the constructor, and onDraw rebuilds one reused path on every call.
 */
package com.quaroza.chart.renderer.additionRenderer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import base.stock.tools.ResourceUtil;

import com.quaroza.chart.data.Highlight;
import com.quaroza.tigerchart.R;

/**
 * Dashed vertical line drawn at the zero x value.
 */

public class VerticalDotZeroLineRenderer extends AdditionRenderer {

    protected Path mDrawZeroLinePath = new Path();

    private Paint mZeroLinePaint  = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerticalDotZeroLineRenderer() {

        // Dash pattern of 8 px drawn and 5 px gap, with a phase of 1 px.
        DashPathEffect effects = new DashPathEffect(new float[]{8, 5}, 1);
        mZeroLinePaint.setStyle(Paint.Style.STROKE);
        mZeroLinePaint.setColor(ResourceUtil.getColor(R.color.grey_8));
        mZeroLinePaint.setStrokeWidth(ResourceUtil.getDimension(R.dimen.quarter_dp));
        mZeroLinePaint.setPathEffect(effects);

    }

    @Override
    public void onDraw(Canvas mDrawCanvas, Highlight mHighlight) {

        Path zeroLinePath = mDrawZeroLinePath;
        // Resetting first stops earlier draws' segments from being stroked again.
        zeroLinePath.reset();
        final RectF mContentRect = transformer.getChartContent();
        final float posX = transformer.value2PosX(0);
        zeroLinePath.moveTo(posX, mContentRect.top);
        zeroLinePath.lineTo(posX, mContentRect.bottom);
        mDrawCanvas.drawPath(zeroLinePath, mZeroLinePaint);
    }
}
