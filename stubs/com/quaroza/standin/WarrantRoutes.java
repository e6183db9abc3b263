// Stand-in for the broker SDK's HK warrant server (WarrantsApi on Api.BASE_QUOTE_URL, the quote
// stand-in): the warrants and CBBCs over an HK underlying ("/hkstock/warrant/filter/{symbol}" and
// "/hk/warrant/filter/{symbol}", the chain page's filter query), each priced from the underlying's current price by the project's
// option pricing (Market.priceOption): calls and puts (types 1, 2) at the strikes around the price
// for three expiries, bull and bear contracts (types 3, 4) with a call price between strike and
// spot, and their gearing, premium, moneyness and breakeven; filtered by type, issuer, expiry and
// strike range, sorted by the asked field, one page at a time, with the bounds of every filter.
package com.quaroza.standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class WarrantRoutes {

    /** Issuers the warrants are spread over. */
    private static final String[] ISSUERS = {"SG", "UB", "HS", "BI", "JP"};
    /** Warrants per share of the underlying. */
    private static final int RATIO = 10;

    private WarrantRoutes() {
    }

    static void install(StandInHttp server, Market market) {
        // The chain page's filter asks the same query under its region ("/hk/warrant/filter/{symbol}", UniversalQuoteModel; the region prefix is stripped).
        for (String path : new String[]{"/hkstock/warrant/filter/{symbol}", "/warrant/filter/{symbol}"}) server.get(path, r -> {
            Market.Instrument u = market.get(r.path("symbol"));
            if (u == null || !"HK".equals(u.market)) return OptionRoutes.error("An HK underlying is required");
            List<Map<String, Object>> all = warrants(market, u);
            int type = (int) r.lng("type", 0);
            String issuer = r.str("issuer", "");
            String expire = r.str("expireDate", "");
            double minStrike = r.dbl("minStrike", Double.NEGATIVE_INFINITY), maxStrike = r.dbl("maxStrike", Double.POSITIVE_INFINITY);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> w : all) {
                double k = (Double) w.get("strike");
                if ((type == 0 || type == (Integer) w.get("type")) && (issuer.isEmpty() || issuer.equals(w.get("issuer")))
                        && (expire.isEmpty() || ((String) w.get("expireDate")).startsWith(expire)) && k >= minStrike && k <= maxStrike) {
                    rows.add(w);
                }
            }
            String compare = r.str("compare", "");
            if (!compare.isEmpty()) {
                Comparator<Map<String, Object>> by = Comparator.comparingDouble(w -> w.get(compare) instanceof Number ? ((Number) w.get(compare)).doubleValue() : Double.NaN);
                rows.sort("desc".equalsIgnoreCase(r.str("order", "")) ? by.reversed() : by);
            }
            int size = (int) r.lng("size", 0);
            if (size <= 0) size = Math.max(1, rows.size());
            int page = (int) r.lng("page", 0);
            List<Map<String, Object>> data = rows.subList(Math.min(rows.size(), page * size), Math.min(rows.size(), (page + 1) * size));
            int rise = 0, fall = 0;
            for (Map<String, Object> w : rows) {
                double c = (Double) w.get("change");
                if (c > 0) rise++;
                if (c < 0) fall++;
            }
            double[] q = market.quoteSnapshot(u);
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("id", "warrant");
            topic.put("ulStockBrief", StandInHttp.map("symbol", u.symbol, "nameCN", u.name, "market", u.market, "latestPrice", q[0], "preClose", q[1]));
            topic.put("page", page);
            topic.put("totalCount", rows.size());
            topic.put("totalPage", (rows.size() + size - 1) / size);
            topic.put("data", new ArrayList<>(data));
            topic.put("bounds", bounds(all));
            topic.put("riseFallCount", StandInHttp.map("riseCount", rise, "fallCount", fall));
            return StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "topics", List.of(topic));
        });
    }

    /** Every warrant and CBBC over the underlying, at its current price. */
    private static List<Map<String, Object>> warrants(Market market, Market.Instrument u) {
        double[] q = market.quoteSnapshot(u);
        double s = q[0], pre = q[1];
        List<Map<String, Object>> out = new ArrayList<>();
        int n = 0;
        for (long expiry : expiries(System.currentTimeMillis())) {
            for (double k : Market.strikes(s, 3)) {
                int series = Math.floorMod(u.symbol.hashCode(), 400) * 100;
                // A CBBC's strike is away from the spot: none is issued at a strike the price sits on.
                if (k != s) out.add(warrant(u, s, pre, k, expiry, k < s ? 3 : 4, 50_000 + series + n, n));
                for (int type = 1; type <= 2; type++) {
                    out.add(warrant(u, s, pre, k, expiry, type, 10_000 + series + 2 * n + type, n));
                }
                n++;
            }
        }
        return out;
    }

    /** One warrant (type 1 call, 2 put) or CBBC (3 bull, 4 bear) priced per warrant (RATIO warrants a share). */
    private static Map<String, Object> warrant(Market.Instrument u, double s, double pre, double strike, long expiry, int type, int code, int n) {
        long now = System.currentTimeMillis();
        boolean up = type == 1 || type == 3;
        double price, prePrice, delta, iv, callPrice = Double.NaN;
        if (type <= 2) {
            double[] p = Market.priceOption(u, s, strike, up, expiry, now);
            price = p[0] / RATIO;
            prePrice = Market.priceOption(u, pre, strike, up, expiry, now)[0] / RATIO;
            delta = p[1];
            iv = p[6] * 100;
        } else {
            // A CBBC is worth its intrinsic value plus the issuer's funding cost to expiry.
            double years = Math.max(0, expiry - now) / (365.0 * Market.DAY);
            double funding = strike * Market.RISK_FREE_RATE * years;
            price = Math.max(0.001, (up ? s - strike : strike - s) + funding) / RATIO;
            prePrice = Math.max(0.001, (up ? pre - strike : strike - pre) + funding) / RATIO;
            delta = up ? 1 : -1;
            iv = Double.NaN;
            callPrice = Market.round(strike + (s - strike) * 0.25, 3);
        }
        price = Market.round(price, 3);
        prePrice = Market.round(prePrice, 3);
        double cost = price * RATIO;
        double gearing = s / cost;
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(expiry);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("symbol", String.valueOf(code));
        // Named from its own terms, one name a warrant (the chain's rows are kept by name): issuer, underlying,
        // kind and the issuer's series letter ("SG 00700 Call B").
        m.put("nameCN", ISSUERS[n % ISSUERS.length] + " " + u.symbol + " " + new String[]{"Call", "Put", "Bull", "Bear"}[type - 1]
                + " " + (char) ('A' + n / ISSUERS.length));
        m.put("issuer", ISSUERS[n % ISSUERS.length]);
        m.put("market", "HK");
        m.put("type", type);
        m.put("latestPrice", price);
        m.put("change", Market.round(price - prePrice, 3));
        m.put("changeRate", prePrice == 0 ? 0 : Market.round(price / prePrice - 1, 4));
        m.put("volume", 0L);
        m.put("amount", 0.0);
        m.put("strike", strike);
        m.put("expireDate", String.format("%d/%02d/%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
        m.put("entitlementRatio", (double) RATIO);
        m.put("entitlementPrice", Market.round(cost, 3));
        m.put("lotSize", 1000);
        m.put("delta", Market.round(delta, 4));
        if (!Double.isNaN(iv)) m.put("iv", Market.round(iv, 2));
        m.put("gearing", Market.round(gearing, 2));
        m.put("effectiveGearing", Market.round(gearing * Math.abs(delta), 2));
        m.put("premium", Market.round((up ? strike + cost - s : s - strike + cost) / s, 4));
        m.put("inOutPrice", Market.round((up ? s - strike : strike - s) / strike, 4));
        m.put("breakevenPoint", Market.round(up ? strike + cost : strike - cost, 3));
        if (!Double.isNaN(callPrice)) {
            m.put("callPrice", callPrice);
            m.put("beforeCallLevel", Market.round(Math.abs(s - callPrice) / s, 4));
        }
        m.put("os", Market.round(Math.floorMod(code * 37, 90) / 100.0, 2));
        return m;
    }

    /** The three warrant expiries: the last day of the 3rd, 6th and 12th month from now (UTC midnight). */
    private static List<Long> expiries(long now) {
        List<Long> out = new ArrayList<>();
        for (int months : new int[]{3, 6, 12}) {
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.setTimeInMillis(Market.dayStart(now));
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, months + 1);
            c.add(Calendar.DAY_OF_MONTH, -1);
            out.add(c.getTimeInMillis());
        }
        return out;
    }

    /** The range of every filter over the underlying's warrants. */
    private static Map<String, Object> bounds(List<Map<String, Object>> all) {
        Map<String, Object> b = new LinkedHashMap<>();
        Set<String> issuers = new LinkedHashSet<>(), dates = new LinkedHashSet<>();
        String[][] ranges = {{"CallPrice", "callPrice"}, {"EffectiveGearing", "effectiveGearing"}, {"Gearing", "gearing"},
                {"IV", "iv"}, {"OS", "os"}, {"Premium", "premium"}, {"Strike", "strike"}};
        for (Map<String, Object> w : all) {
            issuers.add((String) w.get("issuer"));
            dates.add((String) w.get("expireDate"));
        }
        b.put("issuerName", new ArrayList<>(issuers));
        b.put("expireDate", new ArrayList<>(dates));
        for (String[] f : ranges) {
            double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
            for (Map<String, Object> w : all) {
                if (!(w.get(f[1]) instanceof Number)) continue;
                double v = ((Number) w.get(f[1])).doubleValue();
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            b.put("min" + f[0], min == Double.POSITIVE_INFINITY ? 0 : min);
            b.put("max" + f[0], max == Double.NEGATIVE_INFINITY ? 0 : max);
        }
        return b;
    }
}
