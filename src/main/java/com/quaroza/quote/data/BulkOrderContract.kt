/*
 * Holds one bulk order contract row and turns it into display pieces: a localized label for each
 * numeric unusual tag, and a fixed-length list of extended values ordered to match a header row. A
 * companion factory builds a blank row with isGroupItem set that carries only a trade date.
 */
package com.quaroza.quote.data

import base.stock.tools.ResourceUtil
import com.quaroza.kernel.data.discovery.ExtValue
import com.quaroza.service.quote.R

data class BulkOrderContract(
    val VolOI: String,
    val bidAskRatio: String,
    val changeRate: String,
    val code: String,
    val contract: String,
    val expireTimeStamp: String,
    val extValues: List<ExtValue>,
    val impliedVol: String,
    val ivHvRatio: String,
    val market: String,
    val optionPrice: Double,
    val secType: String,
    val unusualTag: List<Int>?,
    val stockPrice: String,
    val strike: Double,
    val symbol: String,
    val tickUp: Int,
    val tradeTimeStamp: String,
    val type: String,
    val volume: String,
    val tradeDate: String,
    val expiry: String,
    val right: String,
    val isGroupItem: Boolean = false
) {

    /**
     * Tag 1 maps to the earnings string and 2 to the long string; every other value, including
     * SHORT (3) and unknown codes, falls through to the short string.
     */
    fun getTagText(tag: Int): String = ResourceUtil.getString(
        when (tag) {
            EARNINGS -> R.string.mobile_comm_common_earning
            LONG -> R.string.mobile_comm_common_long
            else -> R.string.mobile_comm_common_short
        }
    )

    fun getFields(headers: List<BulkOrderHeader>?, isMain: Boolean): List<ExtValue>? {
        // Returns null when either input is empty; a non-empty header list shorter than num throws
        // IndexOutOfBoundsException below.
        if (headers.isNullOrEmpty() || extValues.isEmpty()) return null
        // Main view takes the first 4 headers, any other view the first 6, in header order.
        val num = if (isMain) 4 else 6
        val mutableList = ArrayList<ExtValue>(num)
        for (index in 0 until num) {
            // First match wins on duplicate codes; a header with no match still yields an entry
            // with empty v and null ev.
            val ext = extValues.firstOrNull { it.c == headers[index].c }
            mutableList.add(
                ExtValue(
                    headers[index].c,
                    ext?.v ?: "",
                    ext?.ev,
                    headers[index].n
                )
            )
        }
        return mutableList
    }

    companion object {
        const val EARNINGS = 1
        const val LONG = 2
        const val SHORT = 3

        /**
         * Every field except tradeDate and isGroupItem is empty, zero or null.
         */
        fun newGroupItem(tradeDate: String) = BulkOrderContract(
            "",
            "",
            "",
            "",
            "",
            "",
            listOf(),
            "",
            "",
            "",
            0.0,
            "",
            null,
            "",
            0.0,
            "",
            0,
            "",
            "",
            "",
            tradeDate,
            "",
            "",
            true
        )
    }
}
