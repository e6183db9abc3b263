/*
 * Holds JOSE header parameters in a map and renders them as a compact JSON object string. A Header
 * is made from a map, from JSON parsed by a caller-supplied extractor, or through the nested
 * Builder, whose setters write the usual parameter names plus a channel-security-context marker.
 * Equality and hashing depend on the parameter map alone.
 */
package com.garrinia.crypto.jose.common;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Header {

    private static final String COLON = ":";

    private static final String COMMA = ",";

    private static final String QUOTES = "\"";

    /**
     * Maps parameter name to value; add and the Builder store Strings, while a map given to the
     * constructor may also hold numbers or other objects.
     */
    private final Map<String, Object> values = new HashMap<>();

    public Header() {
    }

    public Header(Map<String, Object> map) {
        // Copies the entries, so later changes to the caller's map do not reach this header; a
        // null map throws NullPointerException.
        values.putAll(map);
    }

    public Header add(String headerName, String value) {
        values.put(headerName, value);
        return this;
    }

    public Object get(String headerName) {
        return values.get(headerName);
    }

    @Override
    public String toString() {
        // Numbers are written bare and other values are quoted using their toString, while null
        // values are skipped; for example {alg=RSA-OAEP, n=5} gives {"alg":"RSA-OAEP","n":5}, and
        // an empty map gives {}. Entry order follows HashMap iteration, not insertion order.
        StringBuilder headerStringBuilder = new StringBuilder("{");
        for (Map.Entry kv : values.entrySet()) {
            if (kv.getValue() != null) {
                headerStringBuilder.append(QUOTES).append(kv.getKey()).append(QUOTES)
                        .append(COLON)
                        .append((kv.getValue() instanceof Number) ? kv.getValue() : QUOTES + kv.getValue() + QUOTES)
                        .append(COMMA);
            }
        }
        // Drop the trailing comma, but never the opening brace
        if (headerStringBuilder.length() > 1) {
            headerStringBuilder.deleteCharAt(headerStringBuilder.length() - 1);
        }
        headerStringBuilder.append("}");
        return headerStringBuilder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Header header = (Header) o;
        // Two headers are equal when their maps hold the same names and values, whatever the entry
        // order.
        return Objects.equals(values, header.values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(values);
    }

    /**
     * The extractor turns the JSON text into a map and may throw IOException, which passes through
     * unchanged; the resulting map is copied into the new Header.
     */
    public static Header parseFromJson(String decompressed, CheckedFunction<String, Map<String, Object>> jsonExtractor)
            throws IOException {
        Map<String, Object> values = jsonExtractor.apply(decompressed);
        return new Header(values);
    }

    /**
     * Collects parameters in its own map; each setter overwrites any earlier value under the same
     * name and returns this for chaining.
     */
    public static class Builder {
        static final String TYP_JOSE = "JOSE";
        static final String CTY_JWE = "JWE";
        static final String TYP = "typ";
        static final String CTY = "cty";
        static final String KID = "kid";
        static final String ALG = "alg";
        static final String ENC = "enc";
        static final String TAG = "tag";
        static final String IV = "iv";
        static final String IAT = "iat";
        static final String CHANNEL_SECURITY_CONTEXT = "channelSecurityContext";
        static final String CONTEXT_SHARED_SECRET = "SHARED_SECRET";

        private final Map<String, Object> map;

        public Builder() {
            this.map = new HashMap<>();
        }

        public Builder(Header sourceHeader) {
            // Starts from a copy of an existing header's parameters, so edits made here never
            // change that header.
            this.map = new HashMap<>(sourceHeader.values);
        }

        public Header build() {
            // The new Header copies the map, so the builder can go on being changed without
            // affecting headers already built.
            return new Header(map);
        }

        public Builder with(String headerName, String value) {
            this.map.put(headerName, value);
            return this;
        }

        public Builder defaultType() {
            map.put(Builder.TYP, Builder.TYP_JOSE);
            return this;
        }

        public Builder defaultContentType() {
            map.put(Builder.CTY, Builder.CTY_JWE);
            return this;
        }

        public Builder jweAlgorithm(String value) {
            map.put(Builder.ALG, value);
            return this;
        }

        public Builder encryptionMethod(String value) {
            map.put(Builder.ENC, value);
            return this;
        }

        public Builder type(String value) {
            map.put(Builder.TYP, value);
            return this;
        }

        public Builder contentType(String value) {
            map.put(Builder.CTY, value);
            return this;
        }

        public Builder keyId(String value) {
            map.put(Builder.KID, value);
            return this;
        }

        public Builder iv(String value) {
            map.put(Builder.IV, value);
            return this;
        }

        public Builder authTag(String value) {
            map.put(Builder.TAG, value);
            return this;
        }

        public Builder issuedAt(String value) {
            map.put(Builder.IAT, value);
            return this;
        }

        public Builder channelSecurityContextSharedSecret() {
            map.put(Builder.CHANNEL_SECURITY_CONTEXT, Builder.CONTEXT_SHARED_SECRET);
            return this;
        }
    }
}
