/*
 * Drives a side drawer that shows, in one ListView, either a watchlist of contracts with quotes or
 * cursor-backed search results, swapping adapters based on the search box text. The contracts to
 * show come from a static stack: callers push a list with putStockMarkets, and the next view
 * constructed pops it. loadData fetches quotes for those keys asynchronously, and refreshData,
 * back on the main thread, hands them to PortfolioAdapter, whose StockFilter passes every item
 * through an optional FilterStockListener before display. Search rows arrive through
 * onCursorChanged, and each row's add button carries that row's data in view tags so one shared
 * listener can toggle watchlist membership. currentContract drives row highlighting and the
 * wrap-around previous/next navigation.
 */
package com.quaroza.stockdetail.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.data.config.ColorConfigs;
import base.stock.data.contract.SecType;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.component.ViewBroadCastHelper;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewFinder;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.WIChain;
import com.quaroza.kernel.data.quote.BaseQuoteTime;
import com.quaroza.kernel.data.quote.PortfolioGroupType;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.search.ContractSuggestionsProvider;
import com.quaroza.kernel.search.SecurityEntry;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.quote.model.PortfolioModel;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.utils.UIUtils;
import com.quaroza.stockdetail.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Abstract only for the root layout. That layout must contain every id looked up in initView, plus
 * layout_list_no_data and layout_network_error, which later methods find by id.
 */
public abstract class StockDrawerView extends FrameLayout implements ViewBroadCastHelper.OnRegisterEvent, ViewBroadCastHelper.ActivityStateListener {
    protected EditText editSearch;
    protected ListView stockList;
    protected PortfolioAdapter portfolioAdapter;
    protected SearchStockAdapter searchAdapter;
    protected TextView btnCancel;
    protected TextView currentListName;
    protected IBContract currentContract;
    /**
     * Defines which contracts appear and in what order. When it is empty, loading and display fall
     * back to the watchlist.
     */
    protected List<? extends IBContract> stockMarkets = new ArrayList<>();
    /**
     * Static, so all instances in the process share it. Each constructor pops at most one entry,
     * so a pushed list is consumed by the next drawer created, not by every later one.
     */
    protected static Stack<List<? extends IBContract>> stockMarketsStack = new Stack<>();
    protected ViewBroadCastHelper viewBroadCastHelper;

