/*
 * Wraps a response carrying nullable MonitorData, a message, ret code and server time.
 */
package com.quaroza.quote.data

data class MonitorResponse(
    val data: MonitorData?,
    val msg: String?,
    val ret: Int?,
    val serverTime: Long?
)
