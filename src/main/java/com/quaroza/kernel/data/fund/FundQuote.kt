/*
 * Carries one fund quote; several rates default to NaN rather than zero.
 */
package com.quaroza.kernel.data.fund

data class FundQuote(
    val date: Long = 0L,
    val nav: Double = 0.0,
    val dayChangeRate: Double = Double.NaN,
    val tenThousandYield: Double = 0.0,
    val sevenDayAnnualYield: Double = 0.0,
    val year1Return: Double = Double.NaN,
    val invest10kAvgReturn: Double = Double.NaN,
    val inceptionReturn: Double = Double.NaN,
) {
    /**
     * Inverts nav = preClose × (1 + dayChangeRate): nav 1.05 at rate 0.05 gives 1.0, while a rate
     * of -1 or a zero nav gives NaN.
     */
    val preClose: Double
        get() = if ((dayChangeRate + 1.0) != 0.0 && nav != 0.0)
            nav / (dayChangeRate + 1.0)
        else
            Double.NaN
}
