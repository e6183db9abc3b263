/*
 * Runs a simplified order form for one contract. It fills the stop price, limit price and quantity
 * or cash amount inputs from the quote, saved preferences or the initial data. It moves a custom
 * keyboard across those inputs and keeps estimated totals, cash and buying power, coupons, time in
 * force and trading session in step. The base fragment calls the overrides as the contract, quote
 * detail, estimate quantities and the user's choices change; each override redraws through shared
 * update helpers, and text watchers do the same on every edit. Shared state is mostly the views
 * themselves, since a hidden input always reads as zero, plus the stored price shortcut, the
 * frequency choice and a flag that turns on live error checks. Before submission,
 * checkBeforeDoPlaceOrder runs its suspend dialogs in turn, and createOrderForm validates the
 * inputs before calling buildOrder.
 */
package base.stock.trade.ui.placeorder.ordertype

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.vm.CouponViewModel
import base.stock.tiger.trade.vm.factory.CouponViewModelFactory
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.isVisible
import base.stock.trade.ui.DigiccyProductInfoAdapter
import base.stock.trade.ui.R
import base.stock.trade.ui.widget.ChooseCouponCardView
import base.stock.trade.ui.widget.EstimateQuantityView
import base.stock.trade.ui.widget.PlaceOrderBasicOrderAdditionalOmnibus
import base.stock.trade.ui.widget.TimeInForceView
import base.stock.trade.ui.widget.TradingHourView
import base.stock.widget.PrefItemView
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.keyboard.PriceShortcut
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.ui.widget.ArrowToggleView
import com.quaroza.stock.ui.widget.ExpandCollapseLayout
import android.text.Editable
import android.view.Gravity
import android.view.MotionEvent
import androidx.lifecycle.lifecycleScope
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.orFalse
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.hardware.KeyboardUtil
import base.stock.widget.OnFocusChangeListenerNode
import com.quaroza.kernel.data.trade.TradingHour
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.drawable.PaddingLineDrawable
import com.quaroza.stock.utils.NonRecursiveTextWatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import android.graphics.Color
import androidx.core.widget.NestedScrollView
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.gone
import base.stock.tools.visibleOrGone
import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.stock.interfaces.MaxTradeQtyType
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.keyboard.StockKeyboard
import com.quaroza.stock.ui.keyboard.StockKeyboardLite
import base.stock.data.Currency
import base.stock.data.config.ColorConfigs
import base.stock.tools.StringUtil
import base.stock.tools.isFraction
import base.stock.tools.isPercentage
import base.stock.tools.parseFraction
import base.stock.tools.parsePercentage
import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.ImpressionExposure
import kotlin.math.absoluteValue
import kotlin.math.floor
import base.stock.tiger.trade.TradeCons
import base.stock.tools.NumberUtil
import base.stock.tools.visible
import base.stock.trade.ui.placeorder.PlaceOrderLiteHelper
import base.stock.trade.ui.placeorder.SetFrequencyDialogFragment
import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.MlegMarket
import com.quaroza.kernel.data.quote.StockDetail
import base.stock.tools.component.AndroidUtil
import base.stock.tools.orDefault
import base.stock.tools.setTextColorAttr
import base.stock.trade.utils.TradeCountStepHelper
import base.stock.trade.utils.PriceStepHelper
import com.quaroza.kernel.data.trade.PlaceOrderParam
import kotlin.math.abs
import base.stock.tiger.trade.makeGetCouponCardListParams
import base.stock.tools.ColorUtil
import base.stock.tools.isGone
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.ui.commonBottomSheet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import base.stock.data.SegType
import base.stock.data.contract.Contract
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tools.format
import base.stock.tools.formatFloor
import base.stock.tools.formatUp
import com.quaroza.kernel.data.trade.Order
import com.quaroza.stock.utils.StockLogoHelper
import com.quaroza.stock.utils.formatCurrency
import base.stock.tiger.trade.data.omnibus.OrderCoupon
import base.stock.tiger.trade.data.omnibus.containsFreeCard
import com.quaroza.stock.ui.dialogs.DeferredDrawerDialog
import com.quaroza.stock.ui.dialogs.DrawerDialog
import base.stock.tiger.trade.data.omnibus.makeRebateReqs
import base.stock.tiger.trade.utils.OrderFinancingHintGenerator
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.OrderLeg
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.OrderStatus
import kotlin.math.roundToLong
import android.graphics.Rect
import android.widget.ScrollView
import base.stock.tools.view.Toasts
import com.quaroza.kernel.data.quote.fundamental.MaterialTabData
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.stock.utils.UIUtils
import java8.util.concurrent.CompletableFuture
import base.stock.tools.lazyFind

/**
 * Order-type page of the lite form for stop, limit and market orders. Which inputs are visible
 * depends on the order type, the orientation, the contract kind and whether the user trades by
 * quantity or by cash amount. Most getters here read the visible inputs, so changing a view's
 * visibility also changes what goes into the built order.
 */
class BasicOrderTypeLiteFragment : BaseOrderTypeLiteFragment() {

    override fun getFragmentLayoutRes(): Int = R.layout.fragment_order_type_basic_lite

    // 用户是否点击过价格输入框
    private var isOrderPriceInputTouchOnce: Boolean = false

    // 开启后，每次输入变化时都会立即检查输入错误
    private var enableAutoCheckInputErrorByInput: Boolean = false
    /**
     * View fields are resolved by id through lazyFind, so they can only be read once the
     * fragment's view has been inflated from getFragmentLayoutRes.
     */
    private val vStopPriceLayout by lazyFind<View>(R.id.layout_stop_price)
    private val vStopPriceKey by lazyFind<TextView>(R.id.stop_price_key)
    private val vStopPrice by lazyFind<AdjustNumEditText>(R.id.stop_price)

    private val vOrderPriceLayout by lazyFind<View>(R.id.layout_order_price)
    private val vOrderPriceKey by lazyFind<TextView>(R.id.order_price_key)
    private val vOrderPrice by lazyFind<AdjustNumEditText>(R.id.order_price)

    private val vOrderQuantityAmountLayout by lazyFind<View>(R.id.layout_order_quantity_amount)
    val vOrderQuantityKey by lazyFind<TextView>(R.id.order_quantity_key)
    private val vOrderQuantityKeyExtra by lazyFind<TextView>(R.id.order_quantity_key_extra)
    val vToggleQuantityAmount by lazyFind<ArrowToggleView>(R.id.toggle_quantity_amount)
    val vOrderQuantity by lazyFind<AdjustNumEditText>(R.id.order_quantity)
    /**
     * The cash amount input replaces vOrderQuantity when an amount order is selected;
     * updateInputQuantityVisibility shows exactly one of the two.
     */
    private val vOrderAmount by lazyFind<AdjustNumEditText>(R.id.order_amount)
    /**
     * Shows the position line drawn by renderPositionAmount, or the quantity that can close a
     * multi-leg position; it is hidden when there is nothing to show.
     */
    val vPositionQuantity by lazyFind<TextView>(R.id.position_quantity)

    private val vLayoutMoreSettings by lazyFind<View>(R.id.layout_more_settings)
    private val vMoreSettingsTitle by lazyFind<View>(R.id.more_settings_title)
    private val vMoreSettingsIc by lazyFind<View>(R.id.more_settings_ic)
    /**
     * Expand state of the more-settings block is saved in TradePrefs on each click and restored in
     * initView, so the choice carries over to the next form.
     */
    private val vMoreSettingsExpand by lazyFind<ExpandCollapseLayout>(R.id.more_settings_expand)
    private val vMoreSettings by lazyFind<ViewGroup>(R.id.more_settings)
    private val vLayoutFrequency by lazyFind<View>(R.id.layout_frequency)
    private val vFrequencyType by lazyFind<TextView>(R.id.frequency_type)
    private val vTimeInForce by lazyFind<TimeInForceView>(R.id.time_in_force)
    private val vTradingHour by lazyFind<TradingHourView>(R.id.trading_hours)
    /**
     * Optional panel for attached take-profit and stop-loss orders. This form reads its orders in
     * buildOrder and its checks before submission, and it feeds the panel the master order's
     * price, quantity and contract through the fetcher set in initBasicOrderAddi.
     */
    private val basicOrderAddi by lazyFind<PlaceOrderBasicOrderAdditionalOmnibus>(R.id.basic_order_addi)

    /**
     * Entry for choosing a discount card for the main order. It shares couponViewModel with this
     * fragment, and buildOrder adds rebate requests only while its select entry is visible.
     */
    private val chooseCouponCardView by lazyFind<ChooseCouponCardView>(R.id.choose_coupon_card)

    private val vLayoutEstimated by lazyFind<View>(R.id.layout_estimated)
    private val vLayoutEstimatedShares by lazyFind<View>(R.id.layout_estimated_shares)
    private val vLayoutEstimatedCredit by lazyFind<View>(R.id.layout_estimated_credit)
    private val vEstimatedSharesText by lazyFind<TextView>(R.id.estimated_shares_text)
    private val vEstimatedShares by lazyFind<TextView>(R.id.estimated_shares)

    private val vEstimatedCreditTextContainer by lazyFind<View>(R.id.estimated_credit_text_container)
    private val vEstimatedCreditText by lazyFind<TextView>(R.id.estimated_credit_text)
    private val vEstimatedCreditTextTag by lazyFind<TextView>(R.id.estimated_credit_text_tag)
    private val vEstimatedCreditTextExtra by lazyFind<TextView>(R.id.estimated_credit_text_extra)
    private val vEstimatedCreditTextExplainIcon by lazyFind<ImageView>(R.id.ic_estimated_credit_explain)

    private val vEstimatedCredit by lazyFind<TextView>(R.id.estimated_credit)

    /**
     * Container for the available cash and the contract buying power rows; it is shown when at
     * least one of the two rows is visible.
     */
    private val vAvailableCashAndMaxBuyingPowerForContract by lazyFind<View>(R.id.available_cash_and_max_buying_power_for_contract)
    private val  vAvailableCash by lazyFind<View>(R.id.available_cash)

    private val  vAvailableCashValueContainer by lazyFind<View>(R.id.available_cash_value_container)
    private val availableCashValueIcon by lazyFind<ImageView>(R.id.ic_available_cash_value_explain)
    private val vAvailableCashValue by lazyFind<TextView>(R.id.available_cash_value)
    private val vMaxBuyingPowerForContract by lazyFind<View>(R.id.max_buying_power_for_contract)
    private val vMaxBuyingPowerForContractTitle by lazyFind<TextView>(R.id.max_buying_power_for_contract_title)
    private val vMaxBuyingPowerForContractValueContainer by lazyFind<View>(R.id.max_buying_power_for_contract_value_container)
    private val vMaxBuyingPowerForContractValueExplain by lazyFind<View>(R.id.max_buying_power_for_contract_value_explain)
    private val vMaxBuyingPowerForContractValue by lazyFind<TextView>(R.id.max_buying_power_for_contract_value)

    /**
     * Shows the estimated quantities computed from the contract, contract info, order side and
     * tradeQuantityData; it is refreshed by updateEstimateQuantity.
     */
    private val vEstimateQuantity by lazyFind<EstimateQuantityView>(R.id.estimate_quantity_view)

    /**
     * crypto product info and risk disclosure
     */
    private val layoutCryptoProductInfo by lazyFind<View>(R.id.layout_crypto_product_info)
    private val prefCryptoProductInfo by lazyFind<PrefItemView>(R.id.pref_crypto_product_info)
    private val recyclerCryptoProductInfo by lazyFind<RecyclerView>(R.id.recycler_crypto_product_info)
    /**
     * Created eagerly but attached to recyclerCryptoProductInfo only for digital currency
     * contracts; loadProfile fills it with the product info it loads.
     */
    private val digiccyProductInfoAdapter = DigiccyProductInfoAdapter()
    private val layoutCryptoRiskDisclosure by lazyFind<View>(R.id.layout_crypto_risk_disclosure)
    private val prefCryptoRiskDisclosure by lazyFind<PrefItemView>(R.id.pref_crypto_risk_disclosure)
    private val textCryptoRiskDisclosure by lazyFind<TextView>(R.id.text_crypto_risk_disclosure)

    /**
     * Shortcut the limit price follows. Nil means the user typed the price by hand. Only
     * setPriceShortcut changes it, and renderTextPrice and takeInputPriceShortcut read it.
     */
    private var priceShortcut: PriceShortcut = PriceShortcut.Nil
    /**
     * Starts at 1 and is replaced by whatever the frequency dialog returns; updateFrequency turns
     * the value into its label through PlaceOrderLiteHelper.
     */
    override var selFrequencyType: Int = 1

