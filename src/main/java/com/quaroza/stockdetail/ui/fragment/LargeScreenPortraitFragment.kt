/*
 * Shows one contract's chart in portrait, with an order panel under it, a right-hand drawer for
 * searching and switching contracts, a strip of chart tools and a fake action bar. onAttach works
 * out the content height once. onCreateView reads the contract from the arguments, takes any
 * cached StockDetail and builds the views. onResume wires the chart presenter, sizes the views,
 * loads the alert state and subscribes to push; onPause unsubscribes. Broadcast receivers refresh
 * the shared contract and stockDetail fields from QuoteModel's cache, and the chart reads those
 * fields back through the TimeCandleChartComboProvider overrides.
 */
package com.quaroza.stockdetail.ui.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.loader.app.LoaderManager

import base.stock.chart.render.OnDayHourMinClickWidget
import base.stock.chart.utils.ChartConditionUtil
import base.stock.consts.Event
import base.stock.data.ChartPeriod
import base.stock.data.contract.FutureContract
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.toJson
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.StatusBarUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.FakeActionBar

import com.quaroza.StockDetailNavigations
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketAskBidUsLV2
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.search.ContractSuggestionsProvider
import com.quaroza.kernel.search.SearchStockLoader
import com.quaroza.kernel.search.SearchStockProvider
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.data.AlertQuote
import com.quaroza.quote.model.AlertModel
import com.quaroza.quote.model.FutureQuoteModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.QuoteModelKt
import com.quaroza.quotechart.EditPeriodHelper
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockLoaderFragment
import com.quaroza.stock.ui.dialogs.NonBlockBottomSheetDialog
import com.quaroza.stock.ui.dialogs.WaitDialog
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.activity.StockLargeScreenActivity2
import com.quaroza.stockdetail.ui.popup.ChartDayHourMinPopupMenu
import com.quaroza.stockdetail.ui.popup.ChartIndexSettingDialogs
import com.quaroza.stockdetail.ui.popup.ChartSettingPopupMenu
import com.quaroza.stockdetail.ui.popup.LargeScreenGuideDialog
import com.quaroza.stockdetail.ui.widget.ChartPeriodSwitchBar
import com.quaroza.stockdetail.ui.widget.LargeScreenBottomOrderView
import com.quaroza.stockdetail.ui.widget.StockPortraitDrawerView
import com.quaroza.stockdetail.ui.widget.TimeCandleChartLargeScreen

/**
 * Serves as the chart's data provider and as the single click listener for the tool strip and the
 * setting popup buttons.
 */
class LargeScreenPortraitFragment : BaseStockLoaderFragment(), TimeCandleChartComboProvider, View.OnClickListener {
    private lateinit var actionBar: FakeActionBar
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var drawerView: StockPortraitDrawerView
    private lateinit var chart: TimeCandleChartLargeScreen
    private lateinit var chartSwitchBar: ChartPeriodSwitchBar
    private lateinit var divider: View
    private lateinit var bottomOrderView: LargeScreenBottomOrderView
    private lateinit var txtDrawLine: TextView
    private lateinit var txtIndexManagement: TextView
    private lateinit var txtStockCompare: TextView
    private lateinit var txtAlarm: TextView
    private lateinit var txtChartLayer: TextView
    private var layoutToolBar: LinearLayout? = null
    private var noticeDialog: WaitDialog? = null
    private lateinit var searchStockProvider: SearchStockProvider

    /**
     * Holds DEFAULT_CONTRACT until onCreateView parses the arguments. setContract replaces it when
     * a drawer item is picked.
     */
    private var contract = IBContract.DEFAULT_CONTRACT
    /**
     * Stays null until QuoteModel has a cached detail for contract.key. Order view init,
     * subscription and notice handling are skipped while it is null, and the title falls back to
     * the contract.
     */
    private var stockDetail: StockDetail? = null
    /**
     * Lets onScrollUp and onScrollDown each act only on a real change between the collapsed and
     * expanded layouts.
     */
    private var isOrderLayoutShow = true
    /**
     * -1 means not yet computed. onAttach fills it once and keeps the value across later attaches.
     */
    private var contentAreaHeight = -1
    /**
     * The contract last subscribed with 84. subStockDetail uses it to send 0 for an older contract
     * before subscribing the new one, and unsubStockDetail clears it.
     */
    private var preSymbolSubed: IBContract? = null
    /**
     * Guards one-time work in onLoadStockDetailComplete. loadDataOnSwitchContract resets it so
     * that work runs again for each new contract.
     */
    private var stockDetailLoadedFirstTime = false
    /**
     * Written by setContract: true only when the incoming contract's fullSymbol differs from the
     * current one.
     */
    private var needRefresh: Boolean = true

