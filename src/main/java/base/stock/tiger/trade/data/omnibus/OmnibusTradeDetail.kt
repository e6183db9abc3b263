/*
 * Holds one filled trade record and turns it into display strings and kernel objects. The symbol
 * label, name and share flag are each computed on first read and then cached in a nullable field,
 * so later reads return the cached value even if their inputs would now give a different answer.
 * Quantity is kept as an integer plus a decimal scale. Price precision depends on the price, the
 * security type and the contract's market. makeOrder and toTradeDetail copy the fields into an
 * Order or a TradeDetail.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.data.Region
import base.stock.data.SegType
import base.stock.data.contract.Contract
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tiger.trade.R
import base.stock.tiger.trade.data.TradeDetail
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil

import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderLeg
import com.quaroza.kernel.data.trade.OrderOrientation

import kotlin.math.pow

data class OmnibusTradeDetail(
    val symbol: String = "",
    val tradeDate: Long = 0,
    val realizedPnl: Double = 0.0,
    val action: OrderOrientation? = null,
    val currency: String = "",
    val filledQty: Long = 0,
    val filledQtyScale: Int = 0,
    val price: Double = 0.0,
    val orderId: Long = 0,
    val isOpen: Boolean = false,

    val strike: String? = null,
    val expiry: String? = null,
    val right: String? = null,
    val name: String? = null,
    val cashFlow: String? = null,
    val amount: Double? = null,
    val commissionAndFees: Double? = null,
    val secType: String? = null,
    val isRegularSavingsPlan: Boolean? = null,
    val attrList: List<String> = ArrayList(),
    val legs: List<OrderLeg> = ArrayList(),
    val comboTypeMap: Map<String, String> = emptyMap(),
) {
    /**
     * Cached once non-null. The public setter lets a caller replace the label, and the getter then
     * returns that value unchanged.
     */
    var showSymbol: String? = null
        get() {
            if (field == null) {
                field = if (isOptionOrWI()) {
                    // For a plain option the label is just "expiry strike". Warrants and IOPTs get
                    // the symbol and a space in front.
                    val wi = if (isWI()) "$symbol " else ""
                    "$wi$expiry $strike"
                } else if (isMLEG()) {
                    var newLabel = ""
                    // One segment per leg, joined by "/". Each segment is expiry, a space, then
                    // strike with the right's short form appended directly.
                    legs.forEachIndexed { index, orderLeg ->
                        if (index != 0) {
                            newLabel += "/"
                        }
                        var exp = orderLeg.expiry ?: ""
                        // If the expiry parses and falls in the same year as the server clock, its
                        // first four characters are dropped. If parsing throws, the error is
                        // swallowed and the full expiry string is kept.
                        try {
                            val current = Contract.getExpiryLong(exp, "America/New_York")
                            if (TimeUtil.isInSameYear(current, QuoteTime.serverTime)) {
                                exp = exp.substring(4)
                            }
                        } catch (e: Throwable) {
                        }

                        val legStrikeString= orderLeg.strike ?: ""
                        val optRight = orderLeg.right?.let { OptRight.valueOf(it).toSimpleString() } ?: ""
                        newLabel += exp + " " + legStrikeString + optRight
                    }
                    newLabel
                } else {
                    Contract.getPureSymbol(symbol)
                }
            }
            return field
        }
        set

    private var showName: String? = null

    /**
     * The first call fixes the result. Later calls return the cached name whatever isUs is passed.
     */
    fun getShowName(isUs: Boolean): String {
        if (showName == null) {
            showName = if (isOptionOrWI()) {
                // For non-US options, only the first space-separated word of name is used. US
                // options show the symbol instead.
                if (isUs) symbol else (name?.split(" ")
                    ?.let { if (it.isNotEmpty()) it[0] else name })

            } else if (isMLEG()) {
                symbol
            } else {
                name
            }
        }
        // Falls back to "--" when the chosen source is null, for example a stock with no name.
        return showName ?: "--"
    }

    /**
     * On first read this caches the answer for the SEC segment. Call canShare(segType) directly to
     * check another segment.
     */
    var canShare: Boolean? = null
        get() {
            if (field == null) {
                field = canShare(SegType.SEC)
            }

            return field
        }

    fun canShare(segType: SegType): Boolean {
        return !PositionSettingsModel.getCostAlgo(segType).unsupportedUnrealPnl()
    }

    fun isStock(): Boolean {
        return secType == SecType.STK.value
    }

    fun isOptionOrWI(): Boolean {
        return secType == SecType.OPT.value || secType == SecType.WAR.value || secType == SecType.IOPT.value
    }

    fun isMLEG(): Boolean {
        return secType == SecType.MLEG.value
    }

    fun isWI(): Boolean {
        return secType == SecType.WAR.value || secType == SecType.IOPT.value
    }

    fun getOrderOrientation(): CharSequence = action?.displayString ?: ""

    fun isStockRI() =
        secType == SecType.STK.value && attrList.contains("REGULAR_SAVINGS_PLAN")

    // 基金定期定额的标识位判断
    fun isFundRSP() =
        secType == SecType.FUND.value && attrList.contains("REGULAR_SAVINGS_PLAN")

    /**
     * The match is case-insensitive on "in". Any other value, including null, shows as out.
     */
    fun getCashFlowStr() = if (cashFlow.equals("in", true)) {
        ResourceUtil.getString(R.string.common_in)
    } else {
        ResourceUtil.getString(R.string.common_out)
    }

    /**
     * The stored integer is scaled back to a decimal. For example, filledQty 1500 with scale 2
     * gives 15, printed with 2 decimals.
     */
    fun getQty(): CharSequence = NumberUtil.formatNumber(
        filledQty * 0.1.pow(filledQtyScale.toDouble()),
        filledQtyScale, true
    )

    fun getFilledPrice(contract: Contract): CharSequence =
        NumberUtil.formatNumber(
            price,
            getPriceAccuracy(price, contract)
        )

    private fun getPriceAccuracy(latestPrice: Double, contract: Contract): Int {
        // Prices below 1 get 4 decimals unless the trade is an option or warrant, or the contract
        // is CN. Example: a 0.5 US stock gives 4, a 0.5 option gives 2. The market checks below
        // override either case with 3.
        val normalLength = if (latestPrice >= 1 || isOptionOrWI() || contract.isCn()) 2 else 4
        // SI, A-share funds, non-index HK, AU and NZ contracts use three decimals
        return if (contract.isSi() || contract.isAStockFund()
            || (contract.isHk() && !contract.isHkIndex())
            || contract.isAu() || contract.isNz()
        ) 3 else normalLength
    }

    fun getFilledDate(): CharSequence {
        // TradeUp builds show the trade date in New York time. Other builds use TimeUtil's default
        // zone.
        return if (KernelService.getAndroidService().isTradeUp()) {
            TimeUtil.toDate(tradeDate, "America/New_York")
        } else {
            TimeUtil.toDate(tradeDate)
        }
    }

    fun getFilledTime(): CharSequence {
        return TimeUtil.toHourMinuteSecond(tradeDate)
    }

    /**
     * In omnibus mode an opening trade has no realized PnL, so a label replaces the number.
     */
    fun getPnl(): CharSequence = if ( TigerAccountModel.isUsingOmnibus() && isOpenOrder()) {
        ResourceUtil.getString(R.string.mobile_comm_common_open_position)
    } else {
        NumberUtil.formatNumber(realizedPnl, 2);
    }

    private fun isOpenOrder() = isOpen

    fun getComboTypeDesc(): String? {
        if (comboTypeMap.isNullOrEmpty()) {
            return null
        }
        // Returns the first entry's value in the map's iteration order. A map with several entries
        // yields only one description.
        comboTypeMap.entries.forEach {
            return it.value
        }
        return null
    }

    fun makeOrder(region: Region): Order {
        // The symbol fills both of the first two contract slots. The type and right strings are
        // mapped through SecType.get and OptRight.get.
        val contract = IBContract(
            symbol,
            symbol,
            name,
            region,
            SecType.get(secType),
            expiry,
            strike,
            OptRight.get(right)
        )


        // Values this record lacks are passed as null, NaN or zero. Missing commission becomes
        // NaN.
        val order = Order(
            contract,
            tradeDate,
            orderId,
            action,
            null,
            Double.NaN,
            Double.NaN,
            Double.NaN,
            Double.NaN,
            null,
            filledQty,
            filledQtyScale,
            filledQty,
            filledQtyScale,
            Double.NaN,
            Double.NaN,
            price,
            null,
            false,
            null,
            0L,
            0L,
            null,
            false,
            null,
            0,
            0L,
            0L,
            Double.NaN,
            null,
            false,
            0L,
            Double.NaN,
            null,
            null,
            commissionAndFees ?: Double.NaN,
            currency,
            null
        )
        // This step must follow construction, because the cost algorithm is chosen from the
        // segment derived from the built order.
        order.setOrderPnl(
            PositionSettingsModel.getCostAlgo(SegType.fromContract(order)),
            realizedPnl
        )
        order.setComboTypeDesc(getComboTypeDesc())
        order.setOrderLegs(legs)
        return order
    }

    /**
     * Copies the fields positionally. Two slots with no counterpart here are passed as null.
     */
    fun toTradeDetail(): TradeDetail {
        return TradeDetail(
            action,
            filledQty,
            filledQtyScale,
            price,
            null,
            realizedPnl,
            null,
            tradeDate,
            orderId,
            isOpen,
            symbol,
            strike,
            expiry,
            right,
            name,
            cashFlow,
            currency,
            amount,
            commissionAndFees,
            secType,
            isRegularSavingsPlan,
        )
    }
}
