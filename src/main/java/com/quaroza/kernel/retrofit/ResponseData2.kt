package com.quaroza.kernel.retrofit

import com.google.gson.annotations.SerializedName

/**
 * The broker sign-in servers' response shape: errorCode "SUCCESS" means success, errorMessage
 * holds the error, data the payload.
 */
open class ResponseData2<T> : ITigerResponse {
    // Named here, so a body read with the snake_case Gson (a payload of mostly snake_case keys) keeps them.
    @SerializedName("errorCode")
    var errorCode: String? = null
    @SerializedName("errorMessage")
    var errorMessage: String? = null
    var data: T? = null

    override fun isApiSuccess(): Boolean = errorCode == SUCCESS

    companion object {
        const val SUCCESS = "SUCCESS"
    }
}
