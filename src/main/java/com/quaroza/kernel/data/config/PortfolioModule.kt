package com.quaroza.kernel.data.config

/**
 * A module of the portfolio overview page in the user's synced layout (config "portfolioModule"),
 * sent and received as the module's name.
 */
typealias PortfolioModule = String
