package base.stock.trade.ui.placeorder

import android.view.View
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.PlaceOrderInfo
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.data.FutureUtils
import base.stock.tools.isVisible
import base.stock.tools.orFalse
import base.stock.trade.ui.BaseTradeActivity
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.poi.OrderInfoGenerator
import base.stock.trade.utils.PriceStepHelper
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MlegMarket
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.kernel.data.trade.TradingHour
import kotlin.math.absoluteValue

abstract class BasePlaceOrderActivity : BaseTradeActivity(), View.OnClickListener, OrderInfoGenerator {
    // 判断是否为可修改尾随值输入框
    protected var isModifyTrailValueInflated = false
    private var placeOrderInfo: PlaceOrderInfo? = null
    private var modifyOrder: Order? = null
    private var stockMarket: StockMarket? = null
    private var contractInfo: ContractInfo? = null
    private var contract: IBContract? = null
    private var showAdditional = false
    private var isStopPriceMinTickUpdated = false
    private var useLatestPrice = false
    private var tempPrice = 0.0
    protected fun validateTradingHours() {
        // Without overnight permission, an overnight session is replaced by hours rebuilt from the
        // saved outside-regular-hours preference.
        if ("OVERNIGHT" == tradingHour.tradingSessionType && !canOvernightTrading) {
            val outsideRthEnable = TradePrefs.isOutsideRthEnable()
            switchOutsideRth.setTradingHour(TradingHour.from(null, !outsideRthEnable))
        }
    }

    protected val validTime: OrderValidTime
        /**
         * When the time-in-force view is hidden, the order is treated as DAY.
         */
        protected get() = if (timeInForceView.isVisible) timeInForceView.validTime else OrderValidTime.DAY

    protected val isBuy: Boolean
        protected get() = orderOrientation === OrderOrientation.BUY
    protected val orderSide: OrderSide
        protected get() = switchOrientation.orderSide
    protected val orderOrientation: OrderOrientation
        protected get() = orderSide.orientation

    private val isOrderInfoReady: Boolean
        /**
         * Modify mode does not require valid place-order info.
         */
        private get() = isModify || isPlaceOrderInfoReady
    protected val isPlaceOrderInfoReady: Boolean
        protected get() = PlaceOrderInfo.isValid(placeOrderInfo)
    protected val isModify: Boolean
        protected get() = modifyOrder != null
    val isModifyPartiallySettled: Boolean
        get() = modifyOrder?.isPartiallySettled.orFalse()
    protected val holding: Holding?
        protected get() {
            var holding: Holding? = null
            // Combo contracts never get a holding here.
            if (contract != null && !contract!!.isMLEG) {
                holding = ElmeRioDataModel.getHolding(contract)
                // With no direct position, a US option in portfolio strategy mode is looked up
                // among the legs of combo holdings. The first leg with the same key wins.
                if (holding == null && contract!!.isUsOption && PositionSettingsModel.isPortfolioStrategyMode(SegType.fromContract(contract))) {
                    val holdings = ElmeRioDataModel.getHoldings(SegType.fromContract(contract))
                    for (u in holdings?.values.orEmpty()) {
                        if (u == null || !u.isMLEG) continue
                        val holdingLoop = u.legPositions?.firstOrNull { it.key == contract!!.key }
                        holding = holdingLoop
                        if (holding != null) break
                    }
                }
            }
            return holding
        }
    protected open val position: Double
        protected get() = holding?.scaledPosition?.absoluteValue ?: 0.0

    protected val signPosition: Double
        protected get() = holding?.scaledPosition ?: 0.0
    protected val isIncreaseShort: Boolean
        protected get() {
            val holding = holding
            // No holding, or a zero position, counts as opening in the chosen direction, for both
            // a buy and a sell.
            return (!isBuy && (holding == null || holding.position <= 0))
        }

    // 正负持仓，买入/卖出方向
    private val isIncreaseLong: Boolean
        private get() {
            val holding = holding
            return isBuy && (holding == null || holding.position >= 0)
        }

    /**
     * A zero position is neither reverse nor increase.
     */
    protected val isHoldingReverse: Boolean
        protected get() {
            val holding = holding
            return holding != null && holding.position > 0 && !isBuy
                    || holding != null && holding.position < 0 && isBuy
        }

    protected val isHoldingIncrease: Boolean
        protected get() {
            val holding = holding
            return holding != null && holding.position > 0 && isBuy
                    || holding != null && holding.position < 0 && !isBuy
        }
    protected open val isShowAdditional: Boolean
        protected get() = showAdditional

    protected val isIncrease: Boolean
        protected get() = isIncreaseLong || isIncreaseShort

    protected val isLeverage: Boolean
        protected get() {
            val isFuture = contract != null && contract!!.isFuture()
            return ElmeRioDataModel.getAssets(isFuture).isLeverage
        }

    protected val isHighLeverage: Boolean
        protected get() {
            val isFuture = contract != null && contract!!.isFuture()
            return ElmeRioDataModel.getAssets(isFuture).isHighLeverage
        }

