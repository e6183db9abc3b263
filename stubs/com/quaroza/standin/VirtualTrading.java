// Stand-in for the broker's paper-trading (virtual account) server, Api.BASE_VIRTUAL_TRADE_URL, which
// the config centre points at the trade server: VirtualAccountApi's virtual/api/v1/virtual/* (open,
// list, reset, reset history) and the trade paths that HttpTrade and TradeVirtualApi send with the
// "__v_account__" parameter while a virtual account is in use (TradeServer.account hands those to
// account() here). Each virtual account is a Trading.Account of its own under its virtual id, kept
// apart from the user's real broker account, and opens with the starting capital the app measures
// it against (VirtualAccountModel.INIT_ASSET, 100,000 USD); its orders validate and fill at the
// market price as real ones do. A reset cancels its working orders, drops its positions, restores
// the starting cash and is written to the account's reset history. VirtualAccountApi reads the auth
// envelope ({"is_succ":..,"data":..}). On the account server: the trading-account switch
// (OauthApi /api/v2/account/switch, account_type "virtual" with a paper account id, or "bs" back to
// the broker account), in the account status, the user's paper accounts and the one in use, and the
// paper-trading rewards (installRewards).
package com.quaroza.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

final class VirtualTrading {

    /** VirtualAccountModel.INIT_ASSET: the capital a paper account starts (and is reset) with. */
    static final double STARTING_CASH = 100_000;
    private static final Map<Trading, VirtualTrading> BY_LEDGER = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Accounts, VirtualTrading> BY_USERS = Collections.synchronizedMap(new WeakHashMap<>());

    /** One paper account of a user. */
    private static final class Paper {
        final String id;
        final String ownerUuid;
        final String capability;
        final List<Object> resets = new ArrayList<>();

        Paper(String id, String ownerUuid, String capability) {
            this.id = id;
            this.ownerUuid = ownerUuid;
            this.capability = capability;
        }
    }

    private final Accounts accounts;
    private final Trading trading;
    private final Map<String, Paper> papers = new LinkedHashMap<>();
    /** The paper account each user (uuid) trades in, while one is in use. */
    private final Map<String, String> using = new HashMap<>();
    private long nextId = 90_000_001L;

    private VirtualTrading(Accounts accounts, Trading trading) {
        this.accounts = accounts;
        this.trading = trading;
    }

    /** Adds the paper-account routes to the trade server. */
    static void install(TradeServer t, Accounts accounts, Trading trading) {
        VirtualTrading v = new VirtualTrading(accounts, trading);
        BY_LEDGER.put(trading, v);
        BY_USERS.put(accounts, v);
        t.post("/virtual/api/v1/virtual/account", r -> ok(v.open(v.user(r), r.str("account_capability", "MARGIN"))));
        t.get("/virtual/api/v1/virtual/accounts", r -> ok(v.list(v.user(r))));
        t.post("/virtual/api/v1/virtual/account/reset", r -> ok(v.reset(v.paper(v.user(r), r.str("account_id_str")))));
        t.get("/virtual/api/v1/virtual/account/reset/histories", r -> {
            Accounts.User u = v.user(r);
            List<Object> all = new ArrayList<>();
            synchronized (v.trading) {
                for (Paper p : v.papers.values()) if (p.ownerUuid.equals(u.uuid)) all.addAll(p.resets);
            }
            Collections.reverse(all);
            return ok(StandInHttp.map("histories", all));
        });
    }

    /** Adds the trading-account switch to the account server. */
    static void installSwitch(OauthServer o, Accounts accounts) {
        o.post("/api/v2/account/switch", r -> {
            VirtualTrading v = BY_USERS.get(accounts);
            Accounts.User u = v.user(r);
            String type = r.str("account_type", "");
            synchronized (v.trading) {
                if ("virtual".equals(type)) {
                    v.paper(u, r.str("account_id"));
                    v.using.put(u.uuid, r.str("account_id"));
                } else if ("bs".equals(type) && u.customerId != null && u.customerId.equals(r.str("customer_id"))) {
                    v.using.remove(u.uuid);
                } else {
                    return StandInHttp.map("ret", 403, "msg", "No such account to switch to", "is_succ", false);
                }
            }
            return ok(StandInHttp.map("currentAccountType", type));
        });
    }

