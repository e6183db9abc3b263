/*
 * Models one market-closure entry (time range, status text, id and market code) read from a JSON
 * array, and turns lists of them into display text. Dates are not stored; beginDate and endDate
 * are formatted from the timestamps on each read, using the region parsed from market. In the
 * companion, the banner and dialog builders both group items by their formatted dates and status.
 * generateListId sorts the list it is given in place, using compareTo.
 */
package com.quaroza.kernel.data.quote

import android.text.TextUtils
import base.stock.data.Region
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.data.CollectionUtil
import com.google.gson.reflect.TypeToken
import com.quaroza.kernel.data.quote.fundamental.BannerType
import com.quaroza.tigerkernel.R

class MarketCloseItem : Comparable<MarketCloseItem> {
    var beginTime = 0L
    var endTime = 0L
    var closedStatus = ""
    var id = ""
    var market = ""
    /**
     * Recomputed on every read, so changing market or beginTime changes it at once; dates are
     * compared as these strings elsewhere, so two times on the same displayed day count as equal.
     */
    val beginDate: String
        get() {
            val region = Region.fromString(market)
            return TimeUtil.toDateCNShort(beginTime, region)
        }
    val endDate: String
        get() {
            val region = Region.fromString(market)
            return TimeUtil.toDateCNShort(endTime, region)
        }

    override fun toString(): String {
        val region = Region.fromString(market)
        val regionText = Region.getMarketString(region)
        val closeDate: String = beginDate
        // Only the begin date appears here, e.g. region name, full-width colon, status, full-width
        // comma, begin date, then the closed suffix; endTime is ignored.
        return regionText + "：" + closedStatus + "，" + closeDate + " " + ResourceUtil.getString(R.string.common_market_closed)
    }

    /**
     * Orders by beginTime and breaks ties with id, so two items with equal times still get a fixed
     * order for generateListId.
     */
    override fun compareTo(other: MarketCloseItem): Int {
        val byTime = beginTime.compareTo(other.beginTime)
        return if (byTime != 0) {
            byTime
        } else {
            id.compareTo(other.id)
        }
    }

