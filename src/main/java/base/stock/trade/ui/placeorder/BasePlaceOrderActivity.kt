package base.stock.trade.ui.placeorder

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.stock.data.ChartPeriod
import base.stock.tiger.trade.data.PlaceOrderInfo
import base.stock.trade.ui.BaseTradeActivity
import base.stock.trade.ui.placeorder.poi.OrderInfoGenerator
import com.google.android.flexbox.FlexboxLayout
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.stock.ui.keyboard.PriceShortcut
import kotlinx.coroutines.Job

/**
 * Abstract base for the order screens. Most views are resolved through `by lazy`, so each lookup
 * runs once, on first access, and the result is cached for the activity's lifetime. A view that a
 * layout later replaces is not looked up again. Lookups typed with a nullable view class are for
 * views that a given layout may not contain.
 */
abstract class BasePlaceOrderActivity :
    BaseTradeActivity(), View.OnClickListener,
    OrderInfoGenerator {

    companion object {
        const val MONEYNESS_ITM = "ITM"
        const val MONEYNESS_OTM = "OTM"

        /**
         * Typed as Double, so it mixes with the other price fields, such as `tempPrice` and
         * `initialPrice`, without conversion.
         */
        const val DEFAULT_PRICE = 1.00

        // Int.MIN_VALUE as a Double
        const val INVALID_MAX_QUANTITY = -2147483648.0
        /**
         * Intent extra keys. The string values are what gets stored in and read from the intent,
         * so changing one breaks every sender still using the old key. Note that
         * `EXTRA_STOP_PRICE` and `EXTRA_PRICE_SHORTCUT` use camelCase values, unlike the rest.
         */
        const val EXTRA_AMOUNT = "amount"
        const val EXTRA_QUANTITY = "quantity"
        const val EXTRA_PRICE = "price"
        const val EXTRA_ORDER_TYPE = "order_type"
        const val EXTRA_ORDER = "order"
        const val EXTRA_ORDER_ORIENTATION = "orientation"
        const val EXTRA_ORDER_ORIENTATION_ATTR = "orientation_attr"
        const val EXTRA_IS_CLOSE = "is_close"
        const val EXTRA_IS_MODIFY = "is_modify"
        const val EXTRA_IS_MODIFY_FRAC_SHARE = "is_modify_frac_share"
        const val EXTRA_REQUEST_MONETARY = "request_monetary"
        const val EXTRA_ACCOUNT_SWITCH_CONTRACT = "account_switch_contract"
        const val EXTRA_IS_CONTRACT_EMPTY = "is_contract_empty"
        const val EXTRA_FORCE_PRO = "force_pro"
        const val EXTRA_STOP_PRICE = "stopPrice"
        const val EXTRA_IS_HK_ODD_LOTS_SELL = "is_hk_odd_lots_sell"
        const val EXTRA_POSITION = "position"
        const val EXTRA_POSITION_SCALE = "position_scale"
        const val EXTRA_PRICE_SHORTCUT = "priceShortcut"

        /**
         * The constant name and its key differ. Callers and readers match on the string, so the
         * name can change freely, but the value must stay as it is on both the sending and
         * receiving side.
         */
        const val EXTRA_STOCK_CONTRACT = "diffContract"
        const val EXTRA_STOCK_CONTRACT_GREYMKT = "diffContract_greyMkt"
        const val EXTRA_STOCK_CONTRACT_SECTYPE = "diffContract_secType"

        /**
         * These codes are all sent through the same `mainHandler`, so they must stay distinct. A
         * reused value would make one message's handling run for another's.
         */
        const val HANDLER_MSG_CODE_REFRESH = 0x1001
        const val HANDLER_MSG_CODE_OMNIBUS_TRADEABLE_COUNT = 0x1002
        const val HANDLER_MSG_CODE_REFRESH_HOLDING_ORDER = 0x1003
        const val HANDLER_MSG_GET_MAX_DISCOUNT_CARD = 0x1004
        const val HANDLER_MSG_GET_ADDITIONAL_MAX_DISCOUNT_CARD = 0x1005
        const val HANDLER_MSG_GET_MAX_DISCOUNT_CARD_BASIC_PROFIT = 0x1006
        const val HANDLER_MSG_GET_MAX_DISCOUNT_CARD_BASIC_LOSS = 0x1007
        const val HANDLER_MSG_CODE_REFRESH_CONTRACE_INFO = 0x1008
    }

    /**
     * Bound to the main looper, so posted work and messages always run on the UI thread, whatever
     * thread posts them. The handler itself is only created on first use.
     */
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private var guideTradeModeShown: Boolean = false

    private var contract: IBContract? = null
    private var addiOptionDetail: IBContract? = null
    private var contractInfo: ContractInfo? = null
    private var stockMarket: StockMarket? = null
    private var hasLoadPriceData: Boolean = false

    private var curAccountName: String? = null

    private var isAssetsUpdatedAfterAccountSwitched: Boolean = false
    private var tmpContract: IBContract? = null

    private var tmpOmnibusContract: IBContract? = null

    protected var arriveFrom = ""

    private var shouldHoldingsAndOrdersFollowContractRegion = false
    private var initialPriceShortCut: PriceShortcut? = null

    private var isModifyTrailValueInflated: Boolean = false

    private var checkInitialPrice: InitialPriceCheck? = null

    /**
     * A value of 0.0 here is the same as no initial quantity having been given.
     */
    private var initQuantity = 0.0

    private var initRequestMonetary = false

    /**
     * A value of 0.0 here is the same as no initial amount having been given.
     */
    private var initAmount = 0.0

    private var useLatestPrice = false

    private val purchaseTypeAdapter by lazy { BuyPurchaseTypeAdapter() }
    private val vRefreshLayout by lazy { view<SwipeRefreshLayout>(R.id.vRefreshLayout) }
    private val scrollView by lazy { view<NestedScrollView>(R.id.container) }
    private val fakeActionBar by lazy { view<FrameLayout>(R.id.fakeActionBar) }

    /**
     * `ViewStub.inflate()` may only run once, because the stub removes itself from its parent.
     * `lazy` guarantees a single call. The `as?` cast yields null, not an exception, when the
     * inflated root is not a `ViewGroup`.
     */
    private val bannerView by lazy { viewStub<ViewStub>(R.id.banner_support_japanstock)?.inflate() as? ViewGroup }
    private val drawerLayout by lazy { view<DrawerLayout?>(R.id.drawer_layout) }
    private val searchDrawerView by lazy { view<FrameLayout>(R.id.drawer_content) }
    private val searchStockProvider by lazy { provider(ContextCompat.getString(this@BasePlaceOrderActivity, R.string.trade_search_trade_hint)) }
    private var chartPeriod: ChartPeriod? = null

    /**
     * Built eagerly as a property initializer, during construction, unlike the lazy members around
     * it. It is therefore constructed before `onCreate` runs.
     */
    private val dataProvider =
        TimeCandleChartComboProvider(this)

    private val poAskBidView by lazy { tryGet { viewAnyway<PoAskBidView?>(R.id.poAskBidView, false) } }
    private val layoutMarketTrade by lazy { view<LinearLayout?>(R.id.layoutMarketTrade) }
    private val marketTradeView by lazy { view<SquareZoomLineTradeView>(R.id.marketTradeView) }
    private val accountSwitchWindow by lazy { tryGet { viewAnyway<AccountSwitchWindow>(R.id.switch_account_window, false)  }  }
    private val basePanelView by lazy { view<BasePanelView?>(R.id.place_panel) }
    private val poSecondaryInfoBottomDialog by lazy { tryGet { viewAnyway<LinearLayout>(R.id.poSecondaryInfoBottomDialog, false) }  }
    private val poPnlCurveView by lazy { view<PoPnlCurveView>(R.id.poPnlCurveView) }
    /**
     * Same single-inflation rule as `bannerView`. Inflation happens on first access, not at layout
     * time.
     */
    private val dialogOrderType by lazy { viewStub<ViewStub?>(R.id.stub_order_type_explain)?.inflate() }

    private val priceWarning by lazy { viewAnyway<TextView>(R.id.price_warning) }
    private val textLoading by lazy { viewAnyway<TextView>(R.id.textLoading) }
    /**
     * Looks up the same id as `tvOrderType` below, once non-null and once nullable. Both refer to
     * one view, so changes through either show in both.
     */
    private val orderTypeExplainTV by lazy { view<TextView>(R.id.tvOrderType) }
    private val maxBuyLayout by lazy { view<LinearLayout?>(R.id.tvMaxPurchaseLayout) }
    private val maxBuyByBp by lazy { view<LinearLayout?>(R.id.tvMaxBuyByBpLayout) }
    private val maxBuyByCash by lazy { view<LinearLayout?>(R.id.tvMaxBuyByCashLayout) }
    private val maxBuyByFinancing by lazy { view<LinearLayout?>(R.id.tvMaxBuyByFinancingLayout) }
    private val maxSellLayout by lazy { viewAnyway<View>(R.id.tvMaxSellLayout) }
    private val maxSellByShortSelling by lazy { viewAnyway<View>(R.id.tvMaxSellByShortSellingLayout) }
    private val maxSellByPosition by lazy { viewAnyway<View>(R.id.tvMaxSellByPositionLayout) }
    private val estimateQuantityView by lazy { viewAnyway<TextView>(R.id.tvEstimateQuantity) }
    private val holdingInfoLayout by lazy { view<ViewGroup?>(R.id.holdingInfoLayout) }
    private val textHoldingPosition by lazy { view<TextView?>(R.id.textHoldingPosition) }
    private val textHoldingPrice by lazy { view<TextView?>(R.id.textHoldingPrice) }
    private val activeOrdersPrompt by lazy { view<TextView>(R.id.activeOrdersPrompt) }
    private val textTypeTrigger by lazy { view<TextView?>(R.id.textTypeTrigger) }

    private val priceDiffLayout by lazy { viewAnyway<View>(R.id.diff_wrapper_layout) }
    private val optionCountLayout by lazy { viewAnyway<View>(R.id.option_count_layout) }
    private val optionCount by lazy { viewAnyway<TextView>(R.id.option_count) }

    private val switchOrientationLayout by lazy { viewAnyway<View>(R.id.switch_orientation_layout) }
    private val switchOrientation by lazy { viewAnyway<SwitchCompat>(R.id.switch_orientation) }
    private val tvOrderType by lazy { view<TextView?>(R.id.tvOrderType) }
    private val tvOrderTypeLayout by lazy { viewAnyway<TextView>(R.id.tvOrderTypeLayout) }
    private val stockKeyboard by lazy { view<StockKeyboardView?>(R.id.stockKeyboard) }
    private val futureKeyboard by lazy { view<FutureNumeralKeyboardView?>(R.id.futureNumeralKeyboard) }

    private val textMinTick by lazy {
        viewAnyway<TextView>(
            R.id.textMinTick
        )
    }
    private val textMinTick2 by lazy {
        viewAnyway<TextView>(
            R.id.textMinTick2
        )
    }
    private val adjustLimitPrice by lazy {
        editableAdjustView(
            R.id.adjustLimitPrice
        )
    }
    private val limitPriceDescriptor by lazy {
        viewAnyway<TextView>(R.id.limitPriceDescriptor)
    }
    private val adjustStopPrice by lazy {
        editableAdjustView(
            R.id.adjustStopPrice
        )
    }
    private val labelTradingCount by lazy { viewAnyway<TextView>(R.id.labelTradingCount) }
    private val layoutTradingCount by lazy { viewAnyway<View>(R.id.layoutTradingCount) }
    private val adjustTradingCount by lazy { editableAdjustView(R.id.adjustTradingCount) }
    private val layoutTotalValue by lazy { viewAnyway<View>(R.id.layoutTotalValue) }
    private val textTotalValue by lazy { nonFinalViewAnyway<LabelTextView>(R.id.textTotalValue) }
    private val textTotalValueLabel by lazy { viewAnyway<TextView>(R.id.textTotalValueLabel) }
    private val tipsOfFinancingOrShortSelling by lazy { viewAnyway<TextView>(R.id.tipsOfFinancingOrShortSelling) }
    private val tipsOfFinancingOrShortSelling2 by lazy { viewAnyway<TextView>(R.id.tipsOfFinancingOrShortSelling2) }
    private val tipsOfTradingHkOddLots by lazy { viewAnyway<TextView>(R.id.tipsOfTradingHkOddLots) }
    private val tipsOfRth by lazy { viewAnyway<TextView>(R.id.tipsOfRth) }
    private val timeInForceView by lazy { viewAnyway<TimeInForceView>(R.id.timeInForceView) }
    private val switchOutsideRth by lazy { viewAnyway<SwitchCompat>(R.id.switchOutsideRth) }
    private val layoutLimit by lazy { viewAnyway<View?>(R.id.layoutLimit) }
    private val layoutStop by lazy { viewAnyway<View>(R.id.layoutStop) }
    private val textStop by lazy { viewAnyway<TextView>(R.id.textStop) }
    private val textPartialSettledModifyHint by lazy { viewAnyway<TextView>(R.id.partialSettledTips) }
    private val adjustBtnBar by lazy { viewAnyway<FlexboxLayout>(R.id.adjustBtnBar) }
    private val btnSubmit by lazy { viewAnyway<Button>(R.id.btnSubmit) }
    private val btnSubmitState by lazy { viewAnyway<StateScrollLayout>(R.id.btnSubmitState) }
    private val ivPopupOtherInfo by lazy { viewAnyway<View?>(R.id.ivPopupOtherInfo) }
    private val textOpenAccount by lazy { viewAnyway<TextView>(R.id.textOpenAccount) }
    private val textGreyLimitTime by lazy { viewAnyway<TextView>(R.id.textGreyLimitTime) }
    private val hkPreOrderTips by lazy { viewAnyway<TextView>(R.id.hkPreOrderTips) }

    private val spinnerTypePurchase by lazy { viewAnyway<Spinner>(R.id.spinnerTypePurchase) }
    private val quarterBuy by lazy { viewAnyway<TextView?>(R.id.quarterBuy) }
    private val aThirdBuy by lazy { viewAnyway<TextView?>(R.id.aThirdBuy) }
    private val halfBuy by lazy { viewAnyway<TextView?>(R.id.halfBuy) }
    private val allInBuy by lazy { viewAnyway<TextView?>(R.id.allInBuy) }
    private val textBrokersTips by lazy { viewAnyway<TextView>(R.id.textBrokersTips) }

    private val positionsAndOrdersView by lazy { view<View?>(R.id.positionsAndOrdersView) }
    private val prefQuantities by lazy { view<LinearLayout?>(R.id.prefQuantities) }
    private val prefPrices by lazy { view<LinearLayout?>(R.id.prefPrices) }
    private val quantitiesPopupWindow by lazy { QuantitiesPopupWindow(this@BasePlaceOrderActivity) }
    private val pricesPopupWindow by lazy { PricesPopupWindow(this@BasePlaceOrderActivity) }

    private val adjustLimitUnitWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {}
    }
    private val adjustStopValueWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {}
    }
    private val adjustTradeCountWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {}
    }

    private val btnModifyListener by lazy { View.OnClickListener { } }
    private val btnTrailModifyListener by lazy { View.OnClickListener { } }
    private val onTradeCountStatsListener by lazy { View.OnClickListener { } }
    /**
     * Returning false leaves the long press unconsumed, so the regular click handling still
     * follows it.
     */
    private val onTotalValueCancelLongClickListener by lazy { View.OnLongClickListener { false } }
    private val onLimitCancelLongClickListener by lazy { View.OnLongClickListener { false } }
    private val onStopCancelLongClickListener by lazy { View.OnLongClickListener { false } }
    private val onStartLongClickListener by lazy { View.OnLongClickListener { false } }

    private var placeOrderDialog: Dialog? = null
    private var modifyOrder: Order? = null
    private var marketTradeViewLoadDataJob: Job? = null
    private var isTouchingLevelData = false

    open var placeOrderInfo: PlaceOrderInfo? = null

    open var isOrderSubmitted = false
    open var tempPrice = 0.0
    open var isShownRisk = false  // 是否显示过风险提示
    open var isClose = false
    open var hasUsOptionChain = false
    open var isRisk = false
    /**
     * One min-tick flag per price input: limit, stop, condition, bracket limit and stop, and
     * additional limit and stop. Each input is tracked on its own, so updating one leaves the
     * others' flags untouched.
     */
    protected var isLimitPriceMinTickUpdated = false
    protected var isStopPriceMinTickUpdated = false
    protected var isConditionPriceMinTickUpdated = false
    protected var isBracketLimitPriceMinTickUpdated = false
    protected var isBracketStopPriceMinTickUpdated = false
    protected var isAddiLimitPriceMinTickUpdated = false
    protected var isAddiStopPriceMinTickUpdated = false
    open var isQuantityUnitUpdated = false
    open var hasActiveOrder = false
    protected var isShowAdditional = false
    open var recurOrderType = false
    protected var initialPrice = 0.0
    protected var initialStopPrice = 0.0
    protected var initialOrientation: OrderSide? = null
    private var initialOrderType: OrderType? = null
    open var hasCheckCloseOrder = false
    // 是否是港股碎股单
    open var isHkOddLotsSell = false

    /**
     * Created as a property initializer, not lazily. With the Activity Result API, launchers have
     * to be registered before the activity reaches STARTED. Construction time meets that, while a
     * lazy first access might not.
     */
    protected val etfRiskConfirmLauncher: ActivityResultLauncher<Intent> =
        createResultLauncher(RequestKeys.KEY_ETF_RISK_EVALUATE_REQUEST, ::onEtfEvaluateResult)

    open var setNullWhenContractInvalid = false

    /**
     * Same registration-timing rule as `etfRiskConfirmLauncher`.
     */
    protected val quantitiesShortcutLauncher: ActivityResultLauncher<Intent> =
        createResultLauncher(RequestKeys.KEY_QUANTITIES_SHORTCUT_REQUEST, ::onQuantitiesShortcutResult)

    /**
     * View models are created on first access, so nothing is built for a screen that never touches
     * them.
     */
    val priceViewModel by lazy { viewModel(PriceViewModel()) }

    val pretradeViewModel by lazy { viewModel(PretradeViewModel()) }

    val couponViewModel by lazy { viewModel(CouponViewModel()) }
}
