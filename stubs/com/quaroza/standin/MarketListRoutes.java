// Stand-in for the broker SDK quote server's market lists (UniversalQuoteModel.getTodayMarketTopDrop,
// GET {region}/market/page/{pageId} on the quote host, read by PackageTodayUpDownActivity through
// MarketModel.loadMarketStockToday): the day's gainers ("top") and losers ("drop") of one market,
// ranked by change rate over the instruments Market keeps, in the order asked ("desc" by default),
// one page of `size` at a time; and the market home (getV2Market, GET {region}/v2/market, read by
// USStockFragment through MarketModel.loadMarketUSStockData): the market's up/down/flat counts and
// one ranking of its stocks (by change rate, amount, volume, turnover rate or amplitude, as the
// rankingId asks; the ids are listed as "rankings"), `limit` rows. Prices are the quotes the user
// sees (15 minutes late without the market's paid permission, as QuoteServer's quotes). Replies
// beside the envelope: a MarketDataset.Topic {ret, serverTime, id, name, headers, page, totalPage,
// totalCount, delay, items: [StockItem]}, and {ret, market, delay, upDownSummary, rankings, ranking:
// {id, name, headers, keys, data: [RankingItem]}}. Also the market's unusual moves (ActiveStockModel,
// GET /stock_info/active/market and /conditions, MarketTabListFragment's "today's movers"): every
// five-minute window of today's minute bars in which a stock rose or fell by MOVE or more, newest
// first, paged by the index of the last one seen; {code, serverTime, data: {activeResultList, index}};
// and one stock's moves today (GET /stock_info/active/latest, the stock page's TimeActiveView):
// {code, data: {timeStamp (the last trade), items: [{timeStamp, activeName, direction LONG/SHORT, brief}]}}.
package com.quaroza.standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MarketListRoutes {

    private MarketListRoutes() {
    }

    /** Rankings of the market home: id (the RankingItem field ranked, highest first), name and the ranked column's title. */
    private static final String[][] RANKINGS = {{"changeRate", "Top gainers", "% Chg"}, {"amount", "Top turnover", "Turnover"},
            {"volume", "Top volume", "Volume"}, {"turnoverRate", "Turnover rate", "Turnover rate"}, {"amplitude", "Amplitude", "Amplitude"}};

    /** The quotes of one market's stocks as the user sees them, each with its RankingItem fields. */
    private static List<Map<String, Object>> quotes(QuoteServer q, Market market, Accounts accounts, StandInHttp.Req r, String region) {
        Accounts.Session s = accounts.session(r.bearer());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Market.Instrument i : market.all()) {
            if (!region.equals(i.market)) continue;
            Map<String, Object> item = q.quoteJson(i, true, !QuoteServer.realtime(s == null ? null : s.user, i));
            item.put("region", i.market);
            item.put("nameCN", i.name);
            item.put("price", item.get("latestPrice"));
            item.put("ratio", item.get("changeRate"));
            out.add(item);
        }
        return out;
    }

    private static int delay(List<Map<String, Object>> quotes) {
        for (Map<String, Object> m : quotes) if (!Integer.valueOf(0).equals(m.get("delay"))) return QuoteServer.DELAY_MINUTES;
        return 0;
    }

    /** The change within MOVE_MINUTES that makes an unusual move. */
    static final double MOVE = 0.005;
    static final int MOVE_MINUTES = 5;
    private static final String[][] MOVES = {{"rise", "Rapid rise"}, {"fall", "Rapid fall"}};

    /** Today's unusual moves of one market's stocks (of one type, or all when null), newest first. */
    private static List<Map<String, Object>> moves(Market market, String region, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Market.Instrument i : market.all()) {
            if (!region.equals(i.market)) continue;
            double[] now = market.quoteSnapshot(i);
            List<double[]> bars = market.bars(i, "1min");
            for (int k = MOVE_MINUTES; k < bars.size(); k++) {
                double from = bars.get(k - MOVE_MINUTES)[4], to = bars.get(k)[4];
                double change = (to - from) / from;
                if (Math.abs(change) < MOVE) continue;
                int kind = change > 0 ? 0 : 1;
                if (type != null && !type.isEmpty() && !type.equals(MOVES[kind][0])) continue;
                out.add(StandInHttp.map("activeName", MOVES[kind][1], "direction", change > 0 ? 1 : 2,
                        "brief", String.format(java.util.Locale.ROOT, "%s %s %.2f%% in %d minutes, to %.2f", i.symbol,
                                change > 0 ? "rose" : "fell", Math.abs(change) * 100, MOVE_MINUTES, to),
                        "latestPrice", now[0], "market", i.market, "name", i.name, "secType", i.secType, "symbol", i.symbol,
                        "quoteChange", Market.round((now[0] - now[1]) / now[1], 6),
                        "currQuoteChange", Market.round((to - now[1]) / now[1], 6),
                        "timeStamp", (long) bars.get(k)[0] + Market.MINUTE - 1, "marketStatus", "Trading", "sourceTags", List.of()));
                k += MOVE_MINUTES - 1;
            }
        }
        out.sort(Comparator.comparingLong((Map<String, Object> m) -> (Long) m.get("timeStamp")).reversed());
        return out;
    }

    /** The regular-investment list's labels: the StockItem field ranked (highest first) and its name. */
    private static final String[][] RI_LABELS = {{"priceChg52W", "52-week change"}, {"priceChg3M", "3-month change"},
            {"divideRate", "Dividend yield"}};

    /**
     * The regular-investment list of the market home (MarketModel.loadMarketRIList, GET
     * /v1/rsp/contract/market/home on the fund mall host, which the config centre points at the trade
     * server): a market's stocks ranked by the label asked for (labelId; the first when none), with
     * their change over 52 weeks and 3 months from the kept daily bars and their dividend yield, and
     * today's change; page `pageNum` (from 1) of `pageSize`. Replies {ret, serverTime, data: Topic}.
     */
    static void installRegularInvestment(TradeServer t, QuoteServer q, Market market, Accounts accounts) {
        t.get("/v1/rsp/contract/market/home", r -> {
            String region = r.str("market", "US").toUpperCase(java.util.Locale.ROOT);
            String label = r.str("labelId", RI_LABELS[0][0]);
            String name = null;
            List<Object> labels = new ArrayList<>();
            for (String[] l : RI_LABELS) {
                labels.add(StandInHttp.map("id", l[0], "name", l[1]));
                if (l[0].equals(label)) name = l[1];
            }
            if (name == null) throw new StandInHttp.HttpStatus(404, StandInHttp.map("ret", 40400, "msg", "No label " + label));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> quote : quotes(q, market, accounts, r, region)) {
                Market.Instrument i = market.get((String) quote.get("symbol"));
                double price = (Double) quote.get("latestPrice");
                List<double[]> days = market.bars(i, "day");
                double year = days.get(0)[4], quarter = days.get(Math.max(0, days.size() - 64))[4];
                rows.add(StandInHttp.map("contractInfo", StandInHttp.map("symbol", i.symbol, "market", i.market, "secType", i.secType, "name", i.name),
                        "price", price, "ratio", quote.get("changeRate"), "priceChg52W", Market.round(price / year - 1, 4),
                        "priceChg3M", Market.round(price / quarter - 1, 4), "divideRate", i.dividendYield,
                        "rankingItem", StandInHttp.map("symbol", i.symbol, "market", i.market, "nameCN", i.name, "latestPrice", price,
                                "changeRate", quote.get("changeRate"))));
            }
            rows.sort(Comparator.comparingDouble((Map<String, Object> m) -> ((Number) m.get(label)).doubleValue()).reversed());
            int size = Math.max(1, (int) r.lng("pageSize", 20)), page = Math.max(1, (int) r.lng("pageNum", 1));
            List<Object> items = new ArrayList<>(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
            Map<String, Object> topic = StandInHttp.map("id", label, "name", name, "headers", List.of("Name", name, "% Chg"),
                    "keys", List.of("symbol", label, "changeRate"), "labels", labels, "page", page - 1,
                    "totalPage", (rows.size() + size - 1) / size, "totalCount", rows.size(), "items", items);
            return StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "data", topic);
        });
    }

    static void install(QuoteServer q, Market market, Accounts accounts) {
        q.get("/stock_info/active/conditions", r -> {
            List<Object> items = new ArrayList<>();
            for (String[] m : MOVES) items.add(StandInHttp.map("type", m[0], "name", m[1]));
            return StandInHttp.map("code", 0, "serverTime", System.currentTimeMillis(), "data", StandInHttp.map("items", items));
        });
        q.get("/stock_info/active/market", r -> {
            List<Map<String, Object>> all = moves(market, r.str("market", "US").toUpperCase(java.util.Locale.ROOT), r.str("type"));
            int from = (int) Math.min(all.size(), Math.max(0, r.lng("lastIndex", -1) + 1));
            int to = (int) Math.min(all.size(), from + Math.max(1, r.lng("limit", 20)));
            return StandInHttp.map("code", 0, "serverTime", System.currentTimeMillis(), "message", "",
                    "data", StandInHttp.map("activeResultList", new ArrayList<>(all.subList(from, to)), "index", to - 1));
        });
        q.get("/stock_info/active/latest", r -> {
            Market.Instrument i = market.get(r.str("symbol"));
            if (i == null) return OptionRoutes.error("symbol is required");
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> m : moves(market, i.market, null)) {
                if (!i.symbol.equals(m.get("symbol"))) continue;
                items.add(StandInHttp.map("timeStamp", m.get("timeStamp"), "activeName", m.get("activeName"),
                        "direction", Integer.valueOf(1).equals(m.get("direction")) ? "LONG" : "SHORT", "brief", m.get("brief")));
            }
            return StandInHttp.map("code", 0, "serverTime", System.currentTimeMillis(), "message", "",
                    "data", StandInHttp.map("timeStamp", (long) market.quoteSnapshot(i)[7], "items", items));
        });
        q.get("/v2/market", r -> {
            String region = r.region == null ? "US" : r.region;
            List<Map<String, Object>> quotes = quotes(q, market, accounts, r, region);
            int up = 0, down = 0;
            for (Map<String, Object> m : quotes) {
                double c = (Double) m.get("changeRate");
                if (c > 0) up++;
                else if (c < 0) down++;
            }
            String id = r.str("rankingId", "changeRate");
            String name = null, column = null;
            List<Object> labels = new ArrayList<>();
            for (String[] k : RANKINGS) {
                labels.add(StandInHttp.map("id", k[0], "name", k[1]));
                if (k[0].equals(id)) {
                    name = k[1];
                    column = k[2];
                }
            }
            if (name == null) throw new StandInHttp.HttpStatus(404, StandInHttp.map("ret", 40400, "msg", "No ranking " + id));
            quotes.sort(Comparator.comparingDouble((Map<String, Object> m) -> ((Number) m.get(id)).doubleValue()).reversed());
            int limit = Math.max(1, (int) r.lng("limit", 10));
            List<Object> rows = new ArrayList<>(quotes.subList(0, Math.min(limit, quotes.size())));
            Map<String, Object> ranking = StandInHttp.map("id", id, "name", name, "headers", List.of("Name", "Price", column),
                    "keys", List.of("symbol", "latestPrice", id), "page", 0, "totalPage", 1, "totalCount", rows.size(), "data", rows);
            return StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "market", region, "delay", delay(quotes),
                    "upDownSummary", StandInHttp.map("up", up, "down", down, "flat", quotes.size() - up - down),
                    "rankings", labels, "ranking", ranking);
        });
        q.get("/market/page/{pageId}", r -> {
            String page = r.path("pageId");
            if (!"top".equals(page) && !"drop".equals(page)) {
                throw new StandInHttp.HttpStatus(404, StandInHttp.map("ret", 40400, "msg", "No market page " + page));
            }
            List<Map<String, Object>> ranked = quotes(q, market, accounts, r, r.region == null ? "US" : r.region);
            Comparator<Map<String, Object>> byChange = Comparator.comparingDouble(m -> (Double) m.get("changeRate"));
            ranked.sort("asc".equals(r.str("order", "desc")) ? byChange : byChange.reversed());
            int size = Math.max(1, (int) r.lng("size", 20));
            int p = Math.max(0, (int) r.lng("page", 0));
            List<Object> items = new ArrayList<>(ranked.subList(Math.min(p * size, ranked.size()), Math.min((p + 1) * size, ranked.size())));
            return StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "id", page,
                    "name", "top".equals(page) ? "Top gainers" : "Top losers", "headers", List.of("Name", "Price", "% Chg"),
                    "page", p, "totalPage", (ranked.size() + size - 1) / size, "totalCount", ranked.size(), "delay", delay(ranked),
                    "items", items);
        });
    }
}
