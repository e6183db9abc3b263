/*
 * Defines the order kinds the trading code works with. Each constant carries the wire value sent
 * to or received from the server, and several constants share one value: TRAIL, TRAIL_PERCENT and
 * TRAIL_DIFF all use "TRAIL", MARKET_ORDER uses "MKT" and LIMIT_ORDER uses "LMT". Predicate
 * methods group the kinds into families, and text, shortText, description and icon look up
 * localized strings and themed drawables through ResourceUtil. The companion builds per-market
 * lists of display labels. It turns a label or wire value back into a constant with fromName, or
 * turns a wire value plus an OrderTrailType into a constant with get.
 */
package com.quaroza.kernel.data.trade

import android.content.Context
import base.stock.data.contract.Contract
import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.orFalse
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.tigerkernel.R

/**
 * 订单类型
 */
enum class OrderType(val value: String) {
    /**
     * 限价单
     */
    LMT("LMT"),
    /**
     * 市价单
     */
    MKT("MKT"),
    /**
     * 止损单
     */
    STP("STP"),
    /**
     * 止损限价单
     */
    STP_LMT("STP_LMT"),
    /**
     * 移动止损单
     */
    TRAIL("TRAIL"),
    /**
     * Shares the "TRAIL" wire value with TRAIL and TRAIL_DIFF, so the value alone cannot tell them
     * apart. get uses the OrderTrailType to separate them, and toTrailValue gives that type back.
     */
    TRAIL_PERCENT("TRAIL"),
    TRAIL_DIFF("TRAIL"), // defines that user must input amount (not a percent) as an additional parameter

    /**
     * Because get and fromName take the first match in declaration order, the value "MKT" always
     * resolves to MKT and never to MARKET_ORDER. The same holds for "LMT", which resolves to LMT
     * and not LIMIT_ORDER.
     */
    MARKET_ORDER("MKT"),
    LIMIT_ORDER("LMT"),

    LIMIT_GREY("LMT_GREY"),
    CONDITION("CNDT"),
    ADDITIONAL("ADTNL"),
    ODDLOT_INTERNAL("ODDLOT_INTERNAL"),

    BRACKET("BRACKET"),
    STOP_PROFIT("STOP_PROFIT"),

    // 拍卖单
    AM("AM"),
    /**
     * AL counts in hasLimit and isOmnibusSupportLimit but not in isLimit, since it is an auction
     * kind that carries a limit price.
     */
    AL("AL"),

    TWAP("TWAP"),
    VWAP("VWAP"),

    // 收盘价单
    MOC("MOC") ;

    fun getShortDisplayName(): String = getShortDisplayName(false)
    /**
     * Differs from getDisplayName only for TRAIL_PERCENT and TRAIL_DIFF, which both get the
     * generic trailing-stop label from shortText.
     */
    fun getShortDisplayName(isOmnibusAdditional: Boolean): String {
        return shortText(isOmnibusAdditional)
    }
    fun
            getDisplayName(): String = getDisplayName(false)

    fun getDisplayName(isOmnibusAdditional: Boolean): String {
        return text(isOmnibusAdditional)
    }

    /**
     * Returns the wire value rather than the enum name, so string building gives "TRAIL" for
     * TRAIL_DIFF and "MKT" for MARKET_ORDER. Use name when the constant itself must be told apart.
     */
    override fun toString(): String {
        return value
    }

    fun hasLimit(): Boolean {
        // Broader than isLimit: it also covers STP_LMT, STOP_PROFIT and AL, meaning every kind
        // whose order needs a limit price.
        return this == LMT || this == STP_LMT || this == LIMIT_ORDER || this == LIMIT_GREY || this == STOP_PROFIT || this == AL
    }

    fun hasStop(): Boolean {
        // hasStop also covers STP_LMT, while isStop is true for STP alone.
        return this == STP || this == STP_LMT
    }

    fun isStop(): Boolean {
        return this == STP
    }

    fun isTrail(): Boolean {
        // Covers the generic TRAIL and both of its parameterized forms.
        return this == TRAIL_DIFF || this == TRAIL_PERCENT || this == TRAIL
    }

