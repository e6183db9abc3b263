/*
 * Holds one fund or security's change rates over fixed periods, plus its fund size. It derives the
 * region, fund code, currency and a scale string from the raw market and symbol fields, and
 * toContract turns it into a contract.
 */
package com.quaroza.kernel.data.fund

import base.stock.data.Region
import base.stock.tools.NumberUtil
import com.quaroza.kernel.data.IBContract

data class CompareChangeRateItem(
        var market: String = "",
        var week1: Double = Double.NaN,// 1周
        var month1: Double = Double.NaN,
        var month3: Double = Double.NaN,
        var month6: Double = Double.NaN,
        var year1: Double = Double.NaN,
        var year3: Double = Double.NaN,
        var year5: Double = Double.NaN,
        var year10: Double = Double.NaN,
        var ytd: Double = Double.NaN,
        var inception: Double = Double.NaN,
        var fundSize: Double = Double.NaN,
        var fundSizeCurrency: String = "",
        var name: String = "",
        var symbol: String = "",
        var index: Int = 0
) {
    val region: Region get() = Region.fromString(market)
    val isFund get() = region.isFund
    /**
     * For "ABC.USD", fundCode is "ABC" and fundCurrency is "USD"; with no dot, the code is the
     * whole symbol and the currency is empty.
     */
    val fundCode get() = symbol.substringBefore(".", symbol)
    val fundCurrency get() = symbol.substringAfter(".", "")
    // Fund size shown in millions
    val fundScaleString get() = "$fundSizeCurrency ${NumberUtil.formatNumber(fundSize / 10e5, 2)}"

    fun toContract() = IBContract(name, symbol, market)
}
