/*
 * Gson-mapped CKA status and reason from the server.
 */
package com.quaroza.kernel.data.user

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

class FundCkaStatus {

    @SerializedName("cka_status")
    val status: String? = ""

    @SerializedName("cka_reason")
    val reason: String? = ""

    fun needUpdateCka(): Boolean {
        // Null or empty means no update; anything but SUCCESS, in any letter case, needs one.
        return  !TextUtils.isEmpty(status) && !status.equals("SUCCESS", ignoreCase = true)
    }
}
