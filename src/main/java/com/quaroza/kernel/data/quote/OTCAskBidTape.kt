package com.quaroza.kernel.data.quote

/**
 * 场外报价对象
 */
data class OTCAskBidTape(
    val ask: List<OtcAskBid>?, //卖方报价
    val bid: List<OtcAskBid>?, //买方报价

    val ret: Int?,

    val serverTime: Long?,
    val symbol: String?
)
