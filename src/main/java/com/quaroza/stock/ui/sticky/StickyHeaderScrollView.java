/*
 * Keeps a list of scroll listeners and tells each the new scroll position after NestedScrollView
 * has handled the change. Only the new left and top are passed; the old values are not.
 */
package com.quaroza.stock.ui.sticky;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical scroller that tells its StickyHeaderLayouts (and other listeners) each scroll, so
 * their headers can stay at the top while the rest scrolls.
 */
public class StickyHeaderScrollView extends NestedScrollView {

    public interface OnScrollChangeListener {
        void onParentScrollChange(int left, int top);
    }

    private final List<OnScrollChangeListener> listeners = new ArrayList<>();

    public StickyHeaderScrollView(Context context) {
        super(context);
    }

    public StickyHeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnScrollChangeListener(OnScrollChangeListener listener) {
        // Null and a listener already in the list are ignored, so each listener is called once per
        // scroll.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnScrollChangeListener(OnScrollChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A copy, so a listener may add or remove listeners, itself included, during the callback
        // without breaking the loop.
        for (OnScrollChangeListener listener : new ArrayList<>(listeners)) {
            listener.onParentScrollChange(l, t);
        }
    }
}
