/*
 * Lists the condition-order filter tabs, with checks for three of the states and a label resource
 * for each tab.
 */
package com.quaroza.kernel.data.trade

import com.quaroza.tigerkernel.R

enum class ConditionOrderCategory {

    ALL,
    PENDING,
    ACTIVE,
    FILLED,

    CANCELLED;

    fun isActive() = this == ACTIVE

    fun isFilled() = this == FILLED

    fun isPending() = this == PENDING

    /**
     * 用于界面展示的 item 文字 ID
     */
    fun getTextRes(): Int {
        // The when has no else, so a new constant will not compile until it gets a label.
        return when (this) {
            PENDING -> R.string.common_to_be_triggered
            ACTIVE -> R.string.mobile_comm_common_pending
            FILLED -> R.string.common_filled
            CANCELLED -> R.string.common_canceled_1
            ALL -> R.string.mobile_comm_common_all
        }
    }
}
