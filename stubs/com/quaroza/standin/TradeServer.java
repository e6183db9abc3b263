// Stand-in for the broker SDK's trade servers (the omnibus trade host Api.BASE_OMNIBUS_TRADE_URL, the
// broker trade gateway Api.BASE_BROKER_TRADE_URL that places, modifies and cancels, and the virtual
// trade host, all pointed here by the config centre): orders, positions, assets and P&L of the
// signed-in user's broker account, kept by Trading. Answers in the omnibus envelope the SDK reads
// ({"status":"ok","msg":"","data":...,"timestamp":...}; a refusal is status "error" with the reason
// in msg; a missing or expired session is HTTP 401 with status "unauthorized"). The account is the
// "account_id" query parameter the SDK adds (it must be the user's own), else the user's account.
// The order list (/orders, /orders/count) keeps the orders of the order_status_type it is sent
// (ACTIVE, PENDING_TRIGGER, FILLED, INACTIVE; ALL or none for all).
// What the account's licence trades (/license-ability): the security types orders are taken for here;
// its abilities (/account_ability: SYEP, which SyepRoutes serve; no fractional shares or combo orders here); the user's fills
// as marks on a stock's chart (/trade_markings/{period}).
// An order's check (/orders/check) gives its commission and the account's cash after it; asked with show_charges,
// the fees itemised (orderPreview.commissionPreview.charges).
// The order JSON's filledCashAmount is the filled quantity at the average fill price. ForexRoutes adds the
// currency desk (quotes, conversions and their history under /orders?sec_type=FOREX), IpoRoutes the broker's
// IPO list (/ipos); /trade/get_contract gives a symbol's trading rules in the IB form (the fields at the top
// level, ret 0) to a member with no broker account in use.
// An HK odd-lot sale (/orders/odd, OddLotModel.placeOddLotStock) sells the part of the position short of a whole lot.
// An agreement to sign (/agreements/sign, the old user's "short" one) is refused: no short selling is offered here.
// Operator calls: POST /standin/deposit?account_id=&currency=&amount= (funding no screen of the SDK does);
// POST /standin/bonus-shares?account_id=&symbol=&quantity= (shares a bonus issue credits, which may leave an odd lot).
package com.quaroza.standin;

import com.google.gson.JsonElement;
import com.quaroza.kernel.data.trade.Charge;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

final class TradeServer extends StandInHttp {

    private final Accounts accounts;
    private final Trading trading;
    private final Market market;
    final ForexRoutes forex;

