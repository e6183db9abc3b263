package com.quaroza.kernel.retrofit

/**
 * The broker sign-in servers' response shape: errorCode "SUCCESS" means success, errorMessage
 * holds the error, data the payload.
 */
open class ResponseData2<T> : ITigerResponse {
    var errorCode: String? = null
    var errorMessage: String? = null
    var data: T? = null

    override fun isApiSuccess(): Boolean = errorCode == SUCCESS

    companion object {
        const val SUCCESS = "SUCCESS"
    }
}
