/*
 * Login password with an optional OTP or link code; pwd_api_ver defaults to v2.
 */
package com.quaroza.kernel.oauth

data class OauthDisableTwoStepRequest(
    val login_password: String,
    val otp_code: String?,
    val link_code: String?,
    val pwd_api_ver: String = "v2"
)
