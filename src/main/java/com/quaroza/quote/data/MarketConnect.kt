/*
 * Holds one reply about a connect market: a return code, the server time, the market and its name,
 * a close text, per-minute and daily quota balance series, and a page of constituents. The nested
 * classes only carry data. The one piece of logic is getItems, which turns the constituent rows
 * into IBContract objects. Every contract from one call shares the region that is parsed from the
 * constituents' own market field.
 */
package com.quaroza.quote.data

import base.stock.data.Region
import base.stock.tools.NumberUtil
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.data.IBContract

class MarketConnect {
    var ret: Int = 0
    var serverTime: Long = 0
    var market: String? = null
    var name: String? = null
    var connectCloseText: String? = null
    var minuteQuotaBalance: MinuteQuotaBalanceBean? = null
    var dailyQuotaBalance: DailyQuotaBalanceBean? = null
    var constituents: ConstituentsBean? = null


    class MinuteQuotaBalanceBean {
        var datetime: Long = 0
        var data: List<DataBeanX>? = null
        var limit: Double = 0.0
        var name: String? = null
        var isIsTradeToday: Boolean = false

        class DataBeanX {
            var time: Long = 0
            var balance: Double = 0.0
        }
    }

    class DailyQuotaBalanceBean {
        var data: List<DataBean>? = null
        var limit: Double = 0.0
        var name: String? = null

        class DataBean {
            var time: Long = 0
            var dailyBalance: Double = 0.0
            var tradeTotalValue: Double = 0.0
            var bidAccumulatedTurnover: Double = 0.0
            var askAccumulatedTurnover: Double = 0.0
        }
    }

    class ConstituentsBean {
        var page: Int = 0
        var totalCount: Int = 0
        var totalPage: Int = 0
        /**
         * Each row arrives as a list of strings, so prices stay text until getItems parses them.
         */
        var data: List<List<String>>? = null
        var headers: List<String>? = null
        var id: String? = null
        var market: String? = null
        var name: String? = null


        // Each row holds symbol, name, latest price and change; rows of another size are skipped.
        fun getItems(): List<IBContract> {
            // Builds a new list on every call, and an empty list rather than null when data is
            // null or empty.
            return ArrayList<IBContract>().also {
                if (!CollectionUtil.isEmpty(data)) {
                    // Resolved once, before the loop, so all contracts in the result share this
                    // region.
                    val region = Region.fromString(market)
                    data?.forEach { d ->
                        if (CollectionUtil.isEqual(d, 4)) {
                            // Headers is not read here. Columns are mapped by position alone.
                            val contract = IBContract(d[0], d[1], region)
                            contract.latestPrice = NumberUtil.parseDouble(d[2])
                            contract.change = NumberUtil.parseDouble(d[3])
                            it += contract
                        }
                    }
                }
            }
        }
    }
}
