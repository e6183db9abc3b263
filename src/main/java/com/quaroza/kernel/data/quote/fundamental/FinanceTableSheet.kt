/*
 * Holds one financial statement's tables, split by reporting period. It pairs each period that has
 * data with a string resource id. A caller lists the period choices with getValidPeriodIds, then
 * fetches that period's tables by passing the chosen id to getDataByPeriod. Both methods must use
 * the same id-to-list pairs, or a listed choice would return the wrong tables or null.
 */
package com.quaroza.kernel.data.quote.fundamental

import com.quaroza.tigerkernel.R

data class FinanceTableSheet(
    val type: String?,
    val name: String?,
    val annual: List<DataTable>?,
    val firstQuarter: List<DataTable>?,
    val secondQuarter: List<DataTable>?,
    val thirdQuarter: List<DataTable>?,
    val fourthQuarter: List<DataTable>?,
    val firstHalf: List<DataTable>?,
    val secondHalf: List<DataTable>?,
    val quarter: List<DataTable>?,
    val accumulatedThirdQuarter: List<DataTable>?,
    val accumulated: List<DataTable>?
) {


    /**
     * The order of the checks sets the order of the returned ids: all, quarterly, annual,
     * nine-month, interim, then the single quarters. A sheet with only annual and firstQuarter
     * data yields two ids, annual first.
     */
    fun getValidPeriodIds(): List<Int> {
        val titles = ArrayList<Int>()
        if (isValid(accumulated)) {
            titles.add(R.string.mobile_comm_common_all)
        }
        if (isValid(quarter)) {
            titles.add(R.string.common_quarterly)
        }
        if (isValid(annual)) {
            titles.add(R.string.common_annual_report)
        }
        if (isValid(accumulatedThirdQuarter)) {
            titles.add(R.string.mobile_comm_common_period_9m)
        }
        if (isValid(firstHalf)) {
            titles.add(R.string.common_interim_statements)
        }
        if (isValid(firstQuarter)) {
            titles.add(R.string.mobile_comm_common_period_q1)
        }
        if (isValid(secondQuarter)) {
            titles.add(R.string.common_q_2)
        }
        if (isValid(thirdQuarter)) {
            titles.add(R.string.common_q_1)
        }
        if (isValid(fourthQuarter)) {
            titles.add(R.string.common_q_3)
        }
        return titles
    }

    /**
     * Returns null for any id outside these pairs, and also when the matching list is null.
     */
    fun getDataByPeriod(key: Int) = when (key) {
        R.string.mobile_comm_common_all -> accumulated
        R.string.common_quarterly -> quarter
        R.string.common_annual_report -> annual
        R.string.mobile_comm_common_period_9m -> accumulatedThirdQuarter
        R.string.common_interim_statements -> firstHalf
        R.string.mobile_comm_common_period_q1 -> firstQuarter
        R.string.common_q_2 -> secondQuarter
        R.string.common_q_1 -> thirdQuarter
        R.string.common_q_3 -> fourthQuarter
        else -> null
    }

    /** Property form of [isIncomeType]. */
    @get:JvmName("isIncomeTypeValue")
    val isIncomeType: Boolean
        get() = isIncomeType()

    /**
     * A null type yields false.
     */
    fun isIncomeType() = "income" == type

    /**
     * Delegates to the List extension isValid, so every period is checked the same way.
     */
    private fun isValid(tables: List<DataTable>?): Boolean = tables.isValid()

}
