/*
 * Shows the user's watch list as a pull-to-refresh RecyclerView whose adapter puts the portfolio
 * rows ahead of a single footer row, and keeps that data fresh while the tab is visible.
 * onCreateView builds the views once and wires the pull-to-refresh, scroll-idle, group-switch and
 * column-switch callbacks, which lead into loadData, loadThumbData or row rebinds. loadData asks
 * PortfolioModel for watch list or position data, subscribes quotes for rows near the screen,
 * fetches detail columns when needed and calls scheduleNext, which reposts the polling runnables
 * only while the tab is visible during extended market hours. Broadcast receivers registered in
 * onCreateEventHandler close the refresh indicator and rebind the footer. Becoming invisible,
 * pausing or stopping cancels polling and unsubscribes quote topics.
 */
package com.quaroza.portfolio.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.app.BaseFragment
import base.stock.consts.Consts
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.ClearableUnsafeLazyImpl
import base.stock.tools.StringUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.createDefaultInstance
import base.stock.tools.component.ApplicationUtils
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.PortfolioGroup
import com.quaroza.kernel.data.quote.PortfolioGroupType
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.portfolio.PortfolioAnimateHelper
import com.quaroza.portfolio.PortfolioPrefs
import com.quaroza.portfolio.R
import com.quaroza.portfolio.WatchlistModel
import com.quaroza.portfolio.ui.widget.ShimmerItemDecoration
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.ui.BaseTabFragment
import com.quaroza.stock.ui.adapter.AdapterListAdapter
import com.quaroza.stock.ui.widget.FixedPtrClassicFrameLayout
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stock.utils.ExtraArguments
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import java.lang.reflect.Proxy
import java8.util.stream.Collectors
import java8.util.stream.StreamSupport

/**
 * User Watch List
 */
