/*
 * Lists four schedule periods, each tied to two string resources: one phrased with "every" and one
 * short form, resolved through ResourceUtil on every read.
 */
package com.quaroza.kernel.data.fund

import android.text.TextUtils
import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

enum class RspPeriod private constructor(var resId: Int, var resId2: Int) {

    DAY(R.string.common_every_day, R.string.mobile_comm_common_day_sun), WEEK(R.string.common_every_week, R.string.mobile_comm_common_week), WEEK2(R.string.mobile_comm_common_every_2weeks, R.string.mobile_comm_common_2weeks), MONTH(R.string.common_every_month, R.string.mobile_comm_common_month);

    val periodString: String
        get() = ResourceUtil.getString(this.resId)

    val periodWithoutEveryString: String
        get() = ResourceUtil.getString(this.resId2)

    companion object {

        // Case-insensitive match on the constant name; falls back to WEEK
        @JvmStatic
        fun fromString(periodName: String?): RspPeriod {
            // Null or empty input skips the loop, so it returns the default without reaching the
            // !! below.
            if (!TextUtils.isEmpty(periodName)) {
                for (value in RspPeriod.values()) {
                    // For example "week2" or "WEEK2" yields WEEK2, while an unknown name such as
                    // "year" ends in WEEK.
                    if (value.name.lowercase() == periodName!!.lowercase()) {
                        return value
                    }
                }
            }
            return WEEK
        }
    }
}
