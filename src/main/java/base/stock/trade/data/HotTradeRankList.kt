/*
 * Models one page of a hot-trade ranking that is parsed from JSON with Gson, and turns its fields
 * into display text. The change-column header gets a localized session prefix only when
 * tradingStatus marks pre-market and some item carries a non-empty hour-trading tag. isEnd drives
 * paging: it reports the last page once items are empty or page reaches totalPage. Region and
 * update-time text are both derived from the market and time fields.
 */
package base.stock.trade.data

import android.text.TextUtils
import base.stock.data.Region
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.data.CollectionUtil
import base.stock.trade.ui.R

class HotTradeRankList(var page: Int, var totalPage: Int, var items: MutableList<HotTradeRankItem>, var time: Long,
                       var timeZone: String?, var periodDesc: String?, var market: String?,
                       var tradingStatus: Int) {

    //tradingStatus 为 1 表示盘前
    val isRthPre: Boolean
        get() = tradingStatus == 1

    companion object {
        @JvmField
        val PAGE_SIZE = 10

        private val textMap by lazy {
            val map = HashMap<String, String>()
            map["盘前"] = ResourceUtil.getString(R.string.common_pre)
            map["盘后"] = ResourceUtil.getString(R.string.common_post_1)
            map
        }

        @JvmStatic
        fun fromJson(json: String?): HotTradeRankList? {
            return GsonHelper.fromJson(json,HotTradeRankList::class.java)
        }
    }

    fun getChangeRatioHeader(): String {
        val textMap = HashMap<String, String>().apply {
            this["盘前"] = ResourceUtil.getString(R.string.common_pre)
            this["盘后"] = ResourceUtil.getString(R.string.common_post_1)
        }
        // Takes the tag of the first item whose hourTrading has a non-empty tag; this is null when
        // no item qualifies.
        val hourTag = items.firstOrNull { it.hourTrading != null && !TextUtils.isEmpty(it.hourTrading!!.tag) }?.hourTrading?.tag
        // A tag outside the two mapped keys adds an empty prefix, which leaves only the plain
        // change label.
        return if (isRthPre && !TextUtils.isEmpty(hourTag)) {
            (textMap[hourTag!!]?:"") + ResourceUtil.getString(R.string.common_chg)
        } else {
            ResourceUtil.getString(R.string.common_chg)
        }
    }


    /**
     * For example, page 3 of totalPage 3 ends paging, and an empty items list ends it on any page.
     */
    fun isEnd(): Boolean {
        return CollectionUtil.isEmpty(items) || page >= totalPage
    }

    fun getRegion(): Region {
        return Region.fromString(market)
    }

    /**
     * Exposes region under the JVM getter name region for Java callers.
     */
    @get:JvmName("region")
    val region: Region get() = getRegion()

    /**
     * Formats time in the region's time zone, then appends the raw timeZone text, or nothing when
     * that text is null.
     */
    fun getUpdateTimeString(region: Region?): String {
        val timestamp = TimeUtil.toString(time, "MM/dd HH:mm:ss", TimeUtil.getTimeZoneByRegion(region))
        return ResourceUtil.getString(R.string.common_updated_at_s, timestamp + " " + (timeZone ?: ""))
    }
}
