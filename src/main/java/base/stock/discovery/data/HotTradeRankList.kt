/*
 * Holds one page of a hot-trade ranking, built from JSON through fromJson, and derives display
 * values from its fields. The update label formats the epoch time in the region's time zone and
 * then appends the raw timeZone text. The change-ratio header adds a session prefix only when
 * tradingStatus is 1 and some item has a non-empty hourTrading tag.
 */
package base.stock.discovery.data

import android.text.TextUtils
import base.stock.data.Region
import base.stock.trade.data.HotTradeRankItem
import base.stock.discovery.R
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.data.CollectionUtil

class HotTradeRankList(var page: Int, var totalPage: Int, var items: List<HotTradeRankItem>,
                        var time: Long, var timeZone: String?, var periodDesc: String?, var market: String?,
                        var tradingStatus: Int) {

    fun getUpdateTimeString(region: Region): String {
        return ResourceUtil.getString(R.string.common_updated_at_s, TimeUtil.toString(time, "MM/dd HH:mm:ss",
                TimeUtil.getTimeZoneByRegion(region)) + " " + (timeZone ?: ""))
    }

    /**
     * Paging stops on an empty page even if more pages are left (page 1 of 5 with no items gives
     * true), or once page reaches totalPage (3 of 3).
     */
    val isEnd: Boolean
        get() = CollectionUtil.isEmpty(items) || page >= totalPage

    val region: Region
        get() = Region.fromString(market)

    val changeRatioHeader: String
        get() {
            val textMap = HashMap<String, String>().apply {
                this["盘前"] = ResourceUtil.getString(R.string.common_pre)
                this["盘后"] = ResourceUtil.getString(R.string.common_post_1)
            }
            var head: String = ""
            // Only the first item with a non-empty tag counts; tags on later items are ignored.
            val changePeriodCode = items.firstOrNull { it.hourTrading?.tag?.isNotEmpty() ?: false }?.hourTrading?.tag
            if (isRthPre && !TextUtils.isEmpty(changePeriodCode))
                // A tag that matches neither map key gives an empty prefix, so the header is just
                // the change label.
                head = textMap[changePeriodCode!!] ?: ""
            return head + ResourceUtil.getString(R.string.common_chg)
        }

    val isRthPre: Boolean
        get() = tradingStatus == 1

    companion object {
        const val PAGE_SIZE = 10

        private val textMap by lazy { HashMap<String, String>().apply {
            this["盘前"] = ResourceUtil.getString(R.string.common_pre)
            this["盘后"] = ResourceUtil.getString(R.string.common_post_1)
        }}

        @JvmStatic
        fun fromJson(json: String?): HotTradeRankList? {
            return GsonHelper.fromJson(json, HotTradeRankList::class.java)
        }
    }

}
