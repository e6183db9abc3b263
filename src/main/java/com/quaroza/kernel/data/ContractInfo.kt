/*
 * Holds one contract's trading rules and turns them into display strings and capability checks.
 * Gson fills it through fromJson, and a null result falls back to an empty instance. Margin,
 * short-sale and fee getters take an isOmnibus flag and/or an IBContract, and read either this
 * class's own fields or shortable and feeRate, which are not declared here. Advanced order support
 * is read from the advancedOrderTypeSupports map and joined with availableOrderTypes to build
 * order-type lists. The trailing "Fn" and "Value" JVM names keep the explicit accessor functions
 * from clashing with the getters Kotlin generates for the properties.
 */
package com.quaroza.kernel.data

import android.text.TextUtils

import base.stock.data.contract.SecType
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.orFalse

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.trade.AdvancedOrderTypeSupport
import com.quaroza.kernel.data.trade.AdvancedOrderTypeSupportKey
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.tigerkernel.R

import kotlin.jvm.JvmStatic

/**
 * Every field has a default, so an instance built by fromJson's fallback can be read without null
 * checks on the primitive fields.
 */
class ContractInfo : BaseContractInfo() {
    var errorMsg: String ?= null
    var legs: List<TradeLeg>? = null
    var timestamp: Long = 0
    var oddTradeModel: String? = null
    var oddLotSellFee: Double? = null                   // 港股碎股卖出费用
    var availableOrderTypes: List<String>? = null
    var availableTimeInForce: List<String>? = null

    /**
     * NaN marks a margin rate as not yet set. In the short-margin getters, a NaN rate fails the >
     * 0.0 test, so those getters show "--".
     */
    var longInitialMargin: Double = Double.NaN              // 多头初始保证金率
    var longMaintenanceMargin: Double = Double.NaN        // 多头维持保证金率
    var discountedTimeZoneCode: String? = null
    var discountedTimeZoneName: String? = null
    var discountedStartAt: String? = null
    var discountedEndAt: String? = null
    var discountedDayInitialMargin = Double.NaN             // 多头初始保证金折扣率
    var discountedDayMaintenanceMargin = Double.NaN         // 多头维持保证金折扣率
    var shortMargin = 0.0                               // 空头保证金率（杠杆率）
    var shortInitialMargin = Double.NaN                // 空头初始保证金
    var shortMaintenanceMargin = Double.NaN       // 空头维持保证金
    /**
     * A Double so it can hold NaN, which getShortableString treats like zero because NaN > 0.0 is
     * false.
     */
    var shortableCount = Double.NaN                        // 股票卖空规模
    var shortFeeRate: Double = Double.NaN                  // 借券费
    var tradeable = true

    var market: String? = null
        private set

    /**
     * These deprecated fields share their names with the functions below. The functions ignore the
     * fields and read advancedOrderTypeSupports instead.
     */
    @Deprecated(DEPRECATED_MESSAGE_CUZ_BRACKET_ORDER)
    var availableConditionalOrderTypes: List<String>? = null   // 可选的条件单类型
    @Deprecated(DEPRECATED_MESSAGE_CUZ_BRACKET_ORDER)
    var availableAttachChildOrderTypes: List<String>? = null   // 可选的附加单子单类型
    var contraTradeable = true
    var bondResp: BondResp? = null
        private set
    var secType: SecType? = null
    var symbol: String? = null
    var exchange: String? = null
    var currency: String? = null
    /**
     * Declared val with a fixed 1.0, so Kotlin code cannot change it.
     */
    val multiplier: Double = 1.0
    var canShort: Boolean = false
    var canUsOvernightTrading: Boolean = false
    var canCDPTrading: Boolean = false
    var attrs: List<String>? = null
        private set
    var marginable: Boolean = false // 是否支持融资融券
    var closeOnly: Boolean = false // 只可平仓
    var hardToBorrow: Boolean = false // 是否难以借券
    var canContraTrading: Boolean = false
    var greyMarketSupported: Boolean = false // 是否支持暗盘交易
    var monetaryOrderSupported: Boolean = false // 是否支持金额委托
    var supportRegularSavings: Boolean = false // 是否支持定投
        private set
    var categories: List<String>? = null
        private set
    var extraDescription : String? = null
        private set
    var supportFractionalShare : Boolean = false
        private set
    var majorDescription : String? = null
        private set
    var tradingRestriction: TradingRestriction? = null
        private set
    @Deprecated(DEPRECATED_MESSAGE_CUZ_BRACKET_ORDER)
    var conditionalOrderSupported = false
    @Deprecated(DEPRECATED_MESSAGE_CUZ_BRACKET_ORDER)
    var attachOrderSupported = false
        private set
    /**
     * Keyed by AdvancedOrderTypeSupportKey names such as CONDITIONAL, ATTACHED, OCA and
     * ATTACHED_OCA. A missing key or a null map reads as unsupported through orFalse().
     */
    var advancedOrderTypeSupports: Map<String, AdvancedOrderTypeSupport>? = null
        private set
    /**
     * The IB path checks the inherited shortable count, while the omnibus path below uses only the
     * canShort flag.
     */
    val isShortableInIb: Boolean
        get() = shortable > 0

