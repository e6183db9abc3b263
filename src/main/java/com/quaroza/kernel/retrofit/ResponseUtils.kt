package com.quaroza.kernel.retrofit

/**
 * The common head of the quote and config servers' responses: a result code (ret or code, 0 means
 * success) and the message in English and Chinese. Response classes add their payload fields.
 */
open class ResponseUtils : ITigerResponse {
    var ret: Int? = null
    var code: Int? = null
    var message: String = ""
    var messageCN: String = ""

    /** ret or code is 0 (property form of the isSuccess() extension, for readers of `.isSuccess`). */
    val isSuccess: Boolean
        get() = ret == 0 || code == 0

    override fun isApiSuccess(): Boolean = isSuccess
}
