/*
 * Shows three Stock Connect lists (a turnover top-10, index constituents and holding ratios) in
 * tabs, with each tab swapping its own adapter into the one shared pinnedSectionRecyclerView. The
 * single-choice view replaces packageCode with an entry of MarketConnectDetailActivity.IDHK or
 * IDCN, and tab changes reload the current tab. Each loader copies packageCode before its request
 * and drops a response if the code has changed since. Constituent and holding-ratio loads page
 * with zero-based counters that reset on refresh. Turnover columns sort in memory, while
 * holding-ratio and constituent sorting go back to the server.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.market.R
import com.quaroza.quote.data.MarketConnectTurnOverTop10
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.quote.ui.stockPackage.adapter.ConstituentAdapter
import com.quaroza.quote.ui.stockPackage.adapter.HoldingRatioAdapter
import com.quaroza.quote.ui.stockPackage.adapter.TurnoverTopAdapter
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stock.ui.widget.TabBar
import com.quaroza.stock.utils.SortStateHelper

/**
 * 沪深港通相关版块
 */
class PackageMarketConnectActivity : BaseStockPackageListActivity() {

    private val singleChoiceView: SingleChoiceView by lazyFind(R.id.single_choice)
    private val tabBar: TabBar by lazyFind(R.id.tab_bar)
    /**
     * The four turnover column headers are each registered with a SortStateHelper in turnOverSort,
     * and clicking one re-sorts the loaded rows through sortTurnOver.
     */
    private val headerBuyIn: TextView by lazyFind(R.id.tv_header_buy_in)
    private val headerBuyOut: TextView by lazyFind(R.id.tv_header_buy_out)
    private val headerRankTimes: TextView by lazyFind(R.id.tv_header_rank_times)
    private val headerTotalAmount: TextView by lazyFind(R.id.tv_header_total_amount)


    /**
     * These header layouts are shown or hidden by the tab listener, so only the header of the
     * selected tab is visible.
     */
    private var headerConstituent: View? = null
    private var headerTurnoverTop: View? = null

    /**
     * Starts from the intent extra written by addPackageExtra and is replaced when the user makes
     * a choice; loaders compare their captured copy with it to ignore stale responses.
     */
    private var packageCode: String? = null
    /**
     * Passed to the constituent request; renderConstituentHeaderView flips it between "asc" and
     * "desc".
     */
    private var constituentOrder: String = "desc"

    //历史交易日期(可选择的日期)
    private var historyDates: List<String>? = null

    private val headerHoldingAmount: TextView by lazyFind(R.id.header_holding_amount)
    private val headerHoldingChange: TextView by lazyFind(R.id.header_holding_change)
    private val headerHoldingRatio: TextView by lazyFind(R.id.header_holding_ratio)
    private var layoutHeaderHoldingRatio: View? = null

    /**
     * Clicking a header resets every other helper, so at most one is left in a non-default state
     * for loadHoldingRatio to read.
     */
    private val holdingRatioSort = HashMap<TextView, SortStateHelper>()// < 持股比例 排序相关

    private val turnOverSort = HashMap<TextView, SortStateHelper>()// < 成交额排序相关


    private var constituentAdapter: ConstituentAdapter? = null
    private var turnoverTopAdapter: TurnoverTopAdapter? = null
    private var holdingRatioAdapter: HoldingRatioAdapter? = null
    private var textTurnoverDate: TextView? = null
    private var textHoldingRatioDate: TextView? = null
    /**
     * Each counter holds the next zero-based page to request and is set to page + 1 after each
     * response. Tab changes and refresh set it back to 0.
     */
    private var constituentPage: Int = 0
    private var holdingRatioPage: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        packageCode = intent.getStringExtra("package_code")
        headerConstituent = findViewById(R.id.layout_constituent)
        headerTurnoverTop = findViewById(R.id.layout_turnover_top10)
        layoutHeaderHoldingRatio = findViewById(R.id.layout_holding_ratio)
        textTurnoverDate = findViewById(R.id.text_turnover_date)
        textHoldingRatioDate = findViewById(R.id.text_holding_ratio_date)
        turnoverTopAdapter = TurnoverTopAdapter()
        constituentAdapter = ConstituentAdapter()
        holdingRatioAdapter = HoldingRatioAdapter()


        val marketConnectTypeList = arrayListOf<String>()

        // Entries are indexed by the chosen position in the listener below, so their order must
        // match the two labels added next.
        val marketConnectType = if (MarketConnectDetailActivity.IDHK.contains(packageCode)) {
            MarketConnectDetailActivity.IDHK
        } else {
            MarketConnectDetailActivity.IDCN
        }

