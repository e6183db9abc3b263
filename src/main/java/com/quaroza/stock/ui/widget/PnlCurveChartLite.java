/*
 * Draws a simplified profit-and-loss diagram for an option position. show turns the position
 * numbers into a breakeven price and label texts, and the inner Chart stores them along with two
 * mirror flags. onDraw then paints a fixed three-segment curve in unit coordinates, scaled into
 * the padded view. Chart.layout only computes the plot area once labels exist, so show lays the
 * chart out itself before invalidating. The curve's shape depends only on call/put and buy/sell;
 * the numbers reach the screen only as the breakeven label.
 */
package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import base.stock.data.Currency;
import base.stock.data.config.ColorConfigs;
import base.stock.tools.ColorUtil;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.hardware.DensityUtil;

import com.quaroza.common.ui.R;

public class PnlCurveChartLite extends View {

    /**
     * Holds every paint, label and piece of geometry; created once in init and reused for each
     * show and redraw.
     */
    private Chart mChart;

    public PnlCurveChartLite(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PnlCurveChartLite(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PnlCurveChartLite(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mChart = new Chart(context);
    }

    /**
     * show the pnl curve chart
     *
     * @param stockCount      +buy/-sell
     * @param averageCost     average cost/price
     * @param strike          strike
     * @param entitlementRatio mult(deliverable)
     * @param isCall          call/put
     */
    public void show(String currency, double stockCount, double averageCost, double strike, double entitlementRatio, boolean isCall) {
        // A zero count is rejected because its sign decides buy versus sell and it also scales the
        // P/L value otherY.
        if (stockCount == 0) {
            throw new IllegalArgumentException("stockCount is zero");
        }
        // The breakeven is the point of zero P/L. The second reference point is the strike, where
        // P/L is taken as -stockCount * averageCost, e.g. 100 at a cost of 2 gives -200.
        double balanceX = getBalance(averageCost, strike, entitlementRatio, isCall);
        double balanceY = 0;
        double otherX = strike;
        double otherY = -stockCount * averageCost;
        setData(currency, balanceX, balanceY, otherX, otherY, isCall, stockCount > 0);
        // Called directly because Chart.layout does nothing until labels are set, so a layout done
        // before the first show left no plot area. If the view has no size yet, the area is
        // computed again when the real onSizeChanged arrives.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        invalidate();
    }

    /**
     * For a call the breakeven is the strike plus cost times entitlement ratio; for a put it is
     * the strike minus it. Example: strike 50, cost 2, ratio 1 gives 52 for a call and 48 for a
     * put.
     */
    public static double getBalance(double averageCost, double strike, double entitlementRatio, boolean isCall) {
        if (isCall) {
            return averageCost * entitlementRatio + strike;
        } else {
            return strike - averageCost * entitlementRatio;
        }
    }

    private void setData(String currency, double balanceX, double balanceY, double otherX, double otherY, boolean isCall, boolean isBuying) {
        // Mirrors the strike across the breakeven so the three x values are evenly spaced. The
        // result is clamped at 0, e.g. a put with strike 50 and breakeven 20 would give -10 and
        // becomes 0.
        double x = balanceX * 2 - otherX;
        if (x < 0) x = 0;
        // Reads y off the straight line through (otherX, otherY) and (balanceX, balanceY).
        // Example: strike 50, breakeven 52, otherY -200 gives x 54 and y = -200 + 200 * 4 / 2 =
        // 200.
        double y = otherY + (balanceY - otherY) * (x - otherX) / (balanceX - otherX);
        String[] xlabels = new String[3];
        String[] ylabels = new String[3];
        xlabels[1] = NumberUtil.formatNumber(balanceX, 2);
        ylabels[1] = NumberUtil.doubleBigToStringWithUnit(balanceY, false);
        // Index 1 always holds the breakeven. The mirrored point goes to index 2 when it is larger
        // and to index 0 otherwise, and the strike point takes the other end, so distinct values
        // come out ascending. The example gives x labels 50, 52, 54 and y labels -200, 0, 200.
        int iX = 0, iY = 0;
        if (x > balanceX) iX = 2;
        if (y > balanceY) iY = 2;
        xlabels[iX] = NumberUtil.formatNumber(x, 2);
        ylabels[iY] = NumberUtil.doubleBigToStringWithUnit(y, false);
        xlabels[2 - iX] = NumberUtil.formatNumber(otherX, 2);
        ylabels[2 - iY] = NumberUtil.doubleBigToStringWithUnit(otherY, false);

        mChart.setData(currency, xlabels, ylabels, isCall, isBuying);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The plot area is the view minus its padding; Chart.layout leaves it unchanged until
        // labels are set.
        mChart.layout(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mChart.drawChart(canvas);
    }

    /**
     * Plots in units where x runs from 0 to 4.5 and y from -1.5 to 1.5, with the breakeven at x
     * 1.5 for a put and x 3 for a call. drawChart needs both setData (labels and flags) and layout
     * (pixel bounds) to have run.
     */
    private final class Chart {
        private Paint mAxisPaint;
        private Paint mLinePaint;
        private Paint mXTextPaint;
        private Paint mBreakevenPaint;
        private Paint mDashPaint;
        private Paint mRectSolidPaint;
        String mCurrency;
        String[] mXLabels;
        String[] mYLabels;
        String mBreakeventLabel;
        /**
         * mXReverse is set when selling and flips y values in drawLine. mYReverse is set for puts
         * and selects the curve shape in drawChart. Together they decide which side of the x axis
         * its title goes on.
         */
        boolean mXReverse;
        boolean mYReverse;

        int mChartLeft;
        int mChartRight;
        int mChartTop;
        int mChartBottom;

        /**
         * Pixels per plot unit on each axis, set in layout.
         */
        float mXInterval;
        float mYInterval;


        /**
         * Used to place text vertically: top is negative above the baseline and bottom is positive
         * below it. Text placed above a line is therefore offset by bottom, and text placed below
         * it by top.
         */
        final Paint.FontMetricsInt fontMetricsInt;
        final int arrowHeight;
        final int axisSpace;

        Chart(Context context) {
            arrowHeight = DensityUtil.dp2px(context, 8);
            axisSpace = DensityUtil.dp2px(context, 5);
            mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mAxisPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mAxisPaint.setColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary));
            mAxisPaint.setStrokeWidth(2);
            mRectSolidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mRectSolidPaint.setStyle(Paint.Style.FILL);
            mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setStrokeWidth(DensityUtil.dp2px(context, 1f));
            mXTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mXTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mXTextPaint.setTextSize(getResources().getDimension(R.dimen.text_chart_curveline));
            mXTextPaint.setColor(ResourceUtil.getColorFromTheme(PnlCurveChartLite.this.getContext(), android.R.attr.textColorTertiary));
            mXTextPaint.setTextAlign(Paint.Align.CENTER);
            mXTextPaint.setTypeface(ResourceUtil.getMediumFont(context));
            fontMetricsInt = mXTextPaint.getFontMetricsInt();

            mBreakevenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mBreakevenPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mBreakevenPaint.setTextSize(getResources().getDimension(R.dimen.text_chart_curveline));
            mBreakevenPaint.setColor(ResourceUtil.getColorFromTheme(PnlCurveChartLite.this.getContext(), android.R.attr.textColorPrimary));
            mBreakevenPaint.setTextAlign(Paint.Align.CENTER);
            mBreakevenPaint.setTypeface(ResourceUtil.getMediumFont(context));

            mDashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mDashPaint.setStyle(Paint.Style.STROKE);
            mDashPaint.setColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary));
            mDashPaint.setStrokeWidth(DensityUtil.dp2px(context, 1f));
            float dashWidth = DensityUtil.dp2px(context, 3f);
            PathEffect effects = new DashPathEffect(new float[]{dashWidth, dashWidth}, 0);
            mDashPaint.setPathEffect(effects);
        }

