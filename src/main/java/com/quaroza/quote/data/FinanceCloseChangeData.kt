/*
 * Holds how a stock's close moved around financial filings for a set of report periods, and maps
 * period keys to display text and comparison items. The companion's string constants are the
 * period keys, and periodDetails runs each key through periodToText and
 * periodToFinanceComparePeriodItem. Each ChangeItem pairs a FinanceValue with a filing time and
 * the close lists before and after it.
 */
package com.quaroza.quote.data

import base.stock.tools.ResourceUtil
import com.quaroza.service.quote.R

class FinanceCloseChangeData {
    companion object {
        const val FIRSTQUARTER = "firstQuarter"
        const val SECONDQUARTER = "secondQuarter"
        const val THIRDQUARTER = "thirdQuarter"
        const val FOURTHQUARTER = "fourthQuarter"
        const val FIRSTHALF = "firstHalf"
        const val SECONDHALF = "secondHalf"
        const val ANNUAL = "annual"

        @JvmStatic
        fun periodToText(period: String?): String? {
            // A period key not listed here is returned unchanged as its own text, and null stays
            // null.
            return when(period) {
                FIRSTQUARTER -> ResourceUtil.getString(R.string.mobile_comm_common_period_q1)
                SECONDQUARTER -> ResourceUtil.getString(R.string.common_q_2)
                THIRDQUARTER -> ResourceUtil.getString(R.string.common_q_1)
                FOURTHQUARTER -> ResourceUtil.getString(R.string.common_q_3)
                FIRSTHALF -> ResourceUtil.getString(R.string.common_first_semiannual)
                SECONDHALF -> ResourceUtil.getString(R.string.common_second_semiannual)
                ANNUAL -> ResourceUtil.getString(R.string.common_annual_report)
                else -> period
            }
        }

        @JvmStatic
        fun periodToFinanceComparePeriodItem(period: String?): FinanceComparePeriodItem? {
            // Examples: firstHalf gives ("SEMIANNUAL", 2), secondHalf gives ("SEMIANNUAL", 4) and
            // annual gives ("ANNUAL", 0). Unknown or null keys give null.
            return when(period) {
                FIRSTQUARTER -> FinanceComparePeriodItem("QUARTERLY", 1)
                SECONDQUARTER -> FinanceComparePeriodItem("QUARTERLY", 2)
                THIRDQUARTER -> FinanceComparePeriodItem("QUARTERLY", 3)
                FOURTHQUARTER -> FinanceComparePeriodItem("QUARTERLY", 4)
                FIRSTHALF -> FinanceComparePeriodItem("SEMIANNUAL", 2)
                SECONDHALF -> FinanceComparePeriodItem("SEMIANNUAL", 4)
                ANNUAL -> FinanceComparePeriodItem("ANNUAL", 0)
                else -> null
            }
        }

        @JvmStatic
        fun periodDetails(periods: List<String>?): List<PeriodDetail>? {
            // Keeps the input order and length. A null list gives null rather than an empty list.
            return periods?.map { PeriodDetail(it, periodToText(it), periodToFinanceComparePeriodItem(it)) }
        }
    }

    class PeriodDetail(var period: String?, var text: String?, var comparePeriodItem: FinanceComparePeriodItem?)

    var currentPeriod: String? = null
    var periods: List<String>? = null
    var changeItems: List<ChangeItem>? = null
    var currency: String? = null

    class ChangeItem {
        var financeValue: FinanceValue? = null
        var firstFilingTime: Long = 0
        var preClose: List<CloseValue>? = null
        var postClose: List<CloseValue>? = null
    }

    class FinanceValue {
        var value: Double = 0.toDouble()
        var date: Long = 0
    }

    class CloseValue {
        var close: Double = 0.toDouble()
        var time: Long = 0
    }

    /**
     * True only when changeItems is non-null and holds at least one item.
     */
    fun isNotEmpty(): Boolean {
        return changeItems != null && changeItems!!.isNotEmpty()
    }
}
