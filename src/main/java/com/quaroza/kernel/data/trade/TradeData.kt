package com.quaroza.kernel.data.trade

import com.quaroza.kernel.retrofit.ITigerResponse

/**
 * The trade servers' response: status "ok" (any letter case) means success, msg holds the error
 * message and data the payload.
 */
open class TradeData<T> : ITigerResponse {
    var status: String? = null
    var msg: String? = null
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
