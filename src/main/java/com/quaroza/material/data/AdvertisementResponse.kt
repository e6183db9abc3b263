/*
 * Holds the parsed advertisement response; startupData picks an entry out of the data list by its
 * ad type.
 */
package com.quaroza.material.data

import base.stock.data.SafeDeserializer
import com.google.gson.annotations.JsonAdapter

class AdvertisementResponse {

    @JsonAdapter(SafeDeserializer::class)
    var data: List<AdvertisementResponseData>? = null
    var error: AdvertisementResponseError? = null
    var version = 0.0
    var code = -1

    /**
     * Returns the first entry whose adType is 3, or null when data is null, empty or has no such
     * entry.
     */
    val startupData: AdvertisementResponseData?
        get() {
            val data = data ?: return null
            for (item in data) {
                if (item.adType == 3) {
                    return item
                }
            }
            return null
        }
}
