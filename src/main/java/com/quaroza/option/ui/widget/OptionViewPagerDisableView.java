/*
 * A LinearLayout that reports it can always scroll horizontally in either direction, and otherwise
 * behaves as a plain LinearLayout.
 */
package com.quaroza.option.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class OptionViewPagerDisableView extends LinearLayout {
    public OptionViewPagerDisableView(Context context) {
        super(context);
    }

    public OptionViewPagerDisableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionViewPagerDisableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OptionViewPagerDisableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A parent ViewPager checks this before taking a sideways drag, so swipes over this view stay
     * with its children.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }
}
