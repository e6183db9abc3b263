package base.stock.trade.ui.placeorder

import android.view.View
import android.view.ViewGroup
import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.data.FutureUtils
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.orFalse
import base.stock.tools.view.ViewUtil.setVisibleOrGone
import base.stock.tools.visible
import base.stock.trade.ui.R
import base.stock.trade.utils.PriceStepHelper
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.AdjustNumEditText

/**
 * Screen for the bracket and additional legs of an order. It derives their default prices from the
 * latest price and shows how far an entered bracket price sits from it.
 */
open class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

    /**
     * The warning is hidden unless a contract exists, both the field and the bracket layout are on
     * screen, and the entered price is nonzero, differs from the limit price, and the bracket type
     * is not STP.
     */
    internal fun popupBracketLimitPriceWarning(editText: AdjustNumEditText?) {
        val layout_warn_x_screen_dis = 60
        if (contract != null && editText != null && editText.isShown && bracketOrderLayout.isShown) {
            if ((0.0 != editText.displayValue) &&
                    (0.0 != limitPrice) &&
                    (editText.displayValue != limitPrice) &&
                    (getBracketOrderType() != OrderType.STP)) {
                // A zero height means the bracket rows have not been laid out yet, so the anchor
                // position below would be meaningless.
                if (bracketOrderTypeParentLayout.height == 0
                        || bracketOrderStopLayout.height == 0
                        || bracketPriceDiffLayout.height == 0) {
                    gone(bracketPriceWarning)
                    return
                }
                // Reset to white on every call, so red from an earlier 10–30% deviation does not
                // carry over.
                bracketPriceWarning.setTextColor(ResourceUtil.getColor(R.color.white))
                var x = DensityUtil.getScreenWidth() / 2
                var y: Int

                // For futures the difference is divided by the absolute latest price, so the sign
                // follows the price difference even if the latest price is negative. For example,
                // 105 against 100 gives 0.05 either way.
                var percent = if (contract!!.isFuture())
                    ((editText.displayValue - latestPrice) / Math.abs(latestPrice))
                else (editText.displayValue / latestPrice - 1)
                var percentStr: String? = NumberUtil.doubleToSignPercentageString(percent)
                val isPriceVariationValid = isInputInvalid(editText, editText.displayValue)

                // The order sets precedence: the interest-future tick check, then the input check,
                // then the ±30% deviation. Only when none applies is the plain percentage shown.
                when {
                    contract?.isInterestFuture().orFalse()
                            && !FutureUtils.isInterestPriceValid(editText.getRawDisplayValueString()) -> {
                        // The longer messages are shifted 60dp left of screen centre.
                        x = x - DensityUtil.dp2px(layout_warn_x_screen_dis.toFloat())
                        bracketPriceWarning.text = getString(R.string.common_the_price_does_not_meet_1,
                                editText.getIncreaseUnitString())
                    }
                    isPriceVariationValid -> {
                        x = x - DensityUtil.dp2px(layout_warn_x_screen_dis.toFloat())
                        bracketPriceWarning.text = getString(R.string.common_the_price_does_not_meet_1,
                                editText.getIncreaseUnitString())
                    }
                    percent > 0.3 || percent < -0.3 -> {
                        x = x - DensityUtil.dp2px(layout_warn_x_screen_dis.toFloat())
                        bracketPriceWarning.setText(R.string.common_large_deviation_from_market_pric)
                    }
                    else -> {
                        // Between 10% and 30% away, the percentage is still shown, but in red.
                        if (percent > 0.1
                                || percent < -0.1) {
                            bracketPriceWarning.setTextColor(ResourceUtil.getColor(R.color.red_f35))
                        }
                        if ("0.00%" != percentStr) {
                            bracketPriceWarning.text = percentStr
                        } else {
                            gone(bracketPriceWarning)
                        }
                    }
                }

                // Placed 20dp above the edited field, measured within the warning's parent.
                y = TradeUiUtils.getLocationInTopView(bracketPriceWarning.parent as View, editText)[1] - DensityUtil.dp2px(20.0f)
                if (bracketPriceWarning.layoutParams is ViewGroup.MarginLayoutParams) {
                    val lp = bracketPriceWarning.layoutParams as ViewGroup.MarginLayoutParams
                    lp.setMargins(x, y, 0, 0)
                }
                visible(bracketPriceWarning)
            } else {
                gone(bracketPriceWarning)
            }
        } else {
            gone(bracketPriceWarning)
        }
    }

    override fun updateAddiOrientation() {
        additionalOrientation.text = orderOrientation.oppositeOrientation().displayString
    }

    override fun updateFutureMinTick(text: String, minTick: Double) {
        additionalMinTick.text = text
        additionalMinTick2.text = text
        bracketMinTick.text = text
    }

    /**
     * With no selection in the dialog, the type counts as LMT.
     */
    private fun getAdditionalOrderType(): OrderType = additionalDialogOrderType.selOrderType ?: OrderType.LMT
    private fun getBracketOrderType(): OrderType = bracketDialogOrderType.selOrderType ?: OrderType.LMT

    private fun updateViewsByAdditionalOrderType() {
        // Input is re-enabled first, so a previous type cannot leave the limit field locked.
        adjustAdditionalLimitPrice.setInputEnabled(true)
        val orderType = getAdditionalOrderType()
        setVisibleOrGone(addiTrailOrderLayout, orderType.isTrail())
        setVisibleOrGone(addiTrailEstimatedTriggerPrice, orderType.isTrail())
        setVisibleOrGone(additionalLayoutLimit, orderType.hasLimit())
        setVisibleOrGone(additionalTypeTrigger, orderType == OrderType.STP_LMT)
        // Trailing orders reuse the stop row, so it is shown for them as well as for stop types.
        setVisibleOrGone(additionalLayoutStop, orderType.hasStop() || orderType.isTrail())

        if (orderType.isTrail()) {
            updateAdditionalTrailViews()
        } else {
            adjustAdditionalStopPrice.enableEditorSuffix(false)
            adjustAdditionalStopPrice.setHint(R.string.common_enter_the_price)
            if (orderType.hasStop()) {
                adjustAdditionalStopPrice.enablePrimaryOptionsIfAppropriate()
            }
            if (orderType == OrderType.STP) {
                additionalTypeTrigger.setText(R.string.common_trigger_market_orders)
                additionalStopText.setText(R.string.mobile_comm_common_trigger_price)
            } else if (orderType == OrderType.STP_LMT) {
                additionalTypeTrigger.setText(R.string.common_tigger_order_below)
                additionalStopText.setText(R.string.mobile_comm_common_trigger_price)
            } else {
                additionalStopText.setText(R.string.common_stoploss_price)
                additionalTypeTrigger.text = null
            }
        }

        // For futures, the min-tick hint appears on the limit row for LMT and on the stop row for
        // stop types.
        setVisibleOrGone(additionalMinTick, contract?.isFuture().orFalse()
                && orderType == OrderType.LMT
        )
        setVisibleOrGone(additionalMinTick2, contract?.isFuture().orFalse()
                && orderType.hasStop()
        )
        updateAdditionalPrice()
    }


    /**
     * Nothing is changed until contract, market and contract info are all known.
     */
    override fun updateAdditionalPrice() {
        if (contract != null && stockMarket != null && contractInfo != null) {
            var newStop = 0.0
            var newLimit = 0.0
            var price = latestPrice
            // Falls back to the contract's own latest price when the quote is still zero.
            if (price == 0.0 && contract?.latestPrice != 0.0) {
                price = contract!!.latestPrice
            }
            // The additional leg takes the opposite side of the main order, so its offsets use the
            // opposite sign.
            val flag = orderOrientation.oppositeOrientation().sign()

            if (contract?.isFuture().orFalse()) {
                val minTick = contract!!.getFutureMinTick(price)
                when (getAdditionalOrderType()) {
                    OrderType.LMT, OrderType.STP -> {
                        // Defaults are 30 ticks away for futures. For example, price 100, tick
                        // 0.25 and flag 1 give limit 92.5 and stop 107.5.
                        newLimit = price - flag * 30 * minTick
                        newStop = price + flag * 30 * minTick
                    }
                    OrderType.STP_LMT -> {
                        // For STP_LMT the limit sits one tick beyond the stop: 107.75 against
                        // 107.5 in the example above.
                        newLimit = price + flag * 31 * minTick
                        newStop = price + flag * 30 * minTick
                    }
                    OrderType.TRAIL -> {
                        newLimit = price
                        updateAdditionalTrailDisplay()
                    }
                    else -> {
                    }
                }
            } else {
                val priceStep = PriceStepHelper.getPriceStep(price, contract, stockMarket, contractInfo)
                when (getAdditionalOrderType()) {
                    OrderType.LMT, OrderType.STP -> {
                        // Non-futures use 10 price steps from the market's step table instead of
                        // 30 ticks.
                        newLimit = price - flag * 10 * priceStep.increaseUnit
                        newStop = price + flag * 10 * priceStep.increaseUnit
                    }
                    OrderType.STP_LMT -> {
                        newLimit = price + flag * 11 * priceStep.increaseUnit
                        newStop = price + flag * 10 * priceStep.increaseUnit
                    }
                    OrderType.TRAIL -> {
                        newLimit = price
                        updateAdditionalTrailDisplay()
                    }
                    else -> {
                    }
                }
            }
            // Types not listed leave both values at 0.0, and that zero limit is still written
            // here.
            addiLimitPrice = newLimit
            // A trailing order keeps its existing stop value; only the limit is reset to the
            // price.
            if (!getAdditionalOrderType().isTrail()) {
                addiStopPrice = newStop
                addiStopPriceMinTickUpdated = true
            }
            addiLimitPriceMinTickUpdated = true
        }
    }

    override fun updateAdditionalTradingCount() {
        additionalTradingCount.text = adjustTradingCount.rawDisplayValueString
        sendGetMaxDiscountCardMsg(CouponOrderType.AdditionalOrder)
    }

    private fun updateViewsByBracketOrderType() {
        adjustBracketLimitPrice.setInputEnabled(true)
        val orderType = getBracketOrderType()
        setVisibleOrGone(bracketSwitchOutsideRth, isBracketOutsideRthShown())
        setVisibleOrGone(bracketOrderLmtLayout, orderType.hasLimit())
        setVisibleOrGone(bracketTriggerText, orderType == OrderType.STP_LMT)
        setVisibleOrGone(bracketOrderStopLayout, orderType.hasStop())
        adjustBracketStopPrice.setHint(R.string.common_enter_the_price)
        if (orderType == OrderType.STP) {
            bracketTriggerText.setText(R.string.common_trigger_market_orders)
            bracketOrderStopTitle.setText(R.string.common_trigger_price)
        } else if (orderType == OrderType.STP_LMT) {
            bracketTriggerText.setText(R.string.common_tigger_order_below)
            bracketOrderStopTitle.setText(R.string.common_trigger_price)
        } else {
            bracketOrderStopTitle.setText(R.string.common_stoploss_price)
            bracketTriggerText.text = null
        }
        setVisibleOrGone(bracketMinTick, contract?.isFuture().orFalse()
                && orderType == OrderType.LMT
        )
        updateBracketPrice()
        updateBracketTradeCountStep(false)
    }

    override fun updateBracketPrice() {
        if (contract != null && stockMarket != null && contractInfo != null) {
            var newStop = 0.0
            var newLimit = 0.0
            var price = latestPrice
            if (price == 0.0 && contract?.latestPrice != 0.0) {
                price = contract!!.latestPrice
            }
            // Unlike the additional leg, bracket offsets use the main order's own sign.
            val flag = orderOrientation.sign()

            if (contract?.isFuture().orFalse()) {
                val minTick = contract!!.getFutureMinTick(price)
                // Only STP and STP_LMT get derived prices. Any other type, LMT included, writes
                // 0.0 to both the bracket limit and stop prices.
                when (getBracketOrderType()) {
                    OrderType.STP -> {
                        newLimit = price - flag * 30 * minTick
                        newStop = price + flag * 30 * minTick
                    }
                    OrderType.STP_LMT -> {
                        newLimit = price + flag * 31 * minTick
                        newStop = price + flag * 30 * minTick
                    }
                    else -> {
                    }
                }
            } else {
                val priceStep = PriceStepHelper.getPriceStep(price, contract, stockMarket, contractInfo)
                when (getBracketOrderType()) {
                    OrderType.STP -> {
                        newLimit = price - flag * 10 * priceStep.increaseUnit
                        newStop = price + flag * 10 * priceStep.increaseUnit
                    }
                    OrderType.STP_LMT -> {
                        newLimit = price + flag * 11 * priceStep.increaseUnit
                        newStop = price + flag * 10 * priceStep.increaseUnit
                    }
                    else -> {
                    }
                }
            }
            bracketLimitPrice = newLimit
            bracketStopPrice = newStop
        }
    }

    override fun updateInputPrice() {
        super.updateInputPrice()
        if (modifyOrder?.isCondition().orFalse()) {
            // 下单二次修改条件单价格
            conditionPrice = modifyOrder!!.conditionPrice
        } else {
            // 切换条件单，要恢复之前填的价格
            conditionPrice = conditionPrice
            // An empty condition price resets the field to blank and the trend to "rise up to".
            if (0.0 == conditionPrice) {
                adjustConditionPrice.editText.setText("")
                conditionPriceTrendGroup.check(R.id.condition_order_price_rise_up_to)
            }
        }
        setVisibleOrGone(trailEstimatedTriggerPrice, orderType.isTrail())
        if (orderType.isTrail()) {
            updateTrailWarning()
        }
    }

    override fun updateTrailWarning() {
        trailEstimatedTriggerPrice.text = getString(R.string.common_trigger_price_estimated_s,
                estimateTrailTriggerPrice())
    }

    internal fun updateBracketTotalValue() {
        val orderType = getBracketOrderType()
        // Total value is hidden for Hong Kong odd-lot sells. With a contract, it shows only for
        // stop-type, non-future brackets; with no contract, it shows.
        val showTotalValue = !isHkOddLotsSell() && (contract?.let {
            orderType.hasStop() && !it.isFuture()
        } ?: true)
        setVisibleOrGone(bracketTotalValueLayout, showTotalValue)
        // The limit price is used when the type has one, otherwise the stop price. The label then
        // reads as estimated.
        var price = if (orderType.hasLimit()) bracketLimitPrice else bracketStopPrice
        var entrutstAMt = price * totalBracketQuantity
        if (stockMarket?.isOption().orFalse()) {
            // For options the amount is scaled by the market's contract multiplier.
            entrutstAMt *= stockMarket!!.multiplier
        }
        bracketTotalValue.text = NumberUtil.formatNumber(entrutstAMt, 2)
        bracketTotalValueLabel.setText(
                if (orderType.hasLimit()) R.string.common_amount
                else R.string.mobile_comm_common_amount_estimated)
        sendGetMaxDiscountCardMsg(CouponOrderType.AdditionalOrder)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.place_order_bracket_type_layout -> {
                bracketDialogOrderType.show()
                // Each click is tracked before its dialog or popup opens.
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                        AppBehaviorCons.Trade.getPlaceOrderAction("订单筛选"), false)
            }

            R.id.place_order_bracket_price_trigger -> {
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                        AppBehaviorCons.Trade.getPlaceOrderAction("输入价格", "价格快捷键"), false)
                // Keyboards are closed before the shortcut popup appears over the field.
                hideAllKeyboards()
                popupPriceWindow(bracketPrefPrices, adjustBracketLimitPrice, DensityUtil.dp2px(-40.0f))
            }

            R.id.place_order_bracket_quantity_trigger -> {
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                        AppBehaviorCons.Trade.getPlaceOrderAction("输入数量", "数量快捷键"), false)
                hideAllKeyboards()
                popupQuantityWindow(bracketPrefQuantities, bracketTradingCount, 0)
            }

            else -> super.onClick(v)
        }
    }

    internal fun setBracketCount(count: Double) {
        bracketTradingCount.setNum(count)
    }

}
