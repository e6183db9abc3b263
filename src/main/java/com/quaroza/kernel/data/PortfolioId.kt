package com.quaroza.kernel.data

/**
 * Portfolio ids of an omnibus account: -1 is the whole account (all portfolios together), 0 the
 * main account, and any other value an independent sub-portfolio.
 */
object PortfolioId {
    const val ALL = -1L
    const val MAIN = 0L

    private const val SECTION_PREFIX = "PORTFOLIO_"

    /** Name of the list section of a portfolio, unique per id (e.g. "PORTFOLIO_1234"). */
    @JvmStatic
    fun getSectionName(portfolioId: Long): String = SECTION_PREFIX + portfolioId

    @JvmStatic
    fun isSubPortfolio(portfolioId: Long): Boolean = portfolioId != ALL && portfolioId != MAIN
}
