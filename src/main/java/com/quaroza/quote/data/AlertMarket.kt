/*
 * Holds one page of a market's alert quotes with counts and paging totals, and builds it from a
 * JSON string through GsonHelper.
 */
package com.quaroza.quote.data

import base.stock.tools.GsonHelper

data class AlertMarket(
    val market: String,
    val secType: String,
    val totalCount: Int,
    val symbolsCount: Int,
    val page: Int,
    val totalPage: Int,
    val items: List<AlertQuote>?
) {
    companion object {
        fun fromJson(data: String?): AlertMarket? {
            return GsonHelper.fromJson(data, AlertMarket::class.java)
        }
    }
}
