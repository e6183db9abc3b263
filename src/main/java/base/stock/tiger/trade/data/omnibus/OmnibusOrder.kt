/*
 * Converts order records parsed from JSON into the kernel's Order model. Gson fills an
 * OmnibusOrder, through fromJson or listFromJson, with the raw string and number fields. The
 * private computed properties turn those raw values into enums and derived values. toOrder, or
 * array2Orders for a list, then builds one Order from the constructor and a long series of
 * setters. Parse first, then convert: conversion only reads the fields and never changes them.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.data.Region
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecSubType
import base.stock.data.contract.SecType
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ignoreNull
import base.stock.tools.orDefault

import com.google.gson.reflect.TypeToken
import com.quaroza.kernel.data.BondResp
import com.quaroza.kernel.data.Rebate
import com.quaroza.kernel.data.trade.Charge
import com.quaroza.kernel.data.trade.Condition
import com.quaroza.kernel.data.trade.FcnResp
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderLeg
import com.quaroza.kernel.data.trade.OrderMdfParams
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderStatus
import com.quaroza.kernel.data.trade.OrderTrailType
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.OrderValidTime

/**
 * Every field is mutable and has a default, so Gson can create the object with the no-arg
 * constructor and overwrite only the keys present in the JSON. Keys that are missing keep the
 * defaults shown here.
 */
class OmnibusOrder {
    /**
     * Zero is the default when the JSON has no id, and isValid treats zero as "no order".
     */
    var id: Long = 0
    var idStr: String? = null

    var secType: String? = null
    var symbol: String? = null
    var underlyingSymbol: String? = null
    var expiry: String? = null
    var strike: String? = null
    var right: String? = null
    var currency: String? = null
    var market: String? = null
    var nameCN: String? = null

    var action: String? = null
    var totalQuantity: Long = 0
    var totalQuantityScale: Int = 0
    var filledQuantity: Long = 0
    var filledQuantityScale: Int = 0
    var totalCashAmount: Double = 0.0
    var filledCashAmount: Double = 0.0
    /**
     * Double.NaN stays in place when the JSON omits this key, and toOrder copies the NaN to Order
     * unchanged. openRealizedPnl, openUnrealizedPnl, upfrontFee, gst and reqCashAmount behave the
     * same way.
     */
    var refundCashAmount: Double = Double.NaN

    var orderType: String? = null
    var price: Double = 0.0
    var avgFillPrice: Double = 0.0

    var onlyRth: Boolean = false
    var tradingSessionType: String? = null
    var status: String? = null
    var statusDesc: String? = null
    var realizedPnl: Double? = null
    var openRealizedPnl: Double = Double.NaN
    var openUnrealizedPnl: Double = Double.NaN
    var isOpen: Boolean? = null
    var realizedPnlByAverage: Double? = null
    var commission: Double = 0.0
    var liquidation: Boolean = false
    var statusUpdatedAt: Long? = null
    /**
     * toOrder multiplies updatedAt and createdAt by 1000 before passing them to Order. For pending
     * or submitted orders, updatedAt also becomes the last-modified time.
     */
    var updatedAt: Long = 0
    var createdAt: Long = 0

    var discount: Int = 0
    var commissionDiscountAmount: Double = 0.0
    var orderDiscount: Double = 0.0
    var orderDiscountAmount: Double = 0.0

    var stopPrice: Double? = null
    var latestPrice: Double? = null
    var message: String? = null
    var messageType: String? = null
    var attrDesc: String? = null
    var canModify: Boolean = true
    var canCancel: Boolean = true
    var cancelStatus: String? = null
    var isLevel0Price: Boolean = false
    var modifyParameter: OrderMdfParams? = null
    var params: OrderParams? = null

