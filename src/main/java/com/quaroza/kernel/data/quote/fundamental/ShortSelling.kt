package com.quaroza.kernel.data.quote.fundamental

import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.TimeUtil
import com.google.gson.annotations.SerializedName

/**
 * Short interest of a stock by settlement date (newest first, as the server sends it): shares
 * sold short and not yet covered, days to cover, share of the float, and (SGX) the short amount.
 */
class ShortSelling {
    var symbol: String? = null
    var currency: String = ""
    var items: MutableList<Item> = ArrayList()

    @SerializedName("items10")
    private var rawItems10: List<Item>? = null

    /** The latest ten records, oldest first (the server's "items10", else the head of [items]). */
    val items10: List<Item>
        get() = rawItems10 ?: items.take(10).reversed()

    class Item {
        /** yyyy-MM-dd. */
        var settlementDate: String = ""
        var shortInterest: Double = 0.0
        var shortAmount: Double = 0.0
        var daysToCover: Double = 0.0
        var percentOfFloat: Double = 0.0

        /** MM/dd of the settlement date, for chart labels. */
        val settlementShortDate: String
            get() = if (settlementDate.isEmpty()) "" else
                TimeUtil.toString(TimeUtil.fromString(settlementDate, "yyyy-MM-dd"), "MM/dd")

        val shortInterestString: String
            get() = NumberUtil.doubleBigToStringWithUnit(shortInterest, true)

        val shortAmountString: String
            get() = NumberUtil.doubleBigToStringWithUnit(shortAmount, false)
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String?): ShortSelling? = GsonHelper.fromJson(json, ShortSelling::class.java)
    }
}
