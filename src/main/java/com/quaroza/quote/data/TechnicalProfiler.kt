/*
 * Groups classical, rs and trend parts; each one may be null.
 */
package com.quaroza.quote.data

data class TechnicalProfiler(
    val classical: ClassicalForm?,
    val rs: Rs?,
    val trend: Trend?
)
