/*
 * Carries a required verify string and an otp_code that may be null.
 */
package com.quaroza.kernel.oauth

data class OauthSettingOtpRequest(
        val verify: String,
        val otp_code:String?
)
