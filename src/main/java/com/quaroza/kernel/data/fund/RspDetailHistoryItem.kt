/*
 * Represents one entry in the history page, formatting its time, amount and status code for
 * display and flagging coupon-tagged entries through its attribute list.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.orFalse
import com.quaroza.tigerkernel.R

data class RspDetailHistoryItem(val time: Long = 0,
                                val amount: Double = 0.0,
                                val currency: String? = "",
                                val status: Int = 0,
                                val message: String? = "",
                                val flowId: Long = 0,
                                val omOrderId: Long = 0,
                                val reInvest: Boolean = false,
                                val needInvest: Boolean = false,
                                val attrs: List<String>? = null
) {
    fun getDateString(): String = TimeUtil.toDateWithDash(time)

    fun getAmountString(): String = NumberUtil.formatPrice(amount, 2)

    /**
     * Codes 1 and 6 share the submitted label, 7 to 9 the confirming label, and any unlisted code
     * falls to a default string.
     */
    fun getStatusString(): String {
        val statusString = when (status) {
            0 -> ResourceUtil.getString(R.string.common_canceled)
            1, 6 -> ResourceUtil.getString(R.string.common_rsp_submitted)
            7, 8, 9 -> ResourceUtil.getString(R.string.common_rsp_confirming)
            10 -> ResourceUtil.getString(R.string.common_rsp_comfirmed)
            11 -> ResourceUtil.getString(R.string.common_rsp_completed)
            else -> ResourceUtil.getString(R.string.common_22)
        }
        // When reInvest is true the reinvest label is prefixed directly to the status label with
        // no separator; otherwise the resource named empty is prefixed.
        return ResourceUtil.getString(if (reInvest) R.string.common_reinvest else R.string.empty) + statusString
    }

    fun isCoupon(): Boolean {
        // Matching is exact and case-sensitive.
        return attrs?.contains("COUPON").orFalse()
    }
}
