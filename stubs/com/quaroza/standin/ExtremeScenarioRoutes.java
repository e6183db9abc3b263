// Stand-in for the broker's notices of extreme market moves on the stock-theme host (QuoteApi.API_EXTREME_SCENARIO,
// /api/v1/scene/push/list, read by ExtremeScenarioModel; the config centre points the host at the account server):
// one notice for each stock of the Market whose price is now at least the setting "quaroza.standin.extremeMove"
// (default 0.10) away from its previous close, shown as a banner on that stock's page (ExtremeScenario.Item: gid of
// the stock, the day and the direction, so a notice the member closed stays closed that day; symbols; content).
// Answers {"ret":0,"data":{"list":[...]}}.
package com.quaroza.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ExtremeScenarioRoutes {

    static final double MOVE = Double.parseDouble(System.getProperty("quaroza.standin.extremeMove", "0.10"));

    private ExtremeScenarioRoutes() {
    }

    static void install(StandInHttp server, Market market) {
        server.get("/api/v1/scene/push/list", r -> {
            List<Object> list = new ArrayList<>();
            long day = Market.dayStart(System.currentTimeMillis()) / Market.DAY;
            for (Market.Instrument i : market.all()) {
                double[] q = market.quoteSnapshot(i);
                double change = q[1] > 0 ? q[0] / q[1] - 1 : 0;
                if (Math.abs(change) < MOVE) continue;
                String content = String.format(Locale.ROOT, "%s (%s) is %s %.2f%% from its previous close today. After a move this large the price"
                        + " can change quickly, trading may be paused by the exchange and spreads may widen.",
                        i.name, i.symbol, change > 0 ? "up" : "down", Math.abs(change) * 100);
                list.add(StandInHttp.map("gid", i.symbol + "-" + day + (change > 0 ? "-up" : "-down"), "symbols", List.of(i.symbol),
                        "promotion_position", List.of(), "content", content));
            }
            return StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "data", StandInHttp.map("list", list));
        });
    }
}
