/*
 * Gson model of one peer message; fields missing from the JSON keep their initial values, such as
 * empty strings and -1.
 */
package com.norvafen.roro.ext

import com.google.gson.annotations.SerializedName

class QueryPeerMsgList {
    @SerializedName("MsgTime")
    var msgTime = 0L
    @SerializedName("Sender")
    var sender = ""
    @SerializedName("MsgType")
    var msgType = ""
    @SerializedName("MsgBody")
    var msgBody = ""
    @SerializedName("MsgSeq")
    var msgSeq = -1
    @SerializedName("Payload")
    var payLoad: String = ""
    @SerializedName("IsEempy")
    var isEempy: Int = -1
}
