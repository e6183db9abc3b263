/*
 * Portrait form of the stock drawer, with its own root layout. It switches stockList between the
 * search adapter and a portfolio adapter built on first use, showing or hiding currentListName and
 * btnCancel to match. Item clicks on the list are relayed to the listener most recently set. The
 * inner portfolio adapter takes stockMarkets when it is non-empty and otherwise the quote
 * service's unsorted watch list.
 */
package com.quaroza.stockdetail.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.AdapterView;

import com.quaroza.kernel.KernelService;
import com.quaroza.stockdetail.R;

public class StockPortraitDrawerView extends StockDrawerView {

    private AdapterView.OnItemClickListener onItemClickListener;

    public StockPortraitDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_stock_detail_portrait_drawer;
    }

    @Override
    public void installSearchAdapter() {
        super.installSearchAdapter();
        currentListName.setVisibility(VISIBLE);
    }

    @Override
    public void installPortfolioAdapter() {
        // Hidden here; installSearchAdapter makes currentListName visible again once the parent's
        // setup has run.
        currentListName.setVisibility(GONE);
        btnCancel.setVisibility(GONE);
        // Built once and reused, so switching adapters back and forth keeps the same portfolio
        // adapter.
        if (portfolioAdapter == null) {
            portfolioAdapter = new PortfolioPortraitAdapter(getContext());
        }
        stockList.setAdapter(portfolioAdapter);
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // The lambda reads the field at click time, so a later call replaces the target, and a
        // click after null was set throws NullPointerException.
        stockList.setOnItemClickListener((parent, view, position, id) ->
                StockPortraitDrawerView.this.onItemClickListener.onItemClick(parent, view, position, id));
    }

    @Override
    public void notifySearchDataSetChanged() {
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        Handler handler = getHandler();
        // getHandler is null while the view is detached. All callbacks and messages on the handler
        // are removed only when one with what 0 is queued, since a null token matches every entry.
        if (handler != null && handler.hasMessages(0)) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    class PortfolioPortraitAdapter extends PortfolioAdapter {
        PortfolioPortraitAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBufferUpdated() {
            if (!stockMarkets.isEmpty()) {
                setData(stockMarkets);
            } else {
                setData(KernelService.getQuoteService().getAllUnsortedWatchList());
            }
            // Data is set before the parent's onBufferUpdated runs, so that step sees the new
            // list.
            super.onBufferUpdated();
        }

        @Override
        public void setFilterStockListener(FilterStockListener filterStockListener) {
            super.setFilterStockListener(filterStockListener);
            // Re-runs the filter with a null constraint as soon as a listener is set; skipped
            // while the adapter has no items.
            if (!isEmpty()) getFilter().filter(null);
        }
    }
}
