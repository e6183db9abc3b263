/*
 * Logs each MQTT request as it passes the interceptor chain and registers a callback that logs the
 * matching response. The request line holds the topic filter, the response topic and the payload
 * text. The response line adds elapsed ms, result code, payload size and the error message, or 0.
 */
package com.quaroza.kernel.network

import base.stock.tools.L

import com.quaroza.android.interceptor.MQTTInterceptor
import com.quaroza.android.interceptor.MQTTInterceptorCallBack
import com.quaroza.android.interceptor.MQTTInterceptorChain
import com.quaroza.common.pb.ApiResultPB

import org.eclipse.paho.mqttv5.common.MqttException
import org.eclipse.paho.mqttv5.common.MqttMessage

class MQTTLogCollector : MQTTInterceptor {

    private val TAG = "MQTT_REQ"

    override fun intercept(chain: MQTTInterceptorChain) {

        L.network(TAG, "--> ${chain.request.topicFilter}|${chain.request.responseTopic}|${chain.request.message.payload?.let { String(it) }}")

        // Captured by the callback to give round-trip ms.
        val currentTime = System.currentTimeMillis()

        chain.onResponseCallBack.add(object : MQTTInterceptorCallBack {
            override fun callBack(responseTopic: String?, message: MqttMessage, exception: MqttException?) {
                // Reads ret from the payload as an ApiResultPB; if parsing fails, it uses the
                // exception's reason code, which becomes the string null when there is no
                // exception.
                val code = try {
                    ApiResultPB.parseFrom(message.payload).ret.toString();
                } catch (e: Exception) {
                    exception?.reasonCode.toString()
                }

                L.network(
                        TAG,
                        "<-- ${chain.request.topicFilter}" +
                                "|${System.currentTimeMillis() - currentTime}" +
                                "|$responseTopic" +
                                "|$code" +
                                "|${message.payload.size}" +
                                "|${exception?.message ?: "0"}"
                )
            }
        })
    }
}
