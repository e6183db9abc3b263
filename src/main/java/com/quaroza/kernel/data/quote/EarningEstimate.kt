/*
 * Groups EPS, revenue and EBIT estimate lists, lets callers pick one by an
 * EarningEstimateIndicator id, and reports when all three are empty.
 */
package com.quaroza.kernel.data.quote

data class EarningEstimate(
    val EPS: MutableList<EarningEstimateItem>?,
    val Revenue: MutableList<EarningEstimateItem>?,
    val EBIT: MutableList<EarningEstimateItem>?
) {

    /** The EPS estimates ([EPS] as the server names it). */
    val eps: MutableList<EarningEstimateItem>? get() = EPS

    /** The revenue estimates ([Revenue]). */
    @get:JvmName("revenueValue")
    val revenue: MutableList<EarningEstimateItem>? get() = Revenue

    /** The EBIT estimates ([EBIT]). */
    val ebit: MutableList<EarningEstimateItem>? get() = EBIT

    fun getListByIndicatorId(indicator: Int): MutableList<EarningEstimateItem>? {
        // Any id outside the three indicator values yields null, the same result as an absent
        // list.
        return when (indicator) {
            EarningEstimateIndicator.eps -> EPS
            EarningEstimateIndicator.revenue -> Revenue
            EarningEstimateIndicator.ebit -> EBIT
            else -> null
        }
    }

    fun isNull(): Boolean {
        // True only when each of the three lists is null or empty.
        return EPS.isNullOrEmpty() && Revenue.isNullOrEmpty() && EBIT.isNullOrEmpty()
    }
}
