package com.quaroza.material.data

class AdvertisementResponseADData {
    var tracking: AdvertisementResponseTracking? = null
    var event: AdvertisementResponseEvent? = null
    var banner: AdvertisementResponseBanner? = null

    /**
     * The __WIDTH__ and __HEIGHT__ tokens use banner's size, so they are only touched when banner
     * is non-null.
     */
    fun replaceUrlMacro(url: String, requestWidth: Int, requestHeight: Int) {
        url.replace("__REQ_WIDTH__", requestWidth.toString())
        url.replace("__REQ_HEIGHT__", requestHeight.toString())
        //banner不为空
        if (null != banner) {
            url.replace("__WIDTH__", banner!!.width.toString())
            url.replace("__HEIGHT__", banner!!.height.toString())
        }
    }

    /**
     * Two token syntaxes, $..$ and __..__, are given the same coordinate values.
     */
    fun replaceUrlPosition(url: String, downX: Int, downY: Int, upX: Int, upY: Int) {
        url.replace("\$dx\$", downX.toString())
        url.replace("\$dy\$", downY.toString())
        url.replace("\$ux\$", upX.toString())
        url.replace("\$uy\$", upY.toString())
        url.replace("__DOWN_X__", downX.toString())
        url.replace("__DOWN_Y__", downY.toString())
        url.replace("__UP_X__", upX.toString())
        url.replace("__UP_Y__", upY.toString())
    }
}
