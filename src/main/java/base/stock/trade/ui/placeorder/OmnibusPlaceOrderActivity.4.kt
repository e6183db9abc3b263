package base.stock.trade.ui.placeorder

import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.NumberUtil
import base.stock.tools.isVisible
import base.stock.tools.visibleOrGone
import base.stock.tools.data.FutureUtils
import base.stock.trade.ui.R
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.kernel.data.trade.PlaceOrderLiteParam
import com.quaroza.kernel.data.trade.TradingHour
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.widget.AdjustNumEditText

class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

    private val onBracketCancelLongClickListener by lazy { BracketCancelLongClickListener() }
    private val onBracketTotalValueCancelLongClickListener by lazy { BracketTotalValueCancelLongClickListener() }
    private val onAdditionalCancelLongClickListener by lazy { AdditionalCancelLongClickListener() }
    private val onTriggerPriceStatsListener by lazy { TriggerPriceStatsListener() }

    private var tradeQuantityData: TradeQuantityData? = null

    // Futures use the cash balance of the futures segment, other contracts the buy-on-cash amount.
    override fun getCashByCurrency(): Double? {
        val lotData: TradeQuantityData?
        val contract = this.contract!!
        if (contract.isFuture()) {
            val omnibusAsset = ElmeRioDataModel.getOmnibusAsset(SegType.FUT, TradePrefs.getAssetCurrency())
            return omnibusAsset.cashBalance
        } else {
            lotData = tradeQuantityData
            // This stays null until tradeQuantityData has been set.
            return lotData?.buyOnCashAmountByCurrency
        }
    }

    private fun calcMaxTradeAmount(times: Double): Double {
        // The buying-power mode takes precedence over financing, and plain cash is the fallback.
        var maxTradeAmount: Double?
        if (isBp) {
            maxTradeAmount = tradeQuantityData?.run {
                contraTradingAmount
            }
        } else if (isFinancing) {
            maxTradeAmount = tradeQuantityData?.run {
                financingCashAmount
            }
        } else {
            maxTradeAmount = tradeQuantityData?.run {
                tradeCashAmount
            }
        }
        // Null quantity data counts as 0.0. With Double division, times of zero gives Infinity or
        // NaN rather than an error. For example, a cash amount of 10000 with times 2 gives 5000.
        return (maxTradeAmount?.toDouble() ?: 0.0) / times
    }

    private val addiLimitPrice: Double
        get() {
            // A hidden field reads as 0.0, not as its last typed value.
            return if (adjustAdditionalLimitPrice.editText.isShown) {
                adjustAdditionalLimitPrice.displayValue
            } else 0.0
        }

    private fun setAddiLimitPrice(price: Double) {
        // The step is updated before the null-contract check, so it runs even when the field is
        // then cleared and disabled.
        updatePriceStep(adjustAdditionalLimitPrice, price, true, isAddiLimitPriceMinTickUpdated)
        if (contract == null) {
            adjustAdditionalLimitPrice.setText("")
            adjustAdditionalLimitPrice.isEnabled = false
            return
        }
        adjustAdditionalLimitPrice.isEnabled = true
        // Interest futures are tested first, so they get their own format even if isFuture also
        // holds. Non-futures fall back to setNum.
        val formattedPrice = when {
            contract!!.isInterestFuture() -> FutureUtils.formatInterestFuturePrice(price, false)
            contract!!.isFuture() -> contract!!.formatPrice(price)
            else -> null
        }
        if (formattedPrice != null) {
            adjustAdditionalLimitPrice.setText(formattedPrice)
        } else {
            adjustAdditionalLimitPrice.setNum(price)
        }
    }

    private val addiStopPrice: Double
        get() {
            return if (adjustAdditionalStopPrice.editText.isShown) adjustAdditionalStopPrice.displayValue else 0.0
        }

    private fun setAddiStopPrice(price: Double) {
        // A percent trail uses percent stepping instead of the contract's price tick, and it is
        // formatted to two decimals.
        if (addiTrailType.isPercent()) {
            adjustAdditionalStopPrice.options = AdjustNumEditText.PercentOptions
        } else {
            updatePriceStep(adjustAdditionalStopPrice, price, true, isAddiStopPriceMinTickUpdated)
        }
        if (contract == null) {
            adjustAdditionalStopPrice.setText("")
            adjustAdditionalStopPrice.isEnabled = false
            return
        }
        adjustAdditionalStopPrice.isEnabled = true
        val formattedPrice = when {
            addiTrailType.isPercent() -> NumberUtil.formatNumber(price, 2)
            contract!!.isInterestFuture() -> FutureUtils.formatInterestFuturePrice(price, false)
            contract!!.isFuture() -> contract!!.formatPrice(price)
            else -> null
        }
        if (formattedPrice != null) {
            adjustAdditionalStopPrice.setText(formattedPrice)
        } else {
            // Non-future stop prices set the step together with the number, unlike the limit and
            // bracket setters.
            adjustAdditionalStopPrice.updateStepAndSetNum(true, price)
        }
    }

    private val additionalValidTime: OrderValidTime
        get() {
            // A hidden time-in-force control means the order is sent as DAY.
            return if (additionalTimeInForceView.isVisible()) additionalTimeInForceView.validTime else OrderValidTime.DAY
        }

    private fun isAdditionalTradingHour(): TradingHour {
        // A hidden switch means regular trading hours only.
        return if (additionalSwitchOutsideRth.isVisible()) additionalSwitchOutsideRth.tradingHour else TradingHour.RTH
    }

    private val isAdditionalOutsideRth: Boolean
        get() = !isAdditionalTradingHour().onlyRTH

    private val bracketLimitPrice: Double
        get() {
            return if (adjustBracketLimitPrice.editText.isShown) adjustBracketLimitPrice.displayValue else 0.0
        }

    private fun setBracketLimitPrice(price: Double) {
        updatePriceStep(adjustBracketLimitPrice, price, true, isBracketLimitPriceMinTickUpdated)
        if (contract == null) {
            adjustBracketLimitPrice.setText("")
            adjustBracketLimitPrice.isEnabled = false
            return
        }
        adjustBracketLimitPrice.isEnabled = true
        val formattedPrice = when {
            contract!!.isInterestFuture() -> FutureUtils.formatInterestFuturePrice(price, false)
            contract!!.isFuture() -> contract!!.formatPrice(price)
            else -> null
        }
        if (formattedPrice != null) {
            adjustBracketLimitPrice.setText(formattedPrice)
        } else {
            adjustBracketLimitPrice.setNum(price)
        }
    }

    private val bracketStopPrice: Double
        get() {
            return if (adjustBracketStopPrice.editText.isShown) adjustBracketStopPrice.displayValue else 0.0
        }

    private fun setBracketStopPrice(price: Double) {
        updatePriceStep(adjustBracketStopPrice, price, true, isBracketStopPriceMinTickUpdated)
        if (contract == null) {
            adjustBracketStopPrice.setText("")
            adjustBracketStopPrice.isEnabled = false
            return
        }
        adjustBracketStopPrice.isEnabled = true
        val formattedPrice = when {
            contract!!.isInterestFuture() -> FutureUtils.formatInterestFuturePrice(price, false)
            contract!!.isFuture() -> contract!!.formatPrice(price)
            else -> null
        }
        if (formattedPrice != null) {
            adjustBracketStopPrice.setText(formattedPrice)
        } else {
            adjustBracketStopPrice.setNum(price)
        }
    }

    val totalBracketQuantity: Double
        get() {
            // This is read even when the field is hidden, unlike the bracket prices.
            return bracketTradingCount.displayValue
        }

    private fun isBracketTradingHour(): TradingHour {
        return if (bracketSwitchOutsideRth.isVisible()) bracketSwitchOutsideRth.tradingHour else TradingHour.RTH
    }

    private val isBracketOutsideRth: Boolean
        get() = !isBracketTradingHour().onlyRTH

    override fun isOutsideRthShown(): Boolean {
        // Outside-RTH is shown only if the order is not a condition order and is not an additional
        // order on a condition master. OTC markets also hide it, while a null market does not. The
        // base class must allow it as well.
        return !allOrderType.isCondition()
            && (!allOrderType.isAdditional() || !masterOrderType.isCondition())
            && stockMarket?.isOTC() != true && super.isOutsideRthShown()
    }

    override val contentViewRes: Int
        get() = R.layout.activity_place_order_omnibus

    override fun updateTradingModeView() {
        // The lite switch shows only when the feature flag is false, the order is not being
        // modified, and the navigation layer supports lite for these parameters.
        fakeActionBar.actionTextRight2.visibleOrGone(if (FeaturesConfigModel.isFalse("OrderPagePLSwitchHide") && !isModify) ITradeNavigations.isPlaceOrderLiteSupported(PlaceOrderLiteParam(BasePlaceOrderActivity.forcePro(intent), contract?.secType, isGreyMarketQuote, isModify, if (isModify) modifyOrder?.type else allOrderType, isHkOddLotsSell)) else false)
    }

}
