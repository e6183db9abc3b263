/*
 * Caches one value per key, both in memory and as JSON in KernelPrefs, tied to the current account
 * uuid and trade status id. getData loads the saved item once on first use and returns null
 * whenever that identity no longer matches. saveData updates memory on every call but writes to
 * preferences at most once per DURATION.
 */
package com.quaroza.kernel.model

import android.os.SystemClock
import base.stock.tools.GsonHelper
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.DataCacheItem
import com.quaroza.kernel.oauth.AccountKernelModel
import java.lang.reflect.Type
import kotlin.math.abs

class DataCacheItemManager<T>(private val cacheKey: String, type: Type) {

    companion object {
        /**
         * Ten minutes in milliseconds, the minimum gap between preference writes.
         */
        private const val DURATION = 10 * 60 * 1000L
    }

    private var inited: Boolean = false
    /**
     * Starts one DURATION in the past, so the first save always writes, since elapsedRealtime is
     * never negative.
     */
    private var writeTimestamp: Long = -DURATION

    private var cacheItem: DataCacheItem<T>? = null

    private val type: Type = type

    fun getData(): T? {
        if (!inited) {
            inited = true
            KernelPrefs.getDataCache(cacheKey)?.let {
                if (it.isNotEmpty()) {
                    cacheItem = GsonHelper.fromJson<DataCacheItem<T>>(it, type)
                }
            }
        }
        if (isInvalid()) {
            return null
        }
        return cacheItem?.data
    }

    fun saveData(data: T) {
        inited = true
        // A stale item is replaced and the timer reset, so data for a new account or status is
        // persisted immediately.
        if (cacheItem == null || isInvalid()) {
            cacheItem = DataCacheItem()
            writeTimestamp = -DURATION
        }
        cacheItem?.uuid = AccountKernelModel.getUuid()
        cacheItem?.statusUniqueId = KernelService.tradeService.currentStatus.uniqueId
        cacheItem?.data = data
        // For example, after a write at 0 ms, a save at 300000 stays in memory only, and a save at
        // 600000 writes again.
        if (abs(SystemClock.elapsedRealtime() - writeTimestamp) >= DURATION) {
            writeTimestamp = SystemClock.elapsedRealtime()
            KernelPrefs.setDataCache(cacheKey, GsonHelper.toJson(cacheItem))
        }
    }

    private fun isInvalid(): Boolean {
        var isInvalid = true
        if (cacheItem != null
            && cacheItem?.uuid == AccountKernelModel.getUuid()
            && cacheItem?.statusUniqueId == KernelService.tradeService.currentStatus.uniqueId
        ) {
            isInvalid = false
        }
        return isInvalid
    }
}
