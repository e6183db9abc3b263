/*
 * Holds one account's asset snapshot (cash, margin, liquidity, P&L and per-currency balances) and
 * serves it through the IAsset interface for display and order sizing. Instances come from Gson
 * JSON via fromJson, or from a pushed protobuf snapshot via fromMQTT, which also copies day-trade
 * and PDT fields from the omnibus asset that ElmeRioDataModel currently holds. exchange builds a
 * converted copy using a ratio from forexRateMap, and that copy then reports the target as its
 * currency through forexRateBaseCurrency. State declared in the body, such as segType, which picks
 * the cost algorithm and the fund-cash aggregation, is set after construction by fromMQTT and
 * exchange.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tiger.trade.R
import base.stock.tiger.trade.data.IAsset
import base.stock.tiger.trade.model.AssetCurrencyModel
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.pb.PushedAsset
import base.stock.tiger.trade.pb.PushedAssetPositions
import base.stock.tools.GsonHelper
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.format
import base.stock.tools.formatFloor
import base.stock.tools.formatIntPercent
import base.stock.tools.formatPercent
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.PositionCostType
import java.util.TimeZone

/**
 * Amounts default to NaN and counters to -1, so readers can tell an absent value from a real zero;
 * getUnrealizedPnl and getTodayPnl turn NaN into 0.0 once netLiquidation is known. Properties
 * declared in the class body (segType, forexRateMap, forexRateBaseCurrency, consolidatedSegTypes,
 * contraAssetInfo and the rest) are not part of the generated equals, hashCode, toString or copy.
 * A copy() therefore drops them, which is why exchange assigns each of them by hand on its new
 * instance.
 */