    TradeServer(String host, int port, Accounts accounts, Trading trading, Market market) throws java.io.IOException {
        super("trade", host, port);
        this.accounts = accounts;
        this.trading = trading;
        this.market = market;
        forex = ForexRoutes.install(this, trading);

        post("/orders/check", r -> ok(check(r)));
        post("/orders/odd", r -> ok(orderJson(placeOddLot(r))));
        get("/orders/estimate-quantity", r -> ok(estimate(r)));
        get("/contracts", r -> ok(contract(r)));
        // The IB-form look-up of a member with no broker account in use: the rules at the top level.
        get("/trade/get_contract", r -> {
            if (market.get(r.str("symbol")) == null) throw new HttpStatus(200, map("ret", 40001, "msg", "Symbol is required"));
            Map<String, Object> m = rules(r);
            m.put("ret", 0);
            m.put("serverTime", System.currentTimeMillis());
            return m;
        });
        post("/orders/cancel", r -> ok(cancelMany(r)));
        post("/orders/{id}/modify", r -> ok(orderJson(modify(r))));
        post("/orders/{id}/cancel", r -> {
            Trading.Account a = account(r);
            return ok(orderJson(refusing(() -> trading.cancel(a, Long.parseLong(r.path("id"))))));
        });
        post("/orders", r -> "FCN".equalsIgnoreCase(r.str("sec_type")) ? StructuredNotesRoutes.place(trading, r) : ok(orderJson(place(r))));
        get("/orders/active", r -> ok(orders(r, Trading.Order::working)));
        get("/orders/pending_trigger", r -> ok(orders(r, o -> o.working() && o.stopPrice > 0)));
        get("/orders/inactive", r -> ok(orders(r, o -> "Canceled".equals(o.status) || "Rejected".equals(o.status))));
        get("/orders/filled", r -> ok(orders(r, o -> o.filledQuantity > 0)));
        get("/orders/filled/count", r -> ok(orders(r, o -> o.filledQuantity > 0).size()));
        get("/orders/today", r -> ok(orders(r, o -> o.createdAt >= Market.dayStart(System.currentTimeMillis()))));
        get("/orders/count", r -> ok(orders(r, statusType(r.str("order_status_type", "ALL"))).size()));
        get("/orders/{id}", r -> ok(orderJson(trading.order(account(r), Long.parseLong(r.path("id"))))));
        get("/orders/{id}/trades", r -> {
            Trading.Order o = refusing(() -> trading.order(account(r), Long.parseLong(r.path("id"))));
            List<Object> fills = new ArrayList<>();
            if (o.filledQuantity > 0) {
                fills.add(map("transactedAt", o.updatedAt, "filledPrice", o.avgFillPrice, "filledQuantity", o.filledQuantity,
                        "filledQuantityScale", 0, "symbol", o.symbol, "action", o.action));
            }
            return ok(fills);
        });
        get("/orders", r -> ok("FOREX".equalsIgnoreCase(r.str("sec_type")) ? forex.history(account(r), r.str("seg_type"))
                : orders(r, statusType(r.str("order_status_type", "ALL")))));
        get("/portfolio/positions", r -> ok(positions(r)));
        get("/portfolio/positions/single", r -> ok(positions(r)));
        get("/portfolio/assets", r -> ok(assets(account(r))));
        get("/portfolio/portfolio-consolidated-positions", r -> ok(positions(r)));
        get("/analytics/trade/list", r -> ok(pnlBySymbol(account(r))));
        post("/standin/deposit", this::deposit);
        post("/standin/option-position", this::optionPosition);
        post("/standin/bonus-shares", r -> ok(positionJson(trading.addShares(trading.account(r.str("account_id")), r.str("symbol"), r.lng("quantity", 0)), 0)));
        ExerciseRoutes.install(this, accounts, trading);
        VirtualTrading.install(this, accounts, trading);
        TransferRoutes.install(this, accounts, trading, forex);
        StructuredNotesRoutes.install(this, accounts, trading, market);
        PnlRoutes.install(this, trading, market);
        EntrustRoutes.install(this, accounts, trading);
        AssetRoutes.install(this, trading);
        ContraRoutes.install(this, trading);
        SyepRoutes.install(this, accounts, trading, market);
        StatementRoutes.install(this, trading, market);
        LedgerRoutes.install(this, trading, market);
        get("/license-ability", r -> {
            account(r);
            return ok(map("secTypes", List.of("STK", "FCN")));
        });
        get("/account_ability", r -> {
            account(r);
            List<Object> none = new ArrayList<>();
            for (String a : new String[]{"SYEP", "FRACTIONAL_SHARE", "COMBO_ORDER", "COMBO_ORDER_4_LEGS"}) none.add(map("type", a, "ability", "SYEP".equals(a)));
            return ok(none);
        });
        get("/trade_markings/{period}", this::tradeMarkings);
        post("/agreements/sign", r -> {
            account(r);
            throw refused(200, "error", "short".equals(r.str("type")) ? "Short selling is not offered on this account" : "No agreement " + r.str("type") + " to sign");
        });
        IpoRoutes.installUnlisted(this, market, "/ipos");
    }

    // ---------------------------------------------------------------- envelope and account

    static Map<String, Object> ok(Object data) {
        return map("status", "ok", "msg", "", "data", data, "timestamp", System.currentTimeMillis());
    }

    static HttpStatus refused(int http, String status, String msg) {
        return new HttpStatus(http, map("status", status, "msg", msg, "data", null, "timestamp", System.currentTimeMillis()));
    }

    Trading.Account account(Req r) {
        Accounts.Session s = accounts.session(r.bearer());
        if (s == null) throw refused(401, "unauthorized", "Please sign in again");
        String v = r.str("__v_account__");
        if (v != null && !v.isEmpty()) return VirtualTrading.account(trading, s.user, v);
        String mine = s.user.accountId;
        if (mine == null) throw refused(200, "error", "No trading account is open for this user");
        String asked = r.str("account_id");
        if (asked != null && !asked.isEmpty() && !asked.equals(mine)) throw refused(403, "error", "Account " + asked + " is not yours");
        return trading.account(mine);
    }

