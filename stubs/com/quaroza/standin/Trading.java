// Stand-in for the broker's order book and ledger (behind the SDK's omnibus trade server): broker
// accounts with cash by currency, positions with average cost and realized P&L, and orders. An order
// is validated when placed (contract, side, type, quantity in whole lots, prices, cash for a buy,
// held quantity for a sell: no short selling here) and stays working until the market crosses it:
// a market order fills at once at the last price, a limit buy when the last price is at or below the
// limit (a sell at or above it), a stop order once the last price reaches the stop; a fill is done
// in full at the last price, with commission, and moves cash and the position. Working orders can be
// modified and cancelled. Every change is handed to the listener (the push broker).
package com.quaroza.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Trading {

    /** Cash a broker account opens with (setting "quaroza.standin.openingCash", USD). */
    static final double OPENING_CASH = Double.parseDouble(System.getProperty("quaroza.standin.openingCash", "100000"));

    static final class Position {
        final String symbol;
        final String market;
        final String currency;
        long quantity;
        double averageCost;
        double realizedPnl;
        double todayRealizedPnl;
        /** Shares bought less sold today, and the cash they took (buys and fees less sells). */
        long todayQuantity;
        double todayCash;
        /** The broker's id of the contract (the exercise desk names positions by it). */
        long contractId;
        /** An option's "CALL" or "PUT" (null for a stock), its expiry (UTC midnight), strike and shares per contract. */
        String right;
        long expiry;
        double strike;
        int multiplier = 1;

        Position(String symbol, String market, String currency) {
            this.symbol = symbol;
            this.market = market;
            this.currency = currency;
        }
    }

    static final class Order {
        long id;
        String accountId;
        String externalId;
        String symbol;
        String market;
        String currency;
        String secType = "STK";
        String name;
        String action;
        String orderType;
        String timeInForce = "DAY";
        long quantity;
        long filledQuantity;
        double limitPrice = Double.NaN;
        double stopPrice = Double.NaN;
        double avgFillPrice;
        double commission;
        double realizedPnl;
        boolean onlyRth = true;
        String tradingSessionType;
        /** An odd-lot sale (TradeServer's /orders/odd), which is not held to whole lots. */
        boolean oddLot;
        /** PendingNew, New, Filled, Canceled, Rejected. */
        String status = "New";
        String message;
        long createdAt;
        long updatedAt;

        boolean working() {
            return "New".equals(status) || "PendingNew".equals(status);
        }

        boolean buy() {
            return "BUY".equals(action);
        }
    }

    /**
     * Cash of a segment by currency. Every change is booked: {time, currency, amount, balance left,
     * type, description}, the type one of DEPOSIT, WITHDRAWAL, BUY, SELL, FEE, EXCHANGE, TRANSFER, CARD
     * (OTHER when a plain put names none); the fund details list them, the statements read the cash of a past moment.
     */
    static final class Cash extends LinkedHashMap<String, Double> {
        final List<Object[]> book = new ArrayList<>();

        @Override
        public Double put(String currency, Double balance) {
            return put(currency, balance, "OTHER", "");
        }

        Double put(String currency, double balance, String type, String description) {
            return put(System.currentTimeMillis(), currency, balance, type, description);
        }

        Double put(long time, String currency, double balance, String type, String description) {
            Double before = super.put(currency, balance);
            book.add(new Object[]{time, currency, Market.round(balance - (before == null ? 0 : before), 2), balance, type, description});
            return before;
        }

        /** Moves a currency's cash by amount (to the cent) and books it. */
        void move(String currency, double amount, String type, String description) {
            put(currency, Market.round(getOrDefault(currency, 0.0) + amount, 2), type, description);
        }

        /** A reset starts the book again. */
        @Override
        public void clear() {
            super.clear();
            book.clear();
        }

        /** The cash of a currency when a moment came: the balance its last change by then left. */
        double at(String currency, long time) {
            double held = 0;
            for (Object[] e : book) if ((long) e[0] <= time && currency.equals(e[1])) held = (double) e[3];
            return held;
        }
    }

    static final class Account {
        final String accountId;
        final Cash cash = new Cash();
        /** Cash of the futures segment (nothing trades there here; segment transfers move cash in and out). */
        final Cash futCash = new Cash();
        final Map<String, Position> positions = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        /** When the account was opened (or a paper account last reset); its history starts there. */
        long opened = System.currentTimeMillis();
        /** Cash put into (or taken out of, negative) the securities cash from outside its trading: {time, USD}. */
        final List<double[]> flows = new ArrayList<>();

        Account(String accountId) {
            this.accountId = accountId;
        }

        double cash(String currency) {
            return cash.getOrDefault(currency, 0.0);
        }

        /** The securities cash of a currency when a moment came; the account holds what it opened with from before its opening. */
        double cashAt(String currency, long time) {
            return cash.at(currency, Math.max(time, opened));
        }
    }

    /** Told of every order, position and asset change. */
    interface Listener {
        void orderChanged(Account a, Order o);

        void positionChanged(Account a, Position p);

        void assetsChanged(Account a);
    }

    /** An order the trade server refuses, with the reason shown to the user. */
    static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private final Market market;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private long nextOrderId = 40_000_000_001L;
    private long nextContractId = 1_000_001L;
    Listener listener = new Listener() {
        public void orderChanged(Account a, Order o) { }

        public void positionChanged(Account a, Position p) { }

        public void assetsChanged(Account a) { }
    };

    Trading(Market market) {
        this.market = market;
    }

    /** The account of an id, opened with the opening cash the first time it is named. */
    synchronized Account account(String accountId) {
        Account a = accounts.get(accountId);
        if (a == null) {
            a = new Account(accountId);
            if (OPENING_CASH > 0) a.cash.put(a.opened, "USD", OPENING_CASH, "DEPOSIT", "Opening cash");
            if (OPENING_CASH > 0) a.flows.add(new double[]{a.opened, OPENING_CASH});
            accounts.put(accountId, a);
        }
        return a;
    }

    /** Every account of the ledger. */
    synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    /** Operator deposit (or withdrawal, negative). */
    synchronized void deposit(Account a, String currency, double amount) {
        deposit(a, currency, amount, amount < 0 ? "WITHDRAWAL" : "DEPOSIT", amount < 0 ? "Withdrawal" : "Deposit");
    }

    /** Cash put into (or taken out of) the account from outside its trading, booked under a type (CARD, TRANSFER ...). */
    synchronized void deposit(Account a, String currency, double amount, String type, String description) {
        a.cash.move(currency, amount, type, description);
        a.flows.add(new double[]{System.currentTimeMillis(), TradeServer.toUsd(amount, currency)});
        listener.assetsChanged(a);
    }

    // ---------------------------------------------------------------- orders

    synchronized Order place(Account a, Order o) {
        Market.Instrument i = validate(a, o, null);
        o.id = nextOrderId++;
        o.accountId = a.accountId;
        o.market = i.market;
        o.currency = i.currency;
        o.name = i.name;
        o.symbol = i.symbol;
        o.createdAt = o.updatedAt = System.currentTimeMillis();
        o.status = "New";
        a.orders.add(o);
        listener.orderChanged(a, o);
        match(a, o, i);
        return o;
    }

    synchronized Order modify(Account a, long id, long quantity, double limit, double stop) {
        Order o = order(a, id);
        if (!o.working()) throw new Refused("The order is " + o.status.toLowerCase(Locale.ROOT) + " and can no longer be modified");
        Order changed = copy(o);
        if (quantity > 0) changed.quantity = quantity;
        if (!Double.isNaN(limit)) changed.limitPrice = limit;
        if (!Double.isNaN(stop)) changed.stopPrice = stop;
        Market.Instrument i = validate(a, changed, o);
        o.quantity = changed.quantity;
        o.limitPrice = changed.limitPrice;
        o.stopPrice = changed.stopPrice;
        o.updatedAt = System.currentTimeMillis();
        listener.orderChanged(a, o);
        match(a, o, i);
        return o;
    }

    synchronized Order cancel(Account a, long id) {
        Order o = order(a, id);
        if (!o.working()) throw new Refused("The order is " + o.status.toLowerCase(Locale.ROOT) + " and can no longer be cancelled");
        o.status = "Canceled";
        o.updatedAt = System.currentTimeMillis();
        listener.orderChanged(a, o);
        return o;
    }

    synchronized Order order(Account a, long id) {
        for (Order o : a.orders) if (o.id == id) return o;
        throw new Refused("No such order: " + id);
    }

    /** Checks an order against the contract, the rules and the account; `replacing` is the order a modify changes. */
    synchronized Market.Instrument validate(Account a, Order o, Order replacing) {
        if (o.symbol == null || o.symbol.trim().isEmpty()) throw new Refused("Symbol is required");
        if (o.secType != null && !"STK".equalsIgnoreCase(o.secType)) throw new Refused("Only stock orders are accepted here (sec_type " + o.secType + ")");
        Market.Instrument i = market.get(o.symbol);
        if (!"BUY".equals(o.action) && !"SELL".equals(o.action)) throw new Refused("Action must be BUY or SELL");
        String t = o.orderType == null ? "" : o.orderType;
        if (!t.equals("MKT") && !t.equals("LMT") && !t.equals("STP") && !t.equals("STP_LMT")) throw new Refused("Order type " + t + " is not supported");
        if (o.quantity <= 0) throw new Refused("Quantity must be positive");
        if (!o.oddLot && o.quantity % i.lotSize != 0) throw new Refused("Quantity must be a multiple of the lot size " + i.lotSize);
        if ((t.equals("LMT") || t.equals("STP_LMT")) && !(o.limitPrice > 0)) throw new Refused("A limit price is required");
        if ((t.equals("STP") || t.equals("STP_LMT")) && !(o.stopPrice > 0)) throw new Refused("A stop price is required");
        double[] q = market.quoteSnapshot(i);
        if (o.limitPrice > 0 && Math.abs(o.limitPrice / q[1] - 1) > 0.5) throw new Refused("The limit price is too far from the previous close " + q[1]);
        if (o.buy()) {
            double price = o.limitPrice > 0 ? Math.max(o.limitPrice, 0) : q[0];
            if (t.equals("MKT") || t.equals("STP")) price = Math.max(q[0], o.stopPrice > 0 ? o.stopPrice : 0) * 1.02;
            double need = price * o.quantity + commission(i, o.quantity, price);
            double reserved = 0;
            for (Order w : a.orders) {
                if (w != replacing && w.working() && w.buy() && i.currency.equals(w.currency)) {
                    double wp = w.limitPrice > 0 ? w.limitPrice : q[0];
                    reserved += wp * (w.quantity - w.filledQuantity);
                }
            }
            if (need + reserved > a.cash(i.currency) + 1e-6) {
                throw new Refused(String.format(Locale.ROOT, "Insufficient buying power: %.2f %s needed, %.2f %s available",
                        need, i.currency, a.cash(i.currency) - reserved, i.currency));
            }
        } else {
            Position p = a.positions.get(i.symbol);
            long held = p == null ? 0 : p.quantity;
            long selling = 0;
            for (Order w : a.orders) {
                if (w != replacing && w.working() && !w.buy() && i.symbol.equals(w.symbol)) selling += w.quantity - w.filledQuantity;
            }
            if (o.quantity + selling > held) throw new Refused("Insufficient position: " + (held - selling) + " shares of " + i.symbol + " can be sold");
        }
        return i;
    }

    /** Fills every working order the current prices cross (called after each market step). */
    synchronized void matchAll() {
        for (Account a : accounts.values()) {
            for (Order o : new ArrayList<>(a.orders)) {
                if (o.working()) match(a, o, market.get(o.symbol));
            }
        }
    }

    private void match(Account a, Order o, Market.Instrument i) {
        double last = market.quoteSnapshot(i)[0];
        boolean stopTriggered = !(o.stopPrice > 0) || (o.buy() ? last >= o.stopPrice : last <= o.stopPrice);
        if (!stopTriggered) return;
        boolean crosses;
        switch (o.orderType) {
            case "MKT":
            case "STP":
                crosses = true;
                break;
            default:
                crosses = o.buy() ? last <= o.limitPrice : last >= o.limitPrice;
        }
        if (!crosses) return;
        fill(a, o, i, last);
    }

    private void fill(Account a, Order o, Market.Instrument i, double price) {
        long qty = o.quantity - o.filledQuantity;
        double fee = commission(i, qty, price);
        Position p = a.positions.get(i.symbol);
        if (p == null) {
            p = new Position(i.symbol, i.market, i.currency);
            p.contractId = nextContractId++;
            a.positions.put(i.symbol, p);
        }
        String what = String.format(Locale.ROOT, "%s %d %s @ %s", o.buy() ? "Buy" : "Sell", qty, i.symbol, Market.round(price, 4));
        a.cash.move(i.currency, o.buy() ? -price * qty : price * qty, o.buy() ? "BUY" : "SELL", what);
        a.cash.move(i.currency, -fee, "FEE", "Commission: " + what);
        p.todayQuantity += o.buy() ? qty : -qty;
        p.todayCash += (o.buy() ? price * qty : -price * qty) + fee;
        if (o.buy()) {
            double cost = p.averageCost * p.quantity + price * qty + fee;
            p.quantity += qty;
            p.averageCost = Market.round(cost / p.quantity, 6);
        } else {
            double pnl = (price - p.averageCost) * qty - fee;
            p.quantity -= qty;
            p.realizedPnl = Market.round(p.realizedPnl + pnl, 2);
            p.todayRealizedPnl = Market.round(p.todayRealizedPnl + pnl, 2);
            o.realizedPnl = Market.round(pnl, 2);
            if (p.quantity == 0) p.averageCost = 0;
        }
        o.filledQuantity = o.quantity;
        o.avgFillPrice = price;
        o.commission = Market.round(o.commission + fee, 2);
        o.status = "Filled";
        o.updatedAt = System.currentTimeMillis();
        listener.orderChanged(a, o);
        listener.positionChanged(a, p);
        listener.assetsChanged(a);
    }

    /** US: 0.005 per share, at least 0.99, at most 1% of the value; HK: 0.03% of the value, at least 3. */
    static double commission(Market.Instrument i, long qty, double price) {
        double value = qty * price;
        if ("HK".equals(i.market)) return Market.round(Math.max(3, value * 0.0003), 2);
        return Market.round(Math.min(Math.max(0.99, qty * 0.005), Math.max(0.99, value * 0.01)), 2);
    }

    private static Order copy(Order o) {
        Order c = new Order();
        c.symbol = o.symbol;
        c.secType = o.secType;
        c.action = o.action;
        c.orderType = o.orderType;
        c.quantity = o.quantity;
        c.limitPrice = o.limitPrice;
        c.stopPrice = o.stopPrice;
        c.filledQuantity = o.filledQuantity;
        c.oddLot = o.oddLot;
        return c;
    }

    // ---------------------------------------------------------------- options

    /** Buys `quantity` contracts of an option at `price` a share (cash pays price x multiplier each); the position is kept under its option key. */
    synchronized Position addOption(Account a, String underlying, long expiry, double strike, boolean call, long quantity, double price) {
        Market.Instrument i = market.get(underlying);
        String key = i.symbol + " " + Market.ymd(expiry) + " " + strike + " " + (call ? "CALL" : "PUT");
        Position p = a.positions.get(key);
        if (p == null) {
            p = new Position(i.symbol, i.market, i.currency);
            p.contractId = nextContractId++;
            p.right = call ? "CALL" : "PUT";
            p.expiry = Market.dayStart(expiry);
            p.strike = strike;
            p.multiplier = 100;
            a.positions.put(key, p);
        }
        double cost = price * p.multiplier * quantity;
        p.averageCost = Market.round((p.averageCost * p.quantity + cost) / (p.quantity + quantity), 6);
        p.quantity += quantity;
        a.cash.move(i.currency, -cost, "BUY", "Buy " + quantity + " " + key);
        listener.positionChanged(a, p);
        listener.assetsChanged(a);
        return p;
    }

    /** Shares a bonus issue credits at no cost (a Hong Kong position may be left with an odd lot). */
    synchronized Position addShares(Account a, String symbol, long quantity) {
        Market.Instrument i = market.get(symbol);
        Position p = a.positions.get(i.symbol);
        if (p == null) {
            p = new Position(i.symbol, i.market, i.currency);
            p.contractId = nextContractId++;
            a.positions.put(i.symbol, p);
        }
        p.averageCost = Market.round(p.averageCost * p.quantity / (p.quantity + quantity), 6);
        p.quantity += quantity;
        listener.positionChanged(a, p);
        listener.assetsChanged(a);
        return p;
    }

    synchronized Position byContractId(Account a, long contractId) {
        for (Position p : a.positions.values()) if (p.contractId == contractId) return p;
        return null;
    }

    // ---------------------------------------------------------------- valuation

    /** {marketValue, unrealizedPnl, todayPnl} of a position at the current price (today's trades from their cost, as the P&L page counts them). */
    synchronized double[] value(Position p) {
        Market.Instrument i = market.get(p.symbol);
        double[] q = market.quoteSnapshot(i);
        if (p.right != null) {
            long now = System.currentTimeMillis();
            boolean call = "CALL".equals(p.right);
            q[0] = Market.priceOption(i, q[0], p.strike, call, p.expiry, now)[0] * p.multiplier;
            q[1] = Market.priceOption(i, q[1], p.strike, call, p.expiry, now)[0] * p.multiplier;
        }
        double mv = p.quantity * q[0];
        double unreal = (q[0] - p.averageCost) * p.quantity;
        double today = q[0] * p.quantity - q[1] * (p.quantity - p.todayQuantity) - p.todayCash;
        return new double[]{Market.round(mv, 2), Market.round(unreal, 2), Market.round(today, 2), q[0], q[1]};
    }
}
