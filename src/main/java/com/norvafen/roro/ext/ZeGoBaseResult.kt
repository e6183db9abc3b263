package com.norvafen.roro.ext

import com.google.gson.annotations.SerializedName

/**
 * The common part of every ZIM server API response: Code 0 means success.
 */
open class ZeGoBaseResult {
    @SerializedName("Code")
    var code = 0

    @SerializedName("Message")
    var message = ""
}
