package com.quaroza.kernel.utils

import org.json.JSONObject

/**
 * A tracking event (e.g. "impression") with its properties, reported when its view is exposed
 * (IAndroidService.addExposureTarget).
 */
data class TrackMetadata(val event: String, val params: JSONObject)
