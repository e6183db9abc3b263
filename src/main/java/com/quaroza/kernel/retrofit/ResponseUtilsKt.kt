package com.quaroza.kernel.retrofit

import base.stock.tools.GsonHelper
import base.stock.tools.LanguageUtil

/**
 * A null receiver counts as failure; ret or code equal to zero means success.
 */
fun ResponseUtils?.isSuccess(): Boolean {
    return this?.ret == 0
            || this?.code == 0
}

/**
 * The message to show for a failed call (English or Chinese by the app language) and the parsed
 * error reply; the message is never null (empty when nothing tells one).
 */
fun ResponseUtils?.getErrorInfo(e: Throwable?): Pair<String, ResponseUtils?> {
    val info = this.getErrorInfo<ResponseUtils, ResponseUtils>(exception = e, getErrorFromResponse = {
        if (LanguageUtil.isNonChinese()) {
            it.message to it
        } else {
            it.messageCN to it
        }
    }, getErrorFromJson = {
        val data: ResponseUtils? = GsonHelper.fromJson(it, ResponseUtils::class.java)
        data?.let {
            if (LanguageUtil.isNonChinese()) {
                it.message to it
            } else {
                it.messageCN to it
            }
        }
    })
    return (info?.first ?: "") to info?.second
}

/** Plain-call form of [ResponseUtils.isSuccess] (callers write isSuccess(response)). */
@JvmName("isSuccessOf")
fun isSuccess(response: ResponseUtils?): Boolean = response.isSuccess()
