/*
 * Supplies the impression TrackMetadata for the bond list component; each invoke builds a new
 * JSONObject holding the same five fixed entries, so callers never share one instance.
 */
package com.quaroza.quote.ui

import com.quaroza.kernel.utils.TrackMetadata
import kotlin.jvm.functions.Function0
import org.json.JSONObject

object BondZoneBondListTrack: Function0<TrackMetadata> {
    override fun invoke(): TrackMetadata {
        val extra = JSONObject().apply {
            put("page", "app财富页-国债专区页")
            put("component", "国债榜单内容标的")
            put("actionType", "exposure")
            put("track_sign", "awealth.b15854.c15856.exposure.impression")
            put("requirement_id", 146)
        }
        return TrackMetadata("impression",extra)
    }
}
