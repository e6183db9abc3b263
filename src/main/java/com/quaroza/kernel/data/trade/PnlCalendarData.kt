/*
 * Holds one day's profit and loss with per-asset details read from JSON, and reports whether any
 * detail still awaits settlement.
 */
package com.quaroza.kernel.data.trade

import base.stock.tools.GsonHelper

class PnlCalendarData(
    /** 当天盈亏额  */
    val pnl: Double? = null,
    /** 当天盈亏比例  */
    val pnlRate: Double? = null,
    /** 盈亏资产列表  */
    val details: List<ItemPnlCalendar> = ArrayList()) {
    /** 当前查询日期  */
    var date: Long = 0

    /** 是否存在有清算信息  */
    fun hasSettlementData(): Boolean {
        // Returns true at the first detail whose pendingSettled is exactly 1, so an empty details
        // list gives false.
        for (item in details) {
            if (item.pendingSettled == 1) return true
        }
        return false
    }

    companion object {
        fun fromJson(json: String): PnlCalendarData {
            return GsonHelper.fromJson(json, PnlCalendarData::class.java)
        }
    }
}
