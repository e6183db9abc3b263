/*
 * Checks fund server responses for success and turns failures into ErrorInfo. isSuccess and
 * isSuccessWithoutError both treat a null response or a code outside 200 to 299 as failure, and
 * isSuccess also shows a toast. getErrorInfo takes its message from the response when there is
 * one, otherwise from the throwable.
 */
package com.quaroza.kernel.data.fund

import android.text.TextUtils
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.view.Toasts
import com.quaroza.kernel.data.quote.ErrorInfo
import com.quaroza.kernel.retrofit.ITigerResponse
import com.quaroza.kernel.utils.CrashlyticUtil
import com.quaroza.tigerkernel.R
import java.util.concurrent.CancellationException
import retrofit2.HttpException

fun <T> FundMallData<T>?.isSuccess() : Boolean {
    var isSuccess = this != null && this.code in 200..299
    if (!isSuccess) {
        Toasts.show(this?.message)
    }
    return isSuccess
}
fun <T> FundMallData<T>?.isSuccessWithoutError() : Boolean {
    return this != null && this.code in 200..299
}

fun <T> FundMallData<T>?.getErrorInfo(th: Throwable?) : ErrorInfo{
    val errorInfo = ErrorInfo()

    val errorMessage: String?

    if (this != null) { // 不为空，使用返回数据中的信息
        errorInfo.data = this
        errorMessage = if (!TextUtils.isEmpty(this.message)) {
            this.message
        } else {
            "time:${this.serverTime}"
        }
    } else {// 为空后，说明可能是遇到了 HTTP exception
        // With no response, the throwable decides the message: cancellation gives an empty string,
        // null gives a resource string, and other types are logged first.
        errorMessage = when (th) {
            is CancellationException -> ""  // cancel 了
            is HttpException -> {
                val body = th.response()?.errorBody()
                if (body != null) {
                    // The error body is parsed as FundMallData, so a server message, when present,
                    // wins over the HTTP message; the parsed object also becomes errorInfo.data.
                    val errorBody = GsonHelper.fromJson(body.string(), FundMallData::class.java)
                    errorInfo.data = errorBody
                    if (!errorBody?.message.isNullOrEmpty()) errorBody!!.message else th.message()
                } else {
                    th.message()
                }
            }
            null ->  ResourceUtil.getString(R.string.common_temporarily_unavailable_data)
            else -> {
                CrashlyticUtil.log(th)
                "app exception:$th"
            }
        }
    }
    errorInfo.message = errorMessage

    return errorInfo
}

/**
 * The fund servers' response: a code from 200 to 299 means success; message holds the error and
 * data the payload.
 */
open class FundMallData<T> : ITigerResponse {
    var code: Int = 0
    var message: String? = null
    var serverTime: Long = 0
    var data: T? = null

    /**
     * Lets ITigerResponse callers check success without the toast.
     */
    override fun isApiSuccess(): Boolean = isSuccessWithoutError()
}
