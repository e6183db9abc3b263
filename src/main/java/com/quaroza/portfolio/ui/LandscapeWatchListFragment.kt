/*
 * Shows the watchlist as a landscape table: rows of StockMarket in portfolioAdapter, a one-row
 * footer adapter after them, a sortable column header that scrolls sideways with the rows, a left
 * drawer for picking a group and a right drawer for column settings. Loading is asked of
 * PortfolioModel by loadData and switchGroup; results come back as broadcasts handled in
 * onCreateEventHandler, which end the pull-to-refresh, show or hide the network error view and, on
 * buffer updates, copy and re-sort the rows. While the fragment is visible in extended market
 * hours, scheduleNext keeps a polling load queued; onPause and onStop remove it. onCreateView must
 * run before onResume, since watchListViewModel and every view lookup depend on rootView built
 * there.
 */
package com.quaroza.portfolio.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.HVRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Consts
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.ClearableUnsafeLazyImpl
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.component.AndroidUtil
import base.stock.tools.createDefaultInstance
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.data.clearAndAddAll
import base.stock.tools.view.ViewUtil
import base.stock.widget.SingleColorButton
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.PortfolioGroup
import com.quaroza.kernel.data.quote.PortfolioGroupType
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.portfolio.PortfolioPrefs
import com.quaroza.portfolio.R
import com.quaroza.portfolio.ui.setting.PortfolioModifyColumnFragment
import com.quaroza.portfolio.ui.widget.PortfolioGroupPanel
import com.quaroza.portfolio.ui.widget.PortfolioLoginView
import com.quaroza.portfolio.ui.widget.ShimmerItemDecoration
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.adapter.AdapterListAdapter
import com.quaroza.stock.ui.hscroll.HorizontalScrollableColumnContainer
import com.quaroza.stock.ui.hscroll.SortableColumnState
import com.quaroza.stock.ui.ptr.HorizontalDisablePtrFrameLayout
import com.quaroza.stock.utils.DslAdapter
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import java.util.ArrayList

class LandscapeWatchListFragment: BaseLoaderFragment() {
    private lateinit var rootView: View
    private lateinit var portfolioFragment: PortfolioModifyColumnFragment
    /**
     * Set in loadDataOnCreate and cleared by the first PORTFOLIO_LIST_DATA broadcast, so each flag
     * triggers at most one checkExpiredPortfolio call per loadDataOnCreate.
     */
    private var checkExpiredOptWI = false
    private var checkExpiredFuture = false
    /**
     * True from onResume until onPause or onStop; scheduleNext needs it to be true before it
     * queues any polling.
     */
    private var isVisibleToUser: Boolean = false

    /**
     * Each lookup runs its finder against rootView on first access. After the view is destroyed,
     * the next access runs the finder again. onCreateView keeps rootView once built, so these
     * lookups find the same views again.
     */
    private val drawer: DrawerLayout by lazyFind { rootView.findViewById<DrawerLayout>(R.id.drawer) }
    private val groupPanel: PortfolioGroupPanel by lazyFind { rootView.findViewById<PortfolioGroupPanel>(R.id.portfolio_group_panel) }
    private val btnLeftPannel: SingleColorButton by lazyFind { rootView.findViewById<SingleColorButton>(R.id.action_portfolio_panel) }
    private val titleView: TextView by lazyFind { rootView.findViewById<TextView>(R.id.portfolio_action_title) }
    private val vRefresh by lazyFind { rootView.findViewById<HorizontalDisablePtrFrameLayout>(R.id.fragment_ptr_home_ptr_frame) }
    private val headerLayout by lazyFind { rootView.findViewById<LandScapeWatchListHeader>(R.id.header_layout) }
    private val recyclerView by lazyFind { rootView.findViewById<HVRecyclerView>(R.id.prl_portfolio) }
    private val networkErrorView by lazyFind { rootView.findViewById<View>(R.id.layout_network_error) }

    private val portfolioLoginView = PortfolioLoginView()

    /**
     * Built when the fragment is constructed. The lambda reads the checked titles from prefs each
     * time it is called, so the columns follow the current settings. The adapter is also used as
     * the row list: it is read with size and subList, and it is the lock object while it is
     * refilled or sorted.
     */
    var portfolioAdapter: DslAdapter<StockMarket> = getLandScapeAdapter{ getCheckedTitles() }