    /**
     * The last period passed to setCurrentPeriod. getCurrentPeriod reads EditPeriodHelper rather
     * than this field.
     */
    private var chartPeriod: ChartPeriod = ChartPeriod.hourMinute
    /**
     * Filled from the LOAD_MAIN_RELATIVE_CONTRACT result. It is copied onto stockDetail only under
     * the conditions checked in onLoadMainReferContractComplete.
     */
    private var referFutureContract: FutureContract? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 强制竖屏并退出全屏
        if (requireActivity().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // The fullscreen flag is cleared only when the orientation has to change, so an
            // activity already in portrait keeps its window flags.
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Screen height minus 120 dp minus the status bar. For example, at density 3 with a 2400
        // px screen and an 80 px status bar: 2400 - 360 - 80 = 1960 px. adjustViewsHeight and
        // enlargeChart split this value.
        contentAreaHeight = if (contentAreaHeight == -1) {
            DensityUtil.getScreenHeight() - DensityUtil.dp2px(120f) - StatusBarUtil.getStatusBarHeight(context)
        } else {
            contentAreaHeight
        }
    }

    /**
     * The contract must be parsed before the cache lookup and before initViews, because initViews
     * uses it to decide alarm visibility and to fill the order view. initChart needs the chart
     * that initViews found. Without a cached detail, initOrderView is deferred to the first
     * STOCK_DETAIL_DATA event.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.activity_stock_large_screen, container, false)
        contract = IBContract.fromString(arguments?.getString(INTENT_KEY_CONTRACT))
        stockDetail = QuoteModel.getStockDetail(contract.key)
        loadFutureRelativeInfo(stockDetail)
        initViews(rootView)
        showGuideDialog()
        initDrawer()
        initFakeActionBar()
        initChart()
        initListeners()
        if (stockDetail != null) {
            initOrderView()
        }
        return rootView
    }

    /**
     * Assigns the lateinit views. Any method that touches them before onCreateView would throw
     * UninitializedPropertyAccessException.
     */
    private fun initViews(rootView: View) {
        actionBar = rootView.findViewById(R.id.action_bar_large_screen)
        drawerLayout = rootView.findViewById(R.id.drawer)
        drawerView = rootView.findViewById(R.id.stock_search_drawer)
        chart = rootView.findViewById(R.id.chart_combo_portrait)
        chartSwitchBar = rootView.findViewById(R.id.chart_switch_bar)
        // Registering both widgets with the fragment lifecycle lets them follow its resume and
        // pause.
        chart.registerLifeCycle(lifecycle)
        divider = rootView.findViewById(R.id.viw_chart_order_divider)
        bottomOrderView = rootView.findViewById(R.id.widget_bottom_view)
        bottomOrderView.update(contract, stockDetail)
        bottomOrderView.registerLifeCycle(lifecycle)
        txtDrawLine = rootView.findViewById(R.id.txt_draw_line)
        txtIndexManagement = rootView.findViewById(R.id.txt_index_management)
        txtStockCompare = rootView.findViewById(R.id.txt_stock_compare)
        txtAlarm = rootView.findViewById(R.id.txt_alarm)
        txtChartLayer = rootView.findViewById(R.id.txt_chart_layer)
        layoutToolBar = rootView.findViewById(R.id.layout_tool_bar)
        // The alarm entry is hidden for forex and bond yield. Otherwise it shows only when the
        // contract has no BK detail.
        if (contract.isForex || contract.isBondYield) {
            txtAlarm.gone()
        } else {
            txtAlarm.visibleOrGone(!contract.hasBKDetail())
        }
    }

    override fun onResume() {
        super.onResume()
        // The setting button is switched off before the presenter is created for this chart. The
        // setting popup is opened from the tool strip instead.
        chartSwitchBar.showSettingBtn = false
        // This fragment is passed as the provider, so the presenter reads the contract and period
        // from the overrides below.
        chartSwitchBar.createPresenterByType(chart, this)
        chart.updateViews(this)
        chartSwitchBar.initOnResume()
        // Reapplied on every resume, so the chart and order view heights follow the current
        // contract's type.
        adjustViewsHeight()
        // The alarm icon is selected only when the request succeeded, at least one returned alert
        // item is enabled, and price alerts are enabled in the quote service. Any error or null
        // result clears the selection.
        scheduleUIResumed(AlertModel.getQuoteAlerts(contract), this).whenComplete { result, e ->
            if (e == null && result != null) {
                val data: AlertQuote? = result.data as AlertQuote?
                val hasOpenAlert: Boolean = data?.item?.any { it.enable } ?: false
                txtAlarm.isSelected = hasOpenAlert && KernelService.getQuoteService().isPriceAlertEnabled()
            } else {
                txtAlarm.isSelected = false
            }
        }
        // Subscribes after the views are set up. onPause undoes it.
        subStockDetail()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the subscription in onResume, so push for this contract stops while the
        // fragment is paused.
        unsubStockDetail()
    }

