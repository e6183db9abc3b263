/*
 * Adds the login token as a query parameter, but only to https URLs whose host is the trusted
 * promotion root or one of its subdomains. The URL is parsed with java.net.URI and rebuilt from
 * its raw parts, so existing percent-encoding is kept. Any parse or encoding failure returns the
 * trimmed input unchanged, and an existing token parameter is never replaced.
 */
package com.norvafen.roro.utils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Locale;

public final class PromotionTokenUrlHelper {

    private static final String TOKEN_QUERY_NAME = "token";
    private static final String TRUSTED_PROMOTION_ROOT_HOST = "trusted-promo.example";
    /**
     * The leading dot means a host such as "xtrusted-promo.example" does not match, while
     * "a.trusted-promo.example" does.
     */
    private static final String TRUSTED_PROMOTION_SUBDOMAIN_SUFFIX = "." + TRUSTED_PROMOTION_ROOT_HOST;

    private PromotionTokenUrlHelper() {
    }

    public static String appendTokenIfTrustedPromotionUrl(String url, String token) {
        // A blank URL or token returns the URL as given, untrimmed, with null becoming "".
        if (isBlank(url) || isBlank(token)) {
            return url == null ? "" : url;
        }

        String normalizedUrl = url.trim();
        try {
            URI uri = new URI(normalizedUrl);
            // Other schemes, including http, and other hosts come back trimmed but otherwise
            // unchanged.
            if (!"https".equalsIgnoreCase(uri.getScheme()) || !isTrustedHost(uri.getHost())) {
                return normalizedUrl;
            }

            String rawQuery = uri.getRawQuery();
            if (hasQueryParameter(rawQuery, TOKEN_QUERY_NAME)) {
                return normalizedUrl;
            }

            StringBuilder builder = new StringBuilder();
            // The raw authority keeps any port or user info, for example host:8443.
            builder.append(uri.getScheme()).append("://").append(uri.getRawAuthority());
            if (uri.getRawPath() != null) {
                builder.append(uri.getRawPath());
            }
            builder.append("?");
            if (rawQuery != null && !rawQuery.isEmpty()) {
                builder.append(rawQuery).append("&");
            }
            builder.append(TOKEN_QUERY_NAME).append("=").append(urlEncode(token));
            if (uri.getRawFragment() != null) {
                builder.append("#").append(uri.getRawFragment());
            }
            return builder.toString();
        } catch (Exception ignored) {
            return normalizedUrl;
        }
    }

    private static boolean isTrustedHost(String host) {
        if (host == null) {
            return false;
        }
        String normalizedHost = host.toLowerCase(Locale.US);
        return TRUSTED_PROMOTION_ROOT_HOST.equals(normalizedHost)
                || normalizedHost.endsWith(TRUSTED_PROMOTION_SUBDOMAIN_SUFFIX);
    }

    /**
     * Compares the undecoded text before the first "=" in each &-separated pair, case-sensitively.
     * So "token" and "token=" count, but "Token=x" does not.
     */
    private static boolean hasQueryParameter(String rawQuery, String name) {
        if (isBlank(rawQuery)) {
            return false;
        }
        String[] pairs = rawQuery.split("&");
        for (String pair : pairs) {
            int equalsIndex = pair.indexOf('=');
            String parameterName = equalsIndex >= 0
                    ? pair.substring(0, equalsIndex)
                    : pair;
            if (name.equals(parameterName)) {
                return true;
            }
        }
        return false;
    }

    private static String urlEncode(String value) throws UnsupportedEncodingException {
        // UTF-8 is always supported, so the checked exception is only a requirement of this
        // overload.
        return URLEncoder.encode(value, "UTF-8");
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
