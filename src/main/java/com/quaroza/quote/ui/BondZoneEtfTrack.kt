/*
 * Returns the impression TrackMetadata for the ETF component, building a fresh JSONObject of page,
 * component, action type, track sign and requirement id on each call.
 */
package com.quaroza.quote.ui

import com.quaroza.kernel.utils.TrackMetadata
import kotlin.jvm.functions.Function0
import org.json.JSONObject

object BondZoneEtfTrack: Function0<TrackMetadata> {
    override fun invoke(): TrackMetadata {
        val extra = JSONObject().apply {
            put("page", "app财富页-国债专区页")
            put("component", "国债ETF内容标的")
            put("actionType", "exposure")
            put("track_sign", "awealth.b15854.c15858.exposure.impression")
            put("requirement_id", 146)
        }
        return TrackMetadata("impression",extra)
    }
}
