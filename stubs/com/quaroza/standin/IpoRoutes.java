// Stand-in for the broker SDK quote server's IPO calendar (UniversalDiscoveryModel.getIPOCalendar, GET
// /calendar/ipo?startDate=&endDate=[&market=], read by IpoCalendarActivity through
// DiscoveryModel.loadIpoCalendarStocks).
// The market's new listings follow a fixed schedule of business days (UTC): on a day, each of the
// market's regions (US, HK) lists a new company or not, as a generator seeded by that day and region
// decides, with its symbol, name, offer size and (until it lists) price range drawn the same way. Its status comes from
// today's date: book-building (BOOKING)
// until SUBSCRIBE business days before listing, subscription
// open (OPEN) until ALLOT days before, closed (CLOSED) until the listing day, then listed (ALLOCATED):
// a listed one is an instrument of Market (made under its name), its issue price the close before the
// listing day and its latest price the market's. Replies {ret, serverTime, data}: /calendar/ipo's data
// is the days of the asked range (at most MAX_DAYS) that have listings, "yyyy-MM-dd" -> {region:
// [IPOStock]}, of one region when "market" is given.
// The broker's list of IPOs not yet listed (OpenIpo, read by MarketModel.loadIpoUnlistedList: /ipos on the
// trade server, and /ipo/api/v1/ipo/unlisted on the customer host for members with no omnibus account):
// the listings of the coming business days up to PREPARE days before subscription opens, status PREPARE,
// OPEN or CLOSED as above, subscription from SUBSCRIBE to ALLOT business days before the listing day.
// The IPO web page of the account host (/mi/ipo/listing/{region}): those of the list open for subscription now.
package com.quaroza.standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

final class IpoRoutes {

    private IpoRoutes() {
    }

    static final String[] REGIONS = {"US", "HK"};
    /** Business days before listing that subscription opens and closes. */
    static final int SUBSCRIBE = 7, ALLOT = 2;
    static final int MAX_DAYS = 400;
    private static final String[] WORDS = {"Northwind", "Bluepeak", "Silverline", "Harborview", "Redwood", "Lumen",
            "Crescent", "Evergreen", "Skylark", "Ironbridge"};
    private static final String[] TRADES = {"Therapeutics", "Holdings", "Technologies", "Energy", "Robotics", "Foods"};

    /** Business days from a to b (UTC midnights), negative when b is before a. */
    private static int businessDays(long a, long b) {
        int n = 0;
        for (long d = Math.min(a, b); d < Math.max(a, b); d += Market.DAY) if (!Market.weekend(d)) n++;
        return b >= a ? n : -n;
    }

    /** The listing of a region on a day (UTC midnight), or null when it lists none. */
    private static Map<String, Object> listing(Market market, String region, long day) {
        if (Market.weekend(day)) return null;
        Random random = new Random(day / Market.DAY * 2 + (region.equals("HK") ? 1 : 0));
        if (random.nextInt(3) != 0) return null;
        boolean hk = region.equals("HK");
        String symbol;
        if (hk) {
            symbol = String.format(Locale.ROOT, "%05d", 2000 + random.nextInt(7000));
        } else {
            StringBuilder b = new StringBuilder();
            for (int k = 0; k < 4; k++) b.append((char) ('A' + random.nextInt(26)));
            symbol = b.toString();
        }
        String name = WORDS[random.nextInt(WORDS.length)] + " " + TRADES[random.nextInt(TRADES.length)] + (hk ? " Ltd." : " Inc.");
        double low = Market.round(hk ? 2 + random.nextDouble() * 30 : 10 + random.nextDouble() * 30, 2);
        long shares = (5 + random.nextInt(60)) * 1_000_000L;
        long today = Market.dayStart(System.currentTimeMillis());
        int ahead = businessDays(today, day);
        String status = ahead <= 0 ? "ALLOCATED" : ahead <= ALLOT ? "CLOSED" : ahead <= SUBSCRIBE ? "OPEN" : "BOOKING";
        Map<String, Object> m = StandInHttp.map("symbol", symbol, "name", name, "market", region, "date", date(day),
                "currency", hk ? "HKD" : "USD", "shares", shares, "minQty", hk ? 500 : 1, "status", status);
        if (ahead > 0) {
            m.put("priceRange", String.format(Locale.ROOT, "%.2f-%.2f", low, Market.round(low * 1.15, 2)));
        } else {
            Market.Instrument i = market.list(symbol, region, name);
            double issue = i.preClose, latest = market.quoteSnapshot(i)[0];
            for (double[] bar : market.bars(i, "day")) if (bar[0] < day) issue = bar[4];
            m.put("listedPrice", issue);
            m.put("latestPrice", latest);
            m.put("totalChangeRate", Market.round(latest / issue - 1, 4));
        }
        return m;
    }

