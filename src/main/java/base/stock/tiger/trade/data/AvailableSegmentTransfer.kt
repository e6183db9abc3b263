/*
 * Holds how much of one currency can move between two account segments, and reads a single record
 * or a list of them from JSON through GsonHelper.
 */
package base.stock.tiger.trade.data

import base.stock.tools.GsonHelper

import com.google.gson.reflect.TypeToken

/**
 * How much of [currency] can move from the [fromSegment] segment (securities / futures) to
 * [toSegment].
 */
data class AvailableSegmentTransfer(
    var fromSegment: String? = null,
    var toSegment: String? = null,
    var currency: String? = null,
    var amount: Double? = null
) {
    companion object {
        /**
         * Keeps the list's element type, so Gson builds AvailableSegmentTransfer items rather than
         * untyped maps.
         */
        private val LIST_TYPE = object : TypeToken<List<AvailableSegmentTransfer>>() {}.type

        @JvmStatic
        fun fromJson(json: String?): AvailableSegmentTransfer? =
            if (json.isNullOrEmpty()) null else GsonHelper.fromJson(json, AvailableSegmentTransfer::class.java)

        /**
         * Null or empty text gives null here, as in fromJson, without calling the parser.
         */
        @JvmStatic
        fun listFromJson(json: String?): List<AvailableSegmentTransfer>? =
            if (json.isNullOrEmpty()) null else GsonHelper.fromJson(json, LIST_TYPE)
    }
}
