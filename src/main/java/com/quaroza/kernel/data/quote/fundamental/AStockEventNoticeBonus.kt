/*
 * Models one A-share bonus event notice and pulls it out of a response whose data.items array
 * holds notices of mixed types. fromJson scans that array and hands only the first item typed
 * "bonus" to GsonHelper, which fills the nested DataBean with its conversion, bonus and dividend
 * parts. Parse errors are logged and give null.
 */
package com.quaroza.kernel.data.quote.fundamental

import base.stock.tools.GsonHelper
import base.stock.tools.L
import org.json.JSONException
import org.json.JSONObject

/**
 * Properties have private setters, so instances are meant to be filled only by fromJson's mapping,
 * not by callers.
 */
class AStockEventNoticeBonus {
    var data: DataBean? = null
        private set
    var eventTimestamp: Long = 0
        private set
    var type: String? = null
        private set
    var redirect: Any? = null
        private set
    var symbol: String? = null
        private set
    var market: String? = null
        private set
    var name: String? = null
        private set

    class DataBean {
        var conversed: ConversedBean? = null
            private set
        /**
         * Bonus shares reuse the conversion bean, so both carry a for/to factor pair and a payable
         * date.
         */
        var bonus: ConversedBean? = null
            private set
        var dividend: DividendBean? = null
            private set
        var detail: String? = null
            private set

        class ConversedBean {
            var market: String? = null
                private set
            var symbol: String? = null
                private set
            var payableDate: String? = null
                private set
            /**
             * Defaults to 0.0 when the key is absent, so check that it is not zero before dividing
             * by it.
             */
            var forFactor = 0.0
                private set
            var toFactor = 0.0
                private set
        }

        class DividendBean {
            var market: String? = null
                private set
            var symbol: String? = null
                private set
            var amount = 0f
                private set
            var payableDate: String? = null
                private set
            var currency: String? = null
                private set
        }
    }

    companion object {
        /**
         * Returns the first notice of type "bonus" from data.items, or null if there is none.
         */
        fun fromJson(json: String?): AStockEventNoticeBonus? {
            try {
                val jsonData = JSONObject(json)
                // A missing or non-object "data" throws JSONException, which is caught below and
                // yields null; a missing "items" array returns null directly.
                val dataObject = jsonData.getJSONObject("data")
                val items = dataObject.optJSONArray("items") ?: return null
                for (i in 0 until items.length()) {
                    // Each element is re-parsed from its string form, so an element that is not a
                    // JSON object throws and ends the whole scan with null.
                    val notice = JSONObject(items[i].toString())
                    // optString returns an empty string when "type" is absent, so untyped items
                    // are skipped rather than failing.
                    if ("bonus" == notice.optString("type")) {
                        return GsonHelper.fromJson(notice.toString(), AStockEventNoticeBonus::class.java)
                    }
                }
            } catch (e: JSONException) {
                L.exception(e)
            }
            return null
        }
    }
}