    fun isLimit(): Boolean {
        return this == LMT || this == LIMIT_ORDER || this == LIMIT_GREY
    }

    fun isMarket(): Boolean {
        return this == MKT
    }

    fun isLimitGrey(): Boolean {
        return this == LIMIT_GREY
    }

    fun isCondition(): Boolean {
        return this == CONDITION
    }

    fun isAdditional(): Boolean {
        return this == ADDITIONAL
    }

    fun isBracket(): Boolean {
        return this == BRACKET
    }

    fun isStopProfit(): Boolean {
        return this == STOP_PROFIT
    }

    /**
     * 对于组合单, 可写入订单中是否包括限价单
     */
    fun isOmnibusSupportLimit(): Boolean {
        // Differs from hasLimit: LIMIT_ORDER and STOP_PROFIT are left out here.
        return this == LMT || this == STP_LMT || this == LIMIT_GREY || this == AL
    }

    fun isOddLotInternal(): Boolean {
        return this == ODDLOT_INTERNAL
    }

    fun isAtAuction(): Boolean {
        return this == AM || this == AL
    }

    fun isTWAP(): Boolean {
        return this == TWAP
    }

    fun isVWAP(): Boolean {
        return this == VWAP
    }

    /**
     * TRAIL itself maps to NULL. Round trip: get("TRAIL", PERCENT) gives TRAIL_PERCENT, and its
     * toTrailValue gives PERCENT.
     */
    fun toTrailValue(): OrderTrailType {
        return when {
            this == TRAIL_DIFF -> OrderTrailType.AMOUNT
            this == TRAIL_PERCENT -> OrderTrailType.PERCENT
            else -> OrderTrailType.NULL
        }
    }

    /** Property form of [isFractionalShareSupported]. */
    @get:JvmName("isFractionalShareSupportedValue")
    val isFractionalShareSupported: Boolean
        get() = isFractionalShareSupported()

    /**
     * Fractional quantities are allowed only for LMT and MKT, not for their MARKET_ORDER and
     * LIMIT_ORDER twins.
     */
    fun isFractionalShareSupported(): Boolean {
        return this == LMT || this == MKT
    }

    /** Property form of [isMonetaryOrderSupported]. */
    @get:JvmName("isMonetaryOrderSupportedValue")
    val isMonetaryOrderSupported: Boolean
        get() = isMonetaryOrderSupported()

    fun isMonetaryOrderSupported(): Boolean {
        return this == MKT
    }

    /** Property form of [isAmountOrderSupported]. */
    @get:JvmName("isAmountOrderSupportedValue")
    val isAmountOrderSupported: Boolean
        get() = isAmountOrderSupported()

    /**
     * Monetary orders need MKT, while amount orders also allow LMT. So MKT passes both checks and
     * LMT passes only this one.
     */
    fun isAmountOrderSupported(): Boolean {
        return isMonetaryOrderSupported() || this == LMT
    }

