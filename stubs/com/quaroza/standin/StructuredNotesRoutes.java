// Stand-in for the broker's structured-notes desk behind the omnibus trade host
// (Api.BASE_OMNIBUS_TRADE_URL, pointed at the trade server; TradeOmniApi /structured-notes/*):
// FCN (fixed coupon note) inquiries, subscriptions and their lifecycle. An inquiry is quoted at once
// by each issuer of the desk from the Market's prices: a worst-of FCN pays its holder the risk-free
// rate plus the premium of the put it sells on the underlyings (strike at the asked percentage of
// today's price, expiring with the note, priced by Market.priceOption; the worst-of put taken as the
// dearest single put plus half the others), spread over the tenor, less the issuer's margin. Solving
// for the strike, each issuer finds the strike that gives the asked coupon (or declines when none
// does). A quote holds for QUOTE_MILLIS. A subscription (an order with sec_type FCN sent to /orders,
// handed here by TradeServer) takes an unexpired quote of the member's own inquiry, or a living note (as bought
// from its page, by any member), and an amount within the issuer's threshold,
// and holds that cash from the account; the note then lives until maturity (knocked out once every
// underlying is at or above its knock-out price when read). Answers: the inquiry in TradeData
// ({"status":"ok","data":..}), the others in ResponseData ({"ret":0,"code":200,"data":..}). Also the
// terms the desk quotes (user-config, with the hours each market's underlyings are quoted: its
// sessions, on the desk's UTC+8 clock), the inquiry history and its statuses, the issuers' documents
// (none kept), a note's monthly observations with their coupons (lifecycle/events) and its lifecycle page
// (lifecycle/{contract_id}: issuer, terms, dates, coupons paid, observations). On the quote
// host, the hot list (/api/structured/recommend/all): the desk's living notes, one row per note
// symbol with what members hold of it, the most held first (or sorted as asked), filtered by
// underlying, market and tenor, in pages; the FCN zone's list (/api/structured/recommend) is the same
// rows, the most held first, with the range of their coupons, and a stock page's Notes tab (/api/structured/relate)
// those on that underlying; a note's terms (/api/structured/detail).
package com.quaroza.standin;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

final class StructuredNotesRoutes {

    /** Issuer id, name, short name and the margin (coupon points a year) it keeps. */
    private static final String[][] ISSUERS = {{"NBK", "Northbank Securities", "Northbank", "0.6"},
            {"EGB", "Eastgate Bank", "Eastgate", "0.9"}, {"SLC", "Sterling Capital", "Sterling", "1.2"}};
    static final long QUOTE_MILLIS = 10 * Market.MINUTE;
    /** The desk's time zone, in which the quotation hours are given (the FCN page labels them UTC+8). */
    static final String DESK_ZONE = "Asia/Singapore";
    static final double MIN_AMOUNT = 10_000, MAX_AMOUNT = 1_000_000, STEP_AMOUNT = 1_000;
    private static final Map<Trading, StructuredNotesRoutes> BY_LEDGER = Collections.synchronizedMap(new WeakHashMap<>());

    private static final class Inquiry {
        long id;
        String accountId;
        String productType;
        String currency;
        String solveFor;
        String knockOutType;
        int tenor;
        double strike;
        double coupon;
        double knockOut;
        final List<Market.Instrument> underlyings = new ArrayList<>();
        double[] initial;
        long submitted;
        long completed;
        /** Per issuer: the solved value (NaN when the issuer declines). */
        double[] results;
    }

    private static final class Note {
        long id;
        /** The subscriber's account (a living note is offered on its page to every member). */
        String accountId;
        Inquiry inquiry;
        int issuer;
        double amount;
        double coupon;
        double strike;
        long issued;
        long maturity;
        boolean knockedOut;
    }

    private final Accounts accounts;
    private final Trading trading;
    private final Market market;
    private final Map<Long, Inquiry> inquiries = new LinkedHashMap<>();
    private final List<Note> notes = new ArrayList<>();
    private long nextId = 3_000_001L;

    private StructuredNotesRoutes(Accounts accounts, Trading trading, Market market) {
        this.accounts = accounts;
        this.trading = trading;
        this.market = market;
    }

