/*
 * Extends TigerVaultFunds with auto-sweep state, and offDay drives both the status text and
 * isActive. updatePause refreshes the pause state from a TigerVaultAutoSweepPause.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

/**
 * 老虎罐定投的自动归集项目
 */
class TigerVaultAutoSweepItem : TigerVaultFunds() {
    /** 定投id  */
    var id: Long = 0
        private set

    /** 可归集资金  */
    var availableAmount: Double = 0.0
        private set

    /** 基金列表  */
    var funds: List<TigerVaultFunds>? = null
        private set

    /** 暂停天数: -1 持续暂停, 0 已启用  */
    var offDay: Int = 0 // days

    var resumeDate: Long = 0

    var pauseDays: List<TigerVaultAutoSweepPause>? = null
        private set

    /**
     * Copies only offDay and resumeDate, leaving pauseDays and the other fields unchanged.
     */
    fun updatePause(data: TigerVaultAutoSweepPause) {
        offDay = data.offDay
        resumeDate = data.resumeDate
    }

    /**
     * A value of -1 gives the sustained-pause text and 0 the activated text. Any other value, such
     * as 3, is formatted into the pause-days string.
     */
    fun getPauseText(): String {
        when (offDay) {
            -1 -> return ResourceUtil.getString(R.string.common_sustained_pause)
            0 -> return ResourceUtil.getString(R.string.common_activated)
            else -> return ResourceUtil.getString(R.string.common_pause_xdays, offDay)
        }
    }

    fun isActive(): Boolean {
        return offDay == 0
    }
}
