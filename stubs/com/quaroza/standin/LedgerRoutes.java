// Stand-in for the broker's records of an account's money on the omnibus trade server (TradeOmniApi,
// TradeApi), from the ledger Trading keeps (each segment's booked cash, the fills):
//   /user_ledger_records/fund_details/types: the kinds of booked cash change as MoneyDetailActivity filters
//     them, FundType groups with their FundSubType details (group 0 and detail 0: all of them);
//   /user_ledger_records/fund_details/lists?since_date=&to_date= (ms), seg_type (ALL, SEC, FUT), group_id,
//     detail_id, start, limit: the booked changes of the period, newest first, one page of FundDetailData
//     (each FundDetailItem: its kind, what made it, its time, amount and currency) with the period's inflow
//     and outflow in USD;
//   /interest/accrued: AccruedInterest of each currency the account owes this month (UTC days): each day's
//     balance (the last of the day, today's now) below zero, at a yearly rate ("quaroza.standin.debitRate",
//     default 6.8%) over 360 days, as a negative amount;
//   /analytics/dividends: the cash dividends the account's shares earned (Market.dividends: shares held when
//     the ex-date began, paid by now), newest first, as Dividend: all of them in the IB form
//     DividendRecordActivity reads (items at the top level), a symbol's (?symbol=) in the omnibus envelope;
//   /oddlots: OddLots of the account's Hong Kong positions, the part of a position short of a whole lot,
//     applied when a working sell of that quantity is in.
package com.quaroza.standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class LedgerRoutes {

    static final double DEBIT_RATE = Double.parseDouble(System.getProperty("quaroza.standin.debitRate", "0.068"));

    /** The kinds of booked change: {type, group id, group, detail id (0: the group has none), detail}. */
    private static final Object[][] KINDS = {
            {"DEPOSIT", 1, "Deposits and withdrawals", 11, "Deposit"},
            {"WITHDRAWAL", 1, "Deposits and withdrawals", 12, "Withdrawal"},
            {"BUY", 2, "Trades", 21, "Buy"},
            {"SELL", 2, "Trades", 22, "Sell"},
            {"FEE", 2, "Trades", 23, "Commission"},
            {"EXCHANGE", 3, "Currency exchange", 0, "Currency exchange"},
            {"TRANSFER", 4, "Transfers", 0, "Transfer"},
            {"CARD", 5, "Card payments", 0, "Card payment"}};

    private LedgerRoutes() {
    }

    static void install(TradeServer t, Trading trading, Market market) {
        t.get("/user_ledger_records/fund_details/types", r -> {
            t.account(r);
            return TradeServer.ok(types());
        });
        t.get("/user_ledger_records/fund_details/lists", r -> TradeServer.ok(details(trading, t.account(r), r)));
        t.get("/interest/accrued", r -> TradeServer.ok(accrued(trading, t.account(r))));
        t.get("/analytics/dividends", r -> {
            Trading.Account a = t.account(r);
            String symbol = r.str("symbol");
            List<Object> paid = dividends(trading, market, a, symbol);
            return symbol == null || symbol.isEmpty() ? StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "items", paid)
                    : TradeServer.ok(paid);
        });
        t.get("/oddlots", r -> TradeServer.ok(oddLots(trading, market, t.account(r))));
    }

    private static List<Object> types() {
        List<Object> out = new ArrayList<>();
        out.add(StandInHttp.map("groupId", 0, "desc", "All", "subTypes", new ArrayList<>()));
        Map<Integer, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Object[] k : KINDS) {
            Map<String, Object> g = groups.computeIfAbsent((Integer) k[1], id -> {
                Map<String, Object> m = StandInHttp.map("groupId", id, "desc", k[2], "subTypes", new ArrayList<>());
                out.add(m);
                return m;
            });
            @SuppressWarnings("unchecked") List<Object> details = (List<Object>) g.get("subTypes");
            if ((Integer) k[3] == 0) continue;
            if (details.isEmpty()) details.add(StandInHttp.map("detailId", 0, "desc", "All"));
            details.add(StandInHttp.map("detailId", k[3], "desc", k[4]));
        }
        return out;
    }

    private static Object[] kind(String type) {
        for (Object[] k : KINDS) if (k[0].equals(type)) return k;
        return new Object[]{type, 0, "Other", 0, "Other"};
    }

    /** One page of the booked changes of a period, segment and kind, newest first, with the period's flows in USD. */
    private static Map<String, Object> details(Trading trading, Trading.Account a, StandInHttp.Req r) {
        long since = r.lng("since_date", 0), to = r.lng("to_date", Long.MAX_VALUE);
        long group = r.lng("group_id", 0), detail = r.lng("detail_id", 0);
        int start = (int) Math.max(0, r.lng("start", 0)), limit = (int) Math.max(1, r.lng("limit", 20));
        String seg = r.str("seg_type", "ALL");
        List<Object[]> rows = new ArrayList<>();
        synchronized (trading) {
            if (seg.equals("ALL") || seg.equals("SEC")) rows.addAll(a.cash.book);
            if (seg.equals("ALL") || seg.equals("FUT")) rows.addAll(a.futCash.book);
        }
        java.util.Collections.reverse(rows);
        rows.sort((x, y) -> Long.compare((long) y[0], (long) x[0]));
        double in = 0, out = 0;
        List<Object> items = new ArrayList<>();
        for (Object[] e : rows) {
            Object[] k = kind((String) e[4]);
            long time = (long) e[0];
            if (time < since || time > to || (group != 0 && (group != (Integer) k[1] || (detail != 0 && detail != (Integer) k[3])))) continue;
            double amount = (double) e[2];
            if (amount > 0) in += TradeServer.toUsd(amount, (String) e[1]);
            else out -= TradeServer.toUsd(amount, (String) e[1]);
            if (items.size() < start + limit) {
                items.add(StandInHttp.map("type", k[4], "desc", e[5], "businessDate", new java.text.SimpleDateFormat("yyyy/MM/dd").format(time),
                        "transactedAt", time, "amount", amount, "currency", e[1]));
            }
        }
        return StandInHttp.map("totalInflow", Market.round(in, 2), "totalOutflow", Market.round(out, 2),
                "items", items.subList(Math.min(start, items.size()), items.size()), "pageNum", start / limit, "pageSize", limit);
    }

    /** The debit interest accrued this month on each currency the account owes. */
    private static List<Object> accrued(Trading trading, Trading.Account a) {
        long now = System.currentTimeMillis();
        Calendar month = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        month.setTimeInMillis(Market.dayStart(now));
        month.set(Calendar.DAY_OF_MONTH, 1);
        List<Object> out = new ArrayList<>();
        synchronized (trading) {
            for (String currency : a.cash.keySet()) {
                double interest = 0;
                for (long d = Math.max(month.getTimeInMillis(), Market.dayStart(a.opened)); d <= now; d += Market.DAY) {
                    interest += Math.min(0, a.cashAt(currency, Math.min(d + Market.DAY - 1, now))) * DEBIT_RATE / 360;
                }
                if (Market.round(interest, 2) != 0) out.add(StandInHttp.map("currency", currency, "interest", Market.round(interest, 2)));
            }
        }
        return out;
    }

    /** The cash dividends paid on shares the account held when their ex-date began, newest first (a symbol's only when one is named). */
    private static List<Object> dividends(Trading trading, Market market, Trading.Account a, String symbol) {
        List<Object[]> paid = new ArrayList<>();
        long now = System.currentTimeMillis();
        synchronized (trading) {
            for (Trading.Position p : a.positions.values()) {
                if (p.right != null || (symbol != null && !symbol.isEmpty() && !Market.normalize(symbol).equals(p.symbol))) continue;
                Market.Instrument i = market.get(p.symbol);
                for (double[] d : market.dividends(i)) {
                    if (d[2] > now) continue;
                    long held = 0;
                    for (Trading.Order o : a.orders) {
                        if (o.filledQuantity > 0 && p.symbol.equals(o.symbol) && o.updatedAt < d[0]) held += o.buy() ? o.filledQuantity : -o.filledQuantity;
                    }
                    if (held > 0) paid.add(new Object[]{(long) d[2], i, Market.round(held * d[3], 2)});
                }
            }
        }
        paid.sort((x, y) -> Long.compare((long) y[0], (long) x[0]));
        List<Object> out = new ArrayList<>();
        for (Object[] d : paid) {
            Market.Instrument i = (Market.Instrument) d[1];
            out.add(StandInHttp.map("symbol", i.symbol, "name", i.name, "market", i.market, "currency", i.currency, "amount", d[2], "timestamp", d[0]));
        }
        return out;
    }

    /** The odd lots of the Hong Kong positions. */
    private static List<Object> oddLots(Trading trading, Market market, Trading.Account a) {
        List<Object> out = new ArrayList<>();
        synchronized (trading) {
            for (Trading.Position p : a.positions.values()) {
                Market.Instrument i = market.get(p.symbol);
                long odd = p.right == null ? p.quantity % i.lotSize : 0;
                if (!"HK".equals(p.market) || odd == 0) continue;
                boolean applied = false;
                for (Trading.Order o : a.orders) applied |= o.working() && !o.buy() && p.symbol.equals(o.symbol) && o.quantity == odd;
                out.add(StandInHttp.map("symbol", p.symbol, "market", p.market, "nameCN", i.name, "currency", p.currency, "quantity", odd,
                        "isApplied", applied));
            }
        }
        return out;
    }
}
