/*
 * Holds one fund's detail data as mutable fields and turns it into display strings, flags and a
 * trading contract. The numeric formatting getters read the nested quote or commission objects and
 * pass Double.NaN to NumberUtil when those objects are null. The date-labelled getters fall back
 * to the common_22 resource string when the quote or its date is missing. Buy and type checks
 * combine status fields and compare type against the companion constants ignoring case. toContract
 * builds an IBContract in the MF region from code and currency, and toStockDetail wraps that
 * contract.
 */
package com.quaroza.kernel.data.fund

import android.text.TextUtils

import base.stock.data.Region
import base.stock.data.contract.SecType
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.tigerkernel.R

import java.math.RoundingMode

class FundDetail {
    companion object {
        const val BUY_STATUS_CAN_BUY = 1

        const val FUND_TYPE_PORTFOLIO = "FUND_PORTFOLIO"
        const val FUND_TYPE_TIGER_VAULT = "VAULT"
    }

    var productId = 0
    var companyId = 0
    var launchDate: Long = 0
    var name = ""
    var nameEn = ""
    var firstMinAmount = 0.0
    var company: Company? = null
    var status = 0
    var code = ""
    var symbol = ""
    var currency = ""
    var type = ""
    var subType = ""
    var subTypeName = ""
    var riskRating = ""
    var assetClass = ""
    var dividends: List<Dividend>? = emptyList()
    var managers: Managers? = null
    var ratings: Ratings? = null
    var holdings: TopTenHoldings? = null
    var sector = ""
    var geographicalAllocation = ""
    var styleBoxes: StyleBoxes? = null
    var rspCalculator: RspCalculator? = null
    var documents: List<Document>? = emptyList()
    var returns: List<Return> = emptyList()
    var yearReturns: List<Return> = emptyList()
    var historyValues: List<HistoryValue> = emptyList()
    var quote: FundQuote? = null
    var tradeRule: TradeRule? = null
    var morningStarUrl = ""
    var portfolios: List<FundPortfolio> = emptyList()
    var ranks: List<RankItem> = emptyList()
    var fundHolidays: List<FundHolidayItem> = emptyList()
    var portfolioDetails: List<PortfolioDetail> = emptyList()
    var indicators: Indicators? = null

    /**
     * Defaults to BUY_STATUS_CAN_BUY (1), so canBuy depends only on status until this is
     * overwritten.
     */
    var productStatus: Int = BUY_STATUS_CAN_BUY

    var general: General? = null
    var commission: Commission? = null
    var supplementary: Supplementary? = null

    fun isPortfolioFund() = FUND_TYPE_PORTFOLIO.equals(type, true)
    fun isTigerVaultFund() = FUND_TYPE_TIGER_VAULT.equals(type, true)
    /**
     * The Long literal matters: 365*24*3600 is 31,536,000 as Int, and multiplying by 1000L gives
     * 31,536,000,000 ms, which would overflow Int. Halved, that is 15,768,000,000 ms. A launchDate
     * of 0 gives false, and a future launchDate gives a negative difference and so true.
     */
    fun isLessThan6M(): Boolean {
        // half of a 365-day year
        return System.currentTimeMillis() - launchDate < 365 * 24 * 3600 * 1000L / 2
    }

    fun hasBannerTips(): Boolean {
        return !TextUtils.isEmpty(supplementary?.topMsg)
    }

    fun getRiskRatingValue(): Int {
        return general?.riskRatingValue ?: 0
    }

    /**
     * An empty list gives false, and a zero categoryValue does not count.
     */
    fun hasCategoryHistoryValues(): Boolean =
            historyValues.any{ it.categoryValue > 0.0 }

    /**
     * Both values must be strictly positive, so zero or a negative value in either blocks buying.
     */
    fun canBuy(): Boolean {
        return productStatus > 0 && status > 0
    }

    /**
     * RoundingMode.FLOOR rounds toward negative infinity, so a fractional minimum is never rounded
     * up.
     */
    fun getFirstMinAmountString(): String {
        return NumberUtil.formatNumber(firstMinAmount, 0, 0, true, RoundingMode.FLOOR)
    }

    fun getCodeString() = "ISIN:$code"

    /**
     * The URL must be non-empty and must also pass StringUtil.isValidUrl.
     */
    fun hasFundUrl(): Boolean {
        return !TextUtils.isEmpty(morningStarUrl) && StringUtil.isValidUrl(morningStarUrl)
    }

