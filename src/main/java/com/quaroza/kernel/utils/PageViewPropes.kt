/*
 * Builds the JSON properties of a page-view stats event: component, a fixed actionType of
 * "page_view", arriveFrom, then each extra param whose key is not empty. Params are put last, so a
 * param can overwrite the fixed keys.
 */
package com.quaroza.kernel.utils

import android.text.TextUtils
import org.json.JSONObject
import java.util.HashMap

class PageViewPropes(
    private val component: String?,
    private val arriveFrom: String?,
) : AppStatsProperties {

    private var params: Map<String, *> = HashMap<String, String>()

    constructor(
        component: String?,
        arriveFrom: String?,
        params: Map<String, *>?,
    ) : this(component, arriveFrom) {
        // A null map keeps the empty default.
        if (params != null) {
            this.params = params
        }
    }

    fun setParams(params: Map<String, *>?): PageViewPropes {
        if (params != null) {
            this.params = params
        }
        return this
    }

    override fun toJSONProperties(): JSONObject {
        val properties = JSONObject()
        // An exception stops the filling, and the object is returned with only the entries put so
        // far.
        try {
            properties.put("component", component)
            properties.put("actionType", "page_view")
            properties.put("arriveFrom", arriveFrom)
            for ((key, value) in params.entries) {
                if (!TextUtils.isEmpty(key)) {
                    properties.put(key, value)
                }
            }
        } catch (e: Exception) {
        }
        return properties
    }
}
