// Stand-in for the funding part of the host backend (api/fundorder/*, api/fundexchange/*,
// api/refdata/GetCurrency|GetExchangeRate, api/accountindividual/GetFunds|GetTigerAccountAssets):
// cash balances per member and currency (the broker's, see Broker, when the broker stand-in runs in
// this process; else the host's own ledger), deposit and withdrawal orders (state 1 pending, 2 done,
// 3 cancelled or rejected) and currency exchanges (same states). A pending withdrawal or exchange
// holds its amount back from what is available. The back office that approves orders is not here:
// POST /standin/fundorder/review?id=&approve=true|false (and /standin/fundexchange/review) does it,
// moving the money (the broker books an exchange as a conversion) and sending the member a fund notice.
// Each change of cash is kept as a movement (for the statements, Reports).
package com.torteren.standin;

import static com.torteren.standin.HostStandInServer.blank;
import static com.torteren.standin.HostStandInServer.fail;
import static com.torteren.standin.HostStandInServer.map;
import static com.torteren.standin.HostStandInServer.now;
import static com.torteren.standin.HostStandInServer.ok;
import static com.torteren.standin.HostStandInServer.page;

import com.torteren.standin.HostStandInServer.Req;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Funds {

    static final int NO_ACCOUNT = 700001;
    static final int BAD_AMOUNT = 700002;
    static final int BAD_CURRENCY = 700003;
    static final int NO_ORDER = 700004;
    static final int NOT_PENDING = 700005;
    static final int WITHDRAWAL_PENDING = 700008;
    static final int NOT_ENOUGH = 700009;
    static final int EXCHANGE_PENDING = 700010;

    /** Units of each currency per US dollar. */
    private static final Map<String, BigDecimal> PER_USD = new LinkedHashMap<>();
    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        currency("USD", "1", "US Dollar");
        currency("HKD", "7.8", "Hong Kong Dollar");
        currency("SGD", "1.35", "Singapore Dollar");
        currency("AUD", "1.52", "Australian Dollar");
        currency("MYR", "4.7", "Malaysian Ringgit");
    }

    private static void currency(String code, String perUsd, String name) {
        PER_USD.put(code, new BigDecimal(perUsd));
        NAMES.put(code, name);
    }

    /** Currencies an account holds cash in. */
    private static final String[] ACCOUNT_CURRENCIES = {"USD", "HKD"};

    static final class Order {
        int id;
        long memberId;
        String orderNo;
        int type;
        int state = 1;
        BigDecimal money;
        BigDecimal amount;
        String currency;
        String originalCurrency;
        String paymentWay;
        String createdate = now();
        String auditDate = "";
        String updatedate = now();
        final List<Object> files = new ArrayList<>();
    }

    static final class Exchange {
        int id;
        long memberId;
        String orderNo;
        int purpose;
        String from;
        String to;
        BigDecimal fromAmount;
        BigDecimal toAmount;
        BigDecimal dealAmount = BigDecimal.ZERO;
        BigDecimal rate;
        int state = 1;
        String remark = "";
        String createdate = now();
        String auditDate = "";
        String updatedate = now();
    }

    /** One change of a member's cash, with the balance it left (the fund statements list them). */
    static final class Movement {
        long memberId;
        String date = now();
        String currency;
        BigDecimal amount;
        BigDecimal balance;
        String what;
    }

    private final HostStandInServer server;
    private final Map<Long, Map<String, BigDecimal>> cash = new HashMap<>();
    /** Every change of cash, oldest first. */
    final List<Movement> movements = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Exchange> exchanges = new ArrayList<>();
    private int nextOrderId = 1;
    private int nextExchangeId = 1;

    Funds(HostStandInServer s) {
        server = s;
        s.route("api/refdata/GetCurrency", true, r -> {
            List<Object> list = new ArrayList<>();
            for (String c : PER_USD.keySet()) list.add(map("code", c, "name", NAMES.get(c), "icon", ""));
            return ok(list);
        });
        s.route("api/refdata/GetExchangeRate", true, r -> ok(rates(r.str("currency"))));
        s.route("api/fundexchange/GetLatestRate", true, r -> {
            String from = code(r.str("fromCurrency"));
            String to = code(r.str("toCurrency"));
            if (from == null || to == null) return fail(BAD_CURRENCY, "unknown currency");
            return ok(map("code", from, "exchange_code", to, "rate", rate(from, to), "ratedate", now()));
        });
        s.route("api/fundorder/GetPayments", true, r -> ok(s.content.payments()));
        s.route("api/accountindividual/GetFunds", true, r -> {
            String c = code(r.str("currency", "USD"));
            if (c == null) return fail(BAD_CURRENCY, "unknown currency");
            return ok(map("currency", c, "withdrawable", available(r.me.id, c)));
        });
        s.route("api/fundexchange/GetAvailable", true, r -> {
            String c = code(r.str("currency", "USD"));
            if (c == null) return fail(BAD_CURRENCY, "unknown currency");
            return ok(map("currency", c, "available", available(r.me.id, c)));
        });
        s.route("api/accountindividual/GetTigerAccountAssets", true, this::assets);
        s.route("api/fundorder/Add", true, this::addOrder);
        s.route("api/fundorder/GetData", true, r -> {
            int type = r.num("type", 0);
            List<Object> list = new ArrayList<>();
            for (int k = orders.size() - 1; k >= 0; k--) {
                Order o = orders.get(k);
                if (o.memberId != r.me.id || (type > 0 && o.type != type)) continue;
                if (!blank(r.str("order_no")) && !o.orderNo.contains(r.str("order_no").trim())) continue;
                if (!inRange(o.createdate, r.str("start"), r.str("end"))) continue;
                list.add(json(o));
            }
            return ok(page(list, r.num("pageindex", 1), r.num("pagesize", 20)));
        });
        s.route("api/fundorder/Get", true, r -> {
            Order o = order(r.me.id, r.num("id", -1));
            return o == null ? fail(NO_ORDER, "no such order") : ok(json(o));
        });
        s.route("api/fundorder/Cancel", true, r -> {
            Order o = order(r.me.id, r.num("id", -1));
            if (o == null) return fail(NO_ORDER, "no such order");
            if (o.state != 1) return fail(NOT_PENDING, "the order is no longer pending");
            o.state = 3;
            o.updatedate = now();
            return ok(null);
        });

        s.route("api/fundexchange/Add", true, this::addExchange);
        s.route("api/fundexchange/Cancel", true, r -> {
            Exchange e = exchange(r.me.id, r.num("id", -1));
            if (e == null) return fail(NO_ORDER, "no such exchange");
            if (e.state != 1) return fail(NOT_PENDING, "the exchange is no longer pending");
            e.state = 3;
            e.updatedate = now();
            return ok(json(e));
        });
        s.route("api/fundexchange/Get", true, r -> {
            Exchange e = exchange(r.me.id, r.num("id", -1));
            return e == null ? fail(NO_ORDER, "no such exchange") : ok(json(e));
        });
        s.route("api/fundexchange/GetCheckingFundExchangeOrder", true, r -> {
            Exchange e = pendingExchange(r.me.id);
            return ok(e == null ? null : json(e));
        });
        s.route("api/fundexchange/GetData", true, r -> {
            List<Object> list = new ArrayList<>();
            for (int k = exchanges.size() - 1; k >= 0; k--) {
                Exchange e = exchanges.get(k);
                if (e.memberId != r.me.id || !inRange(e.createdate, r.str("start"), r.str("end"))) continue;
                if (!blank(r.str("order_no")) && !e.orderNo.contains(r.str("order_no").trim())) continue;
                list.add(json(e));
            }
            return ok(page(list, r.num("pageindex", 1), r.num("pagesize", 20)));
        });
    }

    // ---------------------------------------------------------------- rates

    private static String code(String c) {
        if (c == null) return null;
        String u = c.trim().toUpperCase(Locale.ROOT);
        return PER_USD.containsKey(u) ? u : null;
    }

    /** Units of {@code to} one unit of {@code from} buys. */
    static BigDecimal rate(String from, String to) {
        return PER_USD.get(to).divide(PER_USD.get(from), 6, RoundingMode.HALF_UP).stripTrailingZeros();
    }

    private static BigDecimal convert(BigDecimal amount, String from, String to) {
        return amount.multiply(PER_USD.get(to)).divide(PER_USD.get(from), 2, RoundingMode.HALF_DOWN);
    }

    private List<Object> rates(String base) {
        List<Object> list = new ArrayList<>();
        String only = code(base);
        int id = 1;
        for (String from : PER_USD.keySet()) {
            if (only != null ? !from.equals(only) : !isAccountCurrency(from)) continue;
            for (String to : PER_USD.keySet()) {
                if (to.equals(from)) continue;
                list.add(map("id", id++, "code", from, "name", NAMES.get(from), "icon", "", "rate", rate(from, to),
                        "exchange_code", to, "exchange_name", NAMES.get(to), "exchange_icon", "", "ratedate", now()));
            }
        }
        return list;
    }

    private static boolean isAccountCurrency(String c) {
        for (String a : ACCOUNT_CURRENCIES) if (a.equals(c)) return true;
        return false;
    }

    // ---------------------------------------------------------------- balances

    /** The account's cash at the broker when the broker is in this process, else the host's ledger. */
    private BigDecimal balance(long memberId, String currency) {
        String account = server.accounts.member(memberId).tigerAccountId;
        if (Broker.keeps(account)) return BigDecimal.valueOf(Broker.records.cash(account).getOrDefault(currency, 0.0));
        return cash.computeIfAbsent(memberId, k -> new HashMap<>()).getOrDefault(currency, BigDecimal.ZERO);
    }

    /** Moves a member's cash and keeps the movement; an exchange's legs leave the broker's cash to the conversion it books (reviewExchange). */
    private void credit(long memberId, String currency, BigDecimal delta, String what, boolean exchange) {
        String account = server.accounts.member(memberId).tigerAccountId;
        if (Broker.keeps(account)) {
            if (!exchange) Broker.records.deposit(account, currency, delta.doubleValue());
        } else cash.computeIfAbsent(memberId, k -> new HashMap<>()).put(currency, balance(memberId, currency).add(delta));
        Movement m = new Movement();
        m.memberId = memberId;
        m.currency = currency;
        m.amount = delta;
        m.balance = balance(memberId, currency);
        m.what = what;
        movements.add(m);
    }

    /** Cash less what pending withdrawals and exchanges hold back. */
    private BigDecimal locked(long memberId, String currency) {
        BigDecimal held = BigDecimal.ZERO;
        for (Order o : orders) {
            if (o.memberId == memberId && o.type == 2 && o.state == 1 && o.originalCurrency.equals(currency)) held = held.add(o.money);
        }
        for (Exchange e : exchanges) {
            if (e.memberId == memberId && e.state == 1 && e.from.equals(currency)) held = held.add(e.fromAmount);
        }
        return held;
    }

    BigDecimal available(long memberId, String currency) {
        return balance(memberId, currency).subtract(locked(memberId, currency));
    }

    private Object assets(Req r) {
        Accounts.Member m = r.me;
        if (m.tigerAccountId.equals("0")) return fail(NO_ACCOUNT, "no trading account");
        List<Object> byCurrency = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal totalAvailable = BigDecimal.ZERO;
        for (String c : PER_USD.keySet()) {
            BigDecimal bal = balance(m.id, c);
            if (!isAccountCurrency(c) && bal.signum() == 0) continue;
            BigDecimal avail = available(m.id, c);
            BigDecimal toBase = rate(c, "USD");
            total = total.add(convert(bal, c, "USD"));
            totalAvailable = totalAvailable.add(convert(avail, c, "USD"));
            byCurrency.add(map("currency", c, "cashBalance", bal, "settledCash", bal, "lockedCash", locked(m.id, c),
                    "availableCash", avail, "availableSettledCash", avail, "availableExcessEquity", avail,
                    "forexRateToBase", toBase));
        }
        // The broker's positions (Broker), valued in USD.
        BigDecimal positions = BigDecimal.ZERO;
        for (Map<String, Object> p : Broker.positions(m.tigerAccountId, null)) {
            Object contract = p.get("contract");
            String c = contract instanceof Map ? code(String.valueOf(((Map<?, ?>) contract).get("currency"))) : null;
            if (c != null && p.get("marketValue") instanceof Number) positions = positions.add(convert(new BigDecimal(p.get("marketValue").toString()), c, "USD"));
        }
        Map<String, Object> sec = map("segType", "S", "currency", "USD", "cashBalance", total, "settledCash", total,
                "creditLineAmount", 0, "uncollected", 0, "grossPositionValue", positions, "equityWithLoanValue", total.add(positions),
                "netLiquidationValue", total.add(positions), "excessLiquidity", totalAvailable, "initialMarginRequirements", 0,
                "maintenanceMarginRequirements", 0, "availableExcessEquity", totalAvailable,
                "excessEquity", totalAvailable, "lockedExcessEquity", total.subtract(totalAvailable),
                "assetsByCurrency", byCurrency);
        List<Object> assets = new ArrayList<>();
        assets.add(sec);
        return ok(map("accountId", Long.parseLong(m.tigerAccountId), "assets", assets));
    }

    // ---------------------------------------------------------------- deposits and withdrawals

    private Object addOrder(Req r) {
        if (r.me.tigerAccountId.equals("0")) return fail(NO_ACCOUNT, "open a trading account first");
        int type = r.num("type", 0);
        if (type != 1 && type != 2) return fail(400, "type must be 1 (deposit) or 2 (withdrawal)");
        String currency = code(r.str("currency"));
        String original = code(r.str("originalCurrency", r.str("original_currency", r.str("currency"))));
        if (currency == null || original == null) return fail(BAD_CURRENCY, "unknown currency");
        if (!isAccountCurrency(type == 1 ? currency : original)) return fail(BAD_CURRENCY, "the account holds no " + (type == 1 ? currency : original));
        BigDecimal money = amount(r.str("money"));
        if (money == null) return fail(BAD_AMOUNT, "the amount must be above zero");
        if (type == 2) {
            for (Order o : orders) {
                if (o.memberId == r.me.id && o.type == 2 && o.state == 1) return fail(WITHDRAWAL_PENDING, "a withdrawal is already pending");
            }
            if (available(r.me.id, original).compareTo(money) < 0) return fail(NOT_ENOUGH, "not enough withdrawable cash");
        }
        Order o = new Order();
        o.id = nextOrderId++;
        o.memberId = r.me.id;
        o.orderNo = (type == 1 ? "D" : "W") + System.currentTimeMillis() + o.id;
        o.type = type;
        o.money = money;
        o.currency = currency;
        o.originalCurrency = original;
        o.amount = convert(money, original, currency);
        o.paymentWay = r.str("payment_way", "");
        for (Req.Part p : r.parts) o.files.add(map("url", server.saveFile("fund", p)));
        orders.add(o);
        return ok(map("id", o.id, "orderNo", o.orderNo));
    }

    /** Operator: approves (moves the money) or rejects a pending order. */
    Object review(Req r) {
        Order o = null;
        for (Order x : orders) if (x.id == r.num("id", -1)) o = x;
        if (o == null) return fail(NO_ORDER, "no such order");
        if (o.state != 1) return fail(NOT_PENDING, "the order is no longer pending");
        boolean approve = !"false".equalsIgnoreCase(r.str("approve", "true"));
        if (approve && o.type == 2 && balance(o.memberId, o.originalCurrency).compareTo(o.money) < 0) {
            return fail(NOT_ENOUGH, "not enough cash");
        }
        o.state = approve ? 2 : 3;
        o.auditDate = now();
        o.updatedate = o.auditDate;
        if (approve) {
            if (o.type == 1) credit(o.memberId, o.currency, o.amount, "Deposit " + o.orderNo, false);
            else credit(o.memberId, o.originalCurrency, o.money.negate(), "Withdrawal " + o.orderNo, false);
        }
        String what = o.type == 1 ? "Deposit" : "Withdrawal";
        server.content.notify(o.memberId, 2, what + (approve ? " completed" : " rejected"),
                what + " " + o.orderNo + " of " + o.money.toPlainString() + " " + o.originalCurrency
                        + (approve ? " has been completed." : " has been rejected."),
                "{\"type\":\"fund_order\",\"id\":\"" + o.id + "\"}");
        return ok(json(o));
    }

    private Map<String, Object> json(Order o) {
        return map("id", o.id, "orderNo", o.orderNo, "type", o.type, "state", o.state, "money", o.money,
                "amount", o.amount, "amountDis", o.amount.toPlainString() + " " + o.currency, "currency", o.currency,
                "original_currency", o.originalCurrency, "paymentWay", o.paymentWay, "createdate", o.createdate,
                "auditDate", o.auditDate, "updatedate", o.updatedate, "files", o.files);
    }

    private Order order(long memberId, int id) {
        for (Order o : orders) if (o.id == id && o.memberId == memberId) return o;
        return null;
    }

    // ---------------------------------------------------------------- currency exchange

    private Object addExchange(Req r) {
        if (r.me.tigerAccountId.equals("0")) return fail(NO_ACCOUNT, "open a trading account first");
        String from = code(r.str("from_currency"));
        String to = code(r.str("to_currency"));
        if (from == null || to == null || from.equals(to) || !isAccountCurrency(from) || !isAccountCurrency(to)) {
            return fail(BAD_CURRENCY, "choose two different account currencies");
        }
        BigDecimal amount = amount(r.str("from_amount"));
        if (amount == null) return fail(BAD_AMOUNT, "the amount must be above zero");
        if (pendingExchange(r.me.id) != null) return fail(EXCHANGE_PENDING, "an exchange is already under review");
        if (available(r.me.id, from).compareTo(amount) < 0) return fail(NOT_ENOUGH, "not enough available cash");
        Exchange e = new Exchange();
        e.id = nextExchangeId++;
        e.memberId = r.me.id;
        e.orderNo = "X" + System.currentTimeMillis() + e.id;
        e.purpose = r.num("purpose", 1);
        e.from = from;
        e.to = to;
        e.fromAmount = amount;
        e.rate = rate(from, to);
        e.toAmount = convert(amount, from, to);
        exchanges.add(e);
        return ok(json(e));
    }

    /** Operator: carries out (at the rate of the order) or rejects a pending exchange. */
    Object reviewExchange(Req r) {
        Exchange e = null;
        for (Exchange x : exchanges) if (x.id == r.num("id", -1)) e = x;
        if (e == null) return fail(NO_ORDER, "no such exchange");
        if (e.state != 1) return fail(NOT_PENDING, "the exchange is no longer pending");
        boolean approve = !"false".equalsIgnoreCase(r.str("approve", "true"));
        if (approve && balance(e.memberId, e.from).compareTo(e.fromAmount) < 0) return fail(NOT_ENOUGH, "not enough cash");
        e.state = approve ? 2 : 3;
        e.auditDate = now();
        e.updatedate = e.auditDate;
        if (approve) {
            String account = server.accounts.member(e.memberId).tigerAccountId;
            if (Broker.keeps(account)) Broker.records.exchange(account, e.from, e.fromAmount.doubleValue(), e.to, e.toAmount.doubleValue());
            credit(e.memberId, e.from, e.fromAmount.negate(), "Exchange " + e.orderNo + " to " + e.to, true);
            credit(e.memberId, e.to, e.toAmount, "Exchange " + e.orderNo + " from " + e.from, true);
            e.dealAmount = e.toAmount;
        } else {
            e.remark = r.str("remark", "rejected");
        }
        server.content.notify(e.memberId, 2, "Fund exchange " + (approve ? "completed" : "rejected"),
                "Currency exchange " + e.orderNo + " of " + e.fromAmount.toPlainString() + " " + e.from + " to " + e.to
                        + (approve ? " has been completed." : " has been rejected."),
                "{\"type\":\"fund_exchange\",\"id\":\"" + e.id + "\"}");
        return ok(json(e));
    }

    private Map<String, Object> json(Exchange e) {
        return map("id", e.id, "order_no", e.orderNo, "purpose", e.purpose, "from_currency", e.from,
                "from_amount", e.fromAmount, "to_currency", e.to, "to_amount", e.toAmount, "deal_amount", e.dealAmount,
                "rate", e.rate, "state", e.state, "remark", e.remark, "audit_date", e.auditDate,
                "createdate", e.createdate, "updatedate", e.updatedate);
    }

    private Exchange exchange(long memberId, int id) {
        for (Exchange e : exchanges) if (e.id == id && e.memberId == memberId) return e;
        return null;
    }

    private Exchange pendingExchange(long memberId) {
        for (Exchange e : exchanges) if (e.memberId == memberId && e.state == 1) return e;
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static BigDecimal amount(String s) {
        try {
            BigDecimal v = new BigDecimal(s.replace(",", "").trim());
            return v.signum() > 0 ? v.setScale(2, RoundingMode.HALF_DOWN) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The date part of createdate against optional "yyyy-MM-dd" bounds. */
    static boolean inRange(String createdate, String start, String end) {
        String day = createdate.substring(0, 10);
        return (blank(start) || day.compareTo(start.trim().substring(0, Math.min(10, start.trim().length()))) >= 0)
                && (blank(end) || day.compareTo(end.trim().substring(0, Math.min(10, end.trim().length()))) <= 0);
    }
}
