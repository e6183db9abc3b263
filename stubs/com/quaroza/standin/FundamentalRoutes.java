// Stand-in for the broker SDK's fundamentals endpoint on the quote server ("{region}/stock_info/fundamental/
// {symbol}", UniversalQuoteModel.getStockFundamental, read by QuoteModel.loadStockFundamentalDetail into
// StockFundamentalData): the day's figures, the 52-week range from the kept daily bars, and the shares,
// earnings per share and dividend yield that Market keeps per instrument, with the ratios they give.
// Also the company profile ("{region}/stock_info/profile/{symbol}", CompanyProfile: the stock's returns
// over 1 week .. 1 year and the year to date from the kept bars, beside those of the equal-weighted
// average of its market's other stocks) and the corporate actions ("/fundamental/corporate_actions/
// {market}/{symbol}" for the stock-detail banner: the next cash dividend; "/fundamental/corporate_actions/
// details/{symbol}": the dividends, newest first), from Market.dividends, and the account host's
// corporate-actions web page (installCorporateActionsPage).
package com.quaroza.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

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
        server.get("/stock_info/profile/{symbol}", r -> {
            Market.Instrument i = market.get(r.path("symbol"));
            if (i == null) return OptionRoutes.error("Unknown symbol: " + r.path("symbol"));
            return StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "items", Collections.singletonList(profile(market, i)));
        });
        server.get("/fundamental/corporate_actions/details/{symbol}", r -> {
            Market.Instrument i = market.get(r.path("symbol"));
            if (i == null) return OptionRoutes.error("Unknown symbol: " + r.path("symbol"));
            List<Object> items = new ArrayList<>();
            List<double[]> all = market.dividends(i);
            for (int k = all.size() - 1; k >= 0 && items.size() < Math.max(1, r.lng("limit", 20)); k--) {
                items.add(StandInHttp.map("symbol", i.symbol, "market", i.market, "name", i.name, "type", "dividend",
                        "date", day(all.get(k)[0]), "amount", all.get(k)[3], "currency", i.currency));
            }
            return StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "data", StandInHttp.map("items", items));
        });
        server.get("/fundamental/corporate_actions/{market}/{symbol}", r -> {
            Market.Instrument i = market.get(r.path("symbol"));
            if (i == null) return OptionRoutes.error("Unknown symbol: " + r.path("symbol"));
            List<double[]> all = market.dividends(i);
            Map<String, Object> data = StandInHttp.map("market", i.market, "symbol", i.symbol);
            if (!all.isEmpty()) {
                double[] next = all.get(all.size() - 1);
                data.put("dividend", StandInHttp.map("amount", next[3], "executeDate", day(next[0]), "payableDate", day(next[2]),
                        "market", i.market, "symbol", i.symbol, "currency", i.currency));
            }
            return StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "data", data);
        });
    }

    /**
     * The corporate-actions web page of the account host (WebApi.URL_COMPANY_ACTION "/ams/corpaction" and
     * its paper-account twin), which the app opens in its browser: every cash dividend of the stocks the
     * market keeps, newest ex-date first, as a plain HTML table.
     */
    static void installCorporateActionsPage(StandInHttp server, Market market) {
        StandInHttp.Handler page = r -> {
            List<Object[]> rows = new ArrayList<>();
            for (Market.Instrument i : market.all()) for (double[] d : market.dividends(i)) rows.add(new Object[]{i, d});
            rows.sort((a, b) -> Double.compare(((double[]) b[1])[0], ((double[]) a[1])[0]));
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Corporate actions</title></head>"
                    + "<body><h1>Corporate actions</h1><table><tr><th>Symbol</th><th>Name</th><th>Action</th><th>Ex-date</th>"
                    + "<th>Record date</th><th>Pay date</th><th>Amount a share</th></tr>");
            long today = Market.dayStart(System.currentTimeMillis());
            for (Object[] row : rows) {
                Market.Instrument i = (Market.Instrument) row[0];
                double[] d = (double[]) row[1];
                html.append(String.format(Locale.ROOT, "<tr><td>%s</td><td>%s</td><td>Cash dividend%s</td><td>%s</td><td>%s</td><td>%s</td>"
                                + "<td>%.4f %s</td></tr>", escape(i.symbol), escape(i.name), d[0] > today ? " (announced)" : "",
                        day(d[0]), day(d[1]), day(d[2]), d[3], i.currency));
            }
            return new StandInHttp.Page(html.append("</table></body></html>").toString());
        };
        server.get("/ams/corpaction", page);
        server.get("/ams/virtual/corpaction", page);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** "yyyy-MM-dd" of a UTC midnight. */
    static String day(double utcMidnight) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date((long) utcMidnight));
    }

    /** The periods CompanyProfile reads, in trading days back from today ("ytd" is worked out). */
    private static final Object[][] PERIODS = {{"1week", 5}, {"1month", 21}, {"3month", 63}, {"6month", 126}, {"1year", 249}, {"ytd", 0}};

    /** A stock's return over each period: today's price against the close that many kept days back. */
    private static Map<String, Double> returns(Market market, Market.Instrument i) {
        Map<String, Double> out = new LinkedHashMap<>();
        synchronized (market) {
            List<double[]> days = i.days;
            java.util.Calendar c = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.setTimeInMillis(System.currentTimeMillis());
            c.set(c.get(java.util.Calendar.YEAR), java.util.Calendar.JANUARY, 1, 0, 0, 0);
            int ytd = 0;
            while (ytd < days.size() && days.get(days.size() - 1 - ytd)[0] >= c.getTimeInMillis()) ytd++;
            for (Object[] p : PERIODS) {
                int back = "ytd".equals(p[0]) ? ytd : (Integer) p[1];
                double from = days.get(Math.max(0, days.size() - 1 - back))[4];
                out.put((String) p[0], StandInHttp.round(i.price / from - 1, 4));
            }
        }
        return out;
    }

    /** CompanyProfile of a stock, its returns set beside the average of its market's other stocks. */
    private static Map<String, Object> profile(Market market, Market.Instrument i) {
        Map<String, Double> own = returns(market, i);
        Map<String, Double> sum = new LinkedHashMap<>();
        int n = 0;
        for (Market.Instrument o : market.all()) {
            if (o == i || !o.market.equals(i.market)) continue;
            n++;
            for (Map.Entry<String, Double> e : returns(market, o).entrySet()) sum.merge(e.getKey(), e.getValue(), Double::sum);
        }
        List<Object> stock = new ArrayList<>(), compare = new ArrayList<>();
        for (Map.Entry<String, Double> e : own.entrySet()) {
            stock.add(StandInHttp.map("period", e.getKey(), "weight", e.getValue()));
            if (n > 0) compare.add(StandInHttp.map("period", e.getKey(), "weight", StandInHttp.round(sum.get(e.getKey()) / n, 4)));
        }
        String average = i.market + " market average";
        return StandInHttp.map("name", i.name, "nameEN", i.name, "stockEarnings", stock, "compareEarnings", compare,
                "compareStock", StandInHttp.map("symbol", i.market, "name", average),
                "description", String.format(Locale.ROOT, "%s (%s, %s): %,d shares, earnings per share %.2f %s, dividend yield %.2f%%.",
                        i.name, i.symbol, i.market, (long) i.shares, i.eps, i.currency, i.dividendYield * 100));
    }
}
