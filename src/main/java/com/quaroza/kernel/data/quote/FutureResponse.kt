/*
 * Models futures server replies and turns a failure into an error message paired with the response
 * behind it. getErrorInfo passes two converters to the shared retrofit helper. One reads an
 * existing FutureResponse. The other parses an error JSON body into one with Gson. Both prefer
 * description over message.
 */
package com.quaroza.kernel.data.quote

import android.text.TextUtils

import base.stock.tools.GsonHelper

import com.google.gson.reflect.TypeToken
import com.quaroza.kernel.retrofit.ITigerResponse
import com.quaroza.kernel.retrofit.getErrorInfo

/**
 * A null response counts as failure, because the safe call yields null, which never equals the
 * code.
 */
inline val <T> FutureResponse<T>?.isSuccess: Boolean
    get() = this?.code == 43000000

internal fun getErrorMessage(response: FutureResponse<*>?): String? {
    // A null response gives an empty string rather than null.
    if (response == null) {
        return ""
    }
    // A non-empty description wins. Otherwise message is returned, and it may itself be null.
    return if (TextUtils.isEmpty(response.description))
        response.message
    else
        response.description
}

/**
 * When the helper returns null, the result falls back to an empty message and no response.
 */
fun <T> FutureResponse<T>.getErrorInfo(e: Throwable): Pair<String?, FutureResponse<*>?> =
    getErrorInfo<FutureResponse<T>, FutureResponse<*>>(
        e,
        {
            (getErrorMessage(it) ?: "") to it
        },
        { errorJson ->
            // generic classes need a TypeToken so that their type arguments survive parsing
            val response: FutureResponse<*>? = if (FutureResponse::class.java.typeParameters.isNotEmpty())
                // FutureResponse declares T, so this branch is the one taken. The wildcard leaves
                // data's element type to Gson's default mapping.
                GsonHelper.fromJson(errorJson, object : TypeToken<FutureResponse<*>>() {}.type)
            else
                GsonHelper.fromJson(errorJson, FutureResponse::class.java)
            // A failed parse makes this converter return null instead of a pair.
            response?.let {
                (getErrorMessage(it) ?: "") to it
            }
        }
    ) ?: ("" to null)

/**
 * The futures servers' response: code 43000000 means success; message or description holds the
 * error and data the payload.
 */
open class FutureResponse<T> : ITigerResponse {
    var code: Int = 0
    var message: String? = null
    var description: String? = null
    var data: T? = null

    // Delegates to the extension, so both success checks rest on the same code.
    override fun isApiSuccess(): Boolean = isSuccess
}