        void setData(String currency, String[] xLabels, String[] yLabels, boolean isCalling, boolean isBuying) {
            if (xLabels == null || yLabels == null || xLabels.length != 3 || yLabels.length != 3) {
                throw new IllegalArgumentException("xLabels and yLabels size must be three");
            }

            mCurrency = currency;
            mXLabels = xLabels;
            mYLabels = yLabels;
            // The label ends with the currency symbol; drawChart appends the breakeven price text
            // from mXLabels[1] when drawing it.
            mBreakeventLabel = ResourceUtil.getString(R.string.common_breakeven) + ": " + Currency.getCurrencyByName(currency).getSymbol();
            mXReverse = !isBuying;
            mYReverse = !isCalling;
        }

        private float getRealX(float x) {
            // (0,0) -> (mChartLeft, 0) - (4.5f, 0) -> (mChartRight, 0)
            return mChartLeft + mXInterval * x;
        }

        /**
         * Worked values: y 0 sits 1.5 intervals above mChartBottom. y 1.5 sits three intervals up,
         * which equals mChartTop + textHeight + axisSpace and leaves a text line for the breakeven
         * label.
         */
        private float getRealY(float y) {
            // -1.5f -> mChartBottom
            return mChartBottom - mYInterval * 1.5f - mYInterval * y;
        }

