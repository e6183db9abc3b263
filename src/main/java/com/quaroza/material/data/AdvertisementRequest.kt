package com.quaroza.material.data

import android.content.Context

/**
 * The start-up ad request: the size of the screen the ad image is asked for (the __REQ_WIDTH__ /
 * __REQ_HEIGHT__ url macros).
 */
class AdvertisementRequest(context: Context) {
    val width: Int = context.resources.displayMetrics.widthPixels
    val height: Int = context.resources.displayMetrics.heightPixels
}
