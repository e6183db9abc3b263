/*
 * Null-tolerant success checks on StreamData; isSuccess also passes errmsg to Toasts.show when it
 * fails.
 */
@file:JvmName("StreamDataKt")

package com.quaroza.material.data

import base.stock.tools.view.Toasts

fun <T> StreamData<T>?.isSuccess(): Boolean {
    val result = this?.success == true
    if (!result) {
        Toasts.show(this?.errmsg)
    }

    return result
}

fun <T> StreamData<T>?.isSuccessWithoutError(): Boolean {
    return this?.success == true
}
