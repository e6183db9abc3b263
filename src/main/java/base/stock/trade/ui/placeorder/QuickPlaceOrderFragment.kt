/*
 * A half-screen order-entry panel: it reads a serialized contract, its contract info and an order
 * type from its arguments, lets the user enter a price and a quantity (or a cash amount for
 * fractional US stock orders), and turns them into an Order. Quotes, contract info, order ids,
 * risk flags and quantity estimates arrive as broadcast events that onCreateEventHandler
 * registers, and onResume and a main-looper handler loop request them. Buy and sell run permission
 * and trading-hours checks, field validation and suspend dialogs, then either a local pretrade
 * check or a remote pretrade preview observed through PretradeViewModel. The accepted order and
 * the dismiss requests go to the parent fragment's QuickOrderOpViewModel.
 */
package base.stock.trade.ui.placeorder

import android.widget.PopupWindow
import base.stock.tiger.trade.vm.factory.PretradeViewModelFactory
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import base.stock.app.BaseFragment
import base.stock.tiger.trade.data.PlaceOrderInfo
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.vm.PretradeViewModel
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel
import base.stock.trade.ui.placeorder.vm.QuickOrderOpViewModel
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.stock.ui.keyboard.StockKeyboard
import java.lang.ref.WeakReference
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tools.GsonHelper
import base.stock.trade.ui.keyboard.OddLotKeyboard
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.ui.widget.ArrowToggleView
import com.quaroza.stock.ui.widget.TabBar
import android.text.Editable
import android.text.InputType
import android.view.MotionEvent
import base.stock.data.contract.Contract
import base.stock.tiger.trade.TradeCons
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.network.TradeNetworkState
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.observe
import base.stock.tools.orFalse
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.dialogs.OrderPreTradeCheckDialog
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.trade.Order
import com.quaroza.stock.ui.keyboard.PriceShortcut
import com.quaroza.stock.utils.NonRecursiveTextWatcher
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.isVisible
import base.stock.tools.visibleOrGone
import base.stock.trade.TradeNavigationsImpl
import com.quaroza.kernel.data.trade.PlaceOrderParam
import com.quaroza.kernel.notification.TgrNotificationUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.dialogs.DrawerDialog
import android.content.BroadcastReceiver
import android.content.Context
import base.stock.data.SegType
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.isSegTypeNullOr
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.KernelService
import android.graphics.Color
import base.stock.data.Region
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.LanguageUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.kernel.data.Holding
import kotlin.math.abs
import kotlin.math.roundToInt
import base.stock.tiger.trade.utils.launch
import base.stock.tools.view.Toasts
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.TradeDialogsKt
import base.stock.trade.ui.TradePermissionDialogs
import base.stock.trade.utils.OtcCloseHelper
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.stock.ui.dialogs.DeferredDrawerDialog
import base.stock.tools.formatUp
import base.stock.tools.orDefault
import base.stock.trade.ui.DeferredTradeDialogs
import base.stock.trade.ui.LocalPretradeExtra
import base.stock.trade.ui.placeorder.vm.QuickOrderOpStage
import com.quaroza.kernel.data.account.AccountAbilities
import com.quaroza.kernel.oauth.AccountKernelModel
import java.math.RoundingMode
import android.text.TextUtils
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.data.omnibus.makeAutoRebateReqs
import base.stock.trade.ui.MaxTradeTypePopupWindow.TradeTypeData
import com.quaroza.kernel.data.trade.OrderStatus
import com.quaroza.kernel.data.trade.OrderTrailType
import com.quaroza.kernel.data.trade.OrderValidTime
import kotlin.math.pow
import kotlin.math.roundToLong
import base.stock.trade.utils.TradeCountStepHelper
import kotlin.math.max
import base.stock.tools.quickLazy
import base.stock.app.lazyFind as fragmentViewLazy

/**
 * The layout is inflated by BaseFragment. onCreateView must fill the lateinit contract,
 * contractInfo and orderType before it calls super, because onViewCreated and the lazy views read
 * them right away.
 */
class QuickPlaceOrderFragment : BaseFragment(R.layout.fragment_quick_place_order) {

    /** A view of this fragment's layout, looked up on first use after each onCreateView. */
    private fun <T : View> elementView(id: Int): Lazy<T> = fragmentViewLazy(id)

    /**
     * Main-looper handler for the quote refresh loop and the delayed price warning. handleMessage
     * does nothing once its weak reference is cleared, and onPause removes both message kinds.
     */
    private val mainHandler: POHandler by quickLazy {
        POHandler(WeakReference(this))
    }

    private val orderTypeTabs: TabBar by elementView(R.id.tb_order_type)

    /**
     * Found in the current view on first use. Every listener it gets is handed this fragment, so
     * keyboard shortcuts act on this fragment's fields.
     */
    private val stockKeyboard: StockKeyboard by quickLazy {
        requireView().findViewById<StockKeyboard>(R.id.keyboard_stock).apply {
            onPriceItemClickListener = PriceShortcutClickListener(this@QuickPlaceOrderFragment)
            onTypeItemClickListener = QuickPlaceOrderPriceShortcutListener(this@QuickPlaceOrderFragment)
            onSwitchKeyClickListener = StockSwitchKeyClickListener()
            latestPriceProvider = QuickPlaceOrderLatestPriceProvider(this@QuickPlaceOrderFragment)
        }
    }
    /**
     * Quantity keyboard used for omnibus accounts in showKeyboardForQuantity. In money mode it
     * feeds a cash amount that the text watcher in onViewCreated turns into a quantity.
     */
    private val oddLotKeyboard: OddLotKeyboard by elementView(R.id.oddlot_keyboard)

    private val prefPrices:ImageView by elementView(R.id.imgv_preferences_prices)
    private val prefQuantities:ImageView by elementView(R.id.imgv_preferences_quantities)

    private val layoutPrice: LinearLayout by elementView(R.id.ll_input_prices)
    /**
     * Price field. Its displayValue is the limit price used by limitPrice, the total cost, the
     * deviation popup, the money-to-quantity conversion and the estimate requests.
     */
    internal val adjustPrice: AdjustNumEditText by elementView(R.id.anet_amount_input)
    private val adjustPriceLabel: TextView by elementView(R.id.tv_amount_prompt)

    private val quantityKey:TextView by elementView(R.id.tv_quantity_key)
    /**
     * Its selected state is the amount-mode flag that isAmountSelected reads. The toggle listener
     * in onViewCreated keeps quantityKey's selection equal to it.
     */
    private val vToggleQuantityAmount: ArrowToggleView by elementView(R.id.at_quantity_amount)
    private val layoutNum: ViewGroup by elementView(R.id.ll_input_quantities_num)
    /**
     * Quantity field. Its step is reset by updateNumStep, and its text changes drive the total,
     * the sell button state and the quantity popup.
     */
    private val adjustNum: AdjustNumEditText by elementView(R.id.anet_quantities_num_package)
    private val layoutAjustAmount: ViewGroup by elementView(R.id.ll_input_quantities_amount)
    /**
     * Cash amount field. It is visible only in monetary-order mode, where the order quantity is
     * derived from this amount divided by the price.
     */
    private val adjustAmount: AdjustNumEditText by elementView(R.id.anet_quantities_amount_package)

    private val close: ImageView by elementView(R.id.imgv_left)
    private val fullscreen:ImageView by elementView(R.id.imgv_right)

    private val textBuyPower: AppCompatTextView by elementView(R.id.tv_hint_buying_power)
    private val textLeveragePrompt: AppCompatTextView by elementView(R.id.tv_leverage_hint)
    private val textTotalPrice: TextView by elementView(R.id.tv_total_amount)
    private val totalValuePrompt: TextView by elementView(R.id.tv_prompt_total)

    private val buy: TextView by elementView(R.id.tv_buy)
    private val sell:TextView by elementView(R.id.tv_sell)

    /**
     * Trade-type and percentage bar. isBp, isFinancing, isHolding, isShortSelling and isSelling
     * read its state and are false while it is hidden, so a hidden bar always means the plain buy
     * path.
     */
    private val adjustBtnBar: ModifyAmountQuickModeView by elementView(R.id.modify_view)

    private val titleLayout: RelativeLayout by elementView(R.id.rl_title)
    /**
     * A single text view shared by the price deviation, quantity lot and total cost popups. Each
     * call moves it by setting its top-left margins, so whichever popup ran last is the one shown.
     */
    private val popupWarning: TextView by elementView(R.id.ptv_popup_warning)

    /** Held by this fragment's ViewModelStore: reused while the fragment lives, cleared with it. */
    internal val priceViewModel: AskBidPriceViewModel by lazy {
        ViewModelProvider(this).get(AskBidPriceViewModel::class.java)
    }
    /**
     * Scoped to the parent fragment, so the parent observes the dismiss, order and stage updates
     * sent from here.
     */
    private val orderOpViewModel: QuickOrderOpViewModel by quickLazy {
        ViewModelProvider(this.requireParentFragment()).get(QuickOrderOpViewModel::class.java)
    }
    /**
     * Scoped to the activity with its own factory. The pretrade observer in onViewCreated reads
     * both its preview state and its pending order.
     */
    internal val pretradeViewModel: PretradeViewModel by lazy {
        ViewModelProvider(requireActivity(), PretradeViewModelFactory()).get(PretradeViewModel::class.java)
    }

    // PopupWindows
    private val pricesPopupWindow: POPriceShortcutPopupWindow by quickLazy {
        // Built on first use with the activity as context. Picking a shortcut goes through the
        // same listener type as the price keys on the stock keyboard.
        POPriceShortcutPopupWindow(this.requireActivity()).apply {
            onItemClickListener = PriceShortcutClickListener(this@QuickPlaceOrderFragment)
        }
    }

