package base.stock.trade.ui.placeorder

import android.text.TextUtils
import base.stock.app.BaseFragment
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.PlaceOrderInfo
import base.stock.tiger.trade.data.omnibus.makeAutoRebateReqs
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.trade.ui.MaxTradeTypePopupWindow.TradeTypeData
import base.stock.trade.ui.R
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderStatus
import com.quaroza.kernel.data.trade.OrderTrailType
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.OrderValidTime
import kotlin.math.pow
import kotlin.math.roundToLong

class QuickPlaceOrderFragment : BaseFragment() {
    lateinit var contract: StockMarket
    private lateinit var contractInfo: ContractInfo
    private lateinit var orderType: OrderType
    private var placeOrderInfo: PlaceOrderInfo? = null
    private var tradeQuantityData: TradeQuantityData? = null

    private companion object {
        private const val MS_MIN_PREV_QUANTITY = 600L
    }

    private var whenLastEstimateQuantity: Long = 0L

    /**
     * Omnibus accounts fall back to " 0.0" and others to "0" when no data is loaded.
     */
    private val positionString: String
        get() = if (TigerAccountModel.isUsingOmnibus()) {
            tradeQuantityData?.getPositionQtyString() ?: " 0.0"
        } else {
            holding?.formattedScaledPositionString ?: "0"
        }

    /**
     * Source priority is BP, then financing, then plain trade. Missing data counts as 0.0, and a
     * zero divisor gives Infinity or NaN.
     */
    private fun calcMaxTradeNum(times: Double) = (when {
        isBp -> tradeQuantityData?.getContraTradingQtyDouble()
        isFinancing -> tradeQuantityData?.scaledFinancingQty()
        else -> tradeQuantityData?.scaledTradeQty()
    } ?: 0.0) / times

    /**
     * Uses the same source priority and zero-divisor behaviour as calcMaxTradeNum.
     */
    private fun calcMaxTradeAmount(times: Double) = (when {
        isBp -> tradeQuantityData?.getContraTradingAmount()
        isFinancing -> tradeQuantityData?.getFinancingCashAmount()
        else -> tradeQuantityData?.getTradeCashAmount()
    } ?: 0.0) / times

    private fun getTradeQtyStringCompat() = if (isMonetaryOrder) {
        getTradeCashString()
    } else {
        getTradeQtyString()
    }

    private fun getTradeQtyString() = when {
        isBp -> tradeQuantityData?.getContraTradingQtyString()
        isFinancing -> tradeQuantityData?.getFinancingQtyString()
        else -> tradeQuantityData?.getTradeQtyString()
    } ?: "0"

    private fun getTradeCashString() = when {
        isBp -> tradeQuantityData?.getContraTradingAmountString()
        isFinancing -> tradeQuantityData?.getFinancingCashAmountString()
        else -> tradeQuantityData?.getTradeCashAmountString()
    } ?: "0"

    /**
     * Each trade-mode flag reads false whenever the adjust button bar is hidden.
     */
    private val isSelling: Boolean
        get() = getAdjustBtnBar().let { it.isShown && it.isSelling }

    private val isBp: Boolean
        get() = getAdjustBtnBar().let { it.isShown && it.isBp }

    private val isFinancing: Boolean
        get() = getAdjustBtnBar().let { it.isShown && it.isFinancing }

    private val isHolding: Boolean
        get() = getAdjustBtnBar().let { it.isShown && it.isHolding }

    private val isShortSelling: Boolean
        get() = getAdjustBtnBar().let { it.isShown && it.isShortSelling }

    private fun estimateQuantity() {
        val now = System.currentTimeMillis()
        // Estimate requests are throttled to one per 600 ms. The timestamp only advances when a
        // request is actually sent, so a call that bails out early does not delay the next one.
        if (now - whenLastEstimateQuantity < MS_MIN_PREV_QUANTITY) {
            return
        }

        val price = getAdjustPrice().displayValue
        // Written as a negated comparison so that NaN is rejected along with zero and negative
        // prices.
        if (!(price > 0.0)) {
            return
        }

        // Estimates are only requested for omnibus accounts, and never for options, WI, futures or
        // digital currency contracts.
        if (!ElmeRioModel.isUsingOmnibus()) {
            return
        }

        if (contract.isOption) {
            return
        }

        if (contract.isWI) {
            return
        }

        if (contract.isFuture) {
            return
        }

        if (contract.isDigiccy) {
            return
        }

        val orientation = if (isSelling) {
            OrderOrientation.SELL
        } else {
            OrderOrientation.BUY
        }
        // Null when placeOrderInfo is missing. No request is sent then and the throttle timestamp
        // stays unchanged.
        createOrderForm(orientation)?.also {
            ElmeRioModel.getOmnibusEstimateQuantity(it, isTradingFracShare, Event.ORDER_ESTIMATE_QUANTITY)
            whenLastEstimateQuantity = now
        }
    }

    /**
     * 盘前盘后设置
     */
    private val isOutsideRth: Boolean
        get() = TradePrefs.isOutsideRthEnable()
                && (orderType == OrderType.LMT)
                && contract.isStock
                && contract.isUs
                && !(ElmeRioModel.isUsingOmnibus() && contract.isOTC)

    fun setOutsideRth(value: Boolean) {
        TradePrefs.setOutsideRthEnable(value)
    }

