/*
 * Counts MQTT requests and failed responses, and switches MqttRequestModel off once failures pass
 * ten.
 */
package com.quaroza.kernel.network

import base.stock.tools.L
import base.stock.tools.Volatiles
import base.stock.tools.view.Toasts

import com.quaroza.android.interceptor.MQTTInterceptor
import com.quaroza.android.interceptor.MQTTInterceptorCallBack
import com.quaroza.android.interceptor.MQTTInterceptorChain

import org.eclipse.paho.mqttv5.common.MqttException
import org.eclipse.paho.mqttv5.common.MqttMessage

class MQTTSuccessRateCollector : MQTTInterceptor {

    var total = 0
    /**
     * Never reset here, so the count only grows for this instance.
     */
    var failed = 0

    override fun intercept(chain: MQTTInterceptorChain) {
        total++
        chain.onResponseCallBack.add(object : MQTTInterceptorCallBack {
            override fun callBack(responseTopic: String?, message: MqttMessage, exception: MqttException?) {
                // Each failure is logged, and shown as a toast only in builds that are neither
                // online nor RC.
                if (exception != null) {
                    failed++

                    val text = "MQTT 请求失败,topic:$responseTopic reasonCode:${exception.reasonCode}"

                    if (!Volatiles.isOnlineVersion() && !Volatiles.isRCVersion()) {
                        Toasts.show(text)
                    }

                    L.network("MQTT_REQ", text)
                }

                // Checked on every response, not just on failures, so from the 11th failure on
                // each callback sets enable to false again and the setter writes another downgrade
                // row.
                if (failed > 10) {

                    val text = "MQTT 请求异常次数过多，已降级"

                    if (!Volatiles.isOnlineVersion() && !Volatiles.isRCVersion()) {
                        Toasts.show(text)
                    }

                    L.network("MQTT_REQ", text)

                    MqttRequestModel.enable = false
                }
            }
        })
    }
}
