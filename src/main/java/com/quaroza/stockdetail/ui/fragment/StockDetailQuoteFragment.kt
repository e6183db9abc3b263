/*
 * Shows the quote tab of an instrument detail page: a vertical list of module cards placed under
 * the fixed children of the scroll view's LinearLayout, chosen from the region's module config and
 * the contract type. Stock detail is loaded through QuoteModel, and every data broadcast ends in
 * onUIRender, which copies the detail into the contract and the child widgets. onResume gives each
 * widget the contract, activity and lifecycle, then starts a Timer whose tasks poll the chart,
 * ticks, order book, holdings and detail; onPause cancels that Timer. Setting contract raises
 * isFirstLoad, so the next onResume resets widget state and the next render runs the one-time
 * setup. The chart period is kept in EditPeriodHelper, in a separate slot for each asset class.
 */
package com.quaroza.stockdetail.ui.fragment

import androidx.lifecycle.MutableLiveData
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import base.stock.chart.BaseCombinedChart
import base.stock.chart.render.OnDayHourMinClickWidget
import base.stock.chart.utils.ChartConditionUtil
import base.stock.consts.Event
import base.stock.data.ChartPeriod
import base.stock.data.Region
import base.stock.data.contract.Contract
import base.stock.tools.FontScaleContext
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.invisible
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.extractMsg
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.compoundDrawable
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ChartDataContainer
import com.quaroza.common.QuickModifyOrderProvider
import com.quaroza.common.QuoteTime
import com.quaroza.hkBroker.widget.HKAskBidBroker
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.IndustryAndConceptItem
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.data.ChipsDistribution
import com.quaroza.quote.data.ThumbChartItem
import com.quaroza.quote.data.ThumbChartRequest
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.quote.model.FutureQuoteModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.quotechart.ChartPrefs
import com.quaroza.quotechart.EditPeriodHelper
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.interfaces.AbCryptoPopularListView
import com.quaroza.stock.interfaces.AbStockDetailPositionAndOrderView
import com.quaroza.stock.interfaces.AbSymbolAttitudeWithRankView
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.interfaces.MarketTradeItemClickListener3
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.guide.ImageComponent
import com.quaroza.stock.ui.guide.PopupComponent2
import com.quaroza.stock.ui.widget.EWBDisclosureWidget
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.StockDetailUIPrefs
import com.quaroza.stockdetail.data.StockDetailModule
import com.quaroza.stockdetail.ui.popup.ChartDayHourMinPopupMenu
import com.quaroza.stockdetail.ui.widget.AnalystRecommendationsView
import com.quaroza.stockdetail.ui.widget.BondOrderBookView
import com.quaroza.stockdetail.ui.widget.BondTradingRulesView
import com.quaroza.stockdetail.ui.widget.ChartPeriodSwitchBar
import com.quaroza.stockdetail.ui.widget.CompanyProfileView
import com.quaroza.stockdetail.ui.widget.ConstituentStockView
import com.quaroza.stockdetail.ui.widget.CryptoInfoAndLinkView
import com.quaroza.stockdetail.ui.widget.OrderBookView
import com.quaroza.stockdetail.ui.widget.PremiumsHubView
import com.quaroza.stockdetail.ui.widget.StockBelongedConceptView
import com.quaroza.stockdetail.ui.widget.StockBelongedIndustryView
import com.quaroza.stockdetail.ui.widget.StockDetailChipsChartView
import com.quaroza.stockdetail.ui.widget.StockDetailCommunityActionAndBanner
import com.quaroza.stockdetail.ui.widget.StockDetailDepthBigDealView
import com.quaroza.stockdetail.ui.widget.StockDetailFundAnalysisView
import com.quaroza.stockdetail.ui.widget.StockDetailMainLargeOrderView
import com.quaroza.stockdetail.ui.widget.StockDetailOptionEnter
import com.quaroza.stockdetail.ui.widget.StockDetailQuoteChart
import com.quaroza.stockdetail.ui.widget.StockDetailWarEnter
import com.quaroza.stockdetail.ui.widget.StockFundamentalLiteView
import com.quaroza.stockdetail.ui.widget.StockTradeTickAndDistributionView
import com.quaroza.stockdetail.ui.widget.TimeActiveView
import com.quaroza.stockdetail.utils.StockDetailUIUtil
import com.quaroza.stockdetail.utils.isProVersion

import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.JvmStatic

/**
 * Besides the page itself, the class answers the chart combo and quick-modify-order provider calls
 * through the small overrides at the end, which hand back its contract, detail, period and child
 * fragment manager.
 */
open class StockDetailQuoteFragment : BaseStockDetailFragment(), TimeCandleChartComboProvider, QuickModifyOrderProvider {
    companion object {
        @JvmStatic
        fun newInstance(prevSymbol: String?): StockDetailQuoteFragment {
            val result = StockDetailQuoteFragment()
            val arguments = Bundle()
            arguments.putString("symbol", prevSymbol ?: "")
            result.arguments = arguments
            return result
        }
    }

    /**
     * Any assignment, even of the same contract, sets isFirstLoad again. The data source switch
     * runs only when the symbol changes and the new contract supports overnight trading, and it
     * must compare against field before field is overwritten.
     */
    override var contract: IBContract = IBContract.DEFAULT_CONTRACT
        set(value) {
            isFirstLoad = true
            if (field.symbol != value.symbol && value.overnightSupported) {
                // Inside the overnight session the new contract is moved to the overnight source;
                // at any other time its original source is restored, so returning to a symbol in
                // the daytime undoes an earlier overnight switch.
                if (QuoteTime.isDuringOverNightMarket()) {
                    QuoteModel.switchToOverNightDataSource(value)
                } else {
                    QuoteModel.restoreOriginalDataSource(value)
                }
            }

            field = value
            // Recomputed from each new contract, so the value read from preferences at
            // construction holds only until the first contract is set.
            isProVersion = isProVersion(field)
        }
    var language: String = ResourceUtil.getString(R.string.common_language_settings)
    var isProVersion = BaseUIPrefs.isProVersion()

    override val rootLayoutId: Int get() = R.layout.fragment_stock_detail_quote

    /**
     * Holds the RelatedProductsFragment created in onResume, so that onResume and onRefresh can
     * refresh it; it stays null when no such fragment has been created.
     */
    private var currentFragment: BaseStockDetailFragment? = null
    private var isFromAH: Boolean = false

