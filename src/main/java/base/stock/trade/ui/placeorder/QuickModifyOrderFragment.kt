/*
 * Shows a half-screen sheet for changing an existing order's type, prices, trail value and
 * quantity or cash amount, then hands the rebuilt order to the parent fragment's
 * QuickOrderOpViewModel. onCreateView parses the order, quote and contract info from JSON
 * arguments, and onViewCreated and onActivityCreated wire the fields, keyboards and popups and
 * fill them from that order. mainHandler runs a 200 ms quote refresh while a price shortcut is
 * active and sends a max-quantity estimate 600 ms after edits. Results come back as registered
 * broadcast events that replace stockMarket and tradeQuantityData and feed priceViewModel. On
 * confirm, validateOrderFailed checks the inputs and createModifyOrder builds a new Order, which
 * the account mode routes to the local pretrade check, to a pretrade preview, or to modifyRebate.
 */
package base.stock.trade.ui.placeorder

import android.widget.EditText
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import base.stock.app.BaseFragment
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.trade.utils.TradeCountStepHelper
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import androidx.lifecycle.ViewModelProvider
import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.vm.PretradeViewModel
import base.stock.tiger.trade.vm.factory.PretradeViewModelFactory
import base.stock.tools.view.ViewUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.dialogs.OrderTypePopupWindow
import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel
import base.stock.trade.ui.placeorder.vm.QuickOrderOpViewModel
import base.stock.trade.utils.PriceStepHelper
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.keyboard.FutureKeyboard
import com.quaroza.stock.ui.keyboard.LatestPriceProvider
import com.quaroza.stock.ui.keyboard.OnPriceShortcutItemClickListener
import com.quaroza.stock.ui.keyboard.OnPriceShortcutTypeClickListener
import com.quaroza.stock.ui.keyboard.OnSwitchKeyClickListener
import com.quaroza.stock.ui.keyboard.StockKeyboard
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.utils.NonRecursiveTextWatcher
import java.lang.ref.WeakReference
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.get
import base.stock.tools.GsonHelper
import base.stock.trade.ui.keyboard.OddLotKeyboard
import base.stock.trade.ui.widget.CustomSwitch
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MlegMarket
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.OrderTrailType
import com.quaroza.kernel.data.trade.OrderType
import android.graphics.Paint
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.MotionEvent
import android.widget.Button
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.Contract
import base.stock.tiger.trade.data.omnibus.OrderPretradePreview
import base.stock.tiger.trade.network.TradeNetworkState
import base.stock.tools.addLifecycleEventObserver
import base.stock.tools.observe
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.KeyboardUtil
import base.stock.trade.ui.dialogs.OrderPreTradeCheckDialog
import com.quaroza.stock.ui.drawable.TextDrawable
import com.quaroza.stock.ui.keyboard.PriceShortcut
import com.quaroza.stock.ui.richText.VerticalImageSpan
import base.stock.tools.toJson
import com.quaroza.kernel.data.trade.Condition
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.stock.navigation.ITradeNavigations
import kotlin.math.roundToLong
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.Region
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.component.IntentUtil
import base.stock.tools.gone
import base.stock.tools.orDefault
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.account.AccountAbilities
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.oauth.AccountKernelModel
import base.stock.tools.orZero
import base.stock.trade.ui.MaxTradeTypePopupWindow
import android.view.inputmethod.EditorInfo
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.data.FutureUtils
import kotlin.math.abs
import base.stock.data.SegType
import base.stock.tiger.trade.model.AutoRepayHelper
import base.stock.tools.formatPrice
import base.stock.tools.view.Toasts
import base.stock.widget.dialog.CommonDialog
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.ui.commonBottomSheet
import android.text.TextUtils
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.utils.launch
import base.stock.tools.formatUp
import base.stock.trade.ui.DeferredTradeDialogs
import base.stock.trade.ui.LocalPretradeExtra
import base.stock.trade.ui.placeorder.vm.QuickOrderOpStage
import com.quaroza.kernel.data.trade.Conjunction
import com.quaroza.kernel.data.trade.OrderStatus
import com.quaroza.kernel.data.trade.OrderValidTime
import kotlin.math.pow
import android.content.BroadcastReceiver
import android.content.Context
import android.graphics.Color
import android.os.Message
import base.stock.trade.utils.TradeUiUtils
import kotlin.math.roundToInt
import base.stock.tools.quickLazy
import base.stock.tools.lazyFind

