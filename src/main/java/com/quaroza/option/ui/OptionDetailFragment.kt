/*
 * Shows the detail screen for one option contract: a quote header with chart, order book, trade
 * ticks, position and orders, banners, permission icons and a price-estimate panel. It also routes
 * quick orders and close-position taps into the trade flow. onCreateView reads the contract from
 * the fragment arguments and onViewCreated wires the views. loadDataOnResume fires the initial
 * requests and starts a LifeCycleTimer that keeps re-polling quotes, margin and holdings. Results
 * return as broadcasts registered in onCreateEventHandler, whose handlers read the cached
 * OptionDetail from OptionModel and push it into commonViewHolder, fundamentalPresenter and the
 * widgets. Subscriptions opened in onResume are closed in onPause under the same conditions.
 */
package com.quaroza.option.ui

import android.content.BroadcastReceiver
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaroza.common.QuickModifyOrderProvider
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.utils.LifeCycleTimer
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stock.ui.widget.ShareGenerateBottomView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.StockDetailBannerHelper
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.OptionDetailFundamentalPresenter
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.handmark.pulltorefresh.library.PullToRefreshScrollView
import com.quaroza.option.ui.widget.OptionDetailIVHistoryView
import com.quaroza.option.ui.widget.OptionPriceEstimate
import com.quaroza.stock.interfaces.AbStockDetailPositionAndOrderView
import com.quaroza.stock.ui.quote.AskBidBar
import com.quaroza.stock.ui.widget.CommonBannerView
import com.quaroza.stock.ui.widget.QuotePermissionTipsView
import com.quaroza.stockdetail.ui.widget.CommunityExposureView
import com.quaroza.stockdetail.ui.widget.CompanyActionBannerView
import com.quaroza.stockdetail.ui.widget.OrderBookView
import com.quaroza.stockdetail.ui.widget.RelatedContractsView
import com.quaroza.stockdetail.ui.widget.StockDetailCommunityActionAndBanner
import com.quaroza.stockdetail.ui.widget.StockTradeTickAndDistributionView
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import com.quaroza.kernel.data.account.AccountAbilities
import com.quaroza.kernel.ui.MessageBottomSheet
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.data.OptionDetailTape
import com.quaroza.quote.model.AlertModel
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.ui.widget.IBannerView
import android.widget.LinearLayout
import base.stock.data.ChartPeriod
import base.stock.tools.ResourceUtil
import base.stock.tools.data.JsonUtil
import base.stock.tools.hardware.DensityUtil
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.fundamental.BannerManager
import com.quaroza.kernel.oauth.AccountStatusModel
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.subStockDetail
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stockdetail.utils.StockDetailUIUtil
import java.util.TimerTask
import com.quaroza.common.SDKInterceptors
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.account.AccountPermission
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.trade.TradeContractInfo
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.dialogs.DrawerDialog
import com.quaroza.stockdetail.ui.widget.IconTextResources
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar
import android.app.Activity
import base.stock.tools.TimeUtil
import com.quaroza.kernel.data.quote.OptionCorporateActions
import com.quaroza.kernel.data.trade.OrderType
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import base.stock.data.config.ColorConfigs
import base.stock.tools.L
import base.stock.tools.NumberUtil
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.option.OptionCalcHelper
import com.quaroza.quote.option.OptionCalcUtils
import com.quaroza.stockdetail.StockDetailUIPrefs
import com.quaroza.stockdetail.ui.widget.ChartPeriodSwitchBar
import kotlin.math.sqrt
import android.view.ContextThemeWrapper
import base.stock.data.contract.SecType
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.kernel.utils.UrlUtils
import com.quaroza.material.model.StreamPopupMaterialModel
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.widget.DropdownGridWindow
import com.quaroza.stockdetail.ui.popup.PermissionIconDialogs

/**
 * Acts as the click listener for its own header and forecast views and as the ask/bid tap
 * listener. As a chart and quick-modify provider it hands out the contract, the ContractInfo, the
 * chart period and the fragment manager.
 */
