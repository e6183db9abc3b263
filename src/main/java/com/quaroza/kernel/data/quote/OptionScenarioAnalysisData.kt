/*
 * Carries a scenario analysis reply for one option contract: identifying fields, indicator values,
 * candle entries and trend, each of which may be null.
 */
package com.quaroza.kernel.data.quote

import com.quaroza.kernel.data.chart.CandleOptionEntry

data class OptionScenarioAnalysisData(
        val symbol: String?,
        val expiry: Long?,
        val strike: String?,
        val right: String?,
        val period: String?,

        val indicator: OptionScenarioAnalysisIndicator?,
        val items: List<CandleOptionEntry>?,
        val trend: OptionScenarioAnalysisTrend?
)
