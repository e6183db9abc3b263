// Stand-in for the broker's stock-lending desk (SYEP) on the omnibus trade server (SyepModel,
// /user_ledger_records/interest/syep/*), its information page (/activity/forapp/syep/: the terms, and the
// member's enrolment or a link to enrol) and its application page on the web-ams host (the account server;
// the SYEP link, /accounts/capability/{customer_id}/application/syep: a form that enrols the member's account,
// and .../syep/close, which ends the enrolment). Once an account is enrolled, the US shares it holds are lent
// from the enrolment, or the moment their buy fills, until they are sold, and earn interest on their value (previous close) at a yearly rate
// (setting "quaroza.standin.syepRate", default 2%, counted over 360 days), worked out from the
// account's fills kept by Trading. /details lists each lent stock's interest by UTC day (newest
// first; quantity and value as at the day's end, or now), /paid the interest paid on the first day of
// each month for the month before, /cash the interest paid so far and that accrued and not yet paid.
// Pages of 20 rows from the row offset "start"; dates from "since_date" and "to_date" (yyyyMMdd).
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

final class SyepRoutes {

    static final double RATE = Double.parseDouble(System.getProperty("quaroza.standin.syepRate", "0.02"));
    private static final int PAGE = 20;

    private SyepRoutes() {
    }

    static void installApplication(OauthServer o, Accounts accounts) {
        // The programme's page (WebApi.getSyepInfoUrl, ?cid= the customer): its terms, the member's enrolment or the way in.
        o.get("/activity/forapp/syep", r -> {
            Accounts.Session s = accounts.session(r.bearer());
            String terms = "<p>Lend the US shares you hold and earn " + Market.round(RATE * 100, 2) + "% a year on their value (the previous "
                    + "close, counted over 360 days), paid on the first day of each month. Lent shares can still be sold at any time.</p>";
            if (s == null || s.user.accountId == null) return page("Stock Yield Enhancement Program", terms + "<p>Sign in with a trading account to enrol.</p>");
            long since;
            synchronized (accounts) {
                since = s.user.syepSince;
            }
            return page("Stock Yield Enhancement Program", terms + (since > 0 ? "<p>Account <b>" + s.user.accountId + "</b> is enrolled since "
                    + date(since) + " (UTC).</p>" : "<p><a href=\"/accounts/capability/" + s.user.customerId + "/application/syep\">Enrol account "
                    + s.user.accountId + "</a></p>"));
        });
        o.get("/accounts/capability/{customer_id}/application/syep", r -> application(accounts, r, false));
        o.post("/accounts/capability/{customer_id}/application/syep", r -> {
            Accounts.User u = applicant(accounts, r);
            if (!"on".equals(r.str("agree"))) throw new StandInHttp.HttpStatus(400, page("Stock Yield Enhancement Program",
                    "<p>Please agree to the programme's terms to enrol.</p>"));
            synchronized (accounts) {
                if (u.syepSince == 0) {
                    u.syepSince = System.currentTimeMillis();
                    u.version++;
                }
            }
            return application(accounts, r, false);
        });
        o.get("/accounts/capability/{customer_id}/application/syep/close", r -> application(accounts, r, true));
        o.post("/accounts/capability/{customer_id}/application/syep/close", r -> {
            Accounts.User u = applicant(accounts, r);
            synchronized (accounts) {
                if (u.syepSince != 0) {
                    u.syepSince = 0;
                    u.version++;
                }
            }
            return application(accounts, r, true);
        });
    }

    /** The signed-in member of the page, whose customer id the path names and who has a broker account. */
    private static Accounts.User applicant(Accounts accounts, StandInHttp.Req r) {
        Accounts.Session s = accounts.session(r.bearer());
        if (s == null) throw new StandInHttp.HttpStatus(401, page("Stock Yield Enhancement Program", "<p>Sign in to apply.</p>"));
        if (s.user.accountId == null || !r.path("customer_id").equals(s.user.customerId)) {
            throw new StandInHttp.HttpStatus(403, page("Stock Yield Enhancement Program", "<p>This application is not for your account.</p>"));
        }
        return s.user;
    }

