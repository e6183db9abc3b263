package base.stock.trade.ui.placeorder

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import base.stock.app.BaseFragment
import base.stock.consts.AppBehaviorCons
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.Contract
import base.stock.tiger.trade.data.omnibus.OrderPretradePreview
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.network.TradeNetworkState
import base.stock.tools.addLifecycleEventObserver
import base.stock.tools.observe
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.hardware.KeyboardUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.dialogs.OrderPreTradeCheckDialog
import base.stock.trade.ui.keyboard.OddLotKeyboard
import base.stock.trade.ui.widget.CustomSwitch
import base.stock.trade.utils.TradeCountStepHelper
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.drawable.TextDrawable
import com.quaroza.stock.ui.keyboard.PriceShortcut
import com.quaroza.stock.ui.richText.VerticalImageSpan
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.utils.NonRecursiveTextWatcher

class QuickModifyOrderFragment : BaseFragment(), View.OnClickListener {
    companion object;

    internal lateinit var order: Order

    // optional
    private var contractInfo: ContractInfo? = null
    private var stockMarket: StockMarket? = null
    private lateinit var countStepHelper: TradeCountStepHelper
    private lateinit var adjustLimitUnitWatcher: TextWatcher
    private lateinit var adjustStopUnitWatcher: TextWatcher
    private lateinit var adjustTrailValueUnitWatcher: TextWatcher
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Multi-leg orders hide the order-type selector.
        getOrderTypeLayout().visibleOrGone(!order.isMLEG())
        getPrefPrices().setOnClickListener { adjustLimitPriceRelatedPrice() }
        getPrefQuantities().setOnClickListener { adjustTradingCountRelatedPrice() }

        initCustomSwitch(getTrailTypeSwitch())
        getTrailTypeSwitch().setOnItemCheckedListener(object :
            CustomSwitch.OnItemCheckedListener {
            override fun onItemChecked(position: Int, value: CharSequence?) {
                updateTrailViews()
            }
        })

