/*
 * captcha_code is required; the four geetest values default to empty strings.
 */
package com.quaroza.kernel.oauth

/**
 * otp_code has no default, so callers must pass it, even as null.
 */
data class OauthLoginRequest(
    val grant_type: String,
    val tel_code: String,
    val username: String,
    val login_password: String,
    val captcha_code: String, //tiger 验证码
    val geetest_challenge: String = "", // 极验验证码
    val geetest_validate: String = "",// 极验验证码
    val geetest_seccode: String = "",// 极验验证码
    val geetest_challenge_id: String = "",// 极验验证码
    val otp_code: String?,
    val pwd_api_ver: String = "v2"
)
