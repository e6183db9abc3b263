package base.stock.trade.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.data.contract.Contract
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.makeGetCouponCardListParams
import base.stock.tiger.trade.vm.CouponViewModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.data.RandomUtils
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.utils.PriceStepHelper

import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.OrderStatus
import com.quaroza.kernel.data.trade.OrderTrailType
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.kernel.data.trade.TradingHour
import com.quaroza.stock.ui.widget.AdjustNumEditText

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * Take-profit / stop-loss orders attached to a basic (limit or market) order of the place-order
 * screens (omnibus accounts): the user picks none, take profit, stop loss or both; each chosen leg
 * becomes a child order in the opposite direction of the master order, sent with it as
 * ATTACHED (one child) or ATTACHED_OCA (two children, one cancels the other).
 *
 * - Take profit: a limit order at the entered price.
 * - Stop loss: a stop order triggered at a price, at a percentage of the master price or at a
 *   price difference from it (relative inputs are negative: the loss side), and a stop-limit order
 *   when a limit price is entered.
 *
 * The master order's figures come from the [IDataFetcher] given to [init]. Choosing a leg expands
 * the input block (animated; see [setOnBeginExpand], [setOnExpandListener], [setOnEndExpand]).
 */
class PlaceOrderBasicOrderAdditionalOmnibus @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** The legs that can be attached. */
    enum class BasicOrderAddiType(val hasTakeProfit: Boolean, val hasStopLoss: Boolean) {
        TAKE_PROFIT(true, false),
        STOP_LOSS(false, true),
        TAKE_PROFIT_STOP_LOSS(true, true)
    }

    /** What the section reads from the place-order screen that hosts it. */
    interface IDataFetcher {
        fun getMasterOrderOrientation(): OrderOrientation
        fun getMasterOrderQty(): Double
        fun getMasterOrderQtyScale(): Int
        /** The master order's price (the latest price for a market order). */
        fun getMasterPrice(): Double
        fun isMasterPriceInputEmpty(): Boolean
        fun getAllOrderType(): OrderType?
        fun getCurrency(): String?
        fun isMonetaryOrder(): Boolean
        /** Shows the screen's price keyboard for [ane]; [onHideListener] runs when it hides. */
        fun showKeyboard(price: Double, ane: AdjustNumEditText, onHideListener: () -> Unit)
        fun getContract(): IBContract?
        fun getContractInfo(): ContractInfo?
        fun getStockMarket(): StockMarket?
        fun couponViewModel(): CouponViewModel
    }

    private var isLite = false
    private var dataFetcher: IDataFetcher? = null

    private var selectedType: BasicOrderAddiType? = null

    /** The chosen legs; null when none is attached. */
    @get:JvmName("orderTypeValue")
    val orderType: BasicOrderAddiType?
        get() = selectedType

    fun getOrderType(): BasicOrderAddiType? = selectedType

    /** 0 trigger price, 1 percentage of the master price, 2 price difference from it. */
    var selectedStopLossTriggerType: Int = STOP_LOSS_TRIGGER_PRICE
        private set

    /** 0 collapsed .. 1 expanded. */
    private var expandFraction = 0f
    private var expandAnimator: ValueAnimator? = null

    private var onBeginExpand: (() -> Unit)? = null
    private var onEndExpand: (() -> Unit)? = null
    private var onExpandListener: ((PlaceOrderBasicOrderAdditionalOmnibus, Float) -> Unit)? = null
    private var onOrderTypeSelectedListener: ((PlaceOrderBasicOrderAdditionalOmnibus, BasicOrderAddiType?) -> Unit)? = null

    private val divider = View(context)
    private val title = TextView(context)
    private val typeTabs = LinearLayout(context)
    private val tabNone = TextView(context)
    private val tabTakeProfit = TextView(context)
    private val tabStopLoss = TextView(context)
    private val tabBoth = TextView(context)

    private val content = LinearLayout(context)
    private val takeProfitBlock = LinearLayout(context)
    private val stopLossBlock = LinearLayout(context)
    private val takeProfitTips = TextView(context)
    private val stopLossTips = TextView(context)
    private val triggerTabs = LinearLayout(context)
    private val triggerTabPrice = TextView(context)
    private val triggerTabPercent = TextView(context)
    private val triggerTabDiff = TextView(context)

    val adjustTakeProfitTrigger = AdjustNumEditText(context)
    val adjustStopLossTrigger = AdjustNumEditText(context)
    val adjustStopLossLimitPrice = AdjustNumEditText(context)

    private val mainHandler by lazy { OmnibusMainHandler(context, this, Looper.getMainLooper()) }

    /** Height of the grey block above the section; the hosts scroll so that it sits at the top. */
    val dividerBlockHeight: Int
        get() = if (divider.height > 0) divider.height else DensityUtil.dp2px(DIVIDER_DP)

    init {
        orientation = VERTICAL
        buildViews()
        selectType(null, notify = false)
        selectStopLossTriggerType(STOP_LOSS_TRIGGER_PRICE)
        setContentFraction(0f)
    }

    private fun buildViews() {
        val dp16 = DensityUtil.dp2px(16f)
        val dp8 = DensityUtil.dp2px(8f)

        divider.setBackgroundColor(ResourceUtil.getColorFromTheme(context, android.R.attr.colorBackground))
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(DIVIDER_DP)))

        title.text = ResourceUtil.getString(R.string.common_take_profit_and_stop_loss)
        title.setTypeface(title.typeface, Typeface.BOLD)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        title.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
        title.setPadding(dp16, dp8, dp16, dp8)
        addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        typeTabs.orientation = HORIZONTAL
        typeTabs.setPadding(dp16, 0, dp16, dp8)
        addTab(typeTabs, tabNone, R.string.common_none) { selectType(null, notify = true) }
        addTab(typeTabs, tabTakeProfit, R.string.mobile_comm_common_take_profit) {
            selectType(BasicOrderAddiType.TAKE_PROFIT, notify = true)
        }
        addTab(typeTabs, tabStopLoss, R.string.mobile_comm_common_stop_loss) {
            selectType(BasicOrderAddiType.STOP_LOSS, notify = true)
        }
        addTab(typeTabs, tabBoth, R.string.common_take_profit_and_stop_loss_both) {
            selectType(BasicOrderAddiType.TAKE_PROFIT_STOP_LOSS, notify = true)
        }
        addView(typeTabs, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        content.orientation = VERTICAL
        content.setPadding(dp16, 0, dp16, dp8)

        takeProfitBlock.orientation = VERTICAL
        takeProfitBlock.addView(label(R.string.common_take_profit_price))
        adjustTakeProfitTrigger.setHint(ResourceUtil.getString(R.string.common_take_profit_price))
        takeProfitBlock.addView(adjustTakeProfitTrigger, inputParams())
        tipsStyle(takeProfitTips)
        takeProfitBlock.addView(takeProfitTips)
        content.addView(takeProfitBlock, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        stopLossBlock.orientation = VERTICAL
        stopLossBlock.addView(label(R.string.mobile_comm_common_stop_loss_price))
        triggerTabs.orientation = HORIZONTAL
        addTab(triggerTabs, triggerTabPrice, R.string.common_trigger_by_price) {
            selectStopLossTriggerType(STOP_LOSS_TRIGGER_PRICE)
        }
        addTab(triggerTabs, triggerTabPercent, R.string.common_trigger_by_percentage) {
            selectStopLossTriggerType(STOP_LOSS_TRIGGER_PERCENT)
        }
        addTab(triggerTabs, triggerTabDiff, R.string.common_trigger_by_price_difference) {
            selectStopLossTriggerType(STOP_LOSS_TRIGGER_DIFF)
        }
        stopLossBlock.addView(triggerTabs, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        stopLossBlock.addView(adjustStopLossTrigger, inputParams())
        stopLossBlock.addView(label(R.string.common_stop_loss_limit_price_optional))
        adjustStopLossLimitPrice.setHint(ResourceUtil.getString(R.string.common_stop_loss_limit_price_empty_for_market))
        stopLossBlock.addView(adjustStopLossLimitPrice, inputParams())
        tipsStyle(stopLossTips)
        stopLossBlock.addView(stopLossTips)
        content.addView(stopLossBlock, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        adjustTakeProfitTrigger.addTextChangedListener(TakeProfitTriggerTextWatcher(this))
        adjustStopLossTrigger.addTextChangedListener(StopLossTriggerTextWatcher(this))
        adjustStopLossLimitPrice.addTextChangedListener(StopLossLimitPriceTextWatcher(this))
        for (ane in inputs()) {
            // The host screens show their own price keyboards.
            ane.editText.showSoftInputOnFocus = false
            ane.editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) showKeyboardFor(ane)
            }
            ane.editText.setOnClickListener { showKeyboardFor(ane) }
        }
    }

    private fun addTab(parent: LinearLayout, tab: TextView, textRes: Int, onClick: () -> Unit) {
        tab.text = ResourceUtil.getString(textRes)
        tab.gravity = Gravity.CENTER
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        val padding = DensityUtil.dp2px(6f)
        tab.setPadding(padding, padding, padding, padding)
        tab.setOnClickListener { onClick() }
        parent.addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    private fun label(textRes: Int): TextView = TextView(context).apply {
        text = ResourceUtil.getString(textRes)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary))
        setPadding(0, DensityUtil.dp2px(8f), 0, DensityUtil.dp2px(4f))
    }

    private fun tipsStyle(tips: TextView) {
        tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        tips.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary))
        tips.setPadding(0, DensityUtil.dp2px(4f), 0, 0)
    }

    private fun inputParams() = LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(INPUT_HEIGHT_DP))

    private fun inputs() = listOf(adjustTakeProfitTrigger, adjustStopLossTrigger, adjustStopLossLimitPrice)

    private fun styleTab(tab: TextView, selected: Boolean) {
        tab.isSelected = selected
        tab.setTextColor(ResourceUtil.getColorFromTheme(context,
            if (selected) android.R.attr.textColorPrimary else android.R.attr.textColorSecondary))
        tab.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }

    // ---------------------------------------------------------------- host wiring

    /** [isLite] is true on the lite order-type fragment, false on the pro place-order screen. */
    fun init(isLite: Boolean, dataFetcher: IDataFetcher) {
        this.isLite = isLite
        this.dataFetcher = dataFetcher
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isLite) 14f else 15f)
        update()
    }

    fun setOnBeginExpand(listener: (() -> Unit)?) {
        onBeginExpand = listener
    }

    fun setOnEndExpand(listener: (() -> Unit)?) {
        onEndExpand = listener
    }

    /** Called on every step of the expand / collapse animation with the fraction (0..1). */
    fun setOnExpandListener(listener: ((PlaceOrderBasicOrderAdditionalOmnibus, Float) -> Unit)?) {
        onExpandListener = listener
    }

    fun setOnOrderTypeSelectedListener(listener: ((PlaceOrderBasicOrderAdditionalOmnibus, BasicOrderAddiType?) -> Unit)?) {
        onOrderTypeSelectedListener = listener
    }

    /** Whether legs are chosen (the inputs are shown or being shown). */
    @get:JvmName("isExpandedValue")
    val isExpanded: Boolean
        get() = selectedType != null

    fun isExpanded(): Boolean = selectedType != null

    /** How far the inputs are expanded: 0 collapsed .. 1 expanded. */
    fun getContentExpandY(): Float = expandFraction

    fun isGone(): Boolean = visibility == View.GONE

    /** Drops the chosen legs (collapses at once, no listener call). */
    fun selectNone() {
        selectType(null, notify = false, animate = false)
    }

    /**
     * Refreshes the section from the master order: which legs the contract allows, price steps,
     * the error states and the tips.
     */
    fun update() {
        val fetcher = dataFetcher ?: return
        val contractInfo = fetcher.getContractInfo()
        // Two children need ATTACHED_OCA; ATTACHED alone carries one.
        val bothSupported = contractInfo?.attachedOcaOrderSupported() ?: true
        tabBoth.visibility = if (bothSupported) View.VISIBLE else View.GONE
        if (!bothSupported && selectedType == BasicOrderAddiType.TAKE_PROFIT_STOP_LOSS) {
            selectType(BasicOrderAddiType.TAKE_PROFIT, notify = true, animate = false)
        }
        updateSteps()
        if (selectedType != null) {
            validateAll()
        }
        updateTakeProfitTips()
        updateStopLossTips()
    }

    /** The master quantity changed: the estimates and the coupons follow. */
    fun notifyMasterOrderQtyChanged() {
        updateTakeProfitTips()
        updateStopLossTips()
        val type = selectedType ?: return
        if (type.hasTakeProfit) sendGetMaxDiscountCardMsg(CouponOrderType.BasicProfit)
        if (type.hasStopLoss) sendGetMaxDiscountCardMsg(CouponOrderType.BasicLoss)
    }

    /** Appends the coupon kinds of the chosen legs to [types]. */
    fun getCouponOrderTypes(types: MutableList<CouponOrderType>) {
        val type = selectedType ?: return
        if (type.hasTakeProfit) types.add(CouponOrderType.BasicProfit)
        if (type.hasStopLoss) types.add(CouponOrderType.BasicLoss)
    }

    /**
     * True when the touch at ([rawX], [rawY]) falls outside the section's inputs, so the host may
     * hide its keyboard.
     */
    fun consumeTouchEventForHideKeyboard(rawX: Double, rawY: Double): Boolean {
        if (visibility != View.VISIBLE || selectedType == null) return true
        return inputs().none { it.isShown && ViewUtil.isPointInsideView(rawX, rawY, it) }
    }

    // ---------------------------------------------------------------- selection and expansion

    private fun selectType(type: BasicOrderAddiType?, notify: Boolean, animate: Boolean = true) {
        val old = selectedType
        selectedType = type
        styleTab(tabNone, type == null)
        styleTab(tabTakeProfit, type == BasicOrderAddiType.TAKE_PROFIT)
        styleTab(tabStopLoss, type == BasicOrderAddiType.STOP_LOSS)
        styleTab(tabBoth, type == BasicOrderAddiType.TAKE_PROFIT_STOP_LOSS)
        takeProfitBlock.visibility = if (type?.hasTakeProfit == true) View.VISIBLE else View.GONE
        stopLossBlock.visibility = if (type?.hasStopLoss == true) View.VISIBLE else View.GONE
        if (type != null) {
            updateSteps()
            updateTakeProfitTips()
            updateStopLossTips()
        } else {
            inputs().forEach { clearError(it) }
        }
        val target = if (type == null) 0f else 1f
        if (animate && isAttachedToWindow && (old == null) != (type == null)) {
            animateExpand(target)
        } else {
            expandAnimator?.cancel()
            setContentFraction(target)
        }
        if (notify && old != type) {
            onOrderTypeSelectedListener?.invoke(this, type)
            type?.let {
                if (it.hasTakeProfit) sendGetMaxDiscountCardMsg(CouponOrderType.BasicProfit)
                if (it.hasStopLoss) sendGetMaxDiscountCardMsg(CouponOrderType.BasicLoss)
            }
        }
    }

    private fun selectStopLossTriggerType(type: Int) {
        val changed = type != selectedStopLossTriggerType
        selectedStopLossTriggerType = type
        styleTab(triggerTabPrice, type == STOP_LOSS_TRIGGER_PRICE)
        styleTab(triggerTabPercent, type == STOP_LOSS_TRIGGER_PERCENT)
        styleTab(triggerTabDiff, type == STOP_LOSS_TRIGGER_DIFF)
        adjustStopLossTrigger.setHint(ResourceUtil.getString(when (type) {
            STOP_LOSS_TRIGGER_PERCENT -> R.string.common_stop_loss_percentage_of_order_price
            STOP_LOSS_TRIGGER_DIFF -> R.string.common_stop_loss_difference_from_order_price
            else -> R.string.mobile_comm_common_stop_loss_price
        }))
        if (changed) {
            // The old number means something else under the new trigger type.
            adjustStopLossTrigger.setText("")
            clearError(adjustStopLossTrigger)
            updateSteps()
            updateStopLossTips()
        }
    }

    private fun animateExpand(target: Float) {
        expandAnimator?.removeAllListeners()
        expandAnimator?.cancel()
        val start = expandFraction
        if (start == target) return
        onBeginExpand?.invoke()
        expandAnimator = ValueAnimator.ofFloat(start, target).apply {
            duration = EXPAND_DURATION_MS
            addUpdateListener { setContentFraction(it.animatedValue as Float) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    setContentFraction(target)
                    onEndExpand?.invoke()
                }
            })
            start()
        }
    }

    private fun setContentFraction(fraction: Float) {
        expandFraction = fraction
        val params = content.layoutParams ?: ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        when {
            fraction >= 1f -> {
                content.visibility = View.VISIBLE
                params.height = LayoutParams.WRAP_CONTENT
            }
            fraction <= 0f -> {
                content.visibility = View.GONE
                params.height = LayoutParams.WRAP_CONTENT
            }
            else -> {
                content.visibility = View.VISIBLE
                val w = if (width > 0) width else resources.displayMetrics.widthPixels
                content.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                params.height = (content.measuredHeight * fraction).toInt()
            }
        }
        content.layoutParams = params
        onExpandListener?.invoke(this, fraction)
    }

    // ---------------------------------------------------------------- prices

    private fun masterOrientation(): OrderOrientation =
        dataFetcher?.getMasterOrderOrientation() ?: OrderOrientation.BUY

    /** +1 for a long master order (buy), -1 for a short one: profit is on the side of this sign. */
    private fun profitSign(): Int = if (masterOrientation() == OrderOrientation.SELL) -1 else 1

    private fun masterPrice(): Double {
        val fetcher = dataFetcher ?: return 0.0
        if (fetcher.isMasterPriceInputEmpty()) return 0.0
        return fetcher.getMasterPrice()
    }

    private fun inputValue(ane: AdjustNumEditText): Double? {
        val text = ane.editText.text?.toString()?.trim()
        if (TextUtils.isEmpty(text)) return null
        val value = AdjustNumEditText.parseDisplayValue(text)
        return if (value.isNaN()) null else value
    }

    /** The take-profit limit price, or null when not entered. */
    fun takeProfitPrice(): Double? = inputValue(adjustTakeProfitTrigger)

    /**
     * The stop-loss trigger price. A relative input (percentage or difference) is the loss side
     * of the master price: for a long master order -5 % of 100 is 95, for a short one 105.
     */
    fun stopLossTriggerPrice(): Double? {
        val value = inputValue(adjustStopLossTrigger) ?: return null
        return when (selectedStopLossTriggerType) {
            STOP_LOSS_TRIGGER_PERCENT -> {
                val master = masterPrice()
                if (master <= 0) null else master * (1 - abs(value) / 100.0 * profitSign())
            }
            STOP_LOSS_TRIGGER_DIFF -> {
                val master = masterPrice()
                if (master <= 0) null else master - abs(value) * profitSign()
            }
            else -> value
        }
    }

    /** The stop-loss limit price; null (not entered) makes the stop loss a stop (market) order. */
    fun stopLossLimitPrice(): Double? = inputValue(adjustStopLossLimitPrice)

    private fun updateSteps() {
        val fetcher = dataFetcher ?: return
        val price = masterPrice().takeIf { it > 0 } ?: fetcher.getMasterPrice()
        val step = PriceStepHelper.getPriceStep(price, fetcher.getContract(), fetcher.getStockMarket(), fetcher.getContractInfo())
        adjustTakeProfitTrigger.setStep(step, false)
        adjustStopLossLimitPrice.setStep(step, false)
        when (selectedStopLossTriggerType) {
            STOP_LOSS_TRIGGER_PERCENT -> adjustStopLossTrigger.setStep(Contract.Step(2, 0.01), false)
            else -> adjustStopLossTrigger.setStep(step, false)
        }
    }

    // ---------------------------------------------------------------- validation

    private fun clearError(ane: AdjustNumEditText) {
        ane.setShowErrorFrame(false)
        ane.setErrorMsg(null)
    }

    private fun showError(ane: AdjustNumEditText, msg: String) {
        ane.setShowErrorFrame(true)
        ane.setErrorMsg(msg)
    }

    /**
     * Checks the trigger input [ane] (take profit when [isStopLoss] is false) against the master
     * price: a take profit lies on the profit side of it, a stop loss on the loss side.
     * [isRelative] marks a percentage / difference stop-loss input, whose sign is forced to the
     * loss side by its watcher. Returns true when the input is in error (and shows it).
     */
    @JvmOverloads
    fun checkTriggerPriceInputError(ane: AdjustNumEditText, isStopLoss: Boolean, isRelative: Boolean = false): Boolean {
        val raw = inputValue(ane)
        if (raw == null) {
            clearError(ane)
            return false
        }
        if (isRelative && selectedStopLossTriggerType == STOP_LOSS_TRIGGER_PERCENT && abs(raw) >= 100.0) {
            showError(ane, ResourceUtil.getString(R.string.common_stop_loss_percentage_must_be_below_100))
            return true
        }
        val price = if (isStopLoss) stopLossTriggerPrice() else raw
        if (price == null) {
            // A relative input with no master price yet: nothing to compare with.
            clearError(ane)
            return false
        }
        if (price <= 0) {
            showError(ane, ResourceUtil.getString(R.string.common_trigger_price_must_be_above_zero))
            return true
        }
        val master = masterPrice()
        if (master > 0) {
            val aboveMaster = price > master
            val belowMaster = price < master
            val long = profitSign() > 0
            val error = if (isStopLoss) {
                if (long) !belowMaster else !aboveMaster
            } else {
                if (long) !aboveMaster else !belowMaster
            }
            if (error) {
                val msg = when {
                    isStopLoss && long -> R.string.common_stop_loss_price_must_be_below_the_order_price
                    isStopLoss -> R.string.common_stop_loss_price_must_be_above_the_order_price
                    long -> R.string.common_take_profit_price_must_be_above_the_order_price
                    else -> R.string.common_take_profit_price_must_be_below_the_order_price
                }
                showError(ane, ResourceUtil.getString(msg))
                return true
            }
        }
        clearError(ane)
        return false
    }

    /**
     * Checks the stop-loss limit price: positive, and not beyond the trigger on the wrong side (a
     * long position's stop loss sells, so its limit may not be above the trigger; a short one's
     * buys, so not below). Returns true when in error.
     */
    fun checkStopLossLimitInputError(): Boolean {
        val ane = adjustStopLossLimitPrice
        val limit = inputValue(ane)
        if (limit == null) {
            clearError(ane)
            return false
        }
        if (limit <= 0) {
            showError(ane, ResourceUtil.getString(R.string.common_limit_price_must_be_above_zero))
            return true
        }
        val trigger = stopLossTriggerPrice()
        if (trigger != null && trigger > 0) {
            val long = profitSign() > 0
            if (long && limit > trigger) {
                showError(ane, ResourceUtil.getString(R.string.common_stop_loss_limit_must_not_be_above_the_trigger))
                return true
            }
            if (!long && limit < trigger) {
                showError(ane, ResourceUtil.getString(R.string.common_stop_loss_limit_must_not_be_below_the_trigger))
                return true
            }
        }
        clearError(ane)
        return false
    }

    private fun validateAll(): Boolean {
        val type = selectedType ?: return true
        var ok = true
        if (type.hasTakeProfit && checkTriggerPriceInputError(adjustTakeProfitTrigger, false)) ok = false
        if (type.hasStopLoss) {
            if (checkTriggerPriceInputError(adjustStopLossTrigger, true,
                    selectedStopLossTriggerType != STOP_LOSS_TRIGGER_PRICE)) ok = false
            if (checkStopLossLimitInputError()) ok = false
        }
        return ok
    }

    /**
     * Before the order goes out: every chosen leg needs its trigger, and no input may be in error.
     * With [showError] the first offending input shakes.
     */
    fun checkBeforePlaceOrder(showError: Boolean): Boolean {
        val type = selectedType ?: return true
        val missing = mutableListOf<AdjustNumEditText>()
        if (type.hasTakeProfit && takeProfitPrice() == null) missing.add(adjustTakeProfitTrigger)
        if (type.hasStopLoss && stopLossTriggerPrice() == null) missing.add(adjustStopLossTrigger)
        if (missing.isNotEmpty()) {
            if (showError) {
                missing.forEach { showError(it, ResourceUtil.getString(R.string.common_please_enter_the_trigger_price)) }
                missing.first().shimmerError()
            }
            return false
        }
        val ok = validateAll()
        if (!ok && showError) {
            inputs().firstOrNull {
                it.isShown && when (it) {
                    adjustStopLossLimitPrice -> checkStopLossLimitInputError()
                    adjustStopLossTrigger -> checkTriggerPriceInputError(it, true,
                        selectedStopLossTriggerType != STOP_LOSS_TRIGGER_PRICE)
                    else -> checkTriggerPriceInputError(it, false)
                }
            }?.shimmerError()
        }
        return ok
    }

    /** The take-profit price is off the contract's price step. */
    fun showBasicOrderAddiTakeProfitPriceVariationAlert(): Boolean =
        selectedType?.hasTakeProfit == true && isOffStep(adjustTakeProfitTrigger)

    /** The stop-loss trigger (entered as a price) is off the price step. */
    fun showBasicOrderAddiStopLossPriceVariationAlert(): Boolean =
        selectedType?.hasStopLoss == true && selectedStopLossTriggerType == STOP_LOSS_TRIGGER_PRICE &&
            isOffStep(adjustStopLossTrigger)

    fun showBasicOrderAddiStopLossLimitPriceVariationAlert(): Boolean =
        selectedType?.hasStopLoss == true && isOffStep(adjustStopLossLimitPrice)

    private fun isOffStep(ane: AdjustNumEditText): Boolean {
        val value = inputValue(ane) ?: return false
        val unit = ane.step?.increaseUnit ?: return false
        return ane.isShown && unit > 0 && !NumberUtil.isIntegerMultiple(value, unit)
    }

    // ---------------------------------------------------------------- tips

    /** Expected profit if the take profit fills: (price - master) x qty x multiplier, long side. */
    fun updateTakeProfitTips() {
        val price = takeProfitPrice()
        takeProfitTips.text = estimateText(price, R.string.common_estimated_profit)
        takeProfitTips.visibility = if (TextUtils.isEmpty(takeProfitTips.text)) View.GONE else View.VISIBLE
    }

    /** Expected loss if the stop loss triggers (at its limit price when one is entered). */
    fun updateStopLossTips() {
        val price = stopLossLimitPrice() ?: stopLossTriggerPrice()
        stopLossTips.text = estimateText(price, R.string.common_estimated_loss)
        stopLossTips.visibility = if (TextUtils.isEmpty(stopLossTips.text)) View.GONE else View.VISIBLE
    }

    private fun estimateText(price: Double?, labelRes: Int): String {
        val fetcher = dataFetcher ?: return ""
        val master = masterPrice()
        if (price == null || price <= 0 || master <= 0 || fetcher.isMonetaryOrder()) return ""
        val qty = fetcher.getMasterOrderQty()
        if (qty <= 0) return ""
        val multiplier = fetcher.getContractInfo()?.multiplier?.takeIf { it > 0 } ?: 1.0
        val pnl = (price - master) * qty * multiplier * profitSign()
        val ratio = (price - master) / master * profitSign() * 100
        val sign = if (pnl > 0) "+" else ""
        val amount = sign + NumberUtil.formatNumber(pnl, 2, 2, true)
        val currency = fetcher.getCurrency().orEmpty()
        val percent = sign + NumberUtil.formatNumber(ratio, 2, 2, false) + "%"
        return ResourceUtil.getString(labelRes, "$amount $currency ($percent)".replace("  ", " "))
    }

    // ---------------------------------------------------------------- coupons

    /** Asks for the best coupon of the leg [type], merging calls within 500 ms. */
    fun sendGetMaxDiscountCardMsg(type: CouponOrderType) {
        val what = when (type) {
            CouponOrderType.BasicProfit -> MSG_MAX_DISCOUNT_CARD_PROFIT
            CouponOrderType.BasicLoss -> MSG_MAX_DISCOUNT_CARD_LOSS
            else -> return
        }
        if (!mainHandler.hasMessages(what)) {
            mainHandler.sendEmptyMessageDelayed(what, 500)
        }
    }

    /** Requests the best coupon for the take-profit or stop-loss leg as it stands. */
    fun getMaxDiscountCard(type: CouponOrderType) {
        val fetcher = dataFetcher ?: return
        val order = when (type) {
            CouponOrderType.BasicProfit -> createTakeProfitOrder()
            CouponOrderType.BasicLoss -> createStopLossOrder()
            else -> null
        } ?: return
        val qty = fetcher.getMasterOrderQty()
        val price = if (order.getType() == OrderType.STP) order.auxPrice else order.limitPrice
        val value = qty * price * (fetcher.getContractInfo()?.multiplier?.takeIf { it > 0 } ?: 1.0)
        if (qty <= 0 || value <= 0) return
        val contract = fetcher.getContract()
        val contractInfo = fetcher.getContractInfo()
        val isGreyMarket = contract?.isHk == true && contract.isHKOption == false &&
            contractInfo?.greyMarketSupported == true
        val params = makeGetCouponCardListParams(order, contractInfo?.market ?: "",
            !NumberUtil.isInteger(qty), isGreyMarket, qty, value)
        val viewModel = fetcher.couponViewModel()
        viewModel.getCouponListParam(type).value = params
        viewModel.getMaxDiscountCard(params, type)
    }

    // ---------------------------------------------------------------- orders

    /** The child orders of the chosen legs (take profit first); empty when none is chosen. */
    fun createOrders(): List<Order> {
        val type = selectedType ?: return emptyList()
        if (visibility != View.VISIBLE) return emptyList()
        val orders = ArrayList<Order>(2)
        if (type.hasTakeProfit) createTakeProfitOrder()?.let { orders.add(it) }
        if (type.hasStopLoss) createStopLossOrder()?.let { orders.add(it) }
        val viewModel = dataFetcher?.couponViewModel()
        if (viewModel != null) {
            for (order in orders) {
                val couponType = if (order.getType() == OrderType.LMT) CouponOrderType.BasicProfit else CouponOrderType.BasicLoss
                order.rebateReqs = viewModel.getSelectedDiscountCard(couponType)?.makeRebateReqs()
            }
        }
        return orders
    }

    private fun createTakeProfitOrder(): Order? {
        val price = takeProfitPrice() ?: return null
        return createChildOrder(OrderType.LMT, price, 0.0)
    }

    private fun createStopLossOrder(): Order? {
        val trigger = stopLossTriggerPrice() ?: return null
        val limit = stopLossLimitPrice()
        return if (limit != null) {
            createChildOrder(OrderType.STP_LMT, limit, trigger)
        } else {
            createChildOrder(OrderType.STP, 0.0, trigger)
        }
    }

    private fun createChildOrder(type: OrderType, limitPrice: Double, stopPrice: Double): Order? {
        val fetcher = dataFetcher ?: return null
        val stockMarket = fetcher.getStockMarket() ?: return null
                val quantity = fetcher.getMasterOrderQty()
        // Whole quantities go with scale 0; 1.5 at scale 5 goes as 150000.
        val scale = if (!NumberUtil.isInteger(quantity)) fetcher.getMasterOrderQtyScale() else 0
        val total = if (scale != 0) (quantity * 10.0.pow(scale.toDouble())).roundToLong() else quantity.roundToLong()
        val order = Order(
            contract = stockMarket,
            timestamp = 0,
            orderId = RandomUtils.randomPositiveLong(),
            orientation = fetcher.getMasterOrderOrientation().oppositeOrientation(),
            type = type,
            latestPrice = stockMarket.latestPrice,
            limitPrice = limitPrice,
            auxPrice = stopPrice,
            trailValue = 0.0,
            trailType = OrderTrailType.NULL,
            totalQuantity = total,
            totalQuantityScale = scale,
            filledQuantity = 0,
            filledQuantityScale = scale,
            totalCashAmount = 0.0,
            filledCashAmount = 0.0,
            avgFillPrice = 0.0,
            validTime = OrderValidTime.DAY,
            outsideRth = false,
            tradingSessionType = null,
            openTime = 0,
            lastModifiedTime = 0,
            status = OrderStatus.ApiPending,
            liquidation = false,
            remark = null,
            discount = 0,
            parentId = 0,
            profitTakerOrderId = 0,
            profitTakerPrice = 0.0,
            profitTakerTif = null,
            profitTakerRth = false,
            stopLossOrderId = 0,
            stopLossPrice = 0.0,
            stopLossTif = null,
            attachType = null,
            commission = 0.0,
            currency = fetcher.getCurrency(),
            timeInForce = OrderValidTime.DAY
        )
        when (stockMarket) {
            is StockDetail -> order.exchange = stockMarket.exchange
            is WIDetail -> order.strike = stockMarket.strike
            is OptionDetail -> order.optionName = stockMarket.optionName
        }
        return order
    }

    private fun showKeyboardFor(ane: AdjustNumEditText) {
        val fetcher = dataFetcher ?: return
        val price = inputValue(ane) ?: fetcher.getMasterPrice()
        fetcher.showKeyboard(price, ane) { ane.editText.clearFocus() }
    }

    override fun onDetachedFromWindow() {
        expandAnimator?.cancel()
        mainHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    companion object {
        const val STOP_LOSS_TRIGGER_PRICE = 0
        const val STOP_LOSS_TRIGGER_PERCENT = 1
        const val STOP_LOSS_TRIGGER_DIFF = 2

        /** Handler codes of the delayed coupon requests (see OmnibusMainHandler). */
        const val MSG_MAX_DISCOUNT_CARD_PROFIT = 4102
        const val MSG_MAX_DISCOUNT_CARD_LOSS = 4103

        private const val DIVIDER_DP = 8f
        private const val INPUT_HEIGHT_DP = 44f
        private const val EXPAND_DURATION_MS = 250L

        /**
         * Take profit / stop loss can be attached to a new limit or market order that opens or adds
         * to a position (a buy with no short holding, a sell with no long holding, CDP sells
         * excluded), in the regular or pre/post sessions, when the contract allows attached
         * orders.
         */
        @JvmStatic
        fun isSupportBasicOrderAddi(
            isModify: Boolean,
            contractInfo: ContractInfo?,
            allOrderType: OrderType?,
            orderSide: OrderSide?,
            tradingHour: TradingHour?,
            holding: Holding?,
            contract: IBContract?
        ): Boolean {
            if (isModify || contract == null || contractInfo == null || orderSide == null) return false
            if (!contractInfo.attachOrderSupported() && !contractInfo.attachedOcaOrderSupported()) return false
            if (allOrderType != OrderType.LMT && allOrderType != OrderType.MKT) return false
            if (orderSide.isCDP) return false
            if (tradingHour == TradingHour.OVERNIGHT) return false
            val position = holding?.scaledPosition ?: 0.0
            return if (orderSide.orientation == OrderOrientation.SELL) position <= 0 else position >= 0
        }
    }
}
