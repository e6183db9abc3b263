package com.quaroza.kernel.data.fund

/**
 * 基金详情-关于
 */
data class FundDetailAbout(
    val productId: Int = 0,      // 产品 ID
    val code: String = "",       // 内部代码
    val symbol: String = "",     // 证券代码
    val name: String = "",       // 基金名称
    val status: Int = 0,         // 状态
    val type: String = "",        // 产品类型

    val managers: Managers? = null,       //基金经理

    val general: General? = null,           //基金概览

    val company: Company? = null,

    val documents: List<Document>? = emptyList(), // 相关文件列表

    val dividends: List<Dividend>? = emptyList(), // 分红列表

    val dividendInfo: DividendInfo? = null, // 分红信息

    val highlight: Highlights? = null, // 基金亮点
){

    /**
     * Case-insensitive match, so "fund_portfolio" is also treated as a portfolio fund.
     */
    val isPortfolioFund: Boolean
        get() = type.equals("FUND_PORTFOLIO", true)     // true 投顾基金

    /**
     * Falls back to 0 when general is absent.
     */
    val riskRatingValue: Int
        get() = general?.run { riskRatingValue } ?: 0
}
