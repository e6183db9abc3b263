package base.stock.trade.ui.placeorder.ordertype

import android.view.Gravity
import android.view.View
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.orDefault
import base.stock.tools.orFalse
import base.stock.tools.setTextColorAttr
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import base.stock.trade.utils.TradeCountStepHelper
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.kernel.data.trade.PlaceOrderParam
import com.quaroza.kernel.data.trade.TradingHour
import com.quaroza.stock.ui.keyboard.PriceShortcut
import kotlin.math.abs

class BasicOrderTypeLiteFragment : BaseOrderTypeLiteFragment() {
    private fun updateTradingHoursVisibility() {
        contract?.apply {
            // Outside-regular-hours trading is offered only for US non-OTC stocks, and never for
            // market or limit-amount orders.
            val supportTradingHour = isUs && isStock
                    && !(stockMarket as? StockDetail)?.isOTC.orFalse()
                    // not support in MARKET order
                    && !orderType.isMarket
                    // not support in LIMIT AMOUNT order
                    && !(orderType.isLimit && isAmountOrder())
            // When modifying, the row is also kept if the order already trades outside regular
            // hours. It is shown only for a whole-number total quantity, and a null quantity
            // counts as 0.0.
            if (isModify) {
                vTradingHour.visibleOrGone((supportTradingHour
                        || modifyOrder?.outsideRth.orDefault(false))
                        && NumberUtil.isInteger(modifyOrder?.scaledTotalQuantity ?: 0.0))
            } else {
                vTradingHour.visibleOrGone(supportTradingHour)
            }
        } ?: vTradingHour.gone()

        if (SDKFeatureConfig.getConfig().isTUApp) {
            // A GTC order is pinned to regular hours and the selector is locked.
            if (validTime == OrderValidTime.GTC) {
                vTradingHour.tradingHour = TradingHour.RTH
                vTradingHour.isEnabled = false;
            } else {
                vTradingHour.isEnabled = true
            }
        } else {
            // Outside that app, the session cannot be changed while modifying an order.
            vTradingHour.isEnabled = !isModify
        }

        updateMoreSettingVisibility()
    }

    private fun toShowOvernightHint(): Boolean {
        if (view == null) return false

        if (!canOvernightTrading) return false

        if (stockMarket?.isOvernightTrading.orFalse().not()) return false

        if (TradePrefs.getCommon("OverNightPopupTry") != "1") return false

        return true
    }

