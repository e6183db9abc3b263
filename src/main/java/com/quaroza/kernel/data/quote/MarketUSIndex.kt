package com.quaroza.kernel.data.quote

import base.stock.data.config.ColorConfigs
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil

/**
 * A US economic indicator (e.g. non-farm payrolls) with its releases, newest first: date,
 * forecast, actual value and change. header holds the column titles of the detail list (date,
 * forecast, actual, change).
 */
class MarketUSIndex {
    var name: String? = null
    var header: Array<String> = emptyArray()
    var items: Array<Item> = emptyArray()

    fun toJson(): String? = GsonHelper.toJson(this)

    class Item {
        /**
         * yyyy-MM-dd
         */
        var date: String = ""
        var forecast: String? = null
        var actual: String? = null
        var changeRate: String? = null

        val slashDate: String
            get() = date.replace('-', '/')

        val changeColor: Int
            get() = ColorConfigs.getColor(NumberUtil.parseFloat(changeRate).toDouble())
    }

    companion object {
        @JvmStatic
        fun fromJsonItem(json: String?): MarketUSIndex? = GsonHelper.fromJson(json, MarketUSIndex::class.java)
    }
}
