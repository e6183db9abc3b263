/*
 * Parses one quote response string into a list of StockMarket items and a list of StockMarketIndex
 * entries taken from its "indices" array.
 */
package com.quaroza.kernel.data.quote

import base.stock.tools.GsonHelper
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

class StockMarketResponse {
    var items: List<StockMarket> = emptyList()
    var indices: List<StockMarketIndex> = emptyList()

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(json: String?): StockMarketResponse {
            val result = StockMarketResponse()
            result.items = StockMarket.parsePortfolioFromJson(json)
            // getJSONArray throws JSONException when "indices" is absent, so fromJson fails rather
            // than returning empty indices; a null Gson result falls back to an empty list.
            val indicesItems = JSONObject(json).getJSONArray("indices")
            result.indices =
                GsonHelper.fromJson<List<StockMarketIndex>>(
                    indicesItems.toString(),
                    object : TypeToken<List<StockMarketIndex>>() {}.type
                ) ?: emptyList()
            return result
        }
    }
}
