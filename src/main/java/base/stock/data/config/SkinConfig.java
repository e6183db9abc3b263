package base.stock.data.config;

/** The index of the skin (theme) in use. */
public interface SkinConfig {
    int getIndex();
}
