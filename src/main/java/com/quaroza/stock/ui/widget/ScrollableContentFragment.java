package com.quaroza.stock.ui.widget;

import android.view.ViewGroup;

/**
 * A stock-detail tab that scrolls its own content (so BaseStockDetailFragment does not wrap it in
 * a scroll view); the page asks it for the view that scrolls.
 */
public interface ScrollableContentFragment {
    ViewGroup getScrollableView();
}
