/*
 * Exposure item built on community content. It carries the exposure type, data source, post type,
 * theme, link and GPT data. Chains of when checks map exposureType, or announcement and news type
 * strings, to fixed or theme-resolved drawables and to Chinese labels. Unmatched values fall back
 * to the themed news icon or the "新闻" label. The content ID joins exposureType and link. The
 * boolean checks compare exposureType against ExposureType values, each with a function form and a
 * property form.
 */
package com.quaroza.kernel.data

import android.content.Context
import android.graphics.drawable.Drawable

import base.stock.tools.ResourceUtil

import com.quaroza.kernel.data.community.BaseCommunityContent
import com.quaroza.kernel.data.community.StockGptBean
import com.quaroza.tigerkernel.R

/**
 * 资讯曝光.
 */
class ContentExposure : BaseCommunityContent() {

    //曝光类型
    var exposureType: Int = 1

    //文章数据来源ID
    var objectId: String? = ""

    //曝光ID
    var exposureId: String = ""

    //曝光内容描述
    var content: String? = null

    companion object {
        //点击
        const val dataSourceFromPeople = 0

        //推送
        const val dataSourceFromSystem = 1
    }


    /**
     * Compared against the companion constants; the default 0 equals dataSourceFromPeople.
     */
    var dataSource: Int = 0

    //短帖（1），长帖（2），转发帖（3）
    var type: Int = 0

    var author: String = ""


    /**
     * Checked top to bottom. Any type not listed, including NEWS and ANNOUNCEMENT, gets the themed
     * news icon.
     */
    fun getIconDrawable(context: Context): Drawable {
        return when {
            exposureType == ExposureType.TWEET.value ->
                ResourceUtil.getDrawableFromTheme(context, R.attr.icQuoteExposureTweet)
            exposureType == ExposureType.THEME.value ->
                ResourceUtil.getDrawableFromTheme(context, R.attr.icQuoteExposureThemesSecond)
            exposureType == ExposureType.LIVE.value ->
                ResourceUtil.getDrawableFromTheme(context, R.attr.icQuoteExposureLive)
            exposureType == ExposureType.VIDEO.value ->
                ResourceUtil.getDrawableFromTheme(context, R.attr.icQuoteExposureVideo)
            exposureType == ExposureType.POSTER.value ->
                ResourceUtil.getDrawableFromTheme(context, R.attr.icQuoteExposurePoster)
            exposureType == ExposureType.GPT.value ->
                ResourceUtil.getDrawableFromTheme(context, R.attr.icQuoteExposureGpt)

            else ->
                ResourceUtil.getDrawableFromTheme(context, R.attr.icQuoteExposureNewsSecond)
        }
    }

    /**
     * The two matched types use fixed drawables rather than theme attributes; a null or unmatched
     * type gets the themed news icon.
     */
    fun getAnnouncementIconDrawable(context: Context, announcementType: String?): Drawable {
        return when {
            announcementType == AnnouncementType.INSIDERTRADES.value -> ResourceUtil.getDrawable(R.drawable.icon_insider_trades)
            announcementType == AnnouncementType.EARNINGS.value -> ResourceUtil.getDrawable(R.drawable.icon_earnings)

            else ->
                ResourceUtil.getDrawableFromTheme(context, R.attr.icQuoteExposureNewsSecond)
        }

    }

    /**
     * The announcementType argument is compared here against NewsType values. A null or unmatched
     * value falls back to the themed news icon.
     */
    fun getNewsIconDrawable(context: Context, announcementType: String?): Drawable {
        return when {
            announcementType == NewsType.MOVEMENT.value -> ResourceUtil.getDrawable(R.drawable.icon_movement)
            announcementType == NewsType.RATING.value -> ResourceUtil.getDrawable(R.drawable.icon_rating)
            announcementType == NewsType.ANALYSIS.value -> ResourceUtil.getDrawable(R.drawable.icon_analysis)
            announcementType == NewsType.EVENT.value -> ResourceUtil.getDrawable(R.drawable.icon_event)
            announcementType == NewsType.VIEWPOINTS.value -> ResourceUtil.getDrawable(R.drawable.icon_viewpoints)
            announcementType == NewsType.EXPRESS.value -> ResourceUtil.getDrawable(R.drawable.icon_express)
            announcementType == NewsType.PREVIEW.value -> ResourceUtil.getDrawable(R.drawable.icon_preview)

            else ->
                ResourceUtil.getDrawableFromTheme(context, R.attr.icQuoteExposureNewsSecond)
        }

    }


    override fun getContentId(): String {
        // A null link is interpolated as the text "null". With exposureType 1 and link "abc", the
        // ID is "1abc".
        return "$exposureType$link"
    }


    /**
     * 短帖（1），长帖（2），转发帖（3）
     */
    fun getTypeDescription(): String {
        // Any type outside 1 to 3 gives an empty string.
        return when (type) {
            1 -> "短帖"
            2 -> "长帖"
            3 -> "转发帖"
            else -> ""
        }
    }

    /**
     * GPT and NEWS are not listed, so both get the "新闻" label from the else branch.
     */
    fun getExposureTypeString(): String {
        return when {
            exposureType == ExposureType.TWEET.value -> "帖子"
            exposureType == ExposureType.THEME.value -> "主题"
            exposureType == ExposureType.LIVE.value -> "直播"
            exposureType == ExposureType.VIDEO.value -> "视频"
            exposureType == ExposureType.POSTER.value -> "广告"
            exposureType == ExposureType.ANNOUNCEMENT.value -> "公告"
            else ->
                "新闻"
        }
    }

    var labels: List<String>? = null

    var symbolExposure = false

    var themeImage: String? = null

    //是否跳转到财报主题聚合页
    var isJumpFinancialTheme = false


    var length = 0

    var themeName: String? = null

    var link: String? = null

    var stockGpt: StockGptBean? = null


    /** Property form of [isGptType]. */
    @get:JvmName("isGptTypeValue")
    val isGptType: Boolean
        get() = isGptType()

    /**
     * The matching property's JVM getter is named isGptTypeValue, so it does not clash with this
     * function's signature.
     */
    fun isGptType(): Boolean {
        return ExposureType.GPT.value == exposureType
    }

    fun isThemeType(): Boolean {
        return ExposureType.THEME.value == exposureType
    }


    /** Property form of [isAnnouncementType]. */
    @get:JvmName("isAnnouncementTypeValue")
    val isAnnouncementType: Boolean
        get() = isAnnouncementType()

    fun isAnnouncementType(): Boolean {
        return ExposureType.ANNOUNCEMENT.value == exposureType
    }

    /** Property form of [isNewsType]. */
    @get:JvmName("isNewsTypeValue")
    val isNewsType: Boolean
        get() = isNewsType()

    /**
     * Matches NEWS directly, whereas the icon and label mappings reach news only through their
     * fallbacks.
     */
    fun isNewsType(): Boolean {
        return ExposureType.NEWS.value == exposureType
    }

}
