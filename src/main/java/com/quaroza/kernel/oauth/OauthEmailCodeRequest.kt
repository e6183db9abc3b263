/*
 * Requires a verify_code for a process; username and email are both nullable.
 */
package com.quaroza.kernel.oauth

data class OauthEmailCodeRequest(
    val process: String,
    val username: String?,
    val email: String?,
    val verify_code: String
)
