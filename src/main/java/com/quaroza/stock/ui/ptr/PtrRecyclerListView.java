/*
 * A pull-to-refresh header recycler whose inner RecyclerListView is inflated from one of three
 * layouts. The layout is picked by the listScrollBars value inherited from PtrHeaderRecyclerView.
 */
package com.quaroza.stock.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;

import base.stock.tools.view.ViewUtil;

import com.quaroza.common.ui.R;
import com.quaroza.stock.ui.recyclerview.RecyclerListView;

public class PtrRecyclerListView extends PtrHeaderRecyclerView<RecyclerListView> {

    /**
     * Passes null attributes and a default style of 0 down the constructor chain.
     */
    public PtrRecyclerListView(Context context) {
        this(context, null);
    }

    public PtrRecyclerListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrRecyclerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called by the superclass to build the inner list. For example, listScrollBars 2 selects the
     * vertical-scrollbar layout, while 0 or any unlisted value falls to the no-scrollbar layout.
     */
    @Override
    protected RecyclerListView createRecyclerView() {
        int layoutId;
        // 1: horizontal scrollbar, 2: vertical scrollbar, otherwise none
        switch (listScrollBars) {
            case 1:
                layoutId = R.layout.recycler_list_view_scollbar_horizontal;
                break;
            case 2:
                layoutId = R.layout.recycler_list_view_scollbar_vertical;
                break;
            default:
                layoutId = R.layout.recycler_list_view_scollbar_none;
                break;
        }
        // The cast requires each chosen layout's root to be a RecyclerListView.
        return (RecyclerListView) ViewUtil.newInstance(getContext(), layoutId);
    }
}
