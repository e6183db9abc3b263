/*
 * Carries a typed string value that is parsed from JSON into a list of strings, but only for the
 * inflection type.
 */
package base.stock.discovery.data

import base.stock.tools.GsonHelper
import com.google.gson.reflect.TypeToken

data class ExtraInfo(
        val pid: Int?,
        val type: String?,
        val value: String?
) {
    companion object {
        const val TYPE_INFLECTION = "inflection"
    }

    /**
     * Any other type, including null, skips Gson and returns null.
     */
    fun parseInflectionData(): List<String>? =
            if (type == TYPE_INFLECTION) GsonHelper.fromJson<List<String>>(value, object : TypeToken<List<String>>() {}.type) else null
}
