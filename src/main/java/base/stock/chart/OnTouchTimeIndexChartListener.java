/*
 * Handles one-finger pan and two-finger horizontal pinch-zoom for a time/index chart. It edits a
 * private touch matrix and hands it on through the inherited updateChartMatrix after each step.
 * Long presses and an enabled vertical zoom bypass all matrix changes. Flings are consumed without
 * motion, and onTouchChange only replaces the local matrix, so the next gesture continues from the
 * pushed one.
 */
package base.stock.chart;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

public class OnTouchTimeIndexChartListener extends BaseOnTouchChartListener implements BaseStockChart.OnTouchMatrixChangeListener  {
    /**
     * This is the number of pointers a pinch needs. It is also the count at which lifting one
     * finger hands the pan to the finger that remains.
     */
    private static final int MAX_TOUCH_POINT_COUNT = 2;
    private final Matrix matrix = new Matrix();
    float[] prevMatrixArray = new float[9];

    public OnTouchTimeIndexChartListener(IonTouchChart chart) {
        super(chart);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        super.onTouch(v, ev);

        if (inLongPress) {
            return true;
        }

        // With vertical zoom enabled, the event is reported as consumed but the matrix stays
        // untouched.
        if (chart.isZoomVerticalEnable()) {
            return true;
        }

        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
                float x0 = MotionEventCompat.getX(ev, 0);
                float y0 = MotionEventCompat.getY(ev, 0);
                prevTouchPoint.set(x0, y0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (ev.getPointerCount() >= MAX_TOUCH_POINT_COUNT) {
                    prevDist = getMultiFingersTouchDist(ev);
                    midPoint(prevTouchCenter, ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                switch (ev.getPointerCount()) {
                    case 1:
                        float x1 = MotionEventCompat.getX(ev, 0);
                        float y1 = MotionEventCompat.getY(ev, 0);
                        // One finger pans in both x and y by the distance moved since the previous
                        // event.
                        matrix.postTranslate(x1 - prevTouchPoint.x, y1 - prevTouchPoint.y);
                        prevTouchPoint.set(x1, y1);
                        updateChartMatrix();
                        return true;
                    case 2:
                        float dist = getMultiFingersTouchDist(ev);
                        float scaleX = dist / prevDist;
                        midPoint(touchCenter, ev);

                        matrix.postTranslate(touchCenter.x - prevTouchCenter.x, 0);
                        matrix.getValues(prevMatrixArray);

                        // Zoom limits come from the price chart. A pinch that would push MSCALE_X
                        // outside them is dropped, not clamped, and the factor is not snapped to
                        // whole point counts here.
                        final float targetScale = prevMatrixArray[Matrix.MSCALE_X] * scaleX;
                        final float minScaleX = chart.getPriceChart().getMinScaleX();
                        final float maxScaleX = chart.getPriceChart().getMaxScaleX();

                        if (targetScale >= minScaleX && targetScale <= maxScaleX ) {
                            matrix.postScale(scaleX, 1, touchCenter.x - chart.getPriceChart().getOffsetLeft(), touchCenter.y - chart.getPriceChart().getOffsetTop());
                        }
                        prevTouchCenter.set(touchCenter);
                        prevDist = dist;
                        updateChartMatrix();
                        return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (ev.getPointerCount() == MAX_TOUCH_POINT_COUNT) {
                    int upActionIndex = ev.getActionIndex();
                    // Two pointers have indices 0 and 1, so the remaining pointer is 1 minus the
                    // lifted index; its position becomes the new pan origin.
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


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Flings are consumed but cause no motion.
        return true;
    }

    @Override
    public void onTouchChange(Matrix m) {
        // Only the local copy is replaced; nothing is redrawn here.
        matrix.set(m);
    }
}
