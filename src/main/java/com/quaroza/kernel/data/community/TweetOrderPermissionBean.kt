package com.quaroza.kernel.data.community

/**
 * Only the first four fields are required; order-related fields default to null when absent.
 */
data class TweetOrderPermissionBean(
    val permitted: Boolean, // 是否可见
    val cause: String?,     // 不可见原因
    val hint: String,       // 不可见提示
    val symbolInWhitelist: Boolean, // 股票是否在白名单
    val orderId: String? = null,
    val shared: Boolean? = null, // 订单是否已被分享
    val gt24h: Boolean? = null, // 发布时间与订单成交时间是否大于24小时
    val explanationOfGt24h: String? = null, // 提示
    val tweetId: String? = null, // 回传的 ID
    val showQuantityCheckboxFlag: Boolean? = null // 是否显示成交股数按钮
)
