/*
 * Draws a horizontal bar split at one boundary: the left part, from 0 to the boundary, uses the
 * bid paint, and the right part, from the boundary to the full width, uses the ask paint. The
 * boundary is the bid's share of the total, scaled to the measured width. It is recomputed
 * whenever setData supplies new values or the view's size changes, and it is then drawn on the
 * next onDraw.
 */
package com.quaroza.stock.ui.quote;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import base.stock.data.config.ColorConfigs;
import base.stock.tools.ResourceUtil;

import com.quaroza.common.ui.R;

public class AskBidBar extends View {
    private double askValue;
    private double bidValue;
    /**
     * X position in pixels where the bid segment ends and the ask segment starts; 0 until the
     * first recomputation.
     */
    private float askBidBoundary = 0;
    private Paint askBarPaint;
    private Paint bidBarPaint;

    public AskBidBar(Context context) {
        this(context, null);
    }

    public AskBidBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        int askBarColor, bidBarColor;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AskBidBar, 0, 0);
        try {
            // Both colors fall back to the theme's itemBgColor when the layout does not set the
            // attribute.
            askBarColor = a.getColor(R.styleable.AskBidBar_ask_bar_color, ResourceUtil.getColorFromTheme(context, R.attr.itemBgColor));
            bidBarColor = a.getColor(R.styleable.AskBidBar_bid_bar_color, ResourceUtil.getColorFromTheme(context, R.attr.itemBgColor));
        } finally {
            a.recycle();
        }

        askBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        askBarPaint.setStyle(Paint.Style.FILL);
        askBarPaint.setColor(askBarColor);

        bidBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bidBarPaint.setStyle(Paint.Style.FILL);
        bidBarPaint.setColor(bidBarColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // drawLine paints with the stroke width, so setting it to the full height makes each line,
        // drawn at mid-height, fill the view vertically.
        bidBarPaint.setStrokeWidth(getMeasuredHeight());
        askBarPaint.setStrokeWidth(getMeasuredHeight());
    }

    public void setData(double askValue, double bidValue) {
        // Every call replaces the styled colors with the ColorConfigs ones: ask gets the down
        // color and bid gets the rise color.
        this.setAskBidColor(ColorConfigs.getDownColor(), ColorConfigs.getRiseColor());
        this.askValue = askValue;
        this.bidValue = bidValue;
        startAnimation();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The boundary depends on the measured width, so it must be rebuilt after a resize.
        startAnimation();
    }

    private void startAnimation() {
        // With no data, meaning both values are zero or both are NaN, the bar is split evenly.
        if ((askValue == 0 && bidValue == 0) || (Double.isNaN(askValue) && Double.isNaN(bidValue))) {
            askBidBoundary = getMeasuredWidth() * 0.5f;
            invalidate();
            return;
        }
        // Example: ask 30, bid 70, width 200 gives 200*70/100 = 140, so bid fills 0..140 and ask
        // fills 140..200.
        askBidBoundary = (float) (getMeasuredWidth() * bidValue / (askValue + bidValue));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stokeY = getMeasuredHeight() * 0.5f;
        canvas.drawLine(0, stokeY, askBidBoundary, stokeY, bidBarPaint);
        canvas.drawLine(askBidBoundary, stokeY, getMeasuredWidth(), stokeY, askBarPaint);
    }

    public void setAskBidColor(int askColor, int bidColor) {
        askBarPaint.setColor(askColor);
        bidBarPaint.setColor(bidColor);
    }
}
