/*
 * Reacts to domain-config push notifications by calling RouteModel.forceUpdateServerUrl, at most
 * once for each newer timestamp.
 */
package com.quaroza.quote.model.mqtt

import com.quaroza.kernel.model.RouteModel
import com.quaroza.quote.pb.DomainConfigNotification

class TopicBFF:ITopic {

    companion object{
        const val TOPIC_DOMAIN = "api/unify_push/domain"

        private var lastUpdateTime = 0L
    }

    override fun willHandle(topic: String): Boolean {
        return topic.startsWith(TOPIC_DOMAIN)
    }

    override fun onMsgArrived(s: ByteArray) {
        val notify = DomainConfigNotification.parseFrom(s)
        val timestamp = notify.timestamp
        // lastUpdateTime lives in the companion, so all instances share it; zero, negative and
        // repeated or older timestamps are ignored.
        if (timestamp > 0 && timestamp > lastUpdateTime) {
            RouteModel.forceUpdateServerUrl(false)
            lastUpdateTime = timestamp
        }
    }
}
