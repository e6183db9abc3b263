/*
 * Shows a contract's trade ticks (time, price, volume, direction) in a scrolling list. It loads
 * pages by tick index and merges pushed ticks into the list as they arrive. When the list hits an
 * edge, reachTopNoMore or reachBottomNoMore calls loadMore or loadNewestData. These call loadPick,
 * which asks TradeDetailReq or TradeDetailReq2 for an index range. The response comes back through
 * setDataFromString and is parsed into marketTradeTick, whose begin and end indexes set the next
 * range. TradeAdapter keeps every tick in a set, sorts by index, can add per-minute stats rows and
 * can reverse the order. setContract must run before scrolling or pushes, since those paths read
 * contract without a null check.
 */
package com.quaroza.stock.ui.quote;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.data.config.ColorConfigs;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.data.FutureUtils;
import base.stock.tools.view.ViewUtil;

import com.quaroza.common.TradeDetailReq;
import com.quaroza.common.TradeDetailReq2;
import com.quaroza.common.ui.R;
import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.MarketTradeTick;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.stock.ui.ThemeManager;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.utils.SortStateHelper;
import com.quaroza.stock.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The layout is its InnerListView's ScrollStateListener, so reaching the list's top or bottom
 * turns into a page request; which edge means "older" depends on the adapter's sort direction.
 */
public class MarketTradeTickLayout extends LinearLayout implements InnerListView.ScrollStateListener {
    /**
     * These five resource values come from XML attributes in the constructor, with built-in
     * defaults, and stay fixed afterwards.
     */
    private final int layoutRes;
    private final int itemLayoutRes;
    private final int volTitle;
    private final int priceTitle;
    private final int priceGravity;

    /**
     * reachRefreshInterval uses this window to ignore repeated requests for the newest data, for
     * example a second bottom bounce 2 seconds after the first.
     */
    private static final int LOAD_LATEST_DATA_INTERVAL = 3000; // 3s
    /**
     * After the list stops scrolling, tvGetMore hides once this many milliseconds have passed
     * without another scroll.
     */
    private static final int DELAY_TIME = 5000;
    /**
     * Wall-clock time of the last newest-data load that was let through; it starts at 0, so the
     * first check always passes.
     */
    private long lastLoadLatestData;
    InnerListView listView;
    private TradeAdapter adapter;
    private double preClose;
    /**
     * Delayed runnables that release isLoading reach the layout only through this reference.
     */
    private WeakReference<MarketTradeTickLayout> weakReference;
    private TradeDetailReq tradeDetailReq;
    private TradeDetailReq2 tradeDetailReq2;
    private IBContract contract;
    /**
     * Holds only the last parsed page response, never pushes; its begin index gives the start of
     * an older page, and its end index the start of a newer one.
     */
    private MarketTradeTick marketTradeTick;
    /**
     * refreshShimmerCache and setData write this value; getView highlights the last row only when
     * its index is greater.
     */
    private int oldLastIndex = 0; // 本次推送前的列表最后一条数据的 index
    /**
     * Set when an edge triggers a load; on the TradeDetailReq2 path loadPick sends one broadcast
     * for it and then clears it.
     */
    private boolean isReachTopOrBottom;
    private boolean firstLoad = false;
    /**
     * True after an older-page load and false after a newest-data load; scrollToNewData uses it to
     * choose where to jump.
     */
    private boolean isReachBoundary;
    /**
     * Counts non-refresh responses; while it is above zero loadPick refuses refresh requests,
     * until loadNewestData or reset sets it back to 0.
     */
    private int currentPage;
    /**
     * Records whether the request in flight was a refresh, so setDataFromString knows whether to
     * clear the cache or add a page.
     */
    private boolean refresh;
    /**
     * Blocks overlapping requests. loadPick sets it; it is released 1 s after a response or a
     * failure, or directly by setContract, loadNewestData or setIsLoading.
     */
    private boolean isLoading;
    /**
     * Read once at construction; getView uses it to choose the highlight alpha.
     */
    private boolean isLightMode = ThemeManager.isLightMode(getContext());
    /**
     * Direction of the next non-refresh page: true asks for ticks after the end index, false for
     * ticks before the begin index.
     */
    private boolean isScrollToBottom;
    private View emptyView;
    private SortStateHelper sortStateHelper;
    private View headerView;
    private TextView tvGetMore;   // "获知更多"入口，点击跳转成交统计
    private boolean isCheckMoreInfoShow = true;
    private Handler handler; // 对"获知更多"控件的 hide/show
    private View marketTradeGroupLayout;
    /**
     * Default time format for tick rows; the constructor replaces it with the XML attribute when
     * that is non-empty.
     */
    private String timePattern = "HH:mm";
    /**
     * Combo mode turns off the scroll icon callbacks and the per-minute stats rows.
     */
    private boolean isComboMode = false;
    private boolean isLoadTimeStat = false;
    /**
     * When a time location is active, a newest-data load asks for the page after the end index
     * instead of a refresh, each response replaces the list, and scrollToNewData always jumps to
     * the edge.
     */
    private boolean isLocateTime = false;
    private OnListScrollListener onListScrollListener;

