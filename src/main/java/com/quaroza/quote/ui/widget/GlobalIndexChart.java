/*
 * Draws a line chart of actual and forecast values from a MarketUSIndex, plus a dashed horizontal
 * line at the mean of the actual values. setGlobalIndexData builds both series and the mean.
 * setData then runs calcMinMax, which turns the mean into pixel coordinates that onDraw paints
 * over the base chart. Touches go first to a gesture detector, and a long press enters a hold mode
 * in which moves highlight the touched point. Lifting or cancelling leaves hold mode, clears the
 * highlight and tells the OnHoldListener.
 */
package com.quaroza.quote.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import base.stock.chart.utils.GestureDetector2;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;

import com.github.mikephil.charting.mod.charts.LineChart;
import com.github.mikephil.charting.mod.data.LineData;
import com.github.mikephil.charting.mod.data.LineDataSet;
import com.quaroza.kernel.data.chart.Entry;
import com.quaroza.kernel.data.chart.Highlight;
import com.quaroza.kernel.data.quote.MarketUSIndex;
import com.quaroza.quote.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GlobalIndexChart extends LineChart {
    /**
     * Set by a long press and cleared on up or cancel; only while it is true do moves highlight
     * points.
     */
    protected boolean inLongPress = false;

    protected LongGestureListener listener;
    protected GestureDetector2 gestureDetector;
    OnHoldListener onHoldListener;

    Paint meanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float actualMean = 0;
    /**
     * x0, y0, x1, y1 of the mean line in view pixels, refreshed on every calcMinMax.
     */
    float[] meanLine = new float[4];

    interface OnHoldListener {
        /**
         * xIndex is -1 when the touch hit no point; mean is the actual series' mean.
         */
        void onHold(boolean hold, int xIndex, float mean);
    }

    public OnHoldListener getOnHoldListener() {
        return onHoldListener;
    }

    public void setOnHoldListener(OnHoldListener onHoldListener) {
        this.onHoldListener = onHoldListener;
    }

    public GlobalIndexChart(Context context) {
        this(context, null);
    }

    public GlobalIndexChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLineChart();
    }

    private void initLineChart() {
        // 24 matches the item count that GlobalIndexChartLayout requires before it passes data in.
        setMaxVisibleValueCount(24);
        setDescription("");
        setNoDataText("");

        setAutoAdjustYRangeEnabled(true);
        setFixYLabelsEnabled(false);
        setDrawGridBackground(false);
        setStartAtZero(false);
        setDrawHorizontalGrid(false);
        setDrawVerticalGrid(false);
        setDrawLegend(false);
        setHardwareAccelerated(GlobalIndexChart.class, false);
        setTouchEnabled(true);
        setDrawXLabels(false);
        setDrawYLabels(false);
        setBackgroundColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.colorBackground));
        setDrawYValues(false);

        listener = new LongGestureListener();
        gestureDetector = new GestureDetector2(getContext(), listener);

        meanPaint.setColor(ResourceUtil.getColor(getContext(), R.color.grey_8));
        meanPaint.setStrokeWidth(3);
        meanPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
    }

    @Override
    public void prepare() {
        mFixedYValues = false;
        super.prepare();
    }

    public void setGlobalIndexData(MarketUSIndex marketUSIndex) {
        reset();
        refreshTouch();

        List<Entry> yVal = new ArrayList<>();
        List<Entry> yVal2 = new ArrayList<>();
        List<String> xVal = new ArrayList<>();

        int length = marketUSIndex.getItems().length;
        for (int i = 0; i < length; i++) {
            xVal.add(marketUSIndex.getItems()[i].getDate());
            // Item i gets x index length - i - 1, so with 24 items, item 0 sits at index 23 (right
            // end) and item 23 at index 0.
            yVal.add(new Entry(NumberUtil.parseFloat(marketUSIndex.getItems()[i].getActual()), length - i - 1));
            yVal2.add(new Entry(NumberUtil.parseFloat(marketUSIndex.getItems()[i].getForecast()), length - i - 1));
        }
        //reverse
        Collections.reverse(yVal);
        // Reversing puts each list in ascending x-index order, so every label lines up with its
        // entries.
        Collections.reverse(yVal2);
        Collections.reverse(xVal);

        LineDataSet actualDataSet = new LineDataSet(yVal, "actual");
        actualDataSet.setLineWidth(1);
        actualDataSet.setColor(ResourceUtil.getColorFromTheme(getContext(), base.stock.R.attr.actualColor));
        actualDataSet.setDrawCircles(false);

        LineDataSet forecastDataSet = new LineDataSet(yVal2, "forecast");
        forecastDataSet.setLineWidth(1);

        forecastDataSet.setColor(ResourceUtil.getColorFromTheme(getContext(), base.stock.R.attr.forecastColor));
        forecastDataSet.setDrawCircles(false);

        List<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(actualDataSet);
        dataSets.add(forecastDataSet);

        LineData data = new LineData(xVal, dataSets);

        // A plain sum (getSum adds magnitudes), taken before setData, whose calcMinMax places the
        // mean line from the mean.
        float actualSum = 0;
        for (Entry e : yVal) actualSum += e.getVal();
        actualMean = actualSum / actualDataSet.size();
        setData(data);

        if (forecastDataSet.getSum() == 0) {    //hide forecast if forecast is zero
            // The rebuilt LineData reuses the same xVal, so x indexes and labels keep their
            // positions with only the actual series left.
            dataSets.remove(forecastDataSet);
            setData(new LineData(xVal, dataSets));
        }
    }

    @Override
    protected void calcMinMax(boolean fixedValues) {
        super.calcMinMax(fixedValues);
        meanLine[0] = 0;
        // Maps the mean to its fraction of the Y range and flips it, because pixel y grows
        // downward. With yMin 10, yMax 20, mean 15 and height 200, the fraction is 0.5 and the
        // line sits at y 100.
        meanLine[1] = (float) (getHeight() - getViewYValue(actualMean) * getHeight());
        // Spans the full view width, starting from x 0.
        meanLine[2] = getWidth();
        meanLine[3] = meanLine[1];
    }

    private double getViewYValue(float v) {
        return (v - getYMin()) / (getYMax() - getYMin());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mDrawCanvas.save();
        // Drawn after super.onDraw so the dashed line lies on top of the series.
        mDrawCanvas.drawLine(meanLine[0], meanLine[1], meanLine[2], meanLine[3], meanPaint);
        mDrawCanvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed first so that onLongPress can set inLongPress before this same event's action is
        // handled.
        gestureDetector.onTouchEvent(event);

        final int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves outside a hold do nothing and leave any highlight as it was.
                if (inLongPress) {
                    // we are in long-press mode - highlight the data
                    // behind the press
                    highlightTouchPoint(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lets the parent intercept touches again after a hold had blocked it.
                getParent().requestDisallowInterceptTouchEvent(false);
                inLongPress = false;
                // Runs with inLongPress already false, so the highlight is cleared and the
                // listener receives hold false.
                highlightTouchPoint(event);
                break;
        }

        // Returns true for every action, so this view keeps receiving the whole gesture.
        return true;
    }

    private void highlightTouchPoint(MotionEvent e) {
        Highlight highlight = getHighlightByTouchPoint(e.getX(), e.getY());
        if (highlight != null) {
            highlightValues(new Highlight[]{highlight});
        }
        // Outside a hold, any highlight just set is removed again.
        if(!inLongPress){
            highlightValues(null);
        }
        if (onHoldListener != null) {
            onHoldListener.onHold(inLongPress, highlight == null ? -1 : highlight.getXIndex(), actualMean);
        }
    }

    private class LongGestureListener extends GestureDetector2.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            inLongPress = true;
            // Stops parents from taking over the gesture, so dragging during a hold moves the
            // highlight instead.
            getParent().requestDisallowInterceptTouchEvent(true);
            highlightTouchPoint(e);
        }
    }
}
