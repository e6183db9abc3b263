// Stand-in for the broker's contra desk on the omnibus trade server (TradeOmniApi /analytics/contra/*,
// /credit/contra*): contra trading settles a fill two business days after its trade date, and until
// then the fill is an outstanding contract on the account's contra credit line. Worked out from the
// account's fills kept by Trading: a buy not yet settled is an outstanding "CONTRACT" (its cost, due
// on the settlement day, sold out by force the business day after), a sell not yet settled is an
// outstanding "CONTRA" (its realized gain or loss); once settled, a buy shows as paid in cash
// ("CASH_OFFSET"), a sell as its gain ("GAIN") or loss ("LOSS_CASH_OFFSET"). A fill's trade date is its
// market's trading day (Market.tradingDay), business days are counted in the market's time zone, and a
// row's dates are stamped at that day's close there, so they read that day there (and in New York, where
// the page prints them). The credit line (setting "quaroza.standin.contraLimit", USD, default 50,000;
// shown in the currency asked for, SGD on the page, at the reference rates) is used by the outstanding contracts; no limit application is kept (the desk takes them on a web page), so
// the application list is empty.
package com.quaroza.standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class ContraRoutes {

    static final double LIMIT = Double.parseDouble(System.getProperty("quaroza.standin.contraLimit", "50000"));

    private ContraRoutes() {
    }

    static void install(TradeServer t, Trading trading) {
        t.get("/analytics/contra/outstanding", r -> TradeServer.ok(rows(trading, t.account(r), true, null)));
        t.get("/analytics/contra/settled", r -> {
            List<Map<String, Object>> all = rows(trading, t.account(r), false, r.str("symbol"));
            long from = day(r.str("dateFrom"), Long.MIN_VALUE), to = day(r.str("dateTo"), Long.MAX_VALUE - Market.DAY);
            all.removeIf(m -> (Long) m.get("settledDate") < from || (Long) m.get("settledDate") >= to + Market.DAY);
            int size = Math.max(1, (int) r.lng("limit", 20)), page = Math.max(1, (int) r.lng("start", 1));
            List<Object> items = new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
            return TradeServer.ok(StandInHttp.map("pageNum", page, "pageSize", size, "itemCount", all.size(),
                    "pageCount", (all.size() + size - 1) / size, "items", items));
        });
        t.get("/analytics/contra/records", r -> {
            Trading.Account a = t.account(r);
            String no = r.str("contraNo", "");
            synchronized (trading) {
                for (Trading.Order o : a.orders) {
                    if (!no.equals("C" + o.id) || o.filledQuantity == 0) continue;
                    Map<String, Object> row = row(o);
                    boolean settled = settled(o, System.currentTimeMillis());
                    Map<String, Object> record = StandInHttp.map("contraNo", no, "tradeDate", o.updatedAt, "side", o.action,
                            "price", o.avgFillPrice, "quantity", (double) o.filledQuantity, "amount", row.get("amount"), "fees", o.commission);
                    return TradeServer.ok(StandInHttp.map("outstandingInfo", settled ? null : row, "settledInfo", settled ? row : null,
                            "records", List.of(record)));
                }
            }
            throw TradeServer.refused(200, "error", "No such contra: " + no);
        });
        t.get("/credit/contra", r -> TradeServer.ok(limit(trading, t.account(r), currency(r.str("base_currency")))));
        t.get("/credit/contra/applications", r -> {
            t.account(r);
            return TradeServer.ok(StandInHttp.map("pageNum", r.lng("start", 1), "pageSize", r.lng("limit", 1), "itemCount", 0,
                    "pageCount", 0, "items", List.of()));
        });
    }

    /** The settlement day of a fill: two business days after its trade date, in its market's time zone. */
    static long settles(Trading.Order o) {
        return businessDays(Market.tradingDay(o.market, o.updatedAt), 2);
    }

    private static long businessDays(long date, int n) {
        for (int k = 0; k < n; ) {
            date += Market.DAY;
            if (!Market.weekend(date)) k++;
        }
        return date;
    }

    /** Settled once its settlement day has come in its market. */
    private static boolean settled(Trading.Order o, long now) {
        return Market.dateOf(o.market, now) >= settles(o);
    }

    /** A date of a row: that day's close in the market's time zone. */
    private static long stamp(String market, long date) {
        List<List<Long>> sessions = Market.sessions(market, date);
        return sessions.get(sessions.size() - 1).get(1);
    }

    /** The currency the credit line is asked in, if the reference rates know it, else USD. */
    private static String currency(String asked) {
        for (Object[] fx : PnlRoutes.FX) if (fx[0].equals(asked == null ? null : asked.toUpperCase(Locale.ROOT))) return (String) fx[0];
        return "USD";
    }

    private static long day(String yyyyMMdd, long def) {
        if (yyyyMMdd == null || yyyyMMdd.isEmpty()) return def;
        String[] p = yyyyMMdd.split("\\D+");
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        return c.getTimeInMillis();
    }

    /** A fill as a contra row (ContraOutStandingsDataItem / ContraSettledPositionsDataItem). */
    private static Map<String, Object> row(Trading.Order o) {
        long due = settles(o);
        double amount = o.buy() ? -Market.round(o.avgFillPrice * o.filledQuantity + o.commission, 2) : o.realizedPnl;
        boolean settled = settled(o, System.currentTimeMillis());
        String type = !settled ? (o.buy() ? "CONTRACT" : "CONTRA") : o.buy() ? "CASH_OFFSET" : o.realizedPnl >= 0 ? "GAIN" : "LOSS_CASH_OFFSET";
        Map<String, Object> m = StandInHttp.map("contraNo", "C" + o.id, "market", o.market, "exchange", o.market, "symbol", o.symbol,
                "name", o.name, "amount", amount, "quantity", (double) o.filledQuantity, "currency", o.currency, "type", type,
                "side", o.action.toLowerCase(Locale.ROOT), "offsetOrderId", String.valueOf(o.id), "contraTradeId", String.valueOf(o.id));
        if (settled) {
            m.put("settledDate", stamp(o.market, due));
        } else {
            m.put("tradeDate", stamp(o.market, Market.tradingDay(o.market, o.updatedAt)));
            m.put("dueDate", stamp(o.market, due));
            m.put("forceSellingDate", stamp(o.market, businessDays(due, 1)));
        }
        return m;
    }

    /** The account's stock fills, newest first, outstanding or settled (of one symbol, when given). */
    private static List<Map<String, Object>> rows(Trading trading, Trading.Account a, boolean outstanding, String symbol) {
        List<Map<String, Object>> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        synchronized (trading) {
            for (int k = a.orders.size() - 1; k >= 0; k--) {
                Trading.Order o = a.orders.get(k);
                if (o.filledQuantity == 0 || !"STK".equals(o.secType) || settled(o, now) == outstanding) continue;
                if (symbol != null && !symbol.isEmpty() && !symbol.equalsIgnoreCase(o.symbol)) continue;
                out.add(row(o));
            }
        }
        return out;
    }

    /** ContraTradeLimit: the credit line, used by the outstanding contracts, in the currency asked for. */
    private static Map<String, Object> limit(Trading trading, Trading.Account a, String currency) {
        double rate = TradeServer.toUsd(1, currency);
        double used = 0;
        for (Map<String, Object> m : rows(trading, a, true, null)) {
            if ("CONTRACT".equals(m.get("type"))) used -= TradeServer.toUsd((Double) m.get("amount"), (String) m.get("currency"));
        }
        double limit = Market.round(LIMIT / rate, 2);
        used = Market.round(used / rate, 2);
        double available = Market.round(Math.max(0, limit - used), 2);
        return StandInHttp.map("segType", "SEC", "currency", currency, "creditLimit", limit, "permCredit", limit, "tempCredit", 0,
                "availableCredit", available, "usedCredit", used,
                "creditByCurrency", List.of(StandInHttp.map("currency", currency, "creditLimit", limit, "permCredit", limit, "tempCredit", 0,
                        "creditStatus", "NORMAL")));
    }
}