    /** The paper-trading tasks: what is asked, how many (fills, or stocks held at once), and the paper cash it earns (USD). */
    private static final Object[][] TASKS = {{"Fill your first paper order", 1, false, 10_000.0},
            {"Fill 5 paper orders", 5, false, 20_000.0}, {"Hold 3 different stocks at once", 3, true, 30_000.0}};

    /** Rewards received, by user uuid: the task ids. */
    private final Map<String, List<Integer>> received = new HashMap<>();

    /**
     * Adds the paper-trading rewards to the portal host (VirtualApi, on the account server): the tasks
     * with their status worked out from the user's paper accounts (0 not met, 1 met and not yet received,
     * 2 received), the claim (the reward's paper cash goes into the paper account in use, else the
     * user's first) and whether one is waiting.
     */
    static void installRewards(OauthServer o, Accounts accounts) {
        o.get("/api/v1/virtual/task", r -> {
            VirtualTrading v = BY_USERS.get(accounts);
            return ok(v.tasks(v.user(r)));
        });
        o.get("/api/v1/virtual/award", r -> {
            VirtualTrading v = BY_USERS.get(accounts);
            boolean ready = false;
            for (Object t : v.tasks(v.user(r))) ready |= Integer.valueOf(1).equals(((Map<?, ?>) t).get("status"));
            Map<String, Object> m = ok(null);
            m.put("available", ready);
            return m;
        });
        o.post("/api/v1/virtual/award", r -> {
            VirtualTrading v = BY_USERS.get(accounts);
            Accounts.User u = v.user(r);
            int id = (int) r.lng("id", 0);
            synchronized (v.trading) {
                List<Object> tasks = v.tasks(u);
                if (id < 1 || id > tasks.size() || !Integer.valueOf(1).equals(((Map<?, ?>) tasks.get(id - 1)).get("status"))) {
                    throw fail(200, 10400, "Reward " + id + " is not ready to be received");
                }
                String paper = v.using.get(u.uuid);
                for (Paper p : v.papers.values()) if (paper == null && p.ownerUuid.equals(u.uuid)) paper = p.id;
                v.trading.deposit(v.trading.account(paper), "USD", (Double) TASKS[id - 1][3]);
                v.received.computeIfAbsent(u.uuid, k -> new ArrayList<>()).add(id);
            }
            return ok(StandInHttp.map("id", id));
        });
    }

    /** VirtualReward of each task for a user. */
    private List<Object> tasks(Accounts.User u) {
        synchronized (trading) {
            int fills = 0, held = 0;
            for (Paper p : papers.values()) {
                if (!p.ownerUuid.equals(u.uuid)) continue;
                Trading.Account a = trading.account(p.id);
                for (Trading.Order o : a.orders) if (o.filledQuantity > 0) fills++;
                int now = 0;
                for (Trading.Position x : a.positions.values()) if (x.quantity > 0) now++;
                held = Math.max(held, now);
            }
            List<Object> out = new ArrayList<>();
            List<Integer> done = received.getOrDefault(u.uuid, List.of());
            for (int k = 0; k < TASKS.length; k++) {
                boolean met = ((Boolean) TASKS[k][2] ? held : fills) >= (Integer) TASKS[k][1];
                out.add(StandInHttp.map("id", k + 1, "description", TASKS[k][0],
                        "reward", String.format(Locale.ROOT, "%,.0f USD of paper cash", (Double) TASKS[k][3]),
                        "status", done.contains(k + 1) ? 2 : met ? 1 : 0));
            }
            return out;
        }
    }

    /** Adds the user's paper accounts (and the one in use, if any) to an account status. */
    static void decorate(Map<String, Object> status, Accounts accounts, Accounts.User u) {
        VirtualTrading v = BY_USERS.get(accounts);
        if (v == null) return;
        synchronized (v.trading) {
            List<Object> list = new ArrayList<>();
            for (Paper p : v.papers.values()) if (p.ownerUuid.equals(u.uuid)) list.add(StandInHttp.map("accountId", p.id, "displayable", true));
            String current = v.using.get(u.uuid);
            status.put("virtualAccountInfo", StandInHttp.map("currentAccountId", current, "accountList", list));
            if (current != null) status.put("currentAccountType", "virtual");
        }
    }

