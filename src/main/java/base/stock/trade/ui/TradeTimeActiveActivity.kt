/*
 * Shows a paged list of unusual-activity stocks, one tab per market with quotes enabled plus an
 * optional last watchlist tab, with a bottom-sheet filter over activity conditions. A page request
 * goes out on the first load, on load-more, and after a tab change, pull-to-refresh or filter
 * dismissal, and its result goes to onGetActiveStockList. Those three triggers go through refresh,
 * which clears the paging cursor lastIndex so the next response replaces the rows instead of
 * appending. The filter state lives in signals and is turned into queryCondition, which every
 * later page request sends.
 */
package base.stock.trade.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.isGone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import base.stock.tools.view.compoundDrawable
import base.stock.trade.ui.dialogs.MarketDialogs
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.discovery.ActiveStockConditionItem
import com.quaroza.kernel.data.discovery.ActiveStockConditionsResponse
import com.quaroza.kernel.data.discovery.ActiveStockItem
import com.quaroza.kernel.data.discovery.ActiveStockPageResponse
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.getStockQuoteEnabled
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.divider.HorizontalDividerDecoration
import com.quaroza.stock.ui.ptr.PtrRecyclerListView
import com.quaroza.stock.ui.widget.ActiveStockVH
import com.quaroza.stock.ui.widget.SimpleRecyclerArrayAdapter
import com.quaroza.stock.ui.widget.TabBar
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

class TradeTimeActiveActivity : BaseStockActivity() {
    private val listActiveItem by lazyFind<PtrRecyclerListView>(R.id.recycler_view)
    private val tabBar by lazyFind<TabBar>(R.id.tab_bar)
    private val emptyList by lazyFind<View>(R.id.empty_list)
    private val textDay by lazyFind<TextView>(R.id.text_day)
    private val textYearMonth by lazyFind<TextView>(R.id.text_year_month)
    private var bottomSheet: BottomSheetDialog? = null
    /**
     * Paging cursor sent with each request and taken from each response's index; null means the
     * next response is the first page.
     */
    private var lastIndex: Int? = null
    /**
     * Comma-joined condition types sent as the filter; null asks for every condition.
     */
    private var queryCondition: String? = null

    /**
     * Maps each condition to whether it is selected, with allConditions inserted first; the filter
     * dialog's dismiss listener reads the selections back from this map.
     */
    private val signals: LinkedHashMap<ActiveStockConditionItem, Boolean> = linkedMapOf()
    private var timer: Timer? = null

    companion object {
        const val EXTRA_IS_WATCHLIST = "is_watchlist"
    }

    /**
     * Sentinel "All" entry with an empty type; it is only compared by key and is never sent as a
     * type.
     */
    private val allConditions =
        ActiveStockConditionItem(ResourceUtil.getString(base.stock.R.string.mobile_comm_common_all), "")