        void layout(int left, int top, int right, int bottom) {
            if (mYLabels == null) {
                return;
            }
            int textHeight = Math.abs(fontMetricsInt.bottom - fontMetricsInt.top);
            int maxYTextWidth = (int) mXTextPaint.measureText(getResources().getText(R.string.common_pl).toString());
            for (String label : mYLabels) {
                int labelWidth = (int) mXTextPaint.measureText(label);
            }
            // The left margin fits the P/L axis title width plus a gap; the right margin leaves
            // room for the x-axis arrowhead.
            mChartLeft = left + maxYTextWidth + axisSpace;
            mChartRight = right - arrowHeight;
            // Dividing by 4.5 makes breakeven at 1.5 or 3 split the width into three equal parts.
            mXInterval = (mChartRight - mChartLeft) / 4.5f;
            // The top reserves one text line, a gap and the arrowhead for the P/L title. The
            // height that remains, minus another text line and gap, is split into three units for
            // y from -1.5 to 1.5.
            mChartTop = top + textHeight + axisSpace + arrowHeight;
            mChartBottom = bottom;
            mYInterval = (mChartBottom - mChartTop - textHeight - axisSpace) / 3.0f;

        }

        private void drawLine(Canvas canvas, float startX, float startY, float stopX, float stopY) {
            // selling mirrors the curve vertically
            if (mXReverse) {
                startY = -startY;
                stopY = -stopY;
            }

            // The color comes from ColorConfigs for the sum of both endpoint y values after
            // mirroring, so a flat segment at -1.5 passes -3.
            int color = ColorConfigs.getColor(startY + stopY);
            // Fills the trapezoid or triangle between the segment and the y 0 axis with the same
            // color at alpha 0x24, before the line itself is stroked on top.
            Path rectsolid = new Path();
            rectsolid.moveTo(getRealX(startX), getRealY(startY));
            rectsolid.lineTo(getRealX(startX), getRealY(0));
            rectsolid.lineTo(getRealX(stopX), getRealY(0));
            rectsolid.lineTo(getRealX(stopX), getRealY(stopY));
            rectsolid.close();
            mRectSolidPaint.setColor(ColorUtil.getAlphaColor(0x24, color));
            canvas.drawPath(rectsolid, mRectSolidPaint);

            mLinePaint.setColor(color);
            canvas.drawLine(getRealX(startX), getRealY(startY), getRealX(stopX), getRealY(stopY), mLinePaint);
        }