    private fun createOrderForm(orientation: OrderOrientation): Order? {
        placeOrderInfo?.also { info ->
            val price = if (orderType.isLimit) {
                limitPrice
            } else {
                latestPrice
            }
            val totalQty = totalQuantityCompat
            // Whole quantities are sent with scale 0. Fractional ones become fixed-point at
            // quantityScale, e.g. 1.25 at scale 2 gives qty 125.
            val scale = if (NumberUtil.isInteger(totalQty)) 0 else quantityScale
            val qty = if (scale == 0) {
                totalQty.roundToLong()
            } else {
                (totalQty * 10.0.pow(scale)).roundToLong()
            }
            // DAY is used where the contract supports it, otherwise GTC. The same value is passed
            // in both time-in-force positions of the order.
            val timeInForce = if (contractInfo.supportTimeInForceDay()) {
                OrderValidTime.DAY
            } else {
                OrderValidTime.GTC
            }
            // The stored preference only applies to US stock limit orders, and not to OTC
            // contracts under omnibus.
            val outsideRth = isOutsideRth
            val currency = getTradeCurrency(false)
            val order = Order(
                contract as IBContract, 0L, info.orderId, orientation, orderType, latestPrice,
                price, 0.0, 0.0, OrderTrailType.NULL, qty, scale,
                0L, scale, 0.0, 0.0, 0.0,
                timeInForce, outsideRth, null, 0L, 0L,
                OrderStatus.ApiPending, false, null, 0, 0L, 0L, 0.0,
                OrderValidTime.DAY, true, 0L, 0.0, OrderValidTime.DAY, null, 0.0, currency, timeInForce
            )
            if (contract is OptionDetail) {
                order.optionName = (contract as OptionDetail).optionName
            }
            // Monetary orders are converted using the entered amount rather than the quantity.
            if (isMonetaryOrder) {
                order.evolvedIntoMonetaryOrder(getAdjustAmount().displayValue)
            }
            // Rebate requests are attached to every order built here.
            order.rebateReqs = makeAutoRebateReqs()
            return order
        }
        return null
    }

    private fun getTradeCurrency(exchangeUk: Boolean): String {
        // Stays empty when no branch matches, or for a future whose futureContract is null.
        var currency = ""
        when {
            contract.isDigiccy && !TextUtils.isEmpty(contractInfo.currency) -> {
                currency = contractInfo.currency ?: ""
            }
            contract is StockDetail -> {
                (contract as StockDetail).also { stock ->
                    if (stock.isFuture) {
                        if (stock.futureContract != null) {
                            currency = stock.futureContract.currency
                        }
                    } else {
                        currency = stock.tradeCurrency
                    }
                }
            }
            contract is WIDetail -> {
                currency = (contract as WIDetail).tradeCurrency
            }
            contract is OptionDetail -> {
                currency = if (contract.isHKOption) {
                    Currency.HKD.getName()
                } else {
                    Currency.USD.getName()
                }
            }
        }
        // GBX is turned into GBP only on request and only for UK contracts. createOrderForm passes
        // false, so its orders keep GBX.
        if (exchangeUk) {
            if (contract.isUk && Currency.GBX.isSameName(currency)) {
                currency = Currency.GBP.getName()
            }
        }
        return currency
    }

    /**
     * Falls back to the contract's latest price when the price adjuster is hidden.
     */
    private val displayValue
        get() = if (getAdjustPrice().isShown) {
            getAdjustPrice().displayValue
        } else {
            contract.getLatestPrice()
        }

    /**
     * 资产 买入 类型
     */
    private val purchaseTypes: List<TradeTypeData>
        get() {
            val list = mutableListOf<TradeTypeData>()
            // Position, and short selling where offered, are left out for monetary orders. BP is
            // only listed for cash accounts using contra.
            when (ElmeRioDataModel.getAssets(false).isCashAccount) {
                true -> {
                    if (TigerAccountModel.isUsingContra()) {
                        list.add(TradeTypeData(ResourceUtil.getString(R.string.mobile_comm_common_bp), ColorConfigs.getColor(1.0)))
                    }
                    list.add(TradeTypeData(ResourceUtil.getString(R.string.common_cash), ColorConfigs.getColor(1.0)))
                    if (!isMonetaryOrder) {
                        list.add(TradeTypeData(ResourceUtil.getString(R.string.common_position_5), ColorConfigs.getColor(-1.0)))
                    }
                }

                false -> {
                    // SI contracts on TBSG margin accounts get cash, financing and position,
                    // without short selling.
                    if (contract.isSi && TigerAccountModel.isTBSG() && ElmeRioDataModel.getAssets(false).isMarginAccount) {
                        list.add(TradeTypeData(ResourceUtil.getString(R.string.common_cash), ColorConfigs.getColor(1.0)))
                        if (!isMonetaryOrder) {
                            list.add(TradeTypeData(ResourceUtil.getString(R.string.common_financing), ColorConfigs.getColor(1.0)))
                            list.add(TradeTypeData(ResourceUtil.getString(R.string.common_position_5), ColorConfigs.getColor(-1.0)))
                        }
                    } else {
                        list.add(TradeTypeData(ResourceUtil.getString(R.string.common_cash), ColorConfigs.getColor(1.0)))
                        list.add(TradeTypeData(ResourceUtil.getString(R.string.common_financing),
                            ColorConfigs.getColor(1.0)))
                        if (!isMonetaryOrder) {
                            list.add(TradeTypeData(ResourceUtil.getString(R.string.common_position_5), ColorConfigs.getColor(-1.0)))
                            list.add(TradeTypeData(ResourceUtil.getString(R.string.mobile_comm_common_shortselling), ColorConfigs.getColor(-1.0)))
                        }
                    }

                }
            }
            return list
        }

}
