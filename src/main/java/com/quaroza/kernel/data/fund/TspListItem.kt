/*
 * Holds one entry of a plan list, mapping the numeric status to flags and formatting amounts and
 * rates for display. durationString picks its text template from those status flags.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil

import com.quaroza.tigerkernel.R

data class TspListItem(
        val beginTime: Long,
        val code: String,
        val currency: String,
        val days: Int,
        val endTime: Long,
        val id: Long,
        val interest: Double,
        val name: String,
        val rate: Double,
        val status: Int,
        val succCount: Int,// 连续达标次数
        val targetRate: Double,// 目标达标率
        val totalAmount: Double) {
    /**
     * Status 1 means active, 0 canceled and 2 achieved; any other value sets none of the three
     * flags.
     */
    val isActive: Boolean
        get() = status == 1
    val isCanceled: Boolean
        get() = status == 0
    val isAchieved: Boolean
        get() = status == 2

    val targetRateString: String
        get() = NumberUtil.doubleToPercentageString(targetRate)

    /**
     * Unlike targetRateString, the rate is formatted with an explicit sign.
     */
    val rateString: String
        get() = NumberUtil.doubleToSignPercentageString(rate)

    val totalAmountString: String
        get() = NumberUtil.formatNumber(totalAmount, 2)

    val interestString: String
        get() = NumberUtil.formatPriceWithSign(interest, 2)

    val durationString: String
        get() {
            val begin = TimeUtil.toDateWithDash(beginTime)
            val end = TimeUtil.toDateWithDash(endTime)
            // An active plan shows the date range with days. An achieved plan also includes
            // succCount. A canceled plan or an unknown status gets the plain date range only.
            return when {
                isActive -> ResourceUtil.getString(R.string.common_s_to_s_persisted_for, begin, end, days)
                isAchieved -> ResourceUtil.getString(R.string.common_s_to_s_persisted_for_1, begin, end, succCount, days)
                else -> ResourceUtil.getString(R.string.common_s_to_s, begin, end)
            }
        }
}
