/*
 * Lets a debug screen read and override the server addresses that Api uses. The current ServerUri
 * is turned into JSON and shown as key/value pairs; edited pairs or pasted JSON are stored in a
 * "setting__" preference and Api is then asked to update. A boolean preference says whether the
 * stored override is in use, and resetUrlIfNeeded reapplies the override only when that flag is
 * set.
 */
package com.quaroza.kernel.dev

import android.util.Pair

import base.stock.tools.GsonHelper
import base.stock.tools.toJson
import base.stock.tools.io.PrefUtil
import base.stock.tools.view.Toasts

import com.quaroza.kernel.api.Api
import com.quaroza.kernel.data.network.ServerUri

import org.json.JSONObject

object ApiConfigUtils {
    private const val IS_USE_DEBUG_URL = "is_use_debug_url"
    private const val CUSTOM_URL_FOR_DEBUG = "custom_url_for_debug"

    /**
     * Keys whose value reads as an empty string are skipped, so an unset address does not appear
     * in the list.
     */
    fun getRootUrl(): List<Pair<String, String>> {
        val res = mutableListOf<Pair<String, String>>()
        val json = Api.getServerUri().toJson()
        val jsonObject = JSONObject(json)
        val iterator = jsonObject.keys()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val key = jsonObject.getString(next)
            if (key.isNotEmpty()) {
                res.add(Pair(next, key))
            }
        }

        return res
    }

    @JvmStatic
    fun setIsUseDebugUrl(isUseDebugUrl: Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", IS_USE_DEBUG_URL), isUseDebugUrl)
    }

    @JvmStatic
    fun isUseDebugUrl() = PrefUtil.getBoolean(PrefUtil.genKey("setting__", IS_USE_DEBUG_URL), false)

    fun saveAndUpdateUrl(data: List<RouteItem>) {
        val json = Api.getServerUri().toJson()
        val jsonObject = JSONObject(json)
        // Each item overwrites the entry with the same key, and keys not in the list keep their
        // current values.
        data.forEach {
            jsonObject.put(it.key, it.visibleUrl)
        }

        val s = jsonObject.toString()
        // Every backslash is removed, and quotes around brace or bracket values are dropped, so a
        // value holding JSON text is stored as real nested JSON. For example, "{\"a\":1}" becomes
        // {"a":1}.
        val replace = s.replace("\\", "")
            .replace("\"{", "{")
            .replace("}\"", "}")
            .replace("\"[", "[")
            .replace("]\"", "]")

        PrefUtil.putString(PrefUtil.genKey("setting__", CUSTOM_URL_FOR_DEBUG), replace)

        Api.updateApi(false, false)
    }

    fun saveAndUpdateUrl(data: String) {
        val fromJson = GsonHelper.fromJson(data, ServerUri::class.java)
        // Text that does not parse as a ServerUri is rejected with a toast, and nothing is stored.
        if (fromJson == null) {
            Toasts.show("配置格式有问题，请检查")
            return
        }
        // The text is stored exactly as entered, not re-serialized.
        PrefUtil.putString(PrefUtil.genKey("setting__", CUSTOM_URL_FOR_DEBUG), data)
        Api.updateApi(false, false)
        Toasts.show("导入完成。已生效")
    }

    /**
     * 配置的url和目前的一致就不需要变更地址
     */
    @JvmStatic
    fun resetUrlIfNeeded() {
        if (isUseDebugUrl().not()) {
            return
        }

        val debugUrlJson = PrefUtil.getString(PrefUtil.genKey("setting__", CUSTOM_URL_FOR_DEBUG), "")
        val fromJson = GsonHelper.fromJson(debugUrlJson, ServerUri::class.java)
        val json = fromJson?.toJson()
        // Both sides are serialized the same way, so only a change in content triggers an update,
        // not a difference in the stored text's formatting.
        if (json != Api.getServerUri().toJson()) {
            Api.updateBaseUrl(fromJson)
        }
    }

    /**
     * Null arguments become empty strings, so key and visibleUrl are never null.
     */
    class RouteItem(key: String? = "", visibleUrl: String? = "") {
        var key: String = key ?: ""
        var visibleUrl: String = visibleUrl ?: ""

        fun saveVisibleUrl(url: String) {
            visibleUrl = url
        }
    }
}
