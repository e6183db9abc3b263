package com.quaroza.kernel.oauth

/**
 * Only newerGuide has a default; every other property must be passed explicitly, even when null.
 */
data class OauthAppConfig(
    val newerGuide: Boolean = false,
    val displayLang: String?,  // 显示语言
    val pushLang: String?,     // 推送语言
    val securityAutoLogout: Int?,  // 自动注销
    val securityScreenAutoLock: Boolean?,  // 屏幕自动锁定
    val watchlistAnimation: Boolean?,      // Watchlist动画
    val watchlistIntelligentSorting: Boolean?, // Watchlist排序方式
    val watchlistAutoAdd: Boolean?,            // Watchlist自选
    val quotesCorpAction: Boolean?,           // Quotes 公司行为图标
    val quotesMovingAvg: Boolean?,            // Quotes 显示K线均线
    val quotesPriceGap: Boolean?,               // Quotes 显示跳空缺口
    val quotesCostLine: Boolean?,               // Quotes 显示成本线
    val tradePlaySound: Boolean?,               // Trade 播放声音
    val portfolioSortOrder: Int?,               // Portfolio 仓位排序
    val portfolioOptionsHighlight: Int?,        // Portfolio 期权置顶
    val portfolioOptionsSortOrder: Int?,        // Portfolio 期权到期日排序
    val lastUpdate: Long?                       // 上一次状态更新时间
) {
    companion object {
        /**
         * Known displayLang values; displayLang is a plain nullable String, so other values are
         * not rejected here.
         */
        const val DISPLAY_LANG_SYS = "sys"
        const val DISPLAY_LANG_US = "en_US"
        const val DISPLAY_LANG_CN = "zh_CN"
    }
}
