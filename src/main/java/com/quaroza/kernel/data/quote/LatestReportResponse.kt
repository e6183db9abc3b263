package com.quaroza.kernel.data.quote

/** Response of GET /fundamental/finance/estimate/latest: the latest earnings report of a stock. */
data class LatestReportResponse(
    val `data`: LatestReport? = null,
    val msg: String? = null,
    val ret: Int? = null,
    val serverTime: Long? = null,
)