    private <T> T refusing(java.util.function.Supplier<T> action) {
        try {
            return action.get();
        } catch (Trading.Refused e) {
            throw refused(200, "error", e.getMessage());
        }
    }

    // ---------------------------------------------------------------- orders

    private Trading.Order fromForm(Req r) {
        Trading.Order o = new Trading.Order();
        o.symbol = Market.normalize(r.str("symbol"));
        o.secType = r.str("sec_type", "STK");
        o.action = r.str("action", "").toUpperCase(Locale.ROOT);
        o.orderType = r.str("order_type", "").toUpperCase(Locale.ROOT);
        o.quantity = r.lng("quantity", 0);
        o.limitPrice = r.dbl("price", Double.NaN);
        o.stopPrice = r.dbl("stop_price", Double.NaN);
        o.timeInForce = r.str("time_in_force", "DAY");
        o.onlyRth = r.bool("only_rth", true);
        o.tradingSessionType = r.str("trading_session_type");
        o.externalId = r.str("external_id");
        return o;
    }

    private Trading.Order place(Req r) {
        Trading.Account a = account(r);
        return refusing(() -> trading.place(a, fromForm(r)));
    }

    /** An odd-lot sale: the form's order type and price, for the part of the position short of a whole lot. */
    private Trading.Order placeOddLot(Req r) {
        Trading.Account a = account(r);
        Trading.Order o = fromForm(r);
        o.action = "SELL";
        o.oddLot = true;
        Market.Instrument i = market.get(o.symbol);
        synchronized (trading) {
            Trading.Position p = i == null ? null : a.positions.get(i.symbol);
            o.quantity = p == null ? 0 : p.quantity % i.lotSize;
            return refusing(() -> trading.place(a, o));
        }
    }

    private Trading.Order modify(Req r) {
        Trading.Account a = account(r);
        long id = Long.parseLong(r.path("id"));
        return refusing(() -> trading.modify(a, id, r.lng("quantity", 0), r.dbl("price", Double.NaN), r.dbl("stop_price", Double.NaN)));
    }

    private Map<String, Object> check(Req r) {
        Trading.Account a = account(r);
        Trading.Order o = fromForm(r);
        Trading.Order replacing = r.str("id") == null ? null : refusing(() -> trading.order(a, r.lng("id", 0)));
        Market.Instrument i = refusing(() -> trading.validate(a, o, replacing));
        double[] q = market.quoteSnapshot(i);
        double price = o.limitPrice > 0 ? o.limitPrice : q[0];
        double fee = Trading.commission(i, o.quantity, price);
        double cash = a.cash(i.currency);
        double after = o.buy() ? cash - price * o.quantity - fee : cash + price * o.quantity - fee;
        // With show_charges the fees come itemised: the broker's own category (its commission is the only fee charged here).
        Object charges = !r.bool("show_charges", false) ? null : List.of(map("category", Charge.CATEGORY_TIGER, "categoryDesc", "Commissions", "total", fee,
                "details", List.of(map("type", "COMMISSION", "typeDesc", "Commission", "originalAmount", fee, "amount", fee, "currency", i.currency))));
        return map("commission", fee, "minCommission", fee, "maxCommission", fee, "initMargin", 0, "maintMargin", 0,
                "equityWithLoan", Market.round(cash, 2), "availableEE", Market.round(after, 2), "currency", i.currency,
                "orderPreview", map("currency", i.currency, "commissionPreview", map("currency", i.currency, "charges", charges)),
                "assetPreview", map("initMarginReq", 0, "equityWithLoan", Market.round(cash, 2), "excessLiquidity", Market.round(after, 2),
                        "availableEE", Market.round(after, 2), "overnightLiquidation", Market.round(after, 2), "currency", i.currency));
    }

