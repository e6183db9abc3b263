package com.norvafen.roro.tab.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's sliding tab strip for a ViewPager (setViewPager, setCurrentTab); the served
 * FlycoTabLayout does the work.
 */
public class SlidingTabLayout extends com.flyco.tablayout.SlidingTabLayout {

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