    /**
     * Scoped to the hosting BaseStockActivity, unwrapping font-scale and theme context wrappers.
     */
    private val couponViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The view's context may be wrapped for font scale or theme; the wrapper is unwrapped one
        // level so the activity itself becomes the owner of the ViewModel.
        val context = requireView().context
        val activity: Context = when (context) {
            is FontScaleContext -> context.originalContext
            is TigerThemeContext -> context.originalContext
            else -> context
        }
        // If the unwrapped context is not a BaseStockActivity, the first access throws, so this
        // property needs a view hosted directly in such an activity.
        if (!BaseStockActivity::class.java.isAssignableFrom(activity.javaClass)) {
            throw NullPointerException("null cannot be cast to non-null type com.quaroza.stock.ui.BaseStockActivity")
        }
        // With the activity as owner, every fragment of that activity that asks for
        // CouponViewModel gets the same instance, which is how the coupon card view and this form
        // share the coupon selection.
        ViewModelProvider(activity as BaseStockActivity,
            CouponViewModelFactory())[CouponViewModel::class.java]
    }

    /**
     * On message 4100 picks the best discount card for the main order while the activity is alive.
     */
    private val mainHandler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so getMaxDiscountCard reads views and models on the UI thread.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A message can arrive up to 500 ms after it was sent, so it is dropped once the
            // activity is gone or finishing.
            if (activity == null || activity?.isFinishing == true) return
            when (msg.what) {
                // 4100 is the message code that sendGetMaxDiscountCardMsg posts with a delay; it
                // is the only code this handler acts on.
                4100 -> getMaxDiscountCard(CouponOrderType.MainOrder)
            }
        }
    }

    /**
     * Each input getter returns 0.0 while its view is not shown. For example a market order has
     * its price row gone, so priceFromEdit is 0.0 and getPriceCompat falls back to the latest
     * price.
     */
    private val stopPriceFromEdit: Double
        get() = if (vStopPrice.isShown) vStopPrice.getDisplayValue() else 0.0

    private val priceFromEdit: Double
        get() = if (vOrderPrice.isShown) vOrderPrice.getDisplayValue() else 0.0

    private val quantityFromEdit: Double
        get() = if (vOrderQuantity.isShown) vOrderQuantity.getDisplayValue() else 0.0

    private val amountFromEdit: Double
        get() = if (vOrderAmount.isShown) vOrderAmount.getDisplayValue() else 0.0

    /**
     * When the time-in-force row is hidden, the order is built as DAY, whatever the row last held.
     */
    private val validTime: OrderValidTime
        get() = if (vTimeInForce.isVisible()) vTimeInForce.validTime else OrderValidTime.DAY

    /**
     * Decided from the contract info and the order type, and checked again every time it is read,
     * so an order type switch can withdraw overnight trading.
     */
    private val canOvernightTrading: Boolean
        get() = ElmeRioModel.canOvernightTrading(getContractInfo(), getOrderType())

    private val tradingHour: TradingHour
        get() {
            // A hidden trading-hours row means regular hours only; isOutsideRth and buildOrder
            // then send RTH values.
            return if (vTradingHour.isVisible) {
                vTradingHour.tradingHour
            } else {
                TradingHour.RTH
            }
        }

    /**
     * True for any session other than regular hours only, overnight included;
     * checkFracShareOutsideRTH and buildOrder use it.
     */
    private val isOutsideRth: Boolean
        get() = !tradingHour.onlyRTH

    /**
     * Wires the four inputs, their keyboards and watchers, the more-settings block, time in force,
     * trading hours, the attached-order panel and the coupon card. The listeners call update
     * helpers that read contract and quote fields, which stay null-tolerant until a contract is
     * selected.
     */
    override fun initView() {
        vStopPriceKey.setOnClickListener(this)
        // The system soft keyboard is kept from opening on these inputs, because each tap attaches
        // the in-app StockKeyboardLite instead.
        KeyboardUtil.setNotAutoShowSoftInput(
            vStopPrice.editText, vOrderPrice.editText, vOrderQuantity.editText, vOrderAmount.editText
        )

        vStopPrice.setShowFrame(true)
        vStopPrice.setTextMedium(false)
        vStopPrice.setHint("0")
        vStopPrice.showQuickChangeLabels(false)
        vStopPrice.setEditTextGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        vStopPrice.setAdjustStepWhenPriceUpdate(false)
        // Stop price edits re-run the error check only once enableAutoCheckInputErrorByInput is
        // on, so values filled in during loading show no errors. They also refresh the
        // attached-order panel, which depends on the master prices.
        vStopPrice.addTextChangedListener(object : NonRecursiveTextWatcher() {
            override fun onTextChanged(s: Editable) {
                if (enableAutoCheckInputErrorByInput) {
                    checkInputError(true)
                }
                updateBasicOrderAddi()
            }

        })
        // A finished tap opens the stop price keyboard and sends a tracking event.
        vStopPrice.editText.setOnTouchListener { _, event: MotionEvent ->
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                showKeyboardForStopPrice()
                onActionContentEdit("编辑止损价")
            }
            // Returning false leaves the touch unconsumed, so the EditText still places the cursor
            // and takes focus.
            return@setOnTouchListener false
        }

        vOrderPrice.setShowFrame(true)
        vOrderPrice.setTextMedium(false)
        vOrderPrice.setHint("0")
        vOrderPrice.showQuickChangeLabels(false)
        vOrderPrice.setEditTextGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        vOrderPrice.setAdjustStepWhenPriceUpdate(true)
        // The step can change with the price, because getPriceStep derives it from the price
        // entered together with the contract, quote and contract info.
        vOrderPrice.setStepUpdater { price -> getPriceStep(price) }
        var vOrderPriceOnTextChangedRequestJob: Job? = null
        vOrderPrice.addTextChangedListener(object : NonRecursiveTextWatcher() {

            // Each limit price edit refreshes the attached orders and the estimated shares, since
            // in amount mode the shares are the amount divided by this price.
            override fun onTextChanged(s: Editable) {
                if (enableAutoCheckInputErrorByInput) {
                    checkInputError(true)
                }

                updateBasicOrderAddi()
                updateEstimatedShares()
                // For multi-leg contracts the debit or credit label depends on the price's sign,
                // so it is redrawn on every edit.
                if (contract?.isMLEG.orFalse()) {
                    renderEstimatedCreditText()
                }
                // 只保留最近一次输入触发的请求
                vOrderPriceOnTextChangedRequestJob?.cancel()
                vOrderPriceOnTextChangedRequestJob = lifecycleScope.launch {
                }
            }
        })
        // Tapping the price field clears any price shortcut, so a price typed from then on is
        // manual and the key label returns to the default limit or net price text.
        vOrderPrice.editText.setOnTouchListener { _, event: MotionEvent ->
            when (event.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    // Once set, this flag stops onLoadDetailComplete from overwriting a bond price
                    // the user has already tapped into.
                    isOrderPriceInputTouchOnce = true
                    cleanPriceShortcut()
                    showKeyboardForPrice()
                    onActionContentEdit("修改价格")
                }
            }
            return@setOnTouchListener false
        }

        // Registered as a node under the "place-order" key; after its own work it forwards the
        // event through next, so other focus listeners registered on the same field still run.
        OnFocusChangeListenerNode.addOnFocusChangeListenerNode(
            vOrderPrice.editText,
            object : OnFocusChangeListenerNode() {

                override fun onFocusChange(v: View, hasFocus: Boolean) {
                    if (contract?.isMLEG.orFalse()) {
                        // Double equality treats 0.0 and -0.0 as equal, so any zero net price is
                        // written back as 0.0 when focus leaves the field.
                        if (!hasFocus && vOrderPrice.displayValue == -0.0) {
                            vOrderPrice.setNum(0.0)
                        }
                    }
                    next?.onFocusChange(v, hasFocus)
                }
            },
            "place-order"
        )

        // Plays the toggle's animation once at start so its look matches its state before anything
        // else changes it.
        animToggleQuantityAmount()
        vOrderQuantityKey.setOnClickListener(this)
        vToggleQuantityAmount.setOnClickListener(this)
        vOrderQuantity.setShowFrame(true)
        vOrderQuantity.setTextMedium(false)
        vOrderQuantity.setHint("")
        vOrderQuantity.showQuickChangeLabels(false)
        vOrderQuantity.setEditTextGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        vOrderQuantity.setAdjustStepWhenPriceUpdate(true)
        // The quantity step comes from getCountStep, so the plus and minus buttons follow the lot
        // size rules of the contract.
        vOrderQuantity.setStepUpdater { quantity ->
            getCountStep(
                quantity
            )
        }
        var vOrderQuantityOnTextChangedRequestJob: Job? = null
        vOrderQuantity.addTextChangedListener(object : NonRecursiveTextWatcher() {

            // A quantity edit changes the estimated total, so updateEstimatedCredit runs on every
            // change.
            override fun onTextChanged(s: Editable) {
                if (enableAutoCheckInputErrorByInput) {
                    checkInputError(true)
                }
                updateBasicOrderAddi()
                updateEstimatedCredit()
                vOrderQuantityOnTextChangedRequestJob?.cancel()
                vOrderQuantityOnTextChangedRequestJob = lifecycleScope.launch {
                }
            }
        })
        vOrderQuantity.editText.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                showKeyboardForQuantity()
                onActionContentEdit("修改数量")
            }
            return@setOnTouchListener false
        }

        vOrderAmount.setShowFrame(true)
        vOrderAmount.setTextMedium(false)
        vOrderAmount.setHint("0")
        vOrderAmount.showQuickChangeLabels(false)
        vOrderAmount.setEditTextGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        var vOrderAmountOnTextChangedRequestJob: Job? = null
        vOrderAmount.addTextChangedListener(object : NonRecursiveTextWatcher() {

            // In amount mode the master quantity is derived from the amount, so amount edits tell
            // the attached-order panel that the quantity changed and refresh the estimated shares
            // and total.
            override fun onTextChanged(s: Editable) {
                if (enableAutoCheckInputErrorByInput) {
                    checkInputError(true)
                }

                notifyBasicOrderAddiMasterOrderQtyChanged()
                updateEstimatedShares()
                updateEstimatedCredit()
                vOrderAmountOnTextChangedRequestJob?.cancel()
                vOrderAmountOnTextChangedRequestJob = lifecycleScope.launch {
                }
            }
        })
        // The amount field opens its own keyboard without a tracking event, unlike the price and
        // quantity fields.
        vOrderAmount.editText.setOnTouchListener { _, event: MotionEvent ->
            when (event.actionMasked) {
                MotionEvent.ACTION_UP -> showKeyboardForAmount()
            }
            return@setOnTouchListener false
        }

        // All four inputs share a 36 dp content height, converted to pixels for the current
        // display.
        vStopPrice.setMainContentHeight(DensityUtil.dp2px(context, 36F))
        vOrderPrice.setMainContentHeight(DensityUtil.dp2px(context, 36F))
        vOrderQuantity.setMainContentHeight(DensityUtil.dp2px(context, 36F))
        vOrderAmount.setMainContentHeight(DensityUtil.dp2px(context, 36F))

        vMoreSettingsTitle.setOnClickListener(this)
        // expandY scales the arrow rotation, so it turns up to 180 degrees in step with the expand
        // progress.
        vMoreSettingsExpand.onExpandListener = { _, expandY ->
            vMoreSettingsIc.rotation = 180 * expandY
        }
        // Restores the last expand state saved by onMoreSettingsClick.
        if (TradePrefs.getTradeLiteMoreSettingsExpand()) {
            vMoreSettingsExpand.expand(false)
        } else {
            vMoreSettingsExpand.collapse(false)
        }
        // The time-in-force view reads contractInfo through the lambda each time it needs it, so
        // it sees the current contract rather than the one present at init.
        vTimeInForce.initView({
                contractInfo
            }, object : TimeInForceView.OnTimeInForceSelectedListener{
            override fun onTimeInForceSelected(
                view: TimeInForceView,
                validTime: OrderValidTime,
                byHand: Boolean
            ) {
                // The GTC choice is saved on every selection so consumeInitData can restore it for
                // later orders.
                TradePrefs.setValidTimeGTC(validTime == OrderValidTime.GTC)
                // Trading hours depend on time in force: in the TU app a GTC order is forced to
                // regular hours and the row is disabled.
                updateTradingHoursVisibility()
                // track
                if (byHand) {
                    // Only selections made by hand are tracked; bonds and other contracts report
                    // through different tracking calls.
                    if (contract?.isBond.orFalse()) {
                        TrackUtils.onActionDropDownSelection("债券下单页", "bond_order_time_in_force")
                    } else {
                        onActionClick("time-in-force", mutableMapOf("TIF_type" to validTime.name))
                    }
                }
            }
        })
        // The trading-hours view asks canOvernightTrading each time, so whether overnight is
        // offered follows the current contract and order type.
        vTradingHour.initView({
                canOvernightTrading
            }, object : TradingHourView.OnTradingHourSelectedListener{
            override fun onTradingHourSelected(
                view: TradingHourView,
                tradingHour: TradingHour,
                byHand: Boolean
            ) {
                if (byHand) {
                    // Only cacheable sessions update the outside-RTH preference that
                    // consumeInitData and validateTradingHours read back.
                    if (tradingHour.isCacheable()) {
                        TradePrefs.setOutsideRthEnable(!tradingHour.onlyRTH)
                    }
                    // Choosing the overnight session by hand forces time in force back to DAY;
                    // checkOvernightTIF asks again at submission if GTC is still set.
                    if (tradingHour.tradingSessionType == "OVERNIGHT") {
                        // validTime不为“仅交易日有效”时，取消GTC
                        if (validTime != OrderValidTime.DAY) {
                            setTimeInForce(false)
                        }
                    }
                    onActionClick("trading-hours", mutableMapOf("trading_hours_type" to (if (!tradingHour.onlyRTH) "Extended hours" else "Market hours")))
                }
                // Runs for selections made by hand and by code alike, because the attached orders
                // depend on the session.
                updateBasicOrderAddi()
            }
        })
        // The background is set in a posted runnable, so it is applied after the view has been
        // attached and laid out.
        vFrequencyType.post { vFrequencyType.background = getItemValueFrameBackground() }

        initBasicOrderAddi()
        initChooseCouponCard()

        // Draws the separator line behind the estimated block; the crypto product block uses the
        // same drawable settings.
        vLayoutEstimated.background = PaddingLineDrawable(vLayoutEstimated.context, 2).also {
            it.setPadding(0)
            it.setMode(true)
        }
        // Sets the estimated-total label once at start; contract and orientation changes redraw it
        // later.
        renderEstimatedCreditText()
        layoutCryptoProductInfo.background = PaddingLineDrawable(vLayoutEstimated.context, 2).also {
            it.setPadding(0)
            it.setMode(true)
        }
    }

    /**
     * Rounded frame with a 4 dp corner radius and a 1 dp stroke, colored from the theme attribute
     * colorA3.
     */
    private fun getItemValueFrameBackground(): RoundedRectColorDrawable {
        return RoundedRectColorDrawable(
            0,
            DensityUtil.dp2px(context, 4.0f),
            ResourceUtil.getColorFromTheme(
                requireContext(),
                R.attr.colorA3
            ),
            DensityUtil.dp2px(context, 1.0f)
        )
    }

    /**
     * Handles the clicks registered in initView; other ids go to the base fragment.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.stop_price_key -> {
                // The fast-click guard stops a double tap from opening the order-type chart dialog
                // twice.
                if (!ViewUtil.isFastClick(false)) {
                    TradeDialogs.showOrderTypeChartDialog(v.context, orderType, orderOrientation)
                    if (orderType == OrderType.STP_LMT) {
                        onActionClick("查看止损单内容")
                    }
                }
            }

            R.id.order_quantity_key, R.id.toggle_quantity_amount -> {
                // The quantity label and the toggle arrow switch quantity and amount only when
                // amount orders are supported; otherwise the click does nothing.
                if (isAmountOrderSupported()) {
                    val toAmount = !isAmountSelected()
                    toggleQuantityAmount(toAmount, byHand = true)
                    onActionClick("dollar_share_toggle")
                }
            }
            R.id.more_settings_title -> onMoreSettingsClick()
            else -> super.onClick(v)
        }
    }

    /**
     * Returns true, letting the keyboard hide, only when the touch falls outside the stop price,
     * limit price and quantity inputs and the attached-order panel also agrees.
     */
    override fun consumeTouchEventForHideKeyboard(rawX: Double, rawY: Double): Boolean {
        return !ViewUtil.isPointInsideView(rawX, rawY, vStopPrice) && !ViewUtil.isPointInsideView(rawX, rawY, vOrderPrice)
                && !ViewUtil.isPointInsideView(rawX, rawY, vOrderQuantity) && basicOrderAddi.consumeTouchEventForHideKeyboard(rawX, rawY)
    }

    override fun onPageScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int, isUnderTouch: Boolean) {
        super.onPageScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY, isUnderTouch)
        // Scrolling can bring the trading-hours row into view, so the overnight hint is tried
        // again on every scroll.
        showOvernightHint()
    }

    override fun clean() {
        super.clean()
    }

    /**
     * On a new contract the labels, limits, position line, cash rows, estimates, attached orders,
     * coupon card and crypto blocks are all redrawn from the new contract.
     * updateBasicOrderAddi(true) also clears any attached-order selection.
     */
    override fun onContractSelected(contract: IBContract?) {
        super.onContractSelected(contract)
        renderTextPrice(true)
        renderTextQuantity()
        updateMinAndMax()
        renderPositionAmount()
        updateAvailableCashAndMaxBuyingPowerForContract()
        updateEstimateQuantity()
        renderEstimatedCreditText()
        updateBasicOrderAddi(true)
        chooseCouponCardView.notifyContractChanged()
        updateCryptoProductInfo()
        // Digital currency hides the more-settings header and keeps the block expanded, so its
        // settings cannot be collapsed away.
        if (contract?.isDigiccy().orFalse()) {
            vMoreSettingsTitle.gone()
            vMoreSettingsExpand.expand(false)
        }
    }

    /**
     * New estimate quantities only affect views fed by tradeQuantityData: the position line, the
     * keyboard tips, the cash rows and the estimate view.
     */
    override fun onLoadEstimateQuantity(tradeQuantityData: TradeQuantityData?) {
        super.onLoadEstimateQuantity(tradeQuantityData)
        renderPositionAmount(true)
        renderKeyboardTips()
        updateAvailableCashAndMaxBuyingPowerForContract()
        updateEstimateQuantity()
    }

    /**
     * Rebuilds the form for a new order type: row visibility, default prices, quantity, frequency,
     * time in force, trading hours, attached orders, coupon types and estimates. Steps run in
     * order because later steps read values the earlier ones set, such as the quantity mode and
     * the visibility of inputs.
     */
    override fun onOrderTypeSelected(orderType: OrderType, byHand: Boolean) {
        if (byHand) {
            // Restores the quantity or amount mode last saved for this order type before the
            // quantity rows are redrawn.
            fixToggleQuantityAmountViewState()
        }
        vStopPriceLayout.visibleOrGone(orderType.hasStop())
        vOrderPriceLayout.visibleOrGone(!orderType.isMarket())
        cleanPriceShortcut()
        // Prices are recomputed for the new type; for example a switch to STP_LMT puts both prices
        // a few ticks away from the latest price.
        updateInputPrice(true, true)
        // With true, a quantity already above zero is kept, so switching the order type does not
        // wipe what the user entered.
        updateInputQuantity(true)
        updateInputQuantityVisibility()
        updateFrequency()
        updateTimeInForceVisibility()
        if (byHand) {
            // Only a switch by hand rechecks the session, dropping overnight if the new order type
            // does not allow it.
            validateTradingHours()
        }
        updateTradingHoursVisibility()
        updateBasicOrderAddi(true)
        updateOrderCouponTypes()
        // The best discount card is looked up after the debounce in sendGetMaxDiscountCardMsg,
        // because the estimated total may have changed.
        sendGetMaxDiscountCardMsg(CouponOrderType.MainOrder)
        updateEstimatedSharesAndEstimatedCreditVisibility()
        updateEstimatedShares()
        updateEstimatedCredit()
        if (byHand){
            showOvernightHint()
        }
    }

    /**
     * Redraws the form for a buy or sell switch. Prices reset unless a multi-leg contract is
     * switched by hand, and the quantity is reset for single-leg contracts switched by hand, since
     * the position rules differ by side.
     */
    override fun onOrderOrientationSelected(orderOrientation: OrderOrientation, byHand: Boolean) {
        // A multi-leg contract keeps its price and quantity when the orientation is switched by hand
        if ((!contract?.isMLEG().orFalse() || !byHand)) {
            cleanPriceShortcut()
            updateInputPrice(true, true)
        }
        if (byHand) {
            fixToggleQuantityAmountViewState()
            // cleanInputQuantity pre-fills a closing quantity from the holding, for example the
            // full long position when switching to sell.
            if (!contract?.isMLEG().orFalse()) {
                cleanInputQuantity()
            }
        }
        updateInputQuantityVisibility()
        renderPositionAmount()
        updateFrequency()
        updateTradingHoursVisibility()
        updateBasicOrderAddi(true)
        sendGetMaxDiscountCardMsg(CouponOrderType.MainOrder)
        updateEstimatedSharesAndEstimatedCreditVisibility()
        renderEstimatedCreditText()
        updateEstimatedCredit()
        // With true, the cash and buying power block is only hidden for a non-buy side; the full
        // refresh happens when the next estimate arrives.
        updateAvailableCashAndMaxBuyingPowerForContract(true)
        updateEstimateQuantity()
        // Requests new estimate quantities for the new side; their arrival triggers
        // onLoadEstimateQuantity.
        getEstimateQuantity(false)
    }

    /**
     * A modified order keeps the mode of the order being changed. A new order needs contract
     * support, an order type that supports amounts (unless ignoreOrderType), a buy side and
     * fractional share trading.
     */
    override fun isAmountOrderSupported(ignoreOrderType: Boolean): Boolean {
        return if (isModify()) {
            modifyOrder?.isMonetaryOrder() ?: false
        } else {
            val monetaryOrderTypeSupported = ignoreOrderType || orderType.isAmountOrderSupported()
            val isBuyOrder = orderOrientation == OrderOrientation.BUY
            contractInfo?.getMonetaryOrderSupported().orFalse() && monetaryOrderTypeSupported && isBuyOrder && isTradingFracShare()
        }
    }

    /**
     * Amount mode means supported and the toggle selected; a modified order instead follows its
     * own monetary flag.
     */
    override fun isAmountOrder(): Boolean {
        return if (isModify()) {
            modifyOrder?.isMonetaryOrder() ?: false
        } else {
            isAmountOrderSupported() && isAmountSelected()
        }
    }

    /**
     * Same checks as isAmountOrderSupported, except that the order type must pass
     * isMonetaryOrderSupported and that check cannot be skipped.
     */
    override fun isMonetaryOrderSupported(): Boolean {
        return if (isModify()) {
            modifyOrder?.isMonetaryOrder() ?: false
        } else {
            val monetaryOrderTypeSupported = orderType.isMonetaryOrderSupported()
            val isBuyOrder = orderOrientation == OrderOrientation.BUY
            contractInfo?.getMonetaryOrderSupported().orFalse() && monetaryOrderTypeSupported && isBuyOrder && isTradingFracShare()
        }
    }

    override fun isMonetaryOrder(): Boolean {
        return if (isModify()) {
            modifyOrder?.isMonetaryOrder() ?: false
        } else {
            isMonetaryOrderSupported() && isAmountSelected()
        }
    }

    /**
     * Opens the keyboard for the stop price. Its Next key moves on to the limit price keyboard,
     * which in turn moves to quantity or amount, giving a fixed input chain.
     */
    private fun showKeyboardForStopPrice() {
        vStopPrice.editText.requestFocus()
        // The percent shortcut relative to the latest price is offered only for STP_LMT, with the
        // direction taken from the buy or sell side.
        val enablePercentModShortcut = (orderType == OrderType.STP_LMT)
        val percentModShortcutConf = if (enablePercentModShortcut) {
            StockKeyboard.PercentModShortcutConfig(
                vStopPrice,
                orderOrientation == OrderOrientation.BUY,
                getLatestPrice()
            )
        } else {
            null
        }
        vKeyboard.attachTo(vStopPrice.editText, StockKeyboardLite.AttachParams().apply {
            type = StockKeyboardLite.Type.PRICE
            percentModShortcutConfig = percentModShortcutConf
            enterText = ResourceUtil.getString(R.string.common_next)
            enterTextColor = Color.WHITE
            enterBkgRes = TradeUiUtils.displayBackgroundResourceDrawable(orderOrientation, context)
            onActionClickListener = object : StockKeyboardLite.OnActionClickListener {
                override fun onActionClick(keyboard: StockKeyboardLite, view: View): Boolean {
                    showKeyboardForPrice()
                    return true
                }
            }
            keyboardAnchor = vStopPriceLayout
        })
    }

    /**
     * Opens the price keyboard; the Next key goes to quantity or amount depending on
     * isAmountOrder.
     */
    private fun showKeyboardForPrice() {
        vOrderPrice.editText.requestFocus()
        vKeyboard.attachTo(vOrderPrice.editText, StockKeyboardLite.AttachParams().apply {
            type = StockKeyboardLite.Type.PRICE
            // Price shortcuts require a non-crypto contract and the feature config value "true"
            // from getShowPlaceOrderKeyBoardPriceType.
            enablePriceShortcut = !contract?.isDigiccy().orFalse() && SDKFeatureConfig.getConfig().getShowPlaceOrderKeyBoardPriceType() == "true"
            // Multi-leg net prices can be negative, so the sign key is offered for them.
            enableSign = contract?.isMLEG().orFalse()
            // Options, multi-leg contracts and bonds relabel the latest-price key with the
            // mid-price text.
            if (contract?.run { isOption() || isMLEG() || isBond() }.orFalse()) {
                latestPriceActionText = ResourceUtil.getString(R.string.common_mid_1)
            }
            keyboardAnchor = vOrderPriceLayout
            enterText = ResourceUtil.getString(R.string.common_next)
            enterTextColor = Color.WHITE
            enterBkgRes = TradeUiUtils.displayBackgroundResourceDrawable(orderOrientation, context)
            onActionClickListener = object : StockKeyboardLite.OnActionClickListener {
                override fun onActionClick(keyboard: StockKeyboardLite, view: View): Boolean {
                    showKeyboardForQuantityCompat()
                    return true
                }

                // A shortcut tap stores the shortcut, fills the price and reports which shortcut
                // was chosen; anything other than ask1 or bid1 is tracked as mid1.
                override fun onPriceShortcutClick(keyboard: StockKeyboardLite, type: PriceShortcut) {
                    setPriceShortcut(type)
                    val shortcut = when (type) {
                        PriceShortcut.Ask1 -> "ask1"
                        PriceShortcut.Bid1 -> "bid1"
                        else -> "mid1"
                    }
                    this@BasicOrderTypeLiteFragment.onActionClick("选择建议价", mutableMapOf("suggestedPrice" to shortcut))
                }
            }
        })
    }

    // Max quantity types offered for the account type, the order orientation and the held position
    private fun getMaxQtyTypeNames(): List<MaxTradeQtyType> {
        // For a buy the scaled position is used and for a sell the raw positionQty; with no
        // tradeQuantityData the position counts as 0.0.
        val availablePositionQty = tradeQuantityData?.run {
            if (orderOrientation == OrderOrientation.BUY) {
                scaledPositionQty()
            } else {
                positionQty.toDouble()
            }
        } ?: 0.0
        // The account type is read from the assets for the current contract; with no contract the
        // account counts as non-cash.
        val isCashAccountType = contract?.run { ElmeRioDataModel.getAssets(this).isCashAccount }.orFalse()
        return if (isCashAccountType) {
            if (orderOrientation == OrderOrientation.BUY) {
                // A cash account buying is offered CASH, preceded by BUY_POWER when contra trading
                // is in use.
                listOfNotNull(if (TigerAccountModel.isUsingContra()) MaxTradeQtyType.BUY_POWER else null, MaxTradeQtyType.CASH)
            } else {
                listOfNotNull(getPositionTradeType())
            }
        } else {
            if (orderOrientation == OrderOrientation.BUY) {
                // Margin account: a buy with a flat or long position, for example 0, gets CASH and
                // FINANCING; a buy against a short of -100 gets the position type, since it closes
                // that short.
                if (availablePositionQty >= 0) {
                    listOf(MaxTradeQtyType.CASH, MaxTradeQtyType.FINANCING)
                } else {
                    listOfNotNull(getPositionTradeType())
                }
            } else {
                // A sell with no position, or a short one, opens a short and gets MARGIN; a sell
                // against a long of 100 gets the position type.
                if (availablePositionQty <= 0) {
                    listOf(MaxTradeQtyType.MARGIN)
                } else {
                    listOfNotNull(getPositionTradeType())
                }
            }
        }
    }

    /**
     * Long or short variants are used only when shouldShowAvailablePositionFeature holds;
     * otherwise the plain POSITION type.
     */
    private fun getPositionTradeType(): MaxTradeQtyType {
        return if (shouldShowAvailablePositionFeature()) {
            if (holding?.getOrientation() == OrderOrientation.BUY) {
                MaxTradeQtyType.POSITION_LONG
            } else {
                MaxTradeQtyType.POSITION_SHORT
            }
        } else {
            MaxTradeQtyType.POSITION
        }
    }

    /**
     * The available-position feature applies only to new orders with tradable quantity data, and
     * never to futures, A shares or multi-leg contracts.
     */
    fun shouldShowAvailablePositionFeature(): Boolean {
        return !isModify() && getContract()?.isFuture().orFalse().not()
                && getTradeQuantityData()?.tradableQty != null
                && getContract()?.isCn().orFalse().not()
                && getContract()?.isMLEG().orFalse().not()
    }

    /**
     * Maps a max-quantity type to a number from tradeQuantityData; types not listed, or no data,
     * give 0.0.
     */
    private fun getMaxTradeQty(typeName: MaxTradeQtyType?): Double {
        var result = 0.0
        getTradeQuantityData()?.let { data ->

            result = when (typeName) {
                MaxTradeQtyType.CURRENT_ACCOUNT -> data.scaledTradeQty()
                MaxTradeQtyType.TO_OPEN_POSITION -> {
                    // For SI contracts under an SGP license, the quantity to open a position is
                    // 0.0.
                    if (getContract()?.isSi().orFalse() && AccountKernelModel.isSgpLicense()) {
                        0.0
                    } else {
                        data.scaledFinancingQty()
                    }
                }
                MaxTradeQtyType.AVAILABLE_POSITION -> {
                    // A shares with a holding use the holding's sellable quantity instead of the
                    // scaled position.
                    if (getContract()?.isCn().orFalse() && getHolding() != null) {
                        getHolding()!!.usableSalable.absoluteValue
                    } else {
                        data.scaledPositionQty(true)
                    }
                }
                MaxTradeQtyType.CURRENT_ACCOUNT_WITH_LEVER, MaxTradeQtyType.MULTI_ACCOUNT_WITH_MULTI_TRANFER -> {
                    data.getTradableQtyDouble(true)
                }
                MaxTradeQtyType.CONTRACT_TRANSFORMATION_QTY -> {
                    data.getContraTradingQtyDouble()
                }
                MaxTradeQtyType.OPPOSITE_ACCOUNT -> data.scaledFinancingQty()
                else -> 0.0
            }

            // The maximum is always returned as a positive number, so a short position of -200
            // gives 200.
            result = result.absoluteValue
        }
        return result

    }

    /**
     * 键盘上 最大持仓提示文案
     */
    private fun getMaxQtyTips(type: MaxTradeQtyType?): String {

        // Builds the keyboard's max quantity line as a buy or sell label, ": " and the quantity
        // text; unknown types or missing data show "--".
        return (ResourceUtil.getString(
            if (getOrderOrientation() == OrderOrientation.BUY) {
                R.string.common_max_qty_to_buy
            } else {
                R.string.mobile_comm_common_est_max_qty_sell
            }
        ) + ": " + (getTradeQuantityData()?.let { data ->

            when (type) {
                MaxTradeQtyType.CURRENT_ACCOUNT -> data.getTradeQtyString()
                MaxTradeQtyType.TO_OPEN_POSITION -> {
                    if (getContract()?.isSi().orFalse() && AccountKernelModel.isSgpLicense()) {
                        "--"
                    } else {
                        data.getFinancingQtyString()
                    }
                }
                MaxTradeQtyType.AVAILABLE_POSITION -> {
                    if (getContract()?.isCn().orFalse() && getHolding() != null) {
                        getHolding()!!.usableSalableString
                    } else {
                        data.getPositionQtyString(true)
                    }
                }
                MaxTradeQtyType.CONTRACT_TRANSFORMATION_QTY -> {
                    data.getContraTradingQtyString()
                }
                MaxTradeQtyType.OPPOSITE_ACCOUNT -> data.getFinancingQtyString()
                else -> "--"
            }
        } ?: "--"))

    }

    /**
     * Used by the price keyboard's Next key so focus moves to whichever of quantity or amount is
     * visible.
     */
    private fun showKeyboardForQuantityCompat() {
        if (isAmountOrder()) showKeyboardForAmount() else showKeyboardForQuantity()
    }

    /**
     * Opens the quantity keyboard; its enter key reviews the order and hides the keyboard only
     * when reviewOrder returns true.
     */
    internal fun showKeyboardForQuantity() {
        vOrderQuantity.editText.requestFocus()

        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        vKeyboard.attachTo(vOrderQuantity.editText,
            StockKeyboardLite.AttachParams().apply {
                keyboardAnchor = vOrderQuantityAmountLayout
                type = StockKeyboardLite.Type.QUANTITY
                showOrderQtySetting = false
                // Decimals are allowed only for fractional shares or crypto, and not while the
                // attached-order panel is expanded.
                decimalSupported = isTradingCountSupportingDecimal() && !basicOrderAddi.isExpanded()
                // Multi-leg and crypto contracts get no max quantity types or tips on the
                // keyboard.
                if (!getContract()?.isMLEG().orFalse() && !getContract()?.isDigiccy().orFalse()) {
                    maxTradeQtyTypeNames = getMaxQtyTypeNames()
                    maxQtyTip = { typeName -> getMaxQtyTips(typeName) }

                }
                enterText = ResourceUtil.getString(R.string.common_preview_2)
                enterTextColor = Color.WHITE
                enterBkgRes = TradeUiUtils.displayBackgroundResourceDrawable(getOrderOrientation(), context)
                // Supplies the close-position text and tracks each time the keyboard shows it.
                availablePositionHelper = object : StockKeyboardLite.AvailablePositionToCloseLogicHelper {
                    override fun getAvailablePositionText(): CharSequence =
                        this@BasicOrderTypeLiteFragment.getAvailablePositionText(true)

                    override fun onAvailablePositionViewShow() {
                        TrackUtils.onImpressionExposure(
                            ImpressionExposure(
                                "lite版下单页",
                                "可用持仓",
                                mapOf("requirement_id" to 428, "track_sign" to "atrade.b16532.exposure.impression")
                            )
                        )
                    }
                }
                onActionClickListener = object : StockKeyboardLite.OnActionClickListener {
                    override fun onActionClick(keyboard: StockKeyboardLite, view: View): Boolean {
                        if (!ViewUtil.isFastClick(false)) {
                            if (reviewOrder()) {
                                keyboard.hideKeyboardWithAnimation()
                            } else {
                                // When the review is rejected the keyboard stays open and the
                                // edited field is brought back beside it.
                                keyboard.anchorEditorToKeyboard()
                            }
                        }
                        return true
                    }

                    override fun onTradeAmountPercentClick(
                        keyboard: StockKeyboardLite,
                        percent: String,
                        maxTradeQtyTypeName: MaxTradeQtyType?
                    ) {
                        // A percentage button becomes a ratio through getValueFromQuantityStr and
                        // is applied to the max quantity of the type chosen on the keyboard.
                        handleOrderQuantity(getValueFromQuantityStr(percent), maxTradeQtyTypeName)
                        this@BasicOrderTypeLiteFragment.onActionClick("选择仓位", mutableMapOf("allocationCalc" to percent))
                    }

                    override fun onMaxQtyClick() {
                        TrackUtils.onActionClick("lite版下单页", "maxQty_settings")

                    }
                }
            }
        )
    }

    /**
     * A percentage or fraction label becomes a ratio; any other label counts as 1.0, the whole
     * maximum.
     */
    fun getValueFromQuantityStr(str: String): Double {
        return when {
            str.isPercentage() -> str.parsePercentage()
            str.isFraction() -> str.parseFraction(1.0)
            else -> 1.0
        }
    }

    /**
     * Quantity for a percentage button. Buys are floored to whole units: 50% of 7 gives 3. Sells
     * at 100% keep the exact maximum, fractional sells keep 3.5, and other sells are floored.
     */
    private fun handleOrderQuantity(quantityPercentValue: Double, maxTradeQtyType: MaxTradeQtyType?) {
        val maxTradeAmount = getMaxTradeQty(maxTradeQtyType)
        var orderQuantity = if (getOrderOrientation() == OrderOrientation.BUY) {
            if (quantityPercentValue == 1.0) {
                floor(maxTradeAmount)
            } else {
                floor(quantityPercentValue * maxTradeAmount)
            }
        } else if (quantityPercentValue == 1.0) {
            maxTradeAmount
        } else if (isTradingFracShare()) {
            quantityPercentValue * maxTradeAmount
        } else {
            floor(quantityPercentValue * maxTradeAmount)
        }

        // Bonds are cut down to a multiple of the face value: 2500 with a face value of 1000
        // becomes 2000.
        if (getContract()?.isBond().orFalse()) {
            getContractInfo()?.bondResp?.faceValue?.let { faceValue ->
                orderQuantity -= orderQuantity % faceValue.toInt()
            }
        }
        vOrderQuantity.updateStepAndSetNum(true, orderQuantity)

    }

    /**
     * Shows "buy to close" against a short holding and "sell to close" otherwise, followed by the
     * tradable quantity.
     */
    fun getAvailablePositionText(fromKeyboard: Boolean = false): CharSequence {
        val resultStr = "${
            ResourceUtil.getString(
                if (getHolding()?.orientation == OrderOrientation.SELL) {
                    R.string.mobile_comm_common_buy_to_close_position
                } else {
                    R.string.mobile_comm_common_sell_to_close_position
                }
            )
        }: ${
            getTradeQuantityData()?.getTradableQtyString(true)
        }"

        return if (fromKeyboard) {
            // For the keyboard, the quantity part is colored by the holding's side through a
            // spannable; elsewhere the plain string is used.
            val color = ColorConfigs.getColor(getHolding()?.orientation == OrderOrientation.SELL)
            StringUtil.getColorTextSpannable(resultStr, color, false,
                getTradeQuantityData()?.getTradableQtyString(true))
        } else {
            resultStr
        }
    }

    /**
     * Redraws the keyboard's max cash or margin quantity only while the keyboard is attached to
     * the quantity field, since the tips belong to that field.
     */
    private fun renderKeyboardTips() {
        val kb = vKeyboard
        if (kb.isAttached(vOrderQuantity.editText)) {
            kb.renderMaxCashOrMarginQty()
        }
    }

    /**
     * Opens the amount keyboard with preset dollar buttons; its enter key reviews the order.
     */
    private fun showKeyboardForAmount() {
        vOrderAmount.editText.requestFocus()

        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        vKeyboard.attachTo(vOrderAmount.editText,
            StockKeyboardLite.AttachParams().apply {
                type = StockKeyboardLite.Type.PRICE
                keyboardAnchor = vOrderQuantityAmountLayout
                // The preset labels join the trade currency's symbol to 5, 50, 100 and 200, in the
                // same order onDollarsClick uses.
                dollarsText = intArrayOf(5, 50, 100, 200).let { numbers ->
                    val symbol = Currency.getCurrencyByName(getCurrency()).symbol
                    Array(numbers.size) {
                        symbol + numbers[it]
                    }
                }
                enterText = ResourceUtil.getString(R.string.common_preview_2)
                enterTextColor = Color.WHITE
                enterBkgRes = TradeUiUtils.displayBackgroundResourceDrawable(getOrderOrientation(), context)
                onActionClickListener = object : StockKeyboardLite.OnActionClickListener {
                    override fun onActionClick(keyboard: StockKeyboardLite, view: View): Boolean {
                        if (ViewUtil.isFastClick(false).not()) {
                            if (reviewOrder()) {
                                keyboard.hideKeyboardWithAnimation()
                            }
                        }
                        return true
                    }

                    // The button position picks from the same list of presets; a position outside
                    // it sets 0.0.
                    override fun onDollarsClick(keyboard: StockKeyboardLite, pos: Int) {
                        vOrderAmount.setNum((intArrayOf(5, 50, 100, 200).getOrNull(pos) ?: 0).toDouble())
                    }
                }
            }
        )

    }

    /**
     * Without realtime quotes the shortcut price is filled in once and not stored, so later quote
     * updates do not move it. With realtime quotes the shortcut is stored and the key label
     * changes.
     */
    private fun setPriceShortcut(type: PriceShortcut) {
        if (AskBidPriceViewModel.notRealtime(getContract())) {
            takeInputPriceShortcut(type)
        } else {
            // Picking the shortcut already stored does nothing, so the price stays as it is.
            if (type != priceShortcut) {
                priceShortcut = type
                renderTextPrice()
                takeInputPriceShortcut()
                // Focus is cleared so the key label shows the followed quote and the next tap on
                // the field clears the shortcut again.
                if (type != PriceShortcut.Nil) {
                    vOrderPrice.editText.clearFocus()
                }
            }
        }
    }

    private fun cleanPriceShortcut() {
        setPriceShortcut(PriceShortcut.Nil)
    }

    /**
     * @param type 接受一个外界的手动输入类型
     */
    private fun takeInputPriceShortcut(type: PriceShortcut = priceShortcut): Boolean {
        // The gate is type, which defaults to the stored priceShortcut. With Nil, nothing is
        // applied and this returns false.
        return if (type != PriceShortcut.Nil) {
            vOrderPrice.updateStepAndSetNum(true, getPrice(type))
            true
        } else {
            false
        }
    }

    /**
     * Fills default prices for the order type. LMT fills only the limit price, STP_LMT fills both,
     * and other types reset both to 0.0 when asked to update them.
     */
    private fun updateInputPrice(updateStopPrice: Boolean, updatePrice: Boolean) {
        var inputStopPrice = 0.0
        var inputOrderPrice = 0.0
        when (orderType) {
            OrderType.LMT -> {
                inputOrderPrice = when {
                    // Multi-leg LMT starts at the absolute mid price, so a mid of -1.25 fills
                    // 1.25; a missing mid gives 0.0.
                    contract?.isMLEG().orFalse() -> (stockMarket as? MlegMarket)?.midPrice?.absoluteValue

                    // Bond LMT uses the ask price for a buy and the bid price for a sell, skipping
                    // NaN quotes.
                    contract?.isBond().orFalse() -> {
                        if (orderOrientation == OrderOrientation.BUY) {
                            stockMarket?.askPrice?.takeIf { it.isNaN().not() }
                        } else {
                            stockMarket?.bidPrice?.takeIf { it.isNaN().not() }
                        }
                    }

                    else -> getPrice(PriceShortcut.LatestPrice)
                } ?: 0.0
            }
            // Steps away from the latest price by the orientation's sign: with latest 100, a step
            // unit of 0.01 and sign +1, the stop is 100.05 and the limit 100.06.
            OrderType.STP_LMT -> {
                val unit = orderOrientation.sign()
                val availablePriceStep = getPriceStep(getLatestPrice())
                inputStopPrice = getLatestPrice() + unit * 5 * availablePriceStep.increaseUnit
                inputOrderPrice =
                        getLatestPrice() + unit * 6 * availablePriceStep.increaseUnit
            }
            else -> {
            }
        }
        // The stop price is always written when asked, 0.0 included, so non-stop types clear it.
        if (updateStopPrice) {
            vStopPrice.updateStepAndSetNum(true, inputStopPrice)
        }
        // The limit price is written only when it changes, which avoids a needless text change and
        // the watcher work that follows it.
        if (updatePrice && inputOrderPrice != vOrderPrice.displayValue) {
            vOrderPrice.updateStepAndSetNum(true, inputOrderPrice)
        }
    }

    // 美元交易设置
    fun isShowToggleQuantityAmount(): Boolean {
        // The toggle is hidden when editing an order or while the attached-order panel is
        // expanded.
        return isAmountOrderSupported() && !isModify && !basicOrderAddi.isExpanded;
    }

    /**
     * The toggle's selected state is the single source of the user's amount choice.
     */
    fun isAmountSelected(): Boolean {
        return vToggleQuantityAmount.isSelected
    }

    /**
     * Sets the toggle to the mode saved for the current order type and returns whether it changed.
     */
    private fun fixToggleQuantityAmountViewState(): Boolean {
        val isSelected = getPlaceOrderLiteQuantityMode(orderType) == "place_order_lite_dollars"
        if (isSelected != vToggleQuantityAmount.isSelected) {
            vToggleQuantityAmount.isSelected = isSelected
            return true
        } else {
            return false
        }
    }

    /**
     * Picks the mode for an order type: an edited order keeps its own mode; a supported type uses
     * the saved choice, then the new-user default if monetary orders are supported; every other
     * case uses quantity.
     */
    private fun getPlaceOrderLiteQuantityMode(orderType: OrderType): String {
        if (isModify) {
            return if (isAmountOrder()) "place_order_lite_dollars" else "place_order_lite_quantity"
        }
        if (orderType.isAmountOrderSupported() && isAmountOrderSupported(ignoreOrderType = true)) {
            val preQuantityMode = TradePrefs.getPlaceOrderLiteQuantityMode(orderType)
            if (preQuantityMode != null) {
                return preQuantityMode
            }
            if (orderType.isMonetaryOrderSupported()) {
                return if (TradePrefs.isNewUserInDollarsMode()) "place_order_lite_dollars" else "place_order_lite_quantity"
            } else {
                return "place_order_lite_quantity"
            }
        } else {
            return "place_order_lite_quantity"
        }
    }

    /**
     * Switches between quantity and amount mode and refreshes everything that depends on it. The
     * choice is saved per order type only when made by hand.
     */
    fun toggleQuantityAmount(toAmount: Boolean, byHand: Boolean = false) {
        // Amount mode is stored only when supported, so a request for it on an unsupported
        // contract leaves quantity mode on.
        val isAmount = isAmountOrderSupported() && toAmount
        vToggleQuantityAmount.isSelected = isAmount
        animToggleQuantityAmount()
        updateInputQuantityVisibility()
        updateTradingHoursVisibility()
        updateFrequency()
        updateBasicOrderAddi()
        sendGetMaxDiscountCardMsg(CouponOrderType.MainOrder)
        updateEstimatedSharesAndEstimatedCreditVisibility()
        updateEstimatedShares()
        updateEstimatedCredit()
        getEstimateQuantity()
        if (byHand) {
            TradePrefs.setPlaceOrderLiteQuantityMode(orderType, if (isAmount) "place_order_lite_dollars" else "place_order_lite_quantity")
        }
    }

    private fun animToggleQuantityAmount() {
        vToggleQuantityAmount.startPlay()
    }

    /**
     * Relabels the quantity key, redraws the position line and shows exactly one of the quantity
     * and amount inputs.
     */
    private fun updateInputQuantityVisibility() {
        renderTextQuantity()
        renderPositionAmount()
        vToggleQuantityAmount.visibleOrGone(isShowToggleQuantityAmount())
        vOrderQuantity.visibleOrGone(!isAmountOrder())
        vOrderAmount.visibleOrGone(isAmountOrder())
    }

    /**
     * Fills a default quantity, then resets the amount to the minimum. With byOrderTypeSelected, a
     * quantity above zero is left alone.
     */
    private fun updateInputQuantity(byOrderTypeSelected: Boolean = false) {
        if (byOrderTypeSelected && vOrderQuantity.displayValue > 0) {
            return
        }

        // An edited order starts from its scaled total quantity.
        if (isModify) {
            vOrderQuantity.updateStepAndSetNum(
                true,
                modifyOrder!!.scaledTotalQuantity
            )
        } else {
            // In the TradeUp app the quantity always starts at 1.
            if (KernelService.getAndroidService().isTradeUp) {
                vOrderQuantity.updateStepAndSetNum(true, 1.0)
            } else {
                // Without a holding the position counts as 0.0.
                val availablePosition = holding?.scaledPosition ?: 0.0
                if (orderOrientation == OrderOrientation.SELL) {
                    if (contract?.isBond().orFalse()) {
                        // A bond sell starts at the smaller of one face value and the held amount.
                        contractInfo?.bondResp?.faceValue?.toDouble()?.let { faceValue ->
                            vOrderQuantity.updateStepAndSetNum(
                                true,
                                Math.min(faceValue, availablePosition)
                            )
                        }
                    } else if (availablePosition > 0) {
                        // A whole-number long position starts the sell at the minimum lot, while a
                        // fractional one, such as 0.4, fills the full position so it can be closed
                        // at once.
                        if (NumberUtil.isInteger(availablePosition)) {
                            var count = getCountStep(0.0).mechanicalIncreaseUnit
                            vOrderQuantity.updateStepAndSetNum(true, count)
                        } else {
                            vOrderQuantity.updateStepAndSetNum(true, availablePosition)
                        }
                    } else {
                        vOrderQuantity.updateStepAndSetNum(
                            true,
                            getCountStep(0.0).mechanicalIncreaseUnit
                        )
                    }
                } else { // buy
                    if (contract?.isBond().orFalse()) {
                        contractInfo?.bondResp?.faceValue?.toDouble()?.let { faceValue ->
                            vOrderQuantity.updateStepAndSetNum(true, faceValue)
                        }
                    } else if (contract?.isDigiccy().orFalse()) {
                        // For crypto buys only the hint shows the minimum lot, formatted with the
                        // step's precision; the field itself stays empty.
                        val step = getCountStep(0.0)
                        vOrderQuantity.setHint(NumberUtil.formatNumber(
                            step.mechanicalIncreaseUnit,
                            step.increaseStep
                        ))
                    } else if (contract != null) {
                        vOrderQuantity.updateStepAndSetNum(
                            true,
                            getCountStep(0.0).mechanicalIncreaseUnit
                        )
                    }
                }
            }
        }
        // The amount is reset even when the quantity did not change, so the cash input always
        // starts at the minimum.
        updateInputAmount()
    }

    /**
     * TradeCons.getMonetaryOrderInitAmount is the lowest allowed amount, which checkAmount also
     * enforces at submission.
     */
    private fun updateInputAmount() {
        vOrderAmount.setNum(TradeCons.getMonetaryOrderInitAmount())
    }

    /**
     * Sets the quantity on a side switch: a sell with a long position fills the whole position, a
     * buy with a short of -30 fills 30 to cover, and any other case clears the field.
     */
    private fun cleanInputQuantity() {
        val availablePosition = holding?.scaledPosition ?: 0.0
        if (orderOrientation == OrderOrientation.SELL) {
            if (availablePosition > 0) {
                vOrderQuantity.updateStepAndSetNum(true, availablePosition)
            } else {
                vOrderQuantity.setText("")
            }
        } else { // buy
            if (availablePosition < 0) {
                vOrderQuantity.updateStepAndSetNum(true, -availablePosition)
            } else {
                vOrderQuantity.setText("")
            }
        }
        vOrderAmount.setText("")
    }

    /**
     * Hides the whole more-settings block when none of its children are visible; each visibility
     * update for frequency, time in force and trading hours calls this afterwards.
     */
    private fun updateMoreSettingVisibility() {
        var hasSetting = false
        for (i in 0 until vMoreSettings.childCount) {
            if (vMoreSettings.getChildAt(i).isVisible) {
                hasSetting = true
                break
            }
        }
        vLayoutMoreSettings.visibleOrGone(hasSetting)
    }

    /**
     * Toggles the block and saves the new state, so initView restores it next time.
     */
    private fun onMoreSettingsClick() {
        if (vMoreSettingsExpand.isExpand) {
            vMoreSettingsExpand.collapse()
        } else {
            vMoreSettingsExpand.expand()
        }
        TradePrefs.setTradeLiteMoreSettingsExpand(vMoreSettingsExpand.isExpand)
        onActionClick("more-settings")
    }

    /**
     * Recurring frequency needs a market buy in amount mode on a stock with a stock detail quote,
     * during market hours, on an account that supports it, and not an order being edited.
     */
    private fun isSupportFrequency(): Boolean {
        return orderType.isMarket()
                && isMonetaryOrder()
                && contract?.isStock() == true
                && stockMarket is StockDetail
                && QuoteTime.isDuringMarket(stockMarket?.region)
                && orderOrientation == OrderOrientation.BUY
                && KernelService.getStockRIService().isAccountSupportStockRI()
                && !isModify
    }

    /**
     * Shows the frequency row with the current choice and opens the frequency dialog on tap, or
     * hides the row.
     */
    fun updateFrequency() {
        if (isSupportFrequency()) {
            vLayoutFrequency.visible()
            vFrequencyType.text = PlaceOrderLiteHelper.getFrequencyTypeName(
                selFrequencyType,
                QuoteTime.serverTime,
                stockMarket!!.region
            )
            // The listener is set again on every call so it reads the current frequency and quote.
            vLayoutFrequency.setOnClickListener {
                if (ViewUtil.isFastClick(false)) return@setOnClickListener

                var dialog: BaseBottomDialog? = null
                // The dialog is kept in a variable so its close and select callbacks can dismiss
                // it; the select callback stores the new frequency and redraws this row.
                dialog = BaseBottomDialog.newInstance(
                    SetFrequencyDialogFragment.newInstance(
                        selFrequencyType,
                        stockMarket!!.symbol ?: "",
                        contract?.market ?: "",
                        stockMarket!!.region,
                        {
                            dialog?.dismiss()
                        },
                        { frequencyType ->
                            selFrequencyType = frequencyType
                            updateFrequency()
                            dialog?.dismiss()
                        }
                    )
                )

                dialog.show(childFragmentManager, "")
                TrackUtils.onActionDropDownSelection("lite版下单页", "frequency")
            }
        } else {
            vLayoutFrequency.gone()
        }
        updateMoreSettingVisibility()
    }

    fun setTimeInForce(gtc: Boolean) {
        vTimeInForce.setTimeInForce(gtc)
    }

    /**
     * Time in force is offered for LMT and STP_LMT, for multi-leg contracts, bonds and crypto, or
     * when the contract does not support DAY.
     */
    private fun updateTimeInForceVisibility() {
        var visible = (orderType == OrderType.LMT || orderType == OrderType.STP_LMT
                || contract?.isMLEG().orFalse() || contract?.isBond().orFalse() || contract?.isDigiccy().orFalse())
        // For an edited order the row is read-only, and it also shows for a GTC order, with the
        // GTC check depending on the account kind.
        if (isModify) {
            vTimeInForce.visibleOrGone(visible || modifyOrder?.isGtc(TigerAccountModel.isUsingOmnibus() || TigerAccountModel.isUsingVirtual()).orFalse())
            vTimeInForce.setEnabled(false)
        } else {
            vTimeInForce.visibleOrGone(visible || (contractInfo?.supportTimeInForceDay() == false))
            // The selector is disabled when the contract does not support both DAY and GTC.
            vTimeInForce.setEnabled(!(contractInfo?.supportTimeInForceDayAndGtc() == false))
        }
        updateMoreSettingVisibility()
    }

    fun setTradingHours(tradingHour: TradingHour) {
        vTradingHour.setTradingHour(tradingHour)
    }

    /**
     * An overnight session that the current type or contract does not allow falls back to the
     * saved outside-RTH preference.
     */
    private fun validateTradingHours() {
        if (tradingHour.tradingSessionType == "OVERNIGHT" && !canOvernightTrading) {
            setTradingHours(
                TradingHour.from(
                    null,
                    !TradePrefs.isOutsideRthEnable()
                )
            )
        }
    }
    /**
     * Trading hours apply to non-OTC US stocks, except for market orders and limit orders in
     * amount mode. With no contract the row is gone.
     */
    private fun updateTradingHoursVisibility() {
        contract?.apply {
            val supportTradingHour = isUs && isStock
                    && !(stockMarket as? StockDetail)?.isOTC.orFalse()
                    // not support in MARKET order
                    && !orderType.isMarket
                    // not support in LIMIT AMOUNT order
                    && !(orderType.isLimit && isAmountOrder())
            // An edited order also shows the row when it was placed outside regular hours, but
            // only when its quantity is a whole number.
            if (isModify) {
                vTradingHour.visibleOrGone((supportTradingHour
                        || modifyOrder?.outsideRth.orDefault(false))
                        && NumberUtil.isInteger(modifyOrder?.scaledTotalQuantity ?: 0.0))
            } else {
                vTradingHour.visibleOrGone(supportTradingHour)
            }
        } ?: vTradingHour.gone()

        // In the TU app GTC pins the session to regular hours and disables the row; elsewhere the
        // row is only disabled while editing.
        if (SDKFeatureConfig.getConfig().isTUApp) {
            if (validTime == OrderValidTime.GTC) {
                vTradingHour.tradingHour = TradingHour.RTH
                vTradingHour.isEnabled = false;
            } else {
                vTradingHour.isEnabled = true
            }
        } else {
            vTradingHour.isEnabled = !isModify
        }

        updateMoreSettingVisibility()
    }

    /**
     * The overnight hint needs the view, overnight support for this contract and order type, a
     * quote in overnight trading, and the saved "OverNightPopupTry" flag set to "1".
     */
    private fun toShowOvernightHint(): Boolean {
        if (view == null) return false

        if (!canOvernightTrading) return false

        if (stockMarket?.isOvernightTrading.orFalse().not()) return false

        // showOvernightHint writes "0" here when it shows the hint, so the hint appears once until
        // the flag is set to "1" again.
        if (TradePrefs.getCommon("OverNightPopupTry") != "1") return false

        return true
    }

    /**
     * Shows the overnight hint once, 1200 ms after being asked, beside the trading-hours row or
     * the more-settings title.
     */
    private fun showOvernightHint() {
        // A non-empty tag means a hint is already scheduled, so scrolls and other triggers during
        // the delay do not queue another one.
        if (!(vTradingHour.getTag(R.id.text_hint) as? String).isNullOrEmpty()) {
            return
        }
        if (!toShowOvernightHint()) {
            return
        }

        // marks the hint as scheduled so it is not posted twice
        vTradingHour.setTag(R.id.text_hint, "pending")
        // The tag is cleared when the delay ends and the conditions are checked again, since the
        // contract or order type may have changed meanwhile.
        vTradingHour.postDelayed({
            vTradingHour.setTag(R.id.text_hint, "")

            if (!toShowOvernightHint()) {
                return@postDelayed
            }
            val anchor: View
            val xoff: Int
            when {
                // If the trading-hours row is hidden, the hint points at the more-settings title,
                // shifted 12 dp to the left.
                vTradingHour.isShown -> {
                    anchor = vTradingHour
                    xoff = 0
                }
                else -> {
                    anchor = vMoreSettingsTitle
                    xoff = DensityUtil.dp2px(context, -12f)
                }
            }
            val location = intArrayOf(0, 0)
            anchor.getLocationOnScreen(location)
            // The hint is skipped when less than 120 dp is left below the anchor; the flag is not
            // cleared, so a later scroll can try again.
            if (location[1] + DensityUtil.dp2px(context, 120f) > AndroidUtil.getScreenHeight()) {
                return@postDelayed
            }
            TradePrefs.setCommon("OverNightPopupTry", "0")
            TradeUiUtils.showHint(anchor,
                    ResourceUtil.getString(R.string.mobile_comm_common_days_overnight_experience),
                    Gravity.RIGHT or Gravity.TOP,
                    xoff,
                    DensityUtil.dp2px(context, 12f))
        }, 1200)
    }

    /**
     * When a new quote detail arrives, a stored shortcut re-applies its price. Otherwise a bond
     * that is not being edited and whose price field was never tapped gets its ask or bid price
     * again.
     */
    override fun onLoadDetailComplete() {
        // only price input.
        if (takeInputPriceShortcut().not()
                && contract?.isBond.orFalse()
                && !isOrderPriceInputTouchOnce
                && !isModify) {
            updateInputPrice(false, true)
        }
    }

    /**
     * Runs once both the quote detail and the contract info are loaded and redraws the views that
     * need both.
     */
    override fun onDetailAndContractInfoOk() {
        renderOptionContracts()
        updateTimeInForceVisibility()
        updateTradingHoursVisibility()
        updateFrequency()
        checkLifeTimeFree()
        updateInputQuantityVisibility()
        // Bonds need the face value from contract info to set a default quantity, so it is filled
        // here unless the form is closing a position.
        if (contract?.isBond.orFalse() && !isClose) updateInputQuantity()
        // Live error checks start only now, so the values filled in while loading did not show
        // error frames.
        enableAutoCheckInputErrorByInput = true

        showOvernightHint()
        checkCryptoETFRiskTips()
    }

    /**
     * Fills the inputs from an order being edited or from the initial data. A NaN or zero initial
     * price or quantity means none was given, and a default is used instead.
     */
    override fun consumeInitData(initData: PlaceOrderInitData) {
        if (isModify) {
            val order = modifyOrder!!
            vStopPrice.updateStepAndSetNum(true, order.auxPrice)
            // Multi-leg limit prices are stored signed, so the positive value is shown, matching
            // how getPriceCompat puts the sign back.
            vOrderPrice.updateStepAndSetNum(true, if (order.isMLEG) abs(order.limitPrice) else order.limitPrice)
            when {
                // An edited amount order switches to amount mode and shows its cash amount; other
                // orders get the step for their quantity and then the quantity.
                order.isAmountOrder -> {
                    toggleQuantityAmount(true)
                    vOrderAmount.setNum(order.totalCashAmount)
                }
                else -> {
                    updateQuantityStep()
                    updateInputQuantity()
                }
            }
            when {
                order.isGtc(TigerAccountModel.isUsingOmnibus()
                        || TigerAccountModel.isUsingVirtual()) -> setTimeInForce(true)
                else -> setTimeInForce(false)
            }
            setTradingHours(order.tradingHour)
        } else {
            var isNeedUpdateTriggerPrice = true
            var isNeedUpdateLimitPrice = true

            // A given stop or limit price is written directly and marks that field as done, so
            // updateInputPrice only fills the ones left.
            when {
                initData.initialStopPrice.isNaN()
                        || initData.initialStopPrice == 0.0 -> Unit
                else -> {
                    isNeedUpdateTriggerPrice = false
                    vStopPrice.updateStepAndSetNum(true, initData.initialStopPrice)
                }
            }

            when {
                initData.initialPrice.isNaN()
                        || initData.initialPrice == 0.0 -> Unit
                else -> {
                    isNeedUpdateLimitPrice = false
                    vOrderPrice.updateStepAndSetNum(true, initData.initialPrice)
                }
            }

            updateInputPrice(isNeedUpdateTriggerPrice, isNeedUpdateLimitPrice)

            // When a monetary order is requested, an initial amount of NaN or 0 falls back to the
            // minimum amount.
            if (initData.initRequestMonetary) {
                toggleQuantityAmount(true)
                if (initData.initAmount.isNaN() || initData.initAmount == 0.0) {
                    updateInputAmount()
                } else {
                    vOrderAmount.setNum(initData.initAmount)
                }
            } else {
                when {
                    // A quantity that is NaN, zero or at most -1.073741824E9 counts as absent; the
                    // form then starts in the mode saved for the order type.
                    initData.initQuantity.isNaN()
                            || initData.initQuantity <= -1.073741824E9
                            || initData.initQuantity == 0.0 -> {
                        if (getPlaceOrderLiteQuantityMode(orderType) == "place_order_lite_dollars") {
                            toggleQuantityAmount(true)
                            updateInputAmount()
                        } else {
                            updateInputQuantity()
                        }
                    }
                    else -> {
                        // For fractional share trading the fractional step is set first, so the
                        // given quantity is not forced onto a whole-share step.
                        if (isTradingFracShare()) {
                            vOrderQuantity.setStep(TradeCountStepHelper.getFractionalShareCountStep(), true)
                        }
                        vOrderQuantity.updateStepAndSetNum(true, initData.initQuantity)
                    }
                }
            }

            when {
                // A contract that does not support both DAY and GTC gets GTC only if it supports
                // GTC; otherwise the saved GTC choice is used, looked up separately for bonds.
                contractInfo != null && !contractInfo!!.supportTimeInForceDayAndGtc() -> {
                    setTimeInForce(contractInfo?.supportTimeInForceGtc().orFalse())
                }
                else -> {
                    setTimeInForce(TradePrefs.isValidTimeGTC(contract?.isBond.orFalse()))
                }
            }
            // New orders start with the saved outside-RTH preference.
            setTradingHours(TradingHour.from(null, !TradePrefs.isOutsideRthEnable()))
        }
    }

    /**
     * Copies the current prices and the quantity or amount into the parameters used when switching
     * to the pro form.
     */
    override fun switchProModeParam(param: PlaceOrderParam) {
        param.price = priceFromEdit
        param.stopPrice = stopPriceFromEdit
        when {
            isAmountOrder() -> {
                param.requestAmount = true
                param.amount = amountFromEdit
            }
            else -> {
                // getQuantityCompat is used so that, outside amount mode, hidden quantity rows
                // give 0.0.
                param.quantity = getQuantityCompat()
            }
        }
    }

    private fun updatePriceStep() {
        vOrderPrice.setStep(getPriceStep(vOrderPrice.displayValue), true)
    }

    /**
     * Sets the quantity step for the value currently shown, so an edited order's quantity is
     * placed on the right step.
     */
    private fun updateQuantityStep() {
        vOrderQuantity.setStep(getCountStep(vOrderQuantity.displayValue), true)
    }

    /**
     * Futures and multi-leg prices may go down to -1e7; other prices start at 0. Quantity is
     * capped at 1e9 and the amount at Int.MAX_VALUE.
     */
    private fun updateMinAndMax() {
        val hasPriceLimit = contract?.isFuture.orFalse() || contract?.isMLEG.orFalse()
        vOrderPrice.setMin(if (hasPriceLimit) -1.0E7 else 0.0)
        vOrderPrice.setMax(1.0E7)
        vStopPrice.setMin(if (hasPriceLimit) -1.0E7 else 0.0)
        vStopPrice.setMax(1.0E7)
        vOrderQuantity.setMax(1.0E9)
        vOrderAmount.setMax(2147483647.0)
    }

    /**
     * Redraws the price label for the stored shortcut. The last drawn shortcut is kept in the
     * view's tag, so unchanged states are skipped unless force is set.
     */
    private fun renderTextPrice(force: Boolean = false) {
        if (!force) {
            val type = vOrderPriceKey.getTag(R.id.tag_type)
            // A null tag counts as Nil, so the first call with no shortcut is skipped as well,
            // since the layout label already matches.
            if ((type == null && priceShortcut == PriceShortcut.Nil) || type == priceShortcut) {
                return
            }
        }

        vOrderPriceKey.setTag(R.id.tag_type, priceShortcut)
        // Bid and ask labels take the colors ColorConfigs returns for +1.0 and -1.0; latest uses
        // mid text for bonds; no shortcut shows net price for multi-leg contracts and limit price
        // otherwise.
        when (priceShortcut) {
            PriceShortcut.Bid1 -> {
                vOrderPriceKey.setTextColor(ColorConfigs.getColor(1.0))
                vOrderPriceKey.setText(R.string.mobile_comm_common_follow_bid)
            }
            PriceShortcut.Ask1 -> {
                vOrderPriceKey.setTextColor(ColorConfigs.getColor(-1.0))
                vOrderPriceKey.setText(R.string.mobile_comm_common_follow_ask)
            }
            PriceShortcut.LatestPrice -> {
                vOrderPriceKey.setTextColorAttr(android.R.attr.textColorPrimary)
                vOrderPriceKey.setText(when {
                    contract?.isBond.orFalse() -> R.string.common_mid_1
                    else -> R.string.mobile_comm_common_last_price
                })
            }
            else -> {
                vOrderPriceKey.setTextColorAttr(android.R.attr.textColorPrimary)
                vOrderPriceKey.setText(when {
                    contract?.isMLEG.orFalse() -> R.string.mobile_comm_common_net_price
                    else -> R.string.common_limit_price
                })
            }
        }
    }

    /**
     * Label priority: options show contracts, bonds nominal value, amount mode amount, and
     * everything else quantity.
     */
    private fun renderTextQuantity() {
        vOrderQuantityKey.setText(when {
            contract?.isOption.orFalse() -> R.string.common_contracts
            contract?.isBond.orFalse() -> R.string.mobile_comm_common_nominal_value
            isAmountOrder() -> R.string.mobile_comm_common_amount
            else -> R.string.mobile_comm_common_order_quantity
        })
        // The link color appears only when the toggle is shown, marking the label as clickable.
        vOrderQuantityKey.setTextColor(ResourceUtil.getColorFromTheme(vOrderQuantityKey.context,
                if (isShowToggleQuantityAmount()) android.R.attr.textColorLink else android.R.attr.textColorPrimary))
    }

    /**
     * Option quotes show the multiplier beside the quantity label, for example a multiplier of 100
     * gives "x100".
     */
    private fun renderOptionContracts() {
        if (stockMarket?.isOption.orFalse()) {
            vOrderQuantityKeyExtra.text = ResourceUtil.getString(R.string.common_s_shares,
                    "x" + NumberUtil.formatNumber(stockMarket?.multiplier!!, 0, 2))
            vOrderQuantityKeyExtra.visible()
        } else {
            vOrderQuantityKeyExtra.text = ""
            vOrderQuantityKeyExtra.gone()
        }
    }

    /**
     * Draws the position line from the holding or, for multi-leg contracts, from
     * tradeQuantityData.
     */
    private fun renderPositionAmount(fromEstimateQuantity: Boolean? = null) {
        if (fromEstimateQuantity == true) {
            // When called after an estimate load, only multi-leg contracts and the
            // available-position text depend on the new data, so other cases return early.
            if (!contract?.isMLEG.orFalse() && !shouldShowAvailablePositionFeature()) {
                return
            }
        }
        if (contract?.isMLEG.orFalse()) {
            val quantityData = tradeQuantityData
            if (quantityData != null) {
                vPositionQuantity.text = ResourceUtil.getString(R.string.mobile_comm_common_positions_to_close) +
                        " " + quantityData.getTradableQtyString()
                vPositionQuantity.visible()
            } else {
                vPositionQuantity.gone()
            }
        } else {
            val positionHolding = holding
            if (positionHolding != null) {
                // An A-share sell shows the quantity sellable after T+1 settlement instead of the
                // total position.
                if (contract?.isCn.orFalse() && orderOrientation == OrderOrientation.SELL) {
                    vPositionQuantity.text = ResourceUtil.getString(R.string.mobile_comm_common_ashare_post_t1,
                            positionHolding.usableSalableString)
                } else {
                    vPositionQuantity.text = when {
                        // Amount mode shows market value; A shares not on omnibus, or in the
                        // TradeUp app, show the sellable quantity instead.
                        isAmountOrder() -> ResourceUtil.getString(R.string.mobile_comm_common_market_value) + " " +
                                if (contract?.isCn.orFalse()
                                        && (!KernelService.getTradeService().isUsingOmnibus
                                        || KernelService.getAndroidService().isTradeUp)) {
                                    positionHolding.usableSalableString
                                } else {
                                    positionHolding.marketValueString
                                }
                        contract?.isBond.orFalse() -> ResourceUtil.getString(R.string.mobile_comm_common_positions_nv) +
                                ": " + positionHolding.positionString
                        shouldShowAvailablePositionFeature() -> getAvailablePositionText()
                        else -> ResourceUtil.getString(R.string.common_positions_s_1, positionHolding.positionString)
                    }
                }
                // Hidden when the holding's scaled position is exactly zero.
                vPositionQuantity.visibleOrGone(positionHolding.scaledPosition != 0.0)
            } else {
                vPositionQuantity.gone()
            }
        }
    }

    /**
     * Connects the attached-order panel to this form through a fetcher that reads the live master
     * order values each time, and keeps quantity visibility and coupon types in step with the
     * panel.
     */
    private fun initBasicOrderAddi() {
        basicOrderAddi.init(true, object : PlaceOrderBasicOrderAdditionalOmnibus.IDataFetcher {
            override fun getMasterOrderOrientation(): OrderOrientation {
                return orderOrientation
            }

            override fun getMasterOrderQty(): Double {
                return getQuantityCompat()
            }

            override fun getMasterOrderQtyScale(): Int {
                return getQuantityScale(getQuantityCompat())
            }

            // A market master order has no typed price, so the latest price is used.
            override fun getMasterPrice(): Double {
                return if (orderType.isMarket) getLatestPrice() else getPriceCompat()
            }

            // The price counts as empty only for types with a limit price and a blank price field.
            override fun isMasterPriceInputEmpty(): Boolean {
                return orderType.hasLimit() && vOrderPrice.editText.text.toString().trim().isEmpty()
            }

            override fun getAllOrderType(): OrderType? {
                return orderType
            }

            override fun isMonetaryOrder(): Boolean {
                return isAmountOrder()
            }

            // Attaches the price keyboard to one of the panel's inputs and passes the panel's hide
            // callback to it.
            override fun showKeyboard(price: Double, ane: AdjustNumEditText, onHideListener: () -> Unit) {
                ane.editText.requestFocus()
                vKeyboard.attachTo(ane.editText, StockKeyboardLite.AttachParams().apply {
                    type = StockKeyboardLite.Type.PRICE
                    enterTextColor = Color.WHITE
                    enterBkgRes = TradeUiUtils.displayBackgroundResourceDrawable(orderOrientation, context)
                    onKeyboardHideListener = onHideListener
                })
            }

            override fun getContract(): IBContract? {
                return contract
            }

            override fun getContractInfo(): ContractInfo? {
                return contractInfo
            }

            override fun getStockMarket(): StockMarket? {
                return stockMarket
            }

            override fun getCurrency(): String? {
                return currency
            }

            override fun couponViewModel(): CouponViewModel {
                return couponViewModel
            }

        })
        // The panel's expand state decides whether the toggle and the decimal keyboard are
        // offered, so quantity visibility is redrawn at both ends of the animation.
        basicOrderAddi.setOnBeginExpand {
            updateInputQuantityVisibility()
        }
        basicOrderAddi.setOnEndExpand {
            updateInputQuantityVisibility()
        }
        // After expanding, the panel is scrolled fully into view.
        basicOrderAddi.setOnExpandListener { _, _ ->
            fullVisibleBasicOrderAddi()
        }

        // A new attached-order type changes which coupon types apply.
        basicOrderAddi.setOnOrderTypeSelectedListener { _, _ ->
            updateOrderCouponTypes()
        }
        updateBasicOrderAddi()
    }

    /**
     * Refreshes the panel, then tells it the master quantity changed so it can recompute dependent
     * values.
     */
    private fun notifyBasicOrderAddiMasterOrderQtyChanged() {
        updateBasicOrderAddi()
        basicOrderAddi.notifyMasterOrderQtyChanged()
    }

    /**
     * With resetToNone the panel's selection is cleared first; the panel is then shown and updated
     * only when isSupportBasicOrderAddi allows it.
     */
    private fun updateBasicOrderAddi(resetToNone: Boolean = false) {
        if (resetToNone) {
            basicOrderAddi.selectNone()
        }
        if (isSupportBasicOrderAddi()) {
            basicOrderAddi.visible()
            basicOrderAddi.update()
        } else {
            basicOrderAddi.gone()
        }
    }

    /**
     * Returns false, so updateBasicOrderAddi always hides the panel and
     * checkBasicOrderAddiBeforePlaceOrder passes because the panel is gone.
     */
    private fun isSupportBasicOrderAddi(): Boolean {
        return false
    }

    /**
     * Scrolls by the part of the panel below the scroll view's visible height: a panel at 900 with
     * height 300 in a 1000 high view scrolls down by 200.
     */
    private fun fullVisibleBasicOrderAddi() {
        if (basicOrderAddi.isExpanded) {
            basicOrderAddi.post {
                val delta = TradeUiUtils.getLocationInTopView(vScrollView, basicOrderAddi)[1] + basicOrderAddi.measuredHeight - vScrollView.measuredHeight
                if (delta > 0) {
                    vScrollView.scrollBy(0, delta)
                }
            }
        }
    }

    /**
     * Passes when the panel is gone or has no order type chosen; otherwise the panel runs its own
     * checks with warnings.
     */
    private fun checkBasicOrderAddiBeforePlaceOrder(): Boolean {
        if (basicOrderAddi.isGone) {
            return true
        }
        if (basicOrderAddi.orderType == null) {
            return true
        }
        return basicOrderAddi.checkBeforePlaceOrder(true)
    }

    /**
     * Sets the card view up for the main order with the shared ViewModel; it asks this fragment
     * whether an order is being edited.
     */
    private fun initChooseCouponCard() {
        chooseCouponCardView.config(CouponOrderType.MainOrder, couponViewModel, object : ChooseCouponCardView.ChooseCouponConfig {
            override fun isModify(): Boolean = this@BasicOrderTypeLiteFragment.isModify()
        }, true)
    }

    private fun isDiscountCardSupported() = ChooseCouponCardView.isDiscountCardSupported

    /**
     * The main order always comes first, and the panel then appends the coupon types of its own
     * orders.
     */
    private fun updateOrderCouponTypes() {
        val tps = mutableListOf<CouponOrderType>().apply {
            add(CouponOrderType.MainOrder)
            basicOrderAddi.getCouponOrderTypes(this)
        }
        couponViewModel.couponOrderTypes = tps
    }

    /**
     * When discount cards are supported, checks lifetime free commission for the contract's
     * market, type and currency; for an edited order it also loads the card already attached to
     * it.
     */
    private fun checkLifeTimeFree() {
        if (isDiscountCardSupported()) {
            couponViewModel.checkLifeTimeFreeCommission(contractInfo?.market ?: "", contract?.secTypeString ?: "", contractInfo?.currency ?: "")
            // 修改订单
            modifyOrder?.run {
                couponViewModel.getOrderCouponCardInfo(orderId.toString())
            }
        }
    }

    /**
     * Debounces the discount card lookup: when a 4100 message is already pending, further calls
     * within its 500 ms are dropped, so a burst of edits triggers one lookup.
     */
    override fun sendGetMaxDiscountCardMsg(couponOrderType: CouponOrderType) {
        if (isDiscountCardSupported() && !isModify()) {
            when (couponOrderType) {
                CouponOrderType.MainOrder -> if (!mainHandler.hasMessages(4100)) mainHandler.sendEmptyMessageDelayed(4100, 500L)
                // The lite form has no attached or additional orders.
                else -> {}
            }
        } else {
            chooseCouponCardView.setSelectEntryVisible(false)
        }
    }

    /**
     * Finds the best discount card for the main order from the estimated total and an order built
     * without warnings.
     */
    private fun getMaxDiscountCard(couponOrderType: CouponOrderType) {
        if (isDiscountCardSupported() && !isModify()) {
            if (contractInfo == null) {
                return
            }
            when (couponOrderType) {
                CouponOrderType.MainOrder -> {
                    val totalValue = getEstimatedCredit()
                    // A zero total, for example no price or no quantity yet, hides the card entry
                    // rather than looking one up.
                    if (totalValue == 0.0) {
                        chooseCouponCardView.setSelectEntryVisible(false)
                        return
                    }
                    // createOrderForm returns null while input is invalid, and then no lookup
                    // happens.
                    createOrderForm(false)?.let {
                        val market = contractInfo?.market ?: it.region.name
                        // The params mark the order as fractional when its scaled quantity is not
                        // a whole number; the market falls back to the order's region name.
                        val params = makeGetCouponCardListParams(it, market, !NumberUtil.isInteger(it.scaledTotalQuantity), false, it.scaledTotalQuantity, totalValue)
                        couponViewModel.getCouponListParam(couponOrderType).value = params
                        couponViewModel.getMaxDiscountCard(params, couponOrderType)
                    }
                }
                else -> {}
            }
        } else {
            chooseCouponCardView.setSelectEntryVisible(false)
        }
    }

    /**
     * Amount mode shows the estimated shares and other modes the estimated total; exactly one of
     * the two rows is visible.
     */
    private fun updateEstimatedSharesAndEstimatedCreditVisibility() {
        vLayoutEstimatedShares.visibleOrGone(isAmountOrder())
        vLayoutEstimatedCredit.visibleOrGone(!isAmountOrder())
    }

    /**
     * Picks the label beside the estimated total for options, multi-leg contracts, bonds and other
     * contracts, and decides whether it carries a tag, an extra note or an explain icon.
     */
    private fun renderEstimatedCreditText() {
        if (contract?.isOption.orFalse()) {
            vEstimatedCreditText.setText(if (orderOrientation == OrderOrientation.BUY) R.string.common_estimated_debit_1 else R.string.common_estimated_credit_1)
            vEstimatedCreditTextTag.gone()
            vEstimatedCreditTextExtra.gone()
            vEstimatedCreditTextExplainIcon.gone()
            vEstimatedCreditTextContainer.setOnClickListener(null)
        } else if (contract?.isMLEG.orFalse()) {
            vEstimatedCreditText.setText(R.string.mobile_comm_common_est)
            // Uses the signed price from getPriceCompat: a sell at 1.20 gives -1.20 and is labeled
            // credit, while a buy at 1.20 or any price of 0 on a buy is labeled debit.
            if (getPriceCompat() > 0 || (getPriceCompat() == 0.0 && orderOrientation == OrderOrientation.BUY)) {
                // 价格 > 0 或 (价格为0且买入方向) => 显示Debit（由您支付）
                vEstimatedCreditTextTag.background = RoundedRectColorDrawable(
                    0,
                    DensityUtil.dp2px(context, 2F),
                    ColorUtil.getAlphaColor(0.5f, ColorConfigs.getColor(-1.0)),
                    DensityUtil.dp2px(context, 0.5f)
                )
                vEstimatedCreditTextTag.setTextColor(ColorConfigs.getColor(-1.0))
                vEstimatedCreditTextTag.text = ResourceUtil.getString(R.string.mobile_comm_common_debit)
                vEstimatedCreditTextExtra.text = "(" + ResourceUtil.getString(R.string.mobile_comm_common_youpay) + ")"
            } else {
                // 其余情况 => 显示Credit（由您获得）
                vEstimatedCreditTextTag.background = RoundedRectColorDrawable(
                    0,
                    DensityUtil.dp2px(context, 2F),
                    ColorUtil.getAlphaColor(0.5f, ColorConfigs.getColor(1.0)),
                    DensityUtil.dp2px(0.5f)
                )
                vEstimatedCreditTextTag.setTextColor(ColorConfigs.getColor(1.0))
                vEstimatedCreditTextTag.text = ResourceUtil.getString(R.string.mobile_comm_common_credit)
                vEstimatedCreditTextExtra.text = "(" + ResourceUtil.getString(R.string.mobile_comm_common_youget) + ")"
            }
            vEstimatedCreditTextTag.visible()
            vEstimatedCreditTextExtra.visible()
            vEstimatedCreditTextExplainIcon.gone()
            vEstimatedCreditTextContainer.setOnClickListener(null)
        } else if (contract?.isBond.orFalse()) {
            vEstimatedCreditText.setText(R.string.mobile_comm_common_estimated_total)
            vEstimatedCreditTextTag.gone()
            vEstimatedCreditTextExtra.gone()
            vEstimatedCreditTextExplainIcon.visible()
            // Bond totals include interest, so the label gets an explain icon that opens a bottom
            // sheet.
            vEstimatedCreditTextContainer.setOnClickListener {
                commonBottomSheet { }.show(context)
            }
        } else {
            vEstimatedCreditText.setText(R.string.mobile_comm_common_estimated_total)
            vEstimatedCreditTextTag.gone()
            vEstimatedCreditTextExtra.gone()
            vEstimatedCreditTextExplainIcon.gone()
            vEstimatedCreditTextContainer.setOnClickListener(null)
        }
    }

    /**
     * Price used for the order and estimates: the typed price for limit types, the quote for
     * market orders, and the latest price for everything else.
     */
    fun getPriceCompat(): Double {
        return if (orderType.hasLimit()) {
            if (contract?.isMLEG == true) {
                val limitPrice = priceFromEdit
                // Multi-leg sells send a negative price: a sell at 1.2 gives -1.2, a buy stays
                // 1.2, and 0 stays 0.
                if (limitPrice == 0.0 || orderOrientation == OrderOrientation.BUY) {
                    //买净收0或买net debit时，传价格。卖净收0或卖net credit，传负的价格。
                    limitPrice
                } else {
                    -limitPrice
                }
            } else {
                priceFromEdit
            }
        } else if (orderType.isMarket) {
            // Market option orders use the ask price for a buy or the bid price for a sell,
            // falling back to the latest price when that quote is missing or not above 0.
            if (contract?.isOption == true) {
                // 期权传价格：
                // 1、买单传卖一价格
                // 2、卖单传买一价格
                // 3、卖一或买一价为0，传最新价
                val option = stockMarket
                val virtualPrice = if (orderOrientation == OrderOrientation.BUY) option?.askPrice else option?.bidPrice
                if (virtualPrice != null && virtualPrice > 0) virtualPrice else getLatestPrice()
            } else {
                getLatestPrice()
            }
        } else {
            getLatestPrice()
        }
    }

    /**
     * In amount mode the quantity is the amount divided by the price, formatted by formatUp at
     * getQuantityScale's precision and parsed back; a zero price gives 0.0.
     */
    fun getQuantityCompat(): Double {
        return if (isAmountOrder()) {
            val price = getPriceCompat()
            if (price == 0.0) 0.0 else {
                val amount = amountFromEdit
                val newQuantity = amount / price
                // Example: an amount of 100 at 30 gives 3.3333…, which has five decimals for
                // fractional shares.
                NumberUtil.parseDouble(newQuantity.formatUp(0, getQuantityScale(newQuantity)))
            }
        } else {
            quantityFromEdit
        }
    }

    /**
     * Estimated total: price times quantity, then a multiplier for options, multi-leg contracts
     * and bonds. An option at 2.5 for 3 contracts with a multiplier of 100 gives 750.
     */
    fun getEstimatedCredit(): Double {
        var baseValue: Double = getPriceCompat() * getQuantityCompat()
        if (stockMarket?.isOption == true) {
            when {
                // 缓存中合约有乘数信息
                contractInfo?.multiplier != null -> {
                    baseValue *= contractInfo!!.multiplier
                    return baseValue
                }
            }
        }
        // Multi-leg contracts take the multiplier of their first leg, or 100 when there is none.
        if (stockMarket?.isMLEG == true) { //期权组合，用第一条子订单每张合约乘数（合同乘数）计算预估金额
            val legsList = contractInfo?.legs
            val multiplier = legsList?.firstOrNull()?.multiplier ?: 100.0
            baseValue *= multiplier
        } else if (contract?.isBond == true) {
            // 债券乘上合约乘数，再加上按面值计算的利息
            val multiplier = contractInfo?.multiplier
            val interestPerFaceValue = contractInfo?.bondResp?.interestPerFaceValue
            val faceValue = contractInfo?.bondResp?.faceValue
            baseValue =
                if (multiplier != null && interestPerFaceValue != null && faceValue != null) {
                    // Bond example: price 100, quantity 2000, multiplier 0.01, interest 5 per face
                    // value 1000 gives 2000 plus 10, that is 2010. A missing field makes the total
                    // 0.0.
                    val interest = interestPerFaceValue * (getQuantityCompat() / faceValue)
                    baseValue * multiplier + interest
                } else {
                    0.0
                }
        }
        return baseValue
    }

    /**
     * Shows the quantity that amount mode buys, with getQuantityScale's number of decimals.
     */
    private fun updateEstimatedShares() {
        val quantity = getQuantityCompat()
        vEstimatedShares.text = NumberUtil.formatNumber(
            quantity,
            0,
            getQuantityScale(quantity)
        )
    }

    /**
     * The total is always shown unsigned, so a multi-leg credit of -120 shows as 120 in the trade
     * currency.
     */
    fun updateEstimatedCredit() {
        vEstimatedCredit.text = abs(getEstimatedCredit()).format().formatCurrency(Currency.getCurrencyByName(currency))
    }

    /**
     * Shows available cash and the contract buying power for buy orders; the block is hidden for
     * sells, for multi-leg contracts and without a contract or quantity data.
     */
    private fun updateAvailableCashAndMaxBuyingPowerForContract(
        onlyCheckOrderOrientationBuy: Boolean = false,
    ) {
        // With the flag set, a buy leaves the block as it is and only a non-buy hides it.
        if (onlyCheckOrderOrientationBuy) {
            if (orderOrientation != OrderOrientation.BUY) {
                // 非买入单隐藏「可用现金&合约最大购买力」
                vAvailableCashAndMaxBuyingPowerForContract.gone()
            }
        } else if (contract == null || tradeQuantityData == null || orderOrientation != OrderOrientation.BUY) {
            vAvailableCashAndMaxBuyingPowerForContract.gone()
        } else if (contract?.isMLEG == true) {
            vAvailableCashAndMaxBuyingPowerForContract.gone()// 期权组合单隐藏「合约最大购买力」
        } else {
            // 可用现金
            val currencyName = currency
            val availableCashValue = currencyName?.let {
                // Cash accounts show available funds floored to the display precision, converted
                // from the main assets when on an FD or ND account; other accounts show
                // tradeQuantityData's available cash.
                if (ElmeRioDataModel.getAssets(contract as Contract?).isCashAccount) {
                    // 现金账户的可用现金等于可用资金
                    val availableFunds = if (TigerAccountModel.isUsingFdOrNd()) {
                        with(ElmeRioDataModel.getMainAssets()) {
                            ExchangeModel.exchange(availableFunds, this.currency.name, currencyName)
                        }
                    } else {
                        ElmeRioDataModel.getOmnibusAsset(SegType.fromContract(contract as Contract?), Currency.getCurrencyByName(it)).availableFunds
                    }
                    availableFunds
                        .formatFloor()
                        .formatCurrency(Currency.getCurrencyByName(it))
                } else {
                    tradeQuantityData?.availableCash.format().formatCurrency(Currency.getCurrencyByName(it))
                }
            }
            if (!availableCashValue.isNullOrEmpty()) {
                vAvailableCash.visible()
                vAvailableCashValue.text = availableCashValue

                // Crypto hides the explain icon, and the cash row is not clickable.
                if (contract?.isDigiccy == true) {
                    // 数字货币不显示可用现金明细
                    availableCashValueIcon.gone()
                    vAvailableCashValueContainer.setOnClickListener(null)
                } else {
                    availableCashValueIcon.visible()
                    vAvailableCashValueContainer.setOnClickListener { // 可用现金明细弹窗
                        if (ViewUtil.isFastClick()) return@setOnClickListener // 快速点击
                        val isCashAccount = ElmeRioDataModel.getAssets(contract as Contract?).isCashAccount
                        // The dialog lists each currency's available funds: all non-blank
                        // currencies from the omnibus assets for cash accounts, or the currencies
                        // in tradeQuantityData otherwise.
                        val availableCashValueList = mutableListOf<Pair<String?, Double?>>().apply {
                            if (isCashAccount) {
                                // 现金账户：展示综合账户资产信息
                                ElmeRioDataModel.getOmnibusAsset(SegType.SEC, null).assetsByCurrency
                                    .filterNot {
                                        // 过滤掉币种为空的资产
                                        it.currency.isNullOrBlank()
                                    }
                                    .forEach {
                                        add(it.currency!! to it.availableEE)
                                    }
                            } else {
                                // 非现金账户：展示当前账户资产信息
                                tradeQuantityData?.assetsByCurrency
                                    ?.forEach {
                                        add(it.currency!! to it.availableCash)
                                    }
                            }
                        }.toMutableList()
                        if (availableCashValueList.isNullOrEmpty()) return@setOnClickListener
                        // The trade currency is moved to the top: USD trading over [HKD, USD, CNH]
                        // gives [USD, HKD, CNH].
                        val availableCashValueListWithSortByCurrency = mutableListOf<Pair<String?, Double?>>().also {
                            availableCashValueList.forEach { pair ->
                                // 用户交易币种排在首位
                                if (pair.first == currency) it.add(0, pair) else it.add(pair)
                            }
                        }
                        val sectionContent: View = LayoutInflater.from(context)
                            .inflate(R.layout.layout_place_order_available_cash_dialog, null)
                        sectionContent.findViewById<RecyclerView>(R.id.available_cash_list).run {
                            layoutManager = LinearLayoutManager(this@BasicOrderTypeLiteFragment.context)
                            // Rows without a currency or a value are not listed.
                            adapter = AvailableCashAdapter(availableCashValueListWithSortByCurrency.mapNotNull { (c, v) -> if (c != null && v != null) c to v else null })
                        }
                        // The list is shown in a bottom sheet, followed by a tracking event.
                        BaseBottomDialog.newInstance {
                            setCustomView(sectionContent)
                        }.show(childFragmentManager, "")

                        TrackUtils.onActionClick(
                            "lite版下单页",
                            "可用现金",
                            mapOf(
                                "symbol_type" to contract?.secTypeString.orEmpty(),
                                "account_type" to TrackUtils.getCurrentAccountStatsName().orEmpty()
                            )
                        )
                    }
                }
            } else {
                vAvailableCash.gone()
            }

            // 合约最大购买力
            // 现金账户且不支持融资，隐藏合约最大购买力
            var maxBuyingPowerForContractDialogValue = if (ElmeRioDataModel.getAssets(contract as Contract?).isCashAccount && !TigerAccountModel.isUsingContra()) {
                ""
            } else {
                // Uses availableBuyingPower, falling back to financingCashAmount when it is NaN.
                // An empty string for cash accounts without contra trading hides the row.
                tradeQuantityData?.let {
                    if (!it.availableBuyingPower.isNaN()) {
                        it.availableBuyingPower
                    } else {
                        // availableBuyingPower 为 NaN 时使用 financingCashAmount
                        it.financingCashAmount
                    }
                }.format().formatCurrency(Currency.getCurrencyByName(currency))
            }
            if (maxBuyingPowerForContractDialogValue.isNotEmpty()) {
                vMaxBuyingPowerForContract.visible()
                // The title names the contract: for multi-leg contracts the symbol plus the combo
                // name, for options the symbol plus the right, for bonds the description, and the
                // full symbol otherwise.
                val symbol = (contract?.run {
                    when {
                        isMLEG -> {
                            val comboType = if (this is Order) comboTypeDesc ?: mlegName else mlegName
                            StockLogoHelper.getStockSymbol(this as Contract) + " " + comboType
                        }
                        isOption -> "$pureSymbol $right"
                        isBond -> contractInfo?.majorDescription.orEmpty()
                        else -> fullSymbol
                    }
                }).orEmpty()
                // With contra trading the title is general buying power; otherwise it names this
                // contract.
                vMaxBuyingPowerForContractTitle.text = if (TigerAccountModel.isUsingContra()) {
                    // 融资账户的最大购买力
                    getString(R.string.mobile_comm_common_buying_power)
                } else {
                    // 合约最大购买力
                    getString(R.string.mobile_comm_common_max_bp_for, symbol)
                }
                vMaxBuyingPowerForContractValue.text = maxBuyingPowerForContractDialogValue
                // 使用融资且单一合约不支持融资时，显示“i”提示
                if (contractInfo?.canContraTrading == true || !TigerAccountModel.isUsingContra()) {
                    // The explain icon appears only when contra trading is used and this contract
                    // cannot be contra-traded.
                    vMaxBuyingPowerForContractValueExplain.gone()
                    vMaxBuyingPowerForContractValueContainer.setOnClickListener(null)
                } else {
                    vMaxBuyingPowerForContractValueExplain.visible()
                    vMaxBuyingPowerForContractValueContainer.setOnClickListener(::onMaxBuyingPowerForContractClick)
                }
            } else {
                vMaxBuyingPowerForContract.gone()
            }

            // The outer block shows when either row is visible.
            vAvailableCashAndMaxBuyingPowerForContract.visibleOrGone(vAvailableCash.isVisible || vMaxBuyingPowerForContract.isVisible)
        }
    }

    /**
     * 显示购买力说明
     */
    private fun showBuyingPowerNotice(view: View) {
        DrawerDialog.Builder(view.context)
            .setContent(ResourceUtil.getString(R.string.mobile_comm_common_buying_power_notice))
            .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_ok), null)
            .show()
    }

    /**
     * 显示预估数量
     */
    private fun updateEstimateQuantity() {
        // Passes contract, contract info, side and quantity data to the estimate view; null values
        // are passed as they are.
        vEstimateQuantity.setData(contract, contractInfo, orderSide, tradeQuantityData)
    }

    /**
     * 更新 Crypto Product Info 和风险披露
     */
    private fun updateCryptoProductInfo() {
        // For crypto the product list is set up with zero-length item animations and nested
        // scrolling off, both blocks are shown, and the profile is loaded. Other contracts hide
        // the product block and re-check the ETF risk text.
        if (contract?.isDigiccy == true) {
            recyclerCryptoProductInfo.adapter = digiccyProductInfoAdapter
            recyclerCryptoProductInfo.isNestedScrollingEnabled = false
            recyclerCryptoProductInfo.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            recyclerCryptoProductInfo.itemAnimator?.addDuration = 0
            recyclerCryptoProductInfo.itemAnimator?.removeDuration = 0
            recyclerCryptoProductInfo.itemAnimator?.changeDuration = 0
            recyclerCryptoProductInfo.itemAnimator?.moveDuration = 0
            visible(layoutCryptoProductInfo)
            visible(layoutCryptoRiskDisclosure)
            loadProfile()
        } else {
            gone(layoutCryptoProductInfo)
            checkCryptoETFRiskTips()
        }

        // Each tap passes the list's current visibility, and the toggle flips it.
        prefCryptoProductInfo.setOnClickListener {
            val isVisible = recyclerCryptoProductInfo.isVisible()
            toggleCryptoProductInfo(isVisible)
        }

        prefCryptoRiskDisclosure.setOnClickListener {
            val isVisible = textCryptoRiskDisclosure.isVisible()
            toggleCryptoRiskDisclosure(isVisible)
        }
    }

    /**
     * The risk block shows for crypto or when the contract info asks for crypto derivative tips;
     * only the latter replaces the text with the ETF notice.
     */
    private fun checkCryptoETFRiskTips() {
        layoutCryptoRiskDisclosure.visibleOrGone(
            contract?.isDigiccy == true || (contractInfo?.showCryptoDerivativeTips() == true)
        )
        if (contractInfo?.showCryptoDerivativeTips() == true) {
            textCryptoRiskDisclosure.text = getString(R.string.mobile_comm_common_etf_notice)
        }
    }

    /**
     * Shows the list when isVisible is false and hides it otherwise, with the arrow icon switched
     * to match.
     */
    private fun toggleCryptoProductInfo(isVisible: Boolean) {
        recyclerCryptoProductInfo.visibleOrGone(!isVisible)
        prefCryptoProductInfo.setImageRight(
            ResourceUtil.getDrawableFromTheme(
                context,
                if (isVisible) R.attr.arrowDownIcon else R.attr.arrowUpIcon
            )
        )
    }

    private fun toggleCryptoRiskDisclosure(isVisible: Boolean) {
        textCryptoRiskDisclosure.visibleOrGone(!isVisible)
        prefCryptoRiskDisclosure.setImageRight(
            ResourceUtil.getDrawableFromTheme(
                context,
                if (isVisible) R.attr.arrowDownIcon else R.attr.arrowUpIcon
            )
        )
    }

    /**
     * In amount mode an amount below the minimum opens a dialog and suspends until it is answered.
     * The confirm button raises the amount to the minimum and lets submission go on; cancel stops
     * it.
     */
    private suspend fun checkAmount(): Boolean {
        if (isAmountOrder() && amountFromEdit < TradeCons.getMonetaryOrderInitAmount()) {
            val action = DeferredDrawerDialog.Builder(context)
                .setTitle(ResourceUtil.getString(R.string.mobile_comm_common_atleast_oneusd))
                .setContent(ResourceUtil.getString(R.string.mobile_comm_common_min_usd_adjust))
                .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_update_to_oneusd)) { _, _ ->
                    vOrderAmount.setNum(TradeCons.getMonetaryOrderInitAmount())
                }
                .setNegativeButton(ResourceUtil.getString(R.string.common_cancel), null)
                .show()
            return action.isPositive()
        }
        return true
    }

    /**
     * 检查 overnight 交易时段下，是否为 Day 的 TIF，若为 GTC 则提示切换为 Day
     */
    private suspend fun checkOvernightTIF(): Boolean {
        // An overnight session with GTC asks the user to switch to DAY; submission goes on only
        // when the sheet returns true, and the confirm button applies DAY first.
        if (tradingHour.tradingSessionType == "OVERNIGHT" && validTime == OrderValidTime.GTC) {
            val result = commonBottomSheet {
                setContent(ResourceUtil.getString(R.string.mobile_comm_common_days_overnight_day))
                setPositiveButton(
                    ResourceUtil.getString(R.string.mobile_comm_common_days_switch_day)
                ) {
                    vTimeInForce.setTimeInForce(false)
                }
                setNegativeButton(
                    ResourceUtil.getString(R.string.mobile_comm_common_cancel)
                ) { }
            }.show(activity)

            return result.await() == true
        }
        return true
    }

    /**
     * 检查盘前盘后时段，是否可下碎股单
     */
    private suspend fun checkFracShareOutsideRTH(): Boolean {
        // New quantity orders with a fractional quantity outside regular hours ask to switch to
        // regular hours or to edit the quantity; submission goes on only when the sheet returns
        // true.
        if (!isModify && isOutsideRth && isTradingFracShare && !isAmountOrder()) {
            // 通过碎股数量，判断能否下碎股单
            if (!NumberUtil.isInteger(getQuantityCompat())) {
                val result = commonBottomSheet {
                    setContent(
                        ResourceUtil.getString(
                            if (tradingHour.tradingSessionType == "OVERNIGHT") {
                                R.string.mobile_comm_common_days_overnight_fractional
                            } else {
                                R.string.mobile_comm_common_fractional_supported_regular_trading
                            }
                        )
                    )
                    setPositiveButton(
                        ResourceUtil.getString(R.string.mobile_comm_common_switch_rth_only)
                    ) {
                        vTradingHour.outsideRth = false
                    }
                    setNegativeButton(
                        ResourceUtil.getString(R.string.mobile_comm_common_edit_order_amount)
                    ) {
                        vOrderQuantity.editText.requestFocus()
                    }
                }.show(activity)
                return result.await() == true
            }
        }
        return true
    }

    /**
     * 下单前检查
     */
    override suspend fun checkBeforeDoPlaceOrder(): Boolean {
        // Checks run in this order and stop at the first failure, so a cancelled amount dialog
        // prevents the later sheets from opening.
        if (!checkAmount() ||
            !checkOvernightTIF() ||
            !checkFracShareOutsideRTH() ||
            !checkBasicOrderAddiBeforePlaceOrder()) {
            return false
        }
        return true
    }

    /**
     * Returns null while validation fails, warning the user when showWarning is set; otherwise
     * builds the order from the inputs.
     */
    override fun createOrderForm(showWarning: Boolean): Order? {
        if (validateOrderFailed(showWarning)) {
            return null
        }
        return buildOrder()
    }

    /**
     * Estimates only need loaded data, ready order info and valid prices; the quantity is not
     * checked, so an empty quantity still produces parameters.
     */
    override fun createEstimateQuantityParam(): Order? {
        if (verifyDataFailed(false)) return null

        if (!isOrderInfoReady) return null

        if (checkPriceInputError(false, false)) return null

        return buildOrder()
    }

    /**
     * An edited order reports the free card already attached to it; a new order reports the free
     * card of the selected discount card.
     */
    override fun getMainSelectedCoupon(): OrderCoupon? {
        return if (isModify) {
            couponViewModel.getOrderCouponCardValue().containsFreeCard()
        } else {
            return couponViewModel.getSelectedDiscountCard(CouponOrderType.MainOrder)?.free_card
        }
    }

    override fun showLoading(stringRes: Int) {
    }

    /**
     * The generator's hint is asserted non-null, so a null hint throws here.
     */
    override fun generateOrderHint(order: Order): String {
        return OrderFinancingHintGenerator.getOrderHint(order)!!
    }

    /**
     *@param showWarning 是否显示错误信息
     *@param shimmerError 是否添加抖动动画
     *@param autoScroll 是否定位到错误区域
     * return true 错误
     */
    private fun checkInputError(
            showWarning: Boolean = false,
            shimmerError: Boolean = false,
            autoScroll: Boolean = false
    ): Boolean {
        //当没有stop按钮时候，stop输入框不检查
        var result = checkPriceInputError(showWarning, shimmerError, true)
        // Prices are checked first, then the amount in amount mode or the quantity otherwise. A
        // field without errors has its error frame cleared. Returns true when any field is in
        // error.
        if (isAmountOrder()) {
            val errorStr = ViewUtil.verifyPositiveNumberWithHintAndReturnError(
                    vOrderAmount.getEditText(),
                    vOrderAmount.getDisplayValueString(),
                    false,
                    ignoreSignWhenVerifyPrice(),
                    false
            )
            if (errorStr.isNullOrBlank().not()) {
                if (showWarning) {
                    vOrderAmount.setShowErrorFrame(true)
                    vOrderAmount.setErrorMsg(errorStr)

                }
                if (shimmerError) {
                    vOrderAmount.shimmerError()
                }
                // autoScroll only acts while nothing earlier has failed, so the view scrolls to
                // the first field in error.
                if (result.not() && autoScroll) {
                    scrollToVisible(vOrderQuantityAmountLayout)
                }
                result = true
            } else {
                vOrderAmount.setShowErrorFrame(false)
                vOrderAmount.setErrorMsg(null)
            }
        } else {
            var hasQntError = false
            val errorStr = ViewUtil.verifyPositiveNumberWithHintAndReturnError(
                    vOrderQuantity.getEditText(),
                    vOrderQuantity.getDisplayValueString(),
                    false,
                    ignoreSignWhenVerifyPrice(),
                    false
            )
            val errorInteger = ViewUtil.verifyIntegerWithHintAndReturnError(
                    vOrderQuantity.getEditText(),
                    false,
                    false
            )
            // Whole-unit contracts use the integer check; fractional and crypto contracts use the
            // positive number check.
            if (isTradingCountSupportingDecimal().not() && errorInteger.isNullOrBlank().not()) {
                var errorInt = errorInteger
                // An empty quantity is reported with the "greater than" message rather than the
                // "cannot be null" one.
                if (errorInt == ResourceUtil.getString(R.string.common_input_cannot_be_null)) {
                    errorInt = ResourceUtil.getString(R.string.common_quantity_must_be_greater_than)
                }
                if (showWarning) {
                    vOrderQuantity.setShowErrorFrame(true)
                    vOrderQuantity.setErrorMsg(errorInt)
                }
                if (shimmerError) {
                    vOrderQuantity.shimmerError()
                }
                if (result.not() && autoScroll) {
                    scrollToVisible(vOrderQuantityAmountLayout)
                }
                result = true
                hasQntError = true
            } else if (isTradingCountSupportingDecimal() && errorStr.isNullOrBlank().not()) {
                if (showWarning) {
                    vOrderQuantity.setShowErrorFrame(true)
                    vOrderQuantity.setErrorMsg(errorStr)
                }
                if (shimmerError) {
                    vOrderQuantity.shimmerError()
                }
                if (result.not() && autoScroll) {
                    scrollToVisible(vOrderQuantityAmountLayout)
                }
                result = true
                hasQntError = true
            }
            // 债券数量需不小于面值且为面值的整数倍
            if (!hasQntError && contract?.isBond.orFalse()) {
                val content = vOrderQuantity.getEditText().toString()
                if (content.isNotBlank()) {
                    val faceValue = contractInfo?.bondResp?.faceValue
                    // A bond quantity must be at least the face value: 500 with a face value of
                    // 1000 fails.
                    faceValue?.let { face ->
                        if (vOrderQuantity.getDisplayValue() < face) {
                            if (showWarning) {
                                vOrderQuantity.setShowErrorFrame(true)
                                vOrderQuantity.setErrorMsg(ResourceUtil.getString(R.string.mobile_comm_common_treasury_minmum_face_value, face))
                            }
                            if (shimmerError) {
                                vOrderQuantity.shimmerError()
                            }
                            if (result.not() && autoScroll) {
                                scrollToVisible(vOrderQuantityAmountLayout)
                            }
                            result = true
                            hasQntError = true
                        } else if (vOrderQuantity.getDisplayValue().toInt() % face != 0) {
                            if (showWarning) {
                                vOrderQuantity.setShowErrorFrame(true)
                                vOrderQuantity.setErrorMsg(ResourceUtil.getString(R.string.mobile_comm_common_treasury_multiple_face_value, face))
                            }
                            if (shimmerError) {
                                vOrderQuantity.shimmerError()
                            }
                            if (result.not() && autoScroll) {
                                scrollToVisible(vOrderQuantityAmountLayout)
                            }
                            result = true
                            hasQntError = true
                        }
                    }

                }
            }
            // The quantity error frame is cleared only when none of the checks failed.
            if (!hasQntError) {
                vOrderQuantity.setShowErrorFrame(false)
                vOrderQuantity.setErrorMsg(null)
            }
        }
        return result
    }

    /**
     *@param showWarning 是否显示错误信息
     *@param shimmerError 是否添加抖动动画
     *@param autoScroll 是否定位到错误区域
     * return true 错误
     */
    private fun checkPriceInputError(
            showWarning: Boolean = false,
            shimmerError: Boolean = false,
            autoScroll: Boolean = false
    ): Boolean {
        // Checks the stop price only for types with a stop and the limit price only for types with
        // a limit; the other field's error frame is cleared. Returns true on any error.
        var isError = false
        val stopErrorStr = ViewUtil.verifyPositiveNumberWithHintAndReturnError(
                vStopPrice.getEditText(),
                vStopPrice.getDisplayValueString(),
                false,
                ignoreSignWhenVerifyPrice(),
                false
        )
        // A stop error scrolls first, so it wins over a limit price error when both fail.
        if (orderType.hasStop()) {
            if (!stopErrorStr.isNullOrBlank()) {
                if (showWarning) {
                    vStopPrice.setShowErrorFrame(true)
                    vStopPrice.setErrorMsg(stopErrorStr)
                }
                if (shimmerError) {
                    vStopPrice.shimmerError()
                }
                if (isError.not() && autoScroll) {
                    scrollToVisible(vStopPriceLayout)
                }
                isError = true
            } else {
                vStopPrice.setShowErrorFrame(false)
                vStopPrice.setErrorMsg(null)
            }
        } else {
            vStopPrice.setShowErrorFrame(false)
            vStopPrice.setErrorMsg(null)
        }
        var priceErrorStr = ViewUtil.verifyPositiveNumberWithHintAndReturnError(
                vOrderPrice.getEditText(),
                vOrderPrice.getDisplayValueString(),
                false,
                ignoreSignWhenVerifyPrice(),
                false
        )
        // The general "value must be greater" message is replaced by the price-specific one.
        if (priceErrorStr == ResourceUtil.getString(R.string.common_value_must_be_greater_than)) {
            priceErrorStr = ResourceUtil.getString(R.string.common_price_must_be_greater_than)
        }
        if (orderType.hasLimit()) {
            if (priceErrorStr.isNullOrBlank().not()) {
                if (showWarning) {
                    vOrderPrice.setShowErrorFrame(true)
                    vOrderPrice.setErrorMsg(priceErrorStr)
                }
                if (shimmerError) {
                    vOrderPrice.shimmerError()
                }
                if (isError.not() && autoScroll) {
                    scrollToVisible(vOrderPriceLayout)
                }
                isError = true
            } else {
                vOrderPrice.setShowErrorFrame(false)
                vOrderPrice.setErrorMsg(null)
            }
        } else {
            vOrderPrice.setShowErrorFrame(false)
            vOrderPrice.setErrorMsg(null)
        }
        return isError
    }

    /**
     * Builds the Order from the inputs, the quote and the attached orders. Quantity is sent as an
     * integer with a decimal count, and combo, coupon and multiplier fields are set afterwards.
     */
    private fun buildOrder(): Order {
        val orderId = if (isModify) modifyOrder!!.orderId else placeOrderInfo?.orderId ?: 0L

        val quantity = getQuantityCompat()

        // 3.33334 with five decimals becomes 333334 and digits 5; a whole quantity of 10 is sent
        // as 10 with digits 0.
        val digits = if (NumberUtil.isInteger(quantity)) {
            0
        } else {
            getQuantityScale(quantity)
        }
        val quantityCompat = if (digits != 0) {
            quantity.times(Math.pow(10.0, digits.toDouble())).roundToLong()
        } else {
            quantity.roundToLong()
        }

        // The multi-leg price passed here is signed by getPriceCompat, while other contracts pass
        // the typed limit price; time in force is passed twice and trading hours twice.
        val order = Order(
                stockMarket,
                0L,
                orderId,
                orderOrientation,
                orderType,
                getLatestPrice(),
                if (contract?.isMLEG.orFalse()) getPriceCompat() else priceFromEdit,
                stopPriceFromEdit,
                0.0,
                null,
                quantityCompat,
                digits,
                0L,
                0,
                0.0,
                0.0,
                0.0,
                validTime,
                isOutsideRth,
                tradingHour.tradingSessionType,
                0L,
                0L,
                OrderStatus.ApiPending,
                false,
                null,
                0,
                0L,
                0L,
                0.0,
                OrderValidTime.DAY,
                false,
                0L,
                0.0,
                OrderValidTime.DAY,
                null,
                0.0,
                "",
                validTime
        )

        // Amount and monetary flags are applied after construction; a monetary order also stores
        // the typed amount.
        if (isAmountOrder()) {
            order.evolvedIntoAmountOrder()
        }
        // A monetary order can also be an amount order, so both calls may run on the same order.
        if (isMonetaryOrder()) {
            order.evolvedIntoMonetaryOrder(amountFromEdit)
        }
        order.isModify = isModify
        when {
            stockMarket is StockDetail -> {
                order.exchange = (stockMarket as StockDetail).exchange
            }
            stockMarket is WIDetail -> {
                order.strike = (stockMarket as WIDetail).strike
            }
        }
        order.currency = currency
        // Rebate requests are added only while the card entry is visible: the selected card for
        // new orders, or the card already attached to an edited one.
        if (chooseCouponCardView.isSelectEntryVisible) {
            val rebateReqs = if (modifyOrder == null) {
                couponViewModel.getSelectedDiscountCard(CouponOrderType.MainOrder)?.makeRebateReqs()

            } else {
                makeRebateReqs(couponViewModel.getOrderCouponCardValue())
            }
            order.rebateReqs = rebateReqs
        }
        // Attached orders from the panel are added only when the panel returns any.
        val ocaOrderList: List<Order> = basicOrderAddi.createOrders()
        if (ocaOrderList.isNotEmpty()) {
            order.attachedOcaOrders = ocaOrderList
        }
        // Edited orders keep their parent id and attributes.
        if (isModify) {
            order.parentId = modifyOrder!!.parentId
            order.attrList = modifyOrder!!.attrList
        }

        // Combo fields come from the edited order, or from the contract's legs for new orders.
        if (isModify) {
            order.comboType = modifyOrder?.comboType
            order.comboTypeDesc = modifyOrder?.comboTypeDesc
            order.orderLegs = modifyOrder?.orderLegs
        } else {
            order.comboType = contract?.mlegKey
            order.comboTypeDesc = contract?.mlegName
            order.orderLegs = contract?.mlegLegs?.map { OrderLeg.fromContractLeg(it) }
        }

        // Multi-leg orders take the first leg's multiplier, or 100, and also keep the unsigned
        // typed price; other contracts use contract info, then the quote, then 1.0.
        if (contract?.isMLEG.orFalse()) {
            order.multiplier = contractInfo?.legs?.firstOrNull()?.multiplier ?: 100.0
            order.limitPriceFromEdit = priceFromEdit
        } else {
            order.multiplier = contractInfo?.multiplier ?: stockMarket?.multiplier ?: 1.0
        }
        // CDP sells are marked with the CDP attribute.
        if (orderSide == OrderSide.CDP_SELL) {
            order.evolvedIntoAttr("CDP")
        }
        return order
    }

    /**
     * True when no contract or quote is loaded, with an optional toast.
     */
    private fun verifyDataFailed(showWarning: Boolean): Boolean {
        if (contract == null || stockMarket == null) {
            if (showWarning) {
                Toasts.show(base.stock.trade.ui.R.string.common_failed_to_load_quotes_please)
            }
            return true
        }
        return false
    }

    /**
     * Fails on missing data, order info that is not ready or any input error. Edited orders also
     * fail when they are complete or below what has already been filled.
     */
    override fun validateOrderFailed(showWarning: Boolean, includingConditionOrder: Boolean): Boolean {
        if (verifyDataFailed(showWarning)) {
            return true
        }
        if (!isOrderInfoReady) {
            if (showWarning) {
                Toasts.show(base.stock.trade.ui.R.string.mobile_comm_common_notification_switch_common_error)
            }
            return true
        }

        // The same flag controls warnings, shimmer and auto scroll, so a silent check changes
        // nothing in the view.
        if (checkInputError(showWarning, showWarning, showWarning)) {
            return true
        }

        if (isModify) {
            // A completed order cannot be edited; the activity closes even when no warning is
            // shown.
            if (modifyOrder!!.isComplete) {
                if (showWarning) {
                    Toasts.show(base.stock.trade.ui.R.string.common_order_completed)
                }
                activity?.finish()
                return true
            }
            if (isMonetaryOrder()) {
                val amount: Double = amountFromEdit
                // The new amount must exceed the filled cash: with 50 filled, 50 fails and 50.01
                // passes.
                if (amount <= (modifyOrder?.filledCashAmount ?: 0.0)) {
                    if (showWarning) {
                        Toasts.show(base.stock.trade.ui.R.string.common_the_modified_order_amount_cannot)
                        ViewUtil.invalidEditText(vOrderAmount.editText)
                    }
                    return true
                }
            } else {
                val qty: Double = quantityFromEdit
                // The new quantity must exceed the filled quantity; equal values fail.
                if (qty <= modifyOrder!!.filledQuantity) {
                    if (showWarning) {
                        Toasts.show(base.stock.trade.ui.R.string.common_quantity_of_orders_shouldnt_be)
                        ViewUtil.invalidEditText(vOrderQuantity.editText)
                    }
                    return true
                }
            }
        }

        return false
    }

    /**
     * Scrolls the nearest scroll view so the view's hidden top comes into view; nothing happens
     * when its top edge is already visible.
     */
    private fun scrollToVisible(view: View) {
        val r: Rect = Rect()
        view.getLocalVisibleRect(r)
        if (r.top == 0) {
            return
        }
        // Walks up the parents to the first NestedScrollView or ScrollView and scrolls by
        // -abs(top), for example a clipped top of 40 scrolls up by 40.
        var viewParent = view.parent
        while (viewParent != null) {
            if (viewParent is NestedScrollView) {
                (viewParent as NestedScrollView).scrollBy(0, if (r.top > 0) -r.top else r.top)
                break
            } else if (viewParent is ScrollView) {
                viewParent.scrollBy(0, if (r.top > 0) -r.top else r.top)
                break
            }
            viewParent = viewParent.parent
        }
    }

    /**
     * Invalid when the input is shown and its value is not a multiple of its step: with a step of
     * 0.05, 10.03 fails and 10.05 passes.
     */
    protected fun isInputInvalid(adjustNumEditText: AdjustNumEditText, value: Double): Boolean {
        return adjustNumEditText.isShown && !NumberUtil.isIntegerMultiple(value, adjustNumEditText.step.increaseUnit)
    }

    protected fun addLineFeed(s: String, separator: Boolean): String {
        return if (separator) s + "\n" else s
    }

    /**
     * Raw text of the price inputs, empty while hidden; used in the step warnings.
     */
    protected val limitPriceString: String
        get() = if (vOrderPrice.editText.isShown) vOrderPrice.rawDisplayValueString else ""

    protected val stopPriceString: String
        get() = if (vStopPrice.editText.isShown) vStopPrice.rawDisplayValueString else ""

    /**
     * Returns true when quantity and prices sit on their steps. Otherwise it lists each problem on
     * its own line in a bottom sheet and returns the sheet's result, treating null as false.
     */
    override suspend fun checkOrderPriceOrAmountInvalid(): Boolean { // 返回 true 才是成功
        var result: Boolean

        val countQuantityPair = getCountStep(quantityFromEdit)
        val lotSize: Double = countQuantityPair.reduceUnit

        // Quantity must be a whole multiple of the lot for non-crypto quantity orders: 150 with a
        // lot of 100 fails.
        val isAmountInvalid: Boolean = !(contract?.isDigiccy ?: false) && !isAmountOrder() && !NumberUtil.isIntegerMultiple(quantityFromEdit, lotSize)
        val isLimitPriceInvalid: Boolean = isInputInvalid(vOrderPrice, priceFromEdit)
        val isStopPriceInvalid: Boolean = isInputInvalid(vStopPrice, stopPriceFromEdit)
        val isTakeProfitPriceInvalid: Boolean = basicOrderAddi.showBasicOrderAddiTakeProfitPriceVariationAlert()
        val isStopLossPriceInvalid: Boolean = basicOrderAddi.showBasicOrderAddiStopLossPriceVariationAlert()
        val isBasicOrderAddiStopLossLimitPriceVariationAlert: Boolean = basicOrderAddi.showBasicOrderAddiStopLossLimitPriceVariationAlert()

        if (!isAmountInvalid && !isLimitPriceInvalid && !isStopPriceInvalid && !isTakeProfitPriceInvalid && !isStopLossPriceInvalid && !isBasicOrderAddiStopLossLimitPriceVariationAlert) {
            return true
        }

        // lineFeed starts a new line before every message after the first.
        var hintText: String = ""
        var lineFeed = false
        if (isAmountInvalid) {
            hintText = ResourceUtil.getString(base.stock.trade.ui.R.string.common_cdatatrading_volume_must_be_multiple, lotSize, vOrderQuantity.numberInt)
            lineFeed = true
        }
        if (isLimitPriceInvalid) {
            hintText = addLineFeed(hintText, lineFeed)
            lineFeed = true
            hintText += ResourceUtil.getString(base.stock.trade.ui.R.string.mobile_comm_common__the_minimum_unit_is_, vOrderPrice.increaseUnitString, limitPriceString)
        }
        if (isTakeProfitPriceInvalid) {
            hintText = addLineFeed(hintText, lineFeed)
            lineFeed = true
            hintText += ResourceUtil.getString(base.stock.trade.ui.R.string.mobile_comm_common__the_minimum_unit_is_, basicOrderAddi.adjustTakeProfitTrigger.increaseUnitString, basicOrderAddi.adjustTakeProfitTrigger.displayValue)
        }
        if (isStopLossPriceInvalid) {
            hintText = addLineFeed(hintText, lineFeed)
            lineFeed = true
            hintText += ResourceUtil.getString(base.stock.trade.ui.R.string.common_cdatas_font_colorfccsfont_font, stockMarket!!.fullName,
                basicOrderAddi.adjustStopLossTrigger.increaseUnitString, basicOrderAddi.adjustStopLossTrigger.displayValue)
        }
        if (isBasicOrderAddiStopLossLimitPriceVariationAlert) {
            hintText = addLineFeed(hintText, lineFeed)
            lineFeed = true
            hintText += ResourceUtil.getString(base.stock.trade.ui.R.string.mobile_comm_common__the_minimum_unit_is_, basicOrderAddi.adjustStopLossLimitPrice.increaseUnitString, basicOrderAddi.adjustStopLossLimitPrice.displayValue)
        }
        if (isStopPriceInvalid) {
            hintText = addLineFeed(hintText, lineFeed)
            hintText += ResourceUtil.getString(base.stock.trade.ui.R.string.common_cdatas_font_colorfccsfont_font, stockMarket!!.fullName,
                vStopPrice.increaseUnitString, stopPriceString)
        }
        result = commonBottomSheet {
            content = hintText
        }.show(context).await() ?: false

        return result
    }

    /**
     * Loads the crypto profile. When it completes while the UI is resumed and has product info,
     * the adapter is filled and both blocks open.
     */
    private fun loadProfile() {
        if (contract?.isDigiccy == true) {
            val load: CompletableFuture<MaterialTabData.DigiccyProfile> = FundamentalModel.loadDigiccyProfile(contract)
            load.scheduleUIResumed(this).whenComplete { profile, _ ->
                if (profile != null && profile.productInfo != null) {
                    digiccyProductInfoAdapter.setData(profile.productInfo)
                    toggleCryptoProductInfo(false)
                    toggleCryptoRiskDisclosure(false)
                }
            }
        }
    }

    /**
     * Lists the currency and value pairs in the available cash dialog; rows with a null currency
     * or value were filtered out before it.
     */
    class AvailableCashAdapter(private val list: List<Pair<String, Double>>) : RecyclerView.Adapter<AvailableCashAdapter.ViewHolder>() {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val region: ImageView by lazy { itemView.findViewById<ImageView>(base.stock.trade.ui.R.id.region) }
            private val title: TextView by lazy { itemView.findViewById<TextView>(base.stock.trade.ui.R.id.title) }
            private val value: TextView by lazy { itemView.findViewById<TextView>(base.stock.trade.ui.R.id.value) }

            /**
             * Each row shows the flag of the currency's region, the currency name in the title and
             * the formatted value.
             */
            fun bind(data: Pair<String, Double>) {
                region.setImageResource(UIUtils.getNationalFlag(Currency.getCurrencyByName(data.first).region))
                title.text = itemView.context.getString(base.stock.trade.ui.R.string.mobile_comm_common_available_xcurrency, data.first)
                value.text = data.second.format()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(base.stock.trade.ui.R.layout.list_item_place_order_available_cash_dialog, parent, false)
            return ViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(list[position])
        }
    }

    //region Helpers of the lite form (same rules as the full order pages)
    /** The "i" beside the contract's buying power: contra trading does not cover this contract (as the quick-order page tells it). */
    private fun onMaxBuyingPowerForContractClick(view: View) {
        DrawerDialog.Builder(view.context)
            .setContent(ResourceUtil.getString(R.string.mobile_comm_common_buying_power_notice))
            .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_ok), null)
            .show()
    }

    /**
     * Keyboard and scroll view come from the base fragment; these aliases keep the local names.
     */
    private val vKeyboard: StockKeyboardLite get() = keyboard

    private val vScrollView get() = scrollView

    /**
     * Without a quote the latest price is 0.0, so defaults such as updateInputPrice also become
     * 0.0.
     */
    private fun getLatestPrice(): Double = stockMarket?.latestPrice ?: 0.0

    /** The price a shortcut (bid, ask, latest ...) stands for in the current quote; 0.0 without one. */
    private fun getPrice(type: PriceShortcut): Double = stockMarket?.let { AskBidPriceViewModel.getPrice(it, type) } ?: 0.0

    /**
     * The step for a price, from PriceStepHelper with the contract, quote and contract info; it
     * feeds input steps and default stop offsets.
     */
    private fun getPriceStep(price: Double): Contract.Step =
        PriceStepHelper.getPriceStep(price, contract, stockMarket, contractInfo)

    /**
     * The quantity step from TradeCountStepHelper; its reduce unit serves as the lot size in step
     * checks.
     */
    private fun getCountStep(quantity: Double): Contract.Step =
        TradeCountStepHelper.getCountStep(quantity, contract, stockMarket, contractInfo)

    private fun isTradingDigiccy(): Boolean = contract?.isDigiccy().orFalse()

    /** Decimal quantities are allowed only for fractional shares or digital currency. */
    private fun isTradingCountSupportingDecimal(): Boolean = isTradingFracShare() || isTradingDigiccy()

    /** Decimals shown for [quantity]: none for a whole number, else 5 for fractional shares or the crypto lot scale. */
    private fun getQuantityScale(quantity: Double): Int = when {
        NumberUtil.isInteger(quantity) -> 0
        isTradingFracShare() -> 5
        // A crypto quantity of 0.125 with a lot scale of 8 shows eight decimals; without contract
        // info it shows none.
        isTradingDigiccy() -> contractInfo?.lotSizeScale ?: 0
        else -> 0
    }

    /** Futures and combo prices may be negative. */
    private fun ignoreSignWhenVerifyPrice(): Boolean = contract?.isFuture().orFalse() || contract?.isMLEG().orFalse()
    //endregion
}
