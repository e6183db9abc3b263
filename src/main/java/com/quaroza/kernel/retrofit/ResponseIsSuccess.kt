package com.quaroza.kernel.retrofit

/**
 * A response that carries its own "isSuccess" flag beside the payload in "data".
 */
open class ResponseIsSuccess<T> : ITigerResponse {
    var isSuccess: Boolean = false
    var message: String? = null
    var data: T? = null

    override fun isApiSuccess(): Boolean = isSuccess
}
