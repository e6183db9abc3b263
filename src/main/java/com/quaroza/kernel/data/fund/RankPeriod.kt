/*
 * Lists the ranking periods, each tied to a string resource that gives its localized label. The
 * companion gives the full list and a four-period subset for TSP lists. fromString compares text,
 * ignoring case, with each period's label, so it depends on the current locale's strings.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.ResourceUtil

import com.quaroza.tigerkernel.R

enum class RankPeriod(private var periodResId: Int) {

    MONTH1(R.string.common_period_1m),
    MONTH3(R.string.common_period_3m),
    MONTH6(R.string.common_period_6m),
    YEAR1(R.string.common_period_1y),
    YEAR2(R.string.common_period_2y),
    YEAR3(R.string.common_period_3y),
    YEAR5(R.string.common_period_5y),
    YTD(R.string.common_period_ytd),
    SinceInception(R.string.common_period_since_inception);

    fun getPeriodString(): String {
        return ResourceUtil.getString(periodResId)
    }

    companion object {

        @JvmStatic
        fun getPeriodList(): List<RankPeriod> {
            return listOf(MONTH1,
                    MONTH3,
                    MONTH6,
                    YEAR1,
                    YEAR2,
                    YEAR3,
                    YEAR5,
                    YTD,
                    SinceInception)
        }

        @JvmStatic
        fun getTspPeriodList(): List<RankPeriod> {
            return listOf(YEAR1, YEAR2, YEAR3, YEAR5)
        }

        /**
         * Null or unmatched text returns default, MONTH3 unless the caller gives another; a label
         * from another locale also falls back.
         */
        @JvmStatic
        fun fromString(text: String?, default: RankPeriod = MONTH3): RankPeriod {
            return values().find {
                it.getPeriodString().equals(text, ignoreCase = true)
            } ?: default
        }
    }
}
