// Part of the stand-in for the host backend: the broker's records of a member's broker account
// (cash, positions, orders and their fills), which the real host backend asks the broker for to answer
// api/stocktransaction/GetAccountPositions, api/StockOrder/TodayOrder, the trade statements and the
// account's cash (Funds); approved deposits and withdrawals move the cash there, and approved exchanges convert it.
// The broker here is the SDK's stand-in (com.quaroza.standin); in the same process it hands its
// records over by setting Broker.records. Without it (the host stand-in alone) an account holds no
// positions or orders.
package com.torteren.standin;

import static com.torteren.standin.HostStandInServer.map;
import static com.torteren.standin.HostStandInServer.ok;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public final class Broker {

    /** What the broker tells of an account, in the shapes the host's answers carry (field names as the app's beans read them). */
    public interface Records {
        /**
         * The account's positions in a market ("US", "HK"; null or empty: all), each as GetAccountPositions' items:
         * contract {symbol, secType, currency, market, ...}, positionQty, averageCost, latestPrice, marketValue,
         * unrealizedPnlByAverage, realizedPnlByAverage, ...
         */
        List<Map<String, Object>> positions(String accountId, String market);

        /**
         * The account's orders made at or after fromMillis, newest first, each as TodayOrder's items: id, symbol,
         * market, action, orderType, price, totalQty, filledQty, avgFilledPrice, currency, status, createdAt, updatedAt, ...
         */
        List<Map<String, Object>> orders(String accountId, long fromMillis);

        /** The account's cash by currency. */
        Map<String, Double> cash(String accountId);

        /** The account's cash in a currency when a moment came (what it opened with, from before its opening). */
        double cash(String accountId, String currency, long at);

        /** Moves funding into the account's cash (out of it when negative). */
        void deposit(String accountId, String currency, double amount);

        /** Converts cash of the account: sold of one currency for bought of another, booked as the broker's conversions are. */
        void exchange(String accountId, String from, double sold, String to, double bought);
    }

    /** The broker of this process (set by the broker stand-in), or null. */
    public static volatile Records records;

    private Broker() {
    }

    /** The host's answers read from the broker: a member's positions (GetAccountPositions?market=) and today's orders. */
    static void install(HostStandInServer s) {
        s.route("api/stocktransaction/GetAccountPositions", true, r -> ok(map("positions", positions(r.me.tigerAccountId, r.str("market")))));
        s.route("api/StockOrder/TodayOrder", true, r -> {
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            return ok(map("orders", orders(r.me.tigerAccountId, today.getTimeInMillis()), "nextToId", null));
        });
    }

    /** True when the broker of this process keeps the account (else the host's own ledger stands for it). */
    static boolean keeps(String accountId) {
        return records != null && accountId != null && !"0".equals(accountId);
    }

    static List<Map<String, Object>> positions(String accountId, String market) {
        Records r = records;
        return r == null || "0".equals(accountId) ? new ArrayList<>() : r.positions(accountId, market);
    }

    static List<Map<String, Object>> orders(String accountId, long fromMillis) {
        Records r = records;
        return r == null || "0".equals(accountId) ? new ArrayList<>() : r.orders(accountId, fromMillis);
    }
}
