package com.quaroza.kernel.utils

import org.json.JSONObject

/**
 * The properties of a tracking event (page view, action, impression, user profile), as JSON.
 */
interface AppStatsProperties {
    fun toJSONProperties(): JSONObject?
}
