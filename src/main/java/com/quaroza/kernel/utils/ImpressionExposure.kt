/*
 * Builds the JSON properties of an exposure stats event: page, component, actionType fixed to
 * "exposure", then each params entry with a non-empty key.
 */
package com.quaroza.kernel.utils

import android.text.TextUtils

import java.util.HashMap

import org.json.JSONObject

class ImpressionExposure : AppStatsProperties {
    private val page: String?
    private val component: String?
    private var params: Map<String, *> = HashMap<String, Any>()

    constructor(page: String?, component: String?) {
        this.page = page
        this.component = component
    }

    constructor(page: String?, component: String?, params: Map<String, *>?) : this(page, component) {
        if (params != null) {
            this.params = params
        }
    }

    fun setParams(params: Map<String, *>?) {
        if (params != null) {
            this.params = params
        }
    }

    override fun toJSONProperties(): JSONObject {
        val properties = JSONObject()
        try {
            properties.put("page", page)
            properties.put("component", component)
            properties.put("actionType", "exposure")
            // Params are put after the fixed fields, so a param named page, component or
            // actionType overwrites them.
            for ((key, value) in params) {
                if (!TextUtils.isEmpty(key)) {
                    properties.put(key as String, value)
                }
            }
        } catch (e: Exception) {
        }
        return properties
    }
}