    /**
     * Registered as a property initializer because an activity-result launcher has to be
     * registered before the fragment is created. A RESULT_OK return reloads the saved quantity
     * shortcuts into the popup.
     */
    internal val quantitiesShortcutLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                updateQuantitiesData()
            }
        }

    /**
     * The editor entry and item clicks are wired once, and onQuantityShortcutClick refreshes its
     * data whenever the contract's shortcut type differs.
     */
    private val quantitiesPopupWindow: POQuantityShortcutPopupWindow by quickLazy {
        POQuantityShortcutPopupWindow(this.requireActivity()).apply {
            onEditorClickListener = QuickPlaceOrderFragmentQuantityShortcutClickListener(this@QuickPlaceOrderFragment)
            onItemClickListener = QuantityShortcutItemListener()
        }
    }

    /**
     * Null until a valid TRADE_GET_ORDER_ID reply arrives. While null, createOrderForm returns
     * null, estimateQuantity sends nothing and validateOrderFailed blocks submission with a toast.
     */
    private var placeOrderInfo: PlaceOrderInfo? = null

    /**
     * Set just before a pretrade preview is posted. The preview observer acts only while it is
     * true and clears it first, so a state re-delivered to a new observer cannot submit an order
     * twice.
     */
    private var pretradePending = false

    /**
     * Time of the last estimate request that was sent. estimateQuantity skips calls made within
     * MS_MIN_PREV_QUANTITY of it.
     */
    private var whenLastEstimateQuantity: Long = 0L
    /**
     * Filled by the STOCK_RISK and AUTH_RISK_ALERT_HAS_SHOWN events that onResume requests for US
     * and HK contracts. Both are passed to the local pretrade check in LocalPretradeExtra.
     */
    private var isRisk = false
    private var isShownRisk = false

    /**
     * The parsed contract. onCreateView picks its concrete type (WIDetail, OptionDetail or
     * StockDetail), and later code casts it to IBContract or Contract.
     */
    internal lateinit var contract: StockMarket

    /**
     * The latest quote. It starts as the contract itself and is replaced by quote events. For an
     * HK option it can be the underlying stock's detail rather than the option's.
     */
    internal var stockMarket: StockMarket? = null
    private lateinit var contractInfo: ContractInfo

    /**
     * Becomes true once a CONTRACT_INFO reply sets a price step. After that the price text watcher
     * and the initial price setup stop recomputing the step from getPriceStep.
     */
    private var isPriceMinTickUpdated = false
    /**
     * The latest omnibus quantity estimate. It supplies the maximum quantities, the position, the
     * count text and possibly the buying power. It stays null for non-omnibus accounts and
     * unsupported contract kinds.
     */
    private var tradeQuantityData: TradeQuantityData? = null

    /**
     * Set from the argument ordinal in onCreateView. onViewCreated may force it to LIMIT_GREY or
     * LMT, and the tab listener and onOrderTypeChanged reassign it.
     */
    private lateinit var orderType: OrderType

    /**
     * Only the exact value "BUY" gives BUY. Any other value, including a missing argument, gives
     * SELL.
     */
    private val orderOrientation: OrderOrientation by lazy {
        val oo = requireArguments().getString(ARGS_DIRECTION)
        if (oo == "BUY") {
            OrderOrientation.BUY
        } else {
            OrderOrientation.SELL
        }
    }
    /**
     * Initial price taken from the arguments, defaulting to 0.0. onViewCreated applies it only
     * when it is positive, and onPriceTouch passes it to the keyboard.
     */
    private val originalPrice: Double by lazy {
        try {
            requireArguments().getDouble("original_prices", 0.0)
        }catch (e: Exception){
            requireArguments().getFloat("original_prices", 0.0f).toDouble()
        }
    }

    /**
     * UPDATE_PRICE_INFO_MSG requests a fresh quote and then queues itself again after
     * updatePriceInfoInterval ms. The loop runs until stopRefreshPriceInput, a Nil shortcut or
     * onPause removes the message. POPUP_WARNING_MSG shows the price popup once.
     */
    inner class POHandler(private val ref: WeakReference<QuickPlaceOrderFragment>) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            ref.get()?.let {
                when (msg.what) {
                    UPDATE_PRICE_INFO_MSG -> {
                        it.updatePriceInfo()
                        // Re-queuing here is what keeps the followed ask, bid or latest price
                        // live. With the 200 ms interval a quote request goes out about five times
                        // a second.
                        mainHandler.sendEmptyMessageDelayed(UPDATE_PRICE_INFO_MSG, updatePriceInfoInterval.toLong())
                    }
                    POPUP_WARNING_MSG -> {
                        popupWarning(true)
                    }
                }
            }
        }
    }

    companion object {
        private const val HANDLER_MSG_CODE_REFRESH = 0x1001
        private const val HANDLER_MSG_CODE_POPUP = 0x1002

        private const val DEFAULT_PRICE_REFRESH_INTERVAL = 200L

        const val TAG = "QuickPlaceOrderFragment"
        internal const val MSG_STAFF = 0x1001
        internal const val MSG_WARNING = 0x1002
        internal const val ARGS_DIRECTION = "direction"
        /**
         * Minimum gap, in milliseconds, between two estimate requests.
         */
        private const val MS_MIN_PREV_QUANTITY = 600L
        /**
         * The caller's bundle must already hold "contract" and "contract_info" as JSON and
         * "order_type" as an ordinal. Otherwise onCreateView fails to parse them.
         */
        fun newInstance(args: Bundle): QuickPlaceOrderFragment {
            val instance = QuickPlaceOrderFragment()
            instance.arguments = args
            return instance
        }

        /**
         * The contract and contract info are stored as Gson JSON and the order type as its enum
         * ordinal, so the stored value depends on the declaration order of OrderType.
         */
        fun newInstance(contract: StockMarket, contractInfo: ContractInfo, type: OrderType, orientation: OrderOrientation, price : Double): QuickPlaceOrderFragment {
            val args = Bundle()

            args.putString("contract", GsonHelper.toJson(contract))
            args.putString("contract_info", GsonHelper.toJson(contractInfo))
            args.putInt("order_type", type.ordinal)
            args.putInt("orientation", orientation.ordinal)
            args.putDouble("price", price)
            val instance = QuickPlaceOrderFragment()
            instance.arguments = args
            return instance
        }
    }

    /**
     * Parsing happens here, before super inflates the layout, so every field that onViewCreated
     * reads is ready.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val jsonContract = requireArguments().getString("contract", "")
        // The JSON is parsed twice: first as IBContract only to learn its kind, then again as the
        // concrete detail class. The !! throws if the argument cannot be parsed.
        val ibContract = GsonHelper.fromJson(jsonContract, IBContract::class.java)!!
        contract = if (ibContract.isWI())
            GsonHelper.fromJson(jsonContract, WIDetail::class.java)!!
        else if (ibContract.isOption())
            GsonHelper.fromJson(jsonContract, OptionDetail::class.java)!!
        else
            GsonHelper.fromJson(jsonContract, StockDetail::class.java)!!
        stockMarket = contract

        val contractList = requireArguments().getString("contract_info", "")
        contractInfo = GsonHelper.fromJson(contractList, ContractInfo::class.java)!!

        // The stored ordinal indexes OrderType.values(). An ordinal out of range throws, and a
        // missing argument gives the first enum entry.
        orderType = OrderType.values()[requireArguments().getInt("order_type", 0)]

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Prefers the loaded quote. Because onCreateView sets stockMarket to the contract, the
     * fallback is only reached if stockMarket is later cleared.
     */
    private fun getAskPrice() = (stockMarket ?: contract).askPrice

    private fun getBidPrice() = (stockMarket ?: contract).bidPrice

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each shortcut event relabels the price field and copies the matching quote price into
        // it. Any non-Nil shortcut starts the refresh loop and Nil stops it, so the field keeps
        // following the market until a manual edit clears the shortcut.
        observe(viewLifecycleOwner, priceViewModel.priceShortcut) { status ->
            if (status.isAsk()) {
                adjustPriceLabel.setText(R.string.mobile_comm_common_follow_ask)
                adjustPrice.setNum(getAskPrice())
            } else if (status.isBid()) {
                adjustPriceLabel.setText(R.string.mobile_comm_common_follow_bid)
                adjustPrice.setNum(getBidPrice())
            } else if (status.isLatest()) {
                adjustPriceLabel.setText(R.string.mobile_comm_common_last_price)
                adjustPrice.setNum(latestPrice)
            } else {
                adjustPriceLabel.setText(R.string.common_price_4)
            }
            // UPDATE_PRICE_INFO_MSG keeps the followed price refreshing while a shortcut is active
            if (status != PriceShortcut.Nil) {
                // The check keeps at most one UPDATE_PRICE_INFO_MSG queued, so repeated shortcut events
                // don't stack up refresh loops.
                if (mainHandler.hasMessages(UPDATE_PRICE_INFO_MSG).not()) {
                    mainHandler.sendEmptyMessage(UPDATE_PRICE_INFO_MSG)
                }
            } else {
                if (mainHandler.hasMessages(UPDATE_PRICE_INFO_MSG)) {
                    mainHandler.removeMessages(UPDATE_PRICE_INFO_MSG)
                }
            }
        }
        // A passing preview goes straight to the local check. A failing preview shows the check
        // dialog, whose continue action runs the same local check. A network error also falls
        // through to the local check. Each path needs a pending order in pretradeViewModel.
        observe(viewLifecycleOwner, pretradeViewModel.pretradePreview) {
            if (it is TradeNetworkState.Success && pretradePending) {
                pretradePending = false
                if (it.data?.isPass.orFalse()) {
                    if (pretradeViewModel.order.value == null) return@observe
                    onPretradeOrderCheck(pretradeViewModel.order.value as Order)
                } else {
                    OrderPreTradeCheckDialog().showPreCheckDialog(
                        requireContext(),
                        it.data,
                        { pretradeViewModel.order.value?.let { order -> onPretradeOrderCheck(order) } },
                        pretradeViewModel.order.value,
                        contractInfo.canContraTrading
                    )
                }
            } else if (it is TradeNetworkState.Error && pretradePending) {
                pretradePending = false
                if (pretradeViewModel.order.value == null) return@observe
                onPretradeOrderCheck(pretradeViewModel.order.value as Order)
            }
        }

        // The buy and sell backgrounds swap with the user's colour preference, so buy keeps the
        // "up" colour of the chosen scheme.
        if (KernelPrefs.isRedDown()) {
            buy.setBackgroundResource(R.drawable.bg_round_rectangle_green_light)
            sell.setBackgroundResource(R.drawable.bg_round_rectangle_red_light)
        } else {
            buy.setBackgroundResource(R.drawable.bg_round_rectangle_red_light)
            sell.setBackgroundResource(R.drawable.bg_round_rectangle_green_light)
        }

        updateNumStep(true)
        oddLotKeyboard.logPageType = "半屏"
        // The odd-lot keyboard's decimal step comes from the contract's lot-size scale.
        oddLotKeyboard.step = contractInfo.lotSizeScale

        // Mirrors odd-lot keyboard text into the quantity field. In money mode the text is a cash
        // amount converted at the current price, and in quantity mode it is copied as typed. A
        // blank input clears the quantity.
        oddLotKeyboard.addTextWatcher(object : NonRecursiveTextWatcher() {
            override fun onTextChanged(s: Editable) {
                updateNumStep(false)
                val trimmed = s.toString().trim { it <= ' ' }
                if (trimmed.isEmpty())  {
                    adjustNum.editText.setText("")
                    return
                }
                if (oddLotKeyboard.isInputMoney) { // 金额
                    // With no price entered the amount cannot be converted, so the field gets an
                    // error and the quantity is left as it was.
                    if (adjustPrice.displayValue == 0.0) {
                        adjustPrice.editText.error = ResourceUtil.getString(R.string.common_value_must_be_greater_than)
                    } else {
                        adjustPrice.editText.error = null
                        val amount = NumberUtil.parseDouble(s.toString().trim { it <= ' ' })
                        // A zero amount clears the quantity, and the popup call with 0.0 hides the
                        // popup.
                        if (amount == 0.0) {
                            adjustNum.editText.setText("")
                            popupTotalCostWarning(amount)
                            return
                        }

                        var isSingle = false

                        // US options use 100 per contract and HK options use the contract
                        // multiplier. Everything else uses lotSize_2 and is marked single so the
                        // result is scaled back to shares.
                        val lotSize: Double = when {
                            contract.isUsOption -> 100.0
                            contract.isHKOption -> contract.multiplier

                            else -> {
                                isSingle = true
                                contractInfo.lotSize_2
                            }
                        }

                        val times = 100.0
                        // quantity = amount / price / lotSize. Example: 1000 at a price of 50 for
                        // a US option gives 1000 / 50 / 100 = 0.2 contracts. For a stock with
                        // lotSize_2 = 1 it gives 20.
                        var quantity = amount * times / (displayValue * times) / lotSize

                        // With decimal quantities the unrounded value is kept, scaled back by
                        // lotSize for single contracts. So 1000 at 30 with lot 1 gives 33.333….
                        if (isTradingCountSupportingDecimal()) {
                            if (isSingle) {
                                quantity *= lotSize
                            }
                            adjustNum.setNum(quantity)
                            popupTotalCostWarning(quantity)
                        } else {
                            // Without decimals, single contracts are cut to whole lots and then
                            // multiplied back. With lot 100 and 2.5 lots this gives 2 × 100 = 200.
                            // The field then gets the integer part of the result.
                            if (isSingle) {
                                quantity = quantity.toInt() * lotSize
                            }
                            adjustNum.setNum(quantity.toInt().toDouble())
                            popupTotalCostWarning(quantity)
                        }
                    }
                } else { // 数量
                    // Quantity mode copies the keyboard text verbatim and puts the cursor at its
                    // end.
                    val pasteText = trimmed
                    adjustNum.apply {
                        editText.setText(pasteText)
                        editText.setSelection(pasteText.length)
                    }
                }
            }
        })
        // Money typed on the odd-lot keyboard is turned into a quantity at the order price.
        oddLotKeyboard.onContextInteractCallback = object : OddLotKeyboard.OnContextInteractCallback {
            // The keyboard reads the price field live through this callback to convert money into
            // a quantity.
            override val displayValue: Double get() = adjustPrice.displayValue
        }
        // The decimal point key works only when isTradingCountSupportingDecimal allows fractional
        // or digital-currency quantities.
        oddLotKeyboard.onDotClickListener = (object :
            OddLotKeyboard.OnDotClickListener {
            override fun isDotClickable(): Boolean {
                return isTradingCountSupportingDecimal()
            }
        })

        // The +/- buttons close the odd-lot keyboard first, so its watcher does not overwrite the
        // adjusted quantity.
        adjustNum.addOnBtnModifyListener(object : AdjustNumEditText.OnBtnModifyListener {
            override fun onClickReduce() {
                if (oddLotKeyboard.isShown) {
                    oddLotKeyboard.hideKeyboardWithAnimation()
                }
                onActionClick("调整数量加减符号")
            }

            override fun onClickIncrease() {
                if (oddLotKeyboard.isShown) {
                    oddLotKeyboard.hideKeyboardWithAnimation()
                }
                onActionClick("调整数量加减符号")
            }
        })

        // 简单选择 tab
        prefPrices.setOnClickListener {
            if (oddLotKeyboard.isShown) {
                oddLotKeyboard.hideKeyboardWithAnimation()
            }
        }

        prefQuantities.setOnClickListener {
            if (oddLotKeyboard.isShown) {
                oddLotKeyboard.hideKeyboardWithAnimation()
            }
        }

        // 切换现金和融资额
        adjustBtnBar.trackMaxTypeClick = {
            onActionClick("切换现金融资")
            false
        }
        // A new trade type changes which maximum applies, so the estimate is requested again and
        // the quantity step is forced to match.
        adjustBtnBar.onMaxTradeTypeItemClick = { maxTradeType, _ ->
            estimateQuantity()
            // 重新评估其步长
            updateNumStep(true)
        }
        // 仓位选择
        adjustBtnBar.onPercentBtnClick = {
            computeQuantityFromQuickModify(it)
            onActionClick("选择仓位")
        }
        // Builds the trade-type list and the bar's visibility before the order-type tabs are set
        // up.
        updatePositionChooser()

        // Tab labels are display names. The same list maps a tab index back to a type in the
        // listener below.
        val textLimitPrice = OrderType.LMT.displayName
        val textMarketPrice = OrderType.MKT.displayName
        val list = arrayListOf<String>()
        val nowOrderType = when {
            // An HK contract with grey-market support gets a single LIMIT_GREY tab and ignores the
            // type passed in the arguments.
            contract.isHk && contractInfo.greyMarketSupported -> {
                list.add(OrderType.LIMIT_GREY.displayName)
                this@QuickPlaceOrderFragment.orderType = OrderType.LIMIT_GREY
                OrderType.LIMIT_GREY.displayName
            }
            else -> {
                list.add(textLimitPrice)
                val isUsingOmnibusOrVirtual: Boolean =
                    ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()
                // Omnibus or virtual accounts get no market tab when the contract does not support
                // market orders there, and the order type is forced to limit.
                if (isUsingOmnibusOrVirtual && !OrderType.isOmnibusSupportMkt(contract, contractInfo)) {
                    orderType = OrderType.LMT
                } else {
                    list.add(textMarketPrice)
                }
                // Any order type other than LMT selects the market tab label here.
                if (orderType == OrderType.LMT) textLimitPrice else textMarketPrice
            }
        }
        // Maps the selected tab back to a type through the list. An unknown index falls back to
        // LMT, and the quantity step is forced again because it can depend on the order type.
        orderTypeTabs.setTabSelectedListener { _, tab ->
            orderType = when (list.getOrNull(tab)) {
                textLimitPrice -> OrderType.LMT
                textMarketPrice -> OrderType.MKT
                OrderType.LIMIT_GREY.displayName -> OrderType.LIMIT_GREY
                else -> OrderType.LMT
            }
            updateNumStep(true)
        }
        orderTypeTabs.update(list)
        orderTypeTabs.currentTab = list.indexOf(nowOrderType)
        // 买入力
        updateBuyingPower()


        // Closing only asks the parent to dismiss. The parent owns the removal of this panel.
        close.setOnClickListener {
            orderOpViewModel.updateDismiss(true)
        }
        // The full-size order page opens for the same contract and side, and this sheet closes.
        fullscreen.setOnClickListener {
            ITradeNavigations.startPlaceOrder(requireContext(), contract,
                if (isSelling) OrderOrientation.SELL else OrderOrientation.BUY)
            orderOpViewModel.updateDismiss(true)
        }

        // 金额和数量切换
        val toggleListener = View.OnClickListener {
            // The clicked view flips its own selection and the other view copies it. The
            // visibility and step are then refreshed for the new mode.
            it.isSelected = !it.isSelected
            // The quantity key and the toggle mirror each other's selection, so both views stay in
            // the same mode.
            quantityKey.isSelected = it.isSelected
            vToggleQuantityAmount.isSelected = it.isSelected
            updateInputQuantityVisibility()
            updateNumStep(true)
        }
        quantityKey.setOnClickListener(toggleListener)
        vToggleQuantityAmount.setOnClickListener(toggleListener)

        // input type
        adjustNum.editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        // price,num,amount Default Hint
        adjustPrice.setHint(R.string.common_enter_the_price)
        adjustNum.setHint(R.string.common_quantity)

        // Auto step adjustment on price change covers UK and AU stocks for FD/ND accounts, and
        // also NZ and US stocks for other accounts.
        if (ElmeRioModel.isUsingFdOrNd()) {
            adjustPrice.isAdjustStepWhenPriceUpdate = contract.isStock && (contract.isUk || contract.isAu)
        } else {
            adjustPrice.isAdjustStepWhenPriceUpdate = contract.isStock && (contract.isUk || contract.isAu || contract.isNz || contract.isUs)
        }
        // Caps the quantity field at one billion.
        adjustNum.setMax(1_000_000_000.0)


        // Every quantity edit recomputes the step (US steps depend on the size), the total cost
        // and whether selling is allowed.
        adjustNum.addTextChangedListener(object : NonRecursiveTextWatcher() {
            override fun onTextChanged(s: Editable) {
                updateNumStep(false)
                updateTotalCost()
                updateBuyNSellEnable()
            }
        })

        // init amount
        adjustAmount.setNum(TradeCons.getMonetaryOrderInitAmount())
        // Amount hint shows the 0.01 minimum unit. The upper bound is Int.MAX_VALUE and the step
        // is the default one.
        adjustAmount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s, "0.01")
        adjustAmount.setMax(Int.MAX_VALUE.toDouble())
        adjustAmount.setStep(Contract.Step.DEFAULT)
        adjustAmount.addTextChangedListener(object : NonRecursiveTextWatcher() {
            override fun onTextChanged(s: Editable) {
                updateTotalCost()
            }
        })
        adjustAmount.editText.setOnTouchListener { v: View, event: MotionEvent? ->
            // 在 ScrollView 中 editText selection 时，操控手机上下移动导致其抖动，需要重写 onTouch 事件，解决在 ScrollView 中的抖动问题；
            if (event?.action == MotionEvent.ACTION_UP) {
                ViewUtil.hideKeyboard(context)
                // tipsPopup is lateinit, so isInitialized guards the dismiss until something has
                // created it.
                if (this@QuickPlaceOrderFragment::tipsPopup.isInitialized && tipsPopup.isShowing) {
                    tipsPopup.dismiss()
                }
                // The listener returns true and consumes the touch, so the click is performed by
                // hand on ACTION_UP.
                v.isFocusableInTouchMode = true
                v.performClick()
            }
            true
        }

        // Only limit-type orders get an editable price with bounds and step handling. Market
        // orders leave the field read-only.
        if (orderType.isLimit()) {
            adjustPrice.setInputEnabled(true)
            // Futures prices may go as low as -10,000,000 except on virtual accounts, while other
            // contracts start at 0. Every contract is capped at 10,000,000.
            if (contract.isFuture && !TigerAccountModel.isUsingVirtual()) {
                // 期货最小值为负值
                adjustPrice.setMin(-10_000_000.0)
            } else {
                adjustPrice.setMin(0.0)
            }
            adjustPrice.setMax(10_000_000.0)
            // 加减按钮
            adjustPrice.addOnBtnModifyListener(object : AdjustNumEditText.OnBtnModifyListener {
                // A manual +/- stops following the ask, bid or latest shortcut, so the next
                // refresh does not overwrite the edit. It also requests a new estimate for the
                // changed price.
                override fun onClickIncrease() {
                    stopRefreshPriceInput()
                    estimateQuantity()
                    onActionClick("调整价格加减符号")
                }

                override fun onClickReduce() {
                    stopRefreshPriceInput()
                    estimateQuantity()
                    onActionClick("调整价格加减符号")
                }
            })
            // Starting a long press stops the shortcut refresh. Only cancelling it below
            // re-estimates and shows the warning, so no request is sent on every repeat step.
            adjustPrice.addOnStartLongClickListener(object :
                AdjustNumEditText.OnLongClickStartedListener {
                override fun onReduceStarted() {
                    stopRefreshPriceInput()
                }

                override fun onIncreaseStarted() {
                    stopRefreshPriceInput()
                }
            })
            adjustPrice.addOnCancelLongClickListener(object :
                AdjustNumEditText.OnLongClickCancelledListener {
                override fun onReduceCancelled() {
                    estimateQuantity()
                    popupWarning(true)
                }

                override fun onIncreaseCancelled() {
                    estimateQuantity()
                    popupWarning(true)
                }
            })
            /**
             * 价格 TextChange
             * 修改价格时自动更新步长
             */
            adjustPrice.addTextChangedListener(object : NonRecursiveTextWatcher() {
                // Until contract info supplies a tick table, the price step is recomputed from the
                // typed price so it follows price-dependent ticks.
                override fun onTextChanged(s: Editable) {
                    if (!isPriceMinTickUpdated) {
                        adjustPrice.setStep(getPriceStep(adjustPrice.displayValue),true)
                    }
                    updateTotalCost()
                }
            })

        } else {
            // Market orders cannot edit the price. The total then uses latestPrice through
            // getPriceCompat.
            adjustPrice.setInputEnabled(false)
        }
        // Price edits show the price popup and quantity edits show the quantity popup. Both write
        // the same popupWarning view, so the latest edit decides what is shown.
        adjustPrice.addTextChangedListener(object : TextViewUtil.SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                popupWarning(true)
            }
        })
        adjustNum.addTextChangedListener(object : TextViewUtil.SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                popupWarning(false)
            }
        })


        // 初始化价格设置
        if (originalPrice > 0) {
            // The step is set before the value, so the initial price is applied with a tick that
            // matches it.
            if (!isPriceMinTickUpdated) {
                adjustPrice.setStep(getPriceStep(originalPrice),true)
            }
            adjustPrice.setNum(originalPrice)
        }

        // Both fields get their text colour refreshed on change through the primary text colour
        // attribute.
        val color = android.R.attr.textColorPrimary
        ViewUtil.validAttrOnTextChange(adjustNum.editText, color)
        ViewUtil.validAttrOnTextChange(adjustPrice.editText, color)

        // Returns false so the normal touch handling still runs after the system keyboard and tip
        // popup are closed.
        adjustPrice.editText.setOnTouchListener { v, event ->
            // 在 ScrollView 中 editText selection 时，操控手机上下移动导致其抖动，需要重写 onTouch 事件，解决在 ScrollView 中的抖动问题；
            if (event.action == MotionEvent.ACTION_UP) {
                ViewUtil.hideKeyboard(context)
                if (this::tipsPopup.isInitialized && tipsPopup.isShowing) {
                    tipsPopup.dismiss()
                }
            }
            false
        }
        // Lifting a finger from the quantity field requests an estimate, subject to the 600 ms
        // throttle.
        adjustNum.editText.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                estimateQuantity()
            }
            false
        }

        // The system soft keyboard is kept from appearing on these fields, because the custom
        // stock and odd-lot keyboards handle input.
        KeyboardUtil.setNotAutoShowSoftInput(
            adjustPrice.editText,
            adjustNum.editText,
            adjustAmount.editText,
        )
        // Both buttons lead into the same check-and-submit chain with opposite orientations.
        buy.setOnClickListener(::onBuyClick)
        sell.setOnClickListener(::onSellClick)
        // Direct price pushes from the view model overwrite the price field.
        observe(viewLifecycleOwner, priceViewModel.price){
            adjustPrice.setNum(it)
        }
    }

    //region popup shortcut
    private fun onPriceShortcutClick(view: View) {
        // The popup is shown once and refreshed with the latest price and the price field on every
        // tap.
        if (!pricesPopupWindow.isShowing) {
            pricesPopupWindow.showAsDropDown(view)
        }
        pricesPopupWindow.update(latestPrice, adjustPrice)
        onActionClick("价格快捷键")
    }

    private fun onQuantityShortcutClick(view: View) {
        // Quantities are reloaded when the popup is empty or was filled for a different shortcut
        // type than the current contract's, so a type change never shows stale presets.
        if (!quantitiesPopupWindow.isShowing) {
            quantitiesPopupWindow.showAsDropDown(view)
        }
        quantitiesPopupWindow.ane = adjustNum
        if (!quantitiesPopupWindow.isEmpty()) {
            val type = quantitiesPopupWindow.quantityShortcutType
            if (type !== QuantityShortcutType.fromContract(contract as IBContract)) {
                updateQuantitiesData()
            }
        } else {
            updateQuantitiesData()
        }
        onActionClick("数量快捷键")
    }

    /**
     * Reads the type from the selected tab text rather than the arguments. It then resets the
     * amount toggle if the new type cannot do monetary orders, before recomputing visibility,
     * totals, warning and sell state.
     */
    private fun onOrderTypeChanged(isClick: Boolean, pos: Int) {
        orderType = getOrderType()
        hideAllKeyboards()
        fixToggleQuantityAmountViewState()
        layoutPrice.visibleOrGone(orderType.isMarket.not())
        updateInputQuantityVisibility()
        updateTotalCost()
        popupWarning(true)
        updateBuyNSellEnable()
    }

    private fun onCloseClick(view: View) {
        orderOpViewModel.updateDismiss(true)
        onActionClick("关闭")
    }

    private fun onExtendOrderClick(view: View) {
        // A monetary order opens the full page with the cash amount. Otherwise it passes price,
        // type and quantity, so the user continues with what was entered here. This panel is then
        // dismissed.
        val context = requireActivity()
        if (isMonetaryOrder()) {
            ITradeNavigations.startPlaceOrder(context,
                    PlaceOrderParam.buildPlaceAmountOrder(contract as IBContract,
                            stockMarket as? StockDetail,
                            orderType,
                            orderOrientation,
                            adjustAmount.displayValue))
        } else {
            TradeNavigationsImpl.startPlaceStockOrder(context,
                    null,
                    contract as IBContract,
                    stockMarket as? StockDetail,
                    orderOrientation,
                    adjustPrice.displayValue,
                    orderType,
                    adjustNum.displayValue)
        }
        orderOpViewModel.updateDismiss(true)
        onActionClick("扩展下单页")
    }

    private fun onMonetaryToggleClick(view: View) {
        // Does nothing unless monetary orders are allowed for this contract and order type.
        if (isMonetaryOrderSupported()) {
            toggleQuantityAmount(toAmount = !isAmountSelected(), byHand = true)
        }
    }

    private fun onAmountTouch(v: View, event: MotionEvent): Boolean {
        // On ACTION_DOWN the stock keyboard in price mode is attached to the amount field, since
        // both take decimal money values.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            hideAllKeyboards()

            v.requestFocus()

            stockKeyboard.setType(StockKeyboard.Type.PRICE)
            stockKeyboard.attachTo(adjustAmount.getEditText())
        }
        return false
    }

    private fun onPriceTouch(v: View, event: MotionEvent): Boolean {
        // The shortcut refresh is stopped before the fast-click check, so even a debounced tap
        // stops the price from following the market.
        stopRefreshPriceInput()
        if (ViewUtil.isFastClick()) {
            return false
        }
        hideAllKeyboards()

        v.requestFocus()

        // The price keyboard gets the initial price, the field and the latest-price label, and its
        // shortcut keys act on the field through the listeners set up in stockKeyboard.
        stockKeyboard.setType(StockKeyboard.Type.PRICE)
        stockKeyboard.updatePrices(
                originalPrice,
                adjustPrice,
                true,
                latestPriceActionText = AskBidPriceViewModel.latestPriceActionText(contract as Contract))
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            onActionContentEdit("修改价格")
        }
        return false
    }

    private fun onQuantityTouch(v: View, event: MotionEvent): Boolean {
        // Fast taps are ignored. Otherwise the quantity keyboard is opened, and the edit is
        // tracked only on ACTION_DOWN.
        if (ViewUtil.isFastClick()) {
            return false
        }
        showKeyboardForQuantity()
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            onActionContentEdit("修改数量")
        }
        return false
    }

    private fun onBuyClick(view: View) {
        // isFastClick(false) debounces double taps so one tap cannot start two submit chains.
        if (ViewUtil.isFastClick(false)) {
            return
        }
        hideAllKeyboards()
        onPlaceOrderClick(OrderOrientation.BUY)
        onActionClick("点击提交买入订单")
    }

    private fun onSellClick(view: View) {
        if (ViewUtil.isFastClick(false)) {
            return
        }
        hideAllKeyboards()
        onPlaceOrderClick(OrderOrientation.SELL)
        onActionClick("点击提交卖出订单")
    }

    //endregion

    //region keyboard
    private fun useTradeQuantityDataBuyingPower(): Boolean {
        // Valid only when an estimate exists and its buying power is a number, so a NaN from the
        // server falls back to the asset-based value.
        val availableBuyingPower = tradeQuantityData?.availableBuyingPower
        return availableBuyingPower != null && !availableBuyingPower.isNaN()
    }

    /**
     * Shows either the estimate's buying power, with a help icon when the account uses contra but
     * the contract cannot, or asset buying power converted to the trade currency. Example: 10,000
     * USD at a 7.8 rate to HKD shows 78,000 HKD. Passing true maps GBX to GBP.
     */
    private fun updateBuyingPower() {
        val buyingPower: Double
        val currency = Currency.getCurrencyByName(getTradeCurrency(true))
        if (useTradeQuantityDataBuyingPower()) {
            buyingPower = tradeQuantityData?.availableBuyingPower ?: Double.NaN
            if (contractInfo.canContraTrading.orFalse().not() &&
                    TigerAccountModel.isUsingContra()) {
                textBuyPower.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ResourceUtil.getDrawableFromAttr(textBuyPower, R.attr.questionBigIcon),
                        null)
                textBuyPower.setOnClickListener(::onBuyingPowerNoticeClick)
            } else {
                textBuyPower.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null)
                textBuyPower.setOnClickListener(null)
            }
        }
        else {
            val asset = ElmeRioDataModel.getAssets(contract as Contract)
            buyingPower = asset.getTradeBuyingPower() *
                    asset.getExchangeRate(asset.getCurrency(), currency)
            textBuyPower.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null)
            textBuyPower.setOnClickListener(null)
        }
        textBuyPower.text = ResourceUtil.getString(
                R.string.common_buying_power_s,
                "${NumberUtil.formatNumber(buyingPower, true)} ${currency.getName()}")
    }

    private fun onBuyingPowerNoticeClick(view: View) {
        DrawerDialog.Builder(view.context)
                .setContent(ResourceUtil.getString(R.string.mobile_comm_common_buying_power_notice))
                .setPositiveButton(ResourceUtil.getString(
                        R.string.mobile_comm_common_ok), null)
                .show()
    }

    /* 碎股交易, 如果没有仓位, 不能卖出碎股 */
    private fun updateBuyNSellEnable() {
        // In the fractional-share case, a decimal quantity with no position disables sell.
        // Otherwise sell is disabled only in monetary mode, since amount orders are buy-only here.
        if (isTradingFracShare()) {
            val hasPos = (holding?.position ?: 0L) != 0L
            if (!hasPos && NumberUtil.isDecimal(adjustNum.rawDisplayValueString)) {
                sell.isEnabled = false
                return
            }
        }
        sell.isEnabled = !isMonetaryOrder()
    }

    /**
     * Closes both custom keyboards and also stops the system keyboard from popping up on the price
     * and quantity fields.
     */
    private fun hideAllKeyboards() {
        if (stockKeyboard.isVisible()) {
            stockKeyboard.hideKeyboardWithAnimation()
        }
        if (oddLotKeyboard.isVisible()) {
            oddLotKeyboard.hideKeyboardWithAnimation()
        }
        KeyboardUtil.setNotAutoShowSoftInput(adjustPrice.getEditText())
        KeyboardUtil.setNotAutoShowSoftInput(adjustNum.getEditText())
    }

    fun showKeyboardForQuantity() {
        hideAllKeyboards()

        adjustNum.getEditText().requestFocus()
        // Omnibus accounts get the odd-lot keyboard with the trade currency, spendable funds and
        // decimal key state. The switch key folds when monetary orders are possible and switches
        // otherwise. Other accounts get the stock keyboard in quantity mode.
        if (TigerAccountModel.isUsingOmnibus()) {
            val currency = Currency.getCurrencyByName(StockMarket.getCurrencyByStockMarket(contract))
            val omniSecAsset = ElmeRioDataModel.getOmnibusSecAsset()
            oddLotKeyboard.attachTo(adjustNum.getEditText(),
                    currency!!,
                    availableFundsForKeyboard(omniSecAsset, currency),
                    showDotWhenEnteringCount(),
                    if (isMonetaryOrderSupported()) OddLotKeyboard.SwitchKeyMode.FOLD else
                        OddLotKeyboard.SwitchKeyMode.SWITCH)
        } else {
            stockKeyboard.setType(StockKeyboard.Type.QUANTITY)
            stockKeyboard.attachTo(adjustNum.getEditText())
        }
    }

    /**
     * Contra accounts with a valid estimate use its buying power. Cash accounts use the cash
     * balance in the given currency, and margin accounts use buying power converted to it.
     */
    private fun availableFundsForKeyboard(omniSecAsset: OmnibusAsset, currency: Currency): Double {
        return if (TigerAccountModel.isUsingContra() &&
                !(tradeQuantityData?.availableBuyingPower ?: Double.NaN).isNaN()) {
            tradeQuantityData!!.availableBuyingPower
        } else {
            if (omniSecAsset.isCashAccount())
                omniSecAsset.getCashBalanceByCurrency(currency, true)
            else
                omniSecAsset.availableBuyingPower * omniSecAsset.getExchangeRate(
                        omniSecAsset.currency, currency)
        }
    }
    //endregion

    /*region lifecycle*/

    override fun onResume() {
        // Each resume reloads contract info and a fresh order id, whose replies drive the step
        // setup and enable ordering. US and HK contracts also request risk flags. The price
        // warning is queued 200 ms later, giving the layout time to measure.
        super.onResume()
        TgrNotificationUtils.setNotificationPriority(requireActivity(), 4)
        ElmeRioModel.loadContractInfo(contract as Contract, Event.CONTRACT_INFO)
        ElmeRioModel.requestOrderId(contract as Contract, contractInfo, Event.TRADE_GET_ORDER_ID)
        if (!contract.isUs && !contract.isHk) {
            mainHandler.sendEmptyMessageDelayed(POPUP_WARNING_MSG, 200)
        } else {
            ElmeRioModel.loadStockRisk(Event.STOCK_RISK, (contract as IBContract))
            TigerAccountModel.getRiskAlert(Event.AUTH_RISK_ALERT_HAS_SHOWN, contract.getSymbol())
            mainHandler.sendEmptyMessageDelayed(POPUP_WARNING_MSG, 200)
        }
        TrackUtils.onPageView("快捷下单页")
    }

    // Fills the quantity (or amount) field with the tradable maximum divided by the given times.
    private fun computeQuantityFromQuickModify(times: Double) {
        if (isMonetaryOrder()) {
            if (!isShortSelling && !isHolding) {
                adjustAmount.setNum(calcMaxTradeAmount(times))
            }
            return
        }
        // Example for HK holdings of 2,500 shares with lot 500 and times 2: (2500 / 500).toInt() =
        // 5, 5 / 2 = 2 by integer division, × 500 = 1,000 shares. With times 1 the full position
        // (usable salable for CN) is used.
        var num = if (isShortSelling) {
            getMaxShortSellingCount() / times
        } else if (isHolding) {
            if (times == 1.0) {
                if (contract.isCn()) {
                    holding?.usableSalable ?: 0.0
                } else {
                    position
                }
            } else if (isTradingFracShare()) {
                position / times
            } else if (contract.isCn()) {
                ((holding?.usableSalable ?: 0.0) / lotSize).toInt() / times.toInt() * getLotSize()
            } else {
                (position / lotSize).toInt() / times.toInt() * getLotSize()
            }
        } else {
            calcMaxTradeNum(times)
        }
        // Fractional results are floored unless a fractional position is held. Holding 2.5 shares
        // at times 2 keeps 1.25, while buying with a maximum of 7.8 shares gives 7.
        if (isTradingFracShare()) {
            val currentPosition = position
            if (!(currentPosition > 0.0) || NumberUtil.isInteger(currentPosition) || !isHolding) {
                num = Math.floor(num)
            }
        }
        adjustNum.setNum(num)
    }

    /**
     * Every reply from the requests made in onResume, the refresh loop and estimateQuantity
     * returns here as a broadcast event.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Normal and grey-market stock quotes share one handler, which picks the grey detail
        // itself.
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadPriceDataComplete(intent)
            }
        })
        registerEvent(Event.STOCK_GREY_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadPriceDataComplete(intent)
            }
        })
        registerEvent(Event.WI_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadWIDetailComplete(intent)
            }
        })
        registerEvent(Event.OPTION_DETAIL_FUNDAMENTAL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionDetailComplete(intent)
            }
        })
        // Only the listed markets (SI only for omnibus) update contract info, and futures are
        // skipped. The price step then comes from a per-price tick table, the UK penny-aware
        // table, or a fixed min tick, and isPriceMinTickUpdated locks it against the text watcher.
        registerEvent(Event.CONTRACT_INFO, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    if (contract.isUs() || contract.isHk() || contract.isUk() || contract.isAu() || contract.isNz() || contract.isCn() ||
                                    (contract.isSi() && ElmeRioModel.isUsingOmnibus())) {
                        if (!contract.isFuture()) {
                            val newContractInfo = ContractInfo.fromJson(IntentUtil.extractMsg(intent))
                            contractInfo = newContractInfo
                            val currentPrice = adjustPrice.displayValue
                            if (ElmeRioModel.isUsingOmnibus() && (contract.isSi() || contract.isAu() || contract.isNz() || contract.isCn() || contract.isHKOption() || contract.isHk())) {
                                adjustPrice.setStep(newContractInfo.getStepByPrice(currentPrice), true)
                                adjustPrice.setStepUpdater { price: Double -> newContractInfo.getStepByPrice(price) }
                                adjustPrice.setAdjustStepWhenPriceUpdate(true)
                                isPriceMinTickUpdated = true
                            } else if (contract.isUk() && !CollectionUtil.isEmpty(newContractInfo.minTicks) && ElmeRioModel.isUsingFdOrNd()) {
                                val stockDetail: StockDetail? = KernelService.getQuoteService().getStockDetail(contract.key)
                                // A UK stock quoted in GBX uses a tick table scaled by the
                                // GBP-to-GBX rate, obtained by converting 1.0 GBP.
                                val isBritishPenny = stockDetail != null && contract.isUk() && Currency.GBX.isSameName(stockDetail.tradeCurrency)
                                val exchangeRate = ExchangeModel.exchange(1.0, Currency.GBP.name, Currency.GBX.name)
                                adjustPrice.setStep(newContractInfo.getStepByPrice(currentPrice, isBritishPenny, exchangeRate), true)
                                adjustPrice.setStepUpdater { price: Double -> newContractInfo.getStepByPrice(price, isBritishPenny, exchangeRate) }
                                adjustPrice.setAdjustStepWhenPriceUpdate(true)
                                isPriceMinTickUpdated = true
                            } else if (newContractInfo.validateMinTick() && !contract.isUs()) {
                                adjustPrice.setStep(newContractInfo.step, true)
                                isPriceMinTickUpdated = true
                            }
                            // After new contract info, the quantity step is recomputed and the
                            // field is set to one mechanical increment, so the default quantity is
                            // one valid unit.
                            updateNumStep(false)
                            adjustNum.step?.mechanicalIncreaseUnit?.let { adjustNum.setNum(it) }
                            updateNumHint(0.0)
                        }
                    }
                }
            }
        })
        registerEvent(Event.STOCK_RISK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    isRisk = IntentUtil.getExtraBoolean(intent)
                }
            }
        })
        registerEvent(Event.AUTH_RISK_ALERT_HAS_SHOWN, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    isShownRisk = IntentUtil.getExtraBoolean(intent)
                }
            }
        })
        registerEvent(Event.ASSETS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Asset updates for the securities segment, or with no segment, refresh buying
                // power only while the estimate's value is not in use.
                if (intent.isSegTypeNullOr(SegType.SEC)) {
                    if (IntentUtil.isSuccessWithoutError(intent) && !useTradeQuantityDataBuyingPower()) {
                        updateBuyingPower()
                    }
                }
            }
        })
        registerEvent(Event.ORDER_ESTIMATE_QUANTITY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A failed estimate keeps the previous data but still refreshes the tradable count
                // text.
                if (IntentUtil.isSuccess(intent)) {
                    tradeQuantityData = TradeQuantityData.fromJson(IntentUtil.extractMsg(intent))
                }
                adjustBtnBar.setTradeCount(updateTradeCountText())
                if (useTradeQuantityDataBuyingPower()) {
                    updateBuyingPower()
                }
            }
        })
        registerEvent(Event.TRADE_GET_ORDER_ID, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    // Only a valid reply replaces placeOrderInfo. Having an order id now lets an
                    // estimate be sent at once.
                    PlaceOrderInfo.fromJson(IntentUtil.extractMsg(intent)).apply {
                        if (PlaceOrderInfo.isValid(this)) {
                            placeOrderInfo = this
                            estimateQuantity()
                        }
                    }
                }
            }
        })
    }

    private val limitPrice: Double
        get() = adjustPrice.displayValue

    internal fun stopRefreshPriceInput() {
        // Drops a queued UPDATE_PRICE_INFO_MSG so no price-input refresh runs, then clears the price
        // shortcut.
        if (mainHandler.hasMessages(UPDATE_PRICE_INFO_MSG)) {
            mainHandler.removeMessages(UPDATE_PRICE_INFO_MSG)
        }
        // Setting Nil makes the priceShortcut observer reset the label and remove any message
        // queued since this call.
        priceViewModel.updatePriceShortcut(PriceShortcut.Nil)
    }

    private fun updatePriceInfo() {
        updateLatestPriceInfo()
    }

    private fun updateLatestPriceInfo() {
        // WI, option, HK grey-market and other stock quotes each use their own loader. The results
        // come back through the matching events to the onLoad handlers below.
        if (contract.isWI()) {
            KernelService.getQuoteService()
                    .loadWIDetailData(contract as IBContract, Event.WI_DETAIL_DATA)
        } else if (contract.isOption()) {
            KernelService.getQuoteService()
                    .loadOptionDetailData(contract as IBContract, Event.OPTION_DETAIL_FUNDAMENTAL_DATA)
        } else if (contract.isHk() && contractInfo.greyMarketSupported.orFalse()) {
            KernelService.getQuoteService()
                    .loadGreyDetail(contract as IBContract, Event.STOCK_DETAIL_DATA)
        } else {
            KernelService.getQuoteService()
                    .loadStockDetailData(contract as IBContract, Event.STOCK_DETAIL_DATA)
        }
    }

    // Real latest price of the loaded quote, falling back to the contract's latest price
    val latestPrice: Double
        get() {
            // A StockDetail reports realLatestPrice and other quote types report latestPrice. The
            // contract's own price is used only if stockMarket is null.
            return if (stockMarket != null) {
                if (stockMarket is StockDetail) {
                    (stockMarket as StockDetail).realLatestPrice
                } else {
                    stockMarket!!.latestPrice
                }
            } else {
                contract.latestPrice
            }
        }

    private fun popupWarning(isPrice: Boolean) {
        // Nothing is positioned before the title row has a height, and no popup is shown while the
        // price follows the latest price.
        if (titleLayout.height == 0 || priceViewModel.isInLatestPriceMode()) {
            popupWarning.gone()
            return
        }

        popupWarning.setTextColor(Color.WHITE)

        var x = DensityUtil.dp2px(context, 55f)

        if (isPrice) {
            val adjustPrice = adjustPrice
            // There is no deviation to show for an empty price, a missing latest price, a price
            // equal to it, or a market order.
            if (adjustPrice.displayValue == .0 ||
                latestPrice == .0 ||
                adjustPrice.displayValue == latestPrice ||
                getOrderType().isMarket
            ) {
                popupWarning.gone()
                return
            } else {
                popupWarning.setTextColor(ResourceUtil.getColor(R.color.white))

                val isTickSizeInvalid = isInputInvalid(adjustPrice, adjustPrice.displayValue)

                // cacl the price deviation. 计算 价格偏差
                val rate: Double
                // Futures divide by the absolute latest price so negative prices keep the sign
                // right. Price -5 against -10 gives (-5 + 10) / 10 = +50%.
                if (contract.isFuture() == true) {
                    rate = (adjustPrice.displayValue - latestPrice) / abs(latestPrice)
                } else {
                    rate = adjustPrice.displayValue / latestPrice - 1
                }

                // variation
                if (isTickSizeInvalid) {
                    popupWarning.text = getString(
                        R.string.common_the_price_does_not_meet_1,
                        adjustPrice.increaseUnitString
                    )
                } else if (!contract.isOption().orFalse() && (rate > 0.30 || rate < -0.30)) {
                    popupWarning.setText(R.string.common_deviates_from_the_market_pric)
                } else {
                    val deviationRate = NumberUtil.doubleToSignPercentageString(rate)
                    if ("0.00%" == deviationRate) {
                        popupWarning.gone()
                        return
                    }
                    x = DensityUtil.getScreenWidth() / 2 + DensityUtil.dp2px(
                        context, 38f
                    )
                    popupWarning.text = deviationRate

                    if (rate > 0.1 || rate < -0.1) {
                        popupWarning.setTextColor(ResourceUtil.getColor(R.color.red_f35))
                    }
                }
            }
        } else {
            // Quantities must be whole multiples of 0.00001 for fractional shares, the contract
            // info lot for SI, or the quote's lot otherwise.
            val minVariation =
                if (isTradingFracShare()) {
                    0.00001
                } else if (contract.isSi) {
                    contractInfo.lotSize.toDouble()
                } else {
                    stockMarket!!.lotSize.toDouble()
                }

            if (!NumberUtil.isIntegerMultiple(adjustNum.displayValue, minVariation)) {
                popupWarning.text =
                    if (isTradingFracShare()) {
                        ResourceUtil.getString(
                            R.string.common_the_entered_quantity_does_not,
                            NumberUtil.formatNumber(minVariation, 5)
                        )
                    } else {
                        ResourceUtil.getString(
                            R.string.common_the_entered_quantity_does_not,
                            minVariation.roundToInt()
                        )
                    }
            } else {
                // omnibus account
                if (position != 0.0 &&
                    adjustNum.numberInt != 0 &&
                    signPosition * orderOrientation.sign() < 0
                ) {
                    if (TigerAccountModel.isUsingOmnibus() && position < adjustNum.displayValue) {
                        popupWarning.setText(R.string.common_if_the_quantity_exceeds_the)
                    } else {
                        popupWarning.gone()
                        return
                    }
                } else {
                    popupWarning.gone()
                    return
                }
            }
        }

        val editText: AdjustNumEditText = if (isPrice) adjustPrice else adjustNum
        val fromView: View = popupWarning.parent as View

        // The popup sits above the field that triggered it, 20 dp up, or 30 dp for English
        // quantity messages.
        val positionY =
            TradeUiUtils.getLocationInTopView(
                fromView,
                editText
            )[1] - DensityUtil.dp2px(
                context, if (!isPrice && LanguageUtil.isEnglish()) 30f else 20f
            )

        if (popupWarning.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = popupWarning.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(x, positionY, 0, 0)
        }
        popupWarning.visible()
    }

    private fun popupTotalCostWarning(quantity: Double) {
        if (contract.isFuture().orFalse()) {
            popupWarning.gone()
            return
        } else if (!adjustNum.isShown || !oddLotKeyboard.isShown && !oddLotKeyboard.isInputMoney) {
            popupWarning.gone()
            return
        } else if (quantity == 0.0) {
            popupWarning.gone()
            return
        }
        // Total = price × quantity, times the multiplier for options. Example: 3 contracts at 2.5
        // with multiplier 100 gives 750.
        var total = getPriceCompat() * quantity

        // 期权做一个乘
        stockMarket?.run {
            if (isOption()) {
                total *= multiplier
            }
        }

        popupWarning.text = NumberUtil.doubleToString(total)

        val fromView = popupWarning.parent as View

        val position = TradeUiUtils.getLocationInTopView(
            fromView,
            adjustNum
        )
        // Roughly centres the text over the quantity field, taking a third of the text size per
        // character as its width.
        val x = position.get(0) + adjustNum.measuredWidth / 2 -
                (popupWarning.textSize * popupWarning.text.length / 3).toInt()
        val y = position.get(1) - DensityUtil.dp2px(
            context, 20f
        )

        if (popupWarning.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = popupWarning.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(x, y, 0, 0)
        }
        popupWarning.visible()
    }

    private fun isInputInvalid(adjustPrice: AdjustNumEditText, inputPrice: Double): Boolean {
        // A hidden price field is never flagged. Otherwise the price must be a whole multiple of
        // the current step's increase unit.
        return adjustPrice.isShown && !NumberUtil.isIntegerMultiple(
            inputPrice,
            adjustPrice.step.increaseUnit
        )
    }

    /**
     * Looked up from the data model on every access, so holding reflects the latest position.
     */
    private val holding: Holding? get() {
        return ElmeRioDataModel.getHolding(contract)
    }

    /**
     * The signed position, unlike position, which is an absolute value, so the popup can tell long
     * from short.
     */
    private val signPosition: Double
        get() {
            val holding = holding
            return holding?.scaledPosition ?: 0.0
        }

    private fun updateQuantitiesData() {
        val quantities: List<Float>
        // Saved shortcuts are a comma-separated list of numbers. An empty or missing value falls
        // back to the defaults for the contract's shortcut type, and a non-numeric entry throws in
        // toFloat.
        val data = TradePrefs.getTradeQuantityShortcut(
            contract.stringPrefsKeyForAccount()
        )
        if (null == data || 0 == data.length) {
            quantities = TradeShortcutFragment.getDefaultPrefQuantities(
                QuantityShortcutType.fromContract(contract)
            )
        } else {
            quantities = data.split(",").map {
                it.toFloat()
            }
        }

        quantitiesPopupWindow.quantityShortcutType = QuantityShortcutType.fromContract(contract)
        quantitiesPopupWindow.updateData(quantities)
    }

    private fun onLoadPriceDataComplete(data: Intent) {
        if (IntentUtil.isSuccessWithoutError(data)) {
            // HK non-option contracts with grey-market support read the grey detail, and all
            // others read the normal stock detail.
            val isGreyMarket =
                contract.isHk() &&
                        !contract.isOption() &&
                        contractInfo.greyMarketSupported.orFalse()

            val quoteService = KernelService.getQuoteService()
            val stockDetail = if (isGreyMarket) {
                quoteService.getGreyDetail(contract.key)
            } else {
                quoteService.getStockDetail(contract.key)
            }
            if (stockDetail != null) {
                if (contract.isOption().orFalse()) {
                    // 获取正股的买卖盘
                    val optionDetail = KernelService.getQuoteService().getOptionDetail(contract.key)
                    // For an HK option whose underlying quote is not cached, it is requested and
                    // the reply comes back here through STOCK_DETAIL_DATA.
                    if (contract.isHKOption().orFalse() && optionDetail != null) {
                        val hkOptionQuote = KernelService.getQuoteService().getStockDetail(
                            optionDetail.underlyingSymbol
                        )
                        if (hkOptionQuote != null) {
                            stockMarket = hkOptionQuote
                        } else {
                            KernelService.getQuoteService().loadStockDetailData(
                                IBContract(optionDetail.underlyingSymbol, "").apply {
                                    region = Region.HK
                                },
                                Event.STOCK_DETAIL_DATA
                            )
                        }
                    } else {
                        stockMarket = stockDetail
                    }
                }
            }

            // Only a matching plain-stock quote updates stockMarket and the ask, bid and latest
            // prices that the shortcuts follow.
            if (stockDetail != null &&
                contractMatch(stockDetail) &&
                !stockDetail.isOption() && !stockDetail.isWI()
            ) {
                stockMarket = stockDetail
                priceViewModel.updateLatestPrice(stockDetail.realLatestPrice)
                priceViewModel.updateBidPrice(stockDetail.bidPrice)
                priceViewModel.updateAskPrice(stockDetail.askPrice)
            }
        }
    }

    private fun onLoadWIDetailComplete(data: Intent) {
        if (IntentUtil.isSuccess(data)) {
            val msg = IntentUtil.extractMsg(data)
            val stockDetail = WIDetail.fromJson(msg)
            // A WI quote is applied only when it matches this contract and the contract is a WI.
            if (stockDetail != null && contractMatch(stockDetail)) {
                if (contract.isWI()) {
                    stockMarket = stockDetail
                    priceViewModel.updateLatestPrice(stockDetail.latestPrice)
                    priceViewModel.updateBidPrice(stockDetail.bidPrice)
                    priceViewModel.updateAskPrice(stockDetail.askPrice)
                }
            }
        }
    }

    protected fun contractMatch(data: Contract): Boolean = data.match(contract)

    protected fun onLoadOptionDetailComplete(data: Intent) {
        if (IntentUtil.isSuccess(data)) {
            val msg = IntentUtil.extractMsg(data)
            val detail = OptionDetail.fromJson(msg, contract.region)
            // A matching option quote replaces stockMarket and pushes ask, bid and latest prices
            // to the view model.
            if (detail != null && contractMatch(detail)) {
                stockMarket = detail
                priceViewModel.updateAskPrice(detail.askPrice)
                priceViewModel.updateBidPrice(detail.bidPrice)
                priceViewModel.updateLatestPrice(detail.latestPrice)
            }
        }
    }

    private fun getOrderType(): OrderType {
        // The order type comes from the selected tab's display name.
        return OrderType.fromName(orderTypeTabs.selectedTabString)
    }

    private fun onPlaceOrderClick(orientation: OrderOrientation) {

        // Runs after the permission and trading-hours dialogs pass. Field validation runs first,
        // then the suspend checks in order, and each returns false to stop before doPlaceOrder.
        val clickAction = Runnable {

            if (validateOrderFailed(true)) {
                return@Runnable
            }

            launch {
                if (checkAmount() && checkFracShareOutsideRTH() && checkOrderPriceOrAmountInvalid()) {
                    doPlaceOrder(orientation)
                }
            }
        }

        TradePermissionDialogs.checkTradePermissionBasedOnOrderOrientation(context, contract as IBContract, orientation) {
            TradeDialogs.checkNoTradingHours(context, contract as Contract, clickAction)
        }
    }

    private suspend fun checkOrderPriceOrAmountInvalid(): Boolean {

        // fractional shares can be traded in steps of 0.00001
        val lotSize = if (isTradingFracShare()) 0.00001 else if (contract.isSi) contractInfo.lotSize.toDouble() else stockMarket!!.lotSize.toDouble()
        val priceIncrease = adjustPrice.step.increaseUnit.toDouble()

        val showAmountVariationAlert = (!contract.isDigiccy
                && !NumberUtil.isIntegerMultiple(adjustNum.getDisplayValue(), lotSize))
        val showLimitPriceVariationAlert = !NumberUtil.isIntegerMultiple(adjustPrice.getDisplayValue(), priceIncrease)

        var orderHintText = ""
        var separator = false
        if (showAmountVariationAlert) {
            orderHintText += ResourceUtil.getString(
                R.string.common_cdatatrading_volume_must_be_multiple,
                lotSize,
                if (isTradingCountSupportingDecimal()) adjustNum.getDisplayValue() else adjustNum.numberInt
            )
            separator = true
        }
        if (showLimitPriceVariationAlert) {
            orderHintText = addLineFeed(orderHintText, separator)
            orderHintText += ResourceUtil.getString(
                R.string.mobile_comm_common__the_minimum_unit_is_,
                adjustPrice.increaseUnitString,
                adjustPrice.getDisplayValue()
            )
        }
        // Returns true at once when both values are valid. Otherwise it returns whether the user
        // confirmed the bottom sheet listing the problems.
        if (orderHintText.isEmpty()) {
            return true
        }

        val result = commonBottomSheet {
            setContent(orderHintText)
        }.show(activity).await()

        return result == true
    }

    private fun validateOrderFailed(showTips: Boolean): Boolean {
        // Ordering is blocked while no order id has arrived, and both fields must hold positive
        // numbers. Futures are passed on so the check can treat their prices differently.
        if (placeOrderInfo == null) {
            if (showTips) {
                Toasts.show(R.string.common_failed_to_initialize_data_of)
            }
            return true
        }
        if (!ViewUtil.verifyPositiveNumberWithHint(adjustPrice.getEditText(), showTips, contract.isFuture)
                || !ViewUtil.verifyPositiveNumberWithHint(adjustNum.getEditText(), showTips, contract.isFuture)
        ) {
            return true
        }
        return false
    }

    internal suspend fun checkAmount(): Boolean {

        if (isMonetaryOrder()) {
            // An amount below the minimum opens a dialog. Its positive button raises the amount to
            // the minimum and continues, and its negative button stops.
            if (adjustAmount.getDisplayValue() < TradeCons.getMonetaryOrderInitAmount()) {
                val result = DeferredDrawerDialog.Builder(context)
                    .setTitle(ResourceUtil.getString(R.string.mobile_comm_common_atleast_oneusd))
                    .setContent(ResourceUtil.getString(R.string.mobile_comm_common_min_usd_adjust))
                    .setPositiveButton(
                        ResourceUtil.getString(R.string.mobile_comm_common_update_to_oneusd),
                        {
                            _, _ ->
                            adjustAmount.setNum(TradeCons.getMonetaryOrderInitAmount())
                        }
                    )
                    .setNegativeButton(ResourceUtil.getString(R.string.common_cancel), null)
                    .show().isPositive()

                return result
            }
        }

        return true
    }

    internal suspend fun checkFracShareOutsideRTH(): Boolean {

        // Outside regular hours a fractional quantity triggers a sheet, and only a positive answer
        // continues. The negative button puts focus back on the quantity field.
        if (isOutsideRth && isTradingFracShare() && !isMonetaryOrder() && !NumberUtil.isInteger(getTotalQuantityCompat())) {
            val result = commonBottomSheet {
                setContent(ResourceUtil.getString(R.string.mobile_comm_common_fractional_supported_regular_trading))
                setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_switch_rth_only)) { }
                setNegativeButton(ResourceUtil.getString(R.string.mobile_comm_common_edit_order_amount)) {
                    adjustNum.getEditText().requestFocus()
                }
            }.show(activity).await()

            return result == true

        }
        return true
    }

    internal suspend fun doPlaceOrder(orientation: OrderOrientation) {
        // A null form means no order id yet. Buys may first be stopped by the CN stock permission
        // dialog.
        val order = createOrderForm(orientation) ?: return

        if (orientation == OrderOrientation.BUY) {
            if (TradeDialogsKt.checkShowCnStockTradePermissionDialog(context, order as Contract)) {
                return
            }
        }


        // FD/ND accounts go straight to the local check. Others must pass the OTC close check and
        // then wait for the remote preview, whose observer continues the flow.
        if (ElmeRioModel.isUsingFdOrNd()) {
            onPretradeOrderCheck(order)
        } else {
            val canContinue = OtcCloseHelper.checkOtcCloseHelper(requireContext(), order, holding, contractInfo)
            if (canContinue) {
                pretradePending = true
                pretradeViewModel.postOrderPretradePreview(order)
            }
        }
    }

    fun onPretradeOrderCheck(order: Order) {
        launch {
            // Prices and lots are checked again because the remote preview may have run on values
            // that have since changed. The local pretrade dialogs then decide whether the order is
            // submitted.
            if (!checkOrderPriceOrAmountInvalid()) return@launch
            val context = getContext()
            val holding = holding
            val extra = LocalPretradeExtra(true, isRisk, isShownRisk)
            if (DeferredTradeDialogs.orderLocalPretrade(context, order, holding, extra))
                submitOrder(order)
        }
    }

    private fun submitOrder(order: Order) {
        // The order is handed to the parent. The saved preference decides whether it is submitted
        // directly or shown for preview first.
        orderOpViewModel.updateOrder(order)
        if (TradePrefs.getQuickOrderPreviewHidden())
            orderOpViewModel.updateStage(QuickOrderOpStage.Submitted)
        else
            orderOpViewModel.updateStage(QuickOrderOpStage.Previewing)
    }

    private fun getTotalQuantity(): Double {
        return adjustNum.displayValue // 数量
    }

    // 总数量（包括金额下单模式）
    private fun getTotalQuantityCompat(): Double {
        // In amount mode, quantity = amount / price, formatted to getQuantityScale decimals. 100
        // at a price of 30 gives 3.333… before formatting, and a zero price gives 0.
        var totalQuantity = if (isMonetaryOrder()) {
            val totalAmount = adjustAmount.displayValue
            val totalPrice = getPriceCompat()
            if (totalPrice == 0.0)
                return 0.0
            else {
                val tradeQuantity = totalAmount / totalPrice
                val value = tradeQuantity.formatUp(0, getQuantityScale())
                return NumberUtil.parseDouble(value)
            }
        } else getTotalQuantity()
        return totalQuantity
    }

    private fun getPriceCompat(): Double {
        // Market orders are valued at the latest price and limit orders at the typed price.
        return if (orderType.isMarket) latestPrice else limitPrice
    }

    private fun getTotalCost(): Double {
        val price = getPriceCompat()
        val quantity = getTotalQuantityCompat()
        var totalCost = price * quantity
        stockMarket?.run {
            if (isOption) totalCost *= multiplier
        }
        return totalCost
    }

    /**
     * Needs all three: an order type that allows amount orders, contract support, and fractional
     * trading for this contract.
     */
    private fun isMonetaryOrderSupported() = orderType.isMonetaryOrderSupported() &&
            contractInfo.monetaryOrderSupported && isTradingFracShare()

    private fun isMonetaryOrder(): Boolean {
        return isMonetaryOrderSupported() && isAmountSelected()
    }

    private fun isAmountSelected(): Boolean {
        return vToggleQuantityAmount.isSelected
    }

    private fun fixToggleQuantityAmountViewState(): Boolean {
        // Clears the amount toggle when monetary orders are no longer possible and returns whether
        // it changed anything.
        if (isMonetaryOrderSupported() || !vToggleQuantityAmount.isSelected)
            return false
        vToggleQuantityAmount.isSelected = false
        return true
    }

    private fun toggleQuantityAmount(toAmount: Boolean, byHand: Boolean = false) {
        // Amount mode is set only when supported, so a request for amount mode on an unsupported
        // contract leaves quantity mode on.
        vToggleQuantityAmount.isSelected = isMonetaryOrderSupported() && toAmount
        animToggleQuantityAmount()
        updateInputQuantityVisibility()
        updatePositionChooser()
        updateTotalCost()
        updateBuyNSellEnable()
    }

    private fun animToggleQuantityAmount() {
        vToggleQuantityAmount.startPlay()
    }

    private fun isShowToggleQuantityAmount(): Boolean = isMonetaryOrderSupported()

    private fun updateInputQuantityVisibility() {
        renderTextQuantity()
        vToggleQuantityAmount.visibleOrGone(isShowToggleQuantityAmount())
        layoutNum.visibleOrGone(!isMonetaryOrder())

        layoutAjustAmount.visibleOrGone(isMonetaryOrder())
    }

    private fun renderTextQuantity() {
        quantityKey.setText(if (isMonetaryOrder()) R.string.mobile_comm_common_amt else R.string.mobile_comm_common_qty)
        val colorId = if (isShowToggleQuantityAmount()) {
            android.R.attr.textColorLink
        } else {
            android.R.attr.textColorSecondary
        }
        quantityKey.setTextColor(ResourceUtil.getColorFromTheme(quantityKey.context, colorId))
    }

    private fun updateTotalCost() {
        // Amount mode shows the estimated quantity rounded down. Other modes show the total cost.
        // Every call also requests an estimate and refreshes the leverage text.
        if (isMonetaryOrder()) {
            totalValuePrompt.setText(R.string.common_quantitynestimated)
            textTotalPrice.setText(
                    NumberUtil.formatNumber(getTotalQuantityCompat(), 0, getQuantityScale(), true, RoundingMode.FLOOR))
        } else {
            totalValuePrompt.setText(
                    if (orderType.isMarket) R.string.mobile_comm_common_amount_estimated
                    else R.string.common_amount) // "交易总额/预计交易总额"
            textTotalPrice.setText(NumberUtil.priceToString(getTotalCost()))
        }
        estimateQuantity()
        updateIncomingLeverageIfAny()
    }

    private fun updateIncomingLeverageIfAny() {
        textLeveragePrompt.gone()
        // 杠杆展示
        if (contract.isFuture || contract.isOption || contract.isMLEG || contract.isWI || contract.isDigiccy) return
        val assets = ElmeRioDataModel.getAssets(contract)
        if (!assets.isMarginAccount) return
        val totalCost = getTotalCost()
        val originCurrency = getTradeCurrency(false)
        var totalCashAfter: Double
        var costAmount = totalCost
        var currency = originCurrency
        if (tradeQuantityData?.buyOnCashAmountByCurrency != null) {
            totalCashAfter = tradeQuantityData?.buyOnCashAmountByCurrency ?: 0.0
        } else if (contract.isUk && Currency.GBX.isSameName(originCurrency)) {
            // 如果交易便士则通过英镑来计算
            totalCashAfter = assets.getCashBalanceByCurrency(Currency.GBP, false)
            // Pence are turned into pounds by dividing by 100, so the cost matches the GBP cash
            // balance.
            costAmount = totalCost / 100
            currency = Currency.GBP.name
        } else {
            totalCashAfter = assets.getCashBalanceByCurrency(Currency.getCurrencyByName(currency), false)
        }

        if (totalCashAfter < 0) totalCashAfter = 0.0

        var incomingLeverage: Double // 进入杠杆倍数
        val incomingTradeAmount = costAmount - totalCashAfter

        var fgpv = Double.NaN
        var fnlv = Double.NaN
        if (KernelService.tradeService.isUsingOmnibus()) {
            val segType = SegType.fromContract(contract)
            if (segType.isSec) {
                val fundAssets = ElmeRioDataModel.getAssets(SegType.FUND)
                fgpv = fundAssets.grossPositionValue
                fnlv = fundAssets.netLiquidation
            }
        }
        if (fgpv.isNaN()) fgpv = 0.0
        if (fnlv.isNaN()) fnlv = 0.0

        // leverage = (gross positions + fund gross + converted cost) / (net liquidation + fund net
        // liquidation). Example: (60,000 + 30,000) / 50,000 = 1.8, which is shown. A value of 1 or
        // less leaves the text empty.
        incomingLeverage = (assets.grossPositionValue + fgpv +
                ExchangeModel.exchange(costAmount, currency, assets.currency.name)) /
                (assets.netLiquidation + fnlv)
        incomingLeverage.let {
            if (it > 1) {
                textLeveragePrompt.text = "(" + ResourceUtil.getString(R.string.mobile_comm_common_xlvg, NumberUtil.formatNumber(it, 2)) + ")"
            } else {
                textLeveragePrompt.text = ""
            }
        }
        textLeveragePrompt.visible()
    }

    private fun addLineFeed(text: String?, lineFeed: Boolean): String = if (!lineFeed) text.orEmpty() else text.toString() + ""

    // 更新今日可交易的文案部分
    private fun updateTradeCountText(): String? {
        // Short selling shows the financing quantity, holdings show the salable or held position,
        // and other cases show the tradable quantity or cash.
        return if (isShortSelling) {
            getMaxShortSellingCountString()
        } else { if (isHolding) {
            if (contract.isCn) {
                val countString = holding?.usableSalableString ?: "0"
                countString as? String
            } else positionString
        } else getTradeQtyStringCompat() }
    }

    private fun getLotSize(): Double = contract.lotSize.toDouble()

    /**
     * Renamed on the JVM because the getter would otherwise clash with the getLotSize() function's
     * signature.
     */
    @get:JvmName("lotSizeValue")
    private val lotSize: Double get() = getLotSize()


    private fun showDotWhenEnteringCount(): Boolean = isTradingCountSupportingDecimal()

    // 美股小数股或数字货币支持小数交易
    private fun isTradingCountSupportingDecimal(): Boolean = isTradingFracShare() || isTradingDigiccy()

    // 美股在满足以下条件时才能支持
    // 1. 标的为股票
    // 2. 账户有小数股权限且小数股交易开启
    // 3. 订单类型支持小数股
    // 4. 标的支持小数股，或持有非整数股仓位
    private fun isTradingFracShare(): Boolean =
            if (contract.isUs && contract.isStock && AccountAbilities.hasFracShareAbility() &&
                    AccountKernelModel.isFracShareTradeEnable() && getOrderType().isFractionalShareSupported()) {
                // Either the contract supports fractional shares, or a fractional position is held
                // while the trade bar is in holding mode, for example 2.5 shares.
                contractInfo.supportFractionalShare.orDefault(false) ||
                        (!NumberUtil.isInteger(holding?.scaledPosition ?: 0.0) && isHolding)
            } else false

    // 是否是数字货币交易标的
    private fun isTradingDigiccy(): Boolean = contract.isDigiccy ?: false

    // 获取数量精度
    private fun getQuantityScale(): Int {
        // 支持小数股且（金额下单 or 交易数量非整数），则最大允许五位小数
        return if (isTradingFracShare() && (isMonetaryOrder() || !NumberUtil.isInteger(getTotalQuantity()))) {
            // Five decimals are allowed when fractional trading is on and the order is by amount
            // or the quantity is not whole. Digital currencies use the contract's lot-size scale,
            // and everything else uses whole units.
            5
        } else if (isTradingDigiccy()) {
            contractInfo.lotSizeScale
        } else 0
    }

    private fun getMaxShortSellingCount(): Double = tradeQuantityData?.scaledFinancingQty() ?: 0.0

    private fun getMaxShortSellingCountString(): String = tradeQuantityData?.getFinancingQtyString() ?: "0"

    private val position: Double get() {
        // Omnibus accounts take the position from the estimate, and others use the absolute
        // holding size, so a short of -300 counts as 300.
        return if (TigerAccountModel.isUsingOmnibus()) {
            tradeQuantityData?.scaledPositionQty() ?: 0.0
        } else {
            holding?.scaledPosition?.let { Math.abs(it) } ?: 0.0
        }
    }

    private val positionString: String
        get() = if (TigerAccountModel.isUsingOmnibus()) {
            tradeQuantityData?.getPositionQtyString() ?: " 0.0"
        } else {
            holding?.formattedScaledPositionString ?: "0"
        }

    /**
     * Maximum quantity divided by times, taken from contra, financing or plain cash figures in
     * that order of precedence. Missing data counts as 0.
     */
    private fun calcMaxTradeNum(times: Double) = (when {
        isBp -> tradeQuantityData?.getContraTradingQtyDouble()
        isFinancing -> tradeQuantityData?.scaledFinancingQty()
        else -> tradeQuantityData?.scaledTradeQty()
    } ?: 0.0) / times

    /**
     * The same precedence as calcMaxTradeNum, but for cash amounts in monetary mode.
     */
    private fun calcMaxTradeAmount(times: Double) = (when {
        isBp -> tradeQuantityData?.contraTradingAmount
        isFinancing -> tradeQuantityData?.financingCashAmount
        else -> tradeQuantityData?.tradeCashAmount
    } ?: 0.0) / times

    private fun getTradeQtyStringCompat() = if (isMonetaryOrder()) {
        getTradeCashString()
    } else {
        getTradeQtyString()
    }

    private fun getTradeQtyString() = when {
        isBp -> tradeQuantityData?.getContraTradingQtyString()
        isFinancing -> tradeQuantityData?.getFinancingQtyString()
        else -> tradeQuantityData?.getTradeQtyString()
    } ?: "0"

    private fun getTradeCashString() = when {
        isBp -> tradeQuantityData?.getContraTradingAmountString()
        isFinancing -> tradeQuantityData?.getFinancingCashAmountString()
        else -> tradeQuantityData?.getTradeCashAmountString()
    } ?: "0"

    /** Tip popup over the amount field; only dismissed here once something has shown it. */
    private lateinit var tipsPopup: PopupWindow

    private val isSelling: Boolean
        get() = adjustBtnBar.let { it.isShown && it.isSelling }

    private val isBp: Boolean
        get() = adjustBtnBar.let { it.isShown && it.isBp }

    private val isFinancing: Boolean
        get() = adjustBtnBar.let { it.isShown && it.isFinancing }

    private val isHolding: Boolean
        get() = adjustBtnBar.let { it.isShown && it.isHolding }

    private val isShortSelling: Boolean
        get() = adjustBtnBar.let { it.isShown && it.isShortSelling }

    private fun estimateQuantity() {
        // The throttle timestamp moves only when a request is actually sent, so calls skipped by
        // the guards below do not delay the next one.
        val now = System.currentTimeMillis()
        if (now - whenLastEstimateQuantity < MS_MIN_PREV_QUANTITY) {
            return
        }

        val price = adjustPrice.displayValue
        if (!(price > 0.0)) {
            return
        }

        // Estimates are requested only for omnibus accounts, a positive price, and contracts that
        // are not options, WI, futures or digital currencies.
        if (!ElmeRioModel.isUsingOmnibus()) {
            return
        }

        if (contract.isOption) {
            return
        }

        if (contract.isWI) {
            return
        }

        if (contract.isFuture) {
            return
        }

        if (contract.isDigiccy) {
            return
        }

        val orientation = if (isSelling) {
            OrderOrientation.SELL
        } else {
            OrderOrientation.BUY
        }
        // The request uses the same form as a real order, and its reply updates tradeQuantityData
        // through ORDER_ESTIMATE_QUANTITY.
        createOrderForm(orientation)?.also {
            ElmeRioModel.getOmnibusEstimateQuantity(it, isTradingFracShare(), Event.ORDER_ESTIMATE_QUANTITY)
            whenLastEstimateQuantity = now
        }
    }

    /**
     * 盘前盘后设置
     */
    private val isOutsideRth: Boolean
        get() = TradePrefs.isOutsideRthEnable()
                && (orderType == OrderType.LMT)
                && contract.isStock
                && contract.isUs
                && !(ElmeRioModel.isUsingOmnibus() && contract.isOTC)

    /**
     * Stored in trade preferences. isOutsideRth applies it only to US stock limit orders,
     * excluding OTC on omnibus accounts.
     */
    fun setOutsideRth(value: Boolean) {
        TradePrefs.setOutsideRthEnable(value)
    }

    private fun createOrderForm(orientation: OrderOrientation): Order? {
        placeOrderInfo?.also { info ->
            val price = if (orderType.isLimit) {
                limitPrice
            } else {
                latestPrice
            }
            val totalQty = getTotalQuantityCompat()
            // Quantities are sent as scaled longs. 3.0 is sent as 3 with scale 0, while 2.5 with a
            // scale of 5 is sent as 250,000 with scale 5.
            val scale = if (NumberUtil.isInteger(totalQty)) 0 else getQuantityScale()
            val qty = if (scale == 0) {
                totalQty.roundToLong()
            } else {
                (totalQty * 10.0.pow(scale)).roundToLong()
            }
            // Day orders are used when the contract info supports them, and good-till-cancelled
            // orders otherwise.
            val timeInForce = if (contractInfo.supportTimeInForceDay()) {
                OrderValidTime.DAY
            } else {
                OrderValidTime.GTC
            }
            val outsideRth = isOutsideRth
            val currency = getTradeCurrency(false)
            val order = Order(
                contract as IBContract, 0L, info.orderId, orientation, orderType, latestPrice,
                price, 0.0, 0.0, OrderTrailType.NULL, qty, scale,
                0L, scale, 0.0, 0.0, 0.0,
                timeInForce, outsideRth, null, 0L, 0L,
                OrderStatus.ApiPending, false, null, 0, 0L, 0L, 0.0,
                OrderValidTime.DAY, true, 0L, 0.0, OrderValidTime.DAY, null, 0.0, currency, timeInForce
            )
            if (contract is OptionDetail) {
                order.optionName = (contract as OptionDetail).optionName
            }
            // In amount mode the order carries the cash amount on top of the derived quantity.
            if (isMonetaryOrder()) {
                order.evolvedIntoMonetaryOrder(adjustAmount.displayValue)
            }
            order.rebateReqs = makeAutoRebateReqs()
            return order
        }
        return null
    }

    private fun getTradeCurrency(exchangeUk: Boolean): String {
        // Returns an empty string when no branch matches. Futures without a future contract also
        // leave it empty.
        var currency = ""
        when {
            contract.isDigiccy && !TextUtils.isEmpty(contractInfo.currency) -> {
                currency = contractInfo.currency ?: ""
            }
            contract is StockDetail -> {
                (contract as StockDetail).also { stock ->
                    if (stock.isFuture) {
                        if (stock.futureContract != null) {
                            currency = stock.futureContract.currency
                        }
                    } else {
                        currency = stock.tradeCurrency
                    }
                }
            }
            contract is WIDetail -> {
                currency = (contract as WIDetail).tradeCurrency
            }
            contract is OptionDetail -> {
                currency = if (contract.isHKOption) {
                    Currency.HKD.getName()
                } else {
                    Currency.USD.getName()
                }
            }
        }
        // With exchangeUk, a UK stock quoted in GBX reports GBP so amounts line up with account
        // balances.
        if (exchangeUk) {
            if (contract.isUk && Currency.GBX.isSameName(currency)) {
                currency = Currency.GBP.getName()
            }
        }
        return currency
    }

    private val displayValue
        get() = if (adjustPrice.isShown) {
            adjustPrice.displayValue
        } else {
            contract.getLatestPrice()
        }

    /**
     * 资产 买入 类型
     */
    private val purchaseTypes: List<TradeTypeData>
        get() {
            // Cash accounts offer BP (contra only), cash and position. SI TBSG margin accounts
            // offer cash, financing and position. Other accounts add short selling. Position and
            // short-selling entries are left out in amount mode.
            val list = mutableListOf<TradeTypeData>()
            when (ElmeRioDataModel.getAssets(false).isCashAccount) {
                true -> {
                    if (TigerAccountModel.isUsingContra()) {
                        list.add(TradeTypeData(ResourceUtil.getString(R.string.mobile_comm_common_bp), ColorConfigs.getColor(1.0)))
                    }
                    list.add(TradeTypeData(ResourceUtil.getString(R.string.common_cash), ColorConfigs.getColor(1.0)))
                    if (!isMonetaryOrder()) {
                        list.add(TradeTypeData(ResourceUtil.getString(R.string.common_position_5), ColorConfigs.getColor(-1.0)))
                    }
                }

                false -> {
                    if (contract.isSi && TigerAccountModel.isTBSG() && ElmeRioDataModel.getAssets(false).isMarginAccount) {
                        list.add(TradeTypeData(ResourceUtil.getString(R.string.common_cash), ColorConfigs.getColor(1.0)))
                        if (!isMonetaryOrder()) {
                            list.add(TradeTypeData(ResourceUtil.getString(R.string.common_financing), ColorConfigs.getColor(1.0)))
                            list.add(TradeTypeData(ResourceUtil.getString(R.string.common_position_5), ColorConfigs.getColor(-1.0)))
                        }
                    } else {
                        list.add(TradeTypeData(ResourceUtil.getString(R.string.common_cash), ColorConfigs.getColor(1.0)))
                        list.add(TradeTypeData(ResourceUtil.getString(R.string.common_financing),
                            ColorConfigs.getColor(1.0)))
                        if (!isMonetaryOrder()) {
                            list.add(TradeTypeData(ResourceUtil.getString(R.string.common_position_5), ColorConfigs.getColor(-1.0)))
                            list.add(TradeTypeData(ResourceUtil.getString(R.string.mobile_comm_common_shortselling), ColorConfigs.getColor(-1.0)))
                        }
                    }

                }
            }
            return list
        }

    /**
     * Refresh period in milliseconds for the quote loop.
     */
    private val updatePriceInfoInterval = 200
    private val UPDATE_PRICE_INFO_MSG = 4097
    private val POPUP_WARNING_MSG = 4098

    /**
     * The bar is shown only for stocks on omnibus accounts. The previously chosen type stays
     * selected if it is still offered, and the first entry is used otherwise.
     */
    private fun updatePositionChooser() {
        if (!TigerAccountModel.isUsingOmnibus()) {
            // 全球化：伞账户展示开仓平仓选择器
            ViewUtil.setVisibleOrGone(adjustBtnBar, false)
        } else {
            ViewUtil.setVisibleOrGone(adjustBtnBar, contract.isStock)
        }
        for (i in 0..(adjustBtnBar.childCount - 1)) {
            adjustBtnBar.getChildAt(i).isClickable = contract != null
        }
        val purchaseTypes = purchaseTypes
        if (purchaseTypes.isNotEmpty()) {
            var index =
                purchaseTypes.indexOfFirst { adjustBtnBar.tradeTypeText == it.text }
            if (index < 0) {
                index = 0
            }
            adjustBtnBar.setPopWinData(purchaseTypes, index)
        }
    }

    // 根据合约类型设置数量输入框的步长
    fun updateNumStep(forceUpdate: Boolean) {
        // Fractional trading uses the digital-currency lot step or the fixed fractional step.
        // Otherwise the step goes by market: 1 for US options, UK and futures, a size-based step
        // for US, 100 for CN, the contract lot for HK, AU and NZ, and for the rest the contract
        // lot, or 1 when it is 0 or less.
        if (isTradingFracShare() && !contract.isFuture) {
            if (contract.isDigiccy) {
                adjustNum.setStep(
                    Contract.Step(
                        contractInfo.lotSizeScale,
                        contractInfo.lotSize.toDouble()
                    ), forceUpdate
                )
            } else {
                val countStep = TradeCountStepHelper.getFractionalShareCountStep()
                adjustNum.setStep(countStep, forceUpdate)
            }
            return
        }

        if (contract.isDigiccy) {
            adjustNum.setStep(
                TradeCountStepHelper.getCountStep(adjustNum.displayValue, contract, stockMarket, contractInfo))
        } else if (contract.isUsOption || contract.isUk)
            adjustNum.setStep(Contract.Step(0, 1.0), forceUpdate)
        else if (contract.isFuture)
            adjustNum.setStep(Contract.Step(0, 1.0), forceUpdate)
        else if (contract.isUs) {
            val orderSize = adjustNum.displayValue
            adjustNum.setStep(TradeCountStepHelper.getUsCountStep(orderSize), forceUpdate)
        } else if (contract.isCn)
            adjustNum.setStep(Contract.Step(0, 100.0), forceUpdate)
        else if (contract.isHk)
            adjustNum.setStep(Contract.Step(0, contract.lotSize.toDouble()), forceUpdate)
        else if (contract.isAu) {
            adjustNum.setStep(Contract.Step(0, contract.lotSize.toDouble()), forceUpdate)
        } else if (contract.isNz) {
            adjustNum.setStep(Contract.Step(0, contract.lotSize.toDouble()), forceUpdate)
        } else
            adjustNum.setStep(
                Contract.Step(
                    0,
                    (if (contract.lotSize > 0) contract.lotSize else 1).toDouble()
                ), forceUpdate
            )
    }

    /**
     * The hint shows the smallest increment, for example 100 for a step of 100 with no decimals. A
     * zero increment falls back to the plain quantity hint.
     */
    private fun updateNumHint(latestCount: Double = adjustNum.displayValue) {
        val countStep = if (isTradingFracShare()) {
            TradeCountStepHelper.getFractionalShareCountStep()
        } else {
            TradeCountStepHelper.getCountStep(latestCount, contract, stockMarket, contractInfo)
        }
        if (countStep.increaseUnit != 0.0) {
            adjustNum.editText.hint = ResourceUtil.getString(
                R.string.common_min_unit_s,
                NumberUtil.formatNumber(
                    countStep.increaseUnit,
                    0,
                    max(0, countStep.increaseStep)
                )
            )
        } else {
            adjustNum.editText.hint = ResourceUtil.getString(R.string.common_quantity)
        }
    }

    /**
     * 按合约类型提供价格刻度
     *
     */
    private fun getPriceStep(price: Double): Contract.Step {
        // SI, AU, NZ, CN and option contracts take ticks from the contract info table, and others
        // ask the contract itself.
        if (contract.isSi || contract.isAu || contract.isNz || contract.isCn || contract.isOption) {
            return contractInfo.getStepByPrice(price)
        }
        return contract.getPriceStep(price)
    }

    override fun onPause() {
        super.onPause()
        // Removing both messages stops the quote loop and any pending warning while the panel is
        // paused. onResume queues the warning again.
        mainHandler.removeMessages(UPDATE_PRICE_INFO_MSG)
        mainHandler.removeMessages(POPUP_WARNING_MSG)
    }

    internal fun onActionClick(action: String, extras: Map<String, String>? = null) {
        // Tracking events carry this page's label and the contract. An event is sent only when the
        // helper builds properties.
        val actionProps = PlaceOrderTrackHelper.generateActionPropes(
            "快捷下单页",
            this.contract as IBContract,
            action,
            extras?.toMutableMap()
        )
        if (actionProps != null) {
            TrackUtils.onActionClick(actionProps)
        }
    }

    private fun onActionContentEdit(
        action: String,
        extras: Map<String, String>? = null
    ) {
        val actionProps = PlaceOrderTrackHelper.generateActionPropes(
            "快捷下单页",
            this.contract as IBContract,
            action,
            extras?.toMutableMap()
        )
        if (actionProps != null) {
            TrackUtils.onActionContentEdit(actionProps)
        }
    }
}
