/*
 * Records one QuoteTrackModel row per MQTT response, with start time, topics, result code, elapsed
 * ms and request and response payload sizes. intercept only stamps the start time and registers a
 * callback. The chain invokes the callback when the response or error arrives, and it takes the
 * code from the exception or from the payload.
 */
package com.quaroza.kernel.network

import android.util.Base64

import base.stock.tools.NumberUtil

import com.quaroza.android.interceptor.MQTTInterceptor
import com.quaroza.android.interceptor.MQTTInterceptorCallBack
import com.quaroza.android.interceptor.MQTTInterceptorChain
import com.quaroza.common.pb.ApiResultPB
import com.quaroza.kernel.utils.CrashlyticUtil
import com.quaroza.kernel.utils.QuoteTrackModel

import org.eclipse.paho.mqttv5.common.MqttException
import org.eclipse.paho.mqttv5.common.MqttMessage

class MQTTPerformanceCollector : MQTTInterceptor {
    override fun intercept(chain: MQTTInterceptorChain) {
        val request = chain.request()

        val currentTime = System.currentTimeMillis()

        chain.onResponseCallBack.add(object : MQTTInterceptorCallBack {
            override fun callBack(responseTopic: String?, message: MqttMessage, exception: MqttException?) {

                // A transport error supplies its reason code, and the payload is not parsed.
                if (exception != null) {
                    QuoteTrackModel.addTrackData(
                            currentTime,
                            request.topicFilter,
                            responseTopic ?: "",
                            exception.reasonCode.toString(),
                            (System.currentTimeMillis() - currentTime).toString(),
                            "0",
                            "0",
                            "0",
                            NumberUtil.toSimpleString(request.message.payload.size.toDouble()),
                            NumberUtil.toSimpleString(message.payload.size.toDouble())
                    )
                } else {
                    // A payload that is not an ApiResultPB is logged in Base64 together with the
                    // throwable, and the row is still written with code null.
                    val code = try {
                        ApiResultPB.parseFrom(message.payload)
                    } catch (t: Throwable) {
                        CrashlyticUtil.log("MQTTPerformanceCollector topic:$responseTopic,payload:${Base64.encodeToString(message.payload, Base64.NO_WRAP)}")
                        CrashlyticUtil.log(t)
                        null
                    }

                    // The three 0 columns are fixed in both branches; sizes are byte counts
                    // formatted by NumberUtil.
                    QuoteTrackModel.addTrackData(
                            currentTime,
                            request.topicFilter,
                            responseTopic ?: "",
                            code?.ret.toString(),
                            (System.currentTimeMillis() - currentTime).toString(),
                            "0",
                            "0",
                            "0",
                            NumberUtil.toSimpleString(request.message.payload.size.toDouble()),
                            NumberUtil.toSimpleString(message.payload.size.toDouble())
                    )
                }
            }
        })
    }
}
