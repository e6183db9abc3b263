/*
 * Holds a ranking-list filter and turns it into a request, a list of removable chips, or a reset.
 * getPostRequestParams copies the second element of each Pair into an RIRankListRequestParam and
 * leaves default values unset. getSelectedTags builds the chips that removeItem and clearAll later
 * undo, so all three share the same mutable fields. Market values run from 0 to 100 billion
 * dollars.
 */
package com.quaroza.kernel.data.trade

import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

data class RIListFilterParams(
    var type: Pair<String, String> = riHotTagAllType,
    var market: MutableList<Pair<String, String>> = mutableListOf(),
    var tag: Pair<String, String>? = null,
    var sector: MutableList<Pair<String, String>> = mutableListOf(),
    var minMarketValue: Int = 0,//十亿美金
    var maxMarketValue: Int = 100//十亿美金
) {
    fun getPostRequestParams(
        sortField: String? = "",
        sort: String? = "",
        symbols: MutableList<String> = mutableListOf(),
        pageNum: Int = 1,
        pageSize: Int = 10
    ): RIRankListRequestParam {
        val param = RIRankListRequestParam()
        // Compares the second element ("ALL") because the first is a localized label read at call
        // time.
        if (type.second != riHotTagAllType.second) {
            param.type = type.second
        }
        param.market = market.map { it.second }
        tag?.let {
            param.tag = it.second
        }
        param.primarySector = sector.map { it.second }
        if (minMarketValue != 0) {
            // Multiplies billions into dollars, e.g. 5 becomes 5,000,000,000. The factors evaluate
            // as Int before the Long, which fits while values stay at most 100.
            param.minMarketValue = minMarketValue * 10 * 10000 * 10000L
        }
        if (maxMarketValue != 100) {
            param.maxMarketValue = maxMarketValue * 10 * 10000 * 10000L
        }
        if (!sortField.isNullOrEmpty()) {
            param.sortField = sortField
        }
        if (!sort.isNullOrEmpty()) {
            param.sort = sort
        }
        param.symbols = symbols
        param.pageNum = pageNum
        param.pageSize = pageSize
        return param
    }

    fun getSelectedTags(): MutableList<Pair<String, String>> {
        val list = mutableListOf<Pair<String, String>>()
        // The "all" type is the default and produces no chip.
        if (type.second != riHotTagAllType.second) {
            list.add(type)
        }
        tag?.let { list.add(it) }
        list.addAll(market)
        list.addAll(sector)
        // Only the upper cap gets a chip, keyed by MarketCapKey so removeItem can find it.
        if (maxMarketValue != 100) {
            list.add(Pair(MarketCapKey, getMarketCapString(maxMarketValue)))
        }
        // The clear-all chip is added only when at least one real chip exists.
        if (list.isNotEmpty()) {
            list.add(riHotTagClearAllType)
        }
        return list
    }

    fun removeItem(item: Pair<String, String>) {
        // Pair equality compares both elements, so a fresh riHotTagAllType still matches.
        if (item == tag) {
            tag = null
        }
        if (item == type) {
            type = riHotTagAllType
        }
        // Removes the first equal entry and does nothing if there is none.
        market.remove(item)
        sector.remove(item)
        if (item.first == MarketCapKey) {
            maxMarketValue = 100
        }
    }

    fun clearAll() {
        type = riHotTagAllType
        tag = null
        market.clear()
        sector.clear()
        maxMarketValue = 100
    }

    companion object {

        /**
         * Non-Chinese locales show progress itself, while others show ten times it, e.g. 5 gives
         * "5 …" versus "50 …".
         */
        fun getMarketCapString(progress: Int): String {
            return if (LanguageUtil.isNonChinese()) {
                "$progress ${ResourceUtil.getString(base.stock.R.string.common_b_2)}"
            } else {
                "${10 * progress} ${ResourceUtil.getString(base.stock.R.string.common_m)}"
            }
        }

        /**
         * The getter builds a new Pair on each access.
         */
        val riHotTagAllType: Pair<String, String>
            get() = Pair(ResourceUtil.getString(R.string.mobile_comm_common_all), "ALL")

        val riHotTagClearAllType: Pair<String, String>
            get() = Pair(ResourceUtil.getString(R.string.mobile_comm_common_clear_all), "Clear all")

        const val MarketCapKey = " <= "
    }
}
