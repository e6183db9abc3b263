/*
 * Carries the fields for a trade_password grant request, with the password API version defaulting
 * to v2.
 */
package com.quaroza.kernel.oauth

/**
 * 获取交易资格
 */
data class OauthTradeAuthorizeRequest
constructor(
    val trade_password: String? = null,
    val grant_type: String
    = "trade_password",
    val signature: String? = null,
    val timestamp: String? = null,
    val otp_code: String? = null,
    val pwd_api_ver: String = "v2"
) {}
