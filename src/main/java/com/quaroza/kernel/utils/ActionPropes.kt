/*
 * Gathers a page, a component, an optional action type and a free map of extra parameters, and
 * flattens them into one JSONObject for stats. Extra keys are written after the fixed ones, so a
 * params key such as "page" overwrites that fixed field.
 */
package com.quaroza.kernel.utils

import android.text.TextUtils

import org.json.JSONObject

class ActionPropes(private val page: String?, private val component: String?) : AppStatsProperties {

    /**
     * The constructors and setParams keep the caller's map reference; a null argument leaves the
     * current map in place.
     */
    private var params: Map<String, Any?> = HashMap()
    private var actionType:String?=null

    constructor(page:String?,component:String?,params:Map<String,Any?>?) : this(page,component) {
        if (params!=null){
            this.params=params
        }
    }

    constructor(page:String?,component:String?,actionType:String?,params:Map<String,Any?>?) : this(page,component) {
        if (params!=null){
            this.params=params
        }
        this.actionType=actionType
    }

    fun setParams(params:Map<String, Any?>?):ActionPropes{
        if (params!=null){
            this.params=params
        }
        return this
    }

    fun setActionType(type: String?){
        this.actionType=type
    }

    override fun toJSONProperties(): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("page", page)
            jsonObject.put("component", component)
            jsonObject.put("actionType", actionType)
            // Empty keys are skipped, and JSONObject.put with a null value removes the key, so
            // null fields and null values are left out of the result.
            params.forEach { (key, value) ->
                if (!TextUtils.isEmpty(key)) {
                    jsonObject.put(key, value)
                }
            }
        } catch (e: Exception) {
        }

        // Any exception while filling is swallowed, so the object may hold only the entries
        // written before the failure.
        return jsonObject
    }
}