    /** What the order form may trade (EstimateQuantity, TradeQuantityData): whole lots the cash buys at the price, or the position a sell may close. */
    private Map<String, Object> estimate(Req r) {
        Trading.Account a = account(r);
        Market.Instrument i = market.get(r.str("symbol"));
        if (i == null) throw refused(200, "error", "Symbol is required");
        synchronized (trading) {
            Trading.Position p = a.positions.get(i.symbol);
            long held = p == null ? 0 : p.quantity;
            double cash = a.cash(i.currency);
            double limit = r.dbl("limit_price", Double.NaN);
            double price = limit > 0 ? limit : market.quoteSnapshot(i)[0];
            long qty = held;
            if (!"SELL".equalsIgnoreCase(r.str("action"))) {
                qty = (long) (cash / price) / i.lotSize * i.lotSize;
                while (qty > 0 && qty * price + Trading.commission(i, qty, price) > cash) qty -= i.lotSize;
            }
            return map("tradeQty", qty, "tradeQtyScale", 0, "financingQty", qty, "financingQtyScale", 0, "positionQty", held,
                    "positionQtyScale", 0, "tradableQty", held, "availableCash", Market.round(cash, 2),
                    "availableBuyingPower", Market.round(cash, 2), "tradeCashAmount", Market.round(qty * price, 2),
                    "financingCashAmount", Market.round(qty * price, 2));
        }
    }

    /** The trading rules of a contract (ContractInfo): lot, ticks, order types. */
    private Map<String, Object> contract(Req r) {
        account(r);
        return rules(r);
    }

    /** A symbol's trading rules, which are the market's own (no account needed). */
    private Map<String, Object> rules(Req r) {
        Market.Instrument i = market.get(r.str("symbol"));
        if (i == null) throw refused(200, "error", "Symbol is required");
        return map("symbol", i.symbol, "secType", "STK", "market", i.market, "currency", i.currency, "exchange", i.market,
                "lotSize", i.lotSize, "lotSizeScale", 0, "minTick", i.tick, "tradeable", true, "marginable", false,
                "minTicks", List.of(map("begin", 0, "end", 1, "minTick", 0.0001), map("begin", 1, "end", 1e9, "minTick", i.tick)),
                "availableOrderTypes", List.of("LMT", "MKT", "STP", "STP_LMT"), "availableTimeInForce", List.of("DAY", "GTC"));
    }

