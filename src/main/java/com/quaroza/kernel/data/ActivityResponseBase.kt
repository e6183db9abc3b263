package com.quaroza.kernel.data

/**
 * The common head of the campaign (activity) servers' responses: is_succ and the error.
 */
open class ActivityResponseBase {
    @com.google.gson.annotations.SerializedName("is_succ")
    var isSucc: Boolean = false
    var message: String? = null
}

/**
 * False for a null response.
 */
fun isSuccess(response: ActivityResponseBase?): Boolean = response?.isSucc == true

/**
 * Call form of [AuthResponse.isSuccess] for callers that pass the response as an argument
 * (isSuccess(response)); false for a null response.
 */
fun isSuccess(response: AuthResponse<*>?): Boolean = response?._isSucc == true
