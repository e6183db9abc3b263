package com.quaroza.kernel.data.trade

/**
 * A day of an omnibus account's P&L history: the day (ms), P&L and rate (percent), net asset
 * value, cash, deposits and withdrawals of the day, position value, and [pendingSettled] = 1 while
 * the day's trades are not settled.
 */
data class OmnibusPnlHistory(
    val date: Long = 0,
    val pnl: Double = 0.0,
    val pnlPercentage: Double = 0.0,
    val asset: Double = 0.0,
    val cashBalance: Double = Double.NaN,
    val deposit: Double = Double.NaN,
    val withdrawal: Double = Double.NaN,
    val grossPositionValue: Double = Double.NaN,
    val pendingSettled: Int = 0,
)