    protected val latestPrice: Double
        protected get() = if (stockMarket != null) {
            if (stockMarket is StockDetail) {
                val detail = stockMarket as StockDetail?
                if (detail!!.isGreyMarket()) {
                    // Grey-market and unit-share quotes come from the quote service. They fall
                    // back to the detail's real latest price when the lookup returns null.
                    val grey = KernelService.getQuoteService().getGreyDetail(detail.key)
                    grey?.latestPrice ?: detail.realLatestPrice
                } else if (isUnitSharesMarket) {
                    val shares = KernelService.getQuoteService().getStockDetailByMarket(detail.key, quoteMarket)
                    shares?.latestPrice ?: detail.realLatestPrice
                } else {
                    detail.realLatestPrice
                }
            } else {
                stockMarket!!.latestPrice
            }
        } else {
            // With no market and no contract, the price is 0.
            if (contract == null) 0.0 else contract!!.latestPrice
        }
    protected var stopPrice: Double
        /**
         * Reads 0 while the stop input is hidden.
         */
        protected get() = (if (adjustStopPrice.editText.isShown) adjustStopPrice.displayValue else 0.0)!!
        protected set(price) {
            // The step is updated before the contract check, even when the field is then cleared
            // and disabled.
            updateStopPriceStep(price, true, isStopPriceMinTickUpdated)
            if (contract == null) {
                adjustStopPrice.setText("")
                adjustStopPrice.isEnabled = false
            } else {
                adjustStopPrice.isEnabled = true
                // Percent trails show a plain two-decimal number, skipping both the minimum check
                // and contract price formatting.
                if (trailType.isPercent) {
                    adjustStopPrice.setText(NumberUtil.formatNumber(price, 2))
                } else if (price < editableMinNumber) {
                    adjustStopPrice.setText("")
                } else {
                    if (contract!!.isInterestFuture()) {
                        val formatPrice = FutureUtils.formatInterestFuturePrice(
                            price,
                            false
                        )
                        adjustStopPrice.setText(formatPrice)
                    } else if (contract!!.isFuture()) {
                        adjustStopPrice.setText(contract!!.formatPrice(price))
                    } else {
                        adjustStopPrice.updateStepAndSetNum(true, price)
                    }
                }
            }
        }

    protected var limitPrice: Double
        protected get() = (if (adjustLimitPrice.editText.isShown) adjustLimitPrice.displayValue else 0.0)!!
        protected set(price) {
            updateLimitPriceStep(price, true)
            if (contract == null) {
                adjustLimitPrice.setText("")
                adjustLimitPrice.isEnabled = false
            } else {
                adjustLimitPrice.isEnabled = true
                if (price < editableMinNumber) {
                    adjustLimitPrice.setText("")
                } else {
                    if (contract!!.isInterestFuture()) {
                        val formatPrice = FutureUtils.formatInterestFuturePrice(
                            price,
                            false
                        )
                        adjustLimitPrice.setText(formatPrice)
                    } else if (contract!!.isFuture()) {
                        adjustLimitPrice.setText(contract!!.formatPrice(price))
                    } else {
                        adjustLimitPrice.updateStepAndSetNum(true, price)
                    }
                }
            }
        }
    protected val trailValue: Double
        /**
         * Trailing orders reuse the stop price input for the trail value.
         */
        protected get() = stopPrice
    protected val stopPercentage: String
        protected get() {
            val trailValue = stopPrice
            // 1.0 is used only when there is neither a market nor an order being modified.
            var latestPrice = 1.0
            if (stockMarket != null) {
                latestPrice = stockMarket!!.latestPrice
            } else if (modifyOrder != null) {
                latestPrice = modifyOrder!!.latestPrice
            }
            var priceChange = trailValue - latestPrice
            // A sell trails above the market, so the sign is flipped. Example: sell, trail value
            // 105, latest 100 gives 5 / 100 = 5%.
            if (orderOrientation === OrderOrientation.SELL) {
                priceChange *= -1.0
            }
            return ResourceUtil.getString(
                R.string.common_stop_loss,
                NumberUtil.doubleToPercentageString(priceChange / latestPrice)
            )
        }
    protected val priceCompat: Double
        protected get() {
            return if (orderType.hasLimit() || isWapLimit) {
                if (contract?.isMLEG.orFalse()) {
                    var limitPrice = limitPrice
                    // Combo limits are negated for anything but BUY. Zero is left as it is.
                    if (limitPrice != 0.0 && orderOrientation !== OrderOrientation.BUY) {
                        limitPrice = -limitPrice
                    }
                    limitPrice
                } else {
                    limitPrice
                }
            } else if (orderType.isTrail) {
                Order.getTrailStopPrice(latestPrice, trailValue, orderOrientation, trailType)
            } else if (orderType === OrderType.STP) {
                stopPrice
            } else {
                latestPrice
            }
        }
    protected val totalValue: Double
        protected get() {
            // Example: price 2.5, quantity 3, multiplier 100 gives 750. Combos take the first
            // leg's multiplier, or 100 when there are no legs.
            var totalValue = priceCompat * totalQuantityCompat
            if (stockMarket != null) {
                val multiplier: Double
                if (stockMarket!!.isOption) {
                    multiplier = stockMarket!!.multiplier
                    totalValue *= multiplier
                } else if (stockMarket!!.isMLEG) {
                    multiplier = contractInfo?.legs?.firstOrNull()?.multiplier ?: 100.0
                    totalValue *= multiplier
                }
            }
            return totalValue
        }