        // The order must have an orientation, or this throws.
        getOrientationTV().text = order.orientation!!.displayString
        //购买仓位类型   全仓，1/2,1/3,1/4
        getAdjustBtnBar().setOnMaxTradeTypeItemClick { value, position ->
            updateTradeCountText()
        }
        getAdjustBtnBar().setOnPercentBtnClick { percent: Double ->
            computeQuantityFromQuickModify(percent)
            // Only 4, 3 and 2 map to fractions. Any other value, including the full-position
            // button, is logged as 全仓.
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

        // Futures may take negative prices down to -1e7. Other orders are floored at 0. The same
        // bounds apply to the condition, limit, stop and trail fields.
        val priceMin = if (order.isFuture) -1e7 else 0.0
        val priceMax = 1e7
        getAdjustConditionPrice().min = priceMin
        getAdjustConditionPrice().max = priceMax
        getAdjustLimitPrice().min = priceMin
        getAdjustLimitPrice().max = priceMax
        getAdjustStopPrice().min = priceMin
        getAdjustStopPrice().max = priceMax
        getAdjustTrailValue().min = priceMin
        getAdjustTrailValue().max = priceMax
        // These watchers and order are lateinit, so they must be assigned before onViewCreated
        // runs. Otherwise this throws UninitializedPropertyAccessException.
        getAdjustLimitPrice().addTextChangedListener(adjustLimitUnitWatcher)
        getAdjustStopPrice().addTextChangedListener(adjustStopUnitWatcher)
        getAdjustTrailValue().addTextChangedListener(adjustTrailValueUnitWatcher)
        // Every count change refreshes the max counts, the financing or short-selling state and
        // the price warning.
        getAdjustTradingCount().addTextChangedListener(object : NonRecursiveTextWatcher() {
            override fun onTextChanged(s: Editable) {
                updateMaxBuyAndShortSellingCounts()
                updateFinancingOrShortSelling()
                popupPriceWarning(getAdjustTradingCount(), false)
            }
        })
        val btnConfirm =
            requireView().findViewById<Button>(R.id.btn_confirm)
        btnConfirm.setText(R.string.common_confirm_modification)
        btnConfirm.setOnClickListener { verifySubmitManually() }
        requireView().findViewById<View>(R.id.btn_cancel)
            .setOnClickListener { dismiss() }
        requireView().findViewById<View>(R.id.image_action_fullscreen)
            .apply {
                visible()
            }.setOnClickListener { dismiss(); startPreciseAdjustFull() }
        requireView().findViewById<TextView>(R.id.text_partial_settled_tips)
            .apply {
                visibleOrGone(order.isPartiallySettled)
                text = ResourceUtil.getString(
                    R.string.common_s_shares_entrusted_s_shares,
                    order.totalQuantityString,
                    order.filledQuantityString
                )
            }
        // The keyboard binds only on finger up while it is hidden. Returning false lets the
        // EditText still handle the touch for focus and the caret.
        getAdjustStopPrice().editText.setOnTouchListener { _, event ->
            if (!getOddLotKeyboard().isShown && event.action == MotionEvent.ACTION_UP)
                getOddLotKeyboard().bindInput(getAdjustStopPrice().editText)
            false
        }
        getAdjustConditionPrice().editText.setOnTouchListener { _, event ->
            if (!getOddLotKeyboard().isShown && event.action == MotionEvent.ACTION_UP)
                getOddLotKeyboard().bindInput(getAdjustConditionPrice().editText)
            false
        }
        getAdjustLimitPrice().editText.setOnTouchListener { _, event ->
            if (!getOddLotKeyboard().isShown && event.action == MotionEvent.ACTION_UP)
                getOddLotKeyboard().bindInput(getAdjustLimitPrice().editText)
            false
        }
        getAdjustTradingCount().editText.setOnTouchListener { _, event ->
            if (!getOddLotKeyboard().isShown && event.action == MotionEvent.ACTION_UP)
                getOddLotKeyboard().bindInput(getAdjustTradingCount().editText)
            false
        }
        getAdjustTrailValue().editText.setOnTouchListener { _, event ->
            if (!getOddLotKeyboard().isShown && event.action == MotionEvent.ACTION_UP)
                getOddLotKeyboard().bindInput(getAdjustTrailValue().editText)
            false
        }
        getAdjustAmount().editText.hint = ResourceUtil.getString(R.string.common_min_unit_s, "0.01")
        getAdjustAmount().apply {
            // The amount field is capped at Int.MAX_VALUE. Each edit recomputes the count from the
            // amount.
            max = Int.MAX_VALUE.toDouble()
            step = Contract.Step.DEFAULT
            addTextChangedListener(object : NonRecursiveTextWatcher() {
                override fun onTextChanged(s: Editable) {
                    kotlin.run { computeTradeCountsFromAmount() }
                    updateFinancingOrShortSelling()
                }
            })
            editText.setOnTouchListener { _, event ->
                if (!getOddLotKeyboard().isShown && event.action == MotionEvent.ACTION_UP)
                    getOddLotKeyboard().bindInput(this.editText)
                false
            }
        }
        // Keeps the system soft input from showing, so the odd-lot keyboard is the only input.
        KeyboardUtil.setNotAutoShowSoftInput(
            getAdjustLimitPrice().editText, getAdjustTradingCount().editText, getAdjustAmount().editText,
            getAdjustStopPrice().editText, getAdjustTrailValue().editText
        )

        getOddLotKeyboard().setLogPageType("半屏")
        getOddLotKeyboard().addTextWatcher(object : NonRecursiveTextWatcher() {
            override fun onTextChanged(s: Editable) {
                // The step is refreshed on every keystroke, before any early return.
                countStepHelper.updateAdjustStep(order as IBContract, stockMarket, contractInfo)
                // Empty input clears the count and skips both the money path and the mirroring
                // path.
                if (s.toString().trim().isEmpty()) {
                    getAdjustTradingCount().editText.setText("")
                    return
                }
                //兼容输入框输入金额功能 ↓↓↓↓↓
                if (getOddLotKeyboard().isInputMoney) {
                    if (getAdjustTrailValue().isShown) {
                        if (getTrailValue() == 0.0) {
                            getAdjustTrailValue().editText.error =
                                ResourceUtil.getString(R.string.common_value_must_be_greater_than)
                            return
                        }
                    }
                    if (getAdjustLimitPrice().isShown) {
                        if (getAdjustLimitPrice().displayValue == 0.0) {
                            getAdjustLimitPrice().editText.error =
                                ResourceUtil.getString(R.string.common_value_must_be_greater_than)
                            return
                        }
                    }
                    // Errors are cleared only after both price checks pass.
                    getAdjustTrailValue().editText.error = null
                    getAdjustLimitPrice().editText.error = null
                    val value = NumberUtil.parseDouble(s.toString().trim())
                    // A zero or unparsable amount clears the count rather than setting it to 0.
                    if (value == 0.0) {
                        getAdjustTradingCount().editText.setText("")
                        return
                    }
                    val multiplier: Double
                    // true when the count has to be rounded to whole lots of the contract
                    var multiple = false
                    // US options always use 100 and HK options use the market's multiplier.
                    // Neither rounds to lots. Lot rounding applies only when contractInfo is
                    // present and the contract is not an option.
                    if (stockMarket != null && stockMarket!!.isUsOption) {
                        multiplier = 100.0
                    } else {
                        if (stockMarket != null && stockMarket!!.isHKOption) {
                            multiplier = stockMarket!!.multiplier
                        } else if (contractInfo != null) {
                            multiple = true
                            multiplier = contractInfo?.lotSize ?: 1.0
                        } else {
                            multiplier = 1.0
                        }
                    }
                    // The two factors of 100 cancel, so this is value / divider / multiplier. With
                    // 10050 entered, a divider of 10 and a lot size of 100, it gives 1005 / 100 =
                    // 10.05 lots.
                    var realValue =
                        ((100 * value) / (100 * getTradeCountPriceDivider())) / multiplier
                    if (isTradingCountSupportingDecimal()) {
                        if (multiple) {
                            // Multiplying undoes the division above, so decimal counts are never
                            // rounded to whole lots.
                            realValue *= multiplier
                        }
                        getAdjustTradingCount().num = realValue
                    } else {
                        if (multiple) {
                            // Drops the fractional lot and converts back to shares: 10.05 becomes
                            // 10 lots, which is 1000 shares. Without lot rounding, toInt() below
                            // truncates toward zero instead, so 0.4 US option contracts becomes 0.
                            realValue = realValue.toInt().toDouble() * multiplier
                        }
                        getAdjustTradingCount().setNum(realValue.toInt())
                    }
                    return
                }
                //兼容输入框输入金额功能↑↑↑↑↑
                getAdjustTradingCount().editText.setText(s.toString().trim())
                getAdjustTradingCount().editText.setSelection(s.toString().trim().length)
            }
        })
        getOddLotKeyboard().setOnContextInteractCallback(object :
            OddLotKeyboard.OnContextInteractCallback {
            override fun isAttached(): Boolean =
                activity != null && !activity!!.isFinishing

            override fun isCurrentKeyboardStyle(): Boolean =
                (activity as? PlaceOrderActivity)?.isCurrentKeyboardStyle ?: false

            override fun insetBottomHeight(): Int =
                (activity as? PlaceOrderActivity)?.insetBottomHeight ?: 0

            // Money mode always hides the estimated values. Otherwise they follow the config, and
            // when the only-futures flag is set they also need isPosition.
            override fun showKeyboardWithAnimation(container: View?) {
                (activity as? PlaceOrderActivity)?.showKeyboardWithAnimation(container)
                // 切换到金额输入模式时不显示预估拟持仓拟占用
                if (getOddLotKeyboard().isInputMoney) {
                    getAdjustBtnBar().setEstimatedValuesVisible(false)
                } else {
                    getAdjustBtnBar().estimatedValuesVisible =
                        (TigerConfig.estimatedValuesVisible && (!TigerConfig.estimatedValuesOnlyFutures || getAdjustBtnBar().isPosition))
                }
            }
        })
        getOddLotKeyboard().setOnDotClickListener(object : OddLotKeyboard.OnDotClickListener {

            override fun isDotClickable(): Boolean {
                // The dot key works only when the count may be fractional.
                return isTradingCountSupportingDecimal()
            }
        })
        getAdjustTradingCount().addOnBtnModifyListener(object :
            AdjustNumEditText.OnBtnModifyListener {
            // Tapping + or - closes the custom keyboard so it does not cover the field.
            override fun onClickReduce() {
                if (getOddLotKeyboard().isShown) {
                    getOddLotKeyboard().hideKeyboardWithAnimation()
                }
            }

            override fun onClickIncrease() {
                if (getOddLotKeyboard().isShown) {
                    getOddLotKeyboard().hideKeyboardWithAnimation()
                }
            }
        })
        val orientationView = getOrientationTV()
        updatePositionChooser(orientationView)

        if (order.isMLEG()) {
            var label = SpannableStringBuilder(ResourceUtil.getString(R.string.mobile_comm_common_net_price))
            // A positive net limit price is a debit. Zero or negative is a credit. The tag colour
            // follows the same split, -1.0 for debit and 1.0 for credit.
            val debit: Boolean =
                order.limitPrice > 0.0
            //借记标签
            val debitTag = TextDrawable(getAdjustPriceLabel().context).apply {
                setText(
                    ResourceUtil.getString(
                        if (debit) R.string.mobile_comm_common_debit else R.string.mobile_comm_common_credit
                    )
                )
                setTextColor(ColorConfigs.getColor(if (debit) -1.0 else 1.0))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                val px = DensityUtil.dp2px(4f)
                val pxv = DensityUtil.dp2px(2f)
                setPadding(px, pxv, px, pxv)
                setBackgroundStyle(Paint.Style.STROKE, DensityUtil.dp2px(0.5f))
                setBackground(ColorConfigs.getColor(if (debit) -1.0 else 1.0), DensityUtil.dp2px(2f))
                setBounds(0,0, intrinsicWidth, intrinsicHeight)
            }
            val debitTagText = SpannableString(debitTag.text)
            debitTagText.setSpan(VerticalImageSpan(debitTag, 0, 0),
                0, debitTagText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            label.append(" ").append(debitTagText)
            getAdjustPriceLabel().text = label
        } else {
            getAdjustPriceLabel().setText(R.string.mobile_comm_common_lmt)
        }
        observe(getPriceViewModel().priceShortcut) { shortcut ->
            if (shortcut.isAsk) {
                getAdjustPriceLabel().setText(R.string.mobile_comm_common_follow_ask)
                getAdjustLimitPrice().num = getAskPrice()
            } else if (shortcut.isBid) {
                getAdjustPriceLabel().setText(R.string.mobile_comm_common_follow_bid)
                getAdjustLimitPrice().num = getBidPrice()
            } else if (shortcut.isLatest) {
                getAdjustPriceLabel().setText(R.string.mobile_comm_common_last_price)
                getAdjustLimitPrice().num = getLatestPrice()
            } else {
                // Any other shortcut restores the default label, which is net price with a tag for
                // MLEG orders or the limit label otherwise.
                if (order.isMLEG()) {
                    var label = SpannableStringBuilder(ResourceUtil.getString(R.string.mobile_comm_common_net_price))
                    val debit: Boolean =
                        order.limitPrice > 0.0
                    //借记标签
                    val debitTag = TextDrawable(getAdjustPriceLabel().context).apply {
                        setText(
                            ResourceUtil.getString(
                                if (debit) R.string.mobile_comm_common_debit else R.string.mobile_comm_common_credit
                            )
                        )
                        setTextColor(ColorConfigs.getColor(if (debit) -1.0 else 1.0))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                        val px = DensityUtil.dp2px(4f)
                        val pxv = DensityUtil.dp2px(2f)
                        setPadding(px, pxv, px, pxv)
                        setBackgroundStyle(Paint.Style.STROKE, DensityUtil.dp2px(0.5f))
                        // This is the same colour choice as the text colour, written with the
                        // condition inverted.
                        setBackground(ColorConfigs.getColor(if (!debit) 1.0 else -1.0), DensityUtil.dp2px(2f))
                        setBounds(0,0, intrinsicWidth, intrinsicHeight)
                    }
                    val debitTagText = SpannableString(debitTag.text)
                    debitTagText.setSpan(VerticalImageSpan(debitTag, 0, 0),
                        0, debitTagText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    label.append(" ").append(debitTagText)
                    getAdjustPriceLabel().text = label
                } else {
                    getAdjustPriceLabel().setText(R.string.mobile_comm_common_lmt)
                }
            }

            // While a shortcut is active, at most one 4097 message is queued. The hasMessages
            // check prevents duplicates. Returning to Nil drops any pending one.
            if (shortcut != PriceShortcut.Nil) {
                if (!getMainHandler().hasMessages(4097))
                    getMainHandler().sendEmptyMessage(4097)
            } else {
                if (getMainHandler().hasMessages(4097))
                    getMainHandler().removeMessages(4097)
            }
        }
        // Each emitted price overwrites whatever limit price the user typed.
        observe(getPriceViewModel().price) { price ->
            getAdjustLimitPrice().num = price
        }
        observe(getPretradeViewModel().getPretradePreview()) {
            // A passing preview submits directly. A failing one submits only when the dialog's
            // callback fires. A network error still submits. Other states do nothing. The order
            // LiveData must already hold a value here, or the !! throws.
            if (it is TradeNetworkState.Success) {
                if ((it.data as OrderPretradePreview).isPass.orFalse()) {
                    onPretradeOrderCheck(getPretradeViewModel().getOrder().value!!)
                } else {
                    OrderPreTradeCheckDialog().showPreCheckDialog(
                        requireContext(),
                        it.data as OrderPretradePreview,
                        {
                            onPretradeOrderCheck(getPretradeViewModel().getOrder().value!!)
                        })
                }
            } else if (it is TradeNetworkState.Error) {
                onPretradeOrderCheck(getPretradeViewModel().getOrder().value!!)
            }
        }
        // The max counts are refetched on every resume of the view lifecycle, not only on the
        // first one.
        viewLifecycleOwner.addLifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                updateMaxBuyAndShortSellingCounts()
            }
        }
    }

}
