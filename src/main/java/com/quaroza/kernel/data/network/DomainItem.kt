/*
 * Holds one address with region, license and addition text; getAdditionValue parses addition as a
 * string map and returns null when parsing fails or the key has no string value.
 */
package com.quaroza.kernel.data.network

import base.stock.tools.GsonHelper
import com.google.gson.reflect.TypeToken

class DomainItem {
    val domainName: String = ""

    val region: String = ""
    val license: String = ""
    val addition: String = ""

    fun getAdditionValue(key: String): String? {
        return try {
            val map = GsonHelper.fromJson(addition,
                    object : TypeToken<Map<String, String>>() {}.type) as Map<*, *>?
            map?.get(key) as? String
        } catch (e: Exception) {
            null
        }
    }
}
