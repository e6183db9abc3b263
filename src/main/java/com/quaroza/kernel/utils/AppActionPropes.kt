/*
 * Builds stats properties for an app action from a model, type and name, an ordered set of string
 * parameters and an optional list of symbols. When no model is given, it is derived from the type
 * through AppBehaviorCons. The setters return the same instance so calls can be chained before
 * toJSONProperties is called.
 */
package com.quaroza.kernel.utils

import android.text.TextUtils

import base.stock.consts.AppBehaviorCons
import base.stock.tools.data.CollectionUtil

import org.json.JSONArray
import org.json.JSONObject

class AppActionPropes(private val model: String?, private val type: String?,
                      private val name: String?) : AppStatsProperties {

    /**
     * LinkedHashMap keeps insertion order, so parameters are written in the order they were set;
     * setting the same name again replaces its value but keeps its position.
     */
    private var map: MutableMap<String, String?> = LinkedHashMap()
    private var symbols: List<String>? = emptyList()

    constructor(type: String?, name: String?) : this(null, type, name) {

    }

    fun setParam(param: String, value: String?): AppActionPropes {
        if (!TextUtils.isEmpty(param)) {
            map[param] = value
        }
        return this
    }

    fun setSymbols(symbols: List<String>?): AppActionPropes {
        this.symbols = symbols
        return this
    }

    override fun toJSONProperties(): JSONObject {
        val jsonObject = JSONObject()
        try {
            // The two-argument constructor passes a null model, so for that form the model always
            // comes from the type here.
            jsonObject.put("model", model ?: AppBehaviorCons.Type.findModelAccordingToType(type))
            jsonObject.put("type", type)
            jsonObject.put("name", name)
            if (!CollectionUtil.isEmpty(map)) {
                map.forEach { (key, value) ->
                    if (!TextUtils.isEmpty(key)) {
                        jsonObject.put(key, value)
                    }
                }
            }
            // A null or empty symbols list adds no "symbols" key at all.
            if (!CollectionUtil.isEmpty(symbols)) {
                jsonObject.put("symbols", listToJSONArray(symbols))
            }
        } catch (e: Exception) {
        }

        return jsonObject
    }

    /**
     * Returns null only for a null list; each element is put as is, so ["A","B"] becomes a
     * JSONArray of two strings.
     */
    private fun listToJSONArray(list: Collection<*>?): JSONArray? {
        if (list == null) {
            return null
        }
        val jsonArray = JSONArray()
        for (obj in list) {
            jsonArray.put(obj)
        }
        return jsonArray
    }
}
