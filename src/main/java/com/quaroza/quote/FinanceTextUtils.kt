/*
 * Builds display text and request parameters for fundamentals and earnings-estimate screens.
 * Period tabs are offered in a fixed order, filtered to the tab names that the finance data
 * actually contains. The other helpers map numeric ids to labels or parameter strings, returning a
 * fallback for any id they do not know.
 */
package com.quaroza.quote

import androidx.annotation.StringRes

import base.stock.tools.ResourceUtil

import com.quaroza.kernel.data.quote.EarningEstimateIndicator
import com.quaroza.kernel.data.quote.EarningEstimatePeriod
import com.quaroza.kernel.data.quote.fundamental.StockFinanceData
import com.quaroza.service.quote.R

object FinanceTextUtils {

    /**
     * 获取有序排列的报告期
     */
    fun StockFinanceData.getSortedPeriods(): List<String> {
        // The "all" entry is always first, even when the data has no pages. The period entries are
        // appended in the order listed below.
        val result = arrayListOf<String>()
        result.add(ResourceUtil.getString(R.string.mobile_comm_common_all))
        addPeriod(result, R.string.mobile_comm_common_period_annual)
        addPeriod(result, R.string.mobile_comm_common_period_9m)
        addPeriod(result, R.string.common_first_half_year)
        addPeriod(result, R.string.mobile_comm_common_period_interim)
        addPeriod(result, R.string.mobile_comm_common_period_q1)
        addPeriod(result, R.string.common_q_2)
        addPeriod(result, R.string.common_q_1)
        addPeriod(result, R.string.common_q_3)
        return result
    }

    private fun StockFinanceData.addPeriod(dest: ArrayList<String>, @StringRes id: Int): String? {
        // A label is kept only if some page's tabTypeName equals the localized string exactly. It
        // is returned, or null when no page matches.
        val name = ResourceUtil.getString(id).takeIf { page.any { p -> p.tabTypeName.equals(it) } }
        name?.let { dest.add(it) }
        return name
    }

    /**
     * Only 1, 2 and 3 have their own text. Any other value, including 0 or 5, falls through to the
     * Q4 text.
     */
    fun getQuarterText(quarter: Int): String {
        return ResourceUtil.getString(when(quarter) {
            1 -> R.string.mobile_comm_common_q1_earnings
            2 -> R.string.mobile_comm_common_q2_earnings
            3 -> R.string.mobile_comm_common_q3_earnings
            else -> R.string.mobile_comm_common_q4_earnings
        })
    }

    /**
     * Gets indicator param by its data id
     */
    fun getIndicatorParamById(id: Int): String {
        // An unrecognized indicator id gives an empty string.
        return when(id) {
            EarningEstimateIndicator.eps -> "EPS"
            EarningEstimateIndicator.revenue -> "Revenue"
            EarningEstimateIndicator.ebit -> "EBIT"
            else -> ""
        }
    }

    fun getPeriodParamById(id: Int): String {
        // Any period id other than quarterly or annual gives an empty string.
        return when(id) {
            EarningEstimatePeriod.quarterly -> "quarterly"
            EarningEstimatePeriod.annual -> "annual"
            else -> ""
        }
    }

    /**
     * The key is a string resource id, not a quarter number. For example, the annual report id
     * gives "1-4" and the 9-month id gives "1-3". Any other id, including the quarter labels,
     * yields an empty string.
     */
    fun getQuarterLegendText(periodId: Int): String {
        return when(periodId) {
            R.string.common_annual_report -> "1-4"
            R.string.mobile_comm_common_period_9m -> "1-3"
            R.string.common_interim_statements -> "1-2"
            else -> {""}
        }
    }
}
