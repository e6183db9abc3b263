/*
 * Holds twelve broadcast action strings as constants, all built from one prefix; the class cannot
 * be instantiated.
 */
package base.stock.consts;

/**
 * Actions of the local broadcasts sent when a monitored data load completes (assets, orders,
 * quotes, charts, ...), so that load times can be tracked.
 */
public final class LocalBroadcastMonitorTrackEvent {

    /**
     * Every action below is built from this prefix, so changing it changes all twelve strings at
     * once, and a receiver registered on a hand-written string must change with it.
     */
    private static final String PREFIX = "base.stock.monitor.";

    /**
     * Each value is the prefix plus the constant's own name, e.g. TRACK_MARKET_TODAY is
     * "base.stock.monitor.TRACK_MARKET_TODAY".
     */
    public static final String TRACK_ASSETS_ALL_OMNIBUS = PREFIX + "TRACK_ASSETS_ALL_OMNIBUS";
    public static final String TRACK_LOAD_FUTURE_QUOTES = PREFIX + "TRACK_LOAD_FUTURE_QUOTES";
    public static final String TRACK_MARKET_TODAY = PREFIX + "TRACK_MARKET_TODAY";
    public static final String TRACK_OMNIBUS_OPT_CONTRACT_INFO = PREFIX + "TRACK_OMNIBUS_OPT_CONTRACT_INFO";
    public static final String TRACK_ORDER_LIST_ALL_TODAY_OMNIBUS = PREFIX + "TRACK_ORDER_LIST_ALL_TODAY_OMNIBUS";
    public static final String TRACK_PORTFOLIO_LIST_DATA = PREFIX + "TRACK_PORTFOLIO_LIST_DATA";
    public static final String TRACK_POSITION_ALL_OMNIBUS_FUTURE = PREFIX + "TRACK_POSITION_ALL_OMNIBUS_FUTURE";
    public static final String TRACK_STOCK_CHART_DATA_NEW = PREFIX + "TRACK_STOCK_CHART_DATA_NEW";
    public static final String TRACK_STOCK_DETAIL_MARKET_DISTRIBUTION = PREFIX + "TRACK_STOCK_DETAIL_MARKET_DISTRIBUTION";
    public static final String TRACK_STOCK_DETAIL_MARKET_TEN = PREFIX + "TRACK_STOCK_DETAIL_MARKET_TEN";
    public static final String TRACK_STOCK_DETAIL_TRADE_TICK = PREFIX + "TRACK_STOCK_DETAIL_TRADE_TICK";
    public static final String TRACK_WI_DETAIL_DATA = PREFIX + "TRACK_WI_DETAIL_DATA";

    /**
     * Private, so only the static constants are used.
     */
    private LocalBroadcastMonitorTrackEvent() {
    }
}
