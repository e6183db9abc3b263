package com.quaroza.android.interceptor

import org.eclipse.paho.mqttv5.common.MqttMessage

/**
 * An MQTT request: the topic it is published to, the topic the reply comes on, and the message.
 */
data class MQTTRequest(val topicFilter: String, val responseTopic: String?, val message: MqttMessage)
