/*
 * Turns touches on a combined chart into scrolling, highlight and zoom actions. Every event first
 * goes to a GestureDetector, whose long-press, tap and double-tap callbacks reach the chart
 * through IonTouchChart. onTouch then classifies the event: a single finger locks into vertical or
 * horizontal movement, and vertical moves become onScrollVertical deltas. During a long press the
 * finger position is matched to whichever stacked chart lies under it, which sets a crosshair on
 * the price and index charts. When the chart allows vertical zoom and touch scaling is on, a
 * two-finger pinch rescales the chart height within provider limits; the long-press flag and the
 * move lock reset on each lift or cancel.
 */
package base.stock.chart;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.core.view.MotionEventCompat;

import base.stock.tools.L;
import base.stock.tools.ReflectionUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.chart.BaseChartData;
import com.quaroza.kernel.data.chart.Highlight;

import java.lang.reflect.Field;
import java.util.List;

public class BaseOnTouchChartListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    protected GestureDetector gestureDetector;
    protected IonTouchChart chart;

    /**
     * Pinch zoom needs both this flag and the chart's isZoomVerticalEnable.
     */
    private boolean touchScaleEnabled = false;

    // Constants
    public static final int IDLE = 0;
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;
    /**
     * Number of pointers a pinch distance is measured between.
     */
    protected static final int MAX_TOUCH_POINT_COUNT = 2;

    // State objects
    protected final PointF prevTouchPoint = new PointF();
    protected final PointF prevTouchCenter = new PointF();
    protected final PointF touchCenter = new PointF();
    protected boolean inLongPress = false;
    /**
     * Finger distance at the previous pinch step; each step's scale factor is the new distance
     * divided by this one.
     */
    protected float prevDist = 1.0f;

    // Global touch states
    private float initialX, initialY;
    /**
     * Direction lock for single-finger moves: IDLE until one axis passes the touch slop, and back
     * to IDLE on lift or when the other axis takes over.
     */
    private int moveState = IDLE;

    public interface IonTouchChart {
        boolean isZoomVerticalEnable();

        void clearHighlight();

        void disallowInterceptTouchEvent();

        void onTouchUp();

        void onScrollVerticalComplete();

        void onScrollVertical(float diff);

        void onSingleTapUp(MotionEvent event);

        void onDoubleTapEvent(MotionEvent event);

        void startCacheChartBitmap();

        void stopCacheChartBitmap();

        BaseStockChart<BaseChartData> getPriceChart();

        BaseStockChart<BaseChartData> getIndexChart();

        List<IndexChart> getMultiCharts();

        void zoomVertical(int height);

        BaseCombinedChart.ZoomDataProvider getZoomDataProvider();

        ViewParent getParent();
    }

    public BaseOnTouchChartListener(IonTouchChart chart) {
        // The price chart must already exist, since its context builds the GestureDetector.
        gestureDetector = new GestureDetector(chart.getPriceChart().getContext(), this);
        modifyLongPressTime();
        this.chart = chart;
    }

    public void modifyLongPressTime() {
        // Writes 200 ms into the LONGPRESS_TIMEOUT field when reflection finds it; if it is not
        // found nothing changes, and an access failure is only logged.
        Field field = ReflectionUtil.getField(GestureDetector.class, "LONGPRESS_TIMEOUT", int.class);
        if (field != null) {
            try {
                field.set(gestureDetector, 200);
            } catch (IllegalAccessException e) {
                L.e(e);
            }
        }
    }

    /**
     * Calculates the center point of all touching fingers
     */
    protected static void midPoint(PointF point, MotionEvent event) {
        // Averages over all pointers: fingers at (0, 0) and (100, 50) give (50, 25).
        float x = 0;
        float y = 0;
        int pointCount = event.getPointerCount();
        for (int i = 0; i < pointCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        point.set(x / pointCount, y / pointCount);
    }

    /**
     * Determines the distance between 2 fingers
     */
    protected static float getMultiFingersTouchDist(MotionEvent event) {
        // Returns 0 unless exactly two pointers are down; fingers 3 px apart in x and 4 px in y
        // give 5.
        if (event.getPointerCount() != MAX_TOUCH_POINT_COUNT) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector sees every event before the manual handling below, feeding the tap,
        // double-tap and long-press callbacks.
        gestureDetector.onTouchEvent(event);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                initialX = event.getX();
                initialY = event.getY();
                prevTouchPoint.set(initialX, initialY);
            }
            break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // onTouchUp only starts the scroll-back animation, so onScrollVerticalComplete
                // called next still reads the pulled offset.
                chart.onTouchUp();
                inLongPress = false;
                moveState = IDLE;
                chart.onScrollVerticalComplete();
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                float currentX = event.getX(0);
                float currentY = event.getY(0);
                // Direction detection is skipped for multi-finger moves and during a long press,
                // where the finger drives the highlight instead.
                if (event.getPointerCount() == 1 && !inLongPress) {
                    float diffY = currentY - prevTouchPoint.y;
                    float diffX = currentX - prevTouchPoint.x;
                    switch (moveState) {
                        case IDLE:
                            // prevTouchPoint moves only in the VERTICAL state, so while IDLE or
                            // HORIZONTAL the differences are measured from the last anchor (the
                            // down point or the last vertical move). E.g. a drag 5 px across and
                            // 30 px down locks VERTICAL once 30 exceeds the slop.
                            if (Math.abs(diffY) > Math.abs(diffX) && Math.abs(diffY) > ViewConfiguration.getTouchSlop()) {
                                moveState = VERTICAL;
                            } else if (Math.abs(diffY) < Math.abs(diffX) && Math.abs(diffX) > ViewConfiguration.getTouchSlop()) {
                                moveState = HORIZONTAL;
                            }
                            break;
                        case VERTICAL:
                            // A clearly horizontal move while scrolling vertically ends the
                            // vertical gesture; otherwise the per-event Y delta is passed on as a
                            // scroll step.
                            if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > ViewConfiguration.getTouchSlop()) {
                                // 释放高亮
                                chart.onTouchUp();
                                moveState = IDLE;
                            } else {
                                chart.onScrollVertical(diffY);
                            }
                            break;
                        case HORIZONTAL:
                            // A clearly vertical move while locked horizontal releases the
                            // highlight and resets the lock, so a later event can choose a
                            // direction again.
                            if (Math.abs(diffY) > Math.abs(diffX) && Math.abs(diffY) > ViewConfiguration.getTouchSlop()) {
                                chart.onTouchUp();
                                moveState = IDLE;
                            }
                            break;
                    }
                }

                if (inLongPress) {
                    highlightTouchPoint(event);
                } else {
                    // Without a long press, moving past the slop from the down point, as judged by
                    // ViewUtil.isTouchSlop, clears any highlight.
                    if (ViewUtil.isTouchSlop(event, initialX, initialY)) {
                        highlightTouchPoint(null);
                    }
                }
                // Re-anchoring only while VERTICAL makes onScrollVertical receive per-event deltas
                // instead of a growing total.
                if (moveState == VERTICAL) {
                    prevTouchPoint.set(currentX, currentY);
                }
            }
            break;
        }
        // Pinch handling runs after the direction logic on the same event; every path through
        // onTouch returns true, so the view keeps receiving the whole gesture.
        if (chart.isZoomVerticalEnable()) {
            switch (MotionEventCompat.getActionMasked(event)) {

                case MotionEvent.ACTION_POINTER_DOWN: {
                    if (event.getPointerCount() >= 2) {
                        // Baseline for the pinch ratio, taken when another finger lands.
                        prevDist = getMultiFingersTouchDist(event);
                        midPoint(prevTouchCenter, event);
                    }
                }
                break;

                case MotionEvent.ACTION_POINTER_UP: {
                    chart.stopCacheChartBitmap();
                }
                break;

                case MotionEvent.ACTION_MOVE: {
                    switch (event.getPointerCount()) {
                        case 2: {
                            if (!touchScaleEnabled) return true;
                            // scale
                            float distToPoint = getMultiFingersTouchDist(event);
                            float distChangePercent = distToPoint / prevDist;
                            midPoint(touchCenter, event);
                            BaseCombinedChart.ZoomDataProvider zoomDataProvider = chart.getZoomDataProvider();
                            if (zoomDataProvider == null) {
                                return true;
                            }
                            // Height is scaled by the distance ratio: current 300 px, previous
                            // distance 200 px and new distance 220 px give 330 px. A result
                            // outside the provider's minimum and maximum is skipped, yet the
                            // baseline still advances, so the next step scales from the new
                            // distance.
                            float targetHeight = zoomDataProvider.getCurrentHeight() * distChangePercent;
                            float minHeight = zoomDataProvider.getMinHeight();
                            float maxHeight = zoomDataProvider.getMaxHeight();
                            if (targetHeight >= minHeight && targetHeight <= maxHeight) {
                                ViewParent parent = chart.getParent();
                                // Keeps ancestors from intercepting while the chart is resized;
                                // bitmap caching starts here and stops when a finger lifts.
                                parent.requestDisallowInterceptTouchEvent(true);
                                chart.startCacheChartBitmap();
                                chart.zoomVertical((int) targetHeight);
                            }
                            prevTouchCenter.set(touchCenter);
                            prevDist = distToPoint;
                        }

                        break;
                    }
                }
                break;

            }
        }
        return true;
    }

    public boolean isTouchScaleEnabled() {
        return touchScaleEnabled;
    }

    public void setTouchScaleEnabled(boolean touchScaleEnabled) {
        this.touchScaleEnabled = touchScaleEnabled;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Marks the long press so later moves drive the crosshair, and blocks ancestors from
        // intercepting.
        inLongPress = true;
        chart.disallowInterceptTouchEvent();
        highlightTouchPoint(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // GestureDetector confirms a single tap only once the double-tap window has passed, so a
        // double tap does not also fire a single tap.
        chart.onSingleTapUp(e);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        chart.onDoubleTapEvent(e);
        return true;
    }

    /**
     * Scratch buffers and the first-match flag shared by the dispatchTouch calls within one
     * highlightTouchPoint pass.
     */
    Rect rect = new Rect();
    int[] position = new int[2];
    boolean handled = false;

    public void highlightTouchPoint(MotionEvent event) {
        BaseStockChart<BaseChartData> priceChart = chart.getPriceChart();
        BaseStockChart<BaseChartData> indexChart = chart.getIndexChart();
        if (event == null) {
            highlightChart(null);
        } else {
            // Rewrites the event's Y to raw screen Y so every chart can compare it with its screen
            // position; this mutates the caller's event.
            final int offset = (int) event.getRawY();
            handled = false;
            event.offsetLocation(0f, offset - event.getY());
            dispatchTouch(event, priceChart, offset);
            dispatchTouch(event, indexChart, offset);
            // Charts are tried in the order price, index, then multi charts; only the first one
            // containing the touch sets the highlight.
            for (IndexChart chart : chart.getMultiCharts()) {
                dispatchTouch(event, chart, offset);
            }
        }
    }

    public void dispatchTouch(MotionEvent event, BaseStockChart chart, int offset) {
        chart.getLocationOnScreen(position);
        chart.getGlobalVisibleRect(rect);
        // The touch must lie strictly between the chart's screen top and its top plus visible
        // height. E.g. top 400, visible height 300 and raw Y 550 match, and the event Y becomes
        // 150 in chart coordinates.
        if (position[1] < offset && position[1] + rect.height() > offset) {
            if (!handled) {
                handled = true;
                event.offsetLocation(0f, -position[1]);
                // Only the chart under the finger draws its Y label; every other chart turns it
                // off.
                chart.getHighlightRenderer().setDrawHighlightYLabelEnabled(true);
                Highlight highlightByTouchPoint = chart.getHighlightByTouchPoint(event.getX(), event.getY());
                highlightChart(highlightByTouchPoint);
            } else {
                chart.getHighlightRenderer().setDrawHighlightYLabelEnabled(false);
            }
        } else {
            chart.getHighlightRenderer().setDrawHighlightYLabelEnabled(false);
        }
    }

    protected void highlightChart(Highlight highlight) {
        if (highlight == null) {
            chart.clearHighlight();
        } else {
            // The same highlight goes to the price and index charts so the crosshair lines up on
            // both; multi charts are not set here.
            chart.getPriceChart().highlightValues(new Highlight[]{highlight});
            chart.getIndexChart().highlightValues(new Highlight[]{highlight});
        }
    }

    public void updateChartMatrix() {
    }
}
