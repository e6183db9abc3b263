package com.quaroza.quote.model.mqtt

/**
 * Handles the MQTT messages of one kind of topic.
 */
interface ITopic {
    /**
     * Whether a message on this topic is for this handler.
     */
    fun willHandle(topic: String): Boolean

    /**
     * Called with the payload (a protobuf message) of each message on a handled topic.
     */
    fun onMsgArrived(s: ByteArray)
}
