/*
 * Models one trading order on top of its contract and turns the order's raw fields into display
 * text, colors, totals and permission checks for the trading screens. Quantities are stored as an
 * unscaled long plus a decimal scale. Prices are stored raw and converted on demand: futures
 * prices become display values through the contract's displayMultiplier or trade values through
 * its tradeMultiplier. The order's kind comes from the flags in attrList, the attachType string,
 * parentId, ocaGroupId and the private type, and most text builders branch on these. Newer
 * snapshots are merged in through update, pending edits are read from modifyDetail (global) or
 * modifyParameter (omnibus), and the companion handles JSON conversion, update notices,
 * short-selling warnings and the type choices offered when an order is modified.
 */
package com.quaroza.kernel.data.trade

import android.content.Context
import android.text.TextUtils

import base.stock.data.Currency
import base.stock.data.ExchangeType
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tools.GsonHelper
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.data.FutureUtils
import base.stock.tools.format
import base.stock.tools.orDefault
import base.stock.tools.orFalse

import com.google.gson.reflect.TypeToken
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.BondResp
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.PositionCostType
import com.quaroza.kernel.data.Rebate
import com.quaroza.kernel.data.RebateStatus
import com.quaroza.kernel.data.RebateType
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.data.SecGroupType
import com.quaroza.kernel.data.getRebateStatusByName
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.utils.orderMlegSymbol
import com.quaroza.kernel.utils.orderMlegUnderlyingSymbol
import com.quaroza.tigerkernel.R

import java.lang.reflect.Type
import java.math.BigDecimal

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow

/**
 * An order that is also an IBContract: the contract argument initialises the superclass part.
 * totalQuantity and filledQuantity are unscaled integers that are read together with their scale
 * fields, so 150 with scale 2 means 1.5. auxPrice holds the stop price and trailValue holds the
 * trailing amount or percent. parentId, profitTaker* and stopLoss* link a main order to its
 * attached orders. validTime and timeInForce are both kept because the global path reads validTime
 * and the omnibus path reads timeInForce.
 */
