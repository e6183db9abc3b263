/*
 * Holds one security's extended quote figures read from a JSON object and derives display values
 * from them. extractInStockMarketJson reads each field with org.json opt getters, so absent
 * doubles stay NaN and absent longs become 0. When a displayMultiplier object is present, it then
 * rescales the price fields through handlePrice. update overwrites every field from another
 * instance, so a holder can refresh in place. The ratio getters based on dividePrice,
 * prevYearClose, fiveDayClose and twentyDayClose return NaN or "--" when their divisor is zero,
 * NaN or infinite; the other getters pass raw results to NumberUtil or ResourceUtil.
 */
package com.quaroza.kernel.data.quote

import base.stock.data.Region
import base.stock.tools.GsonHelper
import base.stock.tools.L
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R
import java.io.Serializable
import kotlin.math.pow
import org.json.JSONObject

class StockMarketAdvanced : Serializable {
    /**
     * Double fields start as NaN, meaning not yet known; getters either test isNaN or let NaN flow
     * through their arithmetic.
     */
    var latestPrice = Double.NaN
    var preClose = Double.NaN
    /**
     * Null only before parsing: extractInStockMarketJson always stores optLong's result, which is
     * 0 when the key is absent.
     */
    var volume: Long? = null
    var amplitude = Double.NaN
    var amount = Double.NaN
    var eps = Double.NaN
    var pbRate = Double.NaN
    /**
     * floatShares and shares default to 0 and are used unchecked as divisor or multiplier by
     * turnoverRate and the market-value getters.
     */
    var floatShares: Long = 0
    var shares: Long = 0
    /**
     * When set, totalMarketValue prices the non-float shares at this object's latestPrice instead
     * of this quote's.
     */
    var aStockBrief: AStockBrief? = null
    var lyrEps = Double.NaN
    var volumeRatio = Double.NaN
    var dividePrice = Double.NaN
    var prevYearClose = Double.NaN
    var fiveDayClose = Double.NaN
    var twentyDayClose = Double.NaN
    var impliedVolPercentile = Double.NaN
    var impliedVol = Double.NaN

    /**
     * Null input leaves every field unchanged; otherwise all eighteen fields are replaced, and
     * aStockBrief then refers to the same instance as the source's.
     */
    fun update(stockMarketAdvanced: StockMarketAdvanced?) {
        if (stockMarketAdvanced == null) return
        latestPrice = stockMarketAdvanced.latestPrice
        preClose = stockMarketAdvanced.preClose
        volume = stockMarketAdvanced.volume
        amplitude = stockMarketAdvanced.amplitude
        amount = stockMarketAdvanced.amount
        eps = stockMarketAdvanced.eps
        pbRate = stockMarketAdvanced.pbRate
        floatShares = stockMarketAdvanced.floatShares
        shares = stockMarketAdvanced.shares
        aStockBrief = stockMarketAdvanced.aStockBrief
        lyrEps = stockMarketAdvanced.lyrEps
        volumeRatio = stockMarketAdvanced.volumeRatio
        dividePrice = stockMarketAdvanced.dividePrice
        prevYearClose = stockMarketAdvanced.prevYearClose
        fiveDayClose = stockMarketAdvanced.fiveDayClose
        twentyDayClose = stockMarketAdvanced.twentyDayClose
        impliedVolPercentile = stockMarketAdvanced.impliedVolPercentile
        impliedVol = stockMarketAdvanced.impliedVol
    }

    /**
     * Volume divided by floatShares, e.g. 2,000,000 / 100,000,000 = 0.02; floatShares 0 gives
     * Infinity, or NaN when volume is also 0.
     */
    val turnoverRate: Double
        get() = if (volume == null) 0.0 else volume!!.toDouble() / floatShares

    val turnoverRateString: String
        get() = NumberUtil.positiveDoubleToPercentageString(turnoverRate)

    /**
     * Unguarded division: eps 0 yields Infinity and NaN eps yields NaN.
     */
    val priceEarning: Double
        get() = latestPrice / eps

    /**
     * Only a negative eps selects the loss text; NaN fails the < 0 test and goes to formatting.
     */
    fun getPriceEarningTtmString(region: Region): String {
        return if (eps < 0) {
            ResourceUtil.getString(R.string.common_loss_2)
        } else {
            NumberUtil.formatPrice(priceEarning, region)
        }
    }

    val amplitudeString: String
        get() = NumberUtil.doubleToPercentageString(amplitude)

