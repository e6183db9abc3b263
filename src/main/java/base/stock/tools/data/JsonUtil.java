/*
 * Null-tolerant helpers read string fields from Gson and org.json objects and convert org.json
 * objects to and from text.
 */
package base.stock.tools.data;

import com.google.gson.JsonObject;

import org.json.JSONObject;

public class JsonUtil {
    /**
     * This Gson overload defaults to an empty string, while the matching org.json overload
     * defaults to null.
     */
    public static String optString(JsonObject jsonObject, String key) {
        return optString(jsonObject, key, "");
    }


    public static String optString(JsonObject jsonObject, String key, String defaultValue) {
        // Both an absent key and a JSON null return defaultValue.
        if (!jsonObject.has(key) || jsonObject.get(key).isJsonNull()) {
            return defaultValue;
        } else {
            // getAsString is defined for primitives, so a nested object under key throws instead
            // of returning a default.
            return jsonObject.get(key).getAsString();
        }
    }

    public static String optString(JSONObject jsonObject, String key) {
        return optString(jsonObject, key, null);
    }


    public static String optString(JSONObject jsonObject, String key, String defValue) {
        // isNull is true both for a missing key and for JSON null. Other values are converted to
        // text by optString.
        if (jsonObject.isNull(key)) {
            return defValue;
        }
        return jsonObject.optString(key, defValue);
    }

    /**
     * 将String base字符串转成JSONObject
     */
    public static JSONObject parseString(String base) {
        // Returns null both for null input and for text that does not parse as a JSON object.
        if (base != null) {
            try {
                return new JSONObject(base);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static String toString(JSONObject jsonObject) {
        return jsonObject != null ? jsonObject.toString() : null;
    }
}
