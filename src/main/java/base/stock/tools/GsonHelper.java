/*
 * Wraps two shared Gson instances behind static helpers that turn JSON text, trees and readers
 * into objects, and objects back into JSON. Most helpers catch every exception, log it through L
 * and return null, so a null result can mean bad input, a type mismatch or a missing property.
 * fromJsonThrowE, getAsJsonObject(String), getAsJsonArray(String), getParameterUpperBound and
 * removeNullElement let exceptions through instead. The property accessors and
 * getAsJsonElement(Object) build on getAsJsonObject(String), and removeNullElement edits a tree in
 * place.
 */
package base.stock.tools;

import android.os.Bundle;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.List;

public class GsonHelper {

    /**
     * serializeSpecialFloatingPointValues lets NaN and Infinity be written instead of making Gson
     * throw, and JSON keys match Java field names exactly.
     */
    private static final Gson GSON = new GsonBuilder().serializeSpecialFloatingPointValues().create();       // 驼峰式解析
    /**
     * Same float handling, but camelCase field names map to lower-case underscore keys, so field
     * stockCode reads and writes key "stock_code".
     */
    private static final Gson GSON_UNDERSCORE = new GsonBuilder().serializeSpecialFloatingPointValues().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();        // 带下划线式解析

    /**
     * Gson instances are thread-safe, so callers may share this one.
     */
    public static Gson getGson() {
        return GSON;
    }

    public static Gson getGsonUnderscoreGson() {
        return GSON_UNDERSCORE;
    }

