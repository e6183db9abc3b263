package com.quaroza.stock.ui.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quaroza.stock.ui.recyclerview.HeaderFooterRecyclerView;
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView;

/**
 * Load-more around the list it holds (a PinnedSectionRecyclerView, or any HeaderFooterRecyclerView
 * found among its children when inflated): the next page is asked for when the list reaches its
 * end, and the footer shows the loading state.
 */
public class PinnedRecyclerLoadMoreContainer extends LoadMoreRecyclerContainer {

    private HeaderFooterRecyclerView list;

    public PinnedRecyclerLoadMoreContainer(Context context) {
        super(context);
    }

    public PinnedRecyclerLoadMoreContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        HeaderFooterRecyclerView child = findList(this);
        if (child != null) {
            setUp(child);
        }
    }

    @Override
    public void setUp(HeaderFooterRecyclerView recyclerView) {
        list = recyclerView;
        super.setUp(recyclerView);
    }

    /** The list held, or null before it is found. */
    public PinnedSectionRecyclerView getPinnedSectionRecyclerView() {
        return list instanceof PinnedSectionRecyclerView ? (PinnedSectionRecyclerView) list : null;
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (list != null && listener != null) {
            list.addOnScrollListener(listener);
        }
    }

    private static HeaderFooterRecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof HeaderFooterRecyclerView) {
                return (HeaderFooterRecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                HeaderFooterRecyclerView found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
