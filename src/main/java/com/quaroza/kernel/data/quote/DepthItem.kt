/*
 * Holds one depth entry (price, size, optional code, timestamp) and renders it for display; volume
 * text is built once from size and cached, while price text is chosen by range on each call.
 */
package com.quaroza.kernel.data.quote

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.tigerkernel.R

class DepthItem {
    var code: String? = ""
    var size: Double = 0.0
    var price: Double = 0.0
    var timestamp: Long = 0L
    var volumeCache: String? = null
    var aniKey: Double = 0.0

    constructor()

    constructor(code: String?, price: Double, size: Double, timestamp: Long) {
        this.code = code
        this.size = size
        this.price = price
        this.timestamp = timestamp
    }

    fun isInvalid(): Boolean {
        return price == 0.0  || size == 0.0
    }

    /**
     * Stores price times index, e.g. price 2.5 at index 4 gives 10.0.
     */
    fun initKey(index: Int): Double {
        aniKey = price * index
        return aniKey
    }

    fun getVolumeString(): String {
        // Size is truncated toward zero first, so 12.9 is formatted as 12.
        if (volumeCache == null) {
            volumeCache = NumberUtil.formatVolume(size.toLong())
        }
        return volumeCache!!
    }

    fun getPriceString(contract: IBContract?): String {
        // Bounds are strict: exactly 10000 takes the second branch, and zero or negative prices
        // give a string resource instead of a number.
        return when {
            price > 10000 ->  NumberUtil.priceToString(price, 0)
            price > 0 -> if (contract != null) contract.formatPrice(price) else NumberUtil.formatPrice(price)
            else -> ResourceUtil.getString(R.string.common_22)
        }
    }

    override fun toString(): String = "DepthItem(code=$code, size=$size, price=$price, timestamp=$timestamp)"

    /** Property form of [getVolumeString]. */
    @get:JvmName("volumeStringValue")
    val volumeString: String
        get() = getVolumeString()
}
