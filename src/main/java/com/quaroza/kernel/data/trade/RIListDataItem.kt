/*
 * Holds one row of the regular-investment list with price changes and returns over four horizons.
 * Its two methods map a field name to one return in the same way.
 */
package com.quaroza.kernel.data.trade

/**
 * @see com.quaroza.kernel.data.trade.RIListData
 */
data class RIListDataItem(
        val contractInfo: RIContractInfo? = null,
        val priceChg3M: Double? = null,
        val priceChg6M: Double? = null,
        val priceChg52W: Double? = null,
        val riReturn1Yr: Double? = null,
        val riReturn2Yr: Double? = null,
        val riReturn3Yr: Double? = null,
        val riReturn5Yr: Double? = null,
        val divideRate: Double? = null,
        val isTitle: Boolean = false,
){

    val isAllReturnNull: Boolean
        get() {
            // Only the four return fields count; price changes and divideRate are ignored.
            return this.riReturn1Yr == null && this.riReturn2Yr == null && this.riReturn3Yr == null && this.riReturn5Yr == null
        }

    fun isRiReturnLegal(field: String): Boolean {
        // Any other name falls back to the 3-year return, so "riReturn10Yr" checks riReturn3Yr.
        return when (field) {
            "riReturn1Yr" -> this.riReturn1Yr != null
            "riReturn2Yr" -> this.riReturn2Yr != null
            "riReturn5Yr" -> this.riReturn5Yr != null
            else -> this.riReturn3Yr != null
        }
    }

    fun getRiReturn(key: String): Double? {
        // Uses the same mapping as isRiReturnLegal, so a true result there means a non-null value
        // here for that key.
        return when (key) {
            "riReturn1Yr" -> this.riReturn1Yr
            "riReturn2Yr" -> this.riReturn2Yr
            "riReturn5Yr" -> this.riReturn5Yr
            else -> this.riReturn3Yr
        }
    }
}
