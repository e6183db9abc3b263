package com.quaroza.kernel.navigations

import java.io.Serializable

/**
 * What the screenshot-share page shares: the screenshot file, and the title / text / link shown
 * with it; [trackFrom] names the page for the share tracking.
 */
data class ShareParams(
    val imagePath: String? = null,
    val title: String? = null,
    val content: String? = null,
    val url: String? = null,
    val trackFrom: String? = null,
) : Serializable
