/*
 * Gson-mapped quote snapshot whose fields bind to short JSON keys through SerializedName. Each
 * field starts at an unset marker (empty string, NaN or -1), which isValid detects. This lets
 * callers tell a field missing from the payload from a real value.
 */
package com.quaroza.quote.data

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class QuoteData {
    @SerializedName("mi")
    var timeShare: TimeShare? = null
    @SerializedName("ty")
    var type: String = ""
    @SerializedName("sy")
    var symbol: String = ""
    @SerializedName("ti")
    var timestamp: Long = -1
    @SerializedName("lp")
    var latestPrice: Double = Double.NaN
    @SerializedName("lt")
    var latestTime: String = ""
    @SerializedName("pc")
    var preClose: Double = Double.NaN
    @SerializedName("vo")
    var volume: Long = -1
    @SerializedName("am")
    var amount: Double = Double.NaN
    @SerializedName("op")
    var open: Double = Double.NaN
    @SerializedName("hi")
    var high: Double = Double.NaN
    @SerializedName("lo")
    var low: Double = Double.NaN
    /**
     * With no SerializedName, and under Gson's default naming, this binds to the key marketStatus
     * itself.
     */
    var marketStatus: String = ""
    @SerializedName("htt")
    var hourTradingTag: String = ""
    @SerializedName("htlp")
    var hourTradingLatestPrice: Double = Double.NaN
    @SerializedName("htlt")
    var hourTradingLatestTime: String = ""
    @SerializedName("htpc")
    var hourTradingPreClose: Double = Double.NaN
    @SerializedName("htv")
    var hourTradingVolume: Long = -1
    @SerializedName("ap")
    var askPrice: Double = Double.NaN
    @SerializedName("as")
    var askSize: Double = Double.NaN
    @SerializedName("bp")
    var bidPrice: Double = Double.NaN
    @SerializedName("bs")
    var bidSize: Double = Double.NaN
    @SerializedName("ps")
    var preSettlement: Long = -1
    @SerializedName("of")
    var offset: Long = -1

    /** A value is valid unless it is null or still holds its "unset" default (empty, NaN or -1). */
    fun isValid(any: Any?): Boolean {
        // Each case checks against its field's unset marker, e.g. volume at -1 is invalid but 0.0
        // is valid. An Int -1 is not a Long, so it falls to else and counts as valid.
        return when (any) {
            is String -> TextUtils.isEmpty(any).not()
            is Double -> !any.isNaN()
            is Long -> any != -1L
            null -> false
            else -> true
        }
    }
}
