/*
 * Wraps a FundamentalProfiler payload with a code, message and server time, all nullable.
 */
package com.quaroza.quote.data

data class FundamentalProfilerResponse(
    val code: Int?,
    val data: FundamentalProfiler?,
    val message: String?,
    val serverTime: Long?
)
