// Stand-in for the broker SDK's omnibus asset endpoints (Api.BASE_OMNIBUS_TRADE_URL, read by the asset pages,
// MultiAssetDetailActivity/SecurityAssetFragment, the trade-tab asset header and the account switcher):
//   GET /portfolio/portfolio-aggregation-asset  AggregationAssetResponse: data {shouldRecommendVault, aggregationAssets:
//       [{portfolioId -1 (consolidated), portfolioName, sec, aggregated}]}, each item {currency, netLiquidation,
//       totalTodayPnl, cashBalance, creditLineAmount, usedCreditAmount};
//   GET /portfolio/portfolio-consolidated-asset [PortfolioConsolidatedAsset {portfolioId 0, portfolioName, assetDetails}];
//   GET /portfolio/consolidated-asset           the account's asset (OmnibusAsset) as /portfolio/assets gives it under "sec";
//   GET /orders/forex/currencies?seg_type=      [ForexCurrency {currency, isLoan, repayMethods}] per cash currency.
// All computed from Trading's account (cash, positions at Market prices) through TradeServer.assets.
package com.quaroza.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class AssetRoutes {

    private AssetRoutes() {
    }

    static void install(TradeServer t, Trading trading) {
        t.get("/portfolio/portfolio-aggregation-asset", r -> TradeServer.ok(aggregation(t.assets(t.account(r)))));
        t.get("/portfolio/portfolio-consolidated-asset", r -> {
            Trading.Account a = t.account(r);
            return TradeServer.ok(Collections.singletonList(
                    StandInHttp.map("portfolioId", 0L, "portfolioName", a.accountId, "assetDetails", sec(t.assets(a)))));
        });
        t.get("/portfolio/consolidated-asset", r -> TradeServer.ok(sec(t.assets(t.account(r)))));
        t.get("/orders/forex/currencies", r -> TradeServer.ok(currencies(trading, t.account(r))));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sec(Map<String, Object> assets) {
        return (Map<String, Object>) assets.get("sec");
    }

    private static Map<String, Object> aggregation(Map<String, Object> assets) {
        Map<String, Object> s = sec(assets);
        double cash = ((Number) s.get("cashBalance")).doubleValue();
        Object item = StandInHttp.map("currency", s.get("currency"), "netLiquidation", s.get("netLiquidation"),
                "totalTodayPnl", s.get("totalTodayPnl"), "cashBalance", s.get("cashBalance"),
                "creditLineAmount", 0, "usedCreditAmount", cash < 0 ? Market.round(-cash, 2) : 0);
        List<Object> portfolios = new ArrayList<>();
        portfolios.add(StandInHttp.map("portfolioId", -1L, "portfolioName", "", "sec", item, "aggregated", item));
        return StandInHttp.map("shouldRecommendVault", false, "vaultYieldPercent", 0, "aggregationAssets", portfolios);
    }

    /** One entry per cash currency of the account; a negative balance is a loan, repaid by conversion or deposit. */
    private static List<Object> currencies(Trading trading, Trading.Account a) {
        List<Object> out = new ArrayList<>();
        synchronized (trading) {
            for (Map.Entry<String, Double> c : a.cash.entrySet()) {
                boolean loan = c.getValue() < 0;
                out.add(StandInHttp.map("currency", c.getKey(), "isLoan", loan,
                        "repayMethods", loan ? Arrays.asList("CONVERSION", "DEPOSIT") : Collections.emptyList()));
            }
        }
        return out;
    }
}
