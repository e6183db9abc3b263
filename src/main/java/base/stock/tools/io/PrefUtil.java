/*
 * Static wrappers over MMKV key-value stores that spread settings across separate stores by key.
 * The store for a key is chosen from the text before its first underscore, so every put, get and
 * contains call for one key lands in the same store, and genKey builds keys in that shape. Each
 * call opens its store by ID on demand, and no other state is kept between calls.
 */
package base.stock.tools.io;

import base.stock.Contexts;
import base.stock.tools.L;

import com.tencent.mmkv.MMKV;

import java.util.Map;

import java8.util.stream.StreamSupport;

public class PrefUtil extends Contexts {

    public static void migrateFromSharePreferencesIfAny() {
    }

    @kotlin.Deprecated(message = "Not used for now")
    private static MMKV getDefaultPref() {
        return MMKV.defaultMMKV();
    }

    /**
     * Opens the store named by the prefix's first segment and removes every key in it that starts
     * with the whole prefix. For example, clearPrefix("QUOTE_TAB") clears "QUOTE_TAB_1" in store
     * "QUOTE" and leaves "QUOTE_OTHER".
     */
    public static void clearPrefix(String namePrefix) {
        L.code("PrefUtil:clearPrefix:" + namePrefix);
        MMKV pref = getDefaultCustomPref(namePrefix);
        if (pref == null) {
            return;
        }
        final Map<String, ?> dict = pref.getAll();
        if (dict == null) {
            return;
        }
        StreamSupport.stream(dict.keySet())
                .filter(key -> key.startsWith(namePrefix))
                .forEach(pref::removeValueForKey);
    }

    /**
     * The store ID is the text before the first underscore, so "QUOTE_LAST_TAB" uses store "QUOTE"
     * and a key without an underscore names its own store. Writers and readers must spell that
     * prefix identically, or they address different stores.
     */
    public static MMKV getDefaultCustomPref(String key) {
        return MMKV.mmkvWithID(key.split("_")[0], 0);
    }

    public static void putBoolean(String key, boolean value) {
        L.code("PrefUtil:putBoolean:" + key + " " + value);
        MMKV pref = getDefaultCustomPref(key);
        if (pref == null) {
            return;
        }
        pref.encode(key, value);
    }

    public static void putFloat(String key, float value) {
        L.code("PrefUtil:putFloat:" + key + " " + value);
        MMKV pref = getDefaultCustomPref(key);
        if (pref == null) {
            return;
        }
        pref.encode(key, value);
    }

    public static void putInt(String key, int value) {
        L.code("PrefUtil:putInt:" + key + " " + value);
        MMKV pref = getDefaultCustomPref(key);
        if (pref == null) {
            return;
        }
        pref.encode(key, value);
    }

    public static void putLong(String key, long value) {
        L.code("PrefUtil:putLong:" + key + " " + value);
        MMKV pref = getDefaultCustomPref(key);
        if (pref == null) {
            return;
        }
        pref.encode(key, value);
    }

    /**
     * A null value returns without writing, so any old value stays.
     */
    public static void putString(String key, String value) {
        L.code("PrefUtil:putString:" + key + " " + value);
        MMKV pref = getDefaultCustomPref(key);
        if (pref == null || value == null) {
            return;
        }
        pref.encode(key, value);
    }

    /**
     * Looks only in the store that the key's prefix selects.
     */
    public static boolean containsKey(String key) {
        MMKV pref = getDefaultCustomPref(key);
        boolean result = false;
        if (pref != null) {
            result = pref.containsKey(key);
        }
        L.code("PrefUtil:containsKey:" + key + " " + result);
        return result;
    }

    /**
     * The getters return defValue when the store is null or the key is absent from it.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        MMKV pref = getDefaultCustomPref(key);
        if (pref == null) {
            L.code("PrefUtil:getBoolean:" + key + " " + defValue);
            return defValue;
        }
        final boolean aBoolean = pref.decodeBool(key, defValue);
        L.code("PrefUtil:getBoolean:" + key + " " + aBoolean);
        return aBoolean;
    }

    public static float getFloat(String key, float defValue) {
        MMKV pref = getDefaultCustomPref(key);
        if (pref == null) {
            L.code("PrefUtil:getFloat:" + key + " " + defValue);
            return defValue;
        }
        final float aFloat = pref.decodeFloat(key, defValue);
        L.code("PrefUtil:getFloat:" + key + " " + aFloat);
        return aFloat;
    }

    public static int getInt(String key, int defValue) {
        MMKV pref = getDefaultCustomPref(key);
        if (pref == null) {
            L.code("PrefUtil:getInt:" + key + " " + defValue);
            return defValue;
        }
        final int aInt = pref.decodeInt(key, defValue);
        L.code("PrefUtil:getInt:" + key + " " + aInt);
        return aInt;
    }

    public static long getLong(String key, long defValue) {
        MMKV pref = getDefaultCustomPref(key);
        if (pref == null) {
            L.code("PrefUtil:getLong:" + key + " " + defValue);
            return defValue;
        }
        final long aLong = pref.decodeLong(key, defValue);
        L.code("PrefUtil:getLong:" + key + " " + aLong);
        return aLong;
    }

    public static String getString(String key, String defValue) {
        MMKV pref = getDefaultCustomPref(key);
        if (pref == null) {
            L.code("PrefUtil:getString:" + key + " " + defValue);
            return defValue;
        }
        final String aString = pref.decodeString(key, defValue);
        L.code("PrefUtil:getString:" + key + " " + aString);
        return aString;
    }

    public static void clearDefaultCustom() {
        L.code("PrefUtil:clearDefaultCustom");
    }

    /**
     * Joins the parts with an underscore and upper-cases both, so genKey("quote", "tab") gives
     * "QUOTE_TAB" and its value lives in store "QUOTE".
     */
    public static String genKey(String prefix, String key) {
        return (prefix + "_" + key).toUpperCase();
    }
}
