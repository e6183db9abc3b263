/*
 * Response envelope pairing a TechnicalProfiler payload with code, message and server time.
 */
package com.quaroza.quote.data

data class TechnicalProfilerResponse(
    val code: Int?,
    val data: TechnicalProfiler?,
    val message: String?,
    val serverTime: Long?
)
