package base.stock.trade.ui.placeorder.ordertype

import base.stock.tiger.trade.TradeCons
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.NumberUtil
import base.stock.tools.orFalse
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.visible
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.trade.ui.placeorder.PlaceOrderLiteHelper
import base.stock.trade.ui.placeorder.SetFrequencyDialogFragment
import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.MlegMarket
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.TradingHour
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.keyboard.PriceShortcut
import kotlin.math.absoluteValue

class BasicOrderTypeLiteFragment : BaseOrderTypeLiteFragment() {

    private var selFrequencyType: Int = 1

    private fun updateInputPrice(updateStopPrice: Boolean, updatePrice: Boolean) {
        var inputStopPrice = 0.0
        var inputOrderPrice = 0.0
        when (orderType) {
            OrderType.LMT -> {
                inputOrderPrice = when {
                    // absoluteValue keeps the prefilled combo price non-negative even when the mid
                    // price is negative.
                    contract?.isMLEG().orFalse() -> (stockMarket as? MlegMarket)?.midPrice?.absoluteValue

                    contract?.isBond().orFalse() -> {
                        if (orderOrientation == OrderOrientation.BUY) {
                            // Bond buys start at the ask and sells at the bid. A NaN quote counts
                            // as missing, so the price falls back to 0.0.
                            stockMarket?.askPrice?.takeIf { it.isNaN().not() }
                        } else {
                            stockMarket?.bidPrice?.takeIf { it.isNaN().not() }
                        }
                    }

                    else -> getPrice(PriceShortcut.LatestPrice)
                } ?: 0.0
            }
            OrderType.STP_LMT -> {
                val unit = orderOrientation.sign()
                val availablePriceStep = getPriceStep(latestPrice)
                // The stop price sits five price steps from the latest price and the limit six,
                // both moved by the orientation's sign, so the limit is one step further out. With
                // unit 1, an increaseUnit of 0.01 and a latest price of 10.00, the stop is 10.05
                // and the limit 10.06.
                inputStopPrice = latestPrice + unit * 5 * availablePriceStep.increaseUnit
                inputOrderPrice =
                        latestPrice + unit * 6 * availablePriceStep.increaseUnit
            }
            else -> {
            }
        }
        // For order types other than LMT and STP_LMT, both prices stay 0.0, and that is what gets
        // written when the flags are set.
        if (updateStopPrice) {
            vStopPrice.updateStepAndSetNum(true, inputStopPrice)
        }
        // The order price is only rewritten when it differs from what is shown. The stop price has
        // no such check.
        if (updatePrice && inputOrderPrice != vOrderPrice.displayValue) {
            vOrderPrice.updateStepAndSetNum(true, inputOrderPrice)
        }
    }

    // 美元交易设置
    fun isShowToggleQuantityAmount(): Boolean {
        return isAmountOrderSupported() && !isModify && !basicOrderAddi.isExpanded;
    }

    fun isAmountSelected(): Boolean {
        return vToggleQuantityAmount.isSelected
    }

    private fun fixToggleQuantityAmountViewState(): Boolean {
        val isSelected = getPlaceOrderLiteQuantityMode(orderType) == "place_order_lite_dollars"
        if (isSelected != vToggleQuantityAmount.isSelected) {
            vToggleQuantityAmount.isSelected = isSelected
            // Returns true only when the toggle state actually changed.
            return true
        } else {
            return false
        }
    }

