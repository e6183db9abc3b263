/*
 * Draws a dashed grey horizontal line across the full width of the chart content area, at the y
 * position the transformer gives for the value 0. The paint is set up once in the constructor, and
 * onDraw rebuilds one reused path on every call.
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
 * Dashed horizontal line drawn at the zero value.
 */

public class DotZeroLineRenderer extends AdditionRenderer {

    /**
     * Kept as a field so each draw reuses one Path object instead of allocating a new one.
     */
    protected Path mDrawZeroLinePath = new Path();

    private Paint mZeroLinePaint  = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotZeroLineRenderer() {

        // Dash pattern of 8 px drawn and 5 px gap, with the pattern started 1 px in.
        DashPathEffect effects = new DashPathEffect(new float[]{8, 5}, 1);
        mZeroLinePaint.setStyle(Paint.Style.STROKE);
        mZeroLinePaint.setColor(ResourceUtil.getColor(R.color.grey_8));
        mZeroLinePaint.setStrokeWidth(ResourceUtil.getDimension(R.dimen.quarter_dp));
        mZeroLinePaint.setPathEffect(effects);

    }

    @Override
    public void onDraw(Canvas mDrawCanvas, Highlight mHighlight) {

        Path zeroLinePath = mDrawZeroLinePath;
        // The path must be reset before it is rebuilt, or segments from earlier draws would pile
        // up and be stroked again.
        zeroLinePath.reset();
        final RectF mContentRect = transformer.getChartContent();
        final float posY = transformer.value2PosY(0);
        zeroLinePath.moveTo(mContentRect.left, posY);
        zeroLinePath.lineTo(mContentRect.right, posY);
        mDrawCanvas.drawPath(zeroLinePath, mZeroLinePaint);
    }
}
