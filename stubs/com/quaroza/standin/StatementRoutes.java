// Stand-in for the broker's account statements on the omnibus trade server (TradeApi OMNIBUS_BILLS,
// OMNIBUS_PDF_BILL, OMNIBUS_STATEMENT_REPORT), worked out from the ledger Trading keeps (the booked cash,
// the fills) for New York days, as the statement pages send them. A period begins for the account no
// earlier than its opening, when it held the cash it opened with.
//   /reports/statements/dateRanges?to_year=&limit=: BillDateRangeSelector, the periods a statement is offered
//     for: the last week, three months and year and this year so far (nearly1week, nearly3months, nearly1Year,
//     sinceThisYear), and each month from the account's opening to this one (up to to_year, newest first,
//     at most limit: monthsList), each {since, to} as yyyy-MM-dd;
//   /reports/statements/preview?since_date=&to_date= (yyyy-MM-dd or yyyyMMdd): the statement of a period as
//     a PDF: cash by currency and net liquidation at its start and end, each booked cash change and fill
//     between, the positions at its end; a period with no day of the account (or no days) answers JSON, and
//     the page then says no statement was made. The app sends it with account_id and no sign-in
//     (HttpConnect.getFile); a signed-in request gets the user's own account only;
//   /reports/statements/personal?since_date=&to_date= (yyyyMMdd): StatementData: accountInfo, accountAsset (net
//     liquidation at the start and end, deposits, withdrawals, the change less the cash moved in and out as
//     P&L, USD), transactionPnl (commission, buy and sell amounts, realized P&L by currency) and the orders
//     by market (US_STK, HK_STK) and symbol with each fill.
package com.quaroza.standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class StatementRoutes {

    private static final TimeZone NEW_YORK = TimeZone.getTimeZone("America/New_York");
    /** Booked kinds of cash moved in or out of the account (the rest is its trading). */
    private static final List<String> MOVED = List.of("DEPOSIT", "WITHDRAWAL", "TRANSFER", "CARD");

    private final Trading trading;
    private final Market market;

    private StatementRoutes(Trading trading, Market market) {
        this.trading = trading;
        this.market = market;
    }

    static void install(TradeServer t, Trading trading, Market market) {
        StatementRoutes s = new StatementRoutes(trading, market);
        t.get("/reports/statements/dateRanges", r -> TradeServer.ok(s.ranges(t.account(r),
                (int) r.lng("to_year", Calendar.getInstance(NEW_YORK).get(Calendar.YEAR)), (int) r.lng("limit", 1000))));
        t.get("/reports/statements/personal", r -> {
            Trading.Account a = t.account(r);
            long[] p = s.period(a, r);
            if (p == null) throw TradeServer.refused(200, "error", "No statement for the period");
            return TradeServer.ok(s.personal(a, p[0], p[1]));
        });
        t.get("/reports/statements/preview", r -> {
            Trading.Account a = r.bearer() != null ? t.account(r) : s.byId(r.str("account_id"));
            long[] p = a == null ? null : s.period(a, r);
            if (p == null) return TradeServer.refused(200, "error", "No statement for the period").body;
            return new StandInHttp.Download("application/pdf", com.torteren.standin.Reports.pdf(s.preview(a, p[2], p[0], p[1])));
        });
    }

    private Trading.Account byId(String id) {
        for (Trading.Account a : trading.accounts()) if (a.accountId.equals(id)) return a;
        return null;
    }

    // ---------------------------------------------------------------- days

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(NEW_YORK);
        f.setLenient(false);
        return f;
    }

    private static String day(Calendar c) {
        return format("yyyy-MM-dd").format(c.getTime());
    }

    /** {first moment, last moment, first day asked} of the days since_date..to_date, the first no earlier than the account's opening; null when none is left. */
    private long[] period(Trading.Account a, StandInHttp.Req r) {
        try {
            long asked = format("yyyyMMdd").parse(r.str("since_date", "").replaceAll("\\D", "")).getTime();
            Calendar to = Calendar.getInstance(NEW_YORK);
            to.setTime(format("yyyyMMdd").parse(r.str("to_date", "").replaceAll("\\D", "")));
            to.add(Calendar.DAY_OF_MONTH, 1);
            long end = Math.min(to.getTimeInMillis() - 1, System.currentTimeMillis());
            long since = Math.max(asked, a.opened);
            return since > end ? null : new long[]{since, end, asked};
        } catch (ParseException e) {
            return null;
        }
    }

    private Map<String, Object> range(Calendar since, Calendar to) {
        return StandInHttp.map("since", day(since), "to", day(to));
    }

    private Map<String, Object> ranges(Trading.Account a, int toYear, int limit) {
        Calendar today = Calendar.getInstance(NEW_YORK, Locale.ROOT);
        Map<String, Object> out = new LinkedHashMap<>();
        int[][] presets = {{Calendar.DAY_OF_MONTH, -6}, {Calendar.MONTH, -3}, {Calendar.YEAR, -1}, {Calendar.DAY_OF_YEAR, 0}};
        String[] names = {"nearly1week", "nearly3months", "nearly1Year", "sinceThisYear"};
        for (int k = 0; k < presets.length; k++) {
            Calendar since = (Calendar) today.clone();
            if (presets[k][1] == 0) since.set(Calendar.DAY_OF_YEAR, 1);
            else since.add(presets[k][0], presets[k][1]);
            out.put(names[k], range(since, today));
        }
        Calendar opened = Calendar.getInstance(NEW_YORK, Locale.ROOT);
        opened.setTimeInMillis(a.opened);
        Calendar month = (Calendar) today.clone();
        if (month.get(Calendar.YEAR) > toYear) month.set(toYear, Calendar.DECEMBER, 31);
        List<Object> months = new ArrayList<>();
        while (months.size() < limit && (month.get(Calendar.YEAR) > opened.get(Calendar.YEAR)
                || month.get(Calendar.YEAR) == opened.get(Calendar.YEAR) && month.get(Calendar.MONTH) >= opened.get(Calendar.MONTH))) {
            Calendar first = (Calendar) month.clone();
            first.set(Calendar.DAY_OF_MONTH, 1);
            Calendar last = (Calendar) first.clone();
            last.set(Calendar.DAY_OF_MONTH, first.getActualMaximum(Calendar.DAY_OF_MONTH));
            months.add(range(first, last.after(today) ? today : last));
            month = first;
            month.add(Calendar.MONTH, -1);
        }
        out.put("monthsList", months);
        return out;
    }

    // ---------------------------------------------------------------- the ledger at a moment

    /** The shares of each stock held when a moment came (from the fills by then). */
    private Map<String, Long> held(Trading.Account a, long at) {
        Map<String, Long> out = new LinkedHashMap<>();
        for (Trading.Order o : a.orders) {
            if (o.filledQuantity > 0 && "STK".equals(o.secType) && o.updatedAt <= at) out.merge(o.symbol, o.buy() ? o.filledQuantity : -o.filledQuantity, Long::sum);
        }
        out.values().removeIf(q -> q == 0);
        return out;
    }

    /** A stock's price when a moment came: now, the last one; before, the close of the last day bar by then. */
    private double price(Market.Instrument i, long at) {
        if (at >= System.currentTimeMillis() - 1000) return market.quoteSnapshot(i)[0];
        double close = i.preClose;
        for (double[] bar : market.bars(i, "day")) if ((long) bar[0] <= at) close = bar[4];
        return close;
    }

    /** Net liquidation (USD) when a moment came: the cash of each currency and the shares at their price. */
    private double netLiquidation(Trading.Account a, long at) {
        double value = 0;
        for (String c : a.cash.keySet()) value += TradeServer.toUsd(a.cashAt(c, at), c);
        for (Map.Entry<String, Long> h : held(a, at).entrySet()) {
            Market.Instrument i = market.get(h.getKey());
            value += TradeServer.toUsd(h.getValue() * price(i, at), i.currency);
        }
        return Market.round(value, 2);
    }

    /** The booked cash changes after since (the period's start) up to to, oldest first. */
    private List<Object[]> changes(Trading.Account a, long since, long to) {
        List<Object[]> out = new ArrayList<>();
        for (Object[] e : a.cash.book) if ((long) e[0] > since && (long) e[0] <= to) out.add(e);
        return out;
    }

    private List<Trading.Order> fills(Trading.Account a, long since, long to) {
        List<Trading.Order> out = new ArrayList<>();
        for (Trading.Order o : a.orders) if (o.filledQuantity > 0 && "STK".equals(o.secType) && o.updatedAt >= since && o.updatedAt <= to) out.add(o);
        out.sort((x, y) -> Long.compare(x.updatedAt, y.updatedAt));
        return out;
    }

    /** {deposits, withdrawals, P&L} of the period in USD. */
    private double[] flows(Trading.Account a, long since, long to) {
        double in = 0, out = 0, moved = 0;
        for (Object[] e : changes(a, since, to)) {
            double usd = TradeServer.toUsd((double) e[2], (String) e[1]);
            if ("DEPOSIT".equals(e[4])) in += usd;
            if ("WITHDRAWAL".equals(e[4])) out -= usd;
            if (MOVED.contains(e[4])) moved += usd;
        }
        double pnl = netLiquidation(a, to) - netLiquidation(a, since) - moved;
        return new double[]{Market.round(in, 2), Market.round(out, 2), Market.round(pnl, 2)};
    }

    private static String time(long t, String market) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("HK".equals(market) ? "Asia/Hong_Kong" : "America/New_York"));
        return f.format(new Date(t));
    }

    // ---------------------------------------------------------------- the statement

    private Map<String, Object> personal(Trading.Account a, long since, long to) {
        synchronized (trading) {
            double[] f = flows(a, since, to);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("accountInfo", StandInHttp.map("account", a.accountId, "currency", "USD", "capability", "CASH"));
            out.put("accountAsset", StandInHttp.map("startNetLiq", netLiquidation(a, since), "endNetLiq", netLiquidation(a, to),
                    "depositAmount", f[0], "withdrawsAmount", f[1], "totalPnl", f[2]));
            Map<String, Map<String, Double>> sums = new LinkedHashMap<>();
            Map<String, Map<String, Map<String, Object>>> orders = new LinkedHashMap<>();
            for (String row : new String[]{"commission", "buyAmount", "sellAmount", "pnl"}) sums.put(row, new LinkedHashMap<>());
            for (Trading.Order o : fills(a, since, to)) {
                double amount = Market.round(o.avgFillPrice * o.filledQuantity, 2), pnl = o.buy() ? 0 : o.realizedPnl;
                sums.get("commission").merge(o.currency, o.commission, Double::sum);
                sums.get(o.buy() ? "buyAmount" : "sellAmount").merge(o.currency, amount, Double::sum);
                sums.get("pnl").merge(o.currency, pnl, Double::sum);
                Map<String, Object> total = orders.computeIfAbsent(o.market + "_STK", k -> new LinkedHashMap<>()).computeIfAbsent(o.symbol,
                        k -> StandInHttp.map("symbol", o.symbol, "nameCN", o.name, "totalQuantity", 0L, "commission", 0.0, "realizedPNL", 0.0, "list", new ArrayList<>()));
                total.put("totalQuantity", (Long) total.get("totalQuantity") + o.filledQuantity);
                total.put("commission", Market.round((Double) total.get("commission") + o.commission, 2));
                total.put("realizedPNL", Market.round((Double) total.get("realizedPNL") + pnl, 2));
                @SuppressWarnings("unchecked") List<Object> list = (List<Object>) total.get("list");
                list.add(StandInHttp.map("action", o.action, "avgFillPrice", o.avgFillPrice, "filledQuantity", o.filledQuantity,
                        "commission", o.commission, "realizedPNL", pnl, "latestTime", time(o.updatedAt, o.market)));
            }
            for (Map<String, Double> row : sums.values()) row.replaceAll((c, v) -> Market.round(v, 2));
            out.put("transactionPnl", sums);
            Map<String, Object> byMarket = new LinkedHashMap<>();
            for (Map.Entry<String, Map<String, Map<String, Object>>> m : orders.entrySet()) byMarket.put(m.getKey(), new ArrayList<>(m.getValue().values()));
            out.put("orders", byMarket);
            return out;
        }
    }

    private List<String> preview(Trading.Account a, long asked, long since, long to) {
        synchronized (trading) {
            SimpleDateFormat days = format("yyyy-MM-dd");
            List<String> lines = new ArrayList<>();
            lines.add("Account statement, " + days.format(new Date(asked)) + " to " + days.format(new Date(to)) + " (New York days)");
            lines.add("Account " + a.accountId + ", cash account, base currency USD" + (since > asked ? ", opened " + format("yyyy-MM-dd HH:mm").format(new Date(since)) : ""));
            lines.add("");
            lines.add(cash(a, since, "Cash at the start: "));
            lines.add(String.format(Locale.ROOT, "Net liquidation at the start: %.2f USD", netLiquidation(a, since)));
            lines.add("");
            lines.add("Cash movements:");
            for (Object[] e : changes(a, since, to)) {
                lines.add(String.format(Locale.ROOT, "%s  %s  %.2f %s  balance %.2f", time((long) e[0], "US"), e[5], (double) e[2], e[1], (double) e[3]));
            }
            if (lines.get(lines.size() - 1).equals("Cash movements:")) lines.add("none");
            lines.add("");
            lines.add("Filled orders:");
            for (Trading.Order o : fills(a, since, to)) {
                lines.add(String.format(Locale.ROOT, "%s  %s %d %s @ %s  amount %.2f %s  commission %.2f  realized P&L %.2f", time(o.updatedAt, o.market),
                        o.action, o.filledQuantity, o.symbol, Market.round(o.avgFillPrice, 4), o.avgFillPrice * o.filledQuantity, o.currency, o.commission,
                        o.buy() ? 0 : o.realizedPnl));
            }
            if (lines.get(lines.size() - 1).equals("Filled orders:")) lines.add("none");
            lines.add("");
            lines.add("Positions at the end:");
            for (Map.Entry<String, Long> h : held(a, to).entrySet()) {
                Market.Instrument i = market.get(h.getKey());
                double p = price(i, to);
                lines.add(String.format(Locale.ROOT, "%s  %d @ %s  %.2f %s", i.symbol, h.getValue(), Market.round(p, 4), h.getValue() * p, i.currency));
            }
            if (lines.get(lines.size() - 1).equals("Positions at the end:")) lines.add("none");
            lines.add("");
            lines.add(cash(a, to, "Cash at the end: "));
            double[] f = flows(a, since, to);
            lines.add(String.format(Locale.ROOT, "Net liquidation at the end: %.2f USD", netLiquidation(a, to)));
            lines.add(String.format(Locale.ROOT, "Deposits %.2f USD, withdrawals %.2f USD, P&L %.2f USD", f[0], f[1], f[2]));
            return lines;
        }
    }

    private static String cash(Trading.Account a, long at, String label) {
        StringBuilder b = new StringBuilder(label);
        for (String c : a.cash.keySet()) b.append(String.format(Locale.ROOT, "%s%s %.2f", b.length() > label.length() ? ", " : "", c, a.cashAt(c, at)));
        return b.toString();
    }
}
