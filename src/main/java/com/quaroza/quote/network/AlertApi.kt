/*
 * Builds alert endpoint URLs from the base addresses held by Api. update fills every URL field and
 * must run before any getter is used. The fields start empty, and the {id}, {market} and {symbol}
 * placeholders only exist once update has set the templates.
 */
package com.quaroza.quote.network

import com.quaroza.kernel.api.Api

class AlertApi {
    companion object {

        private var API_STOCK_ALERT_DELETE = ""
        private var API_STOCK_ALERT_LIST = ""
        var API_STOCK_ALERT_CREATE = ""
        var API_STOCK_ALERT_LIST_MARKET = ""
        var API_STOCK_ALERT_MODIFY = ""
        var API_STOCK_DELETE_ALL = ""
        var API_MSG_REMINDING_COUNT = ""

        /**
         * The template itself is left unchanged; id 42 turns ".../alerts/{id}" into
         * ".../alerts/42".
         */
        fun deleteAlert(id: Long) =
                API_STOCK_ALERT_DELETE.replace("{id}", id.toString())

        fun getQuoteAlert(market: String, symbol: String) =
                API_STOCK_ALERT_LIST
                        .replace("{market}", market)
                        .replace("{symbol}", symbol)

        fun deleteQuoteAlerts() =
                API_STOCK_ALERT_CREATE

        fun deleteAllFromQuote() = API_STOCK_DELETE_ALL

        fun update() {
            val baseUrl = Api.BASE_ALERT_URL
            val communityUrls = Api.BASE_COMMUNITY_URL
            API_STOCK_ALERT_CREATE = "${baseUrl}/v1/stock/alerts"
            API_STOCK_ALERT_MODIFY = "${baseUrl}/v1/stock/alerts/update"
            API_STOCK_ALERT_DELETE = "${baseUrl}/v1/stock/alerts/{id}"
            API_STOCK_DELETE_ALL = "${baseUrl}/v1/stock/alerts/batch-switch"

            API_STOCK_ALERT_LIST = "${baseUrl}/v1/stock/alerts/{market}/{symbol}"
            API_STOCK_ALERT_LIST_MARKET = "${baseUrl}/v1/stock/alerts"

            // The reminding count is built from the community base rather than the alert base.
            API_MSG_REMINDING_COUNT = "${communityUrls}/v11/message/reminding/count"
        }
    }
}
