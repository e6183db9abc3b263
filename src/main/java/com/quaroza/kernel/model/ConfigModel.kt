/*
 * Holds the app-wide universal config in a companion object and answers whether keys are hidden or
 * shown from it. The config starts as whatever is saved in preferences. loadI18nConfig replaces it
 * by fetching a new config, saving it and broadcasting the outcome. Market-tab checks build a key
 * from the contract's market prefix plus the tab type. ConfigSet remembers the shown state of a
 * list of keys so callers can ask whether any of them changed after a reload.
 */
package com.quaroza.kernel.model

import base.stock.consts.Event
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.UniversalConfig
import java8.util.concurrent.CompletableFuture
import retrofit2.Response

class ConfigModel {

    interface CustomConfig {
        fun isShow(show: Boolean): Boolean
    }

    class ConfigSet(list: List<String>) {
        private val list = list
        /**
         * This snapshot is taken at construction; reset compares against it and updates it in
         * place.
         */
        private val shows = BooleanArray(list.size, {
            isShow(list[it])
        })
        /**
         * Returns true if at least one key flipped since the last snapshot, for example after a
         * new config arrives, and returns false for an empty list.
         */
        fun reset(): Boolean {
            var change = false
            list.forEachIndexed { index, key ->
                val isShow = isShow(key)
                if (isShow != shows[index]) {
                    shows[index] = isShow
                    change = true
                }
            }
            return change
        }
    }

    companion object {

        /**
         * Null when nothing is saved, and every hide and show check then returns false.
         */
        var config = UniversalConfig.getFromPref()

        @JvmStatic
        fun isConfigReady() : Boolean = config != null

        /**
         * 是否隐藏
         */
        @JvmStatic
        fun isHide(key: String): Boolean = config?.isHide(key) == true

        @JvmStatic
        fun isHideNoApp(key: String): Boolean = config?.isHideNoApp(key) == true

        /**
         * 是否展示
         */
        @JvmStatic
        fun isShow(key: String): Boolean = config?.let { !it.isHide(key) } == true

        var customConfigSetting = HashMap<String, CustomConfig>()

        @JvmStatic
        fun setCustomConfig(key: String, customConfig: CustomConfig) {
            customConfigSetting[key] = customConfig
        }

        /*
         * 判断是否需要隐藏
         * @param contract
         * @param tabType 市场下面的tab
         */
        @JvmStatic
        fun isHide(contract: IBContract, tabType: String) : Boolean {
            val prefixTab = (getMarketPrefix(contract)) + tabType
            // The post tab is also hidden when the general news_post_v1 key is hidden; for
            // example, an SZ contract checks cn_post_tab_v1 first.
            return if (tabType == "_post_tab_v1") {
                config?.isHide(prefixTab) == true || isHide("news_post_v1")
            } else {
                config?.isHide(prefixTab) == true
            }
        }

        private fun getMarketPrefix(contract: IBContract): String {
            // The region is lowercased first, and the future and index checks run after it. A
            // future index therefore yields future_indices whatever the region, and an SH index
            // yields cn_indices.
            var prefix = contract.region.toString().lowercase()
            if (prefix == "sh" || prefix == "sz") {
                prefix = "cn"
            }
            if (contract.isFuture) {
                prefix = "future"
            }
            if (contract.isIndex) {
                prefix = "${prefix}_indices"
            }
            return prefix
        }

        /* 加载配置
         * @param useLocalConfig  优先使用本地保存的配置
         * */
        @JvmStatic
        fun loadI18nConfig(useLocalConfig: Boolean): CompletableFuture<Boolean> {
            val future = CompletableFuture<Boolean>()
            // A saved config completes the future with true at once. The later network result
            // cannot change that outcome, but it still replaces the config and sends the
            // broadcast.
            if (useLocalConfig) {
                val fromPref = UniversalConfig.getFromPref()
                if (fromPref != null) {
                    future.complete(true)
                    config = fromPref
                }
            }
            UniversalConfigModel.getI18nConfig().whenComplete { response: Response<*>?, exception ->
                if (response != null && response.isSuccessful && response.body() != null) {
                    val universalConfig = UniversalConfig.fromJson(response.body().toString())
                    if (universalConfig != null) {
                        config = universalConfig
                        config!!.saveToPref()
                    }
                    val intent = IntentUtil.makeIntent(Event.UNIVERSAL_CONFIG)
                    BroadcastUtil.sendBroadcast(intent)
                    future.complete(true)
                } else {
                    // On failure or exception, the event carries false and the old config remains.
                    val intent = IntentUtil.makeIntent(Event.UNIVERSAL_CONFIG, false)
                    BroadcastUtil.sendBroadcast(intent)
                    future.complete(false)
                }
            }
            return future
        }
    }
}