    public StockDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation attaches the layout to this view and has to happen before initView looks up
        // any child views.
        LayoutInflater.from(context).inflate(getRootLayoutId(), this);
        ViewFinder viewFinder = new ViewFinder(this);
        viewBroadCastHelper = new ViewBroadCastHelper(this);
        // Runs before initView because initView installs the portfolio adapter, which reads
        // stockMarkets; a popped list is then shown straight away.
        initQuickSwitchData();
        initView(viewFinder);
        // A clickable FrameLayout consumes touches on its empty areas, so they do not reach the
        // views beneath the drawer.
        setClickable(true);
    }

    abstract protected int getRootLayoutId();

    public void initQuickSwitchData() {
        // When the stack is empty, the initial empty list stays in place, so loadData later falls
        // back to the watchlist.
        if (!CollectionUtil.isEmpty(stockMarketsStack)) {
            stockMarkets = stockMarketsStack.pop();
        }
    }

    protected void initView(ViewFinder viewFinder) {
        stockList = (ListView) viewFinder.$(R.id.list_search_result);
        editSearch = (EditText) viewFinder.$(R.id.edit_ab_search_stock);
        currentListName = (TextView) viewFinder.$(R.id.text_current_list_name);
        btnCancel = (TextView) viewFinder.$(R.id.text_ab_cancel_search);
        //init stockList
        installPortfolioAdapter();
        // The search adapter starts with no cursor; its rows only appear once onCursorChanged
        // supplies one.
        searchAdapter = new SearchStockAdapter();
        //search
        editSearch.setOnFocusChangeListener((v, hasFocus) -> handleFocusAndKeyword());
        // Cancel only hides the keyboard and itself. The text and the adapter stay as they are,
        // and the list returns to the watchlist only through a focus change with empty text or
        // through clearFocus.
        btnCancel.setOnClickListener(v -> {
            hideKeyboard();
            btnCancel.setVisibility(GONE);
        });
    }

    @Override
    public void registerLifeCycle(Lifecycle lifecycle) {
        viewBroadCastHelper.registerLifeCycle(lifecycle);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    public void setCurrentContract(IBContract contract) {
        currentContract = contract;
        // The position is matched by full symbol. It is -1 when the contract is not in the list,
        // which scrolls to the top.
        int position = portfolioAdapter.getPosition(currentContract);
        //刷新自选列表的布局
        portfolioAdapter.notifyDataSetChanged();
        //自选股列表滚动至可视区域
        stockList.setSelection(Math.max(position - 4, 0));
    }

    public boolean editHasFocus() {
        return editSearch.hasFocus();
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        // Besides dropping focus, this always switches the list back to the watchlist adapter and
        // its title.
        installPortfolioAdapter();
        currentListName.setVisibility(VISIBLE);
    }

    /**
     * 压入股票列表
     */
    public static void putStockMarkets(List<? extends IBContract> stockList) {
        // The pushed list waits until the next StockDrawerView is constructed.
        stockMarketsStack.push(stockList);
    }

    /**
     * 获取前一支股票
     */
    public IBContract getPrevContract() {
        int position = portfolioAdapter.getPosition(currentContract);
        // getPosition returns -1 for a null current contract or an empty list, so this guard also
        // prevents the modulo below from dividing by zero.
        if (position == -1) return null;
        int count = portfolioAdapter.getCount();
        // Adding count before the modulo wraps from the first to the last item: with count 5,
        // position 0 gives 4.
        return portfolioAdapter.getItem((position - 1 + count) % count);
    }

    /**
     * 获取下一只股票
     */
    public IBContract getNextContract() {
        int position = portfolioAdapter.getPosition(currentContract);
        if (position == -1) return null;
        int count = portfolioAdapter.getCount();
        // Wraps from the last item to the first: with count 5, position 4 gives 0.
        return portfolioAdapter.getItem((position + 1) % count);
    }

    /**
     * 当前自选维护的列表
     */
    public List<? extends IBContract> getStockMarkets() {
        return stockMarkets;
    }

    /**
     * 设置当前自选维护的列表
     */
    public void setCurrentStockMarkets(List<? extends IBContract> stockList) {
        // Replaces only the reference and does not refresh the adapter; updatePortfolioData or
        // loadData must follow for the change to show.
        this.stockMarkets = stockList;
    }

    @Override
    public void registerEvent() {
        // When a single watchlist toggle succeeds, the search rows are redrawn so bindView updates
        // each add button's icon from current membership.
        viewBroadCastHelper.registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccess(intent)) {
                    Toasts.show(IntentUtil.extractMsg(intent));
                    notifySearchDataSetChanged();
                }
            }
        });
    }

    //定时拉取自选价格数据
    private Runnable pollingData = this::loadData;

    /**
     * 数据更新后刷新视图
     */
    private void refreshData(HashMap<String, StockMarket> result) {
        // The order of stockMarkets is kept, and any contract missing from the result is dropped.
        // For example, [A, B, C] with results for A and C becomes [A, C]. The quote objects
        // replace the original list, so later loads use them, and a result that matches nothing
        // empties the list, which brings back the watchlist fallback.
        if (!CollectionUtil.isEmpty(stockMarkets)) {
            List<StockMarket> list = new ArrayList<>();
            for (IBContract contract : stockMarkets) {
                if (result.containsKey(contract.getKey())) {
                    list.add(result.get(contract.getKey()));
                }
            }
            setCurrentStockMarkets(list);
        }
        // Runs even when stockMarkets was empty, so the watchlist fallback is displayed.
        updatePortfolioData();
    }

    /**
     * 拉取当前列表的行情数据
     */
    protected void loadData() {
        // Unlike updatePortfolioData, this fallback also stores the watchlist into stockMarkets.
        if (CollectionUtil.isEmpty(stockMarkets)) {
            stockMarkets = PortfolioModel.getWatchlistByGroup();
        }
        // Null entries are skipped, and the keys keep the list order that refreshData later
        // restores.
        List<String> keys = StreamSupport.stream(stockMarkets)
                .filter(it -> it != null)
                .map(contract -> contract.getKey())
                .collect(Collectors.toList());
        // The completion can run off the main thread, so the refresh is posted to this view's UI
        // thread. On failure nothing is refreshed and the previous rows stay.
        PortfolioModel.loadQuickSwitchListByKeys(keys)
                .whenComplete((result, throwable) -> {
                    //成功后回到主线程刷新
                    if (throwable == null) post(() -> refreshData(result));
                });
    }

    public void updatePortfolioData() {
        // The fallback to the whole watchlist only feeds the adapter and leaves stockMarkets
        // empty.
        if (!CollectionUtil.isEmpty(stockMarkets)) {
            portfolioAdapter.setData(stockMarkets);
        } else {
            portfolioAdapter.setData(PortfolioModel.getWatchlistByGroup(PortfolioGroupType.ALL));
        }
    }

    public void installSearchAdapter() {
        // Starts with the search-history title; onCursorChanged switches it to the results title
        // once a keyword is present.
        currentListName.setText(getContext().getString(R.string.common_search_history_1));
        stockList.setAdapter(searchAdapter);
        btnCancel.setVisibility(VISIBLE);
        // Must run after setAdapter, because checkIfNoData tests which adapter the list currently
        // holds.
        checkIfNoData();
    }

    public void installPortfolioAdapter() {
        currentListName.setText(getContext().getString(R.string.common_watchlist_3));
        btnCancel.setVisibility(GONE);
        // Created lazily through an overridable factory. The first call comes from initView during
        // construction.
        if (portfolioAdapter == null) {
            createPortfolioAdapter();
        }
        stockList.setAdapter(portfolioAdapter);
        currentListName.setVisibility(VISIBLE);
        // The watchlist never shows the no-search-results prompt, so it is always hidden here.
        updateSearchResultView(true);
        updatePortfolioData();
    }

    protected void createPortfolioAdapter() {
        portfolioAdapter = new PortfolioAdapter(getContext());
    }

    public void setFilterStockListener(FilterStockListener filterStockListener) {
        // The adapter always exists by this point, since the constructor installs it. Setting the
        // listener re-filters the current data immediately.
        portfolioAdapter.setFilterStockListener(filterStockListener);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // The DONE action is sent only while the box has focus. The keyboard is hidden in either
        // case.
        if (editSearch.hasFocus()) editSearch.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ViewUtil.hideKeyboard(editSearch);
    }

    /**
     * 让输入框获得焦点
     */
    public void focusEditSearch() {
        editSearch.requestFocus();
        ViewUtil.showKeyboard(editSearch);
    }

    /**
     * 获取搜索框的关键字
     */
    public String getKeyWord() {
        return editSearch.getText().toString();
    }

    public void setOnEditListener(TextWatcher textWatcher) {
        editSearch.addTextChangedListener(textWatcher);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        stockList.setOnItemClickListener(onItemClickListener);
    }

    public void onCursorChanged(Cursor data) {
        // CursorAdapter.changeCursor closes the previous cursor, so callers must not keep using
        // it.
        searchAdapter.changeCursor(data);
        checkIfNoData();
        if (!getKeyWord().isEmpty()) {//有关键字时标题显示“搜索结果”
            currentListName.setText(getContext().getString(R.string.common_search_results));
        }
    }

    /**
     * 用于更新没有数据提示
     */
    protected void checkIfNoData() {
        // The prompt shows only when the search adapter is on screen and empty. While the
        // watchlist is displayed, the argument is true and the prompt stays hidden.
        updateSearchResultView(searchAdapter.getCount() != 0 || stockList.getAdapter() != searchAdapter);
    }

    public IBContract getItemContract(int position) {
        // The position is resolved against whichever adapter the list currently holds, so it must
        // be a valid position in that adapter.
        if (stockList.getAdapter() == portfolioAdapter) {
            return portfolioAdapter.getItem(position);
        }
        return searchAdapter.getItemContract(position);
    }

    public void updateAdapter(Intent intent) {
        // A failed or repeated intent leaves the adapter untouched but still updates the error
        // view.
        boolean success = IntentUtil.isSuccessNotRepeat(intent);
        if (success) {
            portfolioAdapter.setHasNewData(true);
            portfolioAdapter.updateData();
        }
        updateNetworkErrorView(success);
    }

    protected void updateNetworkErrorView(boolean success) {
        // The error layout appears only when the update failed and there is nothing to show; any
        // cached rows suppress it.
        if (!success && portfolioAdapter.getCount() == 0) {
            findViewById(R.id.layout_network_error).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.layout_network_error).setVisibility(GONE);
        }
    }

    protected void updateSearchResultView(boolean success) {
        ViewGroup rootView = findViewById(R.id.layout_list_no_data);
        // Passing true hides the prompt. Passing false shows it with the search image and text and
        // also registers the list's empty view.
        if (success) {
            rootView.setVisibility(GONE);
        } else {
            rootView.setVisibility(VISIBLE);
            ((ImageView) rootView.findViewById(R.id.list_data_no_img)).setImageResource(R.drawable.ic_search_stock_nodata);
            ((TextView) rootView.findViewById(R.id.list_data_no_text)).setText(getContext().getString(R.string.common_no_relevant_s_were_foun, getContext().getString(R.string.mobile_comm_common_stock_odd)));
            stockList.setEmptyView(rootView.findViewById(R.id.list_layout_empty_data));
        }
    }

    public void onBufferUpdated() {
        // The portfolio adapter is null-checked; the search list is redrawn only while it is the
        // one on screen.
        if (portfolioAdapter != null) portfolioAdapter.onBufferUpdated();
        if (stockList.getAdapter() == searchAdapter) searchAdapter.notifyDataSetChanged();
    }

    public void notifySearchDataSetChanged() {
        searchAdapter.notifyDataSetChanged();
    }

    public void notifyPortfolioDataSetChanged() {
        // This only clears the adapter's new-data flag and requests no redraw.
        portfolioAdapter.onBufferUpdated();
    }

    public void onPortfolioChanged() {
        loadData();
    }

    /**
     * 开启延迟执行
     */
    private void scheduleNext() {
        boolean enabled = BaseQuoteTime.isDuringExtendedMarket() && isShown();
        if (PortfolioModel.getCurrentGroupType() == PortfolioGroupType.HK) {
            enabled &= AccountKernelModel.isHkQuoteLv2();
        }
        if (enabled && getHandler() != null) {
            //防止重复添加
            stopScheduleTask();
            getHandler().postDelayed(pollingData, 6000);
        }
    }

    private void stopScheduleTask() {
        getHandler().removeCallbacks(pollingData);
    }


    /**
     * 更新添加/删除按钮状态
     */
    protected void updateAddBtnState(ImageView addBtn, IBContract contract) {
        // The icon comes from a theme attribute and reflects membership at the moment the row is
        // bound.
        if (PortfolioModel.isInPortfolio(contract.getKey())) {
            addBtn.setImageResource(ResourceUtil.getResIdByAttr(getContext(), R.attr.addedPortfolioIcon));
        } else {
            addBtn.setImageResource(ResourceUtil.getResIdByAttr(getContext(), R.attr.addPortfolioIcon));
        }
    }

    /**
     * The order of steps is focus first, then the watchlist with its current data, then a fresh
     * quote fetch that refreshes the rows when it completes.
     */
    public void onDrawerOpened() {
        focusEditSearch();
        installPortfolioAdapter();
        updatePortfolioData();
        updateSearchResultView(true);
        loadData();
    }

    /**
     * The adapter is chosen by whether there is text, not by focus, so gaining or losing focus
     * with text present keeps the search results.
     */
    public void handleFocusAndKeyword() {
        if (editSearch.getText().toString().isEmpty()) {
            installPortfolioAdapter();
        } else {
            installSearchAdapter();
        }
    }

    /**
     * Caches a row's views; PortfolioAdapter stores the holder in the row's tag and reuses it for
     * recycled rows.
     */
    public static class PortfolioViewHolder {
        protected ImageView region;
        protected TextView rth, name, code, price, changeRatio;
        protected ViewGroup shimmerLayout;
        protected View stockPrice;
        protected ImageView addBtn;

        public PortfolioViewHolder(View view) {
            region = view.findViewById(R.id.image_stock_region);
            rth = view.findViewById(R.id.text_stock_outside_rth);
            name = view.findViewById(R.id.text_stock_name);
            code = view.findViewById(R.id.text_stock_code);
            price = view.findViewById(R.id.text_latest_price);
            changeRatio = view.findViewById(R.id.text_price_change_ratio);
            shimmerLayout = view.findViewById(R.id.shimmer_container);
            stockPrice = view.findViewById(R.id.layout_stock_detail_market_price);
            addBtn = view.findViewById(R.id.image_search_stock_add_or_remove);
        }


        public void bindData(IBContract item, int dataPosition) {
            // Watchlist rows show the price area and hide the add button, which only search rows
            // use.
            stockPrice.setVisibility(VISIBLE);
            addBtn.setVisibility(GONE);
            String firstLineInfo = item.getFirstLineInfo();
            String secondLineInfo = item.getSecondLineInfo();
            name.setText(firstLineInfo);
            code.setText(secondLineInfo);
            // More than 12 UTF-16 units switches to the smaller size: a 13-unit name is shrunk, a
            // 12-unit name is not.
            if (StringUtil.getLengthUtf16(firstLineInfo) > 12) {
                ViewUtil.setTextSize(name, R.dimen.text_list_item_stock_name_small);
            } else {
                ViewUtil.setTextSize(name, R.dimen.text_list_item_stock_name_middle);
            }
            if (StringUtil.getLengthUtf16(secondLineInfo) > 12) {
                ViewUtil.setTextSize(code, R.dimen.text_list_item_stock_code_small);
            } else {
                ViewUtil.setTextSize(code, R.dimen.text_list_item_stock_code_large);
            }

            price.setText(item.getPortfolioPriceText());
            // Suspension takes precedence over delisting, and both take precedence over the change
            // ratio, which is written only when it is not "--".
            if (item.isSuspension()) {
                changeRatio.setText(ResourceUtil.getString(R.string.common_suspension));
                changeRatio.setTextColor(ColorConfigs.getDefaultColor());
            } else if (item.isDelisted()) {
                changeRatio.setText(ResourceUtil.getString(R.string.common_delisting));
                changeRatio.setTextColor(ColorConfigs.getDefaultColor());
            } else if (!"--".equals(item.getChangeRatioString())){
                changeRatio.setText(item.getChangeRatioString());
                changeRatio.setTextColor(item.getChangeColor());
            }
            // Futures always get the futures icon, whatever their region says.
            if (item.isFuture()) {
                region.setImageResource(R.drawable.ic_region_future);
            } else {
                UIUtils.setRegionIcon(region, item.getRegion());
            }
        }
    }

    /**
     * The column-to-view mapping swaps the name and code targets when the name/code preference is
     * on. The preference is read once, when the adapter is built.
     */
    public class SearchStockAdapter extends SimpleCursorAdapter {
        public SearchStockAdapter() {
            super(StockDrawerView.this.getContext(),
                    R.layout.list_item_quick_switch,
                    null,
                    SecurityEntry.COLUMNS_DISPLAY,
                    KernelPrefs.isPortfolioSwitchNameCodeEnable() ? new int[]{R.id.text_stock_name, R.id.text_stock_code} : new int[]{R.id.text_stock_code, R.id.text_stock_name},
                    CursorAdapter.FLAG_AUTO_REQUERY);
        }

        public IBContract getItemContract(int position) {
            // Rebuilds a contract from the row at this position. getColumnIndexOrThrow throws if
            // any of the security_* columns is absent from the cursor.
            Cursor cursor = (Cursor) getItem(position);
            String symbol = cursor.getString(cursor.getColumnIndexOrThrow("security_key"));
            String name = cursor.getString(cursor.getColumnIndexOrThrow("security_name"));
            String region = cursor.getString(cursor.getColumnIndexOrThrow("security_region"));
            String secType = cursor.getString(cursor.getColumnIndexOrThrow("security_sec_type"));
            int halted = cursor.getInt(cursor.getColumnIndexOrThrow("security_halted"));
            IBContract ibContract;
            // Only futures have their region replaced here; bindView also remaps bonds and forex.
            if (SecType.isFuture(secType)) {
                region = Region.FUT.name();
            }
            if (SecType.isWIChain(secType)) {
                ibContract = new WIChain(symbol, name, region, secType, halted);
            } else {
                ibContract = new IBContract(symbol, name, region, secType, halted);
            }
            return ibContract;
        }

        /**
         * A single listener is shared by every row's add button, so all contract data is read back
         * from the tags that bindView sets.
         */
        protected OnClickListener onClickListener = view -> {
            String symbol;
            String region;
            String name;
            String secType;
            Integer halted;
            symbol = (String) view.getTag(R.id.tag_symbol);
            name = (String) view.getTag(R.id.tag_name);
            region = (String) view.getTag(R.id.tag_region);
            secType = (String) view.getTag(R.id.tag_sec_type);
            halted = (Integer) view.getTag(R.id.tag_halted);
            L.d("click toggle", symbol);
            // 加入最近看过
            IBContract ibContract;
            if (SecType.isWIChain(secType)) {
                ibContract = new WIChain(symbol, name, region, secType, halted);
            } else {
                ibContract = new IBContract(symbol, name, region, secType, halted);
            }
            // The contract is recorded in recent searches before the watchlist toggle.
            ContractSuggestionsProvider.saveRecentSearches(getContext(), ibContract);
            IBContract contract = new IBContract(symbol, name, region, secType, halted);
            //加入或移除自选
            PortfolioModel.togglePortfolio(contract);
            String fromPage = "搜索（标的详情页）";
            TrackUtils.onTogglePortfolio(fromPage, !PortfolioModel.isInPortfolio(contract.getKey()), contract);
        };

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // The superclass fills the mapped columns first; the code below then overwrites one
            // text view with the pure symbol.
            super.bindView(view, context, cursor);
            //隐藏行情价格区域
            view.findViewById(R.id.layout_stock_detail_market_price).setVisibility(GONE);
            // 工具按钮
            ImageView addBtn = view.findViewById(R.id.image_search_stock_add_or_remove);
            TextView name = view.findViewById(R.id.text_stock_name);
            TextView code = view.findViewById(R.id.text_stock_code);
            // 投资区域
            ImageView region_icon = view.findViewById(R.id.image_stock_region);
            // 从Cursor中获取合约信息
            String secType, symbol, region, display_name;
            int halted;
            symbol = cursor.getString(cursor.getColumnIndexOrThrow("security_key"));
            display_name = cursor.getString(cursor.getColumnIndexOrThrow("security_name"));
            region = cursor.getString(cursor.getColumnIndexOrThrow("security_region"));
            secType = cursor.getString(cursor.getColumnIndexOrThrow("security_sec_type"));
            halted = cursor.getInt(cursor.getColumnIndexOrThrow("security_halted"));
            // 根据SecType修正region
            if (SecType.isFuture(secType)) {
                region = Region.FUT.name();
            } else if (SecType.isBond(secType)) {
                region = Region.BOND.name();
            } else if (SecType.isForex(secType)) {
                region = Region.FOREX.name();
            }
            Region regionType = Region.fromString(region);
            UIUtils.setRegionIcon(region_icon, regionType);
            IBContract ibContract;
            // 特殊股票的处理
            if (SecType.isWIChain(secType)) {
                ibContract = new WIChain(symbol, display_name, region, secType, halted);
            } else {
                ibContract = new IBContract(symbol, display_name, region, secType, halted);
            }
            // Writes the pure symbol into the view that the same preference chose in the
            // constructor's column mapping.
            if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) {
                name.setText(ibContract.getPureSymbol());
            } else {
                code.setText(ibContract.getPureSymbol());
            }
            // 退市标记
            ViewUtil.setVisibleOrGone(view.findViewById(R.id.text_search_halted), ibContract.isDelisted());
            // 添加/删除
            ViewUtil.setVisibleOrGone(addBtn, !ibContract.isDelisted());
            // The icon is refreshed only when the button is visible, which means the contract is
            // not delisted.
            if (!ibContract.isDelisted()) updateAddBtnState(addBtn, ibContract);
            // Row data goes into tags because views are recycled and the click listener is shared
            // across rows.
            addBtn.setTag(R.id.tag_symbol, symbol);
            addBtn.setTag(R.id.tag_name, display_name);
            addBtn.setTag(R.id.tag_region, region);
            addBtn.setTag(R.id.tag_sec_type, secType);
            addBtn.setTag(R.id.tag_halted, halted);
            addBtn.setOnClickListener(onClickListener);
        }
    }

    /**
     * Displays mObjects, the filtered view of the data. setData and setFilterStockListener both
     * re-run StockFilter, which rebuilds the displayed list from its unfiltered snapshot.
     */
    public class PortfolioAdapter extends MyArrayAdapter<IBContract> {
        StockFilter stockFilter;
        FilterStockListener filterStockListener;
        /**
         * Set by updateAdapter after a successful update and cleared by onBufferUpdated.
         */
        private boolean hasNewData;

        public boolean isHasNewData() {
            return hasNewData;
        }

        public void setHasNewData(boolean hasNewData) {
            this.hasNewData = hasNewData;
        }

        public PortfolioAdapter(Context context) {
            super(context, 0);
        }

        public void setData(Collection<? extends IBContract> list) {
            this.set(list);
            // Filter.filter runs the filtering on a worker thread and publishes on the UI thread,
            // so the new rows appear after this call returns.
            getFilter().filter(null);
        }

        public void updateData() {
        }

        @Override
        public int getPosition(IBContract item) {
            // Matches by full symbol and keeps scanning, so the last match wins: item A in [A, B,
            // A] gives 2. A null item or an empty list gives -1.
            int index = -1;
            List<? extends IBContract> list = getList();
            if (list != null && list.size() > 0 && item != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(list.get(i).getFullSymbol(), item.getFullSymbol())) {
                        index = i;
                    }
                }
            }
            return index;
        }

        public void setFilterStockListener(FilterStockListener filterStockListener) {
            this.filterStockListener = filterStockListener;
            getFilter().filter(null);
        }

        public void onBufferUpdated() {
            setHasNewData(false);
        }

        @Override
        public int getCount() {
            // Counts the filtered list, and a null list counts as 0.
            return mObjects == null ? 0 : mObjects.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only new rows are inflated and given a holder; recycled rows reuse the holder
            // already stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_quick_switch, parent, false);
                PortfolioViewHolder holder = new PortfolioViewHolder(convertView);
                convertView.setTag(holder);
            }
            PortfolioViewHolder holder = (PortfolioViewHolder) convertView.getTag();
            IBContract item = getItem(position);
            holder.bindData(item, position);
            highlightCurrentContract(position, convertView);
            return convertView;
        }

        protected void highlightCurrentContract(int position, View convertView) {
            // The selected state is recomputed on every bind, so a recycled row does not keep a
            // stale highlight.
            if (currentContract != null && getItem(position).getFullSymbol().equals(currentContract.getFullSymbol())) {
                convertView.setSelected(true);
            } else {
                convertView.setSelected(false);
            }
        }

        @Override
        public Filter getFilter() {
            // A single filter instance is created on first use and reused afterwards.
            if (stockFilter == null) {
                stockFilter = new StockFilter();
            }
            return stockFilter;
        }

        protected class StockFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                final FilterResults results = new FilterResults();
                // The unfiltered snapshot is taken under the lock, and only when none exists yet;
                // every later pass filters from that snapshot.
                if (mOriginalValues == null) {
                    synchronized (mLock) {
                        mOriginalValues = new ArrayList<>(mObjects);
                    }
                }


                final ArrayList<IBContract> values;
                synchronized (mLock) {
                    // Iterates a copy taken under the lock rather than the shared list itself.
                    values = new ArrayList<>(mOriginalValues);
                }

                final ArrayList<IBContract> newValues = new ArrayList<>();
                for (IBContract value : values) {
                    // With no listener every item passes; with one, only items it accepts do, so 5
                    // items with 2 accepted give a count of 2.
                    if (filterStockListener != null) {
                        if (filterStockListener.onFilter(value)) newValues.add(value);
                    } else {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                //noinspection unchecked
                mObjects = (List<IBContract>) results.values;
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Return true to keep the contract in the watchlist view, false to hide it.
     */
    public interface FilterStockListener {
        boolean onFilter(IBContract contract);
    }
}
