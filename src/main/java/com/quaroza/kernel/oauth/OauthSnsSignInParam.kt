package com.quaroza.kernel.oauth

/**
 * Base of the social sign-in bodies (CommonSnsParam, GoogleSnsParam); otp_code is set when the
 * sign-in is repeated for two-step verification.
 */
open class OauthSnsSignInParam {
    @com.google.gson.annotations.SerializedName("otp_code")
    var otpCode: String? = null
}
