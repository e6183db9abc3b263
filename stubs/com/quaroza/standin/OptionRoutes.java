// Stand-in for the broker SDK's option quote server (Api.BASE_OPTION_URL, which the config centre
// points at the quote stand-in): the brief of one option contract (OptionApi.getOptionBriefUrl,
// "/option/brief/{underlying}" and "/hkoption/brief/{underlying}" with expiry, strike and right), its
// price and greeks computed from the underlying's price as the caller sees it (QuoteServer.seenPrice) by the project's option pricing
// (Market.priceOption) and today's trading sessions (openAndCloseTimeList), and the detail page's
// quote ("/option/quote/{underlying}", getOptionDetailUrl) with today's minutes priced from the
// underlying's minute bars; the contract's trade ticks ("/option/trade/{underlying}", OptionModel2.
// getOptionTradeTick): each recorded trade of the underlying reprices the contract, which prints at
// that model price, one contract per lot the underlying traded; its implied-volatility history
// ("/option/implied_vol_list/{underlying}", OptionModel.loadOptionHistoricalIV): for each kept day
// the contract's model volatility at that day's close beside the underlying's realised volatility of
// the HV_DAYS days before. On the trade server (installMargin): the margin of option positions
// ("/risk_navigator/margin", TradeServiceImpl.loadOptionsStrategyMargin): a bought leg pays its
// premium, a sold leg the premium plus MARGIN_RATE of the underlying's value (MAINT_RATE to keep it).
// The expiry the app sends is the expiry day's midnight in the market's zone.
// The option market page (OptionFragment): each of today's recorded trades of a US underlying counts
// as one option trade of the chain's first expiry, at the strike nearest the trade's price, a call
// when the price rose or held and a put when it fell, one contract per lot. "/option/market"
// (OptionModel2.getMarketTrend) gives the most active underlyings (their quote and minutes, option
// volume, call and put shares, most traded contract) and the options that expire today (none: the
// chain's expiries begin the day after); "/explore/option/channel" (UniversalQuoteModel.
// getBulkOrderAndTopOptions) one ranking of the contracts traded ("/explore/option/ranking",
// getTopOptions, the others) and the day's largest trades; the large-order page (BulkOrderActivity)
// pages through them ("/explore/option/unusual", getBulkOrders: largest first, then newest, matching
// the conditions it sends: symbol, contracts, premium, tag) and gets its filters ("/explore/option/
// conditions", getBulkOrderConditions: contracts and premium at least the day's median, upper quartile
// and top decile trade, and the tag). The chain's volume of a contract (QuoteServer) is its count here.
package com.quaroza.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class OptionRoutes {

    private OptionRoutes() {
    }

    static void install(QuoteServer server, Market market) {
        for (String option : new String[]{"/option/", "/hkoption/"}) {
            get(server, option + "brief/{symbol}", market, false);
            get(server, option + "quote/{symbol}", market, true);
            server.get(option + "trade/{symbol}", r -> trades(market, r));
            server.get(option + "implied_vol_list/{symbol}", r -> impliedVols(market, r));
        }
        server.get("/option/market", r -> envelope(marketTrend(market)));
        server.get("/explore/option/ranking", r -> envelope(ranking(market, r.str("id", ""), (int) r.lng("pageSize", 5), (int) r.lng("page", 0))));
        server.get("/explore/option/channel", r -> envelope(StandInHttp.map("ranking", ranking(market, r.str("id", ""), (int) r.lng("rankingPageSize", 5), 0),
                "unusual", bigTrades(market, (int) r.lng("unusualPageSize", 3), 0, new JsonArray()))));
        server.post("/explore/option/unusual", r -> {
            JsonObject b = r.json();
            return envelope(bigTrades(market, has(b, "pageSize") ? Math.max(1, b.get("pageSize").getAsInt()) : 20,
                    has(b, "page") ? Math.max(0, b.get("page").getAsInt()) : 0, has(b, "conditions") ? b.getAsJsonArray("conditions") : new JsonArray()));
        });
        server.get("/explore/option/conditions", r -> envelope(conditions(market)));
    }

    /** Days of closes the realised (historical) volatility is measured over. */
    static final int HV_DAYS = 20;
    /** Share of the underlying's value a sold option leg holds as initial margin, and as maintenance margin. */
    static final double MARGIN_RATE = 0.20, MAINT_RATE = 0.15;

    /** The option a request names (symbol, expiry, strike, right), or an error answer. */
    private static Object[] contract(Market market, StandInHttp.Req r) {
        Market.Instrument u = market.get(r.path("symbol"));
        long expiry = r.lng("expiry", 0);
        double strike = r.dbl("strike", Double.NaN);
        String right = r.str("right", "");
        if (u == null || expiry <= 0 || !(strike > 0) || !right.matches("(?i)call|put")) return null;
        return new Object[]{u, expiryDay(expiry), strike, right.equalsIgnoreCase("call")};
    }

    /** The contract's trade ticks, numbered as the underlying's, in the page asked (the last 30 when none). */
    private static Object trades(Market market, StandInHttp.Req r) {
        Object[] c = contract(market, r);
        if (c == null) return error("symbol, expiry, strike and right (call/put) are required");
        Market.Instrument u = (Market.Instrument) c[0];
        List<double[]> all = market.ticks(u);
        int size = all.size();
        int begin = (int) r.lng("beginIndex", -1), end = (int) r.lng("endIndex", -1);
        if (begin < 0 || end < 0 || end <= begin) {
            end = (int) (size == 0 ? 0 : all.get(size - 1)[4] + 1);
            begin = Math.max(end - (int) r.lng("limit", 30), end - size);
        }
        List<Object> items = new ArrayList<>();
        double last = Double.NaN;
        for (double[] t : all) {
            double p = Market.priceOption(u, t[1], (Double) c[2], (Boolean) c[3], (Long) c[1], (long) t[0])[0];
            long idx = (long) t[4];
            if (idx >= begin && idx < end) {
                items.add(StandInHttp.map("time", (long) t[0], "price", p, "volume", Math.max(1, Math.round(t[2] / u.lotSize)),
                        "type", Double.isNaN(last) || p >= last ? "+" : "-"));
            }
            last = p;
        }
        Map<String, Object> m = StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "items", items,
                "beginIndex", end - items.size(), "endIndex", end, "symbol", u.symbol);
        m.put("preClose", Market.priceOption(u, market.quoteSnapshot(u)[1], (Double) c[2], (Boolean) c[3], (Long) c[1], Market.dayStart(System.currentTimeMillis()))[0]);
        return m;
    }

    /** The contract's implied volatility at each kept day's close and the underlying's realised volatility then (fractions). */
    private static Object impliedVols(Market market, StandInHttp.Req r) {
        Object[] c = contract(market, r);
        if (c == null) return error("symbol, expiry, strike and right (call/put) are required");
        Market.Instrument u = (Market.Instrument) c[0];
        List<double[]> days = market.bars(u, "day");
        List<Object> items = new ArrayList<>();
        for (int k = HV_DAYS; k < days.size(); k++) {
            double[] d = days.get(k);
            if (d[0] >= (Long) c[1]) break;
            double sum = 0, sq = 0;
            for (int j = k - HV_DAYS + 1; j <= k; j++) {
                double ret = Math.log(days.get(j)[4] / days.get(j - 1)[4]);
                sum += ret;
                sq += ret * ret;
            }
            double hv = Math.sqrt(Math.max(0, (sq - sum * sum / HV_DAYS) / (HV_DAYS - 1)) * 252);
            double iv = Market.priceOption(u, d[4], (Double) c[2], (Boolean) c[3], (Long) c[1], (long) d[0])[6];
            items.add(StandInHttp.map("time", (long) d[0], "impliedVol", Market.round(iv, 4), "volatility", Market.round(hv, 4)));
        }
        return StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "symbol", u.symbol, "items", items);
    }

    /** The margin route of the trade server (TradeOmniApi and TradeVirtualApi.getOptionsStrategyMargin). */
    static void installMargin(StandInHttp trade, Market market) {
        trade.post("/risk_navigator/margin", r -> {
            double init = 0, maint = 0;
            String currency = "USD";
            List<Object> legs = new ArrayList<>();
            for (com.google.gson.JsonElement e : r.json().has("positions") ? r.json().getAsJsonArray("positions") : new com.google.gson.JsonArray()) {
                com.google.gson.JsonObject p = e.getAsJsonObject(), c = p.getAsJsonObject("contract_req");
                Market.Instrument u = market.get(c.get("symbol").getAsString());
                double qty = p.get("quantity").getAsDouble(), price = p.get("price").getAsDouble();
                double underlying = p.has("underlying_price") && !p.get("underlying_price").isJsonNull()
                        ? p.get("underlying_price").getAsDouble() : market.quoteSnapshot(u)[0];
                boolean option = "OPT".equalsIgnoreCase(c.get("sec_type").getAsString());
                int multiplier = option ? 100 : 1;
                double value = Math.abs(qty) * multiplier * (option ? underlying : price);
                double premium = Math.abs(qty) * multiplier * price;
                // A bought leg (or a bought stock) is paid in full; a sold leg holds its premium and a share of the underlying's value.
                double legInit = qty > 0 ? premium : (option ? premium : 0) + MARGIN_RATE * value;
                double legMaint = qty > 0 ? premium : (option ? premium : 0) + MAINT_RATE * value;
                init += legInit;
                maint += legMaint;
                currency = u.currency;
                legs.add(StandInHttp.map("symbol", u.symbol, "strike", c.has("strike") ? c.get("strike").getAsString() : null,
                        "secType", c.get("sec_type").getAsString(), "expire", c.has("expiry") ? c.get("expiry").getAsString() : null,
                        "right", c.has("right") ? c.get("right").getAsString() : null, "quantity", p.get("quantity").getAsString(),
                        "currency", u.currency, "initMargin", Market.round(legInit, 2), "maintMargin", Market.round(legMaint, 2),
                        "overnightMargin", Market.round(legInit, 2)));
            }
            if (legs.isEmpty()) return StandInHttp.map("status", "error", "msg", "positions are required");
            return StandInHttp.map("status", "ok", "msg", "", "data", StandInHttp.map("initMargin", Market.round(init, 2),
                    "maintMargin", Market.round(maint, 2), "overnightMargin", Market.round(init, 2), "currency", currency, "singleDetails", legs));
        });
    }

    private static void get(QuoteServer server, String pattern, Market market, boolean minutes) {
        server.get(pattern, r -> {
            Market.Instrument u = market.get(r.path("symbol"));
            long expiry = r.lng("expiry", 0);
            double strike = r.dbl("strike", Double.NaN);
            String right = r.str("right", "");
            if (u == null || expiry <= 0 || !(strike > 0) || !right.matches("(?i)call|put")) {
                return error("symbol, expiry, strike and right (call/put) are required");
            }
            boolean call = right.equalsIgnoreCase("call");
            Map<String, Object> m = option(u, server.seenPrice(r, u), expiryDay(expiry), strike, call);
            m.put("strike", r.str("strike"));
            long now = System.currentTimeMillis();
            m.put("openAndCloseTimeList", Market.sessions(u.market, Market.tradingDay(u.market, now)));
            if (minutes) {
                List<Object> dots = new ArrayList<>();
                for (double[] b : market.bars(u, "1min")) {
                    double p = Market.priceOption(u, b[4], strike, call, expiryDay(expiry), now)[0];
                    dots.add(StandInHttp.map("time", (long) b[0], "price", p, "avgPrice", p, "volume", 0));
                }
                m.put("minutes", dots);
            }
            m.put("ret", 0);
            m.put("serverTime", System.currentTimeMillis());
            return m;
        });
    }

    /** The UTC midnight of the day a market-zone midnight falls on (a zone is at most 14 h off UTC). */
    static long expiryDay(long marketMidnight) {
        return Market.dayStart(marketMidnight + 12 * 3_600_000L);
    }

    /** An option's quote as OptionDetail reads it, at the underlying's price s: model price, a 2% spread and the greeks. */
    static Map<String, Object> option(Market.Instrument u, double s, long expiryDay, double strike, boolean call) {
        long now = System.currentTimeMillis();
        double[] p = Market.priceOption(u, s, strike, call, expiryDay, now);
        double spread = Math.max(0.01, Market.round(p[0] * 0.02, 2));
        double intrinsic = Math.max(0, call ? s - strike : strike - s);
        SimpleDateFormat ymd = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        ymd.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("symbol", u.symbol);
        m.put("nameCN", u.name);
        m.put("market", u.market);
        m.put("currency", u.currency);
        m.put("secType", "OPT");
        m.put("expiry", ymd.format(new Date(expiryDay)));
        m.put("strike", String.valueOf(strike));
        m.put("right", call ? "call" : "put");
        m.put("latestPrice", p[0]);
        m.put("preClose", p[0]);
        m.put("bidPrice", Market.round(Math.max(0, p[0] - spread), 2));
        m.put("askPrice", Market.round(p[0] + spread, 2));
        m.put("bidSize", 10);
        m.put("askSize", 10);
        m.put("multiplier", 100);
        m.put("impliedVol", Market.round(p[6], 4));
        m.put("delta", Market.round(p[1], 4));
        m.put("gamma", Market.round(p[2], 4));
        m.put("theta", Market.round(p[3], 4));
        m.put("vega", Market.round(p[4], 4));
        m.put("rho", Market.round(p[5], 4));
        m.put("intrinsicValue", Market.round(intrinsic, 2));
        m.put("timeValue", Market.round(p[0] - intrinsic, 2));
        m.put("latestTimestamp", now);
        return m;
    }

    // ---------------------------------------------------------------- the option market page

    /** Underlyings the market trends list. */
    static final int TRENDS = 5;
    /** Rankings: id, the figure ranked (highest first), name. */
    private static final String[][] RANKINGS = {{"1", "volume", "Most active"}, {"2", "changeRate", "Top gainers"}};
    /** Columns of a big trade (code, name); the page shows the first four, its own list six. */
    private static final String[][] TRADE_HEADERS = {{"volume", "Volume"}, {"optionPrice", "Price"}, {"premium", "Premium"},
            {"impliedVol", "IV"}, {"stockPrice", "Stock price"}, {"delta", "Delta"}};

    /** Today's option trades of the US underlyings, or of `only`: {underlying, time, strike, call, contracts, underlying's price}. */
    private static List<Object[]> optionTrades(Market market, long now, Market.Instrument only) {
        List<Object[]> out = new ArrayList<>();
        for (Market.Instrument u : market.all()) {
            if (only != null ? u != only : !"US".equals(u.market)) continue;
            long day = Market.tradingDay(u.market, now);
            for (double[] t : market.ticks(u)) {
                if (t[0] >= day) out.add(new Object[]{u, (long) t[0], Market.strikes(t[1], 0).get(0), t[3] >= 0, Math.max(1, Math.round(t[2] / u.lotSize)), t[1]});
            }
        }
        return out;
    }

    /** The contracts traded today, most traded first: {underlying, strike, call, contracts}. */
    private static List<Object[]> contracts(List<Object[]> trades) {
        Map<String, Object[]> m = new LinkedHashMap<>();
        for (Object[] t : trades) {
            Object[] c = m.computeIfAbsent(((Market.Instrument) t[0]).symbol + " " + t[2] + " " + t[3], k -> new Object[]{t[0], t[2], t[3], 0L});
            c[3] = (Long) c[3] + (Long) t[4];
        }
        List<Object[]> out = new ArrayList<>(m.values());
        out.sort((a, b) -> Long.compare((Long) b[3], (Long) a[3]));
        return out;
    }

    /** A contract of the first expiry as TopOption reads it: model price now, change from the model price at the previous close, today's volume. */
    private static Map<String, Object> contractQuote(Market market, Object[] c, long expiry, long now) {
        Market.Instrument u = (Market.Instrument) c[0];
        double[] q = market.quoteSnapshot(u);
        boolean call = (Boolean) c[2];
        double price = Market.priceOption(u, q[0], (Double) c[1], call, expiry, now)[0];
        double pre = Market.priceOption(u, q[1], (Double) c[1], call, expiry, now)[0];
        return StandInHttp.map("symbol", u.symbol, "expiry", QuoteServer.zonedExpiry(u, expiry), "strike", String.valueOf(c[1]),
                "right", call ? "CALL" : "PUT", "volume", c[3], "latestPrice", price, "changeRate", Market.round(price / pre - 1, 6));
    }

    private static Object marketTrend(Market market) {
        long now = System.currentTimeMillis(), expiry = Market.expiries(now).get(0);
        List<Object[]> contracts = contracts(optionTrades(market, now, null));
        List<Map<String, Object>> trends = new ArrayList<>();
        for (Market.Instrument u : market.all()) {
            if (!"US".equals(u.market)) continue;
            long total = 0, calls = 0;
            Object[] top = null;
            for (Object[] c : contracts) {
                if (c[0] != u) continue;
                if (top == null) top = c;
                total += (Long) c[3];
                if ((Boolean) c[2]) calls += (Long) c[3];
            }
            double[] q = market.quoteSnapshot(u);
            List<Double> prices = new ArrayList<>();
            for (double[] b : market.bars(u, "1min")) prices.add(b[4]);
            trends.add(StandInHttp.map("market", u.market, "symbol", u.symbol, "optionTotalVolume", total,
                    "callRatio", total == 0 ? 0 : Market.round((double) calls / total, 4), "putRatio", total == 0 ? 0 : Market.round(1 - (double) calls / total, 4),
                    "topOption", contractQuote(market, top != null ? top : new Object[]{u, Market.strikes(q[0], 0).get(0), true, 0L}, expiry, now),
                    "underlyingQuote", StandInHttp.map("symbol", u.symbol, "name", u.name, "marketStatus", "Trading",
                            "latestTime", Market.latestTime((long) q[7], u.market), "latestPrice", q[0], "preClose", q[1],
                            "change", Market.round(q[0] - q[1], 4), "prices", prices,
                            "pricesSize", Market.minuteStamps(u.market, Market.tradingDay(u.market, now)).size())));
        }
        trends.sort((a, b) -> Long.compare((Long) b.get("optionTotalVolume"), (Long) a.get("optionTotalVolume")));
        return StandInHttp.map("marketTrends", trends.subList(0, Math.min(TRENDS, trends.size())), "zeroDayToExpireOptions", List.of());
    }

    /** One page of a ranking of the contracts traded today (OptionRankingData); an unknown id is the first ranking. */
    private static Map<String, Object> ranking(Market market, String id, int size, int page) {
        String[] rank = RANKINGS[0];
        for (String[] k : RANKINGS) if (k[0].equals(id)) rank = k;
        long now = System.currentTimeMillis(), expiry = Market.expiries(now).get(0);
        List<Map<String, Object>> quotes = new ArrayList<>();
        for (Object[] c : contracts(optionTrades(market, now, null))) quotes.add(contractQuote(market, c, expiry, now));
        String field = rank[1];
        quotes.sort((a, b) -> Double.compare(((Number) b.get(field)).doubleValue(), ((Number) a.get(field)).doubleValue()));
        List<Object> results = new ArrayList<>();
        for (Map<String, Object> q : quotes.subList(Math.min(quotes.size(), page * size), Math.min(quotes.size(), (page + 1) * size))) {
            results.add(StandInHttp.map("symbol", q.get("symbol"), "name", market.get((String) q.get("symbol")).name, "market", "US", "secType", "OPT",
                    "type", q.get("right"), "expiry", yyyyMMdd(expiry), "strike", q.get("strike"), "latestPrice", String.valueOf(q.get("latestPrice")),
                    "curChangeRate", String.valueOf(q.get("changeRate")), "extValues", List.of(
                            StandInHttp.map("c", "volume", "v", String.valueOf(q.get("volume"))),
                            StandInHttp.map("c", "changeRate", "v", String.format(Locale.ROOT, "%+.2f%%", (Double) q.get("changeRate") * 100)))));
        }
        List<Object> rankings = new ArrayList<>();
        for (String[] k : RANKINGS) rankings.add(StandInHttp.map("id", Integer.parseInt(k[0]), "name", k[2]));
        return StandInHttp.map("page", page, "totalPage", (quotes.size() + size - 1) / Math.max(1, size), "totalCount", quotes.size(),
                "rankings", rankings, "headers", List.of(StandInHttp.map("c", "volume", "n", "Volume"), StandInHttp.map("c", "changeRate", "n", "% Chg")),
                "results", results, "sortField", StandInHttp.map("field", field, "sort", "desc"));
    }

    /** Today's contracts of an underlying's options at an expiry (UTC day), by strike and right ("150.0 true"); none but the first expiry trades. */
    static Map<String, Long> volumes(Market market, Market.Instrument u, long expiry) {
        long now = System.currentTimeMillis();
        Map<String, Long> out = new LinkedHashMap<>();
        if (expiry != Market.expiries(now).get(0)) return out;
        for (Object[] c : contracts(optionTrades(market, now, u))) out.put(c[1] + " " + c[2], (Long) c[3]);
        return out;
    }

    /** A trade's premium: its model price then, times its contracts of 100 shares. */
    private static double premium(Object[] t, long expiry) {
        return Market.priceOption((Market.Instrument) t[0], (Double) t[5], (Double) t[2], (Boolean) t[3], expiry, (Long) t[1])[0] * (Long) t[4] * 100;
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    /** Whether a trade meets every condition: a symbol beginning with or a tag among the values, contracts or premium within the bounds. */
    private static boolean matches(Object[] t, JsonArray conditions, long expiry) {
        for (JsonElement e : conditions) {
            JsonObject c = e.getAsJsonObject(), con = has(c, "con") ? c.getAsJsonObject("con") : new JsonObject();
            String code = c.get("c").getAsString();
            if (has(con, "vs")) {
                boolean symbol = code.equals("symbol"), any = false;
                String value = symbol ? ((Market.Instrument) t[0]).symbol : (Boolean) t[3] ? "2" : "3";
                for (JsonElement v : con.getAsJsonArray("vs")) any |= symbol ? value.startsWith(v.getAsString().trim().toUpperCase(Locale.ROOT)) : value.equals(v.getAsString());
                if (!any) return false;
            } else if (code.equals("volume") || code.equals("amount")) {
                double x = code.equals("amount") ? premium(t, expiry) : (Long) t[4];
                if (has(con, "min") && x < con.get("min").getAsDouble() || has(con, "max") && x > con.get("max").getAsDouble()) return false;
            }
        }
        return true;
    }

    /** The large-order filters (FilterIndex): contracts and premium at least the day's median, upper-quartile and top-decile trade; the tag. */
    private static List<Object> conditions(Market market) {
        long now = System.currentTimeMillis(), expiry = Market.expiries(now).get(0);
        List<Object[]> trades = optionTrades(market, now, null);
        double[] sizes = new double[trades.size()], premiums = new double[trades.size()];
        for (int k = 0; k < sizes.length; k++) {
            sizes[k] = (Long) trades.get(k)[4];
            premiums[k] = premium(trades.get(k), expiry);
        }
        return List.of(StandInHttp.map("c", "volume", "n", "Contracts", "t", "SINGLE", "vs", atLeast(sizes)),
                StandInHttp.map("c", "amount", "n", "Premium", "t", "SINGLE", "vs", atLeast(premiums)),
                StandInHttp.map("c", "unusualTag", "n", "Order tag", "t", "MULTI", "vs", List.of(StandInHttp.map("v", "2", "n", "Long"), StandInHttp.map("v", "3", "n", "Short"))));
    }

    /** Lower bounds at the median, upper quartile and top decile of the values (whole numbers, each once). */
    private static List<Object> atLeast(double[] values) {
        Arrays.sort(values);
        List<Object> out = new ArrayList<>();
        double last = -1;
        for (double q : new double[]{0.5, 0.75, 0.9}) {
            if (values.length == 0) break;
            double v = Math.floor(values[(int) (q * (values.length - 1))]);
            if (v > last) out.add(StandInHttp.map("min", v));
            last = v;
        }
        return out;
    }

    /** One page of the day's option trades that meet the conditions, largest first, then newest (BulkOrderData). */
    private static Map<String, Object> bigTrades(Market market, int size, int page, JsonArray conditions) {
        long now = System.currentTimeMillis(), expiry = Market.expiries(now).get(0);
        List<Object[]> trades = new ArrayList<>();
        for (Object[] t : optionTrades(market, now, null)) if (matches(t, conditions, expiry)) trades.add(t);
        trades.sort(Comparator.comparing((Object[] t) -> (Long) t[4]).thenComparing(t -> (Long) t[1]).reversed());
        List<Object[]> big = trades.subList(Math.min(trades.size(), page * size), Math.min(trades.size(), (page + 1) * size));
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss", Locale.ROOT), date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        time.setTimeZone(Market.zone("US"));
        date.setTimeZone(Market.zone("US"));
        List<Object> results = new ArrayList<>();
        for (Object[] t : big) {
            Market.Instrument u = (Market.Instrument) t[0];
            double strike = (Double) t[2], s = (Double) t[5];
            boolean call = (Boolean) t[3];
            long n = (Long) t[4];
            double[] p = Market.priceOption(u, s, strike, call, expiry, (Long) t[1]);
            String right = call ? "CALL" : "PUT";
            results.add(StandInHttp.map("symbol", u.symbol, "market", u.market, "secType", "OPT", "expiry", yyyyMMdd(expiry), "strike", strike,
                    "right", right, "type", right, "contract", u.symbol + " " + yyyyMMdd(expiry).substring(2) + " " + strike + " " + right,
                    "tradeTimeStamp", time.format(new Date((Long) t[1])), "tradeDate", date.format(new Date((Long) t[1])),
                    "optionPrice", p[0], "stockPrice", String.valueOf(s), "volume", String.valueOf(n), "impliedVol", String.valueOf(Market.round(p[6], 4)),
                    "unusualTag", List.of(call ? 2 : 3), "extValues", List.of(StandInHttp.map("c", "volume", "v", String.valueOf(n)),
                            StandInHttp.map("c", "optionPrice", "v", String.format(Locale.ROOT, "%.2f", p[0])),
                            StandInHttp.map("c", "premium", "v", String.format(Locale.ROOT, "%.2f", p[0] * n * 100)),
                            StandInHttp.map("c", "impliedVol", "v", String.format(Locale.ROOT, "%.2f%%", p[6] * 100)),
                            StandInHttp.map("c", "stockPrice", "v", String.format(Locale.ROOT, "%.2f", s)),
                            StandInHttp.map("c", "delta", "v", String.format(Locale.ROOT, "%.4f", p[1])))));
        }
        List<Object> headers = new ArrayList<>();
        for (String[] h : TRADE_HEADERS) headers.add(StandInHttp.map("c", h[0], "n", h[1], "o", false));
        return StandInHttp.map("headers", headers, "page", page, "pageSize", size, "results", results, "totalCount", trades.size(),
                "totalPage", (trades.size() + size - 1) / Math.max(1, size), "latestTime", Market.latestTime(now, "US"), "marketStatus", "Trading");
    }

    /** An expiry day (UTC midnight) as a contract names it. */
    private static String yyyyMMdd(long utcDay) {
        SimpleDateFormat ymd = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        ymd.setTimeZone(TimeZone.getTimeZone("UTC"));
        return ymd.format(new Date(utcDay));
    }

    private static Map<String, Object> envelope(Object data) {
        return StandInHttp.map("ret", 0, "code", 0, "serverTime", System.currentTimeMillis(), "data", data);
    }

    static Map<String, Object> error(String msg) {
        return StandInHttp.map("ret", 40001, "code", 40001, "serverTime", System.currentTimeMillis(), "msg", msg, "message", msg);
    }
}
