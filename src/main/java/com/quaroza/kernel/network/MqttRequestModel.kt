/*
 * Sends MQTT request-response calls through ConnectionModel at Api.BASE_MQTT_REQUEST_URL and holds
 * the enable switch, which status probes and MQTTSuccessRateCollector can turn off. sendRequest
 * validates the response topic, fails when not activated, runs a throttled status probe, and then
 * sends the params as JSON.
 */
package com.quaroza.kernel.network

import base.stock.tools.toJson
import base.stock.tools.component.AndroidUtil

import com.google.protobuf.ByteString
import com.quaroza.common.pb.StatusPB
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.model.ConnectionModel
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.isSuccess
import com.quaroza.kernel.utils.QuoteTrackModel

import java8.util.concurrent.CompletableFuture

object MqttRequestModel {

    @JvmStatic
    fun isActivated(): Boolean {
        return false
    }


    // 行情实时数据请求topic
    const val QUOTE_MQTT = "gateway/quote-realtime"
    // 行情历史数据请求topic
    const val QUOTE_MQTT_HISTORY = "gateway/quote-history"

    /**
     * Holds the time of the last status probe; with requestInterval (in ms, starting at 60 s) it
     * limits probes to one per interval.
     */
    private var lastTimeRequest = 0L
    private var requestInterval = 60 * 1000L

    /** Function form of the [enable] setter, for callers that write setEnable(...). */
    @JvmStatic
    @JvmName("setEnableValue")
    fun setEnable(value: Boolean) {
        enable = value
    }

    /** Function form of the [enable] getter. */
    @JvmStatic
    @JvmName("getEnableValue")
    fun getEnable(): Boolean = enable

    var enable = true
        set(value) {
            field = value

            // Every write of false, repeated ones included, records a downgrade row; writing true
            // records nothing.
            if (!field) {
                QuoteTrackModel.addTrackData(
                        System.currentTimeMillis(),
                        QUOTE_MQTT,
                        "downgrade",
                        "0",
                        "0",
                        "0",
                        "0",
                        "0",
                        "",
                        "")
            }
        }

    @JvmStatic
    fun sendRequest(topic: String, responseTopic: String, params: Map<String, Any?>? = emptyMap()): CompletableFuture<ResponseData<ByteString>> {

        // The response topic must start with / and must not end with it: /quote/a passes, while
        // quote/a and /quote/a/ throw.
        if (responseTopic.endsWith("/") || !responseTopic.startsWith("/")) {
            throw RuntimeException("Error Path")
        }

        if (!isActivated()) {
            val future = CompletableFuture<ResponseData<ByteString>>()
            // The failure is posted to the main thread handler, so it arrives after sendRequest
            // returns and dependents run on the main thread.
            AndroidUtil.getMainThreadHandler().post {
                future.completeExceptionally(RuntimeException("MQTT Unable!!"))
            }
            return future
        }

        checkAvailable()

        return ConnectionModel.getInstance(Api.BASE_MQTT_REQUEST_URL).sendRequest(topic, responseTopic, params.toJson())
    }

    private fun checkAvailable() {

        // The stamp is set before the probe answers, so a failed probe still waits a full
        // interval.
        if (System.currentTimeMillis() - lastTimeRequest > requestInterval) {
            lastTimeRequest = System.currentTimeMillis()

            ConnectionModel.getInstance(Api.BASE_MQTT_REQUEST_URL)
                    .sendRequest("status", null, "")
                    .whenComplete { t, u ->
                        if (u == null && t.isSuccess()) {
                            val status = StatusPB.parseFrom(t.data)
                            if (status != null) {
                                enable = status.enable
                                // The status gives seconds: a nextRequestInterval of 30 gives
                                // 30000 ms.
                                requestInterval = status.nextRequestInterval * 1000L
                            }
                        }
                    }
        }
    }
}
