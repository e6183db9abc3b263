package com.quaroza.stock.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical list: a HeaderFooterRecyclerView with a LinearLayoutManager. The find methods give
 * adapter positions (headers included).
 */
public class RecyclerListView extends HeaderFooterRecyclerView<LinearLayoutManager> {

    public RecyclerListView(Context context) {
        super(context);
    }

    public RecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public int findLastVisibleItem() {
        LinearLayoutManager lm = getLayoutManager();
        return lm == null ? NO_POSITION : lm.findLastVisibleItemPosition();
    }

    @Override
    public int findFirstVisibleItem() {
        LinearLayoutManager lm = getLayoutManager();
        return lm == null ? NO_POSITION : lm.findFirstVisibleItemPosition();
    }

    @Override
    public int findFirstCompletelyVisibleItem() {
        LinearLayoutManager lm = getLayoutManager();
        return lm == null ? NO_POSITION : lm.findFirstCompletelyVisibleItemPosition();
    }

    @Override
    public int findLastCompletelyVisibleItem() {
        LinearLayoutManager lm = getLayoutManager();
        return lm == null ? NO_POSITION : lm.findLastCompletelyVisibleItemPosition();
    }
}
