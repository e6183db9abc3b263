package com.quaroza.android.interceptor

import org.eclipse.paho.mqttv5.common.MqttException
import org.eclipse.paho.mqttv5.common.MqttMessage

/**
 * Told when the reply to an intercepted request arrives, or when it failed (exception set).
 */
interface MQTTInterceptorCallBack {
    fun callBack(responseTopic: String?, message: MqttMessage, exception: MqttException?)
}
