package base.stock.trade.ui.placeorder

import base.stock.app.BaseFragment
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.utils.launch
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.formatUp
import base.stock.tools.gone
import base.stock.tools.orDefault
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.DeferredTradeDialogs
import base.stock.trade.ui.LocalPretradeExtra
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.vm.QuickOrderOpStage
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.account.AccountAbilities
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.oauth.AccountKernelModel
import java.math.RoundingMode

class QuickPlaceOrderFragment : BaseFragment() {

    private var tradeQuantityData: TradeQuantityData? = null
    private lateinit var contract: StockMarket // non-null
    private lateinit var contractInfo: ContractInfo // non-null
    private var stockMarket: StockMarket? = null
    private lateinit var orderType: OrderType
    private var isRisk = false
    private var isShownRisk = false

    fun onPretradeOrderCheck(order: Order) {
        launch {
            // Nothing is checked or submitted when this returns false.
            if (!checkOrderPriceOrAmountInvalid()) return@launch
            val context = getContext()
            val holding = getHolding()
            val extra = LocalPretradeExtra(true, isRisk, isShownRisk)
            // The order is submitted only if the local pre-trade dialogs return true.
            if (DeferredTradeDialogs.orderLocalPretrade(context, order, holding, extra))
                submitOrder(order)
        }
    }

    private fun submitOrder(order: Order) {
        getOrderOpViewModel().updateOrder(order)
        // If the preview is turned off, the order skips the Previewing stage and goes straight to
        // Submitted.
        if (TradePrefs.getQuickOrderPreviewHidden())
            getOrderOpViewModel().updateStage(QuickOrderOpStage.Submitted)
        else
            getOrderOpViewModel().updateStage(QuickOrderOpStage.Previewing)
    }

    private fun getTotalQuantity(): Double {
        return getAdjustNum().displayValue // 数量
    }

    // 总数量（包括金额下单模式）
    private fun getTotalQuantityCompat(): Double {
        var totalQuantity = if (isMonetaryOrder()) {
            val totalAmount = getAdjustAmount().displayValue
            val totalPrice = getPriceCompat()
            // A zero price gives a quantity of 0 instead of dividing by zero, which would give
            // Infinity or NaN.
            if (totalPrice == 0.0)
                return 0.0
            else {
                // The amount is divided by the price, e.g. 100 / 40 = 2.5. The result is then
                // formatted to the quantity scale and parsed back to a Double.
                val tradeQuantity = totalAmount / totalPrice
                val value = formatUp(tradeQuantity, 0, getQuantityScale())
                return NumberUtil.parseDouble(value)
            }
        } else getTotalQuantity()
        return totalQuantity
    }

    private fun getPriceCompat(): Double {
        return if (orderType.isMarket) getLatestPrice() else getLimitPrice()
    }

    private fun getTotalCost(): Double {
        val price = getPriceCompat()
        val quantity = getTotalQuantityCompat()
        var totalCost = price * quantity
        stockMarket?.run {
            // For options the cost is scaled by the contract multiplier, e.g. 2.5 × 3 × 100 = 750.
            if (isOption) totalCost *= multiplier
        }
        return totalCost
    }

    private fun isMonetaryOrderSupported() = orderType.isMonetaryOrderSupported &&
            contractInfo.monetaryOrderSupported && isTradingFracShare()

    private fun isMonetaryOrder(): Boolean {
        return isMonetaryOrderSupported() && isAmountSelected()
    }

    private fun isAmountSelected(): Boolean {
        return getVToggleQuantityAmount().isSelected
    }

    private fun fixToggleQuantityAmountViewState(): Boolean {
        // This only changes state when the amount toggle is selected but amount orders are no
        // longer supported. It returns true only when the toggle was cleared.
        if (isMonetaryOrderSupported() || !getVToggleQuantityAmount().isSelected)
            return false
        getVToggleQuantityAmount().isSelected = false
        return true
    }

