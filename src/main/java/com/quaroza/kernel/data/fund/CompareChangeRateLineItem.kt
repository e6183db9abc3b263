/*
 * Holds one series of a comparison chart: its overall change, its identity and its dated quotes.
 * Helpers format changes as signed percentages, shorten the name and pick a series colour by
 * position.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import com.quaroza.tigerkernel.R

class CompareChangeRateLineItem {
    var changeRate: Double = 0.0
    var symbol: String = ""
    var name: String = ""
    var market: String = ""
    var quotes: List<LineQuote> = listOf<LineQuote>()

    val changeString: String
        get() = NumberUtil.doubleToSignPercentageString(changeRate)

    fun getLineQuoteChangeString(index: Int): String {
        return NumberUtil.doubleToSignPercentageString(getLineQuoteChange(index))
    }

    /**
     * An index outside quotes yields NaN instead of throwing.
     */
    fun getLineQuoteChange(index: Int): Double {
        return if (quotes.getOrNull(index) != null) {
            quotes[index].changeRate
        } else {
            Double.NaN
        }
    }

    /**
     * 简短的名称（截取）
     */
    val nameForShort: String get() = StringUtil.cutStringByLen(name, 16)

    companion object {
        // Colours repeat every six positions, so pos 7 gets the second colour. A negative pos that
        // is not a multiple of six leaves a negative remainder and falls to the else branch.
        fun getColorByPos(pos: Int): Int {
            return when (pos % 6) {
                0 -> ResourceUtil.getColor(R.color.blue_00b5)
                1 -> ResourceUtil.getColor(R.color.purple_b3)
                2 -> ResourceUtil.getColor(R.color.orange_ff78)
                3 -> ResourceUtil.getColor(R.color.blue_47f)
                4 -> ResourceUtil.getColor(R.color.blue_90)
                5 -> ResourceUtil.getColor(R.color.red_fd50)
                else -> ResourceUtil.getColor(R.color.red_fd50)
            }
        }
    }
}
