/*
 * Holds one default-configured Gson, built at class load and shared by all callers; Gson instances
 * are thread-safe.
 */
package com.torteren.lib_common.util;

import com.google.gson.Gson;

/**
 * One shared Gson instance.
 */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson getInstance() {
        return GSON;
    }
}
