// Stand-in for the broker's P&L analytics on the omnibus trade server (TradeOmniApi
// /analytics/pnl/components and /orders/pnl-details): a symbol's P&L worked out from the account's
// fills kept by Trading: realized P&L of the sells (against the average cost), unrealized P&L of the
// position at the current price, P&L per day of the fills, cash paid out and taken in, and fees.
// The account's own P&L (ProfitAndLossActivity, PnlAccountAnalysisRealtimeFragment): its history from
// the day it opened (/analytics/asset/latestDate), and for a period (TODAY, FIVE_DAYS, ONE_WEEK,
// ONE_MONTH, THREE_MONTH, SIX_MONTH, THIS_YEAR, ONE_YEAR, ALL, or since_date/to_date) its value at
// each day's close (/analytics/asset/v2: the fills up to that day replayed on the cash put in, the
// positions at that day's close; today's at the current prices) with the day's P&L (the change of
// value less the cash put in), the period's P&L, return, annualized return and the share of the
// ledger's other accounts it beat; its trades in the period (/analytics/pnl/v2: closing fills won and
// lost, amount traded, the symbols' P&L ranked, P&L by market); the P&L calendar of a month or a year
// (/analytics/pnl_calendar); and the exchange rates the asset pages convert with
// (/stock_info/exchangeRate: the USD value of a unit of each currency, HKD at the peg). Amounts in USD.
package com.quaroza.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

final class PnlRoutes {

    private PnlRoutes() {
    }

    static void install(TradeServer t, Trading trading, Market market) {
        t.get("/analytics/pnl/components", r -> TradeServer.ok(components(trading, market, t.account(r), r.str("symbol"))));
        t.get("/orders/pnl-details", r -> TradeServer.ok(details(trading, t.account(r), r.str("symbol"), (int) r.lng("limit", 100))));
        t.get("/analytics/asset/latestDate", r -> {
            Trading.Account a = t.account(r);
            return TradeServer.ok(TradeServer.map("sinceTimestamp", Market.dayStart(a.opened), "toTimestamp", Market.dayStart(System.currentTimeMillis())));
        });
        t.get("/analytics/asset/v2", r -> TradeServer.ok(assetAnalysis(trading, market, t.account(r), r)));
        t.get("/analytics/pnl/v2", r -> TradeServer.ok(tradeAnalysis(trading, market, t.account(r), r)));
        t.get("/analytics/pnl_calendar", r -> TradeServer.ok(calendar(trading, market, t.account(r), r.str("date", ""))));
        t.get("/stock_info/exchangeRate", r -> {
            List<Object> items = new ArrayList<>();
            for (Object[] fx : FX) items.add(List.of(fx[0], fx[1]));
            return TradeServer.map("ret", 0, "serverTime", System.currentTimeMillis(), "items", items);
        });
    }

    /**
     * The reference rates the asset pages convert with: the USD value of one unit of each currency the
     * SDK lists (ExchangeModel.exchangeRates): HKD at the peg (as TradeServer.toUsd), the others fixed
     * reference rates, which the ledger values its cash at and the currency desk (ForexRoutes) quotes from.
     */
    static final Object[][] FX = {{"USD", 1.0}, {"HKD", Market.round(TradeServer.toUsd(1, "HKD"), 6)}, {"CNH", 0.1385},
            {"NZD", 0.59}, {"GBP", 1.27}, {"EUR", 1.08}, {"SGD", 0.745}, {"AUD", 0.655}, {"JPY", 0.0067}};

    // ---------------------------------------------------------------- the account's P&L

    /** One day of an account's history: value at the close, cash, position value, cash put in (USD). */
    private static final class Day {
        long date;
        double value, cash, positions, flow;
    }

