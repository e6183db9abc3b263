// Stand-in for the broker SDK quote server's financials (the stock page's Financials tab,
// CommonStockDetailFinanceFragment, and its analysis tab): the statements ("/fundamental/publicity/
// earnings/{symbol}", FinanceCompareModel.getStockFinance into PublicityEarning: the income sheet's
// net income, revenue and operating profit, the analysis sheet's ratios, the balance sheet's assets
// and liabilities and the cash flows, by quarter), the statements in full ("/fundamental/earnings/
// {income|analysis|balance|cash}/{symbol}", StockFinanceActivity into StockFinanceData: one page a
// period, the year's accumulated reports (first quarter, half year, nine months, annual report) and
// the single quarters, their lines as text with the growth on the period a year before; a line beside
// the average of its market's stocks over the same period of the last COMPARE_YEARS years, "/fundamental/
// industry/finance/compare", FinanceCompareData), the latest
// report ("/fundamental/finance/estimate/latest", LatestReport), the earnings estimates
// ("/fundamental/finance/estimate/summary", EarningEstimateData), the main business
// ("/fundamental/operating_income/summary", MainBusinessSummary, and by period "/fundamental/
// operating_income/detail", MainBusinessDetail: revenue, cost and gross profit), the analysts' ratings
// ("/fundamental/estimate/recommendation", RecommendationResponse) and the valuation
// ("/fundamental/valuation/analysis/stock", ValuationDetail.StockValuationDatail).
// The stand-in keeps no statements, so they are worked out from what Market keeps: earnings grow at
// the rate the price grew over the kept year (last close / first kept close), so a quarter ending t
// years before the latest reported one earned (1 + growth)^-t times what that one did, and the four
// quarters reported by now add up to the instrument's eps (the quotes' trailing EPS); net income is that times the
// shares, revenue is net income / NET_MARGIN, gross profit revenue x GROSS_MARGIN, operating profit
// (EBIT) revenue x OPERATING_MARGIN and depreciation revenue x DEPRECIATION. The balance sheet starts
// from the one figure kept for it, the book value per share at the latest reported quarter's end:
// each quarter adds its retained earnings (net income less the dividends, a quarter of the yearly
// dividend the dividend yield gives at the last close) to the equity, so the equity a quarter earlier
// is that much less; assets are ASSETS_PER_EQUITY times the equity and liabilities the rest, of which
// CURRENT_ASSETS of the assets, CURRENT_LIABILITIES of the liabilities and INVENTORY of the current
// assets. Cash is held even: operating cash flow is net income plus depreciation, the capital
// expenditure (investing) replaces the depreciation and grows the assets by what the equity and the
// borrowing grew, financing is that borrowing less the dividends paid.
// A quarter is reported REPORT_DAYS after it ends. The estimate of a period is its run rate: the
// period before it (or the latest reported, for one not yet reported), spread by the stock's
// volatility for the high and low. The ratings are the last RATING_DAYS sessions, each a rating by its
// move against the stock's daily volatility. The valuation is each kept day's close against the
// trailing earnings then (the four quarters reported by that day; PE), the revenue (PS, PE x NET_MARGIN) and the book value
// per share at the latest quarter reported by then (PB), beside the other stocks of its market (their average the industry's figure).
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

    static final double NET_MARGIN = 0.20, OPERATING_MARGIN = 0.25, GROSS_MARGIN = 0.45, DEPRECIATION = 0.05;
    static final double ASSETS_PER_EQUITY = 2.0, CURRENT_ASSETS = 0.4, CURRENT_LIABILITIES = 0.5, INVENTORY = 0.25;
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

    /** The lines of each statement as StockFinanceActivity lists them; the ones in BOLD are totals. */
    static final Map<String, List<String>> SHEETS = Map.of(
            "income", List.of("Revenue", "Cost of revenue", "Gross profit", "Operating expenses", "Operating profit", "Net income", "EPS"),
            "analysis", List.of("EPS", "BVPS", "Current ratio", "Quick ratio", "ROE (%)", "ROA (%)", "Gross margin (%)", "Net margin (%)"),
            "balance", List.of("Total assets", "Current assets", "Inventory", "Total liabilities", "Current liabilities", "Shareholders' equity",
                    "Debt ratio (%)"),
            "cash", List.of("Operating cash flow", "Net income", "Depreciation", "Investing cash flow", "Capital expenditure", "Financing cash flow",
                    "Dividends paid"));
    static final List<String> BOLD = List.of("Revenue", "Gross profit", "Net income", "Total assets", "Total liabilities",
            "Shareholders' equity", "Operating cash flow", "Investing cash flow", "Financing cash flow");

    /** The statements in the order their lines are numbered (dataItemId: the statement's place x 100 + the line's). */
    static final List<String> SHEET_ORDER = List.of("income", "analysis", "balance", "cash");
    static final int COMPARE_YEARS = 5;

    private static int itemId(String sheet, String line) {
        return (SHEET_ORDER.indexOf(sheet) + 1) * 100 + SHEETS.get(sheet).indexOf(line) + 1;
    }

    /** A quarter's dividends (a quarter of the yearly dividend at the yield) and its earnings less them. */
    private static double retained(Market.Instrument i, double g, Quarter latest, Quarter q) {
        return (eps(i, g, latest, q) - i.preClose * i.dividendYield / 4) * i.shares;
    }

    /** Shareholders' equity at a quarter's end: the kept book value at the latest one's, less the earnings retained since. */
    static double equity(Market.Instrument i, double g, Quarter latest, Quarter q) {
        double e = i.bookValue * i.shares;
        for (Quarter k = latest; k.end > q.end; k = k.plus(-1)) e -= retained(i, g, latest, k);
        return e;
    }

    /** Every line of the statements over the quarters from..to (flows summed, balances at the end). */
    static Map<String, Double> statements(Market.Instrument i, double g, Quarter latest, Quarter from, Quarter to) {
        double revenue = 0, net = 0, kept = 0;
        for (Quarter q = from; q.end <= to.end; q = q.plus(1)) {
            net += eps(i, g, latest, q) * i.shares;
            kept += retained(i, g, latest, q);
        }
        revenue = net / NET_MARGIN;
        double equity = equity(i, g, latest, to), assets = equity * ASSETS_PER_EQUITY, liabilities = assets - equity;
        double current = assets * CURRENT_ASSETS, owed = liabilities * CURRENT_LIABILITIES, depreciation = revenue * DEPRECIATION;
        double capex = depreciation + kept * ASSETS_PER_EQUITY;
        Map<String, Double> m = new java.util.HashMap<>();
        m.put("Revenue", revenue);
        m.put("Cost of revenue", revenue * (1 - GROSS_MARGIN));
        m.put("Gross profit", revenue * GROSS_MARGIN);
        m.put("Operating expenses", revenue * (GROSS_MARGIN - OPERATING_MARGIN));
        m.put("Operating profit", revenue * OPERATING_MARGIN);
        m.put("Net income", net);
        m.put("EPS", net / i.shares);
        m.put("BVPS", equity / i.shares);
        m.put("Current ratio", current / owed);
        m.put("Quick ratio", current * (1 - INVENTORY) / owed);
        m.put("ROE (%)", net / equity * 100);
        m.put("ROA (%)", net / assets * 100);
        m.put("Gross margin (%)", GROSS_MARGIN * 100);
        m.put("Net margin (%)", NET_MARGIN * 100);
        m.put("Total assets", assets);
        m.put("Current assets", current);
        m.put("Inventory", current * INVENTORY);
        m.put("Total liabilities", liabilities);
        m.put("Current liabilities", owed);
        m.put("Shareholders' equity", equity);
        m.put("Debt ratio (%)", liabilities / assets * 100);
        m.put("Operating cash flow", net + depreciation);
        m.put("Depreciation", depreciation);
        m.put("Investing cash flow", -capex);
        m.put("Capital expenditure", -capex);
        m.put("Financing cash flow", kept * (ASSETS_PER_EQUITY - 1) - (net - kept));
        m.put("Dividends paid", kept - net);
        return m;
    }

    /** A line's value as the statement shows it: amounts with a unit, ratios and per-share figures with their decimals. */
    private static String text(String line, double v) {
        if (line.endsWith("(%)")) return String.format(Locale.ROOT, "%.2f%%", v);
        if (line.startsWith("EPS") || line.startsWith("BVPS") || line.endsWith("ratio")) return String.format(Locale.ROOT, "%.2f", v);
        return StockPageRoutes.amountText(v);
    }

    /** The report periods reported by now, newest first: {first quarter, last quarter, name, period type}. */
    private static List<Object[]> periods(Quarter latest) {
        String[] accumulated = {"First quarter", "First half year", "First nine months", "Annual report"};
        String[] accumulatedTypes = {"firstQuarter", "firstHalf", "accumulatedThirdQuarter", "annual"};
        String[] single = {null, "Q2", "Q3", "Q4"};
        String[] singleTypes = {null, "secondQuarter", "thirdQuarter", "fourthQuarter"};
        List<Object[]> out = new ArrayList<>();
        for (int k = 0; k < QUARTERS; k++) {
            Quarter q = latest.plus(-k);
            out.add(new Object[]{new Quarter(q.year, 1), q, accumulated[q.q - 1], accumulatedTypes[q.q - 1]});
            if (q.q > 1) out.add(new Object[]{q, q, single[q.q - 1], singleTypes[q.q - 1]});
        }
        return out;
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
            String[][] income = {{"Net income", "Net income"}, {"Total operating income", "Revenue"}, {"Op profit", "Operating profit"}};
            List<Object> incomeTables = new ArrayList<>(), analysisTables = new ArrayList<>(), cashTables = new ArrayList<>();
            for (String[] t : income) incomeTables.add(table(i, g, latest, t[0], t[1], null, null));
            for (String line : SHEETS.get("analysis")) analysisTables.add(table(i, g, latest, line, line, null, null));
            for (String line : new String[]{"Operating cash flow", "Investing cash flow", "Financing cash flow"}) {
                cashTables.add(table(i, g, latest, line, line, null, null));
            }
            List<Object> balanceTables = List.of(table(i, g, latest, "Total assets", "Total assets", "Total liabilities", "Debt ratio"));
            Quarter next = latest.plus(1);
            return ok("data", StandInHttp.map("symbol", i.symbol, "market", i.market, "latestPeriod", latest.year + "/Q" + latest.q,
                    "earnings", StandInHttp.map(
                            "income", StandInHttp.map("type", "income", "name", "Income statement", "accumulated", incomeTables, "quarter", incomeTables),
                            "analysis", StandInHttp.map("type", "analysis", "name", "Financial analysis", "accumulated", analysisTables, "quarter", analysisTables),
                            "balance", StandInHttp.map("type", "balance", "name", "Balance sheet", "accumulated", balanceTables, "quarter", balanceTables),
                            "cash", StandInHttp.map("type", "cash", "name", "Cash flow statement", "accumulated", cashTables, "quarter", cashTables)),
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
        server.get("/fundamental/earnings/{type}/{symbol}", r -> {
            Market.Instrument i = instrument(market, r);
            List<String> lines = SHEETS.get(r.path("type"));
            if (lines == null) throw new StandInHttp.HttpStatus(200, OptionRoutes.error("Unknown statement: " + r.path("type")));
            double g = growth(market, i);
            Quarter latest = latest(System.currentTimeMillis());
            List<Object> header = new ArrayList<>(), pages = new ArrayList<>();
            for (String line : lines) {
                header.add(StandInHttp.map("dataItemId", itemId(r.path("type"), line), "name", line, "bold", BOLD.contains(line), "column", false));
            }
            for (Object[] p : periods(latest)) {
                Quarter from = (Quarter) p[0], to = (Quarter) p[1];
                Map<String, Double> now = statements(i, g, latest, from, to), before = statements(i, g, latest, from.plus(-4), to.plus(-4));
                List<Object> cells = new ArrayList<>();
                for (String line : lines) {
                    double v = now.get(line), b = before.get(line);
                    cells.add(StandInHttp.map("value", text(line, v), "yoy", b == 0 ? "" : percent(v / b - 1), "bold", BOLD.contains(line), "column", false));
                }
                pages.add(StandInHttp.map("year", to.year, "quarter", to.q, "type", p[2], "typeName", p[2], "periodType", p[3], "currency", i.currency,
                        "startDate", FundamentalRoutes.day(from.plus(-1).end + Market.DAY), "date", FundamentalRoutes.day(to.end),
                        "filingDate", FundamentalRoutes.day(to.reported()), "cell", cells));
            }
            return ok("data", StandInHttp.map("header", header, "page", pages));
        });
        server.post("/fundamental/industry/finance/compare", r -> {
            com.google.gson.JsonObject body = r.json();
            Market.Instrument i = market.get(body.get("symbol").getAsString());
            int id = body.get("dataItemId").getAsInt();
            String sheet = SHEET_ORDER.get(Math.max(0, Math.min(SHEET_ORDER.size() - 1, id / 100 - 1)));
            String line = SHEETS.get(sheet).get(Math.max(0, Math.min(SHEETS.get(sheet).size() - 1, id % 100 - 1)));
            com.google.gson.JsonObject period = body.getAsJsonObject("period");
            String type = period.get("periodType").getAsString();
            int quarter = period.get("quarter").getAsInt();
            boolean accumulated = List.of("firstQuarter", "firstHalf", "accumulatedThirdQuarter", "annual").contains(type);
            Quarter latest = latest(System.currentTimeMillis());
            List<Market.Instrument> peers = new ArrayList<>();
            for (Market.Instrument o : market.all()) if (o.market.equals(i.market)) peers.add(o);
            // The line over the same period of each of the last COMPARE_YEARS years, for the stock and its market's average.
            List<Object> own = new ArrayList<>(), average = new ArrayList<>(), latestItems = new ArrayList<>();
            Map<Market.Instrument, Double> last = new java.util.LinkedHashMap<>();
            for (int year = latest.year - COMPARE_YEARS + 1; year <= latest.year; year++) {
                Quarter to = new Quarter(year, quarter), from = accumulated ? new Quarter(year, 1) : to;
                if (to.end > latest.end) continue;
                double sum = 0;
                for (Market.Instrument o : peers) {
                    double v = statements(o, growth(market, o), latest, from, to).get(line);
                    sum += v / peers.size();
                    last.put(o, v);
                }
                own.add(StandInHttp.map("date", to.end, "value", Market.round(last.get(i), 4)));
                average.add(StandInHttp.map("date", to.end, "value", Market.round(sum, 4)));
            }
            last.remove(i);
            if (!own.isEmpty()) {
                latestItems.add(StandInHttp.map("symbol", i.symbol, "companyName", i.name, "value", ((Map<?, ?>) own.get(own.size() - 1)).get("value")));
                for (Map.Entry<Market.Instrument, Double> e : last.entrySet()) {
                    latestItems.add(StandInHttp.map("symbol", e.getKey().symbol, "companyName", e.getKey().name, "value", Market.round(e.getValue(), 4)));
                }
            }
            return ok("data", StandInHttp.map("currentHistory", own, "industryHistory", average, "latestCompanyItem", latestItems,
                    "industry", i.market + " stocks", "currency", i.currency));
        });
        server.get("/fundamental/operating_income/detail", r -> {
            Market.Instrument i = instrument(market, r);
            double g = growth(market, i);
            Quarter latest = latest(System.currentTimeMillis());
            String period = r.str("period", "");
            // The business (type 1) is the company's own line, the region its market's, as in the summary.
            String name = "1".equals(r.str("type", "1")) ? i.name : "HK".equals(i.market) ? "Hong Kong" : "United States";
            String[] keys = {"firstQuarter", "secondQuarter", "thirdQuarter", "fourthQuarter"};
            List<Object> periods = new ArrayList<>();
            java.util.Set<String> kinds = new java.util.LinkedHashSet<>();
            for (int k = 0; k < QUARTERS; k++) {
                Quarter q = latest.plus(-k);
                Quarter[][] spans = q.q == 4 ? new Quarter[][]{{new Quarter(q.year, 1), q}, {q, q}} : new Quarter[][]{{q, q}};
                for (Quarter[] span : spans) {
                    String key = span[0] == span[1] ? keys[q.q - 1] : "annual";
                    kinds.add(key);
                    if (!period.isEmpty() && !period.equals(key)) continue;
                    Map<String, Double> now = statements(i, g, latest, span[0], span[1]);
                    Map<String, Double> before = statements(i, g, latest, span[0].plus(-4), span[1].plus(-4));
                    Map<String, Object> value = StandInHttp.map();
                    String[][] parts = {{"revenue", "Revenue"}, {"salesCost", "Cost of revenue"}, {"grossProfit", "Gross profit"}};
                    for (String[] part : parts) {
                        double v = Market.round(now.get(part[1]), 0), yoy = Market.round(now.get(part[1]) / before.get(part[1]) - 1, 4);
                        value.put(part[0] + "List", List.of(StandInHttp.map("name", name, "value", v, "percent", 1.0, "yoy", yoy)));
                        value.put(part[0] + "Total", StandInHttp.map("name", "Total", "value", v, "percent", 1.0, "yoy", yoy));
                    }
                    periods.add(StandInHttp.map("statementYear", q.year, "period", key, "currency", i.currency,
                            "startDate", span[0].plus(-1).end + Market.DAY, "endDate", span[1].end, "announcementDate", span[1].reported(), "value", value));
                }
            }
            List<String> all = new ArrayList<>();
            for (String key : new String[]{"annual", keys[0], keys[1], keys[2], keys[3]}) if (kinds.contains(key)) all.add(key);
            return ok("data", StandInHttp.map("businessPeriods", all, "regionPeriods", all, "periods", periods,
                    "names", StandInHttp.map("revenue", List.of(name), "salesCost", List.of(name), "grossProfit", List.of(name))));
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
                // The industry's figure is the average of its stocks', as the comparison chart's average line draws it.
                double average = peers.stream().mapToDouble(p -> (Double) p.get("value")).average().orElse(current);
                item.put("industryCompare", StandInHttp.map("name", i.market + " stocks", "rank", rank, "current", Market.round(average, 2),
                        "totalCount", peers.size(), "items", peers));
            }
            return ok("item", item);
        });
    }

    /**
     * One sheet table: a line by quarter, the latest QUARTERS, with its growth on the quarter a year before; with a second
     * line, both lines and the debt ratio (the second over the first) as the rate.
     */
    private static Map<String, Object> table(Market.Instrument i, double g, Quarter latest, String title, String line, String second, String rate) {
        List<Object> data = new ArrayList<>();
        for (int k = QUARTERS - 1; k >= 0; k--) {
            Quarter q = latest.plus(-k);
            Map<String, Double> now = statements(i, g, latest, q, q);
            double v = now.get(line), before = statements(i, g, latest, q.plus(-4), q.plus(-4)).get(line);
            int decimals = SHEETS.get("analysis").contains(line) ? 4 : 0;
            data.add(StandInHttp.map("date", q.year + "/Q" + q.q,
                    "values", second == null ? List.of(Market.round(v, decimals)) : List.of(Market.round(v, 0), Market.round(now.get(second), 0)),
                    "rates", List.of(second == null ? percent(v / before - 1) : percent(now.get(second) / v))));
        }
        List<String> titles = second == null ? List.of("Period", title, "YoY") : List.of("Period", title, second, rate);
        return StandInHttp.map("titles", titles, "data", data);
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
            Quarter reported = latest;
            while (reported.reported() > d[0]) reported = reported.plus(-1);
            double v = "psRate".equals(factor) ? pe * NET_MARGIN
                    : "pbRate".equals(factor) ? d[4] / (equity(i, g, latest, reported) / i.shares) : pe;
            out.add(new double[]{d[0], Market.round(v, 2), d[4]});
        }
        return out;
    }

    private static double quantile(double[] sorted, double q) {
        return sorted[(int) Math.min(sorted.length - 1, Math.floor(q * sorted.length))];
    }
}
