/*
 * Success checks for IpoData responses that are safe to call on a null response.
 */
@file:JvmName("IpoDataKt")

package com.quaroza.kernel.data.ipo

import android.text.TextUtils

import base.stock.tools.view.Toasts

fun <T> IpoData<T>?.isSuccess(): Boolean {
    var flag = false
    // Status ok in any letter case, or is_succ true, counts as success; a null response fails
    // without a toast.
    if (this?.status.equals("ok", true) || (this?.isSuccess == true)) {
        flag = true
    }
    if (!flag) {
        if (!TextUtils.isEmpty(this?.msg)) {
            Toasts.show(this?.msg)
        }
    }
    return flag
}

fun <T> IpoData<T>?.isSuccessWithoutError(): Boolean {
    return this?.status.equals("ok", true)
}
