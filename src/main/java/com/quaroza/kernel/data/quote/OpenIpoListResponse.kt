package com.quaroza.kernel.data.quote

import com.google.gson.annotations.SerializedName
import com.quaroza.kernel.retrofit.ITigerResponse

/** Reply of GET /ipos/basic: the IPOs open for subscription in the asked markets. */
class OpenIpoListResponse : ITigerResponse {
    @SerializedName(value = "is_succ", alternate = ["isSucc", "success"])
    var isSucc: Boolean = false
    var data: List<OpenIpo>? = null
    var msg: String? = null
    var timestamp: Long = 0

    override fun isApiSuccess(): Boolean = isSucc
}

/** The reply was received and succeeded; false for a null reply. */
fun OpenIpoListResponse?.isSuccess(): Boolean = this?.isSucc == true
