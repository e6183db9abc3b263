/*
 * Holds futures depth-of-book levels and a server time parsed from JSON, and rescales every ask
 * and bid price into display form after parsing; a null parse result stays null.
 */
package com.quaroza.kernel.data.quote

import base.stock.tools.GsonHelper

/**
 * 期货深度行情
 */
class MarketFutureLv2 {
    var askBidDepth: AskBidDepth? = null
    var serverTime: Long = 0

    companion object {
        fun fromJson(json: String, displayMultiplier: Double?): MarketFutureLv2? =
            GsonHelper.fromJson(json, MarketFutureLv2::class.java)?.apply {
                this.askBidDepth?.apply {
                    val multiplier = displayMultiplier ?: 1.0
                    // priceOffset is a power-of-ten exponent; e.g. offset 2 with a null multiplier
                    // (treated as 1.0) turns 12345 into 123.45.
                    val priceOffsetSafety = Math.pow(10.0, this.priceOffset.toDouble())
                    this.ask.forEach {
                        // 需除以偏移量并乘以展示倍数得到真实价格
                        it.price = (it.price / priceOffsetSafety * multiplier)
                    }

                    this.bid.forEach {
                        // 需除以偏移量并乘以展示倍数得到真实价格
                        it.price = (it.price / priceOffsetSafety * multiplier)
                    }
                }
            }
    }
}
