// Stand-in for the broker's customer host (Api.getCustomerUrl, UniversalCustomerModel, pointed at the account
// server by the config centre): a customer's investor certifications (/api/v1/investor/certification?customer_id=
// &investor_type=, a list of InvestorStatus: investor_type, is_certified, status UNSUBMIT / SUCCESS / REJECTED,
// allow_application), the accredited-investor application page (the static config's "sg_ai" link,
// /accounts/capability/{customer_id}/application/ai on the web-ams host: the member declares net personal assets,
// net financial assets and income of the last 12 months in SGD and opts in; the declaration is accredited when one
// of them passes the threshold (over 2,000,000, over 1,000,000, at least 300,000), else rejected with the reason,
// and may be made again), and the countries where no marketing is shown (/api/v1/country/no_marketing: the setting
// "quaroza.standin.noMarketing", ISO codes separated by commas, none by default).
// Only the accredited-investor ("investor") certification is applied for here; the others stay unsubmitted.
package com.quaroza.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CustomerRoutes {

    static final String[] TYPES = {"investor", "pro_investor", "wholesale_investor", "qi_investor"};
    static final double NET_PERSONAL_ASSETS = 2_000_000, FINANCIAL_ASSETS = 1_000_000, INCOME = 300_000;
    private static final String TITLE = "Accredited investor";

    private final Accounts accounts;
    /** Per user (uuid): the status of each investor type applied for. */
    private final Map<String, Map<String, String>> statuses = new LinkedHashMap<>();

    private CustomerRoutes(Accounts accounts) {
        this.accounts = accounts;
    }

    static void install(OauthServer o, Accounts accounts) {
        CustomerRoutes c = new CustomerRoutes(accounts);
        o.get("/api/v1/investor/certification", r -> {
            Accounts.User u = c.customer(r, r.str("customer_id"), false);
            String only = r.str("investor_type", "");
            List<Object> out = new ArrayList<>();
            synchronized (c) {
                Map<String, String> mine = c.statuses.getOrDefault(u.uuid, new LinkedHashMap<>());
                for (String t : TYPES) {
                    if (!only.isEmpty() && !only.equals(t)) continue;
                    String status = mine.getOrDefault(t, "UNSUBMIT");
                    out.add(StandInHttp.map("investor_type", t, "is_certified", "SUCCESS".equals(status), "status", status,
                            "allow_application", "investor".equals(t) && !"SUCCESS".equals(status)));
                }
            }
            return ok(out);
        });
        o.get("/accounts/capability/{customer_id}/application/ai", r -> c.page(c.customer(r, r.path("customer_id"), true), null));
        o.post("/accounts/capability/{customer_id}/application/ai", r -> c.apply(c.customer(r, r.path("customer_id"), true), r));
        o.get("/api/v1/country/no_marketing", r -> {
            List<String> codes = new ArrayList<>();
            for (String s : System.getProperty("quaroza.standin.noMarketing", "").split(",")) {
                if (!s.trim().isEmpty()) codes.add(s.trim().toUpperCase(Locale.ROOT));
            }
            return ok(codes);
        });
    }

    private static Map<String, Object> ok(Object data) {
        return StandInHttp.map("is_succ", true, "data", data, "error_msg", "", "server_time", System.currentTimeMillis());
    }

    /** The signed-in member whose broker customer id is asked for (a page answers in HTML). */
    private Accounts.User customer(StandInHttp.Req r, String customerId, boolean html) {
        Accounts.Session s = accounts.session(r.bearer());
        String why = s == null ? "The session is not signed in or has expired"
                : s.user.customerId == null || !s.user.customerId.equals(customerId) ? "Customer " + customerId + " is not yours" : null;
        if (why == null) return s.user;
        int status = s == null ? 401 : 403;
        throw new StandInHttp.HttpStatus(status, html ? page("<p>" + why + ".</p>") : StandInHttp.map("is_succ", false, "error_msg", why,
                "data", StandInHttp.map("error_code", s == null ? 10501 : 10503, "error_description", why)));
    }

    /** The declaration: accredited when one figure passes its threshold and the member opts in. */
    private StandInHttp.Page apply(Accounts.User u, StandInHttp.Req r) {
        double personal = r.dbl("net_personal_assets", 0), financial = r.dbl("financial_assets", 0), income = r.dbl("income", 0);
        boolean optedIn = "on".equals(r.str("opt_in"));
        String reason = null;
        if (!optedIn) {
            reason = "Please opt in to be treated as an accredited investor.";
        } else if (!(personal > NET_PERSONAL_ASSETS || financial > FINANCIAL_ASSETS || income >= INCOME)) {
            reason = String.format(Locale.ROOT, "None of the figures declared meets a threshold: net personal assets over SGD %,.0f,"
                    + " net financial assets over SGD %,.0f, or income of at least SGD %,.0f in the last 12 months.", NET_PERSONAL_ASSETS, FINANCIAL_ASSETS, INCOME);
        }
        synchronized (this) {
            Map<String, String> mine = statuses.computeIfAbsent(u.uuid, k -> new LinkedHashMap<>());
            if (optedIn && !"SUCCESS".equals(mine.get("investor"))) mine.put("investor", reason == null ? "SUCCESS" : "REJECTED");
        }
        return page(u, reason);
    }

    private StandInHttp.Page page(Accounts.User u, String reason) {
        String status;
        synchronized (this) {
            status = statuses.getOrDefault(u.uuid, new LinkedHashMap<>()).getOrDefault("investor", "UNSUBMIT");
        }
        if ("SUCCESS".equals(status)) {
            return page("<p>Customer <b>" + u.customerId + "</b> is certified as an accredited investor. Products for accredited investors,"
                    + " such as structured notes, are open to you.</p>");
        }
        StringBuilder b = new StringBuilder();
        if (reason != null) b.append("<p><b>").append(reason).append("</b></p>");
        else if ("REJECTED".equals(status)) b.append("<p>Your last declaration did not meet a threshold. You may declare again.</p>");
        b.append("<p>You are an accredited investor if one of these holds. Amounts in SGD.</p><form method=\"post\">")
                .append(field("net_personal_assets", String.format(Locale.ROOT, "Net personal assets (over %,.0f)", NET_PERSONAL_ASSETS)))
                .append(field("financial_assets", String.format(Locale.ROOT, "Net financial assets (over %,.0f)", FINANCIAL_ASSETS)))
                .append(field("income", String.format(Locale.ROOT, "Income in the last 12 months (at least %,.0f)", INCOME)))
                .append("<p><label><input type=\"checkbox\" name=\"opt_in\"> I opt in to be treated as an accredited investor</label></p>")
                .append("<button type=\"submit\">Submit</button></form>");
        return page(b.toString());
    }

    private static String field(String name, String label) {
        return "<p><label>" + label + "<br><input type=\"number\" min=\"0\" name=\"" + name + "\"></label></p>";
    }

    private static StandInHttp.Page page(String body) {
        return new StandInHttp.Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + TITLE + "</title></head><body><h1>" + TITLE + "</h1>" + body + "</body></html>");
    }
}
