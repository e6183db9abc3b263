/*
 * Holds one earnings report entry as received, and reformats its date from yyyy-MM-dd to
 * MM/dd/yyyy for display through TimeUtil.
 */
package com.quaroza.kernel.data.quote

import base.stock.tools.TimeUtil

data class Earning(
        val actualEps: Double,
        val date: String?,//财报日期
        val expectedEps: String?,  //预期的每股收益
        val fiscalQuarterEnding: String,
        val market: String,//市场
        val name: String?, //财报名称
        val symbol: String,
        val time: String?,  //发布时间
        val type: String
) {
    fun formatTime(): String{
        return TimeUtil.toString(TimeUtil.fromString(date, "yyyy-MM-dd"), "MM/dd/yyyy")
    }
}
