package com.quaroza.kernel.oauth

import base.stock.tools.GsonHelper
import com.google.gson.annotations.SerializedName

/**
 * The user's account settings from the oauth server (GET user setting), kept per user in prefs:
 * whether a trade password and security questions are set, and whether IB electronic
 * signatures are on.
 */
data class SettingInfo(
    @SerializedName(value = "trade_password", alternate = ["tradePassword"])
    val tradePassword: Boolean = false,
    @SerializedName(value = "set_security_question", alternate = ["setSecurityQuestion", "security_question"])
    val setSecurityQuestion: Boolean = false,
    @SerializedName(value = "ib_signature_enable", alternate = ["ibSignatureEnable"])
    val ibSignatureEnable: Boolean = false,
) {
    companion object {
        @JvmStatic
        fun fromJson(json: String?): SettingInfo? = GsonHelper.fromJson(json, SettingInfo::class.java)
    }
}
