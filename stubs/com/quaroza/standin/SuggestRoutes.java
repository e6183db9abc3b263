// Stand-in for the broker SDK quote server's security search (ContractSuggestionsModel,
// GET /suggest/v12/{query} on Api.BASE_QUOTE_URL): the instruments the market stand-in keeps whose
// symbol starts with the typed text or whose name contains it, in the requested markets, symbol
// matches first. Reply: {ret, serverTime, items: [{symbol, nameCN, market, type, halted}]} (the
// readers, ContractSuggestionsProvider and the search view model, take "items" from the body itself).
package com.quaroza.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SuggestRoutes {

    private SuggestRoutes() {
    }

    static void install(StandInHttp server, Market market) {
        server.get("/suggest/v12/{query}", r -> {
            String q = Market.normalize(r.path("query"));
            List<String> markets = Arrays.asList(r.str("markets", "US,HK").toUpperCase(Locale.ROOT).split(","));
            int limit = (int) r.lng("limit", 20);
            List<Object> bySymbol = new ArrayList<>();
            List<Object> byName = new ArrayList<>();
            for (Market.Instrument i : market.all()) {
                if (q.isEmpty() || !markets.contains(i.market)) continue;
                Map<String, Object> item = StandInHttp.map("symbol", i.symbol, "nameCN", i.name, "market", i.market,
                        "type", 0, "halted", 0);
                if (i.symbol.startsWith(q)) bySymbol.add(item);
                else if (i.name.toUpperCase(Locale.ROOT).contains(q)) byName.add(item);
            }
            bySymbol.addAll(byName);
            List<Object> items = bySymbol.subList(0, Math.min(Math.max(limit, 0), bySymbol.size()));
            return StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "items", new ArrayList<>(items));
        });
    }
}
