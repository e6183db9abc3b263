package base.stock.data;

/**
 * What the charts and chart data need to know of a security: its identity, market and zone, its
 * kind, and how its prices are shown.
 */
public interface IContract {

    String getKey();

    String getSymbol();

    Region getRegion();

    String getTimeZone();

    double getLatestPrice();

    double getPreClose();

    /** Decimal places used to show the given price. */
    int getPriceAccuracy(double price);

    String formatPrice(double price);

    boolean isUs();

    boolean isHk();

    boolean isCn();

    boolean isUk();

    boolean isStock();

    boolean isIndex();

    boolean isOption();

    boolean isFuture();

    boolean isInterestFuture();

    boolean isBond();

    boolean isBondYield();

    boolean isForex();

    boolean isDigiccy();

    boolean isMLEG();

    boolean isWI();

    boolean isDelisted();

    Boolean hasBKDetail();
}
