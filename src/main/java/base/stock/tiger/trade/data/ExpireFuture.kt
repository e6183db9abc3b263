package base.stock.tiger.trade.data

import base.stock.tools.GsonHelper

import com.google.gson.reflect.TypeToken

/**
 * A futures holding close to its last trading day.
 */
data class ExpireFuture(
    var symbol: String? = null,
    var nameCN: String? = null,
    /** Last trading day, yyyy-MM-dd. */
    var lastTradingDate: String? = null,
    var position: Long = 0
) {
    companion object {
        private val LIST_TYPE = object : TypeToken<List<ExpireFuture>>() {}.type

        @JvmStatic
        fun listFromJson(json: String?): List<ExpireFuture>? =
            if (json.isNullOrEmpty()) null else GsonHelper.fromJson(json, LIST_TYPE)
    }
}