    static void install(TradeServer t, Accounts accounts, Trading trading, Market market) {
        StructuredNotesRoutes s = new StructuredNotesRoutes(accounts, trading, market);
        BY_LEDGER.put(trading, s);
        t.post("/structured-notes/user-inquiry", r -> tradeOk(StandInHttp.map("userInquiryId", s.inquire(s.account(r), r).id)));
        t.get("/structured-notes/user-inquiry/{id}", r -> ok(s.detail(s.inquiry(s.account(r), r.lng("id", 0)))));
        t.get("/structured-notes/user-inquiry/history", r -> ok(s.history(s.account(r), r)));
        t.get("/structured-notes/user-inquiry/inquiry_status", r -> {
            s.account(r);
            return ok(List.of("Quoted", "Expired", "Completed"));
        });
        t.get("/structured-notes/user-config", r -> {
            s.account(r);
            return tradeOk(StandInHttp.map("FCN", config()));
        });
        t.get("/structured-notes/user-config/issuer-info", r -> {
            s.account(r);
            return ok(StandInHttp.map("fileInfos", List.of()));
        });
        t.get("/structured-notes/lifecycle/events", r -> ok(s.events(s.account(r), r.lng("lifecycleId", 0))));
        t.get("/structured-notes/user-config/lifecycle/list-param", r -> {
            s.account(r);
            return ok(StandInHttp.map("product_type", filter("FCN", "FCN"), "status", filter("LIVING", "LIVING", "KNOCKED_OUT", "EXPIRED", "ALL"),
                    "latest_event", filter("VALUATION", "VALUATION"), "source", filter("TIGER", "TIGER")));
        });
        t.get("/structured-notes/lifecycle/total_asset", r -> {
            String a = s.account(r).accountId;
            double live = 0, done = 0;
            synchronized (s.trading) {
                for (Note n : s.notes) {
                    if (!n.accountId.equals(a)) continue;
                    double usd = TradeServer.toUsd(n.amount, n.inquiry.currency);
                    if ("LIVING".equals(s.status(n))) live += usd;
                    else done += usd;
                }
            }
            return ok(StandInHttp.map("portfolioTotalAsset", Market.round(live, 2), "historyTotalAsset", Market.round(done, 2)));
        });
        t.get("/structured-notes/lifecycle", r -> ok(s.lifecycle(s.account(r), r.str("status", "ALL"), r.str("productType"),
                (int) r.lng("pageNo", 1), (int) r.lng("pageSize", 20))));
        t.get("/structured-notes/lifecycle/{contract_id}", r -> ok(s.lifecycleDetail(s.account(r), r.lng("contract_id", 0))));
    }

