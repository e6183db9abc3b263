// Stand-in for the broker's currency desk on the omnibus (and paper) trade server, read by ExchangeModel and
// CurrencyExchangeActivity: the quotes of each pair of the currencies the asset pages know (/forex/quotes,
// OmnibusExchangeRate: the plain rate from the reference rates PnlRoutes keeps, the USD value of a unit, and the
// price the desk converts at, SPREAD below it, as a SELL of the source currency), conversions between the cash
// currencies of an account's securities or futures segment at that price (POST /orders/forex: seg_type,
// source_currency, target_currency, source_amount or target_amount; the source cash must cover it), and their
// history (/orders?sec_type=FOREX&seg_type=, newest first, each an OmnibusOrder of symbol "SOURCE.TARGET", a SELL
// of the source amount as quantity with two decimals, the price and the target amount as filledCashAmount), and the
// repayment of a currency the account owes (a negative cash balance, shown with Repay on the asset page): its check
// (POST /orders/forex/check_repay, repay_loan_currency, seg_type: a Repayment of the debt, the currency the account
// holds most of as the one sold and the amount of it that buys the debt at the desk's price, hasEnoughPaymentAmount)
// and the repayment itself (POST /orders/forex/repay_loan: that conversion, which buys exactly the debt). An exchange the host's back office
// approves (HostRecords) is booked as a conversion of the securities segment at the host's price.
package com.quaroza.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ForexRoutes {

    static final double SPREAD = 0.001;

    private final Trading trading;
    /** Each account's conversions, oldest first. */
    private final Map<String, List<Map<String, Object>>> conversions = new LinkedHashMap<>();
    private long nextId = 7_000_001L;

    private ForexRoutes(Trading trading) {
        this.trading = trading;
    }

    /** The USD value of one unit of a currency (the reference rates; HKD at the peg). */
    static double usd(String currency) {
        if ("HKD".equals(currency)) return 1 / 7.8;
        for (Object[] fx : PnlRoutes.FX) if (fx[0].equals(currency)) return (Double) fx[1];
        return 1;
    }

    static ForexRoutes install(TradeServer t, Trading trading) {
        ForexRoutes f = new ForexRoutes(trading);
        t.get("/forex/quotes", r -> {
            t.account(r);
            List<Object> out = new ArrayList<>();
            for (Object[] a : PnlRoutes.FX) {
                for (Object[] b : PnlRoutes.FX) {
                    if (a == b) continue;
                    double rate = usd((String) a[0]) / usd((String) b[0]);
                    out.add(StandInHttp.map("sourceCurrency", a[0], "targetCurrency", b[0], "rate", Market.round(rate, 8),
                            "price", Market.round(rate * (1 - SPREAD), 8), "action", "SELL"));
                }
            }
            return TradeServer.ok(out);
        });
        t.post("/orders/forex", r -> {
            String from = r.str("source_currency", "").toUpperCase(Locale.ROOT), to = r.str("target_currency", "").toUpperCase(Locale.ROOT);
            double sold = r.dbl("source_amount", Double.NaN);
            if (Double.isNaN(sold) && known(from) && known(to)) sold = r.dbl("target_amount", 0) / price(from, to);
            return TradeServer.ok(f.convert(t.account(r), segment(r), from, to, sold, Double.NaN, r));
        });
        t.post("/orders/forex/check_repay", r -> TradeServer.ok(f.repayment(t.account(r), r)));
        t.post("/orders/forex/repay_loan", r -> {
            Trading.Account a = t.account(r);
            Map<String, Object> owed = f.repayment(a, r);
            if (!(Boolean) owed.get("hasEnoughPaymentAmount")) throw TradeServer.refused(200, "error", "Not enough " + owed.get("soldCurrency") + " to repay");
            return TradeServer.ok(f.convert(a, segment(r), (String) owed.get("soldCurrency"), (String) owed.get("debtCurrency"), (Double) owed.get("sold"), (Double) owed.get("debt"), r));
        });
        return f;
    }

    private static String segment(StandInHttp.Req r) {
        return r.str("seg_type", "SEC").toUpperCase(Locale.ROOT);
    }

    /** The desk's price of one unit of `from` in `to`. */
    private static double price(String from, String to) {
        return Market.round(usd(from) / usd(to) * (1 - SPREAD), 8);
    }

    /** What repaying the currency the account owes takes: the debt, bought with the currency it holds most of. */
    private Map<String, Object> repayment(Trading.Account a, StandInHttp.Req r) {
        String debtCurrency = r.str("repay_loan_currency", "").toUpperCase(Locale.ROOT);
        synchronized (trading) {
            Map<String, Double> cash = segment(r).equals("FUT") ? a.futCash : a.cash;
            double debt = -cash.getOrDefault(debtCurrency, 0.0);
            if (!known(debtCurrency) || !(debt > 0)) throw TradeServer.refused(200, "error", "No " + debtCurrency + " is owed");
            String sold = null;
            for (Map.Entry<String, Double> c : cash.entrySet()) {
                if (known(c.getKey()) && c.getValue() > 0 && (sold == null || c.getValue() * usd(c.getKey()) > cash.get(sold) * usd(sold))) sold = c.getKey();
            }
            if (sold == null) sold = debtCurrency.equals("USD") ? "HKD" : "USD";
            double amount = Math.ceil(debt / price(sold, debtCurrency) * 100) / 100;
            return StandInHttp.map("debtCurrency", debtCurrency, "debt", debt, "soldCurrency", sold, "sold", amount, "commission", 0,
                    "actualLoanAmount", debt, "accruedInterest", 0, "hasEnoughPaymentAmount", cash.getOrDefault(sold, 0.0) >= amount);
        }
    }

    /** Converts `sold` of `from` at the desk's price; a repayment buys exactly the debt (`bought`), else NaN. */
    private Map<String, Object> convert(Trading.Account a, String seg, String from, String to, double sold, double bought, StandInHttp.Req r) {
        if (!known(from) || !known(to) || from.equals(to)) throw TradeServer.refused(200, "error", "Choose two different currencies");
        if (!seg.equals("SEC") && !seg.equals("FUT")) throw TradeServer.refused(200, "error", "Only the securities and futures segments convert here");
        double price = price(from, to);
        sold = Market.round(sold, 2);
        if (Double.isNaN(bought)) bought = Market.round(sold * price, 2);
        if (!(sold > 0)) throw TradeServer.refused(200, "error", "Enter the amount to convert");
        synchronized (trading) {
            Trading.Cash cash = seg.equals("FUT") ? a.futCash : a.cash;
            double have = cash.getOrDefault(from, 0.0);
            if (have < sold) throw TradeServer.refused(200, "error", String.format(Locale.ROOT, "Insufficient %s: %.2f available", from, have));
            return book(a, seg, from, sold, to, bought, price, r.str("external_id"), (int) r.lng("settlement_period", 2));
        }
    }

    /** Books a conversion done at a price (the desk's, or that of an exchange the host's back office approved) on the segment's cash and in the history. */
    Map<String, Object> book(Trading.Account a, String seg, String from, double sold, String to, double bought, double price, String externalId, int settlement) {
        synchronized (trading) {
            Trading.Cash cash = seg.equals("FUT") ? a.futCash : a.cash;
            String what = String.format(Locale.ROOT, "%.2f %s to %.2f %s", sold, from, bought, to);
            cash.move(from, -sold, "EXCHANGE", what);
            cash.move(to, bought, "EXCHANGE", what);
            long now = System.currentTimeMillis();
            Map<String, Object> o = StandInHttp.map("id", nextId, "idStr", String.valueOf(nextId++), "externalId", externalId,
                    "accountId", a.accountId, "secType", "FOREX", "segType", seg, "symbol", from + "." + to, "currency", to,
                    "action", "SELL", "orderType", "MKT", "totalQuantity", Math.round(sold * 100), "totalQuantityScale", 2,
                    "filledQuantity", Math.round(sold * 100), "filledQuantityScale", 2, "avgFillPrice", price,
                    "filledCashAmount", bought, "totalCashAmount", bought, "params", StandInHttp.map("settlementPeriod", settlement),
                    "status", "Filled", "statusDesc", "Filled", "canModify", false, "canCancel", false,
                    "createdAt", now / 1000, "updatedAt", now / 1000, "statusUpdatedAt", now / 1000);
            conversions.computeIfAbsent(a.accountId, k -> new ArrayList<>()).add(o);
            trading.listener.assetsChanged(a);
            return o;
        }
    }

    private static boolean known(String currency) {
        for (Object[] fx : PnlRoutes.FX) if (fx[0].equals(currency)) return true;
        return false;
    }

    /** The account's conversions of a segment (all when none is given), newest first. */
    List<Object> history(Trading.Account a, String seg) {
        List<Object> out = new ArrayList<>();
        synchronized (trading) {
            for (Map<String, Object> o : conversions.getOrDefault(a.accountId, new ArrayList<>())) {
                if (seg == null || seg.isEmpty() || seg.equalsIgnoreCase((String) o.get("segType"))) out.add(0, o);
            }
        }
        return out;
    }
}