    private val adapter = object : SimpleRecyclerArrayAdapter<ActiveStockItem, ActiveStockVH>(
        R.layout.layout_item_trade_time_active, ActiveStockVH::class.java
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActiveStockVH {
            return ActiveStockVH(ViewUtil.newInstance(parent, itemResId), this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackEnabled(true)
        useA1Mode()
        setTitle(base.stock.R.string.common_active_stocks)
        setContentView(R.layout.activity_trade_time_active_list)
        setActionTextRight(base.stock.R.string.mobile_comm_common_filter)
        actionTextRight.compoundDrawable(ResourceUtil.getDrawableFromTheme(this,  R.attr.filterIcon))

        listActiveItem.setAdapter(adapter)
        listActiveItem.recyclerListView.addItemDecoration(
            HorizontalDividerDecoration.Builder(context)
                .color(ResourceUtil.getColorFromTheme(context, android.R.attr.listDivider))
                .margin(ResourceUtil.getDimenPixelSize(base.stock.R.dimen.dp_10))
                .size(ResourceUtil.getDimenPixelSize(base.stock.R.dimen.divider_height))
                .build()
        )
        // Load-more keeps lastIndex so the next page is appended, while pull-to-refresh resets it
        // through refresh.
        listActiveItem.setLoadMoreHandler { loadPageData() }
        listActiveItem.setOnRefreshHandler { refresh() }

        val tabList = ArrayList<String>()
        val quoteEnabledRegionList =
            listOf(Region.US, Region.SI, Region.HK, Region.AU).getStockQuoteEnabled()
        // Market tabs come first, in the same order as quoteEnabledRegionList, so a market tab's
        // index is also its index in that list.
        tabList.addAll(quoteEnabledRegionList.map { it.getMarketString() })
        if (FeaturesConfigModel.isTrue("WatchlistFunction")) {
            tabList.add(ResourceUtil.getString(base.stock.R.string.mobile_comm_common_watchlist))
        }
        tabBar.update(tabList)
        // With no tabs the bar is hidden, and loadPageData then returns at once because it checks
        // for a hidden bar.
        if(tabList.size == 0){
            tabBar.gone()
            emptyList.visible()
        }
        if(intent?.getBooleanExtra(EXTRA_IS_WATCHLIST, false) == true){
            // The watchlist tab is always the last one; coerceAtLeast keeps the index at 0 when
            // the list is empty.
            tabBar.currentTab = (tabList.size - 1).coerceAtLeast(0)
        } else {
            val region = intent?.getSerializableExtra("package_region") as? Region
            // The region maps to its tab in the enabled region list. Any other or missing region
            // falls back to tab 0.
            val tabIndex = quoteEnabledRegionList.indexOf(region)
            if(tabIndex == -1){
                tabBar.currentTab = 0
            } else {
                tabBar.currentTab = tabIndex
            }
        }
        tabBar.tabSelectedListener = TabBar.OnTabSelectedListener { _: Boolean, _: Int ->
                TrackUtils.onAppBehavior("热门Tab","盘中异动-市场切换tab")
                refresh()
        }
    }

    override fun onClickTextRight() {
        super.onClickTextRight()
        // The sheet is built once and reshown later, so its dismiss listener stays attached and
        // runs each time it closes.
        if (bottomSheet == null) {
            bottomSheet = MarketDialogs.showActiveStockDialog(this, allConditions, signals)
                .apply {
                    setOnDismissListener {
                        // If "All" is selected the filter is dropped; otherwise the selected types
                        // are joined, so {All=false, a=true, b=false, c=true} gives "a,c".
                        queryCondition = if (signals[allConditions] == true) null
                        else StringUtil.concat(
                            signals.filter { it.key != allConditions && it.value }.keys.map { it.type },
                            ","
                        )
                        refresh()
                    }
                }
        } else {
            ViewUtil.showDialog(this, bottomSheet)
        }
        TrackUtils.onAppBehavior("热门Tab","盘中异动-筛选按钮")
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        loadPageData()
        // Conditions load in parallel with the first page; until they arrive signals stays empty.
        KernelService.getDiscoveryService().getActiveStockConditions().scheduleUIResumed(this)
            .whenComplete { response, _ ->
                onGetConditions(response)
            }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun startTimer() {
        // A cancelled Timer cannot schedule again, so a new one is made whenever stopTimer has
        // cleared the field.
        if (timer == null) {
            timer = Timer()
        }
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Skip the refresh while HK level-0 quotes are in market hours
                if(AccountKernelModel.isHkQuoteLv0() && BaseQuoteTime.isDuringMarketWithOutLevel(Region.HK)){
                    return
                }
                refresh()
            }
        }, 15000, 15000)
    }

    override fun onPause() {
        super.onPause()
        stopTimer()
    }

    private fun stopTimer() {
        timer?.cancel()
        // Clearing the field lets the next startTimer build a fresh Timer.
        timer = null
    }

