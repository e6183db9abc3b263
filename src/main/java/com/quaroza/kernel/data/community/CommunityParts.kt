package com.quaroza.kernel.data.community

/** A badge of a community user (e.g. verified, level): its id, name, icon and level. */
data class Badge(
    val id: Long = 0,
    val name: String? = null,
    val icon: String? = null,
    val level: Int = 0,
    val description: String? = null,
)

/** A medal a community user earned: its id, name, icon and when it was earned (ms). */
data class Medal(
    val id: Long = 0,
    val name: String? = null,
    val icon: String? = null,
    val gainTime: Long = 0,
)

/** An image of a post: its url, thumbnail and size in pixels. */
data class ImageData(
    val url: String? = null,
    val thumbnail: String? = null,
    val width: Int = 0,
    val height: Int = 0,
)
