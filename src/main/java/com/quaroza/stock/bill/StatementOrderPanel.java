/*
 * Shows a statement's trade rows grouped by market, with a horizontal strip of market tabs above a
 * list whose columns scroll sideways together with a header row. setData copies the map, fills the
 * tab list from one of two fixed key sets, installs the tab adapter and selects tab 0, which
 * builds the row adapter for that tab. Horizontal drags on the order list go through the custom
 * layout manager into setScrollTo, which clamps the offset and applies it to the header, to each
 * attached row holder and to the row adapter. setData must run before any tab is tapped, since
 * selectStockType reads totalOrderMap.
 */
package com.quaroza.stock.bill;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.tiger.trade.data.StatementData;
import base.stock.tools.ResourceUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账单交易流水列表
 */
public class StatementOrderPanel extends com.quaroza.stock.ui.sticky.StickyHeaderLayout
        implements View.OnClickListener,
        StatementOrderExpandableView.OnExpandedListener {
    /**
     * Keys for omnibus accounts; selectStockType looks up the order map with these exact strings.
     */
    private static final String OMNIBUS_US_STK = "US_STK";
    private static final String OMNIBUS_US_OPT = "US_OPT";
    private static final String OMNIBUS_HK_STK = "HK_STK";
    private static final String OMNIBUS_WAR_IOPT = "WAR_IOPT";
    private static final String OMNIBUS_FUT = "FUT";
    private static final String OMNIBUS_CN_STK = "CN_STK";
    private static final String OMNIBUS_SI_STK = "SI_STK";
    private static final String OMNIBUS_AU_STK = "AU_STK";

    /**
     * Shared by both tab sets and never used as a map key: choosing it merges every list in the
     * map.
     */
    private static final String STOCK_TYPE_ALL = "all";
    private static final String STOCK_TYPE_US = "usStock";
    private static final String STOCK_TYPE_OPTION = "usStockOption";
    private static final String STOCK_TYPE_HK = "hkStock";
    private static final String STOCK_TYPE_WARRANT = "warrant";
    private static final String STOCK_TYPE_CN = "cnStock";
    private static final String STOCK_TYPE_UK = "ukStock";
    private static final String[] STOCK_TYPES = new String[]{STOCK_TYPE_ALL, STOCK_TYPE_US, STOCK_TYPE_OPTION,
            STOCK_TYPE_HK, STOCK_TYPE_WARRANT, STOCK_TYPE_CN, STOCK_TYPE_UK};

    private RecyclerView stockTypeRecyclerView;
    private RecyclerView orderRecyclerView;
    private View columMove;
    private View typeMove;

    private View columnView;
    private Map<String, ArrayList<StatementData.TotalOrder>> totalOrderMap;
    private ArrayList<String> stockTypeList;
    /**
     * -1 means no tab is selected; setData resets it so its selectStockType(0) call is never
     * skipped as a repeat of the old position.
     */
    private int currentStockType = -1;


    public StatementOrderPanel(Context context) {
        super(context);
        init(null, 0);
    }

    public StatementOrderPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public StatementOrderPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }


    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.statement_order_panel, this);

        stockTypeList = new ArrayList<>();

        columMove = findViewById(R.id.columns_move);
        columMove.setOnClickListener(this);

        orderRecyclerView = findViewById(R.id.order_recyclerView);
        // This manager turns horizontal drags into setScrollTo calls; the empty adapter stays in
        // place until setData picks a tab.
        orderRecyclerView.setLayoutManager(new ScrollableLinearLayoutManager(getContext()));
        orderRecyclerView.setAdapter(new StatementEmptyAdapter());

        columnView = findViewById(R.id.columns_name);
        columnView.setOnClickListener(this);
        typeMove = findViewById(R.id.type_move);
        typeMove.setOnClickListener(this);

        stockTypeRecyclerView = findViewById(R.id.type_recyclerView);
        stockTypeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // Direction 1 is rightward, so the next-type arrow stays enabled only while the strip can
        // still scroll right.
        stockTypeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean canScrollRight = recyclerView.canScrollHorizontally(1);
                ViewUtil.setEnabled(typeMove, canScrollRight);
            }
        });
        StatementOrderExpandableView expandableView = findViewById(R.id.expand_title);
        expandableView.setOnExpandListener(this);

    }

    /**
     * 标的分类 tab 列表，用于展示和筛选
     * omnibus 账户：全部、美股、美股期权、港股、港股窝轮/牛熊、期货、A股、新加坡、澳股
     */
    private List<String> getOrderMarket(boolean isOmnibus) {
        if (isOmnibus) {
            return Arrays.asList(STOCK_TYPE_ALL, OMNIBUS_US_STK, OMNIBUS_US_OPT, OMNIBUS_HK_STK, OMNIBUS_WAR_IOPT,
                    OMNIBUS_FUT, OMNIBUS_CN_STK, OMNIBUS_SI_STK, OMNIBUS_AU_STK);
        }
        return Arrays.asList(STOCK_TYPES);
    }


    void setData(Map<String, ArrayList<StatementData.TotalOrder>> mapTotalOrder, boolean isOmnibus) {
        // An empty map returns early, leaving the previous tabs and rows on screen.
        if (CollectionUtil.isEmpty(mapTotalOrder)) {
            return;
        }
        // Only the map is copied; the lists inside are the caller's own objects.
        totalOrderMap = new HashMap<>(mapTotalOrder);
        stockTypeList.clear();

        stockTypeList.addAll(getOrderMarket(isOmnibus));

        // A fresh adapter is set on each call so the strip rebinds with the new tab list.
        stockTypeRecyclerView.setAdapter(new StockTypeAdapter());

        currentStockType = -1;
        selectStockType(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.columns_move) {
            moveToNextColumn();
        } else if (id == R.id.type_move) {
            moveToNextStockType();
        }
    }

    @Override
    public void onExpanded(boolean isExpand) {
        // With no tabs, which holds until setData has run with data, expanding hides the strip and
        // its arrow; nothing here shows them again.
        if (isExpand && stockTypeList.size() <= 0) {
            ViewUtil.setVisibleOrGone(stockTypeRecyclerView, false);
            ViewUtil.setVisibleOrGone(typeMove, false);
        }
    }

    private class StockTypeAdapter extends RecyclerView.Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = ViewUtil.newInstance(parent, R.layout.statement_order_type_item);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getNameByType(stockTypeList.get(position)));

            // The highlight comes from currentStockType, so notifying the old position is enough
            // to clear its highlight.
            holder.itemView.setSelected(currentStockType == position);
        }

        @Override
        public int getItemCount() {
            return stockTypeList.size();
        }
    }

    /**
     * A tap on the current tab is ignored. Only the old tab is re-notified here;
     * ViewHolder.onClick marks the new one.
     */
    private void selectStockType(int typePosition) {
        if (typePosition == currentStockType) {
            return;
        }
        int oldPosition = currentStockType;
        currentStockType = typePosition;
        if (oldPosition >= 0) {
            stockTypeRecyclerView.getAdapter().notifyItemChanged(oldPosition);
        }

        ArrayList<StatementData.TotalOrder> list;
        // With a map of {US_STK: [a, b], HK_STK: [c]}, the all tab lists a, b and c, in whatever
        // order the HashMap iterates.
        if (STOCK_TYPE_ALL.equals(stockTypeList.get(typePosition))) {
            // make a copy
            list = new ArrayList<>();
            for (Map.Entry<String, ArrayList<StatementData.TotalOrder>> entry : totalOrderMap.entrySet()) {
                list.addAll(entry.getValue());
            }
        } else {
            // Uses the stored list directly rather than a copy.
            list = totalOrderMap.get(stockTypeList.get(typePosition));
        }
        RecyclerView.Adapter adapter;
        if (!CollectionUtil.isEmpty(list)) {
            adapter = new StatementOrderAdapter(list);
        } else {
            adapter = new StatementEmptyAdapter();
        }
        orderRecyclerView.setAdapter(adapter);
        // Returns the header to its left edge for the newly chosen list.
        columnView.setScrollX(0);
    }

    /**
     * Plain and omnibus keys for the same market share one label; an unknown key is shown as its
     * raw string.
     */
    private String getNameByType(String type) {
        switch (type) {
            case STOCK_TYPE_ALL:
                return getResources().getString(R.string.mobile_comm_common_all);
            case STOCK_TYPE_CN:
            case OMNIBUS_CN_STK:
                return getResources().getString(R.string.common_cn);
            case STOCK_TYPE_UK:
                return getResources().getString(R.string.common_uk);
            case STOCK_TYPE_US:
            case OMNIBUS_US_STK:
                return getResources().getString(R.string.mobile_comm_common_us);
            case STOCK_TYPE_HK:
            case OMNIBUS_HK_STK:
                return getResources().getString(R.string.mobile_comm_common_hk);
            case STOCK_TYPE_OPTION:
            case OMNIBUS_US_OPT:
                return getResources().getString(R.string.common_us_options);
            case STOCK_TYPE_WARRANT:
            case OMNIBUS_WAR_IOPT:
                return getResources().getString(R.string.common_warrantscbbcs);
            case OMNIBUS_FUT:
                return getResources().getString(R.string.common_futures);
            case OMNIBUS_SI_STK:
                return ResourceUtil.getString(R.string.mobile_comm_common_sg);
            case OMNIBUS_AU_STK:
                return ResourceUtil.getString(R.string.mobile_comm_common_au);
            default:
                return type;
        }
    }

    /**
     * Scrolls by the left offset of the item after the first visible one, which brings that item
     * to the strip's left edge; if that item has no laid-out holder, nothing happens.
     */
    private void moveToNextStockType() {
        int first = ((LinearLayoutManager) stockTypeRecyclerView.getLayoutManager())
                .findFirstVisibleItemPosition();
        RecyclerView.ViewHolder holder = stockTypeRecyclerView.findViewHolderForAdapterPosition(first + 1);
        if (holder == null) {
            return;
        }
        stockTypeRecyclerView.smoothScrollBy(holder.itemView.getLeft(), 0);
    }

    /**
     * 点击事件
     * 向左移动列
     */
    private void moveToNextColumn() {
        ViewGroup parent = ((ViewGroup) columnView);
        int pos = columnView.getScrollX();
        for (int i = 0; i < parent.getChildCount(); i++) {
            int left = parent.getChildAt(i).getLeft();
            if (pos < left) {
                pos = left;
                break;
            }
        }
        if (pos != columnView.getScrollX()) {
            orderRecyclerView.smoothScrollBy(pos - columnView.getScrollX(), 0);
        }
    }

    /**
     * RecyclerView 横向滑动时同步表头和各行的 scrollX，返回实际消耗的距离
     */
    private int setScrollTo(int x) {
        // Example: last header child ending at 600, header width 400, current scrollX 150 and x
        // 300 clamp to 200, so consumed is 50.
        int consumed = adjustScrollX(x) - columnView.getScrollX();
        // The column arrow stays enabled while the columns move or when the target is left of
        // zero.
        ViewUtil.setEnabled(columMove, x < 0 || consumed != 0);
        if (consumed == 0) {
            return 0;
        }

        // Only that adapter's holders are ScrollableViewHolder, which the cast below depends on.
        if (orderRecyclerView.getAdapter() instanceof StatementOrderAdapter) {
            // Rows take the new absolute offset, worked out from the header's scrollX before the
            // header itself moves below.
            int scrollX = columnView.getScrollX() + consumed;
            for (int i = 0; i < orderRecyclerView.getChildCount(); i++) {
                View child = orderRecyclerView.getChildAt(i);
                StatementOrderAdapter.ScrollableViewHolder holder =
                        (StatementOrderAdapter.ScrollableViewHolder) orderRecyclerView.getChildViewHolder(child);
                holder.scrollTo(scrollX);
            }
            ((StatementOrderAdapter) orderRecyclerView.getAdapter()).setScrollX(scrollX);
        }

        columnView.scrollBy(consumed, 0);
        return consumed;
    }

    /**
     * Clamps to 0 through (right edge of last header child minus header width). A non-positive
     * input or a header with no children gives 0, and content narrower than the header also gives
     * 0 through Math.max.
     */
    private int adjustScrollX(int scrollX) {
        ViewGroup parent = ((ViewGroup) columnView);
        if (scrollX > 0 && parent.getChildCount() != 0) {
            int width = parent.getChildAt(parent.getChildCount() - 1).getRight();
            return Math.max(0, Math.min(width - columnView.getWidth(), scrollX));
        }
        return 0;
    }

    /**
     * Vertical layout that reports only horizontal scrolling; instead of offsetting children,
     * horizontal dx is handed to setScrollTo, which moves the views itself.
     */
    private class ScrollableLinearLayoutManager extends LinearLayoutManager {


        ScrollableLinearLayoutManager(Context context) {
            super(context, VERTICAL, false);
        }

        @Override
        public boolean canScrollHorizontally() {
            return true;
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }

        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Returns the distance actually consumed, so a return of 0 tells RecyclerView it has
            // reached an edge.
            return setScrollTo(columnView.getScrollX() + dx);
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Ignores taps while the holder's adapter position is unknown, for example during a
            // data change.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            selectStockType(getAdapterPosition());
            // Set directly because selectStockType only re-notifies the previously selected tab.
            itemView.setSelected(true);
        }

    }

}
