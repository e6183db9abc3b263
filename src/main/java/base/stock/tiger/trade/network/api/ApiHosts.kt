package base.stock.tiger.trade.network.api

import com.quaroza.kernel.api.Api

/**
 * Base addresses of the trade-side services. Read on every request (the services take them as
 * lambdas), so a config-centre update is picked up without rebuilding the services.
 */
val tradeOmniHost: String
    get() = Api.BASE_OMNIBUS_TRADE_URL

val MarketingApiHost: String
    get() = Api.BASE_MARKETING_URL

val StockOptionApiHost: String
    get() = Api.BASE_STOCK_OPTION_URL
