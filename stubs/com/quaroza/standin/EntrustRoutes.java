// Stand-in for the broker's financial-advisor (managed account) server behind the FA host (Api.BASE_FA_URL, the
// config centre's "fa" entry, which points at the trade server), as EntrustApi calls it: the advisor strategy
// catalogue (/strategy/search, /info, /fee_preview, /minimums), the qualified-investor protocol (/sign/protocol;
// strategy info answers status "NonFAQualifiedInvestor" until it is signed), the fee acknowledgement, linking a
// strategy (/advisor/strategy/link, unlink, status; a linked strategy is IN_PROGRESS), moving cash between the member's broker account (Trading's
// cash) and a linked strategy (/fund/deposit/strategy, /fund/withdraw/strategy, what can move), the strategy and
// advisor-account asset and holdings, the transfer preview (an internal transfer, between the member's own accounts, under the
// owner's real name that the account server keeps, else the account's), and the transfer records (/fund/transfer/history, /detail). A strategy
// holds the cash put into it (it does not trade here), so its asset is its cash and its P&L is asset less net
// investment. The fee preview gives each fee with the period it accrues over, and the hurdle rate above which the
// performance fee is taken; the fees are paid from the member's broker account, whose owner's name (fee_preview's payerName, as
// the transfer preview names the owner) the member types to acknowledge them. Answers in the omnibus envelope.
package com.quaroza.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class EntrustRoutes {

    /**
     * A strategy of the catalogue; fees in basis points (management) and as a fraction (carried interest, taken on the
     * gain above the hurdle rate, a yearly fraction); the periods over which each fee accrues.
     */
    private static final class Strategy {
        final long id;
        final String shortName, symbol, objective, manager, currency, navPeriod, pnlPeriod;
        final double managementFee, carriedInterest, hurdleRate;
        final long initial;

        Strategy(long id, String shortName, String symbol, String objective, String manager, String currency,
                 double managementFee, String navPeriod, double carriedInterest, String pnlPeriod, double hurdleRate, long initial) {
            this.id = id; this.shortName = shortName; this.symbol = symbol; this.objective = objective; this.manager = manager;
            this.currency = currency; this.managementFee = managementFee; this.carriedInterest = carriedInterest; this.initial = initial;
            this.navPeriod = navPeriod; this.pnlPeriod = pnlPeriod; this.hurdleRate = hurdleRate;
        }
    }

    /** A member's stake in one strategy. */
    private static final class Stake {
        String status = "UNENTRUSTED";
        boolean acknowledged;
        double cash, invest;
    }

    private final Accounts accounts;
    private final Trading trading;
    private final Map<Long, Strategy> catalogue = new LinkedHashMap<>();
    private final Map<String, Boolean> qualified = new LinkedHashMap<>();
    private final Map<String, Map<Long, Stake>> stakes = new LinkedHashMap<>();
    private final List<Map<String, Object>> transfers = new ArrayList<>();
    private long nextId = 9_100_001L;

    private EntrustRoutes(Accounts accounts, Trading trading) {
        this.accounts = accounts;
        this.trading = trading;
        add(new Strategy(1001, "Global Balanced", "GBAL", "Long-term growth with moderate risk across global equities and bonds",
                "Harbour Advisors", "USD", 100, "Daily", 0.1, "Yearly", 0.05, 2000));
        add(new Strategy(1002, "US Tech Growth", "USTG", "Capital growth from large US technology companies",
                "Northgate Capital", "USD", 150, "Daily", 0.2, "Quarterly", 0, 5000));
    }

    private void add(Strategy s) {
        catalogue.put(s.id, s);
    }

    static void install(TradeServer t, Accounts accounts, Trading trading) {
        EntrustRoutes e = new EntrustRoutes(accounts, trading);
        t.get("/strategy/search", r -> {
            List<Object> out = new ArrayList<>();
            for (Strategy s : e.catalogue.values()) out.add(e.info(s));
            return ok(out);
        });
        t.get("/strategy/info", r -> {
            Trading.Account a = e.account(r);
            synchronized (e) {
                if (!e.qualified.containsKey(a.accountId)) {
                    return StandInHttp.map("status", "NonFAQualifiedInvestor", "msg", "Please sign the qualified investor protocol first",
                            "data", null, "timestamp", System.currentTimeMillis());
                }
            }
            return ok(e.info(e.strategy(r)));
        });
        t.get("/strategy/minimums", r -> {
            Strategy s = e.strategy(r);
            return ok(StandInHttp.map("initial", s.initial, "currency", s.currency));
        });
        t.get("/strategy/fee_preview", r -> {
            Strategy s = e.strategy(r);
            Trading.Account a = e.account(r);
            return ok(StandInHttp.map("strategyId", s.id, "managementFee", s.managementFee, "navPeriod", s.navPeriod,
                    "carriedInterest", s.carriedInterest, "pnlPeriod", s.pnlPeriod, "hurdleRate", s.hurdleRate,
                    "currency", s.currency, "payerName", e.owner(r, a), "receiverName", s.manager));
        });
        t.post("/sign/protocol", r -> {
            Trading.Account a = e.account(r);
            if (!"FaQualifiedInvestor".equals(r.str("type"))) throw refused("Unknown protocol type " + r.str("type"));
            synchronized (e) {
                e.qualified.put(a.accountId, true);
            }
            return ok(true);
        });
        t.post("/sign/acknowledgement", r -> {
            Trading.Account a = e.account(r);
            Strategy s = e.strategy(r);
            if (!e.owner(r, a).equals(r.str("name", "").trim())) throw refused("The name must be the payer's, " + e.owner(r, a));
            synchronized (e) {
                e.stake(a, s).acknowledged = true;
            }
            return ok(true);
        });
        t.post("/advisor/strategy/link", r -> {
            Trading.Account a = e.account(r);
            Strategy s = e.strategy(r);
            synchronized (e) {
                if (!e.qualified.containsKey(a.accountId)) throw refused("Please sign the qualified investor protocol first");
                Stake k = e.stake(a, s);
                if (!k.acknowledged) throw refused("Please acknowledge the strategy's fees first");
                k.status = "IN_PROGRESS";
            }
            return ok(true);
        });
        t.post("/advisor/strategy/unlink", r -> {
            Trading.Account a = e.account(r);
            Strategy s = e.strategy(r);
            synchronized (e) {
                Stake k = e.stake(a, s);
                if (k.cash > 0) throw refused("Withdraw the strategy's cash before unlinking it");
                k.status = "UNENTRUSTED";
            }
            return ok(true);
        });
        t.get("/advisor/strategy/status", r -> {
            Trading.Account a = e.account(r);
            Strategy s = e.strategy(r);
            synchronized (e) {
                return ok(StandInHttp.map("status", e.stake(a, s).status, "message", ""));
            }
        });
        t.get("/advisor/account/status", r -> {
            Trading.Account a = e.account(r);
            synchronized (e) {
                boolean open = false;
                for (Stake k : e.stakesOf(a).values()) open |= "IN_PROGRESS".equals(k.status);
                return ok(StandInHttp.map("status", open));
            }
        });
        t.get("/fund/deposit/available", r -> {
            Trading.Account a = e.account(r);
            String currency = r.str("currency", "USD");
            synchronized (trading) {
                return ok(StandInHttp.map("currency", currency, "withdrawable", e.free(a, currency)));
            }
        });
        t.get("/fund/withdraw/strategy/available", r -> {
            Trading.Account a = e.account(r);
            Strategy s = e.strategy(r);
            synchronized (e) {
                return ok(StandInHttp.map("currency", s.currency, "withdrawable", e.stake(a, s).cash));
            }
        });
        t.post("/fund/deposit/strategy", r -> ok(e.move(e.account(r), e.strategy(r), r.str("currency", "USD"), r.dbl("amount", 0), true)));
        t.post("/fund/withdraw/strategy", r -> ok(e.move(e.account(r), e.strategy(r), r.str("currency", "USD"), r.dbl("amount", 0), false)));
        t.get("/fund/transfer/preview", r -> {
            Trading.Account a = e.account(r);
            double amount = r.dbl("amount", 0);
            return ok(StandInHttp.map("amount", amount, "currency", "USD", "type", "Internal transfer", "ownerName", e.owner(r, a)));
        });
        t.get("/fund/transfer/history", r -> {
            Trading.Account a = e.account(r);
            synchronized (e) {
                List<Object> out = new ArrayList<>();
                for (int i = e.transfers.size() - 1; i >= 0; i--) {
                    Map<String, Object> x = e.transfers.get(i);
                    if (a.accountId.equals(x.get("ownerId"))) out.add(x);
                }
                return ok(out);
            }
        });
        t.get("/fund/transfer/detail", r -> {
            Trading.Account a = e.account(r);
            synchronized (e) {
                for (Map<String, Object> x : e.transfers) {
                    if (a.accountId.equals(x.get("ownerId")) && r.str("id", "").equals(String.valueOf(x.get("id")))) return ok(x);
                }
            }
            throw refused("No such transfer: " + r.str("id"));
        });
        t.get("/advisor/strategy/asset", r -> {
            Trading.Account a = e.account(r);
            Strategy s = e.strategy(r);
            synchronized (e) {
                Stake k = e.stake(a, s);
                return ok(StandInHttp.map("asset", k.cash, "pnl", Market.round(k.cash - k.invest, 2), "currency", s.currency, "invest", k.invest));
            }
        });
        t.get("/advisor/strategy/position", r -> {
            e.strategy(r);
            return ok(new ArrayList<>()); // a strategy holds only cash here
        });
        t.get("/advisor/account/asset", r -> {
            Trading.Account a = e.account(r);
            synchronized (e) {
                double asset = 0;
                for (Stake k : e.stakesOf(a).values()) asset += k.cash;
                return ok(StandInHttp.map("currency", "USD", "asset", Market.round(asset, 2)));
            }
        });
        t.get("/advisor/account/position", r -> {
            Trading.Account a = e.account(r);
            synchronized (e) {
                List<Object> out = new ArrayList<>();
                for (Map.Entry<Long, Stake> en : e.stakesOf(a).entrySet()) {
                    Stake k = en.getValue();
                    if (!"IN_PROGRESS".equals(k.status) && k.cash == 0) continue;
                    Strategy s = e.catalogue.get(en.getKey());
                    double pnl = Market.round(k.cash - k.invest, 2);
                    out.add(StandInHttp.map("strategyId", s.id, "name", s.shortName, "symbol", s.symbol, "asset", k.cash,
                            "invest", k.invest, "pnl", pnl, "profitRate", k.invest > 0 ? pnl / k.invest : 0, "statusCode", 0));
                }
                return ok(out);
            }
        });
    }

    /** Who pays a strategy's fees: the owner of the broker account they are taken from, by the real name the account server keeps, else the account's. */
    private String owner(StandInHttp.Req r, Trading.Account a) {
        String name = accounts.session(r.bearer()).user.realName;
        return name != null ? name : "Account " + a.accountId;
    }

    private Map<String, Object> info(Strategy s) {
        Map<String, Object> basic = StandInHttp.map("id", s.id, "shortName", s.shortName, "symbol", s.symbol, "type", "STRATEGY",
                "market", "US", "accountTypeRequired", "OMNIBUS");
        List<Object> managers = new ArrayList<>();
        managers.add(StandInHttp.map("name", s.manager, "description", s.manager + " manages " + s.shortName, "authenticationInfo", "Licensed adviser"));
        return StandInHttp.map("id", s.id, "basic", basic, "overview", StandInHttp.map("objective", s.objective),
                "fee", StandInHttp.map("managementFee", s.managementFee, "carriedInterest", s.carriedInterest),
                "minimums", StandInHttp.map("initial", s.initial, "currency", s.currency), "manager", managers);
    }

    /** Cash of the broker account not held by its working buy orders. */
    private double free(Trading.Account a, String currency) {
        double held = 0;
        for (Trading.Order o : a.orders) {
            if (o.working() && o.buy() && currency.equals(o.currency)) held += o.limitPrice * (o.quantity - o.filledQuantity);
        }
        return Market.round(Math.max(0, a.cash(currency) - held), 2);
    }

    /** Moves cash between the broker account and a linked strategy; the transfer record. */
    private Map<String, Object> move(Trading.Account a, Strategy s, String currency, double amount, boolean in) {
        synchronized (trading) {
            synchronized (this) {
                Stake k = stake(a, s);
                if (!"IN_PROGRESS".equals(k.status)) throw refused("The strategy is not linked to your account");
                if (!s.currency.equalsIgnoreCase(currency)) throw refused("The strategy takes " + s.currency + " only");
                if (!(amount > 0)) throw refused("The amount must be positive");
                if (in && k.invest == 0 && amount < s.initial) throw refused("The first deposit is at least " + s.initial + " " + s.currency);
                if (in && amount > free(a, s.currency) + 1e-6) throw refused("Not enough free cash: " + free(a, s.currency) + " " + s.currency);
                if (!in && amount > k.cash + 1e-6) throw refused("The strategy holds only " + k.cash + " " + s.currency);
                trading.deposit(a, s.currency, in ? -amount : amount, "TRANSFER", (in ? "To strategy " : "From strategy ") + s.shortName);
                k.cash = Market.round(k.cash + (in ? amount : -amount), 2);
                k.invest = Market.round(k.invest + (in ? amount : -amount), 2);
                String strategyAccount = a.accountId + "-FA" + s.id;
                long now = System.currentTimeMillis();
                Map<String, Object> x = StandInHttp.map("id", nextId++, "amount", amount, "currency", s.currency,
                        "fromAccountId", in ? a.accountId : strategyAccount, "toAccountId", in ? strategyAccount : a.accountId,
                        "statusDesc", "Completed", "createdTime", now, "updatedTime", now);
                transfers.add(x);
                Map<String, Object> out = new LinkedHashMap<>(x);
                x.put("ownerId", a.accountId);
                return out;
            }
        }
    }

    private Map<Long, Stake> stakesOf(Trading.Account a) {
        return stakes.computeIfAbsent(a.accountId, k -> new LinkedHashMap<>());
    }

    private Stake stake(Trading.Account a, Strategy s) {
        return stakesOf(a).computeIfAbsent(s.id, k -> new Stake());
    }

    private Strategy strategy(StandInHttp.Req r) {
        Strategy s;
        try {
            s = catalogue.get(Long.parseLong(r.str("id", "")));
        } catch (NumberFormatException x) {
            s = null;
        }
        if (s == null) throw refused("No such strategy: " + r.str("id"));
        return s;
    }

    /** The signed-in user's broker account (as TradeServer reads it). */
    private Trading.Account account(StandInHttp.Req r) {
        Accounts.Session s = accounts.session(r.bearer());
        if (s == null) throw new StandInHttp.HttpStatus(401, StandInHttp.map("status", "unauthorized", "msg", "Please sign in again",
                "data", null, "timestamp", System.currentTimeMillis()));
        if (s.user.accountId == null) throw refused("No trading account is open for this user");
        return trading.account(s.user.accountId);
    }

    private static Map<String, Object> ok(Object data) {
        return StandInHttp.map("status", "ok", "msg", "", "data", data, "timestamp", System.currentTimeMillis());
    }

    private static StandInHttp.HttpStatus refused(String msg) {
        return new StandInHttp.HttpStatus(200, StandInHttp.map("status", "error", "msg", msg, "data", null, "timestamp", System.currentTimeMillis()));
    }
}
