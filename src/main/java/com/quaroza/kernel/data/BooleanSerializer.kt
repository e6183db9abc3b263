/*
 * Gson adapter that stores flags as Int, accepting a JSON boolean or number on read and writing
 * the Int back as a JSON primitive.
 */
package com.quaroza.kernel.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class BooleanSerializer : JsonDeserializer<Int?>, JsonSerializer<Int?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Int {
        if (json!=null && json.isJsonPrimitive){
            // true gives 1 and false gives 0, while numbers pass through asInt; strings, JSON null
            // and non-primitives give 0.
            return when{
                json.asJsonPrimitive.isBoolean -> if (json.asBoolean) 1 else 0
                json.asJsonPrimitive.isNumber -> json.asInt
                else -> 0
            }
        }
        return 0
    }

    override fun serialize(src: Int?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonPrimitive(src)
    }
}
