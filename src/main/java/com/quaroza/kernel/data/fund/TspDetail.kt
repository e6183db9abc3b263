/*
 * Holds one plan's detail record and turns its raw numbers into display strings: amounts to two
 * decimals, rates as percentages, progress toward the target rate, a period label and the next
 * deduction date. Every derived value is recomputed from the constructor fields on each access, so
 * nothing is cached or shared between calls.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil

import com.quaroza.kernel.data.account.Account
import com.quaroza.tigerkernel.R

data class TspDetail(
    val amount: Double,
    val code: String,
    val currency: String,
    val symbol: String,
    val id: Long,
    val interest: Double,
    val name: String,
    val nextTradeDate: Long,
    val period: RspPeriod? = null,
    val periodValue: Int,
    val productId: Int,
    val rate: Double,
    val status: Int,
    val msg: String,
    val targetRate: Double,
    val totalAmount: Double,
    val type: String,
    val rspId: Long
) {
    val totalAmountString: String
        get() = NumberUtil.formatPrice(totalAmount, 2)

    val interestString: String
        get() = NumberUtil.formatPrice(interest, 2)

    val rateString: String
        get() = NumberUtil.doubleToPercentageString(rate)

    val targetRateString: String
        get() = NumberUtil.doubleToPercentageString(targetRate)

    val targetRateProgressString: String
        get() {
            // Progress is clamped: a non-positive target, or a rate at or above target, shows
            // full, and a non-positive rate shows zero. For example, rate 0.03 with target 0.06
            // gives 0.5.
            return when {
                targetRate <= 0 || rate >= targetRate -> "100.00%"
                rate <= 0 -> "0.00%"
                else -> NumberUtil.doubleToPercentageString(rate / targetRate)
            }
        }

    val targetRateProgress: Double
        get() {
            // These branches mirror targetRateProgressString so the numeric progress and its text
            // always agree.
            return when {
                targetRate <= 0 || rate >= targetRate -> 1.0
                rate <= 0 -> 0.0
                else -> rate / targetRate
            }
        }

    val periodString: String
        get() {
            if (period != null) {
                // A monthly plan shows the period label plus periodValue as a day through
                // common_day_s. A daily plan shows the label alone. Any other period appends the
                // RspWeek lookup of periodValue.
                return if (RspPeriod.MONTH == this.period) {
                    "${this.period!!.periodString} ${ResourceUtil.getString(R.string.common_day_s, this.periodValue)}"
                } else if (RspPeriod.DAY == this.period) {
                    this.period!!.periodString
                } else {
                    "${this.period!!.periodString} ${RspWeek.getWeekByPeriod(this.periodValue)}"
                }
            }
            // Reached only when period is null.
            return ResourceUtil.getString(R.string.common_22)
        }

    val nextTradeDateString: String
        get() = ResourceUtil.getString(R.string.common_next_deduction_time_s, TimeUtil.toDateWithDash(nextTradeDate))

    /**
     * 综合账户转入金额描述
     */
    val rspTransferInString: String
        get() = Account.OMNIBUS.shortName + ResourceUtil.getString(
            R.string.common_transfer_in
        ) + NumberUtil.formatPrice(amount, 2) + " $currency"
}