    /** The hot list on the quote host: living notes of every member, the most subscribed first. */
    static void installHotList(QuoteServer q, Trading trading) {
        q.get("/api/structured/recommend/all", r -> {
            Map<String, Double> held = new LinkedHashMap<>();
            List<Map<String, Object>> items = BY_LEDGER.get(trading).hot(r.str("ulSymbol", "").toUpperCase(Locale.ROOT), r.str("market", ""),
                    r.str("tenor", ""), held);
            String key = r.str("compare", "");
            boolean asc = "asc".equalsIgnoreCase(r.str("order", "desc"));
            java.util.Comparator<Map<String, Object>> by = key.isEmpty() || !items.isEmpty() && !items.get(0).containsKey(key)
                    ? java.util.Comparator.comparingDouble(m -> held.get((String) m.get("symbol")))
                    : "name".equals(key) ? java.util.Comparator.comparing(m -> (String) m.get("name"))
                    : java.util.Comparator.comparingDouble(m -> ((Number) m.get(key)).doubleValue());
            items.sort(asc && !key.isEmpty() ? by : by.reversed());
            int size = Math.max(1, (int) r.lng("size", 20)), page = Math.max(0, (int) r.lng("page", 0));
            List<Object> shown = new ArrayList<>(items.subList(Math.min(items.size(), page * size), Math.min(items.size(), (page + 1) * size)));
            return StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(),
                    "data", StandInHttp.map("totalPage", (items.size() + size - 1) / size, "items", shown));
        });
        q.get("/api/structured/detail", r -> {
            Map<String, Object> d = BY_LEDGER.get(trading).noteDetail(r.str("symbol", ""));
            if (d == null) throw new StandInHttp.HttpStatus(200, StandInHttp.map("ret", 404, "message", "No note " + r.str("symbol", "")));
            return StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "data", d);
        });
        // The FCN zone's "today's popular" (FCNDataResponse): the most held notes first, with the range of their coupons;
        // a stock page's Notes tab: the same of the notes on that underlying.
        q.get("/api/structured/recommend", r -> BY_LEDGER.get(trading).popular(""));
        q.get("/api/structured/relate", r -> BY_LEDGER.get(trading).popular(r.str("symbol", "").toUpperCase(Locale.ROOT)));
    }

    /** The popular notes (of the underlying, when given) as FCNDataResponse reads them. */
    private Map<String, Object> popular(String under) {
        Map<String, Double> held = new LinkedHashMap<>();
        List<Map<String, Object>> items = hot(under, "", "", held);
        items.sort(java.util.Comparator.comparingDouble((Map<String, Object> m) -> held.get((String) m.get("symbol"))).reversed());
        double lo = Double.NaN, hi = Double.NaN;
        for (Map<String, Object> m : items) {
            double c = (Double) m.get("couponPercentage");
            lo = Double.isNaN(lo) ? c : Math.min(lo, c);
            hi = Double.isNaN(hi) ? c : Math.max(hi, c);
        }
        String coupons = items.isEmpty() ? "" : String.format(Locale.ROOT, lo == hi ? "%.2f%%" : "%.2f%%-%.2f%%", lo, hi);
        long now = System.currentTimeMillis();
        return StandInHttp.map("ret", 0, "serverTime", now, "data", StandInHttp.map("structuredProducts", items,
                "effectiveTime", now, "couponPercentageText", coupons));
    }

    /** A note's terms as FCNDetail reads them (the page a hot-list row opens), or null for an unknown symbol. */
    private Map<String, Object> noteDetail(String symbol) {
        synchronized (trading) {
            for (Inquiry q : inquiries.values()) {
                for (int k = 0; k < ISSUERS.length; k++) {
                    if (!noteSymbol(q, k).equalsIgnoreCase(symbol) || Double.isNaN(q.results[k])) continue;
                    Map<String, Object> m = detail(q);
                    @SuppressWarnings("unchecked") Map<String, Object> info = (Map<String, Object>) m.get("inquiryInfo");
                    boolean strikeSolve = "STRIKE_PERCENTAGE".equals(q.solveFor);
                    info.put("couponPercentage", strikeSolve ? q.coupon : q.results[k]);
                    info.put("strikePercentage", strike(q, k));
                    info.put("knockInPercentage", strike(q, k));
                    for (int i = 0; i < q.underlyings.size(); i++) {
                        @SuppressWarnings("unchecked") Map<String, Object> u = (Map<String, Object>) ((List<Object>) info.get("underlyings")).get(i);
                        u.put("strikePrice", Market.round(q.initial[i] * strike(q, k) / 100, 2));
                    }
                    info.put("knockInType", "EUROPEAN");
                    info.put("knockOutTypeDesc", "");
                    info.put("issuer", ISSUERS[k][1]);
                    info.put("issuerId", k);
                    info.put("issuerName", ISSUERS[k][1]);
                    info.put("issuerShortName", ISSUERS[k][2]);
                    info.put("issueDocument", "");
                    info.put("secType", q.productType);
                    info.put("symbol", noteSymbol(q, k));
                    info.put("quoteDetailId", noteSymbol(q, k));
                    info.put("formatName", name(q));
                    info.put("startingThreshold", MIN_AMOUNT);
                    info.put("issueDate", q.submitted + 2 * Market.DAY);
                    info.put("maturityDate", q.submitted + 2 * Market.DAY + Math.round(q.tenor * 30.44 * Market.DAY));
                    return info;
                }
            }
        }
        return null;
    }

    /** One row per living note symbol (of the underlying, market and tenor asked, when given); held: the amount members hold of each. */
    private List<Map<String, Object>> hot(String under, String region, String tenor, Map<String, Double> held) {
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        synchronized (trading) {
            for (Note n : notes) {
                Inquiry iq = n.inquiry;
                if (!"LIVING".equals(status(n)) || (!tenor.isEmpty() && !tenor.equals(String.valueOf(iq.tenor)))) continue;
                Market.Instrument first = iq.underlyings.get(0);
                if (!region.isEmpty() && !"ALL".equalsIgnoreCase(region) && !region.equalsIgnoreCase(first.market)) continue;
                if (!under.isEmpty() && iq.underlyings.stream().noneMatch(u -> u.symbol.contains(under))) continue;
                String symbol = noteSymbol(iq, n.issuer);
                held.merge(symbol, n.amount, Double::sum);
                rows.computeIfAbsent(symbol, k -> StandInHttp.map("symbol", k, "name", name(iq), "market", first.market,
                        "secType", iq.productType, "tenor", iq.tenor, "couponPercentage", n.coupon, "startingThreshold", MIN_AMOUNT,
                        "currency", iq.currency, "strikePercentage", n.strike, "description", ISSUERS[n.issuer][1]));
            }
        }
        return new ArrayList<>(rows.values());
    }

    /** The most underlyings a note may have. */
    static final int MAX_UNDERLYINGS = 3;

    /** The underlyings the desk quotes notes on: the market's US instruments (its notes are in USD). */
    static List<String> underlyings(Market market) {
        List<String> out = new ArrayList<>();
        for (Market.Instrument i : market.all()) if ("US".equals(i.market)) out.add(i.symbol);
        return out;
    }

    /** FCNConfig: the terms the desk quotes (what inquire() accepts) and their defaults. */
    private static Map<String, Object> config() {
        return StandInHttp.map("symbol_quantity", MAX_UNDERLYINGS,
                "solve_for", StandInHttp.map("default", "COUPON_PERCENTAGE", "values", List.of("COUPON_PERCENTAGE", "STRIKE_PERCENTAGE")),
                "tenor", StandInHttp.map("default", 6, "min", 1, "max", 36),
                "strike_percentage", StandInHttp.map("default", 80, "min", 50, "max", 100),
                "coupon_percentage", StandInHttp.map("default", 10, "min", 0.01, "max", 100),
                "knock_out_percentage", StandInHttp.map("default", 100, "min", 80, "max", 150),
                "knock_out_type", StandInHttp.map("default", "DAILY"), "observation_frequency", StandInHttp.map("default", "1"),
                "currency", StandInHttp.map("default", "USD", "values", List.of("USD")),
                "effective_date_offset", StandInHttp.map("default", 2), "available_quotation_time",
                StandInHttp.map("HK", quotationTime("HK"), "US", quotationTime("US")), "version", "1");
    }

    /** The hours a market's underlyings are quoted: its trading day's sessions, from open to close, on the desk's clock (UTC+8). */
    private static Map<String, Object> quotationTime(String market) {
        List<List<Long>> sessions = Market.sessions(market, Market.tradingDay(market, System.currentTimeMillis()));
        java.text.SimpleDateFormat hm = new java.text.SimpleDateFormat("HH:mm", Locale.ROOT);
        hm.setTimeZone(java.util.TimeZone.getTimeZone(DESK_ZONE));
        return StandInHttp.map("start", hm.format(sessions.get(0).get(0)), "end", hm.format(sessions.get(sessions.size() - 1).get(1)),
                "time_zone", DESK_ZONE);
    }

    /** StructuredNotesInquiryHistory: the account's inquiries submitted in [startTime, endTime], newest first, one page. */
    private Map<String, Object> history(Trading.Account a, StandInHttp.Req r) {
        long from = r.lng("startTime", 0), to = r.lng("endTime", Long.MAX_VALUE);
        String status = r.str("inquiryStatus"), type = r.str("productType");
        List<Object> all = new ArrayList<>();
        synchronized (trading) {
            for (Inquiry q : inquiries.values()) {
                if (!q.accountId.equals(a.accountId) || q.submitted < from || q.submitted > to) continue;
                if (status != null && !status.isEmpty() && !status.equalsIgnoreCase(inquiryStatus(q))) continue;
                if (type != null && !type.isEmpty() && !type.equalsIgnoreCase(q.productType)) continue;
                all.add(0, detail(q));
            }
        }
        int size = Math.max(1, (int) r.lng("pageSize", 20)), page = Math.max(1, (int) r.lng("pageNo", 1));
        return StandInHttp.map("pageNum", page, "pageSize", size, "itemCount", all.size(), "pageCount", (all.size() + size - 1) / size,
                "items", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
    }

    /** HistoricalObservation of a note: each monthly observation since issue (knocked out or not, at that day's closes) with its coupon. */
    private List<Object> events(Trading.Account a, long id) {
        List<Object> out = new ArrayList<>();
        synchronized (trading) {
            for (Note n : notes) {
                if (n.id != id || !n.accountId.equals(a.accountId)) continue;
                long end = Math.min(System.currentTimeMillis(), n.maturity);
                for (int m = 1; n.issued + Math.round(m * 30.44 * Market.DAY) <= end; m++) {
                    long day = Market.dayStart(n.issued + Math.round(m * 30.44 * Market.DAY));
                    boolean knocked = true;
                    for (int i = 0; i < n.inquiry.underlyings.size(); i++) {
                        double close = n.inquiry.initial[i];
                        for (double[] bar : market.bars(n.inquiry.underlyings.get(i), "day")) if ((long) bar[0] <= day) close = bar[4];
                        knocked &= close >= n.inquiry.initial[i] * n.inquiry.knockOut / 100;
                    }
                    out.add(StandInHttp.map("event", "VALUATION", "result", knocked ? "KNOCKED_OUT" : "UN_KNOCK_OUT", "date", day));
                    out.add(StandInHttp.map("event", "COUPON_PAYMENT", "result", "", "date", day,
                            "amount", Market.round(n.amount * n.coupon / 100 / 12, 2), "currency", n.inquiry.currency));
                    if (knocked) break;
                }
                return out;
            }
        }
        throw refused(200, "No such note: " + id);
    }

    /** A subscription: the /orders request of a note (sec_type FCN). */
    static Object place(Trading trading, StandInHttp.Req r) {
        StructuredNotesRoutes s = BY_LEDGER.get(trading);
        return tradeOk(s.subscribe(s.account(r), r.str("symbol", ""), r.dbl("cash_amount", 0), r.str("external_id")));
    }

    private static Map<String, Object> filter(String def, String... values) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, values);
        return StandInHttp.map("values", list, "default", def);
    }

    private static Map<String, Object> ok(Object data) {
        return StandInHttp.map("ret", 0, "code", 200, "message", "", "data", data);
    }

    private static Map<String, Object> tradeOk(Object data) {
        return StandInHttp.map("status", "ok", "msg", "", "code", 0, "data", data, "timestamp", System.currentTimeMillis());
    }

    private static StandInHttp.HttpStatus refused(int http, String msg) {
        return new StandInHttp.HttpStatus(http, StandInHttp.map("status", http == 401 ? "unauthorized" : "error", "msg", msg, "message", msg,
                "ret", 1, "code", http == 200 ? 400 : http, "data", null, "timestamp", System.currentTimeMillis()));
    }

    private Trading.Account account(StandInHttp.Req r) {
        Accounts.Session s = accounts.session(r.bearer());
        if (s == null) throw refused(401, "Please sign in again");
        if (s.user.accountId == null) throw refused(200, "No trading account is open for this user");
        return trading.account(s.user.accountId);
    }

    private Inquiry inquiry(Trading.Account a, long id) {
        synchronized (trading) {
            Inquiry q = inquiries.get(id);
            if (q == null || !q.accountId.equals(a.accountId)) throw refused(200, "No such inquiry: " + id);
            return q;
        }
    }

    // ---------------------------------------------------------------- pricing

    /** The fair yearly coupon (percent) of a note on the underlyings at today's prices, with the strike at strikePct. */
    private double fairCoupon(Inquiry q, double strikePct) {
        long now = System.currentTimeMillis();
        long expiry = now + Math.round(q.tenor * 30.44 * Market.DAY);
        double max = 0, sum = 0;
        for (int i = 0; i < q.underlyings.size(); i++) {
            double s = q.initial[i];
            double put = Market.priceOption(q.underlyings.get(i), s, s * strikePct / 100, false, expiry, now)[0] / s;
            max = Math.max(max, put);
            sum += put;
        }
        double worst = max + 0.5 * (sum - max);
        return (Market.RISK_FREE_RATE + worst / (q.tenor / 12.0)) * 100;
    }

    /** Each issuer's answer: the coupon at the asked strike, or the strike that gives the asked coupon (NaN: declined). */
    private double[] quote(Inquiry q) {
        double[] out = new double[ISSUERS.length];
        for (int k = 0; k < ISSUERS.length; k++) {
            double margin = Double.parseDouble(ISSUERS[k][3]);
            if (!"STRIKE_PERCENTAGE".equals(q.solveFor)) {
                out[k] = Market.round(fairCoupon(q, q.strike) - margin, 2);
                continue;
            }
            double lo = 50, hi = 100;
            if (fairCoupon(q, hi) - margin < q.coupon || fairCoupon(q, lo) - margin > q.coupon) {
                out[k] = Double.NaN;
                continue;
            }
            for (int n = 0; n < 40; n++) {
                double mid = (lo + hi) / 2;
                if (fairCoupon(q, mid) - margin < q.coupon) lo = mid;
                else hi = mid;
            }
            out[k] = Market.round(hi, 2);
        }
        return out;
    }

    private Inquiry inquire(Trading.Account a, StandInHttp.Req r) {
        Inquiry q = new Inquiry();
        q.accountId = a.accountId;
        q.productType = r.str("productType", "FCN");
        q.currency = r.str("currency", "USD");
        q.solveFor = r.str("solveFor", "COUPON_PERCENTAGE");
        q.knockOutType = r.str("knockOutType", "DAILY"); // unnamed: the desk's default (user-config)
        q.tenor = (int) r.lng("tenor", 0);
        q.strike = r.dbl("strikePercentage", Double.NaN);
        q.coupon = r.dbl("couponPercentage", Double.NaN);
        q.knockOut = r.dbl("knockOutPercentage", 100);
        JsonElement list = r.json().get("underlyingList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) q.underlyings.add(market.get(e.getAsJsonObject().get("symbol").getAsString()));
        }
        if (q.underlyings.isEmpty() || q.underlyings.size() > MAX_UNDERLYINGS) throw refused(200, "Choose 1 to " + MAX_UNDERLYINGS + " underlyings");
        if (q.underlyings.stream().anyMatch(u -> !"US".equals(u.market))) throw refused(200, "Notes are quoted on US underlyings only");
        if (q.tenor < 1 || q.tenor > 36) throw refused(200, "The tenor must be 1 to 36 months");
        boolean strikeSolve = "STRIKE_PERCENTAGE".equals(q.solveFor);
        if (!strikeSolve && !(q.strike >= 50 && q.strike <= 100)) throw refused(200, "The strike must be 50% to 100%");
        if (strikeSolve && !(q.coupon > 0)) throw refused(200, "A coupon is required");
        q.initial = new double[q.underlyings.size()];
        for (int i = 0; i < q.initial.length; i++) q.initial[i] = market.quoteSnapshot(q.underlyings.get(i))[0];
        q.submitted = System.currentTimeMillis();
        q.results = quote(q);
        synchronized (trading) {
            q.id = nextId++;
            inquiries.put(q.id, q);
        }
        return q;
    }

    private static String noteSymbol(Inquiry q, int issuer) {
        return q.productType + q.id + ISSUERS[issuer][0];
    }

    private String inquiryStatus(Inquiry q) {
        if (q.completed > 0) return "Completed";
        return System.currentTimeMillis() > q.submitted + QUOTE_MILLIS ? "Expired" : "Quoted";
    }

    /** The inquiry as StructuredNotesInquiryDetail reads it. */
    private Map<String, Object> detail(Inquiry q) {
        List<Object> underlyings = new ArrayList<>();
        for (int i = 0; i < q.underlyings.size(); i++) {
            Market.Instrument u = q.underlyings.get(i);
            underlyings.add(StandInHttp.map("symbol", u.symbol, "market", u.market, "name", u.name, "initialPrice", q.initial[i],
                    "strikePrice", Market.round(q.initial[i] * strike(q, 0) / 100, 2), "knockOutPrice", Market.round(q.initial[i] * q.knockOut / 100, 2)));
        }
        long issue = q.submitted + 2 * Market.DAY;
        List<Object> results = new ArrayList<>();
        double best = Double.NaN;
        for (int k = 0; k < ISSUERS.length; k++) {
            boolean declined = Double.isNaN(q.results[k]);
            results.add(StandInHttp.map("symbol", noteSymbol(q, k), "issuerId", ISSUERS[k][0], "result", declined ? null : q.results[k],
                    "quoteDetailId", noteSymbol(q, k), "issuerStatus", declined ? "UNABLE_TO_QUOTE" : "NORMAL_STATE",
                    "issuerName", ISSUERS[k][1], "issuerShortName", ISSUERS[k][2],
                    "threshold", StandInHttp.map("minThreshold", MIN_AMOUNT, "maxThreshold", MAX_AMOUNT, "incrementalAmount", STEP_AMOUNT),
                    "issueDate", issue, "maturityDate", issue + Math.round(q.tenor * 30.44 * Market.DAY)));
            if (!declined) best = Double.isNaN(best) ? q.results[k] : "STRIKE_PERCENTAGE".equals(q.solveFor) ? Math.min(best, q.results[k]) : Math.max(best, q.results[k]);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", name(q));
        info.put("productType", q.productType);
        info.put("underlyings", underlyings);
        info.put("solveFor", q.solveFor);
        info.put("tenor", q.tenor);
        info.put("currency", q.currency);
        if (!Double.isNaN(q.strike)) info.put("strikePercentage", q.strike);
        if (!Double.isNaN(q.coupon)) info.put("couponPercentage", q.coupon);
        info.put("notePricePercentage", 100);
        info.put("knockOutType", q.knockOutType);
        info.put("knockOutPercentage", q.knockOut);
        info.put("observationFrequency", 1);
        info.put("paymentFrequency", 1);
        info.put("effectiveDateOffset", 2);
        info.put("inquiryStatus", inquiryStatus(q));
        info.put("submittedTime", q.submitted);
        info.put("quotingTime", q.submitted);
        info.put("quotedTime", q.submitted);
        if (q.completed > 0) info.put("completedTime", q.completed);
        info.put("expiredTime", q.submitted + QUOTE_MILLIS);
        info.put("createTime", q.submitted);
        info.put("updateTime", q.completed > 0 ? q.completed : q.submitted);
        info.put("riskRating", "R4");
        return StandInHttp.map("userInquiryId", q.id, "inquiryInfo", info, "results", results, "bestResult", Double.isNaN(best) ? null : best);
    }

    /** "AAPL/MSFT": the pages add the note's type (productType, secType) after it. */
    private static String name(Inquiry q) {
        StringBuilder b = new StringBuilder();
        for (Market.Instrument u : q.underlyings) b.append(b.length() == 0 ? "" : "/").append(u.symbol);
        return b.toString();
    }

    /** The strike (percent) of an issuer's quote: asked, or solved. */
    private static double strike(Inquiry q, int issuer) {
        return "STRIKE_PERCENTAGE".equals(q.solveFor) ? q.results[issuer] : q.strike;
    }

    // ---------------------------------------------------------------- subscription and lifecycle

    private Map<String, Object> subscribe(Trading.Account a, String symbol, double amount, String externalId) {
        synchronized (trading) {
            for (Inquiry q : inquiries.values()) {
                for (int k = 0; k < ISSUERS.length; k++) {
                    if (!noteSymbol(q, k).equalsIgnoreCase(symbol)) continue;
                    // A quote is its inquirer's until it expires; a living note (the hot list's rows open its page) any member's.
                    int issuer = k;
                    boolean listed = notes.stream().anyMatch(m -> m.inquiry == q && m.issuer == issuer && "LIVING".equals(status(m)));
                    if (!listed && !q.accountId.equals(a.accountId)) continue;
                    if (!listed && !"Quoted".equals(inquiryStatus(q))) throw refused(200, "The quote is " + inquiryStatus(q).toLowerCase(Locale.ROOT) + "; ask for a new one");
                    if (Double.isNaN(q.results[k])) throw refused(200, ISSUERS[k][1] + " gave no quote");
                    if (amount < MIN_AMOUNT || amount > MAX_AMOUNT || Math.abs(Math.IEEEremainder(amount - MIN_AMOUNT, STEP_AMOUNT)) > 1e-6) {
                        throw refused(200, String.format(Locale.ROOT, "The amount must be %.0f to %.0f %s, in steps of %.0f", MIN_AMOUNT, MAX_AMOUNT, q.currency, STEP_AMOUNT));
                    }
                    if (a.cash(q.currency) < amount) throw refused(200, String.format(Locale.ROOT, "Insufficient cash: %.2f %s available", a.cash(q.currency), q.currency));
                    a.cash.move(q.currency, -amount, "BUY", "Subscription " + symbol);
                    a.flows.add(new double[]{System.currentTimeMillis(), -TradeServer.toUsd(amount, q.currency)});
                    long now = System.currentTimeMillis();
                    if (!listed) q.completed = now;
                    Note n = new Note();
                    n.id = nextId++;
                    n.accountId = a.accountId;
                    n.inquiry = q;
                    n.issuer = k;
                    n.amount = amount;
                    n.strike = strike(q, k);
                    n.coupon = "STRIKE_PERCENTAGE".equals(q.solveFor) ? q.coupon : q.results[k];
                    n.issued = q.submitted + 2 * Market.DAY;
                    n.maturity = n.issued + Math.round(q.tenor * 30.44 * Market.DAY);
                    notes.add(n);
                    trading.listener.assetsChanged(a);
                    return StandInHttp.map("id", n.id, "idStr", String.valueOf(n.id), "externalId", externalId, "accountId", a.accountId,
                            "secType", q.productType, "symbol", noteSymbol(q, k), "market", "US", "currency", q.currency,
                            "nameCN", name(q),
                            "action", "BUY", "orderType", "MKT", "totalQuantity", 0, "filledQuantity", 0, "totalCashAmount", amount,
                            "filledCashAmount", amount, "status", "Filled", "statusDesc", "Filled", "canModify", false, "canCancel", false,
                            "createdAt", now, "updatedAt", now);
                }
            }
            throw refused(200, "No quote of " + symbol);
        }
    }

    private String status(Note n) {
        if (System.currentTimeMillis() > n.maturity) return "EXPIRED";
        if (!n.knockedOut) {
            boolean all = true;
            for (int i = 0; i < n.inquiry.underlyings.size(); i++) {
                all &= market.quoteSnapshot(n.inquiry.underlyings.get(i))[0] >= n.inquiry.initial[i] * n.inquiry.knockOut / 100;
            }
            n.knockedOut = all && System.currentTimeMillis() >= n.issued;
        }
        return n.knockedOut ? "KNOCKED_OUT" : "LIVING";
    }

    /** The account's notes as FCNLifeCycleListResponse reads them. */
    private Map<String, Object> lifecycle(Trading.Account a, String status, String productType, int page, int size) {
        List<Object> items = new ArrayList<>();
        synchronized (trading) {
            long now = System.currentTimeMillis();
            for (Note n : notes) {
                Inquiry q = n.inquiry;
                String st = status(n);
                if (!n.accountId.equals(a.accountId) || (!"ALL".equals(status) && !st.equals(status))) continue;
                if (productType != null && !"ALL".equals(productType) && !productType.equals(q.productType)) continue;
                items.add(item(a, n, now));
            }
        }
        Collections.reverse(items);
        int pages = Math.max(1, (items.size() + size - 1) / Math.max(1, size));
        int from = Math.min(items.size(), (Math.max(1, page) - 1) * size);
        return StandInHttp.map("pageNum", page, "pageCount", pages, "items", new ArrayList<>(items.subList(from, Math.min(items.size(), from + size))));
    }

    /** A note as the lifecycle list reads it: the coupons paid so far (cumulativeReturn) and the coupon earned to date (pnl), in its currency. */
    private Map<String, Object> item(Trading.Account a, Note n, long now) {
        Inquiry q = n.inquiry;
        String st = status(n);
        double paid = 0;
        for (Object e : events(a, n.id)) if ("COUPON_PAYMENT".equals(((Map<?, ?>) e).get("event"))) paid += (Double) ((Map<?, ?>) e).get("amount");
        List<Object> unders = new ArrayList<>();
        double worst = Double.MAX_VALUE;
        for (int i = 0; i < q.underlyings.size(); i++) {
            double p = market.quoteSnapshot(q.underlyings.get(i))[0];
            double ko = Market.round(q.initial[i] * q.knockOut / 100, 2);
            worst = Math.min(worst, p / q.initial[i] * 100);
            unders.add(StandInHttp.map("initialPercentage", Market.round(p / q.initial[i] * 100, 2), "intoPrice", q.initial[i],
                    "knockOutPercentage", q.knockOut, "knockOutPrice", ko, "koEventResult", p >= ko, "latestPrice", p,
                    "quoteInfo", new ArrayList<>(), "strikePercentage", n.strike,
                    "strikePrice", Market.round(q.initial[i] * n.strike / 100, 2), "symbol", q.underlyings.get(i).symbol));
        }
        double years = Math.max(0, Math.min(now, n.maturity) - n.issued) / (365.0 * Market.DAY);
        double earned = n.amount * n.coupon / 100 * years;
        return StandInHttp.map("id", n.id, "contractId", n.id, "name", name(q),
                "productType", q.productType, "status", st, "cumulativeReturn", Market.round(paid, 2),
                "initialPercentage", Market.round(worst, 2), "couponPercentage", n.coupon, "strikePercentage", n.strike,
                "knockOutPercentage", q.knockOut, "pnl", Market.round(earned, 2), "filledAmount", n.amount,
                "underlyingInfos", unders, "currency", q.currency);
    }

    /** A note's lifecycle page (FCNLifeCycleDetail): its list item with the issuer, terms, dates, coupons paid and observations. */
    private Map<String, Object> lifecycleDetail(Trading.Account a, long id) {
        synchronized (trading) {
            for (Note n : notes) {
                if (n.id != id || !n.accountId.equals(a.accountId)) continue;
                Map<String, Object> m = item(a, n, System.currentTimeMillis());
                List<Object> events = events(a, id), coupons = new ArrayList<>();
                for (Object e : events) {
                    Map<?, ?> ev = (Map<?, ?>) e;
                    if ("COUPON_PAYMENT".equals(ev.get("event"))) coupons.add(StandInHttp.map("couponPaymentDate", ev.get("date"), "dividendAmountCount", ev.get("amount")));
                }
                m.putAll(StandInHttp.map("issuerInfo", StandInHttp.map("issuerName", ISSUERS[n.issuer][1]), "tenor", n.inquiry.tenor,
                        "orderType", "MOC", "orderId", n.id, "paymentFrequency", "1", "finalValuationDate", n.maturity - 2 * Market.DAY,
                        "couponInfos", coupons, "events", events, "tradeDate", n.inquiry.completed, "issueDate", n.issued,
                        "finalPaymentDate", n.maturity, "finalSettlementDate", n.maturity));
                return m;
            }
        }
        throw refused(404, "No such note: " + id);
    }
}
