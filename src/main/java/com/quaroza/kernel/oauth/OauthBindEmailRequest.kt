/*
 * Pairs an email address with its verify code; either value may be null.
 */
package com.quaroza.kernel.oauth

data class OauthBindEmailRequest(
    val email: String?,
    val verify_code: String?
)
