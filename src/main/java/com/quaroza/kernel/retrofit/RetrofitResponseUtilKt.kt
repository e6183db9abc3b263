/*
 * Turns a failed call into a message and optional error data, trying the response first, then an
 * HTTP error body, then the exception itself.
 */
package com.quaroza.kernel.retrofit

import android.text.TextUtils
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import com.quaroza.tigerkernel.R
import java.util.concurrent.CancellationException
import java8.util.concurrent.CompletionException
import retrofit2.HttpException

/**
 * Prefix for messages this code builds itself rather than taking from a server reply.
 */
private const val CLIENT_TAG = "[c]"

/**
 * Builds the error message and data from the API response or, when there is none, from the exception.
 */
fun <RESPONSE, ERROR_DATA> RESPONSE?.getErrorInfo(
    exception: Throwable?,
    getErrorFromResponse: (RESPONSE) -> Pair<String, ERROR_DATA?>?,
    getErrorFromJson: (String) -> Pair<String, ERROR_DATA?>?,
): Pair<String?, ERROR_DATA?>? {
    return if (this != null) {
        getErrorFromResponse(this)
    } else if (exception is CancellationException) {
        "" to null
    } else if (exception is HttpException) {
        // string() consumes the error body, which can be read only once.
        val requestError = exception.response()?.errorBody()?.string()

        if (!TextUtils.isEmpty(requestError)) {
            // If the body cannot be parsed into an error, the status code is reported instead; a
            // 502 gives "[c]Invalid response:502}".
            getErrorFromJson(requestError!!) ?: (CLIENT_TAG + "Invalid response:" + exception.response()?.code().toString() + "}") to null
        } else {
            (CLIENT_TAG + "http error:" + exception.response()?.code() + ", message:" + exception.message()) to null
        }
    } else {
        if (exception != null) {
            if (exception is CompletionException) {
                // CompletionException wraps the real failure, so its cause supplies the message.
                StringUtil.getErrorMsg(exception.cause) to null
            } else {
                StringUtil.getErrorMsg(exception) to null
            }
        } else {
            ResourceUtil.getString(R.string.common_temporarily_unavailable_data) to null
        }
    }

}
