/*
 * Shows the detail page for a newly listed or upcoming stock: grey-market quote widgets, a
 * position and order panel, and a row of IPO sub-tabs hosted as child fragments. Broadcast events
 * for stock detail, grey detail and open-IPO data feed the fields ipoDetail and greyDetail, and
 * then re-render the tabs, the price header and which views are visible. A Timer started in
 * onResume and cancelled in onPause polls grey quotes and holdings in the background. Chart
 * period, contract and order-modify hooks are supplied to the chart and quick-order components
 * through the two provider interfaces.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import base.stock.consts.Event
import base.stock.data.ChartPeriod
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.lazyFindWithLifeCycle
import base.stock.tools.visibleOrGone
import base.stock.tools.component.extractMsg
import base.stock.tools.component.isSuccessWithoutError
import base.stock.tools.view.ViewUtil

import com.quaroza.common.QuickModifyOrderProvider
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.ipo.IpoDetail
import com.quaroza.kernel.data.ipo.OpenIpo
import com.quaroza.kernel.data.quote.GreyDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.fundamental.BannerManager
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.interfaces.AbStockDetailPositionAndOrderView
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.model.ExtremeScenarioModel
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.navigation.IIPONavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.StockDetailUIPrefs
import com.quaroza.stockdetail.ui.viewmodel.LiveModel
import com.quaroza.stockdetail.ui.widget.CompanyActionBannerView
import com.quaroza.stockdetail.ui.widget.OrderBookView
import com.quaroza.stockdetail.ui.widget.StockDetailQuoteChart
import com.quaroza.stockdetail.ui.widget.StockFundamentalLiteView
import com.quaroza.stockdetail.ui.widget.StockTradeTickAndDistributionView
import com.quaroza.stockdetail.utils.StockDetailUIUtil

import java.util.Timer
import java.util.TimerTask

/**
 * Acts as its own chart provider (timeCandleChartCombo.onResume receives this) and its own
 * quick-modify-order provider, so the overrides near the end are called back by those widgets.
 */
class StockDetailIpoFragment : BaseStockDetailFragment(), TimeCandleChartComboProvider, QuickModifyOrderProvider {

    override val rootLayoutId = R.layout.fragment_stock_detail_ipo

    var ipoDetail: IpoDetail? = null
        set(value) {
            field = value
        }

    var greyDetail: GreyDetail? = null
        set(value) {
            field = value
        }

    /**
     * Grey detail loading in loadGreyDetail and the grey permission check in
     * showQuickPlaceOrderDialog both depend on this being non-null.
     */
    private val isGreyMarketExisted: Boolean
        get() = greyDetail != null

    /**
     * Non-null only between startTimer and stopTimer; startTimer uses it as a guard so that a
     * second onResume cannot schedule duplicate tasks.
     */
    private var timer: Timer? = null

    /**
     * True only for Hong Kong contracts whose grey detail sets showGreyQuote to true; a null
     * greyDetail or a null flag both give false.
     */
    private val isShowGreyQuote: Boolean
        get() = contract.isHk && greyDetail?.showGreyQuote == true

    private val companyActionBannerView: CompanyActionBannerView by lazyFind(R.id.banner)
    private val dividerTimeCandleChartCombo: View by lazyFind(R.id.divider_layout_time_candle_chart_combo)
    private val timeCandleChartCombo: StockDetailQuoteChart by lazyFind(R.id.layout_stock_detail_quote_chart)
    private val orderBookView: OrderBookView by lazyFind(R.id.stock_detail_order_book)
    private val marketTradeTickAndDistribution: StockTradeTickAndDistributionView by lazyFind(R.id.stock_detail_trade_tick_and_distribution)

    private val positionHoldingsView: AbStockDetailPositionAndOrderView by lazyFindWithLifeCycle(R.id.stock_detail_position_orders)
    private val stockFundamentalLiteView: StockFundamentalLiteView by lazyFind(R.id.layout_stock_detail_fundamental)

    private val singleChoice: SingleChoiceView by lazyFind(R.id.single_choice)

