package com.quaroza.kernel.oauth

/**
 * Exchanges the refresh token for new tokens (grant_type "refresh_token").
 */
data class OauthAuthRefreshRequest(
    val grant_type: String,
    val refresh_token: String,
)

/**
 * Asks for the key of a new authenticator (two-step verification), proving the login password.
 */
data class OauthGenkeyRequest(
    val login_password: String,
    val pwd_api_ver: String = "v2",
)

/**
 * The new authenticator: status 0 when it can be set up, with its account name, uuid and key.
 */
class OauthGenkey {
    var status: Int = 0
    var name: String? = null
    var uuid: String? = null
    var key: String? = null
}
