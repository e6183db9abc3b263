/*
 * Holds fields parsed from JSON by fromJson, with status checks built on the result code and on
 * number; removeAllSpace rewrites number in place.
 */
package com.quaroza.kernel.data

import base.stock.tools.GsonHelper
import base.stock.tools.StringUtil

class BankOcrInfo {
        var result: Int? = null
        var number: String? = null
        var bank: String? = null
        var organization: String? = null

    fun isOk(): Boolean {
        return result != null && result == 1001
    }

    fun isNumberCorrect(): Boolean {
        // Requires isOk first, so a well-formed number still fails unless result is 1001.
        return isOk() && !number.isNullOrBlank() && StringUtil.isAllNumberOrSpace(number)
    }

    fun removeAllSpace() {
        number?.let {
            // Null, blank or space-free numbers stay untouched; for example "6222 0211" becomes
            // "62220211".
            if (!it.isBlank() && it.contains(" ")) {
                number = it.replace(" ", "")
            }
        }
    }

    companion object {
        fun fromJson(json: String): BankOcrInfo? {
            return GsonHelper.fromJson(json, BankOcrInfo::class.java)
        }
    }

}