    private fun toggleQuantityAmount(toAmount: Boolean, byHand: Boolean = false) {
        // Asking for amount mode still leaves the toggle unselected when amount orders are not
        // supported.
        getVToggleQuantityAmount().isSelected = isMonetaryOrderSupported() && toAmount
        animToggleQuantityAmount()
        updateInputQuantityVisibility()
        updatePositionChooser()
        updateTotalCost()
        updateBuyNSellEnable()
    }

    private fun animToggleQuantityAmount() {
        getVToggleQuantityAmount().startPlay()
    }

    private fun isShowToggleQuantityAmount(): Boolean = isMonetaryOrderSupported()

    private fun updateInputQuantityVisibility() {
        renderTextQuantity()
        getVToggleQuantityAmount().visibleOrGone(isShowToggleQuantityAmount())
        getLayoutNum().visibleOrGone(!isMonetaryOrder())

        getLayoutAjustAmount().visibleOrGone(isMonetaryOrder())
    }

    private fun renderTextQuantity() {
        getQuantityKey().setText(if (isMonetaryOrder()) R.string.mobile_comm_common_amt else R.string.mobile_comm_common_qty)
        val colorId = if (isShowToggleQuantityAmount()) {
            android.R.attr.textColorLink
        } else {
            android.R.attr.textColorSecondary
        }
        getQuantityKey().setTextColor(ResourceUtil.getColorFromTheme(getQuantityKey().context, colorId))
    }

    private fun updateTotalCost() {
        if (isMonetaryOrder()) {
            getTotalValuePrompt().setText(R.string.common_quantitynestimated)
            getTextTotalPrice().setText(
                    NumberUtil.formatNumber(getTotalQuantityCompat(), 0, getQuantityScale(), true, RoundingMode.FLOOR))
        } else {
            getTotalValuePrompt().setText(
                    if (orderType.isMarket) R.string.mobile_comm_common_amount_estimated
                    else R.string.common_amount) // "交易总额/预计交易总额"
            getTextTotalPrice().setText(NumberUtil.priceToString(getTotalCost()))
        }
        estimateQuantity()
        updateIncomingLeverageIfAny()
    }

    private fun updateIncomingLeverageIfAny() {
        getTextLeveragePrompt().gone()
        // 杠杆展示
        if (contract.isFuture || contract.isOption || contract.isMLEG || contract.isWI || contract.isDigiccy) return
        val assets = ElmeRioDataModel.getAssets(contract)
        if (!assets.isMarginAccount) return
        val totalCost = getTotalCost()
        val originCurrency = getTradeCurrency(false)
        var totalCashAfter: Double
        var costAmount = totalCost
        var currency = originCurrency
        // When a buy-on-cash amount is present, it takes priority over the account cash balance.
        if (tradeQuantityData?.buyOnCashAmountByCurrency != null) {
            totalCashAfter = tradeQuantityData?.buyOnCashAmountByCurrency ?: 0.0
        } else if (contract.isUk && Currency.GBX.isSameName(originCurrency)) {
            // 如果交易便士则通过英镑来计算
            totalCashAfter = assets.getCashBalanceByCurrency(Currency.GBP, false)
            // Pence are converted to pounds, e.g. 1500 GBX becomes 15 GBP, to match the GBP cash
            // balance.
            costAmount = totalCost / 100
            currency = Currency.GBP.name
        } else {
            totalCashAfter = assets.getCashBalanceByCurrency(Currency.getCurrencyByName(currency), false)
        }

        // Negative cash is treated as zero.
        if (totalCashAfter < 0) totalCashAfter = 0.0

        var incomingLeverage: Double // 进入杠杆倍数
        val incomingTradeAmount = costAmount - totalCashAfter

        var fgpv = Double.NaN
        var fnlv = Double.NaN
        // Fund-segment values are added only for omnibus accounts trading the securities segment.
        // Otherwise they fall back to 0.
        if (KernelService.tradeService.isUsingOmnibus()) {
            val segType = SegType.fromContract(contract)
            if (segType.isSec) {
                val fundAssets = ElmeRioDataModel.getAssets(SegType.FUND)
                fgpv = fundAssets.grossPositionValue
                fnlv = fundAssets.netLiquidation
            }
        }
        if (fgpv.isNaN()) fgpv = 0.0
        if (fnlv.isNaN()) fnlv = 0.0

        // Leverage is (gross position + fund gross + cost in account currency) / (net liquidation
        // + fund net), e.g. (50000 + 0 + 20000) / 40000 = 1.75.
        incomingLeverage = (assets.grossPositionValue + fgpv +
                ExchangeModel.exchange(costAmount, currency, assets.currency.name)) /
                (assets.netLiquidation + fnlv)
        incomingLeverage.let {
            // A value of 1 or less clears the text, but the prompt is still made visible.
            if (it > 1) {
                getTextLeveragePrompt().text = "(" + ResourceUtil.getString(R.string.mobile_comm_common_xlvg, NumberUtil.formatNumber(it, 2)) + ")"
            } else {
                getTextLeveragePrompt().text = ""
            }
        }
        getTextLeveragePrompt().visible()
    }