class OptionDetailFragment: BaseLoaderFragment(), View.OnClickListener, AskBidPriceAmountView.OnClickAskOrBidListener,
                            TimeCandleChartComboProvider, QuickModifyOrderProvider {

    /**
     * True once the scroll position has passed the base header; the scroll listener flips it only
     * on a crossing, so the toolbar subtitle callback fires once per crossing and not on every
     * scroll event.
     */
    private var isShowPriceOnToolbar: Boolean = false
    /**
     * Guards pull-to-refresh so a second pull while a load is running does not start another
     * loadDataOnResume; onLoadDataComplete clears it.
     */
    private var isRefreshing: Boolean = false
    /**
     * Becomes true inside initOnce() only after the underlying stock detail, option detail and
     * presenter all exist, so the estimate panel, order book and tick setup there run a single
     * time.
     */
    private var initOnce = false

    /**
     * Kind of trade action waiting to run: quickPlaceOrder stores one in actType and dispatchAct
     * branches on it; NULL means nothing is pending.
     */
    enum class OptStatusActType {
        NULL,
        BUY,
        SELL,
        QUICK,
        QUICK_BUY,
        QUICK_SELL,
        QUICK_CUSTOM;

        /**
         * Enum constants are singletons, so this value is shared by every use of the constant;
         * only QUICK_CUSTOM's price is written (by an order book tap) and read (by dispatchAct),
         * and NaN means no custom price was given.
         */
        var price: Double = Double.NaN

        /**
         * BUY and QUICK_BUY map to BUY, SELL and QUICK_SELL to SELL; NULL, QUICK and QUICK_CUSTOM
         * give null, which quickPlaceOrder passes on as a null orientation name and a null
         * permission orientation.
         */
        val orderOrientation: OrderOrientation?
            get() = when (this) {
                BUY, QUICK_BUY -> OrderOrientation.BUY
                SELL, QUICK_SELL -> OrderOrientation.SELL
                else -> null
            }
    }

    /**
     * Parsed from the "option" argument in extractBundleExtra; almost every method dereferences it
     * with !!, so it must be set from onCreateView on.
     */
    var contract: IBContract? = null
        private set

    /**
     * Starts as an empty ContractInfo and is replaced when a CONTRACT_INFO broadcast succeeds; the
     * trade checks, the permission icons and positionAndOrderView all read this one instance.
     */
    private var contractInfo = ContractInfo()
    private lateinit var rootView: ViewGroup
    /**
     * Account name seen at construction; the ACCOUNT_STATUS_CHANGED handler compares against it so
     * data reloads only when the account really switched.
     */
    private var curAccountName: CharSequence? = KernelService.getTradeService().accountName
    /**
     * Rewritten by updateMarketStatus at each polling tick; while false the timer tasks skip
     * chart, tick, detail and margin reloads.
     */
    private var autoRefreshMarket: Boolean = true

    /**
     * Either the pro or the standard permission container, chosen in onViewCreated;
     * showDropDownDialog anchors its window to it with !!.
     */
    private var permissonGroup: ViewGroup? = null
    private var permissionGroupIcons: RecyclerView? = null

    /**
     * Resolved lazily from rootView, which is lateinit, so first access must come after
     * onCreateView has assigned it.
     */
    val pullToRefreshLayout by lazy {
        rootView.findViewById<PullToRefreshScrollView>(R.id.pullToRefreshLayout)
    }

    /**
     * Bound to layout_root in onViewCreated; holds the price header, the relative stock quote
     * view, the chart and the fundamental view used by most load handlers.
     */
    private var commonViewHolder = OptionDetailQuoteViewHolder()
    val positionAndOrderView by lazy {
        rootView.findViewById<AbStockDetailPositionAndOrderView>(R.id.positionAndOrderView)
    }
    /**
     * Looked up through view!!, so the first access must come after onCreateView has returned a
     * view; onViewCreated is where it first happens.
     */
    val banner by lazy {
        view!!.findViewById<StockDetailCommunityActionAndBanner>(R.id.banner)
    }
    /**
     * Same view!! rule as banner; in the pro layout this view carries the dividend and expiry tips
     * through bannerTipsHelper.
     */
    val bannerTips by lazy {
        view!!.findViewById<CompanyActionBannerView>(R.id.bannerTips)
    }
    val relatedContractsView by lazy {
        view!!.findViewById<RelatedContractsView>(R.id.relatedContractsView)
    }

    private val askBidPriceAmount  by lazy {
        rootView.findViewById<AskBidPriceAmountView>(R.id.askBidPriceAmount)
    }
    private val askBidBar  by lazy {
        rootView.findViewById<AskBidBar>(R.id.askBidBar)
    }

    /**
     * Price-estimate widget; its formatter, listener and inputs are filled in initOnce and
     * resetOptionEstimateParams once the option detail is loaded.
     */
    val optionPriceEstimate by lazy {
        rootView.findViewById<OptionPriceEstimate>(R.id.vOptionPriceEstimate)
    }
    /**
     * Reset control of the estimate panel: shown only after the user has changed an input (byUser)
     * and hidden again by resetOptionEstimateParams.
     */
    val optionEstimateReset by lazy {
        rootView.findViewById<TextView>(R.id.layoutOptionEstimateReset)
    }
    val layoutOptionForcastTitle by lazy {
        rootView.findViewById<View>(R.id.layoutOptionForcastTitle)
    }

    val optionFold by lazy {
        rootView.findViewById<ImageView>(R.id.ivOptionFold)
    }
    val textExplain by lazy {
        rootView.findViewById<TextView>(R.id.textExplain)
    }
    val layoutForecast by lazy {
        rootView.findViewById<View>(R.id.layoutForecast)
    }

    val tvEstimatePriceResult by lazy {
        rootView.findViewById<TextView>(R.id.tvEstimatePriceResult)
    }
    val quotePermissionTips by lazy {
        rootView.findViewById<QuotePermissionTipsView>(R.id.quotePermissionTips)
    }
    val tvEstimatePriceMargin by lazy {
        rootView.findViewById<TextView>(R.id.tvEstimatePriceMargin)
    }
    /**
     * Hidden at the end of onViewCreated; scrollToDown scrolls the page to its top edge when its
     * panel is expanded.
     */
    private val ivHistoryView by lazy {
        rootView.findViewById<OptionDetailIVHistoryView>(R.id.ivHistoryView)
    }
    val scrollView by lazy {
        rootView.findViewById<ScrollView>(R.id.scrollView)
    }

    private val listExposure: CommunityExposureView by lazy {
        rootView.findViewById<CommunityExposureView>(R.id.listExposure)
    }

    private val orderBookView: OrderBookView by lazy {
        rootView.findViewById<OrderBookView>(R.id.orderBookView)
    }
    private val marketTradeTickAndDistribution: StockTradeTickAndDistributionView by lazy {
        rootView.findViewById<StockTradeTickAndDistributionView>(R.id.marketTradeTickAndDistribution)
    }
    private val commonBanner: CommonBannerView by lazy {
        rootView.findViewById<CommonBannerView>(R.id.commonBanner)
    }

    private var shareGenerateBottomView: ShareGenerateBottomView? = null

    /**
     * Set elsewhere while the user is away filling the investor questionnaire; onResume then
     * reloads the quote permission and professional state one second later.
     */
    internal var isFillingQuestionnaire: Boolean = false
    private val flagDialogNotice = 1
    private val flagDialogTradeLevel = 2
    /**
     * Bit set of dialogs still allowed: it starts at 1 | 2 = 3 and consumeDialog clears one bit
     * per show, so each of the two dialogs appears at most once per fragment instance.
     */
    private var flagDialogs = flagDialogNotice or flagDialogTradeLevel

    /**
     * Reset to NULL by every onClick and set by the quickPlaceOrder callback just before
     * dispatchAct; onActivityResult replays dispatchAct with whatever value is still stored here.
     */
    private var actType: OptStatusActType = OptStatusActType.NULL

    /**
     * Registered through BroadcastUtil rather than registerEvent, so it needs its own unregister,
     * which onDestroy does.
     */
    private var authProfessionalStateReceiver: BroadcastReceiver? = null

    //定时任务
    private var handler: Handler? = null
    /**
     * Replaced by each startTimer call; bound to the fragment lifecycle through its constructor.
     */
    private var timer: LifeCycleTimer? = null

    /**
     * Null until the first successful option detail load creates it; the corporate-action and
     * margin handlers return early while it is null.
     */
    private var fundamentalPresenter: OptionDetailFundamentalPresenter? = null

    /**
     * Created in onViewCreated over the two banner views of bannerTips; the pro-version dividend
     * and expiry paths and the Lv2 error handler use it with !!.
     */
    private var bannerTipsHelper : StockDetailBannerHelper? = null

    /**
     * Set only by newInstance and not kept in the arguments, so an instance built through the
     * no-argument constructor has none and every callback call is skipped through ?. or the null
     * checks.
     */
    private var optionDetailFragmentCallback: OptionDetailFragment.OptionDetailFragmentCallback? = null

    companion object {
        /**
         * Same key as the literal "option" that newInstance writes and extractBundleExtra reads.
         */
        const val KEY_OPTION = "option"
        private const val REFRESH_OPTION_SELLING_RETURN_INTERVAL = 60000L

        @JvmStatic
        fun newInstance(contract: IBContract?, callback: OptionDetailFragmentCallback?): OptionDetailFragment {
            val fragment = OptionDetailFragment()
            val bundle = Bundle()
            bundle.putString("option", IBContract.toString(contract))
            fragment.arguments = bundle
            fragment.optionDetailFragmentCallback = callback
            return fragment
        }

        @JvmStatic
        fun newInstance(symbol: String, market: String, callback: OptionDetailFragmentCallback?): OptionDetailFragment {
            val contract = IBContract()
            contract.market = market
            contract.secType = SecType.OPT
            contract.symbol = symbol
            contract.parseOptionKey()
            return newInstance(contract, callback)
        }

        /**
         * Recomputed on every read; an empty list when the InvestorqualificationHide feature is
         * on, otherwise exactly one icon: professional or non-professional once the questionnaire
         * is done, incomplete before that.
         */
        private val questoinnaireIcon: List<IconTextResources>
            get() {
                if (FeaturesConfigModel.isTrue("InvestorqualificationHide")) {
                    return ArrayList()
                }
                val questoinnaireIcon = ArrayList<IconTextResources>()
                if (AccountKernelModel.getInstance().isProfessionalQuestionnaireDone) {
                    if (AccountKernelModel.getInstance().isProfessionalUser) {
                        questoinnaireIcon.add(IconTextResources(R.string.mobile_comm_common_investor_pro,
                                R.drawable.ic_professional_user))
                    } else {
                        questoinnaireIcon.add(IconTextResources(R.string.mobile_comm_common_investor_nonpro,
                                R.drawable.ic_not_professional_user))
                    }
                } else {
                    questoinnaireIcon.add(IconTextResources(R.string.mobile_comm_common_investor_incomplete, R.drawable.ic_investor_incomplete))
                }
                return questoinnaireIcon
            }
    }

    /**
     * A missing "option" string is read as an empty string and still handed to
     * IBContract.fromString.
     */
    private fun extractBundleExtra() {
        arguments?.let {
            contract = IBContract.fromString(it.getString("option") ?: "")
        }
    }

    /**
     * Reads the arguments before inflating so contract is set before onViewCreated and the lazy
     * views that use it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        extractBundleExtra()
        rootView =
                inflater.inflate(R.layout.fragment_option_detail, container, false) as ViewGroup

        return rootView
    }

    /**
     * Picks pro or standard variants of the header, banners and permission group from
     * BaseUIPrefs.isProVersion, binds commonViewHolder before the click listeners that reach into
     * it, and ends with initView, the tips and the receiver.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Trade-up builds hide the forecast explanation title; other builds make the forecast
        // title open the forecast help page.
        if (KernelService.getAndroidService().isTradeUp) {
            rootView.findViewById<View>(R.id.title_option_forecast_explain).visibility = View.GONE
        } else {
            rootView.findViewById<View>(R.id.title_option_forecast).setOnClickListener { Navigations.startOptionForecastHelpPage(context) }
        }
        // A Handler created here uses the looper of the current thread, which is the UI thread, so
        // its posted blocks can touch views.
        handler = Handler()
        activity?.let {
            quotePermissionTips.refresh(it)
        }
        permissonGroup = if (BaseUIPrefs.isProVersion())
            rootView.findViewById<ViewGroup>(R.id.ic_permission_group_pro)
        else
            rootView.findViewById<ViewGroup>(R.id.ic_permission_group)
        permissonGroup?.setOnClickListener(this)
        askBidPriceAmount.onClickAskOrBidListener = this
        ivHistoryView.registerLifeCycle(lifecycle)
        ivHistoryView.setOnClickExpandListener(object : OptionDetailIVHistoryView.OnClickExpandListener {
            override fun onClickExpand(isPanelShow: Boolean) {
                if (isPanelShow) scrollToDown()
            }
        })
        // Has to come before the textLatestPrice and relativeStockDetailQuoteView listeners below,
        // which read views this call binds.
        commonViewHolder.initView(rootView.findViewById(R.id.layout_root) as ViewGroup)
        ViewUtil.setVisibleOrGone(rootView.findViewById(R.id.widget_stock_detail_price), !BaseUIPrefs.isProVersion())
        ViewUtil.setVisibleOrGone(rootView.findViewById(R.id.widget_stock_detail_price_pro), BaseUIPrefs.isProVersion())
        ViewUtil.setVisibleOrGone(rootView.findViewById(R.id.option_detail_divider_pro), BaseUIPrefs.isProVersion())
        // Old banners are cleared before the helper is built over the two banner views, so the
        // helper starts from an empty view.
        bannerTips.removeAllBanner()
        bannerTipsHelper = StockDetailBannerHelper(bannerTips.bannerView as IBannerView, bannerTips.liveBannerView as IBannerView)
        banner.setDefaultData()
        ViewUtil.setVisibleOrGone(banner as View, !BaseUIPrefs.isProVersion())

        banner.registerLifeCycle(lifecycle)
        // 非专业版才展示并加载期权横幅
        if (!BaseUIPrefs.isProVersion()) {
            activity?.let {
                // Option banners load only in the standard version and only while the fragment is
                // attached to an activity.
                banner.initOptionBanners(contract!!, it)
            }
        }
        listExposure.loadContentExposures(contract!!, true)
        ViewUtil.setVisibleOrGone(listExposure as View, BaseUIPrefs.isProVersion())
        ViewUtil.setVisibleOrGone(bannerTips as View, BaseUIPrefs.isProVersion())
        positionAndOrderView.setDefaultData(!BaseUIPrefs.isProVersion())
        positionAndOrderView.registerLifeCycle(lifecycle)
        positionAndOrderView.activity = activity
        // The ask/bid bar and amount views are shown only in the pro version and only when quotes
        // for the contract's region and sec type are not delayed.
        val isVisibleAskBidPriceBar = BaseUIPrefs.isProVersion() && !AccountKernelModel.isDelayQuote(contract!!.region, contract!!.secType)
        ViewUtil.setVisibleOrGone(askBidBar as View, isVisibleAskBidPriceBar)
        ViewUtil.setVisibleOrGone(askBidPriceAmount as View, isVisibleAskBidPriceBar)
        commonViewHolder.textLatestPrice.setOnClickListener(this)
        commonViewHolder.relativeStockDetailQuoteView.textStockName.setOnClickListener(this)
        commonViewHolder.relativeStockDetailQuoteView.textStockPrice.setOnClickListener(this)
        commonViewHolder.relativeStockDetailQuoteView.textStockChange.setOnClickListener(this)
        commonViewHolder.relativeStockDetailQuoteView.textStockChangeRatio.setOnClickListener(this)
        optionEstimateReset.setOnClickListener(this)
        layoutOptionForcastTitle.setOnClickListener(this)

        val toOptionChain = rootView.findViewById<TextView>(R.id.text_go_to_option_chain)
        toOptionChain.setOnClickListener(this)
        ViewUtil.setVisibleOrGone(toOptionChain, !FeaturesConfigModel.isTrue("DetailsPageOptionsChainHide"))

        // The icon row uses the same pro/standard choice as permissonGroup; tapping any icon in it
        // opens the full dropdown through showDropDownDialog.
        permissionGroupIcons = if (BaseUIPrefs.isProVersion()) {
            rootView.findViewById(R.id.permission_group_icons_pro)
        } else {
            rootView.findViewById(R.id.permission_group_icons)
        }
        permissionGroupIcons?.layoutManager = LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false)
        permissionGroupIcons?.adapter = PermissionIconsAdapter(object : PermissionIconsAdapter.OnClickItemListener {

            override fun onClick() {
                showDropDownDialog()
            }
        })
        shareGenerateBottomView = rootView.findViewById(R.id.layout_share_generate)
        initView()
        ViewUtil.hideViews(ivHistoryView as View, rootView.findViewById(R.id.stock_detail_price_calculator), orderBookView as View)
        // Passes true so the tip view is attached in its resume mode; later MATERIAL_TIPS_VIEW
        // broadcasts call it again with false.
        checkBottomTips(true)
        registerReceiver()
    }

    /**
     * Keeps the receiver in a field so onDestroy can unregister it; each AUTH_PROFESSIONAL_STATE
     * broadcast rebuilds the permission icons.
     */
    private fun registerReceiver() {
        authProfessionalStateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                setPermissionGroupIcons()
            }
        }
        BroadcastUtil.registerReceiver(Event.AUTH_PROFESSIONAL_STATE, authProfessionalStateReceiver!!)
    }

    /**
     * Registers every broadcast-driven handler of the screen; each request fired by this class
     * reports back through one of these events.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // 删除所有Price提醒，刷新列表
        registerEvent(Event.PUSH_ALERT_DELETE_ALL_FROM_QUOTE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // After all price alerts are deleted elsewhere, the alerts for this contract are
                // requested again with the same arguments loadDataOnResume uses.
                AlertModel.getQuoteAlerts(contract!!, 0, 500)
            }
        })
        // A change in quote permission reloads the chart and icons, and after one second
        // resubscribes Lv2 tape on handler; a pause inside that second cancels the resubscribe.
        registerEvent(Event.QUOTE_PERMISSION_CHANGE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                commonViewHolder.stockDetailQuoteChart.loadChartDataWithAskBidTape()
                setPermissionGroupIcons()
                handler!!.postDelayed({
                    subMqttConnect()
                }, 1000)
                activity?.let {
                    quotePermissionTips.refresh(it)
                }
            }
        })
        // After a token refresh the chart rechecks permission for the contract, and the order book
        // and ticks reload with the new token.
        registerEvent(Event.AUTH_TOKEN_REFRESHED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                commonViewHolder.stockDetailQuoteChart.onQuotePermissionChange(contract!!)
                orderBookView.loadData()
                marketTradeTickAndDistribution.loadData()
            }
        })
        registerEvent(Event.US_STOCK_BANNERS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionCorporateActionComplete(intent)
            }
        })
        registerEvent(Event.OPTION_DETAIL_FUNDAMENTAL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionDetailComplete(intent)
            }
        })
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDetailDataComplete(IntentUtil.isSuccessWithoutError(intent))
            }
        })
        registerEvent(Event.OPTION_DETAIL_SELL_MARGIN, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionMarginComplete(IntentUtil.isSuccessWithoutError(intent))
            }
        })
        registerEvent(Event.OPTION_DETAIL_ASK_BID_TAPE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The tape arrives as JSON; when GsonHelper returns null the update is skipped.
                val data = GsonHelper.fromJson(IntentUtil.extractMsg(intent), OptionDetailTape::class.java)
                data?.apply {
                    updateAskBidTapePrice(askPrice, askSize, bidPrice, bidSize)
                }
            }
        })
        registerEvent(Event.TRADE_ORDER_PLACE, TradeOrderPlaceReceiver())
        registerEvent(Event.CONTRACT_INFO, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadContractInfoComplete(intent)
            }
        })
        registerEvent(Event.OMNIBUS_ACCOUNT_ABILITY, OmnibusAccountAbilityReceiver())
        registerEvent(Event.ACCOUNT_STATUS_CHANGED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only a successful broadcast whose account name differs from curAccountName
                // triggers a reload; repeats for the same account are ignored.
                if (IntentUtil.isSuccess(intent) && !TextUtils.equals(curAccountName, KernelService.getTradeService().accountName)) {
                    curAccountName = KernelService.getTradeService().accountName
                    loadDataOnResume()
                }
            }
        })
        // The requested and the pushed Lv2 results go to the same handler, so both raise the same
        // banner message.
        registerEvent(Event.STOCK_DETAIL_OPTION_QUOTE_LV2, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onOptionLv2Complete(intent)
            }
        })
        registerEvent(Event.STOCK_DETAIL_OPTION_QUOTE_LV2_BY_PUSH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onOptionLv2Complete(intent)
            }
        })
        registerEvent(Event.MATERIAL_TIPS_VIEW, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                checkBottomTips(false)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        authProfessionalStateReceiver?.let { BroadcastUtil.unregisterReceiver(it) }
    }

    /**
     * Clearing actType first stops an earlier pending action from being replayed later by
     * onActivityResult.
     */
    override fun onClick(v: View) {
        actType = OptStatusActType.NULL
        when (v.id) {
            R.id.layout_option_forecast -> {
                // The new state is the opposite of the widget's current isShown, which is also
                // false when an ancestor is hidden; the choice is saved in QuotePrefs and read
                // back by initView.
                val optionPriceEstimateShow = !optionPriceEstimate.isShown
                if (optionPriceEstimateShow) {
                    optionFold.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.arrowUpIcon))
                } else {
                    optionFold.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.arrowDownIcon))
                }
                QuotePrefs.setOptionEstimateShow(optionPriceEstimateShow)
                ViewUtil.setVisibleOrGone(layoutForecast, optionPriceEstimateShow)
                ViewUtil.setVisibleOrGone(textExplain, optionPriceEstimateShow)
                ViewUtil.setVisibleOrGone(optionPriceEstimate, optionPriceEstimateShow)
            }
            R.id.title_option_reset -> resetOptionEstimateParams()
            // Taps on the underlying's name, price, change or change ratio all open the
            // underlying's detail page.
            R.id.text_stock_summary_name, R.id.text_stock_summary_price, R.id.text_stock_summary_change, R.id.text_stock_summary_change_ratio -> onClickStock()
            R.id.text_go_to_option_chain -> {
                onClickOptionChain()
                TrackUtils.onAppBehavior("期权链", "期权链-横屏btn")
            }
            // Tapping the latest price in either layout starts a QUICK order, priced later in
            // dispatchAct.
            R.id.text_option_detail_latest_price, R.id.text_option_detail_latest_price_pro -> quickPlaceOrder(OptStatusActType.QUICK)
        }
    }

    private fun checkBottomTips(isResume: Boolean) {
        // The tip view gets a 60 dp top padding, converted to pixels for the device density.
        val paddingTop = DensityUtil.dp2px(60f)
        ICommunityNavigations.attachMaterialTipView(context, StreamPopupGroup.QuoteGeneralToast, "option", isResume, contract, null, paddingTop, 3000L)
    }

    /**
     * The scroll is posted rather than run inline so it happens after the current expand callback
     * returns; nothing runs if handler was never created.
     */
    private fun scrollToDown() {
        if (handler != null) {
            handler!!.post {
                // 滑动至期权波动
                scrollView.scrollTo(0, ivHistoryView.top)
            }
        }
    }

    /**
     * Starts page tracking, subscribes detail, tick and Lv2 data, binds the order book and tick
     * widgets to the contract and lifecycle, resumes the chart, and fills the screen from any
     * cached option detail.
     */
    override fun onResume() {
        super.onResume()
        ContractTrackUtils.onStockDetailStart(contract!!)
        onPageView()
        subMqttConnect()
        KernelService.getQuoteService().subStockDetail(contract!!.optionKey)
        KernelService.getQuoteService().subTick(contract!!.optionKey, false)
        with(marketTradeTickAndDistribution) {
            updateContract(this@OptionDetailFragment.contract!!)
            registerLifeCycle(this@OptionDetailFragment.lifecycle)
        }
        with(orderBookView) {
            updateContract(this@OptionDetailFragment.contract!!)
            registerLifeCycle(this@OptionDetailFragment.lifecycle)
            setActivity(this@OptionDetailFragment.activity)
            setMarketTradeItemClickListener(object : com.quaroza.stock.interfaces.MarketTradeItemClickListener3 {
                override fun onMarketItemClicked(price: Double, isSell: Boolean) {
                    // The tapped price is stored on the shared QUICK_CUSTOM constant so
                    // dispatchAct can read it after the trade interceptor calls back.
                    OptStatusActType.QUICK_CUSTOM.price = price
                    quickPlaceOrder(OptStatusActType.QUICK_CUSTOM)
                    ContractTrackUtils.onActionClick("标的详情页", "买卖盘口快捷下单", this@OptionDetailFragment.contract, HashMap())
                }
            })
        }
        commonViewHolder!!.stockDetailQuoteChart.onResume(getCurrentPeriod(), contract!!, requireActivity(), lifecycle, this)
        commonViewHolder!!.initOptionClickListener()
        // When OptionModel already holds a detail, a local success intent replays
        // onLoadOptionDetailComplete so the screen fills before any network reply.
        if (OptionModel.getOptionDetail(contract!!.key) != null) {
            val localIntent = IntentUtil.makeIntent(Event.OPTION_DETAIL, true)
            onLoadOptionDetailComplete(localIntent)
        }
        super.onResume()
        if (isFillingQuestionnaire) {
            // One second later quote permission is reloaded and the professional state is
            // requested; its AUTH_PROFESSIONAL_STATE answer reaches authProfessionalStateReceiver,
            // which redraws the icons.
            KernelService.getAndroidService().appHandler.postDelayed({
                AccountStatusModel.loadQuotePermission()
                KernelService.getTradeService().getProfessionalState(Event.AUTH_PROFESSIONAL_STATE)
            }, 1000)
        }
    }

    /**
     * Source-page extra, if present, is parsed as JSON; pageFromPosition is added whenever parsing
     * succeeds, uuid only when arriveFromUuid is non-empty.
     */
    private fun onPageView() {
        val extra = activity?.let { TrackPageUtils.getSourcePageExtra(it) }
        val extraMap: MutableMap<String, Any> = HashMap()
        if (!TextUtils.isEmpty(extra)) {
            val extraJson = JsonUtil.parseString(extra)
            if (extraJson != null) {
                extraMap["pageFromPosition"] = extraJson.optString("pageFromPosition")
                val uuid = extraJson.optString("arriveFromUuid")
                if (!TextUtils.isEmpty(uuid)) {
                    extraMap["uuid"] = extraJson.optString("arriveFromUuid")
                }
            }
        }
        ContractTrackUtils.onPageView("标的详情页", TrackPageUtils.getSourcePagePosition(requireActivity()), contract, extraMap)
    }

    /**
     * Subscribes Lv2 tape only with US option Lv2 or HK option Lv2 rights; onPause checks the same
     * condition before unsubscribing.
     */
    private fun subMqttConnect() {
        if (AccountKernelModel.isOptionQuoteLv2() || AccountKernelModel.getInstance().isHkOptionLv2())
            KernelService.getQuoteService().subOptionLv2Tape(contract!!.optionKey, contract!!.region)
    }

    /**
     * Undoes the onResume subscriptions under the same conditions, resets the underlying's
     * subscription with level 0 where initOnce used 4, clears BannerManager and drops all pending
     * handler posts.
     */
    override fun onPause() {
        ContractTrackUtils.onStockDetailEnd(context, contract)
        if (AccountKernelModel.isOptionQuoteLv2() || AccountKernelModel.getInstance().isHkOptionLv2())
            KernelService.getQuoteService().unsubOptionLv2Tape(contract!!.optionKey, contract!!.region)
        KernelService.getQuoteService().unsubStockDetail(contract!!.optionKey)
        KernelService.getQuoteService().unsubTick(contract!!.optionKey, false)
        subStockDetail(IBContract(contract!!.symbol, ""), 0)
        BannerManager.getInstance().clear()
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
        super.onPause()
    }

    /**
     * Starts three repeating tasks: quotes at the account's option polling interval and margin
     * every 60 s, both starting at once, and holdings every 10 s after a 10 s delay during
     * extended hours only.
     */
    private fun startTimer() {
        timer = LifeCycleTimer(lifecycle)
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                // Runs before the autoRefreshMarket check so each tick acts on the market state
                // just computed.
                updateMarketStatus()
                if (autoRefreshMarket) {
                    optionDetailFragmentCallback?.onLoadingData()
                    commonViewHolder!!.stockDetailQuoteChart.loadChartDataWithAskBidTape()
                    marketTradeTickAndDistribution.loadData()
                    // Reduces to: non-HK options always reload the underlying detail, HK options
                    // only when the account has HK Lv2.
                    if (contract!!.isHKOption().not() || (contract!!.isHKOption() && AccountKernelModel.getInstance().isHkLv2())) {
                        loadStockDetail()
                    }
                }
            }
        }, 0, AccountKernelModel.getOptionQuotePolling().toLong())

        timer!!.schedule(object : TimerTask() {
            override fun run() {
                if (autoRefreshMarket) {
                    // Reloads fundamentals, which include the option margin, through the
                    // presenter; nothing happens until the presenter exists.
                    loadOptionMargin()
                }

            }
        }, 0, 60 * 1000L)

        timer!!.schedule(object : TimerTask() {
            override fun run() {
                if (BaseQuoteTime.isDuringExtendedMarket()) {
                    positionAndOrderView.loadHoldingsAndOrders()
                }
            }
        }, 10000, 10000)
    }

    private fun loadStockDetail() {
        KernelService.getQuoteService().loadRelativeStockDetail(contract!!, null)
    }

    private fun loadOptionMargin() {
        fundamentalPresenter?.loadBaseData()
    }

    private fun updateMarketStatus() {
        // Uses the hourMinute period whatever period the user has chosen on the chart.
        autoRefreshMarket = StockDetailUIUtil.isNeedRefreshChart(contract!!, ChartPeriod.hourMinute)
    }

    /**
     * Sets the title, shows related contracts unless isFutureQuoteLv0 holds for the contract, and
     * wires pull-to-refresh and the scroll listener that moves the price into the toolbar.
     */
    private fun initView() {
        setTitle()
        relatedContractsView.registerLifeCycle(lifecycle)
        ViewUtil.setVisibleOrGone(relatedContractsView, !AccountKernelModel.getInstance().isFutureQuoteLv0(contract))
        pullToRefreshLayout.setOnRefreshListener(PullToRefreshBase.OnRefreshListener<ScrollView> { refreshView ->
            if (refreshView.isHeaderShown && !isRefreshing) {
                isRefreshing = true
                loadDataOnResume()
            }
        })
        pullToRefreshLayout.setScrollViewListener { l, t, oldl, oldt ->
            val header = if (BaseUIPrefs.isProVersion()) {
                (rootView.findViewById<View>(R.id.layout_option_detail_base) as LinearLayout).getChildAt(1)
            } else {
                (rootView.findViewById<View>(R.id.layout_option_detail_base) as LinearLayout).getChildAt(0)
            }
            //小于 base header 布局高度的时候
            if (pullToRefreshLayout.refreshableView.scrollY < header.measuredHeight) {
                if (isShowPriceOnToolbar) {
                    isShowPriceOnToolbar = false
                    setToolbarSubtitle(true)
                }
            } else if (!isShowPriceOnToolbar) {
                isShowPriceOnToolbar = true
                setToolbarSubtitle(true)
            }
        }
        // Header fill before any data arrives; later handlers call it again as details load.
        commonViewHolder!!.setStockQuoteInfo(contract!!)
        positionAndOrderView.contract = contract
        // A saved choice of a hidden estimate panel is replayed as a tap on the fold icon.
        if (!QuotePrefs.isOptionEstimateShow()) {
            optionFold.performClick()
        }
    }

    // Clears the given dialog flag and reports whether it was set.
    private fun consumeDialog(flag: Int): Boolean {
        // Example: with flagDialogs 3, consuming 1 leaves 3 and ~1 = 2 and returns true; consuming
        // 1 again finds 2 and 1 = 0 and returns false.
        if ((flagDialogs and flag) == 0) {
            return false
        }
        flagDialogs = flagDialogs and flag.inv()
        return true
    }

    /**
     * Notice first, trade-level dialog next: the trade-level dialog opens when the notice is
     * dismissed, or at once when there is no notice or it was already shown for this symbol.
     */
    private fun showNoticeDialog(optionDetail: OptionDetail?) {
        // The flag is consumed before any check, so only the first call per instance can show the
        // notice.
        if (!consumeDialog(flagDialogNotice)) {
            return
        }
        if (optionDetail == null || TextUtils.isEmpty(optionDetail.notice) || QuotePrefs.isNoticeOptionLastTradingDay(optionDetail.symbol)) {
            showTradeLevelDialog()
            return
        }
        DrawerDialog.Builder(context!!)
                .setTitle(ResourceUtil.getString(R.string.common_prompt_1))
                .setContent(optionDetail.notice)
                .setPositiveButton(ResourceUtil.getString(R.string.common_i_know), null)
                .setOnDismissListener {
                    showTradeLevelDialog()
                }
                .show()
        // Records in QuotePrefs that the notice was shown for this symbol, so the check above
        // skips it on later loads.
        QuotePrefs.firedNoticeOptionLastTradingDay(optionDetail.symbol)
    }

    /**
     * Shown only on trade-up builds, only while the "show" preference holds, and only for US
     * option trade levels 1 to 4; the checkbox stores the opposite of its state as that
     * preference.
     */
    private fun showTradeLevelDialog() {
        if (!consumeDialog(flagDialogTradeLevel)) {
            return
        }
        if (!KernelService.getAndroidService().isTradeUp) {
            return
        }

        val optionTradePermission = AccountKernelModel.getOptionTradePermission()

        val showOptionTradeLevelDialog = QuotePrefs.isShowOptionTradeLevelDialog()
        if (!showOptionTradeLevelDialog || optionTradePermission == null) {
            return
        }
        if (optionTradePermission == AccountPermission.US_OPTION_TRADE_LV1.toString()
                || optionTradePermission == AccountPermission.US_OPTION_TRADE_LV2.toString()
                || optionTradePermission == AccountPermission.US_OPTION_TRADE_LV3.toString()
                || optionTradePermission == AccountPermission.US_OPTION_TRADE_LV4.toString()) {
            DrawerDialog.Builder(context!!)
                    .setTitle(ResourceUtil.getString(getOptionTradeLevelTitleRes(optionTradePermission)))
                    .setSubTitle(ResourceUtil.getString(R.string.mobile_comm_common_options_level))
                    .setContent(ResourceUtil.getString(getOptionTradeLevelDescRes(optionTradePermission)))
                    .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_got_it), null)
                    .setNeutralButton(ResourceUtil.getString(R.string.common_view_details)) { dialog, which  ->
                        Navigations.startOptionUpgradePage(context)
                    }
                    .setCheckBox(ResourceUtil.getString(R.string.common_do_not_show_again)) { buttonView, isChecked ->
                        QuotePrefs.setShowOptionTradeLevelDialog(!isChecked)
                    }
                    .show()
        }
    }

    /**
     * Maps levels 1 to 4 to their title strings; 0 for anything else, a case both callers filter
     * out beforehand.
     */
    private fun getOptionTradeLevelTitleRes(optionTradePermission: String): Int {
        return if (optionTradePermission == AccountPermission.US_OPTION_TRADE_LV1.toString()) {
            R.string.common_basic_level
        } else if (optionTradePermission == AccountPermission.US_OPTION_TRADE_LV2.toString()) {
            R.string.common_intermediate_level
        } else if (optionTradePermission == AccountPermission.US_OPTION_TRADE_LV3.toString()) {
            R.string.common_proficient_level
        } else if (optionTradePermission == AccountPermission.US_OPTION_TRADE_LV4.toString()) {
            R.string.common_advanced_level
        } else {
            0
        }
    }

    /**
     * Same mapping as the title helper, giving the description string for each level, or 0
     * otherwise.
     */
    private fun getOptionTradeLevelDescRes(optionTradePermission: String): Int {
        return if (optionTradePermission == AccountPermission.US_OPTION_TRADE_LV1.toString()) {
            R.string.mobile_comm_common_basis_options_strategies_upgrade
        } else if (optionTradePermission == AccountPermission.US_OPTION_TRADE_LV2.toString()) {
            R.string.mobile_comm_common_intermediate_options_strategies
        } else if (optionTradePermission == AccountPermission.US_OPTION_TRADE_LV3.toString()) {
            R.string.mobile_comm_common_proficient_options_strategies
        } else if (optionTradePermission == AccountPermission.US_OPTION_TRADE_LV4.toString()) {
            R.string.mobile_comm_common_all_options_strategies_including_shortcalls
        } else {
            0
        }
    }

    private fun setTitle() {
        optionDetailFragmentCallback?.onUpdateTitle(contract!!)
    }

    private fun setToolbarSubtitle(useAnimation: Boolean) {
        optionDetailFragmentCallback?.onUpdateToolbarSubtitle(contract!!, useAnimation, isShowPriceOnToolbar)
    }

    /**
     * Underlying stock detail held by the relative quote view; null until it has loaded, which
     * initOnce and the estimate code check.
     */
    val relativeStockDetail: StockDetail?
        get() = commonViewHolder.relativeStockDetailQuoteView.getRelativeStockDetail(contract!!)

    /**
     * Null when the QuotespermissionHide feature is on; HK options get at most one icon, by
     * priority Lv2-limited, Lv1-limited, Lv2, Lv1. Other options get up to two: real-time or
     * delayed when permitted, plus Lv2-limited or Lv2 depth; a permitted, non-delayed Lv2 account
     * gets two.
     */
    private fun getQuoteIcon(context: Context): List<IconTextResources>? {
            if (FeaturesConfigModel.isTrue("QuotespermissionHide")) {
                return null
            }
            val list: MutableList<IconTextResources> = ArrayList()
            if (contract!!.isHKOption) {
                if (AccountKernelModel.getInstance().isHkOptionLv2Limited()) {
                    list.add(IconTextResources(R.string.common_hk_option_l_limited_1
                            , ResourceUtil.getDrawableResId(context, R.attr.level2DownIcon)))
                } else if (AccountKernelModel.getInstance().isHkOptionLv1Limited()) {
                    list.add(IconTextResources(R.string.common_hk_option_l_limited
                            , ResourceUtil.getDrawableResId(context, R.attr.level2DownIcon)))
                } else if (AccountKernelModel.getInstance().isHkOptionLv2()) {
                    list.add(IconTextResources(WebApi.URL_QUOTE_LEVEL + "/docs/hk-fut",
                            R.string.common_l_depth_quotes
                            , ResourceUtil.getDrawableResId(context, R.attr.usLevel2Icon)))
                } else if (AccountKernelModel.getInstance().isHkOptionLv1()) {
                    list.add(IconTextResources(WebApi.URL_QUOTE_LEVEL + "/docs/hk-fut",
                            R.string.common_l_realtime_quotes_1
                            , ResourceUtil.getDrawableResId(context, R.attr.usLevel1Icon)))
                }
            } else {
                if (AccountKernelModel.isOptionQuotePermitted()) {
                    if (AccountKernelModel.isOptionQuoteDelay()) {
                        list.add(IconTextResources(WebApi.URL_QUOTE_LEVEL + "/docs/us-option",
                                R.string.common_delay_1
                                , ResourceUtil.getDrawableResId(context, R.attr.usOTCLevelDelayIcon)))
                    } else {
                        list.add(IconTextResources(WebApi.URL_QUOTE_LEVEL + "/docs/us-option",
                                R.string.common_l_realtime_quotes
                                , ResourceUtil.getDrawableResId(context, R.attr.usQuoteLevel1Icon)))
                    }
                }
                if (AccountKernelModel.isOptionQuoteLv2Limited()) {
                    list.add(IconTextResources(R.string.common_us_option_l_limited
                            , ResourceUtil.getDrawableResId(context, R.attr.USQuoteDownIcon)))
                } else if (AccountKernelModel.isOptionQuoteLv2()) {
                    list.add(IconTextResources(WebApi.URL_QUOTE_LEVEL + "/docs/us-option-deep",
                            R.string.common_option_order_book_depth
                            , ResourceUtil.getDrawableResId(context, R.attr.usQuoteLevel2Icon)))
                }
            }

            return list
        }

    /**
     * BUY and SELL always pass; every quick type is dropped when QuickPlaceOrderHide is on. The
     * trade interceptor then decides whether the callback runs.
     */
    fun quickPlaceOrder(quick: OptStatusActType) {
        if (quick != OptStatusActType.BUY && quick != OptStatusActType.SELL){
            if(FeaturesConfigModel.isTrue("QuickPlaceOrderHide")){
                return
            }
        }
        SDKInterceptors.tradeActionInterceptor.onClickTradeCallBack(
                contract!!.symbol,
                contract!!.region,
                contract!!.secType,
                TradeContractInfo(false, quick.orderOrientation?.name),
                {
                    // Holders of the contract skip the option permission check; others must pass
                    // it before actType is set and dispatched.
                    if (haveHolding()) {
                        actType = quick
                        dispatchAct()
                    } else {
                        if (checkOptActPermission(quick.orderOrientation)) {
                            actType = quick
                            dispatchAct()
                        }

                    }
                }
                )
    }

    /**
     * 期权交易权限校验
     */
    private fun checkOptActPermission(orientation: OrderOrientation?): Boolean {
        if (KernelService.getTradeService().isUsingOmnibus) {
            if (ITradeNavigations.isInvalidOmnibusTrade(contract!!, contractInfo)) {
                return false
            }
        }
        if (KernelService.getTradeService().isUsingVirtual) {
            if (ITradeNavigations.isInvalidVirtualTrade(contract!!, contractInfo)) {
                return false
            }
        }
        val isVirtualAccount = KernelService.getTradeService().isUsingVirtual
        val authData = AccountKernelModel.getInstance().authData
        val accountStatus = authData.accountStatus
        if (isVirtualAccount) {
            val virtualAccount = KernelService.getTradeService().virtualAccount
            if (accountStatus == null || virtualAccount == null || !virtualAccount.isUsOptTradeable) {
                MessageDialogs.showMessage(context, 0, R.string.common_you_have_not_opened_options, R.string.mobile_comm_common_got_it, null)
                return false
            }
        }
        return ITradeNavigations.checkOptActPermission(requireActivity(), contract!!, contractInfo, orientation)


    }

    private fun onClickStock() {
        // The underlying detail is cast to a contract; with no underlying loaded the tap does
        // nothing.
        val contract = relativeStockDetail as IBContract? ?: return
        IQuoteNavigations.startStockDetail(context, contract, false, false, StockInfoTabBar.TabType.QUOTE.name, null, false, null, null, "")
    }

    /**
     * Saves the expiry for the chain page, then opens the option tab of the underlying. HK options
     * take the underlying symbol from the cached option detail; others take it from the underlying
     * stock detail. Either source missing ends the tap.
     */
    private fun onClickOptionChain() {
        KernelPrefs.setOptionChainDate(contract!!.expiry)
        if (contract!!.isHKOption) {
            val optionDetail = OptionModel.getOptionDetail(contract!!.key) ?: return
            val ibContract = IBContract(optionDetail.underlyingSymbol, "")
            ibContract.expiry = contract!!.expiry
            IQuoteNavigations.startStockDetail(context, ibContract, false, false, StockInfoTabBar.TabType.OPTION.name, null, false, null, null, contract!!.expiry)
        } else {
            val stockDetail = commonViewHolder.relativeStockDetailQuoteView.getRelativeStockDetail(contract!!) ?: return
            var ex = contract!!.expiry
            // Symbols SPXW, NDXP and VIXW get "W" appended to the expiry passed to the chain, so
            // an expiry X becomes XW.
            if ("SPXW NDXP VIXW".split(" ".toRegex()).dropLastWhile { it.isEmpty() }.contains(contract!!.symbol)) {
                ex += "W"
            }
            IQuoteNavigations.startStockDetail(context, IBContract(stockDetail.symbol, ""), false, false, StockInfoTabBar.TabType.OPTION.name, null, false, null, null, ex)
        }
        TrackUtils.onAppBehavior("标的详情页", "单期权页-“查看期权链”btn")
    }

    /**
     * A RESULT_OK for either of the two request codes replays the pending action in actType.
     * Request code 5 refreshes permission status whatever the result and broadcasts an order-book
     * permission update one second later.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                9013 -> {
                    dispatchAct()
                    return
                }
                9014 -> {
                    dispatchAct()
                    return
                }
            }
        }

        if (requestCode == 5) {
            AccountStatusModel.doUpdatePermissionStatus()
            handler!!.postDelayed({
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ORDER_BOOK_UPDATE_PERMISSION))
            }, 1000)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * False when contract is null, otherwise whatever the trade service reports for it.
     */
    private fun haveHolding() = contract?.let {
        KernelService.getTradeService().haveHolding(it)
    } ?: false

    /**
     * Runs the action stored in actType. The omnibus and virtual checks are repeated because this
     * is also reached from onActivityResult without passing quickPlaceOrder. Every quick branch
     * needs a cached option detail and does nothing without one.
     */
    private fun dispatchAct() {
        if (ViewUtil.isFastClick()) return
        if (KernelService.getTradeService().isUsingOmnibus() && ITradeNavigations.isInvalidOmnibusTrade(contract!!, contractInfo)) return
        if (KernelService.getTradeService().isUsingVirtual() && ITradeNavigations.isInvalidVirtualTrade(contract!!, contractInfo)) return

        val quote = OptionModel.getOptionDetail(contract!!.key)
        when (actType) {
            OptStatusActType.BUY -> place(OrderOrientation.BUY)
            OptStatusActType.SELL -> place(OrderOrientation.SELL)
            OptStatusActType.QUICK, OptStatusActType.QUICK_CUSTOM -> {
                quote?.apply {
                    // A return inside apply leaves dispatchAct entirely, so no order screen opens
                    // when the OTC permission is limited.
                    if (KernelService.getTradeService().isUsOtcTradePermissionLimited(context, this)) return

                    // Price choice: a set custom price first, then the mid when both sides are
                    // positive, else the latest price; bid 1.20 and ask 1.30 give 1.25, and a zero
                    // bid falls back to latest.
                    val quickPrice = if (actType == OptStatusActType.QUICK_CUSTOM && !actType.price.isNaN()) {
                        actType.price
                    } else if (bidPrice > 0 && askPrice > 0) {
                        (bidPrice + askPrice) / 2
                    } else {
                        latestPrice
                    }

                    // Both QUICK and QUICK_CUSTOM open a limit BUY at the chosen price.
                    ITradeNavigations.quickPlaceOrderAction(activity, this, OrderType.LMT, OrderOrientation.BUY, quickPrice, contractInfo)
                }
            }
            OptStatusActType.QUICK_BUY -> quote?.apply {
                if (KernelService.getTradeService().isUsOtcTradePermissionLimited(context, this)) return
                // QUICK_BUY opens a limit BUY at the bid and QUICK_SELL a limit SELL at the ask.
                ITradeNavigations.quickPlaceOrderAction(activity, this, OrderType.LMT, OrderOrientation.BUY, bidPrice, contractInfo)
            }
            OptStatusActType.QUICK_SELL -> quote?.apply {
                if (KernelService.getTradeService().isUsOtcTradePermissionLimited(context, this)) return
                ITradeNavigations.quickPlaceOrderAction(activity, this, OrderType.LMT, OrderOrientation.SELL, askPrice, contractInfo)
            }
            else -> {
            }
        }
    }

    private fun place(orientation: OrderOrientation) {
        ITradeNavigations.startPlaceOrder(context, contract!!, orientation)
    }

    private fun checkCashLimit(callback: Runnable) {
        ITradeNavigations.checkCashLimit(context, contract!!, OptionModel.getOptionDetail(contract!!.key), contractInfo, callback)
    }

    /**
     * Public entry for closing the position: the trade interceptor first, then the permission
     * check with no orientation, then onClickClose.
     */
    fun closePosition() {
        val tradeActionInterceptor = SDKInterceptors.tradeActionInterceptor
        tradeActionInterceptor.onClickTradeCallBack(contract!!.symbol, contract!!.region, contract!!.secType, TradeContractInfo(false), {
            if (checkOptActPermission(null)) onClickClose()
        })
    }

    /**
     * Opens the order screen only after verifyTrade calls its OK callback.
     */
    private fun startPlaceOrder(orientation: OrderOrientation) {
        ITradeNavigations.verifyTrade(activity as Activity?, com.quaroza.common.OnOkCallback {
            ITradeNavigations.startPlaceOrder(context, this.contract!!, orientation)
        })
    }

    private fun onOptionLv2Complete(intent: Intent) {
        // bannerTipsHelper was created in onViewCreated; whether the broadcast's integer extra
        // equals 10007 picks the message variant.
        bannerTipsHelper!!.showUsOptionLv2ErrorMessage(context, contract, IntentUtil.getExtraInt(intent) == 10007)
    }

    /**
     * The new ContractInfo is shared with positionAndOrderView, and the icons are rebuilt because
     * the tradability icon reads it.
     */
    private fun onLoadContractInfoComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            contractInfo = ContractInfo.fromJson(IntentUtil.extractMsg(intent))
            positionAndOrderView.contractInfo = contractInfo
            setPermissionGroupIcons()
        }
    }

    /**
     * Null until availableOrderTypes is present; then at most one icon by priority: untradeable,
     * close-only, not shortable in omnibus.
     */
    fun getTradableIcon(context: Context?): IconTextResources? {
        if (contractInfo.availableOrderTypes == null) {
            return null
        } else {
            if (!contractInfo.tradeable) return IconTextResources(R.string.common_unable_to_trade, ResourceUtil.getDrawableResId(context, R.attr.aStockUntradeableIcon))
            if (contractInfo.closeOnly) return IconTextResources(R.string.common_closed_only, ResourceUtil.getDrawableResId(context, R.attr.aStockSellableIcon))
            if (!contractInfo.isShortableInOmnibus) return IconTextResources(R.string.common_not_shortable, ResourceUtil.getDrawableResId(context, R.attr.cannotShortableIcon))
        }
        return null
    }

    /**
     * Only on trade-up builds and only for US option trade levels 1 to 4; the label reuses the
     * trade-level title mapping.
     */
    private fun getOptionTradeLevelIcon(context: Context): IconTextResources? {
        var ret: IconTextResources? = null
        if (KernelService.getAndroidService().isTradeUp) {
            val optionTradePermission = AccountKernelModel.getOptionTradePermission()

            if (optionTradePermission != null &&
                    (optionTradePermission == AccountPermission.US_OPTION_TRADE_LV1.toString() ||
                            optionTradePermission == AccountPermission.US_OPTION_TRADE_LV2.toString() ||
                            optionTradePermission == AccountPermission.US_OPTION_TRADE_LV3.toString() ||
                            optionTradePermission == AccountPermission.US_OPTION_TRADE_LV4.toString())) {
                ret = IconTextResources(getOptionTradeLevelTitleRes(optionTradePermission), ResourceUtil.getDrawableResId(context, R.attr.optionTradeLevelIcon))
            }
        }
        return ret
    }

    /**
     * Set up advanced quotes, questionnaires, account trading restrictions and other icons
     */
    private fun setPermissionGroupIcons() {
        // Icons are gathered in a fixed order (questionnaire, quote levels, tradability, option
        // trade level) and only their drawable ids reach the adapter; permissionGroupIcons must
        // already be set by onViewCreated.
        val icons = questoinnaireIcon.toMutableList()
        val quoteIconList = getQuoteIcon(context)
        val tradableICon = getTradableIcon(context)
        val optionTradeLevelIcon = getOptionTradeLevelIcon(context)


        if (quoteIconList != null) {
            icons.addAll(quoteIconList)
        }

        if (tradableICon != null) {
            icons.add(tradableICon)
        }

        if (optionTradeLevelIcon != null) {
            icons.add(optionTradeLevelIcon)
        }

        val adapter = (permissionGroupIcons!!.adapter) as PermissionIconsAdapter
        adapter.setData(icons.map { it.drawableRes })
    }

    /**
     * Ask and bid taps both lead to the same QUICK action, whose price dispatchAct derives from
     * the cached quote.
     */
    override fun onClickBid(price: String) {
        onClickAskBidAmount()
    }

    override fun onClickAsk(price: String) {
        onClickAskBidAmount()
    }

    private fun onClickAskBidAmount() {
        quickPlaceOrder(OptStatusActType.QUICK)
    }

    /**
     * Returns without effect until the presenter exists. A dividend goes to the standard banner or
     * the pro helper, is stored on the presenter, and the fundamental view, chart volatility and
     * IV/HV panel are refreshed. A split goes to the same banner call.
     */
    private fun onLoadOptionCorporateActionComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            IntentUtil.extractMsg(intent).let {
                OptionCorporateActions.fromJson(it)?.let { data ->
                    if (fundamentalPresenter == null) return
                    data.dividend?.apply {
                        if (!BaseUIPrefs.isProVersion())
                            banner.addOptionDividend(context, contract, this)
                        else
                            bannerTipsHelper!!.addOptionDividend(context, contract, this)

                        fundamentalPresenter!!.dividend = this
                        commonViewHolder.updateFundamentalView(contract, fundamentalPresenter)

                        val quoteData = OptionModel.getOptionDetail(contract!!.key)

                        // quoteData is dereferenced with !!, so this path expects the option
                        // detail to be cached already, which holds once the presenter exists.
                        commonViewHolder.stockDetailQuoteChart.timeCandleChartCombo.setVolatility(TimeUtil.toDate(quoteData!!.latestTimestamp, quoteData.timeZone), fundamentalPresenter!!.impliedVolatility)
                        ivHistoryView.setRealTimeIvAndHv(fundamentalPresenter!!.getRealTimeIV(), fundamentalPresenter!!.getRealTimeHV(), fundamentalPresenter!!.isHKOption()
                                , TimeUtil.toDate(quoteData.latestTimestamp, quoteData.timeZone), quoteData.timeZone)
                    }
                    data.split?.apply {
                        if (!BaseUIPrefs.isProVersion())
                            banner.addOptionDividend(context, contract, this)
                        else
                            bannerTipsHelper!!.addOptionDividend(context, contract, this)
                    }
                }
            }
        }
    }

    /**
     * Shared by first load, pull-to-refresh and account switches: contract info is fetched only
     * for omnibus or virtual accounts. The underlying detail, margin, alerts, ticks, order book,
     * banner and holdings are then requested and the polling timer started.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()

        if (KernelService.getTradeService().isUsingOmnibus() || KernelService.getTradeService().isUsingVirtual()) {
            KernelService.getTradeService().loadContractInfo(contract!!, Event.CONTRACT_INFO)
        }

        loadStockDetail()
        loadOptionMargin()

        AlertModel.getQuoteAlerts(contract!!, 0, 500)
        optionDetailFragmentCallback?.onLoadingData()

        // The first two timer tasks start with no delay, so the quote and margin requests also run
        // again at once.
        startTimer()

        KernelService.getTradeService().fetchAccountAbility()
        marketTradeTickAndDistribution.loadData()
        orderBookView.loadData()
        loadCommonBanner()

        positionAndOrderView.loadHoldingsAndOrders()
    }

    /**
     * Shows a message when there is no holding. The close direction follows the sign of the
     * position: 3 contracts long gives SELL, 2 short gives BUY. A limited-account check can stop
     * it, and only an AppCompatActivity host can open the close screen.
     */
    private fun onClickClose() {
        if (!haveHolding()) {
            MessageDialogs.showMessage(
                    context,
                    R.string.common_you_dont_have_any_positio_1,
                    0, R.string.mobile_comm_common_got_it, null
            )
            return
        }
        val holding = KernelService.getTradeService().getHolding(contract)!!
        val orientation = if (holding.position > 0) OrderOrientation.SELL else OrderOrientation.BUY
        if (ITradeNavigations.verifyLimitedAccount(context, holding, orientation)) {
            return
        }
        if (activity is AppCompatActivity) {
            ITradeNavigations.closePosition(activity as AppCompatActivity, holding, null)
        }
    }

    /**
     * 期权基本信息加载完成
     */
    protected fun onLoadOptionDetailComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            val optionDetail = OptionModel.getOptionDetail(contract!!.key)
            if (view == null) {
                L.codeWithLogcat("OptionDetailFragment - onLoadOptionDetailComplete -> view is null")
                return
            }
            if (optionDetail != null) {
                optionPriceEstimate.priceFormatter = object : OptionPriceEstimate.PriceFormatter {
                    override fun formatPrice(price: Double): String = optionDetail.formatPrice(price)
                }
                if (optionDetail.isIndexOption && BaseUIPrefs.isProVersion()) {
                    relatedContractsView.contract = relativeStockDetail
                    relatedContractsView.setIsIndexOption(optionDetail.isIndexOption())
                    relatedContractsView.bindDataToView()
                }
                showNoticeDialog(optionDetail)
                // The first successful load creates the presenter, requests the stock banners,
                // adds expiry banners to the pro helper or standard banner, and starts the
                // base-data load.
                if (fundamentalPresenter == null) {
                    fundamentalPresenter = OptionDetailFundamentalPresenter(optionDetail, context)
                    QuoteModel.loadStockBanners(contract)
                    if (BaseUIPrefs.isProVersion()) {
                        bannerTipsHelper!!.addOptionDooms(context, optionDetail)
                    } else {
                        banner.addOptionDooms(context, optionDetail)
                    }
                    fundamentalPresenter!!.loadBaseData()
                }
                fundamentalPresenter!!.contract = optionDetail
                commonViewHolder.stockDetailQuoteChart.updateContract(optionDetail)
                commonViewHolder.updateFundamentalView(contract, fundamentalPresenter)
                KernelService.getThirdPartService().recordDetailTrace(commonViewHolder.fundamentalView, "stockFundament")
                askBidPriceAmount.shimmer( optionDetail, optionDetail.preClose)
                askBidBar.setData(optionDetail.askSize, optionDetail.bidSize)
                commonViewHolder.stockDetailQuoteChart.timeCandleChartCombo.setVolatility(
                        TimeUtil.toDate( optionDetail.latestTimestamp,  optionDetail.timeZone),
                        fundamentalPresenter!!.impliedVolatility
                )
                ivHistoryView.setRealTimeIvAndHv(
                        fundamentalPresenter!!.getRealTimeIV(), fundamentalPresenter!!.getRealTimeHV(),
                        fundamentalPresenter!!.isHKOption(), TimeUtil.toDate( optionDetail.latestTimestamp,  optionDetail.timeZone),
                        optionDetail.timeZone
                )
                // Copies the detail's multiplier onto the contract the rest of the screen uses.
                contract!!.multiplier = optionDetail.multiplier
                if (optionDetailFragmentCallback != null) {
                    optionDetailFragmentCallback!!.onOptionDetailUpdate(
                             optionDetail.statusAndTime,  optionDetail.priceInfoString.toString()
                    )
                }
                setToolbarSubtitle(false)
                commonViewHolder.initPrice(optionDetail)
                updateAskBidTapePrice(
                    optionDetail.askPrice,
                    optionDetail.askSize.toInt(),
                    optionDetail.bidPrice,
                    optionDetail.bidSize.toInt()
                )
                commonViewHolder.setStockQuoteInfo(contract!!)
                initOnce()
            }
        }
        onLoadDataComplete()
    }

    /**
     * Runs once, and only when the underlying detail, option detail and presenter are all present.
     * It is attempted after both the option detail and the underlying detail loads, whichever
     * comes last.
     */
    private fun initOnce() {
        val optionDetail = OptionModel.getOptionDetail(contract!!.key)
        if (!initOnce && relativeStockDetail != null && optionDetail != null && fundamentalPresenter != null) {
            // Subscribes the underlying with level 4; onPause later resets it with level 0.
            subStockDetail(relativeStockDetail!!, 4)
            positionAndOrderView.stockMarket = optionDetail
            initOnce = true
            commonViewHolder.updateFundamentalView(optionDetail, fundamentalPresenter)
            optionPriceEstimate.priceFormatter = object : OptionPriceEstimate.PriceFormatter {
                override fun formatPrice(price: Double): String = optionDetail.formatPrice(price)
            }
            resetOptionEstimateParams()
            optionPriceEstimate.calcListener = (object : OptionPriceEstimate.CalcListener {
                override fun calc(targetPrice: Double, currentTime: Long, volatility: Double, byUser: Boolean) {
                    ViewUtil.setVisibleOrGone(optionEstimateReset, byUser)
                    // Trading-session times and the region turn the chosen time into the time
                    // inputs of the pricing model.
                    val timeParams = OptionCalcUtils.getTimeParams(
                        optionDetail.openAndCloseTimeList, optionDetail.region, currentTime
                    )
                    // American option price by the BAW model from index flag, right, target
                    // underlying price, strike, rates, the underlying's dividend rate, volatility
                    // and expiry.
                    val future = OptionCalcHelper.optionPriceAmericanBaw(
                        contract!!.isIndex, optionDetail.right, targetPrice, optionDetail.strikeDouble,
                        optionDetail.getRatesBonds(),
                        relativeStockDetail!!.dividendRate, volatility,
                            optionDetail.expiryLong, timeParams
                        )
                    // The result is delivered only while the fragment is resumed; a null price
                    // leaves the previous display.
                    scheduleUIResumed(future, this@OptionDetailFragment).whenComplete { estimatedPrice, _ ->
                        if (estimatedPrice == null) {
                            return@whenComplete
                        }
                        tvEstimatePriceResult.text = optionDetail.formatPrice(estimatedPrice)
                        val midPrice = (optionDetail.askPrice + optionDetail.bidPrice) / 2
                        // Percent gap to the mid price: estimate 1.50 against ask 1.30 and bid
                        // 1.10 (mid 1.20) gives 25, shown as "+25%"; a zero mid gives 0 instead of
                        // dividing by zero.
                        val result = if (midPrice == 0.0) 0.0 else (estimatedPrice - midPrice) * 100 / midPrice
                        tvEstimatePriceMargin.setTextColor(ColorConfigs.getColor(result))
                        tvEstimatePriceMargin.text = (if (result > 0) "+" else "") + NumberUtil.doubleToString(result) + "%"
                    }
                }
            })
            // First calculation with false, which leaves the reset control hidden.
            optionPriceEstimate.calcResult(false)
            orderBookView.loadData()
            // 成交tick加载
            marketTradeTickAndDistribution.updateStockDetail(optionDetail)
            return
        }
    }

    /**
     * Prefers the cached OptionDetail, which carries quote fields, and falls back to the bare
     * contract.
     */
    override fun getIBContract(): IBContract {
        val option = OptionModel.getOptionDetail(contract!!.key)
        return option ?: contract!!
    }

    override fun getContractInfoo(): ContractInfo = contractInfo

    /**
     * Chart period is kept in StockDetailUIPrefs, so the choice persists across screens that read
     * the option period.
     */
    override fun getCurrentPeriod(): ChartPeriod = StockDetailUIPrefs.getOptionPeriod()

    /**
     * Saves the period, redraws the chart with it and logs the switch for the contract.
     */
    override fun setCurrentPeriod(period: ChartPeriod) {
        StockDetailUIPrefs.setOptionPeriod(period)
        commonViewHolder.stockDetailQuoteChart.updateByPeriod(period)
        ChartPeriodSwitchBar.logPeriod(period, contract!!)
    }

    override fun isLandScapeMode(): Boolean {
        return false
    }

    /**
     * 重置预期计算窗口的参数(到期时间/标的价格/隐含波动率)
     */
    private fun resetOptionEstimateParams() {
        val optionDetail =  OptionModel.getOptionDetail(contract!!.key) ?: return
        optionPriceEstimate.setExpire( optionDetail.expiryLong,  optionDetail.region)
        val stockDetail = relativeStockDetail

        if (stockDetail != null) {
            optionPriceEstimate.setPrice(
                    stockDetail.realLatestPrice.toFloat(),
                    fundamentalPresenter!!.impliedVolatility * sqrt(fundamentalPresenter!!.timeDistance))
        }
        optionPriceEstimate.setVolatility(fundamentalPresenter!!.impliedVolatility)

        ViewUtil.hideView(optionEstimateReset)
    }

    fun updateAskBidTapePrice(askPrice: Double, askSize: Int, bidPrice: Double, bidSize: Int) {
        if (contract!!.isHKOption) {
        }
        if (contract!!.isHKOption && AccountKernelModel.getInstance().isHkOptionLimited) {
        }
    }

    /**
     * Clears isRefreshing so another pull can reload, and ends the refresh spinner and progress
     * bar.
     */
    private fun onLoadDataComplete() {
        isRefreshing = false
        pullToRefreshLayout.onRefreshComplete()
        hideProgressBar()
        if (optionDetailFragmentCallback != null) {
            optionDetailFragmentCallback!!.onLoadDataComplete()
        }
    }

    /**
     * A successful underlying load refreshes the header and title and may complete initOnce, which
     * waits on the underlying detail.
     */
    private fun onLoadStockDetailDataComplete(isSuccess: Boolean) {
        if (isSuccess) {
            commonViewHolder.setStockQuoteInfo(contract!!)
            setTitle()
            initOnce()
        }
        onLoadDataComplete()
    }

    /**
     * Margin results are shown through the fundamental view, so nothing is done before the
     * presenter exists.
     */
    private fun onLoadOptionMarginComplete(isSuccess: Boolean) {
        if (isSuccess) {
            if (fundamentalPresenter == null) {
                return
            }
            commonViewHolder.updateFundamentalView(contract, fundamentalPresenter)
        }
    }

    override fun getParentPtrView(): ViewGroup? {
        return null
    }

    /**
     * May be null before the first detail load.
     */
    override fun getStockDetail(): StockMarket? {
        return OptionModel.getOptionDetail(contract!!.key)
    }

    override fun requireContractInfo(): ContractInfo? {
        return contractInfo
    }

    override fun isShowCancel(): Boolean {
        return true
    }

    override fun isShowModify(): Boolean {
        return true
    }

    /**
     * Uses the child fragment manager so dialogs from quick modify are scoped to this fragment.
     */
    override fun getSupportFragmentManager(): FragmentManager {
        return childFragmentManager
    }

    /**
     * Builds the dropdown with big-icon themed contexts in the order tradability, questionnaire,
     * quote levels, trade level. Each tap is routed by item id: quote items open their URL when
     * valid, else the quote-level dialog.
     */
    fun showDropDownDialog() {
        val groupListData = mutableListOf<DropdownGridWindow.ItemData>()
        val questionnaireIcon = questoinnaireIcon
        val quoteIcon = getQuoteIcon(ContextThemeWrapper(context, R.style.StockDetailHeaderBigIcon))
        val tradableIcon: IconTextResources? = getTradableIcon(ContextThemeWrapper(context, R.style.StockDetailHeaderBigIcon))
        if (tradableIcon != null) {
            groupListData.add(DropdownGridWindow.ItemData(R.id.imv_trade_status, tradableIcon.drawableRes, tradableIcon.stringRes, ""))
        }
        for (questoinnaireIcon in questionnaireIcon) {
            groupListData.add(DropdownGridWindow.ItemData(R.id.imv_questionnaire_status, questoinnaireIcon.drawableRes, questoinnaireIcon.stringRes, WebApi.URL_QUALIFICATION))
        }
        for (quote in quoteIcon!!) {
            if (quote != null) {
                groupListData.add(DropdownGridWindow.ItemData(R.id.image_stock_market_region, quote.drawableRes,
                        quote.stringRes, quote.url))
            }
        }
        val optionTradeLevelIcon = getOptionTradeLevelIcon(ContextThemeWrapper(context, R.style.StockDetailHeaderBigIcon))
        if (optionTradeLevelIcon != null) {
            groupListData.add(DropdownGridWindow.ItemData(R.id.image_stock_detail_option_trade_level,
                    optionTradeLevelIcon.drawableRes, optionTradeLevelIcon.stringRes, ""))
        }
        val dropDownWindow = DropdownGridWindow(context!!)
        dropDownWindow.setOnDropdownItemClickListener { itemData: DropdownGridWindow.ItemData ->
            if (itemData.id == R.id.image_stock_market_region) {
                if (itemData.urlString != null && UrlUtils.isValid(itemData.urlString)) {
                    Navigations.startInnerBrowser(context, itemData.urlString)
                } else {
                    showQuoteLevelDialog()
                }
            } else if (itemData.id == R.id.imv_questionnaire_status) {
                val quoteSurveyInterceptor = SDKInterceptors.quoteSurveyInterceptor
                // The questionnaire page opens only if the survey interceptor exists and invokes
                // its callback.
                quoteSurveyInterceptor?.onQuoteSurveyClick {
                    Navigations.startInnerBrowser(context, itemData.urlString)
                }
            } else if (itemData.id == R.id.image_stock_detail_shortable) {
                MessageDialogs.showMessage(context, R.string.common_not_shortable, R.string.common_unshortable)
            } else if (itemData.id == R.id.imv_trade_status) {
                PermissionIconDialogs.showQuoteTipsDialog(context, R.id.imv_trade_status, contract, null, contractInfo)
            } else if (itemData.id == R.id.image_stock_detail_option_trade_level) {
                Navigations.startOptionUpgradePage(context)
            } else {
                MessageDialogs.showMessage(context, R.string.common_unable_to_trade, R.string.common_untradeable)
            }
        }
        dropDownWindow.setData(groupListData)
        dropDownWindow.showAsDropDown(permissonGroup!!)
    }

    private fun showQuoteLevelDialog() {
        val optionDetail = OptionModel.getOptionDetail(contract!!.key)
        PermissionIconDialogs.showQuoteTipsDialog(context, R.id.image_stock_detail_market_status, contract, optionDetail as StockMarket?, contractInfo)
    }

    /**
     * Every method has an empty default, so a host overrides only what it needs.
     */
    interface OptionDetailFragmentCallback {
        fun onUpdateToolbarSubtitle(contract: IBContract, useAnimation: Boolean, isShowPriceOnToolbar: Boolean) {}

        fun onLoadingData() {}

        fun onUpdateTitle(contract: IBContract) {}

        fun onLoadDataComplete() {}

        fun onOptionDetailUpdate(statusAndTime: String, priceInfo: String) {}
    }

    /**
     * 加载通用横幅
     */
    private fun loadCommonBanner() {
        StreamPopupMaterialModel.loadMaterialsByGroup(StreamPopupGroup.OptionDetailAds).scheduleUIResumed(this).whenComplete { t, _ ->
            if (t != null) {
                val list = ArrayList<StreamPopupMaterial>()
                for (streamPopupMaterial in t) {
                    if (streamPopupMaterial == null) continue
                    streamPopupMaterial.materialInfo ?: continue
                    val symbols = streamPopupMaterial.materialInfo.symbols
                    //symbolsType 为 0 且 symbols 为空时全部展示
                    val isAll = streamPopupMaterial.materialInfo.symbolsType!! == 0 && CollectionUtil.isEmpty(symbols)
                    if (!isAll) {
                        //类型是特定股票，判断该股票symbol是否在symbols中
                        symbols ?: continue
                        if (TextUtils.isEmpty(contract!!.symbol)) continue
                        if (!symbols.contains(contract!!.symbol)) continue
                    }
                    list.add(streamPopupMaterial)
                }
                commonBanner.showMaterials(list)
            } else {
                commonBanner.showMaterials(ArrayList())
            }
        }
    }

    class PermissionIconsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Holds drawable resource ids, one image per id; every bound image calls the same listener.
     */
    class PermissionIconsAdapter(var listener: OnClickItemListener?) : RecyclerArrayAdapter<Int, PermissionIconsViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionIconsViewHolder {
            val imageView = ImageView(parent.context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            val lp = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            // Margins are 2 dp left and right and 4 dp on top, converted for the device density.
            lp.setMargins(DensityUtil.dp2px(2f), DensityUtil.dp2px(4f), DensityUtil.dp2px(2f), 0)
            imageView.layoutParams = lp
            return PermissionIconsViewHolder(imageView)
        }

        override fun onBindViewHolder(holder: PermissionIconsViewHolder, position: Int) {
            // Only positive ids get an image and a click listener.
            if (get(position) != null && get(position)!! > 0) {
                (holder.itemView as ImageView).setImageResource(get(position)!!)
                holder.itemView.setOnClickListener { listener?.onClick() }
            }
        }

        interface OnClickItemListener {
            fun onClick()
        }
    }

    /**
     * An order placed from this page: on success the cross-day order warning comes first and then
     * the result message; on failure the message alone.
     */
    private inner class TradeOrderPlaceReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (IntentUtil.isSuccessWithoutError(intent)) {
                // The result message is chained after the cross-day warning so the two do not
                // overlap.
                ITradeNavigations.showCrossDayOrderWarnSimple(requireActivity(), intent)
                        .thenSimple {
                            MessageBottomSheet.showMessage(activity, IntentUtil.extractMsg(intent))
                        }
            } else {
                MessageBottomSheet.showMessage(activity, IntentUtil.extractMsg(intent))
            }
        }
    }

    /**
     * The account's trading abilities (options level, fractional shares ...) arrived.
     */
    private class OmnibusAccountAbilityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (IntentUtil.isSuccessWithoutError(intent)) {
                // Only successful, error-free broadcasts update AccountAbilities; failures leave
                // the earlier values in place.
                AccountAbilities.inflate(IntentUtil.extractMsg(intent))
            }
        }
    }
}
