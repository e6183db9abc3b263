/*
 * Shows one contract as a full-screen landscape chart. The screen has a header bar with price,
 * change, volume and time, a combined time and candle chart with a period switch bar, a market
 * trade data panel, and a start-side drawer for searching and switching contracts. The contract
 * comes in as a string argument and is parsed in onCreateView before initView wires the widgets,
 * so every later method relies on it being set. On resume the fragment starts a polling timer,
 * subscribes to quotes and requests the stock detail, which comes back through a registered
 * broadcast and is drawn by onLoadDetailDataComplete. onPause undoes the subscriptions and the
 * timer, while switchContract swaps the contract in place and repeats the setup without recreating
 * the fragment.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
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
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.loader.app.LoaderManager
import base.stock.chart.BaseCombinedChart
import base.stock.chart.utils.ChartConditionUtil
import base.stock.consts.Event
import base.stock.data.ChartPeriod
import base.stock.data.Region
import base.stock.data.Right
import base.stock.data.contract.Contract
import base.stock.data.contract.SecType
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.search.ContractSuggestionsProvider
import com.quaroza.kernel.search.SearchStockLoader
import com.quaroza.kernel.search.SearchStockProvider
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.FutureQuoteModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.QuoteModelKt
import com.quaroza.quotechart.EditPeriodHelper
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.quotechart.tradedata.MarketTradeGroupLayout
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.dialogs.NonBlockBottomSheetDialog
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.guide.PopupComponent2
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.ChartPeriodSwitchBarLandscape
import com.quaroza.stockdetail.ui.widget.StockChartFundamentalBar
import com.quaroza.stockdetail.ui.widget.TimeCandleChartComboLandscape
import com.quaroza.stockdetail.utils.StockDetailUIUtil
import java.util.Timer
import java.util.TimerTask

open class StockDetailLandscapeFragment : BaseLoaderFragment(), View.OnClickListener,
    TimeCandleChartComboProvider {

    private lateinit var contract: IBContract
    private lateinit var fundamentalBar: StockChartFundamentalBar
    private lateinit var timeCandleChartCombo: TimeCandleChartComboLandscape
    private lateinit var timeCandleChartComboSwitchBar: ChartPeriodSwitchBarLandscape
    private lateinit var drawer: DrawerLayout
    /**
     * Remembers the contract last passed to subStockDetail, so a later call can send 0 for it when
     * the symbol has changed; unsubStockDetail clears it.
     */
    private var preSymbolSubed: IBContract? = null
    private lateinit var stockLandscapeDrawerView: StockLandscapeDrawerView
    private lateinit var marketDataGroup: MarketTradeGroupLayout
    private var searchStockProvider: SearchStockProvider? = null
    private var timer: Timer? = null
    /**
     * Set after the first successful detail for the current contract, so the one-time futures
     * setup and initial market data load run once per contract; onPause and switchContract reset
     * it.
     */
    private var stockDetailLoadedFirstTime = false
    /**
     * Must be set before correctCurrentPeriod runs, because that method reads
     * currentPeriod.isRealTime; initView sets it from the stored period first for this reason.
     */
    private lateinit var currentPeriod: ChartPeriod

    override fun isLandScapeMode(): Boolean {
        return true
    }

    override fun getParentPtrView(): ViewGroup? {
        return null
    }

    protected var right: Right = Right.DEFAULT

    /**
     * Forces landscape only when the activity is not already landscape and the device is not a
     * fold display, so opening on a fold screen keeps its orientation and window flags unchanged.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (requireActivity().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && !DensityUtil.isFoldDisplay(
                requireActivity()
            )
        ) {
            requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            NonBlockBottomSheetDialog.dismissDialog()
        }
    }

    /**
     * Each handler refreshes only one part of the screen: futures trading time or exchange data
     * reloads the chart and trade panel, detail events go through onLoadDetailDataComplete, and a
     * quote permission change rebuilds the chart views.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.LOAD_FUTURE_TRADING_TIME, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    timeCandleChartCombo.refreshChartData(false, true)
                    marketDataGroup.loadData()
                }
            }
        })
        registerEvent(Event.LOAD_FUTURE_EXCHANGE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    timeCandleChartCombo.refreshChartData(false, true)
                    marketDataGroup.loadData()
                }
            }
        })
        // Both the normal and the grey detail events go to the same handler, which decides itself
        // which detail to read.
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDetailDataComplete(IntentUtil.isSuccessNotRepeat(intent))
            }
        })
        registerEvent(Event.STOCK_GREY_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDetailDataComplete(IntentUtil.isSuccessNotRepeat(intent))
            }
        })
        registerEvent(Event.QUOTE_PERMISSION_CHANGE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    timeCandleChartCombo.updateViews(this@StockDetailLandscapeFragment)
                }
            }
        })
    }

    /**
     * Order matters: the timer and subscriptions start before the first detail request, so updates
     * pushed for this contract are not missed; onPause undoes the same steps.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        startTimer()
        if (isSubMarketLv2Tape) {
            KernelService.getQuoteService().subUsLv2Tape(contract.key, contract.overnightSupported)
        }
        subStockDetail()
        loadStockDetail()
        ContractTrackUtils.onStockDetailStart(contract)
        ContractTrackUtils.onPageView(
            "标的详情页", TrackPageUtils.getSourcePagePosition(
                requireActivity()
            ), contract
        )
    }

    /**
     * Checked again on every call against the current contract, so switchContract can use it once
     * for the old contract and once for the new one.
     */
    private val isSubMarketLv2Tape: Boolean
        get() = (AccountKernelModel.isUsQuoteLv2() && contract.isUs
                && !contract.isIndex)

    fun finish() {
        if (activity != null) {
            (activity as AppCompatActivity).onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        stopTimer()
        if (isSubMarketLv2Tape) {
            KernelService.getQuoteService()
                .unsubUsLv2Tape(contract.key, contract.overnightSupported)
        }
        unsubStockDetail()
        ContractTrackUtils.onStockDetailEnd(activity, contract)
        stockDetailLoadedFirstTime = false
    }

    /**
     * If the symbol changed since the last subscription, the previous contract is first sent with
     * 0, the same value unsubStockDetail uses. Example: subscribed to symbol A, now showing B, so
     * A is sent with 0, B with 84, and preSymbolSubed becomes B. With the same symbol, only the 84
     * call is repeated.
     */
    private fun subStockDetail() {
        if (preSymbolSubed?.symbol != contract.symbol) {
            preSymbolSubed?.let { QuoteModelKt.subStockDetail(it, 0) }
        }
        QuoteModelKt.subStockDetail(contract, 84)
        preSymbolSubed = contract
    }

    private fun unsubStockDetail() {
        QuoteModelKt.subStockDetail(contract, 0)
        preSymbolSubed = null
    }


    /**
     * Creates a timer only when none exists, so repeated resumes never stack several polling
     * tasks.
     */
    private fun startTimer() {
        if (timer == null) {
            timer = Timer()

            timer?.let {
                scheduleTask(timer!!)
            }
        }
    }



    /**
     * A cancelled java.util.Timer cannot schedule again, so the field is cleared and startTimer
     * builds a new one.
     */
    private fun stopTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    /**
     * The period is in milliseconds. Mainland and Hong Kong contracts poll every 3000 ms,
     * everything else every 6000 ms, so a Hong Kong contract first polls 3 s after start and then
     * every 3 s. The task runs on the Timer's own thread.
     */
    private fun scheduleTask(timer: Timer) {
        val frequency: Long = if (contract.isCn) {
            3000
        } else if (contract.isHk) {
            3000
        } else if (contract.isFuture) {
            6000
        } else {
            6000
        }
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                // Each tick first asks QuoteModel whether looping is on for this region, then
                // whether the chart needs refreshing for the current period; the detail reload is
                // nested inside that second check.
                if (!QuoteModel.isQuoteLoopLoad(contract.region)) {
                    return
                }
                if (StockDetailUIUtil.isNeedRefreshChart(contract, currentPeriod)) {
                    timeCandleChartCombo.loadChartData()
                    marketDataGroup.loadData()


                    if (StockDetailUIUtil.isNeedLoopStockDetail(contract)) {
                        loadStockDetail()
                    }
                }
            }
        }

        timer.schedule(timerTask, frequency, frequency)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The contract must be parsed before initView, since initView and every listener it
        // installs read the contract field.
        val contractString = requireArguments().getString("contract")
        contract = IBContract.fromString(contractString)
        val view = inflater.inflate(R.layout.activity_stock_detail_landscape, container, false)
        initView(view)
        return view
    }

    fun onBackPressed(): Boolean {
        return false
    }

    override fun getIBContract(): IBContract {
        return contract
    }

    override fun getContractInfoo(): ContractInfo? {
        return null
    }

    override fun getSupportFragmentManager(): FragmentManager {
        return requireActivity().supportFragmentManager
    }

    override fun getCurrentPeriod(): ChartPeriod {
        return currentPeriod
    }

    /**
     * Real-time periods are never persisted, and futures and stocks keep separate stored periods,
     * so choosing a minute chart on a future does not change the period used for stocks.
     */
    override fun setCurrentPeriod(period: ChartPeriod) {
        var isRealTimePeriod = period.isRealTime
        if (!isRealTimePeriod) {
            if (contract.isFuture) {
                EditPeriodHelper.setCurrentFutPeriod(period)
            } else {
                EditPeriodHelper.setCurrentPeriod(period)
            }
        }
        this.currentPeriod = period
        marketDataGroup.updateByPeriod(currentPeriod)
    }


    /**
     * The period is loaded from storage and then corrected before any widget that reads
     * getCurrentPeriod is created.
     */
    protected fun initView(view: View) {
        this.currentPeriod = if (contract.isFuture) {
            EditPeriodHelper.getCurrentFutPeriod()
        } else {
            EditPeriodHelper.getCurrentPeriod()
        }
        correctCurrentPeriod()
        fundamentalBar = view.findViewById(R.id.layout_candle_chart_fundamental_bar)
        val btnDrawLine = fundamentalBar.findViewById<View>(R.id.btn_draw_line)
        btnDrawLine.setOnClickListener(this)
        updateTitle(contract)
        initDrawerSearch(view)

        fundamentalBar.setOnClickTitleListener { onClickBarTitle() }
        fundamentalBar.setOnClickCloseListener { finish() }
        timeCandleChartCombo = view.findViewById(R.id.layout_time_candle_chart_combo)
        marketDataGroup = view.findViewById(R.id.layout_market_data_group)
        timeCandleChartComboSwitchBar = view.findViewById(
            R.id.layout_time_candle_chart_combo_switch_bar
        )
        // The switch bar presenter is built before updateViews and initOnResume, which are the
        // same calls, in the same order, that switchContract repeats for a new contract.
        timeCandleChartComboSwitchBar.createPresenterByType(timeCandleChartCombo, this)
        timeCandleChartCombo.updateViews(this)
        timeCandleChartComboSwitchBar.initOnResume()
        timeCandleChartCombo.registerLifeCycle(lifecycle)
        marketDataGroup.bindArrowBtn(timeCandleChartCombo, currentPeriod)
        marketDataGroup.registerLifeCycle(lifecycle)
        marketDataGroup.updateContract(contract, true)
        marketDataGroup.setActivity(activity)
        timeCandleChartCombo.setEnableScrollVertical(true)

        timeCandleChartCombo.setTimeIndexChartClickListener(object :
            BaseCombinedChart.BaseCombinedChartOnClickListener {
            override fun onMainChartClick() {
                timeCandleChartCombo.switchFloatButtonVisibleState()
            }

            override fun onIndexChartClick() {
                timeCandleChartCombo.switchFloatButtonVisibleState()
            }

            override fun onMainChartDoubleClick() {}

            override fun onIndexChartDoubleClick() {}
        })
        // Deferred with post, so the chip distribution runs after initView has finished wiring the
        // chart.
        if (isStartChipDistribution) {
            timeCandleChartCombo.post { timeCandleChartCombo.performChipsDistribution() }
        }
        // Pulling past the chart's top or bottom moves to the previous or next contract in the
        // drawer list; when there is none, the pull does nothing.
        timeCandleChartCombo.setPullToSwitchListener(object : BaseCombinedChart.PullToSwitchListener {
            override fun onPullFromHead() {
                val prevContract = (stockLandscapeDrawerView as StockLandscapeDrawerView).getPrevContract()
                    ?: return
                fundamentalBar.startAnimationScrollFromTop()
                switchContract(prevContract)
            }

            override fun onPullFromFoot() {
                val nextContract = (stockLandscapeDrawerView as StockLandscapeDrawerView).getNextContract()
                    ?: return
                fundamentalBar.startAnimationScrollFromBottom()
                switchContract(nextContract)
            }
        })
    }

    /**
     * Futures always take the stored futures period converted with toFuturePeriod, whatever
     * currentPeriod was. A non-future in real-time mode gets hourMinute when ChartConditionUtil
     * forces it and prePostHourMinute otherwise. Any other case takes the stored stock period
     * through toStockPeriod(true).
     */
    private fun correctCurrentPeriod() {
        this.currentPeriod = if (contract.isFuture) {
            EditPeriodHelper.getCurrentFutPeriod().toFuturePeriod()
        } else if (currentPeriod.isRealTime) {
            if (ChartConditionUtil.isForceHourMinPeriod(contract)) ChartPeriod.hourMinute else ChartPeriod.prePostHourMinute
        } else {
            EditPeriodHelper.getCurrentPeriod().toStockPeriod(true)
        }
    }

    private val isStartChipDistribution: Boolean
        private get() = requireArguments().getBoolean(IS_CHIP_DISTRIBUTION, false)

    /**
     * 切换到抽屉中选中的合约
     */
    private fun switchContract(contract: IBContract) {
        // Unsubscribes the Level 2 tape using the old contract before the field is replaced,
        // because isSubMarketLv2Tape and the key both read this.contract.
        if (isSubMarketLv2Tape) {
            KernelService.getQuoteService()
                .unsubUsLv2Tape(this.contract.key, this.contract.overnightSupported)
        }
        this.contract = contract
        if (isSubMarketLv2Tape) {
            KernelService.getQuoteService().subUsLv2Tape(contract.key, contract.overnightSupported)
        }
        // The timer is restarted only if it was running, so the polling interval matches the new
        // contract's market without starting polling while paused.
        if (timer != null) {
            stopTimer()
            startTimer()
        }
        // Runs after the contract is replaced, because its futures branch depends on the new
        // contract type.
        correctCurrentPeriod()
        marketDataGroup.setDefaultData()
        // Cleared so the next successful detail for the new contract repeats the first-time setup.
        stockDetailLoadedFirstTime = false
        marketDataGroup.updateContract(contract, true)
        timeCandleChartCombo.updateViews(this, true)
        timeCandleChartComboSwitchBar.createPresenterByType(timeCandleChartCombo, this)
        timeCandleChartComboSwitchBar.initOnResume()
        timeCandleChartCombo.refreshChipsData()
        stockLandscapeDrawerView.setCurrentContract(contract)
        ContractSuggestionsProvider.saveRecentSearches(context, contract)
        stockLandscapeDrawerView.hideKeyboard()
        // 更新数据
        requireArguments().putSerializable("period", currentPeriod)
        loadStockDetail()
    }

    /**
     * Called after every successful detail load; it returns when the fragment is detached, and
     * GuideHelper decides whether the popup appears.
     */
    private fun showGuide() {
        if (activity == null) {
            return
        }
        val popupComponent = PopupComponent2(
            context, R.drawable.guide_pop_top_left,
            ResourceUtil.getString(R.string.common_click_here_to_switch_stocks),
            4, 16,
            -15, -DensityUtil.dp2px(5f)
        )
        GuideHelper.showPopupGuide(
            GuideHelper.GuideEvent.STOCK_LANDSCAPE_CHART, activity,
            requireView().findViewById<View>(R.id.contract_info), popupComponent, true
        )
    }

    /**
     * The drawer closes 600 ms after the switch starts, not right away.
     */
    private val portfolioListOnItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        switchContract(stockLandscapeDrawerView.getItemContract(position))
        // 延迟后收起drawer
        stockLandscapeDrawerView.postDelayed({
            drawer.closeDrawer(
                Gravity.START
            )
        }, 600)
    }


    private fun initDrawerSearch(view: View) {
        drawer = view.findViewById(R.id.drawer)
        // The end-side drawer stays locked closed; only the start drawer is used, opened from the
        // header title.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT)
        stockLandscapeDrawerView = view.findViewById(R.id.stock_search_drawer)
        stockLandscapeDrawerView.registerLifeCycle(lifecycle)
        (stockLandscapeDrawerView as StockLandscapeDrawerView).setOnItemClickListener(
            portfolioListOnItemClickListener
        )
        stockLandscapeDrawerView.setCurrentContract(contract)
        (stockLandscapeDrawerView as StockLandscapeDrawerView).setFilterStockListener { market ->
            market.isStock || market.isFuture
        }
        // On opening, the drawer is told the current contract again, since it may have changed
        // through pulls while the drawer was closed.
        drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {
                (stockLandscapeDrawerView as StockLandscapeDrawerView).onDrawerOpened()
                (stockLandscapeDrawerView as StockLandscapeDrawerView).setCurrentContract(contract)
            }

            override fun onDrawerClosed(drawerView: View) {
                (stockLandscapeDrawerView as StockLandscapeDrawerView).installPortfolioAdapter()
                (stockLandscapeDrawerView as StockLandscapeDrawerView).hideKeyboard()
            }

            override fun onDrawerStateChanged(newState: Int) {}
        })
        // Only the type filter narrows results: stock and futures types pass, and region, name and
        // key always pass.
        val onFilterListener: SearchStockLoader.OnFilterListener = object : SearchStockLoader.OnFilterListener {
            override fun onFilterByRegion(region: Region): Boolean {
                return true
            }

            override fun onFilterByName(nameEn: String): Boolean {
                return true
            }

            override fun onFilterByKey(key: String): Boolean {
                return true
            }

            override fun onFilterByType(type: String): Boolean {
                return type == SecType.STK.name || type == SecType.FUT.name
            }
        }
        // Built here before the text watcher below, because afterTextChanged sends every keyword
        // to this provider.
        searchStockProvider =
            SearchStockProvider(onFilterListener, object : SearchStockProvider.SearchProvider {
                override fun getSupportLoaderManager(): LoaderManager {
                    return activity!!.supportLoaderManager
                }

                override fun getContext(): Context {
                    return activity!!
                }

                override fun getComponentName(): ComponentName {
                    return activity!!.componentName
                }

                override fun getKeyword(): String {
                    return (stockLandscapeDrawerView as StockLandscapeDrawerView).getKeyWord()
                }

                override fun getSearchMarket(): String {
                    return ""
                }

                override fun getSearchLimit(): Int {
                    return 0
                }

                override fun onCursorChanged(data: Cursor) {
                    (stockLandscapeDrawerView as StockLandscapeDrawerView).onCursorChanged(data)
                }
            })
        stockLandscapeDrawerView.setOnEditListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                (stockLandscapeDrawerView as StockLandscapeDrawerView).handleFocusAndKeyword()
            }

            override fun afterTextChanged(editable: Editable) {
                searchStockProvider!!.onQueryTextChange((stockLandscapeDrawerView as StockLandscapeDrawerView).getKeyWord())
            }
        })
    }

    // vivo X Fold 屏幕形态切换时返回上个页面
    override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Runs only on that fold device. Orientation 1 is portrait and 2 is landscape. Turning
    // portrait without a large screen layout, or landscape with a large one, closes the page.
    // Example: a large landscape configuration closes the page, while a large portrait one does
    // not.
    if (AndroidUtil.isViviXFold()) {
        val orientation = newConfig.orientation
        var changeFromWidthScreen = false
        if (orientation == 1 && (newConfig.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_LARGE) {
            changeFromWidthScreen = true
        }

        var changeFromThinScreen: Boolean = false
        if (newConfig.orientation == 2 && (newConfig.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            changeFromThinScreen = true
        }
        if (changeFromWidthScreen || changeFromThinScreen) {
            finish()
        }
    }
}


/**
 * Shows the Chinese name and the pure symbol; it is called with the parsed contract first and
 * later with each loaded detail cast to IBContract.
 */
private fun updateTitle(contract: IBContract) {
        fundamentalBar.setName(contract.nameCN, contract.pureSymbol)
    }

    protected fun loadStockDetail() {
        QuoteModel.loadStockDetailData(contract, Event.STOCK_DETAIL_DATA)
    }

    private fun onClickBarTitle() {
        drawer.openDrawer(Gravity.START)
    }

    /**
     * For futures, the contract receives the future contract and quote from the detail, and
     * exchange data is loaded by exchange id.
     */
    private fun onStockDetailPreparedFirstTime(detail: StockDetail) {
        if (detail.isFuture) {
            contract.setFutureContract(detail.futureContract)
            contract.setFutureQuote(detail.futureQuote)
            FutureQuoteModel.loadExchanged(detail.futureContract.exchangeId)
        }

    }

    /**
     * When the contract is in grey trading, the grey detail is used and the normal detail is the
     * fallback; otherwise only the normal detail is read. If neither exists, nothing is updated.
     */
    protected fun onLoadDetailDataComplete(succeed: Boolean) {
        if (!succeed) {
            return
        }
        val stockDetail =
            (if (QuoteModel.isGreyTrading(
                    contract.key
                )
            ) QuoteModel.getGreyDetail(
                contract.key
            ) ?: QuoteModel.getStockDetail(
                contract.key
            ) else QuoteModel.getStockDetail(
                contract.key
            )) ?: return
        marketDataGroup.updateContract(stockDetail)
        if (!stockDetailLoadedFirstTime) {
            onStockDetailPreparedFirstTime(stockDetail)
            marketDataGroup.loadData()
            stockDetailLoadedFirstTime = true
        }
        updateTitle(stockDetail as IBContract)
        val price = stockDetail.latestPriceString
        fundamentalBar.setPrice(
            stockDetail.changeColor, price,
            stockDetail.changeString,
            stockDetail.changeRatioString
        )
        fundamentalBar.setVolume(stockDetail.volumeString)
        // Futures format quoteTime as HH:mm in the exchange zone. Other contracts use latestTime
        // when it is non-empty and otherwise quoteTime as HH:mm. When hourTradingTag is null and
        // an A-share detail exists, its indexStatus replaces that time.
        var time: String = if (contract.isFuture) {
            TimeUtil.toString(
                stockDetail.quoteTime, "HH:mm",
                FutureQuoteModel.getZoneId(contract)
            )
        } else  if (!TextUtils.isEmpty(stockDetail.latestTime)) {
            TimeUtil.getTimeFromString(stockDetail.latestTime)
        } else  {
            TimeUtil.toString(stockDetail.quoteTime, "HH:mm")
        }
        if (stockDetail.hourTradingTag == null) {
            val aStockDetail = stockDetail.aStockDetail
            if (aStockDetail != null) {
                time = TimeUtil.getTimeFromString(aStockDetail.indexStatus)
            }
        }
        fundamentalBar.setTime(time)
        updateHoldingByLatestPrice(stockDetail)
        showGuide()
        // Subscribes again after every successful load, so the subscription always matches the
        // contract whose detail was just drawn.
        subStockDetail()
    }

    /**
     * With a holding, the chart gets the average cost, the latest price chosen by the omnibus or
     * virtual flag, and whether the position is negative; without one, cost lines are turned off.
     */
    private fun updateHoldingByLatestPrice(detail: StockDetail) {
        val holding = KernelService.getTradeService().getHolding(detail as Contract)
        if (holding != null) {
            holding.setLatestPrice(detail.latestPrice)
            timeCandleChartCombo.updateCostPrice(
                holding.averageCostCompat,
                holding.getLatestPrice(
                    KernelService.getTradeService().isUsingOmnibus || KernelService.getTradeService().isUsingVirtual
                ), holding.position < 0
            )
        } else {
            timeCandleChartCombo.haveHolding = false
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_draw_line) {
            timeCandleChartCombo.showDrawLineTypeMenu()
            TrackUtils.onAppBehavior("标的详情页", "画线按钮")
        }
    }

    companion object {
        const val OVERLAY_STOCK = 100
        const val STOCK_SETTING = 101

        // 是否开始默认显示筹码
        const val IS_CHIP_DISTRIBUTION = "is_chip_distribution"
    }
}
