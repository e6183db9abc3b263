package base.stock.chart.data;

/**
 * How a candle chart draws its bars; the settings screens list them in this order (hollow,
 * solid, American bar, line).
 */
public enum CandleStyle {
    /** Rising candles hollow, falling ones filled. */
    STROKE,
    /** Every candle filled. */
    FILL,
    /** A high-low line with an open tick on the left and a close tick on the right. */
    AMERICAN,
    /** A close-price line instead of candles. */
    LINE
}