    /**
     * These collections default to empty but can become null if the JSON sends an explicit null.
     * toOrder copies them only when they are non-null, so a null leaves Order's own value in
     * place.
     */
    var attrList: List<String>? = ArrayList()
    var marketingAttrs: List<String>? = ArrayList()
    var groupType: String? = ""
    var triggerStatus: String? = ""
    var conditions: List<Condition>? = ArrayList()
    var parentOrderId: Long = 0
    var ocaGroupId: Long = 0
    var trailType: String? = null
    var trailAmount: Double? = null
    var upfrontFee: Double = Double.NaN
    var charges: List<Charge>? = null
    var rebates: Map<String, Rebate>? = null
    var legs: List<OrderLeg>? = null
    var comboType: String? = null
    var comboTypeDesc: String? = null
    var contractMajorDescription: String? = null
    var contractExtraDescription: String? = null
    var fcnResp: FcnResp? = null
    var bondResp: BondResp? = null
    var secGroupType: String? = null
    var secSubType: String? = null
    var portfolioId: Long? = null
    var gst: Double = Double.NaN
    var reqCashAmount: Double = Double.NaN
    var settlementTime: Long = 0
    var orderPnlResp: Order.OrderPnlResp? = null
    /**
     * Defaults to DAY and is passed to the Order constructor twice, as the time-in-force argument
     * and as the final argument.
     */
    private var timeInForce: OrderValidTime = OrderValidTime.DAY

    /**
     * Maps the raw status strings to OrderStatus, and cancelStatus takes priority over
     * triggerStatus. For example, status "New" with cancelStatus "RECEIVED" and triggerStatus
     * "NEW" gives PendingCancel, not PendingTrigger. "Rejected" and "Expired" both become
     * Inactive. A null or unrecognised status gives Unknown.
     */
    private val orderStatus: OrderStatus
        get() = when {
            "PendingNew" == status -> if ("RECEIVED" == cancelStatus) {
                OrderStatus.PendingCancel
            } else {
                OrderStatus.InnerPending
            }

            "New" == status -> when {
                "RECEIVED" == cancelStatus ->
                    // 正在取消
                    OrderStatus.PendingCancel

                "NEW" == triggerStatus ->
                    // 止损、止盈触发到达 stopPrice 之前的等待状态
                    OrderStatus.PendingTrigger

                else ->
                    // 委托成功，等待成交
                    OrderStatus.Submitted
            }

            "Filled" == status ->
                // 成交
                OrderStatus.Filled

            "Canceled" == status ->
                // 已撤销
                OrderStatus.Cancelled

            "Rejected" == status ->
                // 已失效
                OrderStatus.Inactive

            "Expired" == status ->
                // 已失效
                OrderStatus.Inactive

            else -> OrderStatus.Unknown
        }

    /**
     * Order expects the inverse of onlyRth, so false here means the order is limited to regular
     * hours.
     */
    private val isOutsideRth: Boolean
        get() = !onlyRth

    private val type: OrderType
        get() = OrderType.fromName(orderType)

    private val orientation: OrderOrientation
        get() = OrderOrientation.get(action)

    /**
     * A stop price is reported only for order types whose hasStop() is true. Any other type gives
     * 0.0 even if stopPrice was sent, and a null stopPrice also gives 0.0.
     */
    private val stopPriceValue: Double
        get() =
            if (type.hasStop()) stopPrice.ignoreNull(0.0).toDouble() else 0.0

    /**
     * Matches the raw trailType against each enum's omnibusName. A null or unmatched value gives
     * OrderTrailType.NULL.
     */
    val trailTypeValue: OrderTrailType
        get() = when (trailType) {
            OrderTrailType.AMOUNT.omnibusName -> OrderTrailType.AMOUNT
            OrderTrailType.PERCENT.omnibusName -> OrderTrailType.PERCENT
            else -> OrderTrailType.NULL
        }

    val isValid: Boolean
        get() = id != 0L

    /**
     * Uses updatedAt as the conversion timestamp. array2Orders instead lets the caller supply one
     * timestamp for the whole list.
     */
    fun toOrder(): Order {
        return toOrder(this, updatedAt)
    }

