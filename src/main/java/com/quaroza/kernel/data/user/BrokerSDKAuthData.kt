package com.quaroza.kernel.data.user

/**
 * @Description:     PartnerAccessToken鉴权信息
 */
data class BrokerSDKAuthData(
        val partnerAccessToken: String? = "",
        val authorization: String? = "",
        val openId: String? = ""
)
