package com.quaroza.kernel.data.quote.fundamental

/**
 * Every field is nullable, so callers must handle figures missing from the response.
 */
data class FinanceIndicator(
    val equityPerShare: Float?,//每股净资产
    val grossProfitRate: Float?,//毛利率
    val cashPerShare: Float?,//每股现金流量
    val reservePerShare: Float?,//每股公积金
    val roa: Float?,//总资产收益率
    val roe: Float?,//净资产收益率
    val currency: String?

)
