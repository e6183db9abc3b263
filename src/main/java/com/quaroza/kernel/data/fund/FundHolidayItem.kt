/*
 * Holds one fund holiday entry; dateString formats the timestamp, and typeString uses a string
 * resource when type is null or empty.
 */
package com.quaroza.kernel.data.fund

import android.text.TextUtils
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import com.quaroza.tigerkernel.R

data class FundHolidayItem(
    val date: Long = 0,     // 日期
    val type: String? = ""                  // 休假类型
){
    val dateString: String
        get() = TimeUtil.toDateV2(date)

    val typeString: String
        get() = if (!TextUtils.isEmpty(type)) type!! else ResourceUtil.getString(R.string.common_22)
}
