package com.quaroza.kernel.data.quote

import base.stock.tools.GsonHelper

/**
 * The opening auction of a US IPO on its first day: the indicative bid / ask (Nasdaq) or the
 * indicated price range (NYSE), and which of them to show.
 */
class MarketIPOAskBid {
    val data: DataBean? = null
    val symbol: String? = null
    val serverTime: Long = 0

    class DataBean {
        /** Show the IPO auction quotes instead of the normal bid / ask. */
        val isShowIpoAskBidPrice: Boolean = false
        /** Nasdaq IPO: show the indicative bid / ask with sizes. */
        val isShowNASQIpo: Boolean = false
        /** NYSE IPO: show the indicated price range low ~ high. */
        val isShowNYSEIpo: Boolean = false
        val bidPrice: Double = 0.0
        val bidSize: Double = 0.0
        val askPrice: Double = 0.0
        val askSize: Double = 0.0
        val low: Double = 0.0
        val high: Double = 0.0
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String?): MarketIPOAskBid? = GsonHelper.fromJson(json, MarketIPOAskBid::class.java)
    }
}
