/*
 * Pager whose swiping can be switched off, either from the swipeable XML attribute or through
 * setSwipeable. When swiping is off, the touch, intercept and horizontal-scroll checks all return
 * false without reaching the superclass, so the pager neither handles nor steals drags.
 */
package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import base.stock.R;

public class SwipeableViewPager extends ViewPagerFixed {

    private boolean swipeable = true;

    public SwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwipeableViewPager, 0, 0);
        // Swiping defaults to true when the attribute is absent.
        swipeable = typedArray.getBoolean(R.styleable.SwipeableViewPager_swipeable, true);
        typedArray.recycle();
    }

    public void setSwipeable(boolean swipeable) {
        // The change takes effect from the next touch event or scroll check.
        this.swipeable = swipeable;
    }

    public SwipeableViewPager(Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reporting no horizontal scroll while locked lets parents and gesture code treat the
        // pager as unscrollable.
        return swipeable && super.canScrollHorizontally(direction);
    }
}
