/*
 * Turns touch events into one shared touch matrix for a combined chart, so the price chart, the
 * index chart and each extra chart pan, pinch-zoom, fling and highlight together. onTouch edits
 * the local matrix with translate and scale steps. updateChartMatrix then pushes it to every chart
 * and reloads it from the price chart, so the price chart's touch matrix decides what the next
 * step starts from. Changes made on the price chart itself come back through onTouchChange, which
 * the constructor registers.
 */
package base.stock.chart;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

import com.quaroza.kernel.data.chart.BaseChartData;
import com.quaroza.kernel.data.chart.Highlight;

public class OnTouchCombinedChartListener extends BaseOnTouchChartListener implements BaseStockChart.OnTouchMatrixChangeListener {
    /**
     * Working copy of the touch matrix. It is seeded from the price chart and re-read from it
     * after each update.
     */
    private final Matrix matrix = new Matrix();
    private float[] prevMatrixArray = new float[9];

    public OnTouchCombinedChartListener(BaseCombinedChart chart) {
        super(chart);
        matrix.set(chart.getPriceChart().getTouchMatrix());
        chart.getPriceChart().registerTouchMatrixChangeEvent(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        super.onTouch(v, ev);

        // While a long press is active, panning and zooming are suppressed, so the long-press
        // gesture is not disturbed.
        if (inLongPress) {
            return true;
        }

        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
                // A new finger stops any running fling on every chart, so the pan starts from a
                // still view.
                cancelFling();
                float x = MotionEventCompat.getX(ev, 0);
                float y = MotionEventCompat.getY(ev, 0);
                prevTouchPoint.set(x, y);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (ev.getPointerCount() >= 2) {
                    prevDist = getMultiFingersTouchDist(ev);
                    midPoint(prevTouchCenter, ev);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                switch (ev.getPointerCount()) {
                    case 1:
                        float x1 = ev.getX(0);
                        float y1 = ev.getY(0);
                        float deltaY = y1 - prevTouchPoint.y;
                        float deltaX = x1 - prevTouchPoint.x;
                        chart.disallowInterceptTouchEvent();
                        matrix.postTranslate(deltaX, deltaY);
                        prevTouchPoint.set(x1, y1);
                        updateChartMatrix();
                        return true;
                    case 2:
                        float dist = getMultiFingersTouchDist(ev);
                        // This is the ratio of the current finger spread to the previous one; for
                        // example, 220 px after 200 px gives 1.1.
                        float scaleX = dist / prevDist;
                        midPoint(touchCenter, ev);

                        // Only the horizontal drift of the pinch center is applied, so a pinch can
                        // also pan sideways but never vertically.
                        matrix.postTranslate(touchCenter.x - prevTouchCenter.x, 0);
                        matrix.getValues(prevMatrixArray);

                        final float targetScale = prevMatrixArray[Matrix.MSCALE_X] * scaleX;
                        final float minScaleX = chart.getPriceChart().getMinScaleX();
                        final float maxScaleX = chart.getPriceChart().getMaxScaleX();

                        float pointCount = chart.getPriceChart().getDeltaX();
                        pointCount = Math.max(8, pointCount);
                        
                        //如果按这个scale缩小，实际会是整数
                        scaleX = pointCount / (int)(pointCount / scaleX);

                        // The bounds test uses the unsnapped target scale. A zoom that would leave
                        // the price chart's range is skipped outright rather than clamped.
                        if (targetScale >= minScaleX && targetScale <= maxScaleX && !Float.isInfinite(scaleX)) {
                            // The scale pivots on the pinch center, moved into content coordinates
                            // by removing the price chart's left and top offsets; the y scale
                            // stays 1.
                            matrix.postScale(scaleX, 1, touchCenter.x - chart.getPriceChart().getOffsetLeft(), touchCenter.y - chart.getPriceChart().getOffsetTop());
                        }
                        // The previous center and distance advance even when the scale was
                        // skipped, so the next move measures only new motion.
                        prevTouchCenter.set(touchCenter);
                        prevDist = dist;
                        updateChartMatrix();
                        return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (ev.getPointerCount() == 2) {
                    int upActionIndex = ev.getActionIndex();
                    // With two pointers the indices are 0 and 1, so the finger that stays is the
                    // other one. Resetting prevTouchPoint to it stops the following one-finger pan
                    // from jumping.
                    int remainActionIndex = 1 - upActionIndex;
                    float x1 = MotionEventCompat.getX(ev, remainActionIndex);
                    float y1 = MotionEventCompat.getY(ev, remainActionIndex);
                    prevTouchPoint.set(x1, y1);
                }
                break;
        }
        updateChartMatrix();
        return true;
    }

    private void cancelFling() {
        chart.getPriceChart().stopFling();
        chart.getIndexChart().stopFling();
        for (BaseStockChart sc: chart.getMultiCharts()) {
            sc.stopFling();
        }
    }

    @Override
    protected void highlightChart(Highlight highlight) {
        super.highlightChart(highlight);
        // A null highlight becomes a null array, which is passed on to the extra charts.
        Highlight[] highs = null;
        if (highlight != null) {
            highs = new Highlight[] { highlight };
        }

        for (BaseStockChart sc: chart.getMultiCharts()) {
            sc.highlightValues(highs);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        chart.getPriceChart().fling(velocityX, velocityY);
        chart.getIndexChart().fling(velocityX, velocityY);

        for (BaseStockChart<? extends BaseChartData>  sc: chart.getMultiCharts()) {
            sc.fling(velocityX, velocityY);
        }

        return true;
    }

    @Override
    public void updateChartMatrix() {
        chart.getPriceChart().refreshTouch(matrix);
        chart.getIndexChart().refreshTouch(matrix);
        for (BaseStockChart<? extends BaseChartData>  sc : chart.getMultiCharts()) {
            sc.refreshTouch(matrix);
        }
        // Re-reading from the price chart carries any adjustment it made during refresh into the
        // next gesture step.
        matrix.set(chart.getPriceChart().getTouchMatrix());
    }

    @Override
    public void onTouchChange(Matrix m) {
        // Invoked by the price chart when its matrix changes. The price chart is not refreshed
        // here because the change originated there.
        matrix.set(m);
        chart.getIndexChart().refreshTouch(m);
        for (BaseStockChart sc: chart.getMultiCharts()) {
            sc.refreshTouch(m);
        }
    }
}
