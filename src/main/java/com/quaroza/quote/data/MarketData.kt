package com.quaroza.quote.data

import base.stock.tools.view.Toasts

fun <T> MarketData<T>?.isSuccess(): Boolean {
    // Any 2xx code is success; a null receiver is failure.
    var r = this != null && this.code in 200..299
    if (!r) {
        Toasts.show(this?.message)
    }
    return r
}

/**
 * Same check as isSuccess, but shows no toast.
 */
fun <T> MarketData<T>?.isSuccessWithoutError(): Boolean {
    return this != null && this.code in 200..299
}

/**
 * The reply envelope of the market-data services, which answer with an HTTP-like code (2xx is
 * success), a message and the payload.
 */
open class MarketData<T> {
    var code: Int = 0
    var message: String? = null
    var data: T? = null
}