    public void setTradeDetailReq2(TradeDetailReq2 tradeDetailReq2) {
        this.tradeDetailReq2 = tradeDetailReq2;
    }

    public void setTradeDetailReq(TradeDetailReq tradeDetailReq) {
        this.tradeDetailReq = tradeDetailReq;
    }

    public MarketTradeTickLayout(Context context) {
        this(context, null);
    }

    public MarketTradeTickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is read into the final fields and recycled before init, because init
        // inflates views that need those values.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.MarketTradeTickLayout);
        layoutRes = typeArray.getResourceId(R.styleable.MarketTradeTickLayout_layout, R.layout.widget_market_trade_tick);
        itemLayoutRes = typeArray.getResourceId(R.styleable.MarketTradeTickLayout_itemLayoutId, R.layout.list_item_market_trade_tick);
        priceTitle = typeArray.getResourceId(R.styleable.MarketTradeTickLayout_priceTitleText, R.string.common_price_1);
        priceGravity = typeArray.getInt(R.styleable.MarketTradeTickLayout_priceGravity, Gravity.START | Gravity
                .CENTER_VERTICAL);
        // This local shadows the field, so an empty or missing attribute leaves the default
        // pattern in place.
        String timePattern = typeArray.getString(R.styleable.MarketTradeTickLayout_timePattern);
        if (!TextUtils.isEmpty(timePattern)) {
            this.timePattern = timePattern;
        }
        volTitle = typeArray.getResourceId(R.styleable.MarketTradeTickLayout_volumeTitleText, R.string.common_vol_1);
        typeArray.recycle();
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        final Context context = getContext();
        // Inflating with this view as the root attaches the layout's children directly to this
        // LinearLayout.
        View view = LayoutInflater.from(context).inflate(layoutRes, this);
        listView = view.findViewById(R.id.inner_list_market_trade_tick);
        tvGetMore = view.findViewById(R.id.tv_get_more);
        if (tvGetMore != null) {
            // The lambda reads the contract field when clicked, so it always uses the latest
            // contract passed to setContract.
            tvGetMore.setOnClickListener(v -> Navigations.startTransactionStatistics(context, contract, 1));
        }
        // Both callbacks read contract directly, so scrolling before setContract would throw.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // For CN, futures and option contracts the get-more entry is never shown or hidden
                // here; past this point only HK and US contracts continue, and only when
                // isCheckMoreInfoShow is on.
                if (contract.isCn() || contract.isFuture() || contract.isOption()) {
                    return;
                }
                if (!isCheckMoreInfoShow || (!contract.isHk() && !contract.isUs())) return;
                // Every state change cancels a pending hide, so the entry only disappears
                // DELAY_TIME after the last time the list came to rest.
                if (handler != null) handler.removeCallbacksAndMessages(null);
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (tvGetMore == null) return;
                    if (handler == null) {
                        // Created on first use; the no-arg Handler binds to the looper of the
                        // calling thread, here the thread delivering scroll callbacks.
                        handler = new Handler();
                    }
                    handler.postDelayed(() -> tvGetMore.setVisibility(GONE), DELAY_TIME);
                } else {
                    if (tvGetMore == null || tvGetMore.getVisibility() == VISIBLE) return;
                    tvGetMore.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isComboMode) {
                    return;
                }
                if (onListScrollListener == null) {
                    return;
                }
                if (!contract.isHk() && !contract.isUs()) {
                    return;
                }

                // A drop in the first visible position means the user scrolled up, which shows the
                // icon; lastVisibleItemPosition starts at 0, so the first callback never shows it.
                if (firstVisibleItem < lastVisibleItemPosition && !isComboMode) {
                    onListScrollListener.setIconVisibility(VISIBLE);
                }
                lastVisibleItemPosition = firstVisibleItem;
                // This check runs after the show check, so at the bottom edge the icon ends up
                // hidden even in the same callback.
                if (isListViewReachBottomEdge(listView)){
                    onListScrollListener.setIconVisibility(GONE);
                }
            }
        });

        headerView = view.findViewById(R.id.layout_header_trade_tick);
        emptyView = view.findViewById(R.id.view_empty_data);
        TextView price = view.findViewById(R.id.text_market_trade_tick_price);
        price.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary));
        price.setText(priceTitle);
        price.setGravity(priceGravity);
        TextView volume = view.findViewById(R.id.text_market_trade_tick_volume);
        volume.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary));
        volume.setText(volTitle);
        // The exchange column header is shown by setContract only for US options.
        tvExchange = view.findViewById(R.id.text_market_trade_tick_exchange);

        TextView time = view.findViewById(R.id.text_market_trade_tick_time);
        // With no default state, each tap on the time header switches between two sort states, and
        // "desc" maps to reverse order (newest first).
        sortStateHelper = new SortStateHelper(time);
        sortStateHelper.setContainDefaultSort(false);
        time.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary));
        time.setText(R.string.mobile_comm_common_time);
        time.setOnClickListener(v -> {
            sortStateHelper.turnSortType();
            setReverseSort(sortStateHelper.currentSort.equals("desc"));
        });
        adapter = new TradeAdapter(context);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setScrollStateListener(this);
        weakReference = new WeakReference<>(this);
        // Starts in ascending order: oldest ticks at the top and newest at the bottom, with
        // transcript mode on.
        setReverseSort(false);
    }

    /**
     * Returns true only when the adapter's last position is visible and its child ends within the
     * list's height.
     */
    public boolean isListViewReachBottomEdge(final AbsListView listView) {
        boolean result = false;
        // Example: count 50, first visible 40, last visible 49 gives child index 9; if that
        // child's bottom is 780 in an 800 px list, the result is true.
        if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
            final View bottomChildView = listView.getChildAt(listView.getLastVisiblePosition() - listView
                    .getFirstVisiblePosition());
            // The null check keeps the result false when no child exists at the computed index.
            result = (bottomChildView != null) && (listView.getHeight() >= bottomChildView.getBottom());
        }

        return result;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        listView.setOnItemClickListener(itemClickListener);
    }

    public void setComboMode(boolean comboMode) {
        isComboMode = comboMode;
    }

    public void setTimeStats(boolean timeStats) {
        isLoadTimeStat = timeStats;
    }

    public void setIsLocateTime(boolean locateTime) {
        isLocateTime = locateTime;
    }

    public void setCheckMoreInfoShow(boolean checkMoreInfoShow) {
        isCheckMoreInfoShow = checkMoreInfoShow;
    }

    public MyArrayAdapter getAdapter() {
        return adapter;
    }

    /**
     * 滑到底部
     *
     * @return 未触发加载时为 true
     */
    @Override
    public boolean reachBottomNoMore() {
        // In reverse order the bottom holds the oldest ticks, so reaching it loads an older page;
        // in ascending order the bottom holds the newest ticks. A true result means no load was
        // started.
        if (adapter.isReverse) return loadMore();
        else return loadNewestData();

    }

    /**
     * 滑到顶部
     *
     * @return 未触发加载时为 true
     */
    @Override
    public boolean reachTopNoMore() {
        // This mirrors reachBottomNoMore: the top holds the newest ticks in reverse order and the
        // oldest in ascending order.
        if (adapter.isReverse) return loadNewestData();
        else return loadMore();
    }

    /**
     * Requests the page before the current begin index; returns true, with no request, when begin
     * index 0 shows the oldest tick is already loaded.
     */
    private boolean loadMore() {
        isReachBoundary = true;
        isScrollToBottom = false;
        // With no page loaded yet, the method still returns false, although loadPick then returns
        // without a request.
        if (marketTradeTick != null && marketTradeTick.getBeginIndex() == 0) {
            return true;
        }
        isReachTopOrBottom = true;
        loadPick(false);
        return false;
    }

    /**
     * Resets paging (currentPage 0, direction forward) and asks for the newest data at most once
     * per LOAD_LATEST_DATA_INTERVAL.
     */
    private boolean loadNewestData() {
        isReachBoundary = false;
        currentPage = 0;
        isScrollToBottom = true;
        // isLoading is cleared here on purpose so a stale in-flight flag cannot block the
        // newest-data request.
        if (reachRefreshInterval()) {
            isLoading = Boolean.FALSE;
            isReachTopOrBottom = true;
            // 时间定位到某个时间点或具体日期时不需要更新最新数据
            loadPick(!isLocateTime);
            return false;
        }
        return true;
    }

    public void showHeader(boolean show) {
        if (show) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * Synchronized so two callers cannot both pass within one window. Only a passing call moves
     * the timestamp.
     */
    private synchronized boolean reachRefreshInterval() {
        long time = System.currentTimeMillis();
        // Example: last load at 10000, now 12500 gives 2500, not above 3000, so false; at 13001 it
        // passes and 13001 is stored. abs also lets the check pass if the clock moves backwards by
        // more than the window.
        if (Math.abs(time - lastLoadLatestData) > LOAD_LATEST_DATA_INTERVAL) {
            lastLoadLatestData = time;
            return true;
        }
        return false;
    }

    /**
     * Changing contract releases the loading guard so the new contract can load at once; cached
     * ticks are not cleared here.
     */
    public void setContract(IBContract contract) {
        this.contract = contract;
        ViewUtil.setVisibleOrGone(tvExchange, contract != null && contract.isUsOption());
        isLoading = Boolean.FALSE;
    }

    /**
     * Refresh sends the range -1..-1 and leaves the latest range to the request object. Other
     * pages take 100 indexes next to the last response.
     */
    public void loadPick(boolean refresh) {
        // Three guards: a request in flight, an older page when begin index 0 is already loaded,
        // or a refresh after pages have been added.
        if (isLoading || (!refresh && marketTradeTick != null && marketTradeTick.getBeginIndex() == 0) ||
                (refresh && currentPage > 0)) {
            return;
        }
        isLoading = true;
        this.refresh = refresh;
        int start;
        int end;
        if (refresh) {
            currentPage = 0;
            start = end = -1;
        } else {
            if (marketTradeTick == null) {
                isLoading = false;
                return;
            }
            if (!isScrollToBottom) {
                // Older page: for example, begin 250 requests 150..250, and begin 40 is clamped to
                // 0..40.
                end = marketTradeTick.getBeginIndex();
                start = end - 100;
                if (start < 0) start = 0;
            } else {
                // Newer page: for example, end 900 requests 900..1000.
                start = marketTradeTick.getEndIndex();
                end = start + 100;
            }
        }
        // When both request objects are set, only tradeDetailReq is used; the next-page broadcast
        // and the locate-time flag belong to the TradeDetailReq2 path.
        if (tradeDetailReq != null) {
            this.tradeDetailReq.load(contract, start, end);
        } else if (tradeDetailReq2 != null) {
            if (isReachTopOrBottom) {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_ON_LOAD_NEXT_PAGE, true));
                isReachTopOrBottom = false;
            }
            this.tradeDetailReq2.load(contract, start, end, isLocateTime);
        }
    }


    /**
     * Pushed ticks go to adapter.addData and leave this layout's marketTradeTick alone, so paging
     * indexes are not moved by pushes.
     */
    public void addMarketTradeDetailDataByPush(String data) {
        MarketTradeTick marketTradeTick = MarketTradeTick.fromString(data, contract);
        // A push for any other symbol is dropped; this needs both contract and the parsed tick to
        // be non-null.
        if (!contract.getSymbol().equals(marketTradeTick.getSymbol())) return;
        // Futures tick times are converted in place with TimeUtil.bJTimeConvertToTimeZone into the
        // contract's time zone before merging.
        if (contract.isFuture()) {
            for (MarketTradeTick.Item item : marketTradeTick.getItems()) {
                item.time = TimeUtil.bJTimeConvertToTimeZone(item.getTime(), contract.getTimeZone());
            }
        }
        adapter.addData(marketTradeTick);
    }

    /**
     * Handles a page response: decides whether to replace or merge, parses, merges, scrolls, then
     * releases isLoading.
     */
    public void setDataFromString(String data, boolean isMarketTrading) {
        boolean isEmpty = TextUtils.isEmpty(data);
        // Empty data returns before the delayed isLoading release below is scheduled.
        if (isEmpty) {
            ViewUtil.showView(emptyView);
            return;
        }

        ViewUtil.hideView(emptyView);
        // A refresh response, or any response in locate-time mode, clears all cached ticks and
        // stats first; other responses add a page to the count and merge.
        if (!isLocateTime) {
            if (!refresh) {
                currentPage++;
            } else {
                adapter.clearCache();
            }
        } else {
            adapter.clearCache();
        }
        // Each response replaces marketTradeTick, which moves the begin and end indexes the next
        // loadPick will use.
        marketTradeTick = MarketTradeTick.fromString(data, contract);
        if (marketTradeTick != null && adapter != null &&
                !CollectionUtil.isEmpty(marketTradeTick.getItems())) {
            // The layout's stored preClose is copied onto the new page, because getView colours
            // prices by their difference from it.
            marketTradeTick.setPreClose(preClose);
            // Read before setData, so it is true only when this page lands in an empty adapter.
            boolean isBeginLoad = adapter.isEmpty();
            adapter.setData(marketTradeTick, isMarketTrading);
            // Posted so the selection runs after the list has taken the new item count.
            listView.post(() -> scrollToNewData(isBeginLoad));
        }
        if (adapter != null && adapter.isEmpty())
            ViewUtil.showView(emptyView);
        // A one-second hold keeps edge bounces from firing back-to-back requests; the weak
        // reference is used once the delay ends.
        postDelayed(() -> {
            MarketTradeTickLayout layout = weakReference.get();
            if (layout != null) layout.isLoading = false;
        }, 1000);
    }
    private TextView tvExchange;
    /**
     * Jumps to the newest data on the first load and in locate-time mode. After an older page in
     * ascending order, it keeps the previous first row in view.
     */
    private void scrollToNewData(boolean isBeginLoad) {
        if (adapter.isReverse) {
            if (isLocateTime) {
                listView.setSelection(0);
            } else {
                // firstLoad makes this jump happen once per attachment; onDetachedFromWindow
                // resets it.
                if (!isReachBoundary && isBeginLoad && !firstLoad) {
                    firstLoad = true;
                    listView.setSelection(0);
                }
            }
        } else {
            if (isLocateTime) {
                listView.setSelection(adapter.getCount() - 1);
            } else {
                if (isReachBoundary) {
                    if (marketTradeTick != null && marketTradeTick.getItems() != null) {
                        // In ascending order the older page sits above the old rows, so selecting
                        // the page's item count puts the previous first row at the top; for
                        // example, 100 older ticks select position 100 when no stats rows are
                        // inserted.
                        listView.setSelection(marketTradeTick.getItems().size());
                    }
                } else {
                    if (isBeginLoad && !firstLoad) {
                        firstLoad = true;
                        listView.setSelection(adapter.getCount() - 1);
                    }
                }
            }
        }
    }

    public boolean isEmpty() {
        return adapter == null || adapter.isEmpty();
    }

    /**
     * Looks the empty view up again by id and ignores a null listener, leaving any earlier
     * listener in place.
     */
    public void setOnClickEmptyViewListener(OnClickListener listener) {
        View emptyView = findViewById(R.id.view_empty_data);
        if (emptyView != null && listener != null) {
            emptyView.setOnClickListener(listener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Redraws rows on reattach so prices and highlights reflect data that changed while
        // detached.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a pending get-more hide, and resets firstLoad so the next first page jumps to
        // the newest data again.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        firstLoad = false;
    }

    /**
     * 更新昨收价格
     *
     * @param price
     */
    public void updatePreClose(double price) {
        // The value is kept only when an adapter exists, and it also applies to later pages
        // through setDataFromString; the adapter redraws only if the value differs.
        if (adapter != null) {
            preClose = price;
            adapter.setPreClose(price);
        }
    }

    public void setMarketTradeGroupLayout(View marketTradeGroupLayout) {
        this.marketTradeGroupLayout = marketTradeGroupLayout;
    }

    /**
     * Clears cached ticks and stats and shows the empty view. marketTradeTick is kept, so paging
     * indexes still come from the last response.
     */
    public void reset() {
        currentPage = 0;
        adapter.clearCache();
        ViewUtil.showView(emptyView);
    }

    /**
     * Every tick seen lives in dataContainer, and each change rebuilds the displayed list from it,
     * so duplicates from overlapping pages or pushes collapse by Item equality.
     */
    class TradeAdapter extends MyArrayAdapter<MarketTradeTick.Item> {
        private boolean isReverse = false;   // 数据升降序
        private LayoutInflater inflater;
        /**
         * Replaced by a new set on each merge rather than changed in place.
         */
        private HashSet<MarketTradeTick.Item> dataContainer = new HashSet<>();
        /**
         * Reused working list: cleared, refilled, sorted and passed to setDirectly on every
         * rebuild.
         */
        private ArrayList<MarketTradeTick.Item> data = new ArrayList<>();

        private static final int NORMAL_VIEW = 0;
        private static final int STATS_VIEW = 1;

        private static final int VIEW_TYPE_COUNT = 2;

        /**
         * statsList and timeStampList grow together in setData: one entry per distinct stats
         * timestamp.
         */
        private final List<MarketTradeTick.Stat> statsList = new ArrayList<>();
        private final List<Long> timeStampList = new ArrayList<>();
        /**
         * Ordered by ascending key so minute groups are emitted in time order.
         */
        private final Map<Long, List<MarketTradeTick.Item>> map =
                new TreeMap<>((time1, time2) -> time1.compareTo(time2));
        private final List<MarketTradeTick.Item> listData = new ArrayList<>();
        private MarketTradeTick marketTradeTick;

        TradeAdapter(Context context) {
            super(context, 0);
            inflater = LayoutInflater.from(context);
        }

        /**
         * set true when need reverse sort, false otherwise
         *
         * @param isReverseSort
         */
        public void setReverse(boolean isReverseSort) {
            // Changing direction rebuilds the list from the full set rather than reversing what is
            // shown.
            isReverse = isReverseSort;
            setDirectly(getSortedMarketTick());
        }

        /**
         * Builds the display order: all ticks sorted by index, optionally replaced by minute
         * groups with stats rows, then reversed for descending order.
         */
        ArrayList<MarketTradeTick.Item> getSortedMarketTick() {
            data.clear();
            data.addAll(dataContainer);
            Collections.sort(data, MarketTradeTick.COMPARATOR_INDEX_SORT);
            // Stats rows are inserted only for HK and US contracts with time stats on and combo
            // mode off.
            if (!isComboMode && isLoadTimeStat && (contract.isHk() || contract.isUs())) {
                insertLocateTimeItems(data);
            }
            // Reversal comes last, so stats rows in descending order appear before their minute's
            // ticks.
            if (isReverse) {
                Collections.reverse(data);
            }
            return data;
        }

        /**
         * Groups ticks by the TimeUtil.getTimeMinute value of their time and keeps only groups
         * whose value is in timeStampList, then adds that minute's stats rows after each group.
         */
        public void insertLocateTimeItems(ArrayList<MarketTradeTick.Item> data) {
            map.clear();
            for (int i = 0; i < data.size(); i++) {
                long time = TimeUtil.getTimeMinute(data.get(i).time);
                if (timeStampList.contains(TimeUtil.getTimeMinute(time))) {
                    List<MarketTradeTick.Item> list = map.get(time);
                    if (list != null) {
                        list.add(data.get(i));
                    } else {
                        List<MarketTradeTick.Item> newList = new ArrayList<>();
                        newList.add(data.get(i));
                        map.put(time, newList);
                    }
                }
            }
            // Example: stats exist for minutes A and C, and ticks exist in A, B and C. The result
            // is A ticks, A stats, C ticks, C stats; B ticks are left out.
            listData.clear();
            for (Map.Entry<Long, List<MarketTradeTick.Item>> entries : map.entrySet()) {
                listData.addAll(entries.getValue());
                // A stats row is added after its minute's ticks only when that minute matched at
                // least one tick.
                for (MarketTradeTick.Stat stats : statsList) {
                    if (TimeUtil.getTimeMinute(stats.timestamp) == entries.getKey()) {
                        listData.add(convertStatsToItem(stats));
                    }
                }
            }
            // If no tick falls in any stats minute, the sorted ticks are kept as they were.
            if (!CollectionUtil.isEmpty(listData)) {
                this.data.clear();
                this.data.addAll(listData);
            }
        }


        private MarketTradeTick.Item convertStatsToItem(MarketTradeTick.Stat statsData) {
            if (statsData == null) {
                return null;
            }
            // Builds a synthetic row flagged isStatData, so getItemViewType sends it to the stats
            // layout; it uses the stat's timestamp for its time label.
            MarketTradeTick.Item item = new MarketTradeTick.Item();
            item.time = statsData.timestamp;
            item.isStatData = true;

            // Shares are taken over all three volumes, with the up and down counts cast to double
            // before dividing.
            int total = statsData.downVol + statsData.upVol + statsData.lastVol;
            item.buyRatio = NumberUtil.formatNumber((double) statsData.upVol / total * 100, 2, 0);
            item.sellRatio = NumberUtil.formatNumber((double) statsData.downVol / total * 100, 2, 0);
            // The tie share is what is left of 100 after the buy and sell shares, so the three add
            // to 100, e.g. up 30, down 50, last 20 gives 30%, 50% and 20%. With no fraction digits
            // both ratios are plain integer strings, except when all three volumes are zero: then
            // both are INVALID_NUMBER and so is the tie share.
            item.tieRatio = total == 0 ? NumberUtil.INVALID_NUMBER + "%"
                    : (100 - (Integer.parseInt(item.buyRatio) + Integer.parseInt(item.sellRatio))) + "%";

            // The percent sign is added only after the tie share is computed, because parseInt
            // needs the bare numbers.
            item.buyRatio = item.buyRatio + "%";
            item.sellRatio = item.sellRatio + "%";

            return item;
        }

        /**
         * Merges one pushed batch into the set and redraws once.
         */
        public void addData(MarketTradeTick marketTradeTick) {
            // A push without a previous close (0) keeps the earlier value, so price colours do not
            // change to "vs 0".
            if (marketTradeTick.getPreClose() == 0 && this.marketTradeTick != null) {
                marketTradeTick.setPreClose(this.marketTradeTick.getPreClose());
            }
            this.marketTradeTick = marketTradeTick;
            // Runs before the merge, so oldLastIndex records the last row from before the push and
            // new ticks can be highlighted.
            refreshShimmerCache(marketTradeTick);
            // Change notifications are held off while the list is rebuilt; the single
            // notifyDataSetChanged at the end redraws everything.
            setNotifyOnChange(false);
            if (marketTradeTick != null) {
                // The new set starts from the pushed items, and HashSet.addAll skips elements
                // already present, so when the same tick arrives again the pushed copy is kept.
                HashSet<MarketTradeTick.Item> newSets = new HashSet<>(marketTradeTick.getItems());
                newSets.addAll(dataContainer);
                dataContainer = newSets;
                setDirectly(getSortedMarketTick());
            }
            notifyDataSetChanged();
        }

        /**
         * Merges a page response and collects its stats rows.
         */
        public void setData(MarketTradeTick marketTradeTick, boolean isMarketTrading) {
            this.marketTradeTick = marketTradeTick;
            ArrayList<MarketTradeTick.Stat> statsDatas = marketTradeTick.stats;
            if (!CollectionUtil.isEmpty(statsDatas)) {
                for (MarketTradeTick.Stat statsData : statsDatas) {
                    // Stats are deduplicated by exact timestamp; a later stat with a timestamp
                    // already seen is ignored.
                    if (!timeStampList.contains(statsData.timestamp)) {
                        timeStampList.add(statsData.timestamp);
                        statsList.add(statsData);
                    }
                }
            }
            if (isMarketTrading) {
                refreshShimmerCache(marketTradeTick);
            } else {
                // Outside trading hours no index can exceed Integer.MAX_VALUE, so no row is
                // highlighted.
                oldLastIndex = Integer.MAX_VALUE;
            }
            setNotifyOnChange(false);
            if (marketTradeTick != null) {
                HashSet<MarketTradeTick.Item> newSets = new HashSet<>(marketTradeTick.getItems());
                newSets.addAll(dataContainer);
                dataContainer = newSets;
                setDirectly(getSortedMarketTick());

            }
            notifyDataSetChanged();
        }

        /**
         * Records the index of the row at the adapter's last position, or 0 when empty, as the
         * threshold for highlighting.
         */
        void refreshShimmerCache(MarketTradeTick marketTradeTick) {
            if (marketTradeTick == null || CollectionUtil.isEmpty(marketTradeTick.getItems())) return;
            ArrayList<MarketTradeTick.Item> data = marketTradeTick.getItems();

            // This sorts the incoming tick's own item list in place, in the current display
            // direction.
            if (isReverse) {
                Collections.sort(data, MarketTradeTick.COMPARATOR_INDEX_SORT_REVERSE);
            } else {
                Collections.sort(data, MarketTradeTick.COMPARATOR_INDEX_SORT);
            }

            MarketTradeTick.Item item = null;
            if (!isEmpty()) {
                int index = getCount() - 1;
                item = getItem(index);
            }
            // Example: the last row has index 500 and a push adds 501; after the merge the last
            // row, 501, is above 500 and shimmers.
            oldLastIndex = (item == null ? 0 : item.getIndex());
        }

        /**
         * Changes only the adapter's current tick, and redraws only when the value actually
         * differs.
         */
        private void setPreClose(double price) {
            if (marketTradeTick != null && marketTradeTick.getPreClose() != price) {
                marketTradeTick.setPreClose(price);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Stats rows get their own view type, and getViewTypeCount reports two, so ListView
            // recycles tick rows and stats rows separately.
            if (data.size() < position) {
                return NORMAL_VIEW;
            }
            MarketTradeTick.Item item = data.get(position);
            return item.isStatData ? STATS_VIEW : NORMAL_VIEW;
        }

        @Override
        public MarketTradeTick.Item getItem(int position) {
            return super.getItem(position);
        }

        /**
         * KernelPrefs.isRedDown swaps the colours of the buy and sell icons; any type other than
         * "+" or "-" gets the equal icon.
         */
        public int getVolumeType(String type) {
            boolean redDown = KernelPrefs.isRedDown();
            if ("+".equals(type)) {
                return redDown ? R.drawable.ic_green_buy : R.drawable.ic_red_buy;
            } else if ("-".equals(type)) {
                return redDown ? R.drawable.ic_red_sell : R.drawable.ic_green_sell;
            }
            return R.drawable.ic_equal;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Tick rows and stats rows inflate different layouts and read different fields from
            // the same Item.
            MarketTradeTick.Item item = getItem(position);
            if (getItemViewType(position) == NORMAL_VIEW) {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(itemLayoutRes, null);
                    holder = new NormalViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Digital currencies give the price column more width: 25/45/30 against 30/35/35.
                if (contract != null && contract.isDigiccy()) {
                    ViewUtil.setViewWeight(holder.time, 25);
                    ViewUtil.setViewWeight(holder.price, 45);
                    ViewUtil.setViewWeight(holder.layoutVolume, 30);
                } else {
                    ViewUtil.setViewWeight(holder.time, 30);
                    ViewUtil.setViewWeight(holder.price, 35);
                    ViewUtil.setViewWeight(holder.layoutVolume, 35);
                }
                // The exchange is shown only for US options whose tick carries a non-empty
                // exchange; other rows hide it, since recycled views may have shown it.
                if (contract != null && contract.isUsOption() && !TextUtils.isEmpty(item.getExchange())) {
                    if (holder.exchange != null) {
                        ViewUtil.showView(holder.exchange);
                        holder.exchange.setText(item.getExchange());
                    }
                } else {
                    ViewUtil.hideView(holder.exchange);
                }
                // Without a contract the row falls back to placeholder text for time and, below,
                // for price.
                if (contract != null) {
                    holder.time.setText(item.getTimeString(contract, timePattern));
                } else {
                    holder.time.setText("--:--:--");
                }
                holder.volume.setText(item.getVolumeString(contract));
                // Futures and options hide the direction icon but keep its space, so the columns
                // stay aligned.
                if (contract != null && (contract.isFuture() || contract.isOption())) {
                    ViewUtil.setVisibleOrInvisible(holder.type, false);
                } else {
                    holder.type.setImageResource(getVolumeType(item.getType()));
                }
                // change is the tick price minus the previous close; its sign picks the price
                // colour, and a zero price is forced to neutral.
                double change = 0;
                if (marketTradeTick != null) {
                    change = item.getPrice() - marketTradeTick.getPreClose();
                }
                if (item.getPrice() == 0) {
                    change = 0;
                }

                // Price precision depends on the market: 3 decimals for HK, the interest-future
                // formatter, 5 decimals for digital currencies, otherwise the contract's own
                // formatter.
                if (contract != null) {
                    if (contract.isHk()) {
                        UIUtils.setTextWithColor(holder.price, NumberUtil.formatNumber(item.getPrice(), 3, 3, false),
                                change);
                    } else if (contract.isInterestFuture()) {
                        UIUtils.setTextWithColor(holder.price,
                                FutureUtils.formatInterestFuturePrice(item.getPrice(),false), change);
                    } else if (contract.isDigiccy()) {
                        UIUtils.setTextWithColor(holder.price, NumberUtil.formatNumber(item.getPrice(), 5, 5, false),
                                change);
                    } else {
                        UIUtils.setTextWithColor(holder.price, contract.formatPrice(item.getPrice()), change);
                    }
                } else {
                    UIUtils.setTextWithColor(holder.price, "--", 0);
                }
                holder.price.setGravity(priceGravity);
                // Only the row at the last position is highlighted, and only if its index is newer
                // than the pre-update threshold.
                if (item.getIndex() > oldLastIndex && position == getCount() - 1) {
                    if (contract != null && contract.isFuture()) {
                        // Futures highlight by the price change against the previous close; other
                        // contracts highlight by the tick's volume change. The alpha is 0x66 in
                        // dark mode and 0x4C in light mode.
                        UIUtils.shimmerBg(convertView, !isLightMode ? 0x66 : 0x4C, ColorConfigs.getColor(change));
                    } else {
                        UIUtils.shimmerBg(convertView, !isLightMode ? 0x66 : 0x4C, ColorConfigs.getColor(item
                                .getVolumeChange()));
                    }
                }
            } else if (getItemViewType(position) == STATS_VIEW) {
                StatsViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_markt_trade_tick_stats, null);
                    holder = new StatsViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (StatsViewHolder) convertView.getTag();
                }
                // Stats rows always use HH:mm, whatever timePattern is set, followed by the volume
                // label.
                holder.time.setText(item.getTimeString(contract, "HH:mm") + " " + ResourceUtil.getString(R.string
                        .mobile_comm_common_volume));
                holder.tvBuy.setText(ResourceUtil.getString(R.string.common_buy_s, item.buyRatio));
                holder.tvSell.setText(ResourceUtil.getString(R.string.common_sell_s, item.sellRatio));
                holder.tvTie.setText(ResourceUtil.getString(R.string.common_flat_s, item.tieRatio));
            }

            return convertView;
        }

        /**
         * Drops all cached ticks and stats. marketTradeTick and oldLastIndex are left as they are,
         * and the screen changes at the next rebuild or notify.
         */
        public void clearCache() {
            dataContainer.clear();
            data.clear();
            statsList.clear();
            timeStampList.clear();
        }

    }

    public void setOnListScrollListener(OnListScrollListener listener) {
        onListScrollListener = listener;
    }

    /**
     * The scroll listener calls this with VISIBLE when the user scrolls up and GONE at the bottom
     * edge, for HK and US contracts outside combo mode.
     */
    public interface OnListScrollListener {
        void setIconVisibility(int visibility);
    }

    /**
     * Re-sorts the adapter and jumps to the newest end: the top for descending order, the bottom
     * for ascending order.
     */
    public void setReverseSort(boolean isReverseSort) {
        adapter.setReverse(isReverseSort);
        if (isReverseSort) {
            // Transcript mode is off in descending order, so new rows at the top do not pull the
            // list to the bottom.
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            listView.post(() -> listView.setSelection(0));
        } else {
            // In ascending order TRANSCRIPT_MODE_NORMAL keeps the list pinned to the bottom while
            // the user is already there as rows are added.
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            listView.post(() -> listView.setSelection(adapter.getCount() - 1));
        }
    }

    /**
     * Clears the time header's drawable through ViewUtil; the click listener from init stays, so
     * taps still toggle the order.
     */
    public void disableSort() {
        TextView tvTime =
                findViewById(R.id.text_market_trade_tick_time);
        ViewUtil.setTextViewDrawable(tvTime, null, 2);
    }

    /**
     * Shared holder type: each subclass fills only its own views and leaves the rest null.
     */
    static class ViewHolder {
        ImageView type;
        TextView price, time, exchange, volume, tvBuy, tvSell, tvTie;
        View layoutVolume;
    }

    static class NormalViewHolder extends ViewHolder {
        NormalViewHolder(View view) {
            type = view.findViewById(R.id.text_market_trade_tick_type);
            price = view.findViewById(R.id.text_market_trade_tick_price);
            time = view.findViewById(R.id.text_market_trade_tick_time);
            exchange = view.findViewById(R.id.text_market_trade_tick_exchange);
            volume = view.findViewById(R.id.text_market_trade_tick_volume);
            layoutVolume = view.findViewById(R.id.layout_volume);
        }
    }

    /**
     * Colours the buy and sell labels and bars, and the tie label, once per inflated stats row.
     */
    static class StatsViewHolder extends ViewHolder {
        StatsViewHolder(View view) {
            time = view.findViewById(R.id.tv_time);
            tvBuy = view.findViewById(R.id.tv_buy);
            tvSell = view.findViewById(R.id.tv_sell);
            tvTie = view.findViewById(R.id.tv_tie);
            View vBuy = view.findViewById(R.id.v_buy);
            View vSell = view.findViewById(R.id.v_sell);

            // Both bar backgrounds must be GradientDrawable shapes for these casts to succeed.
            GradientDrawable shapeBuy = (GradientDrawable) vBuy.getBackground();
            GradientDrawable shapeSell = (GradientDrawable) vSell.getBackground();
            shapeBuy.setColor(ColorConfigs.getColor(true));
            tvBuy.setTextColor(ColorConfigs.getColor(true));
            tvSell.setTextColor(ColorConfigs.getColor(false));
            shapeSell.setColor(ColorConfigs.getColor(false));

            tvTie.setTextColor(ColorConfigs.getColor(0.0));
        }
    }

    /**
     * A failed load releases isLoading after the same one-second hold as a successful one.
     */
    public void onLoadFailed() {
        postDelayed(() -> {
            MarketTradeTickLayout layout = weakReference.get();
            if (layout != null) layout.isLoading = false;
        }, 1000);
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * Jumps to the last adapter row, which is the newest in ascending order and the oldest in
     * descending order.
     */
    public void scrollToBottom() {
        if (listView != null) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

}
