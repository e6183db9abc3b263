/*
 * Gson-mapped community news item. Both identity overrides return id, which Gson fills from either
 * the "id" or the "articleId" key. Getters and helpers turn the raw fields into display values:
 * publish time, expiry, source label, hot or top flags, and whether to redirect. Page applies the
 * expiry check to a whole page of items. The companion reads and writes items and pages through
 * GsonHelper.
 */
package com.quaroza.kernel.data.community

import android.text.TextUtils
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.data.CollectionUtil
import com.google.gson.annotations.SerializedName
import com.quaroza.tigerkernel.R

class NewsInfo : BaseCommunityContent() {

    override fun getDeduplicateId(): String? {
        return id
    }

    override fun getContentId(): String? {
        return id
    }
    /***
    News type
     ***/
    enum class Type(val id: Int) {
        //news
        NEWS(0),
        HIGHLIGHT(1),
        NOTICE(2),//公告
        TWEET(3),
        LINK(4),
        TOPIC(5),
        BIRTHDAY(6),
        PORTFOLIO_RECOMMEND(7),
        NULL(-1);


        companion object {
            /**
             * Does a linear scan over the values. Any id that no constant carries, such as 99,
             * maps to NULL rather than throwing.
             */
            fun fromId(id: Int): Type {
                for (type in values()) {
                    if (type.id == id)
                        return type
                }
                return NULL
            }
        }
    }

    @SerializedName(value = "id", alternate = ["articleId"])
    var id: String? = null
    var title: String? = null
    var url: String? = null//跳转的地址
    var subTitle: String? = null
    var language: String? = null
    var ref: String? = null
    var summary: String? = null
    var market: String? = null
    var symbols: List<String>? = null
    var relate_stocks: Map<String, String>? = null
    var source: String? = null
    var media: String? = null
    var length = 0//文章长度
    var size = 0
    var pubTime: String? = null//yyyy-MM-dd HH:mm
    var startTime: String? = null//主题开放时间
    var endTime: String? = null//主题结束时间 yyyy-MM-dd HH:mm
    var themeId = ""//an string id
    var column: String? = null// 栏目id
    var column_name: String? = null
    /**
     * On first read with no list, a non-empty single thumbnail is wrapped into a one-element list
     * and cached in the backing field. After that, changing thumbnail no longer affects this
     * value.
     */
    var thumbnails: List<String>? = null
        get() {
            if (field == null && !TextUtils.isEmpty(thumbnail)) {
                val list = ArrayList<String>()
                list.add(thumbnail!!)
                field = list
            }
            return field
        }
    var thumbnail: String? = null
    var times = 6
    var top = -1         //0-hot 1-top   -1/unknow
    var type: Type = Type.NEWS//articel or highlight
    var symbol: String? = null//股票symbol
    var symbolName: String? = null//股票名称
    var share: String? = null
    var sentiment: String? = null//新闻情绪
    /**
     * This is a separate classification from type. getSourceType reads only this field and the
     * NEWS_TYPE_ constants.
     */
    var news_type = NEWS_TYPE_NEWS //0-新闻 1-头条 2-快讯
    @SerializedName("news_tag")
    var newsTag: String? = null
    @SerializedName("strategy_id")
    var strategyId: String? = null
    @SerializedName("news_rank")
    var newsRank: Int = -1 //质量分
    @SerializedName("source_rank")
    var sourceRank: Int = -1//榜单分数
    var property: List<String>? = null
    var html: String? = null


    var pdf_url: String? = null //美股pdf地址
    var rights: Redirection? = null
    var isJumpTheme: Boolean = false

    // 港股特有字段
    var translate_title: String? = null // 港股翻译标题
    // 美股特有字段
    var us_title_en: String? = null
    var us_notice_code: String? = null // 美股code
    var us_type: String? = null
    var us_type_zh: String? = null
    /**
     * Holds seconds. getDisplayTime multiplies it by 1000 before formatting, so 1700000000 becomes
     * 1700000000000 ms.
     */
    var pubTimestamp: Float = 0.toFloat()

    class Redirection {
        var url: String? = null
        var source: String? = null
        var selectors: String? = null
        var rn_cache_url: String? = null
        var filters: String? = null
        // customStyle | 自定义样式
        var customStyle: String? = null
        var directOrigin: Boolean = false
    }

    /**
     * Returns title when it is non-empty, otherwise summary, which may still be null.
     */
    val referceContent: String?
        get() = if (TextUtils.isEmpty(title)) summary else title