    /**
     * Runs only for futures. It is called at creation and again on the first detail load, so a
     * future whose detail was not cached at creation still gets these three loads.
     */
    private fun loadFutureRelativeInfo(detail: StockDetail?) {
        if (detail != null && detail.isFuture) {
            FutureQuoteModel.loadMainRelativeContract(detail)
            FutureQuoteModel.loadFutureMargin(detail)
            FutureQuoteModel.loadExchanged(detail.getFutureContract().exchangeId)
        }
    }

    private fun initFakeActionBar() {
        // Title and subtitle animate in the first time. Later detail updates set the subtitle
        // without animation.
        setTitle(true)
        setToolbarSubtitle(true)
        actionBar.setBackEnabled(true)
        actionBar.setIconRight(ResourceUtil.getDrawableResId(context, R.attr.abSearchIcon))
        actionBar.iconRight.setMinimumWidth(0)
        val padding = DensityUtil.dp2px(18f)
        // Left padding is half of 18 dp, so 9 dp; right padding is 15 dp.
        actionBar.iconRight.setPadding(padding / 2, 0, DensityUtil.dp2px(15f), 0)
        // Equal 62 dp margins on both sides keep the title layout symmetric between the left and
        // right icons.
        ViewUtil.setMarginLeftPixel(actionBar.titleLayout, DensityUtil.dp2px(62f))
        ViewUtil.setMarginRightPixel(actionBar.titleLayout, DensityUtil.dp2px(62f))
        actionBar.setOnActionListener(object : FakeActionBar.SimpleOnActionListener() {
            override fun onClickIconLeft() {
                activity!!.onBackPressed()
            }

            override fun onClickIconRight() {
                // The search icon opens the drawer from the END edge.
                drawerLayout.openDrawer(Gravity.END)
            }
        })
    }

    private fun initDrawer() {
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
                // On open, the drawer refreshes, marks the current contract, records an
                // app-behaviour event and dismisses any NonBlockBottomSheetDialog.
                this@LargeScreenPortraitFragment.drawerView.onDrawerOpened()
                this@LargeScreenPortraitFragment.drawerView.setCurrentContract(contract)
                TrackUtils.onAppBehavior("标的详情页", "更多标的")
                NonBlockBottomSheetDialog.dismissDialog()
            }

