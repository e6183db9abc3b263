package com.norvafen.roro.viewpg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that reports a horizontal fling it cannot follow because it already shows its first
 * or last page, so that an outer pager can take over. distanceX is the start x minus the end x:
 * positive for a fling towards the next page.
 */
public class EdgeAwareViewPager extends ViewPager {

    public interface OnEdgeFlingListener {
        /**
         * Returns true when the fling was handled (the outer page changed).
         */
        boolean onEdgeFling(float distanceX, float velocityX, float velocityY);
    }

    private OnEdgeFlingListener onEdgeFlingListener;
    private boolean edgeFlingEnabled = true;
    private final GestureDetector gestureDetector;

    public EdgeAwareViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || onEdgeFlingListener == null || !edgeFlingEnabled || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                float distanceX = e1.getX() - e2.getX();
                int direction = distanceX >= 0 ? 1 : -1;
                if (canScrollHorizontally(direction)) {
                    return false;
                }
                return onEdgeFlingListener.onEdgeFling(distanceX, velocityX, velocityY);
            }
        });
    }

    public void setOnEdgeFlingListener(OnEdgeFlingListener listener) {
        this.onEdgeFlingListener = listener;
    }

    /**
     * While disabled (e.g. a child handles its own horizontal swipes), edge flings are not reported.
     */
    public void setEdgeFlingEnabled(boolean enabled) {
        this.edgeFlingEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
