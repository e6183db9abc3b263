/*
 * Holds a company's fundamentals as Gson maps them from JSON, and turns them into display strings.
 * Zero values show as "--", or as null for the forward figures, and a negative EPS shows a loss
 * text instead of a P/E. The companion reads and writes JSON through GsonHelper. The Fn-named
 * functions at the end give Kotlin callers call-style access to the derived properties.
 */
package com.quaroza.kernel.data.quote

import android.util.Pair

import base.stock.data.Region
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil

import com.quaroza.tigerkernel.R

/**
 * 股票基本面数据(公司相关)
 */
class StockFundamentalData {
    var amplitude: Double = 0.0
    var description: String? = null
    @Deprecated("")
    var eps: Double = 0.0
    var floatShares: Long = 0
    var forwardEps: Double = 0.0
    var forwardPe: Double = 0.0
    var high: Double = 0.0
    var institutionHeld: Double = 0.0
    var latestPrice: Double = 0.0
    var low: Double = 0.0
    var lyrEps: Double = 0.0
    var open: Double = 0.0
    var preClose: Double = 0.0
    var shares: Long = 0
    var ttmEps: Double = 0.0
    var volume: Long = 0
    var websiteUrl: String? = null
    var week52High: Double = 0.0
    var week52Low: Double = 0.0
    var business: String? = null
    var tradeService: String? = null
    /**
     * Gson builds this class through its no-arg constructor, so region stays US when the JSON has
     * none.
     */
    var region: Region = Region.US
    var divideRate: Double = 0.0//股息率
    var dividePrice: Double = 0.0//股息
    var exchangeMarketSize: Int = 0//交易所市场大小
    var pbRate: String? = null// pb
    var psRate: String? = null// ps
    var roa: String? = null// roa
    var roe: String? = null// roe
    val volumeString: String
        get() = NumberUtil.nonNegativeToStringWithUnit(volume)

    /**
     * A Long times a Double; for example, 1,000,000 shares at 12.5 gives 12,500,000.0, and the
     * result is 0 when either field is unset.
     */
    val marketValue: Double
        get() = shares * latestPrice

    val floatSharesString: String
        get() = NumberUtil.positiveDoubleToStringWithUnit(floatShares.toDouble())

    /**
     * Null when forwardEps is 0, which skips the division; for example, price 30 over forwardEps
     * 1.5 passes 20.0 to formatPrice.
     */
    val forwardPeString: String?
        get() = if (0.0 == forwardEps) null else NumberUtil.formatPrice(latestPrice / forwardEps, 2, 2)

    val forwardEpsString: String?
        get() = if (0.0 == forwardEps) null else NumberUtil.formatPrice(forwardEps, 3, 3)

    /**
     * Uses the price passed in, not the latestPrice field. The quotient is computed first, then
     * replaced by the loss text whenever ttmEps is negative, for example -0.5.
     */
    fun getPriceEarningTtmString(latestPrice: Double): String {
        var ltPrice = NumberUtil.priceToString(latestPrice / ttmEps)
        if (ttmEps < 0) {
            ltPrice = ResourceUtil.getString(R.string.common_loss_2)
        }
        return ltPrice
    }

    fun getPriceEarningLyrString(latestPrice: Double): String {
        var ltPrice = NumberUtil.priceToString(latestPrice / lyrEps)
        if (lyrEps < 0) {
            ltPrice = ResourceUtil.getString(R.string.common_loss_2)
        }
        return ltPrice
    }

    val epsTTMString: String
        get() = if (0.0 == ttmEps) "--" else NumberUtil.doubleToString(ttmEps)

    val epslyrString: String
        get() = if (0.0 == lyrEps) "--" else NumberUtil.doubleToString(lyrEps)

    val dividePriceString: String
        get() = if (0.0 == dividePrice) "--" else NumberUtil.priceToString(dividePrice)

    /**
     * Zero is judged on the parsed value, but a nonzero rate is returned as its original text, not
     * reformatted.
     */
    val pbRateString: String?
        get() = if (NumberUtil.parseDouble(pbRate) == 0.0) "--" else pbRate

    val divideRateString: String
        get() = if (0.0 == divideRate) "--" else NumberUtil.doubleToPercentageString(divideRate)

    val psRateString: String?
        get() = if (NumberUtil.parseDouble(psRate) == 0.0) "--" else psRate

    companion object {

        fun fromJson(jsonString: String): StockFundamentalData? {
            return GsonHelper.fromJson(jsonString, StockFundamentalData::class.java)
        }

        fun toJson(fundamental: StockFundamentalData): String {
            return GsonHelper.toJson(fundamental)
        }

        /**
         * Pairs a string resource id with its value text, for label and value display.
         */
        fun newPair(strResId: Int, v: String): Pair<Int, String> {
            return Pair.create(strResId, v)
        }
    }

    // ---- call forms (Kotlin spellings of the other accessor form; Java keeps the usual getters)

    @JvmName("getEpsTTMStringFn")
    fun getEpsTTMString(): String = epsTTMString

    /**
     * Each property getter already owns the JVM name get...String, so these functions take an Fn
     * suffix to avoid a signature clash.
     */
    @JvmName("getEpslyrStringFn")
    fun getEpslyrString(): String = epslyrString

    @JvmName("getDividePriceStringFn")
    fun getDividePriceString(): String = dividePriceString

    @JvmName("getDivideRateStringFn")
    fun getDivideRateString(): String = divideRateString

    @JvmName("getPbRateStringFn")
    fun getPbRateString(): String? = pbRateString

    @JvmName("getRoaFn")
    fun getRoa(): String? = roa

    @JvmName("getRoeFn")
    fun getRoe(): String? = roe

    @JvmName("getPsRateStringFn")
    fun getPsRateString(): String? = psRateString

    @JvmName("getForwardEpsStringFn")
    fun getForwardEpsString(): String? = forwardEpsString

    @JvmName("getForwardPeStringFn")
    fun getForwardPeString(): String? = forwardPeString

    @JvmName("getExchangeMarketSizeFn")
    fun getExchangeMarketSize(): Int = exchangeMarketSize

    @JvmName("getFloatSharesStringFn")
    fun getFloatSharesString(): String = floatSharesString
}
