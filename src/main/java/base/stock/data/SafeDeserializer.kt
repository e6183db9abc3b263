/*
 * Gson deserializer that passes each non-null element through GsonHelper.removeNullElement, then
 * delegates to the context for the requested type.
 */
package base.stock.data

import base.stock.tools.GsonHelper
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class SafeDeserializer<T> : JsonDeserializer<T> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): T? {
        if (json == null) {
            return null
        }

        GsonHelper.removeNullElement(json)

        // Without a context, the result is null.
        return context?.deserialize(json, typeOfT)
    }
}
