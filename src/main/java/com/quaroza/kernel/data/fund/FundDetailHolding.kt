/*
 * Holds a fund's holdings response: identifying fields, advisory portfolio build details and
 * optional top-ten holdings.
 */
package com.quaroza.kernel.data.fund

data class FundDetailHolding (
    val productId: Int = 0,        // 产品ID
    val code: String = "",
    val symbol: String = "",
    val name: String = "",
    val status: Int = 0,

    val type: String = "",  // 产品类型

    val portfolios: List<FundPortfolio> = emptyList(),    // 投顾建仓详情
    val holdings: TopTenHoldings? = null
)