        void drawChart(Canvas canvas) {
            if (mXLabels == null) {
                return;
            }
            // Half-width of each triangular arrowhead.
            int halfArrowHeight = (int) (arrowHeight / 2f);
            Path axisPath = new Path();
            // Draws the y axis from bottom to top, then a triangle whose tip is arrowHeight above
            // mChartTop.
            axisPath.moveTo(mChartLeft, mChartBottom);
            axisPath.lineTo(mChartLeft, mChartTop);
            axisPath.lineTo(mChartLeft + halfArrowHeight, mChartTop);
            axisPath.lineTo(mChartLeft, mChartTop - arrowHeight);
            axisPath.lineTo(mChartLeft - halfArrowHeight, mChartTop);
            axisPath.lineTo(mChartLeft, mChartTop);

            // Draws the x axis along y 0, then a triangle whose tip is at mChartRight +
            // arrowHeight.
            axisPath.moveTo(mChartLeft, getRealY(0));
            axisPath.lineTo(mChartRight, getRealY(0));
            axisPath.lineTo(mChartRight, getRealY(0) + halfArrowHeight);
            axisPath.lineTo(mChartRight + arrowHeight, getRealY(0));
            axisPath.lineTo(mChartRight, getRealY(0) - halfArrowHeight);
            axisPath.lineTo(mChartRight, getRealY(0));
            canvas.drawPath(axisPath, mAxisPaint);

            drawXAxis(canvas);
            drawYAxis(canvas);

            // A put falls from 1.5 to the breakeven at x 1.5, continues to -1.5 at x 3, then stays
            // flat. A call is flat at -1.5 up to x 1.5, then rises through the breakeven at x 3.
            // drawLine mirrors both when selling.
            if (mYReverse) {  //put
                drawLine(canvas, 0, 1.5f, 1.5f, 0);
                drawLine(canvas, 1.5f, 0, 3f, -1.5f);
                drawLine(canvas, 3f, -1.5f, 4.5f, -1.5f);
                // Marks the breakeven with a 3dp dot on the axis, a dashed vertical line over the
                // full y range, and the label centred just above the line's top.
                canvas.drawCircle(getRealX(1.5f), getRealY(0), DensityUtil.dp2px(3), mBreakevenPaint);
                canvas.drawLine(getRealX(1.5f), getRealY(-1.5f), getRealX(1.5f), getRealY(1.5f), mDashPaint);
                canvas.drawText(mBreakeventLabel + mXLabels[1], getRealX(1.5f), getRealY(1.5f) - axisSpace - Math.abs(fontMetricsInt.bottom), mBreakevenPaint);
            } else {
                drawLine(canvas, 0, -1.5f, 1.5f, -1.5f);
                drawLine(canvas, 1.5f, -1.5f, 3f, 0);
                drawLine(canvas, 3f, 0, 4.5f, 1.5f);
                canvas.drawCircle(getRealX(3f), getRealY(0), DensityUtil.dp2px(3), mBreakevenPaint);
                canvas.drawLine(getRealX(3f), getRealY(-1.5f), getRealX(3f), getRealY(1.5f), mDashPaint);
                canvas.drawText(mBreakeventLabel + mXLabels[1], getRealX(3f), getRealY(1.5f) - axisSpace - Math.abs(fontMetricsInt.bottom), mBreakevenPaint);
            }
        }

        void drawXAxis(Canvas canvas) {
            if (mXLabels == null) {
                return;
            }
            // Right alignment puts the title's right edge at the arrow tip. The alignment stays
            // RIGHT for drawYAxis, which resets it to CENTER at its end.
            mXTextPaint.setTextAlign(Paint.Align.RIGHT);

            float y;
            // The title goes above the axis for a sold call or a bought put, whose right end lies
            // at -1.5, and below it otherwise. Either way it sits on the side away from the
            // curve's right end.
            if (mXReverse && !mYReverse || !mXReverse && mYReverse) { // label above the axis
                y = getRealY(0) - axisSpace - Math.abs(fontMetricsInt.bottom);
            } else {
                y = getRealY(0) + axisSpace + Math.abs(fontMetricsInt.top);
            }
            canvas.drawText(getResources().getText(R.string.common_stock_price_1).toString(), mChartRight + arrowHeight, y, mXTextPaint);
        }

        void drawYAxis(Canvas canvas) {
            if (mYLabels == null) {
                return;
            }
            mXTextPaint.setTextAlign(Paint.Align.RIGHT);

            // Starts at y -1 and steps up one interval per label, placing the three markers at -1,
            // 0 and 1.
            float y = getRealY(-1);
            int i = 0;
            // Only the count of mYLabels matters here: each entry is replaced by "-", "0" or "+"
            // by index, so no numbers appear on this axis.
            for (String label : mYLabels) {
                if (i == 1) {
                    label = "0";
                } else if (i > 1) {
                    label = "+";
                } else {
                    label = "-";
                }
                canvas.drawText(label, mChartLeft - axisSpace, y, mXTextPaint);
                y -= mYInterval;
                i++;
            }
            // Centres the title on the y axis, above the arrowhead tip.
            mXTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(getResources().getText(R.string.common_pl).toString(), mChartLeft, mChartTop - arrowHeight - axisSpace - Math.abs(fontMetricsInt.bottom), mXTextPaint);
        }
    }
}
