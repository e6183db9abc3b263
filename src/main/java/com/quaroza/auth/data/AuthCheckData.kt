package com.quaroza.auth.data

import com.google.gson.annotations.SerializedName

/** Whether an e-mail address already has an account (GET api/v1/auth/email/exists). */
data class CheckEmailExist(
    @SerializedName(value = "exist", alternate = ["exists", "is_exist"])
    val exist: Boolean = false,
)

/**
 * Which social accounts are bound to an account (GET /api/v1/auth/sns/snsbind/status), so the
 * sign-in page can offer them: social platform name to bound.
 */
data class SnsBindStatusData(
    @SerializedName(value = "bind_status", alternate = ["bindStatus", "sns_bind_status"])
    val bindStatus: Map<String, Boolean>? = null,
    @SerializedName(value = "has_password", alternate = ["hasPassword"])
    val hasPassword: Boolean = true,
) {
    fun isBound(platform: String): Boolean = bindStatus?.entries?.any { it.key.equals(platform, true) && it.value } == true
}

/** Where to send the user to authorize a social account (GET api/v1/sns/authorize/{sns_type}). */
data class SnsAuthorize(
    @SerializedName(value = "authorize_url", alternate = ["authorizeUrl", "url"])
    val authorizeUrl: String? = null,
    val state: String? = null,
)
