package com.quaroza.kernel.data.fund

/**
支持现金券，返佣券的入金请求参数
 */
data class DepositWithRebateRequestParam(
    var symbol: String,
    var currency: String?,
    var amount: Double,
    var paymentMethod: String?,
    var bankCardId: String?,
    var rebates: List<FundRebate>?
)
