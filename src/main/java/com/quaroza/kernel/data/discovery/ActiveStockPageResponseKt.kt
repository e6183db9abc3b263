/*
 * Success checks for a page response: true only when it is non-null and its code lies in 200..299.
 */
@file:JvmName("ActiveStockPageResponseKt")

package com.quaroza.kernel.data.discovery

import base.stock.tools.view.Toasts

/**
 * 判断盈动个股分页请求是否成功（code 在 200..299），失败时提示错误信息
 */
fun ActiveStockPageResponse?.isSuccess(): Boolean {
    var success = false
    if (this != null) {
        if (this.code in 200..299) {
            success = true
        }
        // A null code also fails and toasts; a null response returns false silently.
        if (!success) {
            Toasts.show(this.message)
        }
    }
    return success
}

/**
 * 判断盈动个股分页请求是否成功（code 在 200..299），不提示错误信息
 */
fun ActiveStockPageResponse?.isSuccessWithoutError(): Boolean {
    var success = false
    if (this != null && this.code in 200..299) {
            success = true
    }
    return success
}