    /**
     * Finds a view lazily; the cached value is cleared when the fragment's view is destroyed.
     */
    private inline fun <reified T : Any> lazyFind(noinline find: () -> T): Lazy<T> {
        // Field initializers call this before the fragment is attached, so activity may be null;
        // it falls back to the current activity and then to context, and the !! throws if all
        // three are null.
        val ctx: Context = activity ?: AndroidUtil.getCurrentActivity() ?: context!!
        // Pairs the finder with a factory that builds a default T from ctx.
        val clearable = ClearableUnsafeLazyImpl(find) { createDefaultInstance<T>(ctx) }
        // Registered once for each lazy field, so every cached view is dropped when the fragment's
        // view is destroyed.
        addOnDestroyViewListener { clearable.clear() }
        return clearable
    }

    /**
     * Get user portfolio titles from local cache.
     */
    private fun getPortfolioTitles(): List<PortfolioTitle> {
        return PortfolioPrefs.getAllPortfolioTitles()
    }

    /**
     * Get checked titles from user portfolio titles.
     * @return checked titles result
     */
    private fun getCheckedTitles(): List<PortfolioTitle> {
        // Keeps the stored order of the titles, dropping the unchecked ones; the result is a new
        // list, so callers can't change the cache through it.
        return getPortfolioTitles().filterTo(ArrayList<PortfolioTitle>()) { it.isChecked }.toList()
    }

    /**
     * Holds a single null item so that exactly one footer row follows the stock rows;
     * updateListFooterTips redraws it through position 0.
     */
    private val bottomAdapter = DslAdapter<Any?>().apply {
        add(null)
        val resId = -1
        onInvoked(FooterInflater(resId))
    }

