package com.quaroza.android.interceptor

/**
 * Sees every MQTT request before it is published (MqttConnection) and may add callbacks to its
 * chain to see the reply.
 */
interface MQTTInterceptor {
    fun intercept(chain: MQTTInterceptorChain)

    interface MQTTChain {
        fun request(): MQTTRequest
    }
}