data class OmnibusAsset constructor(
    /**
     * CashBalance
     * 現金(可用現金)
     */
    private val cashBalance: Double = Double.NaN,
    /**
     * GrossPositionValue
     * 持仓市值
     */
    private val grossPositionValue: Double = Double.NaN,
    /**
     * AvailableEE
     * 可用保证金
     */
    val availableEE: Double = Double.NaN,
    /**
     * lockedEE
     * 锁定保证金
     */
    val lockedEE: Double = Double.NaN,
    /**
     * UnrealizedPnl
     * 未实现盈亏(FifoBased)
     */
    private val unrealizedPnl: Double = Double.NaN,
    /**
     * unrealizedPnlByCostOfCarry
     * 未实现盈亏(CostOfCarryBased)
     */
    private val unrealizedPnlByCostOfCarry: Double = Double.NaN,
    /**
     * unrealizedPnlByAverage
     * 未实现盈亏(AverageBased)
     */
    private val unrealizedPnlByAverage: Double = Double.NaN,
    /**
     * NetLiquidation
     * 实际清算价值
     */
    private val netLiquidation: Double = Double.NaN,
    /**
     * AccountType
     */
    val accountType: String = "MARGIN",
    /**
     * EquityWithLoan
     * 账户标准价值
     */
    val equityWithLoan: Double = Double.NaN,
    /**
     * InitMarginReq
     * 初始保证金
     */
    private val initMarginReq: Double = Double.NaN,
    /**
     * MaintainMarginReq
     * 维持保证金
     */
    val maintainMarginReq: Double = Double.NaN,
    /**
     * ExcessEquity
     * 账户缓冲值
     */
    val excessEquity: Double = Double.NaN,
    /**
     * ExcessLiquidation
     * 结算流动性
     */
    val excessLiquidation: Double = Double.NaN,
    /**
     * OvernightLiquidation
     * 隔夜流动性
     */
    val overnightLiquidation: Double = Double.NaN,
    /**
     * BuyingPower
     * 综合可用购买力
     */
    val buyingPower: Double = Double.NaN,
    /**
     * available buyingPower
     * 实际可用购买力
     */
    val availableBuyingPower: Double = Double.NaN,
    /**
     * leverageRatio
     * 杠杆率
     */
    private val leverage: Double = Double.NaN,
    /**
     * RegtMarginReqLevel
     * RegT账户等级
     */
    val level: Int = 0,
    /**
     * TotalTodayPnl
     * 今日盈亏
     */
    val totalTodayPnl: Double = Double.NaN,
    /**
     * totalTodayPnlPercent
     * 今日盈亏(%)
     */
    val totalTodayPnlPercent: Double = Double.NaN,
    /**
     * todayRealizedPnl
     * 日内已实现
     */
    val todayRealizedPnl: Double = Double.NaN,
    /**
     * totalPositionPnl
     * 总持仓盈亏
     */
    @get:JvmName("totalPositionPnlValue")
    val totalPositionPnl: Double = Double.NaN,
    /**
     * realizedPnlByFifo
     * 已实现盈亏(FifoBased)
     */
    private val realizedPnlByFifo: Double = Double.NaN,
    /**
     * realizedPnlByAverage
     * 已实现盈亏(AverageBased)
     */
    private val realizedPnlByAverage: Double = Double.NaN,
    /**
     * currency
     */
    private val currency: String = Currency.USD.getName(),
    /**
     * intradayRiskRatio
     * 日内流动性比率
     */
    val intradayRiskRatio: Double = Double.NaN,
    /**
     * overnightRiskRatio
     * 隔夜流动性比率
     */
    val overnightRiskRatio: Double = Double.NaN,
    /**
     * overnightMarginReq
     * 隔夜维持保证金
     */
    val overnightMarginReq: Double = Double.NaN,
    /**
     * instantDeposit
     */
    val instantDeposit: Double = Double.NaN,
    /**
     * availableT2SettledCash
     * 已结算现金
     */
    val availableT2SettledCash: Double = Double.NaN,
    /**
     * uncollected
     */
    val uncollected: Double = Double.NaN,
    /**
     * dayTradesRemaining
     * 剩余可用日内交易次数
     */
    val dayTradesRemaining: Int = -1,
    /**
     * dayTradesRemainingT1
     * 剩余可用日内交易次数(T1)
     */
    val dayTradesRemainingT1: Int = -1,
    /**
     * dayTradesRemainingT2
     * 剩余可用日内交易次数(T2)
     */
    val dayTradesRemainingT2: Int = -1,
    /**
     * dayTradesRemainingT3
     * 剩余可用日内交易次数(T3)
     */
    val dayTradesRemainingT3: Int = -1,
    /**
     * dayTradesRemainingT4
     * 剩余可用日内交易次数(T4)
     */
    val dayTradesRemainingT4: Int = -1,
    /**
     * 账户PDT状态
     */
    val pdtStatus: String = "NONE",
    /**
     * pdtBuyingPower
     * 美股账户PDT规则适用时的综合可用购买力
     */
    val pdtBuyingPower: Double = Double.NaN,
    /**
     * pdtAvailableBuyingPower
     * 美股账户PDT规则适用时的实际可用购买力
     */
    val pdtAvailableBuyingPower: Double = Double.NaN,
    /**
     * intradayRiskLevel
     * Intraday risk level.
     */
    var intradayRiskLevel: String = "LOW",
    /**
     * overnightRiskLevel
     * Overnight risk level.
     */
    val overnightRiskLevel: String = "LOW",
    val assetsByCurrency: List<AssetsByCurrency> = ArrayList(),
    private val assetAllocation: List<AssetAllocation>? = null,
    //Timestamp
    var timestamp: Long = 0L,
    var limitMode: String? = ""
) : IAsset {

    // Matches by enum name against consolidatedSegTypes and returns false when that list is null
    // or has no entry equal to segType.name.
    fun isConsolidated(segType: SegType): Boolean {
        return consolidatedSegTypes?.firstOrNull { it == segType.name } != null
    }

    val formattedTime: String
        get() {
            // Under isTradeUp the timestamp is shown in New York time instead, through
            // formattedTimeForUpt.
            if (KernelService.getAndroidService().isTradeUp()) {
                return formattedTimeForUpt
            }
            // The timestamp is always rendered in Asia/Shanghai time, whatever the device zone is,
            // and a zone label is appended to it.
            val tz = TimeZone.getTimeZone("Asia/Shanghai")
            val utcStr = tz.getDisplayName(false, TimeZone.SHORT).replace("GMT", "UTC")
            // The label is derived only when the short display name carries an offset. For
            // example, "GMT+08:00" becomes "UTC+08:00", is cut before the colon to "UTC+08", and
            // has every "0" removed to give "UTC+8". Names without a colon, or a zero timestamp,
            // give an empty string.
            if (timestamp != 0L && utcStr.contains(":")) {
                val zone = utcStr.substring(0, utcStr.indexOf(":"))
                // Both branches strip the zeros. Only the Chinese-language branch then swaps
                // "UTC+8" for the common_25 string, so non-Chinese users see "UTC+8" itself.
                val formattedZone =
                    if (LanguageUtil.isNonChinese()) zone.replace("0", "") else zone.replace(
                        "0",
                        ""
                    )
                        .replace("UTC+8", ResourceUtil.getString(R.string.common_25))
                return TimeUtil.toString(
                    timestamp,
                    "yyyy/MM/dd HH:mm:ss",
                    tz.id
                ) + " " + formattedZone
            }
            return ""
        }

    private val formattedTimeForUpt: String
        get() {
            // Uses the America/New_York zone with dash-separated dates and a fixed " EST" suffix.
            // It returns an empty string while timestamp is still 0.
            val zone2 = TimeZone.getTimeZone("America/New_York")
            return if (timestamp != 0L) TimeUtil.toString(
                timestamp,
                "yyyy-MM-dd HH:mm:ss",
                zone2.id
            ) + " EST" else ""
        }

    // USD, HKD and CNH fall back to 0.0 when no entry exists, while NZD, SGD and AUD stay nullable
    // so callers can tell whether that currency is held at all.
    val usdCash: Double
        get() = getCash(Currency.USD.getName()) ?: 0.0
    val hkdCash: Double
        get() = getCash(Currency.HKD.getName()) ?: 0.0
    val cnhCash: Double
        get() = getCash(Currency.CNH.getName()) ?: 0.0
    val nzdCash: Double?
        get() = getCash(Currency.NZD.getName())
    val sgdCash: Double?
        get() = getCash(Currency.SGD.getName())
    val audCash: Double?
        get() = getCash(Currency.AUD.getName())


    // Resolves the name to a Currency first. An unknown or null name maps to Currency.NULL and
    // yields null without scanning. Otherwise the first assetsByCurrency entry with the same name
    // wins and its cashBalance is returned, so a later duplicate entry is never read.
    fun getCash(currencyStr: String?): Double? {
        val c = Currency.getCurrencyByName(currencyStr, Currency.NULL)
        if (c != Currency.NULL) {
            if (assetsByCurrency.isNotEmpty()) {
                for (item in assetsByCurrency) {
                    if (!c.isSameName(item.currency)) continue
                    return item.cashBalance
                }
            }
        }
        return null
    }

    // Same lookup as getCash, but returns the matching entry's availableCash instead of its
    // cashBalance.
    private fun getAvailableCash(currencyStr: String?): Double? {
        val c = Currency.getCurrencyByName(currencyStr, Currency.NULL)
        if (c != Currency.NULL) {
            if (assetsByCurrency.isNotEmpty()) {
                for (item in assetsByCurrency) {
                    if (!c.isSameName(item.currency)) continue
                    return item.availableCash
                }
            }
        }
        return null
    }

    // Looks up the same per-currency entry but returns its availableEE. For the SEC segment it
    // adds the fund asset's availableEE in the same currency; for example, 100.0 here plus 20.0 in
    // the fund gives 120.0. If the fund asset is null or lacks that currency, only this entry's
    // value is returned.
    private fun getAggregateCashByCurrency(currencyStr: String?): Double? {
        val c = Currency.getCurrencyByName(currencyStr, Currency.NULL)
        if (c != Currency.NULL) {
            if (assetsByCurrency.isNotEmpty()) {
                for (item in assetsByCurrency) {
                    if (!c.isSameName(item.currency)) continue
                    // The segType checked here is the body property, so an instance built by the
                    // constructor alone uses its SEC default.
                    return if (segType == SegType.SEC) {
                        // 证券账户需要加上基金账户中同币种的可用资金
                        val fundAsset = ElmeRioDataModel.omnibusInstance().fundAsset
                        for (fund in fundAsset?.assetsByCurrency.orEmpty()) {
                            if (c.isSameName(fund.currency)) {
                                return item.availableEE + fund.availableEE
                            }
                        }
                        item.availableEE
                    } else {
                        item.availableEE
                    }
                }
            }
        }
        return null
    }

    // Both checks compare accountType exactly and are case-sensitive, so any other value makes the
    // account neither cash nor margin.
    override fun isCashAccount(): Boolean {
        return "CASH" == accountType
    }

    override fun isMarginAccount(): Boolean {
        return "MARGIN" == accountType
    }

    override fun getCashBalance(): Double {
        return cashBalance
    }

    // Limited RegT means a margin account whose level is exactly 1.
    override fun isLimitedRegT(): Boolean {
        return isMarginAccount() && level == 1
    }

    // After exchange, forexRateBaseCurrency holds the target currency, so a converted copy reports
    // that currency while getMainCurrency still returns the original currency field.
    override fun getCurrency(): Currency {
        return if (!forexRateBaseCurrency.isNullOrEmpty()) {
            Currency.getCurrencyByName(forexRateBaseCurrency)
        }else getMainCurrency()
    }

    override fun getMainCurrency(): Currency {
        return Currency.getCurrencyByName(currency)
    }

    override fun getGrossPositionValue(): Double {
        return grossPositionValue
    }

    override fun getNetLiquidation(): Double {
        return netLiquidation
    }

    // A null or NULL currency returns the stored value unchanged. Otherwise the value is scaled
    // from getCurrency() to the target by getExchangeRate, giving NaN when either rate is missing.
    override fun getNetLiquidation(currency: Currency?): Double {
        return if (currency == null || Currency.NULL.isSameName(currency)) {
            netLiquidation
        } else netLiquidation * getExchangeRate(getCurrency(), currency)
    }

    override fun getAvailableFunds(): Double {
        return availableEE
    }

    override fun getTradeBuyingPower(): Double {
        return availableBuyingPower
    }

    // Net liquidation minus gross position value; for example, 10000.0 - 7000.0 leaves 3000.0. A
    // NaN in either input gives NaN.
    override fun getLeftLiquidity(): Double {
        return netLiquidation - grossPositionValue
    }

    override fun getLeverage() = leverage


    override fun getCashBalanceByCurrency(currency: Currency?, isGbpToGbx: Boolean): Double {
        return getCash(currency?.name) ?: 0.0
    }

    override fun getAggregateCashByCurrency(currency: Currency?): Double {
        return getAggregateCashByCurrency(currency?.name) ?: 0.0
    }

    override fun getAvailableCashByCurrency(currency: Currency?, isGbpToGbx: Boolean): Double {
        return getAvailableCash(currency?.name) ?: 0.0
    }

    // The remaining-day-trade counts are returned only under isTradeUp. Everywhere else every
    // getter reports -1 regardless of the stored value.
    override fun getTodayTradesRemaining(): Int {
        return if (KernelService.getAndroidService()
                .isTradeUp()
        ) dayTradesRemaining else -1
    }

    override fun getTodayTradesRemainingT1(): Int {
        return if (KernelService.getAndroidService()
                .isTradeUp()
        ) dayTradesRemainingT1 else -1
    }

    override fun getTodayTradesRemainingT2(): Int {
        return if (KernelService.getAndroidService()
                .isTradeUp()
        ) dayTradesRemainingT2 else -1
    }

    override fun getTodayTradesRemainingT3(): Int {
        return if (KernelService.getAndroidService()
                .isTradeUp()
        ) dayTradesRemainingT3 else -1
    }

    override fun getTodayTradesRemainingT4(): Int {
        return if (KernelService.getAndroidService()
                .isTradeUp()
        ) dayTradesRemainingT4 else -1
    }

    val rawUnrealizedPnl: Double
        get() = unrealizedPnl

    override fun getInitMarginReq(): Double {
        return initMarginReq
    }

    // The risk level reported through IAsset is the raw excessLiquidation amount, not a ratio.
    override fun getRiskLevel(): Double {
        return excessLiquidation
    }

    // Every risk flag below first checks isLimitMode, so while limitMode is BROKER_LIQUIDATION
    // none of them reports risk.
    override fun isDayRiskHigh(): Boolean {
        return !isLimitMode() && intradayRiskLevel == "HIGH"
    }

    override fun isDayRiskVeryHigh(): Boolean {
        // VERY_HIGH and HIGHEST both count as very high, so HIGHEST also satisfies this check and
        // isDayRiskExtremelyHigh at once.
        return !isLimitMode() && (intradayRiskLevel == "VERY_HIGH" || intradayRiskLevel == "HIGHEST")
    }

    override fun isOvernightRisk(): Boolean {
        // Overnight risk is any level other than LOW or MEDIUM, so HIGH, VERY_HIGH, HIGHEST or an
        // unrecognised string all count.
        return !isLimitMode() && overnightRiskLevel != "LOW" && overnightRiskLevel != "MEDIUM"
    }

    fun overnightLiquidationLow(): Boolean {
        // True when equity or liquidity is zero or negative, or liquidity is at most 5% of equity;
        // for example, 400 / 10000 = 0.04 gives true. If any operand is NaN, every comparison
        // fails and the result is false. These two checks ignore limit mode.
        return equityWithLoan <= 0 || overnightLiquidation <= 0 || overnightLiquidation / equityWithLoan <= 0.05
    }

    fun excessLiquidationLow(): Boolean {
        return equityWithLoan <= 0 || excessLiquidation <= 0 || excessLiquidation / equityWithLoan <= 0.05
    }

    fun isOvernightRiskVeryHigh(): Boolean {
        return !isLimitMode() && (overnightRiskLevel == "VERY_HIGH" || overnightRiskLevel == "HIGHEST")
    }

    fun isOvernightRiskHigh(): Boolean {
        return !isLimitMode() && overnightRiskLevel == "HIGH"
    }

    fun isDayRiskExtremelyHigh(): Boolean {
        return !isLimitMode() && intradayRiskLevel == "HIGHEST"
    }

    fun isOvernightRiskExtremelyHigh(): Boolean {
        return !isLimitMode() && overnightRiskLevel == "HIGHEST"
    }

    // Intraday risk takes precedence, so an account with both day and overnight risk shows only
    // the day warning. The severity word switches to high-risk on VERY_HIGH or HIGHEST, and the
    // text is empty when neither applies.
    override fun getRiskNoticeText(): String? {
        return if (isDayRisk()) {
            ResourceUtil.getString(
                R.string.common_warning_your_current_risk_is,
                ResourceUtil.getString(
                    if (isDayRiskVeryHigh()) R.string.mobile_comm_common_high_risk else R.string.mobile_comm_common_at_risk
                )
            )
        } else if (isOvernightRisk()) {
            ResourceUtil.getString(
                R.string.common_warning_your_overnight_risk_is_2,
                ResourceUtil.getString(
                    if (isOvernightRiskVeryHigh()) R.string.mobile_comm_common_high_risk else R.string.mobile_comm_common_at_risk
                )
            )
        } else ""
    }

    // Builds exactly the same text as getRiskNoticeText, by the same precedence and resource
    // choices.
    override fun getRiskBannerText(): String? {
        return if (isDayRisk()) {
            ResourceUtil.getString(
                R.string.common_warning_your_current_risk_is,
                ResourceUtil.getString(
                    if (isDayRiskVeryHigh()) R.string.mobile_comm_common_high_risk else R.string.mobile_comm_common_at_risk
                )
            )
        } else if (isOvernightRisk()) {
            ResourceUtil.getString(
                R.string.common_warning_your_overnight_risk_is_2,
                ResourceUtil.getString(
                    if (isOvernightRiskVeryHigh()) R.string.mobile_comm_common_high_risk else R.string.mobile_comm_common_at_risk
                )
            )
        } else ""
    }

    fun getTotalPositionPnl(): Double {
        return totalPositionPnl
    }

    // The cost algorithm for segType picks the figure: AVERAGE reads the average-based value,
    // DIMINISH the cost-of-carry value, and anything else the FIFO value. NaN is replaced with 0.0
    // only when netLiquidation is known.
    override fun getUnrealizedPnl(): Double {
        var unrealizedPnl = when (currentCostType()) {
            PositionCostType.AVERAGE -> unrealizedPnlByAverage
            PositionCostType.DIMINISH -> unrealizedPnlByCostOfCarry
             else -> unrealizedPnl
        }
        if (unrealizedPnl.isNaN() && !netLiquidation.isNaN()) unrealizedPnl = 0.0
        return unrealizedPnl
    }

    // Only AVERAGE and FIFO have a realized figure. Any other cost type, such as DIMINISH, yields
    // NaN, and unlike getUnrealizedPnl there is no NaN-to-zero fallback.
    fun getRealizedPnl(): Double {
        return when (currentCostType()) {
            PositionCostType.AVERAGE -> realizedPnlByAverage
            PositionCostType.FIFO -> realizedPnlByFifo
            else -> Double.NaN
        }
    }

    /** Property form of [getRealizedPnl] for Kotlin callers. */
    val realizedPnl: Double
        @JvmName("realizedPnlValue") get() = getRealizedPnl()

    // Reads the setting for the body segType on every call, so a changed cost setting shows up
    // without rebuilding the asset.
    private fun currentCostType(): PositionCostType {
        return PositionSettingsModel.getCostAlgo(segType)
    }

    val dayTradesRemainingOmnibusText: String
        get() {
            // Under isTradeUp, a cash account shows not-applicable, a count of zero or more is
            // shown as a number, and -1 shows unlimited. Elsewhere the count is ignored, and only
            // cash versus non-cash decides the text.
            return if (KernelService.getAndroidService().isTradeUp()) {
                when {
                    isCashAccount() -> ResourceUtil.getString(R.string.common_not_applicable)
                    dayTradesRemaining >= 0 -> "${dayTradesRemaining}"
                    else -> ResourceUtil.getString(R.string.common_unlimited)
                }
            } else {
                if (isCashAccount()) {
                    ResourceUtil.getString(R.string.common_not_applicable)
                } else {
                    ResourceUtil.getString(R.string.common_unlimited)
                }
            }
        }

    /**
     * Max Short Selling Value
     * 最大可卖空金额
     */
    override fun getMaxShortSellingValue(contractInfo: ContractInfo?): Double {
        // Returns 0.0 for a missing contract or a margin rate of zero or less, which also rules
        // out division by zero. Otherwise it divides available funds by the rate; for example,
        // 10000.0 / 0.5 gives 20000.0.
        return if(contractInfo == null || contractInfo.shortInitialMargin <= 0) 0.0
        else availableEE / contractInfo.shortInitialMargin
    }

    /**
     * Max Tradeable Value
     * 最大可买入金额
     */
    override fun getMaxTradeableValue(contractInfo: ContractInfo?): Double {
        // Same rule as the short case but with longInitialMargin; for example, 10000.0 / 0.25
        // gives 40000.0.
        return if(contractInfo == null || contractInfo.longInitialMargin <= 0) 0.0
        else availableEE / contractInfo.longInitialMargin
    }

    // True as soon as any per-currency cash balance is negative. A NaN balance compares false and
    // so never counts.
    override fun isAnyCashLessThan0(): Boolean {
        return assetsByCurrency.any { it.cashBalance < 0 }
    }

    override fun getAssetAllocation(): List<AssetAllocation>? {
        return assetAllocation
    }

    fun getNetLiquidationString(): String {
        // Magnitudes of 1.0 or more use formatFloor(2, 2). Smaller ones, for example 0.5 or -0.3,
        // pass 4 as the second argument instead.
        if (kotlin.math.abs(netLiquidation) >= 1.0) {
            return netLiquidation.formatFloor(2, 2)
        }
        return netLiquidation.formatFloor(2, 4)
    }

    // Like getUnrealizedPnl, a missing day P&L becomes 0.0 only when netLiquidation is present, so
    // an asset with no data at all still reports NaN.
    override fun getTodayPnl(): Double {
        var todayPnl: Double = totalTodayPnl
        if (todayPnl.isNaN() && !netLiquidation.isNaN()) todayPnl = 0.0
        return todayPnl
    }

    // Converts through getExchangeRate from getCurrency(); a null or NULL target returns the
    // unconverted figure.
    override fun getTodayPnl(currency: Currency?): Double {
        return if (currency == null || Currency.NULL.isSameName(currency)) {
            getTodayPnl()
        } else getTodayPnl() * getExchangeRate(getCurrency(), currency)
    }

    // A percentage is not scaled by exchange, so the same NaN-to-zero rule is applied to the
    // stored value in any currency.
    val todayPnlPercent: Double
        get() {
            var todayPnlPercent: Double = totalTodayPnlPercent
            if (todayPnlPercent.isNaN() && !netLiquidation.isNaN()) todayPnlPercent = 0.0
            return todayPnlPercent
        }

    // limitMode defaults to an empty string and may be null, and both of those read as not in
    // limit mode.
    fun isLimitMode(): Boolean {
        return "BROKER_LIQUIDATION" == limitMode
    }

    private val limitModeString: String
        get() = ResourceUtil.getString(R.string.common_calculating)

    // Each formatter below shows the common_calculating string instead of the figure while in
    // limit mode.
    fun formatOvernightRiskRatioPercentString(): String {
        return if (isLimitMode()) limitModeString else overnightRiskRatio.formatPercent()
    }

    fun formatOvernightLiquidationFloorString(): String {
        return if (isLimitMode()) limitModeString else overnightLiquidation.formatFloor()
    }

    fun formatIntradayRiskRatioPercentString(): String {
        return if (isLimitMode()) limitModeString else intradayRiskRatio.formatPercent()
    }

    fun formatIntradayLiquidationString(): String {
        // Shows the amount, then the complement of the risk ratio as an integer percent; for
        // example, a ratio of 0.3 gives 1 - 0.3 = 0.7 for the part after the slash.
        return if (isLimitMode()) limitModeString else excessLiquidation.format(2) + "/" + (1 - intradayRiskRatio).formatIntPercent()
    }

    fun formatOvernightLiquidationString(): String {
        return if (isLimitMode()) limitModeString else overnightLiquidation.format(2) + "/" + (1 - overnightRiskRatio).formatIntPercent()
    }

    fun formatOvernightLiquidationRatioString(): String {
        return if (isLimitMode()) limitModeString else (1 - overnightRiskRatio).formatIntPercent()
    }

    fun formatIntradayLiquidationRatioString(): String {
        return if (isLimitMode()) limitModeString else (1 - intradayRiskRatio).formatIntPercent()
    }

    fun formatExcessLiquidationFloorString(): String {
        return if (isLimitMode()) limitModeString else formatFloor(excessLiquidation)
    }

    fun formatMaintainMarginReqFloorString(): String {
        return if (isLimitMode()) limitModeString else formatFloor(maintainMarginReq)
    }

    fun formatOvernightMarginReqFloorString(): String {
        return if (isLimitMode()) limitModeString else formatFloor(overnightMarginReq)
    }

    // Unlike its neighbours, this formatter never substitutes the limit-mode string.
    fun formatInitMarginReqFloorString(): String {
        return formatFloor(initMarginReq)
    }

    /**
     * 美股账户PDT是否受限
     */
    fun isPdtStatusRestricted(): Boolean {
        // Any status ending in RESTRICTED, in any letter case, counts as restricted.
        return pdtStatus.endsWith("RESTRICTED", ignoreCase = true)
    }

    /**
     * 用户是否已开启PDT
     */
    fun isUserPdtStatus(): Boolean {
        // Every status other than exactly "NONE" counts as enabled, including the empty string or
        // a lowercase "none".
        return pdtStatus != "NONE"
    }

    /** ExchangeRate */
    private var forexRateBaseCurrency: String? = null

    // forexRateBaseCurrency and forexRateMap are filled by fromMQTT from the snapshot and copied
    // by exchange. The map is keyed by Currency.name and read only through getExchangeRate.
    private var forexRateMap: Map<String, Double>? = null

    // A zero rate is rejected as well as NaN, because getExchangeRate divides by the destination
    // rate.
    private fun isRateValid(rate: Double): Boolean {
        return !rate.isNaN() && rate != 0.0
    }

    // Equal currencies return 1.0 without consulting the map. Otherwise the source entry is
    // divided by the destination entry; for example, entries of 1.0 and 0.128 give 1.0 / 0.128 =
    // 7.8125. A missing map, a missing key, or a zero or NaN entry yields NaN.
    override fun getExchangeRate(srcCurrency: Currency, dstCurrency: Currency): Double {
        if (srcCurrency == dstCurrency)
            return 1.0

        val srcRate = forexRateMap?.get(srcCurrency.name) ?: Double.NaN
        val dstRate = forexRateMap?.get(dstCurrency.name) ?: Double.NaN
        return if (isRateValid(srcRate) && isRateValid(dstRate)) {
            srcRate / dstRate
        } else {
            Double.NaN
        }
    }

    // Returns this unchanged when no conversion is needed. Otherwise it builds a new instance
    // whose amounts are multiplied by the rate, while ratios, percentages, leverage, levels,
    // counts and statuses are copied as they are. assetsByCurrency is passed through unconverted
    // because each of its entries already names its own currency. A NaN rate turns every scaled
    // amount into NaN.
    fun exchange(dstCurrency: Currency?): OmnibusAsset {
        // 不需要兑换
        if(dstCurrency == null || Currency.NULL.isSameName(dstCurrency)) return this

        val srcCurrency = getCurrency()
        // 无需汇率时
        if (srcCurrency == dstCurrency) {
            return this
        }

        val forexRate = getExchangeRate(srcCurrency, dstCurrency)
        return OmnibusAsset(
            cashBalance = cashBalance * forexRate,//现金(可用现金)
            grossPositionValue = grossPositionValue * forexRate,//持仓市值
            availableEE = availableEE * forexRate,//可用保证金
            lockedEE = lockedEE * forexRate,//锁定保证金
            unrealizedPnl = unrealizedPnl * forexRate,//未实现盈亏
            unrealizedPnlByCostOfCarry = unrealizedPnlByCostOfCarry * forexRate,//未实现盈亏
            unrealizedPnlByAverage = unrealizedPnlByAverage * forexRate,//未实现盈亏
            netLiquidation = netLiquidation * forexRate,//实际清算价值
            accountType = accountType,
            equityWithLoan = equityWithLoan * forexRate,//账户标准价值
            initMarginReq = initMarginReq * forexRate,//初始保证金
            maintainMarginReq = maintainMarginReq * forexRate,//维持保证金
            excessEquity = excessEquity * forexRate,//账户缓冲值
            excessLiquidation = excessLiquidation * forexRate,//结算流动性
            overnightLiquidation = overnightLiquidation * forexRate,//隔夜流动性
            buyingPower = buyingPower * forexRate,//综合可用购买力
            availableBuyingPower = availableBuyingPower * forexRate,//实际可用购买力
            leverage = leverage,//杠杆率
            level = level,//RegT账户等级
            totalTodayPnl = totalTodayPnl * forexRate,//今日盈亏
            totalTodayPnlPercent = totalTodayPnlPercent,
            todayRealizedPnl = todayRealizedPnl * forexRate,//日内已实现
            totalPositionPnl = totalPositionPnl * forexRate,//总持仓盈亏
            realizedPnlByFifo = realizedPnlByFifo * forexRate,//已实现盈亏
            realizedPnlByAverage = realizedPnlByAverage * forexRate,//已实现盈亏
            currency = currency,
            intradayRiskRatio = intradayRiskRatio,//日内流动性比率
            overnightRiskRatio = overnightRiskRatio,//隔夜流动性比率
            overnightMarginReq = overnightMarginReq * forexRate,//隔夜维持保证金
            instantDeposit = instantDeposit * forexRate,
            availableT2SettledCash = availableT2SettledCash * forexRate,//已结算现金
            uncollected = uncollected * forexRate,
            dayTradesRemaining = dayTradesRemaining,//剩余可用日内交易次数(当日)
            dayTradesRemainingT1 = dayTradesRemainingT1,//剩余可用日内交易次数(T1至T4)
            dayTradesRemainingT2 = dayTradesRemainingT2,
            dayTradesRemainingT3 = dayTradesRemainingT3,
            dayTradesRemainingT4 = dayTradesRemainingT4,
            pdtStatus = pdtStatus,
            pdtBuyingPower = pdtBuyingPower * forexRate,//美股账户PDT规则适用时的综合可用购买力
            pdtAvailableBuyingPower = pdtAvailableBuyingPower * forexRate,//美股账户PDT规则适用时的实际可用购买力
            intradayRiskLevel = intradayRiskLevel,//Intraday risk level.
            overnightRiskLevel = overnightRiskLevel,//Overnight risk level.
            assetsByCurrency = assetsByCurrency,
            assetAllocation = assetAllocation?.map {
                // Each allocation is rebuilt with its value and P&L figures scaled, keeping its
                // type unchanged.
                AssetAllocation(
                    it.type,
                    it.value * forexRate,
                    it.unrealizedPnlByFifo * forexRate,
                    it.unrealizedPnlByAverage * forexRate,
                    it.totalPositionPnl * forexRate
                )
            },//资产分布信息
            timestamp = timestamp,//时间戳
            limitMode = limitMode
        ).also {
            // These body properties are outside the constructor, so they must be carried over
            // here. Setting forexRateBaseCurrency to the target is what makes getCurrency() on the
            // copy report the converted currency, while the currency field keeps the original main
            // currency.
            it.segType = segType
            it.forexRateBaseCurrency = dstCurrency.name
            it.forexRateMap = forexRateMap
            it.consolidatedSegTypes = consolidatedSegTypes

            it.idleCashInterest = idleCashInterest * forexRate
            it.creditLineAmount = creditLineAmount * forexRate
            it.accruedAccountManagementFee = accruedAccountManagementFee * forexRate
            it.accruedAccountManagementFeeGst = accruedAccountManagementFeeGst * forexRate
            // Each credit figure is scaled, and a null contraAssetInfo stays null.
            it.contraAssetInfo = contraAssetInfo?.let { contraAssetInfo ->
                ContraAssetInfo(
                    availableCreditAmount = contraAssetInfo.availableCreditAmount * forexRate,
                    usedCreditAmount = contraAssetInfo.usedCreditAmount * forexRate,
                    outstandingAmount = contraAssetInfo.outstandingAmount * forexRate,
                    offsetAmount = contraAssetInfo.offsetAmount * forexRate
                )
            }
            it.accruedInterest = accruedInterest * forexRate
            it.delayQuotes = delayQuotes
            it.cdpAvailableSellLimit = cdpAvailableSellLimit * forexRate
        }
    }

    // Defaults to SEC until fromMQTT or exchange assigns it. It drives both the cost-algorithm
    // lookup and the fund-cash addition in getAggregateCashByCurrency.
    var segType = SegType.SEC

    private var consolidatedSegTypes: List<String>? = null

    // These extra amounts start as NaN. fromMQTT fills some of them only under its conditions, and
    // exchange scales them by the rate.
    var idleCashInterest = Double.NaN
    var creditLineAmount = Double.NaN
    var accruedAccountManagementFee = Double.NaN
    var accruedAccountManagementFeeGst = Double.NaN
    var contraAssetInfo: ContraAssetInfo? = null
    var accruedInterest = Double.NaN // 利息应计
    var delayQuotes: List<DelayQuote>? = null
    var cdpAvailableSellLimit = Double.NaN // CDP 卖出额度

    companion object {
        @JvmStatic
        fun fromJson(json: String?): OmnibusAsset? {
            return GsonHelper.fromJson(json, OmnibusAsset::class.java)
        }

        @JvmStatic
        fun toJson(assets: OmnibusAsset?): String? {
            return GsonHelper.toJson(assets)
        }

        @JvmStatic
        fun fromMQTT(
            pap: PushedAssetPositions,
            local: OmnibusAsset,
            pushedSegType: SegType
        ): OmnibusAsset {
            // When the app's asset currency differs from the snapshot's base currency,
            // getAssetCurrencyFromBFF is called before the asset is built. The snapshot still
            // supplies its own rate map regardless.
            val snapshot: PushedAsset = pap.assetSnapshot
            if (AssetCurrencyModel.getAssetCurrency().name != snapshot.forexRateBaseCurrency) {
                AssetCurrencyModel.getAssetCurrencyFromBFF()
            }
            PositionSettingsModel.isPositionsDisplayZero()
            return OmnibusAsset(
                cashBalance = snapshot.cashBalance, //现金(可用现金)
                grossPositionValue = snapshot.grossPositionValue, //持仓市值
                availableEE = snapshot.availableEE, //可用保证金
                lockedEE = snapshot.lockedEE, //锁定保证金
                unrealizedPnl = snapshot.unrealizedPnl, //未实现盈亏
                unrealizedPnlByCostOfCarry = if (snapshot.hasUnrealizedPnlByCostOfCarry()) snapshot.unrealizedPnlByCostOfCarry.value else Double.NaN,
                unrealizedPnlByAverage = snapshot.unrealizedPnlByAverage,  //未实现盈亏
                netLiquidation = snapshot.netLiquidation, //实际清算价值
                accountType = snapshot.accountType,
                equityWithLoan = snapshot.equityWithLoan, //账户标准价值
                initMarginReq = snapshot.initMarginReq, //初始保证金
                maintainMarginReq = snapshot.maintainMarginReq, //维持保证金
                excessEquity = snapshot.excessEquity, //账户缓冲值
                excessLiquidation = snapshot.excessLiquidation, //结算流动性
                overnightLiquidation = snapshot.overnightLiquidation, //隔夜流动性
                buyingPower = snapshot.buyingPower, //综合购买力
                availableBuyingPower = snapshot.availableBuyingPower, //实际可用购买力
                leverage = snapshot.leverage, //杠杆率
                level = snapshot.level, //RegT保证金账户等级, 1为受限
                totalTodayPnl = if (snapshot.hasTotalTodayPnl()) snapshot.totalTodayPnl.value else Double.NaN,
                totalTodayPnlPercent = if (snapshot.hasTotalTodayPnlPercent()) snapshot.totalTodayPnlPercent.value else Double.NaN,
                todayRealizedPnl = snapshot.todayRealizedPnl, //日内已实现盈亏
                totalPositionPnl = snapshot.totalPositionPnl, //总持仓盈亏
                realizedPnlByFifo = snapshot.realizedPnlByFifo, //已实现盈亏(FifoBased)
                realizedPnlByAverage = snapshot.realizedPnlByAverage, //已实现盈亏(AverageBased)
                currency = snapshot.currency,
                intradayRiskRatio = snapshot.intradayRiskRatio, //日内风险
                overnightRiskRatio = snapshot.overnightRiskRatio, //隔夜风险
                overnightMarginReq = snapshot.overnightMarginReq, //隔夜维持保证金
                instantDeposit = snapshot.instantDeposit,
                availableT2SettledCash = snapshot.availableT2SettledCash, //已结算现金
                uncollected = snapshot.uncollected,
                dayTradesRemaining = ElmeRioDataModel.omnibusInstance().asset?.dayTradesRemaining ?: -1, //剩余可用日内交易次数(当日)
                dayTradesRemainingT1 = ElmeRioDataModel.omnibusInstance().asset?.dayTradesRemainingT1 ?: -1, //剩余可用日内交易次数(T1至T4)
                dayTradesRemainingT2 = ElmeRioDataModel.omnibusInstance().asset?.dayTradesRemainingT2 ?: -1,
                dayTradesRemainingT3 = ElmeRioDataModel.omnibusInstance().asset?.dayTradesRemainingT3 ?: -1,
                dayTradesRemainingT4 = ElmeRioDataModel.omnibusInstance().asset?.dayTradesRemainingT4 ?: -1,
                pdtStatus = ElmeRioDataModel.omnibusInstance().asset?.pdtStatus ?: "NONE",
                pdtBuyingPower = ElmeRioDataModel.omnibusInstance().asset?.pdtBuyingPower ?: Double.NaN, //美股账户PDT规则适用时的综合可用购买力
                pdtAvailableBuyingPower = ElmeRioDataModel.omnibusInstance().asset?.pdtAvailableBuyingPower ?: Double.NaN, //美股账户PDT规则适用时的实际可用购买力
                intradayRiskLevel = snapshot.intradayRiskLevel,
                overnightRiskLevel = snapshot.overnightRiskLevel,
                assetsByCurrency = snapshot.assetsByCurrencyList.map {
                    AssetsByCurrency.from(it)
                },
                assetAllocation = snapshot.assetAllocationList?.map {
                    AssetAllocation.from(it)
                }
            ).apply {
                // Set after construction because these are body properties; without segType and
                // the rate map, cost selection and currency conversion on the result would use
                // defaults.
                this.segType = pushedSegType
                this.timestamp = pap.timestamp
                this.forexRateBaseCurrency = snapshot.forexRateBaseCurrency
                this.forexRateMap = snapshot.forexRateMapMap
                this.contraAssetInfo = snapshot.contraAssetInfo?.let {
                    ContraAssetInfo.from(it)
                }
                this.delayQuotes = pap.delayQuoteSnapshotList?.map {
                    DelayQuote(market = it.market, lastTime = it.lastTime)
                }
                // Each of these four fields takes the pushed value only when the local asset
                // already had one or the push is non-zero. For example, local NaN with a pushed
                // 0.0 stays NaN, while local 5.0 with a pushed 0.0 becomes 0.0.
                if (!local.idleCashInterest.isNaN() || snapshot.idleCashInterest != 0.0) this.idleCashInterest =
                    snapshot.idleCashInterest
                if (!local.creditLineAmount.isNaN() || snapshot.creditLineAmount != 0.0) this.creditLineAmount =
                    snapshot.creditLineAmount
                if (!local.accruedAccountManagementFee.isNaN() || snapshot.accruedAccountManagementFee != 0.0) {
                    this.accruedAccountManagementFee = snapshot.accruedAccountManagementFee
                }
                if (!local.accruedAccountManagementFeeGst.isNaN() || snapshot.accruedAccountManagementFeeGst != 0.0) {
                    this.accruedAccountManagementFeeGst = snapshot.accruedAccountManagementFeeGst
                }
                // The CDP limit is a wrapped optional, so it keeps its NaN default unless the push
                // carries it.
                if (snapshot.hasCdpAvailableSellLimit()) {
                    this.cdpAvailableSellLimit = snapshot.cdpAvailableSellLimit.value
                }
            }
        }

    }
}
