/*
 * Holds a day's open/close time pairs and optional extended-session time ranges.
 */
package com.quaroza.kernel.data.quote

data class FiveDayItemData(
        val openAndCloseTimeList: List<List<Long>>?,
        val overnight: BeginEndTime?,
        val preMarket: BeginEndTime?,
        val afterHours: BeginEndTime?
)
