/*
 * Holds capability lists and a period end time; every field is nullable, so readers must handle
 * absent values.
 */
package com.quaroza.quote.data

data class FundamentalProfiler(
    val capabilities: List<Capability>?,
    val capabilityDetails: List<CapabilityDetail>?,
    val periodEndDate: Long? // 会计期结束时间
)
