package com.quaroza.kernel.oauth

/**
 * 设置交易密码
 * trade_password 交易密码，新设置的密码
 * verify_token 校验 token
 *
 * category 激活的类型，默认传 "Individual_US"
 */
data class OauthTradePasswordRequest(
    val trade_password: String, val verify_token: String,
    val category:String?="Individual_US", val pwd_api_ver: String="v2"
) {}
