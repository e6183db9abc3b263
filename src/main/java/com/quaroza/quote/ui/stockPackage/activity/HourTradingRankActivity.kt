/*
 * Shows a paged ranking of stocks for the pre-market and post-market sessions, switched by a
 * two-tab bar. Every reload path goes through onRefresh: tab change, sort toggle, pull-to-refresh,
 * the right toolbar icon and the first load. onRefresh resets paging and calls onLoadMore to ask
 * MarketModel for 20 rows. Results come back later as a MARKET_STOCK_PACKAGE_RANK broadcast
 * handled by onLoadDataComplete. The fields page, pendingRequests, staleResponses, id and
 * sortState are shared by these steps and describe the next request to send.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.quote.model.MarketModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.loadmore.LoadMoreRecyclerContainer
import com.quaroza.stock.ui.ptr.PtrRecyclerController
import com.quaroza.stock.ui.recyclerview.HeaderViewRecyclerAdapter
import com.quaroza.stock.ui.recyclerview.RecyclerListView
import com.quaroza.stock.ui.widget.LoadMoreView
import com.quaroza.stock.ui.widget.TabBar

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class HourTradingRankActivity : BaseStockActivity() {
    private val PRE_MARKET_PAGE_ID = "preHourTradingChangeRate"
    private val POST_MARKET_PAGE_ID = "postHourTradingChangeRate"

    /**
     * Index of the next page to request; advanced after every handled response, success or
     * failure, and set back to 0 by onRefresh.
     */
    private var page = 0
    /**
     * Requests sent whose broadcast has not yet arrived; onLoadDataComplete decrements it but
     * never below zero.
     */
    private var pendingRequests = 0
    /**
     * How many upcoming responses to discard. Example: with one load in flight, a refresh sets
     * this to 1 and pendingRequests becomes 2; the first response lowers pendingRequests to 1 and
     * this to 0 and is dropped, and the second is rendered as page 0.
     */
    private var staleResponses = 0
    private lateinit var ptrController: PtrRecyclerController
    private lateinit var adapter: HourTradingRankAdapter
    /**
     * Page id sent with each request; set from the selected tab's label and compared with
     * PRE_MARKET_PAGE_ID to pick the header texts.
     */
    private var id: String = PRE_MARKET_PAGE_ID

    /**
     * Passed with every request; nothing in this class reassigns it.
     */
    private var region = Region.US
    private val recyclerView by lazyFind<RecyclerListView>(R.id.pre_post_market_rank_list)
    private val container by lazyFind<LoadMoreRecyclerContainer>(R.id.load_more_container)
    private val tabBarType by lazyFind<TabBar>(R.id.tab_bar_headers)
    /**
     * Always two entries, pre then post, so tab positions 0 and 1 map to the two page ids.
     */
    private var labels = ArrayList<MarketDataset.Label>()
    private val headerPrice by lazyFind<TextView>(R.id.pre_post_market_header_price)
    private val headerChangeRate by lazyFind<TextView>(R.id.pre_post_market_header_change_rate)
    private val noticeView by lazyFind<TextView>(R.id.pre_post_market_notice)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setContentView(R.layout.activity_hour_trading_rank_layout)
        // Fills labels with local default titles before initView sizes the tab bar from them; with
        // null it leaves the tab bar untouched.
        initTabBarList(null)
        setBackEnabled(true)
        setIconRight(ResourceUtil.getResIdByAttr(this, R.attr.refreshIcon))
        setTitle(ResourceUtil.getString(R.string.common_prepostmarket))
        initView()
        renderHeaderView()
    }

    private fun initView() {
        tabBarType.setTabCount(labels.size)
        tabBarType.update(labels.map { it.name })
        tabBarType.setMyLayoutMode(1)
        tabBarType.setCurrentTab(0)
        tabBarType.setTabSelectedListener { _, position ->
            id = labels[position].id ?: PRE_MARKET_PAGE_ID
            onRefresh()
            renderHeaderView()
        }

        ptrController = PtrRecyclerController(container, findViewById<PtrFrameLayout>(R.id.ptr_frame_layout))
        ptrController.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Checks the recycler view rather than the passed content view to decide whether a
                // pull-down may start.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                onRefresh()
            }
        })
        LoadMoreView.setLoadMoreView(container.context, container)?.setEmptyRes(R.string.common_no_data_1)
        container.setUp(recyclerView)
        container.setLoadMoreHandler { onLoadMore() }
        adapter = HourTradingRankAdapter()
        // Wrapped with no header or footer view.
        recyclerView.adapter = HeaderViewRecyclerAdapter(null, null, adapter)
        noticeView.setOnClickListener { Navigations.startInnerBrowser(context, WebApi.getUrlPrePostMarketNotice()) }
    }

    private fun initTabBarList(titleData: MarketDataset.PrePostTitle?) {
        // Server-supplied titles replace the defaults while the ids stay fixed, so each tab
        // position keeps its page.
        val pre: String = if (titleData != null) titleData.preRankTitle else ResourceUtil.getString(R.string.common_pre)
        val post: String = if (titleData != null) titleData.postRankTitle else ResourceUtil.getString(R.string.common_post_1)
        labels.clear()
        labels.add(MarketDataset.Label(pre, PRE_MARKET_PAGE_ID))
        labels.add(MarketDataset.Label(post, POST_MARKET_PAGE_ID))
        if (titleData != null) {
            tabBarType.update(labels.map { it.name })
        }
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        onRefresh()
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.MARKET_STOCK_PACKAGE_RANK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDataComplete(intent)
            }
        })
    }

    /**
     * Either 0 or 1, toggled by tapping the change-rate header; 0 shows sortDownIcon and 1
     * sortUpIcon, and the value is sent as the sort argument of each request.
     */
    private var sortState = 0

    private fun renderHeaderView() {

        if (id == PRE_MARKET_PAGE_ID) {
            headerPrice.text = ResourceUtil.getString(R.string.common_premktlast_price)
            headerChangeRate.text = ResourceUtil.getString(R.string.common_premarket_chg)
        } else {
            headerPrice.text = ResourceUtil.getString(R.string.common_post_mktlast_price)
            headerChangeRate.text = ResourceUtil.getString(R.string.common_postmkt_chg)
        }
        ViewUtil.setTextViewDrawableByAttr(headerChangeRate, if (sortState == 0) R.attr.sortDownIcon else R.attr.sortUpIcon, 2)
        // Each call replaces the listener; a tap flips 0 to 1 or 1 to 0, updates the icon and
        // reloads from page 0.
        headerChangeRate.setOnClickListener {
            sortState++
            sortState %= 2
            ViewUtil.setTextViewDrawableByAttr(headerChangeRate, if (sortState == 0) R.attr.sortDownIcon else R.attr.sortUpIcon, 2)
            onRefresh()
        }
    }

    override fun onClickIconRight() {
        onRefresh()
    }

    private fun onLoadMore() {
        // Counted before sending so a later onRefresh knows how many answers are still
        // outstanding.
        pendingRequests++
        MarketModel.loadStockPackageRank(id, page, 20, sortState, region)
    }

    private fun onRefresh() {
        // Resetting to 0 makes the response to this request count as a first page in
        // onLoadDataComplete; responses to requests already in flight are dropped.
        staleResponses = pendingRequests
        page = 0
        onLoadMore()
    }

    private fun onLoadDataComplete(intent: Intent) {
        // Decremented before the stale check so dropped responses also leave the pending count.
        if (pendingRequests > 0) pendingRequests--
        if (staleResponses > 0) {
            staleResponses--
            return
        }
        val success = IntentUtil.isSuccess(intent)
        // Starts true so a failed request stops further loading; on success it follows
        // topicsDataHasMoreData, and missing data also counts as no more.
        var noMore = true
        if (success) {
            val data = MarketDataset.fromJson(IntentUtil.extractMsg(intent))
            noMore = data == null || !data.topicsDataHasMoreData()
            data?.topics?.getOrNull(0)?.let {
                it.items.forEach { item -> item.setDelay(data.delay) }
                // The second argument is true only for the first page after a refresh.
                adapter.addAll(it.items, page == 0)
                // Renames the tabs when the response carries a title.
                initTabBarList(it.title)
            }
        }
        // Advanced even on failure or empty data, so the next load-more asks for the following
        // page.
        page++
        hideActionBarProgress()
        ptrController.refreshComplete()
        // Reports an empty list when the adapter holds no rows, and offers more loading only while
        // noMore is false.
        container.loadMoreFinish(adapter.size() == 0, !noMore)
    }
}
