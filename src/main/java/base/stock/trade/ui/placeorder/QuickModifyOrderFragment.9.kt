package base.stock.trade.ui.placeorder

import android.view.View
import base.stock.app.BaseFragment
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.model.AutoRepayHelper
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.formatPrice
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.data.FutureUtils
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.widget.dialog.CommonDialog
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderTrailType
import com.quaroza.kernel.ui.commonBottomSheet

/**
 * Sheet for changing an open order: checks the edited fields, warns about financing, short selling
 * and lot or tick mismatches, then submits the change.
 */
class QuickModifyOrderFragment : BaseFragment(), View.OnClickListener {

    private var tradeQuantityData: TradeQuantityData? = null
    lateinit var order: Order
    private var contractInfo: ContractInfo? = null
    private var stockMarket: StockMarket? = null

    /**
     * Hides the tip and clears its click listener first, so an early return leaves no text from an
     * earlier call.
     */
    private fun updateFinancingOrShortSelling() {
        gone(getTextFinanceTips())
        getTextFinanceTips().setOnClickListener(null)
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

        // The tip is shown only for margin accounts, or for contra accounts without auto repay.
        if (!ElmeRioDataModel.getAssets(order).isMarginAccount() && (
                        !TigerAccountModel.isUsingContra() || AutoRepayHelper.isAutoRepayEnabled(SegType.fromContract(order))
                        )
        ) {
            return
        }

        // A zero or negative quantity shows no tip.
        if (getTotalQuantity() <= 0) {
            return
        }
        if (order.orientation == OrderOrientation.SELL) {
            //卖单
            val count = getTotalQuantity() - (
                    getHolding()?.position ?: 0L)
            if (count > 0) {
                getTextFinanceTips().setText(R.string.common_margin_trading_will_generate_margin)
                visible(getTextFinanceTips())
            }
        } else {
            //买单
            var totalValue = getTotalValue()
            val asset = ElmeRioDataModel.getAssets(order)
            var currency = order.currency
            // A value from tradeQuantityData wins. The GBX to GBP step below runs only when that
            // value is null.
            var cash = tradeQuantityData?.buyOnCashAmountByCurrency
                ?: if (order.isUk() && Currency.GBX.isSameName(currency)) {
                    // GBX 报价按 GBP 资金比较
                    val gbpCash = asset.getCashBalanceByCurrency(Currency.GBP, false)
                    // GBX is pence, so the order value is compared with GBP cash. For example,
                    // 2500 GBX becomes 25 GBP.
                    totalValue /= 100
                    currency = Currency.GBP.name
                    gbpCash
                } else {
                    asset.getCashBalanceByCurrency(Currency.getCurrencyByName(currency), false)
                }
            // Negative cash is treated as none, so the whole order value counts as the gap.
            if (cash < 0) {
                cash = 0.0
            }
            val gap = totalValue - cash
            if (gap > 0) {
                visible(getTextFinanceTips())
                getTextFinanceTips().text =
                    ResourceUtil.getString(
                        R.string.common_the_order_will_result_in,
                        "${gap.formatPrice()}${currency}"
                    )
            }
        }

        // Runs after the messages above, so this text replaces any text set there.
        if (isIncrease()) { // 期权、期货已在前面返回，无需判断买卖
            val value = getTotalValue()
            if (ElmeRioModel.isTotalValueBiggerThanCash(order, value, order.currency)) {
                getTextFinanceTips().setText(R.string.common_order_amount_should_not_be)
                visible(getTextFinanceTips())
            }
        }
    }

    private fun getHolding(): Holding? {
        return ElmeRioDataModel.getHolding(order)
    }

    private fun isIncrease(): Boolean {
        val holding = getHolding()
        // A missing holding is never an increase. A zero position counts as an increase for both
        // buy and sell.
        val isIncreaseLong = order.orientation == OrderOrientation.BUY && (holding != null && holding.position >= 0)
        val isIncreaseShort = order.orientation == OrderOrientation.SELL && (holding != null && holding.position <= 0)
        return isIncreaseLong || isIncreaseShort
    }

