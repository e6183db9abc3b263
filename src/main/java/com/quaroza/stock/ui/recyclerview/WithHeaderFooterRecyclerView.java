package com.quaroza.stock.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A RecyclerView with header and footer views around its adapter's items (any layout manager).
 * getAdapter gives the wrapper, so its positions count the headers. Views added before setAdapter
 * go into the wrapper it builds.
 */
public class WithHeaderFooterRecyclerView extends RecyclerView {

    private WithHeaderFooterRecyclerViewAdapter wrapperAdapter;
    private ArrayList<View> headerViewInfo = new ArrayList<>();
    private ArrayList<View> footerViewInfo = new ArrayList<>();

    public WithHeaderFooterRecyclerView(Context context) {
        super(context);
    }

    public WithHeaderFooterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WithHeaderFooterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public WithHeaderFooterRecyclerViewAdapter getAdapter() {
        return wrapperAdapter;
    }

    /** The wrapped (data) adapter, or null before setAdapter. */
    public RecyclerView.Adapter getWrappedAdapter() {
        return wrapperAdapter == null ? null : wrapperAdapter.getWrappedAdapter();
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter instanceof WithHeaderFooterRecyclerViewAdapter) {
            wrapperAdapter = (WithHeaderFooterRecyclerViewAdapter) adapter;
        } else {
            wrapperAdapter = new WithHeaderFooterRecyclerViewAdapter(headerViewInfo, footerViewInfo, adapter);
        }
        headerViewInfo = new ArrayList<>();
        footerViewInfo = new ArrayList<>();
        super.setAdapter(wrapperAdapter);
    }

    public void addHeaderView(View headerView) {
        if (wrapperAdapter != null) wrapperAdapter.addHeaderView(headerView); else headerViewInfo.add(headerView);
    }

    public void addHeaderView(int position, View headerView) {
        if (wrapperAdapter != null) wrapperAdapter.addHeaderView(position, headerView); else headerViewInfo.add(position, headerView);
    }

    public void addFooterView(View footerView) {
        if (wrapperAdapter != null) wrapperAdapter.addFooterView(footerView); else footerViewInfo.add(footerView);
    }

    public void addFooterView(int position, View footerView) {
        if (wrapperAdapter != null) wrapperAdapter.addFooterView(position, footerView); else footerViewInfo.add(position, footerView);
    }

    public void removeHeaderView(View headerView) {
        if (wrapperAdapter != null) wrapperAdapter.removeHeaderView(headerView); else headerViewInfo.remove(headerView);
    }

    public void removeFooterView(View footerView) {
        if (wrapperAdapter != null) wrapperAdapter.removeFooterView(footerView); else footerViewInfo.remove(footerView);
    }

    public int getHeaderCount() {
        return wrapperAdapter == null ? headerViewInfo.size() : wrapperAdapter.getHeaderCount();
    }

    public int getFooterCount() {
        return wrapperAdapter == null ? footerViewInfo.size() : wrapperAdapter.getFooterCount();
    }
}
