// Stand-in for the broker SDK quote server's short-selling data, read by the stock page's analysis
// tab (StockDetailAnalysisFragment: "{region}/stock_info/short_interest/{symbol}" as ShortSelling
// for a US stock and as HKShortAnalysisData.ShortInterest for a Hong Kong one, and
// "/stock_info/short_volume/{symbol}" as ResponseItems<ShortVolume>) and by the Hong Kong
// short-selling analysis (HKShortModel: "hk/stock_info/market/short_detail", ".../market/
// short_interest", ".../reportable_short_positions/{symbol}", ".../short_detail/{symbol}").
// Worked out from the daily bars Market keeps: a day's short sales are SHORT_SHARE of the volume
// that sold into the day's range (volume x (high - close) / (high - low), the sellers' share by
// where the close sits), all on the one exchange the quote names (NASDAQ for a US stock); the
// open short interest on a day is the short volume of the COVER_DAYS days up to it (shorts are
// held that long), its average price the short volume-weighted average of those days' average
// prices; short interest settles every SETTLE_US trading days in the US (twice a month) and every
// SETTLE_HK in Hong Kong (weekly). Shares of the float are percentages (the float is 90% of the
// shares, as the quotes give it); dates are "yyyy-MM-dd", newest first. The reportable position's
// profit is the short sellers' gain on their average price as a fraction of it ((average - price) /
// average), as the panel shows it.
package com.quaroza.standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ShortSellingRoutes {

    private ShortSellingRoutes() {
    }

    static final double SHORT_SHARE = 0.5;
    static final int COVER_DAYS = 10, SETTLE_US = 10, SETTLE_HK = 5, DAYS = 60;

    /** One kept day's short figures: {time, close, avgPrice, volume, shortVolume, shortInterest, interestAvgPrice}. */
    private static List<double[]> days(Market market, Market.Instrument i) {
        List<double[]> bars = market.bars(i, "day");
        List<double[]> out = new ArrayList<>();
        for (double[] b : bars) {
            double avg = b[5] == 0 ? b[4] : b[6] / b[5];
            double sold = b[2] > b[3] ? (b[2] - b[4]) / (b[2] - b[3]) : 0.5;
            out.add(new double[]{b[0], b[4], Market.round(avg, 4), b[5], Math.round(b[5] * sold * SHORT_SHARE), 0, 0});
        }
        for (int k = 0; k < out.size(); k++) {
            double shares = 0, amount = 0;
            for (int j = Math.max(0, k - COVER_DAYS + 1); j <= k; j++) {
                shares += out.get(j)[4];
                amount += out.get(j)[4] * out.get(j)[2];
            }
            out.get(k)[5] = shares;
            out.get(k)[6] = shares == 0 ? out.get(k)[2] : Market.round(amount / shares, 4);
        }
        return out;
    }

    /** The settlement days (every `every` kept days back from the latest), newest first, at most `limit`. */
    private static List<double[]> settlements(List<double[]> days, int every, int limit) {
        List<double[]> out = new ArrayList<>();
        for (int k = days.size() - 1; k >= COVER_DAYS && out.size() < limit; k -= every) out.add(days.get(k));
        return out;
    }

    private static double percentOfFloat(Market.Instrument i, double shares) {
        return Market.round(shares / (i.shares * 0.9) * 100, 4);
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = StandInHttp.map("ret", 0, "code", 0, "serverTime", System.currentTimeMillis());
        m.putAll(StandInHttp.map(kv));
        return m;
    }

    private static Market.Instrument instrument(Market market, StandInHttp.Req r) {
        Market.Instrument i = market.get(r.path("symbol"));
        if (i == null) throw new StandInHttp.HttpStatus(200, OptionRoutes.error("Unknown symbol: " + r.path("symbol")));
        return i;
    }

    static void install(StandInHttp server, Market market) {
        server.get("/stock_info/short_interest/{symbol}", r -> {
            Market.Instrument i = instrument(market, r);
            boolean hk = "HK".equals(i.market);
            List<Object> items = new ArrayList<>();
            List<double[]> all = days(market, i);
            for (double[] d : settlements(all, hk ? SETTLE_HK : SETTLE_US, 24)) {
                int k = all.indexOf(d);
                double meanVolume = 0;
                for (int j = k - COVER_DAYS + 1; j <= k; j++) meanVolume += all.get(j)[3] / COVER_DAYS;
                items.add(StandInHttp.map("settlementDate", FundamentalRoutes.day(d[0]), "shortInterest", (long) d[5],
                        "shortAmount", Market.round(d[5] * d[1], 2), "daysToCover", Market.round(meanVolume == 0 ? 0 : d[5] / meanVolume, 2),
                        "percentOfFloat", percentOfFloat(i, d[5]), "close", d[1], "avgPrice", d[2], "shortAvgPrice", d[6]));
            }
            return ok("symbol", i.symbol, "currency", i.currency, "items", items,
                    "updateDate", items.isEmpty() ? "--" : ((Map<?, ?>) items.get(0)).get("settlementDate"));
        });
        server.get("/stock_info/short_volume/{symbol}", r -> {
            Market.Instrument i = instrument(market, r);
            List<double[]> all = days(market, i);
            List<Object> items = new ArrayList<>();
            for (double[] d : all.subList(Math.max(0, all.size() - DAYS), all.size())) {
                items.add(StandInHttp.map("date", FundamentalRoutes.day(d[0]), "nasdaqShortVolume", (long) d[4], "nyseShortVolume", 0,
                        "volume", (long) d[3], "close", d[1], "shortVolumeRate", d[3] == 0 ? 0 : Market.round(d[4] / d[3], 4)));
            }
            return ok("items", items);
        });
        server.get("/stock_info/short_detail/{symbol}", r -> {
            Market.Instrument i = instrument(market, r);
            List<double[]> all = days(market, i);
            List<Object> items = new ArrayList<>();
            for (int k = all.size() - 1; k >= Math.max(0, all.size() - DAYS); k--) items.add(dayDetail(i, all.get(k)));
            return ok("items", items);
        });
        server.get("/stock_info/reportable_short_positions/{symbol}", r -> {
            Market.Instrument i = instrument(market, r);
            List<double[]> weeks = settlements(days(market, i), SETTLE_HK, 12);
            if (weeks.isEmpty()) return ok("item", StandInHttp.map("items", List.of()));
            double[] last = weeks.get(0);
            double price = market.quoteSnapshot(i)[0];
            List<Object> items = new ArrayList<>();
            for (double[] w : weeks) items.add(StandInHttp.map("avgPrice", w[6], "volume", (long) w[5], "date", FundamentalRoutes.day(w[0])));
            return ok("item", StandInHttp.map("volume", (long) last[5], "amount", Market.round(last[5] * last[1], 2), "shortAvgPrice", last[6],
                    "shortProfit", Market.round(last[6] == 0 ? 0 : (last[6] - price) / last[6], 6), "updateDate", FundamentalRoutes.day(last[0]), "items", items));
        });
        server.get("/stock_info/market/short_detail", r -> {
            String region = r.region == null ? "HK" : r.region;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Market.Instrument i : market.all()) {
                if (!region.equals(i.market)) continue;
                List<double[]> all = days(market, i);
                Map<String, Object> row = dayDetail(i, all.get(all.size() - 1));
                row.put("symbol", i.symbol);
                row.put("name", i.name);
                rows.add(row);
            }
            String by = r.str("sortName", "shortAmount");
            String key = "shortPercent".equals(by) ? "percentOfFloat" : "shortVolume".equals(by) ? "shortInterest" : by;
            Comparator<Map<String, Object>> c = Comparator.comparingDouble(m -> m.get(key) instanceof Number ? ((Number) m.get(key)).doubleValue() : 0);
            rows.sort("asc".equalsIgnoreCase(r.str("sort", "desc")) ? c : c.reversed());
            int size = Math.max(1, (int) r.lng("size", 20)), page = Math.max(0, (int) r.lng("page", 0));
            return ok("page", page, "totalPage", (rows.size() + size - 1) / size,
                    "items", new ArrayList<>(rows.subList(Math.min(rows.size(), page * size), Math.min(rows.size(), (page + 1) * size))));
        });
        server.get("/stock_info/market/short_interest", r -> {
            String region = r.region == null ? "HK" : r.region;
            List<Market.Instrument> stocks = new ArrayList<>();
            for (Market.Instrument i : market.all()) if (region.equals(i.market)) stocks.add(i);
            // The market's short interest at each weekly settlement: all its stocks' open short interest
            // against their float, beside their average close.
            List<List<double[]>> weeks = new ArrayList<>();
            for (Market.Instrument i : stocks) weeks.add(settlements(days(market, i), SETTLE_HK, 12));
            List<Object> ratios = new ArrayList<>();
            int n = weeks.isEmpty() ? 0 : weeks.stream().mapToInt(List::size).min().orElse(0);
            for (int w = n - 1; w >= 0; w--) {
                double interest = 0, floatShares = 0, close = 0;
                for (int s = 0; s < stocks.size(); s++) {
                    interest += weeks.get(s).get(w)[5];
                    floatShares += stocks.get(s).shares * 0.9;
                    close += weeks.get(s).get(w)[1] / stocks.size();
                }
                ratios.add(StandInHttp.map("close", Market.round(close, 2), "percentOfFloat", Market.round(interest / floatShares * 100, 4),
                        "settlementDate", FundamentalRoutes.day(weeks.get(0).get(w)[0])));
            }
            // How many stocks have each share of their float sold short, and the stocks ranked by it.
            double[][] bounds = {{0, 1}, {1, 2}, {2, 5}, {5, Double.MAX_VALUE}};
            int[] counts = new int[bounds.length];
            List<Map<String, Object>> rank = new ArrayList<>();
            for (int s = 0; s < stocks.size(); s++) {
                if (weeks.get(s).isEmpty()) continue;
                double p = percentOfFloat(stocks.get(s), weeks.get(s).get(0)[5]);
                for (int b = 0; b < bounds.length; b++) if (p >= bounds[b][0] && p < bounds[b][1]) counts[b]++;
                rank.add(StandInHttp.map("percent", p, "symbol", stocks.get(s).symbol, "name", stocks.get(s).name));
            }
            rank.sort(Comparator.comparingDouble((Map<String, Object> m) -> (Double) m.get("percent")).reversed());
            List<Object> ranges = new ArrayList<>();
            for (int b = 0; b < bounds.length; b++) {
                ranges.add(StandInHttp.map("count", counts[b], "section", bounds[b][1] == Double.MAX_VALUE
                        ? String.format(Locale.ROOT, ">%.0f%%", bounds[b][0]) : String.format(Locale.ROOT, "%.0f-%.0f%%", bounds[b][0], bounds[b][1])));
            }
            return ok("data", StandInHttp.map("shortPercentRange", ranges, "hsiShortPercent", ratios, "shortPercentRank", rank));
        });
    }

    /** One day's short selling of a stock as the Hong Kong detail lists read it. */
    private static Map<String, Object> dayDetail(Market.Instrument i, double[] d) {
        return StandInHttp.map("date", FundamentalRoutes.day(d[0]), "shortInterest", (long) d[4], "shortAmount", Market.round(d[4] * d[2], 2),
                "shortAvgPrice", d[2], "percentOfFloat", percentOfFloat(i, d[4]), "reportableVloume", (long) d[5],
                "reportableAmount", Market.round(d[5] * d[1], 2));
    }
}
