/*
 * Converts org.json objects into Android `Bundle`s key by key. Scalars map to typed puts, nested
 * objects recurse into nested bundles, and arrays go through `fillBundle`, which chooses a list
 * type from the first element. Unparseable input yields an empty bundle rather than an exception.
 */
package base.stock.tools

import android.os.Bundle
import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONObject

object JSONToBundleUtil {

    /**
     * Null, empty or malformed JSON all return an empty `Bundle`, so callers never need to handle
     * a parse failure.
     */
    fun jsonStringToBundle(jsonString: String?): Bundle {
        if (TextUtils.isEmpty(jsonString)) {
            return Bundle()
        }
        return try {
            jsonObjectToBundle(JSONObject(jsonString))
        } catch (e: Exception) {
            Bundle()
        }
    }

    fun jsonObjectToBundle(jsonObject: JSONObject): Bundle {
        val bundle = Bundle()
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // Values of any type not listed here are skipped without an entry, including
            // `JSONObject.NULL`.
            when (val value = jsonObject.opt(key)) {
                is Boolean -> bundle.putBoolean(key, value)
                is Double -> bundle.putDouble(key, value)
                is Int -> bundle.putInt(key, value)
                is JSONArray -> fillBundle(bundle, key, value)
                is JSONObject -> bundle.putBundle(key, jsonObjectToBundle(value))
                is Long -> bundle.putLong(key, value)
                is String -> bundle.putString(key, value)
            }
        }
        return bundle
    }

    /**
     * Empty arrays add no key. Only arrays whose first element is an `Int`, `JSONObject` or
     * `String` are stored. Other first-element types, including nested arrays, leave the key out.
     */
    private fun fillBundle(bundle: Bundle, key: String, jsonArray: JSONArray) {
        if (jsonArray.length() <= 0) {
            return
        }
        when (jsonArray.opt(0)) {
            is Boolean -> {
            }
            is Double -> {
            }
            is Int -> bundle.putIntegerArrayList(key, jsonArrayToIntList(jsonArray))
            is JSONObject -> bundle.putParcelableArrayList(key, jsonArrayToBundleList(jsonArray))
            is Long -> {
            }
            is String -> bundle.putStringArrayList(key, jsonArrayToStringList(jsonArray))
        }
    }

    /**
     * Elements that are not `Int` are dropped. For example, `[1, "a", 5000000000, 3]` becomes `[1,
     * 3]`, because the large number is parsed as a `Long`.
     */
    private fun jsonArrayToIntList(jsonArray: JSONArray): ArrayList<Int> {
        val list = ArrayList<Int>()
        for (i in 0 until jsonArray.length()) {
            val value = jsonArray.opt(i)
            if (value is Int) {
                list.add(value)
            }
        }
        return list
    }

    /**
     * Non-object elements are dropped. Each object is converted recursively.
     */
    private fun jsonArrayToBundleList(jsonArray: JSONArray): ArrayList<Bundle> {
        val list = ArrayList<Bundle>()
        for (i in 0 until jsonArray.length()) {
            val value = jsonArray.opt(i)
            if (value is JSONObject) {
                list.add(jsonObjectToBundle(value))
            }
        }
        return list
    }

    /**
     * Non-string elements are dropped, so `["a", 2]` becomes `["a"]`.
     */
    private fun jsonArrayToStringList(jsonArray: JSONArray): ArrayList<String> {
        val list = ArrayList<String>()
        for (i in 0 until jsonArray.length()) {
            val value = jsonArray.opt(i)
            if (value is String) {
                list.add(value)
            }
        }
        return list
    }
}
