/*
 * A Gson deserializer for lists of Updatable. A null element gives an empty list. Otherwise
 * GsonHelper strips null entries, the context deserializes with the same type, and onUpdate runs
 * on each item. The result is null when no context is given.
 */
package com.quaroza.kernel.data

import base.stock.tools.GsonHelper
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.quaroza.kernel.data.quote.Updatable
import java.lang.reflect.Type

class StreamPopupUpdatableDeserializer<T : List<Updatable>> : JsonDeserializer<List<Updatable>> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): List<Updatable>? {
        if (json == null) return emptyList()
        GsonHelper.removeNullElement(json)
        val data = context?.deserialize<List<Updatable>>(json, typeOfT)
        data?.forEach { it.onUpdate() }
        return data
    }
}
