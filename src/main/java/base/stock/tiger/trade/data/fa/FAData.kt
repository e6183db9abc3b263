package base.stock.tiger.trade.data.fa

import base.stock.tools.view.Toasts

/**
 * Envelope of the FA (advisor) service: a code, a message and the payload.
 */
open class FAData<T> {
    var code: Int = -1
    var msg: String? = null
    var data: T? = null
}

/**
 * Success means code 0. Any failure, including null, shows the message as a toast.
 */
fun <T> FAData<T>?.isSuccess(): Boolean {
    val result = this != null && code == 0
    if (!result) Toasts.show(this?.msg)
    return result
}

/**
 * Accepts 2xx codes instead of 0, and shows nothing on failure.
 */
fun <T> FAData<T>?.isSuccessWithoutError(): Boolean {
    return this?.code?.let { it in 200..299 } ?: false
}
