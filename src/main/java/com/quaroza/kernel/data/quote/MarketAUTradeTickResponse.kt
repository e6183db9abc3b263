/*
 * Response with return code, server time and optional ask/bid depth.
 */
package com.quaroza.kernel.data.quote

data class MarketAUTradeTickResponse constructor(
        val ret: Int,
        val askBidDepth: AUAskBidDepth?,
        val serverTime: Long
)
