/*
 * Turns an auto-sweep pause state into display strings. offDay chooses the pause label, and it
 * also decides whether the resume line shows resumeDate or a manual-restore message.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import com.quaroza.tigerkernel.R

data class TigerVaultAutoSweepPause(
        val offDay: Int = 0, // 停购天数，0 表示已激活，-1 表示长期暂停
        val resumeDate: Long = 0L, // 恢复日期 毫秒
) {
    fun getPauseText(): String = when (offDay) {
        -1 -> ResourceUtil.getString(R.string.common_sustained_pause)
        0 -> ResourceUtil.getString(R.string.common_activated)
        else -> ResourceUtil.getString(R.string.common_xdays_off, offDay)
    }

    /**
     * Only -1 skips the date; any other offDay, including 0, formats resumeDate into the resume
     * message.
     */
    fun getResumedText(): String = if (offDay == -1) {
        ResourceUtil.getString(R.string.common_manually_restored_anytime)
    } else {
        ResourceUtil.getString(R.string.common_xresume_buying, TimeUtil.toDateWithDash(resumeDate))
    }
}
