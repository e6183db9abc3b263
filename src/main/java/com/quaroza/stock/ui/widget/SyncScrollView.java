package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A vertical scroller that reports every scroll change to a listener, so other scrollers (a fixed
 * table head, the other pages of a table) can follow it.
 */
public class SyncScrollView extends NestedScrollView {

    public interface OnScrollChangeListener {
        void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    private OnScrollChangeListener scrollChangeListener;

    public SyncScrollView(Context context) {
        super(context);
    }

    public SyncScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollChangeListener(OnScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