    private static String date(long day) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(day);
    }

    private static long day(StandInHttp.Req r, String name, long def) {
        String v = r.str(name);
        if (v == null || v.isEmpty()) return def;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(v).getTime();
        } catch (ParseException e) {
            throw new StandInHttp.HttpStatus(400, StandInHttp.map("ret", 40000, "msg", "Bad date " + v));
        }
    }

    /** The listings from startDate to endDate (today when absent), by day, of the asked region or all. */
    private static Map<String, Map<String, List<Object>>> calendar(Market market, StandInHttp.Req r) {
        long today = Market.dayStart(System.currentTimeMillis());
        long from = day(r, "startDate", today), to = Math.min(day(r, "endDate", from), from + MAX_DAYS * Market.DAY);
        String only = r.str("market", "").toUpperCase(Locale.ROOT);
        Map<String, Map<String, List<Object>>> out = new LinkedHashMap<>();
        for (long d = from; d <= to; d += Market.DAY) {
            for (String region : REGIONS) {
                if (!only.isEmpty() && !only.equals(region)) continue;
                Map<String, Object> m = listing(market, region, d);
                if (m != null) out.computeIfAbsent(date(d), k -> new LinkedHashMap<>()).computeIfAbsent(region, k -> new ArrayList<>()).add(m);
            }
        }
        return out;
    }

    /** The business day (UTC midnight) n business days before day. */
    private static long businessDaysBefore(long day, int n) {
        long d = day;
        while (n > 0) {
            d -= Market.DAY;
            if (!Market.weekend(d)) n--;
        }
        return d;
    }

    static final int PREPARE = 5;

    /** The listings after today up to SUBSCRIBE + PREPARE business days ahead, as OpenIpo reads them. */
    private static List<Object> unlisted(Market market) {
        long today = Market.dayStart(System.currentTimeMillis());
        List<Object> out = new ArrayList<>();
        for (long d = today + Market.DAY; businessDays(today, d) <= SUBSCRIBE + PREPARE; d += Market.DAY) {
            for (String region : REGIONS) {
                Map<String, Object> m = listing(market, region, d);
                // On a weekend the next business day is already listing day, with no price range left to subscribe in.
                if (m == null || m.get("priceRange") == null) continue;
                String[] range = ((String) m.get("priceRange")).split("-");
                String status = (String) m.get("status");
                boolean hk = region.equals("HK");
                Map<String, Object> ipo = StandInHttp.map("id", d / Market.DAY * 2 + (hk ? 1 : 0), "symbol", m.get("symbol"),
                        "companyName", m.get("name"), "ipoName", m.get("name"), "market", region, "currency", m.get("currency"),
                        "status", "BOOKING".equals(status) ? "PREPARE" : status, "minPrice", Double.parseDouble(range[0]),
                        "maxPrice", Double.parseDouble(range[1]), "latestPrice", Double.parseDouble(range[1]),
                        "expectedOfferingSize", m.get("shares"), "minQty", m.get("minQty"), "lotSize", m.get("minQty"),
                        "openingDate", businessDaysBefore(d, SUBSCRIBE), "closingDate", businessDaysBefore(d, ALLOT),
                        "listDate", d, "tradable", true);
                out.add(ipo);
            }
        }
        return out;
    }

    /** The IPO list of the broker (the trade server's /ipos, the customer host's /ipo/api/v1/ipo/unlisted). */
    static void installUnlisted(StandInHttp server, Market market, String path) {
        server.get(path, r -> StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(), "data", unlisted(market)));
    }

    /**
     * The web page of the IPOs open for subscription now (WebApi.URL_IPO_LISTING, the region after its path: US or HK,
     * any other word for both): each company, its market, price range, lot, when subscription closes and the listing day.
     */
    static void installListingPage(StandInHttp server, Market market) {
        server.get("/mi/ipo/listing/{region}", r -> {
            String region = r.path("region").toUpperCase(Locale.ROOT);
            StringBuilder body = new StringBuilder("<table><tr><th>Company</th><th>Market</th><th>Price range</th><th>Lot</th>"
                    + "<th>Subscription closes</th><th>Listing day</th></tr>");
            int open = 0;
            for (Object o : unlisted(market)) {
                Map<?, ?> ipo = (Map<?, ?>) o;
                if (!"OPEN".equals(ipo.get("status")) || java.util.Arrays.asList(REGIONS).contains(region) && !region.equals(ipo.get("market"))) continue;
                open++;
                body.append("<tr><td>").append(ipo.get("companyName")).append(" (").append(ipo.get("symbol")).append(")</td><td>")
                        .append(ipo.get("market")).append("</td><td>").append(String.format(Locale.ROOT, "%.2f-%.2f %s", ipo.get("minPrice"),
                                ipo.get("maxPrice"), ipo.get("currency"))).append("</td><td>").append(ipo.get("minQty")).append("</td><td>")
                        .append(date((Long) ipo.get("closingDate"))).append("</td><td>").append(date((Long) ipo.get("listDate"))).append("</td></tr>");
            }
            body.append("</table>");
            return new StandInHttp.Page(FundingRoutes.page("IPO subscriptions", open > 0 ? body.toString()
                    : "<p>No IPO is open for subscription now.</p>"));
        });
    }

    static void install(StandInHttp server, Market market) {
        server.get("/calendar/ipo", r -> StandInHttp.map("ret", 0, "serverTime", System.currentTimeMillis(),
                "data", calendar(market, r)));
    }
}