    @JvmOverloads
    fun text(isOmnibusAdditional: Boolean = false, isAttachedOca: Boolean = false): String {
        return when (this) {
            OrderType.LMT -> {
                if (isOmnibusAdditional) {
                    ResourceUtil.getString(R.string.mobile_comm_common_take_profit_order) //  (desc:限价止盈单)
                } else if (isAttachedOca) {
                    ResourceUtil.getString(R.string.mobile_comm_common_take_profit_option) //  (desc:限价止盈)
                } else {
                    ResourceUtil.getString(R.string.mobile_comm_common_limit_order) //  (desc:限价单)
                }
            }
            OrderType.MKT -> ResourceUtil.getString(R.string.mobile_comm_common_market_order) //  (desc:市价单)
            OrderType.STP -> {
                if (isAttachedOca) {
                    ResourceUtil.getString(R.string.mobile_comm_common_stop_loss_option) //  (desc:止损止损)
                } else {
                    ResourceUtil.getString(R.string.mobile_comm_common_stop_loss_order) //  (desc:止损单)
                }
            }
            OrderType.STP_LMT -> ResourceUtil.getString(R.string.mobile_comm_common_stop_limit_order) //  (desc:止损限价单)
            OrderType.TRAIL -> ResourceUtil.getString(R.string.mobile_comm_common_trailing_stop_order) //  (desc:追踪止损单)
            OrderType.MARKET_ORDER -> ResourceUtil.getString(R.string.mobile_comm_common_market_order) //  (desc:市价单)
            OrderType.LIMIT_ORDER -> ResourceUtil.getString(R.string.mobile_comm_common_limit_order) //  (desc:限价单)
            OrderType.LIMIT_GREY -> ResourceUtil.getString(R.string.mobile_comm_common_grey_limit_order) // (desc:灰色限价单)
            OrderType.CONDITION -> ResourceUtil.getString(R.string.mobile_comm_common_conditional_order) // (desc:条件单)
            OrderType.ADDITIONAL -> ResourceUtil.getString(R.string.mobile_comm_common_attached_order) // (desc:附加单)
            OrderType.TRAIL_DIFF -> ResourceUtil.getString(R.string.common_trailing_stop_order_spread) //  (desc:追踪止损点差单)
            OrderType.TRAIL_PERCENT -> ResourceUtil.getString(R.string.common_trailing_stop_order_percentage) //  (desc:追踪止损百分比单)
            OrderType.BRACKET -> {
                if (isAttachedOca) {
                    ResourceUtil.getString(R.string.mobile_comm_common_bracket) //  (desc:Bracket)
                } else {
                    ResourceUtil.getString(R.string.mobile_comm_common_oca_order) //  (desc:OCA订单)
                }
            }
            OrderType.ODDLOT_INTERNAL -> ResourceUtil.getString(R.string.common_odd_lot_order_1) //  (desc:碎股单)
            OrderType.STOP_PROFIT -> ResourceUtil.getString(R.string.common_takeprofit_limit_order) //  (desc:止盈限价单)
            OrderType.AM -> ResourceUtil.getString(R.string.mobile_comm_common_at_auction_order) //  (desc:AM竞价单)
            OrderType.AL -> ResourceUtil.getString(R.string.mobile_comm_common_at_auction_limit_order) //  (desc:AL竞价限价单)
            OrderType.TWAP -> ResourceUtil.getString(R.string.mobile_comm_common_twap_order) //  (desc:时间加权订单)
            OrderType.VWAP -> ResourceUtil.getString(R.string.mobile_comm_common_vwap_order) //  (desc:价格加权订单)
            OrderType.MOC -> ResourceUtil.getString(R.string.mobile_comm_common_market_close) //  (desc:收盘单)
        }
    }

    /**
     * Only the two parameterized trailing kinds get a shorter label. Every other kind falls
     * through to text with the omnibus flag and isAttachedOca left false.
     */
    private fun shortText(isOmnibusAdditional: Boolean = false): String {
        return when (this) {
            OrderType.TRAIL_PERCENT -> ResourceUtil.getString(R.string.common_trailing_stop_order)
            OrderType.TRAIL_DIFF -> ResourceUtil.getString(R.string.common_trailing_stop_order)
            else -> text(isOmnibusAdditional)
        }
    }