    /** The business days (UTC midnights) from the account's opening to today, each with its close. */
    private static List<Day> history(Trading trading, Market market, Trading.Account a) {
        List<Day> out = new ArrayList<>();
        long today = Market.dayStart(System.currentTimeMillis());
        synchronized (trading) {
            for (long d = Market.dayStart(a.opened); d <= today; d += Market.DAY) {
                if (Market.weekend(d) && d != today) continue;
                Day day = new Day();
                day.date = d;
                for (double[] f : a.flows) if (Market.dayStart((long) f[0]) == d) day.flow += f[1];
                if (d == today) {
                    Map<String, Object> sec = sec(trading, a);
                    day.cash = ((Number) sec.get("cashBalance")).doubleValue();
                    day.positions = ((Number) sec.get("grossPositionValue")).doubleValue();
                } else {
                    for (double[] f : a.flows) if (f[0] < d + Market.DAY) day.cash += f[1];
                    Map<String, Long> held = new LinkedHashMap<>();
                    for (Trading.Order o : a.orders) {
                        if (o.filledQuantity == 0 || o.updatedAt >= d + Market.DAY || o.updatedAt < a.opened || !"STK".equals(o.secType)) continue;
                        double v = o.avgFillPrice * o.filledQuantity;
                        day.cash += TradeServer.toUsd(o.buy() ? -v - o.commission : v - o.commission, o.currency);
                        held.merge(o.symbol, o.buy() ? o.filledQuantity : -o.filledQuantity, Long::sum);
                    }
                    for (Map.Entry<String, Long> h : held.entrySet()) {
                        Market.Instrument i = market.get(h.getKey());
                        double close = i.preClose;
                        for (double[] bar : market.bars(i, "day")) if ((long) bar[0] <= d) close = bar[4];
                        day.positions += TradeServer.toUsd(close * h.getValue(), i.currency);
                    }
                }
                day.value = Market.round(day.cash + day.positions, 2);
                out.add(day);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sec(Trading trading, Trading.Account a) {
        return (Map<String, Object>) TradeServer.assetsOf(trading, a).get("sec");
    }

    /** The first day (UTC midnight) of a period ending today. */
    private static long periodStart(String period, String since) {
        long today = Market.dayStart(System.currentTimeMillis());
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(today);
        switch (period == null ? "" : period.toUpperCase(Locale.ROOT)) {
            case "TODAY": return today;
            case "FIVE_DAYS": {
                long d = today;
                for (int n = 1; n < 5; ) if (!Market.weekend(d -= Market.DAY)) n++;
                return d;
            }
            case "ONE_WEEK": return today - 6 * Market.DAY;
            case "ONE_MONTH": c.add(Calendar.MONTH, -1); return c.getTimeInMillis();
            case "THREE_MONTH": c.add(Calendar.MONTH, -3); return c.getTimeInMillis();
            case "SIX_MONTH": c.add(Calendar.MONTH, -6); return c.getTimeInMillis();
            case "ONE_YEAR": c.add(Calendar.YEAR, -1); return c.getTimeInMillis();
            case "THIS_YEAR": c.set(Calendar.DAY_OF_YEAR, 1); return c.getTimeInMillis();
            case "ALL": return 0;
            default: return since == null || since.length() < 8 ? 0 : ymd(since);
        }
    }

    private static long ymd(String yyyyMMdd) {
        String s = yyyyMMdd.replaceAll("\\D", "");
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(4, 6)) - 1, s.length() >= 8 ? Integer.parseInt(s.substring(6, 8)) : 1);
        return c.getTimeInMillis();
    }

    /** {P&L, capital (value before the first day plus the cash put in)} of the days from..to (inclusive). */
    private static double[] pnl(List<Day> days, long from, long to) {
        double pnl = 0, before = 0, in = 0;
        boolean started = false;
        for (int k = 0; k < days.size(); k++) {
            Day d = days.get(k);
            if (d.date > to) break;
            double prev = k == 0 ? 0 : days.get(k - 1).value;
            if (d.date < from) continue;
            if (!started) before = prev;
            started = true;
            pnl += d.value - prev - d.flow;
            in += Math.max(0, d.flow);
        }
        return new double[]{Market.round(pnl, 2), before + in};
    }

    /** OmnibusPnlAsset: the period's summary and each day's value and P&L. */
    private static Map<String, Object> assetAnalysis(Trading trading, Market market, Trading.Account a, StandInHttp.Req r) {
        List<Day> days = history(trading, market, a);
        long from = Math.max(periodStart(r.str("period"), r.str("since_date")), Market.dayStart(a.opened));
        long to = r.str("to_date") == null ? Long.MAX_VALUE : ymd(r.str("to_date"));
        List<Object> points = new ArrayList<>();
        for (int k = 0; k < days.size(); k++) {
            Day d = days.get(k);
            if (d.date < from || d.date > to) continue;
            double prev = k == 0 ? 0 : days.get(k - 1).value;
            double p = Market.round(d.value - prev - d.flow, 2);
            double base = prev + Math.max(0, d.flow);
            points.add(TradeServer.map("date", d.date, "pnl", p, "pnlPercentage", base == 0 ? 0 : Market.round(p / base * 100, 4),
                    "asset", d.value, "cashBalance", Market.round(d.cash, 2), "deposit", Market.round(Math.max(0, d.flow), 2),
                    "withdrawal", Market.round(Math.max(0, -d.flow), 2), "grossPositionValue", Market.round(d.positions, 2), "pendingSettled", 0));
        }
        double[] p = pnl(days, from, to);
        double ratio = p[1] == 0 ? 0 : p[0] / p[1];
        double years = Math.max(1, (Math.min(to, Market.dayStart(System.currentTimeMillis())) - from) / Market.DAY + 1) / 365.0;
        int beaten = 0, others = 0;
        for (Trading.Account o : trading.accounts()) {
            if (o == a) continue;
            double[] q = pnl(history(trading, market, o), from, to);
            others++;
            if ((q[1] == 0 ? 0 : q[0] / q[1]) < ratio) beaten++;
        }
        Map<String, Object> summary = TradeServer.map("pnl", p[0], "pnlPercentage", Market.round(ratio * 100, 4),
                "annualizedReturn", Market.round((Math.pow(1 + ratio, 1 / years) - 1) * 100, 4),
                "overUserPercentage", others == 0 ? 0 : Market.round(beaten * 100.0 / others, 2), "rorType", "SIMPLE");
        return TradeServer.map("summary", summary, "history", points, "since", from, "to", Math.min(to, Market.dayStart(System.currentTimeMillis())),
                "nextPullTime", 0);
    }

    /** OmnibusPnl: the fills of the period: closing fills won and lost, amount traded, symbols ranked by P&L, P&L by market. */
    private static Map<String, Object> tradeAnalysis(Trading trading, Market market, Trading.Account a, StandInHttp.Req r) {
        long from = periodStart(r.str("period"), r.str("since_date"));
        long to = (r.str("to_date") == null ? Market.dayStart(System.currentTimeMillis()) : ymd(r.str("to_date"))) + Market.DAY;
        int count = 0, won = 0, lost = 0, even = 0;
        double amount = 0;
        Map<String, double[]> bySymbol = new LinkedHashMap<>();
        synchronized (trading) {
            for (Trading.Order o : a.orders) {
                if (o.filledQuantity == 0 || o.updatedAt < from || o.updatedAt >= to || o.updatedAt < a.opened) continue;
                amount += TradeServer.toUsd(o.avgFillPrice * o.filledQuantity, o.currency);
                double[] s = bySymbol.computeIfAbsent(o.symbol, k -> new double[3]);
                s[2]++;
                if (o.buy()) continue;
                count++;
                if (o.realizedPnl > 0) won++;
                else if (o.realizedPnl < 0) lost++;
                else even++;
                s[0] += o.realizedPnl;
            }
            List<Map<String, Object>> ranked = new ArrayList<>();
            Map<String, double[]> byMarket = new LinkedHashMap<>();
            for (Map.Entry<String, double[]> e : bySymbol.entrySet()) {
                Trading.Position p = a.positions.get(e.getKey());
                Market.Instrument i = market.get(e.getKey());
                double unreal = p == null || p.quantity == 0 ? 0 : trading.value(p)[1];
                double total = Market.round(e.getValue()[0] + unreal, 2);
                ranked.add(TradeServer.map("market", i.market, "symbol", i.symbol, "nameCN", i.name, "localName", i.name, "currency", i.currency,
                        "secType", "STK", "realizedPnl", Market.round(e.getValue()[0], 2), "unrealizedPnl", unreal, "totalPnl", total,
                        "filledCount", (int) e.getValue()[2], "holdingDays", 1 + (System.currentTimeMillis() - a.opened) / Market.DAY,
                        "averageCost", p == null ? 0 : p.averageCost));
                double[] m = byMarket.computeIfAbsent(i.market + "_STK", k -> new double[2]);
                m[0] += TradeServer.toUsd(total, i.currency);
                m[1] += TradeServer.toUsd(p == null ? 0 : p.averageCost * p.quantity, i.currency);
            }
            ranked.sort((x, y) -> Double.compare((Double) y.get("totalPnl"), (Double) x.get("totalPnl")));
            List<Object> profit = new ArrayList<>(), loss = new ArrayList<>();
            for (Map<String, Object> m : ranked) if ((Double) m.get("totalPnl") > 0 && profit.size() < 5) profit.add(m);
            for (int k = ranked.size() - 1; k >= 0 && loss.size() < 5; k--) if ((Double) ranked.get(k).get("totalPnl") < 0) loss.add(ranked.get(k));
            Map<String, Object> markets = new LinkedHashMap<>();
            for (Map.Entry<String, double[]> m : byMarket.entrySet()) {
                double[] v = m.getValue();
                markets.put(m.getKey(), TradeServer.map("marketName", m.getKey(), "currency", "USD", "pnl", Market.round(v[0], 2),
                        "pnlPercentage", v[1] == 0 ? 0 : Market.round(v[0] / v[1] * 100, 4)));
            }
            return TradeServer.map("profitMarketMap", markets, "profitTop", profit, "lossTop", loss, "count", count, "profitSum", won,
                    "lossSum", lost, "breakEven", even, "winRatio", count == 0 ? 0 : Market.round((double) won / count, 4),
                    "tradeAmount", Market.round(amount, 2));
        }
    }

    /** PnlCalendarData of a month ("yyyy-MM": its days) or a year ("yyyy": its months). */
    private static Map<String, Object> calendar(Trading trading, Market market, Trading.Account a, String date) {
        boolean month = date.length() > 4;
        long from = ymd(month ? date + "-01" : date + "-01-01");
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(from);
        c.add(month ? Calendar.MONTH : Calendar.YEAR, 1);
        long to = c.getTimeInMillis() - Market.DAY;
        List<Day> days = history(trading, market, a);
        Map<String, double[]> cells = new TreeMap<>();
        SimpleDateFormat f = new SimpleDateFormat(month ? "yyyy-MM-dd" : "yyyy-MM", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (Day d : days) {
            if (d.date < from || d.date > to) continue;
            double[] cell = pnl(days, d.date, d.date);
            cells.merge(f.format(d.date), cell, (x, y) -> new double[]{x[0] + y[0], x[1]});
        }
        List<Object> details = new ArrayList<>();
        for (Map.Entry<String, double[]> e : cells.entrySet()) {
            double[] v = e.getValue();
            details.add(TradeServer.map("date", e.getKey(), "pnl", Market.round(v[0], 2), "pnlRate", v[1] == 0 ? 0 : Market.round(v[0] / v[1], 6),
                    "pendingSettled", 0));
        }
        double[] total = pnl(days, from, to);
        return TradeServer.map("pnl", total[0], "pnlRate", total[1] == 0 ? 0 : Market.round(total[0] / total[1], 6), "details", details);
    }

    /** The filled orders of a symbol, oldest first. */
    private static List<Trading.Order> fills(Trading.Account a, String symbol) {
        List<Trading.Order> out = new ArrayList<>();
        for (Trading.Order o : a.orders) {
            if (o.filledQuantity > 0 && o.symbol.equalsIgnoreCase(symbol)) out.add(o);
        }
        out.sort((x, y) -> Long.compare(x.updatedAt, y.updatedAt));
        return out;
    }

    /** PnlComponent: totals, P&L by day and by security type, and the cash flows. */
    private static Map<String, Object> components(Trading trading, Market market, Trading.Account a, String symbol) {
        Market.Instrument i = market.get(symbol);
        if (i == null) throw TradeServer.refused(200, "error", "Symbol is required");
        synchronized (trading) {
            Trading.Position p = a.positions.get(i.symbol);
            double realized = p == null ? 0 : p.realizedPnl;
            double[] v = p == null ? new double[5] : trading.value(p);
            double out = 0, in = 0, fees = 0;
            Map<Long, Double> byDay = new TreeMap<>();
            List<Trading.Order> fills = fills(a, i.symbol);
            for (Trading.Order o : fills) {
                double amount = o.avgFillPrice * o.filledQuantity;
                if (o.buy()) out += amount; else in += amount;
                fees += o.commission;
                byDay.merge(Market.dayStart(o.updatedAt), o.buy() ? 0 : o.realizedPnl, Double::sum);
            }
            List<Object> daily = new ArrayList<>();
            long today = Market.dayStart(System.currentTimeMillis());
            byDay.putIfAbsent(today, 0.0);
            for (Map.Entry<Long, Double> d : byDay.entrySet()) {
                double unreal = d.getKey() == today ? v[1] : 0;
                daily.add(TradeServer.map("date", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(d.getKey()),
                        "realizedPnl", Market.round(d.getValue(), 2), "unRealizedPnl", unreal, "totalPnl", Market.round(d.getValue() + unreal, 2)));
            }
            double total = Market.round(realized + v[1], 2);
            Map<String, Object> sec = new LinkedHashMap<>();
            sec.put("secType", "STK");
            sec.put("totalPnl", total);
            sec.put("realizedPnl", realized);
            sec.put("unRealizedPnl", v[1]);
            sec.put("marketValue", v[0]);
            sec.put("transactions", fills.size());
            sec.put("holdingQty", p == null ? 0 : p.quantity);
            return TradeServer.map("totalPnl", total, "realizedPnl", realized, "unRealizedPnl", v[1], "dailyPnlList", daily,
                    "secPnlDetailList", List.of(sec), "optionPnlList", List.of(), "warAndCbbcPnlList", List.of(),
                    "totalPnlDetail", TradeServer.map("marketValue", v[0], "totalOut", Market.round(out, 2), "totalIn", Market.round(in, 2),
                            "totalFees", Market.round(fees, 2)));
        }
    }

    /** OmnibusTradeDetail of each fill of a symbol, newest first. */
    private static List<Object> details(Trading trading, Trading.Account a, String symbol, int limit) {
        List<Object> out = new ArrayList<>();
        synchronized (trading) {
            List<Trading.Order> fills = fills(a, symbol == null ? "" : Market.normalize(symbol));
            for (int k = fills.size() - 1; k >= 0 && out.size() < limit; k--) {
                Trading.Order o = fills.get(k);
                out.add(TradeServer.map("symbol", o.symbol, "secType", o.secType, "name", o.name, "tradeDate", o.updatedAt,
                        "action", o.action, "currency", o.currency, "filledQty", o.filledQuantity, "filledQtyScale", 0,
                        "price", o.avgFillPrice, "orderId", o.id, "isOpen", o.buy(), "realizedPnl", o.buy() ? 0 : o.realizedPnl,
                        "amount", Market.round(o.avgFillPrice * o.filledQuantity, 2), "commissionAndFees", o.commission,
                        "cashFlow", o.buy() ? "out" : "in"));
            }
        }
        return out;
    }
}
