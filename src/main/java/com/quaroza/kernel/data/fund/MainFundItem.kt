/*
 * Holds one fund's summary fields and turns its period return and its one-, two- and three-year
 * returns into signed percentage strings through NumberUtil.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil

data class MainFundItem(
    val productId: Int = 0,
    val code: String? = null,
    val name: String? = null,
    val currency: String? = null,
    val description: String? = null,
    val riskRatingValue: Double = 0.0,
    val returns: Returns? = null,
    val period: String? = null,
    val periodReturn: Double = Double.NaN,
    var baseTags: List<String> = emptyList(),
    var externalTags: List<String> = emptyList()
){
    /**
     * periodReturn defaults to NaN rather than 0.0, so an unset return stays apart from a real
     * zero change.
     */
    fun getPeriodReturnString(): String = NumberUtil.doubleToSignPercentageString(periodReturn)
    /**
     * When returns is null, each yearly getter passes NaN to the formatter instead of a zero.
     */
    val changeYear1: String
        get() = NumberUtil.doubleToSignPercentageString(returns?.year1 ?: Double.NaN)
    val changeYear2: String
        get() = NumberUtil.doubleToSignPercentageString(returns?.year2 ?: Double.NaN)
    val changeYear3: String
        get() = NumberUtil.doubleToSignPercentageString(returns?.year3 ?: Double.NaN)
}
