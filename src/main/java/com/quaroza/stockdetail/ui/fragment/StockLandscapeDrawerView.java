/*
 * Landscape form of StockDrawerView, a drawer that lists portfolio stocks and search results. In
 * overlay mode, each row's price is replaced by an add button for overlaying a stock. Overlay
 * additions go to an OnStockItemAddedListener. That listener also reports whether a contract is
 * already added, so the button can show the matching icon. Outside overlay mode, rows and buttons
 * keep the base class behaviour. The portfolio and search adapters are inner classes so they can
 * read overlayMode and the listener of the enclosing view.
 */
package com.quaroza.stockdetail.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.stockdetail.R;
import com.quaroza.stockdetail.ui.widget.StockDrawerView;

public class StockLandscapeDrawerView extends StockDrawerView {
    /**
     * Implemented by the host. onItemAdded takes the chosen contract, and isItemAdded picks the
     * button icon.
     */
    public interface OnStockItemAddedListener {
        void onItemAdded(IBContract contract);

        boolean isItemAdded(IBContract contract);
    }

    private OnStockItemAddedListener onStockItemAddedListener;
    /**
     * Read when a row is bound, so changing it affects rows only after they are re-bound.
     */
    private boolean overlayMode = false; // 叠加模式，开启后添加按钮改为叠加

    public StockLandscapeDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the base search adapter with the landscape subclass so its add buttons follow
        // overlay mode.
        searchAdapter = new SearchStockAdapter();
    }

    @Override
    public void initQuickSwitchData() {
        // Takes the top of the stack without removing it; an empty stack leaves stockMarkets as it
        // was.
        if (!CollectionUtil.isEmpty(stockMarketsStack)){
            stockMarkets = stockMarketsStack.peek();
        }
    }

    @Override
    protected void createPortfolioAdapter() {
        portfolioAdapter = new PortfolioLandscapeAdapter(getContext());
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_stock_detail_landscape_drawer_layout;
    }

    public void setOnStockItemAddedListener(OnStockItemAddedListener listener) {
        this.onStockItemAddedListener = listener;
    }

    public void setOverlayMode(boolean overlayMode) {
        this.overlayMode = overlayMode;
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        stockList.setOnItemClickListener(l);
    }

    @Override
    public void updateAdapter(Intent intent) {
        // Only a successful, non-repeated result marks new data. Data is loaded at once only when
        // the adapter is empty; otherwise the flag waits for a later refresh. The error view is
        // updated either way.
        boolean success = IntentUtil.isSuccessNotRepeat(intent);
        if (success) {
            portfolioAdapter.setHasNewData(true);
            if (portfolioAdapter.isEmpty()) {
                portfolioAdapter.updateData();
            }
        }
        updateNetworkErrorView(success);
    }

    @Override
    public void onBufferUpdated() {
        if (null != portfolioAdapter) {
            portfolioAdapter.onBufferUpdated();
        }
        // The search adapter is refreshed only while it is the one attached to the list.
        if (stockList.getAdapter() == searchAdapter) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifySearchDataSetChanged() {
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyPortfolioDataSetChanged() {
        portfolioAdapter.onBufferUpdated();
    }

    class PortfolioLandscapeAdapter extends PortfolioAdapter {

        public PortfolioLandscapeAdapter(Context context) {
            super(context);
        }

        /**
         * Clears the new-data flag and re-runs the adapter's filter with a null constraint to
         * rebuild the shown rows.
         */
        @Override
        public void onBufferUpdated() {
            setHasNewData(false);
            this.getFilter().filter(null);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_quick_switch, parent, false);
                PortfolioViewHolder holder = new PortfolioViewHolder(convertView);
                convertView.setTag(holder);
            }
            PortfolioViewHolder holder = (PortfolioViewHolder) convertView.getTag();
            IBContract item = getItem(position);
            holder.bindData(item, position);
            // Runs after bindData so the highlight of the current contract is applied on top of
            // the row's content.
            highlightCurrentContract(position, convertView);
            return convertView;
        }
    }

    class PortfolioViewHolder extends StockDrawerView.PortfolioViewHolder {

        public PortfolioViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(IBContract contract, int position) {
            super.bindData(contract, position);
            // In overlay mode a non-future row shows the add button instead of the price. A future
            // in overlay mode shows neither; outside overlay mode the price is always shown.
            if (overlayMode && !contract.isFuture()) {
                stockPrice.setVisibility(GONE);
                addBtn.setVisibility(VISIBLE);
                // The contract is stored in the tag so one shared listener knows which row was
                // tapped.
                addBtn.setTag(contract);
                addBtn.setOnClickListener(overlayAddClickListener);

                updateAddBtnState(addBtn, contract);
            } else {
                stockPrice.setVisibility(VISIBLE);
                addBtn.setVisibility(GONE);
                if (overlayMode && contract.isFuture()) {
                    stockPrice.setVisibility(GONE);
                }
            }
        }

        /**
         * Does nothing when no listener is set. After an add, both lists refresh so their add
         * icons reflect isItemAdded.
         */
        View.OnClickListener overlayAddClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onStockItemAddedListener) {
                    onStockItemAddedListener.onItemAdded((IBContract) v.getTag());
                    notifyPortfolioDataSetChanged();
                    notifySearchDataSetChanged();
                }
            }
        };
    }

    @Override
    protected void updateAddBtnState(ImageView imageView, IBContract contract) {
        // In overlay mode onStockItemAddedListener must already be set, as it is called without a
        // null check.
        if (overlayMode) {
            if (onStockItemAddedListener.isItemAdded(contract)) {
                imageView.setImageResource(ResourceUtil.getResIdByAttr(getContext(), R.attr.addedOverlayIcon));
            } else {
                imageView.setImageResource(ResourceUtil.getResIdByAttr(getContext(), R.attr.addOverlayIcon));
            }
        } else {
            super.updateAddBtnState(imageView, contract);
        }
    }

    private class SearchStockAdapter extends StockDrawerView.SearchStockAdapter {

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            super.bindView(view, context, cursor);
            ImageView addBtn = (ImageView) view.findViewById(R.id.image_search_stock_add_or_remove);
            // The listener is set again on every bind because a recycled view may have been bound
            // in the other mode.
            if (overlayMode) {
                addBtn.setOnClickListener(overlayAddClickListener);
            } else {
                addBtn.setOnClickListener(onClickListener);
            }
        }

        View.OnClickListener overlayAddClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Symbol, name and region are read from tags on the button and combined into a new
                // contract.
                String symbol = (String) v.getTag(R.id.tag_symbol);
                String name = (String) v.getTag(R.id.tag_name);
                String region = (String) v.getTag(R.id.tag_region);
                if (onStockItemAddedListener != null) {
                    onStockItemAddedListener.onItemAdded(new IBContract(symbol, name, region));
                }
                // Unlike the portfolio listener, this refresh runs even when no listener is set.
                notifySearchDataSetChanged();
            }
        };
    }
}
