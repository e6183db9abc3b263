/*
 * Per-currency accrued interest, turned into and out of a JSON list by GsonHelper through one
 * shared list type.
 */
package base.stock.tiger.trade.data.virtual

import base.stock.tools.GsonHelper

import com.google.gson.reflect.TypeToken

/**
 * Interest accrued on the account in one currency (negative when charged).
 */
data class AccruedInterest(
    var currency: String? = null,
    var interest: Double = 0.0
) {
    companion object {
        private val LIST_TYPE = object : TypeToken<List<AccruedInterest>>() {}.type

        /**
         * Null or empty input gives null without parsing.
         */
        fun listFromJson(json: String?): List<AccruedInterest>? =
            if (json.isNullOrEmpty()) null else GsonHelper.fromJson(json, LIST_TYPE)

        /**
         * Serialises with the same list type that listFromJson reads.
         */
        fun listToJson(list: List<AccruedInterest>?): String = GsonHelper.toJson(list, LIST_TYPE)
    }
}