    /**
     * Chart period kept locally and exchanged with the chart through getCurrentPeriod and
     * setCurrentPeriod; it starts at hourMinute.
     */
    private var greyTradingCurrentPeriod = ChartPeriod.hourMinute

    /**
     * Built once, on first access, keyed by the localized tab title; the analysis fragment
     * receives ipoDetail's price range as it is at that moment (or an empty string), and that
     * value is not rebuilt later.
     */
    private val fragmentMap: HashMap<String, BaseStockDetailFragment> by lazy {
        val fragmentMap = HashMap<String, BaseStockDetailFragment>()
        fragmentMap[ResourceUtil.getString(R.string.common_issue_info)] = IIPONavigations.getIpoIssueInfoFragment()
        fragmentMap[ResourceUtil.getString(R.string.common_financial_status)] = IIPONavigations.getIpoParticipantFragment()
        fragmentMap[ResourceUtil.getString(R.string.common_ipo_analysis)] = IIPONavigations.getIpoAnalysisFragment(ipoDetail?.priceRange
                ?: "")
        fragmentMap[ResourceUtil.getString(R.string.common_allotment_results)] = IIPONavigations.getIpoAllotmentResultFragment()
        fragmentMap[ResourceUtil.getString(R.string.common_basic_information)] = if (stockDetail?.isUs == true) IIPONavigations.getUsIpoDetailFragment() else IIPONavigations.getIpoDetailFragment()
        fragmentMap[ResourceUtil.getString(R.string.common_financeampparticipant)] = IIPONavigations.getIpoParticipantFragment()
        fragmentMap
    }

    /**
     * titles and fragmentList are replaced together in renderTabs and share indexes with
     * singleChoice positions, so index i in either list means the same tab.
     */
    private var titles: List<String> = emptyList()
    private var fragmentList: List<BaseStockDetailFragment> = emptyList()

    /**
     * Views are bound to the contract here, before renderTabs, because renderTabs and
     * updateGreyQuoteViewsVisibility both return early when there is no view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateGreyQuoteViewsVisibility()

        companyActionBannerView.bannerView.bannerManager = BannerManager()
        ExtremeScenarioModel.bindBannerView(ExtremeScenarioModel.getPromotionPositionForStock(contract), companyActionBannerView.bannerView)

        timeCandleChartCombo.onResume(currentPeriod, contract, requireActivity(), lifecycle, this)
        orderBookView.updateContract(contract)
        orderBookView.registerLifeCycle(lifecycle)
        orderBookView.setActivity(requireActivity())

        stockFundamentalLiteView.setContract(contract)
        stockFundamentalLiteView.activity = requireActivity()

        marketTradeTickAndDistribution.updateContract(contract)
        marketTradeTickAndDistribution.registerLifeCycle(lifecycle)

        renderTabs()

        // Banner是否生效
        companyActionBannerView.setEnable(!BaseUIPrefs.isProVersion())
    }

    /**
     * Restarts polling and re-reads cached stock detail, so the panels are current after returning
     * to the page.
     */
    override fun onResume() {
        super.onResume()
        startTimer()
        positionHoldingsView.contract = contract
        onLoadStockDetailComplete()
    }

    /**
     * Cancels the Timer so no polling tasks run while paused.
     */
    override fun onPause() {
        super.onPause()
        stopTimer()
    }

    override fun onVisible() {
        super.onVisible()
        showVoiceAlertIfNot()
    }

    override fun loadDataOnVisible() {
        super.loadDataOnVisible()
        // Grey detail is loaded here only when refreshOnce() returns false; when it returns true,
        // onRefresh is the path that loads grey detail.
        if (!refreshOnce()) {
            loadGreyDetail()
        }
    }

    /**
     * Does nothing if a timer already exists; otherwise creates one and schedules both polling
     * tasks on it.
     */
    private fun startTimer() {
        if (timer == null) {
            timer = Timer()
        } else {
            return
        }
        scheduleTask(timer!!)
    }

    /**
     * Cancel followed by clearing the reference lets the next startTimer build a fresh Timer.
     */
    private fun stopTimer() {
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
    }

