// Stand-in for the strategy-opportunity (trading signal) service of the host backend
// (Api/Signal/Get?endpoint=...): the strategies it keeps ("strategies"), each strategy's open
// signals (its signal_url) and its performance (its performance_url), computed from the signals an
// analyst publishes and closes (operator calls POST /standin/signal/add?strategy=&ticker=&market=
// &contract=&call_put_close=&entry=&target=&stop_loss= and /standin/signal/close?id=&price=).
// Reward/risk is (target - entry) / (entry - stop loss); a closed signal returns
// (exit - entry) / entry; the monthly return compounds the signals closed in the last 30 days.
package com.torteren.standin;

import static com.torteren.standin.HostStandInServer.blank;
import static com.torteren.standin.HostStandInServer.fail;
import static com.torteren.standin.HostStandInServer.map;
import static com.torteren.standin.HostStandInServer.ok;

import com.torteren.standin.HostStandInServer.Req;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Signals {

    static final int NO_ENDPOINT = 404;
    static final long MONTH_MILLIS = 30L * 24 * 3600 * 1000L;

    private static final class Strategy {
        String id;
        String name;
        String description;
        String universe;
        int sortOrder;
        long updated = System.currentTimeMillis();
    }

    private static final class Signal {
        int id;
        Strategy strategy;
        String ticker;
        String market;
        String contract;
        String direction;
        double entry;
        double target;
        double stopLoss;
        long created = System.currentTimeMillis();
        Double exit;
        long closed;

        double rewardRisk() {
            return (target - entry) / (entry - stopLoss);
        }

        double returnPct() {
            return (exit - entry) / entry * 100;
        }
    }

    private final Map<String, Strategy> strategies = new LinkedHashMap<>();
    private final List<Signal> signals = new ArrayList<>();

    Signals(HostStandInServer s) {
        strategy("us-breakout", 1, "US Breakout", "US large caps",
                "Stocks that close above their 20-day high on rising volume; each signal exits at its target or its stop loss.");
        strategy("option-momentum", 2, "Option Momentum", "US options",
                "Calls on strong up-trends and puts on strong down-trends of US large caps, with premium targets and stops.");
        s.route("Api/Signal/Get", true, this::get);
        s.route("standin/signal/add", false, this::add);
        s.route("standin/signal/close", false, this::close);
    }

    private void strategy(String id, int sortOrder, String name, String universe, String description) {
        Strategy st = new Strategy();
        st.id = id;
        st.sortOrder = sortOrder;
        st.name = name;
        st.universe = universe;
        st.description = description;
        strategies.put(id, st);
    }

    private Object get(Req r) {
        String endpoint = r.str("endpoint", "").replaceAll("^/+", "");
        if (endpoint.equals("strategies")) {
            List<Object> list = new ArrayList<>();
            for (Strategy st : strategies.values()) {
                list.add(map("id", st.id, "name", st.name, "description", st.description, "sort_order", st.sortOrder,
                        "universe", st.universe, "performance", performance(st), "signal_url", "signal/" + st.id + "/signals",
                        "performance_url", "signal/" + st.id + "/performance", "updated_at", HostStandInServer.date(st.updated)));
            }
            return ok(map("strategies", list));
        }
        for (Strategy st : strategies.values()) {
            if (endpoint.equals("signal/" + st.id + "/signals")) {
                List<Object> open = new ArrayList<>();
                for (int k = signals.size() - 1; k >= 0; k--) {
                    Signal g = signals.get(k);
                    if (g.strategy == st && g.exit == null) open.add(json(g));
                }
                return ok(map("signals", open, "performance", performance(st)));
            }
            if (endpoint.equals("signal/" + st.id + "/performance")) return ok(map("performance", performance(st)));
        }
        return fail(NO_ENDPOINT, "no such signal endpoint: " + endpoint);
    }

    private Map<String, Object> json(Signal g) {
        return map("id", g.id, "ticker", g.ticker, "market", g.market, "contract", g.contract, "call_put_close", g.direction,
                "signal_time", HostStandInServer.date(g.created), "entry", g.entry, "target", g.target, "stop_loss", g.stopLoss,
                "reward_risk", round(g.rewardRisk()), "error", null);
    }

    /** The strategy's figures from its signals: best and 30-day compounded return of the closed ones, win rate, mean reward/risk. */
    private Map<String, Object> performance(Strategy st) {
        int total = 0;
        int resolved = 0;
        int wins = 0;
        double rewardRisk = 0;
        Double best = null;
        double month = 1;
        long since = System.currentTimeMillis() - MONTH_MILLIS;
        for (Signal g : signals) {
            if (g.strategy != st) continue;
            total++;
            rewardRisk += g.rewardRisk();
            if (g.exit == null) continue;
            resolved++;
            double ret = g.returnPct();
            if (ret > 0) wins++;
            if (best == null || ret > best) best = ret;
            if (g.closed >= since) month *= 1 + ret / 100;
        }
        return map("total_signals", total, "resolved", resolved,
                "win_rate", resolved == 0 ? null : round(100.0 * wins / resolved),
                "best_return", best == null ? null : round(best),
                "monthly_return_rate", resolved == 0 ? null : round((month - 1) * 100),
                "rr_ratio", total == 0 ? null : "1:" + BigDecimal.valueOf(round(rewardRisk / total)).stripTrailingZeros().toPlainString(),
                "updated_at", HostStandInServer.date(st.updated));
    }

    private static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Operator: an analyst publishes a signal (a long position in the stock or the option contract). */
    private Object add(Req r) {
        Strategy st = strategies.get(r.str("strategy", ""));
        if (st == null) return fail(NO_ENDPOINT, "no such strategy");
        if (blank(r.str("ticker"))) return fail(400, "no ticker");
        Signal g = new Signal();
        g.strategy = st;
        g.ticker = r.str("ticker").trim().toUpperCase(Locale.ROOT);
        g.market = r.str("market", "US").toUpperCase(Locale.ROOT);
        g.contract = r.str("contract", "");
        g.direction = r.str("call_put_close", "").toUpperCase(Locale.ROOT);
        g.entry = number(r, "entry");
        g.target = number(r, "target");
        g.stopLoss = number(r, "stop_loss");
        if (!(g.target > g.entry && g.entry > g.stopLoss && g.stopLoss >= 0)) {
            return fail(400, "a signal needs target > entry > stop loss");
        }
        g.id = signals.size() + 1;
        signals.add(g);
        st.updated = g.created;
        return ok(json(g));
    }

    /** Operator: the signal's position is closed at a price (its target, its stop or earlier). */
    private Object close(Req r) {
        int id = r.num("id", -1);
        Signal g = id < 1 || id > signals.size() ? null : signals.get(id - 1);
        if (g == null) return fail(NO_ENDPOINT, "no such signal");
        if (g.exit != null) return fail(400, "signal already closed");
        double price = number(r, "price");
        if (!(price > 0)) return fail(400, "no exit price");
        g.exit = price;
        g.closed = System.currentTimeMillis();
        g.strategy.updated = g.closed;
        return ok(map("id", g.id, "return_pct", round(g.returnPct())));
    }

    private static double number(Req r, String key) {
        return Double.parseDouble(r.str(key, "").trim());
    }
}
