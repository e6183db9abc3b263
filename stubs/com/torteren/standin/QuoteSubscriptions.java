// Stand-in for the market-data subscription part of the host backend (api/accountindividual/
// GetQuoteConfig|AccountQuotePermission|PermissionRemain|GetQuotePermission|GetQuoteDetail): the
// monthly packages (US stocks "usQuoteBasic", US options "usOptionQuote") with a price for
// professional and for other investors (the member's questionnaire answer, member/SetProfessional).
// The purchase is a billing service, which is not here: AccountQuotePermission checks the package,
// the broker account and the trade password, then always answers unpaid (UNPAID) and grants nothing.
// A package becomes paid only by the operator call POST /standin/quote/grant?id=<member id>&code=
// (a test's own call): a month from today, or from the end of a running one, kept as a record.
// The broker's real-time permission of a member is what the records make active now:
// QuoteSubscriptions.active(memberId), for the broker (SDK) stand-in of this process.
package com.torteren.standin;

import static com.torteren.standin.HostStandInServer.date;
import static com.torteren.standin.HostStandInServer.fail;
import static com.torteren.standin.HostStandInServer.map;
import static com.torteren.standin.HostStandInServer.now;
import static com.torteren.standin.HostStandInServer.ok;

import com.torteren.standin.HostStandInServer.Req;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public final class QuoteSubscriptions {

    static final int UNKNOWN_PACKAGE = 700011;
    static final int NO_RECORD = 700012;
    static final int UNPAID = 700014;

    /** One package at one price: {id, config name, type, code, professional, monthly price in USD}. */
    private static final Object[][] PLANS = {
            {1, "USSTK", 1, "usQuoteBasic", false, "30"},
            {2, "USSTK", 1, "usQuoteBasic", true, "60"},
            {3, "USOPT", 2, "usOptionQuote", false, "45"},
            {4, "USOPT", 2, "usOptionQuote", true, "100"},
    };

    static final class Record {
        int id;
        long memberId;
        String code;
        BigDecimal price;
        boolean professional;
        String orderNo;
        long subscribed;
        long expires;
        String createTime = now();
    }

    /** The subscriptions of the last server started (the broker stand-in of this process reads them). */
    private static volatile QuoteSubscriptions last;

    private final HostStandInServer server;
    private final List<Record> records = new ArrayList<>();
    private int nextId = 1;

    QuoteSubscriptions(HostStandInServer s) {
        server = s;
        last = this;
        s.route("api/accountindividual/GetQuoteConfig", true, r -> {
            List<Object> configs = new ArrayList<>();
            for (Object[] p : PLANS) {
                configs.add(map("id", p[0], "name", p[1], "type", p[2], "price", new BigDecimal((String) p[5]),
                        "currency", "USD", "professional", p[4]));
            }
            return ok(map("professional", r.me.professional, "configs", configs));
        });
        // No data without a broker account (the watchlist reads that as "no account").
        s.route("api/accountindividual/PermissionRemain", true, r -> r.me.tigerAccountId.equals("0") ? fail(Funds.NO_ACCOUNT, "no trading account")
                : ok(map("code", r.str("code"), "endTime", end(r.me.id, r.str("code")))));
        s.route("api/accountindividual/AccountQuotePermission", true, this::buy);
        s.route("standin/quote/grant", false, this::grant);
        s.route("api/accountindividual/GetQuotePermission", true, r -> {
            List<Object> list = new ArrayList<>();
            for (int k = records.size() - 1; k >= 0; k--) {
                Record x = records.get(k);
                if (x.memberId == r.me.id && Funds.inRange(x.createTime, r.str("start"), r.str("end"))) list.add(json(x));
            }
            return ok(list);
        });
        s.route("api/accountindividual/GetQuoteDetail", true, r -> {
            for (Record x : records) if (x.memberId == r.me.id && x.id == r.num("id", -1)) return ok(json(x));
            return fail(NO_RECORD, "no such record");
        });
    }

    /** The purchase: package, broker account and trade password are checked; no billing service is here, so it stays unpaid. */
    private Object buy(Req r) {
        Accounts.Member m = r.me;
        if (plan(m, r.str("code")) == null) return fail(UNKNOWN_PACKAGE, "no such package: " + r.str("code"));
        if (m.tigerAccountId.equals("0")) return fail(Funds.NO_ACCOUNT, "open a trading account first");
        Object refused = server.accounts.checkTradePwd(m, r.str("tradePwd"));
        if (refused != null) return refused;
        return fail(UNPAID, "payment not completed");
    }

    /** Operator (a test's own call): the member has paid a month of a package. */
    private Object grant(Req r) {
        Accounts.Member m = server.accounts.member(r.str("id"));
        if (m == null) return fail(Accounts.NO_SUCH_MEMBER, "no such member");
        Object[] plan = plan(m, r.str("code"));
        if (plan == null) return fail(UNKNOWN_PACKAGE, "no such package: " + r.str("code"));
        Record x = new Record();
        x.id = nextId++;
        x.memberId = m.id;
        x.code = (String) plan[3];
        x.price = new BigDecimal((String) plan[5]);
        x.professional = (Boolean) plan[4];
        x.orderNo = "Q" + System.currentTimeMillis() + x.id;
        x.subscribed = Math.max(System.currentTimeMillis(), end(m.id, x.code));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(x.subscribed);
        c.add(Calendar.MONTH, 1);
        x.expires = c.getTimeInMillis();
        records.add(x);
        return ok(json(x));
    }

    /** The package of a code at the member's price (professional or not), or null. */
    private static Object[] plan(Accounts.Member m, String code) {
        for (Object[] p : PLANS) if (p[3].equals(code) && p[4].equals(Boolean.TRUE.equals(m.professional))) return p;
        return null;
    }

    /** When the member's paid time of a package ends (epoch ms), 0 when it never began. */
    long end(long memberId, String code) {
        long end = 0;
        for (Record x : records) if (x.memberId == memberId && x.code.equals(code)) end = Math.max(end, x.expires);
        return end;
    }

    /** The packages a member (host member id) has paid for up to now, e.g. ["usQuoteBasic"]: the broker's real-time permissions. */
    public static List<String> active(String memberId) {
        QuoteSubscriptions q = last;
        List<String> out = new ArrayList<>();
        if (q == null) return out;
        synchronized (q.server) {
            long now = System.currentTimeMillis();
            for (Record x : q.records) {
                if (String.valueOf(x.memberId).equals(memberId) && x.subscribed <= now && now < x.expires && !out.contains(x.code)) out.add(x.code);
            }
        }
        return out;
    }

    private static Map<String, Object> json(Record x) {
        return map("id", x.id, "code", x.code, "memberId", String.valueOf(x.memberId), "payType", 1, "price", x.price,
                "expireTime", date(x.expires), "subscribeTime", date(x.subscribed), "currency", "USD", "name", null,
                "nick", null, "status", 1, "professional", x.professional, "orderNo", x.orderNo,
                "createTime", x.createTime, "updateTime", x.createTime);
    }
}