    /**
     * True until the first render that has a detail. onResume uses it to reset widgets and scroll
     * to the top, and onUIRender uses it to run the one-time setup.
     */
    private var isFirstLoad: Boolean = true
    /**
     * A fresh Timer is made on every startTimer call because a cancelled java.util.Timer cannot
     * schedule new tasks.
     */
    private lateinit var timer: Timer
    private val stockDetailQuoteChart: StockDetailQuoteChart by lazyFind(R.id.layout_stock_detail_quote_chart)
    private val communityActionAndBanner: StockDetailCommunityActionAndBanner by lazyFind(R.id.quote_community_action_and_banners)
    /**
     * Children before this index come from the layout file; initViews removes and re-adds every
     * child from this index on.
     */
    private var fixedChild: Int = 2

    /**
     * The card views below are built on first access and need an attached fragment, since they
     * dereference context with !!.
     */
    private val ewbDisclosureWidget: EWBDisclosureWidget by lazy {
        EWBDisclosureWidget(context!!, null)
    }
    private val constituentStockView: ConstituentStockView by lazy {
        ConstituentStockView(context!!, null)
    }
    private val layoutAnalysisContainer: FrameLayout by lazy {
        FrameLayout(context, null)
    }
    /**
     * Most cards are wrapped in addExposure, which registers them for impression tracking under
     * the given component label and returns the same view.
     */
    private val funAnalysisView: StockDetailFundAnalysisView by lazy {
        addExposure(StockDetailFundAnalysisView(context!!, null),
                "资金流向分析曝光")
    }
    private val mainLargeOrderView: StockDetailMainLargeOrderView by lazy {
        addExposure(StockDetailMainLargeOrderView(context!!, null),
                "大单交易曝光")
    }
    private val askBidBroker: HKAskBidBroker by lazy {
        addExposure(HKAskBidBroker(context, null),
                "买卖席位曝光")
    }

    private val layoutChipsChart: StockDetailChipsChartView by lazy {
        addExposure(StockDetailChipsChartView(context!!, null),
                "筹码分布曝光")
    }
    private val stockDetailOptionEnter: StockDetailOptionEnter by lazy {
        addExposure(StockDetailOptionEnter(context!!, null),
                "期权大单异动曝光")
    }
    private val stockDetailWarEnter: StockDetailWarEnter by lazy {
        addExposure(StockDetailWarEnter(context!!, null),
                "涡轮牛熊证曝光")
    }
    private val depthBigDealView: StockDetailDepthBigDealView by lazy {
        addExposure(StockDetailDepthBigDealView(context!!, null),
                "大单监测曝光")
    }
    private val timeActiveView: TimeActiveView by lazy {
        addExposure(TimeActiveView(context!!, null),
                "盘中异动曝光")
    }
    private val industryView: StockBelongedIndustryView by lazy {
        addExposure(StockBelongedIndustryView(context!!, null),
                "行业板块曝光")
    }
    private val conceptView: StockBelongedConceptView by lazy {
        addExposure(StockBelongedConceptView(context!!, null),
                "概念板块曝光")
    }
    /**
     * Nullable because the navigation factory may return no view; exposure is registered only when
     * a view is returned, and every later use goes through ?.
     */
    private val positionHoldingsView: AbStockDetailPositionAndOrderView? by lazy {
        ITradeNavigations.createStockDetailPositionAndOrderView(context!!, null)?.apply {
            addExposure(this,
                    "持仓&订单曝光")
        }
    }
    /**
     * Shares its exposure label with bondOrderBoolView, so both order books are reported under the
     * same component name.
     */
    private val orderBookView: OrderBookView by lazy {
        addExposure(OrderBookView(context!!, null),
                "买卖盘曝光")
    }
    private val companyProfileView: CompanyProfileView by lazy {
        addExposure(CompanyProfileView(context!!, null),
                "公司资料")
    }
    private val marketTradeTickAndDistribution: StockTradeTickAndDistributionView by lazy {
        addExposure(StockTradeTickAndDistributionView(context!!, null),
                "逐笔交易&成交分析曝光")
    }
    private val symbolAttitudeView: AbSymbolAttitudeWithRankView? by lazy {
        ICommunityNavigations.createSymbolTrendAttitudeWithRankView(context!!, null)?.apply {
            addExposure(this, "标的表态曝光")
        }
    }
    /**
     * Footer inflated once and re-added at the end of the list by each initViews; its click
     * listener is set in onCreateView.
     */
    private val btnEditModule: View by lazy {
        ViewUtil.newInstance(context, R.layout.footer_stock_detail_quote_fragment)
    }
    private val bottomGap: View by lazy {
        View(context)
    }

    private val statsView: StockFundamentalLiteView by lazy {
        addExposure(StockFundamentalLiteView(context!!), "基本面信息模块曝光")
    }
    private val analystRecommend: AnalystRecommendationsView by lazy {
        addExposure(AnalystRecommendationsView(context!!, null), "分析师推荐模块曝光")
    }
    private val cryptoPopularList: AbCryptoPopularListView? by lazy {
        IMarketUiNavigations.getCryptoPopularListView(context!!)?.apply {
            addExposure(this, "Popular List曝光")
        }
    }
    private val cryptoInfoView: CryptoInfoAndLinkView by lazy {
        CryptoInfoAndLinkView(context!!, null)
    }
    private val bondOrderBoolView: BondOrderBookView by lazy {
        addExposure(BondOrderBookView(context!!, null),
                "买卖盘曝光")
    }
    private val bondTradingRulesView: BondTradingRulesView by lazy {
        addExposure(BondTradingRulesView(context!!, null),
                "交易规则曝光")
    }
    private val premiumsHubView: PremiumsHubView by lazy {
        // The only card sent with extra tracking parameters; they go to ContractTrackUtils along
        // with the label.
        addExposure(PremiumsHubView(context!!), "权利金专区",
                params = mutableMapOf("requirement_id" to 149,
                        "track_sign" to "adetails.c15833.exposure.impression"))
    }
    /**
     * Only these four cards are placed according to the module config. Their order on screen
     * follows the config, not this list.
     */
    private val viewList: List<FrameLayout> by lazy {
        listOf(
                statsView,
                companyProfileView,
                marketTradeTickAndDistribution,
                orderBookView
        )
    }
    /**
     * Built once per fragment instance, so the disclosure feature flag is read only on first
     * access; a later flag change has no effect until a new fragment is created.
     */
    private val bottomViews by lazy {
        mutableListOf<ViewGroup>(
                constituentStockView,
                layoutAnalysisContainer
        ).apply {
            if (FeaturesConfigModel.isTrue("SDKDisclosureShow")) {
                add(ewbDisclosureWidget)
            }
        }
    }

