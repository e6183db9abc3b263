/*
 * Fund entry for a home ranking list that derives its currency from the symbol and a signed
 * percent text from its return.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil

data class HomeRankListItem(
        var symbol:String? = null,
        var name: String? = null,
        var period: String? = null,
        var periodReturn: Double? = null,
        var description: String? = null,
        var baseTags: List<String> = emptyList(),
        var externalTags: List<String> = emptyList(),
        var navList: List<NavItem> = emptyList(),
        var settlePeriod: Int = Int.MIN_VALUE
) {
    /**
     * Takes the second dot-separated part, so "ABC.USD" gives "USD", while a symbol with no dot,
     * or a null symbol, gives null.
     */
    val currency get() = symbol?.split(".")?.getOrNull(1)
    fun getReturnString(): String = NumberUtil.doubleToSignPercentageString(periodReturn ?: Double.NaN)
}
