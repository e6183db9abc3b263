/*
 * Turns the items array of the Gson data object into StockMarket beans, built once on first access
 * and cached; cryptoBeans tags those same beans as crypto.
 */
package com.quaroza.kernel.data.quote

import base.stock.data.Region
import base.stock.data.contract.SecType

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.quaroza.kernel.retrofit.ResponseUtils

import org.json.JSONArray
import org.json.JSONException

class CryptoBriefResponse : ResponseUtils() {
    var data: JsonObject? = null

    val itemBeans: List<StockMarket>
        @Throws(JSONException::class)
        get() {
            // The cache is set before parsing, so missing data or items yields a cached empty
            // list, and later changes to data are ignored.
            if (cachedItemBeans == null) {
                cachedItemBeans = mutableListOf()
                val json = data?.get("items")
                if (json is JsonArray) {
                    // Reparsed with org.json so StockMarket.fromJson gets JSONObjects; null
                    // results are skipped.
                    val array = JSONArray(json.toString())
                    if (array.length() > 0) {
                        for (i in 0 until array.length()) {
                            val jsonObj = array.getJSONObject(i)
                            StockMarket.fromJson(i, jsonObj, true)?.let {
                                cachedItemBeans?.add(it)
                            }
                        }
                    }
                }
            }
            return cachedItemBeans!!
        }

    val cryptoBeans: List<StockMarket>
            @Throws(JSONException::class)
            get() {
                val values = itemBeans
                // Mutates the cached beans, so itemBeans also returns them as CC afterward.
                values.forEach {
                    it.secType = SecType.CC
                    it.region = Region.CC
                }
                return values
            }

    private var cachedItemBeans: MutableList<StockMarket>? = null

}
