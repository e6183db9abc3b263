/*
 * Needs tel_code, username and verify_code; only otp_code is nullable, and pwd_api_ver defaults to
 * v2.
 */
package com.quaroza.kernel.oauth

data class OauthFastLoginRequest(
    val grant_type: String,
    val tel_code: String,
    val username: String,
    val verify_code: String,
    val otp_code: String?,
    val pwd_api_ver: String = "v2"
)
