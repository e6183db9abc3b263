/*
 * Holds one account-wide asset snapshot and answers the IAsset queries from its fields. Amounts
 * are kept in the base currency named by `currency`. Methods that take a target Currency multiply
 * by getExchangeRate. Per-currency cash is read from the fixed usdCash to eurCash fields, and
 * pence come from scaling gbpCash. The account type comes from the exact capability string. The
 * risk flags and texts all come from the two risk-trigger strings. Unset numbers default to NaN,
 * which carries through arithmetic and makes every comparison false.
 */
package base.stock.tiger.trade.data

import android.text.TextUtils

import base.stock.data.Currency
import base.stock.tiger.trade.R
import base.stock.tiger.trade.data.omnibus.AssetAllocation
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.formatPnl

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo

/**
 * Every field has a default, so a snapshot can be built from only the values that are known.
 * updateTime is taken when the object is created unless one is passed in.
 */
data class GlobalAsset(val updateTime:Long = System.currentTimeMillis(),
                       private val grossPositionValue: Double = Double.NaN, // 持仓总值
                       private val netLiquidation: Double = Double.NaN, // 净清算值
                       private val equityWithLoan: Double = Double.NaN,
                       private val initMarginReq: Double = Double.NaN, // 初始保证金
                       val maintMarginReq: Double = Double.NaN, // 维持保证金
                       private val availableFunds: Double = Double.NaN, // 可用资金
                       val buyingPower: Double = Double.NaN, // 购买力
                       private val cashBalance: Double = Double.NaN, // 净结余现金
                       val stockMarketValue: Double = Double.NaN, // 股票资产
                       private val currency: String = Currency.USD.name, // 基准货币
                       val capability:String = "Reg T Margin", // Reg T Margin/Cash
                       val dayTradesRemaining: Int = -1,
                       val dayTradesRemainingT1: Int = -1,
                       val dayTradesRemainingT2: Int = -1,
                       val dayTradesRemainingT3: Int = -1,
                       val dayTradesRemainingT4: Int = -1,
                       val level: Int = Int.MIN_VALUE,
                       private val risk: Double = Double.NaN, // 风险值
                       val sma:Double = 0.0, // 风险值
                       val excessLiquidity:Double = Double.NaN, // 风险值
                       private val intraDayRiskTriggered:String = "", // 日内风险触发
                       private val overNightRiskTriggered:String = "", // 隔夜风险触发
                    val usdCash: Double = Double.NaN, // 美元现金
                    val cnhCash: Double = Double.NaN, // 离岸人民币
                    val nzdCash: Double = Double.NaN, // 新西兰元
                    val gbpCash: Double = Double.NaN, // 英镑
                    val hkdCash: Double = Double.NaN, // 港币
                    val eurCash: Double = Double.NaN,  // 欧元
                       val dailyPnL: Double = Double.NaN, // 日内pnl
                       private val leverage: Double = Double.NaN //杠杆倍数
): IAsset {
    companion object {

        @JvmStatic
        fun fromJson(json: String?): GlobalAsset? {
            return GsonHelper.fromJson(json, GlobalAsset::class.java)
        }
    }

    // This is declared outside the constructor, so the data-class equals, hashCode, copy and
    // toString ignore it. It stays NaN until a caller assigns it, and getUnrealizedPnl returns it
    // as it stands.
    var calcPnlByOurselves = Double.NaN // 自己计算的未实现盈亏

    // Matching is exact and case-sensitive. With the default capability the account counts as
    // margin and not cash.
    override fun isCashAccount() = "Cash" == capability

    override fun isMarginAccount() = "Reg T Margin" == capability

    // This is true only for a margin account whose level is exactly 1. The default level,
    // Int.MIN_VALUE, makes isEnoughCash true, so a default snapshot is not limited.
    override fun isLimitedRegT(): Boolean = isMarginAccount() && !isEnoughCash()

    override fun getCurrency(): Currency {
        return Currency.getCurrencyByName(currency)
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

    // A null or NULL target returns the base value unchanged. For example, netLiquidation 1000
    // with a rate of 7.8 to the target gives 7800.
    override fun getNetLiquidation(currency: Currency?): Double {
        return if (null == currency || Currency.NULL.isSameName(currency)) {
            netLiquidation
        } else {
            netLiquidation * getExchangeRate(getCurrency(), currency)
        }
    }

    override fun getTodayPnl(): Double {
        return dailyPnL
    }

    override fun getTodayPnl(currency: Currency?): Double {
        return if (null == currency || Currency.NULL.isSameName(currency)) {
            getTodayPnl()
        } else {
            getTodayPnl() * getExchangeRate(getCurrency(), currency)
        }
    }

    override fun getAvailableFunds(): Double {
        return availableFunds
    }

    override fun getTradeBuyingPower(): Double {
        return buyingPower
    }

    override fun getLeftLiquidity(): Double {
        return netLiquidation - grossPositionValue
    }

    override fun getLeverage(): Double {
        return leverage
    }

    // A null or unlisted currency falls through to 0.0. A listed currency whose field was never
    // set returns NaN.
    override fun getCashBalanceByCurrency(currency: Currency?, isGbpToGbx: Boolean): Double {
        if (currency == Currency.USD) {
            return usdCash
        } else if (currency == Currency.HKD) {
            return hkdCash
        } else if (currency == Currency.CNH) {
            return cnhCash
        } else if (currency == Currency.NZD) {
            return nzdCash
        } else if (currency == Currency.GBP) {
            // When isGbpToGbx is set, pounds are scaled by 100, so gbpCash 12.5 gives 1250.
            if (isGbpToGbx) {
                return gbpCash * 100
            } else {
                return gbpCash
            }
        } else if (currency == Currency.GBX) {
            // GBX has no field of its own and is always gbpCash times 100.
            return gbpCash * 100
        } else if (currency == Currency.EUR) {
            return eurCash
        }

        return 0.0
    }

    override fun getAggregateCashByCurrency(currency: Currency?): Double {
        // Aggregate cash always asks for GBP in pence.
        return getCashBalanceByCurrency(currency, true)
    }

    override fun getAvailableCashByCurrency(currency: Currency?, isGbpToGbx: Boolean): Double {
        return getCashBalanceByCurrency(currency, isGbpToGbx)
    }

    override fun isDayRisk():Boolean {
        // Any non-empty intraday trigger text counts as day risk. isDayRiskHigh and
        // isDayRiskVeryHigh apply the same test.
        return !TextUtils.isEmpty(intraDayRiskTriggered)
    }

    override fun isOvernightRisk():Boolean {
        return !TextUtils.isEmpty(overNightRiskTriggered)
    }

    fun getDayRiskTips():String {
        return intraDayRiskTriggered
    }

    fun getOvernightRiskTips(): String {
        return overNightRiskTriggered
    }

    override fun isDayRiskHigh(): Boolean {
        return !TextUtils.isEmpty(intraDayRiskTriggered)
    }

    override fun isDayRiskVeryHigh(): Boolean {
        return !TextUtils.isEmpty(intraDayRiskTriggered)
    }

    /**
     * 是否有足够的现金
     */
    fun isEnoughCash() = level != 1

    override fun getTodayTradesRemaining(): Int {
        return dayTradesRemaining
    }

    override fun getTodayTradesRemainingT1(): Int {
        return dayTradesRemainingT1
    }

    override fun getTodayTradesRemainingT2(): Int {
        return dayTradesRemainingT2
    }

    override fun getTodayTradesRemainingT3(): Int {
        return dayTradesRemainingT3
    }

    override fun getTodayTradesRemainingT4(): Int {
        return dayTradesRemainingT4
    }

    override fun getInitMarginReq(): Double {
        return initMarginReq
    }

    override fun getRiskLevel():Double {
        // Math.min returns NaN if either input is NaN. With the defaults (sma 0.0, excessLiquidity
        // NaN) the result is NaN.
        return Math.min(sma,excessLiquidity)
    }

    fun getDailyPnLText(): String {
        // A cash account shows a fixed resource string instead of the number when KernelService
        // reports isTradeUp false. Every other case formats dailyPnL.
        var st = if (isCashAccount() && !KernelService.getAndroidService().isTradeUp()) {
            ResourceUtil.getString(R.string.common_22)
        } else {
            this.dailyPnL.formatPnl()
        }
        return st
    }

    override fun getRiskNoticeText(): String {
        var text = ""
        if (isDayRisk()) {
            // When both risks are set, the result is day text, a newline, then overnight text.
            // With only day risk, the text ends in a trailing newline.
            text += getDayRiskTips() + "\n"
        }
        if (isOvernightRisk()) {
            text += getOvernightRiskTips()
        }
        return text
    }

    override fun getRiskBannerText(): String {
        var text:String = ""
        // Intraday risk takes precedence, so the banner shows at most one of the two texts.
        if (isDayRisk()) {
            text = getDayRiskTips()
        } else if (isOvernightRisk()) {
            text = getOvernightRiskTips()
        }
        return text
    }

    override fun getUnrealizedPnl(): Double {
        return calcPnlByOurselves
    }

    override fun getCashBalance(): Double {
        return cashBalance
    }

    fun getRisk(): Double {
        return risk
    }

    override fun getMaxShortSellingValue(contractInfo: ContractInfo?): Double {
        // A missing contract, or a margin rate of zero or below, gives 0.0 and so avoids dividing
        // by zero or by a negative number.
        if (contractInfo == null || contractInfo.shortMargin <= 0) {
            return 0.0
        }
        // Spare equity is divided by the short margin rate. For example, (50000 − 20000) / 0.5
        // gives 60000.
        return (netLiquidation - maintMarginReq) / contractInfo.shortMargin
    }

    override fun getMaxTradeableValue(contractInfo: ContractInfo?): Double {
        if (contractInfo == null || contractInfo.longInitialMargin <= 0) {
            return 0.0
        }
        return (netLiquidation - maintMarginReq) / contractInfo.longInitialMargin
    }

    override fun isAnyCashLessThan0(): Boolean {
        // An unset NaN balance compares false, so only a balance that is actually negative makes
        // this true.
        return usdCash < 0 || hkdCash < 0 || cnhCash < 0 || nzdCash < 0 || gbpCash < 0 || eurCash < 0
    }

    override fun getAssetAllocation(): List<AssetAllocation>? {
        //空方法
        return null
    }

    override fun getExchangeRate(srcCurrency: Currency, dstCurrency: Currency): Double {
        // Equal currencies skip the lookup. Otherwise ExchangeModel converts one unit of the
        // source into the destination, which is the rate.
        if (srcCurrency == dstCurrency) {
            return 1.0
        }
        return ExchangeModel.exchange(1.0, srcCurrency.name, dstCurrency.name)
    }

}
