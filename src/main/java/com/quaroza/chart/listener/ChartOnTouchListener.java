/*
 * Turns raw touch events on a Chart into highlight, click and move callbacks. Each event first
 * goes to a GestureDetector, which reports confirmed single taps and long presses back to this
 * object, and onTouch then handles down, move, up and cancel itself. A down schedules a 200 ms
 * task on the handler that marks a long press and highlights at the down point. Moves while
 * long-pressed keep the highlight under the finger, and other single-finger moves only classify
 * drag direction. Up or cancel removes the pending task, clears the highlight depending on the
 * flags, and resets all gesture state.
 */
package com.quaroza.chart.listener;

import android.graphics.PointF;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.quaroza.chart.Chart;

/**
 * Listener for touch-input on the Charts.
 */
public class ChartOnTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    // states
    public static final int IDLE = 0;
    /**
     * Drag-direction states, tracked only for single-finger moves outside a long press.
     */
    public static final int VERTICAL  = 1;
    public static final int HORIZONTAL  = 2;
    private int moveState = IDLE;

    /**
     * Recorded on down and read later by the delayed long-press task.
     */
    private float initialX, initialY;
    // 长按超时
    private static final int LONGPRESS_TIMEOUT = 200;
    // 是否长按
    private boolean isLongPress = false;

    // 手指移动松手后是否清高亮
    private boolean highlightClearWhenTouchUp = false;
    // 点在同一个柱子或区域时是否清高亮
    private boolean highlightClearWhenHitSameEntryOrZone = false;

    /**
     * The two-finger distance helper measures only gestures with exactly this many pointers.
     */
    protected static final int MAX_TOUCH_POINT_COUNT = 2;

    // two-finger touch 双指滑动时的两点间距离
    protected float prevDist = 1f;

    // 上次触摸点的位置
    private final PointF prevTouchPoint = new PointF();
    // 上次双指滑动中点的位置
    protected final PointF prevTouchCenter = new PointF();
    // 当前双指滑动中点的位置
    protected final PointF touchCenter = new PointF();

    // 图表
    protected Chart chart;

    /**
     * Created with the looper of the constructing thread; it runs the delayed long-press task.
     */
    private final Handler handler = new Handler();

    private GestureDetector mGestureDetector;

    public ChartOnTouchListener(Chart chart) {
        mGestureDetector = new GestureDetector(chart.getContext(), this);
        this.chart = chart;
    }

    public ChartOnTouchListener(Chart chart, boolean highlightClearWhenTouchUp) {
        mGestureDetector = new GestureDetector(chart.getContext(), this);
        this.highlightClearWhenTouchUp = highlightClearWhenTouchUp;
        this.chart = chart;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event reaches the detector first, so tap and long-press detection see the whole
        // stream whatever the switch does.
        mGestureDetector.onTouchEvent(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 按下
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                prevTouchPoint.set(initialX, initialY);
                // If no up or cancel arrives within 200 ms, the highlight appears at the down
                // point; the detector's onLongPress can also set the flag.
                handler.postDelayed(() -> {
                    isLongPress = true;
                    highlightTouchXY(initialX, initialY);
                }, LONGPRESS_TIMEOUT);
                break;
            // 抬起
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removes the pending long-press task so a short tap never highlights.
                handler.removeCallbacksAndMessages(null);
                // With the flag set, every lift clears the highlight; otherwise only a lift that
                // was not a long press clears it, so a long-press highlight stays.
                if (highlightClearWhenTouchUp) {
                    chart.highlightClear();
                } else {
                    if (!isLongPress) {
                        chart.highlightClear();
                    }
                }
                isLongPress = false;
                moveState = IDLE;
                // Undoes the block set in highlightTouchXY so parents may intercept again.
                chart.requestDisallowInterceptTouchEvent(false);
                chart.onChartTouchUp();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX(0);
                float y = event.getY(0);
                // prevTouchPoint moves only while VERTICAL, so in IDLE and HORIZONTAL these deltas
                // are the total offset from the down point.
                float deltaY = y - prevTouchPoint.y;
                float deltaX = x - prevTouchPoint.x;

                if (event.getPointerCount() == 1 && !isLongPress) {
                    switch (moveState) {
                        case IDLE:
                            // E.g. with a slop of 8, a drag of dx 30 and dy 5 selects HORIZONTAL;
                            // either direction drops back to IDLE when the other axis dominates
                            // beyond the slop.
                            if (Math.abs(deltaY) > Math.abs(deltaX) && Math.abs(deltaY) > ViewConfiguration.getTouchSlop()) {
                                moveState = VERTICAL;
                            } else if (Math.abs(deltaY) < Math.abs(deltaX) && Math.abs(deltaX) > ViewConfiguration.getTouchSlop()) {
                                moveState = HORIZONTAL;
                            }
                            break;
                        case VERTICAL:
                            if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > ViewConfiguration.getTouchSlop()) {
                                moveState = IDLE;
                            }
                            break;
                        case HORIZONTAL:
                            if (Math.abs(deltaY) > Math.abs(deltaX) && Math.abs(deltaY) > ViewConfiguration.getTouchSlop()) {
                                moveState = IDLE;
                            }
                            break;
                    }
                }

                if (isLongPress) {
                    // 高亮最新的点
                    highlightTouchPoint(event);
                    if (Math.abs(deltaX) > ViewConfiguration.getTouchSlop() || Math.abs(deltaY) > ViewConfiguration.getTouchSlop()) {
                        chart.onChartTouchMove(event.getX(), event.getY());
                    }
                }

                if (moveState == VERTICAL) {
                    prevTouchPoint.set(x, y);
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // The detector fires this only once no double tap can follow.
        chart.onChartClick(e);
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        isLongPress = true;
    }

    private void highlightTouchPoint(MotionEvent e) {
        highlightTouchXY(e.getX(), e.getY());
    }

    private void highlightTouchXY(float x, float y) {
        chart.highlight(x, y);
        // Stops parents such as scrolling containers from taking the gesture while a point is
        // highlighted.
        chart.requestDisallowInterceptTouchEvent(true);
    }

    /**
     * sets point to the midpoint of all touch points
     */
    protected static void midPoint(PointF point, MotionEvent event) {
        float x = 0f, y = 0f;
        int pointCount = event.getPointerCount();
        for (int i = 0; i < pointCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        // Averages all pointers; e.g. (0,0) and (100,50) give (50,25).
        point.set(x / pointCount, y / pointCount);
    }

    /**
     * returns the distance between two fingers
     */
    protected static float getMultiFingersTouchDist(MotionEvent event) {
        // Returns 0 unless exactly two pointers are down; (0,0) and (30,40) give 50.
        if (event.getPointerCount() != MAX_TOUCH_POINT_COUNT) {
            return 0f;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public void setHighlightClearWhenHitSameEntryOrZone(boolean highlightClearWhenHitSameEntryOrZone) {
        this.highlightClearWhenHitSameEntryOrZone = highlightClearWhenHitSameEntryOrZone;
    }
}
