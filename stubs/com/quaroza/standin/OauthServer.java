// Stand-in for the broker SDK's account servers (the oauth host Api.BASE_OAUTH_URL with the broker
// oauth, account-status, quote-permission, customer and BFF hosts the config centre points here):
// the SDK sign-in with the host app's authorization code (POST /api/v1/broker/sdk/sign_in, answered
// as ResponseData2: errorCode "SUCCESS" and the tokens), token refresh, account status, quote and
// trade permissions (US and HK stocks, and futures: an account has a futures segment beside its
// securities one), user info and location (the broker's region, as the device settings give it), the
// professional-investor status; PersonalRoutes adds the personal configuration, device settings, pop-ups and
// trade preconditions, VirtualTrading the paper-trading rewards. Accounts are cash accounts with no margin upgrade
// on offer (/api/v1/account/margin: none shown, an upgrade asked for is refused). A customer's real name
// (/api/v1/account/real_name?customer_id=) is the one of the account application (Accounts).
// No company logos are kept (/v1/symbol/logo answers 404, and the app shows its letter
// logo). Sign-in
// answers {"errorCode","errorMessage","data"}; the account calls answer the auth envelope
// {"is_succ":..,"data":..,"error_msg":..}. Sessions are Accounts'.
// The SDK's own trade password: set once (/api/v1/security/set/trade_password), reported by the sign-in,
// user info and user settings, and checked when the SDK logs in to trade (/api/v1/auth/trade/authorize,
// which hands out a trade token). The static config (/static/json/{language}/config.json: no notices,
// the links this machine serves, e.g. the accredited-investor application of CustomerRoutes; links it leaves out
// fall back to the SDK's own). /api/v1/account/investor:
// a user with a broker account is an investor. An account enrolled in SYEP (SyepRoutes' application page) has the
// "syepTrade" permission and the SYEP account attribute. Documents a user uploads (/file/api/v1/file/upload/{kind}:
// the multipart "file" part, e.g. a signature among the account-opening documents) are kept; the answer gives their url.
// The user's stock aliases (/api/v1/stock/alias: list, save, update, delete) are kept per user.
// Operator calls: POST /standin/quote-permission?uuid=&permissions=a,b sets a user's paid quote
// permissions (the SDK's quote subscription is not sold here; only a test's own call sets it);
// POST /standin/trade-permission?uuid=&permissions=fcnTrade grants trade permissions beyond the
// account's own (structured notes need one; no screen of the SDK applies for it).
package com.quaroza.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OauthServer extends StandInHttp {

    static final int TRADE_PASSWORD_TRIES = 5;
    static final long TRADE_PASSWORD_FROZEN_MILLIS = 30 * 60_000L;
    static final long TRADE_TOKEN_SECONDS = 30 * 60;

    private final Accounts accounts;
    /** Uploaded documents by name (kind/user-id). */
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** Each user's stock aliases (id, name: the stock's key, store: the alias), by uuid. */
    private final Map<String, List<Map<String, Object>>> aliases = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicLong nextAliasId = new java.util.concurrent.atomic.AtomicLong();

    OauthServer(String host, int port, Accounts accounts) throws java.io.IOException {
        super("oauth", host, port);
        this.accounts = accounts;

        post("/api/v1/broker/sdk/sign_in", this::signIn);
        post("/oauth/token/refresh", this::refresh);
        get("/api/v1/account/status", r -> ok(accountStatus(user(r))));
        get("/api/v1/permission/quote", r -> ok(permissions(user(r))));
        get("/api/v1/permission/quote/remain", r -> {
            user(r);
            return ok(new ArrayList<>());
        });
        get("/api/v1/individual/accounts/{account_id}", r -> ok(individualAccount(user(r), r.path("account_id"))));
        get("/api/v1/auth/sns/snsbind/status", r -> {
            user(r);
            return ok(map("sns_status", new LinkedHashMap<>()));
        });
        get("/api/v1/user/info", r -> ok(userInfo(user(r))));
        get("/api/v1/user/location", r -> {
            user(r);
            return ok(map("location", PersonalRoutes.REGION));
        });
        get("/api/v1/professional", r -> {
            Accounts.User u = user(r);
            return ok(u.professional == null ? map("questionnaireDone", false) : map("professional", u.professional, "questionnaireDone", true));
        });
        post("/standin/quote-permission", this::setQuotePermission);
        post("/standin/trade-permission", this::setTradePermission);
        post("/api/v1/security/set/trade_password", this::setTradePassword);
        post("/api/v1/auth/trade/authorize", this::tradeAuthorize);
        get("/api/v1/user/settings", r -> ok(map("trade_password", user(r).tradePassword != null, "set_security_question", false,
                "ib_signature_enable", false)));
        get("/api/v1/account/investor", r -> ok(map("is_investor", user(r).accountId != null)));
        get("/static/json/{language}/config.json", r -> map("notify_message", new LinkedHashMap<>(),
                "link", map("deposit", baseUrl() + "/ams/deposit", "sg_ai", baseUrl() + "/accounts/capability/{customer_id}/application/ai")));
        VirtualTrading.installSwitch(this, accounts);
        PersonalRoutes.install(this, accounts);
        SyepRoutes.installApplication(this, accounts);
        CustomerRoutes.install(this, accounts);
        VirtualTrading.installRewards(this, accounts);
        get("/api/v1/account/margin", r -> {
            user(r);
            return ok(map("visible", false, "clickable", false));
        });
        post("/api/v1/account/margin", r -> {
            user(r);
            throw fail(200, 10701, "No margin upgrade is on offer: accounts here are cash accounts");
        });
        get("/api/v1/account/real_name", r -> {
            Accounts.User u = user(r);
            if (u.customerId == null || !u.customerId.equals(r.str("customer_id"))) throw fail(403, 10503, "Customer " + r.str("customer_id") + " is not yours");
            if (u.realName == null) throw fail(200, 10404, "No name is on file: the account application has none");
            return ok(map("real_name", u.realName));
        });
        post("/file/api/v1/file/upload/{kind}", this::upload);
        get("/api/v1/stock/alias", r -> ok(aliases(user(r))));
        post("/api/v1/stock/alias/save", r -> {
            List<Map<String, Object>> list = aliases(user(r));
            synchronized (list) {
                list.add(map("id", nextAliasId.incrementAndGet(), "name", r.str("name"), "store", r.str("store")));
            }
            return ok(null);
        });
        post("/api/v1/stock/alias/update", r -> {
            List<Map<String, Object>> list = aliases(user(r));
            synchronized (list) {
                Map<String, Object> alias = list.stream().filter(a -> a.get("id").equals(r.lng("id", 0))).findFirst()
                        .orElseThrow(() -> fail(200, 10404, "No alias " + r.str("id") + " is yours"));
                alias.put("store", r.str("store"));
            }
            return ok(null);
        });
        post("/api/v1/stock/alias/delete", r -> {
            List<Map<String, Object>> list = aliases(user(r));
            synchronized (list) {
                if (!list.removeIf(a -> a.get("id").equals(r.lng("id", 0)))) throw fail(200, 10404, "No alias " + r.str("id") + " is yours");
            }
            return ok(null);
        });
        get("/v1/symbol/logo", r -> {
            throw new HttpStatus(404, map("msg", "No logo is kept for " + r.str("symbol") + "; the app draws its letter logo"));
        });
    }

    private static Map<String, Object> ok(Object data) {
        return map("is_succ", true, "data", data, "server_time", System.currentTimeMillis());
    }

    private static HttpStatus fail(int http, int code, String message) {
        return new HttpStatus(http, map("is_succ", false, "error_msg", message,
                "data", map("error_code", code, "error_description", message), "server_time", System.currentTimeMillis()));
    }

    private List<Map<String, Object>> aliases(Accounts.User u) {
        return aliases.computeIfAbsent(u.uuid, k -> new ArrayList<>());
    }

    private Accounts.User user(Req r) {
        Accounts.Session s = accounts.session(r.bearer());
        if (s == null) throw fail(401, 10501, "The session is not signed in or has expired");
        return s.user;
    }

    /** A document the user uploads (the multipart "file" part), kept under the name its url ends in. */
    private Object upload(Req r) {
        Accounts.User u = user(r);
        byte[] file = r.part("file");
        if (file == null || file.length == 0) throw fail(400, 10400, "No file was uploaded");
        String name = r.path("kind") + "/" + u.uuid + "-" + Accounts.hex(8);
        synchronized (uploads) {
            uploads.put(name, file);
        }
        log("upload " + name + ": " + file.length + " bytes");
        return ok(map("url", baseUrl() + "/file/api/v1/file/" + name));
    }

    private Object signIn(Req r) {
        Accounts.Session s = accounts.signIn(r.str("authorizationCode"));
        if (s == null) {
            throw new HttpStatus(200, map("errorCode", "INVALID_AUTHORIZATION_CODE",
                    "errorMessage", "The authorization code is unknown, used or expired", "data", null));
        }
        log("sign-in: member " + s.user.memberId + " -> uuid " + s.user.uuid + (s.user.accountId == null ? " (no broker account)" : ", account " + s.user.accountId));
        return map("errorCode", "SUCCESS", "errorMessage", "", "data", tokens(s));
    }

    private static Map<String, Object> tokens(Accounts.Session s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_token", s.accessToken);
        m.put("refresh_token", s.refreshToken);
        m.put("token_type", "Bearer");
        m.put("expires_in", Accounts.TOKEN_SECONDS);
        m.put("broker_access_token", s.brokerAccessToken);
        m.put("open_id", s.user.openId);
        m.put("uuid", s.user.uuid);
        m.put("trade_password", s.user.tradePassword != null);
        m.put("login_password", true);
        return m;
    }

    private Object refresh(Req r) {
        if (!"refresh_token".equals(r.str("grant_type", "refresh_token"))) throw fail(400, 10400, "Unsupported grant_type");
        Accounts.Session s = accounts.refresh(r.str("refresh_token"));
        if (s == null) throw fail(401, 10502, "The refresh token is unknown or was used");
        return ok(tokens(s));
    }

    /** The account status as AccountStatus reads it: the omnibus ("bs") account, when the user has one. */
    Map<String, Object> accountStatus(Accounts.User u) {
        Map<String, Object> actual = new LinkedHashMap<>();
        List<Object> list = new ArrayList<>();
        if (u.accountId != null) {
            list.add(map("customerId", u.customerId, "accountId", u.accountId, "accountType", "bs",
                    "license", Accounts.LICENSE, "status", "FUNDED", "accountNature", "cash_account"));
            actual.put("currentCustomerId", u.customerId);
            actual.put("currentAccountId", u.accountId);
        }
        actual.put("accountList", list);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("actualAccountInfo", actual);
        m.put("currentAccountType", u.accountId == null ? "" : "bs");
        m.put("tradePermissions", tradePermissions(u));
        m.put("quotePermissions", Accounts.quotePermissions(u));
        m.put("location", "SG");
        m.put("version", u.version);
        VirtualTrading.decorate(m, accounts, u);
        return m;
    }

    static List<String> tradePermissions(Accounts.User u) {
        if (u.accountId == null) return new ArrayList<>();
        List<String> all = new ArrayList<>(Arrays.asList("usStockTrade", "hkStockTrade", "futuresTrade"));
        for (String p : u.tradePermissions) if (!all.contains(p)) all.add(p);
        if (u.syepSince > 0 && !all.contains("syepTrade")) all.add("syepTrade");
        return all;
    }

    private Map<String, Object> permissions(Accounts.User u) {
        return map("quotePermission", Accounts.quotePermissions(u), "tradePermission", tradePermissions(u),
                "location", "SG", "version", u.version, "perm_version", u.version);
    }

    private Map<String, Object> individualAccount(Accounts.User u, String accountId) {
        if (u.accountId == null || !u.accountId.equals(accountId)) throw fail(403, 10503, "Account " + accountId + " is not yours");
        List<Object> authorities = new ArrayList<>();
        authorities.add(map("trade_market", "US", "trade_product", "STK", "long", true));
        authorities.add(map("trade_market", "HK", "trade_product", "STK", "long", true));
        return map("account_id", Long.parseLong(accountId.replaceAll("\\D", "0")), "account_capabilities", "CASH",
                "account_nature", "cash_account", "authorities", authorities, "category", "INDIVIDUAL",
                "funded", true, "is_master", true, "account_attributes", map("SYEP", u.syepSince > 0));
    }

    private static Map<String, Object> userInfo(Accounts.User u) {
        return map("uuid", u.uuid, "uuidHash", Integer.toHexString(u.uuid.hashCode()), "emailActive", false,
                "tradePassword", u.tradePassword != null, "loginPassword", true, "inviteCode", "");
    }

    private Object setTradePermission(Req r) {
        Accounts.User u = accounts.user(r.str("uuid"));
        if (u == null) throw fail(404, 10404, "No such user");
        String p = r.str("permissions", "");
        accounts.setTradePermissions(u, p.isEmpty() ? new ArrayList<>() : Arrays.asList(p.split(",")));
        return ok(permissions(u));
    }

    /** The SDK's own trade password (InitTradePasswordActivity), kept as the SDK sends it; set once. */
    private Object setTradePassword(Req r) {
        Accounts.User u = user(r);
        String p = r.str("trade_password", "");
        synchronized (accounts) {
            if (u.tradePassword != null) throw fail(200, 10602, "A trade password is already set");
            if (p.isEmpty()) throw fail(200, 10603, "The trade password is required");
            u.tradePassword = p;
        }
        return ok(map("trade_password", true));
    }

    /**
     * Logs in to trade with the trade password (TigerAccountModel.logInTrade): a trade token for
     * TRADE_TOKEN_SECONDS, or the tries left (data.extra.last_times); after TRADE_PASSWORD_TRIES wrong
     * ones in a row the password is frozen for TRADE_PASSWORD_FROZEN_MILLIS.
     */
    private Object tradeAuthorize(Req r) {
        Accounts.User u = user(r);
        if (!"trade_password".equals(r.str("grant_type"))) throw fail(200, 10301, "Log in to trade with the trade password");
        long now = System.currentTimeMillis();
        synchronized (accounts) {
            if (u.tradePassword == null) throw fail(200, 10601, "Set a trade password first");
            if (u.tradePasswordFrozenUntil > now) {
                throw fail(200, 10606, "The trade password is frozen for " + ((u.tradePasswordFrozenUntil - now) / 60_000 + 1) + " more minutes");
            }
            if (!u.tradePassword.equals(r.str("trade_password"))) {
                int left = TRADE_PASSWORD_TRIES - ++u.tradePasswordErrors;
                if (left <= 0) {
                    u.tradePasswordErrors = 0;
                    u.tradePasswordFrozenUntil = now + TRADE_PASSWORD_FROZEN_MILLIS;
                    throw fail(200, 10606, "The trade password is frozen for " + TRADE_PASSWORD_FROZEN_MILLIS / 60_000 + " minutes");
                }
                String msg = "Wrong trade password, " + left + " tries left";
                throw new HttpStatus(200, map("is_succ", false, "error_msg", msg, "data", map("error_code", 10402,
                        "error_description", msg, "extra", map("last_times", left)), "server_time", now));
            }
            u.tradePasswordErrors = 0;
        }
        return ok(map("trade_token", Accounts.hex(16), "expires_in", TRADE_TOKEN_SECONDS));
    }

    private Object setQuotePermission(Req r) {
        Accounts.User u = accounts.user(r.str("uuid"));
        if (u == null) throw fail(404, 10404, "No such user");
        String p = r.str("permissions", "");
        accounts.setQuotePermissions(u, p.isEmpty() ? new ArrayList<>() : Arrays.asList(p.split(",")));
        return ok(permissions(u));
    }
}
