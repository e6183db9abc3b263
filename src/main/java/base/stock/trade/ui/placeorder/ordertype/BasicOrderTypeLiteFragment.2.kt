package base.stock.trade.ui.placeorder.ordertype

import android.text.Editable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.vm.CouponViewModel
import base.stock.tools.isVisible
import base.stock.tools.orFalse
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.hardware.KeyboardUtil
import base.stock.trade.ui.widget.TimeInForceView
import base.stock.trade.ui.widget.TradingHourView
import base.stock.widget.OnFocusChangeListenerNode
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.kernel.data.trade.TradingHour
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.drawable.PaddingLineDrawable
import com.quaroza.stock.utils.NonRecursiveTextWatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BasicOrderTypeLiteFragment : BaseOrderTypeLiteFragment() {

    // 开启后，每次输入变化时都会立即检查输入错误
    private var enableAutoCheckInputErrorByInput: Boolean = false
    // 用户是否点击过价格输入框
    private var isOrderPriceInputTouchOnce: Boolean = false

    private val tradingHour: TradingHour
        get() {
            // When the trading-hour selector is hidden the order is treated as regular-hours only,
            // so isOutsideRth is then false.
            return if (vTradingHour.isVisible) {
                vTradingHour.getTradingHour()
            } else {
                TradingHour.RTH
            }
        }

    private val isOutsideRth: Boolean
        get() = !tradingHour.onlyRTH

    override var selFrequencyType: Int = 1

    private val couponViewModel: CouponViewModel by viewModels()

    override fun initView() {
        vStopPriceKey.setOnClickListener(this)
        // The system soft keyboard is held back on all four inputs; the custom keyboards are
        // opened from the touch listeners instead.
        KeyboardUtil.setNotAutoShowSoftInput(
            vStopPrice.editText, vOrderPrice.editText, vOrderQuantity.editText, vOrderAmount.editText
        )

        vStopPrice.setShowFrame(true)
        vStopPrice.setTextMedium(false)
        vStopPrice.setHint("0")
        vStopPrice.showQuickChangeLabels(false)
        vStopPrice.setEditTextGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        vStopPrice.setAdjustStepWhenPriceUpdate(false)
        vStopPrice.addTextChangedListener(object : NonRecursiveTextWatcher() {
            override fun onTextChanged(s: Editable) {
                if (enableAutoCheckInputErrorByInput) {
                    checkInputError(true)
                }
                updateBasicOrderAddi()
            }

        })
        // Reacts on ACTION_UP only, so one tap opens the keyboard and logs the edit once, not once
        // per move event.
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
        // Unlike the stop price, the order price step is recomputed from the current price through
        // getPriceStep.
        vOrderPrice.setAdjustStepWhenPriceUpdate(true)
        vOrderPrice.setStepUpdater { price -> getPriceStep(price) }
        var vOrderPriceOnTextChangedRequestJob: Job? = null
        vOrderPrice.addTextChangedListener(object : NonRecursiveTextWatcher() {

            override fun onTextChanged(s: Editable) {
                if (enableAutoCheckInputErrorByInput) {
                    checkInputError(true)
                }

                updateBasicOrderAddi()
                updateEstimatedShares()
                // Estimated credit only applies to multi-leg contracts, so it is re-rendered only
                // for them.
                if (contract?.isMLEG.orFalse()) {
                    renderEstimatedCreditText()
                }
                // 只保留最近一次输入触发的请求
                vOrderPriceOnTextChangedRequestJob?.cancel()
                vOrderPriceOnTextChangedRequestJob = lifecycleScope.launch {
                }
            }
        })
        vOrderPrice.editText.setOnTouchListener { _, event: MotionEvent ->
            when (event.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    isOrderPriceInputTouchOnce = true
                    // Any price shortcut is cleared once the user starts editing the price by
                    // hand.
                    cleanPriceShortcut()
                    showKeyboardForPrice()
                    onActionContentEdit("修改价格")
                }
            }
            return@setOnTouchListener false
        }

        OnFocusChangeListenerNode.addOnFocusChangeListenerNode(
            vOrderPrice.editText,
            object : OnFocusChangeListenerNode() {

                override fun onFocusChange(v: View, hasFocus: Boolean) {
                    if (contract?.isMLEG.orFalse()) {
                        // Multi-leg orders only: a zero price left in the field when focus leaves
                        // is rewritten as plain 0.0, so a negative zero is never kept as the
                        // entered price.
                        if (!hasFocus && vOrderPrice.displayValue == -0.0) {
                            vOrderPrice.setNum(0.0)
                        }
                    }
                    // Passes the event to the next node so that other listeners on this field
                    // still see focus changes.
                    next?.onFocusChange(v, hasFocus)
                }
            },
            "place-order"
        )

        animToggleQuantityAmount()
        vOrderQuantityKey.setOnClickListener(this)
        vToggleQuantityAmount.setOnClickListener(this)
        vOrderQuantity.setShowFrame(true)
        vOrderQuantity.setTextMedium(false)
        vOrderQuantity.setHint("")
        vOrderQuantity.showQuickChangeLabels(false)
        vOrderQuantity.setEditTextGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        vOrderQuantity.setAdjustStepWhenPriceUpdate(true)
        vOrderQuantity.setStepUpdater { quantity ->
            getCountStep(
                quantity
            )
        }
        var vOrderQuantityOnTextChangedRequestJob: Job? = null
        vOrderQuantity.addTextChangedListener(object : NonRecursiveTextWatcher() {

            override fun onTextChanged(s: Editable) {
                if (enableAutoCheckInputErrorByInput) {
                    checkInputError(true)
                }
                updateBasicOrderAddi()
                updateEstimatedCredit()
                // As with the price, a new input cancels the job started by the previous one, so
                // only the latest survives.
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

            override fun onTextChanged(s: Editable) {
                if (enableAutoCheckInputErrorByInput) {
                    checkInputError(true)
                }

                // An amount change updates the attached orders through the master quantity, not
                // through updateBasicOrderAddi.
                notifyBasicOrderAddiMasterOrderQtyChanged()
                updateEstimatedShares()
                updateEstimatedCredit()
                vOrderAmountOnTextChangedRequestJob?.cancel()
                vOrderAmountOnTextChangedRequestJob = lifecycleScope.launch {
                }
            }
        })
        vOrderAmount.editText.setOnTouchListener { _, event: MotionEvent ->
            when (event.actionMasked) {
                MotionEvent.ACTION_UP -> showKeyboardForAmount()
            }
            return@setOnTouchListener false
        }

        // All four inputs share one main height; 36dp at a density of 2 gives 72 px.
        vStopPrice.setMainContentHeight(DensityUtil.dp2px(context, 36F))
        vOrderPrice.setMainContentHeight(DensityUtil.dp2px(context, 36F))
        vOrderQuantity.setMainContentHeight(DensityUtil.dp2px(context, 36F))
        vOrderAmount.setMainContentHeight(DensityUtil.dp2px(context, 36F))

        vMoreSettingsTitle.setOnClickListener(this)
        vMoreSettingsExpand.setOnExpandListener { _, expandY ->
            vMoreSettingsIc.rotation = 180 * expandY
        }
        // Restores the expanded or collapsed state saved in TradePrefs.
        if (TradePrefs.tradeLiteMoreSettingsExpand) {
            vMoreSettingsExpand.expand(false)
        } else {
            vMoreSettingsExpand.collapse(false)
        }
        vTimeInForce.initView({
                contractInfo
            }, object : TimeInForceView.OnTimeInForceSelectedListener{
            override fun onTimeInForceSelected(
                view: TimeInForceView,
                validTime: OrderValidTime,
                byHand: Boolean
            ) {
                // Only GTC is stored as true; any other choice stores false. The trading-hour row
                // is refreshed because its visibility depends on the time in force.
                TradePrefs.validTimeGTC = validTime == OrderValidTime.GTC
                updateTradingHoursVisibility()
                // track
                if (byHand) {
                    if (contract?.isBond.orFalse()) {
                        TrackUtils.onActionDropDownSelection("债券下单页", "bond_order_time_in_force")
                    } else {
                        onActionClick("time-in-force", mutableMapOf("TIF_type" to validTime.name))
                    }
                }
            }
        })
        vTradingHour.initView({
                canOvernightTrading
            }, object : TradingHourView.OnTradingHourSelectedListener{
            override fun onTradingHourSelected(
                view: TradingHourView,
                tradingHour: TradingHour,
                byHand: Boolean
            ) {
                if (byHand) {
                    // Only cacheable sessions are saved, stored as whether hours outside regular
                    // trading are allowed.
                    if (tradingHour.isCacheable) {
                        TradePrefs.outsideRthEnable = !tradingHour.onlyRTH
                    }
                    if (tradingHour.tradingSessionType == "OVERNIGHT") {
                        // validTime不为“仅交易日有效”时，取消GTC
                        if (validTime != OrderValidTime.DAY) {
                            setTimeInForce(false)
                        }
                    }
                    onActionClick("trading-hours", mutableMapOf("trading_hours_type" to (if (!tradingHour.onlyRTH) "Extended hours" else "Market hours")))
                }
                // Runs for programmatic selections as well, not only for choices made by hand.
                updateBasicOrderAddi()
            }
        })
        // Deferred with post so the background is applied after this setup pass, not during it.
        vFrequencyType.post { vFrequencyType.background = itemValueFrameBackground }

        initBasicOrderAddi()
        initChooseCouponCard()

        vLayoutEstimated.background = PaddingLineDrawable(vLayoutEstimated.context, 2).also {
            it.padding = 0
            it.setMode(true)
        }
        renderEstimatedCreditText()
        layoutCryptoProductInfo.background = PaddingLineDrawable(vLayoutEstimated.context, 2).also {
            it.padding = 0
            it.setMode(true)
        }
    }
}
