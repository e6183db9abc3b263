/*
 * A ListView that watches the user's scrolling near the ends of its data and asks a
 * ScrollStateListener when the top or bottom is reached. A listener installed in every constructor
 * records the scroll state and forwards all callbacks to the external listener stored by the
 * overridden setter. It then runs the edge checks, which use a 2-pixel tolerance. Separately, on
 * touch-down it can ask the parent not to intercept, so a scrolling parent does not steal the
 * list's gestures.
 */
package com.quaroza.stock.ui.quote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class InnerListView extends ListView {
    /**
     * Off by default, so parents may intercept until setAllowIntercept(true) is called.
     */
    private boolean isAllowIntercept = false;
    private AbsListView.OnScrollListener onScrollListener2;  // 增加一个外部的onScrollListener
    private static final int TOLERANT_RANGE = 2;//宽容范围
    private ScrollStateListener scrollStateListener;

    /**
     * Updated by the internal listener; onScroll uses it to ignore callbacks that arrive while
     * idle.
     */
    private int lastScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private int lastFirstVisible = 0;

    public InnerListView(Context context) {
        super(context);
        installScrollListener();
    }

    public void setScrollStateListener(ScrollStateListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScrollListener();
    }

    private void installScrollListener() {
        // Every constructor installs the internal listener. It goes through super because the
        // overridden setter below only stores the external one.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                lastScrollState = scrollState;
                if (onScrollListener2 != null) {
                    onScrollListener2.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Callbacks that come while the last reported state is idle are dropped entirely,
                // including the forwarding to the external listener.
                if (lastScrollState == SCROLL_STATE_IDLE) {
                    return;
                }
                if (onScrollListener2 != null) {
                    onScrollListener2.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // The top check runs only while one of the first three items is visible.
                if (firstVisibleItem < 3 && reachTop()) {
                    topNoMore();
                } else if (firstVisibleItem + visibleItemCount >= totalItemCount - 3 && reachBottom()) {
                    bottomNoMore();
                }
            }
        });
    }

    public InnerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        installScrollListener();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        onScrollListener2 = l;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The raw action is compared, so only a plain first-finger down matches. An empty
                // or missing adapter leaves interception to the parent.
                if (isAllowIntercept && getAdapter() != null && getAdapter().getCount() > 0) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean reachTop() {
        if (getFirstVisiblePosition() == 0) {   // 第一个Item“可能”到头了
            View firstChildOnScreen = getChildAt(0);
            if (firstChildOnScreen != null) {
                // Example: padding 0 and first child top at -2 gives -2 + 2 = 0, which still
                // counts as the top.
                if (firstChildOnScreen.getTop() - getPaddingTop() + TOLERANT_RANGE >= 0) {
                    return true;
                }
                return false;
            } else {
                // A list with no child views is treated as being at the top.
                return true;
            }
        } else {
            return false;
        }
    }

    public boolean reachBottom() {
        // Example: 20 items with last visible index 17 meets 17 >= 17, so the last child's
        // position decides.
        if (getLastVisiblePosition() >= getCount() - 3) {  // 最后一个Item“可能”到头了
            View lastChildOnScreen = getChildAt(getChildCount() - 1);   // 屏幕上最后一个View
            if (lastChildOnScreen != null) {
                // Example: height 500, padding 0, last child bottom 501 gives 501 - 2 = 499 <=
                // 500, so it is at the bottom.
                if (lastChildOnScreen.getBottom() + getPaddingBottom() - TOLERANT_RANGE <= getHeight()) {
                    return true;
                }
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean topNoMore() {
        // Null listener counts as true. The onScroll caller ignores the returned value.
        return this.scrollStateListener == null || this.scrollStateListener.reachTopNoMore();
    }

    private boolean bottomNoMore() {
        return this.scrollStateListener == null || this.scrollStateListener.reachBottomNoMore();
    }

    public void setAllowIntercept(boolean allowIntercept) {
        this.isAllowIntercept = allowIntercept;
    }

    /**
     * Queried when the user scrolls to either edge; the boolean results are not used by this
     * class.
     */
    public interface ScrollStateListener {
        boolean reachTopNoMore();

        boolean reachBottomNoMore();
    }
}