    /**
     * Parses pubTime as yyyy-MM-dd HH:mm in Asia/Shanghai. A blank or null pubTime, or a parse
     * result equal to 1, falls back to pubTimestamp converted to milliseconds.
     */
    fun getDisplayTime(): String {
        val displayTime: String
        if (pubTime != null && !pubTime!!.isBlank()) {
            val time = TimeUtil.fromString(pubTime, "yyyy-MM-dd HH:mm", "Asia/Shanghai")
            if (time != 1L) {
                displayTime = TimeUtil.formatCommunityTime(time)
            } else {
                displayTime = TimeUtil.formatCommunityTime(pubTimestamp.toLong() * 1000)
            }
        } else {
            displayTime = TimeUtil.formatCommunityTime(pubTimestamp.toLong() * 1000)
        }
        return displayTime
    }

    /**
     * In this path pubTime must hold a numeric value passed straight to the formatter. A null or
     * non-numeric value throws inside the try, and the time stays 0.
     */
    fun getThemeMixDisplayTime(): String {
        var time: Long = 0
        try {
            time  = pubTime!!.toLong()
        }catch (e: Exception){}
        return TimeUtil.formatCommunityTime(time)
    }

    val isExpired: Boolean
        get() {
            // endTime is parsed without a zone argument, unlike getDisplayTime. The item counts as
            // expired once that instant is earlier than the current millisecond.
            val end = TimeUtil.fromString(endTime, "yyyy-MM-dd HH:mm")
            return end < System.currentTimeMillis()
        }

    fun redirectToRN(): Boolean {
        // True only when rights is present and its directOrigin is set. Otherwise it is false.
        return if (rights != null && rights!!.directOrigin) {
            true
        } else {
            false
        }
    }

    fun isCommentSupported():Boolean {
        // Comments are turned off exactly when redirectToRN is true.
        return !redirectToRN()
    }

    fun getSourceType(): String {
        // Only 1 and 2 get their own labels. 0 and every other value show the plain news string.
        return when(news_type){
            NEWS_TYPE_HIGHLIGHT -> ResourceUtil.getString(R.string.common_headlines)
            NEWS_TYPE_LIVE -> ResourceUtil.getString(R.string.common_live_news)
            else -> ResourceUtil.getString(R.string.common_news) //default is news type
        }
    }

    val isHot: Boolean
        get() = top == 0

    val isTop: Boolean
        get() = top == 1

    // 4 for highlight, 2 for news
    var communityContentType: Int
        get() = if (type == Type.HIGHLIGHT) 4 else 2
        set(value) {
            // Any value other than 4 sets NEWS. A NOTICE item reads back as 2, but writing 2 makes
            // it NEWS, so other types do not survive a round trip.
            type = if (4 == value) Type.HIGHLIGHT else Type.NEWS
        }

    class ListData {
        var list: List<NewsInfo>? = null
    }

    open class Page {
        var items: List<NewsInfo>? = null
        var pageCount: Int = 0
        var totalSize: Int = 0
        var totalPage: Int = 0
        var pageSize: Int = 0
        // 移除已经过期的
        fun getNonExpiredItems(): List<NewsInfo>? {
            // A null or empty list is returned as it is. Otherwise a new list is built that keeps
            // only non-null items whose isExpired is false.
            if (CollectionUtil.isEmpty(items)) {
                return items
            }
            val nullItems = ArrayList<NewsInfo>()
            for (item in items!!) {
                if (item != null && !item.isExpired) {
                    nullItems.add(item)
                }
            }
            return nullItems
        }
    }

    companion object {

        const val NEWS_TYPE_NEWS = 0
        const val NEWS_TYPE_HIGHLIGHT = 1
        const val NEWS_TYPE_LIVE = 2


        /**
         * Returns GsonHelper's result for a single item. Its behavior on malformed JSON is decided
         * there.
         */
        fun fromString(string: String): NewsInfo? {
            return GsonHelper.fromJson(string, NewsInfo::class.java!!)
        }

        @JvmStatic
        fun listFromString(string: String): Page? {
            return GsonHelper.fromJson(string, Page::class.java!!)
        }

        /**
         * Serializes with the same GsonHelper, so SerializedName keys such as news_tag are used in
         * the output.
         */
        fun toString(newsInfo: NewsInfo): String? {
            return GsonHelper.toJson(newsInfo)
        }
    }
}
