/*
 * Carries an email-code request with process, an optional username or email, and four required
 * geetest_ values.
 */
package com.quaroza.kernel.oauth

/**
 * category takes the value "Individual_US" when the caller omits it.
 */
data class OauthSendEmailCodeRequest(
        val process:String,
        val username:String?,
        val email:String?,
        val geetest_challenge:String,
        val geetest_validate:String,
        val geetest_seccode:String,
        val geetest_challenge_id:String,
        val category:String = "Individual_US"
)
