package com.quaroza.common

import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.TTContractInfoModel
import com.quaroza.kernel.data.quote.TTContractQuoteModel

/*
 * The hooks a host app may hand the SDK through SDKInterceptors.
 */

/**
 * Lets the host app take over a shortcut tap: start returns true when the host handled the
 * shortcut with that key, else the SDK runs its own action.
 */
interface IShortCutInterceptor {
    fun start(activity: android.app.Activity, key: String?): Boolean
}

/**
 * Runs the quote survey flow, then the callback.
 */
interface IQuoteSurveyInterceptor {
    fun onQuoteSurveyClick(callback: () -> Unit)
}

/**
 * Told about every quote that arrives by push for the watchlist.
 */
interface IQuotePushReceiver {
    fun updateByPush(stockMarket: StockMarket)
}

/**
 * The host's brand name in the given app language.
 */
interface IBrandNameCallBack {
    fun getBrandName(appLanguage: String): String
}

/**
 * The host's name for the securities account in the given app language.
 */
interface IAccountNameCallBack {
    fun getAccountName(appLanguage: String): String
}

/**
 * Lets the host app supply the quotes of some SDK components from its own quote feed.
 */
interface IQuoteInfoCallBack {
    fun useMainAppQuoteInfoAtComponent(componentType: TTSDKQuoteComponentType): Boolean

    fun getQuoteInfo(contracts: List<TTContractInfoModel>, callback: (List<TTContractQuoteModel>) -> Unit)
}

/**
 * SDK components whose quotes the host app may supply.
 */
enum class TTSDKQuoteComponentType {
    OPTION_DETAIL_STOCK_INFO,
    OPTION_CHANNEL_EXPIRE_OPTIONS,
    OPTION_CHANNEL_MARKET_TRENDS,
}

/**
 * Texts of the SDK that the host app may replace.
 */
interface IStringCustomService {
    fun getCustomString(type: TTSDKStringCustomType): String?
}

enum class TTSDKStringCustomType {
    TOTAL_ASSETS_TIPS,
}
