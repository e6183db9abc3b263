package com.quaroza.quote.data

import com.google.gson.annotations.SerializedName

/**
 * The latest minute bar of a pushed quote (QuoteData.timeShare, short keys as the push sends
 * them): minute start time (ms), last price, average price and volume of the minute.
 */
class TimeShare {
    @SerializedName("ti")
    var time: Long = -1
    @SerializedName("p")
    var price: Double = Double.NaN
    @SerializedName("a")
    var avgPrice: Double = Double.NaN
    @SerializedName("v")
    var volume: Long = -1
}