class QuickModifyOrderFragment : BaseFragment(R.layout.fragment_quick_modify_order),
    View.OnClickListener {

    /**
     * Main-looper handler for the two message codes LOAD_PRICE_INFO and UPDATE_MAX_COUNTS. It is
     * created lazily on first use, and onDestroyView removes both codes so that no queued message
     * runs after the view is gone.
     */
    private val mainHandler: POHandler by quickLazy {
        POHandler(WeakReference(this))
    }

    /**
     * The label's initializer installs a click that drops windowOrderType 10dp left of and 10dp
     * above the label, but only when it is not already showing. The first access happens in
     * onActivityCreated, which then calls setOnClickListener(null) on the same view, so after that
     * call the label no longer opens the popup.
     */
    internal val textOrderType: TextView by quickLazy {
        requireView().findViewById<TextView>(R.id.text_order_type).apply {
            setOnClickListener {
                if (!windowOrderType.isShowing) {
                    windowOrderType.showAsDropDown(
                        this,
                        -DensityUtil.dp2px(10f),
                        -DensityUtil.dp2px(10f)
                    )
                }
            }
        }
    }

    /**
     * Holds the list of order types this order may be changed to; onActivityCreated fills it. The
     * orderType property reads the selected item's name from it on every access, so nothing that
     * reads orderType may run before setData has been called.
     */
    private val windowOrderType: OrderTypePopupWindow by quickLazy {
        OrderTypePopupWindow(requireContext()).apply {
            // The chosen type's label is shown as it is listed.
            setOnOrderTypeItemClickListener(object : OrderTypePopupWindow.OnOrderTypeItemClickListener {
                override fun onItemClick(value: String, position: Int) {
                    textOrderType.text = value
                }
            })
        }
    }

    /**
     * The order-type row lives inside titleLayout, and onViewCreated hides it for MLEG orders.
     */
    private val orderTypeLayout: LinearLayout  by lazy {
        titleLayout.findViewById(R.id.order_type_layout) as LinearLayout }

    private val titleLayout: RelativeLayout by lazy {
        layout.findViewById(R.id.title_layout)
    }

    /**
     * A single floating hint shared by popupPriceWarning and popupTrailValueWarning. Each call
     * sets its text and moves it next to the field through its top-left margins, so at most one
     * warning is visible at a time.
     */
    private val popupWarning: TextView by lazy {
        layout.findViewById(R.id.keyboard_layout_price_risk_warning)
    }

    /**
     * The root view must be a FrameLayout, or this cast throws. The lazy views below search from
     * it, so they can be read only once the view exists.
     */
    private val layout: FrameLayout by lazy {
        view as FrameLayout
    }

    private val adjustPriceLabel: TextView by lazy {
        layout.findViewById<View>(R.id.label_adjust_price) as TextView
    }

    private val layoutStopPrice: LinearLayout by lazy { layout.findViewById(R.id.stop_price_layout) as LinearLayout }

    private val layoutConditionPrice: LinearLayout by lazy { layout.findViewById(R.id.condition_price_layout) as LinearLayout }

    private val layoutLimitPrice: LinearLayout by lazy { layout.findViewById(R.id.limit_price_layout) as LinearLayout }

    private val layoutTrailValue: LinearLayout by lazy { layout.findViewById(R.id.trail_value_layout) as LinearLayout }

    private val layoutTradingCount: ViewGroup by lazy {
        layout.findViewById(R.id.layout_trading_count)
    }

    private val adjustTradingCount: AdjustNumEditText by lazyFind(R.id.edit_amount)

    /**
     * Sets the step of the quantity field. onActivityCreated binds it to adjustTradingCount and
     * sets the step from the order, quote and contract info, and the odd-lot keyboard watcher sets
     * it again on every keystroke.
     */
    private val countStepHelper: TradeCountStepHelper = TradeCountStepHelper()

    private val layoutAjustAmount: ViewGroup by lazy {
        layout.findViewById(R.id.layout_adjust_amount)
    }

    /**
     * Used instead of the quantity field for monetary orders; updateViewByOrderType shows one of
     * the two and hides the other.
     */
    private val adjustAmount: AdjustNumEditText by lazyFind(R.id.edit_money)

    private val adjustConditionPrice: AdjustNumEditText by lazyFind(R.id.edit_condition_order_trigger_price)

    private val adjustLimitPrice: AdjustNumEditText by lazyFind(R.id.edit_limit_price)

    /**
     * Each of the four step helpers is bound to one price field. onActivityCreated gives each one
     * the order's current value together with the order, the quote and the contract info, and it
     * sets the +/- step for its field from those.
     */
    private val conditionPriceStepHelper: PriceStepHelper by quickLazy {
        PriceStepHelper(adjustConditionPrice)
    }

    private val priceStepHelper: PriceStepHelper by quickLazy {
        PriceStepHelper(adjustLimitPrice)
    }

    private val stopPriceStepHelper: PriceStepHelper by quickLazy {
        PriceStepHelper(adjustStopPrice)
    }

    private val trailPriceStepHelper: PriceStepHelper by quickLazy {
        PriceStepHelper(adjustTrailValue)
    }

    private val adjustStopPrice: AdjustNumEditText by lazyFind(R.id.edit_stop_price)

    private val adjustTrailValue: AdjustNumEditText by lazyFind(R.id.edit_trail_value)

    private val textFinanceTips: TextView by lazyFind(R.id.text_finance_tips)

    /** A price picked from a keyboard's shortcut list goes into the field the keyboard serves. */
    private val priceShortcutItemClickListener = object : OnPriceShortcutItemClickListener {
        override fun onItemClick(view: AdjustNumEditText, position: Int, price: String) {
            view?.setText(price)
        }
    }

    /**
     * On the futures keyboard, the key shortcut_bid_one maps to the quote's bid and
     * shortcut_bid_two to its ask. An unknown key or a missing quote yields Double.MAX_VALUE,
     * which getMaxBuyAmount below treats as having no price and answers with 0.
     */
    private val futureKeyboard: FutureKeyboard by quickLazy {
        requireView().findViewById<FutureKeyboard>(R.id.future_keyboard).apply {
            onPriceItemClickListener = priceShortcutItemClickListener
            latestPriceProvider = (object : LatestPriceProvider {
                override fun getCurrentPrice(id: Int): Double {
                    var price = Double.MAX_VALUE
                    when (id) {
                        R.id.key_shortcut_bid_one -> {
                            price = stockMarket?.bidPrice ?: Double.MAX_VALUE
                        }
                        R.id.key_shortcut_bid_two -> {
                            price = stockMarket?.askPrice ?: Double.MAX_VALUE
                        }
                        else -> {
                        }
                    }
                    return price
                }

                override fun getMaxBuyAmount(id: Int): Double {
                    val price = getCurrentPrice(id)
                    if (price == Double.MAX_VALUE) {
                        return 0.0
                    }

                    // Buys with 0.99 of the available cash at the shortcut price. For example,
                    // 10,000 cash at a price of 50 gives 0.99 × 10,000 / 50 = 198.0; with no
                    // quantity data the cash is taken as 0.
                    return 0.99 * (tradeQuantityData?.availableCash ?: 0.0) / price
                }
            })
        }
    }

    /**
     * The stock keyboard's bid and ask shortcuts work as on the futures keyboard, and its type and
     * switch keys go to listener classes. Shortcut ids that the quote gives no price for answer
     * Double.MAX_VALUE, which stands for having no price.
     */
    private val stockKeyboard: StockKeyboard by quickLazy {
        requireView().findViewById<StockKeyboard>(R.id.stock_keyboard).apply {
            onPriceItemClickListener = priceShortcutItemClickListener
            onTypeItemClickListener = QuickModifyOrderFragmentStockKeyboardListener(this@QuickModifyOrderFragment)
            onSwitchKeyClickListener = StockSwitchKeyClickListener()
            this.latestPriceProvider = (object : LatestPriceProvider {
                override fun getCurrentPrice(id: Int): Double {
                    var price = Double.MAX_VALUE
                    when (id) {
                        R.id.key_shortcut_bid_one -> {
                            price = stockMarket?.bidPrice ?: Double.MAX_VALUE
                        }
                        R.id.key_shortcut_bid_two -> {
                            price = stockMarket?.askPrice ?: Double.MAX_VALUE
                        }
                        R.id.key_shortcut_up_limit -> {
                            price = Double.MAX_VALUE /* the quote carries no tradeMaxPrice */
                        }
                        R.id.key_shortcut_down_limit -> {
                            price = Double.MAX_VALUE /* the quote carries no downLimit */
                        }
                        else -> {
                        }
                    }
                    return price
                }

                override fun getMaxBuyAmount(id: Int): Double {
                    when (id) {
                        R.id.key_shortcut_ext_lowest -> {
                            val price =
                                Double.MAX_VALUE /* the quote carries no extendedTradingMinPrice */
                            if (price == Double.MAX_VALUE) {
                                return 0.0
                            }
                            return (0.99 * (tradeQuantityData?.availableCash ?: 0.0) / price)
                        }
                        R.id.key_shortcut_ext_highest -> {
                            val price =
                                Double.MAX_VALUE /* the quote carries no extendedTradingMaxPrice */
                            if (price == Double.MAX_VALUE) {
                                return 0.0
                            }
                            return (0.99 * (tradeQuantityData?.availableCash ?: 0.0) / price)
                        }
                        R.id.key_shortcut_down_limit -> {
                            val price = Double.MAX_VALUE /* the quote carries no downLimit */
                            if (price == Double.MAX_VALUE) {
                                return 0.0
                            }
                            return (0.99 * (tradeQuantityData?.availableCash ?: 0.0) / price)
                        }
                        R.id.key_shortcut_up_limit -> {
                            val price = Double.MAX_VALUE /* the quote carries no tradeMaxPrice */
                            if (price == Double.MAX_VALUE) {
                                return 0.0
                            }
                            return (0.99 * (tradeQuantityData?.availableCash ?: 0.0) / price)
                        }
                        else -> {
                        }
                    }
                    return 0.0
                }
            })
        }
    }

    /**
     * Used for the quantity, amount and price fields when the touch listeners in onViewCreated
     * attach it; its watcher copies its text into the quantity field or turns money into a
     * quantity.
     */
    private val oddLotKeyboard: OddLotKeyboard by lazy {
        layout.findViewById(R.id.odd_lot_keyboard)
    }

    private val textStopTips: TextView by lazyFind(R.id.text_stop_tips)

    private val textStopLeft: TextView by lazyFind(R.id.text_stop_left)

    private val textTrailLeft: TextView by lazyFind(R.id.text_trail_left)

    private val orientationTV: TextView by lazyFind(R.id.text_order_orientation)

    /**
     * Holds the max-trade-type chooser and the percent buttons. isBp, isFinancing, isHolding and
     * isShortSelling read its state only while it is shown, so a hidden bar means plain cash and
     * trade quantity in every calculation.
     */
    private val adjustBtnBar: ModifyAmountQuickModeView by lazy {
        layout.findViewById(R.id.modify_amount)
    }

    private val prefPrices: ImageView by lazy {
        layout.findViewById(R.id.prices)
    }

    private val prefQuantities: ImageView by lazy {
        layout.findViewById(R.id.quantities)
    }

    private val trailTypeLayout: FrameLayout by lazy {
        layout.findViewById(R.id.trail_type_layout)
    }

    private val trailTypeLabel: AppCompatTextView by lazy {
        layout.findViewById(R.id.tv_trail_type)
    }

    /**
     * Its selected position is used as an index into OrderTrailType.values() by the trailType
     * getter, so the order of the switch items must match the enum order.
     */
    private val trailTypeSwitch: CustomSwitch by lazy {
        layout.findViewById(R.id.trail_type_switch)
    }

    /**
     * Scoped to the parent fragment, so this fragment must be hosted in one (requireParentFragment
     * throws otherwise). The dismiss flag, the built order and the stage all pass to the parent
     * through it.
     */
    private val orderOpViewModel: QuickOrderOpViewModel by quickLazy {
        ViewModelProvider(this.requireParentFragment()).get(QuickOrderOpViewModel::class.java)
    }

    /**
     * Scoped to this fragment. It holds the price shortcut mode and the ask, bid and latest prices
     * that the quote events push in; onViewCreated observes it.
     */
    internal val priceViewModel: AskBidPriceViewModel by quickLazy {
        ViewModelProvider(this).get(AskBidPriceViewModel::class.java)
    }

    /**
     * Its pretradePreview result is observed in onViewCreated, and each outcome continues into
     * onPretradeOrderCheck.
     */
    internal val pretradeViewModel: PretradeViewModel by quickLazy {
        ViewModelProvider(this, PretradeViewModelFactory()).get(PretradeViewModel::class.java)
    }

    /**
     * A price picked here always goes into the limit price field, whichever field has focus.
     */
    private val pricesPopupWindow: POPriceShortcutPopupWindow by quickLazy {
        POPriceShortcutPopupWindow(requireActivity()).apply {
            onItemClickListener = (object : OnPriceShortcutItemClickListener {
                override fun onItemClick(view: AdjustNumEditText, position: Int, item: String) {
                    adjustLimitPrice.editText.setText(item)
                }
            })
        }
    }

    /**
     * Created as a property initializer because registerForActivityResult must be called before
     * the fragment reaches the STARTED state; a lazy registration on click would be too late.
     */
    internal val quantitiesShortcutLauncher:
        ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            onQuantitiesShortcutResult(it)
    }

    /**
     * The popup offers preset quantities. Its editor button opens the shortcut settings through
     * quantitiesShortcutLauncher, and onQuantitiesShortcutResult reloads the list when the user
     * comes back with RESULT_OK.
     */
    private val quantitiesPopupWindow: POQuantityShortcutPopupWindow by quickLazy {
        POQuantityShortcutPopupWindow(requireActivity()).apply {
            onEditorClickListener = object : POQuantityShortcutPopupWindow.OnEditorClickListener {
                override fun onClick(view: View) {
                    onQuantitiesEditorClick()
                }
            }
            onItemClickListener = QuantityShortcutItemListener()
        }
    }

    /**
     * On each limit price change it clears the field's error, recomputes the deviation hint, sends
     * a throttled max-quantity estimate, refreshes the finance tip and logs the behaviour.
     */
    private val adjustLimitUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {

        override fun onTextChanged(s: Editable) {
            ViewUtil.clearErrorStatus(adjustLimitPrice.editText)
            popupPriceWarning(adjustLimitPrice, true)
            updateMaxBuyAndShortSellingCounts()
            updateFinancingOrShortSelling()
            TrackUtils.onAppBehavior(
                TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getPlaceOrderAction("价格输入"),
                false
            )
        }
    }

    /**
     * The same steps as the limit watcher, applied to the stop price.
     */
    private val adjustStopUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {

        override fun onTextChanged(s: Editable) {
            ViewUtil.clearErrorStatus(adjustStopPrice.editText)
            popupPriceWarning(adjustStopPrice, true)
            updateMaxBuyAndShortSellingCounts()
            updateFinancingOrShortSelling()
            TrackUtils.onAppBehavior(
                TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getPlaceOrderAction("价格输入"),
                false
            )
        }
    }

    /**
     * A trail value change only clears the error and checks the trail range hint; unlike the price
     * watchers it sends no max-quantity estimate.
     */
    private val adjustTrailValueUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        override fun onTextChanged(s: Editable) {
            ViewUtil.clearErrorStatus(adjustTrailValue.editText)
            popupTrailValueWarning(adjustTrailValue)
            TrackUtils.onAppBehavior(
                TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getPlaceOrderAction("价格输入"),
                false
            )
        }
    }

    /**
     * stockMarket starts from the argument quote and is replaced by later quote events;
     * tradeQuantityData stays null until the first ORDER_ESTIMATE_QUANTITY succeeds. order is set
     * in onCreateView, and the two members that may run earlier check ::order.isInitialized first.
     */
    private var contractInfo: ContractInfo? = null
    internal lateinit var order: Order
    private var stockMarket : StockMarket? = null
    private var tradeQuantityData: TradeQuantityData? = null

    companion object {
        /**
         * The delay in milliseconds before POHandler posts LOAD_PRICE_INFO again, which sets how
         * often quotes reload while a price shortcut is active.
         */
        private const val DEFAULT_PRICE_REFRESH_INTERVAL = 200L

        // Message codes handled by mainHandler
        private const val HANDLER_MSG_CODE_REFRESH = 0x1001
        private const val HANDLER_MSG_CODE_OMNIBUS_TRADEABLE_COUNT = 0x1002

        const val TAG = "QuickModifyOrderFragment"

        /**
         * The bundle must carry the JSON strings "stock_market", "order" and "contract_info",
         * which onCreateView parses; a missing or unparsable quote or order makes the !! there
         * throw.
         */
        fun newInstance(args: Bundle): QuickModifyOrderFragment {
            return QuickModifyOrderFragment().apply { arguments = args }
        }
        private fun confirmClick(fragment: QuickModifyOrderFragment, v: View) {
            fragment.onClickConfirm()
        }

        private fun closeClick(fragment: QuickModifyOrderFragment, v: View) {
            fragment.orderOpViewModel.updateDismiss(true)
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), "改单-关闭", false)
        }

        /**
         * Writes the sheet's current values into fragment.order itself, in place. The second apply
         * then replaces the prices with their *Trade forms. The result opens the full modify page
         * as JSON, and the sheet is dismissed.
         */
        private fun modifyGlobalClick(fragment: QuickModifyOrderFragment, v: View) {
            TrackPageUtils.setPagePosition(fragment.requireActivity(), { "" })

            val ttlQuantity = fragment.getTotalQuantityCompat()
            val ttlQuantityScale: Int
            val ttlQuantityLong: Long
            // A fractional quantity is sent as a scaled long. For example, 1.5 with a scale of 5
            // becomes 1.5 × 10^5 = 150000 with totalQuantityScale 5, while 3.0 becomes 3 with
            // scale 0.
            if (!NumberUtil.isInteger(ttlQuantity)) {
                ttlQuantityScale = fragment.getQuantityScale()
                val quantityMultiply = Math.pow(10.toDouble(), ttlQuantityScale.toDouble())
                ttlQuantityLong = (ttlQuantity * quantityMultiply).roundToLong()
            } else {
                ttlQuantityScale = 0
                ttlQuantityLong = ttlQuantity.roundToLong()
            }

            ITradeNavigations.startModifyOrder(fragment.requireContext(), fragment.order.apply {
                totalQuantity = ttlQuantityLong
                totalQuantityScale = ttlQuantityScale
                limitPrice = fragment.getLimitPriceFixed()
                auxPrice = fragment.getStopPrice()
                trailValue = fragment.getTrailValue()
                trailType = fragment.trailType
                setType(fragment.orderType)
                // Conditional orders carry their trigger price in the first condition, so
                // conditions must hold at least one Condition.
                if (isCondition()) {
                    (conditions[0] as Condition).value = fragment.getConditionPrice()
                }
            }.apply {
                limitPrice = getLimitPriceTrade()
                auxPrice = getStopPriceTrade()
                if (isCondition()) {
                    (conditions[0] as Condition).value = getConditionPriceTrade()
                }
            }.toJson())

            fragment.orderOpViewModel.updateDismiss(true)

            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), "改单-全局", false)
        }

        private fun showQuantityShortcut(fragment: QuickModifyOrderFragment, v: View) {
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                    AppBehaviorCons.Trade.getQuickTradeAction("输入数量", "数量快捷键"), false)

            if (!fragment.quantitiesPopupWindow.isShowing) {
                fragment.quantitiesPopupWindow.showAsDropDown(v)
            }

            fragment.quantitiesPopupWindow.ane = fragment.adjustTradingCount
            if (fragment.quantitiesPopupWindow.isEmpty() || fragment.quantitiesPopupWindow.quantityShortcutType != QuantityShortcutType.fromContract(fragment.order)) {
                fragment.updateQuantitiesData()
            }
        }

        private fun showPriceShortcut(fragment: QuickModifyOrderFragment, v: View) {
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                    AppBehaviorCons.Trade.getQuickTradeAction("输入价格", "价格快捷键"), false)
            // 弹出价格快捷弹窗
            var yoff =
                fragment.layout.height - fragment.getPriceTriggerY() - fragment.layoutLimitPrice.height
            val f210 = DensityUtil.dp2px(210f)
            if (yoff > f210) {
                // 正常布局
                fragment.pricesPopupWindow.forceBackgroundArrowDown = false
                yoff = 0
            } else {
                val f200 = DensityUtil.dp2px(200f)
                // With too little room below and more than 200dp above, the popup shifts up by
                // 200dp and its arrow points down. Otherwise it shifts by the (negative) amount
                // the space falls short of 210dp, so that it still fits below.
                if (fragment.getPriceTriggerY() > f200) {
                    // 向上
                    fragment.pricesPopupWindow.forceBackgroundArrowDown = true
                    yoff = -f200
                } else {
                    // 向下
                    fragment.pricesPopupWindow.forceBackgroundArrowDown = false
                    yoff = fragment.layout.height - fragment.getPriceTriggerY() - fragment.layoutLimitPrice.height - f210
                }
            }

            if (!fragment.pricesPopupWindow.isShowing) {
                fragment.pricesPopupWindow.showAsDropDown(v, 0, yoff)
            }
            // Called even when the popup is already open, so that its shortcuts show the current
            // latest price and the current limit value.
            fragment.pricesPopupWindow.update(fragment.latestPrice, fragment.adjustLimitPrice)
        }

        private fun onLimitPriceTouch(fragment: QuickModifyOrderFragment, v: View, event: MotionEvent): Boolean {
            // Setting the shortcut to Nil makes the priceShortcut observer remove the queued
            // LOAD_PRICE_INFO, which stops the refresh loop before the user edits the price by
            // hand.
            fragment.stopRefreshPriceInput()

            if (ViewUtil.isFastClick(false)) {
                return false
            }

            // 键盘弹出
            fragment.hideAllKeyboards()
            // Only one keyboard is kept on screen: every custom keyboard is hidden before the
            // limit field gets focus and the matching keyboard is set up.
            if (fragment.oddLotKeyboard.isShown) {
                fragment.oddLotKeyboard.hideKeyboardWithAnimation()
            }
            v.requestFocus()
            // Futures use the futures keyboard in interest-price or plain-price mode. Its last
            // argument is true when OrderType.isOmnibusSupportMkt rejects the order, and
            // showPriceType(false) is passed. Other orders use the stock keyboard in PRICE mode
            // with shortcuts based on the latest price.
            if (fragment.order.isFuture()) {
                fragment.futureKeyboard.updatePriceShortcut(fragment.latestPrice, fragment.adjustLimitPrice)
                fragment.futureKeyboard.setAttachText(fragment.adjustLimitPrice.editText,
                    if (fragment.order.isInterestFuture()) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE,
                    !OrderType.isOmnibusSupportMkt(fragment.order, fragment.contractInfo))
                fragment.futureKeyboard.showPriceType(false)
            } else {
                fragment.stockKeyboard.setType(StockKeyboard.Type.PRICE)
                fragment.stockKeyboard.updatePrices(fragment.latestPrice, fragment.adjustLimitPrice)
            }

            fragment.popupPriceWarning(fragment.adjustLimitPrice, true)
            // Returns false so that the EditText still handles the touch itself (focus and
            // cursor).
            return false
        }

        private fun onStopPriceTouch(fragment: QuickModifyOrderFragment, v: View, event: MotionEvent): Boolean {
            fragment.stopRefreshPriceInput()

            if (ViewUtil.isFastClick()) {
                return false
            }

            fragment.hideAllKeyboards()
            if (fragment.order.isFuture()) {
                fragment.futureKeyboard.updatePriceShortcut(fragment.latestPrice,
                    fragment.adjustStopPrice)
                fragment.futureKeyboard.setAttachText(fragment.adjustStopPrice.editText,
                    if (fragment.order.isInterestFuture()) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE,
                    !OrderType.isOmnibusSupportMkt(fragment.order, fragment.contractInfo))
                fragment.futureKeyboard.showPriceType(false)
            } else {
                fragment.stockKeyboard.setType(StockKeyboard.Type.PRICE)
                fragment.stockKeyboard.updatePrices(fragment.latestPrice, fragment.adjustStopPrice)
            }
            fragment.popupPriceWarning(fragment.adjustStopPrice, true)
            return false
        }

        private fun onConditionPriceTouch(fragment: QuickModifyOrderFragment, v: View, event: MotionEvent): Boolean {
            fragment.stopRefreshPriceInput()

            if (ViewUtil.isFastClick()) {
                return false
            }

            fragment.hideAllKeyboards()
            // The trigger-price keyboard opens only when the condition field is enabled and
            // focusable; onActivityCreated enables it only for orders pending their trigger.
            if (fragment.adjustConditionPrice.editText.isEnabled && fragment.adjustConditionPrice.editText.isFocusable) {
                // 触发价格处理
                if (fragment.order.isFuture()) {
                    fragment.futureKeyboard.updatePriceShortcut(fragment.latestPrice, fragment.adjustConditionPrice)
                    fragment.futureKeyboard.setAttachText(fragment.adjustConditionPrice.editText,
                            if (fragment.order.isInterestFuture()) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE,
                        !OrderType.isOmnibusSupportMkt(fragment.order, fragment.contractInfo))
                    fragment.futureKeyboard.showPriceType(false)
                } else {
                    fragment.stockKeyboard.setType(StockKeyboard.Type.PRICE)
                    fragment.stockKeyboard.updatePrices(fragment.latestPrice, fragment.adjustConditionPrice)
                }
            }
            return false
        }
        /**
         * These two codes are the ones POHandler.handleMessage acts on.
         */
        private const val LOAD_PRICE_INFO = 4097
        private const val UPDATE_MAX_COUNTS = 4098
    }

    /**
     * Reloads the shortcut list only when the settings screen returns RESULT_OK; any other result
     * keeps the current list.
     */
    private fun onQuantitiesShortcutResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            updateQuantitiesData()
        }
    }

    /** Opens the quantity shortcut settings for the order's contract (see onQuantitiesShortcutResult). */
    private fun onQuantitiesEditorClick() {
        quantitiesShortcutLauncher.launch(TradeShortcutActivity.createIntent(requireContext(), order))
        TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
            AppBehaviorCons.Trade.getQuickTradeAction("\u5e38\u7528\u6570\u91cf-\u8bbe\u7f6e"), false)
    }

    /**
     * Passed as the last argument of the ViewUtil verify calls in validateOrderFailed. It is true
     * for futures, whose fields go down to -1e7, and for MLEG, whose limit sign getLimitPriceFixed
     * restores; it is false until onCreateView has set order.
     */
    protected fun ignoreSignWhenVerifyPrice(): Boolean {
        return ::order.isInitialized && (order.isFuture || order.isMLEG)
    }

    private val orderType: OrderType
        get() = OrderType.fromName(windowOrderType.selectedItem())

    private val maxShortSellingCount: Double
        get() {
            return tradeQuantityData?.scaledFinancingQty() ?: 0.0
        }

    /**
     * The absolute holding size, so the sign is lost; getSignPosition gives the signed value when
     * the direction matters.
     */
    val position: Double
        get() = Math.abs(tradeQuantityData?.scaledPositionQty() ?: 0.0)

    /**
     * Takes the quantity source from the bar mode (contra buying power, financing or plain trade)
     * and divides it by the percent divisor without rounding. For example, a trade quantity of
     * 1000 with times 4 gives 250.0; with no data the result is 0.
     */
    private fun calcMaxTradeNum(times: Double): Double {
        return (when {
            isBp -> tradeQuantityData?.getContraTradingQtyDouble()
            isFinancing -> tradeQuantityData?.scaledFinancingQty()
            else -> tradeQuantityData?.scaledTradeQty()
        } ?: 0.0) / times
    }

    /**
     * The same as calcMaxTradeNum, for cash amounts; monetary orders fill adjustAmount with it.
     */
    private fun calcMaxTradeAmount(times: Double): Double {
        return (when {
            isBp -> tradeQuantityData?.contraTradingAmount
            isFinancing -> tradeQuantityData?.financingCashAmount
            else -> tradeQuantityData?.tradeCashAmount
        } ?: 0.0) / times
    }

    /**
     * Falls back to a lot of 1 while no quote is loaded, so the lot arithmetic below never divides
     * by zero.
     */
    private val lotSize: Int
        get() {
            return stockMarket?.lotSize ?: 1
        }

    private val isBp: Boolean
        get() = adjustBtnBar.isShown && adjustBtnBar.isBp

    private val isFinancing: Boolean
        get() = adjustBtnBar.isShown && adjustBtnBar.isFinancing

    private val isHolding: Boolean
        get() = adjustBtnBar.isShown && adjustBtnBar.isHolding

    private val isShortSelling: Boolean
        get() = adjustBtnBar.isShown && adjustBtnBar.isShortSelling

    /**
     * A generic TRAIL takes its type from the switch, or NULL while the switch row is hidden.
     * TRAIL_DIFF, TRAIL_PERCENT and the other order types derive it from orderType.toTrailValue().
     */
    private val trailType: OrderTrailType
        get() {
            return if (orderType == OrderType.TRAIL) {
                if (trailTypeLayout.isShown) {
                    OrderTrailType.values()[trailTypeSwitch.getSelectedItemPosition()]
                } else OrderTrailType.NULL
            } else {
                orderType.toTrailValue()
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Parses the quote JSON twice: first as IBContract, only to read its kind, then into the
        // matching detail class (OptionDetail, WIDetail, MlegMarket or StockDetail), so that later
        // code can test stockMarket with is-checks.
        val market: StockMarket = requireArguments().getString("stock_market").let {
            val content = GsonHelper.fromJson(it ?: "", IBContract::class.java)!!

            if (content.isOption) {
                GsonHelper.fromJson(it ?: "", OptionDetail::class.java)!!
            } else if (content.isWI) {
                GsonHelper.fromJson(it ?: "", WIDetail::class.java)!!
            } else if (content.isMLEG) {
                GsonHelper.fromJson(it ?: "", MlegMarket::class.java)!!
            } else {
                GsonHelper.fromJson(it ?: "", StockDetail::class.java)!!
            }
        }
        stockMarket = market
        order = GsonHelper.fromJson(requireArguments().getString("order") ?: "", Order::class.java)!!
        contractInfo = ContractInfo.fromJson(requireArguments().getString("contract_info") ?: "")
        // The base class inflates the layout given in the constructor; the arguments are parsed
        // first so that every view setup after this point can read order and stockMarket.
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orderTypeLayout.visibleOrGone(!order.isMLEG())
        prefPrices.setOnClickListener { showPriceShortcut(this, it) }
        prefQuantities.setOnClickListener { showQuantityShortcut(this, it) }

        // Changing the trail switch calls updateTrailViews, which replaces the trail value with
        // that type's default.
        initCustomSwitch(trailTypeSwitch)
        trailTypeSwitch.setOnItemCheckedListener(object :
            CustomSwitch.OnItemCheckedListener {
            override fun onItemChecked(position: Int, value: CharSequence?) {
                updateTrailViews()
            }
        })

        // Requires the order to have an orientation; its display text is also what isBuying
        // compares against when the purchase types are built.
        orientationTV.text = order.orientation!!.displayString
        //购买仓位类型   全仓，1/2,1/3,1/4
        adjustBtnBar.onMaxTradeTypeItemClick = { value, position ->
            updateTradeCountText()
        }
        // The percent buttons pass a divisor: 1.0 means the full amount, 2.0 half, 3.0 a third and
        // 4.0 a quarter. For example, 4.0 fills a quarter of the maximum and logs "1/4".
        adjustBtnBar.onPercentBtnClick = { percent: Double ->
            computeQuantityFromQuickModify(percent)
            val logPosRate: String = when (percent) {
                4.0 -> "1/4"
                3.0 -> "1/3"
                2.0 -> "1/2"
                else -> "全仓"
            }
            TrackUtils.onAppBehavior(
                TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getPlaceOrderAction("仓位比-${logPosRate}"),
                false
            )
        }

        // Futures may be priced negative, so their price and trail fields allow -1e7 to 1e7; every
        // other order allows 0 to 1e7. editableMinNumber repeats this lower bound.
        val priceMin = if (order.isFuture) -1e7 else 0.0
        val priceMax = 1e7
        adjustConditionPrice.min = priceMin
        adjustConditionPrice.max = priceMax
        adjustLimitPrice.min = priceMin
        adjustLimitPrice.max = priceMax
        adjustStopPrice.min = priceMin
        adjustStopPrice.max = priceMax
        adjustTrailValue.min = priceMin
        adjustTrailValue.max = priceMax
        adjustLimitPrice.addTextChangedListener(adjustLimitUnitWatcher)
        adjustStopPrice.addTextChangedListener(adjustStopUnitWatcher)
        adjustTrailValue.addTextChangedListener(adjustTrailValueUnitWatcher)
        // Editing the quantity also sends an estimate and refreshes the finance tip, and it checks
        // the lot-size and holding hints (isPrice = false).
        adjustTradingCount.addTextChangedListener(object : NonRecursiveTextWatcher() {
            override fun onTextChanged(s: Editable) {
                updateMaxBuyAndShortSellingCounts()
                updateFinancingOrShortSelling()
                popupPriceWarning(adjustTradingCount, false)
            }
        })
        val btnConfirm =
            requireView().findViewById<Button>(R.id.btn_confirm)
        // Confirm runs validateOrderFailed first and goes on to doModifyOrder only when every
        // check passes.
        btnConfirm.setText(R.string.common_confirm_modification)
        btnConfirm.setOnClickListener { onClickConfirm() }
        requireView().findViewById<View>(R.id.btn_cancel)
            .setOnClickListener { orderOpViewModel.updateDismiss(true) }
        requireView().findViewById<View>(R.id.image_action_fullscreen)
            .apply {
                visible()
            }.setOnClickListener {
                // The full-size modify page opens for this order, and this sheet closes.
                ITradeNavigations.startModifyOrder(requireContext(), order)
                orderOpViewModel.updateDismiss(true)
            }
        // Partially settled orders show the entrusted and filled quantities here;
        // onActivityCreated also locks their quantity field.
        requireView().findViewById<TextView>(R.id.text_partial_settled_tips)
            .apply {
                visibleOrGone(order.isPartiallySettled)
                text = ResourceUtil.getString(
                    R.string.common_s_shares_entrusted_s_shares,
                    order.totalQuantityString,
                    order.filledQuantityString
                )
            }
        // On ACTION_UP each field attaches the odd-lot keyboard, unless that keyboard is already
        // shown, in which case it keeps its current target. Returning false lets the EditText take
        // focus and place its cursor.
        adjustStopPrice.editText.setOnTouchListener { _, event ->
            if (!oddLotKeyboard.isShown && event.action == MotionEvent.ACTION_UP)
                bindOddLotInput(adjustStopPrice.editText)
            false
        }
        adjustConditionPrice.editText.setOnTouchListener { _, event ->
            if (!oddLotKeyboard.isShown && event.action == MotionEvent.ACTION_UP)
                bindOddLotInput(adjustConditionPrice.editText)
            false
        }
        adjustLimitPrice.editText.setOnTouchListener { _, event ->
            if (!oddLotKeyboard.isShown && event.action == MotionEvent.ACTION_UP)
                bindOddLotInput(adjustLimitPrice.editText)
            false
        }
        adjustTradingCount.editText.setOnTouchListener { _, event ->
            if (!oddLotKeyboard.isShown && event.action == MotionEvent.ACTION_UP)
                bindOddLotInput(adjustTradingCount.editText)
            false
        }
        adjustTrailValue.editText.setOnTouchListener { _, event ->
            if (!oddLotKeyboard.isShown && event.action == MotionEvent.ACTION_UP)
                bindOddLotInput(adjustTrailValue.editText)
            false
        }
        // The cash field accepts up to Int.MAX_VALUE with the default step, and each change turns
        // the amount into a quantity at the limit price.
        adjustAmount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s, "0.01")
        adjustAmount.apply {
            setMax(Int.MAX_VALUE.toDouble())
            setStep(Contract.Step.DEFAULT)
            addTextChangedListener(object : NonRecursiveTextWatcher() {
                override fun onTextChanged(s: Editable) {
                    computeTradeCountsFromAmount()
                    updateFinancingOrShortSelling()
                }
            })
            editText.setOnTouchListener { _, event ->
                if (!oddLotKeyboard.isShown && event.action == MotionEvent.ACTION_UP)
                    bindOddLotInput(this.editText)
                false
            }
        }
        // Keeps the system soft keyboard closed on these fields, since the custom keyboards do the
        // typing.
        KeyboardUtil.setNotAutoShowSoftInput(
            adjustLimitPrice.editText, adjustTradingCount.editText, adjustAmount.editText,
            adjustStopPrice.editText, adjustTrailValue.editText
        )

        oddLotKeyboard.logPageType = "半屏"
        oddLotKeyboard.addTextWatcher(object : NonRecursiveTextWatcher() {
            override fun onTextChanged(s: Editable) {
                // The quantity step is reset on every keystroke from the order (cast to
                // IBContract), the quote and the contract info; a blank entry clears the quantity
                // field.
                countStepHelper.updateAdjustStep(order as IBContract, stockMarket, contractInfo)
                if (s.toString().trim().isEmpty()) {
                    adjustTradingCount.editText.setText("")
                    return
                }
                //兼容输入框输入金额功能 ↓↓↓↓↓
                if (oddLotKeyboard.isInputMoney) {
                    // In money mode the amount is divided by a price, so the conversion stops and
                    // marks the field while a shown trail value or limit price is still zero.
                    if (adjustTrailValue.isShown) {
                        if (getTrailValue() == 0.0) {
                            adjustTrailValue.editText.error =
                                ResourceUtil.getString(R.string.common_value_must_be_greater_than)
                            return
                        }
                    }
                    if (adjustLimitPrice.isShown) {
                        if (adjustLimitPrice.displayValue == 0.0) {
                            adjustLimitPrice.editText.error =
                                ResourceUtil.getString(R.string.common_value_must_be_greater_than)
                            return
                        }
                    }
                    adjustTrailValue.editText.error = null
                    adjustLimitPrice.editText.error = null
                    // A parsed amount of zero clears the quantity field instead of writing 0 into
                    // it.
                    val value = NumberUtil.parseDouble(s.toString().trim())
                    if (value == 0.0) {
                        adjustTradingCount.editText.setText("")
                        return
                    }
                    val multiplier: Double
                    // true when the count has to be rounded to whole lots of the contract
                    var multiple = false
                    // US options count 100 per contract, HK options use the quote's multiplier,
                    // and other contracts with contract info use their lot size and are rounded to
                    // whole lots; the fallback is 1.
                    if (stockMarket != null && stockMarket!!.isUsOption) {
                        multiplier = 100.0
                    } else {
                        if (stockMarket != null && stockMarket!!.isHKOption) {
                            multiplier = stockMarket!!.multiplier
                        } else if (contractInfo != null) {
                            multiple = true
                            multiplier = contractInfo?.lotSize?.toDouble() ?: 1.0
                        } else {
                            multiplier = 1.0
                        }
                    }
                    // The two factors of 100 cancel, leaving amount / price / multiplier. For
                    // example, 5000 at a limit of 20 with a lot of 100 gives 2.5 lots. For a US
                    // option, 1000 at a price of 2 gives 1000 / 2 / 100 = 5 contracts.
                    var realValue =
                        ((100 * value) / (100 * getTradeCountPriceDivider())) / multiplier
                    // In decimal mode, lot-based contracts are turned back into units: 2.5 lots ×
                    // 100 = 250. In whole mode the lots are truncated first: 2.5 becomes 2 lots ×
                    // 100 = 200 shares.
                    if (isTradingCountSupportingDecimal()) {
                        if (multiple) {
                            realValue *= multiplier
                        }
                        adjustTradingCount.setNum(realValue)
                    } else {
                        if (multiple) {
                            realValue = realValue.toInt().toDouble() * multiplier
                        }
                        adjustTradingCount.setNum(realValue.toInt().toDouble())
                    }
                    return
                }
                //兼容输入框输入金额功能↑↑↑↑↑
                adjustTradingCount.editText.setText(s.toString().trim())
                adjustTradingCount.editText.setSelection(s.toString().trim().length)
            }
        })
        // Money typed on the odd-lot keyboard is turned into a quantity at the limit price.
        oddLotKeyboard.onContextInteractCallback = object : OddLotKeyboard.OnContextInteractCallback {
            override val displayValue: Double get() = adjustLimitPrice.displayValue
        }
        // The dot key works only for fractional-share or digital-currency quantities.
        oddLotKeyboard.onDotClickListener = (object : OddLotKeyboard.OnDotClickListener {

            override fun isDotClickable(): Boolean {
                return isTradingCountSupportingDecimal()
            }
        })
        // Tapping + or - on the quantity closes the odd-lot keyboard, so that the step buttons and
        // the keyboard do not edit the field at the same time.
        adjustTradingCount.addOnBtnModifyListener(object :
            AdjustNumEditText.OnBtnModifyListener {
            override fun onClickReduce() {
                if (oddLotKeyboard.isShown) {
                    oddLotKeyboard.hideKeyboardWithAnimation()
                }
            }

            override fun onClickIncrease() {
                if (oddLotKeyboard.isShown) {
                    oddLotKeyboard.hideKeyboardWithAnimation()
                }
            }
        })
        val orientationView = orientationTV
        updatePositionChooser(orientationView)

        // An MLEG price label reads as a net price tagged debit when the original limit is
        // positive and credit otherwise. The tag's colour is the one ColorConfigs gives for -1.0
        // (debit) or 1.0 (credit).
        if (order.isMLEG()) {
            var label = SpannableStringBuilder(ResourceUtil.getString(R.string.mobile_comm_common_net_price))
            val debit: Boolean =
                order.limitPrice > 0.0
            //借记标签
            val debitTag = TextDrawable(adjustPriceLabel.context).apply {
                text = ResourceUtil.getString(
                        if (debit) R.string.mobile_comm_common_debit else R.string.mobile_comm_common_credit
                    )
                setTextColor(ColorConfigs.getColor(if (debit) -1.0 else 1.0))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                val px = DensityUtil.dp2px(4f)
                val pxv = DensityUtil.dp2px(2f)
                setPadding(px, pxv, px, pxv)
                setBackgroundStyle(Paint.Style.STROKE, DensityUtil.dp2px(0.5f))
                setBackground(ColorConfigs.getColor(if (debit) -1.0 else 1.0), DensityUtil.dp2px(2f))
                // Bounds must be set from the intrinsic size, or the span below would draw the
                // drawable with an empty rectangle.
                setBounds(0,0, intrinsicWidth, intrinsicHeight)
            }
            val debitTagText = SpannableString(debitTag.text)
            // The span replaces the tag's own characters with the drawn badge, so the label shows
            // a boxed tag, not plain text.
            debitTagText.setSpan(VerticalImageSpan(debitTag, 0, 0),
                0, debitTagText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            label.append(" ").append(debitTagText)
            adjustPriceLabel.text = label
        } else {
            adjustPriceLabel.setText(R.string.mobile_comm_common_lmt)
        }
        // Ask, bid and latest modes relabel the price and copy the current quote value into the
        // limit field (0 when no quote is loaded). Nil restores the usual limit or MLEG net-price
        // label.
        observe(priceViewModel.priceShortcut) { shortcut ->
            if (shortcut.isAsk()) {
                adjustPriceLabel.setText(R.string.mobile_comm_common_follow_ask)
                adjustLimitPrice.setNum(getAskPrice())
            } else if (shortcut.isBid()) {
                adjustPriceLabel.setText(R.string.mobile_comm_common_follow_bid)
                adjustLimitPrice.setNum(getBidPrice())
            } else if (shortcut.isLatest()) {
                adjustPriceLabel.setText(R.string.mobile_comm_common_last_price)
                adjustLimitPrice.setNum(latestPrice)
            } else {
                if (order.isMLEG()) {
                    var label = SpannableStringBuilder(ResourceUtil.getString(R.string.mobile_comm_common_net_price))
                    val debit: Boolean =
                        order.limitPrice > 0.0
                    //借记标签
                    val debitTag = TextDrawable(adjustPriceLabel.context).apply {
                        text = ResourceUtil.getString(
                                if (debit) R.string.mobile_comm_common_debit else R.string.mobile_comm_common_credit
                            )
                        setTextColor(ColorConfigs.getColor(if (debit) -1.0 else 1.0))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                        val px = DensityUtil.dp2px(4f)
                        val pxv = DensityUtil.dp2px(2f)
                        setPadding(px, pxv, px, pxv)
                        setBackgroundStyle(Paint.Style.STROKE, DensityUtil.dp2px(0.5f))
                        setBackground(ColorConfigs.getColor(if (!debit) 1.0 else -1.0), DensityUtil.dp2px(2f))
                        setBounds(0,0, intrinsicWidth, intrinsicHeight)
                    }
                    val debitTagText = SpannableString(debitTag.text)
                    debitTagText.setSpan(VerticalImageSpan(debitTag, 0, 0),
                        0, debitTagText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    label.append(" ").append(debitTagText)
                    adjustPriceLabel.text = label
                } else {
                    adjustPriceLabel.setText(R.string.mobile_comm_common_lmt)
                }
            }

            // While a shortcut is active, at most one LOAD_PRICE_INFO is queued. The hasMessages
            // check prevents duplicates. Returning to Nil drops any pending one.
            if (shortcut != PriceShortcut.Nil) {
                if (!mainHandler.hasMessages(LOAD_PRICE_INFO))
                    mainHandler.sendEmptyMessage(LOAD_PRICE_INFO)
            } else {
                if (mainHandler.hasMessages(LOAD_PRICE_INFO))
                    mainHandler.removeMessages(LOAD_PRICE_INFO)
            }
        }
        // Every price emitted by the view model overwrites the limit field, whatever the user has
        // typed.
        observe(priceViewModel.price) { price ->
            adjustLimitPrice.setNum(price)
        }
        // A passing preview goes straight to onPretradeOrderCheck, and a failing one goes there
        // only from the dialog's confirm callback. A network error still goes on to
        // onPretradeOrderCheck. In each case pretradeViewModel.order must hold a value, or the !!
        // throws.
        observe(pretradeViewModel.pretradePreview) {
            if (it is TradeNetworkState.Success) {
                if ((it.data as OrderPretradePreview).isPass.orFalse()) {
                    onPretradeOrderCheck(pretradeViewModel.order.value!!)
                } else {
                    OrderPreTradeCheckDialog().showPreCheckDialog(
                        requireContext(),
                        it.data as OrderPretradePreview,
                        {
                            onPretradeOrderCheck(pretradeViewModel.order.value!!)
                        })
                }
            } else if (it is TradeNetworkState.Error) {
                onPretradeOrderCheck(pretradeViewModel.order.value!!)
            }
        }
        // Every resume sends a fresh max-quantity estimate, so the limits follow asset changes
        // made elsewhere.
        viewLifecycleOwner.addLifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                updateMaxBuyAndShortSellingCounts()
            }
        }
    }

    private fun onTradingCountTouch(v: View, event: MotionEvent): Boolean {
        // Refreshes the trail field's suffix display after 300 ms, on every touch, before the
        // fast-click guard can return.
        adjustTrailValue.postDelayed({
            adjustTrailValue.updateSuffixState()
        }, 300)
        if (ViewUtil.isFastClick(false)) return false
        hideAllKeyboards()
        if (order.isFuture) {
            val et = adjustTradingCount.editText
            futureKeyboard.setAttachText(et, FutureKeyboard.Type.QUANTITY, false)
        } else {
            // Omnibus accounts edit the quantity on the odd-lot keyboard, limited by the funds
            // found in the quote's trade currency. Other accounts clear and hide that keyboard and
            // use the stock keyboard in QUANTITY mode.
            if (TigerAccountModel.isUsingOmnibus()) {
                if (stockKeyboard.isShown) stockKeyboard.hideKeyboardWithAnimation()
                val tradeCurrency = Currency.getCurrencyByName(StockMarket.getCurrencyByStockMarket(stockMarket))
                val pair = ElmeRioDataModel.getOmnibusSecAsset()
                val et = adjustTradingCount.editText
                val availablePower = availableFundsForKeyboard(pair, tradeCurrency)
                oddLotKeyboard.attachTo(et, tradeCurrency, availablePower, showDotWhenEnteringCount())
            } else {
                if (oddLotKeyboard.isShown) {
                    oddLotKeyboard.clear()
                    gone(oddLotKeyboard)
                }
                stockKeyboard.setType(StockKeyboard.Type.QUANTITY)
                stockKeyboard.attachTo(adjustTradingCount.editText)
            }
        }
        popupPriceWarning(adjustTradingCount, false)
        return false
    }

    private fun onTrailValueTouch(view: View, event: MotionEvent): Boolean {
        adjustTrailValue.postDelayed({
            adjustTrailValue.updateSuffixState()
        }, 300)
        if (ViewUtil.isFastClick()) return false
        hideAllKeyboards()
        // A percent trail uses the stock keyboard in PRICE mode even for futures; only amount
        // trails on futures use the futures keyboard.
        if (trailType.isPercent) {
            stockKeyboard.setType(StockKeyboard.Type.PRICE)
            stockKeyboard.updatePrices(latestPrice, adjustTrailValue)
        } else {
            if (order.isFuture) {
                futureKeyboard.updatePriceShortcut(latestPrice, adjustTrailValue)
                val et = adjustTrailValue.editText
                val type = if (order.isInterestFuture) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE
                futureKeyboard.setAttachText(et, type, !OrderType.isOmnibusSupportMkt(order, contractInfo))
                futureKeyboard.showPriceType(false)
            } else {
                stockKeyboard.setType(StockKeyboard.Type.PRICE)
                stockKeyboard.updatePrices(latestPrice, adjustTrailValue)
            }
        }
        popupTrailValueWarning(adjustTrailValue)
        return false
    }

    private fun onAmountTouch(v: View, event: MotionEvent): Boolean {
        // Acts only on ACTION_DOWN and returns false, so the EditText still receives the rest of
        // the gesture.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            hideAllKeyboards()
            v.requestFocus()
            stockKeyboard.setType(StockKeyboard.Type.PRICE)
            stockKeyboard.attachTo(adjustAmount.editText)
        }
        return false
    }

    private fun availableFundsForKeyboard(asset: OmnibusAsset, currency: Currency): Double {
        // Contra accounts use the buying power from the trade quantity data when it is known
        if (TigerAccountModel.isUsingContra() && !(tradeQuantityData?.availableBuyingPower ?: Double.NaN).isNaN()) {
            return tradeQuantityData!!.availableBuyingPower
        }
        // Cash accounts offer their cash balance in the trade currency. Margin accounts offer
        // their buying power converted into it; for example, 10,000 at a rate of 7.8 gives 78,000.
        if (asset.isCashAccount()) {
            return asset.getCashBalanceByCurrency(currency, true)
        }
        val rate = asset.getExchangeRate(asset.currency, currency)
        return asset.availableBuyingPower * rate
    }

    /**
     * Setting the shortcut to Nil is enough: the priceShortcut observer then removes any pending
     * LOAD_PRICE_INFO.
     */
    internal fun stopRefreshPriceInput() {
        priceViewModel.updatePriceShortcut(PriceShortcut.Nil)
    }

    /**
     * Handles both STOCK_DETAIL_DATA and STOCK_GREY_DETAIL_DATA, and reads the quote from the
     * quote service's cache, not from the intent.
     */
    private fun onLoadPriceDataComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            var stockQuote: StockDetail? = null
            // HK stocks (not options) whose contract supports the grey market read the grey-market
            // detail; the rest read the regular stock detail.
            val isGreyMarket = order.isHk && !order.isOption && contractInfo?.greyMarketSupported.orFalse()
            if (isGreyMarket) {
                stockQuote = KernelService.getQuoteService().getGreyDetail(order.key)
            } else {
                stockQuote = KernelService.getQuoteService().getStockDetail(order.key)
            }
            if (stockQuote != null) {
                if (order.isOption.orFalse()) {
                    var optionDetail: OptionDetail? = KernelService.getQuoteService().getOptionDetail(order.getKey())
                    // For an HK option, stockMarket becomes the cached underlying stock. When none
                    // is cached, a load is requested, and it comes back through STOCK_DETAIL_DATA
                    // to this method. Other option orders take the looked-up quote.
                    if (order.isHKOption.orFalse() && optionDetail != null) {
                        var stockDetail: StockDetail? = KernelService.getQuoteService().getStockDetail(optionDetail.underlyingSymbol)
                        if (stockDetail != null) {
                            stockMarket = stockDetail
                        } else {
                            var contract = IBContract(optionDetail.underlyingSymbol, "")
                            contract.region = Region.HK
                            KernelService.getQuoteService().loadStockDetailData(contract, Event.STOCK_DETAIL_DATA)
                        }
                    } else {
                        stockMarket = stockQuote
                    }
                }
            }
            // Only a quote that matches the order and is neither an option nor a WI replaces
            // stockMarket and pushes its ask, bid and real latest price into priceViewModel.
            if (stockQuote != null && contractMatch(stockQuote) && !stockQuote.isOption && !stockQuote.isWI) {
                stockMarket = stockQuote
                priceViewModel.updateAskPrice(stockQuote.askPrice)
                priceViewModel.updateBidPrice(stockQuote.bidPrice)
                priceViewModel.updateLatestPrice(stockQuote.realLatestPrice)
            }
        }
    }

    private fun onLoadWIDetailComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            val wiDetail = WIDetail.fromJson(msg)
            // A WI quote is applied only when it matches the order and the order itself is a WI.
            if (wiDetail != null && contractMatch(wiDetail)) {
                if (order.isWI) {
                    stockMarket = wiDetail
                    priceViewModel.updateAskPrice(wiDetail.askPrice)
                    priceViewModel.updateBidPrice(wiDetail.bidPrice)
                    priceViewModel.updateLatestPrice(wiDetail.latestPrice)
                }
            }
        }
    }

    private fun contractMatch(contract: Contract): Boolean = contract.match(order)

    private fun onLoadOptionDetailComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            // The option detail is parsed from the event message with the order's region; only a
            // matching contract updates the quote and the prices.
            val stockDetail = OptionDetail.fromJson(msg, order.region)
            if (stockDetail != null && contractMatch(stockDetail)) {
                stockMarket = stockDetail
                priceViewModel.updateAskPrice(stockDetail.askPrice)
                priceViewModel.updateBidPrice(stockDetail.bidPrice)
                priceViewModel.updateLatestPrice(stockDetail.latestPrice)
            }
        }
    }

    private fun getAskPrice(): Double = stockMarket?.askPrice ?: 0.0

    private fun getBidPrice(): Double = stockMarket?.bidPrice ?: 0.0

    private fun updateQuantitiesData() {
        val key = order.stringPrefsKeyForAccount()
        val strData = TradePrefs.getTradeQuantityShortcut(key)
        val type = QuantityShortcutType.fromContract(order)
        // Shortcuts are stored per account and contract as a comma-separated list of numbers, and
        // each entry goes through toFloat. A missing or empty entry falls back to the defaults for
        // the contract's shortcut type.
        val data = if (strData.isNullOrEmpty()) {
            TradeShortcutFragment.getDefaultPrefQuantities(type)
        } else {
            strData.split(",").map { it.toFloat() }
        }
        quantitiesPopupWindow.quantityShortcutType = type
        quantitiesPopupWindow.updateData(data)
    }

    private fun getTrailTriggerPrice(): Double {
        var price = latestPrice
        // For an amount trail the trigger is latest + sign × value; for example, 100 + 1 × 2 =
        // 102. For a percent trail it is latest × (1 + sign × value / 100); for example, 100 ×
        // 1.05 = 105 for 5% with sign +1. Any other type returns the latest price unchanged.
        if (trailType.isDiff) {
            price += order.orientation!!.sign() * getTrailValue()
        } else if (trailType.isPercent) {
            price *= 1.0 + order.orientation!!.sign() * getTrailValue() / 100
        }
        return price
    }

    /**
     * Gives the price that money is divided by: the trail trigger for trail types, the shown limit
     * price next, and the latest price otherwise.
     */
    private fun getTradeCountPriceDivider(): Double {
        when {
            orderType.isTrail -> {
                return getTrailTriggerPrice()
            }
            adjustLimitPrice.editText.isShown -> {
                return adjustLimitPrice.displayValue
            }
            else -> {
                return latestPrice
            }
        }
    }

    private fun showDotWhenEnteringCount(): Boolean = isTradingCountSupportingDecimal()

    private fun isTradingCountSupportingDecimal(): Boolean {
        return isTradingFracShare() || isTradingDigiccy()
    }

    // Without contract support, fractional shares are only allowed when selling a fractional holding
    private fun isTradingFracShare(): Boolean {
        val bUnSet = order.isUs &&
                order.isStock &&
                AccountAbilities.hasFracShareAbility() &&
                AccountKernelModel.isFracShareTradeEnable() &&
                orderType.isFractionalShareSupported() &&
                (!order.isAttachOrder && (contractInfo?.supportFractionalShare.orDefault(false) ||
                        (!NumberUtil.isInteger(getHolding()?.scaledPosition ?: 0.0) &&
                                order.orientation == OrderOrientation.SELL)))
        return bUnSet

    }

    private fun isTradingDigiccy(): Boolean  {
        return order.isDigiccy.orFalse()
    }

    /**
     * Fractional shares use 5 decimal places (steps of 0.00001), digital currencies use the
     * contract's lot scale (0 when unknown), and everything else uses 0.
     */
    private fun getQuantityScale(): Int {
        return when {
            isTradingFracShare() -> 5
            isTradingDigiccy() -> contractInfo?.lotSizeScale ?: 0
            else -> 0
        }
    }

    private fun updateTradeCountText() {
        // The count text follows the bar mode. Short selling shows the financing quantity. Holding
        // shows the usable salable quantity for CN stocks and the position for the rest. Monetary
        // orders show cash amounts. With no data the text is empty.
        val tradeCount = when {
            isShortSelling -> tradeQuantityData?.getFinancingQtyString()
            isHolding -> if (stockMarket?.isCn == true) getHolding()?.usableSalableString else tradeQuantityData?.getPositionQtyString()
            isMonetaryOrder ->
                if (isBp) {
                    tradeQuantityData?.getContraTradingAmountString()
                } else {
                    when {
                        isFinancing -> tradeQuantityData?.getFinancingCashAmountString()
                        else -> tradeQuantityData?.getTradeCashAmountString()
                    }
                }
            isBp -> tradeQuantityData?.getContraTradingQtyString()
            isFinancing -> tradeQuantityData?.getFinancingQtyString()
            else -> tradeQuantityData?.getTradeQtyString()
        }
        adjustBtnBar.setTradeCount(tradeCount ?: "")
    }

    override fun onClick(v: View) {
    }

    /** The quantity the typed amount buys at the limit price (left alone while there is no price). */
    private fun computeTradeCountsFromAmount() {
        val price = adjustLimitPrice.displayValue
        if (price <= 0.0) return
        adjustTradingCount.setNum(adjustAmount.displayValue / price)
    }

    /**
     * Monetary orders fill the cash amount only in the buy modes. Holding and short-selling modes
     * leave the amount as it is.
     */
    private fun computeQuantityFromQuickModify(times: Double) {
        if (isMonetaryOrder) {
            if (!isShortSelling && !isHolding) {
                adjustAmount.setNum(calcMaxTradeAmount(times))
            }
        } else {
            val quantity = when {
                isShortSelling -> maxShortSellingCount / times
                // For a full holding CN stocks use the usable salable quantity and other markets
                // the absolute position.
                isHolding -> if (times == 1.0) {
                    if (stockMarket?.isCn == true) {
                        getHolding()?.usableSalable ?: 0.0
                    } else {
                        position
                    }
                } else {
                    when {
                        // Partial holdings round down to whole lots. Whole lots are divided by the
                        // integer divisor: a position of 1050 with a lot of 100 and times 3 gives
                        // 10 / 3 = 3 lots, that is 300. Fractional-share trading simply divides
                        // the position.
                        isTradingFracShare() -> position / times
                        stockMarket?.isCn == true -> (
                                // A股，卖出的percent是按可卖数来算的
                                ((getHolding()?.usableSalable ?: 0.0) / lotSize).toInt() / times.toInt() * lotSize
                                ).toDouble()
                        else -> ((position / lotSize).toInt() / times.toInt() * lotSize).toDouble()
                    }
                }
                else -> calcMaxTradeNum(times)
            }
            // Non-fractional quantities, and a fractional holding sold in holding mode, are kept
            // as computed. Other fractional-share quantities are floored to whole shares; for
            // example, a maximum of 12.7 becomes 12.
            val calculatedValue = if (!isTradingFracShare() || position > 0 && !NumberUtil.isInteger(position) && isHolding) {
                quantity
            } else {
                // 整数仓位取整
                Math.floor(quantity)
            }

            setCount(calculatedValue)
        }
    }

    private fun setCount(count: Double) {
        adjustTradingCount.setNum(count)
    }

    private fun updatePositionChooser(textView: TextView) {
        // The bar shows only for omnibus accounts on a non-additional order. It stays hidden for
        // trail orders (both the saved type and the selected one) and for futures, WI, options,
        // digital currencies and MLEG.
        ViewUtil.setVisibleOrGone(
                adjustBtnBar,
                if (TigerAccountModel.isUsingOmnibus() && !order.isAdditional) {
                    if (TigerAccountModel.isUsingOmnibus() && order.getType()?.isTrail.orFalse()) {
                        false
                    } else !order.isFuture && !order.isWI && !order.isOption && !order.isDigiccy && !order.isMLEG && !orderType.isTrail
                } else false
        )
        // Under omnibus the bar's children are clickable only for additional orders; under other
        // accounts they always are.
        for (i in 0 until adjustBtnBar.childCount) {
            val child = adjustBtnBar.getChildAt(i)
            child.isClickable = if (TigerAccountModel.isUsingOmnibus()) order.isAdditional else true
        }

        // Keeps the trade type that is currently selected when its text is still among the new
        // options, and falls back to the first option otherwise.
        val data = getPurchaseTypes(textView)
        if (data.isNotEmpty()) {
            val index = data.indexOfFirst { it.text == adjustBtnBar.tradeTypeText }
            adjustBtnBar.setPopWinData(data, if (index >= 0) index else 0)
        }
    }

    private fun getPurchaseTypes(textView: TextView): List<MaxTradeTypePopupWindow.TradeTypeData> {
        val data = mutableListOf<MaxTradeTypePopupWindow.TradeTypeData>()
        val asset = ElmeRioDataModel.getAssets(false)
        // Cash accounts buy with cash, plus buying power when contra, and sell from the position.
        // Accounts for which isTBNZ is true, and the default case, add financing for buys and
        // short selling for sells. SI quotes add financing for buys but offer no short selling.
        when {
            asset.isCashAccount -> {
                if (isBuying(textView)) {

                    if (TigerAccountModel.isUsingContra()) {
                        data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.mobile_comm_common_bp), ColorConfigs.getColor(1.0)))
                    }
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_cash), ColorConfigs.getColor(1.0)))
                } else {
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_position_5), ColorConfigs.getColor(-1.0)))
                }
            }
            TigerAccountModel.isTBNZ() -> {
                if (isBuying(textView)) {
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_cash), ColorConfigs.getColor(1.0)))
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_financing), ColorConfigs.getColor(1.0)))
                } else {
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_position_5), ColorConfigs.getColor(-1.0)))
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.mobile_comm_common_shortselling), ColorConfigs.getColor(-1.0)))
                }
            }
            stockMarket?.isSi == true -> {
                if (isBuying(textView)) {
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_cash), ColorConfigs.getColor(1.0)))
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_financing), ColorConfigs.getColor(1.0)))
                } else {
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_position_5), ColorConfigs.getColor(-1.0)))
                }
            }
            else -> {
                if (isBuying(textView)) {
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_cash), ColorConfigs.getColor(1.0)))
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_financing), ColorConfigs.getColor(1.0)))
                } else {
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_position_5), ColorConfigs.getColor(-1.0)))
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.mobile_comm_common_shortselling), ColorConfigs.getColor(-1.0)))
                }
            }
        }
        return data
    }

    /**
     * Decides the side by comparing the shown orientation text with the "buy" string, so it relies
     * on the orientation's displayString matching that resource.
     */
    private fun isBuying(textView: TextView): Boolean {
        return textView.text.toString() == ResourceUtil.getString(R.string.common_buy_)
    }

    /**
     * The signed holding for the current quote, or 0 when there is none; popupPriceWarning
     * compares its sign with the order's orientation.
     */
    private fun getSignPosition(): Double {
        return ElmeRioDataModel.getHolding(stockMarket as Contract?)?.scaledPosition.orZero()
    }

    /**
     * fixUkCurrencyError runs first, so that every later step reads the corrected currency. The
     * list of types differs for omnibus accounts, and the first entry is selected on the label's
     * next post.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        fixUkCurrencyError()
        val usingOmnibus = ElmeRioModel.isUsingOmnibus()
        if (usingOmnibus) {
            windowOrderType.setData(Order.getOmnibusModifyTypeList(order, order.isAdditional))
        } else {
            windowOrderType.setData(Order.getModifyTypeList(order, ElmeRioModel.isUsingFdOrNd(), false))
        }
        textOrderType.post {
            windowOrderType.setSelection(0, true)
        }
        textOrderType.setOnClickListener(null)
        countStepHelper.setAdjustNum(adjustTradingCount)
        countStepHelper.updateAdjustStep(order, stockMarket, contractInfo)
        visibleOrGone(prefPrices, !order.isMLEG)
        // The quantity can be edited, and quantity shortcuts shown, only on non-additional orders
        // that are not partially settled; MLEG orders never get shortcuts.
        if (!order.isAdditional) {
            if (!order.isPartiallySettled) {
                adjustTradingCount.setInputEnabled(true)
                visibleOrGone(prefQuantities, !order.isMLEG)
            } else {
                adjustTradingCount.setInputEnabled(false)
                gone(prefQuantities)
            }
        } else {
            adjustTradingCount.setInputEnabled(false)
            gone(prefQuantities)
        }
        adjustTradingCount.setHint(R.string.common_quantity)
        // Decimal input is always allowed here, and the dot key and the validators apply the rule
        // on whole numbers.
        adjustTradingCount.editText.inputType = EditorInfo.TYPE_CLASS_NUMBER or EditorInfo.TYPE_NUMBER_FLAG_DECIMAL
        adjustTradingCount.setMax(1e9)
        // Monetary orders start from the original cash amount; other orders start from the scaled
        // quantity.
        if (order.isMonetaryOrder) adjustAmount.setNum(order.totalCashAmount) else adjustTradingCount.setNum(order.scaledTotalQuantity)
        // A condition's trigger price can be edited only while the order's status is pending its
        // trigger; the row is hidden for orders without a condition.
        if (order.isCondition()) {
            conditionPriceStepHelper.updateAdjustStep(order.conditionPrice, order, stockMarket, contractInfo)
            adjustConditionPrice.setHint(R.string.common_enter_the_price)
            adjustConditionPrice.setInputEnabled(order.status!!.isPendingTrigger)
            visible(layoutConditionPrice)
        } else {
            gone(layoutConditionPrice)
        }
        // An MLEG limit is shown without its sign; getLimitPriceFixed puts the original sign back
        // on submit.
        var lmtPriceDisplay = order.limitPriceDisplay
        if (order.isMLEG) lmtPriceDisplay = abs(lmtPriceDisplay)
        priceStepHelper.updateAdjustStep(lmtPriceDisplay, order, stockMarket, contractInfo, true)
        adjustLimitPrice.setHint(R.string.common_enter_the_price)
        stopPriceStepHelper.updateAdjustStep(order.stopPriceDisplay, order, stockMarket, contractInfo, true)
        adjustStopPrice.setHint(R.string.common_enter_the_price)
        trailPriceStepHelper.updateAdjustStep(order.trailValue, order, stockMarket, contractInfo)
        // The percent suffix is set 100 ms later, presumably after the field has laid out, and
        // only when the original order's trail type is percent.
        adjustTrailValue.editText.postDelayed({
            if (order.trailType?.isPercent.orFalse()) {
                adjustTrailValue.enableEditorSuffix(true)
                adjustTrailValue.setSuffix("%")
                adjustTrailValue.updateSuffixState(true, true)
            } else {
                adjustTrailValue.enableEditorSuffix(false)
                adjustTrailValue.setSuffix(null)
            }
        }, 100)
        // The step buttons on the limit price, and the end of a long press on them, send a new
        // estimate, since the maximum quantity depends on the price.
        adjustLimitPrice.addOnBtnModifyListener(object : AdjustNumEditText.OnBtnModifyListener {
            override fun onClickIncrease() {
                updateMaxBuyAndShortSellingCounts()
            }

            override fun onClickReduce() {
                updateMaxBuyAndShortSellingCounts()
            }
        })
        adjustLimitPrice.addOnCancelLongClickListener(object : AdjustNumEditText.OnLongClickCancelledListener {
            override fun onIncreaseCancelled() {
                updateMaxBuyAndShortSellingCounts()
                popupPriceWarning(adjustLimitPrice, true)
            }

            override fun onReduceCancelled() {
                updateMaxBuyAndShortSellingCounts()
                popupPriceWarning(adjustLimitPrice, true)
            }
        })
    }

    /**
     * Taken from the original order, so switching the order type never moves between a quantity
     * order and an amount order.
     */
    private val isMonetaryOrder: Boolean
        get() = order.isMonetaryOrder

    /**
     * 根据订单类型, 切换各输入框的显示与提示
     */
    fun updateViewByOrderType() {
        // Shows the limit, stop and trail rows by what the chosen type has. Quantity or cash is
        // chosen by isMonetaryOrder, not by the type.
        val orderType = orderType
        val hasLimit = orderType.hasLimit()
        visibleOrGone(layoutLimitPrice, hasLimit)
        visibleOrGone(layoutStopPrice, orderType.hasStop())
        visibleOrGone(layoutTrailValue, orderType.isTrail)
        visibleOrGone(textStopTips, orderType.hasStop())

        if (isMonetaryOrder) {
            gone(layoutTradingCount)
            visible(layoutAjustAmount)
        } else {
            visible(layoutTradingCount)
            gone(layoutAjustAmount)
        }
        if (orderType === OrderType.TRAIL) {
            visible(trailTypeLayout)
        } else {
            gone(trailTypeLayout)
        }
        // For a generic TRAIL the switch is preset from the original order's trail type: an amount
        // trail selects item 0 and a percent trail item 1. With no saved trail type the switch
        // keeps its current item.
        if (orderType === OrderType.TRAIL) {
            val orderTrailType = order.trailType
            if (orderTrailType != null) when {
                orderTrailType.isDiff -> {
                    adjustTrailValue.setHint(R.string.common_enter_the_price)
                    textTrailLeft.setText(R.string.common_spread)
                    trailTypeSwitch.setSelected(0)
                }
                orderTrailType.isPercent -> {
                    adjustTrailValue.setHint(R.string.common_enter_a_percentage)
                    textTrailLeft.setText(R.string.common_percentile)
                    trailTypeSwitch.setSelected(1)
                }
            }
        } else if (orderType === OrderType.TRAIL_DIFF) {
            adjustTrailValue.setHint(R.string.common_enter_the_price)
            textTrailLeft.setText(R.string.common_diff_price)
        } else if (orderType === OrderType.TRAIL_PERCENT) {
            adjustTrailValue.setHint(R.string.common_enter_a_percentage)
            textTrailLeft.setText(R.string.common_percentile)
        } else if (orderType.hasStop()) {
            textStopLeft.setText(R.string.mobile_comm_common_trigger_price)
        } else {
            textStopLeft.setText(R.string.common_stoploss_price)
        }
        // Only STP and STP_LMT have tip text; every other type clears it.
        textStopTips.text = when (orderType) {
            OrderType.STP -> ResourceUtil.getString(R.string.common_trigger_market_orders)
            OrderType.STP_LMT -> ResourceUtil.getString(R.string.common_tigger_order_below)
            else -> null
        }

        when {
            orderType.isTrail -> {
                if (trailType.isPercent) {
                    adjustTrailValue.setOptions(AdjustNumEditText.PercentOptions)
                    adjustTrailValue.enableEditorSuffix(true)
                    adjustTrailValue.setSuffix("%")
                } else {
                    // Expects the field's tag to hold the editor options for a price, which are
                    // put back whenever it leaves percent mode.
                    adjustTrailValue.setOptions(adjustTrailValue.tag as AdjustNumEditText.AdjustNumEditorOptions)
                    adjustTrailValue.enableEditorSuffix(false)
                    adjustTrailValue.setSuffix(null)
                }
                val latestPrice = latestPrice
                var originalTrailValue = order.trailValueDisplay // 原始值
                when {
                    // Fd/Nd accounts convert a saved trail value when the selected type differs.
                    // For example, 5% at a latest price of 40 becomes 5 × 40 × 0.01 = 2.0 as an
                    // amount, and an amount of 2 at 40 becomes 2 / 40 × 100 = 5%.
                    ElmeRioModel.isUsingFdOrNd() -> {
                        when {
                            trailType == OrderTrailType.AMOUNT && order.trailType == OrderTrailType.PERCENT -> {
                                originalTrailValue = originalTrailValue * latestPrice * 0.01
                            }
                            trailType == OrderTrailType.PERCENT -> {
                                if (order.trailType == OrderTrailType.AMOUNT) {
                                    originalTrailValue = originalTrailValue / latestPrice * 100
                                }
                            }
                            else -> {
                                // do nothing
                            }
                        }
                        setTrailValue(originalTrailValue)
                    }
                    else -> setTrailValue(originalTrailValue)
                }
            }
            else -> {
                // do nothing
            }
        }
        updateFinancingOrShortSelling()
    }

    private fun setTrailValue(price: Double) {
        // Percent values are written with 2 decimals. Values below the field's minimum leave it
        // blank. Interest futures and other futures use their own formatting, and stock prices are
        // snapped to the step.
        if (trailType.isPercent) {
            adjustTrailValue.setText(NumberUtil.formatNumber(price, 2))
        } else if (price < editableMinNumber) {
            adjustTrailValue.setText("")
        } else {
            when {
                order.isInterestFuture -> {
                    val formatInterestFuturePrice = FutureUtils.formatInterestFuturePrice(price, false)
                    adjustTrailValue.setText(formatInterestFuturePrice)
                }
                order.isFuture -> adjustTrailValue.setText(order.formatPrice(price))
                else -> adjustTrailValue.updateStepAndSetNum(true, price)
            }
        }
    }

    /**
     * Matches the lower price bound set in onViewCreated: -1e7 for futures and 0 for everything
     * else.
     */
    protected val editableMinNumber: Double
        get() = if (order.isFuture) -1e7 else 0.0

    /**
     * Starts by hiding the tip, so that it shows only when a check below turns it on again;
     * futures, options, MLEG and WI orders never show it.
     */
    private fun updateFinancingOrShortSelling() {
        gone(textFinanceTips)
        textFinanceTips.setOnClickListener(null)
        when {
            order.isFuture() -> {  //期货不需要显示
                return
            }
            order.isOption() -> {  //期权不需要显示
                return
            }
            order.isMLEG() -> { //组合单不需要显示
                return
            }
            order.isWI() -> {
                return
            }
        }

        // Goes on only for margin accounts, or for contra accounts without auto-repay in the
        // order's segment; a zero quantity stops it as well.
        if (!ElmeRioDataModel.getAssets(order).isMarginAccount() && (
                        !TigerAccountModel.isUsingContra() || AutoRepayHelper.isAutoRepayEnabled(SegType.fromContract(order))
                        )
        ) {
            return
        }

        if (getTotalQuantity() <= 0) {
            return
        }
        // A sell larger than the holding warns about a margin position. For example, selling 300
        // with a holding of 200 leaves 100 on margin.
        if (order.orientation == OrderOrientation.SELL) {
            //卖单
            val count = getTotalQuantity() - (
                    getHolding()?.position ?: 0L)
            if (count > 0) {
                textFinanceTips.setText(R.string.common_margin_trading_will_generate_margin)
                visible(textFinanceTips)
            }
        } else {
            //买单
            var totalValue = getTotalValue()
            val asset = ElmeRioDataModel.getAssets(order)
            var currency = order.currency
            // The cash comes from tradeQuantityData when present. A UK order quoted in GBX is
            // compared against GBP cash with its value divided by 100; for example, 50,000 GBX is
            // 500 GBP.
            var cash = tradeQuantityData?.buyOnCashAmountByCurrency
                ?: if (order.isUk() && Currency.GBX.isSameName(currency)) {
                    // GBX 报价按 GBP 资金比较
                    val gbpCash = asset.getCashBalanceByCurrency(Currency.GBP, false)
                    totalValue /= 100
                    currency = Currency.GBP.name
                    gbpCash
                } else {
                    asset.getCashBalanceByCurrency(Currency.getCurrencyByName(currency), false)
                }
            // Negative cash is counted as zero, so the gap shown is at most the order value. For
            // example, a value of 500 against cash of 300 shows a gap of 200.
            if (cash < 0) {
                cash = 0.0
            }
            val gap = totalValue - cash
            if (gap > 0) {
                visible(textFinanceTips)
                textFinanceTips.text =
                    ResourceUtil.getString(
                        R.string.common_the_order_will_result_in,
                        "${gap.formatPrice()}${currency}"
                    )
            }
        }

        // When the order adds to the position, the order-amount message replaces any earlier tip
        // text.
        if (isIncrease()) { // 期权、期货已在前面返回，无需判断买卖
            val value = getTotalValue()
            if (ElmeRioModel.isTotalValueBiggerThanCash(order, value, order.currency)) {
                textFinanceTips.setText(R.string.common_order_amount_should_not_be)
                visible(textFinanceTips)
            }
        }
    }

    private fun getHolding(): Holding? {
        return ElmeRioDataModel.getHolding(order)
    }

    /**
     * Adds to the position when buying with a long or flat holding, or selling with a short or
     * flat one. An order with no holding never counts as adding.
     */
    private fun isIncrease(): Boolean {
        val holding = getHolding()
        val isIncreaseLong = order.orientation == OrderOrientation.BUY && (holding != null && holding.position >= 0)
        val isIncreaseShort = order.orientation == OrderOrientation.SELL && (holding != null && holding.position <= 0)
        return isIncreaseLong || isIncreaseShort
    }

    /**
     * The value is price × quantity, times the quote's multiplier for options. For example, 3
     * contracts at 2.5 with a multiplier of 100 come to 750.
     */
    private fun getTotalValue(): Double {
        var totalValue = getPriceCompat() * getTotalQuantityCompat()
        stockMarket?.run {
            if (isOption())
                totalValue *= multiplier
        }
        return totalValue
    }

    private fun isConditionPriceInvalid(): Boolean {
        if (!layoutConditionPrice.isShown) {
            return false
        }
        // A shown trigger price of zero counts as missing: a dialog asks for it and moves focus to
        // that field when confirmed.
        if (getConditionPrice() == 0.0) {
            CommonDialog.Builder(requireContext())
                    .setContent(ResourceUtil.getString(R.string.common_trigger_price_is_not_entered))
                    .setPositiveButton(R.string.common_replenish_trigger_order) { _, _ ->
                        adjustConditionPrice.editText.requestFocus()
                    }
                    .show()
            return true
        }
        return false
    }

    private fun validateOrderFailed(): Boolean {
        // The checks run in order and the first failure stops the rest. Without a quote the sheet
        // closes at once.
        if (stockMarket == null) {
            Toasts.show(R.string.common_failed_to_load_quotes_please)
            orderOpViewModel.updateDismiss(true)
            return true
        }
        //数量价格
        if (isMonetaryOrder) { //金额
            if (!ViewUtil.verifyPositiveNumberWithHint(adjustAmount.editText, adjustAmount.displayValueString, true, ignoreSignWhenVerifyPrice())) {
                return true
            }
        } else { //数量
            // Fractional or digital-currency quantities only need to be positive; every other
            // quantity must be a whole number.
            if (isTradingCountSupportingDecimal()) {
                if (!ViewUtil.verifyPositiveNumberWithHint(adjustTradingCount.editText, adjustTradingCount.displayValueString, true, ignoreSignWhenVerifyPrice())) {
                    return true
                }
            } else {
                if (!ViewUtil.verifyIntegerWithHint(adjustTradingCount.editText, true)) {
                    return true
                }
            }
        }

        //触发价格
        if (isConditionPriceInvalid()) {
            // Limit, stop and trail fields are verified in turn; hidden fields read as 0, and
            // ignoreSignWhenVerifyPrice allows negative values for futures and MLEG.
            return true
        }
        if (!ViewUtil.verifyPositiveNumberWithHint(adjustLimitPrice.editText, ignoreSignWhenVerifyPrice())) {
            return true
        }
        if (!ViewUtil.verifyPositiveNumberWithHint(adjustStopPrice.editText, ignoreSignWhenVerifyPrice())) {
            return true
        }
        if (!ViewUtil.verifyPositiveNumberWithHint(adjustTrailValue.editText, ignoreSignWhenVerifyPrice())) {
            return true
        }
        //最小价格变动单位
        if (stockMarket!!.isInterestFuture()) {
            // Interest-rate futures check each shown price against their tick format and mark the
            // first field that fails.
            if (adjustConditionPrice.isShown && !FutureUtils.isInterestPriceValid(adjustConditionPrice.rawDisplayValueString)) {
                ViewUtil.setRawError(adjustConditionPrice.editText, ResourceUtil.getString(R.string.common_tick_size_error))
                return true
            }
            if (adjustLimitPrice.isShown && !FutureUtils.isInterestPriceValid(adjustLimitPrice.rawDisplayValueString)) {
                ViewUtil.setRawError(adjustLimitPrice.editText, ResourceUtil.getString(R.string.common_tick_size_error))
                return true
            }
            if (adjustStopPrice.isShown && !FutureUtils.isInterestPriceValid(adjustStopPrice.rawDisplayValueString)) {
                ViewUtil.setRawError(adjustStopPrice.editText, ResourceUtil.getString(R.string.common_tick_size_error))
                return true
            }
        }
        //百分比
        val trailValue = getTrailValue()
        // A percent trail must pass the precision check and lie between 0.01 and 100, inclusive.
        val trailType = trailType
        if (trailType == OrderTrailType.PERCENT) {
            if (!NumberUtil.checkPercentMinVariation(trailValue)) {
                Toasts.show(R.string.common_accuracy_of_percentage_is_incorrec)
                return true
            }
            if (!(0.01 <= trailValue && trailValue <= 100.0)) {
                Toasts.show(R.string.common_tracking_percentage_is_out_of)
                return true
            }
        }
        //金额
        if (trailType == OrderTrailType.AMOUNT) {
            // An amount trail must be positive, and for US stocks it must also pass the
            // price-precision check.
            if (trailValue <= 0) {
                Toasts.show(R.string.common_spread_must_be_greater_than)
                return true
            }
            if (!NumberUtil.checkUsStockPriceMinVariation(trailValue)) {
                if (order.isUs() && order.isStock()) {
                    // 美股限制最小变动单位
                    Toasts.show(R.string.common_incorrect_input_excessive_price_precisio)
                    return true
                }
            }
        }

        // A completed order cannot be changed, so the sheet closes.
        if (order.isComplete()) {
            //已成交的订单不能修改
            Toasts.show(R.string.common_order_completed)
            orderOpViewModel.updateDismiss(true)
            return true
        }

        if (isMonetaryOrder) { //金额
            val totalQuantity = getTradingAmount()
            // The new total must exceed what has already filled. For example, with 100 filled, a
            // new quantity of 100 is refused and 101 is accepted.
            if (totalQuantity <= order.filledCashAmount) {
                Toasts.show(R.string.common_the_modified_order_amount_cannot)
                ViewUtil.invalidEditText(adjustAmount.editText)
                return true
            }
        } else {
            val totalQuantity = getTotalQuantity()
            if (totalQuantity <= order.scaledFilledQuantity) {
                Toasts.show(R.string.common_quantity_of_orders_shouldnt_be)
                ViewUtil.invalidEditText(adjustTradingCount.editText)
                return true
            }
        }
        return false
    }

    /** The odd-lot keyboard types into [editText]; money mode is limited by the available cash. */
    private fun bindOddLotInput(editText: EditText) {
        oddLotKeyboard.attachTo(editText, Currency.getCurrencyByName(order.currency),
            tradeQuantityData?.availableCash ?: 0.0, isTradingCountSupportingDecimal())
    }

    private fun onClickConfirm() {
        if (validateOrderFailed()) return
        doModifyOrder()
    }

    private suspend fun checkOrderPriceOrAmountInvalid(): Boolean {
        // The lot for the check is 0.00001 for fractional shares, lotSize_2 from the contract info
        // for SI orders, and the quote's lot size (or 1) otherwise.
        val lotSize: Double = when {
            isTradingFracShare() -> 0.00001
            order.isSi() && contractInfo != null -> contractInfo!!.lotSize_2
            else -> stockMarket?.lotSize
                ?: 1
        }.toDouble()
        // Digital-currency quantities skip the lot check. For example, 250 shares with a lot of
        // 100 are flagged, while 300 are not.
        val showAmountVariationAlert =
            !order.isDigiccy() && !NumberUtil.isIntegerMultiple(getTotalQuantity(), lotSize)
        val showLimitPriceVariationAlert = isInputInvalid(adjustLimitPrice, getLimitPrice())
        val showStopPriceVariationAlert = isInputInvalid(adjustStopPrice, getStopPrice())
        // Returns true when the order may go on. With nothing to flag it returns at once;
        // otherwise the hints are joined, one per line.
        if (!showAmountVariationAlert && !showLimitPriceVariationAlert && !showStopPriceVariationAlert) {
            return true
        }
        val orderHintText = StringBuilder()
        var separator = false
        if (showAmountVariationAlert) {
            val tradingCount =
                if (isTradingCountSupportingDecimal()) adjustTradingCount.displayValue
                else adjustTradingCount.numberInt
            orderHintText.append(
                ResourceUtil.getString(
                    R.string.common_cdatatrading_volume_must_be_multiple,
                    lotSize,
                    tradingCount
                )
            )
            separator = true
        }

        if (showLimitPriceVariationAlert) {
            append(orderHintText,
                ResourceUtil.getString(
                    R.string.mobile_comm_common__the_minimum_unit_is_,
                    adjustLimitPrice.increaseUnitString,
                    adjustLimitPrice.rawDisplayValueString
                ), separator
            )
            separator = true
        }

        if (showStopPriceVariationAlert) {
            val shopPriceVarString = ResourceUtil.getString(
                R.string.common_cdatas_font_colorfccsfont_font,
                stockMarket!!.fullName,
                adjustStopPrice.increaseUnitString,
                adjustStopPrice.rawDisplayValueString
            )
            append(orderHintText, shopPriceVarString, separator)
        }
        if (orderHintText.isNotBlank()) {
            // Suspends until the bottom sheet closes; only a result equal to true lets the order
            // go on.
            return commonBottomSheet {
                content = orderHintText
            }.show(activity).await() == true
        }
        return true
    }

    private fun doModifyOrder() {
        val newOrder = createModifyOrder()
        // Fd/Nd accounts run the local pretrade check, virtual accounts post a preview, and the
        // others post it after looking up the coupons already attached to the order.
        when {
            ElmeRioModel.isUsingFdOrNd() -> onPretradeOrderCheck(newOrder)
            ElmeRioModel.isUsingVirtual() -> pretradeViewModel.postOrderPretradePreview(newOrder)
            else -> launch { modifyRebate(newOrder) }
        }

    }

    internal fun onPretradeOrderCheck(order: Order) {
        // Runs as a coroutine: the lot and tick dialog comes first, then the local pretrade
        // dialogs, and either one can stop the order before submitOrder.
        launch {
            if (!checkOrderPriceOrAmountInvalid()) return@launch
            if (!DeferredTradeDialogs.orderLocalPretrade(context, order, ElmeRioDataModel.getHolding(order), LocalPretradeExtra(true))) return@launch
            submitOrder(order)
        }
    }

    private fun submitOrder(order: Order) {
        hideAllKeyboards()
        orderOpViewModel.updateOrder(order)
        // With the preview turned off in preferences the stage jumps straight to Submitted;
        // otherwise the parent shows Previewing.
        if (TradePrefs.getQuickOrderPreviewHidden()) {
            orderOpViewModel.updateStage(QuickOrderOpStage.Submitted)
        } else {
            orderOpViewModel.updateStage(QuickOrderOpStage.Previewing)
        }
    }

    private fun hideAllKeyboards() {
        if (stockKeyboard.isShown) stockKeyboard.hideKeyboardWithAnimation()
        if (futureKeyboard.isShown) futureKeyboard.hideKeyboardWithAnimation()
        if (oddLotKeyboard.isShown) oddLotKeyboard.hideKeyboardWithAnimation()

        // After the custom keyboards are hidden, the system keyboard is still kept from opening on
        // these four fields.
        KeyboardUtil.setNotAutoShowSoftInput(adjustLimitPrice.getEditText())
        KeyboardUtil.setNotAutoShowSoftInput(adjustStopPrice.getEditText())
        KeyboardUtil.setNotAutoShowSoftInput(adjustTrailValue.getEditText())
        KeyboardUtil.setNotAutoShowSoftInput(adjustTradingCount.getEditText())
    }

    /**
     * True only for a shown field whose value is not a whole multiple of its step. For example,
     * 10.03 with a step of 0.05 is flagged.
     */
    private fun isInputInvalid(adjustNumEditText : AdjustNumEditText, v : Double): Boolean {
        return adjustNumEditText.isShown && !NumberUtil.isIntegerMultiple(v, adjustNumEditText.getStep().increaseUnit)
    }

    private fun append(builder : StringBuilder, s : String, separator : Boolean) {
        if (separator) {
            builder.append("\n")
        }
        builder.append(s)
    }

    /**
     * A StockDetail quote gives its real latest price and other quotes their latest price; with no
     * quote the order's own latest price is used.
     */
    internal val latestPrice: Double get() {
        stockMarket?.let {
            return if (it is StockDetail) {
                it.getRealLatestPrice()
            } else {
                it.latestPrice
            }
        }
        return order.latestPrice
    }

    /**
     * Hidden fields read as 0, and the checks and createModifyOrder treat that as "not part of
     * this order type".
     */
    private fun getConditionPrice() : Double {
        return if (adjustConditionPrice.isShown) adjustConditionPrice.getDisplayValue() else 0.0
    }

    private fun getLimitPrice() : Double {
        return if (adjustLimitPrice.isShown) adjustLimitPrice.getDisplayValue() else 0.0
    }

    /**
     * Combo orders keep the original sign. For example, an original limit of -1.2 (credit) with
     * 1.3 typed in gives -1.3; a typed 0 stays 0.
     */
    private fun getLimitPriceFixed() : Double {
        var limitPrice = getLimitPrice()
        if (this::order.isInitialized && order.isMLEG() && limitPrice != 0.0) {
            // combo orders keep the sign of the original order's limit price
            limitPrice = if (order.getLimitPrice() > 0) limitPrice else -limitPrice
        }

        return limitPrice
    }

    private fun getStopPrice() : Double {
        return if (adjustStopPrice.isShown) adjustStopPrice.getDisplayValue() else 0.0
    }

    private fun getTrailValue() : Double {
        return if (adjustTrailValue.isShown) adjustTrailValue.getDisplayValue() else 0.0
    }

    /**
     * Gives the price used for values and for converting money: the limit when the type has one,
     * the trail stop for trails, the stop price for STP, and the latest price otherwise.
     */
    private fun getPriceCompat() : Double{
        val orderType = orderType
        return when {
            orderType.hasLimit() -> getLimitPrice()
            orderType.isTrail() -> Order.getTrailStopPrice(latestPrice, getTrailValue(), order.orientation!!, trailType)
            orderType === OrderType.STP -> getStopPrice()
            else -> latestPrice
        }
    }

    private fun getTotalQuantity() : Double {
        return adjustTradingCount.getDisplayValue()
    }

    private fun getTradingAmount() : Double {
        return adjustAmount.getDisplayValue()
    }

    private fun getTotalQuantityCompat() : Double {
        return if (isMonetaryOrder) {
            val tradingAmount = getTradingAmount()
            val priceCompat = getPriceCompat()
            // Monetary orders turn the amount into a quantity at getPriceCompat, using formatUp at
            // getQuantityScale decimals and parsing the result back; a price of 0 yields 0 instead
            // of dividing.
            if (priceCompat == 0.0) 0.0 else NumberUtil.parseDouble((tradingAmount / priceCompat).formatUp(0, getQuantityScale()))
        } else getTotalQuantity()
    }

    private fun createModifyOrder() : Order {
        val totalQty = getTotalQuantityCompat()
        // Whole quantities go as they are, and fractional ones as a scaled long. For example, 2.5
        // shares at scale 5 become 250000 with decimal 5.
        val decimal = if (NumberUtil.isInteger(totalQty)) 0 else getQuantityScale()
        val totalQuantity = if(decimal == 0){
            totalQty.roundToLong()
        }else{
            (10.0.pow(decimal) * totalQty).roundToLong()
        }
        // MLEG orders use the original order as their contract; others use the current quote. The
        // new order keeps the original id, orientation, time in force and session, starts as
        // ApiPending, and is marked as a modification.
        val newOrder = Order(if(order.isMLEG()) order else stockMarket, 0L, order.getOrderId(), order.getOrientation(), orderType, latestPrice,
                getLimitPriceFixed(), getStopPrice(), getTrailValue(), trailType, totalQuantity, decimal, 0L, decimal, 0.0, 0.0, 0.0,
                order.getValidTime(), order.getOutsideRth(), order.getTradingSessionType(), 0L, 0L, OrderStatus.ApiPending, order.getLiquidation(),
                null, 0, 0L, 0L, 0.0, OrderValidTime.DAY, true, 0L, 0.0, OrderValidTime.DAY, null, 0.0, order.getCurrency(), order.getTimeInForce())
                .apply { modify = true }
        if (isMonetaryOrder) {
            newOrder.evolvedIntoMonetaryOrder(getTradingAmount())
        }
        newOrder.setRebates(order.getRebates());
        newOrder.setParentId(order.getParentId());
        newOrder.setAttrList(order.getAttrList())
        // Rebuilds the first condition with the typed trigger price and an AND conjunction,
        // keeping its id, type and operator.
        if (order.isCondition()) {
            val promptCondition = order.getConditions().get(0)!!
            newOrder.getConditions().add(Condition(promptCondition.id, promptCondition.type, adjustConditionPrice.getDisplayValue(),
                    promptCondition.operator, Conjunction.AND.value))
        }
        if (order.isMLEG()) {
            newOrder.setComboType(order.getComboType())
            newOrder.setComboTypeDesc(order.getComboTypeDesc())
            newOrder.setOrderLegs(order.getOrderLegs())
            // The MLEG multiplier comes from the first leg, or 100 when there are no legs.
            // limitPriceFromEdit keeps the unsigned value the user typed.
            val multiplier = order.getOrderLegs()?.firstOrNull()?.multiplier ?: 100.0
            newOrder.setMultiplier(multiplier)
            newOrder.limitPriceFromEdit = getLimitPrice()
        }

        return newOrder
    }

    private fun onTradeTokenInvalid(intent : Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            ITradeNavigations.verifyTrade(requireActivity(), null)
        }
    }

    private fun fixUkCurrencyError() {
        val market = stockMarket
        if (market != null && market is StockDetail) {
            // When a UK order's currency differs from the quote's trade currency, the order is
            // moved to the trade currency at the rate ExchangeModel gives for 1.0 of the order
            // currency.
            if (order.isUk() && order.currency!!.isNotBlank() && !TextUtils.equals(order.currency, market.tradeCurrency)) {
                val rate = ExchangeModel.exchange(1.0, order.currency, market.tradeCurrency)
                order.updateCurrency(
                    market.tradeCurrency,
                    rate
                )
            }
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Each event maps onto one handler. Stock and grey quotes share onLoadPriceDataComplete,
        // and ORDER_ESTIMATE_QUANTITY delivers the results of UPDATE_MAX_COUNTS.
        registerEvent(Event.TRADE_DISMISS_QUICK_MODIFY_FRAGMENT, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                orderOpViewModel.updateDismiss(true)
            }
        })
        registerEvent(Event.TRADE_TOKEN_VERIFY_FAILED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onTradeTokenInvalid(intent)
            }
        })
        registerEvent(Event.ORDER_ESTIMATE_QUANTITY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOmnibusEstimateQuantity(intent)
            }
        })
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
    }
    private fun onLoadOmnibusEstimateQuantity(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            // A failed estimate keeps the previous data, and the count and tip texts are refreshed
            // either way.
            tradeQuantityData = TradeQuantityData.fromJson(IntentUtil.extractMsg(intent))
        }
        updateTradeCountText()
        updateFinancingOrShortSelling()
    }

    internal fun updateMaxBuyAndShortSellingCounts() {
        // Estimates are only for omnibus accounts, and never for futures, WI, options or
        // digital-currency quotes.
        if (!TigerAccountModel.isUsingOmnibus()) return
        if ((stockMarket?.isFuture).orFalse() || (stockMarket?.isWI).orFalse()) return
        if ((stockMarket?.isOption).orFalse() || (stockMarket?.isDigiccy).orFalse()) return
        // Throttles: while one request is pending, later calls are dropped. A burst of keystrokes
        // therefore sends one request 600 ms after the first of them.
        if (mainHandler.hasMessages(UPDATE_MAX_COUNTS)) return
        mainHandler.sendEmptyMessageDelayed(UPDATE_MAX_COUNTS, 600L)
    }

    private fun getPriceTriggerY(): Int {
        // Starts at 95dp plus 4px and adds the heights of the shown trail, stop and condition
        // rows. showPriceShortcut uses the result to decide where the price popup fits.
        var offset = DensityUtil.dp2px(95f) + 4
        if (layoutTrailValue.isShown) {
            offset += layoutTrailValue.height
        }
        if (layoutStopPrice.isShown) {
            offset += layoutStopPrice.height
        }
        if (layoutConditionPrice.isShown) {
            offset += layoutConditionPrice.height
        }
        return offset
    }

    private fun loadPriceInfo() {
        when {
            order.isWI() -> {
                val quoteService = KernelService.getQuoteService()
                quoteService.loadWIDetailData(order, Event.WI_DETAIL_DATA)
            }
            order.isOption() -> {
                val quoteService = KernelService.getQuoteService()
                quoteService.loadOptionDetailData(order, Event.OPTION_DETAIL_FUNDAMENTAL_DATA)
            }
            // Each branch's result arrives as the event named in its call; grey-market quotes also
            // use STOCK_DETAIL_DATA.
            order.isHk() && (contractInfo?.greyMarketSupported).orFalse() -> {
                val quoteService = KernelService.getQuoteService()
                quoteService.loadGreyDetail(order, Event.STOCK_DETAIL_DATA)
            }
            else -> {
                val quoteService = KernelService.getQuoteService()
                quoteService.loadStockDetailData(order, Event.STOCK_DETAIL_DATA)
            }
        }
    }

    private fun popupTrailValueWarning(ane: AdjustNumEditText?) {
        if (ane == null || !ane.isShown || priceViewModel.isInLatestPriceMode()) {
            gone(popupWarning)
            return
        }
        if (order.isFuture()) {
            if (!order.isInterestFuture()) {
                gone(popupWarning)
                return
            }
        }
        if (order.isMLEG()) {
            gone(popupWarning)
            return
        }
        // While latest-price mode is on, the hint is hidden, and likewise for non-interest futures
        // and MLEG. An amount trail warns at zero or below, and a percent trail warns outside 0.01
        // to 100.
        if (trailType.isDiff() && getTrailValue() <= 0) {
            popupWarning.text = getString(R.string.common_spread_must_be_greater_than)
        } else if (trailType.isPercent()) {
            if (0.01 <= getTrailValue() && getTrailValue() <= 100) {
                gone(popupWarning)
                return
            }
            popupWarning.text = ResourceUtil.getString(R.string.common_the_input_range_is_between)
        } else {
            gone(popupWarning)
            return
        }
        // Placed 40dp left of the screen centre and 20dp above the field.
        val x = DensityUtil.getScreenWidth()/2 - DensityUtil.dp2px(40f)
        val y = TradeUiUtils.getLocationInTopView(popupWarning.parent as View, ane)[1] - DensityUtil.dp2px(20f)
        if (popupWarning.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = popupWarning.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(x, y, 0, 0)
        }
        visible(popupWarning)
    }

    private fun popupPriceWarning(editText: AdjustNumEditText?, isPrice: Boolean) {
        if (editText == null || !editText.isShown || priceViewModel.isInLatestPriceMode()) {
            gone(popupWarning)
            return
        }
        // The text is reset to white on every call, and only large price deviations turn it red
        // below.
        popupWarning.setTextColor(Color.WHITE)
        var x = DensityUtil.dp2px(80f)
        if (isPrice) {
            // No price hint is shown for an empty value, an unknown latest price or a value equal
            // to it, for market orders, amount trails and STP, or for the stop field of STP_LMT.
            if (editText.getDisplayValue() == 0.0 || latestPrice == 0.0 || editText.getDisplayValue() == latestPrice ||
                orderType.isMarket() || trailType.isDiff() || orderType == OrderType.STP ||
                orderType == OrderType.STP_LMT && editText == adjustStopPrice) {
                gone(popupWarning)
                return
            }
            val isPriceVariationValid = isInputInvalid(editText, editText.getDisplayValue())
            // isPriceVariationValid is true when the value is not a step multiple. Otherwise
            // options, and prices within ±30% of the latest, show the signed deviation, red beyond
            // ±10%. For example, 11.5 against 10 shows +15% in red, while 14 shows the message for
            // prices that deviate from the market.
            val percent = editText.getDisplayValue() / latestPrice - 1
            if (order.isInterestFuture().orFalse() && !FutureUtils.isInterestPriceValid(editText.getRawDisplayValueString())) {
                val format = getString(R.string.common_the_price_does_not_meet_1, editText.getIncreaseUnitString())
                popupWarning.text = format
            } else if (isPriceVariationValid) {
                val format = getString(R.string.common_the_price_does_not_meet_1, editText.getIncreaseUnitString())
                popupWarning.text = format
            } else if (order.isOption().orFalse() || !(percent > 0.3 || percent < -0.3)) {
                x = DensityUtil.getScreenWidth() / 2 + DensityUtil.dp2px(38f)
                val percentStr = NumberUtil.doubleToSignPercentageString(percent)
                if ("0.00%" == percentStr) {
                    gone(popupWarning)
                    return
                }
                popupWarning.text = percentStr
                if (percent > 0.1 || percent < -0.1) {
                    popupWarning.setTextColor(ResourceUtil.getColor(R.color.red_f35))
                }
            } else {
                popupWarning.setText(R.string.common_deviates_from_the_market_pric)
            }
        } else {
            // The share unit is 0.00001 for fractional shares, the contract lot for SI orders, and
            // the quote's lot size (or 1) otherwise.
            val shareUnit = if (isTradingFracShare()) {
                1e-5
            } else if (order.isSi().orFalse() && contractInfo != null) {
                contractInfo!!.lotSize.toDouble()
            } else {
                stockMarket?.lotSize?.toDouble() ?: 1.0
            }
            if (NumberUtil.isIntegerMultiple(getTotalQuantity(), shareUnit)) {
                if (position == 0.0 || editText.numberInt == 0) {
                    gone(popupWarning)
                    return
                }
                // A quantity on a whole number of lots warns only when the order runs against the
                // signed holding and exceeds it. For example, a holding of 200 against an opposite
                // order for 300 shows the warning.
                if (getSignPosition() * order.getOrientation()!!.sign() < 0 && position < editText.getDisplayValue()) {
                    popupWarning.setText(R.string.common_if_the_quantity_exceeds_the)
                } else {
                    gone(popupWarning)
                    return
                }
            } else {
                // A quantity that is not a multiple of the unit shows the unit: formatted to the
                // quantity scale for decimal trading, and rounded to an integer otherwise.
                if (isTradingCountSupportingDecimal()) {
                    val shareUnitStr = NumberUtil.formatNumber(shareUnit, getQuantityScale())
                    val format2 = ResourceUtil.getString(R.string.common_the_entered_quantity_does_not, shareUnitStr)
                    popupWarning.text = format2
                } else {
                    val format2 = ResourceUtil.getString(R.string.common_the_entered_quantity_does_not, shareUnit.roundToInt())
                    popupWarning.text = format2
                }
            }
        }
        // The hint sits 30dp above the quantity field and 20dp above the price fields.
        val y = TradeUiUtils.getLocationInTopView(popupWarning.parent as View, editText)[1] - DensityUtil.dp2px(if (editText == adjustTradingCount) 30f else 20f)
        if (popupWarning.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = popupWarning.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(x, y, 0, 0)
        }
        visible(popupWarning)
    }

    /**
     * The switch starts on item 0, so trailType reads the first OrderTrailType value until the
     * user or updateViewByOrderType changes it.
     */
    private fun initCustomSwitch(customSwitch: CustomSwitch) {
        val leftDrawableRes =
            ResourceUtil.getDrawableResId(requireContext(), R.attr.bgSwitchLeft)
        val rightDrawableRes =
            ResourceUtil.getDrawableResId(requireContext(), R.attr.bgSwitchRight)
        customSwitch.leftCheckedDrawableRes = leftDrawableRes
        customSwitch.rightCheckedDrawableRes = rightDrawableRes
        customSwitch.setSelected(0)
    }

    /**
     * Leaving trail types only removes the suffix. Inside them, switching the type also changes
     * the hint, label and editor options.
     */
    private fun updateTrailViews() {
        if (!orderType.isTrail()) {
            adjustTrailValue.enableEditorSuffix(false)
            adjustTrailValue.setSuffix(null)
            return
        }
        if (trailType.isDiff()) {
            adjustTrailValue.setHint(R.string.common_enter_the_price)
            textTrailLeft.setText(R.string.common_spread)
            adjustTrailValue.setOptions(adjustTrailValue.tag as AdjustNumEditText.AdjustNumEditorOptions)
            adjustTrailValue.enableEditorSuffix(false)
            adjustTrailValue.setSuffix(null)
        } else if (trailType.isPercent()) {
            adjustTrailValue.setHint(R.string.common_enter_a_percentage)
            textTrailLeft.setText(R.string.common_percentile)
            adjustTrailValue.setOptions(AdjustNumEditText.PercentOptions)
            adjustTrailValue.enableEditorSuffix(true)
            adjustTrailValue.setSuffix("%")
        }
        // Each switch resets the value: an amount trail gets 8% of the latest price (4.0 at a
        // price of 50), and a percent trail gets 8.
        setTrailValue(if (trailType == OrderTrailType.AMOUNT) latestPrice * 0.08 else 8.0)
        adjustTrailValue.updateSuffixState()
    }

    /**
     * Without this, the self-reposting LOAD_PRICE_INFO loop and a pending estimate would run
     * against a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mainHandler.removeMessages(LOAD_PRICE_INFO)
        mainHandler.removeMessages(UPDATE_MAX_COUNTS)
    }

    inner class POHandler(private val ref: WeakReference<QuickModifyOrderFragment>) : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val frag = ref.get() ?: return
            when (msg.what) {
                LOAD_PRICE_INFO -> {
                    frag.loadPriceInfo()
                    // Posts itself again after each run, so the refresh goes on until a Nil
                    // shortcut or onDestroyView removes the message.
                    mainHandler.sendEmptyMessageDelayed(LOAD_PRICE_INFO, DEFAULT_PRICE_REFRESH_INTERVAL)
                }
                UPDATE_MAX_COUNTS -> {
                    // Skipped while isActive is false. The estimate builds the order from the
                    // current inputs and waits while a needed limit or stop price is still 0; the
                    // result arrives as ORDER_ESTIMATE_QUANTITY.
                    if (!isActive) return
                    val order = createModifyOrder() ?: return
                    if (order.getType()?.hasLimit() == true && order.limitPrice == 0.0) return
                    if (order.getType()?.hasStop() == true && order.auxPrice == 0.0) return
                    ElmeRioModel.getOmnibusEstimateQuantity(order, isTradingFracShare(), Event.ORDER_ESTIMATE_QUANTITY)
                }
            }
        }
    }
}
