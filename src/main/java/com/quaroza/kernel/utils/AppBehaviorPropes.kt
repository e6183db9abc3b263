/*
 * Holds the detail parameters of an app event, including a model, type, name, two optional string
 * params and a map of extra pairs. All of these are merged into one JSONObject. The map-only
 * constructor leaves model, type and name null, so the model is then looked up from a null type.
 */
package com.quaroza.kernel.utils

import android.text.TextUtils

import base.stock.consts.AppBehaviorCons

import org.json.JSONObject

/**
 * App的事件详情参数。<br></br>
 * 通过`set`方法设置参数值。<br></br>
 * 其中键值对参数若含有值为`null`的键，在生成对应的`JSONObject`对象时，会被过滤掉并且不产生异常。<br></br>
 * 此类设计成非线程安全。
 *
 */
class AppBehaviorPropes(private val model: String?, private val type: String?,
                        private val name: String?) : AppStatsProperties {

    private var param1: String? = null
    private var param2: String? = null
    /**
     * The map constructor and setParams keep the given map reference, and a null argument leaves
     * the current map unchanged.
     */
    private var params: Map<String, Any?> = HashMap()

    constructor(type: String?, name: String?) : this(null, type, name)

    constructor(params: Map<String, Any?>?) : this(null, null) {
        if (params != null) {
            this.params = params
        }
    }


    /**
     * 设置参数1.
     *
     * @param param1 参数1.
     */
    fun setParam1(param1: String?): AppBehaviorPropes {
        this.param1 = param1
        return this
    }

    /**
     * 设置参数2.
     *
     * @param param2 参数2.
     */
    fun setParam2(param2: String?): AppBehaviorPropes {
        this.param2 = param2
        return this
    }


    /**
     * 设置键值对参数。
     *
     * @param params 键值对参数。
     */
    fun setParams(params: Map<String, Any?>?): AppBehaviorPropes {
        if (params != null) {
            this.params = params
        }
        return this
    }


    override fun toJSONProperties(): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("model", model ?: AppBehaviorCons.Type.findModelAccordingToType(type))
            jsonObject.put("type", type)
            jsonObject.put("name", name)
            // param1 and param2 are written before the map, so a map key named "param1" or
            // "param2" replaces them.
            jsonObject.put("param1", param1)
            jsonObject.put("param2", param2)
            params.forEach { (key, value) ->
                if (!TextUtils.isEmpty(key)) {
                    jsonObject.put(key, value)
                }
            }
        } catch (e: Exception) {
        }

        // Exceptions during filling are swallowed, so a partly filled object can be returned.
        return jsonObject
    }
}