    val isShortableInOmnibus: Boolean
        get() = canShort

    /**
     * The zone name is not checked. All three of zone code, start and end must be non-empty for
     * the discount window to count.
     */
    val isDiscountedTimeValid: Boolean
        get() = !TextUtils.isEmpty(discountedTimeZoneCode) &&
                !TextUtils.isEmpty(discountedStartAt) &&
                !TextUtils.isEmpty(discountedEndAt)

    /**
     * A null categories list gives false.
     */
    val isCryptoDerivative: Boolean
        get() = categories?.contains("CRYPTO_NON_DERIVATIVE") ?: false

    /**
     * A null market also counts as "not HK", so all three conditions can pass while market is
     * still unset.
     */
    fun showCryptoDerivativeTips(): Boolean {
        return isCryptoDerivative && KernelService.getTradeService().isTBHK && market != "HK"
    }

    /**
     * Futures show the raw margin amount followed by the future's currency name. Other contracts
     * show a percentage unless the rate is exactly 0.0. The maintenance variant below follows the
     * same pattern.
     */
    fun getLongMarginInitString(contract: IBContract?): String {
        var title = "--"
        if (contract?.isFuture() == true) {
            title = NumberUtil.formatNumber(longInitialMargin, false) +
                    contract.getFutureContract()?.currencyName
        } else {
            if (longInitialMargin != 0.0) {
                title = NumberUtil.doubleToIntPercentageString(longInitialMargin)
            }
        }
        return title
    }

    fun getLongMarginMaintenanceString(contract: IBContract?): String {
        var title = "--"
        if (contract?.isFuture() == true) {
            title = NumberUtil.formatNumber(longMaintenanceMargin, false) +
                    contract.getFutureContract()?.currencyName
        } else {
            if (longMaintenanceMargin != 0.0) {
                title = NumberUtil.doubleToIntPercentageString(longMaintenanceMargin)
            }
        }
        return title
    }

    /**
     * Omnibus accounts read shortInitialMargin. Other accounts read the single shortMargin rate,
     * so the initial and maintenance strings match for them. Zero, negative or NaN rates give
     * "--".
     */
    fun getShortMarginInitString(isOmnibus: Boolean, contract: IBContract?): String {
        var title = "--"
        if (contract?.isFuture() == true) {
            title = NumberUtil.formatNumber(shortInitialMargin, false) +
                    contract.getFutureContract()?.currencyName
        } else {
            val rate = if (isOmnibus) {
                shortInitialMargin
            } else {
                shortMargin
            }
            if (rate > 0.0) {
                title = NumberUtil.doubleToIntPercentageString(rate)
            }
        }
        return title
    }

    fun getShortMarginMaintenanceString(isOmnibus: Boolean, contract: IBContract?): String {
        var title = "--"
        if (contract?.isFuture() == true) {
            title = NumberUtil.formatNumber(shortMaintenanceMargin, false) +
                    contract.getFutureContract()?.currencyName
        } else {
            val rate = if (isOmnibus) {
                shortMaintenanceMargin
            } else {
                shortMargin
            }
            if (rate > 0.0) {
                title = NumberUtil.doubleToIntPercentageString(rate)
            }
        }
        return title
    }

    /**
     * The two paths differ on zero. For omnibus, 0.0 counts as having a rate because only NaN is
     * excluded. For other accounts the rate must be positive.
     */
    fun hasShortFeeRate(isOmnibus: Boolean): Boolean {
        return if (isOmnibus) {
            !shortFeeRate.isNaN()
        } else {
            feeRate > 0.0
        }
    }

    /**
     * Rates above 1.0 get two decimals and rates between 0 and 1 get four. For example, 2.5 takes
     * the two-decimal branch and 0.35 the four-decimal branch. Zero, negative or NaN rates keep
     * the no-data string.
     */
    fun getFeeRateString(isOmnibus: Boolean): String {
        var feeRateString: String = ResourceUtil.getString(R.string.common_no_data_1)
        val rate: Double = if (isOmnibus) {
            shortFeeRate
        } else {
            feeRate
        }
        if (rate > 1.0) {
            feeRateString = NumberUtil.formatNumber(rate, 2, false) + "%"
        } else if(rate > 0.0){
            feeRateString = NumberUtil.formatNumber(rate, 4, false) + "%"
        }
        return feeRateString
    }