    private fun getPlaceOrderLiteQuantityMode(orderType: OrderType): String {
        if (isModify) {
            // When modifying, the mode follows the existing order, not the stored preferences.
            return if (isAmountOrder()) "place_order_lite_dollars" else "place_order_lite_quantity"
        }
        if (orderType.isAmountOrderSupported() && isAmountOrderSupported(ignoreOrderType = true)) {
            val preQuantityMode = TradePrefs.getPlaceOrderLiteQuantityMode(orderType)
            // A mode saved for this order type takes priority over the new-user default.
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

    fun toggleQuantityAmount(toAmount: Boolean, byHand: Boolean = false) {
        // Amount mode stays off when amount orders are unsupported, whatever toAmount says.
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
        // Only manual toggles are saved, so calls made by the code never overwrite the stored
        // preference.
        if (byHand) {
            TradePrefs.setPlaceOrderLiteQuantityMode(orderType, if (isAmount) "place_order_lite_dollars" else "place_order_lite_quantity")
        }
    }

    private fun animToggleQuantityAmount() {
        vToggleQuantityAmount.startPlay()
    }

    private fun updateInputQuantityVisibility() {
        renderTextQuantity()
        renderPositionAmount()
        vToggleQuantityAmount.visibleOrGone(isShowToggleQuantityAmount())
        vOrderQuantity.visibleOrGone(!isAmountOrder())
        vOrderAmount.visibleOrGone(isAmountOrder())
    }

    private fun updateInputQuantity(byOrderTypeSelected: Boolean = false) {
        // A quantity the user already entered survives an order-type change; only an empty or zero
        // field is refilled.
        if (byOrderTypeSelected && vOrderQuantity.displayValue > 0) {
            return
        }

        if (isModify) {
            vOrderQuantity.updateStepAndSetNum(
                true,
                modifyOrder!!.scaledTotalQuantity
            )
        } else {
            if (KernelService.getAndroidService().isTradeUp) {
                vOrderQuantity.updateStepAndSetNum(true, 1.0)
            } else {
                val availablePosition = holding?.scaledPosition ?: 0.0
                if (orderOrientation == OrderOrientation.SELL) {
                    if (contract?.isBond().orFalse()) {
                        contractInfo?.bondResp?.faceValue?.toDouble()?.let { faceValue ->
                            vOrderQuantity.updateStepAndSetNum(
                                true,
                                Math.min(faceValue, availablePosition)
                            )
                        }
                    } else if (availablePosition > 0) {
                        // A whole-share position prefills a single count step. A fractional
                        // position prefills the full fractional holding.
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
                        // For digital currency, only the hint shows the step; the quantity field
                        // itself is left as it was.
                        val step = getCountStep(0.0)
                        vOrderQuantity.hint = NumberUtil.formatNumber(
                            step.mechanicalIncreaseUnit,
                            step.increaseStep
                        )
                    } else if (contract != null) {
                        vOrderQuantity.updateStepAndSetNum(
                            true,
                            getCountStep(0.0).mechanicalIncreaseUnit
                        )
                    }
                }
            }
        }
        // The amount field is reset on every path except the early return above.
        updateInputAmount()
    }

    private fun updateInputAmount() {
        vOrderAmount.setNum(TradeCons.getMonetaryOrderInitAmount())
    }

    private fun cleanInputQuantity() {
        val availablePosition = holding?.scaledPosition ?: 0.0
        if (orderOrientation == OrderOrientation.SELL) {
            if (availablePosition > 0) {
                vOrderQuantity.updateStepAndSetNum(true, availablePosition)
            } else {
                vOrderQuantity.setText("")
            }
        } else { // buy
            // A negative position on a buy prefills the quantity needed to cover it.
            if (availablePosition < 0) {
                vOrderQuantity.updateStepAndSetNum(true, -availablePosition)
            } else {
                vOrderQuantity.setText("")
            }
        }
        vOrderAmount.setText("")
    }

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

    private fun onMoreSettingsClick() {
        if (vMoreSettingsExpand.isExpand) {
            vMoreSettingsExpand.collapse()
        } else {
            vMoreSettingsExpand.expand()
        }
        TradePrefs.setTradeLiteMoreSettingsExpand(vMoreSettingsExpand.isExpand)
        onActionClick("more-settings")
    }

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

    fun updateFrequency() {
        if (isSupportFrequency()) {
            vLayoutFrequency.visible()
            vFrequencyType.text = PlaceOrderLiteHelper.getFrequencyTypeName(
                getSelFrequencyType(),
                QuoteTime.serverTime,
                stockMarket!!.region
            )
            vLayoutFrequency.setOnClickListener {
                // The fast-click check stops repeated taps from stacking several dialogs.
                if (ViewUtil.isFastClick(false)) return@setOnClickListener

                // The dialog is declared before it is assigned so the callbacks can capture it and
                // dismiss it later.
                var dialog: BaseBottomDialog? = null
                dialog = BaseBottomDialog.newInstance(
                    SetFrequencyDialogFragment.newInstance(
                        getSelFrequencyType(),
                        stockMarket!!.symbol ?: "",
                        contract?.market ?: "",
                        stockMarket!!.region,
                        {
                            dialog?.dismiss()
                        },
                        { frequencyType ->
                            selFrequencyType = frequencyType
                            // Rerunning this redraws the frequency label for the new selection and
                            // re-registers the click listener.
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
        // The more-settings container is hidden unless at least one child is visible, so it is
        // re-evaluated after each visibility change.
        updateMoreSettingVisibility()
    }

    fun setTimeInForce(gtc: Boolean) {
        vTimeInForce.setTimeInForce(gtc)
    }

    private fun updateTimeInForceVisibility() {
        var visible = (orderType == OrderType.LMT || orderType == OrderType.STP_LMT
                || contract?.isMLEG().orFalse() || contract?.isBond().orFalse() || contract?.isDigiccy().orFalse())
        if (isModify) {
            // When modifying, time in force also shows if the order is already GTC, and it is
            // never editable.
            vTimeInForce.visibleOrGone(visible || modifyOrder?.isGtc(TigerAccountModel.isUsingOmnibus() || TigerAccountModel.isUsingVirtual()).orFalse())
            vTimeInForce.setEnabled(false)
        } else {
            // Shown when the contract does not support DAY. It stays enabled unless contractInfo
            // explicitly lacks DAY and GTC support, so a null contractInfo leaves it enabled.
            vTimeInForce.visibleOrGone(visible || (contractInfo?.supportTimeInForceDay() == false))
            vTimeInForce.setEnabled(!(contractInfo?.supportTimeInForceDayAndGtc() == false))
        }
        updateMoreSettingVisibility()
    }

    fun setTradingHours(tradingHour: TradingHour) {
        vTradingHour.setTradingHour(tradingHour)
    }

    private fun validateTradingHours() {
        // An overnight session that is not allowed is replaced with one built from the outside-RTH
        // preference.
        if (tradingHour.tradingSessionType == "OVERNIGHT" && !canOvernightTrading) {
            setTradingHours(
                TradingHour.from(
                    null,
                    !TradePrefs.isOutsideRthEnable()
                )
            )
        }
    }
}
