package base.stock.trade.ui.placeorder

import base.stock.data.SegType
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.utils.launch
import base.stock.tools.orFalse
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.trade.ui.DeferredTradeDialogs
import base.stock.trade.ui.LocalPretradeExtra
import base.stock.trade.ui.R
import base.stock.trade.utils.OtcCloseHelper
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.ui.commonBottomSheet

open class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

    private var tradeQuantityData: TradeQuantityData? = null

    private suspend fun checkOrderPriceOrAmountInvalid(): Boolean {
        // Fractional-share trading checks quantity against a step of 0.00001, SI contracts with
        // loaded contract info use lotSize_2, and everything else uses the market lot size, which
        // must be non-null here. For example, a quantity of 250 with a lot size of 100 is flagged.
        val lotSize = when {
            isTradingFracShare() -> 1e-05
            contract?.isSi == true && contractInfo != null -> contractInfo!!.lotSize_2
            else -> stockMarket!!.lotSize
        }

        //币不用校验交易数量
        val showAmountVariationAlert =
            contract?.isDigiccy.orFalse().not() && isAmountOrder().not() && NumberUtil.isIntegerMultiple(totalQuantityCompat, lotSize).not()
        // Each flag is true when the entered value is not on the adjuster's price step. Every
        // flagged field adds one line to the hint below.
        val showLimitPriceVariationAlert = isInputInvalid(adjustLimitPrice, limitPrice)
        // Trailing orders and STP_LMT orders skip the stop-price step check.
        val showStopPriceVariationAlert = isInputInvalid(adjustStopPrice, stopPrice)
                && (orderType.isTrail.not()) // 跟踪单没有止损价
                && orderType != OrderType.STP_LMT

        val showAddiLimitPriceVariationAlert = isInputInvalid(adjustAdditionalLimitPrice, addiLimitPrice)
        val showAddiStopPriceVariationAlert = isInputInvalid(adjustAdditionalStopPrice, addiStopPrice)
        // 括号单
        val showBracketLimitPriceVariationAlert = isInputInvalid(adjustBracketLimitPrice, bracketLimitPrice)
        val showBracketStopPriceVariationAlert = isInputInvalid(adjustBracketStopPrice, bracketStopPrice)
        // Unlike the main quantity check, the bracket quantity is checked even for amount orders.
        // Only digital currency skips it.
        val showBracketAmountVariationAlert =
            contract?.isDigiccy.orFalse().not() && NumberUtil.isIntegerMultiple(totalBracketQuantity, lotSize).not()

        // 智能条件单
        val showBasicOrderAddiTakeProfitPriceVariationAlert =
            basicOrderAddi.showBasicOrderAddiTakeProfitPriceVariationAlert()
        val showBasicOrderAddiStopLossPriceVariationAlert =
            basicOrderAddi.showBasicOrderAddiStopLossPriceVariationAlert()
        val showBasicOrderAddiStopLossLimitPriceVariationAlert =
            basicOrderAddi.showBasicOrderAddiStopLossLimitPriceVariationAlert()

        // When nothing is flagged, the method returns true without showing any sheet.
        if ((showAmountVariationAlert.not() &&
                    showLimitPriceVariationAlert.not() &&
                    showStopPriceVariationAlert.not() &&
                    showAddiLimitPriceVariationAlert.not() &&
                    showAddiStopPriceVariationAlert.not() &&
                    showBracketLimitPriceVariationAlert.not() &&
                    showBracketStopPriceVariationAlert.not() &&
                    showBracketAmountVariationAlert.not() &&
                    showBasicOrderAddiTakeProfitPriceVariationAlert.not() &&
                    showBasicOrderAddiStopLossPriceVariationAlert.not() &&
                    showBasicOrderAddiStopLossLimitPriceVariationAlert.not())
        ) {
            return true
        }
        // Hints are appended in a fixed order that differs from the order of the flags above.
        // needBreakLine makes addLineFeed separate each hint from the previous one, and leaves the
        // first hint without a leading break.
        var orderHintText = ""
        var needBreakLine = false
        if (showAmountVariationAlert) {
            orderHintText += ResourceUtil.getString(
                R.string.common_cdatatrading_volume_must_be_multiple,
                lotSize,
                if (isTradingCountSupportingDecimal())
                    adjustTradingCount.displayValue
                else
                    adjustTradingCount.numberInt
            )
            needBreakLine = true
        }
        if (showLimitPriceVariationAlert) {
            orderHintText = addLineFeed(orderHintText, needBreakLine)
            orderHintText += ResourceUtil.getString(
                R.string.mobile_comm_common__the_minimum_unit_is_,
                adjustLimitPrice.increaseUnitString,
                limitPriceString
            )
            needBreakLine = true
        }
        if (showStopPriceVariationAlert) {
            orderHintText = addLineFeed(orderHintText, needBreakLine)
            // A trail of type isDiff uses a different message for the stop-price step.
            orderHintText += ResourceUtil.getString(
                if (trailType.isDiff) R.string.common_cdatas_transaction_minimum_unit_isfont
                else R.string.common_cdatas_font_colorfccsfont_font,
                stockMarket!!.fullName,
                adjustStopPrice.increaseUnitString,
                stopPriceString
            )
            needBreakLine = true
        }
        if (showBasicOrderAddiTakeProfitPriceVariationAlert) {
            orderHintText = addLineFeed(orderHintText, needBreakLine)
            orderHintText += ResourceUtil.getString(
                R.string.mobile_comm_common__the_minimum_unit_is_,
                basicOrderAddi.adjustTakeProfitTrigger.increaseUnitString,
                basicOrderAddi.adjustTakeProfitTrigger.getRawDisplayValueString()
            )
            needBreakLine = true
        }
        if (showBasicOrderAddiStopLossPriceVariationAlert) {
            orderHintText = addLineFeed(orderHintText, needBreakLine)
            orderHintText += ResourceUtil.getString(
                R.string.common_cdatas_font_colorfccsfont_font,
                stockMarket!!.fullName,
                basicOrderAddi.adjustStopLossTrigger.increaseUnitString,
                basicOrderAddi.adjustStopLossTrigger.getRawDisplayValueString()
            )
            needBreakLine = true
        }
        if (showBasicOrderAddiStopLossLimitPriceVariationAlert) {
            orderHintText = addLineFeed(orderHintText, needBreakLine)
            orderHintText += ResourceUtil.getString(
                R.string.mobile_comm_common__the_minimum_unit_is_,
                basicOrderAddi.adjustStopLossLimitPrice.increaseUnitString,
                basicOrderAddi.adjustStopLossLimitPrice.getRawDisplayValueString()
            )
            needBreakLine = true
        }
        if (showAddiLimitPriceVariationAlert) {
            orderHintText = addLineFeed(orderHintText, needBreakLine)
            orderHintText += ResourceUtil.getString(
                R.string.mobile_comm_common__the_minimum_unit_is_,
                adjustAdditionalLimitPrice.increaseUnitString,
                addiLimitPrice
            )
            needBreakLine = true
        }
        if (showAddiStopPriceVariationAlert) {
            orderHintText = addLineFeed(orderHintText, needBreakLine)
            orderHintText += ResourceUtil.getString(
                R.string.common_cdatas_font_colorfccsfont_font,
                stockMarket!!.fullName,
                adjustAdditionalStopPrice.increaseUnitString,
                addiStopPrice
            )
            needBreakLine = true
        }
        if (showBracketLimitPriceVariationAlert) {
            orderHintText = addLineFeed(orderHintText, needBreakLine)
            orderHintText += ResourceUtil.getString(
                R.string.mobile_comm_common__the_minimum_unit_is_,
                adjustBracketLimitPrice.increaseUnitString,
                bracketLimitPriceString
            )
            needBreakLine = true
        }
        if (showBracketStopPriceVariationAlert) {
            orderHintText = addLineFeed(orderHintText, needBreakLine)
            orderHintText += ResourceUtil.getString(
                R.string.common_cdatas_font_colorfccsfont_font,
                stockMarket!!.fullName,
                adjustBracketStopPrice.increaseUnitString,
                bracketStopPriceString
            )
            needBreakLine = true
        }
        // This is the last hint, so needBreakLine is not set again.
        if (showBracketAmountVariationAlert) {
            orderHintText = addLineFeed(orderHintText, needBreakLine)
            orderHintText += ResourceUtil.getString(
                R.string.common_cdatatrading_volume_must_be_multiple,
                lotSize,
                if (isTradingCountSupportingDecimal())
                    bracketTradingCount.displayValue
                else
                    bracketTradingCount.numberInt
            )
        }
        // The user confirms the hint in a bottom sheet; only an explicit confirm continues
        return commonBottomSheet {
            content = orderHintText
        }.show(this).await() == true
    }

    private suspend fun doPlaceOrder() {
        createOrderForm()?.let {
            // The OTC close check must pass before the pretrade preview is requested. If
            // createOrderForm returns null, nothing is sent.
            if (OtcCloseHelper.checkOtcCloseHelper(this, it, holding, contractInfo)) {
                pretradeViewModel.postOrderPretradePreview(it)
            }
        }
    }

    /**
     * The steps run in order: the step and lot checks, then the local pretrade dialogs, and only
     * then the preview dialog. Cancelling at any step stops the order there.
     */
    override fun onPretradeOrderCheck(order: Order) {
        launch {
            // A dismissed or declined hint sheet stops the order here.
            if (checkOrderPriceOrAmountInvalid().not()) return@launch
            val orderPass = DeferredTradeDialogs.orderLocalPretrade(
                activity = this@OmnibusPlaceOrderActivity,
                order = order,
                holding = holdingCompat(),
                localPretradeExtra = LocalPretradeExtra(
                    riskRule = this@OmnibusPlaceOrderActivity.isRisk,
                    showRiskHelper = isShownRisk
                )
            )
            if (orderPass) {
                showOrderPreviewDialog(order)
            }
        }
    }

    /**
     * Returns the normal holding unless portfolio-strategy mode applies to a US option that has
     * quantity data. In that case it builds a holding from the quantity data's position and scale.
     */
    private fun holdingCompat(): Holding {
        // The contract and data null checks keep the non-null assertions below from throwing.
        return if (useTradeQuantityDataPosition().not() || contract == null || tradeQuantityData == null) {
            holding
        } else {
            Holding.createHolding(contract!!).apply {
                position = tradeQuantityData!!.positionQty
                positionScale = tradeQuantityData!!.positionQtyScale
            }
        }
    }

    /**
     * All three conditions must hold. Outside strategy mode, for non-US-option contracts, or
     * before any quantity data has arrived, the regular holding is used.
     */
    private fun useTradeQuantityDataPosition(): Boolean {
        return PositionSettingsModel.isPortfolioStrategyMode(SegType.fromContract(contract)) &&
                contract?.isUsOption == true &&
                tradeQuantityData != null
    }
}
