// Part of the broker (SDK) stand-in: hands the host backend stand-in of this process the broker's
// records of an account (com.torteren.standin.Broker.Records: cash, positions, orders and fills), as
// the real host backend asks the broker for them (api/stocktransaction/GetAccountPositions,
// api/StockOrder/TodayOrder, trade statements, GetTigerAccountAssets), and takes the funding the
// host's back office approves (an exchange as a conversion, ForexRoutes). Positions go out as the host app reads them: secType "STOCK" or
// "OPTION" (with expiry yyyyMMdd, strike, right, multiplier and the price of one share).
package com.quaroza.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class HostRecords implements com.torteren.standin.Broker.Records {
    private final Trading trading;
    private final ForexRoutes forex;

    HostRecords(Trading trading, ForexRoutes forex) {
        this.trading = trading;
        this.forex = forex;
    }

    @Override
    public List<Map<String, Object>> positions(String accountId, String market) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (trading) {
            for (Trading.Position p : trading.account(accountId).positions.values()) {
                if (p.quantity == 0 || (market != null && !market.isEmpty() && !market.equalsIgnoreCase(p.market))) continue;
                double[] v = trading.value(p); // marketValue, unrealizedPnl, todayPnl, latest, close (options: a contract's)
                Map<String, Object> contract = map("symbol", p.symbol, "secType", p.right == null ? "STOCK" : "OPTION",
                        "currency", p.currency, "market", p.market, "multiplier", (double) p.multiplier);
                if (p.right != null) {
                    SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
                    day.setTimeZone(TimeZone.getTimeZone("UTC"));
                    contract.put("expiry", day.format(new Date(p.expiry)));
                    contract.put("strike", String.valueOf(p.strike));
                    contract.put("right", p.right);
                }
                double cost = p.averageCost * p.quantity;
                out.add(map("contract", contract, "positionQty", p.quantity, "closablePosition", p.quantity,
                        "averageCost", p.averageCost / p.multiplier, "averageCostByAverage", p.averageCost / p.multiplier,
                        "latestPrice", v[3] / p.multiplier, "marketValue", v[0], "unrealizedPnlByAverage", v[1],
                        "unrealizedPnlPercentByAverage", cost == 0 ? 0.0 : Market.round(v[1] / cost, 6),
                        "realizedPnlByAverage", p.realizedPnl, "positionPnl", v[1]));
            }
        }
        return out;
    }

    @Override
    public List<Map<String, Object>> orders(String accountId, long fromMillis) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (trading) {
            List<Trading.Order> orders = trading.account(accountId).orders;
            for (int k = orders.size() - 1; k >= 0; k--) {
                Trading.Order o = orders.get(k);
                if (o.createdAt < fromMillis) continue;
                out.add(map("id", (double) o.id, "externalOrderId", o.externalId, "symbol", o.symbol, "stockName", o.name,
                        "market", o.market, "secType", o.secType, "action", o.action, "orderType", o.orderType,
                        "price", Double.isNaN(o.limitPrice) ? null : o.limitPrice, "stopPrice", Double.isNaN(o.stopPrice) ? null : o.stopPrice,
                        "totalQty", (double) o.quantity, "filledQty", (double) o.filledQuantity, "avgFilledPrice", o.avgFillPrice,
                        "filledCashAmount", o.filledQuantity * o.avgFillPrice, "commissionAndFees", o.commission,
                        "currency", o.currency, "status", o.status, "timeInForce", o.timeInForce, "tradingSessionType", o.tradingSessionType,
                        "cancelable", o.working(), "modifiable", o.working(), "remark", o.message,
                        "createdAt", o.createdAt, "updatedAt", o.updatedAt, "statusUpdatedAt", o.updatedAt));
            }
        }
        return out;
    }

    @Override
    public Map<String, Double> cash(String accountId) {
        synchronized (trading) {
            return new LinkedHashMap<>(trading.account(accountId).cash);
        }
    }

    @Override
    public double cash(String accountId, String currency, long at) {
        synchronized (trading) {
            return trading.account(accountId).cashAt(currency, at);
        }
    }

    @Override
    public void deposit(String accountId, String currency, double amount) {
        trading.deposit(trading.account(accountId), currency, amount);
    }

    @Override
    public void exchange(String accountId, String from, double sold, String to, double bought) {
        forex.book(trading.account(accountId), "SEC", from, sold, to, bought, Market.round(bought / sold, 8), null, 0);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
