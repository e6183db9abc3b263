/*
 * Holds one IPO's market, name, status and symbol, and turns the status text into a localized
 * label.
 */
package base.stock.discovery.data

import base.stock.discovery.R
import base.stock.tools.ResourceUtil

import java.util.Locale

data class IpoStatusInfo(
        val market: String?,
        val name: String?,
        val status: String?,
        val symbol: String?
) {

    /**
     * True only when all four fields are non-null and non-empty.
     */
    fun isValid(): Boolean {
        return !market.isNullOrEmpty() && !name.isNullOrEmpty()
                && !status.isNullOrEmpty() && !symbol.isNullOrEmpty()
    }

    fun isOpening(): Boolean {
        val status = this.status?.lowercase(Locale.getDefault())
        return status == "open"
    }

    /**
     * Matches the lowercased status. Allocated and listed share one label, and a null or unknown
     * status passes resource id 0.
     */
    fun getStatusString(): String {
        return ResourceUtil.getString(when (status?.lowercase(Locale.getDefault())) {
            "open" -> R.string.common_offering_1
            "allocated" -> R.string.common_listed_1
            "closed" -> R.string.common_to_be_listed
            "listed" -> R.string.common_listed_1
            else -> 0
        })
    }

}
