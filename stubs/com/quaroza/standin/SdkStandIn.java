// Stand-in for the broker SDK's servers, which no machine here serves: starts the config centre,
// the account/oauth server, the quote server, the trade server and the MQTT push broker (moquette)
// on this machine, over one market (Market), one set of users (Accounts) and one ledger (Trading),
// and steps the market every "quaroza.standin.tickMillis" ms (default 1000): prices move, working
// orders that the price crosses fill, alerts are checked and quote pushes go out.
// Standalone: main() with the ports from the system properties quaroza.standin.configPort (18100),
// .oauthPort (18101), .quotePort (18102), .tradePort (18103), .mqttPort (18883) and the address
// quaroza.standin.host (127.0.0.1); the app then runs with -Dquaroza.config.url=<config URL>.
// In a test: SdkStandIn.start() (free ports), System.setProperty("quaroza.config.url", s.configUrl()).
package com.quaroza.standin;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SdkStandIn {

    /** The system property that points the SDK at a config centre (read by com.quaroza.kernel.api.Api). */
    public static final String CONFIG_URL_PROPERTY = "quaroza.config.url";

    private static volatile SdkStandIn last;

    final Market market = new Market();
    final Accounts accounts = new Accounts();
    final Trading trading = new Trading(market);
    private final ConfigCentre config;
    private final OauthServer oauth;
    private final QuoteServer quote;
    private final TradeServer trade;
    private final MqttBroker broker;
    private final ScheduledExecutorService clock;
    private final Pushes pushes;

    private SdkStandIn(String host, int configPort, int oauthPort, int quotePort, int tradePort, int mqttPort) throws IOException {
        oauth = new OauthServer(host, oauthPort, accounts);
        quote = new QuoteServer(host, quotePort, market, accounts, trading);
        trade = new TradeServer(host, tradePort, accounts, trading, market);
        broker = new MqttBroker(host, mqttPort, accounts);
        config = new ConfigCentre(host, configPort, oauth.baseUrl(), quote.baseUrl(), trade.baseUrl(), host, broker.port());
        MarketListRoutes.installRegularInvestment(trade, quote, market, accounts);
        StructuredNotesRoutes.installHotList(quote, trading);
        FundamentalRoutes.installCorporateActionsPage(oauth, market);
        FundingRoutes.install(oauth, accounts, trading);
        DebitCardRoutes.install(oauth, trade, accounts, trading);
        WebPages.install(oauth);
        ExtremeScenarioRoutes.install(oauth, market);
        IpoRoutes.installUnlisted(oauth, market, "/ipo/api/v1/ipo/unlisted");
        IpoRoutes.installListingPage(oauth, market);
        OptionRoutes.installMargin(trade, market);
        Pushes pushes = new Pushes(broker, market, trade);
        trading.listener = pushes;
        accounts.onAccountOpened = u -> trading.account(u.accountId);
        accounts.noteUnderlyings = () -> StructuredNotesRoutes.underlyings(market);
        serveHost();
        for (StandInHttp s : new StandInHttp[]{oauth, quote, trade, config}) s.start();
        long tick = Long.getLong("quaroza.standin.tickMillis", 1000L);
        clock = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "sdk-standin-market");
            t.setDaemon(true);
            return t;
        });
        this.pushes = pushes;
        clock.scheduleAtFixedRate(() -> {
            try {
                step(tick / 1000.0);
            } catch (RuntimeException e) {
                quote.log("market step failed: " + e);
            }
        }, tick, tick, TimeUnit.MILLISECONDS);
    }

    /** One market step of `seconds`: prices move, crossed orders fill, alerts fire, quote pushes go out. */
    public synchronized void step(double seconds) {
        market.step(seconds);
        trading.matchAll();
        for (Object[] fired : quote.checkAlerts()) quote.log("alert of user " + fired[0] + ": " + fired[2]);
        pushes.publishQuotes();
    }

    /** Hands this stand-in's broker records to the host stand-in (done at start; again when several run in one process). */
    public void serveHost() {
        com.torteren.standin.Broker.records = new HostRecords(trading, trade.forex);
    }

    /** The current price of a symbol (what its quote and pushes show now). */
    public double price(String symbol) {
        return market.quoteSnapshot(market.get(symbol))[0];
    }

    /** Starts every server on free ports of 127.0.0.1 (for a test in this process). */
    public static SdkStandIn start() throws IOException {
        return start("127.0.0.1", 0, 0, 0, 0, 0);
    }

    /** Starts every server (a port of 0 takes a free one). */
    public static SdkStandIn start(String host, int configPort, int oauthPort, int quotePort, int tradePort, int mqttPort) throws IOException {
        SdkStandIn s = new SdkStandIn(host, configPort, oauthPort, quotePort, tradePort, mqttPort);
        last = s;
        return s;
    }

    /** The stand-in the last start() made. */
    public static SdkStandIn last() {
        return last;
    }

    /** The config centre's address, the value of the setting "quaroza.config.url". */
    public String configUrl() {
        return config.baseUrl();
    }

    public void stop() {
        clock.shutdownNow();
        for (StandInHttp s : new StandInHttp[]{config, oauth, quote, trade}) s.stop();
        broker.stop();
    }

    /** Operator call: money into (or out of, negative) a broker account, as a funding transfer would. */
    public void deposit(String accountId, String currency, double amount) {
        trading.deposit(trading.account(accountId), currency, amount);
    }

    /** Operator call: a user's paid quote permissions (e.g. "usStockQuote"); the SDK sells none here. */
    public void setQuotePermissions(String uuid, List<String> permissions) {
        Accounts.User u = accounts.user(uuid);
        if (u == null) throw new IllegalArgumentException("no such user " + uuid);
        accounts.setQuotePermissions(u, permissions);
    }

    /** Operator call: trade permissions granted beyond the account's own (e.g. "fcnTrade" for structured notes). */
    public void setTradePermissions(String uuid, List<String> permissions) {
        Accounts.User u = accounts.user(uuid);
        if (u == null) throw new IllegalArgumentException("no such user " + uuid);
        accounts.setTradePermissions(u, permissions);
    }

    /** Operator call: the user signs in on another device (its name), which ends the user's sessions here; the user's devices are told over MQTT. */
    public void signInElsewhere(String uuid, String device) {
        Accounts.User u = accounts.user(uuid);
        if (u == null) throw new IllegalArgumentException("no such user " + uuid);
        accounts.signInElsewhere(u);
        pushes.deviceSignIn(uuid, "device-" + Long.toHexString(System.nanoTime()), device);
    }

    public static void main(String[] args) throws IOException {
        String host = System.getProperty("quaroza.standin.host", "127.0.0.1");
        SdkStandIn s = start(host,
                Integer.getInteger("quaroza.standin.configPort", 18100),
                Integer.getInteger("quaroza.standin.oauthPort", 18101),
                Integer.getInteger("quaroza.standin.quotePort", 18102),
                Integer.getInteger("quaroza.standin.tradePort", 18103),
                Integer.getInteger("quaroza.standin.mqttPort", 18883));
        System.out.println("[sdk stand-in] config centre " + s.configUrl() + ", account " + s.oauth.baseUrl() + ", quote "
                + s.quote.baseUrl() + ", trade " + s.trade.baseUrl() + ", mqtt tcp://" + host + ":" + s.broker.port()
                + " (run the app with -D" + CONFIG_URL_PROPERTY + "=" + s.configUrl() + ")");
    }
}