    val turnoverAmountString: String
        get() = if (amount.isNaN()) {
            ResourceUtil.getString(R.string.common_22)
        } else {
            NumberUtil.integerToStringWithUnit(amount.toLong())
        }

    val floatMarketValue: Double
        get() = floatShares * latestPrice

    val floatMarketValueString: String
        get() = NumberUtil.positiveDoubleToStringWithUnit(floatMarketValue)

    /**
     * With aStockBrief: floatShares 100 at latestPrice 10 plus (150 - 100) shares at 8 gives 1000
     * + 400 = 1400; without it, all shares use latestPrice.
     */
    val totalMarketValue: Double
        get() = if (aStockBrief == null) {
            shares * latestPrice
        } else {
            floatShares * latestPrice + (shares - floatShares) * aStockBrief!!.latestPrice
        }

    val totalMarketValueString: String
        get() = NumberUtil.positiveDoubleToStringWithUnit(totalMarketValue)

    val pbRateString: String
        get() = NumberUtil.doubleBigToStringWithUnit(pbRate, false)

    val volumeString: String
        get() = if (volume != null && volume!! > 0) {
            NumberUtil.nonNegativeToStringWithUnit(volume!!)
        } else ResourceUtil.getString(R.string.common_22)

    val lyrEpsString: String
        get() = NumberUtil.doubleBigToStringWithUnit(lyrEps, false)

    val volumeRatioString: String
        get() = NumberUtil.formatNumber(volumeRatio, 2)

    fun getDivideRatioValue(): Double {
        // Guards the divisor so a missing or zero preClose gives NaN rather than Infinity.
        return if (preClose == 0.0 || preClose.isInfinite() || preClose.isNaN()) {
            Double.NaN
        } else dividePrice / preClose
    }

    fun getDivideRatioString(): String {
        // Uses the same check as getDivideRatioValue so the string and the value agree on which
        // inputs are missing.
        return if (preClose == 0.0 || preClose.isInfinite() || preClose.isNaN()) {
            "--"
        } else NumberUtil.positiveDoubleToPercentageString(dividePrice / preClose)
    }

    /**
     * Fractional change since prevYearClose, e.g. latestPrice 110 against 100 gives 0.10; the
     * guard returns NaN for a zero, NaN or infinite base.
     */
    fun getYtdValue(): Double {
        return if (prevYearClose.isInfinite() || prevYearClose.isNaN() || prevYearClose == 0.0) {
            Double.NaN
        } else (latestPrice - prevYearClose) / prevYearClose
    }

    /**
     * Same formula as getYtdValue, measured against fiveDayClose here and against twentyDayClose
     * in getChange20Value.
     */
    fun getChange5Value(): Double {
        return if (fiveDayClose.isInfinite() || fiveDayClose.isNaN() || fiveDayClose == 0.0) {
            Double.NaN
        } else (latestPrice - fiveDayClose) / fiveDayClose
    }

    fun getChange20Value(): Double {
        return if (twentyDayClose.isInfinite() || twentyDayClose.isNaN() || twentyDayClose == 0.0) {
            Double.NaN
        } else (latestPrice - twentyDayClose) / twentyDayClose
    }

    /**
     * Repeats the divisor check so a missing base shows "--" instead of formatting NaN; the
     * change5 and change20 strings follow the same pattern.
     */
    fun getYtdString(): String {
        return if (prevYearClose.isInfinite() || prevYearClose.isNaN() || prevYearClose == 0.0) {
            "--"
        } else NumberUtil.doubleToSignPercentageString(getYtdValue())
    }

    fun getChange5String(): String {
        return if (fiveDayClose.isInfinite() || fiveDayClose.isNaN() || fiveDayClose == 0.0) {
            "--"
        } else NumberUtil.doubleToSignPercentageString(getChange5Value())
    }

    fun getChange20String(): String {
        return if (twentyDayClose.isInfinite() || twentyDayClose.isNaN() || twentyDayClose == 0.0) {
            "--"
        } else NumberUtil.doubleToSignPercentageString(getChange20Value())
    }

    fun getShareString(): String {
        return NumberUtil.positiveDoubleToStringWithUnit(shares.toDouble())
    }

    fun getFloatShareString(): String {
        return NumberUtil.positiveDoubleToStringWithUnit(floatShares.toDouble())
    }

