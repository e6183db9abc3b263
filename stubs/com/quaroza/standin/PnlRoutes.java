// Stand-in for the broker's P&L analytics on the omnibus trade server (TradeOmniApi
// /analytics/pnl/components and /orders/pnl-details): a symbol's P&L worked out from the account's
// fills kept by Trading: realized P&L of the sells (against the average cost), unrealized P&L of the
// position at the current price, P&L per day of the fills, cash paid out and taken in, and fees.
package com.quaroza.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class PnlRoutes {

    private PnlRoutes() {
    }

    static void install(TradeServer t, Trading trading, Market market) {
        t.get("/analytics/pnl/components", r -> TradeServer.ok(components(trading, market, t.account(r), r.str("symbol"))));
        t.get("/orders/pnl-details", r -> TradeServer.ok(details(trading, t.account(r), r.str("symbol"), (int) r.lng("limit", 100))));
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
                        "amount", Market.round(o.avgFillPrice * o.filledQuantity, 2), "commissionAndFees", o.commission));
            }
        }
        return out;
    }
}
