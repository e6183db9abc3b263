/*
 * A ScrollView that takes over a gesture from its children once the finger moves past the touch
 * slop on either axis. After each scroll change it checks the edge in the direction of movement
 * and notifies a ScrollStateListener at the top or bottom. Illegal-argument and
 * index-out-of-bounds exceptions raised while dispatching touches are caught and reported as
 * unconsumed.
 */
package com.quaroza.stock.ui.quote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class InnerScrollView extends ScrollView {
    /**
     * The fixed 15 applies only with the one-argument constructor; the others read the system's
     * scaled slop.
     */
    private int touchSlop = 15;
    private float y = 0;
    private float x;
    private ScrollStateListener scrollStateListener;

    public void setScrollStateListener(ScrollStateListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    public InnerScrollView(Context context) {
        super(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public InnerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // These two exception types end dispatch of that event with false instead of propagating.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the reference for the slop test on later moves.
                x = event.getX();
                y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: slop 15, down at y 100, move to y 120 gives 20 > 15, so this view
                // intercepts and its children receive a cancel.
                if (Math.abs(event.getX() - x) > touchSlop ||
                        Math.abs(event.getY() - y) > touchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // A negative delta means the content scrolled upward, so only the top edge is checked; a
        // positive delta checks only the bottom.
        if (y - oldY < 0 && reachTop()) {
            topNoMore();
        } else if (y - oldY > 0 && reachBottom()) {
            bottomNoMore();
        }
    }

    private boolean reachTop() {
        return getScrollY() == 0;
    }

    private boolean reachBottom() {
        View lastChildOnScreen = getChildAt(getChildCount() - 1);
        if (lastChildOnScreen != null) {
            // True once the last child's bottom plus bottom padding fits inside the visible
            // window, scrollY through scrollY plus height.
            if (lastChildOnScreen.getBottom() + getPaddingBottom() <= getScrollY() + getHeight()) {
                return true;
            }
            return false;
        } else {
            // Without any child the view counts as being at the bottom.
            return true;
        }
    }

    private void topNoMore() {
        if (this.scrollStateListener != null) {
            this.scrollStateListener.reachTopNoMore();
        }
    }

    private void bottomNoMore() {
        if (this.scrollStateListener != null) {
            this.scrollStateListener.reachBottomNoMore();
        }
    }

    public interface ScrollStateListener {
        void reachTopNoMore();

        void reachBottomNoMore();
    }
}