    private static StandInHttp.Page application(Accounts accounts, StandInHttp.Req r, boolean close) {
        Accounts.User u = applicant(accounts, r);
        long since;
        synchronized (accounts) {
            since = u.syepSince;
        }
        String body;
        if (since > 0) {
            body = "<p>Account <b>" + u.accountId + "</b> is enrolled since " + date(since) + " (UTC). The US shares it holds are lent and earn "
                    + Market.round(RATE * 100, 2) + "% a year on their value, paid monthly.</p>"
                    + (close ? "<form method=\"post\"><button type=\"submit\">End the enrolment</button></form>" : "");
        } else if (close) {
            body = "<p>Account <b>" + u.accountId + "</b> is not enrolled.</p>";
        } else {
            body = "<p>Lend the US shares held in account <b>" + u.accountId + "</b> and earn " + Market.round(RATE * 100, 2)
                    + "% a year on their value, paid monthly. You can still sell them at any time.</p>"
                    + "<form method=\"post\"><label><input type=\"checkbox\" name=\"agree\"> I agree to the programme's terms</label>"
                    + "<button type=\"submit\">Enrol</button></form>";
        }
        return page("Stock Yield Enhancement Program", body);
    }

    private static StandInHttp.Page page(String title, String body) {
        return new StandInHttp.Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    static void install(TradeServer t, Accounts accounts, Trading trading, Market market) {
        t.get("/user_ledger_records/interest/syep/details", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            String prefix = r.str("symbol_prefix", "").toUpperCase(Locale.ROOT);
            long from = day(r.str("since_date"), Long.MIN_VALUE), to = day(r.str("to_date"), Long.MAX_VALUE - Market.DAY);
            for (Map<String, Object> m : days(trading, market, t.account(r), enrolled(accounts, r))) {
                long d = (Long) m.remove("day");
                if (d >= from && d <= to && ((String) m.get("symbol")).startsWith(prefix)) rows.add(m);
            }
            return TradeServer.ok(StandInHttp.map("details", page(rows, (int) r.lng("start", 0))));
        });
        t.get("/user_ledger_records/interest/syep/paid", r -> {
            long from = day(r.str("since_date"), Long.MIN_VALUE), to = day(r.str("to_date"), Long.MAX_VALUE - Market.DAY);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<Long, Double> p : paid(days(trading, market, t.account(r), enrolled(accounts, r))).entrySet()) {
                if (p.getKey() >= from && p.getKey() <= to) {
                    rows.add(0, StandInHttp.map("currency", "USD", "paidDate", date(p.getKey()), "interest", Market.round(p.getValue(), 2)));
                }
            }
            return TradeServer.ok(StandInHttp.map("records", page(rows, (int) r.lng("start", 0))));
        });
        t.get("/user_ledger_records/interest/syep/cash", r -> {
            List<Map<String, Object>> days = days(trading, market, t.account(r), enrolled(accounts, r));
            double all = 0, received = 0;
            for (Map<String, Object> m : days) all += (Double) m.get("interest");
            for (double v : paid(days).values()) received += v;
            return TradeServer.ok(StandInHttp.map("currency", "USD", "receivedInterest", Market.round(received, 2),
                    "accruedInterest", Market.round(all - received, 2)));
        });
    }

    /** When the signed-in member's own account was enrolled (0: not, or a paper account is asked for). */
    private static long enrolled(Accounts accounts, StandInHttp.Req r) {
        Accounts.Session s = accounts.session(r.bearer());
        String v = r.str("__v_account__");
        if (s == null || (v != null && !v.isEmpty())) return 0;
        synchronized (accounts) {
            return s.user.syepSince;
        }
    }

    /** One row a stock a UTC day it was lent (from the enrolment), newest first, each with its "day" (the day's start). */
    private static List<Map<String, Object>> days(Trading trading, Market market, Trading.Account a, long enrolled) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> out = new ArrayList<>();
        if (enrolled == 0) return out;
        synchronized (trading) {
            Map<String, List<Trading.Order>> fills = new LinkedHashMap<>();
            for (Trading.Order o : a.orders) {
                if (o.filledQuantity > 0 && "STK".equals(o.secType) && "USD".equals(o.currency)) {
                    fills.computeIfAbsent(o.symbol, k -> new ArrayList<>()).add(o);
                }
            }
            for (List<Trading.Order> list : fills.values()) list.sort(java.util.Comparator.comparingLong(o -> o.updatedAt));
            for (long d = Market.dayStart(now); d >= Market.dayStart(Math.max(a.opened, enrolled)); d -= Market.DAY) {
                long start = Math.max(d, enrolled), end = Math.min(d + Market.DAY, now);
                for (List<Trading.Order> list : fills.values()) {
                    // Shares held through [start, end): the quantity times the time held, and the quantity at its end.
                    long held = 0;
                    double shareMillis = 0;
                    long since = start;
                    for (Trading.Order o : list) {
                        if (o.updatedAt >= end) break;
                        if (o.updatedAt > start) {
                            shareMillis += held * (double) (o.updatedAt - since);
                            since = o.updatedAt;
                        }
                        held += o.buy() ? o.filledQuantity : -o.filledQuantity;
                    }
                    shareMillis += held * (double) (end - since);
                    if (shareMillis <= 0) continue;
                    Trading.Order first = list.get(0);
                    double close = market.quoteSnapshot(market.get(first.symbol))[1];
                    double interest = close * shareMillis / Market.DAY * RATE / 360;
                    out.add(StandInHttp.map("day", d, "symbol", first.symbol, "nameCN", first.name, "currency", "USD",
                            "lendingDate", date(d), "quantity", (double) held, "interest", interest,
                            "collateralAmount", Market.round(close * held, 2)));
                }
            }
        }
        return out;
    }

    /** The interest paid on the first day of each month (UTC) for the month before, by payment day, oldest first. */
    private static Map<Long, Double> paid(List<Map<String, Object>> days) {
        long thisMonth = month(System.currentTimeMillis(), 0);
        Map<Long, Double> out = new java.util.TreeMap<>();
        for (Map<String, Object> m : days) {
            long pay = month((Long) m.get("day"), 1);
            if (pay <= thisMonth) out.merge(pay, (Double) m.get("interest"), Double::sum);
        }
        return out;
    }

    private static Map<String, Object> page(List<Map<String, Object>> rows, int start) {
        for (Map<String, Object> m : rows) m.computeIfPresent("interest", (k, v) -> Market.round((Double) v, 2));
        List<Object> items = new ArrayList<>(rows.subList(Math.min(rows.size(), Math.max(0, start)), Math.min(rows.size(), Math.max(0, start) + PAGE)));
        return StandInHttp.map("pageNum", Math.max(0, start) / PAGE + 1, "pageCount", (rows.size() + PAGE - 1) / PAGE, "items", items);
    }

    /** The start of the month of t, moved by `add` months (UTC). */
    private static long month(long t, int add) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(Market.dayStart(t));
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, add);
        return c.getTimeInMillis();
    }

    private static String date(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(t));
    }

    private static long day(String yyyyMMdd, long def) {
        if (yyyyMMdd == null || yyyyMMdd.length() < 8) return def;
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(Integer.parseInt(yyyyMMdd.substring(0, 4)), Integer.parseInt(yyyyMMdd.substring(4, 6)) - 1,
                Integer.parseInt(yyyyMMdd.substring(6, 8)));
        return c.getTimeInMillis();
    }
}
