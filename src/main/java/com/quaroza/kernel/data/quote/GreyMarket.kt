/*
 * Holds a quote snapshot (latest price, previous close, volume and time) and derives display
 * strings and colour resources from it. The change is latestPrice minus preClose, and it drives
 * the signed change text, the colour and the drawable. Both prices start as NaN, so those results
 * are NaN-based until both are set. The companion converts to and from JSON through GsonHelper and
 * passes null straight through.
 */
package com.quaroza.kernel.data.quote

import base.stock.data.config.ColorConfigs
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import kotlin.jvm.JvmStatic

open class GreyMarket {
    var latestTime: String? = null
    var volume: Double = 0.0
    /**
     * NaN rather than 0 by default, so an unparsed price is not mistaken for a real zero.
     */
    var latestPrice: Double = Double.NaN
    var preClose: Double = Double.NaN

    val latestPriceString: String
        get() = formatPrice(latestPrice)

    fun getChange(): Double = latestPrice - preClose

    fun getChangeString(): String {
        val accuracy = priceAccuracy
        return NumberUtil.formatPriceWithSign(getChange(), accuracy, accuracy)
    }

    fun getChangeRatioString(): String {
        return NumberUtil.calcRatioString(latestPrice, preClose)
    }

    fun formatPrice(price: Double): String {
        val accuracy = priceAccuracy
        return NumberUtil.formatPrice(price, accuracy, accuracy)
    }

    fun getVolumeString(): String {
        return NumberUtil.nonNegativeToStringWithUnit(volume)
    }

    val changeColor
        get() = ColorConfigs.getColor(getChange())

    val changeDrawableRes
        get() = ColorConfigs.getDrawableRes(getChange())

    /**
     * Fixed at 3. formatPrice and getChangeString pass it as both accuracy arguments, so both
     * format the same way.
     */
    private val priceAccuracy
        get() = 3

    companion object {
        @JvmStatic
        fun fromJson(json: String?): GreyMarket? {
            return if (json != null)
                GsonHelper.fromJson<GreyMarket>(json, GreyMarket::class.java)
            else
                null
        }

        @JvmStatic
        fun toJson(greyMarket: GreyMarket?): String? {
            return if (greyMarket != null)
                GsonHelper.toJson(greyMarket)
            else
                null
        }
    }

    /** Property form of [getVolumeString]. */
    @get:JvmName("volumeStringValue")
    val volumeString: String
        get() = getVolumeString()
}
