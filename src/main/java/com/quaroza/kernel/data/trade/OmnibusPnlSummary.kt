/*
 * Carries the summary figures of an omnibus P&L response, with percentages still scaled by 100.
 */
package com.quaroza.kernel.data.trade

data class OmnibusPnlSummary(
    val pnl: Double,
    val pnlPercentage: Double,
    val annualizedReturn: Double,   //年化收益率
    val overUserPercentage: Double,
    var rorType: String?
)
