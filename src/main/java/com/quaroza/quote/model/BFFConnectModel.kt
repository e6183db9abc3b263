/*
 * Registers a handler on the shared MQTT connection, subscribes to the domain, app config and
 * market material unify_push topics, and routes each arriving payload to the ITopic objects in
 * topics that claim its topic name. init must run first so the handler and topic objects exist
 * before subscribed messages arrive.
 */
package com.quaroza.quote.model

import android.text.TextUtils
import base.stock.tools.L
import base.stock.tools.LanguageUtil
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.model.ConnectionModel
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.mqtt.ITopic
import com.quaroza.quote.model.mqtt.TopicBFF
import com.quaroza.quote.model.mqtt.TopicBFFAppConfig
import com.quaroza.quote.model.mqtt.TopicBFFMaterial
import org.json.JSONException

class BFFConnectModel {
    companion object {
        private const val TAG = "BFF"

        val topics: ArrayList<ITopic> = arrayListOf()

        @JvmStatic
        fun init() {
            ConnectionModel.init()
            ConnectionModel.addHandler(TAG) { message, topic ->
                BFFConnectModel.onMessageArrived(
                    message,
                    topic
                )
            }
            // The guard stops repeated init calls from adding duplicate topic objects, which would
            // make each message be handled once per copy.
            if (topics.isEmpty()) {
                topics.add(TopicBFF())
                topics.add(TopicBFFAppConfig())
                topics.add(TopicBFFMaterial())
            }
            subDomainChange()
            subAppConfig()
            subMaterial()
        }

        @JvmStatic
        fun subDomainChange() {
            subscribeTopic("api/unify_push/domain${pbSuffix()}")
        }

        @JvmStatic
        fun subAppConfig() {
            subscribeTopic("api/unify_push/app_config${pbSuffix()}")
        }

        @JvmStatic
        fun subMaterial() {
            subscribeTopic(
                "api/unify_push/market_material${pbSuffix()}&uuid=${
                    AccountKernelModel.getUuid()
                }"
            )
        }

        /**
         * For example, with app language en this yields "/?lang=en&format=pb", and subMaterial
         * then appends "&uuid=" followed by the account uuid.
         */
        private fun pbSuffix(): String {
            return "/?lang=${LanguageUtil.getAppLanguage()}&format=pb"
        }

        /**
         * Every topic object whose willHandle returns true gets the payload, so one message can
         * reach several of them; a JSONException thrown by one skips any later topic objects.
         */
        private fun onMessageArrived(s: ByteArray, topic: String) {
            try {
                for (handler in topics) {
                    if (handler.willHandle(topic)) {
                        handler.onMsgArrived(s)
                    }
                }
            } catch (e: JSONException) {
                L.exception(e)
            }
        }

        private fun subscribeTopic(topic: String) {
            if (!TextUtils.isEmpty(topic)) {
                ConnectionModel.subscribe(topic, Api.BASE_MQTT_URL)
            }
        }
    }
}