class WatchListFragment : BaseTabFragment(), WatchListFragmentExtra by Proxy.newProxyInstance(
        WatchListFragmentExtra::class.java.classLoader,
        arrayOf(WatchListFragmentExtra::class.java),
        ExtraArguments.argumentsHandler
) as WatchListFragmentExtra {

    companion object {
        /**
         * Shared by every instance: resetExpiredFlag arms it, and the PORTFOLIO_LIST_DATA receiver
         * clears it once futures contracts are ready. The expired-portfolio check therefore runs
         * at most once per reset, and is skipped if the fragment is hidden at that moment.
         */
        private var checkExpiredOptWIFut = false

        @JvmStatic
        fun resetExpiredFlag() {
            checkExpiredOptWIFut = true
        }
    }

    /**
     * Inflated once and kept. Later onCreateView calls return this same view and skip all the
     * wiring below.
     */
    private lateinit var rootView: View
    /**
     * True while the list is not idle. Both item-window helpers return null then, so loadData
     * skips quote subscription mid-scroll.
     */
    private var isScrolling = false
    /**
     * Set only after a manual refresh loads full detail data. Until then every loadData call loads
     * detail data, whatever the column titles are.
     */
    private var loadDetailDataOnce = false
    private lateinit var portfolioAdapter: WatchListAdapter

    /**
     * Lazy lookup: the first lambda finds the view in rootView and the second builds a default
     * instance from ctx. ctx is captured when the property is initialised, trying activity, then
     * the current activity, then context. Clearing on destroy-view drops the cached view, so the
     * next access looks it up again.
     */
    private val vRefresh: FixedPtrClassicFrameLayout by run {
        val ctx = activity ?: AndroidUtil.getCurrentActivity() ?: context
        val clearable = ClearableUnsafeLazyImpl({
            rootView.findViewById<FixedPtrClassicFrameLayout>(R.id.fragment_ptr_home_ptr_frame)
        }, { createDefaultInstance<FixedPtrClassicFrameLayout>(requireNotNull(ctx)) })
        addOnDestroyViewListener { clearable.clear() }
        clearable
    }

    /**
     * Same clearable lazy lookup as vRefresh, for the header whose titles and reset button follow
     * column changes.
     */
    private val listHeader: WatchListHeader by run {
        val ctx = activity ?: AndroidUtil.getCurrentActivity() ?: context
        val clearable = ClearableUnsafeLazyImpl({
            rootView.findViewById<WatchListHeader>(R.id.list_header)
        }, { createDefaultInstance<WatchListHeader>(requireNotNull(ctx)) })
        addOnDestroyViewListener { clearable.clear() }
        clearable
    }

    /**
     * Same clearable lazy lookup, for the list itself. Its layout manager is read by the
     * visible-item helpers.
     */
    private val recyclerView: RecyclerView by run {
        val ctx = activity ?: AndroidUtil.getCurrentActivity() ?: context
        val clearable = ClearableUnsafeLazyImpl({
            rootView.findViewById<RecyclerView>(R.id.list_portfolio)
        }, { createDefaultInstance<RecyclerView>(requireNotNull(ctx)) })
        addOnDestroyViewListener { clearable.clear() }
        clearable
    }

    /**
     * Caps the column count loadData uses when deciding detail loads. Re-read after a change to
     * portrait orientation.
     */
    private var maxColumnSize = PortfolioModel.getColumnSize()
    /**
     * Last seen colour-block preference. onVisible compares it with the current value and rebuilds
     * rows only on a change.
     */
    private var colorBlockEnable = PortfolioPrefs.isPortfolioColorBlockEnable()

    /**
     * Silent refresh posted by scheduleNext. Both runnables must stay the same instances so that
     * stopScheduleTask's removeCallbacks can match them.
     */
    private val pollingData = Runnable { loadData(manualRefresh = false) }
    private val loadThumbDataRunnable = Runnable { loadThumbData() }

    /**
     * Holds exactly one null item, so it renders a single footer row at position 0. The many
     * notifyItemChanged(0) calls rebind that footer.
     */
    private var bottomAdapter = DslAdapter<Any?>().apply {
        //空的居底
        add(null)
        onInvoked(FooterInflaterLambda(-1))
    }

    /**
     * Group this fragment was opened for, taken from the extra arguments, or
     * PortfolioGroupItem.EMPTY when absent. switchPortfolioGroup compares it with the current
     * group.
     */
    private val portfolioGroupItem by lazy {
        extraPortfolioGroupItem ?: PortfolioGroupItem.EMPTY
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        if (!::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.fragment_watchlist, container, false)

            //PTR works
            vRefresh.setPtrHandler(object : PtrHandler {
                // A pull does a manual load, reloads the group list and fetches thumbnail charts.
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    loadData(true)
                    PortfolioModel.loadPortfolioGroups()
                    loadThumbData()
                }

                override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View,
                                               header: View): Boolean {
                    // Tests recyclerView rather than the content parameter, so a pull starts only
                    // when the list is at its top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header)
                }
            })

            recyclerView.apply {
                layoutManager = LinearLayoutManager(this@WatchListFragment.context, LinearLayoutManager.VERTICAL, false)
                addItemDecoration(ShimmerItemDecoration())
                // Keeps up to 20 recycled views of view type 1.
                recycledViewPool.setMaxRecycledViews(1, 20)
            }
            portfolioAdapter = WatchListAdapter(this, recyclerView)

            // A true argument forces a manual reload. All rows are rebound either way.
            listHeader.onRefresh = {
                if (it) loadData(true)
                portfolioAdapter.refreshAll()
            }

            //应用恢复后再设置adapter
            ApplicationUtils.postOnAppResumed {
                // The null check keeps an already attached adapter from being replaced. The
                // combined adapter lists the portfolio rows first, then the footer.
                if (recyclerView.adapter == null) {
                    recyclerView.adapter = AdapterListAdapter(listOf(
                            portfolioAdapter,
                            bottomAdapter
                    ))
                }
            }

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Any state change clears running animations. Only the idle state reloads
                    // thumbnails, quotes and label info for the rows around the screen.
                    isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
                    PortfolioAnimateHelper.clearAni()
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        loadThumbData()
                        loadData(false)

                        PortfolioModel.loadWatchlistLabelInfo(getItemsInCurrentScreen())
                    }
                }
            })

            portfolioAdapter.switchGroupListener = (object : WatchListAdapter.SwitchGroupListener {
                override fun onSwitch(group: PortfolioGroupType, portfolioGroup: PortfolioGroup?) {
                    //刷新底部
                    if (group != PortfolioGroupType.CUSTOM) {
                        bottomAdapter.notifyItemChanged(0)
                    }
                }
            })

            portfolioAdapter.switchColumnListener = (object : WatchListAdapter.SwitchColumnListener {
                // Header buttons and titles are updated before the rows, so both show the new
                // column set.
                override fun onColumnSwitch() {
                    listHeader.updateResetButton()
                    listHeader.updateAllTitles()
                    portfolioAdapter.refreshAll()
                }
            })
        }

        return rootView
    }

    /**
     * Polls only during extended market hours while visible. For the HK group it also needs HK
     * level 1 or level 2 quote rights. Since pollingData calls loadData, which calls scheduleNext
     * again, polling loops until a condition fails or stopScheduleTask runs.
     */
    private fun scheduleNext() {
        var autoRefresh =
                BaseQuoteTime.isDuringExtendedMarket()
                        && isVisibleToUser()

        if (PortfolioModel.getCurrentGroupType() == PortfolioGroupType.HK) {
            autoRefresh = autoRefresh and (AccountKernelModel.isHkQuoteLv2() || AccountKernelModel.isHkQuoteLv1())
        }

        if (autoRefresh) {
            // Removing pending copies first keeps at most one of each runnable queued. The
            // thumbnail reload fires after 60,000 ms.
            stopScheduleTask()
            handler.postDelayed(pollingData, Consts.getRefreshPortfolioDataInterval().toLong())
            handler.postDelayed(loadThumbDataRunnable, 1 * 60 * 1000.toLong())
        }
    }

    /**
     * With a BaseFragment parent, both the parent being active and view-pager visibility are
     * required. Otherwise view-pager visibility alone decides.
     */
    private fun isVisibleToUser(): Boolean {
        val parent = parentFragmentFix
        return if (parent != null && parent is BaseFragment) {
            parent.isActive() && isVisibleInViewPager()
        } else {
            isVisibleInViewPager()
        }
    }


    private fun stopScheduleTask() {
        handler.removeCallbacks(pollingData)
        handler.removeCallbacks(loadThumbDataRunnable)
    }

    fun subTopic() {
        // No-op before the first onCreateView has created the adapter.
        if (!::portfolioAdapter.isInitialized) return
        portfolioAdapter.subPortfolioTopic()
    }


    override fun onResume() {
        super.onResume()
        // On fold screens, broadcasts FLOAT_WINDOW_TO_SIDE with true on every resume.
        if (DensityUtil.isFoldScreen(context)) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.FLOAT_WINDOW_TO_SIDE, true))
        }

    }

    override fun onVisible() {
        super.onVisible()
        //如果未开启设置
        if (!PortfolioPrefs.isSwitchColumnEnable()) {
            portfolioAdapter.resetCheckedTitles()
        }
        //如果修改了背景色设置
        val currentColorBlockEnable = PortfolioPrefs.isPortfolioColorBlockEnable()
        // xor is true only when the stored and current preferences differ, e.g. false vs true,
        // which triggers a full rebind.
        if (colorBlockEnable.xor(currentColorBlockEnable)) {
            colorBlockEnable = currentColorBlockEnable
            portfolioAdapter.notifyDataSetChanged()
        }
        // Runs before the footer and header updates below, because it may switch the current
        // group.
        switchPortfolioGroup()
        bottomAdapter.notifyItemChanged(0)
        portfolioAdapter.onVisible()

        listHeader.updateResetButton()
        listHeader.updateAllTitles()
        PortfolioModel.loadWatchlistLabelInfo(PortfolioModel.getWatchlistByGroupUnSort())
    }

    private fun switchPortfolioGroup() {
        // Thumbnails load 3000 ms after becoming visible.
        handler.postDelayed(loadThumbDataRunnable, 3 * 1000.toLong())

        portfolioAdapter.subPortfolioTopic()
        // When the model's current group matches this fragment's group item in type and id, it
        // only reloads. Otherwise it re-applies the model's current group.
        if ((PortfolioModel.getCurrentGroupType() == portfolioGroupItem.portfolioGroupType
                        && StringUtil.equals(PortfolioModel.getCurrentGroupInfo().id, portfolioGroupItem.portfolioGroup.id))) {
            loadData(true)
        } else {
            PortfolioModel.switchGroup(PortfolioModel.getCurrentGroupInfo())
        }
        //持仓分组但无持仓时切回全部
        if (PortfolioModel.getCurrentGroupType() == PortfolioGroupType.POSITION &&
                !KernelService.getTradeService().haveHolding()) {
            PortfolioModel.switchGroup(PortfolioGroup.getDefaultGroupItemALL(), false)
        }
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PORTFOLIO_REFRESH_PANEL, true))
        KernelService.getThirdPartService().recordWatchlistTrace(recyclerView)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a change to portrait re-reads the column size. The update is posted so it runs
        // after the configuration change has been handled.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            KernelService.getAndroidService().appHandler.post {
                maxColumnSize = PortfolioModel.getColumnSize()
                portfolioAdapter.notifyDataSetChanged()
                listHeader.updateAllTitles()
            }
        }
    }


    override fun refreshTab() {
        super.refreshTab()
        loadData(true)
    }


    private fun loadData(manualRefresh: Boolean) {
        // The adapter is read into a local once, and the same instance is used for the state check
        // and the subscription.
        val adapter = portfolioAdapter
        showProgressBar()

        val duringUsMarket = QuoteTime.isDuringExtendedMarket(Region.US)
        val duringHKMarket = QuoteTime.isDuringExtendedMarket(Region.HK)
        val duringDigiccyMarket = QuoteTime.isDuringExtendedMarket(Region.CC)

        val stockMarketList = getItemsInCurrentScreen()
        // Visible items are passed to the loaders only while the list is unsorted; otherwise null
        // is passed.
        val unsortedItems = if (adapter.isUnSortedState()) {
            stockMarketList
        } else {
            null
        }

        // 加载自选、持仓数据
        if (PortfolioModel.getCurrentGroupType() == PortfolioGroupType.POSITION) {
            //持仓自动刷新 仅仅在1.美股开盘期间 2.人为刷新 才执行,其余做静默刷新
            PortfolioModel.loadPositionBriefs(manualRefresh,
                    manualRefresh || duringUsMarket,
                    manualRefresh || duringUsMarket)
        } else {
            // HK and US market hours enable the loud refresh; crypto (CC) hours drive the fourth
            // flag.
            PortfolioModel.loadWatchList(manualRefresh,
                    //自动刷新 仅仅在1.港股/美股开盘期间 2.人为刷新 才执行,其余做静默刷新
                    manualRefresh || duringUsMarket || duringHKMarket,
                    true,
                    manualRefresh || duringDigiccyMarket,
                    unsortedItems)

        }
        //订阅行情
        stockMarketList?.let {
            adapter.listViewModel.subSimpleQuote(it)
        }

        //加载明细信息
        val colSize = WatchlistModel.getLastColumnTitles().size + 1
        val columnSize = colSize.coerceAtMost(maxColumnSize)
        if (needToLoadDetailData(columnSize - 1) || !loadDetailDataOnce) {
            if (manualRefresh) {
                // A manual load passes null for every item and marks the once flag. A silent load
                // passes only the unsorted visible items.
                PortfolioModel.loadStockAdvancedDataDetail(null)
                loadDetailDataOnce = true
            } else {
                PortfolioModel.loadStockAdvancedDataDetail(unsortedItems)
            }
        }

        scheduleNext()

        // Closes the indicator after 500 ms even if no data broadcast arrives.
        handler.postDelayed({ refreshComplete() }, 500)

        // One known group is treated as not loaded yet, so the group list is fetched.
        if (PortfolioModel.getTotalGroupList().size == 1) PortfolioModel.loadPortfolioGroups()
    }

    /**
     * Fewer than 2 titles means no detail load. Otherwise it returns true when any of the first
     * columnSize title texts lies outside price, change and changeRatio. Example: price, change,
     * volume gives true.
     */
    private fun needToLoadDetailData(columnSize: Int): Boolean {
        val selectedTitles = WatchlistModel.getLastColumnTitles()
        if (selectedTitles.size < 2) return false
        val subList =
                StreamSupport.stream(selectedTitles.subList(0, columnSize))
                        .map { it.titleText }
                        .collect(Collectors.toSet<String>())
        val testSet = setOf("price", "change", "changeRatio")
        return !testSet.containsAll(subList)
    }

    //首屏 and -3, +3
    private fun getItemsInCurrentScreen(): List<StockMarket>? {
        // Returns null while scrolling, when both positions are negative, when the adapter is
        // empty, or when the order is inverted. The result is a new list, not a view of the
        // adapter data.
        if (isScrolling) return null
        val firstVisibleItem = findFirstVisibleItem(recyclerView)
        val lastVisibleItem = findLastVisibleItem(recyclerView)
        if (firstVisibleItem < 0 && lastVisibleItem < 0) return null
        val adapterItems = portfolioAdapter.data
        if (CollectionUtil.isEmpty(adapterItems)) return null
        if (lastVisibleItem < firstVisibleItem) return null
        // Example: first 5, last 12, size 14 gives start 2 and end min(14, 15) = 14. subList's end
        // is exclusive, so indices 2 to 13 are taken.
        val startIndex = Math.max(0, firstVisibleItem - 3)
        val endIndex = Math.min(adapterItems.size, lastVisibleItem + 3)
        if (startIndex > endIndex) {
            return null
        }
        return ArrayList<StockMarket>().also {
            it.addAll(adapterItems.subList(startIndex, endIndex))
        }
    }

    //首屏开始取个30条
    fun getNeedThumbItemsFromFirstVisible(): ArrayList<StockMarket>? {
        if (isScrolling) return null
        val firstVisibleItem = findFirstVisibleItem(recyclerView)
        // The window spans 30 rows past the first visible one, padded like the screen window.
        // Example: first 0 and size 50 gives indices 0 to 32.
        val lastVisibleItem = firstVisibleItem + 30
        val adapterItems = portfolioAdapter.data
        if (CollectionUtil.isEmpty(adapterItems)) return null
        if (lastVisibleItem < firstVisibleItem) return null
        val startIndex = Math.max(0, firstVisibleItem - 3)
        val endIndex = Math.min(adapterItems.size, lastVisibleItem + 3)
        if (startIndex > endIndex) {
            return null
        }

        return ArrayList<StockMarket>().also {
            it.addAll(adapterItems.subList(startIndex, endIndex))
        }
    }

    private fun findFirstVisibleItem(recyclerView: RecyclerView): Int {
        // Returns 0 without a LinearLayoutManager. With one, an empty list gives
        // RecyclerView.NO_POSITION, which is -1.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        return layoutManager?.findFirstVisibleItemPosition() ?: 0
    }

    private fun findLastVisibleItem(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        return layoutManager?.findLastVisibleItemPosition() ?: 0
    }

    private fun loadThumbData() {
        // Skipped when the watch list item mode is 0. The callback rebinds every row, and the call
        // is tied to this fragment's lifecycle.
        if (QuotePrefs.getWatchlistItemMode() != 0) {
            //分时请求更新
            PortfolioModel.loadThumbChartData(portfolioAdapter.getNeedThumbItemsFromFirstVisible(), lifecycle) {
                portfolioAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Reached from onInvisible, onPause and onStop, so one hide can run it more than once.
     */
    private fun actOnInvisible() {
        stopScheduleTask()
        portfolioAdapter.unsubPortfolioTopic()
    }


    override fun onInvisible() {
        super.onInvisible()
        actOnInvisible()
    }

    override fun onPause() {
        super.onPause()
        actOnInvisible()
    }

    override fun onStop() {
        super.onStop()
        actOnInvisible()
    }

    override fun showProgressBar() {

    }

    override fun hideProgressBar() {

    }

    private fun onGetMarketHKLegalComplete(intent: Intent) {
        // The footer is rebound only when the HK legal response succeeded.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            bottomAdapter.notifyItemChanged(0)
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // On list data: close the refresh indicator and rebind the footer, then load labels and
        // run the one-off expired check only if visible.
        registerEvent(Event.PORTFOLIO_LIST_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                refreshComplete()
                bottomAdapter.notifyItemChanged(0)
                if (isVisibleToUser()) {
                    PortfolioModel.loadWatchlistLabelInfo(PortfolioModel.getWatchlistByGroupUnSort())
                }
                if (checkExpiredOptWIFut && PortfolioModel.isFutureContractReady) {
                    checkExpiredOptWIFut = false
                    if (isVisibleToUser()) {
                        activity?.let { PortfolioModel.checkExpiredPortfolio(it) }
                    }
                }
            }
        })
        registerEvent(Event.PORTFOLIO_ADD_CUSTOM_GROUP, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A newly added custom group becomes the current one after the reload.
                PortfolioModel.loadPortfolioGroups(switchToNew = true)
            }
        })
        registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                bottomAdapter.notifyItemChanged(0)
                // Groups and a manual reload run 200 ms later on the app handler, while the
                // indicator closes at once.
                KernelService.getAndroidService().appHandler.postDelayed({
                    PortfolioModel.loadPortfolioGroups()
                    loadData(true)
                }, 200)
                refreshComplete()
            }
        })
        registerEvent(Event.PORTFOLIO_CUSTOM_WATCH_LIST, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                bottomAdapter.notifyItemChanged(0)
                refreshComplete()
            }
        })
        registerEvent(Event.MARKET_HK_LEGAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onGetMarketHKLegalComplete(intent)
            }
        })
        registerEvent(Event.PORTFOLIO_SWITCH_BUILTIN_GROUP, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing or null extra ends the handler without switching.
                val type = IntentUtil.getExtraSerialize(intent) as PortfolioGroupType?
                type ?: return
                portfolioAdapter.switchGroup(type)
            }
        })
        registerEvent(Event.PORTFOLIO_SWITCH_CUSTOM_GROUP, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val item = IntentUtil.getExtraSerialize(intent) as PortfolioGroup?
                item ?: return
                portfolioAdapter.switchCustomGroup(item)
            }
        })
    }

    fun scrollToTop() {
        // autoRefresh opens the pull header and starts onRefreshBegin, as a pull would.
        recyclerView.layoutManager?.scrollToPosition(0)
        vRefresh.autoRefresh()
    }

    private fun refreshComplete() {
        // Shared end step for pulls, the 500 ms timer and list broadcasts.
        vRefresh.refreshComplete()
        hideProgressBar()
    }

    private fun getGroupName(group: PortfolioGroupType): String {
        // A custom group uses the model's current group name, or the CUSTOM type name when that is
        // null. Other types use their own name.
        return when (group) {
            PortfolioGroupType.CUSTOM -> PortfolioModel.getCurrentGroupInfo()?.name
                    ?: PortfolioGroupType.CUSTOM.getName()
            else -> group.getName()
        }
    }
}
