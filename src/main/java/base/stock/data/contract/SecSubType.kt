/*
 * Lists subtypes keyed by a string value, with a short code for each and a lookup from text.
 */
package base.stock.data.contract

import android.text.TextUtils

enum class SecSubType(val value: String) {
    FCN("FCN"),
    SHARKFIN("SHARKFIN"),
    ELN("ELN");

    fun getSecShortCode() : String {
        return when (this) {
            FCN -> "FCN"
            // SHARKFIN shortens to SHF; the other codes equal their values.
            SHARKFIN -> "SHF"
            ELN -> "ELN"
        }
    }

    companion object {
        fun getItemByName(name: String?): SecSubType? {
            var result: SecSubType? = null
            // Compares against value ignoring case; null, empty or unmatched names give null.
            if (!TextUtils.isEmpty(name)) {
                for (item in values()) {
                    if (item.value.equals(name, true)) {
                        result = item
                        break
                    }
                }
            }
            return result
        }
    }
}
