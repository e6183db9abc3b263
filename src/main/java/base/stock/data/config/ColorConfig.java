package base.stock.data.config;

/** The colour for a price change: up, down or unchanged by the sign of diff. */
public interface ColorConfig {
    int getColor(double diff);
}
