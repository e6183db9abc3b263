/*
 * Shows futures categories as market list rows, each with a category title, a "more" link and a
 * three-column grid of hot contracts. pickDataAddItem adds one FutureItem per category. getView
 * inflates or reuses the row, keeps a ViewHolderFuture in the view tag, and calls bindData.
 * bindData sets the title and link and passes the category's contracts to the row's own
 * HotFutureContractAdapter. Every grid has a touch listener that writes a static isTouching flag,
 * and bindData reads that flag to skip grid refreshes.
 */
package com.quaroza.quote.ui.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.data.Region;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.market.R;
import com.quaroza.stock.ui.divider.GridMarginDecoration;

import java.util.List;

public class ViewHolderFuture {

    /**
     * Each holder owns its grid adapter, so a recycled row keeps its last contracts until
     * setFutureCategory runs again.
     */
    HotFutureContractAdapter adapter = new HotFutureContractAdapter();
    private RecyclerView recyclerView;
    private TextView categoryName;
    private View more;

    public ViewHolderFuture(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        categoryName = view.findViewById(R.id.text_category_name);
        more = view.findViewById(R.id.layout_more);
        // The decoration uses the same column count of 3 as the GridLayoutManager below.
        recyclerView.addItemDecoration(new GridMarginDecoration(3, R.dimen.dp_10, R.dimen.dp_10));
        GridLayoutManager manager = new GridLayoutManager(view.getContext(), 3);
        // Nested scrolling is turned off so the grid does not scroll separately inside the outer
        // list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        // Keeps up to 15 spare cells of view type 0. Type 0 is the default because the adapter
        // does not override getItemViewType.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 15);
        recyclerView.setAdapter(adapter);
        // Watches touches without consuming them: onInterceptTouchEvent always returns false, so
        // the grid still gets its own events.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Any action other than UP or CANCEL marks the grid as touched. For example, DOWN
                // or MOVE sets the flag to true, and lifting the finger sets it to false.
                isTouching = !(e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL);
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Static, so one flag is shared by every ViewHolderFuture and every grid's listener.
     */
    public static boolean isTouching;

    /**
     * Adds one row per category in dataset order; clearOrigin is not read.
     */
    public static void pickDataAddItem(MarketListAdapter marketListAdapter, MarketDataset data, boolean clearOrigin) {
        for (MarketDataset.Category category : data.getCategories()) {
            marketListAdapter.add(new FutureItem(marketListAdapter.getRegion(), category));
        }
    }

    /**
     * Inflates and tags a new holder only when view is null. Otherwise it reuses the tagged holder
     * and casts listItem to FutureItem.
     */
    public static View getView(ViewGroup parent, View view, Context context, MarketDataset.MarketBaseItem listItem) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_market_future_category, parent, false);
            ViewHolderFuture holder = new ViewHolderFuture(view);
            view.setTag(holder);
        }
        ViewHolderFuture holder = (ViewHolderFuture) view.getTag();
        holder.bindData(context, (FutureItem) listItem);
        return view;
    }

    /**
     * A null category leaves the row unchanged. Each bind replaces the "more" listener with one
     * that holds this call's context and category.
     */
    public void bindData(Context context, FutureItem item) {
        MarketDataset.Category futureCategory = item.getFutureCategory();
        if (futureCategory != null) {
            categoryName.setText(futureCategory.getCategoryName());
            more.setOnClickListener(v -> {
                Navigations.startMoreHotFuturePage(context, futureCategory.getCategoryName(), futureCategory.getCategoryId());
            });
            //如果在滚动过程中不填充数据
            if (!isTouching) {
                // While isTouching is true, the title and link still update, but the grid keeps
                // its previous contracts until a later bind.
                adapter.setFutureCategory(futureCategory);
            }
        }
    }

    public static class FutureItem extends MarketDataset.MarketBaseItem {
        MarketDataset.Category futureCategory;

        public FutureItem(Region region, MarketDataset.Category futureCategory) {
            // 8 is the view type this item is created with.
            super(region, 8);
            this.futureCategory = futureCategory;
        }

        public MarketDataset.Category getFutureCategory() {
            return futureCategory;
        }
    }

    /**
     * Grid adapter whose list is replaced as a whole; notifyDataSetChanged makes every visible
     * cell rebind.
     */
    static class HotFutureContractAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<IBContract> hotContracts;

        void setFutureCategory(MarketDataset.Category futureCategory) {
            this.hotContracts = futureCategory.getContracts();
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each new cell holder is given the list reference that is current when the holder is
            // created.
            return new HotFutureContractViewHolder(ViewUtil.newInstance(parent, R.layout.layout_market_grid_quote), hotContracts);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((HotFutureContractViewHolder) holder).bind(hotContracts.get(position));
        }

        @Override
        public int getItemCount() {
            // Until setFutureCategory is first called the list is null, so the grid shows no
            // cells.
            if (hotContracts == null) {
                return 0;
            }
            return hotContracts.size();
        }
    }



}
