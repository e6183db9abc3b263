/*
 * Holds one fund's target-return settings and converts between an integer slider progress, treated
 * as 0 to 100 steps, and a rate inside [minRate, maxRate]. getRateInProgressBar does the core
 * mapping. The string builders format its result, or rate, as a percentage and wrap it in a
 * spannable that colors the number with R.color.base. getTargetAchievedByMonth looks up that
 * mapped rate in durations.
 */
package com.quaroza.kernel.data.fund

import android.text.Spannable
import android.text.SpannableString

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil

import com.quaroza.tigerkernel.R

import java.math.BigDecimal
import java.math.RoundingMode

data class TspTradeDefault(
        val code: String,
        val symbol: String,
        val currency: String,
        val durations: List<Duration>,
        val maxRate: Double,
        val minRate: Double,
        val name: String,
        val rate: Double,
        val withTsp: Boolean
) {
    fun getLimitedName(length: Int): String {
        return StringUtil.cutStringByLen(name, length)
    }

    //progress to realRate, 0.01
    fun getRateInProgressBar(progress: Int): Double {
        // BigDecimal avoids binary drift. For example, minRate 0.05, maxRate 0.15 and progress 37
        // give 0.05 + 0.10*37 moved two places left = 0.087, which is truncated to 0.08.
        val min = BigDecimal.valueOf(minRate)
        val exact = min + (BigDecimal.valueOf(maxRate) - min).multiply(BigDecimal.valueOf(progress.toLong())).movePointLeft(2)
        return exact.setScale(2, RoundingMode.DOWN).toDouble()
    }

    fun getDefaultRateInProgress(): Int {
        // This is the inverse mapping, and ceil rounds any fractional step up to the next whole
        // progress value.
        return Math.ceil((rate - minRate) / (maxRate - minRate) * 100).toInt()
    }

    fun getMinRateString(): String {
        return NumberUtil.doubleToPercentageString(minRate, 0)
    }

    fun getMaxRateString(): String {
        return NumberUtil.doubleToPercentageString(maxRate, 0)
    }

    fun getTargetRateString(): SpannableString {
        val rateString = NumberUtil.doubleToPercentageString(rate, 2)
        return StringUtil.getColorTextSpannable(ResourceUtil.getString(R.string.common_expected_target_rate_of_return_1, rateString), R.color.base, true, rateString)
    }

    fun getTargetRateString(progress: Int): SpannableString {
        val rateString = NumberUtil.doubleToPercentageString(getRateInProgressBar(progress), 2)
        return StringUtil.getColorTextSpannable(ResourceUtil.getString(R.string.common_expected_target_rate_of_return_1, rateString), R.color.base, true, rateString)
    }

    fun getTargetAchievedByMonth(progress: Int): Spannable {
        val realRate = getRateInProgressBar(progress)
        // Matches by exact double equality against the truncated rate, and no match yields 0
        // months.
        val month = durations.firstOrNull { it.rate == realRate }?.month ?: 0.0
        val str = NumberUtil.formatNumber(month, 0,0,false,RoundingMode.UP)
        return StringUtil.getColorTextSpannable(ResourceUtil.getString(R.string.common_based_on_historical_averages_expected,str)
                , R.color.base, true, str)
    }
}
