// Stand-in for the broker's funding desk on the SDK's account hosts (the customer host of OauthApi and the
// web-ams and portal hosts of WebApi, which the config centre points at the account server): the bank card a
// member reserves for withdrawals (/api/v1/cards/reserved: the card on file, or a new one; /reserved/check:
// what a card number is), the member's requests to transfer an account in from another broker
// (/api/v1/transfer_account, /api/v1/retrieve_transfer_accounts: pending until a back office, which is not
// here, takes them up), and the web pages: deposit (/ams/deposit: how to pay into the broker account and what
// cash each of its segments holds now, Trading), withdraw (/ams/withdraw: the cash free to withdraw and a form
// paying an amount out to the reserved card) and shares transfer-in (/ams/transfer: the requests and a form). A card number is checked by its Luhn digit; its scheme is read
// from its first digits (American Express cards are credit cards; the others are taken as debit cards, as
// no bank's card register is here). The photos of a card or a bank statement are uploaded first
// (/file/api/v1/file/upload/customer-bank-card, multipart "file": an image part of at most MAX_UPLOAD bytes,
// kept for the member and answered with an address naming it in data.url, which is not served back); a card submitted with photos (card_pic0,
// card_pic1) must name the member's own uploads. The card reader (/file/api/v1/file/ocr/bank-card, the same
// "file" part) reads no text from an image here: it answers that no number was read, and the member types it.
// Answers in the auth envelope {"is_succ","data","error_msg"}.
package com.quaroza.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class FundingRoutes {

    private final Accounts accounts;
    private final Trading trading;
    /** The reserved card of each user (uuid). */
    private final Map<String, Map<String, Object>> cards = new LinkedHashMap<>();
    /** Each user's uploaded photos: address -> file name, type and bytes. */
    private final Map<String, Map<String, Object[]>> uploads = new LinkedHashMap<>();
    static final int MAX_UPLOAD = 10 << 20;
    /** Each user's transfer-in requests, oldest first. */
    private final Map<String, List<Map<String, Object>>> transfersIn = new LinkedHashMap<>();

    private FundingRoutes(Accounts accounts, Trading trading) {
        this.accounts = accounts;
        this.trading = trading;
    }

    static void install(OauthServer s, Accounts accounts, Trading trading) {
        FundingRoutes f = new FundingRoutes(accounts, trading);
        s.get("/api/v1/cards/reserved", r -> {
            Accounts.User u = f.user(r);
            synchronized (f) {
                return ok(f.cards.get(u.uuid));
            }
        });
        s.post("/api/v1/cards/reserved", r -> {
            Accounts.User u = f.user(r);
            String number = cardNumber(r);
            synchronized (f) {
                List<String> pics = new ArrayList<>();
                for (String k : new String[]{"card_pic0", "card_pic1"}) {
                    String pic = r.str(k, "");
                    if (pic.isEmpty()) continue;
                    if (!f.uploads.getOrDefault(u.uuid, new LinkedHashMap<>()).containsKey(pic)) throw fail("The photo " + pic + " was not uploaded; please upload it again");
                    pics.add(pic);
                }
                f.cards.put(u.uuid, StandInHttp.map("type", r.str("type", "card"), "card_no", "****" + number.substring(number.length() - 4),
                        "card_type", cardType(number), "invalid", false, "card_pics", pics));
                return ok(f.cards.get(u.uuid));
            }
        });
        s.get("/api/v1/cards/reserved/check", r -> {
            f.user(r);
            return ok(StandInHttp.map("cardType", cardType(cardNumber(r))));
        });
        s.post("/api/v1/transfer_account", r -> {
            String refused = f.transferIn(f.user(r), r);
            if (refused != null) throw fail(refused);
            return ok(null);
        });
        s.get("/api/v1/retrieve_transfer_accounts", r -> {
            Accounts.User u = f.user(r);
            synchronized (f) {
                List<Object> out = new ArrayList<>(f.transfersIn.getOrDefault(u.uuid, new ArrayList<>()));
                java.util.Collections.reverse(out);
                Map<String, Object> m = ok(null);
                m.put("transfer_accounts", out);
                return m;
            }
        });
        s.get("/ams/deposit", f::depositPage);
        s.get("/ams/withdraw", r -> f.withdrawPage(r, false));
        s.post("/ams/withdraw", r -> f.withdrawPage(r, true));
        s.get("/ams/transfer", r -> f.transferPage(r, false));
        s.post("/ams/transfer", r -> f.transferPage(r, true));
        s.post("/file/api/v1/file/upload/customer-bank-card", r -> {
            Accounts.User u = f.user(r);
            Object[] file = filePart(r, "file");
            if (file == null) throw fail("No file was sent");
            byte[] bytes = (byte[]) file[2];
            if (!((String) file[1]).toLowerCase(Locale.ROOT).startsWith("image/")) throw fail("The file is not an image");
            if (bytes.length == 0 || bytes.length > MAX_UPLOAD) throw fail("The image must hold 1 byte to " + (MAX_UPLOAD >> 20) + " MB");
            String url = s.baseUrl() + "/file/customer-bank-card/" + Accounts.hex(12);
            synchronized (f) {
                f.uploads.computeIfAbsent(u.uuid, k -> new LinkedHashMap<>()).put(url, file);
            }
            return ok(StandInHttp.map("url", url, "name", file[0], "size", bytes.length));
        });
        s.post("/file/api/v1/file/ocr/bank-card", r -> {
            f.user(r);
            Object[] file = filePart(r, "file");
            if (file == null || !((String) file[1]).toLowerCase(Locale.ROOT).startsWith("image/")) throw fail("No image was sent");
            throw fail("No card number could be read from the photo; please type it in");
        });
    }

    private static Map<String, Object> ok(Object data) {
        return StandInHttp.map("is_succ", true, "data", data, "error_msg", "", "server_time", System.currentTimeMillis());
    }

    private static StandInHttp.HttpStatus fail(String message) {
        return new StandInHttp.HttpStatus(200, StandInHttp.map("is_succ", false, "error_msg", message,
                "data", StandInHttp.map("error_code", 10201, "error_description", message), "server_time", System.currentTimeMillis()));
    }

    private Accounts.User user(StandInHttp.Req r) {
        Accounts.Session s = accounts.session(r.bearer());
        if (s == null) {
            throw new StandInHttp.HttpStatus(401, StandInHttp.map("is_succ", false, "error_msg", "The session is not signed in or has expired",
                    "data", StandInHttp.map("error_code", 10501, "error_description", "The session is not signed in or has expired")));
        }
        return s.user;
    }

    /** The named part of a multipart/form-data body: {file name, content type, bytes}, or null. */
    private static Object[] filePart(StandInHttp.Req r, String field) {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(r.raw, java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            if (!headers.matches("(?is).*content-disposition:[^\r\n]*name=\"" + java.util.regex.Pattern.quote(field) + "\".*")) continue;
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher ct = java.util.regex.Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(headers);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return new Object[]{name.find() ? name.group(1) : "", ct.find() ? ct.group(1).trim() : "", content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)};
        }
        return null;
    }

    /** The card number of the request (digits only), refused unless its Luhn check digit holds. */
    private static String cardNumber(StandInHttp.Req r) {
        String n = r.str("card_no", "").replaceAll("[\\s-]", "");
        if (!n.matches("\\d{12,19}")) throw fail("A card number has 12 to 19 digits");
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        if (sum % 10 != 0) throw fail("The card number is not valid; please check it");
        return n;
    }

    private static String cardType(String number) {
        return number.startsWith("34") || number.startsWith("37") ? "CREDIT" : "DEBIT";
    }

    private Object depositPage(StandInHttp.Req r) {
        Accounts.Session s = accounts.session(r.bearer());
        if (s == null || s.user.accountId == null) {
            throw new StandInHttp.HttpStatus(s == null ? 401 : 200, new StandInHttp.Page(page("Deposit",
                    "<p>" + (s == null ? "Sign in to see how to deposit." : "Open a trading account before depositing.") + "</p>")));
        }
        Trading.Account a = trading.account(s.user.accountId);
        StringBuilder body = new StringBuilder();
        body.append("<p>Transfer money from a bank account in your own name to the broker's client account, and give your account number <b>")
                .append(a.accountId).append("</b> as the payment reference. The money is credited when the bank's payment arrives.</p>");
        synchronized (trading) {
            body.append("<h2>Cash in your account now</h2><table><tr><th>Segment</th><th>Currency</th><th>Cash</th></tr>");
            for (Map.Entry<String, Double> c : a.cash.entrySet()) row(body, "Securities", c.getKey(), c.getValue());
            for (Map.Entry<String, Double> c : a.futCash.entrySet()) row(body, "Futures", c.getKey(), c.getValue());
            body.append("</table>");
        }
        return new StandInHttp.Page(page("Deposit", body.toString()));
    }

    /** A request to transfer an account in from another broker (broker_name, acct_at_broker); the reason it is refused, or null. */
    private synchronized String transferIn(Accounts.User u, StandInHttp.Req r) {
        String broker = r.str("broker_name", "").trim(), at = r.str("acct_at_broker", "").trim();
        if (broker.isEmpty() || at.isEmpty()) return "The other broker and your account there are required";
        List<Map<String, Object>> list = transfersIn.computeIfAbsent(u.uuid, k -> new ArrayList<>());
        for (Map<String, Object> x : list) {
            if (broker.equalsIgnoreCase((String) x.get("broker_name")) && at.equals(x.get("acct_at_broker"))) {
                return "A transfer from " + broker + " account " + at + " is already requested";
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        list.add(StandInHttp.map("broker_name", broker, "acct_at_broker", at, "status_at_tiger", "pending", "status_update_time", now));
        return null;
    }

    /** The signed-in member with a broker account whose page this is (a page of the title saying what is missing otherwise). */
    private Accounts.User pageUser(StandInHttp.Req r, String title) {
        Accounts.Session s = accounts.session(r.bearer());
        if (s == null || s.user.accountId == null) {
            throw new StandInHttp.HttpStatus(s == null ? 401 : 200, new StandInHttp.Page(page(title,
                    "<p>" + (s == null ? "Sign in first." : "Open a trading account first.") + "</p>")));
        }
        return s.user;
    }

    /**
     * The withdrawal page (WebApi.URL_WEB_WITHDRAW): the cash free to withdraw (not held by working buy orders) by
     * currency and a form that pays an amount of one out to the reserved bank card.
     */
    private Object withdrawPage(StandInHttp.Req r, boolean submit) {
        Accounts.User u = pageUser(r, "Withdraw");
        Trading.Account a = trading.account(u.accountId);
        Map<String, Object> card;
        synchronized (this) {
            card = cards.get(u.uuid);
        }
        if (card == null) return new StandInHttp.Page(page("Withdraw", "<p>Add the bank card to withdraw to first (Bank account).</p>"));
        StringBuilder body = new StringBuilder();
        synchronized (trading) {
            Map<String, Double> free = new LinkedHashMap<>();
            for (Map.Entry<String, Double> c : a.cash.entrySet()) free.put(c.getKey(), c.getValue());
            for (Trading.Order o : a.orders) {
                if (o.working() && o.buy()) free.merge(o.currency, -(o.limitPrice > 0 ? o.limitPrice : 0) * (o.quantity - o.filledQuantity), Double::sum);
            }
            if (submit) {
                String currency = r.str("currency", "");
                double amount = Market.round(r.dbl("amount", 0), 2);
                if (!(amount > 0) || amount > free.getOrDefault(currency, 0.0) + 1e-9) {
                    body.append(String.format(Locale.ROOT, "<p>Enter an amount of at most %.2f %s.</p>", Math.max(0, free.getOrDefault(currency, 0.0)), currency));
                } else {
                    trading.deposit(a, currency, -amount, "WITHDRAWAL", "Withdrawal to card " + card.get("card_no"));
                    free.merge(currency, -amount, Double::sum);
                    body.append(String.format(Locale.ROOT, "<p>%.2f %s is paid out to card %s.</p>", amount, currency, card.get("card_no")));
                }
            }
            body.append("<h2>Free to withdraw</h2><table><tr><th>Segment</th><th>Currency</th><th>Cash</th></tr>");
            StringBuilder options = new StringBuilder();
            for (Map.Entry<String, Double> c : free.entrySet()) {
                row(body, "Securities", c.getKey(), Math.max(0, c.getValue()));
                options.append("<option>").append(c.getKey()).append("</option>");
            }
            body.append("</table><form method=\"post\"><p>To card ").append(card.get("card_no")).append("</p><label>Currency <select name=\"currency\">")
                    .append(options).append("</select></label> <label>Amount <input name=\"amount\" inputmode=\"decimal\"></label>")
                    .append("<button type=\"submit\">Withdraw</button></form>");
        }
        return new StandInHttp.Page(page("Withdraw", body.toString()));
    }

    /** The shares transfer-in page (WebApi.URL_WEB_TRANSFER_ACCOUNT): the member's requests and a form for a new one. */
    private Object transferPage(StandInHttp.Req r, boolean submit) {
        Accounts.User u = pageUser(r, "Transfer shares in");
        StringBuilder body = new StringBuilder();
        if (submit) {
            String refused = transferIn(u, r);
            body.append("<p>").append(refused != null ? refused : "Your request is sent; the other broker's transfer is pending.").append("</p>");
        }
        body.append("<p>Transfer the shares held at another broker into account <b>").append(u.accountId).append("</b>.</p>")
                .append("<h2>Your requests</h2><table><tr><th>Broker</th><th>Account there</th><th>Status</th><th>Since</th></tr>");
        synchronized (this) {
            for (Map<String, Object> x : transfersIn.getOrDefault(u.uuid, new ArrayList<>())) {
                body.append("<tr><td>").append(html((String) x.get("broker_name"))).append("</td><td>").append(html((String) x.get("acct_at_broker")))
                        .append("</td><td>").append(x.get("status_at_tiger")).append("</td><td>").append(x.get("status_update_time")).append("</td></tr>");
            }
        }
        body.append("</table><form method=\"post\"><label>Broker <input name=\"broker_name\"></label> <label>Your account there "
                + "<input name=\"acct_at_broker\"></label><button type=\"submit\">Request the transfer</button></form>");
        return new StandInHttp.Page(page("Transfer shares in", body.toString()));
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void row(StringBuilder b, String segment, String currency, double amount) {
        b.append("<tr><td>").append(segment).append("</td><td>").append(currency).append("</td><td>")
                .append(String.format(Locale.ROOT, "%,.2f", amount)).append("</td></tr>");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }
}