    private List<Object> cancelMany(Req r) {
        Trading.Account a = account(r);
        List<Object> out = new ArrayList<>();
        JsonElement ids = r.json().get("order_ids");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement e : ids.getAsJsonArray()) out.add(orderJson(refusing(() -> trading.cancel(a, e.getAsLong()))));
        }
        return out;
    }

    /** The orders of an order_status_type as the order list sends it (ALL, or none, for every order). */
    private static Predicate<Trading.Order> statusType(String type) {
        switch (type.toUpperCase(Locale.ROOT)) {
            case "ACTIVE":
                return Trading.Order::working;
            case "PENDING_TRIGGER":
                return o -> o.working() && o.stopPrice > 0;
            case "FILLED":
                return o -> o.filledQuantity > 0;
            case "INACTIVE":
                return o -> "Canceled".equals(o.status) || "Rejected".equals(o.status);
            default:
                return o -> true;
        }
    }

    private List<Object> orders(Req r, Predicate<Trading.Order> which) {
        Trading.Account a = account(r);
        String symbol = r.str("symbol");
        List<Object> out = new ArrayList<>();
        synchronized (trading) {
            List<Trading.Order> list = new ArrayList<>(a.orders);
            list.sort(Comparator.comparingLong((Trading.Order o) -> o.updatedAt).reversed());
            for (Trading.Order o : list) {
                if (which.test(o) && (symbol == null || symbol.isEmpty() || symbol.equalsIgnoreCase(o.symbol))) out.add(orderJson(o));
            }
        }
        int limit = (int) r.lng("limit", 0);
        return limit > 0 && out.size() > limit ? new ArrayList<>(out.subList(0, limit)) : out;
    }

    /** An order as OmnibusOrder reads it. */
    Map<String, Object> orderJson(Trading.Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("idStr", String.valueOf(o.id));
        m.put("externalId", o.externalId);
        m.put("accountId", o.accountId);
        m.put("secType", o.secType);
        m.put("symbol", o.symbol);
        m.put("market", o.market);
        m.put("currency", o.currency);
        m.put("nameCN", o.name);
        m.put("action", o.action);
        m.put("orderType", o.orderType);
        m.put("totalQuantity", o.quantity);
        m.put("totalQuantityScale", 0);
        m.put("filledQuantity", o.filledQuantity);
        m.put("filledQuantityScale", 0);
        if (o.limitPrice > 0) m.put("price", o.limitPrice);
        if (o.stopPrice > 0) m.put("stopPrice", o.stopPrice);
        m.put("avgFillPrice", o.avgFillPrice);
        m.put("filledCashAmount", Market.round(o.avgFillPrice * o.filledQuantity, 2));
        m.put("timeInForce", o.timeInForce);
        m.put("onlyRth", o.onlyRth);
        m.put("tradingSessionType", o.tradingSessionType);
        m.put("status", o.status);
        m.put("statusDesc", o.status);
        m.put("commission", o.commission);
        if ("Filled".equals(o.status) && !o.buy()) m.put("realizedPnl", o.realizedPnl);
        m.put("latestPrice", market.quoteSnapshot(market.get(o.symbol))[0]);
        m.put("canModify", o.working());
        m.put("canCancel", o.working());
        // Order times in seconds (OmnibusOrder.toOrder scales them to milliseconds).
        m.put("createdAt", o.createdAt / 1000);
        m.put("updatedAt", o.updatedAt / 1000);
        m.put("statusUpdatedAt", o.updatedAt / 1000);
        return m;
    }

    /**
     * TradeRecord of each chart bar (a minute for the intraday charts, else a day) in which the user's fills of a stock fall:
     * B, S or T (both); a fill's bar is the one of its trading day as the market stamps them.
     */
    private Object tradeMarkings(Req r) {
        Trading.Account a = account(r);
        String symbol = Market.normalize(r.str("symbol"));
        long since = r.lng("since", 0), to = r.lng("to", Long.MAX_VALUE);
        boolean minutely = r.path("period").contains("minutely");
        Map<Long, String> marks = new java.util.TreeMap<>();
        synchronized (trading) {
            for (Trading.Order o : a.orders) {
                if (o.filledQuantity == 0 || !symbol.equalsIgnoreCase(o.symbol) || o.updatedAt < since || o.updatedAt > to) continue;
                long day = Market.tradingDay(o.market, o.updatedAt), at = Market.sessionTime(o.market, day, o.updatedAt);
                long t = minutely ? at - Math.floorMod(at, Market.MINUTE) : Market.at(o.market, day, 0, 0);
                String side = o.buy() ? "B" : "S";
                marks.merge(t, side, (x, y) -> x.equals(y) ? x : "T");
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Long, String> m : marks.entrySet()) out.add(map("timestamp", m.getKey(), "type", m.getValue()));
        return ok(out);
    }

    // ---------------------------------------------------------------- positions, assets, P&L

    private List<Object> positions(Req r) {
        Trading.Account a = account(r);
        boolean includeZero = r.bool("include_zero", false);
        List<Object> out = new ArrayList<>();
        synchronized (trading) {
            double total = 0;
            List<Trading.Position> list = new ArrayList<>(a.positions.values());
            for (Trading.Position p : list) total += Math.abs(trading.value(p)[0]);
            for (Trading.Position p : list) {
                if (p.quantity == 0 && !includeZero) continue;
                out.add(positionJson(p, total));
            }
        }
        return out;
    }

    /** A position as Holding reads it. */
    Map<String, Object> positionJson(Trading.Position p, double totalValue) {
        double[] v = trading.value(p);
        Market.Instrument i = market.get(p.symbol);
        double cost = p.averageCost * p.quantity;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("symbol", p.symbol);
        m.put("secType", "STK");
        m.put("market", p.market);
        m.put("region", p.market);
        m.put("currency", p.currency);
        m.put("nameCN", i.name);
        m.put("name", i.name);
        m.put("position", p.quantity);
        m.put("positionScale", 0);
        m.put("salableQty", p.quantity);
        m.put("averageCost", p.averageCost);
        m.put("latestPrice", v[3]);
        m.put("preClose", v[4]);
        m.put("lastClosePrice", v[4]);
        m.put("marketValue", v[0]);
        m.put("unrealPnl", v[1]);
        m.put("unrealPnlPercent", cost == 0 ? 0 : Market.round(v[1] / cost, 6));
        // The same figures under the average-cost and the diminished-cost readings Holding offers
        // (one average cost is kept; the diminished one takes the realized P&L off the cost).
        m.put("averageCostByAverage", p.averageCost);
        m.put("unrealPnlByAverage", v[1]);
        m.put("unrealPnlPercentByAverage", cost == 0 ? 0 : Market.round(v[1] / cost, 6));
        m.put("positionPnl", Market.round(v[1] + p.realizedPnl, 2));
        m.put("positionPnlPercent", cost == 0 ? 0 : Market.round((v[1] + p.realizedPnl) / cost, 6));
        m.put("realizedPnl", p.realizedPnl);
        m.put("todayPnl", v[2]);
        m.put("todayPnlPercent", v[0] - v[2] == 0 ? 0 : Market.round(v[2] / (v[0] - v[2]), 6));
        m.put("positionsPercent", totalValue == 0 ? 0 : Market.round(Math.abs(v[0]) / totalValue, 6));
        m.put("multiplier", p.multiplier);
        m.put("lotSize", i.lotSize);
        m.put("contractId", p.contractId);
        if (p.right != null) {
            m.put("secType", "OPT");
            m.put("expiry", utcDay().format(new java.util.Date(p.expiry)));
            m.put("strike", String.valueOf(p.strike));
            m.put("right", p.right);
            m.put("latestPrice", v[3] / p.multiplier);
            m.put("preClose", v[4] / p.multiplier);
            m.put("lastClosePrice", v[4] / p.multiplier);
        }
        return m;
    }

    /** The account's assets as PortfolioAssets reads them (securities and futures segments, in USD; HKD converted). */
    Map<String, Object> assets(Trading.Account a) {
        return assetsOf(trading, a);
    }

    static Map<String, Object> assetsOf(Trading trading, Trading.Account a) {
        synchronized (trading) {
            double cash = 0, value = 0, unreal = 0, today = 0, todayRealized = 0, realized = 0;
            List<Object> byCurrency = new ArrayList<>();
            for (Map.Entry<String, Double> c : a.cash.entrySet()) {
                cash += toUsd(c.getValue(), c.getKey());
                byCurrency.add(map("currency", c.getKey(), "cashBalance", c.getValue(), "availableCash", c.getValue(), "availableEE", c.getValue()));
            }
            for (Trading.Position p : a.positions.values()) {
                double[] v = trading.value(p);
                value += toUsd(v[0], p.currency);
                unreal += toUsd(v[1], p.currency);
                today += toUsd(v[2], p.currency);
                todayRealized += toUsd(p.todayRealizedPnl, p.currency);
                realized += toUsd(p.realizedPnl, p.currency);
            }
            double net = cash + value;
            Map<String, Object> sec = new LinkedHashMap<>();
            sec.put("currency", "USD");
            sec.put("accountType", "CASH");
            sec.put("cashBalance", Market.round(cash, 2));
            sec.put("grossPositionValue", Market.round(value, 2));
            sec.put("netLiquidation", Market.round(net, 2));
            sec.put("equityWithLoan", Market.round(net, 2));
            sec.put("availableEE", Market.round(cash, 2));
            sec.put("lockedEE", 0);
            sec.put("excessEquity", Market.round(cash, 2));
            sec.put("excessLiquidation", Market.round(cash, 2));
            sec.put("overnightLiquidation", Market.round(cash, 2));
            sec.put("buyingPower", Market.round(cash, 2));
            sec.put("availableBuyingPower", Market.round(cash, 2));
            sec.put("initMarginReq", 0);
            sec.put("maintainMarginReq", 0);
            sec.put("leverage", 0);
            sec.put("unrealizedPnl", Market.round(unreal, 2));
            sec.put("unrealizedPnlByAverage", Market.round(unreal, 2));
            sec.put("unrealizedPnlByCostOfCarry", Market.round(unreal, 2));
            sec.put("overnightMarginReq", 0);
            sec.put("intradayRiskRatio", 0);
            sec.put("overnightRiskRatio", 0);
            sec.put("instantDeposit", 0);
            sec.put("uncollected", 0);
            sec.put("realizedPnlByFifo", Market.round(realized, 2));
            sec.put("realizedPnlByAverage", Market.round(realized, 2));
            sec.put("totalTodayPnl", Market.round(today, 2));
            sec.put("totalTodayPnlPercent", net - today == 0 ? 0 : Market.round(today / (net - today), 6));
            sec.put("todayRealizedPnl", Market.round(todayRealized, 2));
            sec.put("totalPositionPnl", Market.round(unreal + realized, 2));
            sec.put("assetsByCurrency", byCurrency);
            sec.put("timestamp", System.currentTimeMillis());
            double futCash = 0;
            List<Object> futByCurrency = new ArrayList<>();
            for (Map.Entry<String, Double> c : a.futCash.entrySet()) {
                futCash += toUsd(c.getValue(), c.getKey());
                futByCurrency.add(map("currency", c.getKey(), "cashBalance", c.getValue(), "availableCash", c.getValue(), "availableEE", c.getValue()));
            }
            futCash = Market.round(futCash, 2);
            Map<String, Object> fut = map("currency", "USD", "accountType", "CASH", "cashBalance", futCash, "grossPositionValue", 0,
                    "netLiquidation", futCash, "equityWithLoan", futCash, "availableEE", futCash, "excessLiquidation", futCash,
                    "buyingPower", futCash, "initMarginReq", 0, "maintainMarginReq", 0, "unrealizedPnl", 0, "totalTodayPnl", 0,
                    "assetsByCurrency", futByCurrency, "timestamp", System.currentTimeMillis());
            return map("sec", sec, "fut", fut);
        }
    }

    /** Realized and unrealized P&L per symbol (ContractPnl), from the fills. */
    private List<Object> pnlBySymbol(Trading.Account a) {
        List<Object> out = new ArrayList<>();
        synchronized (trading) {
            for (Trading.Position p : a.positions.values()) {
                if (p.right != null) continue;
                double[] v = trading.value(p);
                int fills = 0;
                long first = System.currentTimeMillis();
                for (Trading.Order o : a.orders) {
                    if (o.filledQuantity > 0 && o.symbol.equals(p.symbol)) {
                        fills++;
                        first = Math.min(first, o.updatedAt);
                    }
                }
                String name = market.get(p.symbol).name;
                out.add(map("symbol", p.symbol, "market", p.market, "currency", p.currency, "secType", "STK", "nameCN", name,
                        "localName", name, "realizedPnl", p.realizedPnl, "unrealizedPnl", v[1],
                        "totalPnl", Market.round(p.realizedPnl + v[1], 2), "position", p.quantity, "filledCount", fills,
                        "holdingDays", 1 + (System.currentTimeMillis() - first) / Market.DAY, "averageCost", p.averageCost));
            }
        }
        return out;
    }

    /** HKD at the peg's middle rate, the other currencies at the reference rates (ForexRoutes.usd). */
    static double toUsd(double amount, String currency) {
        return "HKD".equals(currency) ? amount / 7.8 : amount * ForexRoutes.usd(currency);
    }

    private Object deposit(Req r) {
        String id = r.str("account_id");
        if (id == null || id.isEmpty()) throw refused(400, "error", "account_id is required");
        Trading.Account a = trading.account(id);
        trading.deposit(a, r.str("currency", "USD").toUpperCase(Locale.ROOT), r.dbl("amount", 0));
        return ok(assets(a));
    }

    /** Operator: puts a bought option (expiry yyyyMMdd, strike, right CALL/PUT, quantity contracts) into an account at the model price. */
    private Object optionPosition(Req r) {
        String id = r.str("account_id");
        if (id == null || id.isEmpty()) throw refused(400, "error", "account_id is required");
        Market.Instrument u = market.get(r.str("symbol"));
        long expiry;
        try {
            expiry = utcDay().parse(r.str("expiry", "")).getTime();
        } catch (java.text.ParseException e) {
            throw refused(400, "error", "expiry (yyyyMMdd) is required");
        }
        double strike = r.dbl("strike", 0);
        boolean call = "CALL".equalsIgnoreCase(r.str("right", ""));
        if (u == null || !(strike > 0) || r.lng("quantity", 0) <= 0) throw refused(400, "error", "symbol, strike and quantity are required");
        double price = Market.priceOption(u, market.quoteSnapshot(u)[0], strike, call, expiry, System.currentTimeMillis())[0];
        Trading.Account a = trading.account(id);
        return ok(positionJson(trading.addOption(a, u.symbol, expiry, strike, call, r.lng("quantity", 0), price), 0));
    }

    private static java.text.SimpleDateFormat utcDay() {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f;
    }
}
