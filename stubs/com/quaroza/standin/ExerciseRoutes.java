// Stand-in for the broker's early-exercise desk (TradeOmniApi "/user/clearing/options/advance/*" on the
// omnibus trade host, the trade stand-in): a member asks to exercise a long option position before
// expiry ("Exercise", on a date up to the expiry) or to let it lapse ("Expire"). Requests are kept per
// account against its option positions in Trading: a request needs the position (by contractId), a
// whole quantity within what earlier pending requests leave, and is listed ("page", filtered by status
// and type) until the member cancels it. "check" and "position/page" give the position and what is
// still available; "stkChanges" the underlying shares an exercise moves (calls add, puts take
// multiplier x quantity; a lapse moves none). The page sends its exercise date as yyyy-MM-dd; the list
// gives it back as yyyyMMdd, the form the list reads. Answers in the omnibus envelope the SDK reads.
package com.quaroza.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

final class ExerciseRoutes {

    static final class Request {
        long id;
        String type;
        String status = "New";
        long contractId;
        long quantity;
        String businessDate;
        String executingDate;
        Boolean isForce;
    }

    private final Accounts accounts;
    private final Trading trading;
    /** Requests by account id, oldest first. */
    private final Map<String, List<Request>> requests = new LinkedHashMap<>();
    private long nextId = 7_000_001L;

    private ExerciseRoutes(Accounts accounts, Trading trading) {
        this.accounts = accounts;
        this.trading = trading;
    }

    static void install(StandInHttp server, Accounts accounts, Trading trading) {
        ExerciseRoutes x = new ExerciseRoutes(accounts, trading);
        String base = "/user/clearing/options/advance/";
        server.get(base + "page", r -> x.answer(r, a -> x.records(a, r.str("status", ""), r.str("type", ""))));
        server.get(base + "position/page", r -> x.answer(r, a -> x.positions(a, r.str("contractIds", ""), r.str("type", ""))));
        server.post(base + "check", r -> x.answer(r, a -> x.check(a, r.lng("contractId", 0))));
        server.post(base + "stkChanges", r -> x.answer(r, a -> x.stockChange(a, r.lng("contractId", 0), r.lng("quantity", 0), r.str("type", ""))));
        server.post(base + "add", r -> x.answer(r, a -> x.add(a, r)));
        server.post(base + "cancel", r -> x.answer(r, a -> x.cancel(a, r.lng("id", 0))));
    }

    private interface Action {
        Object run(Trading.Account a);
    }

    /** Runs an action for the session's own account, in the omnibus envelope; a refusal is status "error". */
    private Object answer(StandInHttp.Req r, Action action) {
        Accounts.Session s = accounts.session(r.bearer());
        if (s == null) throw envelope(401, "unauthorized", "Please sign in again", null);
        if (s.user.accountId == null) throw envelope(200, "error", "No trading account is open for this user", null);
        Trading.Account a = trading.account(s.user.accountId);
        try {
            synchronized (trading) {
                return envelope(200, "ok", "", action.run(a)).body;
            }
        } catch (Trading.Refused e) {
            throw envelope(200, "error", e.getMessage(), null);
        }
    }

    private static StandInHttp.HttpStatus envelope(int http, String status, String msg, Object data) {
        return new StandInHttp.HttpStatus(http, StandInHttp.map("status", status, "msg", msg, "data", data, "timestamp", System.currentTimeMillis()));
    }

    private static Map<String, Object> page(List<Object> items) {
        return StandInHttp.map("pageNum", 1, "pageSize", items.size(), "itemCount", items.size(), "pageCount", 1, "items", items);
    }

    // ---------------------------------------------------------------- positions

    /** The long option position of a contract id, or a refusal. */
    private Trading.Position option(Trading.Account a, long contractId) {
        Trading.Position p = trading.byContractId(a, contractId);
        if (p == null || p.right == null) throw new Trading.Refused("No option position with contract id " + contractId);
        if (p.quantity <= 0) throw new Trading.Refused("Only a long option position can be exercised");
        return p;
    }

    /** Quantity of the contract that pending requests hold. */
    private long pending(Trading.Account a, long contractId) {
        long n = 0;
        for (Request q : requests.getOrDefault(a.accountId, List.of())) {
            if (q.contractId == contractId && "New".equals(q.status)) n += q.quantity;
        }
        return n;
    }

    private Object positions(Trading.Account a, String contractIds, String type) {
        Set<Long> wanted = new TreeSet<>();
        for (String id : contractIds.split(",")) if (!id.trim().isEmpty()) wanted.add(Long.parseLong(id.trim()));
        List<Object> items = new ArrayList<>();
        for (Trading.Position p : a.positions.values()) {
            if (p.right == null || p.quantity <= 0 || (!wanted.isEmpty() && !wanted.contains(p.contractId))) continue;
            Map<String, Object> m = item(a, p);
            m.put("type", type);
            items.add(m);
        }
        return page(items);
    }

