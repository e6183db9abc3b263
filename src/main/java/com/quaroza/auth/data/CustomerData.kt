package com.quaroza.auth.data

import base.stock.tools.view.Toasts

/**
 * 处理器response
 * 失败时统一的弹框提示
 */
fun <T> CustomerData<T>?.isSuccess(): Boolean {
    // A null receiver or a null success flag counts as failure and shows the message.
    val flag = this?.success ?: false
    if (!flag) {
        Toasts.show(this?.message)
    }
    return flag
}

/**
 * 在已处理好错误弹框的情况下，后续仅需要成功时的后续逻辑时 用此方法替代isSuccess
 */
fun <T> CustomerData<T>?.isSuccessWithoutError(): Boolean {
    return this?.success ?: false
}

/**
 * The customer servers' response: success tells whether the call succeeded; message holds the
 * error and data the payload.
 */
open class CustomerData<T> {
    var success: Boolean? = null
    var message: String? = null
    var data: T? = null
}
