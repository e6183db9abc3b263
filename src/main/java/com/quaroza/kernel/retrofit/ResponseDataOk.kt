package com.quaroza.kernel.retrofit

/**
 * The trade servers' response shape: status "ok" (any letter case) means success, msg holds the
 * error, data the payload.
 */
open class ResponseDataOk<T> : ITigerResponse {
    var status: String? = null
    var msg: String? = null
    var data: T? = null
    var timestamp: Long = 0

    /**
     * The error message, empty when the server sent none.
     */
    val message: String
        get() = msg.orEmpty()

    override fun isApiSuccess(): Boolean = "ok".equals(status, ignoreCase = true)
}
