/*
 * Hosts one page of a finance table inside a SyncScrollView. The page has a header list and a body
 * list, both AdapterLinearLayouts fed by the StockFinanceTablePageAdapter instances given to
 * newInstance. willShow copies the vertical scroll position and scroll listener from a shared
 * ScrollPositionProvider, keeping this page in line with the others. The adapters are held only in
 * fields set by the private constructor, so the public no-argument constructor leaves them null.
 */
package com.quaroza.stockdetail.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.stock.widget.AdapterLinearLayout;

import com.quaroza.stock.ui.BaseLoaderFragment;
import com.quaroza.stock.ui.widget.SyncScrollView;
import com.quaroza.stockdetail.R;
import com.quaroza.stockdetail.ui.adapter.StockFinanceTablePageAdapter;

public class StockFinanceFragment extends BaseLoaderFragment {
    /**
     * Set through setProvider and read only in willShow.
     */
    ScrollPositionProvider provider;
    private SyncScrollView scrollView;
    private StockFinanceTablePageAdapter headerAdapter;
    private StockFinanceTablePageAdapter adapter;

    public void setProvider(ScrollPositionProvider provider) {
        this.provider = provider;
    }

    public StockFinanceFragment() {
    }

    private StockFinanceFragment(StockFinanceTablePageAdapter headerAdapter, StockFinanceTablePageAdapter adapter) {
        this.headerAdapter = headerAdapter;
        this.adapter = adapter;
    }

    /**
     * The adapters go in through the constructor, not an arguments Bundle. A fragment recreated
     * through the no-argument constructor therefore starts with null adapters.
     */
    public static StockFinanceFragment newInstance(StockFinanceTablePageAdapter headerAdapter, StockFinanceTablePageAdapter adapter) {
        return new StockFinanceFragment(headerAdapter, adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_us_stock_finance, container, false);

        AdapterLinearLayout layoutFinanceTable = (AdapterLinearLayout) rootView.findViewById(R.id.layout_us_stock_finance_table);
        scrollView = (SyncScrollView) rootView.findViewById(R.id.scroll_view);
        // The null checks let a fragment built with the empty constructor inflate without
        // adapters.
        if (adapter != null) {
            layoutFinanceTable.setAdapter(adapter);
        }

        AdapterLinearLayout header = (AdapterLinearLayout) rootView.findViewById(R.id.layout_us_stock_finance_header);
        if (headerAdapter != null) {
            header.setAdapter(headerAdapter);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public SyncScrollView getScrollView() {
        return scrollView;
    }

    public interface ScrollPositionProvider {
        int getScrollY();

        SyncScrollView.OnScrollChangeListener getScrollChangedListener();
    }

    /**
     * Call each time this page is about to appear. It does nothing until both a provider and the
     * scroll view from onCreateView exist.
     */
    public void willShow() {
        if (provider != null && scrollView != null) {
            scrollView.scrollTo(0, provider.getScrollY());
            scrollView.setScrollChangeListener(provider.getScrollChangedListener());
        }
    }

    /**
     * Needs both adapters, since neither is checked for null here.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        headerAdapter.notifyDataSetChanged();
    }

    /**
     * Passes the compare toggle to both adapters so the body and the header redraw their yoy text.
     */
    public void onCheckBoxChanged(){
        adapter.onCheckBoxChanged();
        headerAdapter.onCheckBoxChanged();
    }
}
