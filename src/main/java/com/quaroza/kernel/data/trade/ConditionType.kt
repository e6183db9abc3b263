/*
 * Names the trigger conditions a condition order can use, each carrying its wire string, with a
 * display label.
 */
package com.quaroza.kernel.data.trade

import com.quaroza.tigerkernel.R

/**
 * 条件单类型
 */
enum class ConditionType(val value: String) {
    PRICE("PRICE"), // 触发价
    VOLUME("VOLUME"),
    TIME("TIME"),
    MARGIN("MARGIN"),
    EXECUTION("EXECUTION"),
    PERCENT_CHANGE("PERCENT_CHANGE");


    /**
     * Both branches return the same resource, so every type shows the trigger-price label.
     */
    fun text() = when(this) {
        PRICE -> R.string.common_trigger_price_1
        else -> R.string.common_trigger_price_1
    }

    companion object {
        // 未匹配时默认返回 PRICE
        fun from(value: String) = values().find { it.value == value } ?: PRICE
    }
}
