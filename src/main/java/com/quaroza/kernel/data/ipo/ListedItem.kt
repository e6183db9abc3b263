/*
 * Holds one listed IPO record and turns its raw numbers into display strings. Each derived
 * property is a getter with no backing field, so it is recomputed on every access. The region
 * parsed from market picks the unit shown in firstDayEarningString, and toIBContract maps the
 * record to a stock contract.
 */
package com.quaroza.kernel.data.ipo

import base.stock.data.Region
import base.stock.data.contract.SecType
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.tigerkernel.R

/**
 * Only currency and prospectusUrl are mutable and nullable; all other fields are fixed at
 * construction.
 */
data class ListedItem(
    val id: Long,
    val ipoName: String,
    val symbol: String,
    val companyName: String,
    var currency: String?,
    val industryName: String,
    val market: String,
    val listDate: Long,
    val latestPrice: Double,
    val allocationPrice: Double,
    var prospectusUrl: String?,
    val winningRate: Double,
    val earnings: Double,
    val firstDayEarnings: Double,
    val firstDayMaxEarnings: Double,
    val firstDayChg: Double,
    val firstDayMaxChg: Double,
    val greyChg: Double,
    val greyPriceDiff: Double,
    val totalChg: Double,
    val subscribedRatio: Double
) {
    // 转换成方便处理的格式
    val region: Region
        get() = Region.fromString(market)

    val listDateString: String
        get() = TimeUtil.toDate(listDate)

    val firstDayChangeString: String
        get() = NumberUtil.doubleToSignPercentageString(firstDayChg)

    val firstDayMaxChangeString: String
        get() = NumberUtil.doubleToSignPercentageString(firstDayMaxChg)

    /**
     * This formats the absolute price difference; the percentage change is in
     * greyMarketChangeRatioString.
     */
    val greyMarketChangeString: String
        get() = NumberUtil.formatNumber(greyPriceDiff, true)

    val greyMarketChangeRatioString: String
        get() = NumberUtil.doubleToSignPercentageString(greyChg)

    val subscribedRatioString: String
        get() = NumberUtil.formatNumber(subscribedRatio, true)

    val totalChangeString: String
        get() = NumberUtil.doubleToSignPercentageString(totalChg)

    /**
     * Hong Kong listings show earnings per lot, and all other regions per share. A null currency
     * becomes empty, so the second line starts with "/".
     */
    val firstDayEarningString: String
        get() = if (region.isHk()) {
            "${NumberUtil.formatPriceWithSign(firstDayEarnings)}\n" +
                    "${currency ?: ""}/${ResourceUtil.getString(R.string.common_lot_1)}"
        } else {
            "${NumberUtil.formatPriceWithSign(firstDayEarnings)}\n" +
                    "${currency ?: ""}/${ResourceUtil.getString(R.string.common_shares)}"
        }

    val latestPriceString: String
        get() = NumberUtil.formatPrice(latestPrice)

    val issuePriceString: String
        get() = NumberUtil.formatPrice(allocationPrice)

    /**
     * The security type is always stock, and market is passed on unparsed.
     */
    fun toIBContract() = IBContract(symbol, companyName, market, SecType.STK.name)
}
