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