    companion object {

        val TYPE_TOKEN_LIST = object : TypeToken<ArrayList<MarketCloseItem?>?>() {}.type
        fun fromJsonArray(jsonArray: String): List<MarketCloseItem> {
            return GsonHelper.fromJson(jsonArray, TYPE_TOKEN_LIST)
        }

        fun formatListString(list: List<MarketCloseItem>): String {
            return when {
                // An empty list gives an empty string; otherwise each item's toString is joined
                // with a blank line between items.
                CollectionUtil.isEmpty(list) -> ""
                else -> TextUtils.join("\n\n", list)
            }
        }

        fun generateListId(list: MutableList<MarketCloseItem>): String {
            val sb = StringBuilder()
            when {
                !CollectionUtil.isEmpty(list) -> {
                    // Sorts the caller's list in place, so the same items give the same id in any
                    // input order, e.g. ids "b" and "a" with equal beginTime give "a|b|"; an empty
                    // list gives "".
                    list.sort() //sort列表排序, 保证id不变
                    for (item in list) {
                        sb.append(item.id).append("|")
                    }
                }
            }
            return sb.toString()
        }
        
        /**
         * 休市日期是否全部相同(起始日、结束日是否全部一致)
         */
        private fun isCloseDateAllSame(list: List<MarketCloseItem>): Boolean {
            return when {
                // An empty list counts as not same, so neither "all same" branch of the banner can
                // match for it.
                CollectionUtil.isEmpty(list) -> false
                else -> {
                    val beginDate = list[0].beginDate
                    val endDate = list[0].endDate
                    val isSame = list.all {
                        it.beginDate == beginDate && it.endDate == endDate
                    }
                    isSame
                }
            }
        }
        
        private fun isCloseStatusAllSame(list: List<MarketCloseItem>): Boolean {
            return when {
                CollectionUtil.isEmpty(list) -> false
                else -> {
                    val status = list[0].closedStatus
                    val isSame = list.all {
                        it.closedStatus == status
                    }
                    isSame
                }
            }
        }

        /**
         * 获取休市banner内容
         */
        fun getMarketCloseBannerContent(list: List<MarketCloseItem>): String {
            // Both flags are computed before the empty check; each returns false on an empty list,
            // so calling them first is harmless.
            val closeDateAllSame = isCloseDateAllSame(list) //休市日期是否全部相同(起始日、结束日是否全部一致)
            val closeStatusAllSame = isCloseStatusAllSame(list) //休市行为是否全部一致
            return when {
                CollectionUtil.isEmpty(list) -> {
                    BannerType.MARKET_CLOSE.text
                }
                CollectionUtil.isEqual(list, 1) -> list[0].closedStatus
                closeDateAllSame && closeStatusAllSame -> list[0].closedStatus //同时相同
                // Same dates but mixed statuses: every item's market name is listed, so a market
                // appearing twice is named twice.
                closeDateAllSame && !closeStatusAllSame -> {
                    val regionStr = list.map {
                        val region = Region.fromString(it.market)
                        region.marketString
                    }
                    TextUtils.join("、", regionStr) + ResourceUtil.getString(R.string.common_closing_notice)
                }
                !closeDateAllSame && !closeStatusAllSame -> {

                    // 休市日期不相同且休市行为不相同，判断服务器时间是否处于某个市场的休市开始日期到结束日期(含结束日当天)之间，如果是提示该市场休市。
                    // 若都未处于，使用默认文案。
                    val itemList = list.filter { BaseQuoteTime.serverTime > it.beginTime && BaseQuoteTime.serverTime < it.endTime + 86400000L }
                    if (!CollectionUtil.isEmpty(itemList)) {
                        val marketStr = itemList.map {
                            Region.fromString(it.market).marketString
                        }
                        TextUtils.join("、", marketStr) + ResourceUtil.getString(R.string.common_closing_notice)
                    } else {
                        BannerType.MARKET_CLOSE.text //默认文案
                    }
                }
                else -> {
                    // Reached only when the dates differ but every status matches, which also
                    // falls back to the default text.
                    BannerType.MARKET_CLOSE.text //默认文案
                }
            }
        }

        /**
         * 获取休市弹窗内容，按休市行为与休市日期分组
         */
        fun getMarketCloseDialogContent(list: List<MarketCloseItem>): String {
            // mutableMapOf keeps insertion order, so groups appear in the order their first item
            // appears in list.
            val map = mutableMapOf<String, MutableList<MarketCloseItem>>()
            if (!CollectionUtil.isEmpty(list)) {
                for (item in list) {
                    // The key is the plain concatenation of status, begin date and end date, so
                    // items merge only when all three strings match.
                    val key = item.closedStatus + item.beginDate + item.endDate
                    if (map.containsKey(key)) {
                        map[key]?.add(item)
                    } else {
                        map[key] = mutableListOf(item)
                    }
                }
                var content = ""
                map.values.forEachIndexed { index, items ->
                    val marketStr = items.map {
                        Region.fromString(it.market).marketString
                    }
                    // Single-day form only when the raw timestamps are equal; different times on
                    // the same day still print as "date~date".
                    val closeDate: String = if (items[0].beginTime == items[0].endTime) {
                        items[0].beginDate
                    } else {
                        items[0].beginDate + "~" + items[0].endDate
                    }
                    val closedStatus = items[0].closedStatus
                    // Adds a blank line between groups but not after the last; each group's text
                    // still ends with a space.
                    val newline = if (index < map.values.size - 1) "\n\n" else ""
                    content += TextUtils.join("、", marketStr) + "，" + closeDate + " " + closedStatus + " " + newline
                }

                return content
            } else {
                return ""
            }
        }
    }
}
