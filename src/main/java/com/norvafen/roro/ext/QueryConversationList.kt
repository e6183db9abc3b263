/*
 * Gson model of one conversation entry, each property bound to its capitalized JSON key.
 */
package com.norvafen.roro.ext

import com.google.gson.annotations.SerializedName

class QueryConversationList {
    @SerializedName("UpdateTime")
    var updateTime: Long = 0L
    @SerializedName("ConvId")
    var convId: String = ""
    @SerializedName("ConvType")
    var convType = -1
}
