/*
 * Holds a suggestion response parsed from JSON with Gson, made of a sid and a list of Stock
 * entries, and turns the entries into contracts. The unfiltered getStockList tags each contract
 * with the sid and its list position. The filtered overload keeps only entries of one type and
 * adds no tags.
 */
package com.quaroza.kernel.data

import base.stock.data.contract.Contract
import base.stock.tools.GsonHelper

import com.quaroza.tigerkernel.R

class StockSuggest {
    var sid: String? = null
    var items: MutableList<Stock>? = mutableListOf()

    fun getStockList(): List<IBContract> {
        val stockList = mutableListOf<IBContract>()
        // The index is the entry's position in the full list, as a string; for example, the third
        // entry gets "2".
        items?.forEachIndexed { index, stock ->
            stock.toContract().apply {
                injectQuoteLog(this, sid, index.toString())
                stockList.add(this)
            }
        }
        return stockList
    }

    fun getStockList(filterType: Int): List<IBContract> {
        val stockList = mutableListOf<IBContract>()
        // Null items give an empty list in both overloads.
        items?.run {
            forEach {
                if (it.type == filterType) {
                    stockList.add(it.toContract())
                }
            }
        }
        return stockList
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String): StockSuggest {
            return GsonHelper.fromJson(json, StockSuggest::class.java)
        }

        @JvmStatic
        fun injectQuoteLog(contract: Contract, sid: String?, index: String?) {
            contract.setTag(R.id.tag_key_quote_log_sid, sid)
            contract.setTag(R.id.tag_key_quote_log_index, index)
        }
    }
}