    /**
     * The component, contract and position are passed as lambdas, so they are read when an
     * exposure is recorded rather than when the view is created. The position is the index of this
     * view's class in the current region's module config; indexOfFirst gives -1 when the class is
     * not listed there. Returning the view lets the lazy initializers above wrap their constructor
     * calls.
     */
    private fun <T : View> addExposure(view: T, component: String, page: String = "标的详情页",
            params: MutableMap<String, Any> = mutableMapOf()): T {
        // 曝光位置取模块配置中该 view 的序号
        ContractTrackUtils.addExposureTarget(view, page, { component }, { contract }, {
            StockDetailUIPrefs.getStockDetailModuleConfig(contract.region)
                    .indexOfFirst { it.type?.viewClass == view.javaClass.name }
        }, params)
        return view
    }

    /**
     * A cached detail is dropped only when it belongs to another contract key, so coming back to
     * the same contract keeps the old detail for the first render.
     */
    private fun setDefaultData() {
        isFromAH = false
        if (contract.key != stockDetail?.key) {
            stockDetail = null
        }
        setDefaultStateData()
    }

    override fun onCreateView() {
        super.onCreateView()
        // The fast-click guard stops double taps from opening the customize dialog twice. Its
        // callback rebuilds the list so the saved module order takes effect at once.
        btnEditModule.setOnClickListener {
            if (ViewUtil.isFastClick()) return@setOnClickListener
            StockDetailModuleCustomizeFragment.show(childFragmentManager, contract) { initViews() }
        }
    }

