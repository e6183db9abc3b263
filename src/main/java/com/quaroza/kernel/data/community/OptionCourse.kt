/*
 * Video course entry in a module. Its status code selects both a label and a text color through
 * matching when branches. Codes 1 to 3 are mapped, and any other code gets an empty label and a
 * transparent color.
 */
package com.quaroza.kernel.data.community

import base.stock.tools.ResourceUtil
import com.google.gson.annotations.SerializedName
import com.quaroza.tigerkernel.R

class OptionCourse {
    var gid: String? = null//模块id
    var duration: Long = 0//视频时长
    var title: String? = null//标题
    var speaker: String? = null//主讲人
    var status: Int = 0//视频的学习情况 1-未学习 2-已学习 3-学习中
    var url: String? = null//视频链接
    @SerializedName("outer_pv")
    var outerPv: Int = 0

    fun getStatusDisplayString(): String {
        return when (status) {
            // Unknown status values, including the default 0, fall through to an empty string.
            STATUS_NEW -> ResourceUtil.getString(R.string.common_new)
            STATUS_LEARNED -> ResourceUtil.getString(R.string.common_learned)
            STATUS_LEARNING -> ResourceUtil.getString(R.string.common_learning)
            else -> ""
        }
    }

    fun getStatusDisplayTextColor(): Int {
        return when(status) {
            // New and learned share the blue color, while learning uses white. An unmapped status
            // gets transparent so nothing shows.
            STATUS_NEW, STATUS_LEARNED -> ResourceUtil.getColor(R.color.color_b1_blue)
            STATUS_LEARNING -> ResourceUtil.getColor(R.color.color_b1_white)
            else -> ResourceUtil.getColor(R.color.transparent)
        }
    }

    companion object {
        const val STATUS_NEW = 1//新的
        const val STATUS_LEARNED = 2//已经学习
        const val STATUS_LEARNING = 3//学习中
    }


}