    /**
     * The quote date is formatted as month-day and passed into the common_latest_navs template.
     */
    fun getNavDateString(): String {
        return quote?.date?.let { ResourceUtil.getString(R.string.common_latest_navs, TimeUtil.toString(it, "MM-dd")) }
                ?: ResourceUtil.getString(R.string.common_22)
    }

    fun get10KReturnDateString(): String {
        return ResourceUtil.getString(R.string.mobile_comm_common_invested_10k_return)
    }

    fun getDailyChangeDateString(): String {
        return quote?.date?.let { ResourceUtil.getString(R.string.common_day_chg_s, TimeUtil.toString(it, "MM-dd")) }
                ?: ResourceUtil.getString(R.string.common_22)
    }

    /**
     * The label and the bracketed month-day are concatenated directly rather than passed as a
     * template argument.
     */
    fun get7DayAnnualizedDateString(): String {
        return quote?.date?.let { "${ResourceUtil.getString(R.string.mobile_comm_common_7d_annualized)}(${TimeUtil.toString(it, "MM-dd")})" }
                ?: ResourceUtil.getString(R.string.common_22)
    }

    fun getDailyChangeString(): String {
        return NumberUtil.doubleToSignPercentageString(quote?.dayChangeRate
                ?: Double.NaN)
    }

    fun get7DayAnnualizedString(): String {
        return NumberUtil.doubleToSignPercentageString(quote?.sevenDayAnnualYield
                ?: Double.NaN, 4)
    }

    /**
     * Returns 0.0 when there is no quote, while get7DayAnnualizedString passes NaN in that case.
     */
    fun get7DayAnnualized(): Double {
        return quote?.sevenDayAnnualYield
                ?: 0.0
    }

    fun getNavString(): String {
        return NumberUtil.doubleBigToStringWithUnit(quote?.nav
                ?: Double.NaN, 4,
                4)
    }

    fun get1YReturnString(): String {
        return NumberUtil.doubleToSignPercentageString(quote?.year1Return
                ?: Double.NaN, 2)
    }

    fun get10kReturnString(): String {
        return NumberUtil.formatPriceWithSign(quote?.tenThousandYield
                ?: Double.NaN, 4)
    }

    fun getInceptionReturnString(): String {
        return NumberUtil.doubleToSignPercentageString(quote?.inceptionReturn
                ?: Double.NaN, 2)
    }

    fun get10kAvgReturnString(): String {
        return NumberUtil.doubleBigToStringWithUnit(quote?.invest10kAvgReturn
                ?: Double.NaN, 4, true)
    }

    /**
     * A NaN rspFeeRate selects the purchase-only template. Otherwise both the purchase and RSP
     * rates are shown, each to two decimals. A null commission gives an empty string.
     */
    fun getFeeRateString(): String {
        return commission?.let {
            if (it.rspFeeRate.isNaN()) {
                ResourceUtil.getString(R.string.common_subscription_fee_rate_s, NumberUtil.doubleToPercentageString(it.purchaseFeeRate, 2))
            } else {
                ResourceUtil.getString(R.string.common_subscription_fee_s_rsp_min, NumberUtil.doubleToPercentageString(it.purchaseFeeRate, 2), NumberUtil.doubleToPercentageString(it.rspFeeRate, 2))
            }
        } ?: ""
    }

    /**
     * Uses four decimals, while getFeeRateString shows the same rate with two.
     */
    fun getPurchaseFeeRate(): String {
        return NumberUtil.doubleToPercentageString(commission?.purchaseFeeRate
                ?: Double.NaN, 4)
    }

    fun getRedemptionFeeRate(): String {
        return NumberUtil.doubleToPercentageString(commission?.redemptionFeeRate
                ?: Double.NaN, 4)
    }

    /**
     * The symbol is code and currency joined by a dot, so code X with currency USD gives "X.USD".
     * A missing quote leaves latestPrice and preClose at 0.0.
     */
    fun toContract(): IBContract {
        val contract = IBContract("$code.$currency", name, Region.MF)
        contract.secType = SecType.FUND
        contract.latestPrice = quote?.nav ?: 0.0
        contract.preClose = quote?.preClose ?: 0.0
        return contract
    }

    fun toStockDetail(): StockDetail {
        return StockDetail(toContract())
    }
}