    private Map<String, Object> item(Trading.Account a, Trading.Position p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("contractId", p.contractId);
        m.put("symbol", p.symbol);
        m.put("expireDate", day(p.expiry));
        m.put("strike", String.valueOf(p.strike));
        m.put("callPut", p.right);
        m.put("accountId", accountNumber(a));
        m.put("position", (double) p.quantity);
        m.put("availableQuantity", (double) (p.quantity - pending(a, p.contractId)));
        return m;
    }

    private Object check(Trading.Account a, long contractId) {
        Trading.Position p = option(a, contractId);
        Trading.Position stock = a.positions.get(p.symbol);
        return StandInHttp.map("availableQuantity", (double) (p.quantity - pending(a, contractId)), "position", (double) p.quantity,
                "stkPosition", stock == null ? 0.0 : (double) stock.quantity);
    }

    private Object stockChange(Trading.Account a, long contractId, long quantity, String type) {
        Trading.Position p = option(a, contractId);
        Trading.Position stock = a.positions.get(p.symbol);
        double before = stock == null ? 0 : stock.quantity;
        double change = "Exercise".equals(type) ? ("CALL".equalsIgnoreCase(p.right) ? 1 : -1) * (double) quantity * p.multiplier : 0;
        return StandInHttp.map("accountId", accountNumber(a), "stkPositionChange", change, "stkPositionBefore", before,
                "stkPositionAfter", before + change, "symbol", p.symbol);
    }

    // ---------------------------------------------------------------- requests

    private Object add(Trading.Account a, StandInHttp.Req r) {
        String type = r.str("type", "");
        if (!type.equals("Exercise") && !type.equals("Expire")) throw new Trading.Refused("Type must be Exercise or Expire");
        long contractId = r.lng("contractId", 0);
        Trading.Position p = option(a, contractId);
        long quantity = r.lng("quantity", 0);
        long available = p.quantity - pending(a, contractId);
        if (quantity <= 0 || quantity > available) {
            throw new Trading.Refused("Quantity must be between 1 and the available " + available);
        }
        // The page sends its date in the market's own zone.
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        local.setTimeZone(TimeZone.getTimeZone("HK".equals(p.market) ? "Asia/Hong_Kong" : "America/New_York"));
        String today = local.format(new Date());
        String executing = r.str("executingDate");
        if (type.equals("Exercise")) {
            if (executing == null || executing.compareTo(today) < 0 || executing.compareTo(day(p.expiry)) > 0) {
                throw new Trading.Refused("The exercise date must be between " + today + " and the expiry " + day(p.expiry));
            }
        }
        Request q = new Request();
        q.id = nextId++;
        q.type = type;
        q.contractId = contractId;
        q.quantity = quantity;
        q.businessDate = today;
        q.executingDate = type.equals("Exercise") ? executing : day(p.expiry);
        q.isForce = r.str("isForce") == null ? null : r.bool("isForce", false);
        requests.computeIfAbsent(a.accountId, k -> new ArrayList<>()).add(q);
        return q.id;
    }

    private Object cancel(Trading.Account a, long id) {
        for (Request q : requests.getOrDefault(a.accountId, List.of())) {
            if (q.id != id) continue;
            if (!"New".equals(q.status)) throw new Trading.Refused("The request is " + q.status.toLowerCase(Locale.ROOT) + " and can no longer be cancelled");
            q.status = "Cancelled";
            return null;
        }
        throw new Trading.Refused("No such request: " + id);
    }

    private Object records(Trading.Account a, String status, String type) {
        List<Object> items = new ArrayList<>();
        for (Request q : requests.getOrDefault(a.accountId, List.of())) {
            if ((!status.isEmpty() && !status.equals(q.status)) || (!type.isEmpty() && !type.equals(q.type))) continue;
            Trading.Position p = trading.byContractId(a, q.contractId);
            Map<String, Object> m = p == null ? new LinkedHashMap<>() : item(a, p);
            m.put("id", q.id);
            m.put("type", q.type);
            m.put("status", q.status);
            m.put("contractId", q.contractId);
            m.put("accountId", accountNumber(a));
            m.put("requestQuantity", (double) q.quantity);
            m.put("quantity", (double) q.quantity);
            m.put("businessDate", q.businessDate);
            m.put("executingDate", q.executingDate == null ? null : q.executingDate.replace("-", "")); // the list reads yyyyMMdd
            m.put("isForce", q.isForce);
            items.add(m);
        }
        return page(items);
    }

    private static Long accountNumber(Trading.Account a) {
        return a.accountId.matches("\\d{1,18}") ? Long.valueOf(a.accountId) : null;
    }

    /** "yyyy-MM-dd" of a UTC midnight (the form the exercise page sends its date in). */
    private static String day(long utcMidnight) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(utcMidnight));
    }
}
