/*
 * A process value with nullable login and trade passwords; pwd_api_ver defaults to v2.
 */
package com.quaroza.kernel.oauth

data class OauthPasswordRequest(
    val process: String,
    val login_password: String?,
    val trade_password: String?,
    val pwd_api_ver: String = "v2"
)