    /**
     * Every field except settlementPeriod arrives as a string. toOrder parses startTime and
     * endTime as longs and participationRate as a double.
     */
    class OrderParams {
        var startTime: String? = null
        var endTime: String? = null
        var participationRate: String? = null
        var settlementPeriod: Int? = null
    }

    companion object {

        /**
         * Built once as a TypeToken subclass so that Gson gets the full List<OmnibusOrder> type,
         * which a plain class literal cannot express.
         */
        private val LIST_TYPE = object : TypeToken<List<OmnibusOrder>>() {
        }.type

        fun fromJson(json: String?): OmnibusOrder? {
            return GsonHelper.fromJson(json, OmnibusOrder::class.java)
        }

        /**
         * Parsing is left to GsonHelper. Each element is an OmnibusOrder that still needs toOrder.
         */
        fun listFromJson(json: String?): List<OmnibusOrder>? {
            return GsonHelper.fromJson<List<OmnibusOrder>>(json, LIST_TYPE)
        }

        /**
         * Returns null for a null list and an empty list for an empty one. Every element gets the
         * same timestamp.
         */
        fun array2Orders(omnibusOrders: List<OmnibusOrder>?, timestamp: Long): List<Order>? {
            return omnibusOrders?.map { toOrder(it, timestamp) }
        }

        /**
         * Chooses the last-modified time from the status. Pending or submitted orders use
         * updatedAt. Every other status uses statusUpdatedAt, or 0 when it is null. For example, a
         * Filled order with statusUpdatedAt 100 gets 100000 after scaling by 1000.
         */
        fun toOrder(omnibusOrder: OmnibusOrder, timestamp: Long): Order {
            val lastModifiedTime: Long = if (omnibusOrder.orderStatus.isPending || omnibusOrder.orderStatus.isSubmitted) {
                omnibusOrder.updatedAt
            } else {
                omnibusOrder.statusUpdatedAt ?: 0L
            }
            // The arguments are positional, so their order must match Order's constructor exactly.
            // market is parsed with Region.US as the fallback, and the literal 0L, 0.0, DAY and
            // false values are passed in fixed positions regardless of the input.
            val order = Order(
                omnibusOrder.symbol,
                omnibusOrder.nameCN,
                Region.fromString(omnibusOrder.market, Region.US),
                SecType.get(omnibusOrder.secType),
                omnibusOrder.expiry,
                omnibusOrder.strike,
                OptRight.get(omnibusOrder.right),
                timestamp,
                omnibusOrder.id,
                omnibusOrder.orientation,
                omnibusOrder.type,
                omnibusOrder.latestPrice.ignoreNull(0.0).toDouble(),
                omnibusOrder.price,
                omnibusOrder.stopPriceValue,
                omnibusOrder.trailAmount.orDefault(Double.NaN),
                omnibusOrder.trailTypeValue,
                omnibusOrder.totalQuantity,
                omnibusOrder.totalQuantityScale,
                omnibusOrder.filledQuantity,
                omnibusOrder.filledQuantityScale,
                omnibusOrder.totalCashAmount,
                omnibusOrder.filledCashAmount,
                omnibusOrder.avgFillPrice,
                omnibusOrder.timeInForce,
                omnibusOrder.isOutsideRth,
                omnibusOrder.tradingSessionType,
                omnibusOrder.createdAt * 1000,
                lastModifiedTime * 1000,
                omnibusOrder.orderStatus,
                omnibusOrder.liquidation,
                omnibusOrder.message,
                omnibusOrder.discount,
                omnibusOrder.parentOrderId,
                0L,
                0.0,
                OrderValidTime.DAY,
                false,
                0L,
                0.0,
                OrderValidTime.DAY,
                null,
                omnibusOrder.commission,
                omnibusOrder.currency,
                omnibusOrder.canModify,
                omnibusOrder.canCancel,
                omnibusOrder.timeInForce
            )
            // Fields that the constructor does not take are copied afterwards. Some, like message,
            // are set again here even though the constructor already received them.
            order.refundCashAmount = omnibusOrder.refundCashAmount
            order.isLevel0Price = omnibusOrder.isLevel0Price
            order.message = omnibusOrder.message
            order.messageType = omnibusOrder.messageType
            order.specialFilledOrderDesc = omnibusOrder.attrDesc
            order.modifyParameter = omnibusOrder.modifyParameter
            order.realizedPNL = omnibusOrder.realizedPnl
            order.openRealizedPnl = omnibusOrder.openRealizedPnl
            order.openUnrealizedPnl = omnibusOrder.openUnrealizedPnl
            order.setRealizedPnlByAverage(omnibusOrder.realizedPnlByAverage)
            order.setOrderPnlResp(omnibusOrder.orderPnlResp)
            order.isOpen = omnibusOrder.isOpen
            omnibusOrder.attrList?.also {
                order.attrList = it
            }
            omnibusOrder.marketingAttrs?.also {
                order.setMarketingAttrs(it)
            }
            omnibusOrder.groupType?.also {
                order.groupType = it
            }
            omnibusOrder.conditions?.also {
                // The list is copied into a new mutable list, so the Order's conditions list is
                // separate from this one.
                order.conditions = it.toMutableList()
            }
            omnibusOrder.triggerStatus?.also {
                order.triggerStatus = it
            }
            order.commissionDiscountAmount = omnibusOrder.commissionDiscountAmount
            order.orderDiscount = omnibusOrder.orderDiscount
            order.orderDiscountAmount = omnibusOrder.orderDiscountAmount
            order.setUnderlyingSymbol(omnibusOrder.underlyingSymbol)
            order.setOcaGroupId(omnibusOrder.ocaGroupId)
            order.upfrontFee = omnibusOrder.upfrontFee
            order.charges = omnibusOrder.charges
            order.setRebates(omnibusOrder.rebates)
            order.setOrderLegs(omnibusOrder.legs)
            order.comboType = omnibusOrder.comboType
            order.comboTypeDesc = omnibusOrder.comboTypeDesc
            order.contractMajorDescription = omnibusOrder.contractMajorDescription
            order.contractExtraDescription = omnibusOrder.contractExtraDescription
            // Each WAP parameter is parsed only when both params and that field are non-null.
            // Otherwise Order keeps its existing value.
            omnibusOrder.params?.startTime?.also {
                order.wapStarTime = NumberUtil.parseLong(it)
            }
            omnibusOrder.params?.endTime?.also {
                order.wapEndTime = NumberUtil.parseLong(it)
            }
            omnibusOrder.params?.participationRate?.also {
                order.vwapParticipationRate = NumberUtil.parseDouble(it)
            }
            // For TWAP and VWAP orders, wapIsLimit is true when a price is set. A price of exactly
            // 0.0 marks the order as not limited.
            if (order.getType()?.isTWAP == true) {
                order.setWapIsLimit(omnibusOrder.price != 0.0)
            } else if (order.getType()?.isVWAP == true) {
                order.setWapIsLimit(omnibusOrder.price != 0.0)
            }
            omnibusOrder.params?.settlementPeriod?.also {
                order.setSettlementPeriod(it)
            }
            order.setContractMajorDescription(omnibusOrder.contractMajorDescription)
            order.setContractExtraDescription(omnibusOrder.contractExtraDescription)
            order.setFcnResp(omnibusOrder.fcnResp)
            order.setBondResp(omnibusOrder.bondResp)
            order.setSecGroupType(omnibusOrder.secGroupType)
            // The raw secSubType string is looked up by name in SecSubType.
            order.secSubType = SecSubType.getItemByName(omnibusOrder.secSubType)
            order.setPortfolioId(omnibusOrder.portfolioId)
            order.gst = omnibusOrder.gst
            order.reqCashAmount = omnibusOrder.reqCashAmount
            order.settlementTime = omnibusOrder.settlementTime
            order.setStatusDesc(omnibusOrder.statusDesc)
            // The raw market string is stored in addition to the Region parsed from it for the
            // constructor.
            order.setMarket(omnibusOrder.market)
            return order
        }
    }
}
