/*
 * Holds one ad's tracking, event and banner parts, and fills placeholders in URLs: request and
 * banner sizes in one method, touch coordinates in the other.
 */
package com.quaroza.material.data

class AdvertisementResponseADData {
    var tracking: AdvertisementResponseTracking? = null
    var event: AdvertisementResponseEvent? = null
    var banner: AdvertisementResponseBanner? = null

    /**
     * Request-size macros are always filled from the arguments, e.g. "w=__REQ_WIDTH__" with 320
     * becomes "w=320"; banner-size macros are filled only when a banner exists, otherwise they
     * stay in the URL unchanged.
     */
    fun replaceUrlMacro(url: String, requestWidth: Int, requestHeight: Int): String {
        var result = url.replace("__REQ_WIDTH__", requestWidth.toString())
        result = result.replace("__REQ_HEIGHT__", requestHeight.toString())
        //banner不为空
        if (null != banner) {
            result = result.replace("__WIDTH__", banner!!.width.toString())
            result = result.replace("__HEIGHT__", banner!!.height.toString())
        }
        return result
    }

    /**
     * Two placeholder styles are filled with the same values, so "$dx$" and "__DOWN_X__" both
     * become downX; a URL may use either or both.
     */
    fun replaceUrlPosition(url: String, downX: Int, downY: Int, upX: Int, upY: Int): String {
        var result = url.replace("\$dx\$", downX.toString())
        result = result.replace("\$dy\$", downY.toString())
        result = result.replace("\$ux\$", upX.toString())
        result = result.replace("\$uy\$", upY.toString())
        result = result.replace("__DOWN_X__", downX.toString())
        result = result.replace("__DOWN_Y__", downY.toString())
        result = result.replace("__UP_X__", upX.toString())
        result = result.replace("__UP_Y__", upY.toString())
        return result
    }
}
