/*
 * Holds one futures trade print with its display color, and formats its price and volume on
 * demand, caching the formatted volume.
 */
package com.quaroza.kernel.data.quote

import base.stock.tools.NumberUtil

import com.quaroza.kernel.data.IBContract

class FutureLv2TapeItem {
    var timestamp: Long = 0
    var tape: String? = null
    var direction: String? = null
    var price: Double = 0.toDouble()
    var size: Double = 0.toDouble()

    var textColor: Int = 0

    var aniKey: Double = 0.toDouble()

    var volumeCache: String? = null

    fun initKey(color: Int): Double {
        // The key is the price scaled by the color, so the same price with a different color gives
        // a different key.
        aniKey = price * color
        return aniKey
    }

    val volumeString: String
        get() {
            // The size is truncated to Long and formatted on first read, then the cached string is
            // reused on later reads.
            if (volumeCache == null) {
                volumeCache = NumberUtil.formatVolume(size.toLong())
            }
            return volumeCache as String
        }

    /**
     * Uses the contract's own price format when one is given, else the generic number format.
     */
    fun getPriceString(contract: IBContract?): String = if (contract != null) {
      contract.formatPrice(price)
    } else {
      NumberUtil.formatPrice(price)
    }
}
