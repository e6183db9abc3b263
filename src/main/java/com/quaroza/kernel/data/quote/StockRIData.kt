package com.quaroza.kernel.data.quote

import android.text.TextUtils
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.view.Toasts
import com.quaroza.kernel.retrofit.ITigerResponse
import com.quaroza.kernel.utils.CrashlyticUtil
import com.quaroza.tigerkernel.R
import java.io.IOException
import java.util.concurrent.CancellationException
import retrofit2.HttpException

/**
 * Null or a code outside 200..299 counts as failure, and every failing read shows a toast with the
 * message, which is empty when the receiver is null.
 */
val <T : Any> StockRIData<T>?.isSuccess: Boolean
    get() = (this != null && this.code in 200..299).also { result ->
        if (!result) {
            Toasts.show(this?.message)
        }
    }

val <T : Any> StockRIData<T>?.isSuccessWithoutError: Boolean
    get() = (this != null && this.code in 200..299)

@Throws(IOException::class)
fun <T : Any> StockRIData<T>?.getErrorInfo(e: Throwable?): ErrorInfo {
    val errorInfo = ErrorInfo()

    val message = when {
        this != null -> this.let {
            if (!TextUtils.isEmpty(it.message)) it.message else "time:${it.serverTime}"
        }
        e is CancellationException -> ""
        e is HttpException -> {
            val body = e.response()?.errorBody()
            if (body != null) {
                // Reading the error body can throw IOException, which is declared on this function
                // and not caught here.
                val data = GsonHelper.fromJson(body.string(), StockRIData::class.java)
                errorInfo.data = data
                if (!TextUtils.isEmpty(data?.message)) data!!.message else e.message()
            } else {
                e.message()
            }
        }
        e != null -> {
            CrashlyticUtil.log(e)
            "app exception:$e"
        }
        else -> ResourceUtil.getString(R.string.common_temporarily_unavailable_data)
    }

    // A non-null response replaces any data parsed from an HTTP error body.
    this?.let {
        errorInfo.data = it
    }

    errorInfo.message = message

    return errorInfo
}

/**
 * The regular-investment servers' response: a code from 200 to 299 means success; message holds
 * the error and data the payload.
 */
open class StockRIData<T : Any> : ITigerResponse {
    var code: Int = 0
    var message: String? = null
    var serverTime: Long = 0
    var data: T? = null

    override fun isApiSuccess(): Boolean = isSuccessWithoutError

    /** Function form of the [isSuccess] extension (shows the message as a toast on failure). */
    fun isSuccess(): Boolean = (this as StockRIData<T>?).isSuccess
}

/**
 * A failed call's message, and the response it came from when there was one.
 */
class ErrorInfo {
    var message: String? = null
    var data: Any? = null
}
