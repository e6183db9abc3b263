/*
 * Turns a quote reply's items array into StockMarket beans, and builds the symbol request that
 * asks for that reply. Gson fills items, and getItemBeans parses it once into a cached list,
 * attaching a FutureQuote to each future. digiccyBeans and the static helper both read that same
 * cache.
 */
package com.quaroza.kernel.data.quote

import base.stock.data.Region
import base.stock.data.contract.FutureQuote
import base.stock.data.contract.SecType

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.quaroza.kernel.retrofit.ResponseUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * 行情简要信息响应
 */
class StockBriefResponse : ResponseUtils() {

    /**
     * Accepts the key "items" or "data", and keeps the raw element so parsing waits until
     * getItemBeans is called.
     */
    @SerializedName(value = "items", alternate = arrayOf("data"))
    var items: JsonElement? = null

    private var itemBeans: List<StockMarket>? = null

    var indices = emptyList<StockMarketIndex>()

    /**
     * Tags every cached bean as SecType.CC and Region.CC in place, so later getItemBeans results
     * carry these tags too.
     */
    val digiccyBeans: List<StockMarket>
        get() = getItemBeans(true).apply {
            forEach {
                it.setSecType(SecType.CC)
                it.setRegion(Region.CC)
            }
        }

    /**
     * Only the first call parses, so that call's isDigiccy decides how the cached beans were
     * built. Null, non-array or empty items cache an empty list.
     */
    fun getItemBeans(isDigiccy: Boolean = false): List<StockMarket> {
        if (null == itemBeans) {
            itemBeans = arrayListOf<StockMarket>()
            var jsonObject: JSONObject
            if (items is JsonArray) {
                val orgJSONArray = JSONArray(items!!.toString())
                if (null != orgJSONArray && orgJSONArray.length() > 0) {
                    for (i in 0 until orgJSONArray.length()) {
                        jsonObject = orgJSONArray.getJSONObject(i)
                        // Rows for which fromJson returns null are dropped, so the result can be
                        // shorter than the array.
                        val bean = StockMarket.fromJson(i, jsonObject,isDigiccy)
                        if (null != bean) {
                            if (bean.isFuture) {
                                val future = FutureQuote.fromPortfolioJson(jsonObject)
                                bean.futureQuote = future
                            }
                            (itemBeans as ArrayList<StockMarket>).add(bean)
                        }
                    }
                }
            }
        }
        return itemBeans!!
    }

    class Request {

        var items: List<Item>? = null

        class Item {
            var symbol: String? = null

            constructor()
            constructor(symbol: String?) {
                this.symbol = symbol
            }
        }

        companion object {

            @JvmStatic
            fun generateRequest(symbols: List<String>?): Request {
                val request = Request()
                // Null or empty input leaves items null rather than an empty list.
                if (null != symbols && symbols.isNotEmpty()) {
                    val newItems = arrayListOf<Item>()
                    for (s in symbols) {
                        val itemBean = Item(s)
                        newItems.add(itemBean)
                    }
                    request.items = newItems
                }
                return request
            }
        }
    }


    companion object {
        /** Static form of [getItemBeans]: the parsed stocks of a reply, empty for a null reply. */
        @JvmStatic
        fun getItemBeans(response: StockBriefResponse?): List<StockMarket> =
            response?.getItemBeans() ?: emptyList()
    }
}