    private fun getTotalValue(): Double {
        // The multiplier applies only to options. For example, 2.5 × 3 contracts × 100 = 750.
        var totalValue = getPriceCompat() * getTotalQuantityCompat()
        stockMarket?.run {
            if (isOption())
                totalValue *= multiplier
        }
        return totalValue
    }

    private fun isConditionPriceInvalid(): Boolean {
        if (!getLayoutConditionPrice().isShown) {
            return false
        }
        // A trigger price of 0.0 is treated as not entered.
        if (getConditionPrice() == 0.0) {
            CommonDialog.Builder(requireContext())
                    .setContent(ResourceUtil.getString(R.string.common_trigger_price_is_not_entered))
                    .setPositiveButton(R.string.common_replenish_trigger_order) { _, _ ->
                        getAdjustConditionPrice().editText.requestFocus()
                    }
                    .show()
            return true
        }
        return false
    }

    private fun validateOrderFailed(): Boolean {
        // The later `stockMarket!!` calls rely on this early return.
        if (stockMarket == null) {
            Toasts.show(R.string.common_failed_to_load_quotes_please)
            getOrderOpViewModel().updateDismiss(true)
            return true
        }
        //数量价格
        if (isMonetaryOrder()) { //金额
            if (!ViewUtil.verifyPositiveNumberWithHint(getAdjustAmount().editText, getAdjustAmount().displayValueString, true, ignoreSignWhenVerifyPrice())) {
                return true
            }
        } else { //数量
            if (isTradingCountSupportingDecimal()) {
                if (!ViewUtil.verifyPositiveNumberWithHint(getAdjustTradingCount().editText, getAdjustTradingCount().displayValueString, true, ignoreSignWhenVerifyPrice())) {
                    return true
                }
            } else {
                if (!ViewUtil.verifyIntegerWithHint(getAdjustTradingCount().editText, true)) {
                    return true
                }
            }
        }

        //触发价格
        if (isConditionPriceInvalid()) {
            return true
        }
        if (!ViewUtil.verifyPositiveNumberWithHint(getAdjustLimitPrice().editText, ignoreSignWhenVerifyPrice())) {
            return true
        }
        if (!ViewUtil.verifyPositiveNumberWithHint(getAdjustStopPrice().editText, ignoreSignWhenVerifyPrice())) {
            return true
        }
        if (!ViewUtil.verifyPositiveNumberWithHint(getAdjustTrailValue().editText, ignoreSignWhenVerifyPrice())) {
            return true
        }
        //最小价格变动单位
        if (stockMarket!!.isInterestFuture()) {
            if (getAdjustConditionPrice().isShown && !FutureUtils.isInterestPriceValid(getAdjustConditionPrice().rawDisplayValueString)) {
                ViewUtil.setRawError(getAdjustConditionPrice().editText, ResourceUtil.getString(R.string.common_tick_size_error))
                return true
            }
            if (getAdjustLimitPrice().isShown && !FutureUtils.isInterestPriceValid(getAdjustLimitPrice().rawDisplayValueString)) {
                ViewUtil.setRawError(getAdjustLimitPrice().editText, ResourceUtil.getString(R.string.common_tick_size_error))
                return true
            }
            if (getAdjustStopPrice().isShown && !FutureUtils.isInterestPriceValid(getAdjustStopPrice().rawDisplayValueString)) {
                ViewUtil.setRawError(getAdjustStopPrice().editText, ResourceUtil.getString(R.string.common_tick_size_error))
                return true
            }
        }
        //百分比
        val trailValue = getTrailValue()
        val trailType = getTrailType()
        if (trailType == OrderTrailType.PERCENT) {
            if (!NumberUtil.checkPercentMinVariation(trailValue)) {
                Toasts.show(R.string.common_accuracy_of_percentage_is_incorrec)
                return true
            }
            // Both ends are allowed, so 0.01 and 100.0 pass.
            if (!(0.01 <= trailValue && trailValue <= 100.0)) {
                Toasts.show(R.string.common_tracking_percentage_is_out_of)
                return true
            }
        }
        //金额
        if (trailType == OrderTrailType.AMOUNT) {
            if (trailValue <= 0) {
                Toasts.show(R.string.common_spread_must_be_greater_than)
                return true
            }
            // A precision mismatch is rejected only for US stocks. Other markets pass.
            if (!NumberUtil.checkUsStockPriceMinVariation(trailValue)) {
                if (order.isUs() && order.isStock()) {
                    // 美股限制最小变动单位
                    Toasts.show(R.string.common_incorrect_input_excessive_price_precisio)
                    return true
                }
            }
        }

        // This runs after the field checks, so input errors are reported before the completed
        // order closes the sheet.
        if (order.isComplete()) {
            //已成交的订单不能修改
            Toasts.show(R.string.common_order_completed)
            getOrderOpViewModel().updateDismiss(true)
            return true
        }

        if (isMonetaryOrder()) { //金额
            val totalQuantity = getTradingAmount()
            // The new amount must be greater than the filled amount. An equal amount is rejected.
            if (totalQuantity <= order.filledCashAmount) {
                Toasts.show(R.string.common_the_modified_order_amount_cannot)
                ViewUtil.invalidEditText(getAdjustAmount().editText)
                return true
            }
        } else {
            val totalQuantity = getTotalQuantity()
            // The same rule applies to quantity: the new quantity must be greater than the filled
            // quantity.
            if (totalQuantity <= order.scaledFilledQuantity) {
                Toasts.show(R.string.common_quantity_of_orders_shouldnt_be)
                ViewUtil.invalidEditText(getAdjustTradingCount().editText)
                return true
            }
        }
        return false
    }

