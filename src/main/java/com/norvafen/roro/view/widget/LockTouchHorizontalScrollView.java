/*
 * Horizontal scroll view in which touch scrolling is off until setTouchScrollable(true) is called.
 * While it is off, the view neither intercepts nor handles touch events, so gestures pass to its
 * children or go unhandled. Only the touch methods are overridden, so scrolling from code is
 * unaffected.
 */
package com.norvafen.roro.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 可关闭触摸滚动的水平滚动视图。
 */
public class LockTouchHorizontalScrollView extends HorizontalScrollView {
    private boolean touchScrollable = false;

    public LockTouchHorizontalScrollView(Context context) {
        super(context);
    }

    public LockTouchHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockTouchHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchScrollable(boolean touchScrollable) {
        this.touchScrollable = touchScrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while touch is locked the superclass never sees the event and
        // tracks no drag state.
        return touchScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchScrollable && super.onTouchEvent(ev);
    }
}
