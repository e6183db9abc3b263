/*
 * Holds countries grouped under index letters, with Item fields mapped to JSON names through Gson
 * annotations. Static helpers flatten the groups for an adapter, pick a language code from the app
 * locale and look up a country name by its code.
 */
package com.quaroza.kernel.data.user

import base.stock.tools.LanguageUtil
import com.google.gson.annotations.SerializedName
import java.util.Locale
import kotlin.jvm.JvmStatic

class CountryLocation {
    var letter: String = "--"
    var items: List<Item> = emptyList()

    class Letter(val letter: String)
    class Item {
        @SerializedName("country_name")
        var countryName: String = "--"
        @SerializedName("country_code")
        var countryCode: String = "--"
    }

    companion object {
        @JvmStatic
        fun getListForAdapter(locationList: List<CountryLocation>): List<Any> {
            // Produces a mixed list of headers and rows, e.g. groups A with 2 items, B with 0 and
            // C with 1 give Letter A, item, item, Letter C, item; empty groups are skipped so no
            // header stands without rows.
            val result = ArrayList<Any>()
            for (location in locationList) {
                if (location.items.isNotEmpty()) {
                    result.add(Letter(location.letter))
                    result.addAll(location.items)
                }
            }
            return result
        }

        @JvmStatic
        fun getLanguage() = when (LanguageUtil.getAppLocale()) {
            Locale.CHINA -> "zh_CN"
            Locale.TAIWAN -> "zh_TW"
            else -> "en_US"
        }

        @JvmStatic
        fun getCountryNameByCode(locationList: List<CountryLocation>, code: String): String {
            for (item in locationList) {
                for (locationItem in item.items) {
                    if (locationItem.countryCode == code) {
                        return locationItem.countryName
                    }
                }
            }
            return "--"
        }
    }
}