    /**
     * LIMIT_ORDER, MARKET_ORDER, ODDLOT_INTERNAL and STOP_PROFIT hit the else branch and get an
     * empty string. Callers must handle "" as "no explanation". isAttachedOca changes the result
     * only for LMT, STP and BRACKET.
     */
    fun description(isAttachedOca: Boolean = false): String {
        return when (this) {
            OrderType.LMT -> {
                if (isAttachedOca) ResourceUtil.getString(R.string.mobile_comm_common_take_profit_order_explain)
                //  (desc:限价止盈单说明)
                else ResourceUtil.getString(R.string.mobile_comm_common_limit_order_explain)
                //  (desc:限价单说明)
            }
            OrderType.MKT -> ResourceUtil.getString(R.string.mobile_comm_common_market_order_explain)
            //  (desc:市价单说明)
            OrderType.STP -> {
                if (isAttachedOca) ResourceUtil.getString(R.string.mobile_comm_common_oca_stop_loss_explain)
                //  (desc:OCA止损卖出说明)
                else ResourceUtil.getString(R.string.mobile_comm_common_stop_loss_order_expalin)
                //  (desc:止损卖出说明)
            }
            OrderType.STP_LMT -> ResourceUtil.getString(R.string.mobile_comm_common_stop_limit_order_explain)
            //  (desc:止损限价单说明)
            OrderType.TRAIL -> ResourceUtil.getString(R.string.mobile_comm_common_trailing_stop_order_explain)
            //  (desc:追踪止损单说明)
            OrderType.TRAIL_DIFF -> ResourceUtil.getString(R.string.mobile_comm_common_trailing_stop_order_explain)
            OrderType.TRAIL_PERCENT -> ResourceUtil.getString(R.string.mobile_comm_common_trailing_stop_order_explain)
            OrderType.LIMIT_GREY -> ResourceUtil.getString(R.string.mobile_comm_common_grey_limit_order_explain)
            // (desc:灰色限价单说明)
            OrderType.CONDITION -> ResourceUtil.getString(R.string.mobile_comm_common_conditional_order_explain)
            // (desc:条件单说明)
            OrderType.ADDITIONAL -> ResourceUtil.getString(R.string.mobile_comm_common_attached_order_explain)
            // (desc:附加单说明)
            OrderType.BRACKET -> {
                if (isAttachedOca) ResourceUtil.getString(R.string.mobile_comm_common_both_tpsl)
                else ResourceUtil.getString(R.string.mobile_comm_common_oca_order_explain)
            }
            OrderType.AM -> ResourceUtil.getString(R.string.mobile_comm_common_at_auction_order_explain)
            OrderType.AL -> ResourceUtil.getString(R.string.mobile_comm_common_at_auction_limit_order_explain)
            OrderType.TWAP -> ResourceUtil.getString(R.string.mobile_comm_common_twap_order_short_explain)
            OrderType.VWAP -> ResourceUtil.getString(R.string.mobile_comm_common_vwap_order_short_explain)
            OrderType.MOC -> ResourceUtil.getString(R.string.mobile_comm_common_fcn_close_price_order)
            else -> ""
        }
    }

    /**
     * Only STP_LMT has chart text; every other kind returns "".
     */
    fun chartDescription(): String {
        return when (this) {
            OrderType.STP_LMT -> ResourceUtil.getString(R.string.common_your_limit_order_will_be)
            else -> ""
        }
    }

    /**
     * Returns the order type icon
     */
    fun icon(context: Context, isOmnibusAdditional: Boolean = false): Int {
        // Resolves a theme attribute to a drawable id for the given context. LIMIT_ORDER,
        // MARKET_ORDER, ODDLOT_INTERNAL and STOP_PROFIT return 0, meaning no icon. MOC reuses the
        // market icon, and the three trailing kinds share one icon.
        return when (this) {
            OrderType.LMT -> {
                if (isOmnibusAdditional) {
                    ResourceUtil.getDrawableResId(context, R.attr.iconTakeProfitOrder)
                } else {
                    ResourceUtil.getDrawableResId(context, R.attr.iconLimitOrder)
                }
            }
            OrderType.MKT -> ResourceUtil.getDrawableResId(context, R.attr.iconMarketOrder)
            OrderType.STP -> ResourceUtil.getDrawableResId(context, R.attr.iconStopLossOrder)
            OrderType.STP_LMT -> ResourceUtil.getDrawableResId(context, R.attr.iconStopLimitOrder)
            OrderType.TRAIL -> ResourceUtil.getDrawableResId(context, R.attr.iconTrailingStopOrder)
            OrderType.LIMIT_GREY -> ResourceUtil.getDrawableResId(
                context,
                R.attr.iconGreyLimitOrder
            )
            OrderType.CONDITION -> ResourceUtil.getDrawableResId(
                context,
                R.attr.iconConditionalOrder
            )
            OrderType.ADDITIONAL -> ResourceUtil.getDrawableResId(
                context,
                R.attr.iconAttachedOrder
            )
            OrderType.TRAIL_DIFF -> ResourceUtil.getDrawableResId(
                context,
                R.attr.iconTrailingStopOrder
            )
            OrderType.TRAIL_PERCENT -> ResourceUtil.getDrawableResId(
                context,
                R.attr.iconTrailingStopOrder
            )
            OrderType.BRACKET -> ResourceUtil.getDrawableResId(context, R.attr.iconOCAOrder)
            OrderType.AM -> ResourceUtil.getDrawableResId(context, R.attr.iconAtAuctionOrder)
            OrderType.AL -> ResourceUtil.getDrawableResId(
                context,
                R.attr.iconAtAuctionLimitOrder
            )
            OrderType.TWAP -> ResourceUtil.getDrawableResId(context, R.attr.iconTWAPOrder)
            OrderType.VWAP -> ResourceUtil.getDrawableResId(context, R.attr.iconVWAPOrder)
            OrderType.MOC -> ResourceUtil.getDrawableResId(context, R.attr.iconMarketOrder)
            else -> 0
        }
    }