class Order(
    contract: IBContract?,
    timestamp: Long,
    var orderId: Long,
    var orientation: OrderOrientation? = OrderOrientation.BUY,
    type: OrderType?,
    latestPrice: Double,
    var limitPrice: Double,
    var auxPrice: Double,                   // eg 对于 stop order 就是stop-price
    var trailValue: Double,
    var trailType: OrderTrailType? = OrderTrailType.NULL,
    var totalQuantity: Long,                // 交易品种的总个数
    var totalQuantityScale: Int = 0,
    var filledQuantity: Long,               // 交易品种的成交数量
    var filledQuantityScale: Int = 0,
    var totalCashAmount: Double,
    var filledCashAmount: Double,
    var avgFillPrice: Double,
    var validTime: OrderValidTime? = null,
    var outsideRth: Boolean,
    var tradingSessionType: String?,
    var openTime: Long,
    var lastModifiedTime: Long,
    var status: OrderStatus?,
    var liquidation: Boolean,
    var remark: String?,
    var discount: Int,
    var parentId: Long,                     //带有附加单的主订单ID
    var profitTakerOrderId: Long,
    var profitTakerPrice: Double,
    var profitTakerTif: OrderValidTime?,
    var profitTakerRth: Boolean,
    var stopLossOrderId: Long,
    var stopLossPrice: Double,
    var stopLossTif: OrderValidTime?,
    var attachType: String?,
    var commission: Double,
    var currency: String?,
    var timeInForce: OrderValidTime? = OrderValidTime.DAY
) : IBContract(contract) {

    /**
     * Mirrors the isModify property and is read by isNewOrder, so it has to be set before those
     * are queried.
     */
    var modify = false                      //是否改单
    var from = ""                           //请求发起来源
    /**
     * Kept private and may be overridden on read: getType() reports LIMIT_GREY for grey orders,
     * while the when-branches inside this class test this raw value directly.
     */
    private var type: OrderType? = OrderType.LMT
    /**
     * NaN marks "not loaded" and is the default. It is filled only through updateOpenPnl and is
     * not copied by update.
     */
    var openRealizedPnl: Double = Double.NaN // 当前建仓实现盈亏
    var openUnrealizedPnl: Double = Double.NaN // 当前建仓未实现盈亏
    /**
     * The setter stores whatever the server sent, but the getter always reports false for NOTE
     * contracts, so canModify(omnibus) can never allow changes to a NOTE on the omnibus path.
     */
    var canModify = true
        get() = if (isNOTE) false else field // 是否可改单
    var canCancel = true
        get() = if (isNOTE) false else field
    /**
     * Server flag strings such as MONETARY, OCA or GREY_MARKET. The list is replaced as a whole
     * and never mutated in place, see evolvedIntoAttr, so a list shared with another order is not
     * altered.
     */
    var attrList: List<String> = ArrayList()
    var marketingAttrs: List<String> = ArrayList() // 营销活动专用 attrs flags
    /**
     * Only read through a substring test for AUTO_FOREX in isAutoForex.
     */
    var groupType: String? = ""             // 用于前端区别货币单交易类型
    /**
     * Every condition accessor reads only the first element; any further conditions are carried
     * along but not displayed.
     */
    var conditions: MutableList<Condition> = ArrayList()       //条件下单参数列表
    var triggerStatus = ""

    /**
     * NaN means no upfront fee. getTotalCommissionString counts NaN as zero.
     */
    var upfrontFee = Double.NaN

    /**
     * NaN means no refund value was received; hasRefundCashAmount treats both NaN and 0.0 as "no
     * refund".
     */
    var refundCashAmount = Double.NaN       //退款

    //订单排序 数据
    var _ParentSortData: OrderSortData = OrderSortData.NONE
    /**
     * Sort keys used by list sorting, not by any logic in this class; both default to
     * OrderSortData.NONE.
     */
    var _OcaSortData: OrderSortData = OrderSortData.NONE

    /**
     * The limit price as the user typed it while editing, kept apart from limitPrice so the
     * formatted input can be restored; NaN until set.
     */
    var limitPriceFromEdit = Double.NaN     //用户编辑时输入的限价

    /**
     * NaN means absent, and getTotalCommissionString adds it only when it is a number.
     */
    var gst = Double.NaN                    // GST
    var reqCashAmount = Double.NaN

    /**
     * Copies the constructor values into the superclass timestamp and latestPrice and into the
     * private type. The order matters: type is declared above with the default LMT, and because
     * Kotlin runs initialisers in declaration order, this block runs afterwards and replaces that
     * default with the argument, including a null argument.
     */
    init {
        this.timestamp = timestamp
        this.type = type
        this.latestPrice = latestPrice
    }

    /**
     * Epoch value formatted by getSettlementDateString; 0 means not set.
     */
    var settlementTime = 0L

    var specialFilledOrderDesc: String? = null
    var commissionDiscountAmount = 0.0
    var orderDiscount = 0.0
    var orderDiscountAmount = 0.0
    var forceDayTrading = false
    var exchange: String? = null
    var exceedOrderLimit = false
    var isLevel0Price = false
    /**
     * Nullable so that "unknown" can be told apart from an explicit false.
     */
    var isOpen: Boolean? = null
    var bracket = false

    /**
     * Pending edit values as they come from the omnibus backend; the omnibus modify-string helpers
     * read it, and a zero field there means "unchanged".
     */
    var modifyParameter: OrderMdfParams? = null
    var message: String? = null
    var messageType: String? = null

    // 期权打通相关
    var optionAddiDetail: IBContract? = null
    var optionAddiAction: OrderOrientation? = null
    var optionAddiLimitPrice = 0.0//期权附加单限价
    var optionAddiTotalQuantity = 0//期权附加单数量
    var optionAddiTimeInForce: OrderValidTime? = null
    var optionAddiOrderType: OrderType? = null

    @JvmField
    var optionName: String? = null

    /**
     * Pending edit as a whole Order on the global path; the global modify-string helpers compare
     * its limitPrice, auxPrice and totalQuantity with zero.
     */
    var modifyDetail: Order? = null

    /**
     * Child orders linked to this one; hasAttachedOrder, hasBracketOrder and hasAttachedOcaOrder
     * only test them for null or empty.
     */
    var attachedOrder: Order? = null
    var bracketOrder: Order? = null
    var attachedOcaOrders: List<Order>? = null // 用于oca，可能不止一个订单

    /**
     * Set through setRebateWillsByResponse; nothing else in this class reads it.
     */
    var rebateReqs: Map<String, Long>? = null

    var charges: List<Charge>? = null

    /**
     * Keyed by RebateType enum names: COMMISSION_FREE drives the omnibus commission status and
     * amount, ORDER_REBATE drives the voucher methods.
     */
    var rebates: Map<String, Rebate>? = null// 订单返佣信息

    /**
     * Two realized P&L figures are stored; getOrderPnl and setOrderPnl pick one by
     * PositionCostType.isAverage and count null as 0.0.
     */
    var realizedPNL: Double? = null              //实现盈亏金额 Realized P&L
    var realizedPnlByAverage: Double? = null     //实现盈亏金额 Realized P&L By Average

    var orderPnlResp: OrderPnlResp? = null

    //TWAP、VWAP相关
    var wapStarTime: Long? = null                     //开始时间
    var wapEndTime: Long? = null                       //结束时间
    var vwapParticipationRate: Double? = null        //参与率
    /**
     * Null means the TWAP/VWAP order did not say whether it is limit or market; the short type
     * text adds a limit or market suffix only when this is non-null.
     */
    var wapIsLimit: Boolean? = null             //(Limit=true)

    /**
     * Group id shared by orders in the same OCA group; isOca is true only for positive values, and
     * 0 means no group.
     */
    var ocaGroupId: Long = 0L //属于同一个组的单子id一样，如果没有为0

    var settlementPeriod: Int? = null

    //Combo order
    var orderLegs: List<OrderLeg>? = null                    //Combo order信息列表
    /**
     * With orderLegs, describes a multi-leg order; comboTypeDesc is shown after the underlying
     * symbol in the first line, falling back to "MLEG".
     */
    var comboType: String? = null
    var comboTypeDesc: String? = null             //组合类型描述
    var contractMajorDescription: String? = null
    var contractExtraDescription: String? = null
    var fcnResp: FcnResp? = null
    var bondResp: BondResp? = null

    var solicited: Boolean? = null
    var non_affiliate: Boolean? = null

    /**
     * An empty or null stored value is never returned as is: the getter derives the group from
     * this order with SecGroupType.getSecGroupType each time it is read.
     */
    var secGroupType: String? = null
        get() = if (TextUtils.isEmpty(field)) SecGroupType.getSecGroupType(this) else field

    var portfolioId: Long? = null
    var statusDesc: String? = null

    /**
     * True only while attrList holds ATTR_MONETARY; evolvedIntoMonetaryOrder adds that flag.
     */
    val isMonetaryOrder: Boolean
        get() = attrList.contains(ATTR_MONETARY)

    /**
     * Every monetary order is also an amount order; other orders qualify only through
     * ATTR_AMOUNT_ORDER.
     */
    val isAmountOrder: Boolean
        get() = isMonetaryOrder || attrList.contains(ATTR_AMOUNT_ORDER)

    /**
     * Builds the contract from loose symbol fields and delegates to the primary constructor with
     * commission 0.0 and currency "", so orders built this way start without fee or currency data.
     */
    constructor(
        localSymbol: String?,
        symbol: String?,
        name: String?,
        region: Region?,
        secType: SecType?,
        expiry: String?,                // for option contract
        strike: String?,                // for future/option contract
        right: OptRight?,               // for option contract
        timestamp: Long,
        orderId: Long,
        orientation: OrderOrientation?,
        type: OrderType?,
        latestPrice: Double,
        limitPrice: Double,
        auxPrice: Double,
        trailValue: Double,
        trailType: OrderTrailType?,
        totalQuantity: Long,
        totalQuantityScale: Int,
        filledQuantity: Long,
        filledQuantityScale: Int,
        totalCashAmount: Double,
        filledCashAmount: Double,
        avgFillPrice: Double,
        validTime: OrderValidTime?,
        outsideRth: Boolean,
        tradingSessionType: String?,
        openTime: Long,
        lastModifiedTime: Long,
        status: OrderStatus?,
        liquidation: Boolean,
        remark: String?,
        discount: Int,
        parentId: Long,
        profitTakerOrderId: Long,
        profitTakerPrice: Double,
        profitTakerTif: OrderValidTime?,
        profitTakerRth: Boolean,
        stopLossOrderId: Long,
        stopLossPrice: Double,
        stopLossTif: OrderValidTime?,
        attachType: String?,
        timeInForce: OrderValidTime?
    ) : this(
        IBContract(localSymbol, symbol, name, region, secType, expiry, strike, right),
        timestamp,
        orderId,
        orientation,
        type,
        latestPrice,
        limitPrice,
        auxPrice,
        trailValue,
        trailType,
        totalQuantity,
        totalQuantityScale,
        filledQuantity,
        filledQuantityScale,
        totalCashAmount,
        filledCashAmount,
        avgFillPrice,
        validTime,
        outsideRth,
        tradingSessionType,
        openTime,
        lastModifiedTime,
        status,
        liquidation,
        remark,
        discount,
        parentId,
        profitTakerOrderId,
        profitTakerPrice,
        profitTakerTif,
        profitTakerRth,
        stopLossOrderId,
        stopLossPrice,
        stopLossTif,
        attachType,
        0.0,
        "",
        timeInForce
    )

    /**
     * Like the constructor above, but localSymbol is forced to "" and commission, currency,
     * canModify and canCancel come from the caller.
     */
    constructor(
        symbol: String?,
        name: String?,
        region: Region?,
        secType: SecType?,
        expiry: String?,                // for option contract
        strike: String?,                // for future/option contract
        right: OptRight?,               // for option contract
        timestamp: Long,
        orderId: Long,
        orientation: OrderOrientation?,
        type: OrderType?,
        latestPrice: Double,
        limitPrice: Double,
        auxPrice: Double,
        trailValue: Double,
        trailType: OrderTrailType?,
        totalQuantity: Long,
        totalQuantityScale: Int,
        filledQuantity: Long,
        filledQuantityScale: Int,
        totalCashAmount: Double,
        filledCashAmount: Double,
        avgFillPrice: Double,
        validTime: OrderValidTime?,
        outsideRth: Boolean,
        tradingSessionType: String?,
        openTime: Long,
        lastModifiedTime: Long,
        status: OrderStatus?,
        liquidation: Boolean,
        remark: String?,
        discount: Int,
        parentId: Long,
        profitTakerOrderId: Long,
        profitTakerPrice: Double,
        profitTakerTif: OrderValidTime?,
        profitTakerRth: Boolean,
        stopLossOrderId: Long,
        stopLossPrice: Double,
        stopLossTif: OrderValidTime?,
        attachType: String?,
        commission: Double,
        currency: String?,
        canModify: Boolean,
        canCancel: Boolean,
        timeInForce: OrderValidTime?
    ) : this(
        IBContract("", symbol, name, region, secType, expiry, strike, right), // 屏蔽 localSymbol
        timestamp,
        orderId,
        orientation,
        type,
        latestPrice,
        limitPrice,
        auxPrice,
        trailValue,
        trailType,
        totalQuantity,
        totalQuantityScale,
        filledQuantity,
        filledQuantityScale,
        totalCashAmount,
        filledCashAmount,
        avgFillPrice,
        validTime,
        outsideRth,
        tradingSessionType,
        openTime,
        lastModifiedTime,
        status,
        liquidation,
        remark,
        discount,
        parentId,
        profitTakerOrderId,
        profitTakerPrice,
        profitTakerTif,
        profitTakerRth,
        stopLossOrderId,
        stopLossPrice,
        stopLossTif,
        attachType,
        commission,
        currency,
        timeInForce
    ) {
        // Runs after the primary constructor and so overwrites the default true values; for NOTE
        // contracts the getters still report false.
        this.canModify = canModify
        this.canCancel = canCancel
    }

    // 用较新的订单数据覆盖当前订单，旧数据直接忽略
    fun update(newOrder: Order) {
        // Snapshots older than the one held are ignored. An equal timestamp is still applied, so
        // the same snapshot can be merged again without harm.
        if (newOrder.timestamp < timestamp) {
            return
        }
        // The contract part is merged first; after it, each order field is taken from newOrder.
        // Fields this method does not assign, such as parentId, the profitTaker and stopLoss
        // values, attachType and the open P&L, keep their current values.
        super.update(newOrder)
        timestamp = newOrder.timestamp
        orderId = newOrder.orderId
        orientation = newOrder.orientation
        type = newOrder.type
        limitPrice = newOrder.limitPrice
        auxPrice = newOrder.auxPrice
        trailValue = newOrder.trailValue
        trailType = newOrder.trailType
        totalQuantity = newOrder.totalQuantity
        totalQuantityScale = newOrder.totalQuantityScale
        filledQuantity = newOrder.filledQuantity
        filledQuantityScale = newOrder.filledQuantityScale
        avgFillPrice = newOrder.avgFillPrice
        validTime = newOrder.validTime
        timeInForce = newOrder.timeInForce
        outsideRth = newOrder.outsideRth
        tradingSessionType = newOrder.tradingSessionType
        openTime = newOrder.openTime
        lastModifiedTime = newOrder.lastModifiedTime
        status = newOrder.status
        liquidation = newOrder.liquidation
        remark = newOrder.remark
        commission = newOrder.commission
        // A null currency in the newer snapshot becomes "", never null.
        currency = newOrder.currency ?: ""
        message = newOrder.message
        modifyParameter = newOrder.modifyParameter
        modifyDetail = newOrder.modifyDetail
        discount = newOrder.discount
        commissionDiscountAmount = newOrder.commissionDiscountAmount
        orderDiscount = newOrder.orderDiscount
        orderDiscountAmount = newOrder.orderDiscountAmount
        rebates = newOrder.rebates
        // Empty attrList, marketingAttrs or conditions in the newer snapshot do not clear the
        // flags already held, because partial snapshots may leave them out.
        if (!CollectionUtil.isEmpty(newOrder.attrList)) {
            attrList = newOrder.attrList
        }
        if (!CollectionUtil.isEmpty(newOrder.marketingAttrs)) {
            marketingAttrs = newOrder.marketingAttrs
        }
        if (!CollectionUtil.isEmpty(newOrder.conditions)) {
            conditions = newOrder.conditions
        }
        // Unlike the lists above, these values are copied even when null or zero, so a newer
        // snapshot can clear them.
        ocaGroupId = newOrder.ocaGroupId
        totalCashAmount = newOrder.totalCashAmount
        filledCashAmount = newOrder.filledCashAmount
        refundCashAmount = newOrder.refundCashAmount
        groupType = newOrder.groupType
        upfrontFee = newOrder.upfrontFee
        charges = newOrder.charges
        orderLegs = newOrder.orderLegs
        comboType = newOrder.comboType
        comboTypeDesc = newOrder.comboTypeDesc
        contractMajorDescription = newOrder.contractMajorDescription
        contractExtraDescription = newOrder.contractExtraDescription
        fcnResp = newOrder.fcnResp
        bondResp = newOrder.bondResp
    }

    /**
     * Multi-leg orders take the underlying from the order-level MLEG helper instead of the
     * contract.
     */
    override fun getUnderlyingSymbol(): String? {
        return if (isMLEG) orderMlegUnderlyingSymbol() else super.getUnderlyingSymbol()
    }

    /**
     * Stores the cash amount first and then adds the MONETARY flag, so isMonetaryOrder becomes
     * true with the amount already in place.
     */
    fun evolvedIntoMonetaryOrder(totalCashAmount: Double) {
        this.totalCashAmount = totalCashAmount
        evolvedIntoAttr(ATTR_MONETARY)
    }

    fun evolvedIntoAmountOrder() {
        evolvedIntoAttr(ATTR_AMOUNT_ORDER)
    }

    /**
     * Does nothing when the flag is already there. Otherwise it builds a new list with the flag
     * first and the old flags after it, then swaps the reference, leaving the previous list
     * untouched.
     */
    fun evolvedIntoAttr(attr: String) {
        if (!attrList.contains(attr)) {
            val newAttrList = ArrayList<String>()
            newAttrList.add(attr)
            newAttrList.addAll(attrList)
            attrList = newAttrList
        }
    }

    /**
     * A null or empty currency leaves everything unchanged. Otherwise the currency is replaced and
     * only positive prices are converted: with rate 7.8, a limit price of 10.0 becomes 78.0, while
     * 0 or negative prices stay as they are.
     */
    fun updateCurrency(quoteCurrency: String?, rate: Double) {
        if (quoteCurrency.isNullOrEmpty())
            return
        this.currency = quoteCurrency
        if (getLatestPrice() > 0) {
            setLatestPrice(getLatestPrice() * rate)
        }
        if (limitPrice > 0) {
            limitPrice *= rate
        }
    }

    /**
     * "--" when validTime is null or has no display name; the omnibus counterpart reads
     * timeInForce.
     */
    fun getValidTimeString(): String {
        val displayName = this.validTime?.displayName
        return displayName ?: "--"
    }

    fun getTimeInForceString(): String {
        val displayName = timeInForce?.displayName
        return displayName ?: "--"
    }

    /**
     * TradingHour receives the negation of outsideRth together with the session type string.
     */
    fun getTradingHourString(): String? {
        return TradingHour.getText(tradingSessionType, !this.outsideRth)
    }

    fun getTradingHour(): TradingHour {
        return TradingHour.from(tradingSessionType, !this.outsideRth)
    }

    // Global
    fun getModifyOrderType(isOmnibus: Boolean): String {
        // Omnibus orders and orders without a pending modifyDetail have no modify-type text.
        // Otherwise the detail's type text is returned when it is an additional order or has a
        // type.
        if (isOmnibus || modifyDetail == null)
            return ""

        return if (modifyDetail?.isAdditional == true
            || modifyDetail?.type != null
        ) modifyDetail!!.getTypeText()
        else
            ""
    }

    /**
     * Shows the pending new price in parentheses, picked by this order's own raw type: LMT shows
     * the limit price, STP the stop price, and other types show nothing. Omnibus reads
     * modifyParameter, global reads modifyDetail, and multi-leg orders show the absolute value.
     */
    fun getModifyPriceString(isOmnibus: Boolean): String {
        return if (isOmnibus) {
            if (modifyParameter == null) {
                return ""
            }
            when (type) {
                OrderType.LMT -> {
                    getOmnibusModifyLimitPriceString(isMLEG)
                }
                OrderType.STP -> {
                    getOmnibusModifyStopPriceString(isMLEG)
                }
                else -> ""
            }
        } else {
            if (modifyDetail == null) {
                return ""
            }
            when (type) {
                OrderType.LMT -> {
                    getGlobalModifyLimitPriceString(isMLEG)
                }
                OrderType.STP -> {
                    getGlobalModifyStopPriceString(isMLEG)
                }
                else -> ""
            }
        }
    }

    /**
     * Same source choice as getModifyPriceString, but without the type check or the null guard.
     */
    fun getModifyLimitPriceString(isOmnibus: Boolean): String {
        return if (isOmnibus) {
            getOmnibusModifyLimitPriceString(isMLEG)
        } else {
            getGlobalModifyLimitPriceString(isMLEG)
        }
    }

    /**
     * A zero price in modifyParameter means the limit price is not being changed, so the result is
     * "" rather than "(0)".
     */
    private fun getOmnibusModifyLimitPriceString(isAbs: Boolean = false): String {
        return if (modifyParameter != null && modifyParameter?.getPrice() != 0.0) {
            "(${getPriceString(if (isAbs) abs(modifyParameter!!.getPrice()) else modifyParameter!!.getPrice())})"
        } else {
            ""
        }
    }

    /**
     * Stop-price counterpart of getModifyLimitPriceString; it calls the helpers with their default
     * isAbs of false.
     */
    fun getModifyStopPriceString(isOmnibus: Boolean): String {
        return if (isOmnibus) {
            getOmnibusModifyStopPriceString()
        } else {
            getGlobalModifyStopPriceString()
        }
    }

    private fun getOmnibusModifyStopPriceString(isAbs: Boolean = false): String {
        return if (modifyParameter != null && modifyParameter?.getStopPrice() != 0.0)
            "(${
                getPriceString(
                    if (isAbs) abs(
                        modifyParameter!!.getStopPrice()
                    ) else modifyParameter!!.getStopPrice()
                )
            })"
        else
            ""
    }

    /**
     * Monetary and NOTE orders are edited by cash amount, all others by quantity.
     */
    fun getModifyQuantityOrCashAmountString(isOmnibus: Boolean): String {
        return if (isMonetaryOrder || isNOTE) {
            getModifyCashAmountString(isOmnibus)
        } else {
            getModifyQuantityString(isOmnibus)
        }
    }

    fun getModifyQuantityString(isOmnibus: Boolean): String {
        return if (isOmnibus) {
            getOmnibusModifyQuantityString()
        } else {
            getGlobalModifyQuantityString()
        }
    }

    /**
     * Only the omnibus path can show a pending cash amount; the global path always returns "".
     */
    fun getModifyCashAmountString(isOmnibus: Boolean): String {
        return if (isOmnibus) {
            getOmnibusModifyCashAmountString()
        } else {
            ""
        }
    }

    /**
     * Formats the modifyParameter quantity with its own scale and adds the lot unit for options
     * and futures, e.g. "(3 lots )"; a zero quantity means no change.
     */
    private fun getOmnibusModifyQuantityString(): String {
        return if (modifyParameter != null && modifyParameter?.getTotalQuantity() != 0.0)
            "(${
                NumberUtil.formatNumber(
                    modifyParameter!!.scaledTotalQuantity(),
                    modifyParameter!!.getTotalQuantityScale(),
                    true
                )
            }${getVolumeUnit()})"
        else
            ""
    }

    /**
     * Shows the pending cash amount with at most two decimals, e.g. "(1,250.5)" style output from
     * NumberUtil.
     */
    private fun getOmnibusModifyCashAmountString(): String {
        return if (modifyParameter != null && modifyParameter?.getTotalCashAmount() != 0.0)
            "(${
                NumberUtil.formatNumber(
                    modifyParameter!!.getTotalCashAmount(), 0, 2, true
                )
            })"
        else
            ""
    }

    /**
     * Reads the pending edit's limitPrice, formats it with this order's price rules (futures
     * multiplier, accuracy), and returns "" when it is 0.0.
     */
    private fun getGlobalModifyLimitPriceString(isAbs: Boolean = false): String {
        return if (modifyDetail != null && modifyDetail?.limitPrice != 0.0) {
            "(${getPriceString(if (isAbs) abs(modifyDetail!!.limitPrice) else modifyDetail!!.limitPrice)})"
        } else {
            ""
        }
    }

    private fun getGlobalModifyStopPriceString(isAbs: Boolean = false): String {
        return if (modifyDetail != null && modifyDetail?.auxPrice != 0.0)
            "(${getPriceString(if (isAbs) abs(modifyDetail!!.auxPrice) else modifyDetail!!.auxPrice)})"
        else
            ""
    }

    /**
     * Scales the pending quantity by the edit's own totalQuantityScale, not this order's scale.
     */
    private fun getGlobalModifyQuantityString(): String {
        return if (modifyDetail != null && modifyDetail?.totalQuantity != 0L)
            "(${
                NumberUtil.formatNumber(
                    modifyDetail!!.getScaledTotalQuantity(),
                    modifyDetail!!.totalQuantityScale,
                    true
                )
            }${getVolumeUnit()})"
        else
            ""
    }

    /**
     * Limit-style types (LMT, LIMIT_ORDER, AL) and market-style types (MKT, MARKET_ORDER, AM) get
     * fixed colors; every other type uses the theme's secondary text color and so needs a themed
     * Context.
     */
    fun getTypeTextColor(context: Context): Int {
        return when (type) {
            OrderType.LMT, OrderType.LIMIT_ORDER, OrderType.AL -> {
                ResourceUtil.getColor(R.color.text_color_limit_order)
            }
            OrderType.MKT, OrderType.MARKET_ORDER, OrderType.AM -> {
                ResourceUtil.getColor(R.color.text_color_market_order)
            }
            else -> {
                ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary)
            }
        }
    }

    /**
     * For futures, stop and stop-limit orders fall back to the secondary color; other types use
     * the common mapping.
     */
    fun getFutureTypeTextColor(context: Context): Int {
        return if (type == OrderType.STP || type == OrderType.STP_LMT) {
            ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary)
        } else getTypeTextColor(context)
    }

    /**
     * Additional orders always show their bracket/additional label, even when a type is set; a
     * null type or a null display name gives "".
     */
    fun getTypeText(): String {
        return when {
            isAdditional -> {
                getFullAdditionalTypeText()
            }
            type != null -> {
                val typeText = type?.displayName
                if (typeText != null) typeText else ""
            }

            else -> ""
        }
    }

    /**
     * TWAP and VWAP orders with a known wapIsLimit get a suffix, e.g. "TWAP - Limit"; with
     * wapIsLimit null only the short name is shown.
     */
    fun getTypeShortText(): String {
        if (isAdditional) {
            return getFullAdditionalTypeText()
        }
        val orderType = type
        if ((orderType?.isTWAP == true || orderType?.isVWAP == true) && wapIsLimit != null) {
            return "${orderType?.shortDisplayName ?: ""} - ${
                if (wapIsLimit!!)
                    ResourceUtil.getString(R.string.mobile_comm_common_limit)
                else
                    ResourceUtil.getString(R.string.mobile_comm_common_market)
            }"
        }
        return orderType?.shortDisplayName ?: ""
    }

    /**
     * The quantity is converted to a count of face values and multiplied by the interest per face
     * value: 2,000 units, face value 1,000 and 5.0 interest give 2000 / 1000 * 5.0 = 10.0.
     * faceValue must be non-zero.
     */
    fun getBondInterest(faceValue: Int, interestPerFaceValue: Double): Double {
        val scaledTotalQuantity = getScaledTotalQuantity()
        return scaledTotalQuantity / faceValue * interestPerFaceValue
    }

    /**
     * Picks the unit price in priority order: average fill for complete orders, the display limit
     * price for limit-style orders, the stop price for STP, the trailing trigger for trailing
     * types, otherwise the latest price. That price is multiplied by getTotalShares, and bonds
     * with faceValue and interest known add accrued interest.
     */
    @JvmOverloads
    fun getTotalPrice(contractInfo: ContractInfo? = null): Double {
        val totalShares = getTotalShares(contractInfo)
        return if (isComplete) {
            getAvgFillPriceDisplay() * totalShares
        } else if (hasLimitPrice()) {
            val limitPriceDisplay = getLimitPriceDisplay()
            limitPriceDisplay * totalShares
        } else if (type == OrderType.STP) {
            getStopPrice() * totalShares
        } else if (type?.isTrail == true) {
            // Needs a non-null orientation and trailType for trailing types; the trigger is
            // computed from the current latestPrice, not from a stored price.
            getTrailStopPrice(latestPrice, trailValue, orientation!!, trailType!!) * totalShares
        } else {
            latestPrice * totalShares
        }.run {
            // 契约面值
            val faceValue = contractInfo?.bondResp?.faceValue
            // 每面值的利息
            val interestPerFaceValue = contractInfo?.bondResp?.interestPerFaceValue
            // Interest is added only when the contract info has both bond fields; without contract
            // info bonds are priced without interest.
            if (isBond && faceValue != null && interestPerFaceValue != null) {
                this + getBondInterest(faceValue, interestPerFaceValue)
            } else
                this
        }
    }

    /**
     * Interest-rate futures use the futures formatter; all other totals use the generic format
     * extension.
     */
    @JvmOverloads
    fun getTotalPriceString(contractInfo: ContractInfo? = null): String {
        val total = getTotalPrice(contractInfo)
        return if (isFuture && isInterestFuture)
            FutureUtils.formatInterestFuturePrice(total, false)
        else
            total.format()
    }

    /**
     * Uses the display trail value, which for futures with AMOUNT trails is multiplied by the
     * display multiplier. Difference trails are formatted as prices with an optional currency
     * after a space; other trails show two decimals and the trail type name, e.g. "5 %".
     */
    @JvmOverloads
    fun getTrailText(withCurrency: Boolean = false): String {
        val trailValue = getTrailValueDisplay()
        return if (trailType?.isDiff == true) {
            if (withCurrency) {
                StringBuilder().apply {
                    append(formatPrice(trailValue))
                    append(" ")
                    append(currency)
                }.toString()
            } else
                formatPrice(trailValue)
        } else
            StringBuilder().apply {
                append(NumberUtil.formatNumber(trailValue, 2))
                append(" ")
                append(trailType?.displayName)
            }.toString()
    }

    /**
     * Same layout as getTrailText but with the stored trailValue, so futures amounts are not
     * multiplied.
     */
    @JvmOverloads
    fun getRawTrailText(withCurrency: Boolean = false): String {
        return if (trailType?.isDiff == true) {
            if (withCurrency) {
                StringBuilder().apply {
                    append(formatPrice(trailValue))
                    append(" ")
                    append(currency)
                }.toString()
            } else
                formatPrice(trailValue)
        } else
            StringBuilder().apply {
                append(NumberUtil.formatNumber(trailValue, 2))
                append(" ")
                append(trailType?.displayName)
            }.toString()
    }

    /**
     * Scales totalQuantity and applies the contract multiplier: 1,500 with scale 2 and multiplier
     * 100 gives 15 * 100 = 1,500.0 shares.
     */
    @JvmOverloads
    fun getTotalShares(contractInfo: ContractInfo? = null): Double {
        // Multi-leg orders and calls without contract info keep the order's own multiplier;
        // otherwise the contract info's multiplier wins.
        val multiplier = if (isMLEG || contractInfo == null) {
            multiplier
        } else {
            contractInfo.multiplier
        }
        return totalQuantity * multiplier * 0.1.pow(totalQuantityScale.toDouble())
    }

    /**
     * Builds the short-selling hint text from the position before and after the order.
     * commonScale, the larger of the two scales, sets the decimals of the final position, so a
     * position with scale 1 and an order with scale 2 show the result with two decimals.
     */
    fun getOrderHintText(holding: Holding?): String {
        val positionScale = holding?.getPositionScale() ?: 0
        val commonScale = max(positionScale, totalQuantityScale)
        // get initialPosition
        val (initialPosition, finalPosition) =
            if (totalQuantityScale == 0 && (holding?.getPositionScale() ?: 0) == 0) {
                // Both scales are zero, so plain doubles are exact enough: holding 100 and selling
                // 300 gives initial 100 and final -200.
                val position = holding?.getScaledPosition() ?: 0.0
                Pair(position, getSignedTotalQuantity() + position)
            } else {
                // Fractional case: BigDecimal with the unscaled values adds exactly, e.g. buy 150
                // at scale 2 (1.50) plus position 300 at scale 1 (30.0) gives 31.5. A null
                // orientation is counted as a buy here.
                val direction = (orientation ?: OrderOrientation.BUY).sign()
                val commonOrderQuantity =
                    BigDecimal.valueOf(totalQuantity * direction, totalQuantityScale)
                val commonInitialPosition =
                    holding?.run { BigDecimal.valueOf(getPosition(), getPositionScale()) }
                        ?: BigDecimal.ZERO
                Pair(
                    commonInitialPosition.toDouble(),
                    commonOrderQuantity.add(commonInitialPosition).toDouble()
                )
            }

        // Zero prints as "0"; other values get a leading space, the lot unit and a long or short
        // word, and fractional values are formatted with the position scale.
        val initial = when {
            initialPosition == 0.0 -> "0"
            initialPosition - initialPosition.toInt() != 0.0 ->
                " ${NumberUtil.formatNumber(initialPosition, 0, positionScale)}${getVolumeUnit()}${
                    getLongShortString(initialPosition)
                }"

            else -> " ${initialPosition.toInt()}${getVolumeUnit()}${
                getLongShortString(
                    initialPosition
                )
            }"
        }

        val final: String
        val open: String
        // Whole numbers are printed without decimals through toInt; the long/short word always
        // follows the final position's sign.
        when {
            finalPosition - finalPosition.toInt() != 0.0 -> {
                final =
                    NumberUtil.formatNumber(
                        finalPosition,
                        0,
                        commonScale
                    ) + getVolumeUnit()
                open = getLongShortString(finalPosition)
            }
            else -> {
                final = "${finalPosition.toInt()}${getVolumeUnit()}"
                open = getLongShortString(finalPosition)
            }
        }
        // The same string resource is filled in a different argument order per language:
        // non-Chinese text takes final, open and initial, Chinese text takes initial, final and
        // open. Both variants append the risk warning when the final position is not long.
        val result = if (LanguageUtil.isNonChinese()) {
            ResourceUtil.getString(
                R.string.mobile_comm_common_short_warning_when_the_order,
                getTradeTypeText(),
                final,
                open,
                if (initial.isNotEmpty()) initial else "0"
            ) + getOrderWarnString(finalPosition)
        } else {
            ResourceUtil.getString(
                R.string.mobile_comm_common_short_warning_when_the_order,
                getTradeTypeText(),
                initial,
                final,
                open
            ) + getOrderWarnString(finalPosition)
        }
        return result
    }

    /**
     * Stocks, options and futures get their own category words; all other contracts share a
     * generic trading-category label.
     */
    fun getTradeTypeText(): String {
        return when {
            isStock ->
                ResourceUtil.getString(R.string.mobile_comm_common_stock_odd)
            isOption ->
                ResourceUtil.getString(R.string.common_options)
            isFuture ->
                ResourceUtil.getString(R.string.common_futures)
            else ->
                ResourceUtil.getString(R.string.common_trading_category)
        }
    }

    /**
     * Maps the order to a code string: stocks by market (US, HK, AU, SI), options and futures by
     * type. Any other market or contract gives "".
     */
    fun getAfOrderTypeString(): String = when {
        isStock -> {
            when {
                isUs -> "1"
                isHk -> "2"
                isAu -> "5"
                isSi -> "6"
                else -> ""
            }
        }
        isOption -> "3"
        isFuture -> "4"
        else -> ""
    }

    /**
     * Contract descriptions replace the inherited name lines only for contracts that are none of
     * stock, option, WI, future or multi-leg.
     */
    private val useContractDescription: Boolean
        get() = !isStock && !isOption && !isWI && !isFuture && !isMLEG

    /**
     * For digital currencies whose name is not meant for the first line, the major and extra
     * descriptions swap lines.
     */
    private val shouldSwapContractDescription: Boolean
        get() = !isFirstLineName && isDigiccy

    /**
     * First line, in order of precedence: the contract description (when used and not empty),
     * "<underlying> <combo desc>" for multi-leg, the name for additional orders when the trade
     * service uses Fd or Nd, otherwise the inherited value; null becomes "--".
     */
    override fun getFirstLineInfo(): String {
        if (useContractDescription) {
            val firstLine = if (!shouldSwapContractDescription) {
                contractMajorDescription.takeIf { it.isNullOrEmpty().not() }
            } else {
                contractExtraDescription.takeIf { it.isNullOrEmpty().not() }
            }
            if (firstLine != null) {
                return firstLine
            }
        }
        if (isMLEG) {
            return "${getUnderlyingSymbol()} ${comboTypeDesc ?: "MLEG"}"
        }
        // Under Fd or Nd, an additional order shows its name on the first line and its type label
        // on the second instead of the contract lines.
        val info = if (KernelService.getTradeService().isUsingFdOrNd && isAdditional) {
            nameString
        } else {
            super.getFirstLineInfo()
        }
        return info ?: "--"
    }

    /**
     * Mirrors getFirstLineInfo so the two lines stay consistent: the description not used above,
     * the joined leg strikes for multi-leg orders, or the additional type text.
     */
    override fun getSecondLineInfo(): String {
        if (useContractDescription) {
            val secondLine = if (!shouldSwapContractDescription) {
                contractExtraDescription.takeIf { it.isNullOrEmpty().not() }
            } else {
                contractMajorDescription.takeIf { it.isNullOrEmpty().not() }
            }
            if (secondLine != null) {
                return secondLine
            }
        }
        // Strikes are sorted by numeric value, with non-numeric strikes sorted first as nulls:
        // legs "105", "95", "100" give "95/100/105". Any exception returns what was joined so far,
        // possibly "".
        if (isMLEG) {
            // 组合单显示各腿行权价，按升序以 "/" 连接
            var strikeStr = ""
            try {
                orderLegs
                    ?.map { it.strike }
                    ?.filter { !it.isNullOrEmpty() }
                    ?.sortedBy { it?.toDoubleOrNull() }
                    ?.forEach { strike ->
                        if (strikeStr.isNotEmpty()) {
                            strikeStr += "/"
                        }
                        strikeStr += strike
                    }
            } catch (e: Throwable) {
            }
            return strikeStr
        }
        val info = if (KernelService.getTradeService().isUsingFdOrNd && isAdditional) {
            getFullAdditionalTypeText()
        } else {
            super.getSecondLineInfo()
        }
        return info ?: "--"
    }

    /**
     * The unit carries its own spaces on both sides so it can sit straight after a number; stocks
     * and other types get nothing.
     */
    private fun getVolumeUnit(): String = if (isOption || isFuture) " " + ResourceUtil.getString(
        R.string.common_lots
    ) + " " else ""

    /**
     * Unit word without padding: none for multi-leg and bonds, coins for digital currencies, lots
     * for options and futures, shares otherwise. The order of the checks decides overlapping
     * cases.
     */
    fun getVolumeUnitString(): String = when {
        (isMLEG || isBond) -> ""
        isDigiccy -> ResourceUtil.getString(R.string.common_coins)
        (isOption || isFuture) -> ResourceUtil.getString(R.string.common_lots)
        else -> ResourceUtil.getString(R.string.mobile_comm_common_share_plural)
    }

    /**
     * True for types whose hasLimit() holds and for TWAP/VWAP orders flagged as limit; a null type
     * with no WAP flag gives false.
     */
    fun hasLimitPrice(): Boolean {
        return type?.hasLimit() ?: false || wapIsLimit == true
    }

    fun hasStopPrice(): Boolean {
        return type == OrderType.STP || type == OrderType.STP_LMT
    }

    /** Property form of [isTrail]. */
    @get:JvmName("isTrailValue")
    val isTrail: Boolean
        get() = isTrail()

    /**
     * The function and the isTrail property read the same value; the property's getter carries a
     * different JVM name so the two do not clash.
     */
    fun isTrail(): Boolean {
        return type?.isTrail ?: false
    }

    /**
     * Picks the label for the order's time field: fill time when filled, cancel time when
     * canceled, update time otherwise, including when status is null.
     */
    val statusDateString: String
        get() = if (status?.isFilled == true) {
            ResourceUtil.getString(R.string.common_filled_time_1)
        } else if (status?.isCanceled == true) {
            ResourceUtil.getString(R.string.common_canceled_time)
        } else {
            ResourceUtil.getString(R.string.common_order_update)
        }

    /**
     * These helpers ignore the orderPnlResp field and read the argument; NaN means "not
     * available", both for a null response and for an unset value.
     */
    fun getRealizedPnlPercent(orderPnlResp: OrderPnlResp?): Double =
        orderPnlResp?.realizedPnlPercent ?: Double.NaN

    fun getRealizedPnlByAveragePercent(orderPnlResp: OrderPnlResp?): Double =
        orderPnlResp?.realizedPnlByAveragePercent ?: Double.NaN

    fun getOpenRealizedPnlPercent(orderPnlResp: OrderPnlResp?): Double =
        orderPnlResp?.openRealizedPnlPercent ?: Double.NaN

    fun getOpenUnrealizedPnlPercent(orderPnlResp: OrderPnlResp?): Double =
        orderPnlResp?.openUnrealizedPnlPercent ?: Double.NaN

    /**
     * Gives "total/filled", each scaled by its own scale, e.g. 150 at scale 2 and 50 at scale 2
     * give "1.5/0.5". Both halves are "--" when totalQuantity is not positive.
     */
    val quantityString: String
        get() {
            val totalQuantityString =
                if (totalQuantity > 0) NumberUtil.formatNumber(
                    totalQuantity * 0.1.pow(totalQuantityScale.toDouble()), totalQuantityScale,
                    false
                ) else "--"
            val filledQuantityString =
                if (totalQuantity > 0) NumberUtil.formatNumber(
                    filledQuantity * 0.1.pow(filledQuantityScale.toDouble()), filledQuantityScale,
                    false
                ) else "--"
            return "$totalQuantityString/$filledQuantityString"
        }

    /**
     * An order counts as new whenever it is not being modified.
     */
    val isNewOrder: Boolean
        get() = !modify

    /**
     * A partial fill wins over the status. Otherwise status must be non-null, because it is
     * dereferenced with !!.
     */
    val lastModifyStatusString: String?
        get() = if (isPartiallySettled) {
            ResourceUtil.getString(R.string.common_partially_filled)
        } else if (status!!.isCanceled) {
            ResourceUtil.getString(R.string.common_cancel_1)
        } else {
            status!!.statusDisplayName
        }

    /**
     * Same rule as lastModifyStatusString, but cancellations are explained by cancelString, and
     * other statuses use displayName instead of statusDisplayName.
     */
    val statusString: String?
        get() = if (isPartiallySettled) {
            ResourceUtil.getString(R.string.common_partially_filled)
        } else if (status!!.isCanceled) {
            cancelString
        } else {
            status!!.displayName
        }

    /**
     * An empty remark is read as a manual withdrawal and any remark as a system withdrawal.
     */
    val cancelString: String
        get() = if (TextUtils.isEmpty(remark)) {
            ResourceUtil.getString(R.string.common_withdrawal_manually)
        } else {
            ResourceUtil.getString(R.string.common_system_withdrawal)
        }

    /**
     * The stop price is held in auxPrice; nothing here converts it.
     */
    fun getStopPrice(): Double {
        return auxPrice
    }

    /**
     * Requires a non-null status.
     */
    val isHide: Boolean
        get() = status!!.hide()

    /**
     * The decimal count comes from the average fill price itself, so the net asset value keeps the
     * precision it arrived with.
     */
    val fundNavString: String
        get() {
            val decimal = NumberUtil.decimalPrecision(avgFillPrice)
            return NumberUtil.priceToString(avgFillPrice, decimal)
        }

    /**
     * NOTE orders other than LMT and orders with no fill show "--". Otherwise the display average
     * price is formatted, as an absolute value when asked.
     */
    fun getAvgFillPriceString(isAbs: Boolean = false): String {
        return when {
            isNOTE && type != OrderType.LMT -> "--"
            filledQuantity == 0L -> "--"
            else -> formatPrice(getAvgFillPriceDisplay().run { if (isAbs) abs(this) else this })
        }
    }

    /**
     * Futures prices are multiplied by the display multiplier, 1.0 when there is no futures
     * contract; other types return the stored price.
     */
    fun getAvgFillPriceDisplay(): Double {
        return if (isFuture)
            avgFillPrice * (getFutureContract()?.displayMultiplier ?: 1.0)
        else
            avgFillPrice
    }

    /**
     * Only a filled LMT order can be "better": a buy filled below its limit or a sell filled above
     * it. The formatted strings must also differ, so a gap that vanishes after formatting does not
     * count.
     */
    fun isBetterPrice(): Boolean {
        return if (type == OrderType.LMT && status == OrderStatus.Filled) {
            if (orientation == OrderOrientation.BUY) {
                limitPrice > avgFillPrice && !TextUtils.equals(
                    getLimitPriceString(),
                    getAvgFillPriceString()
                )
            } else {
                limitPrice < avgFillPrice && !TextUtils.equals(
                    getLimitPriceString(),
                    getAvgFillPriceString()
                )
            }
        } else
            false
    }

    /**
     * Each backend keeps its time-in-force in a different field, so the caller has to say which
     * one applies.
     */
    fun isGtc(isOmnibus: Boolean): Boolean {
        return if (isOmnibus) {
            timeInForce == OrderValidTime.GTC
        } else {
            validTime == OrderValidTime.GTC
        }
    }

    /**
     * The qualified call reaches the companion's one-argument serializer, not this override. A
     * null or empty JSON result becomes "".
     */
    override fun toString(): String {
        val json = Companion.toString(this)
        return if (TextUtils.isEmpty(json)) "" else json!!
    }

    /**
     * Only US stock orders with a limit price are allowed outside the regular session.
     */
    fun allowOutsideRth(): Boolean {
        return isStock && isUs && hasLimitPrice()
    }

    /**
     * The global SDK switch can deny all modifications. Omnibus orders rely only on the canModify
     * flag from the server.
     */
    fun canModify(omnibus: Boolean): Boolean {
        if (!SDKFeatureConfig.getConfig().canModifyOrder)
            return false
        // Global orders must not be inner-pending, pending cancel, liquidation or grey-limit
        // orders, and the type must be known and not TWAP or VWAP: a null type makes "== false"
        // fail, so it blocks modifying.
        return ((omnibus && canModify) || (status != OrderStatus.InnerPending
                && status != OrderStatus.PendingCancel
                && !liquidation
                && !isGreyLimit
                && !omnibus
                && type?.isTWAP == false
                && type?.isVWAP == false))
    }

    /**
     * Reasons are checked in priority order and only the first match is returned; "" when none
     * applies, even if canModify is false for another reason such as TWAP.
     */
    fun getDisableModifyText(omnibus: Boolean): String {
        return when {
            status == OrderStatus.InnerPending -> {
                ResourceUtil.getString(R.string.common_your_order_is_being_processed_1)
            }
            omnibus && (!canModify || isGreyLimit) -> {
                ResourceUtil.getString(R.string.common_special_order_you_cannot_modify)
            }
            liquidation -> {
                ResourceUtil.getString(R.string.common_in_order_to_meet_the)
            }
            else -> ""
        }
    }

    /**
     * Omnibus follows the server's canCancel flag; global orders are cancelable unless already
     * pending cancel or part of a liquidation.
     */
    fun canCancel(omnibus: Boolean): Boolean {
        return (omnibus && canCancel) || (status != OrderStatus.PendingCancel && !omnibus && !liquidation)
    }

    /**
     * Same priority scheme as getDisableModifyText, for cancel.
     */
    fun getDisableCancelText(omnibus: Boolean): String {
        return when {
            status == OrderStatus.PendingCancel -> {
                ResourceUtil.getString(R.string.common_your_order_is_being_processed)
            }
            omnibus && !canCancel -> {
                ResourceUtil.getString(R.string.common_special_order_you_cannot_modify_1)
            }
            liquidation -> {
                ResourceUtil.getString(R.string.common_in_order_to_meet_the)
            }
            else -> ""
        }
    }

    /**
     * Only orders with a positive parentId are classified, and only through the attachType string,
     * with profit checked before loss and loss before hedge. Every other case gives NULL.
     */
    fun getAddiOrderType(): AdditionalOrderType {
        if (isAdditional) {
            if (isAdditionalProfitIB) {
                return AdditionalOrderType.PROFIT

            }
            if (isAdditionalLossIB) {
                return AdditionalOrderType.LOSS

            }
            if (isAdditionalHedgeIB) {
                return AdditionalOrderType.HEDGE_OPTION
            }
        }
        return AdditionalOrderType.NULL
    }

    /**
     * Adds the bracket label in front when the bracket flag is set, e.g. bracket + take-profit.
     */
    fun getFullAdditionalTypeText(): String {
        return "${if (bracket) ResourceUtil.getString(R.string.common_bracket) else ""}${getAddiOrderTypeText()}"
    }

    /**
     * Non-additional orders fall back to the short name of getType(); the omnibus variant of that
     * name is used only when the trade service is omnibus and the order is additional. Hedge and
     * covered-call additions read as market orders.
     */
    fun getAddiOrderTypeText(): String {
        var text = ""
        val type = getAddiOrderType()
        if (AdditionalOrderType.NULL == type) {
            text = getType()?.getShortDisplayName(
                KernelService.getTradeService().isUsingOmnibus && isAdditional
            ) ?: ""
        } else if (AdditionalOrderType.HEDGE_OPTION == type || AdditionalOrderType.COVERED_CALL_OPTION == type) {
            text = ResourceUtil.getString(R.string.mobile_comm_common_market_order)
        } else {
            text = type.text()
        }
        return text
    }

    /**
     * A zero price means no profit-taking order is attached.
     */
    fun hasProfitAddiOrder(): Boolean {
        return !(profitTakerPrice == 0.0)
    }


    fun hasLossAddiOrder(): Boolean {
        return !(stopLossPrice == 0.0)
    }

    fun isOptionAddiOrder(): Boolean {
        return optionAddiDetail != null
    }

    /**
     * Additional orders report their parent's id, so a main order and its attachments group under
     * one id.
     */
    fun getMajorId(): Long {
        return if (parentId != 0L) {
            parentId
        } else {
            orderId
        }
    }

    /**################################ 费用返佣相关 ################################*/

    fun setRebateWillsByResponse(rebateReqs: Map<String, Long>?) {
        this.rebateReqs = rebateReqs
    }

    /**
     * Read from marketingAttrs, not attrList.
     */
    fun isLifeTimeFree(): Boolean {
        return marketingAttrs.contains("LIFETIME_FREE")
    }

    fun isAutoForex(): Boolean {
        return groupType?.contains("AUTO_FOREX") == true
    }

    fun isCommissionDiscount(): Boolean {
        return discount != 0
    }

    /**
     * No rebates map gives DEFAULT; a map without a COMMISSION_FREE entry passes a null status to
     * getRebateStatusByName.
     */
    fun getOmniCommissionRebateStatus(): RebateStatus {
        val rebates = rebates ?: return RebateStatus.DEFAULT
        return getRebateStatusByName(rebates[RebateType.COMMISSION_FREE.name]?.status)
    }

    fun getOmniCommissionDiscountAmount(): Double {
        return rebates?.get(RebateType.COMMISSION_FREE.name)?.amount ?: 0.0
    }

    /**
     * True only once the ORDER_REBATE entry reaches REBATED.
     */
    fun isOmniVoucherDiscountFinish(): Boolean {
        val rebates = rebates ?: return false
        return getRebateStatusByName(rebates[RebateType.ORDER_REBATE.name]?.status) == RebateStatus.REBATED
    }

    fun getOmniVoucherDiscountAmount(): Double {
        return rebates?.get(RebateType.ORDER_REBATE.name)?.amount ?: 0.0
    }

    /**
     * Compares the integer discount with DISCOUNT_WAIVED after truncating it to an Int.
     */
    fun isCommissionWaived(): Boolean {
        return discount == DISCOUNT_WAIVED.toInt()
    }

    // 代金券入口
    fun isVoucherDiscount(): Boolean {
        // Any non-zero orderDiscount, including DISCOUNT_WAIVED, opens the voucher entry.
        return !(orderDiscount == 0.0)
    }

    /**
     * Finished means the discount holds exactly DISCOUNT_WAIVED.
     */
    fun isVoucherDiscountFinish(): Boolean {
        return orderDiscount == DISCOUNT_WAIVED
    }

    /**
     * Funds have no extra text. Otherwise the first match wins: voucher state, commission-discount
     * state (both global only), the special fill description, then the liquidation notice; null if
     * nothing applies.
     */
    fun getAdditionalText(): String? {
        if (isFund) return null

        return if (isVoucherDiscount() && !KernelService.getTradeService().isUsingOmnibus) {
            if (isVoucherDiscountFinish()) {
                ResourceUtil.getString(R.string.common_rebated)
            } else {
                ResourceUtil.getString(R.string.common_rebating)
            }
        } else if (isCommissionDiscount() && !KernelService.getTradeService().isUsingOmnibus) {
            if (isCommissionWaived()) {
                ResourceUtil.getString(R.string.common_waived)
            } else {
                ResourceUtil.getString(R.string.common_waiting_for_refund)
            }
        } else if (!specialFilledOrderDesc.isNullOrEmpty()) {
            specialFilledOrderDesc
        } else if (liquidation) {
            ResourceUtil.getString(R.string.common_system_margin_liquidation)
        } else {
            null
        }
    }

    /**
     * The symbol must split on the dot into exactly two codes. A sell exchanges the first code
     * into the second and a buy the second into the first, and both are compared with the exchange
     * type without regard to case.
     */
    fun isExchangeType(exchangeType: ExchangeType): Boolean {
        val split = symbol.split("\\.".toRegex()).toTypedArray()
        if (split.size != 2) {
            return false
        } else {
            var src = ""
            var dst = ""

            if (orientation == OrderOrientation.SELL) {
                src = split[0]
                dst = split[1]
            } else if (orientation == OrderOrientation.BUY) {
                src = split[1]
                dst = split[0]
            }

            return src.equals(exchangeType.srcExchangeType, ignoreCase = true)
                    && dst.equals(exchangeType.dstExchangeType, ignoreCase = true)
        }

    }

    /**
     * For a sell the source is the quantity, for a buy it is quantity times price. Filled orders,
     * and failed orders with some fill, show the actual value; others show the expected one, e.g.
     * a buy of 100 at limit 7.2 shows 720.
     */
    fun getExchangeSrcString(): String {

        var src = 0.0
        var expectSrc = 0.0
        val filledQuantity = getScaledFilledQuantity()
        val totalQuantity = getScaledTotalQuantity()
        if (orientation == OrderOrientation.SELL) {
            src = filledQuantity
            expectSrc = totalQuantity
        } else if (orientation == OrderOrientation.BUY) {
            src = filledQuantity * avgFillPrice
            expectSrc = totalQuantity * limitPrice
        }

        if (status == OrderStatus.Filled)
            return NumberUtil.formatNumber(src, true)
        else if (isFailed() && filledQuantity > 0) {
            return NumberUtil.formatNumber(src, true)
        } else
            return NumberUtil.formatNumber(expectSrc, true)
    }

    /**
     * Any symbol that does not split into two codes gives the common_22 string.
     */
    fun getExchangeSrcCurrencyString(): String {
        var src = ""
        val split = symbol.split("\\.".toRegex()).toTypedArray()
        if (split.size != 2) {
            return ResourceUtil.getString(R.string.common_22)
        } else {
            if (orientation == OrderOrientation.SELL) {
                src = split[0]
            } else if (orientation == OrderOrientation.BUY) {
                src = split[1]
            }
        }

        return src
    }

    /**
     * The destination is the reverse of getExchangeSrcString: a sell receives quantity times
     * average price and a buy receives the quantity. Before any fill the common_22 string is
     * shown.
     */
    fun getExchangeDstString(): String {
        var dst = 0.0
        val filledQuantity = getScaledFilledQuantity()
        if (orientation == OrderOrientation.SELL) {
            dst = filledQuantity * avgFillPrice
        } else if (orientation == OrderOrientation.BUY) {
            dst = filledQuantity
        }

        if (status == OrderStatus.Filled)
            return NumberUtil.formatNumber(dst, true)
        else if (isFailed() && filledQuantity > 0) {
            return NumberUtil.formatNumber(dst, true)
        } else
            return ResourceUtil.getString(R.string.common_22)
    }

    fun getExchangeDstCurrencyString(): String {
        var dst = ""
        val split = symbol.split("\\.".toRegex()).toTypedArray()
        if (split.size != 2) {
            return ResourceUtil.getString(R.string.common_22)
        } else {
            if (orientation == OrderOrientation.SELL) {
                dst = split[1]
            } else if (orientation == OrderOrientation.BUY) {
                dst = split[0]
            }
        }

        return dst
    }

    /**
     * The statuses counted as failed for the exchange display; getExchangeStatus checks the same
     * set.
     */
    private fun isFailed(): Boolean {
        return status == OrderStatus.Inactive
                || status == OrderStatus.Cancelled
                || status == OrderStatus.ApiCanceled
                || status == OrderStatus.PendingCancel
    }

    /**
     * Maps each status to a result label; a failed order that still has fills reports success,
     * because part of the exchange went through.
     */
    fun getExchangeStatus(): String {
        return if (status == null) {
            ResourceUtil.getString(R.string.common_22)
        } else if (status == OrderStatus.Filled) {//已成交
            ResourceUtil.getString(R.string.common_success)
        } else if (status == OrderStatus.ApiPending ||
            status == OrderStatus.PreSubmitted ||
            status == OrderStatus.PendingSubmit ||
            status == OrderStatus.InnerPending ||
            status == OrderStatus.Submitted
        ) {//兑换中
            ResourceUtil.getString(R.string.common_pending_2)
        } else if (status == OrderStatus.Inactive ||
            status == OrderStatus.Cancelled ||
            status == OrderStatus.ApiCanceled ||
            status == OrderStatus.PendingCancel
        ) {//已取消
            if (filledQuantity > 0) {
                ResourceUtil.getString(R.string.common_success)
            } else {
                ResourceUtil.getString(R.string.common_failure_1)
            }
        } else {
            ResourceUtil.getString(R.string.common_failure_1)
        }
    }

    /** Property form of [isCondition]. */
    @get:JvmName("isConditionValue")
    val isCondition: Boolean
        get() = isCondition()

    /**
     * The function and the isCondition property share one result; the property carries its own JVM
     * name.
     */
    fun isCondition(): Boolean {
        return !CollectionUtil.isEmpty(conditions)
    }

    /**
     * Formats the first condition with its operator's resource pattern, e.g. a ">= %s" style
     * pattern with a price; "" when there are no conditions.
     */
    fun getConditionPriceString(): String {
        return if (isCondition()) {
            ResourceUtil.getString(
                conditions[0].operatorEnum.formatter(),
                getPriceString(conditions[0].value)
            )
        } else {
            ""
        }
    }

    fun getConditionSymbolPriceString(): String {
        return if (isCondition()) {
            ResourceUtil.getString(
                conditions[0].operatorEnum.symbolFormatter(),
                getPriceString(conditions[0].value)
            )
        } else {
            ""
        }
    }

    fun getConditionPriceStringWithNoOperator(): String {
        return if (isCondition()) {
            getPriceString(conditions[0].value)
        } else {
            ""
        }
    }

    /**
     * Turns the stored futures condition value into trade units. BigDecimal built from the decimal
     * strings avoids binary artifacts: value 2.5 with tradeMultiplier 100 gives exactly 250.0.
     */
    fun getConditionPriceTrade(): Double {
        return if (isCondition()) {
            if (isFuture) {
                BigDecimal(conditions[0].value.toString())
                    .multiply(BigDecimal((getFutureContract()?.tradeMultiplier ?: 1.0).toString()))
                    .toDouble()
            } else {
                conditions[0].value
            }
        } else {
            0.0
        }
    }

    /**
     * Shows the first condition value as typed, using the interest-future format where needed.
     */
    fun getConditionPriceOriginInput(): String {
        return if (isCondition()) {
            if (isInterestFuture)
                FutureUtils.formatInterestFuturePrice(conditions[0].value, false)
            else
                NumberUtil.formatNumberAsOrigin(conditions[0].value)
        } else {
            ""
        }
    }

    fun getConditionPriceOriginInputText(): String {
        return if (isCondition()) {
            ResourceUtil.getString(
                conditions[0].operatorEnum.formatter(),
                getConditionPriceOriginInput()
            )
        } else {
            ""
        }
    }

    /**
     * Inverse of getConditionPriceTrade: futures values are divided by tradeMultiplier, e.g. 250 /
     * 100 = 2.5; non-futures values pass through unchanged.
     */
    fun getConditionPrice(): Double {
        return if (isCondition()) {
            if (isFuture) {
                BigDecimal(conditions[0].value.toString())
                    .divide(BigDecimal((getFutureContract()?.tradeMultiplier ?: 1.0).toString()))
                    .toDouble()
            } else {
                conditions[0].value
            }
        } else {
            0.0
        }
    }

    /**
     * Only omnibus edits carry conditions in modifyParameter, and only the first new condition is
     * shown, in parentheses.
     */
    fun getConditionModifyPriceString(isOmnibus: Boolean): String {
        return if (isOmnibus && modifyParameter != null && modifyParameter!!.getConditions() != null && modifyParameter!!.getConditions()!!.isNotEmpty()) {
            "(${
                ResourceUtil.getString(
                    modifyParameter!!.getConditions()!![0].operatorEnum.formatter(),
                    getPriceString(modifyParameter!!.getConditions()!![0].value)
                )
            })"
        } else {
            ""
        }
    }

    fun getConditionModifySymbolPriceString(isOmnibus: Boolean): String {
        return if (isOmnibus && modifyParameter != null && modifyParameter!!.getConditions() != null && modifyParameter!!.getConditions()!!.isNotEmpty()) {
            "(${
                ResourceUtil.getString(
                    modifyParameter!!.getConditions()!![0].operatorEnum.symbolFormatter(),
                    getPriceString(modifyParameter!!.getConditions()!![0].value)
                )
            })"
        } else {
            ""
        }
    }

    /**
     * Monetary and NOTE orders always show the cash amount. Quantity orders show the scaled
     * quantity with the scale as decimals, e.g. 1,500 at scale 2 gives "15.00".
     */
    fun getTotalQuantityOrCashAmountString(): String {
        return if (isMonetaryOrder || isNOTE) {
            //货币单一定显示金额
            getTotalCashAmountString()
        } else {
            //股票中做开多、开空、平多、平空，使用这种方法展示
            NumberUtil.formatNumber(
                totalQuantity * 0.1.pow(totalQuantityScale.toDouble()), totalQuantityScale, true
            )
        }
    }

    fun getTotalQuantityOrCashAmountWithUnit(): String {
        return if (isMonetaryOrder || isNOTE) {
            getTotalCashAmountString()
        } else {
            NumberUtil.formatNumber(
                totalQuantity * 0.1.pow(
                    totalQuantityScale.toDouble()
                ), totalQuantityScale, true
            ) + getVolumeUnit()
        }
    }

    fun getFilledQuantityOrCashAmountString(): String {
        return if (isMonetaryOrder || isNOTE) {
            //货币单一定显示金额
            getFilledCashAmountString()
        } else {
            //股票中做开多、开空、平多、平空，使用这种方法展示
            NumberUtil.formatNumber(
                filledQuantity * 0.1.pow(filledQuantityScale.toDouble()),
                filledQuantityScale,
                true
            )
        }
    }

    fun getFilledQuantityOrCashAmountWithUnit(): String {
        return if (isMonetaryOrder || isNOTE) {
            //货币单一定显示金额
            getFilledCashAmountString()
        } else {
            //股票中做开多、开空、平多、平空，使用这种方法展示
            NumberUtil.formatNumber(
                filledQuantity * 0.1.pow(
                    filledQuantityScale.toDouble()
                ),
                filledQuantityScale,
                true
            ) + getVolumeUnit()
        }
    }

    /**
     * Funds with no quantity yet show "--" rather than "0".
     */
    fun getTotalQuantityString(): String {
        return if (isFund && totalQuantity == 0L) {
            "--"
        } else {
            NumberUtil.formatNumber(
                totalQuantity * 0.1.pow(totalQuantityScale.toDouble()), totalQuantityScale, true
            )
        }
    }

    fun getTotalQuantityWithUnit(): String {
        return NumberUtil.formatNumber(
            totalQuantity * 0.1.pow(totalQuantityScale.toDouble()), totalQuantityScale, true
        ) + getVolumeUnit()
    }

    fun getFilledQuantityValue(): Double {
        return filledQuantity * 0.1.pow(filledQuantityScale.toDouble())
    }

    fun getFilledQuantityString(): String {
        return NumberUtil.formatNumber(
            filledQuantity * 0.1.pow(filledQuantityScale.toDouble()), filledQuantityScale, true
        )
    }

    fun getFilledQuantityWithUnit(): String {
        return NumberUtil.formatNumber(filledQuantity * 0.1.pow(filledQuantityScale.toDouble()), filledQuantityScale, true) + getVolumeUnit()
    }

    /**
     * Always two decimals; the currency is not included.
     */
    fun getTotalCashAmountString(): String {
        return NumberUtil.priceToString(totalCashAmount, 2)
    }

    fun getTotalCashAmountStringWithUnit(): String {
        return getTotalCashAmountString() + if (currency != null) " $currency" else ""
    }

    /**
     * The sign is kept unless isAbs is set.
     */
    fun getFilledCashAmountString(isAbs: Boolean = false): String {
        return NumberUtil.priceToString(
            filledCashAmount.run { if (isAbs) abs(filledCashAmount) else filledCashAmount }, 2
        )
    }

    fun getRefundCashAmountString(): String {
        return NumberUtil.formatNumber(refundCashAmount, 2)
    }

    /**
     * NaN and 0.0 both mean that no refund is shown.
     */
    fun hasRefundCashAmount(): Boolean {
        return !refundCashAmount.isNaN() && !(refundCashAmount == 0.0)
    }

    fun updateOpenPnl(openRealizedPnl: Double, openUnrealizedPnl: Double) {
        this.openRealizedPnl = openRealizedPnl
        this.openUnrealizedPnl = openUnrealizedPnl
    }

    /**
     * Missing figures read as 0.0 rather than NaN.
     */
    fun getOrderPnl(costType: PositionCostType): Double = if (costType.isAverage) {
        realizedPnlByAverage ?: 0.0
    } else {
        realizedPNL ?: 0.0
    }

    fun setOrderPnl(costType: PositionCostType, realizedPnl: Double) = if (costType.isAverage) {
        realizedPnlByAverage = realizedPnl
    } else {
        realizedPNL = realizedPnl
    }


    /**
     * Source priority: overnight price during overnight trading, then a positive extended-hours
     * price, then the latest price if it is a number. If none applies, the current latestPrice is
     * kept.
     */
    fun updateByQuote(quote: StockMarket) {
        if (quote.isOvernightTrading) {
            setLatestPrice(quote.overnightTradingPrice)
        } else if (quote.hourTradingPrice > 0.0) {
            setLatestPrice(quote.hourTradingPrice)
        } else if (!quote.latestPrice.isNaN()) {
            setLatestPrice(quote.latestPrice)
        }
    }

    /**
     * NOTE orders other than LMT show "--". Additional orders show take-profit, stop-loss or
     * market labels; other orders show a type label with the price, where attached or OCA limit
     * and stop orders use take-profit and stop-loss wording.
     */
    fun getPriceAndTypeString(): String {
        if (isNOTE && type != OrderType.LMT) {
            return "--"
        }
        if (isAdditional) {
            when (getAddiOrderType()) {
                AdditionalOrderType.PROFIT -> {
                    return "${ResourceUtil.getString(R.string.common_takeprofit_price)} ${
                        getLimitPriceString(
                            isMLEG
                        )
                    }"
                }
                AdditionalOrderType.LOSS -> {
                    return "${ResourceUtil.getString(R.string.common_stoploss_price)} ${
                        getStopPriceText(
                            isMLEG
                        )
                    }"
                }
                AdditionalOrderType.HEDGE_OPTION -> {
                    return ResourceUtil.getString(R.string.common_market_price)
                }
                else -> {
                }
            }
        }
        // Branches on the raw type, so a grey order whose type is LMT still takes the LMT branch
        // here; only orders whose type is LIMIT_GREY take the grey branch.
        return when (type) {
            OrderType.LMT -> {
                "${
                    ResourceUtil.getString(
                        if (isAttachedLMT() || isOcaLMT()) {
                            R.string.mobile_comm_common_take_profit_option
                        } else
                            R.string.mobile_comm_common_lmt
                    )
                } ${
                    getLimitPriceString(
                        isMLEG
                    )
                }"
            }
            OrderType.STP -> {
                "${
                    ResourceUtil.getString(
                        if (isAttachOrder || isOcaOrder) {
                            R.string.mobile_comm_common_stop_loss
                        } else
                            R.string.mobile_comm_common_stop_loss_price
                    )
                } ${getStopPriceText(isMLEG)}"
            }
            OrderType.MKT -> {
                ResourceUtil.getString(if (isMonetaryOrder) R.string.common_mkt_order_amt else R.string.common_mkt_order)
            }
            OrderType.AL -> {
                "${ResourceUtil.getString(R.string.common_auct)} ${getLimitPriceString(isMLEG)}"
            }
            OrderType.AM -> {
                ResourceUtil.getString(R.string.common_auct)
            }
            OrderType.LIMIT_GREY -> {
                "${ResourceUtil.getString(R.string.mobile_comm_common_lmt)} ${
                    getLimitPriceString(
                        isMLEG
                    )
                }"
            }
            OrderType.TWAP, OrderType.VWAP -> {
                if (wapIsLimit == true) {
                    "${type?.value} ${ResourceUtil.getString(R.string.mobile_comm_common_lmt)} ${
                        getLimitPriceString(
                            isMLEG
                        )
                    }"
                } else {
                    "${type?.value} ${ResourceUtil.getString(R.string.mobile_comm_common_market)}"
                }
            }
            else -> {
                getTypeShortText()
            }
        }
    }

    /**
     * In English, non-WAP orders get a type name only: the additional type's enum name for
     * attachments, otherwise a label per type, with unlisted types falling back to the type's own
     * string, or LMT's when null.
     */
    fun getShortOrderTypeString(): String {
        if (LanguageUtil.isEnglish() && type?.isTWAP != true && type?.isVWAP != true) {
            return getAddiOrderType().let {
                when {
                    it != AdditionalOrderType.NULL -> {
                        getAddiOrderType().toString()
                    }
                    else -> {
                        when (type) {
                            OrderType.LMT -> {
                                ResourceUtil.getString(
                                    if (isAttachedLMT() || isOcaLMT()) {
                                        R.string.mobile_comm_common_take_profit_option
                                    } else
                                        R.string.mobile_comm_common_lmt
                                )
                            }
                            OrderType.STP -> {
                                ResourceUtil.getString(R.string.mobile_comm_common_stop_loss)
                            }
                            OrderType.AL, OrderType.AM -> {
                                ResourceUtil.getString(R.string.common_auct)
                            }
                            OrderType.STP_LMT -> {
                                ResourceUtil.getString(R.string.mobile_comm_common_stop_loss)
                            }
                            OrderType.TRAIL -> {
                                ResourceUtil.getString(if (trailType?.isPercent.orFalse()) R.string.mobile_comm_common_trail_ratio else R.string.mobile_comm_common_trail_spread)
                            }
                            else -> {
                                type.orDefault(OrderType.LMT).toString()
                            }
                        }
                    }
                }
            }
        }
        // Other languages, and WAP orders in English, show the price for profit and loss
        // attachments, nothing for hedges, and a type label otherwise, with "" for unlisted types.
        return when (getAddiOrderType()) {
            AdditionalOrderType.PROFIT -> {
                getLimitPriceString()
            }
            AdditionalOrderType.LOSS -> {
                getStopPriceText()
            }
            AdditionalOrderType.HEDGE_OPTION -> {
                ""
            }
            else -> {
                when (type) {
                    OrderType.LMT -> {
                        ResourceUtil.getString(if (isAttachedLMT() || isOcaLMT()) R.string.mobile_comm_common_take_profit_option else R.string.mobile_comm_common_lmt)
                    }
                    OrderType.STP -> {
                        ResourceUtil.getString(R.string.mobile_comm_common_stop_loss)
                    }
                    OrderType.MKT -> {
                        ResourceUtil.getString(R.string.common_market_price)
                    }
                    OrderType.AL, OrderType.AM -> {
                        ResourceUtil.getString(R.string.common_auct)
                    }
                    OrderType.LIMIT_GREY -> {
                        ResourceUtil.getString(R.string.common_grey_lmt)
                    }
                    OrderType.TWAP, OrderType.VWAP -> {
                        if (wapIsLimit == true) {
                            type?.value ?: ""
                        } else {
                            "${type?.value} ${ResourceUtil.getString(R.string.mobile_comm_common_market)}"
                        }
                    }
                    OrderType.STP_LMT -> {
                        ResourceUtil.getString(R.string.mobile_comm_common_stop_loss)
                    }
                    OrderType.TRAIL -> {
                        ResourceUtil.getString(if (trailType?.isPercent.orFalse()) R.string.mobile_comm_common_trail_ratio else R.string.mobile_comm_common_trail_spread)
                    }
                    OrderType.TRAIL_DIFF -> {
                        ResourceUtil.getString(R.string.common_tracking_stop_spread)
                    }
                    OrderType.TRAIL_PERCENT -> {
                        ResourceUtil.getString(R.string.common_tracking_stop_percentage)
                    }
                    else -> {
                        ""
                    }
                }
            }
        }
    }

    /**
     * Stock detail shows plain take-profit, stop-loss or market words for attachments instead of a
     * price; other orders show their display price.
     */
    fun getPriceStringForStockDetail(): String = when {
        isAdditional -> {
            when (getAddiOrderType()) {
                AdditionalOrderType.LOSS -> {
                    ResourceUtil.getString(R.string.common_stoploss)
                }
                AdditionalOrderType.PROFIT -> {
                    ResourceUtil.getString(R.string.common_takeprofit)
                }
                AdditionalOrderType.HEDGE_OPTION -> {
                    ResourceUtil.getString(R.string.common_market_price)
                }
                else -> {
                    getDisplayPriceString()
                }
            }
        }
        else -> {
            getDisplayPriceString()
        }
    }

    /**
     * A main futures contract with a referred contract takes its name from that contract.
     */
    override fun getNameCN(): String? {
        return if (isMainFuture && getReferFutureContract() != null) {
            getReferFutureContract().name
        } else {
            super.getNameCN()
        }
    }

    /**
     * Picks the price that defines the order type: limit price, stop price or trail text;
     * market-style and unknown types show "--".
     */
    fun getDisplayPriceString(): String {
        return when (type) {
            OrderType.LMT, OrderType.LIMIT_GREY -> {
                getLimitPriceString()
            }

            OrderType.STP, OrderType.STP_LMT -> {
                getStopPriceText()
            }

            OrderType.AL -> {
                getLimitPriceString()
            }
            OrderType.TRAIL, OrderType.TRAIL_DIFF, OrderType.TRAIL_PERCENT -> {
                getTrailText(false)
            }
            else -> {
                "--"
            }
        }
    }

    /**
     * "Origin input" forms turn the stored value back into the text a user would type, in the
     * interest-future format where needed.
     */
    fun getLimitPriceOriginInput(): String {
        return if (isInterestFuture)
            FutureUtils.formatInterestFuturePrice(limitPrice, false)
        else
            NumberUtil.formatNumberAsOrigin(limitPrice)
    }

    fun getStopPriceOriginInput(): String {
        return if (isInterestFuture)
            FutureUtils.formatInterestFuturePrice(auxPrice, false)
        else
            NumberUtil.formatNumberAsOrigin(auxPrice)
    }

    fun getLimitPriceFromEditString(): String {
        return if (isInterestFuture)
            FutureUtils.formatInterestFuturePrice(limitPriceFromEdit, false)
        else
            NumberUtil.formatNumberAsOrigin(limitPriceFromEdit)
    }

    /**
     * Futures screens show the market-price word for MKT and STP orders because they have no limit
     * price.
     */
    fun getFutureLimitPriceString(): String {
        return when {
            type == OrderType.LMT || type == OrderType.STP_LMT -> {
                getLimitPriceString()
            }

            type == OrderType.MKT || type == OrderType.STP -> {
                ResourceUtil.getString(R.string.common_market_price)
            }
            else -> {
                "--"
            }
        }
    }

    fun getFutureStopPriceString(): String {
        return if (type == OrderType.STP || type == OrderType.STP_LMT) {
            getStopPriceText()
        } else {
            "--"
        }
    }

    /**
     * Prices pass through getPriceString, so futures stop prices are shown in display units.
     */
    fun getStopPriceText(isAbs: Boolean = false): String {
        return getPriceString(auxPrice.run { if (isAbs) abs(this) else this })
    }

    /**
     * Scales the unscaled quantity: 1,500 at scale 2 gives 15.0. getScaledFilledQuantity does the
     * same with the filled fields.
     */
    fun getScaledTotalQuantity(): Double {
        return totalQuantity * 0.1.pow(totalQuantityScale.toDouble())
    }

    fun getScaledFilledQuantity(): Double {
        return filledQuantity * 0.1.pow(filledQuantityScale.toDouble())
    }

    fun getLimitPriceString(isAbs: Boolean = false): String {
        return getPriceString(limitPrice.run { if (isAbs) abs(this) else this })
    }

    /**
     * Futures prices are multiplied by the display multiplier, 1.0 when there is no contract,
     * before formatting. The accuracy from getPriceAccuracy sets both the minimum and maximum
     * decimals, so trailing zeros stay.
     */
    private fun getPriceString(price: Double): String {
        return if (isFuture) {
            val displayStopPrice = price * (getFutureContract()?.displayMultiplier ?: 1.0)
            if (isInterestFuture) FutureUtils.formatInterestFuturePrice(
                displayStopPrice,
                false
            ) else getPriceAccuracy(displayStopPrice).run {
                NumberUtil.formatPrice(displayStopPrice, this, this)
            }
        } else {
            getPriceAccuracy(price).run {
                NumberUtil.formatPrice(price, this, this)
            }
        }
    }

    /**
     * Scales exactly with BigDecimal and applies a sign: BUY is positive and any other
     * orientation, null included, is negative. 150 at scale 2 sold gives -1.5.
     */
    fun getSignedTotalQuantity(): Double = BigDecimal.valueOf(totalQuantity, totalQuantityScale)
        .toDouble()
        .times(if (orientation == OrderOrientation.BUY) 1 else -1)

    /**
     * Stored futures stop price in trade units, multiplied through BigDecimal strings as in
     * getConditionPriceTrade.
     */
    fun getStopPriceTrade(): Double {
        return if (isFuture) {
            BigDecimal(auxPrice.toString())
                .multiply(BigDecimal((getFutureContract()?.tradeMultiplier ?: 1.0).toString()))
                .toDouble()
        } else {
            auxPrice
        }
    }

    /**
     * Display, trade and raw forms of the same price differ only for futures, by the display or
     * trade multiplier.
     */
    fun getLimitPriceDisplay(): Double =
        if (isFuture) (limitPrice * (getFutureContract()?.displayMultiplier ?: 1.0))
        else limitPrice

    fun getRawLimitPrice() = limitPrice

    fun getStopPriceDisplay(): Double {
        return if (isFuture) {
            auxPrice * (getFutureContract()?.displayMultiplier ?: 1.0)
        } else {
            auxPrice
        }
    }

    fun getRawAuxPrice() = this.auxPrice

    /**
     * Only amount-based futures trails scale; percentage trails are unitless and pass through
     * unchanged.
     */
    fun getTrailValueDisplay(): Double {
        return if (isFuture && trailType == OrderTrailType.AMOUNT) {
            trailValue * (getFutureContract()?.displayMultiplier ?: 1.0)
        } else {
            trailValue
        }
    }

    fun getRawTrailValue() = trailValue

    /**
     * Any fill on an order that is not Filled counts, including canceled ones and orders with a
     * null status.
     */
    val isPartiallySettled: Boolean
        get() = status != OrderStatus.Filled && filledQuantity > 0L

    /**
     * The profit-taking attachment has no session type, so only its rth flag is passed, negated.
     */
    fun getAddiProfitTakerRthString(): String? {
        return TradingHour.getText(null, !profitTakerRth)
    }

    /**
     * Futures limit price in trade units, using the same exact multiply as getStopPriceTrade.
     */
    fun getLimitPriceTrade(): Double {
        return if (isFuture) {
            BigDecimal(limitPrice.toString())
                .multiply(BigDecimal((getFutureContract()?.tradeMultiplier ?: 1.0).toString()))
                .toDouble()
        } else {
            limitPrice
        }
    }

    fun getTrailValueTrade(): Double {
        return if (isFuture && trailType == OrderTrailType.AMOUNT) {
            BigDecimal(trailValue.toString())
                .multiply(BigDecimal((getFutureContract()?.tradeMultiplier ?: 1.0).toString()))
                .toDouble()
        } else {
            trailValue
        }
    }

    /**
     * An order is grey either by its raw type or by the GREY_MARKET flag; flagged orders then
     * report LIMIT_GREY from getType().
     */
    val isGreyLimit: Boolean
        get() = OrderType.LIMIT_GREY == type || !CollectionUtil.isEmpty(attrList) && attrList.contains("GREY_MARKET")

    fun setType(orderType: OrderType) {
        type = orderType
    }

    /**
     * Public view of the type: the grey flag overrides the raw type. Code that needs the raw type
     * inside this class reads the private field.
     */
    fun getType(): OrderType? {
        return if (isGreyLimit) {
            OrderType.LIMIT_GREY
        } else {
            type
        }
    }

    /**
     * Each flag helper just tests attrList for one server flag string.
     */
    fun isHKOddLots(): Boolean {
        return !CollectionUtil.isEmpty(attrList) && attrList.contains("ODD_LOT")
    }

    fun isFractionalShare(): Boolean {
        return !CollectionUtil.isEmpty(attrList) && attrList.contains("FRACTIONAL_SHARE")
    }

    //股票定投
    fun isStockRI(): Boolean {
        // Regular savings plans are told apart by contract type: STK here, FUND in isFundRSP.
        return secType === SecType.STK &&
                !CollectionUtil.isEmpty(attrList) &&
                attrList.contains("REGULAR_SAVINGS_PLAN")
    }

    //银行卡支付的股票或基金
    fun isBankCardPayment(): Boolean {
        return (secType === SecType.STK || secType === SecType.FUND) &&
                !CollectionUtil.isEmpty(attrList) &&
                attrList.contains("THIRD_PARTY_PAYMENT")
    }

    //基金定投
    fun isFundRSP(): Boolean {
        return secType === SecType.FUND &&
                !CollectionUtil.isEmpty(attrList) &&
                attrList.contains("REGULAR_SAVINGS_PLAN")
    }

    // 按数量下单的订单比较成交数量与总数量，金额单、基金和票据则看状态
    val isComplete: Boolean
        get() = if (isMonetaryOrder || isFund || isNOTE) {
            // Monetary, fund and NOTE orders are complete only by status. Other orders compare
            // scaled quantities, so 150 filled at scale 2 equals 15 total at scale 1 (1.5 == 1.5).
            status != null && status!!.isFilled
        } else {
            filledQuantity * (0.1.pow(filledQuantityScale.toDouble())) == totalQuantity * 0.1.pow(
                totalQuantityScale.toDouble()
            )
        }

    val isCanceled: Boolean
        get() = status != null && status!!.isCanceled

    /**
     * The smallest quantity step for the order's scale: scale 0 gives 1.0, scale 2 gives 0.01.
     */
    fun getTradeCountStep(): Double {
        return 0.1.pow(totalQuantityScale.toDouble())
    }

    /**
     * Requires a non-null status; an active order with no fill yet does not count.
     */
    fun isActive(): Boolean {
        return status!!.isActive && filledQuantity != 0L
    }

    /**
     * Positions at or below zero get a short-risk paragraph, worded for options or for other
     * contracts; futures never do. The "<p/>" prefix separates it from the hint.
     */
    private fun getOrderWarnString(position: Double): String {
        return if (!(position > 0) && !isFuture) {
            val res = when {
                isOption -> {
                    R.string.common_when_the_option_buyer_exercise_1
                }
                else -> {
                    R.string.common_bshort_risk_bwhen_the_stock
                }
            }
            "<p/>" + ResourceUtil.getString(res)
        } else {
            ""
        }
    }

    fun getProfitTakerPriceOrigin(): String {
        return if (isInterestFuture)
            FutureUtils.formatInterestFuturePrice(profitTakerPrice, false)
        else
            NumberUtil.formatNumberAsOrigin(profitTakerPrice)
    }

    fun getStopLossPriceOrigin(): String {
        return if (isInterestFuture)
            FutureUtils.formatInterestFuturePrice(stopLossPrice, false)
        else
            NumberUtil.formatNumberAsOrigin(stopLossPrice)
    }

    fun getCurrencyName(): String {
        return Currency.getCurrencyByName(currency).detailName
    }

    fun getCommissionText(): String {
        return NumberUtil.doubleToString(commission)
    }

    fun getUpfrontFeeText(): String {
        return NumberUtil.doubleToString(upfrontFee)
    }

    /**
     * Omnibus orders show the remark as is. Global orders without a remark explain why they cannot
     * be modified or canceled, checked in that order, and fall back to the empty remark.
     */
    fun getRemarkInfo(omnibus: Boolean): String? {
        return if (omnibus) {
            remark
        } else {
            if (TextUtils.isEmpty(remark)) {
                if (!canModify(false)) {
                    getDisableModifyText(false)
                } else if (!canCancel(false)) {
                    getDisableCancelText(false)
                } else {
                    remark
                }
            } else {
                remark
            }
        }
    }

    /**
     * Multi-leg orders use the Chinese name from getNameCN; others use the full name. The
     * orientation is printed through its own toString.
     */
    fun getOrderDescription(): String {
        val info = ResourceUtil.getString(R.string.common_order_1)
        val orderStatus = orientation
        val name = if (isMLEG()) getNameCN() else fullName
        val count = getTotalQuantityOrCashAmountWithUnit()
        return "$info - $orderStatus $name $count "
    }

    /**
     * Zero and negative positions both read as short.
     */
    private fun getLongShortString(position: Double): String {
        return if (position > 0) {
            ResourceUtil.getString(R.string.common_long_6)
        } else {
            ResourceUtil.getString(R.string.common_short_5)
        }
    }

    /**
     * Symbol precedence: the order-level MLEG symbol, the referred contract code for main futures,
     * the localSymbol for HK options, then the contract's own symbol.
     */
    override fun getSymbol(): String? {
        return when {
            isMLEG() -> orderMlegSymbol()
            isMainFuture && getReferFutureContract() != null -> getReferFutureContract().contractCode
            isHKOption -> localSymbol
            else -> super.getSymbol()
        }
    }

    fun hasAttachedOrder(): Boolean {
        return attachedOrder != null
    }

    fun hasAttachedOcaOrder(): Boolean {
        // Null and empty lists both mean there are no OCA attachments.
        return !(attachedOcaOrders == null || attachedOcaOrders!!.isEmpty())
    }

    fun hasBracketOrder(): Boolean {
        return bracketOrder != null
    }

    /**
     * OCA attachments are not counted here.
     */
    fun hasAdvancedOrder(): Boolean {
        return hasAttachedOrder() || hasBracketOrder()
    }

    val isConditionalOrder: Boolean
        get() = !CollectionUtil.isEmpty(attrList) && attrList.contains("CONDITIONAL_ORDER")

    val isAttachOrder: Boolean
        get() = !CollectionUtil.isEmpty(attrList) && attrList.contains("ATTACHED_ORDER")

    val isOcaOrder: Boolean
        get() = !CollectionUtil.isEmpty(attrList) && attrList.contains("OCA")

    val isAdvancedOrder: Boolean
        get() = isAttachOrder || isOcaOrder

    /**
     * An order counts as attached through the flag, by having attachments, or by being one.
     */
    fun isAttachOrderCompat(): Boolean {
        if (isAttachOrder) {
            return true
        }
        if (hasAddiOrder() || isAdditional) {
            return true
        }
        return false
    }

    //包含无附加单和有附加单的主订单
    fun isMainOrder(): Boolean {
        // Main orders: flagged attached orders without a parent, orders with attachment ids, or
        // orders whose attachType is MAIN, compared without regard to case.
        if (isAttachOrder && !isAdditional) {
            return true
        }
        if (hasAddiOrder() || ATTACH_TYPE_MAIN.equals(attachType, true)) {
            return true
        }
        return false
    }

    /**
     * @return true 主单有附加单
     */
    fun hasAddiOrder(): Boolean {
        // A non-zero profit or stop-loss child id means attachments exist.
        return profitTakerOrderId != 0L || stopLossOrderId != 0L
    }

    /**
     * @return true 订单是附加单
     */
    val isAdditional: Boolean
        get() = parentId > 0L

    /**
     * Flag-based classification: an attached child is a profit order when LMT and a loss order
     * when STP or STP_LMT. The IB variants below read attachType instead.
     */
    val isAdditionalProfit: Boolean
        get() = isAttachOrder && isAdditional && type == OrderType.LMT

    val isAdditionalLoss: Boolean
        get() = isAttachOrder && isAdditional && (type == OrderType.STP || type == OrderType.STP_LMT)

    /**
     * attachType comparisons ignore case and are false for null.
     */
    val isAdditionalProfitIB: Boolean
        get() = ATTACH_TYPE_PROFIT.equals(attachType, true)

    val isAdditionalLossIB: Boolean
        get() = ATTACH_TYPE_LOSS.equals(attachType, true)

    val isAdditionalHedgeIB: Boolean
        get() = ATTACH_TYPE_HEDGE.equals(attachType, true)

    /**
     * The compat checks accept either classification, so orders from both sources are recognised.
     */
    fun isAdditionalProfitCompat(): Boolean {
        if (isAdditionalProfit) {
            return true
        }

        if (isAdditionalProfitIB) {
            return true
        }
        return false
    }

    fun isAdditionalLossCompat(): Boolean {
        if (isAdditionalLoss) {
            return true
        }

        if (isAdditionalLossIB) {
            return true
        }
        return false
    }

    /**
     * Only a positive ocaGroupId counts as a group.
     */
    val isOca: Boolean
        get() = ocaGroupId > 0L

    /**
     * Needs both a group id and the OCA flag, besides the raw LMT type.
     */
    fun isOcaLMT(): Boolean {
        return isOca && type == OrderType.LMT && isOcaOrder
    }

    /**
     * Uses getType(), so grey orders are never attached limit orders here.
     */
    private fun isAttachedLMT(): Boolean {
        return getType() == OrderType.LMT && isAttachOrder && isAdditional
    }

    /**
     * The top-level category wins in the order conditional, attached, OCA (reported as BRACKET);
     * otherwise the public type.
     */
    fun getTopOrderType(): OrderType? {
        if (isConditionalOrder) {
            return OrderType.CONDITION
        }
        if (isAttachOrder) {
            return OrderType.ADDITIONAL
        }
        if (isOcaOrder) {
            return OrderType.BRACKET
        }
        return getType()
    }

    /**
     * The server messageType string is compared with the constants in MessageType; null matches
     * neither.
     */
    val isNonTradingHoursOrder: Boolean
        get() = MessageType.NON_TRADING_HOURS_ORDERS == messageType

    val isOptionComboSequence: Boolean
        get() = MessageType.OPTION_COMBO_SEQUENCE == messageType

    /**
     * Each attribute flag is a plain list lookup; orFalse has no effect on the non-null Boolean
     * result.
     */
    val isAuto: Boolean
        get() = attrList.contains(ATTR_AUTO).orFalse()

    val isCoupon: Boolean
        get() = attrList.contains(ATTR_COUPON).orFalse()

    val isAutoSweep: Boolean
        get() = attrList.contains(ATTR_AUTO_SWEEP).orFalse()

    val isMgmtFee: Boolean
        get() = attrList.contains(ATTR_MANAGEMENT_FEE).orFalse()

    val isPerformanceFee: Boolean
        get() = attrList.contains(ATTR_PERFORMANCE_FEE).orFalse()

    // 自动买回订单
    val isCDPBuyIn: Boolean
        get() = attrList.contains(ATTR_BUY_IN).orFalse()

    // CDP 卖出订单
    val isCDPSell: Boolean
        get() = orientation == OrderOrientation.SELL && isCDP

    /**
     * Buy-in orders count as CDP even without the CDP flag, so isCDPSell also covers them when
     * they sell.
     */
    val isCDP: Boolean
        get() = attrList.contains(ATTR_CDP).orFalse() || isCDPBuyIn

    fun getGstString(): String {
        return NumberUtil.formatNumber(gst, 2)
    }

    /**
     * NaN fees count as zero: commission 1.5, upfront fee NaN and GST 0.15 give "1.65" with two
     * decimals.
     */
    fun getTotalCommissionString() = NumberUtil.formatNumber(
        commission
                + when {
            !upfrontFee.isNaN() -> upfrontFee
            else -> 0.0
        }
                + (if (!gst.isNaN()) gst else 0.0),
        2
    )

    fun getFundActionString(): String = when (orientation) {
        OrderOrientation.BUY -> {
            ResourceUtil.getString(R.string.mobile_comm_common_subscribe)
        }
        OrderOrientation.SELL -> {
            ResourceUtil.getString(R.string.mobile_comm_common_redeem)
        }
        else -> {
            ResourceUtil.getString(R.string.common_22)
        }
    }

    /**
     * Buy and sell take the colors for positive and negative values; a null orientation takes the
     * neutral color.
     */
    fun getFundActionColor(): Int = when (orientation) {
        OrderOrientation.BUY -> {
            ColorConfigs.getColor(1.0)
        }
        OrderOrientation.SELL -> {
            ColorConfigs.getColor(-1.0)
        }
        else -> {
            ColorConfigs.getColor(0.0)
        }
    }


    fun getReqCashAmountString() = NumberUtil.formatNumber(reqCashAmount, 2)

    fun getSettlementDateString(): String {
        return TimeUtil.toFullTime(settlementTime)
    }

    /**
     * Shows the current trailing trigger for trailing orders and "" otherwise; trailing orders
     * must have both orientation and trailType set.
     */
    fun trailTriggerPriceString(): String {
        return if (getType()?.isTrail.orFalse())
            formatPrice(
                getTrailStopPrice(
                    latestPrice,
                    trailValue,
                    orientation!!,
                    trailType!!
                )
            )
        else
            ""
    }

    fun trailTriggerPriceWithCurrencyString(): String {
        return "${trailTriggerPriceString()} ${currency ?: ""}"
    }

    /**
     * NOTE contracts and canceled orders have no meaningful latest price, so "--" is shown.
     */
    override fun getLatestPriceString(): String {
        return when {
            isNOTE -> "--"
            status != null && status!!.isCanceled -> "--"
            else -> super.getLatestPriceString()
        }
    }

    /**
     * Exact, case-sensitive match on the session type.
     */
    fun isOvernight(): Boolean {
        return "OVERNIGHT" == tradingSessionType
    }

    /**
     * Percentages for the P&L display; NaN means the server did not send the value.
     */
    class OrderPnlResp {
        var realizedPnlPercent = Double.NaN
        var realizedPnlByAveragePercent = Double.NaN
        var openRealizedPnlPercent = Double.NaN
        var openUnrealizedPnlPercent = Double.NaN
    }

    /**
     * Known values of the messageType field.
     */
    class MessageType {
        companion object {
            const val NON_TRADING_HOURS_ORDERS = "NON_TRADING_HOURS"
            const val OPTION_COMBO_SEQUENCE = "OPTION_COMBO_SEQUENCE"
        }
    }

    /**
     * The attach-type constants are compared without regard to case; ATTR_* values must match the
     * server flag strings exactly, because attrList lookups are case-sensitive.
     */
    companion object {
        private const val ATTACH_TYPE_HEDGE = "HEDGE"
        private const val ATTACH_TYPE_LOSS = "LOSS"
        private const val ATTACH_TYPE_MAIN = "MAIN"
        private const val ATTACH_TYPE_PROFIT = "PROFIT"
        const val ATTR_AMOUNT_ORDER = "[!!]AMOUNT_ORDER"
        const val ATTR_AUTO = "AUTO"
        const val ATTR_AUTO_SWEEP = "AUTO_SWEEP"
        const val ATTR_BUY_IN = "BUY_IN"
        const val ATTR_CDP = "CDP"
        const val ATTR_COUPON = "COUPON"
        const val ATTR_MANAGEMENT_FEE = "ACCOUNT_MANAGEMENT_FEE"
        const val ATTR_MONETARY = "MONETARY"
        const val ATTR_PERFORMANCE_FEE = "PERFORMANCE_FEE"
        const val DEFAULT_LIQUIDATION = false
        const val DISCOUNT_NONE = 0.0
        const val DISCOUNT_WAIVED = 2.0
        const val INVALID_ORDER_ID = 0L

        /**
         * An anonymous TypeToken subclass keeps the generic ArrayList<Order> type that JVM erasure
         * would otherwise lose, so Gson builds Order elements.
         */
        val TYPE_TOKEN_LIST: Type = object : TypeToken<ArrayList<Order>>() {}.type

        @JvmStatic
        fun getTrailStopPrice(
            latestPrice: Double,
            trailValue: Double,
            orientation: OrderOrientation,
            trailType: OrderTrailType
        ): Double {
            // Difference trails shift the price by sign() * trailValue; percent trails scale it by
            // 1 + sign() * trailValue / 100. With a sign of +1, latest 100 and a difference of 2
            // give 102; with a sign of -1 and 5 percent they give 95.
            var curPrice = latestPrice
            if (trailType.isDiff) {
                curPrice += orientation.sign() * trailValue
            } else if (trailType.isPercent) {
                curPrice *= 1 + orientation.sign() * trailValue / 100
            }
            return curPrice
        }

        @JvmStatic
        fun hasDealChange(newOrder: Order, oldOrder: Order?): Boolean {
            // True for active orders seen for the first time or whose filled quantity changed.
            return newOrder.isActive() && (oldOrder == null || newOrder.filledQuantity != oldOrder.filledQuantity)
        }

        @JvmStatic
        fun getUpdateString(newOrder: Order?, oldOrder: Order?, omnibus: Boolean): String? {
            // A null new order gives null; otherwise liquidation notices are included.
            return newOrder?.let { getUpdateString(it, oldOrder, false, omnibus) }
        }

        @JvmStatic
        fun getUpdateString(newOrder: Order, oldOrder: Order?, ignoreLiquidation: Boolean, omnibus: Boolean): String {
            // Starts with the order description. Then one of three things follows: a liquidation
            // notice, a fill message (full or partial), or the status.
            val sb = StringBuilder()
            sb.append(newOrder.getOrderDescription())
            if (newOrder.liquidation && !ignoreLiquidation) {
                val remark = newOrder.getRemarkInfo(omnibus)
                if (!TextUtils.isEmpty(remark)) {
                    // Remarks starting with "201" or "202" are shown verbatim; any other or empty
                    // remark is replaced by the generic cancelled-by text.
                    if (remark!!.startsWith("201") || remark.startsWith("202")) {
                        sb.append(remark)
                    } else {
                        sb.append(ResourceUtil.getString(R.string.common_order_has_been_cancelled_by))
                    }
                } else {
                    sb.append(ResourceUtil.getString(R.string.common_order_has_been_cancelled_by))
                }
            } else if (newOrder.isActive() && (oldOrder == null || newOrder.filledQuantity != oldOrder.filledQuantity)) {
                if (!newOrder.isPartiallySettled) {
                    sb.append(ResourceUtil.getString(R.string.common_filled))
                } else {
                    // The delta is used only when the old order exists and the fill grew: old 30
                    // and new 50 at scale 0 show 20. Otherwise the whole filled amount is shown,
                    // with five decimals when it is fractional.
                    val quantity = if (oldOrder != null && newOrder.filledQuantity - oldOrder.filledQuantity >= 0L) {
                        newOrder.getFilledQuantityValue() - oldOrder.getFilledQuantityValue()
                    } else {
                        newOrder.getFilledQuantityValue()
                    }
                    val decimals = if (!NumberUtil.isInteger(quantity)) 5 else 0
                    sb.append(
                        ResourceUtil.getString(
                            R.string.common_there_are_s_s_fille,
                            NumberUtil.formatNumber(quantity, decimals, true),
                            newOrder.getVolumeUnit()
                        )
                    )
                }
            } else {
                // Submitted, Cancelled, Filled and Inactive are shown by name alone; other
                // statuses get a "status update" prefix.
                when (newOrder.status) {
                    OrderStatus.Submitted, OrderStatus.Cancelled, OrderStatus.Filled, OrderStatus.Inactive -> {
                        sb.append(newOrder.status?.displayName)
                    }
                    else -> {
                        sb.append(ResourceUtil.getString(R.string.common_status_update))
                            .append(newOrder.status?.displayName)
                    }
                }
            }
            return sb.toString()
        }

        @JvmStatic
        fun noImportantChange(newOrder: Order, oldOrder: Order?): Boolean {
            // Unchanged only if an old order exists and either the timestamps are equal, or the
            // status change counts as unimportant and the filled quantity is the same; && binds
            // tighter than || here.
            return oldOrder != null && (newOrder.getTimestamp() == oldOrder.getTimestamp()
                    || OrderStatus.noImportantChange(oldOrder.status, newOrder.status)
                    && newOrder.filledQuantity == oldOrder.filledQuantity)
        }

        @JvmStatic
        fun listFromJson(json: String?): ArrayList<Order>? {
            // Gson builds the objects, so constructors and init blocks may not run and defaults
            // such as NaN may be missing; callers should not rely on them after deserialisation.
            return GsonHelper.fromJson(json, TYPE_TOKEN_LIST)
        }

        @JvmStatic
        fun fromJson(json: String?): Order? {
            return GsonHelper.fromJson(json, Order::class.java)
        }

        @JvmStatic
        fun toString(order: Order?): String? {
            return GsonHelper.toJson(order)
        }

        @JvmStatic
        fun toJson(orders: List<Order>?): String? {
            return GsonHelper.toJson(orders)
        }

        @JvmStatic
        fun shortOrderWarning(order: Order, holding: Holding?): Boolean {
            // With no holding, any sell warns. Otherwise it warns on selling from a flat or short
            // position, or on a reverse order larger than the position: holding 100 and selling
            // 150 warns, selling 50 does not.
            val signedTotalQuantity = order.getSignedTotalQuantity()
            if (holding == null) {
                return signedTotalQuantity < 0.0
            }
            val position = holding.getScaledPosition()
            // 空仓或持空仓时继续卖出
            val deepShort = position <= 0.0 && signedTotalQuantity < 0.0
            // 反向下单数量超过当前持仓
            val reverseShort = (signedTotalQuantity > 0.0 && position < 0.0 || signedTotalQuantity < 0.0 && position > 0.0)
                    && abs(position) < abs(signedTotalQuantity)
            return deepShort || reverseShort
        }

        /**
         * Lists the type names offered when modifying. A null order gives an empty list. Each type
         * may switch only to the types listed with it; LMT can also switch to MKT when isIb is
         * set.
         */
        fun getModifyTypeList(modifyOrder: Order?, isIb: Boolean, isAdditionOrder: Boolean): List<String> {
            val typeList = ArrayList<String>()
            if (modifyOrder == null) {
                return typeList
            }
            // The main order's type decides the choices; additional orders are handled by the
            // branches below.
            if (!isAdditionOrder) {
                when (modifyOrder.getType()) {
                    OrderType.MKT -> {
                        typeList.add(OrderType.MKT.displayName)
                    }
                    OrderType.TRAIL_PERCENT -> {
                        typeList.add(OrderType.TRAIL_PERCENT.displayName)
                        typeList.add(OrderType.TRAIL_DIFF.displayName)
                    }
                    OrderType.TRAIL_DIFF -> {
                        typeList.add(OrderType.TRAIL_DIFF.displayName)
                        typeList.add(OrderType.TRAIL_PERCENT.displayName)
                    }
                    OrderType.TRAIL -> {
                        typeList.add(OrderType.TRAIL.text())
                    }
                    OrderType.LMT -> {
                        typeList.add(OrderType.LMT.displayName)
                        if (isIb) {
                            typeList.add(OrderType.MKT.displayName)
                        }
                    }
                    OrderType.STP -> {
                        typeList.add(OrderType.STP.displayName)
                        typeList.add(OrderType.MKT.displayName)
                    }
                    OrderType.STP_LMT -> {
                        typeList.add(OrderType.STP_LMT.displayName)
                        typeList.add(OrderType.LMT.displayName)
                    }
                    else -> {
                        val srcType = modifyOrder.getType()
                        if (srcType != null) {
                            typeList.add(srcType.displayName)
                        }
                    }
                }
            } else if (modifyOrder.hasAddiOrder()) {
                // An order with attachments offers only its current attachment type; otherwise
                // every additional type from AdditionalOrderType.empty() is offered.
                typeList.add(modifyOrder.getAddiOrderTypeText())
            } else {
                typeList.addAll(AdditionalOrderType.empty())
            }
            return typeList
        }

        /**
         * Omnibus choices use text() names. All trailing variants collapse into one TRAIL entry,
         * and limit names use the additional-order wording when asked.
         */
        fun getOmnibusModifyTypeList(modifyOrder: Order?, isOmnibusAdditionalOrder: Boolean): List<String> {
            val typeList = ArrayList<String>()
            if (modifyOrder == null) {
                return typeList
            }
            when (modifyOrder.getType()) {
                OrderType.MKT -> {
                    typeList.add(OrderType.MKT.text())
                }
                OrderType.TRAIL_PERCENT, OrderType.TRAIL_DIFF, OrderType.TRAIL -> {
                    typeList.add(OrderType.TRAIL.text())
                }
                OrderType.LMT -> {
                    typeList.add(OrderType.LMT.text(isOmnibusAdditionalOrder))
                }
                OrderType.STP -> {
                    typeList.add(OrderType.STP.text())
                    typeList.add(OrderType.MKT.text())
                }
                OrderType.STP_LMT -> {
                    typeList.add(OrderType.STP_LMT.text())
                    typeList.add(OrderType.LMT.text(isOmnibusAdditionalOrder))
                }
                else -> {
                    val srcType = modifyOrder.getType()
                    if (srcType != null) {
                        typeList.add(srcType.text())
                    }
                }
            }
            return typeList
        }
    }

    // ---- call forms (Kotlin spellings of the other accessor form; Java keeps the usual getters)

    @get:JvmName("scaledTotalQuantityValue")
    val scaledTotalQuantity: Double
        get() = getScaledTotalQuantity()

    @JvmName("getCurrencyFn")
    fun getCurrency(): String? = currency

    @get:JvmName("limitPriceOriginInputValue")
    val limitPriceOriginInput: String
        get() = getLimitPriceOriginInput()

    @get:JvmName("totalQuantityStringValue")
    val totalQuantityString: String
        get() = getTotalQuantityString()

    @get:JvmName("totalQuantityWithUnitValue")
    val totalQuantityWithUnit: String
        get() = getTotalQuantityWithUnit()

    @get:JvmName("conditionPriceStringValue")
    val conditionPriceString: String
        get() = getConditionPriceString()

    @get:JvmName("totalCashAmountStringValue")
    val totalCashAmountString: String
        get() = getTotalCashAmountString()

    @get:JvmName("limitPriceDisplayValue")
    val limitPriceDisplay: Double
        get() = getLimitPriceDisplay()

    @get:JvmName("tradingHourStringValue")
    val tradingHourString: String?
        get() = getTradingHourString()

    @get:JvmName("stopPriceOriginInputValue")
    val stopPriceOriginInput: String
        get() = getStopPriceOriginInput()

    @JvmName("setNon_affiliateFn")
    fun setNon_affiliate(value: Boolean?) {
        non_affiliate = value
    }

    @JvmName("getOrientationFn")
    fun getOrientation(): OrderOrientation? = orientation

    @get:JvmName("topOrderTypeValue")
    val topOrderType: OrderType?
        get() = getTopOrderType()

    @get:JvmName("filledQuantityStringValue")
    val filledQuantityString: String
        get() = getFilledQuantityString()

    @get:JvmName("omniCommissionRebateStatusValue")
    val omniCommissionRebateStatus: RebateStatus
        get() = getOmniCommissionRebateStatus()

    @JvmName("setCurrencyFn")
    fun setCurrency(value: String?) {
        currency = value
    }

    @JvmName("setOrderLegsFn")
    fun setOrderLegs(value: List<OrderLeg>?) {
        orderLegs = value
    }

    @JvmName("setWapIsLimitFn")
    fun setWapIsLimit(value: Boolean?) {
        wapIsLimit = value
    }

    @get:JvmName("totalQuantityOrCashAmountStringValue")
    val totalQuantityOrCashAmountString: String
        get() = getTotalQuantityOrCashAmountString()

    @get:JvmName("conditionPriceOriginInputTextValue")
    val conditionPriceOriginInputText: String
        get() = getConditionPriceOriginInputText()

    @get:JvmName("typeShortTextValue")
    val typeShortText: String
        get() = getTypeShortText()

    @get:JvmName("limitPriceFromEditStringValue")
    val limitPriceFromEditString: String
        get() = getLimitPriceFromEditString()

    @get:JvmName("upfrontFeeTextValue")
    val upfrontFeeText: String
        get() = getUpfrontFeeText()

    @get:JvmName("omniCommissionDiscountAmountValue")
    val omniCommissionDiscountAmount: Double
        get() = getOmniCommissionDiscountAmount()

    @get:JvmName("commissionTextValue")
    val commissionText: String
        get() = getCommissionText()

    @get:JvmName("filledQuantityValueValue")
    val filledQuantityValue: Double
        get() = getFilledQuantityValue()

    @JvmName("setRealizedPNLFn")
    fun setRealizedPNL(value: Double?) {
        realizedPNL = value
    }

    @JvmName("setRealizedPnlByAverageFn")
    fun setRealizedPnlByAverage(value: Double?) {
        realizedPnlByAverage = value
    }

    @JvmName("setOrderPnlRespFn")
    fun setOrderPnlResp(value: OrderPnlResp?) {
        orderPnlResp = value
    }

    @JvmName("setMarketingAttrsFn")
    fun setMarketingAttrs(value: List<String>) {
        marketingAttrs = value
    }

    @JvmName("setOcaGroupIdFn")
    fun setOcaGroupId(value: Long) {
        ocaGroupId = value
    }

    @JvmName("setRebatesFn")
    fun setRebates(value: Map<String, Rebate>?) {
        rebates = value
    }

    @JvmName("setSettlementPeriodFn")
    fun setSettlementPeriod(value: Int?) {
        settlementPeriod = value
    }

    @JvmName("setContractMajorDescriptionFn")
    fun setContractMajorDescription(value: String?) {
        contractMajorDescription = value
    }

    @JvmName("setContractExtraDescriptionFn")
    fun setContractExtraDescription(value: String?) {
        contractExtraDescription = value
    }

    @JvmName("setFcnRespFn")
    fun setFcnResp(value: FcnResp?) {
        fcnResp = value
    }

    @JvmName("setBondRespFn")
    fun setBondResp(value: BondResp?) {
        bondResp = value
    }

    @JvmName("setSecGroupTypeFn")
    fun setSecGroupType(value: String?) {
        secGroupType = value
    }

    @JvmName("setPortfolioIdFn")
    fun setPortfolioId(value: Long?) {
        portfolioId = value
    }

    @JvmName("setStatusDescFn")
    fun setStatusDesc(value: String?) {
        statusDesc = value
    }

    @JvmName("setComboTypeDescFn")
    fun setComboTypeDesc(value: String?) {
        comboTypeDesc = value
    }

    @get:JvmName("currencyNameValue")
    val currencyName: String
        get() = getCurrencyName()

    @JvmName("getStatusFn")
    fun getStatus(): OrderStatus? = status

    @get:JvmName("typeTextValue")
    val typeText: String
        get() = getTypeText()

    @get:JvmName("addiOrderTypeValue")
    val addiOrderType: AdditionalOrderType
        get() = getAddiOrderType()

    @JvmName("getComboTypeDescFn")
    fun getComboTypeDesc(): String? = comboTypeDesc

    @JvmName("getOrderLegsFn")
    fun getOrderLegs(): List<OrderLeg>? = orderLegs

    @JvmName("getConditionsFn")
    fun getConditions(): MutableList<Condition> = conditions

    @get:JvmName("volumeUnitStringValue")
    val volumeUnitString: String
        get() = getVolumeUnitString()

    @get:JvmName("shortOrderTypeStringValue")
    val shortOrderTypeString: String
        get() = getShortOrderTypeString()

    @get:JvmName("priceStringForStockDetailValue")
    val priceStringForStockDetail: String
        get() = getPriceStringForStockDetail()

    @get:JvmName("conditionSymbolPriceStringValue")
    val conditionSymbolPriceString: String
        get() = getConditionSymbolPriceString()

    @get:JvmName("filledQuantityOrCashAmountStringValue")
    val filledQuantityOrCashAmountString: String
        get() = getFilledQuantityOrCashAmountString()

    @JvmName("setOptionAddiDetailFn")
    fun setOptionAddiDetail(value: IBContract?) {
        optionAddiDetail = value
    }

    @JvmName("setOptionAddiActionFn")
    fun setOptionAddiAction(value: OrderOrientation?) {
        optionAddiAction = value
    }

    @JvmName("setOptionAddiTimeInForceFn")
    fun setOptionAddiTimeInForce(value: OrderValidTime?) {
        optionAddiTimeInForce = value
    }

    @JvmName("setOptionAddiOrderTypeFn")
    fun setOptionAddiOrderType(value: OrderType?) {
        optionAddiOrderType = value
    }

    @JvmName("setExchangeFn")
    fun setExchange(value: String?) {
        exchange = value
    }

    @get:JvmName("conditionPriceValue")
    val conditionPrice: Double
        get() = getConditionPrice()

    @get:JvmName("stopPriceDisplayValue")
    val stopPriceDisplay: Double
        get() = getStopPriceDisplay()

    @get:JvmName("trailValueDisplayValue")
    val trailValueDisplay: Double
        get() = getTrailValueDisplay()

    @get:JvmName("tradingHourValue")
    val tradingHour: TradingHour
        get() = getTradingHour()

    @get:JvmName("nameCNValue")
    val nameCN: String?
        get() = getNameCN()

    @get:JvmName("priceAndTypeStringValue")
    val priceAndTypeString: String
        get() = getPriceAndTypeString()

    @get:JvmName("gstStringValue")
    val gstString: String
        get() = getGstString()

    @get:JvmName("totalCommissionStringValue")
    val totalCommissionString: String
        get() = getTotalCommissionString()

    @get:JvmName("fundActionStringValue")
    val fundActionString: String
        get() = getFundActionString()

    @get:JvmName("fundActionColorValue")
    val fundActionColor: Int
        get() = getFundActionColor()

    @get:JvmName("reqCashAmountStringValue")
    val reqCashAmountString: String
        get() = getReqCashAmountString()

    @get:JvmName("settlementDateStringValue")
    val settlementDateString: String
        get() = getSettlementDateString()

    @JvmName("getOrderIdFn")
    fun getOrderId(): Long = orderId

    /**
     * An alias for modify with explicitly named accessors; reads and writes go straight to the
     * same field.
     */
    @get:JvmName("isModifyValue")
    @set:JvmName("setIsModifyValue")
    var isModify: Boolean
        get() = modify
        set(value) {
            modify = value
        }


    /**
     * Function forms of flag properties; each returns the property's current value.
     */
    @JvmName("isMonetaryOrderFn")
    fun isMonetaryOrder(): Boolean = isMonetaryOrder

    @JvmName("isCDPFn")
    fun isCDP(): Boolean = isCDP

    @JvmName("isCDPSellFn")
    fun isCDPSell(): Boolean = isCDPSell

    @JvmName("isCDPBuyInFn")
    fun isCDPBuyIn(): Boolean = isCDPBuyIn

    @JvmName("isCouponFn")
    fun isCoupon(): Boolean = isCoupon

    @JvmName("isGreyLimitFn")
    fun isGreyLimit(): Boolean = isGreyLimit

    @JvmName("isCompleteFn")
    fun isComplete(): Boolean = isComplete

    @get:JvmName("tradeCountStepValue")
    val tradeCountStep: Double
        get() = getTradeCountStep()

    @get:JvmName("totalQuantityOrCashAmountWithUnitValue")
    val totalQuantityOrCashAmountWithUnit: String
        get() = getTotalQuantityOrCashAmountWithUnit()

    @get:JvmName("filledQuantityOrCashAmountWithUnitValue")
    val filledQuantityOrCashAmountWithUnit: String
        get() = getFilledQuantityOrCashAmountWithUnit()

    @get:JvmName("stopPriceValue")
    val stopPrice: Double
        get() = getStopPrice()

    @JvmName("getLastModifiedTimeFn")
    fun getLastModifiedTime(): Long = lastModifiedTime

    @JvmName("getMessageFn")
    fun getMessage(): String? = message

    @JvmName("getSettlementPeriodFn")
    fun getSettlementPeriod(): Int? = settlementPeriod

    @get:JvmName("futureStopPriceStringValue")
    val futureStopPriceString: String
        get() = getFutureStopPriceString()

    @get:JvmName("futureLimitPriceStringValue")
    val futureLimitPriceString: String
        get() = getFutureLimitPriceString()

    @JvmName("getTotalCashAmountFn")
    fun getTotalCashAmount(): Double = totalCashAmount

    @get:JvmName("filledQuantityWithUnitValue")
    val filledQuantityWithUnit: String
        get() = getFilledQuantityWithUnit()

    @JvmName("setLimitPriceFn")
    fun setLimitPrice(value: Double) {
        limitPrice = value
    }

    @get:JvmName("scaledFilledQuantityValue")
    val scaledFilledQuantity: Double
        get() = getScaledFilledQuantity()

    @JvmName("getLimitPriceFn")
    fun getLimitPrice(): Double = limitPrice

    @JvmName("getValidTimeFn")
    fun getValidTime(): OrderValidTime? = validTime

    @JvmName("getOutsideRthFn")
    fun getOutsideRth(): Boolean = outsideRth

    @JvmName("getTradingSessionTypeFn")
    fun getTradingSessionType(): String? = tradingSessionType

    @JvmName("getLiquidationFn")
    fun getLiquidation(): Boolean = liquidation

    @JvmName("getTimeInForceFn")
    fun getTimeInForce(): OrderValidTime? = timeInForce

    @JvmName("getRebatesFn")
    fun getRebates(): Map<String, Rebate>? = rebates

    @JvmName("setParentIdFn")
    fun setParentId(value: Long) {
        parentId = value
    }

    @JvmName("getParentIdFn")
    fun getParentId(): Long = parentId

    @JvmName("setAttrListFn")
    fun setAttrList(value: List<String>) {
        attrList = value
    }

    @JvmName("getAttrListFn")
    fun getAttrList(): List<String> = attrList

    @JvmName("setComboTypeFn")
    fun setComboType(value: String?) {
        comboType = value
    }

    @JvmName("getComboTypeFn")
    fun getComboType(): String? = comboType

    /**
     * Property forms of the overridden line-info functions; they run the same description and
     * multi-leg logic.
     */
    @get:JvmName("firstLineInfoValue")
    val firstLineInfo: String
        get() = getFirstLineInfo()

    @get:JvmName("secondLineInfoValue")
    val secondLineInfo: String
        get() = getSecondLineInfo()
}
