/*
 * Pairs a code with a label version number, and turns lists of these pairs into JSON text and back
 * through GsonHelper.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.GsonHelper
import com.google.gson.reflect.TypeToken

data class LabelVersion(var code: String? = null, var labelVersion: Int = 0) {

    companion object {
        fun toJson(list: List<LabelVersion>?): String? {
            return GsonHelper.toJson(list)
        }

        fun listFromString(jsonArray: String): List<LabelVersion>? {
            // The anonymous TypeToken subclass keeps the element type of List<LabelVersion>, which
            // erasure would otherwise drop.
            return GsonHelper.fromJson<List<LabelVersion>>(
                jsonArray,
                object : TypeToken<List<LabelVersion>>() {}.type
            )
        }
    }
}
