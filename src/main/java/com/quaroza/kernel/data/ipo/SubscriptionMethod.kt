package com.quaroza.kernel.data.ipo

import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import com.quaroza.tigerkernel.R

/**
 * A way to subscribe to an IPO ("CASH" or "FINANCING") and when its subscription closes (ms;
 * [IpoData.TO_BE_CONFIRM_TIME] = not fixed yet).
 */
data class SubscriptionMethod(
    val method: String? = null,
    val closeTime: Long = 0L,
    val openTime: Long = 0L,
) {
    /** The close time as yyyy-MM-dd HH:mm, or "to be confirmed". */
    val closeDateString: String
        get() = if (closeTime == IpoData.TO_BE_CONFIRM_TIME) ResourceUtil.getString(R.string.common_to_be_confirmed)
        else TimeUtil.toString(closeTime, "yyyy-MM-dd HH:mm")
}
