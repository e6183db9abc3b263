// Part of the broker (SDK) stand-in: hands the host backend stand-in of this process the broker's
// records of an account (com.torteren.standin.Broker.Records: positions, orders and fills), as the
// real host backend asks the broker for them (api/stocktransaction/GetAccountPositions,
// api/StockOrder/TodayOrder, trade statements, the position value in GetTigerAccountAssets).
package com.quaroza.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HostRecords implements com.torteren.standin.Broker.Records {
    private final Trading trading;

    HostRecords(Trading trading) {
        this.trading = trading;
    }

    @Override
    public List<Map<String, Object>> positions(String accountId, String market) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (trading) {
            for (Trading.Position p : trading.account(accountId).positions.values()) {
                if (p.quantity == 0 || (market != null && !market.isEmpty() && !market.equalsIgnoreCase(p.market))) continue;
                double[] v = trading.value(p); // marketValue, unrealizedPnl, todayPnl, latest, close
                out.add(map("contract", map("symbol", p.symbol, "secType", p.right == null ? "STK" : "OPT", "currency", p.currency, "market", p.market),
                        "positionQty", p.quantity, "closablePosition", p.quantity, "averageCost", p.averageCost,
                        "averageCostByAverage", p.averageCost, "latestPrice", v[3], "marketValue", v[0],
                        "unrealizedPnlByAverage", v[1], "realizedPnlByAverage", p.realizedPnl, "positionPnl", v[1]));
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

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
