package com.quaroza.stock.data

/**
 * Notices for extreme market situations (server data of QuoteApi.API_EXTREME_SCENARIO): each item
 * is shown as a banner on the pages whose promotion position, or on the stocks whose symbol, it
 * lists.
 */
class ExtremeScenario {
    var list: List<Item>? = null

    class Item {
        /** Id of the notice; a notice closed by the user (see ExtremeScenarioRead) is not shown again. */
        var gid: String? = null
        var promotion_position: List<String>? = null
        var symbols: List<String>? = null
        var content: String? = null
    }

    /** Where a banner is shown: a page position code, and for a stock page the stock's symbol. */
    data class PromotionPosition @JvmOverloads constructor(val position: String, val symbol: String? = null)
}
