/*
 * Draws a fixed-shape profit-and-loss chart for an option position as a custom View. show() turns
 * stock count, average cost, strike and entitlement ratio into a break-even price and three
 * price/P&L pairs, and formats them as axis labels for the inner Chart. Chart keeps those labels
 * together with pixel geometry. onSizeChanged places the chart inside the padding, below an
 * optional title band, and onDraw draws the curve segments, a dashed zero line, a break-even dot
 * and both axes. Chart.layout does nothing until labels exist, so show() runs the layout again
 * itself after setting data.
 */
package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import base.stock.data.config.ColorConfigs;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.hardware.DensityUtil;

import com.quaroza.common.ui.R;

public class PnlCurveChart extends View {

    private Chart mChart;

    private Paint mTitelePaint;

    /**
     * Space in pixels reserved above the chart for the title; it stays 0 when the title is hidden.
     */
    private int mTitleHeight = 0;

    private boolean mShowTitle = true;
    /**
     * When true, y labels are right-aligned just left of the plot; when false, they are
     * left-aligned at the left padding.
     */
    private boolean mYAxisAlignRight = true;

    public PnlCurveChart(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PnlCurveChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PnlCurveChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Styled attributes are read before the title height is decided, so the XML showTitle value
     * controls whether 30dp is reserved.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.PnlCurveChart);
            mShowTitle = mTypedArray.getBoolean(R.styleable.PnlCurveChart_showTitle, mShowTitle);
            mYAxisAlignRight = mTypedArray.getBoolean(R.styleable.PnlCurveChart_yAxisAlignRight, mYAxisAlignRight);
            mTypedArray.recycle();
        }

        mChart = new Chart(context);
        float textSize = context.getResources().getDimension(R.dimen.text_chart_curveline_title);
        mTitelePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitelePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTitelePaint.setColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary));
        mTitelePaint.setTextSize(textSize);
        mTitelePaint.setTextAlign(Paint.Align.CENTER);
        
        if (mShowTitle) {
            mTitleHeight = DensityUtil.dp2px(getContext(), 30);
        }
    }

    /**
     * Example call with 10 shares, cost 2, strike 50 and ratio 5: break-even is 2*5+50 = 60 and
     * otherY is -10*2 = -20, so setData gets (60, 0, 50, -20).
     */
    public void show(double stockCount, double averageCost, double strike, double entitlementRatio, boolean isCall) {
        double balanceX = getBalance(averageCost, strike, entitlementRatio, isCall);
        double otherY = -stockCount * averageCost;
        // Negative zero compares equal to 0, so this replaces -0.0 with +0.0 before the value is
        // formatted.
        if(otherY == 0){
            otherY = 0.0;
        }
        // Buying means a positive count; a zero count or zero cost marks the data invalid, which
        // hides the curve but keeps the axes.
        setData(balanceX, 0, strike, otherY, isCall, (stockCount > 0) , (stockCount == 0 || averageCost ==0) == false);
        // Layout is forced here because the view size may not change after data arrives, and
        // earlier layouts returned early without labels.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        invalidate();
    }

    /**
     * Break-even price: for a call, strike plus cost times ratio; for a put, strike minus it (50 -
     * 2*5 = 40).
     */
    public static double getBalance(double averageCost, double strike, double entitlementRatio, boolean isCall) {
        if (isCall) {
            return averageCost * entitlementRatio + strike;
        } else {
            return strike - averageCost * entitlementRatio;
        }
    }

    /**
     * Mirrors otherX about balanceX and extrapolates y on the line through both points. With
     * (60,0) and (50,-20): x = 70 and y = 20*20/10 - 20 = 20, giving x labels 50, 60, 70 and y
     * labels -20, 0, 20.
     */
    private void setData(double balanceX, double balanceY, double otherX, double otherY, boolean isCall, boolean isBuying, boolean valid) {
        String[] xlabels = new String[3];
        String[] ylabels = new String[3];
        int iX = 0;
        int iY = 0;
        xlabels[1] = NumberUtil.formatNumber(balanceX, 2);
        ylabels[1] = NumberUtil.doubleBigToStringWithUnit(balanceY, false);
        double x = 2 * balanceX - otherX;
        // Prices below zero are clamped, and y is then extrapolated from the clamped x.
        if(x < 0){
            x = 0.0;
        }
        double y;
        // Equal x values, for example a zero cost, would divide by zero, so y just copies otherY.
        if (balanceX != otherX) {
            y = (balanceY - otherY) * (x - otherX) / (balanceX - otherX) + otherY;
        } else {
            y = otherY;
        }

        // Index 1 always holds the balance values; the smaller remaining value goes to index 0 and
        // the larger to 2, and a tie puts the new point at 0.
        if (x > balanceX) {
            iX = 2;
        }
        if (y > balanceY) {
            iY = 2;
        }
        xlabels[iX] = NumberUtil.formatNumber(x, 2);
        ylabels[iY] = NumberUtil.doubleBigToStringWithUnit(y, false);
        xlabels[2 - iX] = NumberUtil.formatNumber(otherX, 2);
        ylabels[2 - iY] = NumberUtil.doubleBigToStringWithUnit(otherY, false);
        mChart.setData(xlabels, ylabels, isCall, isBuying, valid);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Uses the current view size instead of the arguments, which lets show() pass placeholder
        // values.
        mChart.layout(getPaddingLeft(), getPaddingTop() + mTitleHeight, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The chart is painted first so the title lands on top of it.
        mChart.drawChart(canvas);
        if(mShowTitle) {
            Rect rect = new Rect();
            String title = getResources().getText(R.string.common_pl_chart).toString();
            mTitelePaint.getTextBounds(title, 0, title.length(), rect);
            // The baseline sits one text height below the top padding, so the title's top meets
            // the padding edge.
            canvas.drawText(title, getWidth() / 2, getPaddingTop() + rect.height(), mTitelePaint);
        }

    }

    private final class Chart {

        /**
         * Stroke paint for the curve; its color is set per segment in drawLine.
         */
        private Paint mProfitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Paint mDashPaint;
        private Paint mXTextPaint;

        String[] mYLabels;
        String[] mXLabels;
        int mYAxisLeft;
        int mChartLeft;
        int mChartTop;
        int mChartRight;
        float mFontCenterY;
        int mChartBottom;
        int mXAxisTop;

        /**
         * Half the spacing between x labels; curve x coordinates are logical values measured from
         * the break-even point.
         */
        float mXHalfInterval;
        float mYInterval;
        boolean mXReverse;
        boolean mYReverse;
        boolean mValid;

        Chart(Context context) {

            mProfitPaint.setStyle(Paint.Style.STROKE);
            mProfitPaint.setStrokeWidth(DensityUtil.dp2px(context, 1));

            mDashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mDashPaint.setStyle(Paint.Style.STROKE);
            mDashPaint.setColor(getResources().getColor(R.color.text_chart_polyline));
            mDashPaint.setStrokeWidth(DensityUtil.dp2px(context, 1));
            float dashWidth = DensityUtil.dp2px(context, 3);
            PathEffect effects = new DashPathEffect(new float[]{dashWidth, dashWidth}, 0);
            mDashPaint.setPathEffect(effects);

            mXTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mXTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mXTextPaint.setColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary));
            mXTextPaint.setTextSize(getResources().getDimension(R.dimen.text_chart_curveline));
            mXTextPaint.setTextAlign(Paint.Align.CENTER);
        }

        void setData(String[] xLabels, String[] yLabels, boolean isCalling, boolean isBuying, boolean valid) {
            if (xLabels == null || yLabels == null || xLabels.length != 3 || yLabels.length != 3) {
                throw new IllegalArgumentException("xLabels and yLabels size must be three");
            }
            mXLabels = xLabels;
            mYLabels = yLabels;
            mXReverse = !isBuying;
            mYReverse = !isCalling;
            mValid = valid;
        }

        /**
         * The break-even point lies 3 half-intervals right of mChartLeft, so x = -3h maps to
         * mChartLeft.
         */
        private float getRealX(float x) {
            x = x + mXHalfInterval * 3;
            return mChartLeft + x;
        }

        /**
         * Logical y grows upward from the zero line. For puts the zero line is at half the chart
         * height, and for calls it is 2*mYInterval below the top. Selling mirrors the whole
         * height, e.g. a call with interval 40 and height 200 puts y = 0 at top+120 instead of
         * top+80.
         */
        private float getRealY(float y) {
            if (mYReverse) {
                y = (mChartBottom - mChartTop) / 2 - y;
            } else {
                y = mYInterval * 2 - y;
            }

            if (mXReverse) {
                y = ((mChartBottom - mChartTop)) - y;
            }

            return mChartTop + y;
        }

        void layout(int left, int top, int right, int bottom) {
            // No-op until setData has run, so layouts before the first show() are skipped.
            if (mYLabels == null) {
                return;
            }
            Rect rect = new Rect();
            mXTextPaint.getTextBounds(getResources().getText(R.string.common_pl).toString(), 0,
                    getResources().getText(R.string.common_pl).length(), rect);
            // The y-axis column is as wide as the widest of the common_pl caption and the y
            // labels.
            mYAxisLeft = rect.width();
            for (String label : mYLabels) {
                mXTextPaint.getTextBounds(label, 0, label.length(), rect);
                int width = Math.abs(rect.width());
                if (mYAxisLeft < width) {
                    mYAxisLeft = width;
                }
            }
            mYAxisLeft = mYAxisLeft + left;
            int yAxisSpace = DensityUtil.dp2px(PnlCurveChart.this.getContext(), 20);
            mChartLeft = mYAxisLeft + yAxisSpace;
            // rect still holds the bounds of the last y label measured, and that height becomes
            // the top margin.
            mChartTop = rect.height() + top;
            mChartRight = right;

            // Only the label x moves; mChartLeft still leaves room for the widest label.
            if(!mYAxisAlignRight){
                mYAxisLeft = left;
            }

            mXTextPaint.getTextBounds(getResources().getText(R.string.common_stock_price_1).toString(), 0,
                    getResources().getText(R.string.common_stock_price_1).length(), rect);
            mFontCenterY = rect.centerY();
            mXAxisTop = bottom;
            mChartBottom = mXAxisTop;
            // Selling or put charts reserve four caption heights above the x labels.
            if (mXReverse || mYReverse) {
                mChartBottom = mChartBottom - rect.height() * 4;
            }
            // Seven half-intervals span the width, less half the caption width, so the caption
            // centered at 7h from mChartLeft ends at mChartRight.
            mXHalfInterval = (mChartRight - mChartLeft - rect.width() / 2.0f) / 7;
            if (mYReverse) {
                mYInterval = (float) (mChartBottom - mChartTop) / 3;
            } else {
                // Call charts keep the y step proportional to the x step: h=40, W=300, H=170 gives
                // 2*40*170/340 = 40.
                mYInterval = 2 * mXHalfInterval * (float)(mChartBottom - mChartTop) / (mXHalfInterval + mChartRight - mChartLeft); //长度等比
            }
        }

        private void drawLine(Canvas canvas, float startX, float startY, float stopX, float stopY) {
            if (!mXReverse) {
                // Color follows the summed end heights of the segment, negated when selling
                // because getRealY mirrors the picture.
                mProfitPaint.setColor(ColorConfigs.getColor(startY + stopY));
            } else {
                mProfitPaint.setColor(ColorConfigs.getColor(-startY - stopY));
            }
            canvas.drawLine(getRealX(startX), getRealY(startY), getRealX(stopX), getRealY(stopY), mProfitPaint);
        }

        void drawChart(Canvas canvas) {
            if (mXLabels == null) {
                return;
            }
            // Invalid data still draws the zero line, dot and labels, but no curve.
            if (mValid) {
                if (mYReverse) {
                    // Put: falls from half height at the left edge to break-even, down to
                    // -mYInterval at 2h, then runs flat to the right edge.
                    drawLine(canvas, -3 * mXHalfInterval, (mChartBottom - mChartTop) / 2, 0, 0);
                    drawLine(canvas, 0, 0, 2 * mXHalfInterval, -mYInterval);
                    drawLine(canvas, 2 * mXHalfInterval, -mYInterval, mChartRight - mChartLeft - 3 * mXHalfInterval, -mYInterval);
                } else {
                    // Call: flat at -mYInterval to -2h, rises to break-even, then keeps rising to
                    // the right edge.
                    drawLine(canvas, -3 * mXHalfInterval, -mYInterval, -2 * mXHalfInterval, -mYInterval);
                    drawLine(canvas, -2 * mXHalfInterval, -mYInterval, 0, 0);
                    drawLine(canvas, 0, 0, mChartRight - mChartLeft - 3 * mXHalfInterval, (mChartBottom - mChartTop) - 2 * mYInterval);
                }
            }

            Path path = new Path();
            path.moveTo(getRealX(-3 * mXHalfInterval), getRealY(0));
            path.lineTo(getRealX(mChartRight - mChartLeft - 3 * mXHalfInterval), getRealY(0));
            canvas.drawPath(path, mDashPaint);

            // A dot with a radius of 5 raw pixels marks the break-even point.
            canvas.drawCircle(getRealX(0), getRealY(0), 5, mXTextPaint);

            // drawYAxis leaves the alignment at RIGHT or LEFT, so it is reset before each frame's
            // center labels.
            mXTextPaint.setTextAlign(Paint.Align.CENTER);
            int centerTextheight = DensityUtil.dp2px(PnlCurveChart.this.getContext(), 15);
            canvas.drawText(mXLabels[1], getRealX(0), getRealY(0) - centerTextheight, mXTextPaint);

            drawXAxis(canvas);
            drawYAxis(canvas);
        }

        void drawXAxis(Canvas canvas) {
            if (mXLabels == null) {
                return;
            }

            // The labels sit at -2h, 0 and 2h, matching the curve's corner points.
            float left = -2 * mXHalfInterval;
            mXTextPaint.setTextAlign(Paint.Align.CENTER);
            for (String label : mXLabels) {
                canvas.drawText(label, getRealX(left), mXAxisTop, mXTextPaint);
                left += 2 * mXHalfInterval;
            }
            // The price caption is centered at 4h past break-even, which ends at the right edge.
            canvas.drawText(getResources().getText(R.string.common_stock_price_1).toString(), getRealX(4 * mXHalfInterval), mXAxisTop, mXTextPaint);
        }

        void drawYAxis(Canvas canvas) {
            if (mYLabels == null) {
                return;
            }
            if(mYAxisAlignRight) {
                mXTextPaint.setTextAlign(Paint.Align.RIGHT);
            } else{
                mXTextPaint.setTextAlign(Paint.Align.LEFT);
            }

            // Ticks sit at -mYInterval, 0 and +mYInterval; selling reverses the label order
            // because getRealY flips vertically.
            float top = -mYInterval;
            for (int i = 0; i < mYLabels.length; ++i) {
                int idx = i;
                if (mXReverse) {
                    idx = mYLabels.length - i - 1;
                }
                // centerY of the bounds is negative relative to the baseline, so subtracting it
                // centers the text on the tick.
                canvas.drawText(mYLabels[idx], mYAxisLeft, getRealY(top) - mFontCenterY, mXTextPaint);
                top += mYInterval;
            }
            // The P&L caption uses the chart top as its baseline, in the same column as the
            // labels.
            canvas.drawText(getResources().getText(R.string.common_pl).toString(), mYAxisLeft, mChartTop, mXTextPaint);
        }
    }
}
