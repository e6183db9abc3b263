/*
 * Holds one process-wide auth provider set through setConfig and reads the auth header and UUID
 * from it, returning an empty string for each until a provider is set.
 */
package base.stock.data.config;

public class AuthConfigs {

    private static AuthConfig config;

    public static String getAuthHeader() {
        return config != null ? config.getAuthHeader() : "";
    }

    public static String getUUID() {
        return config != null ? config.getUUID() : "";
    }

    public static void setConfig(AuthConfig config) {
        AuthConfigs.config = config;
    }
}
