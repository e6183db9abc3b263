package com.quaroza.material.data

/**
 * One ad of an AdvertisementResponse; adType 3 is the start-up ad.
 */
class AdvertisementResponseData {
    var adType: Int = 0
}

/** The error part of an AdvertisementResponse. */
class AdvertisementResponseError {
    var code: Int = 0
    var message: String? = null
}

/** The urls an ad reports its showing and clicks to. */
class AdvertisementResponseTracking

/** The size of the ad image. */
class AdvertisementResponseBanner {
    var width: Int = 0
    var height: Int = 0
}