    /**
     * A failed serialization is logged and returns null rather than throwing.
     */
    public static String toJson(Object element) {
        try {
            return GSON.toJson(element);
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    public static String toJson(Object element, Type typeOfT) {
        try {
            return GSON.toJson(element, typeOfT);
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        try {
            return GSON.fromJson(json, typeOfT);
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    public static <T> T fromJson(String json, Type typeOfT, JsonDeserializer deserializer) {
        try {
            // A new Gson is built on each call so the adapter applies only here and only to
            // exactly typeOfT; it uses plain field naming, not the underscore policy.
            Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().registerTypeAdapter(typeOfT, deserializer).create();
            return gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            L.e(e);
        }
        return null;
    }

    public static <T> T fromJson(String json, Class<T> tClazz) {
        try {
            // Bundle targets are converted by JSONToBundleUtil instead of Gson; the unchecked cast
            // holds because tClazz is Bundle in this branch.
            if (tClazz == Bundle.class) {
                return (T) JSONToBundleUtil.INSTANCE.jsonStringToBundle(json);
            } else {
                return GSON.fromJson(json, tClazz);
            }
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    public static <T> T fromJson(JsonElement json, Class<T> tClazz) {
        try {
            return GSON.fromJson(json, tClazz);
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    public static <T> T fromJsonThrowE(String json, Class<T> tClazz) throws JsonSyntaxException {
        // Unlike the other fromJson overloads, a JsonSyntaxException reaches the caller instead of
        // being logged.
        return GSON.fromJson(json, tClazz);
    }

    //反序列化 json as list<T>
    public static <T> List<T> listFromJson(String json, Class<T> clazz) {
        try {
            // Builds the runtime type ArrayList<clazz> so each element becomes a clazz instance
            // rather than a generic map; for example, a one-object array with Item.class yields an
            // ArrayList<Item> of size 1.
            Type type = TypeToken.getParameterized(ArrayList.class, clazz).getType();
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    public static <T, E> T parameterizedFromJson(String json, Class<T> clazz, Class<E> parameterizedClazz) {
        try {
            // getParameterized needs clazz to declare exactly one type parameter, so Wrapper<T>
            // with Item.class gives Wrapper<Item>; any other count throws
            // IllegalArgumentException, which is caught and gives null.
            Type type = TypeToken.getParameterized(clazz, parameterizedClazz).getType();
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    public static <T> T fromJson(JsonElement json, Type typeOfT) {
        try {
            return GSON.fromJson(json, typeOfT);
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    /**
     * The reader is not closed here, so its owner must close it.
     */
    public static <T> T fromJson(Reader reader, Type typeOfT) {
        try {
            return GSON.fromJson(reader, typeOfT);
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    // 带下划线式解析
    public static <T> T fromJsonUnderScore(JsonElement json, Class<T> tClazz) {
        try {
            // Keys are matched through the underscore policy, so "last_price" fills field
            // lastPrice.
            return GSON_UNDERSCORE.fromJson(json, tClazz);
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    public static <T> T fromJsonUnderScore(String json, Class<T> tClazz) {
        try {
            return GSON_UNDERSCORE.fromJson(json, tClazz);
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    public static <T> T fromJsonUnderScore(String json, Type typeOfT) {
        try {
            return GSON_UNDERSCORE.fromJson(json, typeOfT);
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    // 带下划线式解析
    public static <T> T fromJsonUnderScore(JsonElement json, Type typeOfT) {
        try {
            return GSON_UNDERSCORE.fromJson(json, typeOfT);
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    public static String getAsString(JsonObject jObject, String key) {
        try {
            // A missing key makes get return null, and a JSON null, object or array makes
            // getAsString throw; both end in a logged exception and a null result.
            return jObject.get(key).getAsString();
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    /**
     * Parses json as a JsonObject and returns the element of the given property
     */
    public static JsonElement getAsJsonElement(String json, String property) {
        try {
            JsonObject element = getAsJsonObject(json);
            // An absent property returns null without logging; only unparsable text or a
            // non-object top level is logged.
            return element.get(property);
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    /**
     * Parses json as a JsonObject and returns the JsonArray of the given property
     */
    public static JsonArray getAsJsonArray(String json, String property) {
        try {
            JsonObject jsonObject = getAsJsonObject(json);
            // getAsJsonArray casts, so a property holding something other than an array throws
            // ClassCastException and yields null.
            return jsonObject.getAsJsonArray(property);
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    /**
     * decode Json, only handle JsonObject field
     *
     * @param json     含property字段的json字符串
     * @param property 待解析的字段
     */
    public static JsonObject getAsJsonObject(String json, String property) {
        try {
            JsonObject jsonObject = getAsJsonObject(json);
            // A property holding a non-object throws ClassCastException on the cast and yields
            // null.
            return jsonObject.getAsJsonObject(property);
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    /**
     * Serializes the object and parses the result as a JsonObject
     */
    public static JsonElement getAsJsonElement(Object object) {
        try {
            // A null from toJson makes the parse throw, and a value that serializes to a list or
            // string fails getAsJsonObject; both give null, so any non-null result is a
            // JsonObject.
            String json = toJson(object);
            return getAsJsonObject(json);
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    /**
     * get JsonObject from String
     *
     * @throws JsonSyntaxException,IllegalStateException
     */
    public static JsonObject getAsJsonObject(String json) throws JsonSyntaxException, IllegalStateException {
        // Throws JsonSyntaxException for malformed text and IllegalStateException when the top
        // level is not an object.
        return new JsonParser().parse(json).getAsJsonObject();
    }

    /**
     * get JsonArray from String
     *
     * @throws JsonSyntaxException,IllegalStateException
     */
    public static JsonArray getAsJsonArray(String json) throws JsonSyntaxException, IllegalStateException {
        // Throws IllegalStateException when the top level is not an array.
        return new JsonParser().parse(json).getAsJsonArray();
    }

    /**
     * Returns the type argument at {@code index}; for a wildcard, its first upper bound.
     *
     * @param index 从0开始
     */
    public static Type getParameterUpperBound(int index, ParameterizedType type) {
        Type[] types = type.getActualTypeArguments();
        if (index < 0 || index >= types.length) {
            throw new IllegalArgumentException("Index " + index + " not in range [0," + types.length + ") for " + type);
        }
        Type paramType = types[index];
        // For Map<String, ? extends Number>, index 1 is a wildcard and returns its upper bound
        // Number, while index 0 returns String; only the first upper bound is used.
        return paramType instanceof WildcardType ? ((WildcardType) paramType).getUpperBounds()[0] : paramType;
    }

    /**
     * Removes, in place and at any depth, object members whose value is JSON null, but leaves null
     * entries inside arrays; {"a":null,"b":[null,{"c":null}]} becomes {"b":[null,{}]}. Primitives
     * are left unchanged.
     */
    public static void removeNullElement(JsonElement json) {
        if (json.isJsonArray()) {
            JsonArray arr = json.getAsJsonArray();
            for (int i = 0; i < arr.size(); i++) {
                JsonElement ele = arr.get(i);
                removeNullElement(ele);
            }
        } else if (json.isJsonObject()) {
            JsonObject jo = json.getAsJsonObject();
            // Keys are collected first and removed after the loop, because removing from jo while
            // iterating keySet would throw ConcurrentModificationException.
            List<String> needRemove = new ArrayList<String>();
            for (String key : jo.keySet()) {
                JsonElement ele = jo.get(key);
                if (ele.isJsonNull()) needRemove.add(key);
                else removeNullElement(ele);
            }
            for (int i = 0; i < needRemove.size(); i++) {
                jo.remove(needRemove.get(i));
            }
        }
    }

}