            override fun onDrawerClosed(drawerView: View) {
                this@LargeScreenPortraitFragment.drawerView.hideKeyboard()
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })

        drawerView.registerLifeCycle(lifecycle)
        drawerView.setCurrentContract(contract)
        // Picking a result saves it to recent searches, switches this fragment's contract and
        // reloads its detail. It then has the activity attach a new portrait fragment with the
        // contract as JSON. The cast throws ClassCastException if the host is any other activity.
        drawerView.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            val selectContract = this.drawerView.getItemContract(position)
            ContractSuggestionsProvider.saveRecentSearches(context, selectContract)
            drawerView.setCurrentContract(selectContract)
            setContract(selectContract)
            loadDataOnSwitchContract()
            val act = activity as StockLargeScreenActivity2
            act.attachPortraitFragment(selectContract.toJson())
            drawerView.hideKeyboard()
            // The drawer closes 800 ms after the keyboard is hidden instead of at once.
            drawerView.postDelayed({ drawerLayout.closeDrawer(Gravity.END) }, 800)
        }
        // The drawer lists only stocks and futures.
        drawerView.setFilterStockListener { market: IBContract -> market.isStock || market.isFuture }
        // Region, name and key filters accept everything. The type filter keeps only the STK and
        // FUT security types, matching the drawer filter above.
        searchStockProvider = SearchStockProvider(object : SearchStockLoader.OnFilterListener {
            override fun onFilterByRegion(region: base.stock.data.Region): Boolean = true

            override fun onFilterByName(name: String): Boolean = true

            override fun onFilterByKey(key: String): Boolean = true

            override fun onFilterByType(type: String): Boolean =
                type == base.stock.data.contract.SecType.STK.name || type == base.stock.data.contract.SecType.FUT.name
        }, object : SearchStockProvider.SearchProvider {
            override fun getContext(): Context {
                return activity!!
            }

            override fun getSearchLimit(): Int {
                return 0
            }

            override fun getSearchMarket(): String {
                return ""
            }

            override fun getComponentName(): ComponentName {
                return activity!!.componentName
            }

            override fun getKeyword(): String {
                return drawerView.keyWord
            }

            override fun onCursorChanged(cursor: Cursor?) {
                drawerView.onCursorChanged(cursor)
            }

            override fun getSupportLoaderManager(): LoaderManager {
                // The loader manager belongs to the activity, so search loaders follow the
                // activity's lifecycle rather than this fragment's.
                return LoaderManager.getInstance(activity!!)
            }
        })
        drawerView.setOnEditListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The query uses the drawer's keyword, not the Editable passed in.
                searchStockProvider.onQueryTextChange(drawerView.keyWord)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs on every keystroke before afterTextChanged issues the query.
                drawerView.handleFocusAndKeyword()
            }
        })
    }

    private fun initChart() {
        // Draws the holding cost line from whatever detail was cached at creation.
        updateHoldingByLatestPrice(stockDetail)
        chart.setOnChartVerticalScrollListener(object : TimeCandleChartLargeScreen.OnChartVerticalScrollListener {
            // Restores the order panel only when it is hidden. The chart is re-anchored above the
            // divider, the divider above the order view, and the chart height goes back to 56%.
            // For example, 1960 px gives 1097.6.
            override fun onScrollUp() {
                if (!isOrderLayoutShow) {
                    TrackUtils.onAppBehavior("标的详情页", "上滑")
                    isOrderLayoutShow = true
                    bottomOrderView.visibility = View.VISIBLE
                    divider.visibility = View.VISIBLE
                    var layoutParams = chart.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.removeRule(RelativeLayout.ABOVE)
                    layoutParams.addRule(RelativeLayout.ABOVE, R.id.viw_chart_order_divider)
                    chart.layoutParams = layoutParams
                    layoutParams = divider.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.removeRule(RelativeLayout.ABOVE)
                    layoutParams.addRule(RelativeLayout.ABOVE, R.id.widget_bottom_view)
                    divider.layoutParams = layoutParams

                    chart.setChartHeight(contentAreaHeight * 0.56)
                }
            }

            // Collapses the panel only when it is showing, so repeated downward scrolls do
            // nothing.
            override fun onScrollDown() {
                if (isOrderLayoutShow) {
                    TrackUtils.onAppBehavior("标的详情页", "下滑")
                    enlargeChart()
                }
            }
        })
        chart.setViewDayHourMinClickListener(object : OnDayHourMinClickWidget.OnDayHourMinClickListener {
            override fun onClick(timeXIndex: Int, timestampList: List<Long>) {
                // The popup opens for the tapped time index. Its dismiss clears the chart
                // highlight that freezeCandleIndexChartHighlight holds while it is open.
                ChartDayHourMinPopupMenu(context!!).apply {
                    show(contract, timeXIndex, timestampList)
                    setOnDismissListener { chart.clearHighlight() }
                }
                chart.freezeCandleIndexChartHighlight()
            }
        })
    }

    // 隐藏下单区域，图表占满内容区
    private fun enlargeChart() {
        // The flag is cleared first so that a later upward scroll restores the panel. The chart
        // then anchors above the tool bar and takes the full contentAreaHeight.
        isOrderLayoutShow = false
        bottomOrderView.visibility = View.GONE
        divider.visibility = View.GONE
        val layoutParams: RelativeLayout.LayoutParams = chart.layoutParams as RelativeLayout.LayoutParams
        layoutParams.removeRule(RelativeLayout.ABOVE)
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.layout_tool_bar)
        chart.layoutParams = layoutParams
        chart.setChartHeight(contentAreaHeight.toDouble())
    }

    private fun initOrderView() {
        // Reached from onCreateView when a cached detail exists, or on the first detail event
        // after creation or a switch.
        bottomOrderView.update(contract, stockDetail)
    }

    private fun adjustViewsHeight() {
        if (contract.isForex || contract.isBondYield) {
            // 外汇和债券收益率不显示下单区域
            enlargeChart()
        } else {
            // A 56/44 split of the content area. For example, 1960 px gives a chart of 1097.6 and
            // an order view of (1960 * 0.44f).toInt() = 862.
            chart.setChartHeight(contentAreaHeight * 0.56)
            ViewUtil.setViewHeight(bottomOrderView, (contentAreaHeight * 0.44f).toInt())
        }
    }

    /**
     * A null contract falls back to DEFAULT_CONTRACT and leaves needRefresh unchanged. A contract
     * with the same fullSymbol keeps the existing object and drops the new one.
     */
    private fun setContract(contract: IBContract?) {
        if (contract == null) {
            this.contract = IBContract.DEFAULT_CONTRACT
            return
        }
        needRefresh = (this.contract.fullSymbol != contract.fullSymbol)
        if (needRefresh) {
            this.contract = contract
        }
    }

    private fun loadDataOnSwitchContract() {
        // Resetting the flag makes the next STOCK_DETAIL_DATA event rerun the future loads and the
        // order view init. Until that event, stockDetail still holds the previous contract's
        // detail.
        stockDetailLoadedFirstTime = false
        QuoteModel.loadStockDetailData(contract, Event.STOCK_DETAIL_DATA)
        setTitle(true)
        setToolbarSubtitle(true)
        chart.updateViews(this)
        bottomOrderView.update(contract, stockDetail)
    }

    private fun initListeners() {
        // All five tool texts share this fragment's onClick, which dispatches on the view id.
        txtDrawLine.setOnClickListener(this)
        txtIndexManagement.setOnClickListener(this)
        txtStockCompare.setOnClickListener(this)
        txtAlarm.setOnClickListener(this)
        txtChartLayer.setOnClickListener(this)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // The ask and bid lists go to the time chart only on success and when askBidHist is
        // present. The load is requested by the btn_chart_us2_tape click.
        registerEvent(Event.STOCK_DETAIL_US_LV2_ASK_BID_HIST, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val json = IntentUtil.extractMsg(intent)
                    val ask = MarketAskBidUsLV2.fromJson(json)
                    if (ask?.askBidHist != null) {
                        chart.timeIndexChart.setUsLv2MarketTapeData(ask.askBidHist!!.ask, ask.askBidHist!!.bid)
                    }
                }
            }
        })
        // A loop refresh only re-reads the cache into the action bar.
        registerEvent(Event.STOCK_DETAIL_DATA_LOOP, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoopStockDetailComplete()
            }
        })
        // A full load also runs first-load work, resubscription and the order view push.
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDetailComplete()
            }
        })
        // Feeds onLoadMainReferContractComplete, which keeps the refer contract for futures.
        registerEvent(Event.LOAD_MAIN_RELATIVE_CONTRACT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadMainReferContractComplete(intent)
            }

        })
    }

    private fun onLoadMainReferContractComplete(intent: Intent) {
        // Failed or empty results leave referFutureContract unchanged.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val json = IntentUtil.extractMsg(intent)
            if (!TextUtils.isEmpty(json)) {
                referFutureContract = FutureContract.fromJson(json)
                // The refer contract is attached to stockDetail only when the trade service uses
                // omnibus or virtual, the contract is a main future, and both values are non-null.
                if ((KernelService.getTradeService().isUsingOmnibus || KernelService.getTradeService()
                        .isUsingVirtual)
                    && contract.isMainFuture && referFutureContract != null && stockDetail != null
                ) {
                    stockDetail?.referFutureContract = referFutureContract
                }
            }
        }
    }

    /**
     * Re-reads the cache for the current contract and applies the loop refresh. When a detail
     * exists, it runs first-load work, updates the contract from the detail, refreshes the
     * subtitle and title, and resubscribes. Because preSymbolSubed still names the old contract
     * after a switch, this resubscription releases the old one.
     */
    private fun onLoadStockDetailComplete() {
        stockDetail = QuoteModel.getStockDetail(contract.key)
        onLoopStockDetailComplete()

        if (stockDetail != null) {
            if (!stockDetailLoadedFirstTime) {
                loadFutureRelativeInfo(stockDetail)
                initOrderView()
                stockDetailLoadedFirstTime = true
            }
            // Copies the loaded fields into the contract object that the chart and provider
            // methods read.
            contract.update(stockDetail!!)

            setToolbarSubtitle(false)
            setTitle(true)
            subStockDetail()
            bottomOrderView.updateStockByPush(stockDetail!!)
        }
    }

    protected fun onLoopStockDetailComplete() {
        // Returns early when isActive is false, so events that arrive while inactive touch no
        // views.
        if (!isActive) {
            return
        }
        actionBar.hideActionBarProgress()
        // A missing cache entry leaves stockDetail and the action bar as they were.
        val lastStockDetail: StockDetail? = QuoteModel.getStockDetail(contract.key)
        if (lastStockDetail != null) {
            setToolbarSubtitle(false)
            updateActionBarNotice(lastStockDetail)
            stockDetail = lastStockDetail
        }
    }

    /**
     * Notice with content: type 0 shows the explanation icon, type 1 the serious icon, and any
     * other type no icon change, but the title click still opens the notice. Without a notice,
     * when isShowFullTitle is true and the contract is not UK, a CN detail with aNotice gets an
     * explanation icon and message; otherwise the icon and click are removed. Any other case shows
     * the explanation icon, or 0 for DLC, and the click shows the full name.
     */
    private fun updateActionBarNotice(stockDetail: StockDetail) {
        val hasNotice = stockDetail.notice != null && !TextUtils.isEmpty(stockDetail.notice.content)
        if (hasNotice) {
            if (stockDetail.notice.type == 0) {
                actionBar.showNoticeIcon(ResourceUtil.getDrawableResId(context, R.attr.explanationIcon))
            } else if (stockDetail.notice.type == 1) {
                actionBar.showNoticeIcon(ResourceUtil.getDrawableResId(context, R.attr.noticeSeriousIcon))
            }
            actionBar.titleLayout.setOnClickListener {
                showNoticeDialog(
                    stockDetail.notice.title,
                    stockDetail.notice.content
                )
            }
        } else {
            if (actionBar.isShowFullTitle && !contract.isUk) {
                if (stockDetail.isCn && !TextUtils.isEmpty(stockDetail.aNotice)) {
                    actionBar.showNoticeIcon(ResourceUtil.getDrawableResId(context, R.attr.explanationIcon))
                    actionBar.titleLayout.setOnClickListener {
                        MessageDialogs.showMessage(
                            activity,
                            null,
                            stockDetail.aNotice,
                            ResourceUtil.getString(R.string.mobile_comm_common_got_it),
                            null,
                            null,
                            null
                        )
                    }
                } else {
                    actionBar.hideNoticeIcon()
                    actionBar.titleLayout.setOnClickListener(null)
                }
            } else {
                actionBar.showNoticeIcon(
                    if (stockDetail.isDlc) 0 else ResourceUtil.getDrawableResId(
                        context,
                        R.attr.explanationIcon
                    )
                )
                actionBar.titleLayout.setOnClickListener { showFullNameDialog() }
            }
        }
        setTitle(true)
    }

    private fun showFullNameDialog() {
        // Prefers the detail's noticeName and falls back to the contract's nameAndSymbol.
        val title: String? = if (stockDetail != null) {
            stockDetail!!.noticeName
        } else {
            contract.nameAndSymbol
        }
        MessageDialogs.showMessage(
            activity,
            null,
            title,
            ResourceUtil.getString(R.string.mobile_comm_common_got_it),
            null,
            null,
            null
        )
    }

    private fun showNoticeDialog(title: String?, content: String) {
        // A notice dialog that is still showing is updated in place rather than stacked, with a
        // fixed no-description text when the content is empty.
        if (noticeDialog != null && noticeDialog!!.isShowing) {
            if (!TextUtils.isEmpty(content)) {
                noticeDialog?.setContent(content)
            } else {
                noticeDialog?.setContent(ResourceUtil.getString(R.string.common_no_description))
            }
        } else {
            // A new dialog uses the given title, or, when it is empty, the same fallback as
            // showFullNameDialog.
            noticeDialog = if (!TextUtils.isEmpty(title)) {
                WaitDialog.show(
                    activity,
                    title,
                    content,
                    ResourceUtil.getString(R.string.mobile_comm_common_got_it),
                    null,
                    null,
                    null
                )
            } else {
                val fullTitle: String? = if (stockDetail != null) {
                    stockDetail!!.noticeName
                } else {
                    contract.nameAndSymbol
                }
                WaitDialog.show(
                    activity,
                    fullTitle,
                    content,
                    ResourceUtil.getString(R.string.mobile_comm_common_got_it),
                    null,
                    null,
                    null
                )
            }
        }
    }

    private fun showGuideDialog() {
        // Shown through the child fragment manager under the tag "guide" whenever QuotePrefs
        // allows it.
        if (QuotePrefs.showLargeScreenGuide()) {
            LargeScreenGuideDialog.newInstance().show(childFragmentManager, "guide")
        }
    }

    private fun subStockDetail() {
        // Nothing is subscribed until a detail exists. When the last subscribed contract has a
        // different symbol, 0 is sent for it first. Then 84 is sent for the current contract, and
        // that contract is remembered.
        if (stockDetail != null) {
            if (preSymbolSubed?.symbol != contract.symbol && preSymbolSubed != null) {
                preSymbolSubed?.let { QuoteModelKt.subStockDetail(it, 0) }
            }
            QuoteModelKt.subStockDetail(contract, 84)
            preSymbolSubed = contract
        }
    }

    private fun unsubStockDetail() {
        // Sends 0 for the current contract and forgets it, so the next subStockDetail releases
        // nothing extra.
        if (stockDetail != null) {
            QuoteModelKt.subStockDetail(contract, 0)
            preSymbolSubed = null
        }
    }

    /**
     * Kept so that any tool click dismisses the open setting popup first.
     */
    private var settingPopupMenu: ChartSettingPopupMenu? = null

    /* TimeCandleChartComboProvider */
    override fun getIBContract(): IBContract {
        return contract
    }

    override fun getCurrentPeriod(): ChartPeriod {
        // Futures and other contracts keep separate saved periods in EditPeriodHelper.
        return if (contract.isFuture) EditPeriodHelper.getCurrentFutPeriod() else EditPeriodHelper.getCurrentPeriod()
    }

    override fun setCurrentPeriod(period: ChartPeriod) {
        this.chartPeriod = period
        if (contract.isFuture) {
            EditPeriodHelper.setCurrentFutPeriod(period)
        } else {
            EditPeriodHelper.setCurrentPeriod(period)
        }
        // Index management shows only for K-line and time-index periods.
        txtIndexManagement.visibleOrGone(ChartPeriod.isKLine(chartPeriod) || ChartConditionUtil.isTimeIndex(chartPeriod))
        // Compare is disabled only for fiveDays. It is an identity comparison against that
        // constant.
        txtStockCompare.isEnabled = period !== ChartPeriod.fiveDays
        // The switch bar is told after the saved period and the tool states change.
        chartSwitchBar.onSwitchPeriod()
    }

    override fun getContractInfoo(): ContractInfo? = null

    override fun isLandScapeMode(): Boolean = false

    /**
     * The Nothing? return type means this can only return null.
     */
    override fun getParentPtrView(): Nothing? = null

    override fun getSupportFragmentManager(): FragmentManager {
        // The chart provider and ChartIndexSettingDialogs both get the activity's manager, not
        // childFragmentManager.
        return requireActivity().supportFragmentManager
    }

    private fun setToolbarSubtitle(useAnimation: Boolean) {
        // The animation choice is applied before the null check, so it changes even when there is
        // no detail to show.
        if (useAnimation) {
            actionBar.setSubtitleAnimation(R.anim.slide_bottom_in, R.anim.slide_up_out)
        } else {
            actionBar.clearSubtitleAnimation()
        }
        if (stockDetail == null) {
            return
        }
        val subTitle = stockDetail!!.priceInfoString
        actionBar.setSubtitle(subTitle, true)
    }

    private fun setTitle(fullSymbol: Boolean) {
        if (contract.isFuture) {
            ViewUtil.setTextViewDrawable(actionBar.titleView, R.drawable.ic_region_future, 0)
        } else if (contract.isDigiccy) {
            ViewUtil.setTextViewDrawable(actionBar.titleView, R.drawable.ic_region_digiccy, 0)
        } else if (contract.isBond || contract.isBondYield) {
            ViewUtil.setTextViewDrawable(actionBar.titleView, R.drawable.ic_region_bd, 0)
        } else if (contract.isForex) {
            ViewUtil.setTextViewDrawable(actionBar.titleView, R.drawable.ic_region_fx, 0)
        } else {
            val icon = UIUtils.getRegionImageRes(contract.region)
            ViewUtil.setTextViewDrawable(actionBar.titleView, icon, 0)
        }
        // The title offset is 15 dp when a region icon is set, plus 15 dp for the arrow. At
        // density 3 that is 45 + 45 = 90 px.
        val drawable = if (ViewUtil.hasTextViewDrawable(actionBar.titleView, 0)) DensityUtil.dp2px(15f) else 0
        val arrow = DensityUtil.dp2px(15f) // 角标

        // With fullSymbol false only the icons and the DLC marker change. The short title is built
        // with a limit of 20.
        if (fullSymbol) {
            val fullTitle = if (stockDetail != null) {
                stockDetail!!.nameAndSymbol
            } else {
                contract.nameAndSymbol
            }
            val shortTitle = if (stockDetail != null) {
                stockDetail!!.getNameAndFullSymbol(20)
            } else {
                contract.getNameAndFullSymbol(20)
            }
            actionBar.setTitle(shortTitle, fullTitle, drawable + arrow, true)
        }
        // The DLC marker and its warning click exist only for a loaded DLC detail. Otherwise both
        // are cleared.
        val isDlc = stockDetail != null && stockDetail!!.isDlc
        if (isDlc) {
            actionBar.setTitleDrawableRight(R.drawable.ic_dlc_warning)
            actionBar.titleDrawableEnd.setOnClickListener { v -> ITradeNavigations.showDlcWarning(v.context) }
        } else {
            actionBar.setTitleDrawableRight(0)
            actionBar.titleDrawableEnd.setOnClickListener(null)
        }
    }

    override fun onClick(v: View) {
        // Every click first dismisses any open setting popup, even for buttons inside that popup.
        settingPopupMenu?.dismiss()
        when (v.id) {
            R.id.txt_draw_line -> {
                chart.showDrawLineTypeMenu()
                TrackUtils.onAppBehavior("标的详情页", "大屏-画线")
            }

            R.id.txt_index_management -> {
                ChartIndexSettingDialogs.showChartIndexSettingPopupMenu(
                    currentPeriod, context!!, chart.indexChartViewHolder,
                    supportFragmentManager
                )
                TrackUtils.onAppBehavior("标的详情页", "大屏-指标")
            }

            R.id.txt_stock_compare -> {
                // Font-scale and theme wrappers are unwrapped to reach the underlying context. The
                // as? cast then yields null when it is not an Activity.
                val baseContext = context!!
                val originalContext = when (baseContext) {
                    is FontScaleContext -> baseContext.originalContext
                    is TigerThemeContext -> baseContext.originalContext
                    else -> baseContext
                }
                Navigations.startChartCompareSettingPortraitActivity(
                    originalContext as? Activity,
                    chart.dataProvider?.getIBContract()
                )
                TrackUtils.onAppBehavior("标的详情页", "大屏-股票对比")
            }

            R.id.txt_alarm -> {
                // Alerts open only for an account without limited permission and with a loaded
                // detail. The event is recorded either way.
                if (!KernelService.getAccountService().isAccountPermissionLimited(context!!) && stockDetail != null) {
                    StockDetailNavigations.startAlerts(activity, stockDetail as IBContract)
                }
                TrackUtils.onAppBehavior("标的详情页", "大屏-预警")
            }

            R.id.txt_chart_layer -> {
                // The popup is built from the chart's current period, contract and market, shows
                // only the layer options, and routes its button clicks back to this onClick.
                settingPopupMenu = ChartSettingPopupMenu(context!!, chart).apply {
                    setClickListener(this@LargeScreenPortraitFragment, chart.candleIndexChart, chart)
                    onSwitchPeriod(
                        chart.dataProvider!!.currentPeriod, contract,
                        chart.stockDetail as StockMarket?
                    )
                    setShowUsLv2ABChart(isShowUsLv2ABChart())
                    updateChipVisibility(
                        contract, chart.stockDetail as StockMarket?,
                        chart.dataProvider!!.currentPeriod
                    )
                    onlyShowLayers()
                    show(chart.dataProvider!!.supportFragmentManager)
                }
                TrackUtils.onAppBehavior("标的详情页", "大屏-图层")
            }

            R.id.btn_chart_us2_tape -> {
                // The toggle flips on every tap, but history is requested only when turning on.
                // The result arrives through the LV2 receiver registered in onCreateEventHandler.
                isUsLv2ChartEnabled = !isUsLv2ChartEnabled
                if (isUsLv2ChartEnabled) {
                    QuoteModel.loadUSAskBidMarketChartData(
                        Event.STOCK_DETAIL_US_LV2_ASK_BID_HIST,
                        QuoteModel.getCurrentLv2DataSource(contract.overnightSupported).toParams(),
                        chart.dataProvider?.getIBContract()?.symbol
                    )
                }
                chart.timeIndexChart.switchUsLv2ABChartShow(isUsLv2ChartEnabled)
            }

            R.id.btn_chart_draw_line -> {
                chart.showDrawLineTypeMenu()
            }
        }
    }

    /**
     * Starts off for each fragment instance and is flipped only by the btn_chart_us2_tape click.
     */
    private var isUsLv2ChartEnabled = false

    // 只有美股周期在分时，且有LV2权限，才展示LV2挂单市场报价的入口
    private fun isShowUsLv2ABChart(): Boolean {
        // All conditions must hold: a US LV2 account, a US non-index contract, a real-time period,
        // a detail that is either missing or not OTC, and neither forex nor bond yield. The !! on
        // getIBContract throws if the provider returns null.
        val iBContract = chart.dataProvider!!.getIBContract()
        val stockDetail = QuoteModel.getStockDetail(iBContract!!.key)
        return (AccountKernelModel.isUsQuoteLv2() && iBContract.isUs
                && !iBContract.isIndex && chart.dataProvider?.currentPeriod?.isRealTime ?: false
                && (stockDetail == null || !stockDetail.isOTC)
                && !iBContract.isForex && !iBContract.isBondYield)
    }

    // 有持仓
    private fun updateHoldingByLatestPrice(stockDetail: StockDetail?) {
        if (stockDetail != null) {
            // When a holding exists, its latest price is set from realLatestPrice. The chart then
            // gets the average cost, the latest price for omnibus or virtual use, and a short flag
            // for a negative position.
            val holding: Holding? = KernelService.getTradeService().getHolding(stockDetail)
            if (holding != null) {
                holding.setLatestPrice(stockDetail.realLatestPrice)
                chart.updateCostPrice(
                    holding.averageCostPerShare,
                    holding.getLatestPrice(
                        KernelService.getTradeService().isUsingOmnibus || KernelService.getTradeService()
                            .isUsingVirtual
                    ),
                    holding.position < 0
                )
            }
            // Set whenever a detail exists, even without a Holding object.
            chart.haveHolding = KernelService.getTradeService().haveHolding(contract)
        }
    }

    companion object {
        /**
         * The argument key onCreateView reads the contract JSON from.
         */
        private const val INTENT_KEY_CONTRACT = "contract"
    }

    /**
     * Returns true when back was consumed by closing the open drawer, and false so the caller
     * handles back otherwise.
     */
    fun onBackPressed(): Boolean {
        return if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT)
            true
        } else {
            false
        }
    }

}
