/*
 * Holds one option-analysis result for a symbol; every field is nullable, so readers must handle
 * any missing part.
 */
package com.quaroza.quote.data

data class OptionAnalysis(
        val impliedVol30Days: ImpliedVol30Days?,
        val ret: Int?,
        val sentiment: Sentiment?,
        val serverTime: Long?,
        val symbol: String?,
        val volumeAnalysis: VolumeAnalysis?,
        val unusualOptions: UnusualOptionAnalysis?,
        val skewness: Double?
)
