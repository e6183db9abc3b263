/*
 * Feeds a RecyclerView with a statement's orders grouped per contract. Each TotalOrder becomes a
 * summary row, and tapping a summary that has several orders inserts its order rows beneath it, up
 * to 200, plus one extra row that opens the contract's PnL detail. Summary rows are released in
 * pages of 50 through a trailing load-more row: list keeps every wrapper, while loadedList holds
 * only the rows currently shown, in adapter position order. Each Data wrapper reports a view type
 * that picks its holder class, and then binds that holder itself. Holders with a column strip
 * share one horizontal offset, scrollX, which is reapplied on every bind.
 */
package com.quaroza.stock.bill;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.stock.data.config.ColorConfigs;
import base.stock.tiger.trade.data.StatementData;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.stock.navigation.IPNLNavigations;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter
 */
public class StatementOrderAdapter extends RecyclerView.Adapter<StatementOrderAdapter.ScrollableViewHolder> {

    /**
     * Most order rows inserted under one expanded summary; past this, a single MoreOrderData row
     * stands in for the rest.
     */
    private static final int MAX_SUB_ITEM_COUNT = 200;
    /**
     * Number of summary rows each loadMore call moves from list into loadedList.
     */
    private static final int MAX_COUNT_IN_PAGE = 50;

    /**
     * View type codes: each Data subclass passes one to its constructor, and onCreateViewHolder
     * maps it back to the matching holder class, so the two must stay paired.
     */
    private static final int DATA_TYPE_TOTAL_ORDER = 0;
    private static final int DATA_TYPE_SUB_ORDER = 1;
    private static final int DATA_TYPE_MORE_ORDER = 2;
    private static final int DATA_TYPE_LOAD_MORE = 3;

    //所有的数据
    private ArrayList<Data> list;
    //已加载到列表中的数据
    private ArrayList<Data> loadedList;
    // left/right scroll sync.
    private int scrollX = 0;
    //已加载的数据长度
    private int loadedCount = 0;

    StatementOrderAdapter(List<StatementData.TotalOrder> list) {
        this.loadedCount = 0;
        this.loadedList = new ArrayList<>();
        this.list = new ArrayList<>();
        setData(list);
    }

    /**
     * Replaces all content: clears both lists and the page counter, wraps each TotalOrder, makes
     * the load-more row the only visible row, then loads the first page in front of it.
     * notifyDataSetChanged runs before loadMore so that the view's count matches the reset list
     * before the range insert is reported.
     */
    public void setData(List<StatementData.TotalOrder> list) {
        this.list.clear();
        loadedList.clear();
        loadedCount = 0;

        for (StatementData.TotalOrder items : list) {
            this.list.add(new TotalOrderData(items));
        }

        loadedList.add(new LoadMoreData());
        notifyDataSetChanged();
        loadMore();
    }