    /**
     * Runs a non-manual load; loadData ends in scheduleNext, so this runnable queues itself again
     * for as long as the auto-refresh conditions hold.
     */
    private val pollingData = Runnable {
        loadData(false)
    }
    /**
     * Set by the scroll listener; while it is true, both item-window helpers return null, so no
     * quote or thumbnail loading is aimed at rows moving past.
     */
    private var isScrolling = false
    private lateinit var watchListViewModel: WatchListViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated and wired only once per fragment instance, so listeners and item
        // decorations are not added twice when the view is created again.
        if (!::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.fragment_landscape_portfolio, container, false)
            initViews()
        }
        return rootView
    }

    /**
     * Refresh the listview when the titles checked are changed or position of some title has changed.
     */
    fun updateAdapterTitles() {
        // Rebinds every row with the current column titles and redraws the header with the sort
        // index and state stored in PortfolioModel.
        portfolioAdapter.notifyDataSetChanged()
        headerLayout.updateTitles(getCheckedTitles(), PortfolioModel.currentSortIndex(), PortfolioModel.currentSortState())
    }

    private fun initViews() {
        // Horizontal drags are left to the table's column scrolling instead of the pull-to-refresh
        // frame.
        vRefresh.setDisableHorizontalScroll(true)
        vRefresh.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Ends the refresh indicator 500 ms after loading starts, even if no broadcast has
                // arrived yet; the data receivers also call refreshComplete when their results
                // come in.
                loadData(true)
                loadThumbData()
                vRefresh.postDelayed({
                    refreshComplete()
                }, 500)
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // A pull only starts a refresh when the list can't scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header)
            }
        })
        // The retry button goes through autoRefresh, so it runs the same onRefreshBegin path as a
        // manual pull.
        networkErrorView.findViewById<View>(base.stock.R.id.btn_network_error_submit).setOnClickListener { vRefresh.autoRefresh() }

        headerLayout.onSortChangeListener = { index, state -> sortData(index, state) }
        headerLayout.updateTitles(getCheckedTitles(), PortfolioModel.currentSortIndex(), PortfolioModel.currentSortState())

        // With no item animator, the frequent full notifyDataSetChanged calls redraw the rows
        // without change animations.
        recyclerView.itemAnimator = null
        recyclerView.recycledViewPool.setMaxRecycledViews(1, 20)
        // Chains the two adapters, so the footer always comes after the last stock row.
        recyclerView.adapter = AdapterListAdapter(listOf(portfolioAdapter, bottomAdapter))
        recyclerView.addItemDecoration(ShimmerItemDecoration())
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
                // Thumbnails are loaded only once scrolling has stopped and only when the item
                // mode is not 0; the callback redraws every row.
                if (!isScrolling && QuotePrefs.getWatchlistItemMode() != 0) {
                    val list = getNeedThumbItemsFromFirstVisible()
                    PortfolioModel.loadThumbChartData(list, lifecycle) {
                        portfolioAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
        val headerContainer = rootView.findViewById<HorizontalScrollableColumnContainer>(R.id.header_container_main)
        // Links the header columns to the list, so both scroll sideways together.
        headerContainer.attachRecyclerView(recyclerView, true)

        portfolioLoginView.judgeIfShowLoginView(rootView)

        // Toggles the group drawer on the start side and logs a behavior event.
        btnLeftPannel.setOnClickListener {
            drawer.run {
                if (isDrawerOpen(Gravity.START)) closeDrawer(Gravity.START)
                else openDrawer(Gravity.START)
            }
            TrackUtils.onAppBehavior("自选Tab", "自选分组切换")
        }
        // Only closing the column-settings drawer refreshes the titles, so column edits show up
        // once that drawer is shut.
        drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) {
                if (drawerView.id == R.id.drawer_right) {
                    super.onDrawerClosed(drawerView)
                    updateAdapterTitles()
                }
            }
        })

        // Uses the last saved group's name, falling back to the name of the current group type
        // when that name is null.
        titleView.text = QuotePrefs.getLastGroupItem().name ?:
        PortfolioModel.getCurrentGroupType().getName()
        initGroupPanel()
        // Writes the default titles, then redraws. portfolioFragment is assigned only by the
        // settings button below, so this relies on the settings drawer having been opened at least
        // once.
        rootView.findViewById<TextView>(R.id.text_reset).setOnClickListener {
            PortfolioPrefs.setAllPortfolioTitles(PortfolioTitle.defaultTitles)
            updateAdapterTitles()
            portfolioFragment.reset()
        }
        rootView.findViewById<View>(R.id.btn_ab_setting).setOnClickListener {
            if (drawer.isDrawerOpen(Gravity.END)) {
                drawer.closeDrawer(Gravity.END)
            } else {
                // A new settings fragment replaces the previous one in the container each time the
                // end drawer is opened.
                portfolioFragment = PortfolioModifyColumnFragment()
                requireActivity().supportFragmentManager.beginTransaction().replace(R.id.list_manage_portfolio_title, portfolioFragment, "PortfolioModifyColumnFragment").commitAllowingStateLoss()
                drawer.openDrawer(Gravity.END)
            }
            TrackUtils.onAppBehavior("自选Tab", "自选设置按钮")
        }
        rootView.findViewById<View>(R.id.btn_ab_refresh).setOnClickListener {
            // Runs a manual load. In thumbnail mode it also reloads thumbnails, redrawing on the
            // next frame only if the list isn't scrolling when they arrive.
            loadData(true)
            if (QuotePrefs.getWatchlistItemMode() != 0) {
                PortfolioModel.loadThumbChartData(getNeedThumbItemsFromFirstVisible(), lifecycle) {
                    if (!isScrolling) {
                        recyclerView.post{ portfolioAdapter.notifyDataSetChanged() }
                    }
                }

            }

        }
        rootView.findViewById<View>(R.id.btn_ab_portrait).setOnClickListener {
            // Resets sorting to column 0 in the normal state before broadcasting the switch to
            // portrait.
            sortData(0, SortableColumnState.SORT_NORMAL.ordinal)
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PORTFOLIO_PORTRAIT))
            TrackUtils.onAppBehavior("自选Tab", "自选横竖屏切换")
        }

        // Built here from the adapter and the list; onResume and onPause call it, so they rely on
        // onCreateView having run.
        watchListViewModel = WatchListViewModel(this@LandscapeWatchListFragment, portfolioAdapter, portfolioAdapter, recyclerView)
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        checkExpiredOptWI = true
        checkExpiredFuture = true
    }

    /**
     * The visible flag is set before loadData(true), so the scheduleNext call at the end of
     * loading can queue polling.
     */
    override fun onResume() {
        super.onResume()
        isVisibleToUser = true
        updateOnVisible()
        PortfolioModel.updateComparator(PortfolioModel.currentSortIndex(), PortfolioModel.currentSortState())
        watchListViewModel.refreshAll()
        loadData(true)
    }

    override fun onPause() {
        // Clears visibility and removes the pending poll before unsubscribing the view model's
        // topics.
        isVisibleToUser = false
        stopScheduleTask()
        watchListViewModel.unsubTopic()
        super.onPause()
    }

    private fun updateOnVisible() {
        // The POSITION group is left for the ALL group when the trade service reports no deposit.
        if (PortfolioModel.getCurrentGroupType() == PortfolioGroupType.POSITION
            && !KernelService.getTradeService().isDeposit) {

            PortfolioModel.switchGroup(PortfolioGroup.getDefaultGroupItemALL(), false)
        }

        updateListFooterTips()
        updateAdapterTitles()
        // Subscribes on each resume; onPause unsubscribes with unsubTopic.
        watchListViewModel.subTopic()
    }

    private fun scheduleNext() {
        // Auto-refresh needs extended market hours and a visible fragment; the HK group also needs
        // level 1 or level 2 HK quote rights.
        var autoRefresh = BaseQuoteTime.isDuringExtendedMarket() && isVisibleToUser
        if (PortfolioModel.getCurrentGroupType() == PortfolioGroupType.HK) {
            autoRefresh = autoRefresh && (AccountKernelModel.isHkQuoteLv2() || AccountKernelModel.isHkQuoteLv1())
        }
        if (autoRefresh) {
            // Removes any queued poll first, so that at most one pollingData stays pending.
            // Thumbnails are reloaded again after 60000 ms.
            stopScheduleTask()
            handler.postDelayed(pollingData, Consts.getRefreshPortfolioDataInterval())

            handler.postDelayed({
                loadThumbData()
            }, 60000L)
        }
    }

    /**
     * Covers 30 positions from the first visible row, padded by 3 on each side and clamped to the
     * list size. Example: first visible 10 and 20 rows gives start 7 and end min(20, 43) = 20,
     * which is 13 items, since subList excludes its end. It returns null while scrolling or when
     * the list is empty.
     */
    private fun getNeedThumbItemsFromFirstVisible(): ArrayList<StockMarket>? {
        if (isScrolling) return null
        val visibleItemCount = 30
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        val firstVisibleItem = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastVisibleItem = (firstVisibleItem + visibleItemCount)
        val list = portfolioAdapter
        if (CollectionUtil.isEmpty(list) || lastVisibleItem < firstVisibleItem) {
            return null
        }
        val start = Math.max(0, firstVisibleItem - 3)
        val end = Math.min(list.size, lastVisibleItem + 3)
        return if (start <= end) {
            val needThumbItems = ArrayList<StockMarket>()
            needThumbItems.addAll(list.subList(start, end))
            needThumbItems
        } else {
            null
        }
    }

    /**
     * Init group panel.
     */
    private fun initGroupPanel() {
        // Closes the drawer without animation and broadcasts the chosen group. This fragment's own
        // receiver turns that broadcast into switchGroup, while the title is updated at once.
        groupPanel.setGroupListener { model ->
            drawer.closeDrawer(Gravity.START, false)
            val intent = Intent()
            IntentUtil.addExtraSerialize(intent, model)
            IntentUtil.setAction(intent, Event.PORTFOLIO_SWITCH_CUSTOM_GROUP)
            BroadcastUtil.sendBroadcast(intent)
            titleView.text = model.name
        }
    }

    /**
     * Load user portfolio from network.
     */
    private fun loadData(manualRefresh: Boolean) {
        showProgressBar()
        val usRefresh = QuoteTime.isDuringExtendedMarket(Region.US)
        val hkRefresh = QuoteTime.isDuringExtendedMarket(Region.HK)

        val sortBy = PortfolioModel.currentSortState()
        // Visible rows are passed only when the sort state is 0; any other sort state loads
        // without a row window.
        val items: ArrayList<StockMarket>? = if (sortBy == 0) {
            getItemsInCurrentScreen()
        } else {
            null
        }

        // Position groups load briefs, refreshing when the load is manual or the US is in extended
        // hours. Other groups load the watchlist, where HK extended hours also count, and
        // subscribe to simple quotes for the visible rows.
        if (PortfolioModel.getCurrentGroupType() == PortfolioGroupType.POSITION) {
            PortfolioModel.loadPositionBriefs(manualRefresh, manualRefresh || usRefresh, manualRefresh || usRefresh)
        } else {
            PortfolioModel.loadWatchList(manualRefresh, manualRefresh || usRefresh || hkRefresh, true, true, items)
            if (items != null) {
                watchListViewModel.subSimpleQuote(items)
            }
        }

        // A manual refresh passes null instead of the visible window.
        if (manualRefresh) {
            PortfolioModel.loadStockAdvancedDataDetail(null)
        } else {
            PortfolioModel.loadStockAdvancedDataDetail(items)
        }

        //schedule next delayed runnable if needed.
        scheduleNext()
    }

    private fun loadThumbData() {
        if (QuotePrefs.getWatchlistItemMode() != 0) {
            PortfolioModel.loadThumbChartData(getNeedThumbItemsFromFirstVisible(), lifecycle) {
                portfolioAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onStop() {
        isVisibleToUser = false
        stopScheduleTask()
        super.onStop()
    }

    private fun stopScheduleTask() {
        // Removes only queued pollingData; other posted runnables stay on the handler.
        handler.removeCallbacks(pollingData)
    }

    /**
     * Show progress bar
     */
    override fun showProgressBar() {
        // progressBar can be null, and then nothing happens.
        progressBar?.visible()
    }

    /**
     * Hide progress bar
     */
    override fun hideProgressBar() {
        progressBar?.gone()
    }

    private fun updateAdapter(intent: Intent, updateErrorView: Boolean = true) {
        // The network error view is shown whenever the intent does not report success, and hidden
        // otherwise; callers can skip this by passing false.
        val success = IntentUtil.isSuccessNotRepeat(intent)
        if (updateErrorView) {
            ViewUtil.setVisibleOrGone(networkErrorView, !success)
        }
    }

    private fun updateListFooterTips() {
        // Redraws only the footer row at position 0 of bottomAdapter.
        bottomAdapter.notifyItemChanged(0)
    }

    private fun onGetMarketHKLegalComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            updateListFooterTips()
        }
    }

    /**
     * Add stocks into user portfolio.
     */
    private fun addPortfolio() {
        // Custom groups open search with the current group's id and name, and the !! throws if no
        // group info is set. Every other group type opens search with id "0" and the ALL group's
        // name.
        if (PortfolioModel.getCurrentGroupType() == PortfolioGroupType.CUSTOM) {
            val model = PortfolioModel.getCurrentGroupInfo()
            Navigations.startSearchPortfolioPage(context, model!!.id, model.name)
        } else {
            Navigations.startSearchPortfolioPage(context, "0", PortfolioGroupType.ALL.getName())
        }
    }

    /**
     * Close drawer
     * @return true, if drawer closed success
     *         false, if drawer is not open
     */
    fun onBackPressed(): Boolean {
        // Handles only the settings drawer on the end side; an open group drawer is not closed
        // here, and false is returned.
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END, false)
            return true
        }
        return false
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        // Ends the refresh, updates the error view and footer, then runs the one-time
        // expired-portfolio checks while the activity is attached.
        registerEvent(Event.PORTFOLIO_LIST_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                refreshComplete()
                updateAdapter(intent)
                updateListFooterTips()
                if (checkExpiredOptWI) {
                    checkExpiredOptWI = false
                    activity?.let { PortfolioModel.checkExpiredPortfolio(it) }
                }
                if (checkExpiredFuture) {
                    checkExpiredFuture = false
                    activity?.let { PortfolioModel.checkExpiredPortfolio(it) }
                }
            }
        })

        registerEvent(Event.PORTFOLIO_EDIT_TITLE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Asks for the largest possible leftward horizontal scroll.
                recyclerView.scrollBy(-Int.MAX_VALUE, 0)
            }
        })

        registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                refreshComplete()
                updateAdapter(intent)
                updateListFooterTips()
                // A single toggle can change group contents, so the groups are loaded again after
                // the usual refresh handling.
                PortfolioModel.loadPortfolioGroups()
            }
        })

        registerEvent(Event.PORTFOLIO_CUSTOM_WATCH_LIST, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                refreshComplete()
                updateAdapter(intent)
                updateListFooterTips()
            }
        })

        // Only updates the error view; it does not end the refresh indicator.
        registerEvent(Event.PORTFOLIO_POSITION_BRIEFS_DATA, object :BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateAdapter(intent)
            }
        })

        // Copies the new data into the rows before ending the refresh indicator.
        registerEvent(Event.PORTFOLIO_BUFFER_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onBufferUpdated()
                refreshComplete()
            }
        })

        registerEvent(Event.MARKET_HK_LEGAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onGetMarketHKLegalComplete(intent)
            }
        })

        registerEvent(Event.PORTFOLIO_SWITCH_CUSTOM_GROUP, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The extra is cast to PortfolioGroup; a different serialized type throws a
                // ClassCastException here.
                switchGroup(IntentUtil.getExtraSerialize(intent) as PortfolioGroup)
            }
        })
    }

    /**
     * Stops the pull animation and hides the progress bar together; every data receiver except
     * position briefs calls this.
     */
    private fun refreshComplete() {
        vRefresh.refreshComplete()
        hideProgressBar()
    }

    /**
     * Switch current user portfolio group.
     * @param portfolioGroup It contains the id, type, group name of portfolio.
     */
    fun switchGroup(portfolioGroup: PortfolioGroup) {
        // A group with no type is ignored, so the current group and its data stay as they are.
        if (portfolioGroup.groupType == null) return

        PortfolioModel.switchGroup(portfolioGroup)
        updateListFooterTips()
        // Reapplies the stored sort index and state to the comparator after the switch, then picks
        // the load call by group type.
        PortfolioModel.updateComparator(PortfolioModel.currentSortIndex(), PortfolioModel.currentSortState())
        if (portfolioGroup.groupType == PortfolioGroupType.CUSTOM) {
            PortfolioModel.loadCustomWatchList(portfolioGroup.id, true, true, true, true)
        } else if (portfolioGroup.groupType == PortfolioGroupType.POSITION) {
            PortfolioModel.loadPositionBriefs(true, true, true)
        } else {
            PortfolioModel.loadWatchList()
        }
    }

    /**
     * Get the stocks in current screen.
     * @return The items in screen, or null while the list is scrolling or empty.
     */
    fun getItemsInCurrentScreen(): ArrayList<StockMarket>? {
        // Covers the visible rows padded by 3 on each side. Example: visible 5 to 14 gives start 2
        // and end min(size, 17), which is 15 items when size is at least 17. With no layout
        // manager, both positions fall back to 0 and the first rows are used.
        if (isScrolling) return null
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        val firstVisibleItem = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastVisibleItem = layoutManager?.findLastVisibleItemPosition() ?: 0
        val list = portfolioAdapter
        if (CollectionUtil.isEmpty(list) || lastVisibleItem < firstVisibleItem) {
            return null
        }
        val start = Math.max(0, firstVisibleItem - 3)
        val end = Math.min(list.size, lastVisibleItem + 3)
        return if (start <= end) {
            val needThumbItems = ArrayList<StockMarket>()
            needThumbItems.addAll(list.subList(start, end))
            needThumbItems
        } else {
            null
        }
    }

    /**
     * Refresh the list from the watchlist of the current group, unless the user is touching the list.
     */
    fun onBufferUpdated() {
        // Skipped while the list is being touched; the next buffer update fills it again.
        if (recyclerView.isTouching) {
            return
        }
        // The rows are replaced and sorted under the adapter's lock; they are re-sorted only when
        // the sort index is not 0, and the redraw happens after the lock is released.
        synchronized(portfolioAdapter) {
            portfolioAdapter.clearAndAddAll(PortfolioModel.getWatchlistByGroup())
            if (PortfolioModel.currentSortIndex() != 0) {
                PortfolioModel.getPortfolioComparator().sort(portfolioAdapter)
            }
        }
        portfolioAdapter.notifyDataSetChanged()
    }

    private fun sortData(sortBy: Int, state: Int) {
        // Stores the new sort in PortfolioModel first, so the sort comparator, later loads and the
        // header all use the same index and state.
        PortfolioModel.updateComparator(sortBy, state)
        synchronized(portfolioAdapter) {
            PortfolioModel.getSortComparator().sort(portfolioAdapter)
        }
        portfolioAdapter.notifyDataSetChanged()
        TrackUtils.onAppBehavior("自选Tab", "自选排序")

        headerLayout.updateTitles(getCheckedTitles(), sortBy, state)
    }
}
