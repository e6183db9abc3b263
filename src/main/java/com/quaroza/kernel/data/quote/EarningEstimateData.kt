package com.quaroza.kernel.data.quote

/**
 * Either estimate may be null, so check each before use.
 */
data class EarningEstimateData(
    val updateTime: Long,
    val detail: EarningEstimate?,
    val summary: EarningEstimate?,
    val currency: String?
)

/**
 * True when there is nothing to show: no data, or neither the detail nor the summary holds any
 * estimate.
 */
fun EarningEstimateData?.isNull2(): Boolean {
    if (this == null) return true
    return (detail == null || detail.isNull()) && (summary == null || summary.isNull())
}
