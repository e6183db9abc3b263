package base.stock.data.config;

/** Where the HTTP layer reads the signed-in user: its Authorization header and uuid. */
public interface AuthConfig {
    String getAuthHeader();

    String getUUID();
}