    private fun scheduleTask(timer: Timer) {
        // Quote poll period: 3000 ms for mainland China or Hong Kong contracts, 6000 ms for any
        // other market.
        val delay = if (contract.isCn || contract.isHk) 3000L else 6000L

        // First task: starts at once and repeats every delay ms, posting through handler so the
        // views are touched there instead of on the Timer thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                handler.post {
                    if (isShowGreyQuote) {
                        // Passes 900000 ms (15 × 60 × 1000) to isDuringTradingTime, while the
                        // holdings task below calls it with no argument.
                        if (greyDetail?.isDuringTradingTime(15 * 60 * 1000L) == true) {
                            timeCandleChartCombo.loadChartDataWithAskBidTape()
                            marketTradeTickAndDistribution.loadData()
                            orderBookView.loadData()
                        }
                    }
                }
            }

        }, 0, delay)

        // Second task: first runs after 10 s and then every 10 s, and runs directly on the Timer
        // thread without posting to handler.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // During grey trading, holdings are reloaded even if the regular market is closed;
                // otherwise they are reloaded only while QuoteTime reports the contract's region
                // as in market hours.
                if (isShowGreyQuote && greyDetail?.isDuringTradingTime() == true) {
                    positionHoldingsView.loadHoldingsAndOrders()
                    return
                }

                if (!QuoteTime.isDuringMarket(contract.region))
                    return

                positionHoldingsView.loadHoldingsAndOrders()
            }
        }, 10000, 10000)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Each stock-detail broadcast re-runs the same refresh that onResume performs.
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDetailComplete()
            }
        })

        // Successful grey detail updates the price header; the fundamental view is told in every
        // case.
        registerEvent(Event.STOCK_GREY_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadGreyDetailComplete(intent)
                stockFundamentalLiteView.onLoadGreyDetailComplete()
            }
        })
        registerEvent(Event.OPEN_IPO, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.isSuccessWithoutError()) {
                    val response = intent.extractMsg()
                    // The parsed OpenIpo is stored only when ipoDetail already exists; renderTabs
                    // runs whether or not the request succeeded.
                    ipoDetail?.openIpo = GsonHelper.fromJson(response, OpenIpo::class.java)
                }
                renderTabs()
            }
        })
    }

    /**
     * Takes stock detail from QuoteModel's cache by contract key and passes it to the holdings
     * panel before checking grey data.
     */
    private fun onLoadStockDetailComplete() {
        val stockDetail = QuoteModel.getStockDetail(contract.key)
        positionHoldingsView.stockMarket = stockDetail

        val greyMarket = stockDetail?.greyMarketDetail
        // greyDetail is replaced only when it is already non-null and the cached detail carries
        // grey market data; if greyDetail is null it stays null here.
        if (greyDetail != null && greyMarket != null) {
            greyDetail = greyMarket
            ICommunityNavigations.showIpoShareCardIfNeeded(contract, greyMarket)
        }
        updateGreyQuoteViewsVisibility()
    }

    /**
     * On failure the header is left as it was.
     */
    private fun onLoadGreyDetailComplete(intent: Intent) {
        if (intent.isSuccessWithoutError()) {
            renderPriceHeader()
        }
    }

    override fun onContractInfoUpdate() {
        super.onContractInfoUpdate()
        renderPriceHeader()
    }

    /**
     * Pull-to-refresh reloads every source: grey detail, open-IPO data (answered through the
     * OPEN_IPO event), live ad, order book, trade ticks and holdings.
     */
    override fun onRefresh() {
        loadGreyDetail()
        KernelService.getIpoService().loadOpenIpo(contract.symbol,Event.OPEN_IPO)
        loadLiveAd()
        orderBookView.loadData()
        marketTradeTickAndDistribution.loadData()
        positionHoldingsView.loadHoldingsAndOrders()
    }

    /**
     * Requests grey detail only when greyDetail is already set; the result arrives as
     * STOCK_GREY_DETAIL_DATA.
     */
    private fun loadGreyDetail() {
        if (isGreyMarketExisted)
            QuoteModel.loadGreyDetail(contract, Event.STOCK_GREY_DETAIL_DATA)
    }

    /**
     * Skipped when the Android service reports isTradeUp; otherwise the loaded live ads are added
     * to the banner once the call completes, with the throwable not inspected.
     */
    private fun loadLiveAd() {
        if (KernelService.getAndroidService().isTradeUp)
            return
        LiveModel.loadLiveAd(contract.key).scheduleUIResumed(this)
                .whenComplete { models , throwable ->
                    LiveModel.addLiveAd(companyActionBannerView.bannerView, models, requireActivity())
                }
    }

    override fun onUIRender() {
        currentTab()?.onUIRender()
    }

    /**
     * Returns null when nothing is selected or the position is past the end of fragmentList.
     */
    private fun currentTab(): BaseStockDetailFragment? = fragmentList.getOrNull(singleChoice.selectedPos)

    /**
     * 更新多个Tab
     */
    private fun renderTabs() {
        // Works out the tab titles and default tab from contract market and IPO state, and
        // rebuilds the child tabs only when the titles change.
        if (view == null) return

        val newTitles = ArrayList<String>()
        var newDefaultIndex = -1

        // Example for Hong Kong: with ipoDetail present and allotment done, titles are issue info,
        // financial status, IPO analysis and allotment results, with default index 3. With
        // ipoDetail present and subscription not ended, the default is financial status at index
        // 1. With ipoDetail null, titles are financial status and IPO analysis, with default 0.
        if (contract.isHk) {
            if (ipoDetail != null) {
                newTitles.add(ResourceUtil.getString(R.string.common_issue_info))
            }
            newTitles.add(ResourceUtil.getString(R.string.common_financial_status))
            newTitles.add(ResourceUtil.getString(R.string.common_ipo_analysis))
            // Both checks use == true or == false on a nullable call, so a null ipoDetail matches
            // neither branch and the index stays -1.
            if (ipoDetail?.hasAllotmented() == true) {
                newTitles.add(ResourceUtil.getString(R.string.common_allotment_results))
                newDefaultIndex = newTitles.size - 1
            } else if (ipoDetail?.hasPurchaseEnd() == false) {
                // 默认选择融资情况Tab
                newDefaultIndex = newTitles.indexOf(ResourceUtil.getString(R.string.common_financial_status))
            }
        } else {
            newTitles.add(ResourceUtil.getString(R.string.common_basic_information))
        }

        if (newDefaultIndex < 0) {
            //默认选择第一个tab
            newDefaultIndex = 0
        }

        // 新股tab列表没有变化 return
        if (newTitles == titles) return

        titles = newTitles
        // mapNotNull drops any title missing from fragmentMap; every title added above has an
        // entry, so fragmentList keeps the same length and order as titles.
        fragmentList = titles?.mapNotNull {
            fragmentMap[it]
        }?.toList() ?: emptyList()

        // The chooser is shown only for Hong Kong; other markets get the single basic-information
        // tab with no visible selector.
        singleChoice.visibleOrGone(contract.isHk)
        // The listener is cleared while setData installs the new titles, then replaced before
        // setSelectedPos, so the default selection goes to the new listener and the new
        // fragmentList.
        singleChoice.onChoiceChangedListener = null
        singleChoice.setData(titles)
        singleChoice.onChoiceChangedListener = object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                fragmentList.getOrNull(pos)?.let {
                    it.contract = contract
                    IIPONavigations.setFragmentIpoDetail(it, ipoDetail)
                    // commitNow applies the replacement synchronously, so the fragment is already
                    // in the container before refresh() and the tracking calls below run.
                    childFragmentManager
                            .beginTransaction()
                            .replace(R.id.sub_tab_container, it)
                            .commitNow()
                    it.refresh()
                    trackStockDetailSwitch()
                    logAppBehavior(getAppStatsTabName())
                }
            }
        }
        // The false argument is passed to the listener as byUser.
        singleChoice.setSelectedPos(newDefaultIndex, false)
    }

    /**
     * Every grey quote widget follows isShowGreyQuote; the fundamental view also stays hidden on
     * the pro version.
     */
    private fun updateGreyQuoteViewsVisibility() {
        if (view == null) return

        dividerTimeCandleChartCombo.visibleOrGone(isShowGreyQuote)
        orderBookView.isEnableShow = isShowGreyQuote
        orderBookView.visibleOrGone(isShowGreyQuote)
        timeCandleChartCombo.visibleOrGone(isShowGreyQuote)
        marketTradeTickAndDistribution.visibleOrGone(isShowGreyQuote)
        stockFundamentalLiteView.visibleOrGone(isShowGreyQuote && !BaseUIPrefs.isProVersion())

    }

    /**
     * The labeled run block works as an early exit: the panels update only when grey quotes are
     * shown, a grey detail is cached for the contract key, and the page is visible in the pager.
     */
    private fun renderPriceHeader() {
        if (view == null) return

        run buildBlock@{
            if (!isShowGreyQuote) return@buildBlock
            val greyMarket = QuoteModel.getGreyDetail(contract.key) ?: return@buildBlock
            if (!isVisibleInViewPager) return@buildBlock

            positionHoldingsView.contractInfo = contractInfo
            positionHoldingsView.stockMarket = greyMarket
            orderBookView.updateContract(contract)
            marketTradeTickAndDistribution.updateStockDetail(greyMarket)
        }
    }

    /**
     * Fixed views come first and then the current tab's views; for example, a tab that returns two
     * views gives an array of five.
     */
    override fun makeShareScreenShot(): Array<View?> {
        val views = arrayOf<View?>(
                dividerTimeCandleChartCombo,
                timeCandleChartCombo,
                singleChoice
        )
        return currentTab()?.makeShareScreenShot()?.let { views.plus(it) }
                ?: views
    }

    /**
     * 是否提示用户开启新股声音提醒
     */
    private fun showVoiceAlertIfNot() {
        // Only for US and Hong Kong contracts, and only once per symbol, as recorded in
        // StockDetailUIPrefs.
        if (contract.isUs || contract.isHk) {
            val hasDone = StockDetailUIPrefs.getIPOVoiceAlert(contract.symbol)
            if (!hasDone) {
                KernelPrefs.getPushSettings()?.run {
                    // Uses == false, so a switch that is null (never set) does not trigger the
                    // prompt; && binds tighter than ||, so each market is checked against its own
                    // switch.
                    if (contract.isUs && usIpoSoundSwitch == false || contract.isHk && hkIpoSoundSwitch == false) {
                        // 提示用户开启新股声音提醒
                        StockDetailUIPrefs.setIPOVoiceAlert(contract.symbol, true)
                        // The flag is saved before the 600 ms delay, so the prompt is not offered
                        // again even if the activity is gone when the delay ends.
                        handler.postDelayed({
                            val hostActivity = activity
                            // Checks again after the delay, because the host activity may have
                            // finished or been destroyed in the meantime.
                            if (hostActivity != null && !hostActivity.isFinishing && !hostActivity.isDestroyed) {
                                MessageDialogs.showMessage(hostActivity, null,
                                        ResourceUtil.getString(R.string.common_do_you_want_to_turn),
                                        R.string.common_set_now, R.string.mobile_comm_common_cancel,
                                        DialogInterface.OnClickListener { _, _ -> Navigations.startPushSettingPage(context) }, null)
                            }
                        }, 600)
                    }
                }
            }
        }
    }

    /**
     * Each check in turn ends the call silently: a fast repeat click, an index, an account-type
     * limit, a missing grey trading permission when grey data exists, and a general trade
     * permission limit.
     */
    fun showQuickPlaceOrderDialog() {
        if (ViewUtil.isFastClick()) return

        if (StockDetail.isIndex(stockDetail, contract)) return
        if (ITradeNavigations.isStockUsingAccountTypeLimited(requireContext(), contract, contractInfo)) {
            return
        }

        // 判断当前账户能否进行暗盘交易
        if (isGreyMarketExisted){
            if (ITradeNavigations.isGreyTradePermissionLimited(requireContext())) return
        }

        // 判断当前账户能否进行交易
        if (KernelService.getAccountService().isTradePermissionLimited(requireContext())) {
            return
        }

        if (ITradeNavigations.supportTradeType(contract, contractInfo, stockDetail)) {
            val greyMarket = QuoteModel.getGreyDetail(contract.key)
            // The price falls back from the grey real latest price, to the stock detail real
            // latest price, to the contract's latest price; the order is always a LIMIT_GREY buy.
            val price = greyMarket?.getRealLatestPrice() ?: stockDetail?.realLatestPrice
            ?: contract.latestPrice
            ITradeNavigations.quickPlaceOrderAction(activity, stockDetail, OrderType.LIMIT_GREY, OrderOrientation.BUY, price, contractInfo)
        }
    }

    /**
     * Chart provider callbacks: the period is kept locally, landscape is off and no parent
     * pull-to-refresh view is given.
     */
    override fun getCurrentPeriod(): ChartPeriod = greyTradingCurrentPeriod

    override fun isLandScapeMode() = false

    override fun setCurrentPeriod(period: ChartPeriod) {
        greyTradingCurrentPeriod = period
    }

    override fun getIBContract(): IBContract = contract

    override fun getParentPtrView(): ViewGroup? = null

    override fun getStockDetail(): StockMarket? {
        return stockDetail
    }

    /**
     * Returns a new empty ContractInfo when none is loaded, so callers always get a non-null
     * value; requireContractInfo does the same.
     */
    override fun getContractInfoo(): ContractInfo {
        return contractInfo ?: ContractInfo()
    }

    /**
     * Records a behaviour event on every call and shows the entry only while the fragment is
     * added; isShowCancel works the same way.
     */
    override fun isShowModify(): Boolean {
        TrackUtils.onAppBehavior(KernelService.getTradeService().currentAccountType(), "个股行情页-改单入口", false)
        return isAdded
    }

    override fun isShowCancel(): Boolean {
        TrackUtils.onAppBehavior(KernelService.getTradeService().currentAccountType(), "个股行情页-撤单入口", false)
        return isAdded
    }

    override fun requireContractInfo(): ContractInfo {
        return contractInfo ?: ContractInfo()

    }

    override fun getSupportFragmentManager(): FragmentManager {
        return childFragmentManager
    }

    /**
     * Empty or null names are skipped, which covers a null from getAppStatsTabName. param1 is the
     * symbol and param2 is the IPO timeline status.
     */
    override fun logAppBehavior(appBehaviorName: String?) {
        if (appBehaviorName?.isNotEmpty() == true) {
            TrackUtils.onAppBehavior(
                    AppBehaviorPropes("新股详情页", appBehaviorName)
                            .setParam1(contract.symbol)
                            .setParam2(StockDetailUIUtil.getAppStatsTimelineStatus(ipoDetail, greyDetail))

            )
        }
    }

    /**
     * Maps the selected title to a tracking name; the basic-information tab, or no selection,
     * gives null.
     */
    override fun getAppStatsTabName(): String? {
        return when (titles.getOrNull(singleChoice.selectedPos)) {
            ResourceUtil.getString(R.string.common_issue_info) -> {
                "新股Tab-发行资料Tab"
            }
            ResourceUtil.getString(R.string.common_financial_status) -> {
                "新股Tab-融资情况Tab"
            }
            ResourceUtil.getString(R.string.common_ipo_analysis) -> {
                "新股Tab-新股分析Tab"
            }
            ResourceUtil.getString(R.string.common_allotment_results) -> {
                "新股Tab-配售结果Tab"
            }
            else -> {
                null
            }
        }
    }

    /**
     * Uses the same timeline status that logAppBehavior sends as param2.
     */
    override fun getPageImpressionParam1(): String? {
        return StockDetailUIUtil.getAppStatsTimelineStatus(ipoDetail, greyDetail)
    }
}
