// Stand-in for the broker SDK's option quote server (Api.BASE_OPTION_URL, which the config centre
// points at the quote stand-in): the brief of one option contract (OptionApi.getOptionBriefUrl,
// "/option/brief/{underlying}" and "/hkoption/brief/{underlying}" with expiry, strike and right), its
// price and greeks computed from the underlying's current price by the project's option pricing
// (Market.priceOption) and today's trading sessions (openAndCloseTimeList), and the detail page's
// quote ("/option/quote/{underlying}", getOptionDetailUrl) with today's minutes priced from the
// underlying's minute bars. The expiry the app sends is the
// expiry day's midnight in the market's zone.
package com.quaroza.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
        }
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
            m.put("openAndCloseTimeList", sessions(u.market, now));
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

    /** Today's trading sessions of a market, {open, close} in ms: US 9:30-16:00 New York, HK 9:30-12:00 and 13:00-16:00. */
    static List<List<Long>> sessions(String market, long now) {
        boolean hk = "HK".equals(market);
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(hk ? "Asia/Hong_Kong" : "America/New_York"));
        c.setTimeInMillis(now);
        int[][] hm = hk ? new int[][]{{9, 30, 12, 0}, {13, 0, 16, 0}} : new int[][]{{9, 30, 16, 0}};
        List<List<Long>> out = new ArrayList<>();
        for (int[] s : hm) {
            c.set(Calendar.HOUR_OF_DAY, s[0]);
            c.set(Calendar.MINUTE, s[1]);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            long open = c.getTimeInMillis();
            c.set(Calendar.HOUR_OF_DAY, s[2]);
            c.set(Calendar.MINUTE, s[3]);
            out.add(List.of(open, c.getTimeInMillis()));
        }
        return out;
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
