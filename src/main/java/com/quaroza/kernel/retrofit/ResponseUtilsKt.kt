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

fun ResponseUtils?.getErrorInfo(e: Throwable?): Pair<String?, ResponseUtils?>? {
    return this.getErrorInfo<ResponseUtils, ResponseUtils>(exception = e, getErrorFromResponse = {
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
}
