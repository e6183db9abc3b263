// Stand-in for the broker SDK quote server's financials (the stock page's Financials tab,
// CommonStockDetailFinanceFragment, and its analysis tab): the statements ("/fundamental/publicity/
// earnings/{symbol}", FinanceCompareModel.getStockFinance into PublicityEarning: the income sheet's
// net income, revenue and operating profit and the analysis sheet's EPS by quarter), the latest
// report ("/fundamental/finance/estimate/latest", LatestReport), the earnings estimates
// ("/fundamental/finance/estimate/summary", EarningEstimateData), the main business
// ("/fundamental/operating_income/summary", MainBusinessSummary), the analysts' ratings
// ("/fundamental/estimate/recommendation", RecommendationResponse) and the valuation
// ("/fundamental/valuation/analysis/stock", ValuationDetail.StockValuationDatail).
// The stand-in keeps no statements, so they are worked out from what Market keeps: earnings grow at
// the rate the price grew over the kept year (last close / first kept close), so a quarter ending t
// years before the latest reported one earned (1 + growth)^-t times what that one did, and the four
// quarters reported by now add up to the instrument's eps (the quotes' trailing EPS); net income is that times the
// shares, revenue is net income / NET_MARGIN and operating profit (EBIT) revenue x OPERATING_MARGIN.
// A quarter is reported REPORT_DAYS after it ends. The estimate of a period is its run rate: the
// period before it (or the latest reported, for one not yet reported), spread by the stock's
// volatility for the high and low. The ratings are the last RATING_DAYS sessions, each a rating by its
// move against the stock's daily volatility. The valuation is each kept day's close against the
// trailing earnings then (the four quarters reported by that day; PE), the revenue (PS, PE x NET_MARGIN) and the book value (PB, book value =
// earnings / RETURN_ON_EQUITY), beside the other stocks of its market.
package com.quaroza.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class FinancialsRoutes {

    private FinancialsRoutes() {
    }

    static final double NET_MARGIN = 0.20, OPERATING_MARGIN = 0.25, RETURN_ON_EQUITY = 0.15;
    static final int REPORT_DAYS = 30, QUARTERS = 8, RATING_DAYS = 20;
    static final double YEAR = 365.25 * Market.DAY;

    /** A calendar quarter: its year, number (1-4) and last day (UTC midnight). */
    static final class Quarter {
        final int year, q;
        final long end;

        Quarter(int year, int q) {
            this.year = year;
            this.q = q;
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.clear();
            c.set(year, q * 3, 1);
            this.end = c.getTimeInMillis() - Market.DAY;
        }

        Quarter plus(int n) {
            int k = year * 4 + q - 1 + n;
            return new Quarter(Math.floorDiv(k, 4), Math.floorMod(k, 4) + 1);
        }

        long reported() {
            return end + REPORT_DAYS * Market.DAY;
        }
    }

    /** The latest quarter reported by now. */
    static Quarter latest(long now) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(now);
        Quarter q = new Quarter(c.get(Calendar.YEAR), c.get(Calendar.MONTH) / 3 + 1);
        while (q.reported() > now) q = q.plus(-1);
        return q;
    }

    /** The yearly growth of earnings: the price's over the kept year. */
    static double growth(Market market, Market.Instrument i) {
        List<double[]> days = market.bars(i, "day");
        return days.get(days.size() - 1)[4] / days.get(0)[4] - 1;
    }

    /** Earnings per share of a quarter; the four reported by now add up to the instrument's eps. */
    static double eps(Market.Instrument i, double growth, Quarter latest, Quarter q) {
        double scale = 0;
        for (int k = 0; k < 4; k++) scale += Math.pow(1 + growth, -k / 4.0);
        return i.eps / scale * Math.pow(1 + growth, (q.end - latest.end) / YEAR);
    }

    /** Trailing earnings per share on a day: the four quarters reported by then. */
    static double ttm(Market.Instrument i, double growth, Quarter latest, long day) {
        Quarter q = latest;
        while (q.reported() > day) q = q.plus(-1);
        double sum = 0;
        for (int k = 0; k < 4; k++) sum += eps(i, growth, latest, q.plus(-k));
        return sum;
    }

    /** An indicator ("EPS", "Revenue", "EBIT") of a quarter. */
    static double indicator(Market.Instrument i, double growth, Quarter latest, Quarter q, String which) {
        double eps = eps(i, growth, latest, q);
        if ("EPS".equals(which)) return eps;
        double revenue = eps * i.shares / NET_MARGIN;
        return "EBIT".equals(which) ? revenue * OPERATING_MARGIN : revenue;
    }

    /** An indicator of a year (the sum of its quarters). */
    static double yearly(Market.Instrument i, double growth, Quarter latest, int year, String which) {
        double sum = 0;
        for (int q = 1; q <= 4; q++) sum += indicator(i, growth, latest, new Quarter(year, q), which);
        return sum;
    }

    private static String percent(double v) {
        return String.format(Locale.ROOT, "%.2f%%", v * 100);
    }

    private static Map<String, Object> ok(String key, Object value) {
        return StandInHttp.map("ret", 0, "code", 0, "serverTime", System.currentTimeMillis(), "msg", "", key, value);
    }

    private static Market.Instrument instrument(Market market, StandInHttp.Req r) {
        String s = r.path("symbol") != null ? r.path("symbol") : r.str("symbol");
        Market.Instrument i = market.get(s);
        if (i == null) throw new StandInHttp.HttpStatus(200, OptionRoutes.error("Unknown symbol: " + s));
        return i;
    }

    static void install(StandInHttp server, Market market) {
        server.get("/fundamental/publicity/earnings/{symbol}", r -> {
            Market.Instrument i = instrument(market, r);
            double g = growth(market, i);
            Quarter latest = latest(System.currentTimeMillis());
            String[][] income = {{"Net income", "NET"}, {"Total operating income", "Revenue"}, {"Op profit", "EBIT"}};
            List<Object> incomeTables = new ArrayList<>();
            for (String[] t : income) incomeTables.add(table(i, g, latest, t[0], t[1]));
            List<Object> analysisTables = List.of(table(i, g, latest, "Eps", "EPS"));
            Quarter next = latest.plus(1);
            return ok("data", StandInHttp.map("symbol", i.symbol, "market", i.market, "latestPeriod", latest.year + "/Q" + latest.q,
                    "earnings", StandInHttp.map(
                            "income", StandInHttp.map("type", "income", "name", "Income statement", "accumulated", incomeTables, "quarter", incomeTables),
                            "analysis", StandInHttp.map("type", "analysis", "name", "Financial analysis", "accumulated", analysisTables, "quarter", analysisTables)),
                    "earningsCalendar", StandInHttp.map("date", next.reported(), "reportDate", FundamentalRoutes.day(next.reported()),
                            "expectedEPS", Market.round(indicator(i, g, latest, latest, "EPS"), 4))));
        });
        server.get("/fundamental/finance/estimate/latest", r -> {
            Market.Instrument i = instrument(market, r);
            double g = growth(market, i);
            Quarter latest = latest(System.currentTimeMillis());
            Map<String, Object> indicators = StandInHttp.map(), prev = StandInHttp.map();
            for (String which : new String[]{"EPS", "Revenue"}) {
                double actual = indicator(i, g, latest, latest, which), before = indicator(i, g, latest, latest.plus(-1), which);
                double yearAgo = indicator(i, g, latest, latest.plus(-4), which);
                indicators.put(which, StandInHttp.map("actual", Market.round(actual, 4), "estimate", Market.round(before, 4),
                        "yoyGrowth", Market.round(actual / yearAgo - 1, 4)));
                prev.put(which, StandInHttp.map("actual", Market.round(before, 4), "estimate", Market.round(indicator(i, g, latest, latest.plus(-2), which), 4),
                        "yoyGrowth", Market.round(before / indicator(i, g, latest, latest.plus(-5), which) - 1, 4)));
            }
            double eps = indicator(i, g, latest, latest, "EPS");
            return ok("data", StandInHttp.map("year", latest.year, "quarter", latest.q, "state", "reported",
                    "earning", StandInHttp.map("actualEps", Market.round(eps, 4), "date", FundamentalRoutes.day(latest.reported()),
                            "expectedEps", String.valueOf(Market.round(indicator(i, g, latest, latest.plus(-1), "EPS"), 4)),
                            "fiscalQuarterEnding", FundamentalRoutes.day(latest.end), "market", i.market, "name", i.name,
                            "symbol", i.symbol, "time", "", "type", "earnings"),
                    "indicators", indicators, "prevIndicators", prev));
        });
        server.get("/fundamental/finance/estimate/summary", r -> {
            Market.Instrument i = instrument(market, r);
            double g = growth(market, i);
            Quarter latest = latest(System.currentTimeMillis());
            boolean annual = "annual".equals(r.str("period", "quarterly"));
            int count = (int) Math.max(1, r.lng("showCount", 5));
            Map<String, Object> summary = StandInHttp.map();
            for (String which : r.str("indicatorList", "EPS").split("[,|]")) {
                if (!Arrays.asList("EPS", "Revenue", "EBIT").contains(which)) continue;
                List<Object> items = new ArrayList<>();
                // Reported periods up to the latest, then the ones to come (half of the count each).
                for (int k = -(count / 2); items.size() < count; k++) {
                    items.add(annual ? yearEstimate(i, g, latest, latest.year + k, which) : quarterEstimate(i, g, latest, latest.plus(k), which));
                }
                summary.put(which, items);
            }
            return ok("data", StandInHttp.map("updateTime", latest.reported(), "currency", i.currency, "summary", summary, "detail", summary));
        });
        server.get("/fundamental/operating_income/summary", r -> {
            Market.Instrument i = instrument(market, r);
            double g = growth(market, i);
            Quarter latest = latest(System.currentTimeMillis());
            int year = latest.q == 4 ? latest.year : latest.year - 1;
            double revenue = Market.round(yearly(i, g, latest, year, "Revenue"), 0);
            // One business line (the company's own) in one region (its market's).
            Map<String, Object> business = StandInHttp.map("statementYear", year, "period", "annual", "currency", i.currency,
                    "items", List.of(StandInHttp.map("name", i.name, "value", revenue, "percent", 1.0)));
            Map<String, Object> region = StandInHttp.map("statementYear", year, "period", "annual", "currency", i.currency,
                    "items", List.of(StandInHttp.map("name", "HK".equals(i.market) ? "Hong Kong" : "United States", "value", revenue, "percent", 1.0)));
            return ok("data", StandInHttp.map("business", List.of(business), "region", List.of(region), "hasDetail", false));
        });
        server.get("/fundamental/estimate/recommendation", r -> {
            Market.Instrument i = instrument(market, r);
            List<double[]> days = market.bars(i, "day");
            double sd = i.volatility / Math.sqrt(252);
            int[] votes = new int[5];
            double score = 0;
            int n = Math.min(RATING_DAYS, days.size() - 1);
            for (int k = days.size() - n; k < days.size(); k++) {
                double move = Math.log(days.get(k)[4] / days.get(k - 1)[4]) / sd;
                int rating = move > 1 ? 4 : move > 0.25 ? 3 : move >= -0.25 ? 2 : move >= -1 ? 1 : 0;
                votes[rating]++;
                score += rating / (double) n;
            }
            String[] labels = {"STRONG SELL", "SELL", "HOLD", "BUY", "STRONG BUY"};
            // Each rating's share of the votes (0..1).
            return ok("data", StandInHttp.map("strongBuy", votes[4] / (double) n, "buy", votes[3] / (double) n, "hold", votes[2] / (double) n,
                    "sell", votes[1] / (double) n, "strongSell", votes[0] / (double) n,
                    "meanLabel", labels[(int) Math.round(score)], "meanPercent", Market.round(score / 4, 4), "analysts", n,
                    "updateTime", (long) days.get(days.size() - 1)[0]));
        });
        server.get("/fundamental/valuation/analysis/stock", r -> {
            Market.Instrument i = instrument(market, r);
            String factor = r.str("factor", "peRate");
            Map<String, Object> item = StandInHttp.map();
            List<double[]> series = valuation(market, i, factor);
            double[] values = new double[series.size()];
            for (int k = 0; k < values.length; k++) values[k] = series.get(k)[1];
            double[] sorted = values.clone();
            Arrays.sort(sorted);
            double current = values[values.length - 1];
            double twenty = quantile(sorted, 0.2), median = quantile(sorted, 0.5), eighty = quantile(sorted, 0.8);
            double mean = Arrays.stream(values).average().orElse(0);
            double sd = Math.sqrt(Arrays.stream(values).map(v -> (v - mean) * (v - mean)).sum() / values.length);
            int below = 0;
            for (double v : values) if (v < current) below++;
            item.put("brief", StandInHttp.map("current", current, "avg", Market.round(mean, 2), "median", median, "twenty", twenty, "eighty", eighty,
                    "high", sorted[sorted.length - 1], "low", sorted[0], "sd", Market.round(sd, 2), "percent", Market.round(below / (double) values.length, 4)));
            if (r.bool("withQuantilePoint", false)) {
                List<Object> points = new ArrayList<>();
                for (double[] s : series) {
                    points.add(StandInHttp.map("date", FundamentalRoutes.day(s[0]), "current", s[1], "twenty", twenty, "median", median,
                            "eighty", eighty, "close", s[2], "marketCap", Market.round(s[2] * i.shares, 0)));
                }
                item.put("quantilePoints", points);
            }
            if (r.bool("withIndustryCompare", false)) {
                List<Map<String, Object>> peers = new ArrayList<>();
                for (Market.Instrument o : market.all()) {
                    if (!o.market.equals(i.market)) continue;
                    List<double[]> v = valuation(market, o, factor);
                    double[] last = v.get(v.size() - 1);
                    peers.add(StandInHttp.map("symbol", o.symbol, "name", o.name, "value", last[1], "marketCap", Market.round(last[2] * o.shares, 0)));
                }
                peers.sort((a, b) -> Double.compare((Double) a.get("value"), (Double) b.get("value")));
                int rank = 1;
                while (rank <= peers.size() && !i.symbol.equals(peers.get(rank - 1).get("symbol"))) rank++;
                item.put("industryCompare", StandInHttp.map("name", i.market + " stocks", "rank", rank, "current", current,
                        "totalCount", peers.size(), "items", peers));
            }
            return ok("item", item);
        });
    }

    /** One sheet table: an indicator by quarter, the latest QUARTERS, with the growth on the quarter a year before. */
    private static Map<String, Object> table(Market.Instrument i, double g, Quarter latest, String title, String which) {
        List<Object> data = new ArrayList<>();
        for (int k = QUARTERS - 1; k >= 0; k--) {
            Quarter q = latest.plus(-k);
            double v = "NET".equals(which) ? indicator(i, g, latest, q, "EPS") * i.shares : indicator(i, g, latest, q, which);
            double before = "NET".equals(which) ? indicator(i, g, latest, q.plus(-4), "EPS") * i.shares : indicator(i, g, latest, q.plus(-4), which);
            data.add(StandInHttp.map("date", q.year + "/Q" + q.q, "values", List.of(Market.round(v, "EPS".equals(which) ? 4 : 0)),
                    "rates", List.of(percent(v / before - 1))));
        }
        return StandInHttp.map("titles", List.of("Period", title, "YoY"), "data", data);
    }

    private static Map<String, Object> quarterEstimate(Market.Instrument i, double g, Quarter latest, Quarter q, String which) {
        boolean reported = q.end <= latest.end;
        double estimate = indicator(i, g, latest, reported ? q.plus(-1) : latest, which);
        double actual = indicator(i, g, latest, q, which);
        return estimate(reported ? actual : null, estimate, i.volatility / 2, q.reported(), q.year, q.q,
                indicator(i, g, latest, q.plus(-4), which), which);
    }

    private static Map<String, Object> yearEstimate(Market.Instrument i, double g, Quarter latest, int year, String which) {
        boolean reported = new Quarter(year, 4).end <= latest.end;
        double estimate = reported ? yearly(i, g, latest, year - 1, which) : 4 * indicator(i, g, latest, latest, which);
        return estimate(reported ? yearly(i, g, latest, year, which) : null, estimate, i.volatility, new Quarter(year, 4).reported(), year, 0,
                yearly(i, g, latest, year - 1, which), which);
    }

    private static Map<String, Object> estimate(Double actual, double estimate, double spread, long date, int year, int quarter, double yearBefore, String which) {
        int decimals = "EPS".equals(which) ? 4 : 0;
        double basis = actual != null ? actual : estimate;
        Map<String, Object> m = StandInHttp.map("estimate", Market.round(estimate, decimals), "high", Market.round(estimate * (1 + spread), decimals),
                "low", Market.round(estimate * (1 - spread), decimals), "date", date, "year", year, "quarter", quarter,
                "yoyGrowth", Market.round(basis / yearBefore - 1, 4));
        if (actual != null) {
            m.put("actual", Market.round(actual, decimals));
            m.put("surprise", Market.round(actual - estimate, decimals));
            m.put("surpriseGrowth", Market.round(actual / estimate - 1, 4));
        }
        return m;
    }

    /** A valuation factor ("peRate", "psRate", "pbRate") on each kept day: {time, value, close}. */
    private static List<double[]> valuation(Market market, Market.Instrument i, String factor) {
        double g = growth(market, i);
        Quarter latest = latest(System.currentTimeMillis());
        List<double[]> out = new ArrayList<>();
        for (double[] d : market.bars(i, "day")) {
            double pe = d[4] / ttm(i, g, latest, (long) d[0]);
            double v = "psRate".equals(factor) ? pe * NET_MARGIN : "pbRate".equals(factor) ? pe * RETURN_ON_EQUITY : pe;
            out.add(new double[]{d[0], Market.round(v, 2), d[4]});
        }
        return out;
    }

    private static double quantile(double[] sorted, double q) {
        return sorted[(int) Math.min(sorted.length - 1, Math.floor(q * sorted.length))];
    }
}
