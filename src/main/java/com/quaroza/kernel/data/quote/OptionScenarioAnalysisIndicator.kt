/*
 * Carries scenario indicator values; each may be null.
 */
package com.quaroza.kernel.data.quote

data class OptionScenarioAnalysisIndicator(
        val premium: Double?,
        val sellingReturn: Double?,
        val withinProbability: Double?
)
