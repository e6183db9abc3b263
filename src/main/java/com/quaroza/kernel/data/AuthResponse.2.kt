package com.quaroza.kernel.data

import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil

import com.google.gson.reflect.TypeToken
import com.quaroza.tigerkernel.R

import java.util.concurrent.CancellationException

import java8.util.concurrent.CompletionException

import retrofit2.HttpException

/**
 * A null response counts as failure.
 */
fun <T : Any?> AuthResponse<T>?.isSuccess(): Boolean {
    return this?._isSucc ?: false
}

/**
 * Returns the text to show plus the error data; the data stays EMPTY_ERROR unless a parsed
 * response supplies one.
 */
fun <T : Any?> AuthResponse<T>?.getErrorInfo(e: Throwable?): Pair<String, AuthResponse.Error> {
    var errorData = AuthResponse.EMPTY_ERROR
    // A non-null response wins over any exception; cancellation is checked before the generic
    // exception branch.
    val errorDescripation: String = when {
        //return error with response
        this != null -> {
            errorData = this.errorData
            errorData.errorDescription
        }

        // Cancellation yields empty text, not an error message.
        e is CancellationException -> ""

        e is HttpException -> {
            // handle http error
            val errorBody = e.response()?.errorBody()
            if (errorBody != null) {
                // The body is a stream and can be read only once.
                val strBody = errorBody.string()
                // generic classes are parsed through a TypeToken to keep their type arguments
                val response: AuthResponse<Unit>? =
                    if (AuthResponse::class.java.typeParameters.isNotEmpty()) {
                        GsonHelper.fromJson(strBody, object : TypeToken<AuthResponse<Unit>>() {}.type)
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        GsonHelper.fromJson(strBody, AuthResponse::class.java) as AuthResponse<Unit>?
                    }
                if (response != null) {
                    errorData = response.errorData
                    errorData.errorDescription
                } else {
                    "${CLIENT_TAG}Invalid response:${e.response()?.code()}}"
                }
            } else {
                "${CLIENT_TAG}http error:${e.response()?.code()}, message:${e.message()}"
            }
        }

        //如果是CompletionException，获取cause去显示
        e != null -> {
            // CompletionException wraps the real failure, so its cause is shown.
            if (e is CompletionException) {
                StringUtil.getErrorMsgForce(e.cause)
            } else {
                StringUtil.getErrorMsgForce(e)
            }
        }

        else -> {
            ResourceUtil.getString(R.string.common_temporarily_unavailable_data)
        }
    }
    return Pair(errorDescripation, errorData)
}

private const val CLIENT_TAG = "[c]"