        if (MarketConnectDetailActivity.IDHK.contains(packageCode)) {
            marketConnectTypeList.add(ResourceUtil.getString(R.string.common_sh_to_hk))
            marketConnectTypeList.add(ResourceUtil.getString(R.string.common_sz_to_hk))
        } else {
            marketConnectTypeList.add(ResourceUtil.getString(R.string.common_sh_connect))
            marketConnectTypeList.add(ResourceUtil.getString(R.string.common_sz_connect))
        }
        singleChoiceView.setData(marketConnectTypeList)
        // A new choice swaps packageCode and reloads the current tab, which makes any in-flight
        // response for the old code stale.
        singleChoiceView.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                packageCode = marketConnectType[pos]
                onRefresh()
            }
        })
        // Both page counters are reset before setAdapter loads page 0 for the newly selected tab.
        tabBar.setTabSelectedListener { isClick, pos ->
            ViewUtil.setVisibleOrGone(headerTurnoverTop, pos == 0)
            ViewUtil.setVisibleOrGone(headerConstituent, pos == 1)
            ViewUtil.setVisibleOrGone(layoutHeaderHoldingRatio, pos == 2)
            constituentPage = 0
            holdingRatioPage = 0
            setAdapter(pos)
        }

        // Starts on the turnover tab with the first connect choice.
        setAdapter(0)
        singleChoiceView.setSelectedPos(0)
        tabBar.setCurrentTabCallListener(0)

        turnOverSort[headerBuyIn] = SortStateHelper(headerBuyIn)
        turnOverSort[headerBuyOut] = SortStateHelper(headerBuyOut)
        turnOverSort[headerRankTimes] = SortStateHelper(headerRankTimes)
        turnOverSort[headerTotalAmount] = SortStateHelper(headerTotalAmount)
        // Turnover rows arrive ordered by total amount, so that header starts with its sort state
        // advanced once.
        turnOverSort[headerTotalAmount]!!.turnSortType() //默认按总成交额排序

        headerTotalAmount.setOnClickListener {
            sortTurnOver(it) { it.totalTurnover }
        }
        headerBuyIn.setOnClickListener {
            sortTurnOver(it) { it.buyTurnover }
        }
        headerBuyOut.setOnClickListener {
            sortTurnOver(it) { it.sellTurnover }
        }
        headerRankTimes.setOnClickListener {
            // rankCount is converted to Double so that all four columns fit the same selector
            // type.
            sortTurnOver(it) { it.rankCount.toDouble() }
        }


        // The third argument is the field name that loadHoldingRatio sends with the sort, and
        // "default" is the unsorted state.
        holdingRatioSort[headerHoldingRatio] = SortStateHelper(headerHoldingRatio, "default", "rate")
        holdingRatioSort[headerHoldingAmount] = SortStateHelper(headerHoldingAmount, "default", "volume")
        holdingRatioSort[headerHoldingChange] = SortStateHelper(headerHoldingChange, "default", "changeVolume")
        holdingRatioSort[headerHoldingRatio]!!.setSortIcon("desc")
        // Unlike turnover, this ordering is done by the server: onRefresh on tab 2 resets
        // holdingRatioPage and refetches page 0 with the new sort.
        val holdingSortClick = { it: View ->
            // 重置其它tab的指示器
            for (key in holdingRatioSort.keys) {
                if (key != it) {
                    holdingRatioSort[key]?.resetSortIcon()
                }
            }
            holdingRatioSort[it]!!.turnSortType()
            onRefresh()
        }
        headerHoldingRatio.setOnClickListener { holdingSortClick(it) }
        headerHoldingAmount.setOnClickListener { holdingSortClick(it) }
        headerHoldingChange.setOnClickListener { holdingSortClick(it) }

        // Runs once here and reads the tab selected at this point: the drop-down icon shows only
        // on tab 0, and the label is hidden on tab 1.
        val iconId = if (tabBar.selectedTab == 0) R.attr.triangleDownIcon else 0
        ViewUtil.setVisibleOrGone(textTurnoverDate, tabBar.selectedTab != 1)
        ViewUtil.setTextViewDrawableByAttr(textTurnoverDate, iconId, 2)
        // historyDates is filled by loadTurnoverTop, and the picker opens only when more than one
        // date is known.
        textTurnoverDate!!.setOnClickListener { v ->
            if (CollectionUtil.moreThan(historyDates, 1)) {
                showDatePopup(v, historyDates!!)
            }
        }


    }

    /**
     * Sorts the adapter's current list in place using the given selector. Any state other than
     * "asc" or "desc" reloads the undated top-10 instead, and if another column was clicked, the
     * total-amount header shows "desc" again to match the server order. That reload is
     * asynchronous, so the notify below redraws the old list until the response arrives.
     */
    private fun sortTurnOver(targetView: View, region: (itemBean: MarketConnectTurnOverTop10.ItemBean.ItemsBean) -> Double) {
        // 重置其它tab的指示器
        for (key in turnOverSort.keys) {
            if (key != targetView) {
                turnOverSort[key]?.resetSortIcon()
            }
        }
        turnOverSort[targetView]?.turnSortType()
        val list = turnoverTopAdapter!!.data
        val sort = turnOverSort[targetView]?.currentSort

        when (sort) {
            "asc" -> list.sortBy(region)
            "desc" -> list.sortByDescending(region)
            else -> {
                loadTurnoverTop(null)
                if (targetView != headerTotalAmount) {
                    turnOverSort[headerTotalAmount]!!.setSortIcon("desc")
                }
            }
        }
        turnoverTopAdapter!!.notifyDataSetChanged()
    }


    /**
     * Index 0 is turnover, 1 is constituents and 2 is holding ratio. These match the tab positions
     * used by onLoadMore and onRefresh.
     */
    private fun setAdapter(selectedIndex: Int) {
        when (selectedIndex) {
            0 -> {
                pinnedSectionRecyclerView.setAdapter(turnoverTopAdapter)
                loadTurnoverTop(null)
            }
            1 -> {
                pinnedSectionRecyclerView.setAdapter(constituentAdapter)
                loadMarketConstituent()
            }
            2 -> {
                pinnedSectionRecyclerView.setAdapter(holdingRatioAdapter)
                loadHoldingRatio()
            }
        }
    }


    override fun getRootResourceId(): Int {
        return R.layout.activity_market_connect_detail
    }

    /**
     * The first screen load is the turnover tab, with the action-bar progress shown until the
     * response completes.
     */
    override fun loadDataOnCreate() {
        showActionBarProgress()
        loadTurnoverTop(null)
    }

    private fun loadMarketConstituent() {
        // Page size is 20. A response for page 0 clears the adapter first, so a refresh replaces
        // rows while later pages append.
        val refPackageCode = packageCode
        UniversalQuoteModel.getMarketConnectConstituent(Region.HK, MarketConnectDetailActivity.getNTLCode(refPackageCode!!), constituentPage, 20, constituentOrder)
            .scheduleUIResumed(this).whenComplete { resp, err ->
                if (refPackageCode != packageCode) return@whenComplete
                var isEnd = false
                resp?.data?.let { data ->
                    if (!data.items.isNullOrEmpty()) {
                        if (data.page == 0) {
                            constituentAdapter!!.clear()
                        }
                        constituentAdapter!!.addAll(data.items!!)
                    }
                    if (!CollectionUtil.isEmpty(data.headers)) {
                        renderConstituentHeaderView(data.headers!!)
                    }
                    // This compares against the zero-based page just requested, before the next
                    // line moves the cursor on. For example, totalPage 3 with page 2 requested
                    // gives isEnd true.
                    isEnd = data.totalPage <= constituentPage + 1
                    constituentPage = data.page + 1
                }
                hideActionBarProgress()
                onRefreshCompleted()
                // With a null response, isEnd stays false and more pages are still offered.
                onLoadMoreFinish(constituentPage > 0, !isEnd)
                updateListFooterTips()
            }
    }

    /**
     * date is passed through to the request, and the date picker supplies a chosen value. This tab
     * never pages, so load-more is reported finished with nothing more.
     */
    private fun loadTurnoverTop(date: String?) {
        val refPackageCode = packageCode!!
        UniversalQuoteModel.getTurnOverTop10(Region.HK, refPackageCode, 10, refPackageCode, date)
            .scheduleUIResumed(this).whenComplete { resp: MarketConnectTurnOverTop10?, err: Throwable? ->
                if (refPackageCode != packageCode) return@whenComplete
                resp?.item?.let {
                    if (!it.items.isNullOrEmpty()) {
                        // Server dates have every hyphen turned into a slash for display.
                        textTurnoverDate!!.text = it.date?.replace("-", "/")
                        turnoverTopAdapter!!.addAll(it.items!!, true)
                        // A response with one or no history dates keeps the previous list, so the
                        // picker does not lose its choices.
                        if (CollectionUtil.moreThan(it.historyDates, 1)) {
                            historyDates = it.historyDates
                        }
                    }
                }
                hideActionBarProgress()
                onRefreshCompleted()
                onLoadMoreFinish(false, false)
            }
    }


    /**
     * Reads the sort and field from the helper in a non-default state. If every helper is at
     * default, both are sent as empty strings. If several were non-default, the last one in
     * HashMap order would win.
     */
    private fun loadHoldingRatio() {
        var sort = ""
        var field = ""

        for (key in holdingRatioSort.keys) {
            if (holdingRatioSort[key]?.currentSort != "default") {
                sort = holdingRatioSort[key]?.currentSort!!
                field = holdingRatioSort[key]?.key!!
            }
        }
        val refPackageCode = packageCode!!
        UniversalQuoteModel.getHoldingRatio(Region.HK, refPackageCode, holdingRatioPage, 20, refPackageCode, sort, field)
            .scheduleUIResumed(this).whenComplete { resp, err ->
                if (refPackageCode != packageCode) return@whenComplete
                resp?.item?.let {
                    if (it.items.isNullOrEmpty().not()) {
                        if (it.page == 0) {
                            holdingRatioAdapter!!.clear()
                        }
                        textHoldingRatioDate!!.text = it.date?.replace("-", "/")
                        holdingRatioAdapter!!.addAll(it.items!!)
                        holdingRatioPage = it.page + 1
                    }
                    // More pages exist while totalPage exceeds the next page: with totalPage 3,
                    // receiving page 1 sets holdingRatioPage to 2, and 3 > 2 keeps load-more on.
                    // With no item, load-more stays enabled.
                    onLoadMoreFinish(holdingRatioPage > 0, it.totalPage > holdingRatioPage)
                }
                        ?: onLoadMoreFinish(holdingRatioPage > 0, true)

                // The holding-ratio date is also written to the turnover date label, or "--" when
                // absent.
                textTurnoverDate!!.text = resp?.item?.date?.replace("-", "/") ?: "--"

                hideActionBarProgress()
                onRefreshCompleted()
            }
    }

    /**
     * Tab 0 has no paging, so only the constituent and holding-ratio tabs fetch further pages.
     */
    override fun onLoadMore() {
        when (tabBar.selectedTab) {
            1 -> loadMarketConstituent()
            2 -> loadHoldingRatio()
        }
    }


    /**
     * Resetting the page to 0 makes the response clear the adapter before adding rows.
     */
    override fun onRefresh() {
        showActionBarProgress()
        when (tabBar.selectedTab) {
            0 -> {
                loadTurnoverTop(null)
            }
            1 -> {
                constituentPage = 0
                loadMarketConstituent()
            }
            2 -> {
                holdingRatioPage = 0
                loadHoldingRatio()
            }
        }
    }

    /**
     * Lists the history dates with nothing preselected (-1). A pick writes the raw date string to
     * the label, without the slash replacement, and reloads turnover for that date.
     */
    private fun showDatePopup(view: View?, datas: List<String>) {
        if (view == null || CollectionUtil.isEmpty(datas)) {
            return
        }
        val popup = DropdownPopupWindow(context)
        val selectPos = -1

        val array = arrayListOf<DropdownPopupWindow.ItemData>()
        datas.forEach {
            val itemData = DropdownPopupWindow.ItemData(text = it)
            array.add(itemData)
        }
        popup.setData(array, selectPos)
        popup.setOnDropdownItemClickListener { (_, _, date) ->
            textTurnoverDate!!.text = date
            loadTurnoverTop(date)
        }
        popup.showAsDropDown(view)
    }


    /**
     * Header labels are set only when at least three are returned. The click listener is
     * reinstalled on every response and flips constituentOrder and its icon, then refreshes from
     * page 0.
     */
    private fun renderConstituentHeaderView(headers: List<String>) {
        val header2 = findViewById<TextView>(R.id.text_header2)
        val header1 = findViewById<TextView>(R.id.text_header1)
        val header3 = findViewById<TextView>(R.id.text_header3)
        if (CollectionUtil.moreOrEqualThan(headers, 3)) {
            header1.text = headers[0]
            header2.text = headers[1]
            header3.text = headers[2]
        }
        header3.setOnClickListener {

            if (constituentOrder == "asc") {
                constituentOrder = "desc"
                ViewUtil.setTextViewDrawableByAttr(header3, R.attr.sortDownIcon, 2)
            } else {
                constituentOrder = "asc"
                ViewUtil.setTextViewDrawableByAttr(header3, R.attr.sortUpIcon, 2)
            }
            onRefresh()
        }

    }

    companion object {

        @JvmStatic
        fun addPackageExtra(intent: Intent?, code: String?, pos: Int) {
            intent?.apply {
                putExtra("package_code", code)
                putExtra("position", pos)
            }
        }
    }
}