    /**
     * Omnibus reads the NaN-defaulted shortableCount, and other accounts read the inherited
     * shortable converted to Double. Any value that is not positive shows "--".
     */
    fun getShortableString(isOmnibus: Boolean): String {
        val shortableShare = if (isOmnibus) {
            shortableCount
        } else {
            shortable.toDouble()
        }
        return if (shortableShare > 0.0) {
            NumberUtil.formatInteger(shortableShare, true)
        } else {
            "--"
        }
    }

    /**
     * Matches the enum constant's name against the server-provided strings. A null list means no
     * time-in-force is supported.
     */
    fun supportTimeInForce(tif: OrderValidTime): Boolean {
        availableTimeInForce?.let { timeInForces ->
            return timeInForces.contains(tif.name)
        }
        return false
    }

    fun supportTimeInForceGtc(): Boolean {
       return supportTimeInForce(OrderValidTime.GTC)
    }

    fun supportTimeInForceDay(): Boolean {
        return supportTimeInForce(OrderValidTime.DAY)
    }

    /**
     * True only when both DAY and GTC appear in availableTimeInForce.
     */
    fun supportTimeInForceDayAndGtc(): Boolean {
        return supportTimeInForceDay() && supportTimeInForceGtc()
    }

    fun getOddTradeModelBean(): OddTradeModel? {
        return OddTradeModel.fromString(oddTradeModel)
    }

    companion object {

        private const val DEPRECATED_MESSAGE_CUZ_BRACKET_ORDER = "replaced by ContractInfo#advancedOrderTypeSupports since prime account supported bracket order"

        @JvmField
        val TRADE_ABLILITY_BOTH = "BOTH"
        @JvmField
        val TRADE_ABLILITY_CLOSE = "CLOSE"
        @JvmField
        val TRADE_ABLILITY_OPEN = "OPEN"
        @JvmField
        val TRADE_ABLILITY_NONE = "NONE"

        const val EXCHANGE_GREY = "GREY"
        const val EXCHANGE_EXPERT = "EXPERT"

        @JvmStatic
        fun fromJson(json: String?): ContractInfo {
            // A null from GsonHelper, for example on null input, becomes a default ContractInfo,
            // so callers never receive null.
            return GsonHelper.fromJson(json, ContractInfo::class.java) ?: ContractInfo()
        }

        fun toString(contractInfo: ContractInfo?): String {
            return GsonHelper.toJson(contractInfo)
        }
    }

    /**
     * orFalse() turns a missing map, key or supported flag into false.
     */
    fun conditionalOrderSupported(): Boolean = advancedOrderTypeSupports?.get(AdvancedOrderTypeSupportKey.CONDITIONAL.name)?.supported.orFalse()

    /**
     * 可选的条件单类型
     */
    fun availableConditionalOrderTypes(): List<String>? = advancedOrderTypeSupports?.get(AdvancedOrderTypeSupportKey.CONDITIONAL.name)?.availableOrderTypes

    fun attachOrderSupported(): Boolean = advancedOrderTypeSupports?.get(AdvancedOrderTypeSupportKey.ATTACHED.name)?.supported.orFalse()

    /**
     * 可选的附加单子单类型
     */
    fun availableAttachChildOrderTypes(): List<String>? = advancedOrderTypeSupports?.get(AdvancedOrderTypeSupportKey.ATTACHED.name)?.availableOrderTypes

    fun ocaOrderSupported(): Boolean = advancedOrderTypeSupports?.get(AdvancedOrderTypeSupportKey.OCA.name)?.supported.orFalse()

    fun attachedOcaOrderSupported(): Boolean = advancedOrderTypeSupports?.get(AdvancedOrderTypeSupportKey.ATTACHED_OCA.name)?.supported.orFalse()

    /**
     * 可选的聚合单类型，已过滤 [OrderType.TRAIL] 和 [OrderType.LMT]
     */
    fun availableOcaOrderTypes(): List<String>? = advancedOrderTypeSupports?.get(AdvancedOrderTypeSupportKey.OCA.name)?.availableOrderTypes?.filter {
        // TRAIL and LMT are removed from the OCA choices. A null map or entry still returns null
        // rather than an empty list.
        it != OrderType.TRAIL.name && it != OrderType.LMT.name
    }

