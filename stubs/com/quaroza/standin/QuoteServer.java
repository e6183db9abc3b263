// Stand-in for the broker SDK's quote servers (the quote host Api.BASE_QUOTE_URL with the depth,
// option, watchlist, alert, community-count and API-hub hosts the config centre points here):
// quotes (brief and detail, with the fundamentals the market keeps), time-share and K-line bars,
// trade ticks and US depth from Market's series (the time-share with its total volume and each day's
// sessions; the 5-day one with the trading day and the four kept days before, whose minutes are worked
// out from their daily bars, a dot for each four trading minutes; K-line days at their midnight in
// the market's time zone); option chains whose prices and greeks come from the project's option pricing at the underlying's price as the user sees it and whose volumes are the day's option trades (OptionRoutes); the user's
// watchlist (groups and symbols) and price alerts, which are checked against every market step;
// the quote-view log and watchlist labels; the reachability probe (/app/hello); a stock's listings in the other market
// (its US depositary shares or Hong Kong shares, LISTINGS) with the premium of each over it. Answers in the quote envelope the SDK reads ({"ret":0,"serverTime":..} with the
// payload beside it, or under "data"); an error is a non-zero ret with "msg". A user without the market's paid quote
// permission (and a caller without a session) gets quotes 15 minutes late, marked "delay". A call with the token of a
// session that a sign-in elsewhere ended is refused with 401 on every route, as the trade server refuses it.
package com.quaroza.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class QuoteServer extends StandInHttp {

    /** Minutes a quote lags for a user without the paid permission of its market. */
    static final int DELAY_MINUTES = 15;
    /** Days of the 5-day chart: the last kept days and today. */
    static final int FIVE_DAYS = 5;
    /** Trading minutes a dot of the 5-day chart stands for (the chart gives a day a quarter of its minutes). */
    static final int FIVE_DAY_MINUTES = 4;

    /** Companies listed in both markets: the Hong Kong shares, the US depositary shares and the shares one of those stands for. */
    static final String[][] LISTINGS = {{"09988", "BABA", "8"}};

    private final Market market;
    private final Accounts accounts;
    private final Trading trading;
    /** Watchlists by user uuid. */
    private final Map<String, Watchlist> watchlists = new HashMap<>();
    /** Alerts by user uuid. */
    private final Map<String, List<Alert>> alerts = new HashMap<>();
    /** Quote views logged by the app (POST /stock/quote/log), by user uuid or "-" for no session. */
    final Map<String, List<JsonObject>> quoteLog = new HashMap<>();
    private long nextAlertId = 1;
    private long nextGroupId = 1001;

    static final class Watchlist {
        /** Every symbol on the watchlist (the ALL group), in the user's order. */
        final List<String> all = new ArrayList<>();
        /** Custom groups: id -> {name, hidden}, symbols. */
        final Map<String, String> names = new LinkedHashMap<>();
        final Map<String, List<String>> symbols = new LinkedHashMap<>();
        final Set<String> hidden = new LinkedHashSet<>();
    }

    static final class Alert {
        long id;
        String market;
        String symbol;
        String secType;
        int category;
        int alertType;
        double threshold;
        int frequency;
        String message;
        boolean enable = true;
        long lastTriggered;
        int triggeredToday;
    }

    QuoteServer(String host, int port, Market market, Accounts accounts, Trading trading) throws java.io.IOException {
        super("quote", host, port);
        this.market = market;
        this.accounts = accounts;
        this.trading = trading;
        regionPrefixes("hk", "cn", "sg", "si", "au", "nz", "uk", "us");

        post("/stock_info/brief/all", r -> quotes(r, false));
        post("/stock_info/detail/all", r -> quotes(r, true));
        post("/stock_info/detail", r -> quotes(r, true));
        get("/api/stock/{market}/time_trend", r -> timeTrend(r, r.str("symbol"), r.str("period", "day")));
        get("/stock_info/time_trend/{period}/{symbol}", r -> timeTrend(r, r.path("symbol"), r.path("period")));
        get("/api/stock/{market}/candle_stick", r -> candles(r, r.str("symbol"), r.str("period", "day")));
        get("/stock_info/candle_stick/{period}/{symbol}", r -> candles(r, r.path("symbol"), r.path("period")));
        get("/stock_info/trade_tick/{symbol}", this::ticks);
        get("/stock_info/ask_bid/{type}/{symbol}", this::usDepth);
        get("/option/composite_chain/{symbol}", this::optionChain);
        get("/option/ab/{symbol}", this::singleChain);
        post("/option/complex_ask_bid", this::complexAskBid);
        post("/stock/quote/log", this::logQuoteView);
        post("/api/v1/watchlist/labels", this::labels);

        get("/v2/watchlist/groups", r -> watchlistGroups(r));
        get("/v2/watchlist/group/symbols", this::groupSymbols);
        get("/v2/watchlist/symbols", this::watchlistQuotes);
        post("/v2/watchlist/symbols/add", r -> editSymbols(r, "add"));
        post("/v2/watchlist/symbols/remove", r -> editSymbols(r, "remove"));
        post("/v2/watchlist/symbols/update", r -> editSymbols(r, "update"));
        post("/v2/watchlist/symbols/sort", this::sortSymbols);
        post("/v2/watchlist/symbols/clear", this::clearGroups);
        post("/v2/watchlist/group/create", this::createGroup);
        post("/v2/watchlist/group/rename", this::renameGroups);
        post("/v2/watchlist/group/update", this::renameGroups);
        post("/v2/watchlist/group/remove", this::removeGroups);
        post("/v2/watchlist/group/hidden", this::hideGroups);

        get("/v1/stock/alerts/{market}/{symbol}", this::quoteAlerts);
        get("/v1/stock/alerts", this::marketAlerts);
        post("/v1/stock/alerts/update", this::updateAlerts);
        post("/v1/stock/alerts/batch-switch", this::switchAlerts);
        post("/v1/stock/alerts", this::createAlert);
        delete("/v1/stock/alerts/{id}", this::deleteAlert);
        delete("/v1/stock/alerts", this::deleteSymbolAlerts);
        get("/v11/message/reminding/count", this::remindingCount);
        get("/app/hello", r -> ok());
        get("/stock_info/related_contracts", this::relatedContracts);
        OptionRoutes.install(this, market);
        WarrantRoutes.install(this, market);
        SuggestRoutes.install(this, market);
        MarketListRoutes.install(this, market, accounts);
        FundamentalRoutes.install(this, market);
        FinancialsRoutes.install(this, market);
        StockPageRoutes.install(this, market, accounts);
        ShortSellingRoutes.install(this, market);
        IpoRoutes.install(this, market);
    }

    // ---------------------------------------------------------------- envelope and session

    private static Map<String, Object> ok() {
        return map("ret", 0, "serverTime", System.currentTimeMillis(), "msg", "", "message", "", "messageCN", "");
    }

    private static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> m = ok();
        m.put(key, value);
        return m;
    }

    private static HttpStatus error(int http, int ret, String msg) {
        return new HttpStatus(http, map("ret", ret, "code", ret, "serverTime", System.currentTimeMillis(), "msg", msg, "message", msg));
    }

    @Override
    void admit(Req r) {
        if (accounts.ended(r.bearer())) throw error(401, 40100, "Please sign in again");
    }

    private Accounts.User userOrNull(Req r) {
        Accounts.Session s = accounts.session(r.bearer());
        return s == null ? null : s.user;
    }

    private Accounts.User user(Req r) {
        Accounts.User u = userOrNull(r);
        if (u == null) throw error(401, 40100, "Please sign in again");
        return u;
    }

    /** Whether the user has the paid real-time permission of the instrument's market. */
    static boolean realtime(Accounts.User u, Market.Instrument i) {
        if (u == null) return false;
        for (String p : Accounts.quotePermissions(u)) {
            if ("HK".equals(i.market) ? p.startsWith("hkStockQuoteLv") : p.equals("usStockQuote") || p.equals("usQuoteBasic")) return true;
        }
        return false;
    }

    private Market.Instrument instrument(String symbol) {
        Market.Instrument i = market.get(symbol);
        if (i == null) throw error(200, 40400, "Unknown symbol: " + symbol);
        return i;
    }

    // ---------------------------------------------------------------- quotes

    private List<String> requestedSymbols(Req r) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : r.items()) {
            if (e.isJsonObject() && e.getAsJsonObject().has("symbol")) out.add(e.getAsJsonObject().get("symbol").getAsString());
            else if (e.isJsonPrimitive()) out.add(e.getAsString());
        }
        String one = r.str("symbol");
        if (out.isEmpty() && one != null) out.add(one);
        return out;
    }

    private Object quotes(Req r, boolean detail) {
        Accounts.User u = userOrNull(r);
        List<Object> items = new ArrayList<>();
        for (String s : requestedSymbols(r)) {
            Market.Instrument i = market.get(s);
            if (i != null) items.add(quoteJson(i, detail, !realtime(u, i)));
        }
        Map<String, Object> m = ok("items", items);
        m.put("indices", new ArrayList<>());
        return m;
    }

    /**
     * The company's listings in other markets (RelatedContract): each quoted as the user may see it, its price converted
     * into this stock's currency and shares (the ADR conversion price) and its premium over this stock in percent.
     */
    private Object relatedContracts(Req r) {
        Market.Instrument i = instrument(r.str("symbol"));
        Accounts.User u = userOrNull(r);
        List<Object> items = new ArrayList<>();
        for (String[] l : LISTINGS) {
            int k = l[0].equals(i.symbol) ? 1 : l[1].equals(i.symbol) ? 0 : -1;
            if (k < 0) continue;
            Market.Instrument o = market.list(l[k], k == 0 ? "HK" : "US", i.name);
            Map<String, Object> q = quoteJson(o, false, !realtime(u, o));
            double shares = Double.parseDouble(l[2]), units = k == 1 ? 1 / shares : shares;
            double conversion = TradeServer.toUsd((Double) q.get("latestPrice"), o.currency) / TradeServer.toUsd(1, i.currency) * units;
            q.put("conversionPrice", Market.round(conversion, 2));
            double price = (Double) quoteJson(i, false, !realtime(u, i)).get("latestPrice");
            q.put("requestBasedPremium", String.format(Locale.ROOT, "%.2f", (conversion / price - 1) * 100));
            items.add(q);
        }
        return ok("items", items);
    }

    /** A quote as StockMarket / StockDetail read it; a delayed one is the state of DELAY_MINUTES ago. */
    Map<String, Object> quoteJson(Market.Instrument i, boolean detail, boolean delayed) {
        double price, open, high, low, volume, amount;
        long time;
        synchronized (market) {
            if (delayed && i.minutes.size() > DELAY_MINUTES) {
                int last = i.minutes.size() - 1 - DELAY_MINUTES;
                double[] bar = i.minutes.get(last);
                price = bar[4];
                time = (long) bar[0] + Market.MINUTE - 1;
                open = i.minutes.get(0)[1];
                high = low = open;
                volume = amount = 0;
                for (int k = 0; k <= last; k++) {
                    double[] b = i.minutes.get(k);
                    high = Math.max(high, b[2]);
                    low = Math.min(low, b[3]);
                    volume += b[5];
                    amount += b[6];
                }
            } else {
                price = i.price;
                open = i.open;
                high = i.high;
                low = i.low;
                volume = i.volume;
                amount = i.amount;
                time = i.timestamp;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("symbol", i.symbol);
        m.put("market", i.market);
        m.put("secType", i.secType);
        m.put("nameCN", i.name);
        m.put("name", i.name);
        m.put("nameEN", i.name);
        m.put("currency", i.currency);
        m.put("latestPrice", price);
        m.put("preClose", i.preClose);
        m.put("open", open);
        m.put("high", high);
        m.put("low", low);
        m.put("volume", volume);
        m.put("amount", Market.round(amount, 2));
        m.put("change", Market.round(price - i.preClose, 4));
        m.put("changeRate", Market.round((price - i.preClose) / i.preClose, 6));
        m.put("timestamp", time);
        m.put("latestTime", Market.latestTime(time, i.market));
        m.put("marketStatus", "Trading");
        m.put("tradingStatus", 2);
        m.put("halted", 0);
        m.put("delay", delayed ? DELAY_MINUTES : 0);
        m.put("bidPrice", i.r(price - i.tick));
        m.put("askPrice", i.r(price + i.tick));
        m.put("bidSize", i.lotSize * 10);
        m.put("askSize", i.lotSize * 10);
        if (detail) {
            m.put("lotSize", i.lotSize);
            m.put("shares", i.shares);
            m.put("floatShares", Math.round(i.shares * 0.9));
            m.put("eps", i.eps);
            m.put("ttmEps", i.eps);
            m.put("peRate", Market.round(price / i.eps, 2));
            m.put("marketCap", Market.round(price * i.shares, 0));
            m.put("floatMarketCap", Market.round(price * i.shares * 0.9, 0));
            m.put("dividendRate", i.dividendYield);
            m.put("week52High", i.week52High());
            m.put("week52Low", i.week52Low());
            m.put("amplitude", Market.round((high - low) / i.preClose, 6));
            m.put("turnoverRate", Market.round(volume / i.shares, 6));
            m.put("avgPrice", volume == 0 ? price : Market.round(amount / volume, 4));
            m.put("exchange", "HK".equals(i.market) ? "SEHK" : "NASDAQ");
        }
        return m;
    }

    // ---------------------------------------------------------------- charts, ticks, depth

    private Object timeTrend(Req r, String symbol, String period) {
        Market.Instrument i = instrument(symbol);
        boolean delayed = !realtime(userOrNull(r), i), fiveDays = "5day".equals(period);
        long begin = r.lng("beginTime", -1);
        List<List<double[]>> days = new ArrayList<>();
        List<Double> preCloses = new ArrayList<>();
        List<Long> dates = new ArrayList<>();
        synchronized (market) {
            for (int k = fiveDays ? Math.max(1, i.days.size() - FIVE_DAYS + 1) : i.days.size(); k < i.days.size(); k++) {
                days.add(pastMinutes(i, i.days.get(k)));
                preCloses.add(i.days.get(k - 1)[4]);
                dates.add((long) i.days.get(k)[0]);
            }
            days.add(new ArrayList<>(i.minutes.subList(0, Math.max(0, i.minutes.size() - (delayed ? DELAY_MINUTES : 0)))));
            preCloses.add(i.preClose);
            dates.add(i.day);
        }
        double total = 0;
        List<Object> dayItems = new ArrayList<>();
        List<Object> dots = new ArrayList<>();
        for (int d = 0; d < days.size(); d++) {
            dots = new ArrayList<>();
            double vol = 0, amount = 0;
            // The 5-day chart gives a day a quarter of its trading minutes: a dot each FIVE_DAY_MINUTES.
            for (double[] b : Market.group(days.get(d), Market.minuteStamps(i.market, dates.get(d)), fiveDays ? FIVE_DAY_MINUTES : 1)) {
                vol += b[5];
                amount += b[6];
                if (begin > 0 && b[0] < begin) continue;
                dots.add(map("time", (long) b[0], "price", b[4], "avgPrice", vol == 0 ? b[4] : Market.round(amount / vol, 4), "volume", b[5]));
            }
            total += vol;
            if (!dots.isEmpty() || begin <= 0) {
                dayItems.add(map("preClose", preCloses.get(d), "items", dots, "openAndCloseTimeList", Market.sessions(i.market, dates.get(d))));
            }
        }
        Map<String, Object> data = map("symbol", i.symbol, "preClose", i.preClose, "totalVolume", total, "detail", quoteJson(i, true, delayed));
        data.put("items", fiveDays ? dayItems : dots);
        if (!fiveDays) data.put("openAndCloseTimeList", Market.sessions(i.market, i.day));
        return ok("data", data);
    }

    /**
     * The minutes of a past day worked out from its kept daily bar: a path seeded by the symbol and the day that starts at
     * the open and ends at the close, stretched to reach the day's high and low, over the minutes of the day's sessions
     * in the market's time zone; the day's volume and amount spread evenly over its minutes.
     */
    static List<double[]> pastMinutes(Market.Instrument i, double[] day) {
        List<Long> stamps = Market.minuteStamps(i.market, (long) day[0]);
        int n = stamps.size();
        java.util.Random random = new java.util.Random(i.symbol.hashCode() * 31L + (long) day[0]);
        double[] walk = new double[n + 1];
        for (int k = 1; k <= n; k++) walk[k] = walk[k - 1] + random.nextGaussian();
        int top = 0, bottom = 0;
        double[] path = new double[n + 1];
        for (int k = 0; k <= n; k++) {
            path[k] = walk[k] - walk[n] * k / n; // a bridge from 0 to 0
            if (path[k] > path[top]) top = k;
            if (path[k] < path[bottom]) bottom = k;
        }
        List<double[]> out = new ArrayList<>();
        double before = day[1];
        for (int k = 1; k <= n; k++) {
            double line = day[1] + (day[4] - day[1]) * k / n;
            // Above the line from open to close the bridge is stretched so its top reaches the high,
            // below it so its bottom reaches the low.
            double p = path[k] >= 0 ? line + (top == 0 ? 0 : path[k] / path[top] * (day[2] - day[1] - (day[4] - day[1]) * top / n))
                    : line + path[k] / path[bottom] * (day[3] - day[1] - (day[4] - day[1]) * bottom / n);
            p = i.r(Math.min(day[2], Math.max(day[3], p)));
            out.add(new double[]{stamps.get(k - 1), before, Math.max(before, p), Math.min(before, p), p, day[5] / n, day[6] / n});
            before = p;
        }
        return out;
    }

    /**
     * K-line bars: day, week, month ... stamped at the midnight of their first day in the market's time zone; minute bars
     * over the days of the 5-day chart (their past minutes as it works them out), each day's counted from its open.
     */
    private Object candles(Req r, String symbol, String period) {
        Market.Instrument i = instrument(symbol);
        long begin = r.lng("beginTime", -1);
        int limit = (int) r.lng("limit", 0);
        String p = "all_week".equals(period) ? "day" : period;
        List<double[]> bars = new ArrayList<>();
        if (p.endsWith("min")) {
            int n = Math.max(1, Integer.parseInt(p.substring(0, p.length() - 3)));
            synchronized (market) {
                for (int k = Math.max(0, i.days.size() - FIVE_DAYS + 1); k < i.days.size(); k++) {
                    double[] day = i.days.get(k);
                    bars.addAll(Market.group(pastMinutes(i, day), Market.minuteStamps(i.market, (long) day[0]), n));
                }
            }
            bars.addAll(market.bars(i, p));
        } else {
            for (double[] b : market.bars(i, p)) {
                double[] zoned = b.clone();
                zoned[0] = Market.at(i.market, (long) b[0], 0, 0);
                bars.add(zoned);
            }
        }
        List<Object> items = new ArrayList<>();
        for (double[] b : bars) {
            if (begin > 0 && b[0] < begin) continue;
            items.add(map("time", (long) b[0], "open", b[1], "high", b[2], "low", b[3], "close", b[4], "volume", (long) b[5], "amount", b[6]));
        }
        if (limit > 0 && items.size() > limit) items = new ArrayList<>(items.subList(items.size() - limit, items.size()));
        return ok("data", map("symbol", i.symbol, "period", period, "preClose", bars.size() > 1 ? bars.get(0)[1] : i.preClose, "items", items));
    }

    private Object ticks(Req r) {
        Market.Instrument i = instrument(r.path("symbol"));
        List<double[]> all = market.ticks(i);
        int size = all.size();
        int begin = (int) r.lng("beginIndex", -1);
        int end = (int) r.lng("endIndex", -1);
        if (begin < 0 || end < 0 || end <= begin) {
            int count = end > begin && begin < 0 ? end - begin : 30;
            end = (int) (size == 0 ? 0 : all.get(size - 1)[4] + 1);
            begin = Math.max(end - count, end - size);
        }
        List<Object> items = new ArrayList<>();
        for (double[] t : all) {
            long idx = (long) t[4];
            if (idx >= begin && idx < end) {
                items.add(map("time", (long) t[0], "price", t[1], "volume", t[2], "type", t[3] >= 0 ? "+" : "-"));
            }
        }
        begin = end - items.size();
        Map<String, Object> m = ok("items", items);
        m.put("beginIndex", begin);
        m.put("endIndex", end);
        m.put("symbol", i.symbol);
        m.put("preClose", i.preClose);
        return m;
    }

    private Object usDepth(Req r) {
        Market.Instrument i = instrument(r.path("symbol"));
        if (!realtime(userOrNull(r), i)) throw error(200, 40300, "Depth needs the real-time quote permission");
        List<Object> ask = new ArrayList<>(), bid = new ArrayList<>();
        for (double[] l : market.depth(i, 1, 40)) ask.add(map("price", l[0], "volume", l[1], "count", (int) l[2]));
        for (double[] l : market.depth(i, -1, 40)) bid.add(map("price", l[0], "volume", l[1], "count", (int) l[2]));
        Map<String, Object> m = ok("askBidDepth", map("ask", ask, "bid", bid));
        m.put("symbol", i.symbol);
        m.put("type", r.path("type"));
        m.put("timestamp", System.currentTimeMillis());
        return m;
    }

    // ---------------------------------------------------------------- options

    /** The instrument's price as the caller sees it: DELAY_MINUTES late without the market's paid permission. */
    double seenPrice(Req r, Market.Instrument i) {
        return (Double) quoteJson(i, false, !realtime(userOrNull(r), i)).get("latestPrice");
    }

    /** The chain around, and priced from, the underlying's price as the caller sees it. */
    private List<Object> chainLines(Req r, Market.Instrument u, long expiry, int half) {
        double s = seenPrice(r, u);
        long now = System.currentTimeMillis();
        List<Object> lines = new ArrayList<>();
        Map<String, Long> volumes = OptionRoutes.volumes(market, u, expiry);
        for (double k : Market.strikes(s, half)) {
            lines.add(List.of(optionJson(u, s, k, true, expiry, now, volumes.getOrDefault(k + " true", 0L)),
                    optionJson(u, s, k, false, expiry, now, volumes.getOrDefault(k + " false", 0L))));
        }
        return lines;
    }

    /** An option of the chain with its contracts traded today (OptionRoutes.volumes). */
    private Map<String, Object> optionJson(Market.Instrument u, double s, double strike, boolean call, long expiry, long now, long volume) {
        double[] p = Market.priceOption(u, s, strike, call, expiry, now);
        double spread = Math.max(0.01, Market.round(p[0] * 0.02, 2));
        double intrinsic = Math.max(0, call ? s - strike : strike - s);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("symbol", u.symbol);
        m.put("strike", String.valueOf(strike));
        m.put("right", call ? "call" : "put");
        m.put("expiry", zonedExpiry(u, expiry));
        m.put("latestPrice", p[0]);
        m.put("preClose", p[0]);
        m.put("bidPrice", Market.round(Math.max(0, p[0] - spread), 2));
        m.put("askPrice", Market.round(p[0] + spread, 2));
        m.put("bidSize", 10);
        m.put("askSize", 10);
        m.put("volume", volume);
        m.put("openInt", 0);
        m.put("multiplier", 100);
        m.put("impliedVol", Market.round(p[6], 4));
        m.put("volatility", String.format(Locale.ROOT, "%.2f%%", p[6] * 100));
        m.put("delta", Market.round(p[1], 4));
        m.put("gamma", Market.round(p[2], 4));
        m.put("theta", Market.round(p[3], 4));
        m.put("vega", Market.round(p[4], 4));
        m.put("rho", Market.round(p[5], 4));
        m.put("intrinsicValue", Market.round(intrinsic, 2));
        m.put("timeValue", Market.round(p[0] - intrinsic, 2));
        m.put("timestamp", now);
        return m;
    }

    private Object optionChain(Req r) {
        Market.Instrument u = instrument(r.path("symbol"));
        List<Long> expiries = Market.expiries(System.currentTimeMillis());
        List<Object> exp = new ArrayList<>();
        for (long e : expiries) {
            // The month's last Friday is its monthly expiry (Market.expiries); the others are weeklies.
            boolean monthly = !Market.ymd(e).split("/")[1].equals(Market.ymd(e + 7 * Market.DAY).split("/")[1]);
            exp.add(map("expiry", zonedExpiry(u, e), "symbol", u.symbol, "periodTag", monthly ? "month" : "week"));
        }
        int half = (int) Math.max(3, r.lng("limit", 8));
        Map<String, Object> m = ok("expires", exp);
        m.put("symbol", u.symbol);
        m.put("name", u.name);
        m.put("latestTimestamp", System.currentTimeMillis());
        m.put("chainIV", Market.round(u.volatility, 4));
        m.put("impliedVol30Days", Market.round(u.volatility, 4));
        m.put("default", map("expiry", exp.get(0), "data", chainLines(r, u, expiries.get(0), half)));
        return m;
    }

    /** An expiry day (UTC midnight, as Market prices it) as the app reads it: that day's midnight in the market's zone. */
    static long zonedExpiry(Market.Instrument u, long utcDay) {
        return utcDay - java.util.TimeZone.getTimeZone("HK".equals(u.market) ? "Asia/Hong_Kong" : "America/New_York").getOffset(utcDay);
    }

    private Object singleChain(Req r) {
        Market.Instrument u = instrument(r.path("symbol"));
        long expiry = r.lng("expiry", 0);
        if (expiry <= 0) throw error(200, 40001, "expiry is required");
        Map<String, Object> m = ok("data", chainLines(r, u, OptionRoutes.expiryDay(expiry), (int) Math.max(3, r.lng("limit", 8))));
        m.put("chainIV", Market.round(u.volatility, 4));
        return m;
    }

    /** Ask/bid of a multi-leg combination: the sum of the legs' quotes, signed by direction. */
    private Object complexAskBid(Req r) {
        double ask = 0, bid = 0, pre = 0;
        long now = System.currentTimeMillis();
        int size = Integer.MAX_VALUE;
        for (JsonElement e : r.items()) {
            JsonObject leg = e.getAsJsonObject();
            Market.Instrument u = instrument(leg.get("symbol").getAsString());
            double s = market.quoteSnapshot(u)[0];
            boolean call = leg.get("right").getAsString().toUpperCase(Locale.ROOT).startsWith("C");
            long expiry = OptionRoutes.expiryDay(leg.get("expiry").getAsLong());
            double[] p = Market.priceOption(u, s, leg.get("strike").getAsDouble(), call, expiry, now);
            int n = leg.has("size") ? leg.get("size").getAsInt() : 1;
            double spread = Math.max(0.01, Market.round(p[0] * 0.02, 2));
            boolean buy = !leg.has("direction") || leg.get("direction").getAsString().toUpperCase(Locale.ROOT).startsWith("B");
            ask += (buy ? p[0] + spread : -(p[0] - spread)) * n;
            bid += (buy ? p[0] - spread : -(p[0] + spread)) * n;
            pre += (buy ? p[0] : -p[0]) * n;
            size = Math.min(size, 10);
        }
        if (size == Integer.MAX_VALUE) throw error(200, 40001, "items are required");
        return ok("data", map("askPrice", Market.round(ask, 2), "askSize", size, "bidPrice", Market.round(bid, 2), "bidSize", size, "preClose", Market.round(pre, 2)));
    }

    // ---------------------------------------------------------------- quote log and labels

    private Object logQuoteView(Req r) {
        Accounts.User u = userOrNull(r);
        synchronized (quoteLog) {
            List<JsonObject> log = quoteLog.computeIfAbsent(u == null ? "-" : u.uuid, k -> new ArrayList<>());
            for (JsonElement e : r.items()) if (e.isJsonObject()) log.add(e.getAsJsonObject());
        }
        return ok();
    }

    /** Labels of watchlist symbols: "holding" for a held one, "alert" for one with an enabled alert. */
    private Object labels(Req r) {
        Accounts.User u = user(r);
        List<Object> items = new ArrayList<>();
        for (JsonElement e : r.items()) {
            String symbol = Market.normalize(e.getAsJsonObject().get("symbol").getAsString());
            List<String> labels = new ArrayList<>();
            if (u.accountId != null) {
                Trading.Position p = trading.account(u.accountId).positions.get(symbol);
                if (p != null && p.quantity != 0) labels.add("holding");
            }
            synchronized (alerts) {
                for (Alert a : alerts.getOrDefault(u.uuid, List.of())) if (a.enable && a.symbol.equals(symbol)) {
                    labels.add("alert");
                    break;
                }
            }
            items.add(map("symbol", symbol, "labels", labels));
        }
        return ok("data", map("items", items, "moduleRuleList", new ArrayList<>()));
    }

    // ---------------------------------------------------------------- watchlist

    private Watchlist watchlist(Accounts.User u) {
        synchronized (watchlists) {
            return watchlists.computeIfAbsent(u.uuid, k -> new Watchlist());
        }
    }

    private Object watchlistGroups(Req r) {
        Watchlist w = watchlist(user(r));
        List<Object> items = new ArrayList<>();
        synchronized (w) {
            if (r.bool("withSystemGroup", true)) {
                items.add(group("0", "ALL", w.all.size(), 0, false));
                items.add(group("-1", "US", count(w.all, "US"), 0, false));
                items.add(group("-2", "HK", count(w.all, "HK"), 0, false));
            }
            int rank = 1;
            for (Map.Entry<String, String> g : w.names.entrySet()) {
                items.add(group(g.getKey(), g.getValue(), w.symbols.get(g.getKey()).size(), rank++, w.hidden.contains(g.getKey())));
            }
        }
        return ok("items", items);
    }

    private Map<String, Object> group(String id, String name, int count, int rank, boolean hidden) {
        return map("group", id, "name", name, "count", count, "rank", rank, "hidden", hidden, "type", id.startsWith("-") || id.equals("0") ? 0 : 1);
    }

    private int count(List<String> symbols, String marketName) {
        int n = 0;
        for (String s : symbols) if (marketName.equals(market.get(s).market)) n++;
        return n;
    }

    /** The symbols of a group id ("0" all, "-1" US, "-2" HK, else a custom group); null for an unknown id. */
    private List<String> groupSymbols(Watchlist w, String id) {
        if (id == null || id.isEmpty() || "0".equals(id)) return w.all;
        if ("-1".equals(id) || "-2".equals(id)) {
            List<String> out = new ArrayList<>();
            for (String s : w.all) if (market.get(s).market.equals("-1".equals(id) ? "US" : "HK")) out.add(s);
            return out;
        }
        return w.symbols.get(id);
    }

    private Object groupSymbols(Req r) {
        Watchlist w = watchlist(user(r));
        List<Object> items = new ArrayList<>();
        synchronized (w) {
            if (r.bool("withSystemGroup", true)) {
                for (String id : new String[]{"0", "-1", "-2"}) items.add(map("group", id, "symbols", new ArrayList<>(groupSymbols(w, id))));
            }
            if (r.bool("withCustomGroup", true)) {
                for (String id : w.symbols.keySet()) items.add(map("group", id, "symbols", new ArrayList<>(w.symbols.get(id))));
            }
        }
        return ok("items", items);
    }

    private Object watchlistQuotes(Req r) {
        Accounts.User u = user(r);
        Watchlist w = watchlist(u);
        String id = r.str("groupId");
        if (id == null || id.isEmpty()) {
            String type = r.str("type", "ALL").toUpperCase(Locale.ROOT);
            id = "US".equals(type) ? "-1" : "HK".equals(type) ? "-2" : "0";
        }
        List<String> symbols;
        synchronized (w) {
            List<String> g = groupSymbols(w, id);
            if (g == null) throw error(200, 40401, "No such group: " + id);
            symbols = new ArrayList<>(g);
        }
        List<Object> items = new ArrayList<>();
        for (String s : symbols) items.add(quoteJson(market.get(s), false, !realtime(u, market.get(s))));
        Map<String, Object> m = ok("items", items);
        m.put("indices", new ArrayList<>());
        return m;
    }

    private Object editSymbols(Req r, String how) {
        Watchlist w = watchlist(user(r));
        synchronized (w) {
            if ("update".equals(how) && r.bool("replace", false)) {
                Set<String> groups = new LinkedHashSet<>();
                for (JsonElement e : r.items()) groups.add(str(e.getAsJsonObject(), "groupId"));
                for (String g : groups) {
                    List<String> list = groupSymbols(w, g);
                    if (list != null) list.clear();
                }
            }
            for (JsonElement e : r.items()) {
                JsonObject o = e.getAsJsonObject();
                String symbol = Market.normalize(str(o, "symbol"));
                if (symbol.isEmpty()) throw error(200, 40001, "symbol is required");
                String g = str(o, "groupId");
                boolean custom = g != null && !g.isEmpty() && !g.equals("0") && !g.startsWith("-");
                if (custom && !w.symbols.containsKey(g)) throw error(200, 40401, "No such group: " + g);
                if ("remove".equals(how)) {
                    if (custom) w.symbols.get(g).remove(symbol);
                    else {
                        w.all.remove(symbol);
                        for (List<String> list : w.symbols.values()) list.remove(symbol);
                    }
                } else {
                    market.get(symbol);
                    if (!w.all.contains(symbol)) w.all.add(0, symbol);
                    if (custom && !w.symbols.get(g).contains(symbol)) w.symbols.get(g).add(0, symbol);
                }
            }
        }
        return ok();
    }

    private Object sortSymbols(Req r) {
        Watchlist w = watchlist(user(r));
        JsonObject b = r.json();
        String g = str(b, "groupId");
        List<String> order = new ArrayList<>();
        if (b.has("symbols")) for (JsonElement e : b.getAsJsonArray("symbols")) order.add(Market.normalize(e.getAsString()));
        synchronized (w) {
            List<String> list = groupSymbols(w, g);
            if (list == null) throw error(200, 40401, "No such group: " + g);
            if (r.bool("replace", false) && (g == null || g.isEmpty() || g.equals("0") || !g.startsWith("-"))) {
                List<String> kept = new ArrayList<>(order);
                for (String s : list) if (!kept.contains(s)) kept.add(s);
                list.clear();
                list.addAll(kept);
            }
        }
        return ok();
    }

    private Object clearGroups(Req r) {
        Watchlist w = watchlist(user(r));
        synchronized (w) {
            for (JsonElement e : r.items()) {
                String g = str(e.getAsJsonObject(), "groupId");
                if (g == null || g.equals("0")) {
                    w.all.clear();
                    for (List<String> list : w.symbols.values()) list.clear();
                } else if (w.symbols.containsKey(g)) {
                    w.symbols.get(g).clear();
                }
            }
        }
        return ok();
    }

    private Object createGroup(Req r) {
        Watchlist w = watchlist(user(r));
        List<Object> ids = new ArrayList<>();
        synchronized (w) {
            for (JsonElement e : r.items()) {
                String name = e.getAsString().trim();
                if (name.isEmpty()) throw error(200, 40001, "A group needs a name");
                if (w.names.containsValue(name)) throw error(200, 40901, "A group named " + name + " exists");
                String id = String.valueOf(nextGroupId++);
                w.names.put(id, name);
                w.symbols.put(id, new ArrayList<>());
                ids.add(id);
            }
        }
        return ok("items", ids);
    }

    private Object renameGroups(Req r) {
        Watchlist w = watchlist(user(r));
        synchronized (w) {
            for (JsonElement e : r.items()) {
                JsonObject o = e.getAsJsonObject();
                String id = str(o, "id");
                if (!w.names.containsKey(id)) throw error(200, 40401, "No such group: " + id);
                w.names.put(id, str(o, "name"));
            }
        }
        return ok();
    }

    private Object removeGroups(Req r) {
        Watchlist w = watchlist(user(r));
        synchronized (w) {
            for (JsonElement e : r.items()) {
                w.names.remove(e.getAsString());
                w.symbols.remove(e.getAsString());
                w.hidden.remove(e.getAsString());
            }
        }
        return ok();
    }

    private Object hideGroups(Req r) {
        Watchlist w = watchlist(user(r));
        synchronized (w) {
            for (JsonElement e : r.items()) {
                JsonObject o = e.getAsJsonObject();
                String id = str(o, "groupId");
                if (o.has("isHidden") && o.get("isHidden").getAsBoolean()) w.hidden.add(id);
                else w.hidden.remove(id);
            }
        }
        return ok();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---------------------------------------------------------------- alerts

    private List<Alert> alerts(Accounts.User u) {
        return alerts.computeIfAbsent(u.uuid, k -> new ArrayList<>());
    }

    private Map<String, Object> alertJson(Alert a) {
        return map("id", a.id, "market", a.market, "symbol", a.symbol, "secType", a.secType, "category", a.category,
                "alertType", a.alertType, "condition", map("threshold", a.threshold), "frequency", a.frequency,
                "message", a.message, "enable", a.enable);
    }

    private Map<String, Object> alertQuote(String symbol, List<Alert> list) {
        Market.Instrument i = market.get(symbol);
        List<Object> items = new ArrayList<>();
        for (Alert a : list) items.add(alertJson(a));
        return map("symbol", i.symbol, "market", i.market, "secType", i.secType, "name", i.name,
                "timestamp", System.currentTimeMillis(), "totalSize", items.size(), "page", 0, "totalPage", 1,
                "globalSwith", true, "item", items);
    }

    private Object quoteAlerts(Req r) {
        Accounts.User u = user(r);
        String symbol = Market.normalize(r.path("symbol"));
        List<Alert> list = new ArrayList<>();
        synchronized (alerts) {
            for (Alert a : alerts(u)) if (a.symbol.equals(symbol)) list.add(a);
        }
        return ok("data", alertQuote(symbol, list));
    }

    private Object marketAlerts(Req r) {
        Accounts.User u = user(r);
        String marketName = r.str("market", "ALL").toUpperCase(Locale.ROOT);
        Map<String, List<Alert>> bySymbol = new LinkedHashMap<>();
        int total = 0;
        synchronized (alerts) {
            for (Alert a : alerts(u)) {
                if (!"ALL".equals(marketName) && !marketName.equals(a.market)) continue;
                bySymbol.computeIfAbsent(a.symbol, k -> new ArrayList<>()).add(a);
                total++;
            }
        }
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, List<Alert>> e : bySymbol.entrySet()) items.add(alertQuote(e.getKey(), e.getValue()));
        return ok("data", map("market", marketName, "secType", "STK", "totalCount", total, "symbolsCount", items.size(),
                "page", 0, "totalPage", 1, "items", items));
    }

    private Alert readAlert(JsonObject o, Alert into) {
        Alert a = into == null ? new Alert() : into;
        if (o.has("symbol")) a.symbol = Market.normalize(o.get("symbol").getAsString());
        if (a.symbol == null || a.symbol.isEmpty()) throw error(200, 40001, "symbol is required");
        Market.Instrument i = instrument(a.symbol);
        a.symbol = i.symbol;
        a.market = i.market;
        a.secType = o.has("secType") && !o.get("secType").getAsString().isEmpty() ? o.get("secType").getAsString() : i.secType;
        if (o.has("category")) a.category = o.get("category").getAsInt();
        if (o.has("alertType")) a.alertType = o.get("alertType").getAsInt();
        if (o.has("condition") && o.get("condition").isJsonObject() && o.getAsJsonObject("condition").has("threshold")
                && !o.getAsJsonObject("condition").get("threshold").isJsonNull()) {
            a.threshold = o.getAsJsonObject("condition").get("threshold").getAsDouble();
        }
        if (o.has("frequency")) a.frequency = o.get("frequency").getAsInt();
        if (o.has("message") && !o.get("message").isJsonNull()) a.message = o.get("message").getAsString();
        if (o.has("enable")) a.enable = o.get("enable").getAsBoolean();
        int type = a.alertType % 300;
        if ((type == 101 || type == 102) && !(a.threshold > 0)) throw error(200, 40002, "The price must be above 0");
        if ((type == 103 || type == 104) && !(a.threshold > 0)) throw error(200, 40002, "The change must be above 0");
        return a;
    }

    private Object createAlert(Req r) {
        Accounts.User u = user(r);
        Alert a = readAlert(r.json(), null);
        synchronized (alerts) {
            for (Alert old : alerts(u)) {
                if (old.symbol.equals(a.symbol) && old.alertType == a.alertType && old.threshold == a.threshold) {
                    throw error(200, 40902, "The same alert exists");
                }
            }
            a.id = nextAlertId++;
            alerts(u).add(a);
        }
        return ok("data", alertJson(a));
    }

    private Object updateAlerts(Req r) {
        Accounts.User u = user(r);
        synchronized (alerts) {
            for (JsonElement e : r.items()) {
                JsonObject o = e.getAsJsonObject();
                long id = o.has("id") ? o.get("id").getAsLong() : 0;
                Alert found = null;
                for (Alert a : alerts(u)) if (a.id == id) found = a;
                if (found == null) throw error(200, 40403, "No such alert: " + id);
                readAlert(o, found);
            }
        }
        return ok();
    }

    private Object deleteAlert(Req r) {
        Accounts.User u = user(r);
        long id = Long.parseLong(r.path("id"));
        synchronized (alerts) {
            if (!alerts(u).removeIf(a -> a.id == id)) throw error(200, 40403, "No such alert: " + id);
        }
        return ok();
    }

    private Object deleteSymbolAlerts(Req r) {
        Accounts.User u = user(r);
        Set<String> symbols = new LinkedHashSet<>();
        for (String s : r.str("symbols", "").split(",")) if (!s.trim().isEmpty()) symbols.add(Market.normalize(s));
        synchronized (alerts) {
            alerts(u).removeIf(a -> symbols.contains(a.symbol));
        }
        return ok();
    }

    private Object switchAlerts(Req r) {
        Accounts.User u = user(r);
        JsonObject b = r.json();
        Set<String> symbols = new LinkedHashSet<>();
        if (b.has("symbols")) for (JsonElement e : b.getAsJsonArray("symbols")) symbols.add(Market.normalize(e.getAsString()));
        boolean enable = b.has("enable") && b.get("enable").getAsBoolean();
        synchronized (alerts) {
            for (Alert a : alerts(u)) if (symbols.contains(a.symbol)) a.enable = enable;
        }
        return ok();
    }

    private Object remindingCount(Req r) {
        Accounts.User u = user(r);
        int n = 0;
        long today = Market.dayStart(System.currentTimeMillis());
        synchronized (alerts) {
            for (Alert a : alerts(u)) if (a.lastTriggered >= today) n += a.triggeredToday;
        }
        return ok("data", map("size", n));
    }

    /**
     * Checks every enabled alert against the market after a step; returns the alerts triggered, as
     * {uuid, alert json, text}. A one-time alert (frequency 1) is disabled once triggered, a daily one
     * (2) triggers at most once a day and an "always" one (3) at most once a minute.
     */
    List<Object[]> checkAlerts() {
        List<Object[]> fired = new ArrayList<>();
        long now = System.currentTimeMillis();
        long today = Market.dayStart(now);
        synchronized (alerts) {
            for (Map.Entry<String, List<Alert>> e : alerts.entrySet()) {
                for (Alert a : e.getValue()) {
                    if (!a.enable || (a.frequency == 2 && a.lastTriggered >= today) || (a.frequency == 3 && now - a.lastTriggered < Market.MINUTE)) continue;
                    Market.Instrument i = market.get(a.symbol);
                    double[] q = market.quoteSnapshot(i);
                    double change = (q[0] - q[1]) / q[1] * 100;
                    boolean hit;
                    switch (a.alertType % 300) {
                        case 101: hit = q[0] >= a.threshold; break;
                        case 102: hit = q[0] <= a.threshold; break;
                        case 103: hit = change >= a.threshold; break;
                        case 104: hit = -change >= a.threshold; break;
                        case 201: hit = q[6] >= a.threshold * 1e6; break;
                        case 202: hit = q[5] >= a.threshold * 1e3; break;
                        default: hit = false;
                    }
                    if (!hit) continue;
                    if (a.lastTriggered < today) a.triggeredToday = 0;
                    a.triggeredToday++;
                    a.lastTriggered = now;
                    if (a.frequency == 1) a.enable = false;
                    String text = String.format(Locale.ROOT, "%s %.2f (%+.2f%%)", a.symbol, q[0], change);
                    fired.add(new Object[]{e.getKey(), alertJson(a), text});
                }
            }
        }
        return fired;
    }
}
