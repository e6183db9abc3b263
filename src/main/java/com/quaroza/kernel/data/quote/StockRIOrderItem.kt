/*
 * Models one order record and turns its raw fields into display values. The status string is
 * matched against RIOrderStatus names to pick an icon and a localized label. The timestamp is
 * formatted either in local time or in a time zone chosen from a Region. Optional attribute tags
 * in attrs mark special orders such as coupons.
 */
package com.quaroza.kernel.data.quote

import android.content.Context
import base.stock.data.Region
import base.stock.tools.orFalse
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import com.quaroza.tigerkernel.R

data class StockRIOrderItem(

        var amount: Double = 0.0,
        var message: String = "",
        var omOrderId: Long = 0,
        var status: String = "",
        var time: Long = 0,
        var statusDesc: String = "",
        var attrs: List<String>? = null) {

    fun getDateString(isShowLocalTime: Boolean, region: Region): String {
        // With local time off, only a Hong Kong region gets "Asia/Hong_Kong". Every other region
        // falls through to "America/New_York".
        return if (isShowLocalTime) TimeUtil.toDateWithDash(time)
        else TimeUtil.toDateWithDash(time, if (region.isHk()) "Asia/Hong_Kong" else "America/New_York")
    }

    val isFilled: Boolean
        get() = status == RIOrderStatus.Filled.name

    val isInvesting: Boolean
        get() = status == RIOrderStatus.Investing.name

    fun getStatusDrawableResId(context: Context): Int {
        // RIOrderStatus.valueOf throws IllegalArgumentException unless status exactly equals a
        // constant name, including the default empty string.
        return when (RIOrderStatus.valueOf(status)) {

            // PendingNew, New and Investing share the ongoing icon. Filled gets the complete icon,
            // and the remaining three get the failed icon.
            RIOrderStatus.PendingNew -> ResourceUtil.getDrawableResId(context, R.attr.icRIOrderOngoing)
            RIOrderStatus.New -> ResourceUtil.getDrawableResId(context, R.attr.icRIOrderOngoing)
            RIOrderStatus.Investing -> ResourceUtil.getDrawableResId(context, R.attr.icRIOrderOngoing)
            RIOrderStatus.Filled -> ResourceUtil.getDrawableResId(context, R.attr.icRIOrderComplete)
            RIOrderStatus.Canceled -> ResourceUtil.getDrawableResId(context, R.attr.icRIOrderFailed)
            RIOrderStatus.Rejected -> ResourceUtil.getDrawableResId(context, R.attr.icRIOrderFailed)
            RIOrderStatus.Expired -> ResourceUtil.getDrawableResId(context, R.attr.icRIOrderFailed)
        }
    }

    val fillStatus: String
        get() = when (RIOrderStatus.valueOf(status)) {
            RIOrderStatus.PendingNew -> ResourceUtil.getString(R.string.common_pending_submission)
            RIOrderStatus.New -> ResourceUtil.getString(R.string.common_submitted)
            RIOrderStatus.Investing -> ResourceUtil.getString(R.string.mobile_comm_common_investing)
            RIOrderStatus.Filled -> ResourceUtil.getString(R.string.common_filled)
            RIOrderStatus.Canceled -> ResourceUtil.getString(R.string.common_canceled)
            RIOrderStatus.Rejected -> ResourceUtil.getString(R.string.common_canceled)
            RIOrderStatus.Expired -> ResourceUtil.getString(R.string.common_invalid)
        }


    val isCoupon: Boolean
        get() = attrs?.contains(ATTR_COUPON).orFalse()

    companion object {

        const val ATTR_COUPON = "COUPON"
    }

}