    // Kotlin callers read these checks both as properties and as functions.
    @get:JvmName("isTrailValue")
    val isTrail: Boolean get() = isTrail()
    /**
     * Each getter gets its own JVM name because a Boolean property named isX would otherwise
     * compile to the same isX() signature as the function it wraps.
     */
    @get:JvmName("isTWAPValue")
    val isTWAP: Boolean get() = isTWAP()
    @get:JvmName("isVWAPValue")
    val isVWAP: Boolean get() = isVWAP()
    @get:JvmName("isLimitValue")
    val isLimit: Boolean get() = isLimit()
    @get:JvmName("isMarketValue")
    val isMarket: Boolean get() = isMarket()
    @get:JvmName("isStopValue")
    val isStop: Boolean get() = isStop()
    @get:JvmName("isConditionValue")
    val isCondition: Boolean get() = isCondition()
    @get:JvmName("isAdditionalValue")
    val isAdditional: Boolean get() = isAdditional()
    @get:JvmName("isBracketValue")
    val isBracket: Boolean get() = isBracket()
    @get:JvmName("isStopProfitValue")
    val isStopProfit: Boolean get() = isStopProfit()
    @get:JvmName("isLimitGreyValue")
    val isLimitGrey: Boolean get() = isLimitGrey()
    @get:JvmName("isAtAuctionValue")
    val isAtAuction: Boolean get() = isAtAuction()
    @get:JvmName("isOddLotInternalValue")
    val isOddLotInternal: Boolean get() = isOddLotInternal()
    /**
     * Both display properties use the default flags, so LMT shows the plain limit label here,
     * never the take-profit one.
     */
    @get:JvmName("displayNameValue")
    val displayName: String get() = getDisplayName()
    @get:JvmName("shortDisplayNameValue")
    val shortDisplayName: String get() = getShortDisplayName()

