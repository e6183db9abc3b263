/*
 * Extension helpers for JSON. Each `fromJson` picks a target type from the reified `T` and hands
 * it to `GsonHelper`; the companion's interface decides whether the plain or the underscore
 * variant of `GsonHelper` is used. `optString` and `optNumber` read one `JsonObject` member and
 * return a caller default instead of throwing.
 */
package base.stock.tools

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

inline fun <reified T : Any> JsonCompanion<T>.fromJson(element: JsonElement): T {
    // A class with type parameters (such as `List`) loses its type argument as a raw `Class`, so
    // an anonymous `TypeToken` subclass captures the full reified type, for example `List<Item>`.
    // Other classes pass their `Class` directly.
    return if (T::class.java.typeParameters.isNotEmpty()) {
        GsonHelper.fromJson(element, object : TypeToken<T>() {}.type)
    } else {
        GsonHelper.fromJson(element, T::class.java)
    }
}

inline fun <reified T : Any> JsonCompanion<T>.fromJson(json: String?): T {
    return if (T::class.java.typeParameters.isNotEmpty()) {
        GsonHelper.fromJson(json, object : TypeToken<T>() {}.type)
    } else {
        GsonHelper.fromJson(json, T::class.java)
    }
}

inline fun <reified T : Any> JsonUnderScoreCompanion<T>.fromJson(element: JsonElement): T {
    return if (T::class.java.typeParameters.isNotEmpty()) {
        GsonHelper.fromJsonUnderScore(element, object : TypeToken<T>() {}.type)
    } else {
        GsonHelper.fromJsonUnderScore(element, T::class.java)
    }
}

inline fun <reified T : Any> JsonUnderScoreCompanion<T>.fromJson(json: String): T {
    return if (T::class.java.typeParameters.isNotEmpty()) {
        GsonHelper.fromJsonUnderScore(json, object : TypeToken<T>() {}.type)
    } else {
        GsonHelper.fromJsonUnderScore(json, T::class.java)
    }
}

fun Any?.toJson(): String {
    // A null result from `GsonHelper.toJson` becomes an empty string.
    return GsonHelper.toJson(this).orEmpty()
}

/**
 * Any exception falls back to `def`: a missing key (`get` returns null), `JsonNull`, or an array
 * or object that has no string form.
 */
fun JsonObject.optString(name: String, def: String = ""): String {
    return try {
        get(name).asString
    } catch (e: Exception) {
        def
    }
}

inline fun <reified T : Number> JsonObject.optNumber(name: String, def: T): T {

    return try {
        val value = get(name)

        // This `return` leaves the function from inside the try block. For example,
        // `optNumber("n", 0L)` selects the `Long` branch.
        return when (T::class) {
            Byte::class -> value.asByte as T
            Short::class -> value.asShort as T
            Int::class -> value.asInt as T
            Char::class -> value.asCharacter as T
            Long::class -> value.asLong as T
            Float::class -> value.asFloat as T
            Double::class -> value.asDouble as T
            else -> def
        }

    } catch (e: Exception) {
        // A value that cannot be read as a number also falls back, for example "abc" read with
        // `asInt`.
        def
    }
}
