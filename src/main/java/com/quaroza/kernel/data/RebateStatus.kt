/*
 * Lists rebate states, each with a short display text and a string resource id.
 */
package com.quaroza.kernel.data

import com.quaroza.tigerkernel.R

/**
 * 费率返还 可选状态
 */
enum class RebateStatus(val des: String) {
    DEFAULT("未使用"),
    APPLIED("已申请"),
    REBATING("待折扣"),
    REBATED("已折扣");

    val stringRes: Int get() {
        return when (this) {
            // DEFAULT gives 0 instead of a resource id, so a caller has to treat 0 as no text
            // before resolving it.
            DEFAULT -> 0 // unavailable
            APPLIED -> R.string.mobile_comm_common_waiver_applied
            REBATING -> R.string.mobile_comm_common_waiving
            REBATED -> R.string.mobile_comm_common_waived
        }
    }
}