    companion object {
        // The list holds display labels, not constants, in the order shown. A label chosen from it
        // is turned back into a constant with fromName.
        fun us(): List<String> {
            return ArrayList<String>().also {
                it.add(LMT.text())
                it.add(MKT.text())
                it.add(STP.text())
                it.add(STP_LMT.text())
                it.add(TRAIL_PERCENT.text())
                it.add(TRAIL_DIFF.text())
            }
        }

        fun hks(): List<String> {
            return ArrayList<String>().also {
                it.add(LMT.text())
                it.add(MKT.text())
                it.add(STP.text())
                it.add(STP_LMT.text())
            }
        }

        // LIMIT_ORDER and MARKET_ORDER use the same label resources as LMT and MKT. Passing these
        // labels through fromName therefore yields LMT and MKT, which match first.
        fun astock(): List<String> {
            return ArrayList<String>().also {
                it.add(LIMIT_ORDER.text())
                it.add(MARKET_ORDER.text())
            }
        }

        fun uk(): List<String> {
            return ArrayList<String>().also {
                it.add(LMT.text())
                it.add(MKT.text())
            }
        }

        // Holds just the single odd-lot label.
        fun oddInternal(): List<String> {
            return ArrayList<String>().also { it.add(ODDLOT_INTERNAL.text()) }
        }

        fun oddUnitShare(): List<String> {
            return ArrayList<String>().also {
                it.add(LMT.text())
                it.add(MKT.text())
            }
        }

        // The server list wins only when contractInfo is non-null and its availableOrderTypes is
        // non-empty. A null or empty list falls back to the local rule based on the contract.
        fun omnibus(contract: Contract, contractInfo: ContractInfo?): List<String> {
            return if (contractInfo != null && !CollectionUtil.isEmpty(contractInfo.availableOrderTypes)) {
                omnibusServer(contractInfo)
            } else omnibusLocal(contract)
        }

        private fun omnibusServer(contractInfo: ContractInfo): List<String> {
            // Each server name goes through fromName, which falls back to LMT for unknown names.
            // The insertion-ordered set then removes duplicates. For example, ["LMT", "XYZ",
            // "MKT"] becomes {LMT, MKT}, giving two labels.
            val types = mutableSetOf<OrderType>()
            contractInfo.availableOrderTypes?.map { fromName(it) }?.forEach {
                types.add(it)
            }

            return types.map { it.text() }
        }

        // LMT is always offered. MKT is added unless isOmnibusSupportMktLocal rules it out.
        private fun omnibusLocal(contract: Contract): List<String> {
            return ArrayList<String>().also {
                it.add(LMT.text())
                if (isOmnibusSupportMktLocal(contract)) {
                    it.add(MKT.text())
                }
            }
        }

        // Uses the same server-or-local choice as omnibus, so the market check agrees with the
        // list of labels offered.
        fun isOmnibusSupportMkt(contract: Contract, contractInfo: ContractInfo?): Boolean {
            return if (contractInfo != null && !CollectionUtil.isEmpty(contractInfo.availableOrderTypes)) {
                isOmnibusSupportMktServer(contractInfo)
            } else {
                isOmnibusSupportMktLocal(contract)
            }
        }

        private fun isOmnibusSupportMktServer(contractInfo: ContractInfo): Boolean {
            // Unknown names resolve to LMT and so never count as market. A null list gives false
            // through orFalse.
            return contractInfo.availableOrderTypes?.any { fromName(it) == MKT }.orFalse()
        }

        // Market orders are refused locally for options and for HKEX futures; everything else
        // allows them.
        fun isOmnibusSupportMktLocal(contract: Contract): Boolean {
            return !contract.isOption() && !contract.isHKEXFuture()
        }

        // Uses LMT as the default, so the result is LMT when nothing matches and is never null.
        // isOmnibusAdditional is not passed on.
        fun fromName(name: String?, isOmnibusAdditional: Boolean = false): OrderType {
            return fromName(name, LMT)!!
        }

        fun fromName(name: String?, defaultType: OrderType?, isOmnibusAdditional: Boolean = false): OrderType? {
            // Scans in declaration order and returns the first kind whose default label, short
            // label or wire value equals name. For example, "TRAIL" matches TRAIL's value before
            // TRAIL_PERCENT is reached. The labels are computed with default flags, so LMT's
            // take-profit label matches nothing. A null name matches nothing and returns
            // defaultType.
            values().forEach {
                if (it.text() == name || it.shortText() == name || it.value == name) {
                    return it
                }
            }
            return defaultType
        }

        fun get(value: String?, trailType: OrderTrailType): OrderType {
            // A null value becomes "" and spaces become underscores, so "STP LMT" matches STP_LMT.
            // Only wire values are compared, and the first match in declaration order wins.
            value.orEmpty().let {
                it.replace(' ', '_').let { v ->
                    values().forEach {
                        if (it.value == v) {
                            // "TRAIL" never returns TRAIL itself. PERCENT gives TRAIL_PERCENT, and
                            // any other trail type gives TRAIL_DIFF.
                            return if (v == TRAIL.value) {
                                when (trailType) {
                                    OrderTrailType.PERCENT -> TRAIL_PERCENT
                                    else -> TRAIL_DIFF
                                }
                            } else it
                        }
                    }
                }
            }

            // An empty or unknown value falls back to LMT.
            return LMT
        }

        @JvmStatic
        fun isLiteMode(orderType: OrderType?) = orderType?.run {
            this == LMT || this == MKT || this == STP_LMT
        }.orFalse()

        @JvmStatic
        fun isOvernightSupported(orderType: OrderType?) = orderType?.run {
            this == LMT
        }.orFalse()

    }
}
