/*
 * User profile model. Its snake_case JSON keys are mapped to camelCase properties through
 * SerializedName. The companion parses a JSON string into the model through GsonHelper.
 */
package com.quaroza.kernel.data.account

import base.stock.tools.GsonHelper
import com.google.gson.annotations.SerializedName

data class UserInfo(
        val uuid: String,
        @SerializedName("uuid_hash")
        val uuidHash: String?,
        @SerializedName("tel_code")
        val telCode: String?,
        val phone: String?,
        val email: String?,
        @SerializedName("email_active")
        val emailActive: Boolean,
        @SerializedName("trade_password")
        val tradePassword: Boolean,
        @SerializedName("login_password")
        var loginPassword: Boolean?,
        @SerializedName("invite_code")
        val inviteCode: String
) {
    companion object {
        const val CANCELLATION_STATUS_APPLY = "apply"
        const val CANCELLATION_STATUS_REVOKING = "revoking"

        @JvmStatic
        fun fromJson(json: String?): UserInfo? {
            // The nullable return type lets callers handle a null result; what GsonHelper returns
            // for null or malformed input decides when that happens.
            return GsonHelper.fromJson<UserInfo>(json, UserInfo::class.java)
        }
    }
}
