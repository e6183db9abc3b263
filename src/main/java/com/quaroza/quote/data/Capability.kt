/*
 * Holds a named evaluation with two nullable percentile values; every field is optional.
 */
package com.quaroza.quote.data

data class Capability(
    val evaluation: String?,
    val name: String?,
    val percentile: Double?,
    val prePercentile: Double?
)