    fun getImpliedVolPercentileString(): String {
        // Zero counts as missing like NaN; otherwise the fraction is scaled by 100 and formatted
        // to two places, e.g. 0.8523 becomes 85.23 followed by %.
        return if (impliedVolPercentile.isInfinite() || impliedVolPercentile.isNaN() || impliedVolPercentile == 0.0) {
            "--"
        } else NumberUtil.formatNumber(impliedVolPercentile * 100, 2) + "%"
    }

    fun getImpliedVolString(): String {
        // Zero implied volatility is also shown as "--" rather than formatted.
        return if (impliedVol.isInfinite() || impliedVol.isNaN() || impliedVol == 0.0) {
            "--"
        } else NumberUtil.doubleToPercentageString(impliedVol)
    }

    companion object {
        /**
         * Returns null only when an exception is thrown while reading, after passing it to
         * L.exception; the org.json reads use opt getters, so missing keys do not throw.
         */
        fun extractInStockMarketJson(jsonObject: JSONObject): StockMarketAdvanced? {
            try {
                val advanced = StockMarketAdvanced()
                advanced.latestPrice = jsonObject.optDouble("latestPrice")
                advanced.preClose = jsonObject.optDouble("preClose")
                advanced.volume = jsonObject.optLong("volume")
                advanced.amplitude = jsonObject.optDouble("amplitude")
                advanced.amount = jsonObject.optDouble("amount")
                advanced.eps = jsonObject.optDouble("eps")
                advanced.pbRate = jsonObject.optDouble("pbRate")
                advanced.floatShares = jsonObject.optLong("floatShares")
                advanced.shares = jsonObject.optLong("shares") //shares字段表示总股本
                // optJSONObject gives null for an absent or non-object value, and the safe call
                // then passes null on to GsonHelper.
                val astockBriefJson = jsonObject.optJSONObject("astockBrief")

                advanced.aStockBrief =
                    GsonHelper.fromJson(astockBriefJson?.toString(), AStockBrief::class.java)
                advanced.lyrEps = jsonObject.optDouble("lyrEps")
                advanced.volumeRatio = jsonObject.optDouble("volumeRatio")
                advanced.dividePrice = jsonObject.optDouble("dividePrice")
                advanced.prevYearClose = jsonObject.optDouble("prevYearClose")
                advanced.fiveDayClose = jsonObject.optDouble("fiveDayClose")
                advanced.twentyDayClose = jsonObject.optDouble("twentyDayClose")
                advanced.impliedVolPercentile = jsonObject.optDouble("impliedVolPercentile")
                advanced.impliedVol = jsonObject.optDouble("impliedVol")
                // 价格处理
                val priceOffset = jsonObject.optInt("priceOffset")
                val displayMultiplierObject = jsonObject.optJSONObject("displayMultiplier")
                // Prices are rescaled only in this branch, so without displayMultiplier
                // priceOffset has no effect; only these six price fields change, while amount, eps
                // and the other figures keep their sent values.
                if (displayMultiplierObject != null) {
                    val offset = displayMultiplierObject.optInt("offset")
                    val value = displayMultiplierObject.optInt("value")
                    advanced.latestPrice = handlePrice(advanced.latestPrice, priceOffset, offset, value)
                    advanced.dividePrice = handlePrice(advanced.dividePrice, priceOffset, offset, value)
                    advanced.preClose = handlePrice(advanced.preClose, priceOffset, offset, value)
                    advanced.fiveDayClose = handlePrice(advanced.fiveDayClose, priceOffset, offset, value)
                    advanced.twentyDayClose = handlePrice(advanced.twentyDayClose, priceOffset, offset, value)
                    advanced.prevYearClose = handlePrice(advanced.prevYearClose, priceOffset, offset, value)
                }
                return advanced
            } catch (e: Exception) {
                L.exception(e)
            }
            return null
        }

        /**
         * Divides by 10^priceOffset, then multiplies by value and divides by 10^offset; e.g. 12345
         * with priceOffset 2, value 1 and offset 0 gives 123.45, and value 100 with offset 2 gives
         * the same. NaN input stays NaN.
         */
        private fun handlePrice(thisHandlePrice: Double, priceOffset: Int, offset: Int, value: Int): Double {
            var price = thisHandlePrice
            if (priceOffset != 0) {
                price /= 10.0.pow(priceOffset.toDouble())
            }
            price = value * price / 10.0.pow(offset.toDouble())
            return price
        }
    }
}
