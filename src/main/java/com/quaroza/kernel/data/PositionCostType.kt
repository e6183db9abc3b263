/*
 * Lists position cost methods, each with a value used for parsing and a separate param string, and
 * gives each a localized label.
 */
package com.quaroza.kernel.data

import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

enum class PositionCostType(val value: String, val param: String) {
    AVERAGE("AVERAGE", "AVERAGE"),
    FIFO("FIFO", "FIFO"),
    /**
     * DIMINISH is the only entry whose param differs from its value, so parsing "COST_OF_CARRY"
     * does not find it.
     */
    DIMINISH("DIMINISH", "COST_OF_CARRY");

    val isFifo get() = this == FIFO

    val isDiminish get() = this == DIMINISH

    val isAverage get() = this == AVERAGE

    /**
     * DIMINISH 无法正确计算未实现盈亏
     **/
    fun unsupportedUnrealPnl() = this == DIMINISH

    fun getString(): String = when (this) {
        FIFO -> ResourceUtil.getString(R.string.common_fifo)
        DIMINISH -> ResourceUtil.getString(R.string.common_diluted_cost)
        AVERAGE -> ResourceUtil.getString(R.string.common_avg_cost)
    }

    companion object {
        /**
         * Null, empty or unknown input all fall back to FIFO, so this overload never returns null.
         */
        fun from(value: String?): PositionCostType {
            return from(value, null) ?: FIFO
        }

        fun from(value: String?, defValue: PositionCostType?): PositionCostType? {
            return if (value.isNullOrEmpty()) {
                defValue
            } else {
                // The match on value is exact and case-sensitive, e.g. "fifo" yields defValue.
                enumValues<PositionCostType>().firstOrNull { it.value == value } ?: defValue
            }
        }
    }
}
