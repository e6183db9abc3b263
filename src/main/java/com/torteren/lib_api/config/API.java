package com.torteren.lib_api.config;

import android.text.TextUtils;

/**
 * Base addresses of the host backend. RetrofitManager sets them on every getInstance() from the
 * environment (isProd, lineRoute); the line-switch screens set them too. The system property
 * {@value #HOST_OVERRIDE_PROPERTY} (for example "http://127.0.0.1:8080/") points both at another
 * server, such as a stand-in backend on this machine; RetrofitManager applies it after its own
 * choice.
 */
public class API {

    public static final String HOST_OVERRIDE_PROPERTY = "roro.api.host";

    /**
     * Ends with "/"; request paths are appended to it.
     */
    public static String URL_HOST_USER = "http://203.0.113.20:5000/";

    /**
     * No trailing "/".
     */
    public static String URL_HOST_RESOURCE = "http://203.0.113.20:5010/apiv2";

    static {
        applyHostOverride();
    }

    /**
     * Replaces both addresses with the {@value #HOST_OVERRIDE_PROPERTY} system property when it is
     * set; otherwise leaves them as they are.
     */
    public static void applyHostOverride() {
        String host = System.getProperty(HOST_OVERRIDE_PROPERTY);
        if (TextUtils.isEmpty(host)) {
            return;
        }
        String base = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        URL_HOST_USER = base + "/";
        URL_HOST_RESOURCE = base;
    }

    /**
     * A file the server keeps under the resource host (banners, member heads).
     */
    public static String buildResourceUrl(String path) {
        return join(URL_HOST_RESOURCE, path);
    }

    /**
     * A static file served by the user host (topic pictures, member photos, icons).
     */
    public static String buildStaticResourceUrl(String path) {
        return join(URL_HOST_USER, path);
    }

    /**
     * A file that belongs to a user (avatar) on the user host.
     */
    public static String buildUserFileUrl(String path) {
        return join(URL_HOST_USER, path);
    }

    /**
     * Absolute http(s) addresses pass unchanged; an empty path gives "". Exactly one "/" joins host
     * and path.
     */
    private static String join(String host, String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String h = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        String p = path.startsWith("/") ? path.substring(1) : path;
        return h + "/" + p;
    }
}