    @Override
    public StatementOrderAdapter.ScrollableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case DATA_TYPE_TOTAL_ORDER:
                return new TotalOrderViewHolder(parent);
            case DATA_TYPE_SUB_ORDER:
                return new SubHolderViewHolder(parent);
            case DATA_TYPE_MORE_ORDER:
                return new MoreOrderViewHolder(parent);
            case DATA_TYPE_LOAD_MORE:
                return new LoadMoreViewHolder(parent);
        }

        // Reached only for a view type outside the four codes above.
        return null;
    }

    @Override
    public void onBindViewHolder(ScrollableViewHolder holder, int position) {
        // The Data object binds its own holder. The raw type lets any holder through, so binding
        // depends on getItemViewType having created the holder class that matches this Data.
        final Data data = loadedList.get(position);
        data.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return loadedList.size();
    }


    @Override
    public int getItemViewType(int position) {
        return loadedList.get(position).getType();
    }

    /**
     * Only stores the shared offset; holders apply it in their onBind through scrollTo, so rows
     * already on screen keep their offset until they are bound again.
     */
    public void setScrollX(int scrollX) {
        this.scrollX = scrollX;
    }

    /**
     * Base row model: holds the view type and by default binds nothing, as for the load-more row,
     * whose holder sets its text when created.
     */
    abstract static class Data<VH extends ScrollableViewHolder> {
        int type;

        Data(int type) {
            this.type = type;
        }

        void onBindViewHolder(VH holder, int position) {
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Summary row for one contract; isExpand records whether its order rows are currently inserted
     * in loadedList directly after it.
     */
    class TotalOrderData extends Data<TotalOrderViewHolder> {
        StatementData.TotalOrder totalOrder;
        IBContract contract;
        boolean isExpand = false;

        TotalOrderData(StatementData.TotalOrder totalOrder) {
            super(DATA_TYPE_TOTAL_ORDER);
            this.totalOrder = totalOrder;
            // The contract is built once and serves both the two name lines and the PnL detail
            // link of the more row.
            IBContract contract = new IBContract(totalOrder.getSymbol(), totalOrder.getNameCN());
            contract.parseOptionKey(ElmeRioModel.isUsingOmnibus());
            this.contract = contract;
        }

        @Override
        void onBindViewHolder(TotalOrderViewHolder holder, int position) {
            String nameCN = contract.getFirstLineInfo();
            String symbol = contract.getSecondLineInfo();
            // position != 0 hides the divider on the first row only.
            holder.onBind(this, position != 0, nameCN, symbol);
        }

        /**
         * Toggles the expansion and edits total, which is the adapter's loadedList, in place right
         * after position, reporting the changed range to the adapter. Returns the new state so the
         * caller can set the arrow icon.
         */
        boolean onExpand(ArrayList<Data> total, int position) {
            isExpand = !isExpand;
            if (isExpand) {
                final ArrayList<StatementData.TotalOrder.Order> allList = totalOrder.getList();
                ArrayList<Data> newList = new ArrayList<>();
                for (int i = 0; i < allList.size(); i++) {
                    // With 250 orders, indices 0..199 add 200 SubOrderData rows; at i == 200 one
                    // MoreOrderData is added and the loop stops, giving 201 rows. With 200 or
                    // fewer orders, no more row is added.
                    if (i == MAX_SUB_ITEM_COUNT) {
                        newList.add(new MoreOrderData(contract));
                        break;
                    }
                    newList.add(new SubOrderData(allList.get(i)));
                }
                total.addAll(position + 1, newList);
                notifyItemRangeInserted(position + 1, newList.size());
            } else {
                // Removes as many rows as expanding inserted: 250 orders gives min(250, 201) =
                // 201, and five orders gives 5. This relies on the order list keeping its size
                // while expanded.
                int count = Math.min(totalOrder.getList().size(), (MAX_SUB_ITEM_COUNT + 1));
                total.subList(position + 1, position + 1 + count).clear();
                notifyItemRangeRemoved(position + 1, count);
            }
            return isExpand;
        }
    }

    static class SubOrderData extends Data<SubHolderViewHolder> {
        StatementData.TotalOrder.Order order;

        SubOrderData(StatementData.TotalOrder.Order order) {
            super(DATA_TYPE_SUB_ORDER);
            this.order = order;
        }

        @Override
        void onBindViewHolder(SubHolderViewHolder holder, int position) {
            holder.onBind(order);
        }
    }

    static class MoreOrderData extends Data<MoreOrderViewHolder> {
        IBContract contract;

        MoreOrderData(IBContract contract) {
            super(DATA_TYPE_MORE_ORDER);
            this.contract = contract;
        }

        @Override
        void onBindViewHolder(MoreOrderViewHolder holder, int position) {
            holder.onBindViewHolder(contract);
        }
    }

    static class LoadMoreData extends Data<LoadMoreViewHolder> {
        LoadMoreData() {
            super(DATA_TYPE_LOAD_MORE);
        }
    }

    /**
     * Base holder; scrollTo does nothing for rows without a horizontal column strip.
     */
    class ScrollableViewHolder extends RecyclerView.ViewHolder {
        public ScrollableViewHolder(View itemView) {
            super(itemView);
        }

        public void scrollTo(int scrollX) {
        }
    }

    /**
     * Summary row holder; a click expands or collapses the bound TotalOrderData.
     */
    class TotalOrderViewHolder extends ScrollableViewHolder implements View.OnClickListener {
        private TotalOrderData totalOrderData;
        private View columnInfoView;
        private TextView stockNameView;
        private TextView symbolView;
        private TextView totalQuantityView;
        private TextView commissionView;
        private TextView realizedPNLView;
        private ImageView expandIcon;
        private TextView stockPriceView;
        private TextView actionView;
        private TextView timeView;

        private View dividerView;

        public TotalOrderViewHolder(ViewGroup parent) {
            super(ViewUtil.newInstance(parent, R.layout.statement_order_colum_item));
            columnInfoView = itemView.findViewById(R.id.column_info);
            stockNameView = (TextView) itemView.findViewById(R.id.stock_name);
            symbolView = (TextView) itemView.findViewById(R.id.stock_symbol);
            totalQuantityView = (TextView) itemView.findViewById(R.id.stock_total_quantity);
            commissionView = (TextView) itemView.findViewById(R.id.stock_commission);
            realizedPNLView = (TextView) itemView.findViewById(R.id.stock_pnl);
            expandIcon = (ImageView) itemView.findViewById(R.id.column_expand);

            stockPriceView = (TextView) itemView.findViewById(R.id.stock_price);
            actionView = (TextView) itemView.findViewById(R.id.stock_action);
            timeView = (TextView) itemView.findViewById(R.id.stock_time);
            dividerView = itemView.findViewById(R.id.column_divider);
            itemView.setOnClickListener(this);
        }

        @Override
        public void scrollTo(int scrollX) {
            columnInfoView.setScrollX(scrollX);
        }

        public void onBind(StatementOrderAdapter.TotalOrderData orderData, boolean showDivider, String nameCN, String symbol) {
            totalOrderData = orderData;
            stockNameView.setText(nameCN);
            symbolView.setText(symbol);

            StatementData.TotalOrder totalOrder = orderData.totalOrder;
            totalQuantityView.setText(String.valueOf(totalOrder.getTotalQuantity()));
            commissionView.setText(NumberUtil.formatNumber(totalOrder.getCommission(), false));
            realizedPNLView.setText(NumberUtil.formatPriceWithSign(totalOrder.getRealizedPNL(), 0, 3));
            realizedPNLView.setTextColor(ColorConfigs.getColor(totalOrder.getRealizedPNL()));

            // A single order is shown inline in the summary and the arrow is made invisible, which
            // also blocks expanding in onClick. Otherwise the per-order columns are blanked and
            // the arrow is reset from the stored expand state, since holders are recycled between
            // summaries.
            if (totalOrder.getList().size() == 1) {
                ViewUtil.setVisibleOrInvisible(expandIcon, false);
                final StatementData.TotalOrder.Order order = totalOrder.getList().get(0);
                stockPriceView.setText(String.valueOf(order.getAvgFillPrice()));
                actionView.setText(order.getAction());
                timeView.setText(order.getLatestTime());

            } else {
                ViewUtil.setVisibleOrInvisible(expandIcon, true);
                stockPriceView.setText("");
                actionView.setText("");
                timeView.setText("");
                updateExpand(totalOrderData.isExpand);
            }


            if (showDivider) {
                ViewUtil.setVisibleOrGone(dividerView, true);
            } else {
                ViewUtil.setVisibleOrGone(dividerView, false);
            }

            // Aligns this row's columns with the current shared offset.
            scrollTo(scrollX);
        }

        void updateExpand(boolean expand) {
            if (expand) {
                expandIcon.setImageResource(ResourceUtil.getDrawableResId(itemView.getContext(), R.attr.arrowUpIcon));
            } else {
                expandIcon.setImageResource(ResourceUtil.getDrawableResId(itemView.getContext(), R.attr.arrowDownIcon));
            }
        }

        @Override
        public void onClick(View v) {
            // Single-order rows hide the arrow, so they never expand.
            if (!ViewUtil.isVisible(expandIcon)) return;
            // getAdapterPosition gives the row's current position, which shifts as other summaries
            // expand or pages load.
            boolean expand = totalOrderData.onExpand(loadedList, getAdapterPosition());
            updateExpand(expand);
        }
    }

    /**
     * Holder for one order under an expanded summary, bound with the same column set as the
     * summary row.
     */
    class SubHolderViewHolder extends ScrollableViewHolder {
        private View columnInfoView;
        private TextView stockPriceView;
        private TextView commissionView;
        private TextView realizedPNLView;
        private TextView totalQuantityView;
        private TextView actionView;
        private TextView timeView;

        public SubHolderViewHolder(ViewGroup parent) {
            super(ViewUtil.newInstance(parent, R.layout.statement_order_colum_sub));

            columnInfoView = itemView.findViewById(R.id.column_info);
            stockPriceView = (TextView) itemView.findViewById(R.id.stock_price);
            commissionView = (TextView) itemView.findViewById(R.id.stock_commission);
            realizedPNLView = (TextView) itemView.findViewById(R.id.stock_pnl);
            totalQuantityView = (TextView) itemView.findViewById(R.id.stock_total_quantity);
            actionView = (TextView) itemView.findViewById(R.id.stock_action);
            timeView = (TextView) itemView.findViewById(R.id.stock_time);
        }

        public void onBind(StatementData.TotalOrder.Order order) {
            stockPriceView.setText(NumberUtil.formatNumber(order.getAvgFillPrice(), false));
            totalQuantityView.setText(String.valueOf(order.getFilledQuantity()));
            commissionView.setText(NumberUtil.formatNumber(order.getCommission(), false));
            realizedPNLView.setText(NumberUtil.formatPriceWithSign(order.getRealizedPNL(), 0, 3));
            realizedPNLView.setTextColor(ColorConfigs.getColor(order.getRealizedPNL()));

            actionView.setText(order.getAction());
            timeView.setText(order.getLatestTime());

            scrollTo(scrollX);
        }

        @Override
        public void scrollTo(int scrollX) {
            columnInfoView.setScrollX(scrollX);
        }
    }

    /**
     * Holder for the row after the capped order rows; a click opens the PnL detail for the
     * contract set at bind.
     */
    class MoreOrderViewHolder extends ScrollableViewHolder implements View.OnClickListener {
        IBContract contract;

        MoreOrderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.statement_order_colum_more, parent, false));
            itemView.setOnClickListener(this);
        }

        void onBindViewHolder(IBContract contract) {
            this.contract = contract;
        }

        @Override
        public void onClick(View v) {
            IPNLNavigations.Companion.startPnlDetail(v.getContext(), contract, null);
        }
    }

    /**
     * Load-more row: reuses the more-row layout with its text replaced, and a click reveals the
     * next page.
     */
    class LoadMoreViewHolder extends ScrollableViewHolder implements View.OnClickListener {
        LoadMoreViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.statement_order_colum_more, parent, false));
            ((TextView) itemView.findViewById(R.id.text)).setText(R.string.common_load_more);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            loadMore();
        }
    }


    /**
     * Moves the next page from list into loadedList just before the load-more row. That row stays
     * last while it exists because expansions insert directly after summaries. Once every summary
     * is loaded, the last row is removed. For example, with 120 summaries the calls load 0-50,
     * then 50-100, then 100-120, and that third call also drops the load-more row.
     */
    private void loadMore() {
        // With no summaries the method stops here and leaves the load-more row in place.
        if (list.size() <= 0) return;
        if (loadedCount < list.size()) {
            int newLoadCount = Math.min(loadedCount + MAX_COUNT_IN_PAGE, list.size());
            List<Data> newLoadList = list.subList(loadedCount, newLoadCount);
            // Index of the load-more row; inserting at this index keeps that row last.
            int index = loadedList.size() - 1;
            loadedList.addAll(index, newLoadList);
            notifyItemRangeInserted(index, newLoadCount - loadedCount);
            loadedCount = newLoadCount;
        }
        if (loadedCount >= list.size()) {
            int index = loadedList.size() - 1;
            loadedList.remove(index);
            notifyItemRemoved(index);
        }
    }
}
