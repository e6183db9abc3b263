package com.quaroza.kernel.data.trade

/**
 * A day of the P&L calendar: the day (yyyy-MM-dd), its profit / loss and rate, and
 * [pendingSettled] = 1 while some of the day's trades are not settled yet.
 */
data class ItemPnlCalendar(
    val date: String? = null,
    val pnl: Double? = null,
    val pnlRate: Double? = null,
    val pendingSettled: Int = 0,
)
