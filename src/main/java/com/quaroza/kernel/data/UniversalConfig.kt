/*
 * Holds config items loaded through Gson, plus a set of hidden keys derived from them. That set is
 * transient, so it is not serialized and must be rebuilt with build() after loading; fromJson and
 * getFromPref both do this. The two hide checks look up different key prefixes, and then a custom
 * config, when one exists, can override the result.
 */
package com.quaroza.kernel.data

import android.text.TextUtils
import base.stock.tools.GsonHelper
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.model.ConfigModel

class UniversalConfig {
    var items: List<ConfigItem> = ArrayList()

    @Transient
    var hideSet: MutableSet<String> = LinkedHashSet()
    /**
     * The set is cleared first so that repeated calls drop stale keys. An item is added only when
     * hide is exactly 1 and its key is non-empty.
     */
    fun build() {
        hideSet.clear()
        for (item in items) {
            if (item.hide != null && item.hide == 1 && !TextUtils.isEmpty(item.key)) {
                hideSet.add(item.key!!)
            }
        }
    }

    fun saveToPref() {
        KernelPrefs.setI18nConfig(this)
    }

    /**
     * For example, key "x" is hidden if "i18n_app_x" is in the set. A custom config found under
     * the bare key receives the default visibility, and its answer, negated, wins.
     */
    fun isHide(key: String): Boolean {
        val isHide = hideSet.contains("i18n_app_$key")
        val customConfig = ConfigModel.customConfigSetting[key] as ConfigModel.CustomConfig?
        return if (customConfig != null) !customConfig.isShow(!isHide) else isHide
    }

    /**
     * Same as isHide, but it looks up the "i18n_" prefix instead.
     */
    fun isHideNoApp(key: String): Boolean {
        val isHide = hideSet.contains("i18n_$key")
        val customConfig = ConfigModel.customConfigSetting[key] as ConfigModel.CustomConfig?
        return if (customConfig != null) !customConfig.isShow(!isHide) else isHide
    }

    companion object {
        @JvmStatic
        fun toJson(config: UniversalConfig): String = GsonHelper.toJson(config)

        @JvmStatic
        fun fromJson(json: String): UniversalConfig? = GsonHelper.fromJson(json, UniversalConfig::class.java)
            ?.also { it.build() }

        @JvmStatic
        fun getFromPref(): UniversalConfig? = KernelPrefs.getI18nConfig()
            ?.also {
                it.build()
            }
    }
}