    private fun onGetConditions(response: ActiveStockConditionsResponse?) {
        // A null response or null item list keeps the previous conditions; otherwise the map is
        // rebuilt with "All" selected and each condition unselected.
        response?.data?.items ?: return
        signals.clear()
        signals[allConditions] = true
        response.data?.items?.forEach {
            signals[it] = false
        }
    }

    private fun loadPageData() {
        if (tabBar.isGone()) return

        val region = listOf(Region.US, Region.SI, Region.HK, Region.AU).getStockQuoteEnabled()
        // The last tab is treated as the watchlist only while the feature flag is on; with the
        // flag off, the last tab is a market tab.
        if (tabBar.selectedTab == tabBar.tabCount - 1 && FeaturesConfigModel.isTrue(
                "WatchlistFunction"
            )
        ) {
            // The portfolio keys for each region are sent as separate comma-joined strings,
            // together with the same cursor and filter as market requests.
            KernelService.getDiscoveryService()
                .getActiveStockBySymbols(
                    StringUtil.concat(KernelService.getQuoteService().getPortfolioKeysByRegion(Region.US), ","),
                    StringUtil.concat(KernelService.getQuoteService().getPortfolioKeysByRegion(Region.HK), ","),
                    StringUtil.concat(KernelService.getQuoteService().getPortfolioKeysByRegion(Region.SI), ","),
                    StringUtil.concat(KernelService.getQuoteService().getPortfolioKeysByRegion(Region.AU), ","),
                    lastIndex,
                    queryCondition
                )
                .scheduleUIResumed(this)
                .whenComplete { response, _ ->
                    onGetActiveStockList(response)
                }

        } else {
            // Uses the selected tab index as a region index, which matches because the market tabs
            // were built from this same region list.
            KernelService.getDiscoveryService()
                .getActiveStockByMarket(region[tabBar.selectedTab].name, lastIndex, queryCondition)
                .scheduleUIResumed(this)
                .whenComplete { response, _ ->
                    onGetActiveStockList(response)
                }

        }
    }

    private fun onGetActiveStockList(response: ActiveStockPageResponse?) {
        val list = response?.data?.activeResultList
        if (list != null) {
            // On the first page the old rows are cleared, and the date header is taken from the
            // first item's timestamp in its market's time zone. A missing timestamp becomes 0, and
            // an unmatched market gives a null zone.
            if (lastIndex == null) {
                adapter.clear()
                list.getOrNull(0)?.let {
                    val region = Region.fromString(it.market)
                    val tz = when(region) {
                        Region.US -> "America/New_York"
                        Region.HK -> "Asia/Hong_Kong"
                        Region.SI -> "Asia/Singapore"
                        Region.AU -> "Australia/Sydney"
                        else -> null
                    }
                    textDay.text = TimeUtil.toString(it.timeStamp?: 0L, "dd", tz)
                    textDay.visible()
                    textYearMonth.text = TimeUtil.toString(it.timeStamp?: 0L, "yyyy-MM", tz)
                    textYearMonth.visible()
                } ?: run {
                    textDay.gone()
                    textYearMonth.gone()
                }
            }
            // Stores the next cursor so the following load-more continues from this page.
            lastIndex = response?.data?.index
            adapter.addAll(response?.data?.activeResultList)
            listActiveItem.onRefreshComplete()
        } else {
            // A null list keeps the loaded rows and ends the refresh.
            listActiveItem.onRefreshComplete()
        }
        // Load-more stays enabled only while the last page returned rows; a null or empty list
        // ends paging until the next refresh.
        listActiveItem.onLoadMoreFinish(!list.isNullOrEmpty())
        // Shows either the list or the empty view, judged by the total rows held and not by this
        // page alone.
        listActiveItem.visibleOrGone(adapter.size() > 0)
        emptyList.visibleOrGone(adapter.size() <= 0)
    }

    private fun refresh() {
        // Clearing the cursor makes the following response replace the rows and reset the date
        // header.
        lastIndex = null
        loadPageData()
    }
}
