/*
 * Handles app-config pushes. The protobuf notification names either all configuration or one
 * module type, and a newer timestamp triggers the matching reload from the server.
 */
package com.quaroza.quote.model.mqtt

import android.text.TextUtils
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.quote.pb.AppConfigNotification

class TopicBFFAppConfig:ITopic {

    companion object{
        const val TOPIC_APP_CONFIG = "api/unify_push/app_config"

        private var lastUpdateTime = 0L
    }

    override fun willHandle(topic: String): Boolean {
        return topic.startsWith(TOPIC_APP_CONFIG)
    }

    override fun onMsgArrived(s: ByteArray) {
        val notification = AppConfigNotification.parseFrom(s)
        val timestamp = notification.timestamp
        val type = notification.msg
        if (timestamp > 0 && timestamp > lastUpdateTime) {
            // "all" matches ignoring case and reloads everything with the result discarded. Any
            // other non-empty type fetches that module and processes it only when the future
            // completes without error.
            if ("all".equals(type, true)) {
                KernelService.getAndroidService().initConfigAllFromServer().whenCompleteAsync { _, _ -> }
            } else if (!TextUtils.isEmpty(type)) {
                BFFModel.getConfigByModuleType(type!!).whenCompleteAsync { data, error ->
                    if (error == null) {
                        KernelService.getAndroidService().processBFFAllConfig(data)
                    }
                }
            }
            // The timestamp advances right away, before the async reload finishes, and also when
            // type is empty and nothing is requested.
            lastUpdateTime = timestamp
        }
    }
}
