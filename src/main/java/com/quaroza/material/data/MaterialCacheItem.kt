package com.quaroza.material.data

import com.quaroza.kernel.data.StreamPopupItem

/**
 * A material group kept in MaterialCache, expiring EXPIRE_MILLIS after it was stored.
 */
class MaterialCacheItem(val item: StreamPopupItem) {
    private val expireAt = System.currentTimeMillis() + EXPIRE_MILLIS

    val isExpired: Boolean
        get() = System.currentTimeMillis() >= expireAt

    companion object {
        const val EXPIRE_MILLIS = 10 * 60 * 1000L
    }
}
