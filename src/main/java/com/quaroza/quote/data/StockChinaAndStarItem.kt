/*
 * Holds one stock quote snapshot and derives display values from it. The region comes from the
 * market field when it is set, otherwise from the symbol. The two display lines swap symbol and
 * Chinese name according to a kernel preference that is read on each call. The property forms
 * delegate to the getters, so both read the same state.
 */
package com.quaroza.quote.data

import android.text.TextUtils
import base.stock.data.Region
import com.quaroza.kernel.KernelPrefs

data class StockChinaAndStarItem(
        var delay: Int = 0,
        val amount: Double?,
        val askPrice: Double?,
        val askSize: Int?,
        val bidPrice: Double?,
        val bidSize: Int?,
        val changeRate: Double?,
        val change: Double?,
        val committee: Double?,
        val earningDate: Long?,
        val earningTime: String?,
        val eps: Double?,
        val floatShares: Long? = 0,
        val high: Double?,
        val hourTrading: HourTrading?,
        val latestPrice: Double?,
        val longInitialMargin: Double?,
        val low: Double?,
        val market: String?,
        val nameCN: String?,
        val open: Double?,
        val pbRate: Double?,
        val peRate: Double?,
        val preClose: Double?,
        val shares: Long?,
        val shortMargin: Double?,
        val shortable: Double?,
        val symbol: String?,
        val volume: Long? = 0,
        val volumeRatio: Double?,
        val week52High: Double?,
        val week52Low: Double?,
        val roa: Double?,
        val roe: Double?,
        val marketValue: Double?,
        val amplitude: Double?,
        val turnoverRate: Double?
) {

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing or blank market falls back to the
     * lookup by symbol.
     */
    fun getRegion(): Region {
        return if (!TextUtils.isEmpty(market)) {
            Region.fromString(market)
        } else {
            Region.getRegionBySymbol(symbol)
        }
    }

    /**
     * With the switch on, symbol leads and nameCN follows; getSecondLineInfo returns the opposite,
     * so each field appears once across the two lines.
     */
    fun getFirstLineInfo(): String? {
        return if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) symbol else nameCN
    }

    fun getSecondLineInfo(): String? {
        return if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) nameCN else symbol
    }

    // Property forms of the getters above (Kotlin callers use both).
    @get:JvmName("regionValue")
    val region: Region
        get() = getRegion()

    /**
     * As with regionValue, JvmName stops this getter's JVM name from clashing with
     * getFirstLineInfo.
     */
    @get:JvmName("firstLineInfoValue")
    val firstLineInfo: String?
        get() = getFirstLineInfo()

    @get:JvmName("secondLineInfoValue")
    val secondLineInfo: String?
        get() = getSecondLineInfo()
}
