/*
 * Describes one popup parsed from JSON: its image, link target, placement and how often it may
 * show. The boolean properties turn the numeric codes into checks that callers can use directly.
 * listFromJson turns a JSON array into a list of these popups.
 */
package com.quaroza.stock.data

import base.stock.tools.GsonHelper
import base.stock.tools.JsonCompanion
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class PopupsInfo(

        @SerializedName("cover_img_url")
        val coverImgUrl: String,

        /**
         * frequency
         * 1- 永久
         * 2- 仅一次
         */
        val frequency: Int,

        val id: String,

        /**
         * jump_link
         * jump_type=1时,为需要跳转的内部网页url
         * jump_type=2时,1-ipo列表，2-交易页
         */
        @SerializedName("jump_link")
        val jumpLink: String,

        /**
         * jump_type
         * type 2时才有这个字段
         * 1- 跳转内部网页
         * 2- 跳转到老版固定页面
         */
        @SerializedName("jump_type")
        val jumpType: Int,

        /**
         * position
         * 1 - 持仓预览弹框（用户进入持仓tab或portfolio首页）
         * 2- 交易单预览弹框（用户进行资产交易时, eg, 交易页面）
         */
        val position: Int,

        val summary: String,

        @SerializedName("symbol_info")
        val symbolInfo: List<SymbolInfo>,

        val text: String,

        /**
         * type
         * 1- 单独的图片
         * 2- 图片 + 按钮 + 2字段
         */
        val type: Int
) {
    /**
     * These two fields are declared outside the constructor, so they are left out of equals,
     * hashCode, toString and copy, and copy resets them to their defaults.
     */
    var showedTime: Long = 0
    var doNotShowAgain: Boolean = false

    val isShowInTradeTab: Boolean
        get() = position == 2

    val isShowInPortfolio: Boolean
        get() = position == 1

    val isJumpInnerBrowser: Boolean
        get() = jumpType == 1

    /**
     * jumpLink is compared as a string, so a code such as "01" or " 1" matches neither this check
     * nor isGoToTrade.
     */
    val isGoToIpo: Boolean
        get() = jumpType == 2 && jumpLink == "1"

    val isGoToTrade: Boolean
        get() = jumpType == 2 && jumpLink == "2"

    private val isShowOnlyOnce: Boolean
        get() = frequency == 2

    companion object : JsonCompanion<List<PopupsInfo>> {
        @JvmStatic
        fun listFromJson(json: String?): List<PopupsInfo>? = json?.let {
            if (List::class.java.typeParameters.isNotEmpty()) {
                // The anonymous TypeToken subclass keeps the full List<PopupsInfo> type, so Gson
                // builds PopupsInfo elements instead of generic maps.
                GsonHelper.fromJson(json, object : TypeToken<List<PopupsInfo>>() {}.type)
            } else {
                @Suppress("UNCHECKED_CAST")
                (GsonHelper.fromJson(json, List::class.java) as List<PopupsInfo>?)
            }
        }
    }
}
