package com.quaroza.kernel.data

import base.stock.tools.TimeUtil
import com.google.gson.annotations.SerializedName

/** A reset of the user's virtual (paper-trading) account: when it happened and its message. */
class ResetHistory {
    /** yyyy-MM-dd HH:mm:ss, or ms since the epoch. */
    @SerializedName(value = "operation_time", alternate = ["operationTime"])
    var operationTime: String? = null
    var message: String? = null

    /** The time as dd/MM/yyyy HH:mm (the Tiger Trade / UPT style); the raw text if unparsable. */
    fun getFormattedTimeForUpt(): String? {
        val raw = operationTime ?: return null
        val ms = raw.toLongOrNull() ?: TimeUtil.fromString(raw, "yyyy-MM-dd HH:mm:ss")
        return if (ms > 0) TimeUtil.toString(ms, "dd/MM/yyyy HH:mm") else raw
    }
}
