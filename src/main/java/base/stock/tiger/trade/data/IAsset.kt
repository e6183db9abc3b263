package base.stock.tiger.trade.data

import base.stock.data.Currency
import base.stock.data.Region
import base.stock.tiger.trade.R
import base.stock.tiger.trade.data.omnibus.AssetAllocation
import base.stock.tools.ResourceUtil
import base.stock.tools.format
import com.quaroza.kernel.data.ContractInfo

/**
 * 账户资产接口，总资产、今日盈亏等资产信息都归到这里管理
 */
interface IAsset {

    // === 现金余额 ===
    val cashBalance: Double
    fun getCashBalanceByCurrency(currency: Currency, isGbpToGbx: Boolean = false): Double
    /**
     * The region is first mapped to its currency, so both lookups give the same balance for that
     * currency.
     */
    fun getCashBalanceByRegion(region: Region, isGbpToGbx: Boolean = false): Double =
        getCashBalanceByCurrency(Currency.getCurrencyByRegion(region), isGbpToGbx)
    fun getAvailableCashByCurrency(currency: Currency, isGbpToGbx: Boolean = false): Double
    fun getAggregateCashByCurrency(currency: Currency): Double

    // === 持仓市值 ===
    val grossPositionValue: Double

    // === 总资产 ===
    val netLiquidation: Double

    // 指定币种的总资产
    fun getNetLiquidation(currency: Currency): Double
    // === 可用资金 ===
    val availableFunds: Double
    // === 杠杆率 ===
    val leverage: Double
    // === 交易购买力 ===
    val tradeBuyingPower: Double
    // === 剩余流动性 ===
    val leftLiquidity: Double
    // 风险度
    val riskLevel: Double
    // 初始保证金
    val initMarginReq: Double
    // 当日盈亏
    val todayPnl: Double
    fun getTodayPnl(currency: Currency): Double

    // 用户账户币种
    val currency: Currency
    val mainCurrency: Currency
    // 浮动盈亏
    val unrealizedPnl: Double
    // === 日内交易 ===
    val isDayTradeLimited: Boolean
        get() = todayTradesRemaining >= 0
    /**
     * 今日剩余日内交易次数，小于 0 表示不限
     */
    val todayTradesRemaining: Int
    /**
     * T1 to T4 appear only in dayTradesRemainingText, and only while day trades are limited.
     */
    val todayTradesRemainingT1: Int
    val todayTradesRemainingT2: Int
    val todayTradesRemainingT3: Int
    val todayTradesRemainingT4: Int
    // === 风险 ===
    val isAnyCashLessThan0: Boolean
    val isDayRisk: Boolean
        get() = isDayRiskHigh || isDayRiskVeryHigh
    val isDayRiskHigh: Boolean
    val isDayRiskVeryHigh: Boolean
    val isOvernightRisk: Boolean
    val isLimitedRegT: Boolean

    // === 账户类型 ===
    val isCashAccount: Boolean
    val isMarginAccount: Boolean

    fun getExchangeRate(srcCurrency: Currency, dstCurrency: Currency): Double

    fun getMaxTradeableValue(contractInfo: ContractInfo): Double
    fun getMaxShortSellingValue(contractInfo: ContractInfo): Double

    fun getAssetAllocation(): List<AssetAllocation>

    fun getRiskBannerText(): String

    fun getRiskNoticeText(): String

    /**
     * Also requires the main currency to be USD by name.
     */
    val isLimitedUsdRegT: Boolean
        get() = isLimitedRegT && Currency.USD.isSameName(mainCurrency)

    val isLeverage: Boolean
        get() = leverage > 1.0

    /**
     * The Float literal 1.8f is widened to Double before the comparison.
     */
    val isHighLeverage: Boolean
        get() = leverage >= 1.8f

    val accountTypeText: CharSequence
        get() = when {
            isCashAccount -> ResourceUtil.getString(R.string.common_cash_account)
            isMarginAccount -> ResourceUtil.getString(R.string.common_margin_account)
            else -> ""
        }

    /**
     * Cash accounts show not-applicable whatever the count is. A negative count means unlimited.
     */
    val todayTradesRemainingText: String
        get() = when {
            isCashAccount -> ResourceUtil.getString(R.string.common_not_applicable)
            todayTradesRemaining >= 0 -> "$todayTradesRemaining"
            else -> ResourceUtil.getString(R.string.common_unlimited)
        }

    /**
     * A leverage of exactly 1 or less shows the no-leverage label instead of a number.
     */
    val leverageText: String
        get() = if (leverage <= 1) ResourceUtil.getString(R.string.common_no_leverage_1) else leverage.format()

    /**
     * Cash accounts are never flagged, whatever their risk flags say.
     */
    val isDanger: Boolean
        get() = !isCashAccount && (isDayRisk || isOvernightRisk)

    val dayTradesRemainingText: String
        get() = when {
            isCashAccount -> ResourceUtil.getString(R.string.common_not_applicable)
            // For example, counts 2,1,0,3,3 render as "(2,1,0,3,3)".
            isDayTradeLimited -> "(" + todayTradesRemaining + "," + todayTradesRemainingT1 + "," + todayTradesRemainingT2 + "," + todayTradesRemainingT3 + "," + todayTradesRemainingT4 + ")"
            else -> ResourceUtil.getString(R.string.common_unlimited)
        }

    val dayTradesWarning: String
        get() {
            // Zero or fewer remaining appends the freezing warning. For example, 0 gives the
            // prefix, then "0", then the warning.
            var t = ResourceUtil.getString(R.string.common_your_t_is_reduced_t) + todayTradesRemaining
            t += when {
                todayTradesRemaining > 0 -> ""
                else -> ResourceUtil.getString(R.string.common_to_prevent_freezing_of_trading)
            }
            return t
        }

    /**
     * Compares this older snapshot with a newer one, and null means no drop. A drop is either
     * going from unlimited to limited or a lower limited count. Going from limited to unlimited
     * never counts.
     */
    fun hasDayTradeDrop(newAssets: IAsset?): Boolean {
        if (newAssets == null) return false
        if (!isDayTradeLimited && !newAssets.isDayTradeLimited) return false
        return dtDropFromUnlimitedToLimited(newAssets) ||
                (newAssets.isDayTradeLimited && (newAssets.todayTradesRemaining < todayTradesRemaining))
    }

    fun dtDropFromUnlimitedToLimited(newAssets: IAsset?): Boolean {
        if (newAssets == null) return false
        return !isDayTradeLimited && newAssets.isDayTradeLimited
    }
}
