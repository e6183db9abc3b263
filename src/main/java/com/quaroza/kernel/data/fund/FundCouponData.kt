package com.quaroza.kernel.data.fund

import base.stock.tools.view.Toasts

/**
 * A null response fails; succeed=false still passes for codes 200–299. Any failure toasts the
 * message.
 */
fun <T> FundCouponData<T>?.isSuccess(): Boolean {
    return (this?.let { if (!it.succeed) it.code in 200..299 else true } ?: false)
            .also { if (!it) Toasts.show(this?.message) }
}

fun <T> FundCouponData<T>?.isSuccessWithoutError(): Boolean {
    return this?.let { if (!it.succeed) it.code in 200..299 else true } ?: false
}

/**
 * The fund coupon servers' response: succeed, or a code from 200 to 299, means success; message
 * holds the error and data the payload.
 */
open class FundCouponData<T> {
    var succeed: Boolean = false
    var code: Int = 0
    var message: String? = null
    var data: T? = null
}