    /**
     * 返回支持的高级单类型
     */
    fun getAdvancedOrderTypes(): List<OrderType> {
        // The order is fixed: CONDITION, then ADDITIONAL, then BRACKET. BRACKET depends on the OCA
        // key, not ATTACHED_OCA.
        val types = mutableListOf<OrderType>()
        // 条件单 OrderType.CONDITION
        if (conditionalOrderSupported()) {
            types.add(OrderType.CONDITION)
        }
        // 附加单 OrderType.ADDITIONAL
        if (attachOrderSupported()) {
            types.add(OrderType.ADDITIONAL)
        }
        // 止盈止损单 OrderType.BRACKET
        if (ocaOrderSupported()) {
            types.add(OrderType.BRACKET)
        }
        return types
    }

    /**
     * 返回主单和高级单类型
     * @param advancedSupported 是否支持高级单
     */
    fun getPrimaryAndAdvancedOrderTypes(advancedSupported: Boolean = true): List<OrderType> {
        val orderTypes = mutableListOf<OrderType>()
        // Names for which OrderType.fromName returns null are dropped, and server order is kept.
        availableOrderTypes?.mapNotNullTo(orderTypes) { OrderType.fromName(it, null) }

        if (!advancedSupported) {
            return orderTypes
        }

        // indexOfFirst gives -1 when no at-auction type exists, and 0 when the list starts with
        // one. Both cases take the append branch.
        val firstAtAuctionIndex = orderTypes.indexOfFirst { it.isAtAuction() }
        // Insertion happens only when at-auction types form a suffix that is not the whole list.
        // [LMT, MKT, A] with A at-auction gives index 2, so the advanced types land at index 2.
        // [LMT, A, MKT] fails the all() check, and the advanced types are appended after MKT.
        if (firstAtAuctionIndex <= 0 || !orderTypes.subList(firstAtAuctionIndex, orderTypes.size).all { it.isAtAuction() }) {
            orderTypes.addAll(getAdvancedOrderTypes())
        } else {
            // 竞价单都排在末尾时，高级单插在竞价单之前
            orderTypes.addAll(firstAtAuctionIndex, getAdvancedOrderTypes())
        }

        return orderTypes
    }


    /**
     * 是否可以平仓
     */
    fun isTradeableClose(): Boolean {
        // Simply returns tradeable, which defaults to true.
        return tradeable
    }

    /** Property form of [isOnlySupportPI]. */
    @get:JvmName("isOnlySupportPIValue")
    val isOnlySupportPI: Boolean
        get() = isOnlySupportPI()

    /**
     * A null attrs list gives false.
     */
    fun isOnlySupportPI(): Boolean {
        return attrs?.contains(ContractAttr.PI_RESTRICTED_CONTRACT.name) == true
    }

    // ---- call forms (Kotlin spellings of the other accessor form; Java keeps the usual getters)

    @JvmName("getErrorMsgFn")
    fun getErrorMsg(): String? = errorMsg

    /**
     * The property getter is renamed because the Kotlin function getAdvancedOrderTypes() already
     * has the default getter's JVM name. The "Fn" functions below avoid the same clash in the
     * other direction.
     */
    @get:JvmName("advancedOrderTypesValue")
    val advancedOrderTypes: List<OrderType>
        get() = getAdvancedOrderTypes()

    @JvmName("getMonetaryOrderSupportedFn")
    fun getMonetaryOrderSupported(): Boolean = monetaryOrderSupported

    @JvmName("getSymbolFn")
    fun getSymbol(): String? = symbol

    @JvmName("getGreyMarketSupportedFn")
    fun getGreyMarketSupported(): Boolean = greyMarketSupported

    @JvmName("getTradeableFn")
    fun getTradeable(): Boolean = tradeable

    @JvmName("getCurrencyFn")
    fun getCurrency(): String? = currency

    /**
     * Gives outside code a way to assign these properties by call, using setSymbol-style names.
     * market has a private setter, so setMarket is the only way to assign it from outside this
     * class.
     */
    @JvmName("setSymbolFn")
    fun setSymbol(value: String?) {
        symbol = value
    }

    @JvmName("setMarketFn")
    fun setMarket(value: String?) {
        market = value
    }

    @JvmName("setSecTypeFn")
    fun setSecType(value: SecType?) {
        secType = value
    }

    @JvmName("setCurrencyFn")
    fun setCurrency(value: String?) {
        currency = value
    }

    @get:JvmName("oddTradeModelBeanValue")
    val oddTradeModelBean: OddTradeModel?
        get() = getOddTradeModelBean()
}
