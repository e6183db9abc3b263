/*
 * Holds a user's link state with each social platform (a binding flag for each) and the nicknames
 * the server stored, filled from JSON through GsonHelper with either camelCase or underscore field
 * names; the WeChat nickname is decoded on read.
 */
package com.quaroza.kernel.data.account

import android.text.TextUtils
import android.util.Base64
import base.stock.tools.GsonHelper
import com.google.gson.JsonElement

class SnsStatus {
    
    var wechatBinding: Boolean = false
    var weiboBinding: Boolean = false
    var xiaomiBinding: Boolean = false
    var facebookBinding: Boolean = false
    var twitterBinding: Boolean = false
    var singpassBinding: Boolean = false
    var googleBinding: Boolean = false
    var wechatNickname: String? = null
    var weiboNickname: String? = null
    var xiaomiNickname: String? = null
    var facebookNickname: String? = null
    var twitterNickname: String? = null
    var wechatOaBinding: Boolean = false// 是否绑定服务号

    // 微信昵称以 Base64 编码保存，这里解码
    val wechatNickName: String
        get() {
            var name = ""
            // A null or empty stored value skips decoding and yields "". Base64.decode throws
            // IllegalArgumentException on malformed input, and the bytes are read as UTF-8, which
            // is Kotlin's default for String(ByteArray).
            if (!TextUtils.isEmpty(wechatNickname)) {
                name = String(Base64.decode(wechatNickname?.toByteArray(), Base64.NO_WRAP))
            }
            return name
        }

    companion object {
        @JvmStatic
        val EMPTY = SnsStatus()

        @JvmStatic
        fun fromString(data: JsonElement, underScore: Boolean): SnsStatus? = if (underScore) GsonHelper.fromJsonUnderScore(data, SnsStatus::class.java) else GsonHelper.fromJson(data, SnsStatus::class.java)
    }
}
