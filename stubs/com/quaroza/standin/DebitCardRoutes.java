// Stand-in for the broker's debit-card issuer: on the omnibus trade server (DebitCardService, /card_issuance/...)
// the account's card (/cards/available: the card, or an empty one before any is issued; /cards/status: lock
// (FROZEN) and unlock (ACTIVE)), what it can spend (/balances/total: the account's securities cash in each
// currency, the total in USD) and its latest card order (/card_orders/latest_status: the virtual card is issued
// at once and no plastic card is sent, so no order is on its way); the application page on the web-ams host (the
// account server, TradeWeb.debitCardApplyUrl, /ams/debit-card/open: a form that issues the account a virtual card)
// and the card's cashback on the campaign host (CampaignService, /campaign/front/api/v1/debitcard/cashback/overview:
// CASHBACK of each card payment, in total, not yet redeemed, and for the payments from start_at to end_at).
// A card payment takes its amount from the account's USD cash; payments are made at shops, not in the app, so only
// the operator call POST /standin/debit-card/payment?account_id=&amount=&merchant= (trade server) makes one.
// The card's sensitive details (the name on it from the application, number, expiry, CVV, PIN) go only encrypted,
// as DebitCardViewModel asks for them: /cards/{card_token}/sensitives/key gives the card's RSA public key (Base64 of
// its X.509 form), the app sends a JWE (RSA1_5, A256GCM) whose wrapped key is its own AES key to /sensitives/detail
// or /sensitives/pin, and the answer is a JWE with no wrapped key, its payload sealed with that AES key.
package com.quaroza.standin;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class DebitCardRoutes {

    /** The share of each card payment given back as cashback. */
    static final double CASHBACK = 0.01;

    /** An account's card and its payments. */
    private static final class Card {
        final String token = Accounts.hex(16);
        final String lastDigits = String.format(Locale.ROOT, "%04d", ThreadLocalRandom.current().nextInt(10_000));
        final long issuedAt = System.currentTimeMillis();
        final String pan = "4" + digits(11) + lastDigits, cvv2 = digits(3), pin = digits(6);
        final String expiry = new java.text.SimpleDateFormat("MM/yy", Locale.ROOT).format(issuedAt + 3L * 365 * 86_400_000);
        final String holder;
        /** The pair the app wraps its key with to ask for the details, made on the first ask. */
        KeyPair keys;
        String status = "ACTIVE";
        /** {time, USD amount} of each payment. */
        final List<double[]> payments = new ArrayList<>();

        Card(String holder) {
            this.holder = holder;
        }

        synchronized KeyPair keys() {
            try {
                if (keys == null) keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            return keys;
        }
    }

    private static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(ThreadLocalRandom.current().nextInt(10));
        return b.toString();
    }

    private final Accounts accounts;
    private final Trading trading;
    /** Each account's card, by account id. */
    private final Map<String, Card> cards = new LinkedHashMap<>();

    private DebitCardRoutes(Accounts accounts, Trading trading) {
        this.accounts = accounts;
        this.trading = trading;
    }

    static void install(OauthServer o, TradeServer t, Accounts accounts, Trading trading) {
        DebitCardRoutes d = new DebitCardRoutes(accounts, trading);
        t.get("/card_issuance/cards/available", r -> {
            Trading.Account a = t.account(r);
            synchronized (d) {
                Card c = d.cards.get(a.accountId);
                return TradeServer.ok(c == null ? new LinkedHashMap<>() : card(c));
            }
        });
        t.post("/card_issuance/cards/status", r -> {
            Trading.Account a = t.account(r);
            String target = r.str("target_status", "");
            synchronized (d) {
                Card c = d.cards.get(a.accountId);
                if (c == null || !c.token.equals(r.str("card_token"))) throw TradeServer.refused(404, "error", "No such card");
                if (!"ACTIVE".equals(target) && !"FROZEN".equals(target)) throw TradeServer.refused(400, "error", "A card can only be locked or unlocked");
                c.status = target;
                return TradeServer.ok(card(c));
            }
        });
        t.get("/card_issuance/cards/{card_token}/sensitives/key", r -> TradeServer.ok(
                StandInHttp.map("key", Base64.getEncoder().encodeToString(d.card(t.account(r), r).keys().getPublic().getEncoded()))));
        t.post("/card_issuance/cards/{card_token}/sensitives/detail", r -> {
            Card c = d.card(t.account(r), r);
            return TradeServer.ok(StandInHttp.map("encryptedPayload", sealed(c, r,
                    StandInHttp.map("cardholderName", c.holder, "pan", c.pan, "expiryDate", c.expiry, "cvv2", c.cvv2))));
        });
        t.post("/card_issuance/cards/{card_token}/sensitives/pin", r -> {
            Card c = d.card(t.account(r), r);
            return TradeServer.ok(StandInHttp.map("encryptedPayload", sealed(c, r, StandInHttp.map("pin", c.pin))));
        });
        t.get("/card_issuance/balances/total", r -> {
            Trading.Account a = t.account(r);
            List<Object> balances = new ArrayList<>();
            double total = 0;
            synchronized (trading) {
                for (Map.Entry<String, Double> e : a.cash.entrySet()) {
                    balances.add(StandInHttp.map("currency", e.getKey(), "amount", Market.round(e.getValue(), 2)));
                    total += TradeServer.toUsd(e.getValue(), e.getKey());
                }
            }
            return TradeServer.ok(StandInHttp.map("total", StandInHttp.map("currency", "USD", "amount", Market.round(total, 2)), "balances", balances));
        });
        t.get("/card_issuance/card_orders/latest_status", r -> {
            Trading.Account a = t.account(r);
            synchronized (d) {
                Card c = d.cards.get(a.accountId);
                return TradeServer.ok(c == null ? null : StandInHttp.map("status", "COMPLETED", "description", ""));
            }
        });
        t.post("/standin/debit-card/payment", r -> {
            Trading.Account a = trading.account(r.str("account_id", ""));
            double amount = r.dbl("amount", 0);
            synchronized (d) {
                Card c = d.cards.get(a.accountId);
                if (c == null || !"ACTIVE".equals(c.status)) throw TradeServer.refused(200, "error", "The account has no active card");
                if (amount <= 0 || amount > a.cash("USD")) throw TradeServer.refused(200, "error", "The payment is more than the card's USD cash");
                trading.deposit(a, "USD", -amount, "CARD", "Card payment " + r.str("merchant", ""));
                c.payments.add(new double[]{System.currentTimeMillis(), amount});
                return TradeServer.ok(StandInHttp.map("merchant", r.str("merchant", ""), "amount", amount, "currency", "USD"));
            }
        });
        o.get("/ams/debit-card/open", r -> d.applyPage(r, false));
        o.post("/ams/debit-card/open", r -> d.applyPage(r, true));
        o.get("/campaign/front/api/v1/debitcard/cashback/overview", r -> {
            Accounts.User u = d.user(r);
            long from = r.lng("start_at", Long.MIN_VALUE), to = r.lng("end_at", Long.MAX_VALUE);
            double all = 0, period = 0;
            synchronized (d) {
                Card c = u.accountId == null || !u.accountId.equals(r.str("account_id", u.accountId)) ? null : d.cards.get(u.accountId);
                if (c != null) {
                    for (double[] p : c.payments) {
                        all += p[1] * CASHBACK;
                        if (p[0] >= from && p[0] < to) period += p[1] * CASHBACK;
                    }
                }
            }
            // Cashback is credited to the card's cash when a month closes; none is redeemed here yet.
            return StandInHttp.map("code", 0, "message", "", "is_succ", true, "data", StandInHttp.map("total_cashback", money(all),
                    "to_be_redeemed", money(all), "period_cashback", money(period)));
        });
    }

    private static Map<String, Object> card(Card c) {
        return StandInHttp.map("cardToken", c.token, "cardLastDigits", c.lastDigits, "type", "VIRTUAL", "status", c.status);
    }

    private synchronized Card card(Trading.Account a, StandInHttp.Req r) {
        Card c = cards.get(a.accountId);
        if (c == null || !c.token.equals(r.path("card_token"))) throw TradeServer.refused(404, "error", "No such card");
        return c;
    }

    /** The payload as a JWE with no wrapped key, sealed (A256GCM) with the AES key the request wrapped with the card's public key. */
    private static String sealed(Card c, StandInHttp.Req r, Map<String, Object> payload) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, c.keys().getPrivate());
            byte[] key = rsa.doFinal(Base64.getUrlDecoder().decode(r.str("encryptedPayload", "").split("\\.", -1)[1]));
            Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
            String header = b64.encodeToString("{\"alg\":\"RSA1_5\",\"enc\":\"A256GCM\"}".getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
            gcm.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            gcm.updateAAD(header.getBytes(StandardCharsets.US_ASCII));
            byte[] sealed = gcm.doFinal(StandInHttp.GSON.toJson(payload).getBytes(StandardCharsets.UTF_8));
            int tag = sealed.length - 16;
            return header + ".." + b64.encodeToString(iv) + "." + b64.encodeToString(Arrays.copyOf(sealed, tag)) + "."
                    + b64.encodeToString(Arrays.copyOfRange(sealed, tag, sealed.length));
        } catch (GeneralSecurityException | RuntimeException e) {
            throw TradeServer.refused(400, "error", "The request carries no key sealed with the card's public key");
        }
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private Accounts.User user(StandInHttp.Req r) {
        Accounts.Session s = accounts.session(r.bearer());
        if (s == null) throw new StandInHttp.HttpStatus(401, StandInHttp.map("is_succ", false, "message", "Please sign in again", "data", null));
        return s.user;
    }

    /** The application page; a post with the terms agreed issues the account's card. */
    private StandInHttp.Page applyPage(StandInHttp.Req r, boolean apply) {
        Accounts.Session s = accounts.session(r.bearer());
        if (s == null) throw new StandInHttp.HttpStatus(401, page("<p>Sign in to apply for the card.</p>"));
        if (s.user.accountId == null) return page("<p>Open a trading account before applying for the card.</p>");
        String id = s.user.accountId;
        trading.account(id);
        synchronized (this) {
            if (apply && !cards.containsKey(id)) {
                if (!"on".equals(r.str("agree"))) throw new StandInHttp.HttpStatus(400, page("<p>Please agree to the card's terms to apply.</p>"));
                cards.put(id, new Card(r.str("name", "").trim().isEmpty() ? null : r.str("name").trim()));
            }
            Card c = cards.get(id);
            if (c != null) {
                return page("<p>Your virtual card **** " + c.lastDigits + " is issued to account <b>" + id
                        + "</b>. It spends the account's cash; each payment gives " + Market.round(CASHBACK * 100, 2) + "% back.</p>");
            }
        }
        return page("<p>A virtual debit card that spends the cash of account <b>" + id + "</b>, issued at once.</p>"
                + "<form method=\"post\"><label>Name on the card <input name=\"name\"></label>"
                + "<label><input type=\"checkbox\" name=\"agree\"> I agree to the card's terms</label>"
                + "<button type=\"submit\">Apply</button></form>");
    }

    private static StandInHttp.Page page(String body) {
        return new StandInHttp.Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Debit card</title></head><body><h1>Debit card</h1>" + body + "</body></html>");
    }
}
