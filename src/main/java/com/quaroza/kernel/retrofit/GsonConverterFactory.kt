package com.quaroza.kernel.retrofit

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads and writes JSON bodies with Gson. The servers answer either with camelCase keys (read with
 * gson, which keeps the field names) or with snake_case keys (read with underscoreGson, which maps
 * fooBar to foo_bar); each body is read with the one that matches most of its keys. Request bodies
 * are written with gson; org.json objects are sent as they are, and String results are the raw
 * body text.
 */
class GsonConverterFactory(private val gson: Gson, private val underscoreGson: Gson) : Converter.Factory() {

    /** underscoreGson, but a field named in capitals (HK, US) keeps its name instead of reading h_k. */
    private val snakeGson = underscoreGson.newBuilder().setFieldNamingStrategy { f ->
        if (f.name.none { it.isLowerCase() }) f.name else FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES.translateName(f)
    }.create()

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        return when (type) {
            String::class.java -> Converter<ResponseBody, String> { body -> body.use { it.string() } }
            JSONObject::class.java -> Converter<ResponseBody, JSONObject> { body -> body.use { JSONObject(it.string()) } }
            JSONArray::class.java -> Converter<ResponseBody, JSONArray> { body -> body.use { JSONArray(it.string()) } }
            else -> {
                val typeToken = TypeToken.get(type)
                Converter<ResponseBody, Any?> { body ->
                    body.use {
                        val tree = JsonParser.parseReader(it.charStream())
                        val reader = if (isSnakeCase(tree)) snakeGson else gson
                        reader.getAdapter(typeToken).fromJsonTree(tree)
                    }
                }
            }
        }
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>,
                                      methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody> {
        return Converter<Any?, RequestBody> { value ->
            val json = when (value) {
                is JSONObject, is JSONArray -> value.toString()
                else -> gson.toJson(value, type)
            }
            json.toRequestBody(MEDIA_TYPE)
        }
    }

    private fun isSnakeCase(tree: JsonElement): Boolean {
        var snake = 0
        var camel = 0
        val pending = ArrayDeque<JsonElement>()
        pending.add(tree)
        var visited = 0
        // Looks at the keys of the first objects only; the style holds for the whole body.
        while (pending.isNotEmpty() && visited < MAX_SCANNED) {
            val element = pending.removeFirst()
            visited++
            when {
                element.isJsonObject -> element.asJsonObject.entrySet().forEach { (key, child) ->
                    if (key.trim('_').contains('_')) snake++
                    else if (key.any { c -> c.isUpperCase() }) camel++
                    pending.add(child)
                }
                element.isJsonArray -> element.asJsonArray.forEach { pending.add(it) }
            }
        }
        return snake > camel
    }

    companion object {
        private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
        private const val MAX_SCANNED = 200
    }
}
