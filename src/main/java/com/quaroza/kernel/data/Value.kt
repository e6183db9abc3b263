/*
 * Holds revenue, sales cost and gross profit series, each as a per-item list plus a total, and
 * lets callers pick one series by an integer type code.
 */
package com.quaroza.kernel.data

data class Value(
    val revenueList: List<Revenue>?,
    val revenueTotal: Revenue?,
    val salesCostList: List<Revenue>?,
    val salesCostTotal: Revenue?,
    val grossProfitList: List<Revenue>?,
    val grossProfitTotal: Revenue?,
) {
    /**
     * Any code other than DATA_TYPE_REVENUE or DATA_TYPE_COST, such as 2 or an unknown 7, falls
     * through to the gross profit series, and getDataTotal follows the same rule.
     */
    fun getDataList(dataType: Int) =
        when (dataType) {
            DATA_TYPE_REVENUE -> revenueList
            DATA_TYPE_COST -> salesCostList
            else -> grossProfitList
        }

    fun getDataTotal(dataType: Int) =
        when (dataType) {
            DATA_TYPE_REVENUE -> revenueTotal
            DATA_TYPE_COST -> salesCostTotal
            else -> grossProfitTotal
        }

    companion object {
        const val DATA_TYPE_REVENUE = 0
        const val DATA_TYPE_COST = 1
        const val DATA_TYPE_GROSS_PROFIT = 2
    }
}