    protected open fun updateInputPrice() {
        val orderType = orderType
        var latestPrice = latestPrice
        // Options other than US options (except STP_LMT) take the bid/ask midpoint as reference,
        // but only when both sides are above zero.
        if (orderType !== OrderType.STP_LMT && stockMarket?.isOption == true && !contract?.isUsOption.orFalse()) {
            if (stockMarket!!.askPrice > 0 && stockMarket!!.bidPrice > 0) {
                latestPrice = (stockMarket!!.askPrice + stockMarket!!.bidPrice) / 2
            }
        }
        if (contract?.isMLEG.orFalse()) {
            // Combo prices are signed, so the mid is made absolute. The last quote is kept when
            // there is no MlegMarket.
            latestPrice = (stockMarket as? MlegMarket)?.midPrice?.absoluteValue ?: latestPrice
        }
        val sign = orderOrientation.sign()
        var price = latestPrice
        var stopPrice: Double
        var stopLmtPrice: Double
        // 止损价默认偏离参考价若干个价格单位
        if (contract != null && contract!!.isFuture()) {
            val tick = contract!!.getFutureMinTick(latestPrice)
            // Futures step by their own min tick at this price, 30 and 31 ticks out, instead of
            // the 5 and 6 steps used for other contracts.
            stopPrice = latestPrice + sign * 30 * tick
            stopLmtPrice = latestPrice + sign * 31 * tick
        } else {
            val step = PriceStepHelper.getPriceStep(latestPrice, contract, stockMarket, contractInfo)
            // Example: latest 100.00, increaseUnit 0.01, sign 1 gives stop 100.05 and stop-limit
            // 100.06. The stop-limit is always one unit further out than the stop.
            stopPrice = latestPrice + sign * 5 * step.increaseUnit
            stopLmtPrice = latestPrice + sign * 6 * step.increaseUnit
        }
        // In modify mode, the order's own prices replace the computed defaults.
        if (isModify) {
            price = if (modifyOrder!!.isMLEG) {
                modifyOrder!!.limitPriceDisplay.absoluteValue
            } else {
                modifyOrder!!.limitPriceDisplay
            }
            stopPrice = modifyOrder!!.stopPrice
            stopLmtPrice = modifyOrder!!.limitPrice
        }
        updateAdditionalPrice()
        updateBracketPrice()
        // A one-shot override: while useLatestPrice is false, this call takes tempPrice over both
        // the quote and the order being modified, then resets itself so later calls use the
        // computed price.
        if (!useLatestPrice) {
            price = tempPrice
            useLatestPrice = true
            tempPrice = 0.0
        }
        when (orderType) {
            OrderType.LMT, OrderType.AL, OrderType.MKT, OrderType.AM, OrderType.STP, OrderType.LIMIT_GREY, OrderType.STOP_PROFIT, OrderType.TWAP, OrderType.VWAP -> {
                limitPrice = price
                this.stopPrice = stopPrice
            }
            OrderType.STP_LMT -> {
                limitPrice = stopLmtPrice
                this.stopPrice = stopPrice
            }
            OrderType.TRAIL, OrderType.TRAIL_PERCENT, OrderType.TRAIL_DIFF -> {
                limitPrice = price
                updateTrailDisplay()
            }
            OrderType.LIMIT_ORDER -> limitPrice = price
            else -> {}
        }
    }

    /**
     * This assumes modifyOrder is set and throws otherwise. STP_LMT takes the order's limitPrice,
     * the same value used for LMT.
     */
    protected fun updateModifyInputPrice() {
        val limitPrice = modifyOrder!!.limitPrice
        val stopPrice = modifyOrder!!.stopPrice
        val stopLmtPrice = modifyOrder!!.limitPrice
        when (orderType) {
            OrderType.LMT, OrderType.MKT, OrderType.STP, OrderType.LIMIT_GREY -> {
                this.limitPrice = limitPrice
                this.stopPrice = stopPrice
            }
            OrderType.STP_LMT -> {
                this.limitPrice = stopLmtPrice
                this.stopPrice = stopPrice
            }
            OrderType.TRAIL, OrderType.TRAIL_PERCENT, OrderType.TRAIL_DIFF -> {
                this.limitPrice = limitPrice
                updateTrailDisplay()
            }
            OrderType.LIMIT_ORDER -> this.limitPrice = limitPrice
            else -> {}
        }
    }
}
