package base.stock.trade.ui.placeorder

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.FutureUtils
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.isVisible
import base.stock.tools.orDefault
import base.stock.tools.orFalse
import base.stock.tools.view.Toasts
import base.stock.tools.visible
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogsKt
import base.stock.trade.utils.TradeUiUtils
import base.stock.widget.dialog.CommonDialog
import com.quaroza.kernel.data.account.AccountAbilities
import com.quaroza.kernel.data.trade.Operator
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderTrailType
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.ui.widget.guide.FracShareGuideFragment
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Place-order screen whose order-type getters fall back to LMT when a selector has no selection.
 */
open class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

    private val isTradingDigiccy: Boolean
        get() = contract?.isDigiccy.orFalse()

    override val orderType: OrderType
        get() {
            return commissionDialogOrderType.selOrderType ?: OrderType.LMT
        }

    private val masterOrderType: OrderType
        get() = masterDialogOrderType.selOrderType ?: OrderType.LMT

    override val allOrderType: OrderType
        get() {
            return dialogOrderType.selOrderType ?: OrderType.LMT
        }

    override val trailType: OrderTrailType
        get() {
            // NULL when the trail controls are hidden. Switch position 0 means AMOUNT, any other
            // position PERCENT.
            return if (trailOrderLayout.isVisible) {
                if (trailOrderSwitch.selectedItemPosition == 0)
                    OrderTrailType.AMOUNT
                else OrderTrailType.PERCENT
            } else OrderTrailType.NULL
        }

    private val addiTrailType: OrderTrailType
        get() = if (addiTrailOrderLayout.isVisible) {
            if (addiTrailOrderSwitch.selectedItemPosition == 0)
                OrderTrailType.AMOUNT
            else OrderTrailType.PERCENT
        } else OrderTrailType.NULL
    private val addiTrailValue: Double
        get() = addiStopPrice

    private var conditionPrice: Double
        get() {
            // Reads 0.0 while the field is not shown. isConditionPriceInvalid treats 0.0 as "not
            // entered".
            return if (adjustConditionPrice.editText.isShown) {
                adjustConditionPrice.displayValue
            } else {
                0.0
            }
        }
        set(value) {
            // The price step is updated before the text. Futures get contract-formatted text. With
            // no contract, the field is cleared and disabled.
            updatePriceStep(adjustConditionPrice, value, true, isConditionPriceMinTickUpdated())
            contract?.let {
                adjustConditionPrice.setEnabled(true)
                if (it.isInterestFuture) {
                    adjustConditionPrice.setText(FutureUtils.formatInterestFuturePrice(value, false))

                } else if (it.isFuture) {
                    adjustConditionPrice.setText(it.formatPrice(value))
                } else {
                    adjustConditionPrice.setNum(value)
                }
            } ?: run {
                adjustConditionPrice.setText("")
                adjustConditionPrice.setEnabled(false)
            }
        }

    override fun popupPriceWarning(editText: AdjustNumEditText?, isPrice: Boolean) {
        if (contract == null || editText == null || !editText.isShown ||
            editText == adjustLimitPrice && priceViewModel.isInLatestPriceMode ||
            isHkOddLotsSell() || editText == adjustAmount) {
            priceWarning.gone()
            return
        }
        priceWarning.setTextColor(ResourceUtil.getColor(R.color.white))
        var panelXStart = DensityUtil.dp2px(this, 80f)
        val maxOffset = 0.3
        val warningOffset = 0.1

        if (isPrice) { //validate for price
            // A zero value hides the warning unless the trail is a percentage. A zero latestPrice
            // also returns here, before the percentage below divides by it.
            if (editText.displayValue == 0.0 && !trailType.isPercent ||
                latestPrice == 0.0 ||
                editText.displayValue == latestPrice && !allOrderType.isBracket) {
                priceWarning.gone()
                return
            }
            // Stop orders show no price warning except for US options. For stop-limit, only the
            // stop field of non-options is exempt.
            if (orderType == OrderType.STP && !contract?.isUsOption.orFalse()) {
                priceWarning.gone()
                return
            }
            if (orderType == OrderType.STP_LMT && editText == adjustStopPrice && !contract?.isUsOption.orFalse()) {
                priceWarning.gone()
                return
            }
            val invalid = isInputInvalid(editText, editText.displayValue)
            // Relative gap to the latest price. For futures the divisor is abs(latestPrice), so
            // the sign follows the direction of the move even when the latest price is negative.
            // Example: latest 100, input 110 gives 0.10 on either branch.
            val percentage = if (contract!!.isFuture) {
                (editText.displayValue - latestPrice) / abs(latestPrice)
            } else {
                editText.displayValue / latestPrice - 1
            }
            // Five price increments, with an accepted gap slightly below that so an exact
            // five-tick gap passes despite floating-point rounding. Example: increaseUnit 0.01
            // gives smallestTick 0.05 and acceptableGap 0.045.
            val smallestTick = editText.step.increaseUnit * 5
            val acceptableGap = 0.9 * smallestTick
            val smallestTickString = editText.getFormattedString(smallestTick)
            val currentLmtPrice = editText.displayValue
            val parentTriggerPrice = bracketStopPrice
            if (orderType.isTrail) {
                if (trailType.isDiff && trailValue <= 0) {
                    priceWarning.setText(getString(R.string.common_spread_must_be_greater_than))
                } else {
                    if (!trailType.isPercent) {
                        priceWarning.gone()
                        return
                    }
                    // Percent trail values are accepted only in [0.01, 100].
                    if (0.01 <= trailValue && trailValue <= 100.0) {
                        priceWarning.gone()
                        return
                    } else {
                        priceWarning.setText(ResourceUtil.getString(R.string.common_the_input_range_is_between))
                    }
                }
            } else if (editText == adjustStopPrice && allOrderType.hasStop() && contract?.isUsOption.orFalse()) {
                panelXStart = (DensityUtil.getScreenWidth() / 2) - DensityUtil.dp2px(30f)
                val percentStr = NumberUtil.formatNumber(
                    (currentLmtPrice - latestPrice) / latestPrice * 100, 2, 2)
                // A gap that rounds to 0.00% at two decimals is treated as no gap.
                if (currentLmtPrice == latestPrice || "0.00" == percentStr) {
                    priceWarning.gone()
                    return
                }
                priceWarning.text = "$percentStr%"
            } else if (editText == adjustLimitPrice && contract?.isUsOption.orFalse() && allOrderType == OrderType.STP_LMT) {
                if (isBuy() && currentLmtPrice < adjustStopPrice.displayValue) {
                    priceWarning.setText(ResourceUtil.getString(R.string.mobile_comm_common_higher_than_trg))
                } else if (!isBuy() && currentLmtPrice > adjustStopPrice.displayValue) {
                    priceWarning.setText(ResourceUtil.getString(R.string.mobile_comm_common_lower_than_trg))
                } else {
                    priceWarning.gone()
                    return
                }
            } else if (allOrderType.isBracket && editText == adjustLimitPrice && !isBuy() &&
                currentLmtPrice - parentTriggerPrice < acceptableGap) {
                priceWarning.text = ResourceUtil.getString(
                    R.string.common_the_trigger_price_must_be_3, smallestTickString)
            } else if (allOrderType.isBracket && editText == adjustLimitPrice && isBuy() &&
                parentTriggerPrice - currentLmtPrice < acceptableGap) {
                priceWarning.text = ResourceUtil.getString(
                    R.string.common_the_trigger_price_must_be_2, smallestTickString)
            } else if (contract?.isInterestFuture.orFalse() &&
                !FutureUtils.isInterestPriceValid(editText.rawDisplayValueString)) {
                priceWarning.setText(getString(R.string.common_the_price_does_not_meet_1, editText.getIncreaseUnitString()))
            } else if (invalid) {
                priceWarning.setText(getString(R.string.common_the_price_does_not_meet_1, editText.getIncreaseUnitString()))
            } else if (!contract?.isOption.orFalse() && (percentage > maxOffset || percentage < -maxOffset)) {
                priceWarning.setText(R.string.common_deviates_from_the_market_pric)
            } else {
                val percentStr = NumberUtil.doubleToSignPercentageString(percentage)
                if ("0.00%" == percentStr) {
                    priceWarning.gone()
                    return
                }
                panelXStart = (DensityUtil.getScreenWidth() / 2) - DensityUtil.dp2px(30f)
                priceWarning.text = percentStr
                if (percentage > warningOffset || percentage < -warningOffset) {
                    priceWarning.setTextColor(ResourceUtil.getColor(R.color.red_f35))
                }
            }
        } else { //validate for quantity
            // Fractional shares use a five-decimal step and skip the lot-multiple check. SI
            // contracts take the lot size from contractInfo, others from the market or the
            // contract.
            val lotSize: Double = if (isTradingFracShare()) {
                0.00001
            } else {
                if (contract != null && contract!!.isSi && contractInfo != null) {
                    contractInfo!!.lotSize.toDouble()
                } else {
                    (stockMarket?.lotSize ?: contract!!.lotSize).toDouble()
                }
            }
            if (!isTradingFracShare() && !NumberUtil.isIntegerMultiple(totalQuantity, lotSize)) {
                if (isTradingCountSupportingDecimal()) {
                    priceWarning.text = ResourceUtil.getString(R.string.common_the_entered_quantity_does_not,
                        NumberUtil.formatNumber(lotSize, quantityScale))
                } else {
                    priceWarning.text = ResourceUtil.getString(R.string.common_the_entered_quantity_does_not,
                        lotSize.roundToInt())
                }
            } else if (position != 0.0 && editText.numberInt != 0 &&
                signPosition.times(orderOrientation.sign()).compareTo(0) < 0) {
                if (position < editText.displayValue) {
                    priceWarning.setText(R.string.common_if_the_quantity_exceeds_the)
                } else {
                    priceWarning.gone()
                    return
                }
            } else {
                priceWarning.gone()
                return
            }
        }
        // Heights are zero until layout has run. The popup is only positioned once those views are
        // measured, otherwise it stays hidden.
        if (tvOrderType.height != 0 && switchOrientationLayout.height != 0) {
            val topView = priceWarning.parent as View
            val loc = TradeUiUtils.getLocationInTopView(
                topView,
                editText)
            // The popup sits above the field: 30dp above the quantity field, 20dp above the
            // others.
            val y = loc[1] - DensityUtil.dp2px(if (editText == adjustTradingCount) 30f else 20f)
            if (priceWarning.layoutParams is ViewGroup.MarginLayoutParams) {
                (priceWarning.layoutParams as ViewGroup.MarginLayoutParams)
                    .setMargins(panelXStart, y, 0, 0)
            }
            priceWarning.visible()
        } else {
            priceWarning.gone()
        }
    }

    /**
     * True only for US stocks with the fractional ability and setting enabled, and an order type
     * that supports fractions unless ignoreOrderType is set. Modifying an attached order never
     * qualifies.
     */
    override fun isTradingFracShare(ignoreOrderType: Boolean): Boolean {
        contract?.run {
            if (isUs && isStock && AccountAbilities.hasFracShareAbility() && AccountKernelModel.isFracShareTradeEnable()) {
                if (ignoreOrderType || allOrderType.isFractionalShareSupported) {
                    if (isModify() && modifyOrder?.isAttachOrder == true) {// 修改附加单，不支持
                        return false
                    }
                    if (contractInfo?.supportFractionalShare.orDefault(false)) {
                        return true
                    }
                    // Selling a non-integer holding counts as fractional even if contractInfo does
                    // not declare fractional support.
                    val posQuantity = holding?.scaledPosition ?: 0.0
                    if (!NumberUtil.isInteger(posQuantity) && orderOrientation == OrderOrientation.SELL) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Only condition orders are checked. A zero trigger price is invalid, and showWarning only
     * controls whether a dialog appears.
     */
    override fun isConditionPriceInvalid(showWarning: Boolean): Boolean {
        if (!masterOrderType.isCondition) {
            return false
        }
        if (conditionPrice == 0.0) {
            if (showWarning) {
                // When modifying, the only choice is to fill in the trigger. A new order may
                // instead switch the overall order type to the commission order type.
                if (isModify()) {
                    CommonDialog.Builder(this)
                        .setContent(ResourceUtil.getString(
                            R.string.common_trigger_price_is_not_entered))
                        .setPositiveButton(R.string.common_replenish_trigger_order) { _, _ ->
                            adjustConditionPrice.editText.requestFocus()
                        }
                        .show()
                } else {
                    CommonDialog.Builder(this)
                        .setContent(ResourceUtil.getString(
                            R.string.common_trigger_price_not_entered_whether, orderType.displayName))
                        .setNegativeButton(R.string.common_change_order_type) { _, _ ->
                            commissionDialogOrderType.selOrderType?.let { dialogOrderType.setSelection(it) }
                        }
                        .setPositiveButton(R.string.common_replenish_trigger_order) { _, _ ->
                            adjustConditionPrice.editText.requestFocus()
                        }
                        .show()
                }
            }
            return true
        }
        return false
    }

    override fun isConditionInterestPriceInvalid(showWarning: Boolean): Boolean {
        return false
    }

    /**
     * Rise-up checked triggers at or above the condition price, otherwise at or below.
     */
    private fun conditionOperator(): Operator = if (conditionPriceRiseUp.isChecked) Operator.GE else Operator.LE

    private fun onSecOrderListUpdate(result: Intent) {
        if (IntentUtil.isSuccessWithoutError(result)) {
            val body = IntentUtil.extractMsg(result)
            val orders = Order.listFromJson(body)
            positionsAndOrdersView.updateDailySecOrders(orders)
        }
    }

    private fun onFutOrderListUpdate(result: Intent) {
        if (IntentUtil.isSuccessWithoutError(result)) {
            val body = IntentUtil.extractMsg(result)
            val orders = Order.listFromJson(body)
            positionsAndOrdersView.updateDailyFutOrders(orders)
        }
    }

    private fun onDigiOrderListUpdate(result: Intent) {
        if (IntentUtil.isSuccessWithoutError(result)) {
            val body = IntentUtil.extractMsg(result)
            val orders = Order.listFromJson(body)
            positionsAndOrdersView.updateDailyDigiOrders(orders)
        }
    }

    /**
     * Any failure marks an active order. Close orders show the error, HK odd-lot sells stay
     * silent, and others get a dialog to continue or to clear the contract.
     */
    private fun onCheckCloseOrderComplete(result: Intent) {
        if (IntentUtil.isSuccessWithoutError(result)) {
            hasCheckCloseOrder = true
            updateProgressBar()
            afterCheckCloseOrder()
        } else {
            hasActiveOrder = true
            if (isClose()) {
                Toasts.show(IntentUtil.extractMsg(result))
                showError()
            } else if (isHkOddLotsSell()) {
                return
            } else {
                TradeDialogsKt.showPendingOrderTips(
                    this,
                    {
                        afterCheckCloseOrder()
                        updateProgressBar()
                    },
                    {
                        setNullContract()
                        updateWhenContractSwitched()
                    })
                TrackUtils.onAppBehavior(
                    TigerAccountModel.currentAccountType(),
                    AppBehaviorCons.Trade.getPlaceOrderAction("未成交订单提示"),
                    false)
            }
        }

    }

    private fun afterCheckCloseOrder() {
        // Runs only while the fractional-share guide is past step 0. The work is posted so it runs
        // on a later pass of the UI thread.
        if (FracShareGuideFragment.currentStep != 0) {
            fakeActionBar.post {
                if (isTradingFracShare() && allOrderType.isFractionalShareSupported &&
                    orderOrientation == OrderOrientation.SELL) {
                    // A fractional sell leaves fakeCheckOnFirm unchecked.
                    fakeCheckOnFirm.isChecked = false
                }
                if (copyCheckQuantity) {
                    updateAllCount(totalQuantity)
                }
            }
        }
    }
}
