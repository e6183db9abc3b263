/*
 * Carries a login password and verify token, with category defaulting to "Individual_US" and
 * pwd_api_ver to "v2".
 */
package com.quaroza.kernel.oauth

data class OauthChangeLoginPasswordRequest(
    val login_password: String,
    val verify_token: String,
    val category: String? = "Individual_US",
    val pwd_api_ver:String = "v2"
)
