// Stand-in for the broker SDK's option quote server (Api.BASE_OPTION_URL, which the config centre
// points at the quote stand-in): the brief of one option contract (OptionApi.getOptionBriefUrl,
// "/option/brief/{underlying}" and "/hkoption/brief/{underlying}" with expiry, strike and right), its
// price and greeks computed from the underlying's current price by the project's option pricing
// (Market.priceOption) and today's trading sessions (openAndCloseTimeList), and the detail page's
// quote ("/option/quote/{underlying}", getOptionDetailUrl) with today's minutes priced from the
// underlying's minute bars; the contract's trade ticks ("/option/trade/{underlying}", OptionModel2.
// getOptionTradeTick): each recorded trade of the underlying reprices the contract, which prints at
// that model price, one contract per lot the underlying traded; its implied-volatility history
// ("/option/implied_vol_list/{underlying}", OptionModel.loadOptionHistoricalIV): for each kept day
// the contract's model volatility at that day's close beside the underlying's realised volatility of
// the HV_DAYS days before. On the trade server (installMargin): the margin of option positions
// ("/risk_navigator/margin", TradeServiceImpl.loadOptionsStrategyMargin): a bought leg pays its
// premium, a sold leg the premium plus MARGIN_RATE of the underlying's value (MAINT_RATE to keep it).
// The expiry the app sends is the expiry day's midnight in the market's zone.
package com.quaroza.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class OptionRoutes {

    private OptionRoutes() {
    }

    static void install(StandInHttp server, Market market) {
        for (String option : new String[]{"/option/", "/hkoption/"}) {
            get(server, option + "brief/{symbol}", market, false);
            get(server, option + "quote/{symbol}", market, true);
            server.get(option + "trade/{symbol}", r -> trades(market, r));
            server.get(option + "implied_vol_list/{symbol}", r -> impliedVols(market, r));
        }
    }

    /** Days of closes the realised (historical) volatility is measured over. */
    static final int HV_DAYS = 20;
    /** Share of the underlying's value a sold option leg holds as initial margin, and as maintenance margin. */
    static final double MARGIN_RATE = 0.20, MAINT_RATE = 0.15;

    /** The option a request names (symbol, expiry, strike, right), or an error answer. */
    private static Object[] contract(Market market, StandInHttp.Req r) {
        Market.Instrument u = market.get(r.path("symbol"));
        long expiry = r.lng("expiry", 0);
        double strike = r.dbl("strike", Double.NaN);
        String right = r.str("right", "");
        if (u == null || expiry <= 0 || !(strike > 0) || !right.matches("(?i)call|put")) return null;
        return new Object[]{u, expiryDay(expiry), strike, right.equalsIgnoreCase("call")};
    }

    /** The contract's trade ticks, numbered as the underlying's, in the page asked (the last 30 when none). */
    private static Object trades(Market market, StandInHttp.Req r) {
        Object[] c = contract(market, r);
        if (c == null) return error("symbol, expiry, strike and right (call/put) are required");
        Market.Instrument u = (Market.Instrument) c[0];
        List<double[]> all = market.ticks(u);
        int size = all.size();
        int begin = (int) r.lng("beginIndex", -1), end = (int) r.lng("endIndex", -1);
        if (begin < 0 || end < 0 || end <= begin) {
            end = (int) (size == 0 ? 0 : all.get(size - 1)[4] + 1);
            begin = Math.max(end - (int) r.lng("limit", 30), end - size);
        }
        List<Object> items = new ArrayList<>();
        double last = Double.NaN;
        for (double[] t : all) {
            double p = Market.priceOption(u, t[1], (Double) c[2], (Boolean) c[3], (Long) c[1], (long) t[0])[0];
            long idx = (long) t[4];
            if (idx >= begin && idx < end) {
                items.add(StandInHttp.map("time", (long) t[0], "price", p, "volume", Math.max(1, Math.round(t[2] / u.lotSize)),
                        "type", Double.isNaN(last) || p >= last ? "+" : "-"));
            }
            last = p;
        }
        Map<String, Object> m = StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "items", items,
                "beginIndex", end - items.size(), "endIndex", end, "symbol", u.symbol);
        m.put("preClose", Market.priceOption(u, market.quoteSnapshot(u)[1], (Double) c[2], (Boolean) c[3], (Long) c[1], Market.dayStart(System.currentTimeMillis()))[0]);
        return m;
    }

    /** The contract's implied volatility at each kept day's close and the underlying's realised volatility then (fractions). */
    private static Object impliedVols(Market market, StandInHttp.Req r) {
        Object[] c = contract(market, r);
        if (c == null) return error("symbol, expiry, strike and right (call/put) are required");
        Market.Instrument u = (Market.Instrument) c[0];
        List<double[]> days = market.bars(u, "day");
        List<Object> items = new ArrayList<>();
        for (int k = HV_DAYS; k < days.size(); k++) {
            double[] d = days.get(k);
            if (d[0] >= (Long) c[1]) break;
            double sum = 0, sq = 0;
            for (int j = k - HV_DAYS + 1; j <= k; j++) {
                double ret = Math.log(days.get(j)[4] / days.get(j - 1)[4]);
                sum += ret;
                sq += ret * ret;
            }
            double hv = Math.sqrt(Math.max(0, (sq - sum * sum / HV_DAYS) / (HV_DAYS - 1)) * 252);
            double iv = Market.priceOption(u, d[4], (Double) c[2], (Boolean) c[3], (Long) c[1], (long) d[0])[6];
            items.add(StandInHttp.map("time", (long) d[0], "impliedVol", Market.round(iv, 4), "volatility", Market.round(hv, 4)));
        }
        return StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "symbol", u.symbol, "items", items);
    }

    /** The margin route of the trade server (TradeOmniApi and TradeVirtualApi.getOptionsStrategyMargin). */
    static void installMargin(StandInHttp trade, Market market) {
        trade.post("/risk_navigator/margin", r -> {
            double init = 0, maint = 0;
            String currency = "USD";
            List<Object> legs = new ArrayList<>();
            for (com.google.gson.JsonElement e : r.json().has("positions") ? r.json().getAsJsonArray("positions") : new com.google.gson.JsonArray()) {
                com.google.gson.JsonObject p = e.getAsJsonObject(), c = p.getAsJsonObject("contract_req");
                Market.Instrument u = market.get(c.get("symbol").getAsString());
                double qty = p.get("quantity").getAsDouble(), price = p.get("price").getAsDouble();
                double underlying = p.has("underlying_price") && !p.get("underlying_price").isJsonNull()
                        ? p.get("underlying_price").getAsDouble() : market.quoteSnapshot(u)[0];
                boolean option = "OPT".equalsIgnoreCase(c.get("sec_type").getAsString());
                int multiplier = option ? 100 : 1;
                double value = Math.abs(qty) * multiplier * (option ? underlying : price);
                double premium = Math.abs(qty) * multiplier * price;
                // A bought leg (or a bought stock) is paid in full; a sold leg holds its premium and a share of the underlying's value.
                double legInit = qty > 0 ? premium : (option ? premium : 0) + MARGIN_RATE * value;
                double legMaint = qty > 0 ? premium : (option ? premium : 0) + MAINT_RATE * value;
                init += legInit;
                maint += legMaint;
                currency = u.currency;
                legs.add(StandInHttp.map("symbol", u.symbol, "strike", c.has("strike") ? c.get("strike").getAsString() : null,
                        "secType", c.get("sec_type").getAsString(), "expire", c.has("expiry") ? c.get("expiry").getAsString() : null,
                        "right", c.has("right") ? c.get("right").getAsString() : null, "quantity", p.get("quantity").getAsString(),
                        "currency", u.currency, "initMargin", Market.round(legInit, 2), "maintMargin", Market.round(legMaint, 2),
                        "overnightMargin", Market.round(legInit, 2)));
            }
            if (legs.isEmpty()) return StandInHttp.map("status", "error", "msg", "positions are required");
            return StandInHttp.map("status", "ok", "msg", "", "data", StandInHttp.map("initMargin", Market.round(init, 2),
                    "maintMargin", Market.round(maint, 2), "overnightMargin", Market.round(init, 2), "currency", currency, "singleDetails", legs));
        });
    }

    private static void get(StandInHttp server, String pattern, Market market, boolean minutes) {
        server.get(pattern, r -> {
            Market.Instrument u = market.get(r.path("symbol"));
            long expiry = r.lng("expiry", 0);
            double strike = r.dbl("strike", Double.NaN);
            String right = r.str("right", "");
            if (u == null || expiry <= 0 || !(strike > 0) || !right.matches("(?i)call|put")) {
                return error("symbol, expiry, strike and right (call/put) are required");
            }
            boolean call = right.equalsIgnoreCase("call");
            Map<String, Object> m = option(market, u, expiryDay(expiry), strike, call);
            m.put("strike", r.str("strike"));
            long now = System.currentTimeMillis();
            m.put("openAndCloseTimeList", Market.sessions(u.market, Market.tradingDay(u.market, now)));
            if (minutes) {
                List<Object> dots = new ArrayList<>();
                for (double[] b : market.bars(u, "1min")) {
                    double p = Market.priceOption(u, b[4], strike, call, expiryDay(expiry), now)[0];
                    dots.add(StandInHttp.map("time", (long) b[0], "price", p, "avgPrice", p, "volume", 0));
                }
                m.put("minutes", dots);
            }
            m.put("ret", 0);
            m.put("serverTime", System.currentTimeMillis());
            return m;
        });
    }

    /** The UTC midnight of the day a market-zone midnight falls on (a zone is at most 14 h off UTC). */
    static long expiryDay(long marketMidnight) {
        return Market.dayStart(marketMidnight + 12 * 3_600_000L);
    }

    /** An option's quote as OptionDetail reads it: model price, a 2% spread and the greeks. */
    static Map<String, Object> option(Market market, Market.Instrument u, long expiryDay, double strike, boolean call) {
        double s = market.quoteSnapshot(u)[0];
        long now = System.currentTimeMillis();
        double[] p = Market.priceOption(u, s, strike, call, expiryDay, now);
        double spread = Math.max(0.01, Market.round(p[0] * 0.02, 2));
        double intrinsic = Math.max(0, call ? s - strike : strike - s);
        SimpleDateFormat ymd = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        ymd.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("symbol", u.symbol);
        m.put("nameCN", u.name);
        m.put("market", u.market);
        m.put("currency", u.currency);
        m.put("secType", "OPT");
        m.put("expiry", ymd.format(new Date(expiryDay)));
        m.put("strike", String.valueOf(strike));
        m.put("right", call ? "call" : "put");
        m.put("latestPrice", p[0]);
        m.put("preClose", p[0]);
        m.put("bidPrice", Market.round(Math.max(0, p[0] - spread), 2));
        m.put("askPrice", Market.round(p[0] + spread, 2));
        m.put("bidSize", 10);
        m.put("askSize", 10);
        m.put("multiplier", 100);
        m.put("impliedVol", Market.round(p[6], 4));
        m.put("delta", Market.round(p[1], 4));
        m.put("gamma", Market.round(p[2], 4));
        m.put("theta", Market.round(p[3], 4));
        m.put("vega", Market.round(p[4], 4));
        m.put("rho", Market.round(p[5], 4));
        m.put("intrinsicValue", Market.round(intrinsic, 2));
        m.put("timeValue", Market.round(p[0] - intrinsic, 2));
        m.put("latestTimestamp", now);
        return m;
    }

    static Map<String, Object> error(String msg) {
        return StandInHttp.map("ret", 40001, "code", 40001, "serverTime", System.currentTimeMillis(), "msg", msg, "message", msg);
    }
}