    /** The ledger account of a user's virtual account id (a trade request carrying "__v_account__"). */
    static Trading.Account account(Trading trading, Accounts.User user, String virtualId) {
        VirtualTrading v = BY_LEDGER.get(trading);
        Paper p = v == null ? null : v.papers.get(virtualId);
        if (p == null || !p.ownerUuid.equals(user.uuid)) {
            throw new StandInHttp.HttpStatus(403, StandInHttp.map("status", "error", "msg", "Virtual account " + virtualId + " is not yours",
                    "data", null, "timestamp", System.currentTimeMillis()));
        }
        return trading.account(p.id);
    }

    private static Map<String, Object> ok(Object data) {
        return StandInHttp.map("is_succ", true, "data", data, "server_time", System.currentTimeMillis());
    }

    private static StandInHttp.HttpStatus fail(int http, int code, String message) {
        return new StandInHttp.HttpStatus(http, StandInHttp.map("is_succ", false, "error_msg", message,
                "data", StandInHttp.map("error_code", code, "error_description", message), "server_time", System.currentTimeMillis()));
    }

    private Accounts.User user(StandInHttp.Req r) {
        Accounts.Session s = accounts.session(r.bearer());
        if (s == null) throw fail(401, 10501, "The session is not signed in or has expired");
        return s.user;
    }

    private Paper paper(Accounts.User u, String id) {
        synchronized (trading) {
            Paper p = id == null ? null : papers.get(id);
            if (p == null || !p.ownerUuid.equals(u.uuid)) throw fail(403, 10503, "Virtual account " + id + " is not yours");
            return p;
        }
    }

    /** A new paper account with the starting cash (a user keeps one per capability: asking again gives it back). */
    private Map<String, Object> open(Accounts.User u, String capability) {
        synchronized (trading) {
            for (Paper p : papers.values()) {
                if (p.ownerUuid.equals(u.uuid) && p.capability.equals(capability)) return json(p);
            }
            Paper p = new Paper(String.valueOf(nextId++), u.uuid, capability);
            papers.put(p.id, p);
            Trading.Account a = trading.account(p.id);
            a.cash.clear();
            a.cash.put("USD", STARTING_CASH);
            a.flows.clear();
            a.flows.add(new double[]{a.opened, STARTING_CASH});
            return json(p);
        }
    }

    private Map<String, Object> list(Accounts.User u) {
        synchronized (trading) {
            List<Object> mine = new ArrayList<>();
            String current = null;
            for (Paper p : papers.values()) {
                if (!p.ownerUuid.equals(u.uuid)) continue;
                mine.add(json(p));
                if (current == null) current = p.id;
            }
            return StandInHttp.map("accounts", mine, "current_account_id", current);
        }
    }

    /** Back to the starting capital: working orders cancelled, positions dropped, the reset recorded. */
    private Map<String, Object> reset(Paper p) {
        synchronized (trading) {
            Trading.Account a = trading.account(p.id);
            double before = netValue(a);
            for (Trading.Order o : new ArrayList<>(a.orders)) if (o.working()) trading.cancel(a, o.id);
            a.positions.clear();
            a.cash.clear();
            a.cash.put("USD", STARTING_CASH);
            a.opened = System.currentTimeMillis();
            a.flows.clear();
            a.flows.add(new double[]{a.opened, STARTING_CASH});
            p.resets.add(StandInHttp.map("operation_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()),
                    "message", String.format(Locale.ROOT, "Net value %.2f USD reset to %.2f USD", before, STARTING_CASH)));
            trading.listener.assetsChanged(a);
            return json(p);
        }
    }

    /** Cash and positions at the current prices, in USD. */
    private double netValue(Trading.Account a) {
        double net = 0;
        for (Map.Entry<String, Double> c : a.cash.entrySet()) net += TradeServer.toUsd(c.getValue(), c.getKey());
        for (Trading.Position p : a.positions.values()) net += TradeServer.toUsd(trading.value(p)[0], p.currency);
        return StandInHttp.round(net, 2);
    }

    /** A paper account as VirtualAccount reads it. */
    private Map<String, Object> json(Paper p) {
        double net = netValue(trading.account(p.id));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", "Paper " + p.capability.toLowerCase(Locale.ROOT) + " account");
        m.put("account_id_str", p.id);
        m.put("account_capability", p.capability);
        m.put("template_id", 100);
        m.put("tradable", true);
        m.put("expired", false);
        m.put("resettable", net < STARTING_CASH);
        m.put("trade_permissions", new ArrayList<>(List.of("usStockTrade", "hkStockTrade")));
        m.put("description", String.format(Locale.ROOT, "Net value %.2f USD", net));
        return m;
    }
}
