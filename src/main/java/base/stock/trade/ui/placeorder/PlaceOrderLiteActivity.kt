package base.stock.trade.ui.placeorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tiger.trade.data.PlaceOrderInfo
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tools.NumberUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.isSegTypeNullOr
import base.stock.tools.orDefault
import base.stock.tools.orFalse
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.ordertype.BaseOrderTypeLiteFragment
import base.stock.trade.ui.placeorder.ordertype.IOrderTypeLiteFragment
import base.stock.trade.ui.placeorder.ordertype.IOrderTypeLiteHost
import base.stock.trade.ui.placeorder.ordertype.PlaceOrderInitData
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.AccountAbilities
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.ui.MessageBottomSheet
import com.quaroza.kernel.utils.calRatioBySize
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.keyboard.StockKeyboardLite
import com.quaroza.stock.ui.widget.CustomNestedScrollView
import kotlinx.coroutines.launch
import kotlin.math.pow

/**
 * The lite order page: TradeNavigationsImpl opens it for every order that is not an HK odd-lot one,
 * with the extras of BasePlaceOrderActivity.addExtras / addCloseExtras / the modify extras. It holds
 * the order being edited (contract, side, type, quote, contract info, order id, estimated
 * quantities) and hosts the order-type form of that type (IOrderTypeLiteFragment.create) with the
 * lite keyboard; the form's "preview" opens PlaceOrderLitePreviewDialogFragment, which submits the
 * order, and its result is shown in PlaceOrderLiteResultDialogFragment (closing it ends this page).
 */
class PlaceOrderLiteActivity : BaseStockActivity(), IOrderTypeLiteHost {

    override lateinit var contract: IBContract
    override var orderType: OrderType? = null
    override var orderSide: OrderSide = OrderSide.BUY
    override var placeOrderInfo: PlaceOrderInfo? = null
    override var stockMarket: StockMarket? = null
    override var tradeQuantityData: TradeQuantityData? = null
    override var contractInfo: ContractInfo? = null
    override var modifyOrder: Order? = null
    override var isClose: Boolean = false

    /** The values the form starts with, from the opening screen (new orders only). */
    private var initData = PlaceOrderInitData()
    private var orderTypeFragment: BaseOrderTypeLiteFragment? = null
    /** The form is told once that quote and contract info are both there. */
    private var isDetailAndContractInfoOk = false

    private val handler = Handler(Looper.getMainLooper())
    private val estimateQuantityRunnable = Runnable { requestEstimateQuantity() }
    /** The quote is refreshed every 3 s while the page is shown (as on the other order pages). */
    private val refreshQuoteRunnable = object : Runnable {
        override fun run() {
            loadQuote()
            handler.postDelayed(this, 3000L)
        }
    }

    private val vScrollView by lazy { findViewById<CustomNestedScrollView>(R.id.scrollView) }
    private val vKeyboard by lazy { findViewById<StockKeyboardLite>(R.id.keyboard) }
    private val vContainer by lazy { findViewById<ViewGroup>(R.id.fragment_container) }
    private val vPreview by lazy { findViewById<View>(R.id.btnPreview) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!extractExtras()) {
            // Started without a contract (the trade tab's "trade"): the lite page has no contract
            // chooser of its own, so the stock search opens, whose stock pages start it again.
            if (intent.getBooleanExtra("is_contract_empty", false)) Navigations.startSearchStockActivity(this)
            finish()
            return
        }
        setContentView(R.layout.activity_place_order_lite)
        setBackEnabled(true)
        title = orderSide.displayName + " " + (contract.name ?: contract.symbol ?: "")

        vScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            orderTypeFragment?.onPageScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY,
                    (v as? CustomNestedScrollView)?.isUnderTouch.orFalse())
        })
        vPreview.setOnClickListener {
            if (!ViewUtil.isFastClick(false)) reviewOrder()
        }

        val fragment = IOrderTypeLiteFragment.create(this, orderType ?: OrderType.LMT)
        orderTypeFragment = fragment
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitNow()
    }

    /**
     * Reads the extras of BasePlaceOrderActivity (same keys and rules as its extractExtras); false
     * when the page has no contract.
     */
    private fun extractExtras(): Boolean {
        intent.run {
            isClose = getBooleanExtra("is_close", false)
            if (getBooleanExtra("is_modify", false)) {
                val order = Order.fromJson(getStringExtra("order")) ?: return false
                modifyOrder = order
                // A UK order's currency follows the stock's trade currency.
                KernelService.getQuoteService().getStockDetail(order.key)?.let {
                    if (order.isUk && !TextUtils.isEmpty(order.currency)) {
                        order.updateCurrency(it.tradeCurrency, ExchangeModel.exchange(1.0, order.currency, it.tradeCurrency))
                    }
                }
                contract = IBContract(order).apply {
                    if (isMLEG) {
                        mlegKey = order.comboType
                        mlegName = order.comboTypeDesc
                        mlegLegs = order.orderLegs?.map { it.contractLeg }
                    }
                }
                orderSide = if (order.isMLEG) {
                    if (order.limitPrice > 0) OrderSide.BUY else OrderSide.SELL
                } else {
                    OrderSide.from(order)
                }
                orderType = order.getType()
            } else {
                if (getBooleanExtra("is_contract_empty", false)) return false
                val diffContract = IBContract.fromString(getStringExtra("diffContract")) ?: return false
                if (diffContract.isMLEG) {
                    diffContract.mlegLegs?.let { legs ->
                        val ratios = calRatioBySize(legs.map { it.size })
                        legs.forEachIndexed { index, leg -> leg.size = ratios[index] }
                    }
                }
                contract = diffContract
                orderSide = OrderSide.from(OrderOrientation.get(getStringExtra("orientation")), getStringExtra("orientation_attr"))
                orderType = OrderType.fromName(getStringExtra("order_type"), null)
                var quantity = getDoubleExtra("quantity", Integer.MIN_VALUE.toDouble())
                if (isClose && !hasExtra("quantity")) {
                    // closing: the held position, stored as a scaled integer
                    val positionScale = getIntExtra("position_scale", 0)
                    quantity = getDoubleExtra("position", 0.0) * 0.1.pow(positionScale.toDouble())
                }
                initData = PlaceOrderInitData(
                        initialPrice = getDoubleExtra("price", 0.0),
                        initialStopPrice = getDoubleExtra("stopPrice", 0.0),
                        initQuantity = quantity,
                        initAmount = getDoubleExtra("amount", Double.NaN),
                        initRequestMonetary = getBooleanExtra("request_monetary", false)
                )
            }
        }
        // The lite forms cover MKT, LMT and STP_LMT; a start without a type gets a limit order.
        if (orderType == null) orderType = OrderType.LMT
        return true
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDetailComplete(intent)
            }
        })
        registerEvent(Event.OPTION_DETAIL_FUNDAMENTAL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionDetailComplete(intent)
            }
        })
        registerEvent(Event.CONTRACT_INFO, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadContractInfoComplete(intent)
            }
        })
        registerEvent(Event.TRADE_GET_ORDER_ID, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    placeOrderInfo = PlaceOrderInfo.fromJson(IntentUtil.extractMsg(intent))
                    getEstimateQuantity(false)
                }
            }
        })
        registerEvent(Event.ORDER_ESTIMATE_QUANTITY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    tradeQuantityData = IntentUtil.extractMsg(intent)?.let { TradeQuantityData.fromJson(it) }
                    orderTypeFragment?.onLoadEstimateQuantity(tradeQuantityData)
                }
            }
        })
        registerEvent(Event.POSITION_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.isSegTypeNullOr(SegType.fromContract(contract))) getEstimateQuantity()
            }
        })
    }

    /** The account's assets (as on the other order pages), whose cash the preview's borrowing reminder reads. */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        ElmeRioModel.loadTotalAssets()
    }

    /** Quote, contract info and (for a new order) the order id are loaded on every resume. */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        loadQuote()
        handler.removeCallbacks(refreshQuoteRunnable)
        handler.postDelayed(refreshQuoteRunnable, 3000L)
        if (contractInfo == null || !TextUtils.isEmpty(contractInfo?.errorMsg)) {
            ElmeRioModel.loadContractInfo(contract, Event.CONTRACT_INFO)
        } else if (!isModify && !isPlaceOrderInfoReady) {
            ElmeRioModel.requestOrderId(contract, contractInfo, Event.TRADE_GET_ORDER_ID)
        }
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(refreshQuoteRunnable)
    }

    private fun loadQuote() {
        if (contract.isOption) {
            KernelService.getQuoteService().loadOptionDetailData(contract, Event.OPTION_DETAIL_FUNDAMENTAL_DATA)
        } else {
            KernelService.getQuoteService().loadStockDetailData(contract, Event.STOCK_DETAIL_DATA)
        }
    }

    private fun onLoadStockDetailComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val detail = KernelService.getQuoteService().getStockDetail(contract.key)
            // An option keeps its option quote; the stock quote only fills in until it comes.
            if (detail != null && detail.match(contract) && stockMarket !is OptionDetail) {
                onStockMarketLoaded(detail)
            }
        }
    }

    private fun onLoadOptionDetailComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            val detail = OptionDetail.fromJson(IntentUtil.extractMsg(intent), contract.region)
            if (detail != null && detail.match(contract)) {
                onStockMarketLoaded(detail)
            }
        }
    }

    private fun onStockMarketLoaded(market: StockMarket) {
        stockMarket = market
        orderTypeFragment?.onLoadDetailComplete()
        checkDetailAndContractInfo()
    }

    private fun onLoadContractInfoComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            val info = ContractInfo.fromJson(IntentUtil.extractMsg(intent))
            contractInfo = info
            if (!isModify) ElmeRioModel.requestOrderId(contract, info, Event.TRADE_GET_ORDER_ID)
            checkDetailAndContractInfo()
        }
    }

    /**
     * Once both the quote and the contract info are there, the form gets the contract, type, side
     * and its starting values (then it fills its fields itself).
     */
    private fun checkDetailAndContractInfo() {
        val fragment = orderTypeFragment ?: return
        if (isDetailAndContractInfoOk || stockMarket == null || contractInfo == null || fragment.view == null) return
        isDetailAndContractInfoOk = true
        fragment.onContractSelected(contract)
        orderType?.let { fragment.onOrderTypeSelected(it, false) }
        fragment.onOrderOrientationSelected(orderOrientation, false)
        fragment.consumeInitData(initData)
        fragment.onDetailAndContractInfoOk()
        getEstimateQuantity(false)
    }

    override val currency: String?
        get() {
            // same rule as the order pages: crypto from contract info, else the quote, else the region
            if (contract.isDigiccy() && !TextUtils.isEmpty(contractInfo?.currency)) return contractInfo!!.currency
            stockMarket?.let { return StockMarket.getCurrencyByStockMarket(it) }
            return if (!contract.isUk()) Currency.getCurrencyNameByRegion(contract.region) else null
        }

    override val holding: Holding?
        get() {
            if (contract.isMLEG) return null
            var holding: Holding? = ElmeRioDataModel.getHolding(contract)
            // a US option in portfolio-strategy mode may be held only as a leg of a combo
            if (holding == null && contract.isUsOption && PositionSettingsModel.isPortfolioStrategyMode(SegType.fromContract(contract))) {
                for (u in ElmeRioDataModel.getHoldings(SegType.fromContract(contract))?.values.orEmpty()) {
                    if (u == null || !u.isMLEG) continue
                    holding = u.legPositions?.firstOrNull { it.key == contract.key }
                    if (holding != null) break
                }
            }
            return holding
        }

    override val isModify: Boolean
        get() = modifyOrder != null

    override val isPlaceOrderInfoReady: Boolean
        get() = PlaceOrderInfo.isValid(placeOrderInfo)

    /** Modifying needs no new order id. */
    override val isOrderInfoReady: Boolean
        get() = isModify || isPlaceOrderInfoReady

    /**
     * US stocks with the fractional ability and setting on, an order type that allows fractions
     * (unless [ignoreOrderType]), not an attached order being modified, and a contract that
     * supports them or a fractional holding being sold.
     */
    override fun isTradingFracShare(ignoreOrderType: Boolean): Boolean {
        if (contract.isUs && contract.isStock && AccountAbilities.hasFracShareAbility() && AccountKernelModel.isFracShareTradeEnable()) {
            if (ignoreOrderType || orderType?.isFractionalShareSupported().orFalse()) {
                if (modifyOrder?.isAttachOrder == true) return false
                if (contractInfo?.supportFractionalShare.orDefault(false)) return true
                val posQuantity = holding?.scaledPosition ?: 0.0
                if (!NumberUtil.isInteger(posQuantity) && orderOrientation == OrderOrientation.SELL) return true
            }
        }
        return false
    }

    override fun getKeyboard(): StockKeyboardLite? = vKeyboard

    override val scrollView: CustomNestedScrollView?
        get() = vScrollView

    override fun getContainerView(): ViewGroup = vContainer

    /** Asks for the tradable quantities of the order in the form (600 ms later when [delay]). */
    override fun getEstimateQuantity(delay: Boolean) {
        handler.removeCallbacks(estimateQuantityRunnable)
        if (delay) handler.postDelayed(estimateQuantityRunnable, 600L) else requestEstimateQuantity()
    }

    private fun requestEstimateQuantity() {
        if (isFinishing) return
        val order = orderTypeFragment?.createEstimateQuantityParam() ?: return
        ElmeRioModel.getEstimateQuantity(order, isTradingFracShare(), Event.ORDER_ESTIMATE_QUANTITY)
    }

    override fun onActionClick(action: String, extras: Map<String, String>?) {
        PlaceOrderTrackHelper.onActionClick(PAGE, contract, action, extras?.toMutableMap())
    }

    override fun onActionContentEdit(action: String, extras: Map<String, String>?) {
        com.quaroza.kernel.utils.TrackUtils.onActionContentEdit(
                PlaceOrderTrackHelper.generateActionPropes(PAGE, contract, action, extras?.toMutableMap()))
    }

    /**
     * The form's "preview": builds the order (telling the user what is wrong), runs the form's
     * checks and opens the preview, which submits it. False when no order can be built, so the
     * keyboard stays.
     */
    override fun reviewOrder(): Boolean {
        val fragment = orderTypeFragment ?: return false
        if (!isOrderInfoReady) {
            if (contractInfo != null) ElmeRioModel.requestOrderId(contract, contractInfo, Event.TRADE_GET_ORDER_ID)
            return false
        }
        fragment.createOrderForm(true) ?: return false
        lifecycleScope.launch {
            if (!fragment.checkOrderPriceOrAmountInvalid()) return@launch
            if (!fragment.checkBeforeDoPlaceOrder()) return@launch
            // the checks may have changed the amount, time in force or trading hours
            val order = fragment.createOrderForm(false) ?: return@launch
            showPreview(fragment, order)
        }
        return true
    }

    private fun showPreview(fragment: BaseOrderTypeLiteFragment, order: Order) {
        if (isFinishing || supportFragmentManager.isStateSaved) return
        val coupon = fragment.getMainSelectedCoupon()
        val frequencyType = fragment.selFrequencyType
        val preview = PlaceOrderLitePreviewDialogFragment.newFragment(
                contract, stockMarket, contractInfo, order, holding, tradeQuantityData, frequencyType, coupon)
        preview.onPlaceOrderListener = object : PlaceOrderLitePreviewDialogFragment.OnPlaceOrderListener {
            override fun onPlaceOrderComplete(dialog: PlaceOrderLitePreviewDialogFragment, intent: Intent, isModify: Boolean, frequencyType: Int?) {
                dialog.dismissAllowingStateLoss()
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    if (!isFinishing && !supportFragmentManager.isStateSaved) {
                        PlaceOrderLiteResultDialogFragment.newFragment(order, contractInfo, frequencyType, isModify, tradeQuantityData, coupon)
                                .show(supportFragmentManager, "place_order_lite_result")
                    } else {
                        finish()
                    }
                } else {
                    // a failed order: the reason, and a new order id for the next try
                    IntentUtil.extractMsg(intent)?.let { MessageBottomSheet.showMessage(this@PlaceOrderLiteActivity, it) }
                    if (!this@PlaceOrderLiteActivity.isModify) ElmeRioModel.requestOrderId(contract, contractInfo, Event.TRADE_GET_ORDER_ID)
                }
            }
        }
        preview.show(supportFragmentManager, "place_order_lite_preview")
    }

    /** A touch outside the keyboard and the form's inputs closes the keyboard. */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && vKeyboard?.visibility == View.VISIBLE) {
            val x = ev.rawX.toDouble()
            val y = ev.rawY.toDouble()
            if (!ViewUtil.isPointInsideView(x, y, vKeyboard) && orderTypeFragment?.consumeTouchEventForHideKeyboard(x, y).orFalse()) {
                vKeyboard.hideKeyboardWithAnimation()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        if (vKeyboard?.visibility == View.VISIBLE) {
            vKeyboard.hideKeyboardWithAnimation()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        orderTypeFragment?.clean()
        super.onDestroy()
    }

    private companion object {
        const val PAGE = "lite版下单页"
    }
}