    private fun onClickConfirm() {
        if (validateOrderFailed()) return
        doModifyOrder()
    }

    private suspend fun checkOrderPriceOrAmountInvalid(): Boolean {
        // Fractional shares use 0.00001. Si orders with contract info use lotSize_2. Otherwise the
        // market lot size is used, or 1 if it is missing.
        val lotSize: Double = when {
            isTradingFracShare() -> 0.00001
            order.isSi() && contractInfo != null -> contractInfo!!.lotSize_2
            else -> stockMarket?.lotSize
                ?: 1
        }.toDouble()
        val showAmountVariationAlert =
            !order.isDigiccy() && !NumberUtil.isIntegerMultiple(getTotalQuantity(), lotSize)
        val showLimitPriceVariationAlert = isInputInvalid(getAdjustLimitPrice(), getLimitPrice())
        val showStopPriceVariationAlert = isInputInvalid(getAdjustStopPrice(), getStopPrice())
        // Returning true means continue: either nothing needs an alert, or the user accepts the
        // sheet.
        if (!showAmountVariationAlert && !showLimitPriceVariationAlert && !showStopPriceVariationAlert) {
            return true
        }
        val orderHintText = StringBuilder()
        var separator = false
        if (showAmountVariationAlert) {
            val tradingCount =
                if (isTradingCountSupportingDecimal()) getAdjustTradingCount().displayValue
                else getAdjustTradingCount().numberInt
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
            orderHintText.append(
                ResourceUtil.getString(
                    R.string.mobile_comm_common__the_minimum_unit_is_,
                    getAdjustLimitPrice().increaseUnitString,
                    getAdjustLimitPrice().rawDisplayValueString
                )
            )
            separator = true
        }

        if (showStopPriceVariationAlert) {
            val shopPriceVarString = ResourceUtil.getString(
                R.string.common_cdatas_font_colorfccsfont_font,
                stockMarket!!.fullName,
                getAdjustStopPrice().increaseUnitString,
                getAdjustStopPrice().rawDisplayValueString
            )
            orderHintText.append(shopPriceVarString, separator)
        }
        if (orderHintText.isNotBlank()) {
            // Only an explicit true result continues. A null or false result stops the change.
            return commonBottomSheet {
                message = orderHintText
            }.show(activity).await() == true
        }
        return true
    }
}