    private fun showOvernightHint() {
        // A non-empty tag means a hint is already scheduled, so repeated calls post it at most
        // once until the delayed callback runs.
        if (!(vTradingHour.getTag(R.id.text_hint) as? String).isNullOrEmpty()) {
            return
        }
        if (!toShowOvernightHint()) {
            return
        }

        // marks the hint as scheduled so it is not posted twice
        vTradingHour.setTag(R.id.text_hint, "pending")
        vTradingHour.postDelayed({
            // The tag is cleared first, so even when the checks below abandon the hint, a later
            // call can schedule it again.
            vTradingHour.setTag(R.id.text_hint, "")

            // Checked again because conditions can change during the 1200 ms delay; view is null
            // once the fragment view is gone.
            if (!toShowOvernightHint()) {
                return@postDelayed
            }
            val anchor: View
            val xoff: Int
            // The trading-hour row may be hidden, so the hint then anchors to the more-settings
            // title, shifted 12 dp left.
            when {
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
            // Skipped when the anchor is within 120 dp of the screen bottom. The pref stays "1",
            // so a later call can try again.
            if (location[1] + DensityUtil.dp2px(context, 120f) > AndroidUtil.getScreenHeight()) {
                return@postDelayed
            }
            // Cleared before showing, so toShowOvernightHint() fails from now on and the hint
            // appears only once.
            TradePrefs.setCommon("OverNightPopupTry", "0")
            TradeUiUtils.showHint(anchor,
                    ResourceUtil.getString(R.string.mobile_comm_common_days_overnight_experience),
                    Gravity.RIGHT or Gravity.TOP,
                    xoff,
                    DensityUtil.dp2px(context, 12f))
        }, 1200)
    }

    override fun onLoadDetailComplete() {
        // only price input.
        if (takeInputPriceShortcut().not()
                && contract?.isBond.orFalse()
                && !isOrderPriceInputTouchOnce
                && !isModify) {
            updateInputPrice(false, true)
        }
    }

    override fun onDetailAndContractInfoOk() {
        renderOptionContracts()
        updateTimeInForceVisibility()
        updateTradingHoursVisibility()
        updateFrequency()
        checkLifeTimeFree()
        updateInputQuantityVisibility()
        if (contract?.isBond.orFalse() && !isClose) updateInputQuantity()
        enableAutoCheckInputErrorByInput = true

        // Runs after updateTradingHoursVisibility(), since the anchor choice depends on
        // vTradingHour.isShown.
        showOvernightHint()
        checkCryptoETFRiskTips()
    }

    override fun consumeInitData(initData: PlaceOrderInitData) {
        if (isModify) {
            // isModify implies modifyOrder is set; otherwise this throws.
            val order = modifyOrder!!
            vStopPrice.updateStepAndSetNum(true, order.auxPrice)
            // A multi-leg net price can be negative and is entered as its absolute value.
            vOrderPrice.updateStepAndSetNum(true, if (order.isMLEG) abs(order.limitPrice) else order.limitPrice)
            when {
                order.isAmountOrder -> {
                    toggleQuantityAmount(true)
                    vOrderAmount.num = order.totalCashAmount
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

            when {
                // NaN or 0.0 means no initial stop price, so the flag stays true and
                // updateInputPrice() fills it.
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

            if (initData.initRequestMonetary) {
                toggleQuantityAmount(true)
                if (initData.initAmount.isNaN() || initData.initAmount == 0.0) {
                    updateInputAmount()
                } else {
                    vOrderAmount.num = initData.initAmount
                }
            } else {
                when {
                    // NaN, 0.0 and values at or below this bound all count as no initial quantity.
                    initData.initQuantity.isNaN()
                            || initData.initQuantity <= -1.073741824E9
                            || initData.initQuantity == 0.0 -> {
                        // With no initial quantity, the saved lite quantity mode decides between
                        // entering dollars and shares.
                        if (getPlaceOrderLiteQuantityMode(orderType) == "place_order_lite_dollars") {
                            toggleQuantityAmount(true)
                            updateInputAmount()
                        } else {
                            updateInputQuantity()
                        }
                    }
                    else -> {
                        // The fractional-share step is set before the value, so the step matches a
                        // fractional initial quantity.
                        if (isTradingFracShare()) {
                            vOrderQuantity.setStep(TradeCountStepHelper.fractionalShareCountStep, true)
                        }
                        vOrderQuantity.updateStepAndSetNum(true, initData.initQuantity)
                    }
                }
            }

            when {
                // A contract that supports only one of DAY and GTC forces that choice. Otherwise
                // the saved preference applies.
                contractInfo != null && !contractInfo!!.supportTimeInForceDayAndGtc() -> {
                    setTimeInForce(contractInfo?.supportTimeInForceGtc().orFalse())
                }
                else -> {
                    setTimeInForce(TradePrefs.isValidTimeGTC(contract?.isBond.orFalse()))
                }
            }
            setTradingHours(TradingHour.from(null, !TradePrefs.isOutsideRthEnable()))
        }
    }

    override fun switchProModeParam(param: PlaceOrderParam) {
        param.price = getPriceFromEdit()
        param.stopPrice = getStopPriceFromEdit()
        when {
            isAmountOrder() -> {
                param.isRequestAmount = true
                param.amount = getAmountFromEdit()
            }
            else -> {
                param.quantity = getQuantityCompat()
            }
        }
    }

    private var enableAutoCheckInputErrorByInput = false
    private var isOrderPriceInputTouchOnce = false

    private var priceShortcut: PriceShortcut = PriceShortcut.Nil

    private fun updatePriceStep() {
        vOrderPrice.setStep(getPriceStep(vOrderPrice.displayValue), true)
    }

    private fun updateQuantityStep() {
        vOrderQuantity.setStep(getCountStep(vOrderQuantity.displayValue), true)
    }

    private fun updateMinAndMax() {
        // Futures and multi-leg prices may go negative, down to -1.0E7; all others are floored at
        // 0.
        val hasPriceLimit = contract?.isFuture.orFalse() || contract?.isMLEG.orFalse()
        vOrderPrice.setMin(if (hasPriceLimit) -1.0E7 else 0.0)
        vOrderPrice.setMax(1.0E7)
        vStopPrice.setMin(if (hasPriceLimit) -1.0E7 else 0.0)
        vStopPrice.setMax(1.0E7)
        vOrderQuantity.setMax(1.0E9)
        // The amount cap equals Int.MAX_VALUE.
        vOrderAmount.setMax(2147483647.0)
    }

    private fun renderTextPrice(force: Boolean = false) {
        if (!force) {
            val type = vOrderPriceKey.getTag(R.id.tag_type)
            // Re-rendering is skipped when the shortcut is unchanged; an untagged label counts as
            // Nil. force bypasses this check.
            if ((type == null && priceShortcut == PriceShortcut.Nil) || type == priceShortcut) {
                return
            }
        }

        vOrderPriceKey.setTag(R.id.tag_type, priceShortcut)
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

    private fun renderTextQuantity() {
        vOrderQuantityKey.setText(when {
            contract?.isOption.orFalse() -> R.string.common_contracts
            contract?.isBond.orFalse() -> R.string.mobile_comm_common_nominal_value
            isAmountOrder() -> R.string.mobile_comm_common_amount
            else -> R.string.mobile_comm_common_order_quantity
        })
        vOrderQuantityKey.setTextColor(ResourceUtil.getColorFromTheme(vOrderQuantityKey.context,
                if (isShowToggleQuantityAmount()) android.R.attr.textColorLink else android.R.attr.textColorPrimary))
    }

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

    private fun renderPositionAmount(fromEstimateQuantity: Boolean? = null) {
        // Refreshes triggered by quantity estimates apply only to multi-leg orders or when
        // available-position display is on.
        if (fromEstimateQuantity == true) {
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
                // A-share sells show the usable salable quantity rather than the total position.
                if (contract?.isCn.orFalse() && orderOrientation == OrderOrientation.SELL) {
                    vPositionQuantity.text = ResourceUtil.getString(R.string.mobile_comm_common_ashare_post_t1,
                            positionHolding.usableSalableString)
                } else {
                    vPositionQuantity.text = when {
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
                // Hidden when the scaled position is exactly zero.
                vPositionQuantity.visibleOrGone(positionHolding.scaledPosition != 0.0)
            } else {
                vPositionQuantity.gone()
            }
        }
    }
}
