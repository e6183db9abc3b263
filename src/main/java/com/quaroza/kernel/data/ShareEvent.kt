package com.quaroza.kernel.data

import base.stock.tools.GsonHelper

/**
 * The result of a share, broadcast as JSON (Event.SOCIAL_SHARE_RESULT): whether it went through
 * and the platform (a SocialPlatform name) it went to.
 */
class ShareEvent {
    var isSuccess: Boolean = false
    var platform: String? = null

    companion object {
        @JvmStatic
        fun fromJson(json: String?): ShareEvent? = GsonHelper.fromJson(json, ShareEvent::class.java)
    }
}
