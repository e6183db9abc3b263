package com.quaroza.kernel.data.account

/**
 * 外部SDK接入登录数据
 * @property externalClientId 外部SDK接入方的CLIENT_ID
 * @property externalId 外部SDK用户的id
 * @property externalPhone 外部SDK用户的手机号
 * @property externalEmail 外部SDK用户的邮箱
 * @property externalRegSource 外部SDK登录来源
 */
data class ExternalSDKLoginData(
    val externalClientId: String? = null,
    val externalId: String? = null,
    val externalPhone: String? = null,
    val externalEmail: String? = null,
    val externalRegSource: String? = "broker_api"
)
