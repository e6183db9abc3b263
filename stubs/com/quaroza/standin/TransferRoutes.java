// Stand-in for the broker's funds server behind the omnibus trade host (Api.BASE_OMNIBUS_TRADE_URL,
// which the config centre points at the trade server): transfers between an account's securities
// (SEC) and futures (FUT) segments (/segment_transfers/funds: what can move, transfer, history,
// cancel) and the account's deposit and withdrawal records (/funds/deposit_withdrawal). Both
// segments' cash is the ledger's (Trading.Account cash and futCash). A transfer moves at
// most the free cash of its segment (cash not held by working buy orders) and is done at once.
// Deposits and withdrawals are those booked on the account's cash, each as it came (the opening cash is the
// first deposit); whatever else its fills, conversions and segment transfers do not explain came in (or went
// out) from outside too, and is written to the records when first seen; the withdrawals among them are also listed as
// withdrawal requests (/withdrawals, /withdrawals/{id}), paid when seen, so none can be cancelled.
// Answers in the omnibus envelope.
package com.quaroza.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TransferRoutes {

    /** The funds records of one account. */
    private static final class Book {
        /** Segment transfers, oldest first. */
        final List<Map<String, Object>> transfers = new ArrayList<>();
        /** Deposits and withdrawals, oldest first. */
        final List<Map<String, Object>> flows = new ArrayList<>();
        /** How many of the account's booked cash changes have been read. */
        int read;
    }

    private final Accounts accounts;
    private final Trading trading;
    private final ForexRoutes forex;
    private final Map<String, Book> books = new HashMap<>();
    private long nextId = 7_000_001L;

    private TransferRoutes(Accounts accounts, Trading trading, ForexRoutes forex) {
        this.accounts = accounts;
        this.trading = trading;
        this.forex = forex;
    }

    static void install(TradeServer t, Accounts accounts, Trading trading, ForexRoutes forex) {
        TransferRoutes f = new TransferRoutes(accounts, trading, forex);
        t.get("/segment_transfers/funds/available", r -> ok(f.available(f.account(r), r.str("from_segment", "SEC"), r.str("to_segment", "FUT"), r.str("currency"))));
        t.post("/segment_transfers/funds/{id}/cancel", r -> {
            Trading.Account a = f.account(r);
            synchronized (f.trading) {
                for (Map<String, Object> x : f.book(a).transfers) {
                    if (r.path("id").equals(String.valueOf(x.get("id")))) throw refused(200, "The transfer is done and can no longer be cancelled");
                }
            }
            throw refused(200, "No such transfer: " + r.path("id"));
        });
        t.post("/segment_transfers/funds", r -> ok(f.transfer(f.account(r), r.str("from_segment", ""), r.str("to_segment", ""),
                r.str("currency", "USD").toUpperCase(Locale.ROOT), r.dbl("amount", 0))));
        t.get("/segment_transfers/funds", r -> {
            Trading.Account a = f.account(r);
            synchronized (f.trading) {
                List<Object> out = new ArrayList<>(f.book(a).transfers);
                Collections.reverse(out);
                return ok(out);
            }
        });
        t.get("/funds/deposit_withdrawal", r -> ok(f.records(f.account(r), r.str("seg_type", "SEC"))));
        t.get("/withdrawals", r -> ok(f.withdrawals(f.account(r), null)));
        t.get("/withdrawals/{id}", r -> {
            List<Object> one = f.withdrawals(f.account(r), r.path("id"));
            if (one.isEmpty()) throw refused(200, "No such withdrawal: " + r.path("id"));
            return ok(one.get(0));
        });
        t.post("/withdrawals/{id}/cancel", r -> {
            if (f.withdrawals(f.account(r), r.path("id")).isEmpty()) throw refused(200, "No such withdrawal: " + r.path("id"));
            throw refused(200, "The withdrawal is paid and can no longer be cancelled");
        });
    }

    private static Map<String, Object> ok(Object data) {
        return StandInHttp.map("status", "ok", "msg", "", "data", data, "timestamp", System.currentTimeMillis());
    }

    private static StandInHttp.HttpStatus refused(int http, String msg) {
        return new StandInHttp.HttpStatus(http, StandInHttp.map("status", http == 401 ? "unauthorized" : "error", "msg", msg,
                "data", null, "timestamp", System.currentTimeMillis()));
    }

    /** The signed-in user's broker account (as TradeServer reads it). */
    private Trading.Account account(StandInHttp.Req r) {
        Accounts.Session s = accounts.session(r.bearer());
        if (s == null) throw refused(401, "Please sign in again");
        if (s.user.accountId == null) throw refused(200, "No trading account is open for this user");
        String asked = r.str("account_id");
        if (asked != null && !asked.isEmpty() && !asked.equals(s.user.accountId)) throw refused(403, "Account " + asked + " is not yours");
        return trading.account(s.user.accountId);
    }

    private Book book(Trading.Account a) {
        return books.computeIfAbsent(a.accountId, k -> new Book());
    }

    private Trading.Cash cashOf(Trading.Account a, String segment) {
        if ("SEC".equals(segment)) return a.cash;
        if ("FUT".equals(segment)) return a.futCash;
        throw refused(200, "Unknown segment " + segment);
    }

    /** Cash of a segment that no working buy order holds. */
    private double free(Trading.Account a, String segment, String currency) {
        double cash = cashOf(a, segment).getOrDefault(currency, 0.0);
        if ("SEC".equals(segment)) {
            for (Trading.Order o : a.orders) {
                if (o.working() && o.buy() && currency.equals(o.currency)) {
                    cash -= (o.limitPrice > 0 ? o.limitPrice : o.stopPrice > 0 ? o.stopPrice : 0) * (o.quantity - o.filledQuantity);
                }
            }
        }
        return Math.max(0, Market.round(cash, 2));
    }

    private List<Object> available(Trading.Account a, String from, String to, String currency) {
        synchronized (trading) {
            List<Object> out = new ArrayList<>();
            for (String c : cashOf(a, from).keySet()) {
                if (currency == null || currency.equalsIgnoreCase(c)) {
                    out.add(StandInHttp.map("fromSegment", from, "toSegment", to, "currency", c, "amount", free(a, from, c)));
                }
            }
            return out;
        }
    }

    private Map<String, Object> transfer(Trading.Account a, String from, String to, String currency, double amount) {
        synchronized (trading) {
            if (from.equals(to)) throw refused(200, "Choose two different segments");
            Trading.Cash src = cashOf(a, from);
            Trading.Cash dst = cashOf(a, to);
            if (!(amount > 0)) throw refused(200, "The amount must be positive");
            double free = free(a, from, currency);
            if (amount > free + 1e-9) throw refused(200, String.format(Locale.ROOT, "At most %.2f %s can be transferred", free, currency));
            String what = String.format(Locale.ROOT, "Transfer from %s to %s", from, to);
            src.move(currency, -amount, "TRANSFER", what);
            dst.move(currency, amount, "TRANSFER", what);
            long now = System.currentTimeMillis();
            a.flows.add(new double[]{now, TradeServer.toUsd("SEC".equals(from) ? -amount : amount, currency)});
            Map<String, Object> x = StandInHttp.map("id", nextId++, "fromSegment", from, "toSegment", to, "currency", currency,
                    "amount", Market.round(amount, 2), "status", "Succ", "message", "", "createdAt", now, "updatedAt", now);
            book(a).transfers.add(x);
            trading.listener.assetsChanged(a);
            return x;
        }
    }

    /** The withdrawals (all, or the one of an id) as WithdrawalInfo reads them, newest first: each is paid when it is seen. */
    private List<Object> withdrawals(Trading.Account a, String id) {
        List<Object> out = new ArrayList<>();
        for (Object o : records(a, "SEC")) {
            @SuppressWarnings("unchecked") Map<String, Object> f = (Map<String, Object>) o;
            if (!"WITHDRAW".equals(f.get("type")) || (id != null && !id.equals(String.valueOf(f.get("id"))))) continue;
            out.add(StandInHttp.map("id", String.valueOf(f.get("id")), "amount", f.get("amount"), "currency", f.get("currency"),
                    "fee", 0.0, "status", "Paid", "statusDesc", "Paid", "createdAt", f.get("timestamp"), "updatedAt", f.get("timestamp"),
                    "paidAt", f.get("timestamp"), "cancelable", false));
        }
        return out;
    }

    /**
     * The deposits and withdrawals of a segment, newest first. For SEC, those booked since last read are written down
     * first, then the cash that the account's fills, segment transfers and currency conversions do not explain.
     */
    private List<Object> records(Trading.Account a, String segment) {
        synchronized (trading) {
            Book b = book(a);
            if ("SEC".equals(segment)) {
                for (; b.read < a.cash.book.size(); b.read++) {
                    Object[] e = a.cash.book.get(b.read);
                    if ("DEPOSIT".equals(e[4]) || "WITHDRAWAL".equals(e[4])) b.flows.add(flow((long) e[0], (String) e[1], (double) e[2]));
                }
                Map<String, Double> explained = new LinkedHashMap<>();
                int fills = 0;
                for (Trading.Order o : a.orders) {
                    if (o.filledQuantity == 0) continue;
                    double v = o.avgFillPrice * o.filledQuantity;
                    explained.merge(o.currency, o.buy() ? -v - o.commission : v - o.commission, Double::sum);
                    fills++;
                }
                for (Map<String, Object> x : b.transfers) {
                    double v = (Double) x.get("amount");
                    explained.merge((String) x.get("currency"), "SEC".equals(x.get("fromSegment")) ? -v : v, Double::sum);
                }
                for (Object c : forex.history(a, "SEC")) {
                    Map<?, ?> o = (Map<?, ?>) c;
                    String[] pair = ((String) o.get("symbol")).split("\\.");
                    explained.merge(pair[0], -((Number) o.get("filledQuantity")).doubleValue() / 100, Double::sum);
                    explained.merge(pair[1], (Double) o.get("filledCashAmount"), Double::sum);
                }
                for (Map<String, Object> f : b.flows) {
                    explained.merge((String) f.get("currency"), (Double) f.get("amount") * ("DEPOSIT".equals(f.get("type")) ? 1 : -1), Double::sum);
                }
                for (Map.Entry<String, Double> c : a.cash.entrySet()) {
                    double unexplained = Market.round(c.getValue() - explained.getOrDefault(c.getKey(), 0.0), 2);
                    if (Math.abs(unexplained) > 0.01 * (fills + 1)) b.flows.add(flow(System.currentTimeMillis(), c.getKey(), unexplained));
                }
            }
            List<Object> out = "SEC".equals(segment) ? new ArrayList<>(b.flows) : new ArrayList<>();
            Collections.reverse(out);
            return out;
        }
    }

    /** A deposit (a withdrawal when the amount is negative) as the records list it. */
    private Map<String, Object> flow(long time, String currency, double amount) {
        return StandInHttp.map("id", nextId++, "date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(time)),
                "timestamp", time, "amount", Math.abs(amount), "currency", currency, "type", amount > 0 ? "DEPOSIT" : "WITHDRAW", "typeDesc", "Bank transfer");
    }
}
