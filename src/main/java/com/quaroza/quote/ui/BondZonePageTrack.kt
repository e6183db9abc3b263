/*
 * Supplies a fixed impression TrackMetadata for the page view; each call builds a fresh
 * JSONObject.
 */
package com.quaroza.quote.ui

import com.quaroza.kernel.utils.TrackMetadata
import kotlin.jvm.functions.Function0
import org.json.JSONObject

object BondZonePageTrack: Function0<TrackMetadata> {
    override fun invoke(): TrackMetadata {
        val extra = JSONObject().apply {
            // Here the page label is stored under component, with no separate page key.
            put("component", "app财富页-国债专区页")
            put("actionType", "exposure")
            put("track_sign", "awealth.b15854.pageview.page_view")
            put("requirement_id", 146)
        }
        return TrackMetadata("impression", extra)
    }
}