    private fun addLineFeed(text: String?, lineFeed: Boolean): String? = if (!lineFeed) text else text.toString() + ""

    // 更新今日可交易的文案部分
    private fun updateTradeCountText(): String? {
        return if (isShortSelling()) {
            getMaxShortSellingCountString()
        } else { if (isHolding()) {
            if (contract.isCn) {
                val countString = getHolding()?.usableSalableString ?: "0"
                // If the value is not a String, the result is null.
                countString as? String
            } else getPositionString()
        } else getTradeQtyStringCompat() }
    }

    private fun getLotSize(): Double = contract.lotSize

    private fun showDotWhenEnteringCount(): Boolean = isTradingCountSupportingDecimal()

    // 美股小数股或数字货币支持小数交易
    private fun isTradingCountSupportingDecimal(): Boolean = isTradingFracShare() || isTradingDigiccy()

    // 美股在满足以下条件时才能支持
    // 1. 标的为股票
    // 2. 账户有小数股权限且小数股交易开启
    // 3. 订单类型支持小数股
    // 4. 标的支持小数股，或持有非整数股仓位
    private fun isTradingFracShare(): Boolean =
            if (contract.isUs && contract.isStock && AccountAbilities.hasFracShareAbility() &&
                    AccountKernelModel.isFracShareTradeEnable() && getOrderType().isFractionalShareSupported) {
                // Fractional trading is also allowed when the current holding is a non-integer
                // position.
                contractInfo.supportFractionalShare.orDefault(false) ||
                        (!NumberUtil.isInteger(getHolding()?.scaledPosition ?: 0.0) && isHolding())
            } else false

    // 是否是数字货币交易标的
    private fun isTradingDigiccy(): Boolean = contract.isDigiccy ?: false

    // 获取数量精度
    private fun getQuantityScale(): Int {
        // 支持小数股且（金额下单 or 交易数量非整数），则最大允许五位小数
        return if (isTradingFracShare() && (isMonetaryOrder() || !NumberUtil.isInteger(getTotalQuantity()))) {
            // Fractional shares allow up to five decimals, but only in amount mode or when the
            // entered quantity is not whole. Digital currency uses the contract's own scale, and
            // everything else uses 0.
            5
        } else if (isTradingDigiccy()) {
            contractInfo.lotSizeScale
        } else 0
    }

    private fun getMaxShortSellingCount(): Double = tradeQuantityData?.scaledFinancingQty() ?: 0.0

    private fun getMaxShortSellingCountString(): String = tradeQuantityData?.financingQtyString ?: "0"

    private fun getPosition(): Double {
        return if (TigerAccountModel.isUsingOmnibus()) {
            tradeQuantityData?.scaledPositionQty() ?: 0.0
        } else {
            // The absolute value is used, so a short holding gives a positive position.
            getHolding()?.scaledPosition?.let { Math.abs(it) } ?: 0.0
        }
    }
}
