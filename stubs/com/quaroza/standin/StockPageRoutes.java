// Stand-in for the broker SDK quote server's stock-page extras: the US big-order book ("/stock_info/
// ask_bid_all/{symbol}" on the depth host, QuoteModel.loadUSAskBidMarketAllType into MarketLv2BigOrder):
// the levels of Market's depth ladders (40 a side) that hold BIG_LEVEL times the ladder's mean size or
// more, under "totalView" (the one book the stand-in keeps), for a user with the real-time permission
// as the depth itself; the sectors a stock belongs to ("/market/plate/belongs/{symbol}",
// IndustryAndConceptResponse): the stand-in keeps no sectors or concepts, so none; and the fund flow
// ("{region}/stock_info/fund_related/{symbol}", FundamentalModel into StockFundMergeData): each of
// today's minute bars counts as money in when it closed above its open and out when below, by its
// amount, and as a big, median or small order by its volume against the day's mean minute volume
// (BIG_ORDER / SMALL_ORDER times it); the flow trend is the running net of those minutes, and a
// period's net flow is its amount times the signed share of its range it moved ((close - open) /
// (high - low)) over the kept bars of that period. The chips (cost) distribution is the shares held at
// each price: every kept day's volume is bought at that day's average price, and each day's turnover
// (volume / shares) moves that share of all older chips to its price; support and pressure are the
// average cost of the chips below and above the current price. The day's price distribution
// ("{region}/stock_info/trade_price_list/{symbol}", DistributionData, PAGE_ROWS prices a page, highest
// first): each of today's minute bars traded its volume at its close, as active buys when it closed
// above its open, active sells when below, neutral when level. The holdings of institutions, which
// in Hong Kong are the Stock Connect's ("hk/stock_info/hk_cross_volume/{symbol}",
// MaterialTabData.HKStockThroughHolding, and "{region}/stock_info/org_hold/{symbol}",
// MaterialTabData.OrganizationHolding): they held HOLDING_START of the shares before the first kept
// day and take HOLDING_VOLUME of each day's volume, net of buying and selling as the fund flow above
// (the volume times the signed share of its range the day moved), so their holding is that start plus
// the running net; its summary is the holding at each quarter's last kept day against the quarter
// before, holders counted at HOLDER_STAKE of the shares each. No single holder is kept, so the lists
// of holders' changes and of top holders are empty.
package com.quaroza.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StockPageRoutes {

    private StockPageRoutes() {
    }

    static final double BIG_LEVEL = 1.5, BIG_ORDER = 1.5, SMALL_ORDER = 0.75;
    static final int PERIODS = 20, PAGE_ROWS = 20, HOLDING_ROWS = 20;
    static final double HOLDING_START = 0.1, HOLDING_VOLUME = 0.2, HOLDER_STAKE = 0.002;

    static void install(StandInHttp server, Market market, Accounts accounts) {
        server.get("/stock_info/ask_bid_all/{symbol}", r -> {
            Market.Instrument i = market.get(r.path("symbol"));
            if (i == null) return OptionRoutes.error("Unknown symbol: " + r.path("symbol"));
            Accounts.Session s = accounts.session(r.bearer());
            if (!QuoteServer.realtime(s == null ? null : s.user, i)) {
                return StandInHttp.map("ret", 40300, "code", 40300, "serverTime", System.currentTimeMillis(), "msg", "Depth needs the real-time quote permission");
            }
            Map<String, Object> book = StandInHttp.map("ask", bigLevels(market.depth(i, 1, 40)), "bid", bigLevels(market.depth(i, -1, 40)));
            return StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "symbol", i.symbol,
                    "totalView", StandInHttp.map("askBidBig", book, "timestamp", (long) market.quoteSnapshot(i)[7]));
        });
        server.get("/market/plate/belongs/{symbol}", r -> {
            Market.Instrument i = market.get(r.path("symbol"));
            if (i == null) return OptionRoutes.error("Unknown symbol: " + r.path("symbol"));
            return StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "symbol", i.symbol,
                    "data", StandInHttp.map("industries", List.of(), "concepts", List.of()));
        });
        server.get("/stock_info/trade_price_list/{symbol}", r -> {
            Market.Instrument i = market.get(r.path("symbol"));
            if (i == null) return OptionRoutes.error("Unknown symbol: " + r.path("symbol"));
            // By price: {total, buy, sell, neutral}.
            java.util.TreeMap<Double, double[]> levels = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
            double total = 0;
            for (double[] m : market.bars(i, "1min")) {
                double[] l = levels.computeIfAbsent(m[4], p -> new double[4]);
                l[0] += m[5];
                l[m[4] > m[1] ? 1 : m[4] < m[1] ? 2 : 3] += m[5];
                total += m[5];
            }
            List<Map.Entry<Double, double[]>> all = new ArrayList<>(levels.entrySet());
            int pages = Math.max(1, (all.size() + PAGE_ROWS - 1) / PAGE_ROWS), page = (int) Math.min(pages - 1, Math.max(0, r.lng("page", 0)));
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<Double, double[]> e : all.subList(page * PAGE_ROWS, Math.min(all.size(), (page + 1) * PAGE_ROWS))) {
                double[] l = e.getValue();
                rows.add(StandInHttp.map("price", e.getKey(), "total", l[0], "percent", Market.round(l[0] / total, 4),
                        "buy", l[1], "sell", l[2], "mid", l[3]));
            }
            return StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "symbol", i.symbol, "page", page, "totalPage", pages, "data", rows);
        });
        server.get("/stock_info/hk_cross_volume/{symbol}", r -> {
            Market.Instrument i = market.get(r.path("symbol"));
            if (i == null) return OptionRoutes.error("Unknown symbol: " + r.path("symbol"));
            List<double[]> held = holdings(market, i);
            List<Object> items = new ArrayList<>();
            for (int k = held.size() - 1; k >= Math.max(0, held.size() - HOLDING_ROWS); k--) {
                double[] h = held.get(k);
                items.add(StandInHttp.map("date", (long) h[0], "holdingShares", h[1], "holdingRatio", Market.round(h[1] / i.shares, 6),
                        "holdingChange", h[2]));
            }
            return StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "symbol", i.symbol, "items", items);
        });
        server.get("/stock_info/org_hold/{symbol}", r -> {
            Market.Instrument i = market.get(r.path("symbol"));
            if (i == null) return OptionRoutes.error("Unknown symbol: " + r.path("symbol"));
            // Each quarter's last kept day, newest first, beside the quarter before.
            List<double[]> held = holdings(market, i), ends = new ArrayList<>();
            for (int k = held.size() - 1; k >= 0; k--) {
                long quarter = quarterOf((long) held.get(k)[0]);
                if (ends.isEmpty() || quarterOf((long) ends.get(ends.size() - 1)[0]) != quarter) ends.add(held.get(k));
            }
            List<Object> summary = new ArrayList<>();
            for (int k = 0; k + 1 < ends.size(); k++) {
                double now = ends.get(k)[1], before = ends.get(k + 1)[1];
                long holders = Math.round(now / (i.shares * HOLDER_STAKE)), holdersBefore = Math.round(before / (i.shares * HOLDER_STAKE));
                summary.add(StandInHttp.map("orgHolders", holders, "orgHoldersChange", holders - holdersBefore, "orgHoldingShares", now,
                        "orgHoldingSharesChange", now - before, "orgHoldingRatio", Market.round(now / i.shares, 6),
                        "orgHoldingRatioChange", Market.round((now - before) / i.shares, 6)));
            }
            return StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "symbol", i.symbol,
                    "holdSummary", summary.isEmpty() ? null : summary.get(0), "summary", summary,
                    "lastFiveChangeItems", List.of(), "lastFiveTopHolderItems", List.of());
        });
        server.get("/stock_info/fund_related/{symbol}", r -> {
            Market.Instrument i = market.get(r.path("symbol"));
            if (i == null) return OptionRoutes.error("Unknown symbol: " + r.path("symbol"));
            Map<String, Object> data = StandInHttp.map("symbol", i.symbol);
            List<double[]> minutes = market.bars(i, "1min");
            if (r.bool("withPublicityFund", false)) data.put("publicityFund", publicityFund(minutes));
            if (r.bool("withFundFlowTrend", false)) {
                List<Object> items = new ArrayList<>();
                double net = 0;
                for (double[] m : minutes) {
                    net += Math.signum(m[4] - m[1]) * m[6];
                    items.add(StandInHttp.map("time", (long) m[0], "amount", Market.round(net, 2)));
                }
                data.put("fundFlowTrend", StandInHttp.map("items", items));
            }
            if (r.bool("withChipsDistribution", false)) data.put("chipsDistribution", chips(market, i));
            if (r.bool("withPeriodFundFlow", false)) {
                List<double[]> bars = market.bars(i, r.str("fundFlowPeriod", "day"));
                List<Object> items = new ArrayList<>();
                for (double[] b : bars.subList(Math.max(0, bars.size() - PERIODS), bars.size())) {
                    items.add(StandInHttp.map("date", FundamentalRoutes.day(b[0]),
                            "netflow", b[2] > b[3] ? Market.round(b[6] * (b[4] - b[1]) / (b[2] - b[3]), 2) : 0.0));
                }
                data.put("periodFundFlow", StandInHttp.map("items", items));
            }
            return StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "data", data);
        });
    }

    /** The institutions' holding after each kept day: {time, shares held, the day's change}. */
    private static List<double[]> holdings(Market market, Market.Instrument i) {
        double held = i.shares * HOLDING_START;
        List<double[]> out = new ArrayList<>();
        for (double[] d : market.bars(i, "day")) {
            double change = d[2] > d[3] ? Math.round(HOLDING_VOLUME * d[5] * (d[4] - d[1]) / (d[2] - d[3])) : 0;
            change = Math.max(change, -held);
            held += change;
            out.add(new double[]{d[0], held, change});
        }
        return out;
    }

    /** A day's calendar quarter (year x 4 + quarter). */
    private static long quarterOf(long day) {
        java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(day);
        return c.get(java.util.Calendar.YEAR) * 4L + c.get(java.util.Calendar.MONTH) / 3;
    }

    /** The chips distribution (ChipsDistribution) of an instrument from its kept days. */
    private static Map<String, Object> chips(Market market, Market.Instrument i) {
        java.util.TreeMap<Double, Double> lots = new java.util.TreeMap<>();
        List<double[]> days = market.bars(i, "day");
        for (double[] d : days) {
            double turnover = Math.min(1, d[5] / i.shares);
            lots.replaceAll((p, l) -> l * (1 - turnover));
            lots.merge(Market.round(d[5] == 0 ? d[4] : d[6] / d[5], 2), d[5] / i.lotSize, Double::sum);
        }
        double price = market.quoteSnapshot(i)[0];
        double[] sum = new double[6];
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Double, Double> e : lots.entrySet()) {
            int side = e.getKey() <= price ? 0 : 3;
            sum[side] += e.getKey() * e.getValue();
            sum[side + 1] += e.getValue();
            sum[2] += e.getKey() * e.getValue();
            sum[5] += e.getValue();
            list.add(StandInHttp.map("price", e.getKey(), "lot", Math.round(e.getValue())));
        }
        return StandInHttp.map("symbol", i.symbol, "date", FundamentalRoutes.day(days.get(days.size() - 1)[0]),
                "avgPrice", Market.round(sum[2] / sum[5], 2), "support", sum[1] == 0 ? 0.0 : Market.round(sum[0] / sum[1], 2),
                "pressure", sum[4] == 0 ? 0.0 : Market.round(sum[3] / sum[4], 2), "cumPdfList", list);
    }

    private static List<Object> bigLevels(List<double[]> ladder) {
        double mean = 0;
        for (double[] l : ladder) mean += l[1] / ladder.size();
        List<Object> out = new ArrayList<>();
        for (double[] l : ladder) if (l[1] >= BIG_LEVEL * mean) out.add(StandInHttp.map("price", l[0], "volume", (long) l[1]));
        return out;
    }

    /** Today's money in and out by order size (StockFundMergeData.PublicityFundBean). */
    private static Map<String, Object> publicityFund(List<double[]> minutes) {
        double meanVolume = 0;
        for (double[] m : minutes) meanVolume += m[5] / minutes.size();
        String[] sizes = {"big", "median", "small"};
        double[][] flow = new double[3][2];
        for (double[] m : minutes) {
            if (m[4] == m[1]) continue;
            int size = m[5] >= BIG_ORDER * meanVolume ? 0 : m[5] < SMALL_ORDER * meanVolume ? 2 : 1;
            flow[size][m[4] > m[1] ? 0 : 1] += m[6];
        }
        double in = flow[0][0] + flow[1][0] + flow[2][0], out = flow[0][1] + flow[1][1] + flow[2][1];
        List<Object> list = new ArrayList<>();
        for (int s = 0; s < 3; s++) {
            for (int d = 0; d < 2; d++) {
                String way = d == 0 ? "Inflow" : "Outflow";
                list.add(StandInHttp.map("id", sizes[s] + way, "name", Character.toUpperCase(sizes[s].charAt(0)) + sizes[s].substring(1) + " " + way,
                        "count", amountText(flow[s][d]), "isInflow", d == 0, "percent", in + out == 0 ? 0 : Market.round(flow[s][d] / (in + out), 4)));
            }
        }
        return StandInHttp.map("cashFlowStat", StandInHttp.map("inflow", Market.round(in, 2), "outflow", Market.round(out, 2)), "cashFlowList", list);
    }

    /** An amount as the fund table shows it ("1.23M"). */
    static String amountText(double v) {
        String[] units = {"", "K", "M", "B"};
        int u = 0;
        while (Math.abs(v) >= 1000 && u < units.length - 1) {
            v /= 1000;
            u++;
        }
        return String.format(Locale.ROOT, "%.2f%s", v, units[u]);
    }
}
