package com.quaroza.kernel.data.trade

import com.quaroza.kernel.retrofit.ITigerResponse

/**
 * The trade servers' response: status "ok" (any letter case) means success, msg holds the error
 * message and data the payload.
 */
open class TradeData<T> : ITigerResponse {
    var status: String? = null
    var msg: String? = null
    /** The trade server's error code (e.g. 405: outside quoting hours); null when absent. */
    var code: Int? = null
    var data: T? = null
    var timestamp: Long = 0

    val isSuccess: Boolean
        get() = "ok".equals(status, ignoreCase = true)

    /**
     * The error message; null on success.
     */
    val errorMsg: String?
        get() = if (isSuccess) null else msg

    override fun isApiSuccess(): Boolean = isSuccess
}
