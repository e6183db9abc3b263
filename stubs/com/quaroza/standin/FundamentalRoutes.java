// Stand-in for the broker SDK's fundamentals endpoint on the quote server ("{region}/stock_info/fundamental/
// {symbol}", UniversalQuoteModel.getStockFundamental, read by QuoteModel.loadStockFundamentalDetail into
// StockFundamentalData): the day's figures, the 52-week range from the kept daily bars, and the shares,
// earnings per share and dividend yield that Market keeps per instrument, with the ratios they give.
package com.quaroza.standin;

import java.util.Collections;
import java.util.Map;

final class FundamentalRoutes {

    private FundamentalRoutes() {
    }

    static void install(StandInHttp server, Market market) {
        server.get("/stock_info/fundamental/{symbol}", r -> {
            Market.Instrument i = market.get(r.path("symbol"));
            if (i == null) return OptionRoutes.error("Unknown symbol: " + r.path("symbol"));
            Map<String, Object> f;
            synchronized (market) {
                double high52 = i.high, low52 = i.low;
                for (double[] d : i.days) {
                    high52 = Math.max(high52, d[2]);
                    low52 = Math.min(low52, d[3]);
                }
                f = StandInHttp.map("symbol", i.symbol, "latestPrice", i.price, "preClose", i.preClose, "open", i.open,
                        "high", i.high, "low", i.low, "volume", (long) i.volume,
                        "amplitude", StandInHttp.round((i.high - i.low) / i.preClose, 4),
                        "shares", (long) i.shares, "floatShares", Math.round(i.shares * 0.9),
                        "eps", i.eps, "ttmEps", i.eps, "lyrEps", i.eps,
                        "week52High", high52, "week52Low", low52,
                        "divideRate", i.dividendYield, "dividePrice", StandInHttp.round(i.preClose * i.dividendYield, 4));
            }
            return StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "items", Collections.singletonList(f));
        });
    }
}
