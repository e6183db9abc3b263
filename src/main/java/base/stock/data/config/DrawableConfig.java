package base.stock.data.config;

/** The background drawable resource for a price change, by the sign of diff. */
public interface DrawableConfig {
    int getDrawableRes(double diff);
}
