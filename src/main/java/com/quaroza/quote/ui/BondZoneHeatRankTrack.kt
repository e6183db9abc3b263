/*
 * Produces the impression TrackMetadata whose extra JSON differs from BondZoneEtfTrack's only in
 * the component and track_sign values; each call builds a new JSONObject.
 */
package com.quaroza.quote.ui

import com.quaroza.kernel.utils.TrackMetadata
import kotlin.jvm.functions.Function0
import org.json.JSONObject

object BondZoneHeatRankTrack: Function0<TrackMetadata> {
    override fun invoke(): TrackMetadata {
        val extra = JSONObject().apply {
            put("page", "app财富页-国债专区页")
            put("component", "债券热度榜内容标的")
            put("actionType", "exposure")
            put("track_sign", "awealth.b15854.c15857.exposure.impression")
            put("requirement_id", 146)
        }
        return TrackMetadata("impression",extra)
    }
}
