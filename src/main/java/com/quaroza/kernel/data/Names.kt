/*
 * Holds three optional name lists and returns one by numeric data type, where any type other than
 * 0 or 1 gives grossProfit.
 */
package com.quaroza.kernel.data

data class Names(
    val revenue: List<String>?,
    val salesCost: List<String>?,
    val grossProfit: List<String>?
) {
    fun getNameList(dataType: Int): List<String>? {
        return when (dataType) {
            0 -> revenue
            1 -> salesCost
            else -> grossProfit
        }
    }
}
