/*
 * Holds one recurring-investment plan's settings and turns them into display text: the debit
 * amount, target rate, frequency label, next debit date and an expected number of months to reach
 * a rate. Month estimates and rate bounds come from the durations list. Rates are matched there by
 * exact Double equality. All text is resolved through ResourceUtil string resources.
 */
package com.quaroza.kernel.data.fund

import android.text.Spannable

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil

import com.quaroza.tigerkernel.R

import java.math.RoundingMode

data class TspModifyDetail(
        val amount: Double, //扣款金额
        val code: String, // 代码
        val currency: String, //货币类型
        val symbol: String,
        val durations: List<Duration>,
        val id: Long, // 定投id
        val name: String, // 名称
        val nextTradeDate: Long, // 下次扣款日期
        val period: RspPeriod? = null,//频率
        val periodValue: Int,//频率参数
        val productId: Int,  // 产品id
        val rate: Double,  // 达标收益率
        val requirement: RspRequirement? = null, //出资策略
        val status: Int, // 状态
        val succCount: Int,//成功交易的次数
        val totalAmount: Double, // 累计投入金额
        val type: String
) {
    fun getLimitedName(length: Int): String {
        return StringUtil.cutStringByLen(name, length)
    }

    /**
     * The dashed date goes into the sentence, and that date substring alone is resized and
     * coloured: orange in light mode, base colour otherwise.
     */
    fun getNextTradeDateSpannable(isLightMode: Boolean): Spannable {
        val next = TimeUtil.toDateWithDash(nextTradeDate)
        val total = ResourceUtil.getString(R.string.common_next_payment_date_s_shares, next)
        return StringUtil.getSizedColorTextSpannable(total, ResourceUtil.getColor(if (isLightMode) R.color.orange_f62 else R.color.base),
                R.dimen.text_size_micro, next)
    }

    val amountString: String
        get() = NumberUtil.formatPrice(amount, 2)

    val periodString: String
        get() {
            // A null period skips this block and returns the common_22 string.
            period?.let {
                // MONTH adds periodValue as a day count, DAY uses its label alone, and any other
                // period reads periodValue as a weekday through RspWeek.
                return when (it) {
                    RspPeriod.MONTH -> it.periodString + " " + ResourceUtil.getString(R.string.common_day_s, periodValue)
                    RspPeriod.DAY -> it.periodString
                    else -> it.periodString + " " + RspWeek.getWeekByPeriod(periodValue)
                }
            }
            return ResourceUtil.getString(R.string.common_22)
        }

    val targetRateString: String
        get() = NumberUtil.doubleToPercentageString(rate, 2)

    fun getTargetAchievedByMonth(): String {
        // No exact rate match gives 0 months. The month is rounded up to a whole number, so 7.2
        // shows as 8.
        val month = durations.find { it.rate == rate }?.month ?: 0.0
        return ResourceUtil.getString(R.string.common_based_on_historical_averages_expected, NumberUtil.formatNumber(month, 0, 0, false, RoundingMode.UP))
    }

    /**
     * Same lookup as above, but for a rate the caller chooses.
     */
    fun getTargetAchievedByMonth(rate: Double): String {
        val month = durations.find { it.rate == rate }?.month ?: 0.0
        return ResourceUtil.getString(R.string.common_based_on_historical_averages_expected, NumberUtil.formatNumber(month, 0, 0, false, RoundingMode.UP))
    }

    /**
     * With no durations, the minimum falls back to 0.06 and the maximum below to 0.20.
     */
    fun getMinRate(): Double =
            durations.map { it.rate }.minOrNull() ?: 0.06

    fun getMaxRate(): Double =
            durations.map { it.rate }.maxOrNull() ?: 0.20
}
