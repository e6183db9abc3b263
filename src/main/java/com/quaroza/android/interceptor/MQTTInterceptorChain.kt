/*
 * Holds one MQTT request for an interceptor chain and passes each arrived message to every
 * registered callback, in the order they were added, with the same topic, message and exception.
 */
package com.quaroza.android.interceptor

import org.eclipse.paho.mqttv5.common.MqttException
import org.eclipse.paho.mqttv5.common.MqttMessage

class MQTTInterceptorChain(val request: MQTTRequest) : MQTTInterceptor.MQTTChain {

    val onResponseCallBack: MutableList<MQTTInterceptorCallBack> = mutableListOf()

    override fun request(): MQTTRequest {
        return request
    }

    fun messageArrived(responseTopic: String?, message: MqttMessage, exception: MqttException?) {
        for (callBack in onResponseCallBack) {
            callBack.callBack(responseTopic, message, exception)
        }
    }

}
