package base.stock.tiger.trade.data.option

import base.stock.tools.GsonHelper

/**
 * Query of the option screener: options on [symbol] expiring at [expiry] that fit [strategy], by
 * target [rate] (income strategies) or by [delta] range.
 */
data class OptionStrategyRequest(
    var symbol: String? = null,
    var expiry: Long = 0L,
    var strategy: String? = null,
    var rate: String? = null,
    var delta: String? = null
) {
    fun toJson(): String = GsonHelper.toJson(this)

    companion object {
        @JvmStatic
        fun fromJson(json: String?): OptionStrategyRequest? =
            if (json.isNullOrEmpty()) null else GsonHelper.fromJson(json, OptionStrategyRequest::class.java)
    }
}
