/*
 * Models a live ad message that Gson maps from msg_data. It derives an id by taking the MD5 of its
 * own JSON, so two ads with equal content get equal ids.
 */
package com.quaroza.stock.data

import base.stock.tools.GsonHelper
import base.stock.tools.MD5
import com.google.gson.annotations.SerializedName

class LiveAd {

    @SerializedName("msg_data")
    var msgData: MsgData? = null

    class MsgData {
        @SerializedName("source_url")
        var sourceUrl: String? = null

        var text: String? = null
    }

    fun generateId(): String {
        val json = GsonHelper.toJson(this)
        // Returns an empty string when serialization gives null.
        return if (json != null) MD5.getMD5(json) else ""
    }
}
