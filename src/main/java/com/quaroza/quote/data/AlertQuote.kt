/*
 * Holds one symbol's alert list with paging fields, parsed from JSON through GsonHelper.
 */
package com.quaroza.quote.data

import base.stock.tools.GsonHelper

data class AlertQuote(
        val symbol: String,
        val market: String,
        val secType: String,
        val name: String,
        val timestamp: Long,
        val totalSize: Int,
        val page: Int,
        val totalPage: Int,
        val globalSwith: Boolean,
        val item: List<Alert>?
) {
    companion object {
        fun fromJson(data: String?): AlertQuote? {
            return GsonHelper.fromJson(data, AlertQuote::class.java)
        }
    }

    /**
     * The key is the symbol alone, so two quotes for the same symbol in different markets share a
     * key.
     */
    val key: String
        get() {
            return symbol
        }
}
