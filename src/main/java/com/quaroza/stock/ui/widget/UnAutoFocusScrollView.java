package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A vertical scroller that does not jump to a child taking focus (e.g. a list or an input laid out
 * late): it stays where the user scrolled.
 */
public class UnAutoFocusScrollView extends NestedScrollView {

    public UnAutoFocusScrollView(Context context) {
        super(context);
    }

    public UnAutoFocusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnAutoFocusScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