    /**
     * Must run after the view exists, because it reads scrollView; onActivityCreated and the
     * customize callback both call it. The config is chosen in this order: futures use the FUT
     * default, crypto uses the CC default, the local-config flag selects the local US config, and
     * any other contract uses its own region's config.
     */
    fun initViews() {
        stockDetailQuoteChart.initViews(contract)
        val stockDetailModuleConfig = if (contract.isFuture) {
            StockDetailUIPrefs.getDefaultModuleConfig(Region.FUT)
        } else if (contract.isDigiccy) {
            StockDetailUIPrefs.getDefaultModuleConfig(Region.CC)
        } else if (FeaturesConfigModel.isTrue("UseLocalStockDetailModuleConfig")) {
            StockDetailUIPrefs.getLocalStockDetailModuleConfig(Region.US)
        } else {
            StockDetailUIPrefs.getStockDetailModuleConfig(contract.region)
        }.toMutableList().let {
            // In the pro version, a future contract gets its POSITION_ORDER entry moved to the
            // front. For example, [STATS, POSITION_ORDER, ORDER_BOOK] becomes [POSITION_ORDER,
            // STATS, ORDER_BOOK].
            if (BaseUIPrefs.isProVersion() && contract.isFuture) {
                val item = it.firstOrNull { it.type == StockDetailModule.POSITION_ORDER }
                it.remove(item)
                if (item != null) {
                    it.add(0, item)
                }
                it
            } else {
                it
            }
        }

        // The as-cast throws if the scroll view is missing or its first child is not a
        // LinearLayout. The loop cuts the list back to its fixed children so a rebuild does not
        // duplicate cards: with 9 children and fixedChild 2, index 2 is removed 7 times.
        val linearLayout = scrollView?.getChildAt(0) as LinearLayout // 删除动态添加的 view
        while (linearLayout.childCount > fixedChild) {
            linearLayout.removeViewAt(fixedChild)
        }

        val commonCardBg = ResourceUtil.getDrawableFromTheme(context, R.attr.itemBgCardA1)
        // 动态添加
        if (linearLayout.childCount == fixedChild) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; this one params object, with its 8dp
            // top margin, is shared by every card added below.
            val layoutParams = FrameLayout.LayoutParams(-1, -2)
            layoutParams.topMargin = ResourceUtil.getDimenPixelSize(R.dimen.dp_8)
            // The outer loop runs over the config, so on-screen order follows it. Only entries
            // with display set and a viewClass equal to a card's class name are added; config
            // entries with no matching card in viewList are skipped.
            stockDetailModuleConfig.forEach {
                viewList.forEach { view ->
                    if (it.display && view::class.java.name == it.type?.viewClass) {
                        view.background = commonCardBg
                        linearLayout.addView(view, layoutParams)
                    }
                }
            }
            // Bond cards are not driven by the config; they always sit after the config cards and
            // before the bottom views.
            if (contract.isBond) {
                bondOrderBoolView.background = commonCardBg
                linearLayout.addView(bondOrderBoolView, layoutParams)
                bondTradingRulesView.background = commonCardBg
                linearLayout.addView(bondTradingRulesView, layoutParams)
            }
            bottomViews.forEach {
                linearLayout.addView(it, layoutParams)
            }
            constituentStockView.background = commonCardBg
            // The id lets the fragment transactions in onResume replace into this container. It
            // stays hidden until onResume finds or creates a related fragment.
            layoutAnalysisContainer.id = R.id.layout_quote_analysis_container
            layoutAnalysisContainer.gone()
            // crypto
            cryptoInfoView.bindData(contract)
            cryptoPopularList?.setPadding(0, 0, 0, DensityUtil.dp2px(40f))
            // Footer and gap are always the last two children. The gap is 34dp high and onResume
            // decides whether it shows.
            linearLayout.addView(btnEditModule, -1, -2)
            linearLayout.addView(bottomGap, -1, DensityUtil.dp2px(34f))
        }
    }

    private fun initSymbolAttitudeView() {
        if (contract.isBond) {
            symbolAttitudeView?.gone()
            return
        }
        val title = ResourceUtil.getString(R.string.mobile_comm_common_predictions_community)
        symbolAttitudeView?.title = title
        symbolAttitudeView?.setOnClickTweetCountListener {
            val fragment = parentFragmentFix as? StockDetailPortraitFragment
            val tabSize = fragment?.topTabBarCommunity?.tabs?.size
            if (tabSize != null && tabSize > 0) {
                for (i in 0 until tabSize) {
                    val tabStr = fragment.topTabBarCommunity.tabs[i] as String
                    if (ResourceUtil.getString(R.string.common_new_posts) == tabStr) {
                        val view = fragment.topTabBarCommunity.getTabChildAt(i)
                        view?.performClick()
                        val intent1 = IntentUtil.makeIntent(Event.EXPAND_STOCK_DETAIL_COMMUNITY_TAB)
                        BroadcastUtil.sendBroadcast(intent1)
                        val intent = IntentUtil.makeIntent(Event.COMMUNITY_ACTION_CHANGE_TAB)
                        IntentUtil.addExtraString(intent, ResourceUtil.getString(R.string.common_latest_3))
                        BroadcastUtil.sendBroadcast(intent)
                        break
                    }
                }
            }
        }
    }

    /**
     * Lifecycle registration is done here, once per created view, not on every resume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        depthBigDealView.registerLifeCycle(lifecycle)
        positionHoldingsView?.registerLifeCycle(lifecycle)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Rebuilding here means the module list is laid out before the first onResume wires the
        // cards.
        initViews()
    }

    private fun loadBelongedIndustryAndConceptData() {
        // No request is made when the region has no sector detail, when the contract is itself a
        // sector symbol, or when it is an NZ contract.
        if (!contract.region.hasBKDetailRegion() || Contract.isBK(contract.symbol) || contract.isNz) return

        // scheduleUIResumed ties the callback to this fragment; a failed request leaves t null, so
        // both views keep their previous content.
        scheduleUIResumed(
                UniversalQuoteModel.getMarketBelongedIndustryAndConcept(contract.symbol),
                this
        ).whenComplete { t, u ->
            t?.data?.let { data ->
                industryView.setData(data.industries, contract.region)
                conceptView.setData(data.concepts, contract.region)
                // For an HK contract on level-0 quotes, both sector views are hidden even when
                // data arrived, as are any views whose list is empty.
                val isBmp = contract.isHk && AccountKernelModel.isHkQuoteLv0()
                ViewUtil.setVisibleOrGone(industryView, if (CollectionUtil.isEmpty(data.industries)
                        || isBmp) false else true)
                ViewUtil.setVisibleOrGone(conceptView, if (CollectionUtil.isEmpty(data.concepts)
                        || isBmp) false else true)
                // Thumbnails are loaded from the industry list only, never from the concepts.
                loadBKThumbCharts(data.industries)
            }
        }
    }

    /**
     * Only the first industry's thumbnail is requested; an empty list or a null bkCode means no
     * request is made.
     */
    private fun loadBKThumbCharts(list: List<IndustryAndConceptItem>?) {
        if (CollectionUtil.isEmpty(list)) return
        list!![0].bkCode?.let {
            scheduleUIResumed(
                    UniversalQuoteModel.getThumbChartsStock(ThumbChartRequest(arrayListOf(ThumbChartItem(it)))),
                    this
            ).whenComplete { t, u ->
                t?.items?.forEach {
                    // Results are cached in ChartDataContainer by symbol before setThumbChart
                    // runs, so the view can read its chart data from that cache.
                    ChartDataContainer.putQuoteData(it.symbol, it)
                }
                industryView.setThumbChart(list[0])
            }
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // The third argument is the inverse of the chip chart preference, the same flag onResume
        // passes to the chips layout.
        registerEvent(Event.STOCK_DETAIL_CHIPS_DISTRIBUTION, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                layoutChipsChart.updateChipsData(
                        ChipsDistribution.fromJson(intent.extractMsg()), contract, !ChartPrefs.isChipChartEnabled())
            }
        })
        registerEvent(Event.QUOTE_PERMISSION_CHANGE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The chart cache is cleared first, so the chart and order book reload at the new
                // permission level before the re-render.
                ChartDataContainer.getInstance().clearCacheData()
                orderBookView.updateContract(contract)
                stockDetailQuoteChart.onQuotePermissionChange(contract)
                onUIRender()
            }
        })

        // Both the first detail load and the polling load end here; onUIRender checks for a detail
        // and visibility itself.
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onUIRender()
            }
        })
        registerEvent(Event.STOCK_DETAIL_DATA_LOOP, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onUIRender()
            }
        })
        registerEvent(Event.AUTH_TOKEN_REFRESHED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Ticks and order book are reloaded only when the token refresh reports success.
                if (IntentUtil.isSuccess(intent)) {
                    marketTradeTickAndDistribution.loadData()
                    orderBookView.loadData()
                }
            }
        })

        registerEvent(Event.OMNIBUS_ACCOUNT_ABILITY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
            }
        })
        // The two feeds send different JSON shapes; the flag tells
        // onLoadConstituentPlateDataComplete which one to parse.
        registerEvent(Event.MARKET_PLATE_RANK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadConstituentPlateDataComplete(intent, false)
            }
        })
        registerEvent(Event.MARKET_CONSTITUENT_PACKAGE_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadConstituentPlateDataComplete(intent, true)
            }
        })

        registerEvent(Event.STOCK_FUNDAMENTAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                statsView.onLoadStockFundamentalComplete(intent)
            }
        })
        registerEvent(Event.STOCK_DETAIL_STOCK_ETF_DEPTH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                statsView.onLoadETFFundamentalComplete(intent)
            }
        })
        registerEvent(Event.STOCK_ALARM_ADDED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                communityActionAndBanner.onAddReminder(IntentUtil.isSuccess(intent))
            }
        })
    }

    /**
     * With isIndex true, the message is a whole dataset: delay comes from the dataset (0 when
     * absent) and the topic is its first one. With isIndex false, the message is a single Topic
     * with its own delay. Each item is given that delay before display. Any parse error, including
     * an empty topics list, is swallowed and the view keeps its old data.
     */
    private fun onLoadConstituentPlateDataComplete(intent: Intent, isIndex: Boolean) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            try {
                val msg = IntentUtil.extractMsg(intent)
                if (!TextUtils.isEmpty(msg)) {
                    val topic: MarketDataset.Topic?
                    val delay: Int
                    if (isIndex) {
                        val fromJson = MarketDataset.fromJson(msg)
                        delay = fromJson?.delay ?: 0
                        topic = fromJson?.topics?.get(0)
                    } else {
                        topic = MarketDataset.Topic.fromJson(msg)
                        delay = topic.delay
                    }

                    if (topic != null && !CollectionUtil.isEmpty(topic.items)) {
                        topic.items.forEach { it.delay = delay }
                        // The second argument is true only for an HK index whose topic has exactly
                        // four headers.
                        constituentStockView.setData(topic.items, contract.isIndex && contract.isHk && topic.headers?.size == 4)
                    }
                }
            } catch (ignore: Exception) {
            }
        }
    }

    private fun hideQuoteViewIfAQuoteNil(contract: IBContract) {
    }


    /**
     * The Timer is stopped before the chart pauses, so no polling task starts work for a paused
     * chart.
     */
    override fun onPause() {
        super.onPause()
        stopTimer()
        stockDetailQuoteChart.onPause()
        constituentStockView.onPause()
        if (contract.isDigiccy) {
            cryptoPopularList?.onPause()
        }
    }

    private fun startTimer() {
        timer = Timer()
        scheduleTask(timer)
    }

    private fun stopTimer() {
        timer.cancel()
    }

    /**
     * Open so subclasses can change the polling. Every task runs on the Timer's background thread,
     * not the main thread. The base interval is 3000 ms for CN or HK contracts and 6000 ms for
     * futures and everything else; for example, an HK stock refreshes its chart, ticks and order
     * book every 3 s.
     */
    protected open fun scheduleTask(timer: Timer) {
        val refreshDelay = when {
            contract.isCn || contract.isHk -> 3000L
            contract.isFuture -> 6000L
            else -> 6000L
        }
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Checked on every tick, so turning loop loading off for the region stops this
                // refresh without a new schedule.
                if (!QuoteModel.isQuoteLoopLoad(contract.region)) {
                    return
                }
                loadIpoAskBid()
                // When the chart needs no refresh, a future in a real-time period still reloads
                // its trading time; otherwise the chart, ticks, order book and depth are reloaded.
                if (!StockDetailUIUtil.isNeedRefreshChart(contract, currentPeriod)) {
                    if (contract.isFuture && currentPeriod.isRealTime) {
                        FutureQuoteModel.loadTradingTime(contract)
                    }
                } else {
                    stockDetailQuoteChart.loadChartDataWithAskBidTape()
                    marketTradeTickAndDistribution.loadData()
                    orderBookView.loadData()
                    if (contract.isBond) {
                        // Posted to the main handler because this runs on the Timer thread;
                        // isActive is checked again when the post runs.
                        handler.post { if (isActive) bondOrderBoolView.updateDetail(stockDetail!!) }
                    }
                    depthBigDealView.loadData()
                }
            }
        }, refreshDelay, refreshDelay)
        // Detail polling is scheduled only if loop loading was on when the Timer started, and its
        // results come back through STOCK_DETAIL_DATA_LOOP.
        if (QuoteModel.isQuoteLoopLoad(contract.region)) {
            timer.schedule(object : TimerTask() {
                override fun run() {
                    QuoteModel.loadStockDetailData(contract, Event.STOCK_DETAIL_DATA_LOOP)
                }
            }, refreshDelay, refreshDelay)
        }
        // US IPOs get an extra 1 s ask/bid poll, on top of the loadIpoAskBid call inside the first
        // task.
        if (contract.isIPO && contract.isUs) {
            timer.schedule(object : TimerTask() {
                override fun run() {
                    QuoteModel.loadUSIPOAskBidMarket(Event.STOCK_DETAIL_US_IPO_ASK_BID, contract.symbol)
                }
            }, 1000L, 1000L)
        }
        // Holdings and orders are polled every 10 s, and only while the chart itself needs
        // refreshing.
        timer.schedule(object : TimerTask() {
            override fun run() {
                if (StockDetailUIUtil.isNeedRefreshChart(contract, currentPeriod)) {
                    positionHoldingsView?.loadHoldingsAndOrders()
                }
            }
        }, 1000L * 10, 1000L * 10)
        // 港股 LV0 行情在盘中不刷新
        val refreshTabDuration = 15000L
        timer.schedule(object : TimerTask() {
            override fun run() {
                if (contract.isHk && AccountKernelModel.isHkQuoteLv0() && BaseQuoteTime.isDuringMarketWithOutLevel(Region.HK)) {
                    return
                }
                // Loads only while the page can still scroll down, that is, when the scroll view
                // is not at its bottom.
                if (scrollView?.canScrollVertically(1) == true) {
                    loadTimeActiveSymbol()
                }
            }
        }, refreshTabDuration, refreshTabDuration)
        timer.schedule(object : TimerTask() {
            override fun run() {
                if (contract.isDigiccy) {
                    stockDetailQuoteChart.timeCandleChartCombo.loadChartData()
                }
            }
        }, refreshDelay, refreshDelay)
    }

    override fun onResume() {
        // This reset runs before super.onResume, so the widgets are cleared before any data load
        // the base class may start.
        if (isFirstLoad) {
            /* 重置数据，方便添加 ExposureTarget */
            setDefaultData()
            scrollView?.scrollTo(0, 0)
        }
        // A stock counts as editable when it is neither a sector nor an index; the bottom gap
        // shows only for contracts that are not editable. The edit button is made invisible, so it
        // keeps its space.
        val isEditable = contract.isStock && !contract.hasBKDetail() && !contract.isIndex
        btnEditModule.invisible()
        bottomGap.visibleOrGone(!isEditable)
        timeActiveView.registerLifeCycle(lifecycle)

        super.onResume()
        startTimer()
        KernelService.getTradeService().fetchAccountAbility()
        KernelService.getTradeService().updateCurrency(true)
        positionHoldingsView?.contract = contract
        hideQuoteViewIfAQuoteNil(contract)

        timeActiveView.activity = activity
        // HK contracts on level-0 quotes hide the tick and distribution card.
        val isBmp = contract.isHk && AccountKernelModel.isHkQuoteLv0()
        marketTradeTickAndDistribution.visibleOrGone(!isBmp)
        marketTradeTickAndDistribution.updateContract(contract)
        marketTradeTickAndDistribution.registerLifeCycle(lifecycle)
        stockDetailOptionEnter.activity = activity
        stockDetailWarEnter.activity = activity
        if (!contract.isDigiccy) {
            companyProfileView.setStockDetail(contract, lifecycle, requireActivity())
        }
        if (contract.isBond && stockDetail != null) {
            bondOrderBoolView.updateDetail(stockDetail!!)
        }
        orderBookView.updateContract(contract)
        orderBookView.registerLifeCycle(lifecycle)
        orderBookView.setActivity(activity)
        positionHoldingsView?.activity = activity
        statsView.activity = activity
        communityActionAndBanner.registerLifeCycle(lifecycle)
        communityActionAndBanner.activity = activity
        communityActionAndBanner.contract = contract
        // A tap on an order book row, past the fast-click guard, opens a quick limit order at that
        // row's price and records the click.
        orderBookView.setMarketTradeItemClickListener(object : MarketTradeItemClickListener3 {
            override fun onMarketItemClicked(price: Double, isSell: Boolean) {
                if (ViewUtil.isFastClick()) return
                ITradeNavigations.quickPlaceOrderAction(activity, stockDetail as StockMarket?, OrderType.LMT,
                        OrderOrientation.BUY, price, contractInfo)
                ContractTrackUtils.onActionClick("标的详情页", "买卖盘口快捷下单", contract)
            }
        })
        layoutChipsChart.activity = activity
        depthBigDealView.contract = contract

        askBidBroker.registerLifeCycle(lifecycle)
        askBidBroker.setContract(contract)
        // The broker card shows only for a non-index HK contract without sector detail, when the
        // user turned it on and has HK level-2 quotes.
        val askBidBrokerVisible = contract.isHk && !StockDetail.isIndex(stockDetail, contract) && QuotePrefs.isShowAskBidBroker()
                && AccountKernelModel.isHkQuoteLv2() && !contract.hasBKDetail()
        askBidBroker.setShow(askBidBrokerVisible)

        stockDetailQuoteChart.onResume(currentPeriod, contract, requireActivity(), lifecycle, this)
        val thirdPartService = KernelService.getThirdPartService()
        thirdPartService.recordDetailTrace(stockDetailQuoteChart, "quoteChart")

        // On the time chart, a single tap on either chart toggles the floating buttons and a
        // double tap calls startLandscape.
        stockDetailQuoteChart.timeCandleChartCombo.setTimeIndexChartClickListener(object : BaseCombinedChart.BaseCombinedChartOnClickListener {
            override fun onMainChartClick() {
                stockDetailQuoteChart.timeCandleChartCombo.switchFloatButtonVisibleState()
            }

            override fun onIndexChartClick() {
                stockDetailQuoteChart.timeCandleChartCombo.switchFloatButtonVisibleState()
            }

            override fun onMainChartDoubleClick() {
                startLandscape()
            }

            override fun onIndexChartDoubleClick() {
                startLandscape()
            }
        })
        // On the candle chart, a tap on the index chart only records a tracking event instead of
        // toggling the buttons.
        stockDetailQuoteChart.timeCandleChartCombo.setCandleIndexChartClickListener(object : BaseCombinedChart.BaseCombinedChartOnClickListener {
            override fun onMainChartClick() {
                stockDetailQuoteChart.timeCandleChartCombo.switchFloatButtonVisibleState()
            }

            override fun onIndexChartClick() {
                ContractTrackUtils.onActionClick("标的详情页", "副指标图点击", contract)
            }

            override fun onMainChartDoubleClick() {
                startLandscape()
            }

            override fun onIndexChartDoubleClick() {
                startLandscape()
            }
        })
        // The candle highlight is frozen while the popup is open and cleared when it closes, so
        // the chosen bar stays marked during the menu.
        stockDetailQuoteChart.timeCandleChartCombo.setViewDayHourMinClickListener(object : OnDayHourMinClickWidget.OnDayHourMinClickListener {
            override fun onClick(timeXIndex: Int, timestamp: List<Long>) {
                ChartDayHourMinPopupMenu(requireActivity()).apply {
                    show(contract, timeXIndex, timestamp)
                    setOnDismissListener {
                        stockDetailQuoteChart.timeCandleChartCombo.clearHighlight()
                    }
                }
                stockDetailQuoteChart.timeCandleChartCombo.freezeCandleIndexChartHighlight()
            }
        })
        funAnalysisView.setFragmentManager(childFragmentManager)
        funAnalysisView.setContract(contract)
        mainLargeOrderView.setContract(contract)
        // The cast assumes stockDetailLiveData is a MutableLiveData; the cast throws otherwise.
        stockDetailOptionEnter.setStockDetail(stockDetailLiveData as MutableLiveData<StockDetail>)
        stockDetailWarEnter.setStockDetail(stockDetailLiveData as MutableLiveData<StockDetail>)
        statsView.setContract(contract)
        premiumsHubView.setSymbol(contract.symbol, context!!)

        val androidService = KernelService.getAndroidService()
        // When either condition holds, the chips subtitle loses its compound drawables and gets no
        // click action; otherwise a tap opens the chips explanation page.
        if (androidService.isTradeUp || FeaturesConfigModel.isTrue("ExplanationEntryHide")) {
            view?.findViewById<TextView>(R.id.sub_title_chips)?.compoundDrawable(null, null, null, null)
        } else {
            view?.findViewById<View>(R.id.sub_title_chips)?.setOnClickListener {
                Navigations.startInnerBrowser(context, WebApi.URL_CHIPS_DISTRIBUTION_EXPLAIN)
            }
        }

        // Hidden first, then shown again only if a suitable child fragment exists or is created
        // below.
        layoutAnalysisContainer.gone()
        if (contract.isIndex || contract.isFuture || contract.isForex || contract.isBondYield) {
            var existsRelatedFragment = false
            childFragmentManager.fragments.forEach {
                if (it is HKIndexAnalysisFragment) {
                    layoutAnalysisContainer.visible()
                }
                if (it is RelatedProductsFragment) {
                    existsRelatedFragment = true
                    layoutAnalysisContainer.visible()
                }
                // An existing related-contract fragment gets the latest detail, and the contract
                // is updated from that detail before being handed over.
                if (it is RelatedContractFragment) {
                    existsRelatedFragment = true
                    it.stockDetail = stockDetail
                    if (stockDetail != null) {
                        contract.update(stockDetail!!)
                    }
                    it.contract = contract
                    layoutAnalysisContainer.visible()
                }
            }
            // A related-products fragment is created only for non-HK-index US or SI contracts that
            // do not have one yet. commitNow makes its view exist at once, so requireView for the
            // exposure call cannot fail for lack of a view.
            if (!contract.isHkIndex
                    && (contract.isUs || contract.isSi) && !existsRelatedFragment) {
                currentFragment = RelatedProductsFragment().apply {// 港股指数不显示相关产品
                    this.contract = this@StockDetailQuoteFragment.contract
                    setStockDetail(stockDetail)
                }
                childFragmentManager.beginTransaction().replace(R.id.layout_quote_analysis_container, currentFragment!!)
                        .commitNow()
                layoutAnalysisContainer.visible()
                KernelService.getAndroidService().addExposureTarget(currentFragment!!.requireView(), "行情", "标的详情页", "行情Tab-关联行情")
            }
        }
        stockQuoteViewsVisible()
        layoutChipsChart.updateChipsDistributionLayoutVisibility(contract, stockDetail, !ChartPrefs.isChipChartEnabled())
        addExposure()
        ICommunityNavigations.showIpoShareCardIfNeeded(contract)
        constituentStockView.loadData(contract)
        constituentStockView.onResume()
        symbolAttitudeView?.loadSymbolTrendAttitude(contract)
        currentFragment?.onRefresh()
        // scheduleUIResumed needs the activity, so the font-scale and theme context wrappers are
        // unwrapped first; the cast throws if the unwrapped context is not an AppCompatActivity.
        val fundContext = context!!
        val activityContext: Context? = when (fundContext) {
            is FontScaleContext -> fundContext.originalContext
            is TigerThemeContext -> fundContext.originalContext
            else -> fundContext
        }
        scheduleUIResumed(FundamentalModel.loadStockPublicityFund(contract), activityContext as AppCompatActivity).whenComplete { t, u ->
            if (u == null) {
                funAnalysisView.bindData(t.publicityFund)
                mainLargeOrderView.onLoadTransactionComplete(t)
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_PUBLICITY_FUND, true, GsonHelper.toJson(t)))
            }
        }

        analystRecommend.bindData(contract, this)
        if (contract.isDigiccy) {
            cryptoPopularList?.onResume()
        }
    }

    fun startLandscape() {}

    /**
     * Resets every card to its empty state; setDefaultData calls this from onResume on a first
     * load, before exposures are added again.
     */
    private fun setDefaultStateData() {
        stockDetailQuoteChart.setDefaultData()
        constituentStockView.setDefaultData()
        industryView.setDefaultData()
        conceptView.setDefaultData()
        layoutChipsChart.setDefaultData()
        orderBookView.setDefaultData()
        marketTradeTickAndDistribution.setDefaultData()
        depthBigDealView.setDefaultData()
        positionHoldingsView?.setGetStockDetailActivity { requireActivity() }
        positionHoldingsView?.setDefaultData()
        positionHoldingsView?.setDefaultData(!isProVersion(contract))
        stockDetailOptionEnter.setDefaultData()
        stockDetailWarEnter.setDefaultData()
        askBidBroker.setDefaultData()
        funAnalysisView.setDefaultData()
        mainLargeOrderView.setDefaultData()
        timeActiveView.setDefaultData()
        statsView.setDefaultData()
        communityActionAndBanner.setDefaultData()
        analystRecommend.setDefaultData()
        cryptoInfoView.setDefaultData()
    }

    /**
     * Unlike the generic overload, this one registers fixed sub-layouts through the Android
     * service; for the position and order layouts, a missing holdings view passes null.
     */
    private fun addExposure() {
        KernelService.getAndroidService().addExposureTarget(layoutChipsChart.chipsDistributionChart, "行情", "标的详情页", "行情Tab-筹码分布")
        KernelService.getAndroidService().addExposureTarget(positionHoldingsView?.getPositionLayout(), "行情", "标的详情页", "持仓曝光")
        KernelService.getAndroidService().addExposureTarget(positionHoldingsView?.getOrderLayout(), "行情", "标的详情页", "已提交订单曝光")
    }

    private fun stockQuoteViewsVisible() {
        // Futures, A-share funds, sector contracts, forex, bond yields, indices and bonds hide
        // both money-flow cards. Otherwise the fund card shows and the large-order card shows
        // unless the contract is CN or SI; a CN stock, for example, shows only the fund card.
        if (contract.isFuture || contract.isAStockFund || contract.hasBKDetail() || contract.isForex || contract.isBondYield
                || contract.isIndex || contract.isBond) {
            mainLargeOrderView.gone()
            funAnalysisView.gone()
        } else {
            mainLargeOrderView.visibleOrGone(!contract.isCn && !contract.isSi)
            funAnalysisView.visible()
        }
    }

    override fun onContractInfoUpdate() {
        super.onContractInfoUpdate()
        // Contract info reaches the holdings view only when it is non-null, so a null update keeps
        // the previous value.
        if (contractInfo != null) {
            positionHoldingsView?.contractInfo = contractInfo
        }
    }

    open fun showQuickPlaceOrderGuide() {
        val img = ImageComponent(
                ResourceUtil.getDrawableResId(context, R.attr.guideSwipeUpDownIcon),
                2, 32, -100, 40)
        val tip = PopupComponent2(context, R.drawable.guide_pop_left,
                ResourceUtil.getString(R.string.common_the_page_can_be_dragged),
                2, 32, 30, 20)
        // The guide is anchored to the quote chart and keyed by its GuideEvent, so GuideHelper can
        // tell this guide apart from others.
        GuideHelper.showPopupsGuide(GuideHelper.GuideEvent.DRAG_WHEN_QUICK_PLACE_ORDER, activity, stockDetailQuoteChart, false, img, tip)
    }

    private fun loadStockDetail() {
        // A cached detail is rendered at once; otherwise the result arrives later through the
        // STOCK_DETAIL_DATA broadcast. The dividend notice is requested in both cases.
        if (QuoteModel.getStockDetail(contract.key) != null) {
            onUIRender()
        } else {
            QuoteModel.loadStockDetailData(contract, Event.STOCK_DETAIL_DATA)
        }
        QuoteModel.loadAStockDividendNotice(contract)
    }

    /**
     * Runs when the page becomes visible; it covers the detail, the sector data and the active
     * list, while onResume handles the cards.
     */
    override fun loadDataOnVisible() {
        super.loadDataOnVisible()
        loadStockDetail()
        loadValuationAnalysis()
        loadBelongedIndustryAndConceptData()
        loadTimeActiveSymbol()
    }

    /**
     * Reloads the same sources the polling timer does, plus the detail, the active list and the
     * related fragment, in one pass.
     */
    override fun onRefresh() {
        loadStockDetail()
        stockDetailQuoteChart.refreshChartData(false, true)
        marketTradeTickAndDistribution.loadData()
        orderBookView.loadData()
        if (contract.isBond) {
            // The bond update is posted to the handler and skipped when no detail is loaded yet.
            handler.post { stockDetail?.let { bondOrderBoolView.updateDetail(it) } }
        }
        positionHoldingsView?.loadHoldingsAndOrders()
        loadTimeActiveSymbol()
        currentFragment?.onRefresh()
        loadValuationAnalysis()
    }

    private fun loadTimeActiveSymbol() {
        timeActiveView.loadTimeActiveSymbol(contract)
    }

    private fun loadValuationAnalysis() {
        if (contract.isIndex) {
            contract.isHk
        }
    }

    /**
     * Only future details start the four future requests; any other detail, or null, does nothing.
     */
    private fun loadFutureRelativeInfo(stockDetail: StockDetail?) {
        if (stockDetail?.isFuture == true) {
            FutureQuoteModel.loadMainRelativeContract(stockDetail as IBContract)
            FutureQuoteModel.loadNextMarketStatus(stockDetail as IBContract)
            FutureQuoteModel.loadFutureMargin(stockDetail as IBContract)
            FutureQuoteModel.loadExchanged(stockDetail.futureContract.exchangeId)
        }
    }

    /**
     * Runs once per contract, from onUIRender, after stockDetail has been set, which the !! below
     * depends on.
     */
    protected open fun onStockDetailPreparedFirstTime() {
        if (ChartPrefs.isMagicPointEnabled()) {
            TrackUtils.onAppBehavior("标的详情页", "神奇九转")
        }
        loadFutureRelativeInfo(stockDetail)
        loadIpoAskBid()

        // For non-futures, when the chart is forced to hour-minute and the stored period is
        // real-time, the period becomes hourMinute; when the stored period is not usable for this
        // detail, it becomes its stock form.
        if (!stockDetail!!.isFuture) {
            if (ChartConditionUtil.isForceHourMinPeriod(stockDetail as IBContract) && EditPeriodHelper.currentPeriod.isRealTime) {
                EditPeriodHelper.currentPeriod = ChartPeriod.hourMinute
            } else if (!ChartConditionUtil.useCurrentSelectPeriod(stockDetail!!, currentPeriod)) {
                val period = EditPeriodHelper.currentPeriod.toStockPeriod(false)
                EditPeriodHelper.currentPeriod = period
            }
        }

        // The community banner shows only outside the pro version, and it is initialized only when
        // it is visible.
        communityActionAndBanner.visibleOrGone(!isProVersion(contract))
        if (communityActionAndBanner.isVisible()) {
            communityActionAndBanner.initBanners(stockDetail!!, requireActivity() as AppCompatActivity)
            communityActionAndBanner.updateSplitView(arguments?.getString("symbol", ""))
        }
    }

    private fun loadIpoAskBid() {
        if (contract.isIPO && contract.isUs) {
            QuoteModel.loadUSIPOAskBidMarket(Event.STOCK_DETAIL_US_IPO_ASK_BID, contract.symbol)
        }
    }

    /**
     * Does nothing until a detail exists and the page is visible in its pager, so broadcasts that
     * arrive while the page is hidden are dropped. Copying the detail into the contract first
     * means every widget updated below sees the merged data.
     */
    override fun onUIRender() {
        if (stockDetail == null || !isVisibleInViewPager()) return
        contract.update(stockDetail!!)
        if (contract.isBond) {
            bondOrderBoolView.updateDetail(stockDetail!!)
        }
        orderBookView.updateContract(contract)
        stockDetailQuoteChart.updateContract(stockDetail!! as IBContract)
        marketTradeTickAndDistribution.updateStockDetail(stockDetail as StockMarket?)
        // For futures the holdings view gets the market here, and only when the detail carries a
        // future contract; non-futures get it in the first-load branch.
        if (stockDetail?.isFuture.orFalse()) {
            stockDetail?.futureContract?.let {
                positionHoldingsView?.stockMarket = stockDetail as StockMarket?
            }
        }
        // The depth card shows only for US non-index, non-OTC contracts without sector detail,
        // forex or bond yield, when the user has US level-2 quotes.
        ViewUtil.setVisibleOrGone(depthBigDealView, AccountKernelModel.isUsQuoteLv2() && contract.isUs && !contract.isIndex
                && !stockDetail!!.isOTC && !contract.hasBKDetail() && !contract.isForex && !contract.isBondYield)
        if (isFirstLoad) {
            // The flag is cleared before the one-time setup, so a render triggered during that
            // setup does not run it again.
            isFirstLoad = false
            onStockDetailPreparedFirstTime()
            if (!contract.isFuture) {
                positionHoldingsView?.stockMarket = stockDetail as StockMarket?
            }
        }
    }

    /**
     * Prefers the loaded detail when it is an IBContract and falls back to the contract otherwise.
     */
    override fun getIBContract(): IBContract = stockDetail as? IBContract ?: contract

    /**
     * Each asset class keeps its own stored period, checked in the order future, bond, crypto,
     * then everything else; a future bond would therefore use the future slot.
     */
    override fun getCurrentPeriod(): ChartPeriod {
        return if (contract.isFuture) {
            EditPeriodHelper.currentFutPeriod
        } else if (contract.isBond) {
            EditPeriodHelper.currentBondPeriod
        } else if (contract.isDigiccy) {
            EditPeriodHelper.currentCryptoPeriod
        } else {
            EditPeriodHelper.currentPeriod
        }
    }

    /**
     * Writes to the same slot getCurrentPeriod reads, then redraws the chart for the new period
     * and records the change.
     */
    override fun setCurrentPeriod(period: ChartPeriod) {
        if (contract.isFuture) {
            EditPeriodHelper.currentFutPeriod = period
        } else if (contract.isBond) {
            EditPeriodHelper.currentBondPeriod = period
        } else if (contract.isDigiccy) {
            EditPeriodHelper.currentCryptoPeriod = period
        } else {
            EditPeriodHelper.currentPeriod = period
        }
        stockDetailQuoteChart.updateByPeriod(period)
        ChartPeriodSwitchBar.logPeriod(period, contract)
    }

    override fun isLandScapeMode() = false

    override fun getParentPtrView(): ViewGroup? = null

    /**
     * Only the quote chart goes into a share screenshot.
     */
    override fun makeShareScreenShot(): Array<View?> = arrayOf(stockDetailQuoteChart)

    override fun getStockDetail(): StockMarket? = stockDetail as StockMarket?

    override fun getSupportFragmentManager(): FragmentManager = childFragmentManager

    /**
     * Records a tracking event on every call; the entry is offered whenever the fragment is added.
     */
    override fun isShowModify(): Boolean {
        TrackUtils.onAppBehavior(KernelService.getTradeService().currentAccountType(), "个股行情页-改单入口", false)
        return isAdded
    }

    override fun requireContractInfo() = contractInfo

    /**
     * Records a tracking event on every call, like isShowModify, and returns the same isAdded
     * check.
     */
    override fun isShowCancel(): Boolean {
        TrackUtils.onAppBehavior(KernelService.getTradeService().currentAccountType(), "个股行情页-撤单入口", false)
        return isAdded
    }

    override fun getContractInfoo() = contractInfo

    /**
     * The crypto views get attach and detach calls only when the contract is crypto at the moment
     * of the call.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (contract.isDigiccy) {
            cryptoInfoView.onAttach(context)
            cryptoPopularList?.onAttach(context)
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (contract.isDigiccy) {
            cryptoInfoView.onDetach()
            cryptoPopularList?.onDetach()
        }
    }
}
