/*
 * Holds one IPO offering as parsed from JSON and turns its raw prices, quantities, ratios and
 * millisecond timestamps into display strings and spannables for the UI. Each time-based check
 * compares a stored date with BaseQuoteTime.serverTime, so results follow that server clock rather
 * than the device clock. Placing offers, detected through placingIpoInfo's type, use the placing
 * latest price and the placing subscription methods. The companion object converts to and from
 * JSON through GsonHelper and builds the close-date label that the instance close-date methods
 * reuse.
 */
package com.quaroza.kernel.data.ipo

import android.text.SpannableString
import base.stock.data.Region
import base.stock.data.contract.Contract
import base.stock.data.contract.SecType
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil
import base.stock.tools.format
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.tigerkernel.R
import kotlin.math.abs

/**
 * Most fields are read-only after parsing; the var fields (hints, prospectus link, subscription
 * id, coupons, turbo rate, PI status) can be changed later. Timestamps share the millisecond unit
 * of BaseQuoteTime.serverTime, as the day and hour arithmetic in the companion shows. tradable,
 * turboMarginRate, piStatus and allowedQuantities have defaults, so a constructor call may omit
 * them.
 */
data class OpenIpo(
    val allocationPrice: Double?,
    val allotmentDate: Long,
    val business: String,
    val closingDate: Long,
    val companyName: String,
    val currency: String,
    val delayAllocate: Boolean,
    val executingBrokerClosingDate: Long,
    val expectedOfferingSize: Long,
    val financingInfos: List<FinancingInfo>?,
    val financingNotifyEnabled: Boolean,
    val financingNotifySubscribed: Boolean,
    val finra5130: Int,
    val finra5131: Int,
    val forecastMarketValue: Double,
    val forecastRatio: Double,
    val greyMarketTradeDate: Long,
    val greyOpeningTime: Long,
    val greyClosingTime: Long,
    val greyPrice: Double,
    val greyPriceDiff: Double,
    val greyRatio: Double,
    var hintInfo: String?,
    var hintInfoUrl: String?,
    val id: Long,
    val interestEndDate: Long,
    val interestRate: Double,
    val interestStartDate: Long,
    val commonClosingDate: Long,
    val ipoName: String,
    val isHint: Boolean,
    val isSubscribed: Boolean,
    val isSupportFreeInterest: Boolean,
    val isSupportGreyMarket: Boolean,
    val latestPrice: Double,
    val listDate: Long,
    val lotSize: Int,
    val marginRate: Double,
    val marginable: Boolean,
    val market: String,
    val maxForecastMarketValue: Double?,
    val maxPrice: Double,
    val minForecastMarketValue: Double?,
    val minPrice: Double,
    val minQty: Int,
    val openingDate: Long,
    val fastVerifyStatus: Int,
    val placingIpoInfo: PlacingIpoInfo?,
    val prospectusUpdatedAt: Long,
    var prospectusUrl: String?,
    val quoteInfoUpdatedAt: Long,
    val raiseMoney: Double,
    val raiseMoneyBefore: Double,
    val recommend: Boolean,
    val signed: Boolean,
    val tradable: Boolean = true,
    val status: String,
    val subscribed: Boolean,
    var subscriptionId: String?,
    val subscribedRatio: Double?,
    val subscribedFinanceRatio: Double?,
    val subscriptionMethods: List<SubscriptionMethod>?,
    var supportCoupons: List<String>?,
    val symbol: String,
    val transactionRate: Double,
    val gstFeeRate: Double,
    val totalMargin: Double,
    val type: String,
    val winningRate: Double,
    val underwriter: String,
    var turboMarginRate: Double = 0.0,
    var piStatus: String? = null,
    //可认购数量列表，可能为 null
    val allowedQuantities: List<Long>? = null
) {

    // For placing offers, the placing price is used when present and latestPrice is the fallback;
    // every other offer uses latestPrice. getMinSubscriptionFeeString builds on this value.
    val latestPriceValue: Double
        get() = if (isIpoI18nOffer) placingIpoInfo?.placingIPOLatestPrice ?: latestPrice else latestPrice

    fun transactionRateString(): String{
        // The rate is stored as a fraction: 0.0035 times 100 gives 0.35, formatted with format(5),
        // then followed by the percent sign.
        return "${transactionRate.times(100).format(5)}%"
    }

    // True if either of the two subscribed flags is set.
    fun hasSubscribed(): Boolean{
        return isSubscribed || subscribed
    }

    val pureSymbol: String
        get() = Contract.getPureSymbol(symbol)

    // Builds a stock contract (SecType.STK) from symbol, company name and market, whatever the
    // offer type.
    fun toContract(): IBContract{
        return IBContract(symbol, companyName, market, SecType.STK.name)
    }

    // Joins company name, market and the stripped symbol with middle dots, e.g. name·HK·symbol.
    val title: String
        get() = companyName.plus("·").plus(market).plus("·").plus(pureSymbol)

    // Parsed again from the market text on every access; getListDateString reads isUs from it.
    val region: Region
        get() = Region.fromString(market)

    //发行价格区间
    fun getPriceRangeString(): String {
        // Zero means unknown here. Both zero shows the common_22 text. Only max set shows an upper
        // bound with <=. Only min set, or equal bounds, shows one price. Otherwise min-max is
        // shown. Example: 10 and 12 in HKD gives the two formatted numbers joined by a dash, then
        // HKD.
        return if (minPrice == 0.0 && maxPrice == 0.0) {
            ResourceUtil.getString(R.string.common_22)
        } else if (minPrice == 0.0 && maxPrice != 0.0) {
            "<=".plus(NumberUtil.formatNumber(maxPrice, true)).plus(" ${currency}")
        } else if (minPrice != 0.0 && maxPrice == 0.0) {
            NumberUtil.formatNumber(minPrice, true).plus(" $currency")
        } else if (minPrice == maxPrice) {
            NumberUtil.formatNumber(minPrice, true).plus(" $currency")
        } else {
            NumberUtil.formatNumber(minPrice, true).plus("-").plus(NumberUtil.formatNumber(maxPrice, true)).plus(" ${currency}")
        }
    }

    //預估市值區間
    fun getUsEstMarketCap(): String {
        // Follows the same four-way split as the price range, but a null bound, not zero, marks a
        // missing end.
        return if (minForecastMarketValue == null && maxForecastMarketValue == null) {
            ResourceUtil.getString(R.string.common_22)
        } else if (minForecastMarketValue != null && maxForecastMarketValue == null) {
            NumberUtil.doubleBigToStringWithUnit(minForecastMarketValue, false) + " $currency"
        }
        else if (minForecastMarketValue == null && maxForecastMarketValue != null) {
            "<=" + NumberUtil.doubleBigToStringWithUnit(maxForecastMarketValue, false) + " ${currency}"
        }
        else if (minForecastMarketValue == maxForecastMarketValue) {
            // Both bounds are non-null by this point, since every null combination was caught
            // above.
            NumberUtil.doubleBigToStringWithUnit(minForecastMarketValue!!, false) + " ${currency}"
        } else {
            val minStr = NumberUtil.doubleBigToStringWithUnit(minForecastMarketValue!!, false)
            minStr + "-" + NumberUtil.doubleBigToStringWithUnit(maxForecastMarketValue!!, false) + " ${currency}"
        }
    }

    //最小购买股数对应的最小金额
    fun getMinimumAmount(): String{
        // Price times minimum quantity: latestPrice 2.5 and minQty 200 give 500 before formatting
        // and the currency suffix.
        return NumberUtil.formatNumber(latestPrice * minQty, true) + " ${currency}"
    }

    //上市价格:发行价
    fun getListingPrice(): String{
        // A null allocation price shows a dash placeholder instead of an amount.
        return if (allocationPrice == null) "--" else NumberUtil.formatNumber(allocationPrice, true) + " ${currency}"
    }

    //预估集资额
    fun getEstFundRaising(): String{
        // Multiplies each price bound by expectedOfferingSize. With minPrice zero, only the upper
        // bound is shown, as <=. Example: prices 10 and 12 with 1,000,000 shares give 10,000,000
        // and 12,000,000 before NumberUtil adds units.
        return if (minPrice == 0.0) "<=" + NumberUtil.doubleBigToStringWithUnit(maxPrice * expectedOfferingSize, false) + " ${currency}"
        else NumberUtil.doubleBigToStringWithUnit(minPrice * expectedOfferingSize, false) + "-" + NumberUtil.doubleBigToStringWithUnit(maxPrice * expectedOfferingSize, false) + " ${currency}"
    }

    //最小购买金额(起定金额)
    fun getMinSubscriptionFeeString(): String{
        // Adds the transaction fee to the share cost: rate 0.01 with 100 shares at 5.0 gives 1.01
        // × 100 × 5.0 = 505.
        return NumberUtil.formatNumber((1 + transactionRate) * minQty * latestPriceValue, true) + " ${currency}"
    }

    //總保證金(認購倍數)
    fun getTotalMarginSpannable(): SpannableString {
        // Without a ratio the whole label becomes the to-be-announced text, and totalMargin is not
        // shown.
        if (subscribedRatio == null) return SpannableString(ResourceUtil.getString(R.string.mobile_comm_common_to_be_announced))
        val before = NumberUtil.doubleBigToStringWithUnit(totalMargin, false)
        val later = NumberUtil.formatNumber(subscribedRatio, true) + ResourceUtil.getString(R.string.common_x)
        // The 5.0 threshold is inclusive. At or above it, only the multiplier part in brackets is
        // colored red, because later is passed as the text to highlight.
        return if (subscribedRatio >= 5.0) {
            StringUtil.getColorTextSpannable(before + "(" + later + ")", R.color.red, true, later)
        } else {
            SpannableString(before + "(" + later + ")")
        }
    }

    //認購總保證金
    fun getTotalMarginApplyingSpannable(): SpannableString {
        // Same layout as getTotalMarginSpannable, but gated and colored by subscribedFinanceRatio
        // while still showing totalMargin.
        if (subscribedFinanceRatio == null) return SpannableString(ResourceUtil.getString(R.string.mobile_comm_common_to_be_announced))
        val before = NumberUtil.doubleBigToStringWithUnit(totalMargin, false)
        val later = NumberUtil.formatNumber(subscribedFinanceRatio, true) + ResourceUtil.getString(R.string.common_x)
        return if (subscribedFinanceRatio >= 5.0) {
            StringUtil.getColorTextSpannable(before + "(" + later + ")", R.color.red, true, later)
        } else {
            SpannableString(before + "(" + later + ")")
        }
    }

    fun getSubscribedRatioString(): CharSequence {
        // Either a missing ratio or a winningRate of exactly zero shows the to-be-announced text
        // instead of the ratio.
        return if (subscribedRatio == null || winningRate == 0.0) {
            SpannableString(ResourceUtil.getString(R.string.mobile_comm_common_to_be_announced))
        } else {
            val ratio = NumberUtil.formatNumber(subscribedRatio, true) + ResourceUtil.getString(R.string.common_x)
            // Returns a plain String below 5.0 and a red spannable at or above it; both satisfy
            // CharSequence.
            if (subscribedRatio >= 5.0) {
                StringUtil.getColorTextSpannable(ratio, R.color.red)
            } else {
                ratio
            }
        }
    }

    fun getForecastRatioString(): CharSequence {
        // Unlike the subscribed ratio, forecastRatio is non-null, so it is formatted even when
        // zero.
        val ratio = NumberUtil.formatNumber(forecastRatio, true) + ResourceUtil.getString(R.string.common_x)
        return if (forecastRatio >= 5.0) {
            StringUtil.getColorTextSpannable(ratio, R.color.red)
        } else {
            ratio
        }
    }
    
    fun getMarginSubscribeCloseDateSpannable(): CharSequence {
        // Picks the first method whose name matches FINANCING, ignoring case. A null list or no
        // match falls back to the not-supported text.
        return subscriptionMethods?.firstOrNull { it.method.equals("FINANCING", true) }?.closeDateString
            ?: SpannableString(ResourceUtil.getString(R.string.common_not_supported))
    }
    
    fun getCashSubscribeCloseDateSpannable(): CharSequence {
        // Same lookup as the financing variant, matched on CASH instead.
        return subscriptionMethods?.firstOrNull { it.method.equals("CASH", true) }?.closeDateString
            ?: SpannableString(ResourceUtil.getString(R.string.common_not_supported))
    }

    // Closed once closingDate is at or before server time, the same inclusive test hasPurchaseEnd
    // uses.
    val isClosed: Boolean
        get() = (closingDate <= BaseQuoteTime.serverTime)

    fun getI18nSubscribeCloseDateSpannable(): CharSequence {
        val subMethodList = placingIpoInfo?.subscriptionMethods
        return if (subMethodList == null || subMethodList.isEmpty()) {
            SpannableString(ResourceUtil.getString(R.string.common_not_supported))
        } else {
            // The method with the latest close time decides the label. The empty case is handled
            // above, so maxByOrNull finds a method here.
            val latestTime = subMethodList.maxByOrNull { it.closeTime }
            when {
                // 2100-01-01 00:00 (UTC+8) 为待定日期
                latestTime != null && latestTime.closeTime == 4102416000000L -> ResourceUtil.getString(R.string.common_to_be_confirmed)
                else -> latestTime!!.closeDateString
            }
        }
    }

    // Case-insensitive match on the placing info type; a null placingIpoInfo gives false.
    val isIpoI18nOffer: Boolean
        get() = "PLACING".equals(placingIpoInfo?.type, true)


    /**
     * 是否认购中
     */
    val isSubscribeOpenedI18n: Boolean
        get() = "OPEN".equals(placingIpoInfo?.status, true)
    
    //是否正在认购中
    val isSubscribeOpened: Boolean
        get() = "OPEN".equals(status, true)
    
    // Exact, case-sensitive match (as the deprecated quote.OpenIpo has it), so a null status is not open.
    val isOpenStatus: Boolean
        get() = "OPEN" == status

    //是否待认购
    val isSubscribePrepared: Boolean
        get() = "PREPARE".equals(status, true)

    fun getMarginGearString(): String {
        // A zero margin rate shows the generic financing text. Otherwise the rate is converted by
        // IpoData.marginRateToLeverate and cut toward zero by toInt.
        return if (marginRate==0.0) {
            ResourceUtil.getString(R.string.common_support_financing)
        } else ResourceUtil.getString(R.string.common_maximum_s_leverage, IpoData.marginRateToLeverate(marginRate).toInt().toString())
    }
    
    fun getTurboMarginString(): String {
        // Returns an empty string when there is no turbo rate, so the caller can show nothing.
        // Otherwise the text embeds getTurboRate.
        return if (turboMarginRate == 0.0) {
            ""
        } else ResourceUtil.getString(R.string.common_turbo_maximum_s_leverage, getTurboRate().toString())
    }
    
    fun getMarginRateString(): String{
        // interestRate is a fraction: 0.045 becomes 4.5, formatted with 3 as the precision
        // argument, then followed by %.
        return ResourceUtil.getString(R.string.common_int_rate_s, NumberUtil.formatNumber(interestRate*100, 3) + "%")
    }
    
    //配售数量
    fun getAllocationAmountString(): String{
        return NumberUtil.formatVolume(expectedOfferingSize)
    }
    
    //配售日
    fun getAllotmentDateString(): String{
        // An allotment date of zero counts as unset and shows the common_22 text.
        return if(allotmentDate == 0L) ResourceUtil.getString(R.string.common_22) else TimeUtil.toString(allotmentDate, "yyyy/MM/dd")
    }
    
    //交易日
    fun getListDateString(): String{
        // Any list date in year 2100 counts as undecided: US offers show to-be-confirmed, other
        // offers the common_22 text. Real dates print as yyyy/MM/dd.
        return if (TimeUtil.getYear(listDate) == 2100) if (region.isUs) ResourceUtil.getString(R.string.common_to_be_confirmed) else ResourceUtil.getString(R.string.common_22) else TimeUtil.toString(listDate, "yyyy/MM/dd")
    }
    
    fun isListed(): Boolean {
        // Listed when daysBetween gives a negative count, the same case in which
        // getIpoStatusString shows nothing.
        return TimeUtil.daysBetween(listDate, BaseQuoteTime.serverTime) < 0
    }
    
    fun getIpoStatusString(): String {
        // Buckets the day count: negative gives blank, under 1 gives listed today, under 2 gives
        // listing tomorrow, and anything larger gives the MM/dd date followed by the upcoming
        // text.
        val diff = TimeUtil.daysBetween(listDate, BaseQuoteTime.serverTime)
        return when {
            diff < 0 -> {
                ""
            }
            diff < 1 -> {
                ResourceUtil.getString(R.string.common_listed_today)
            }
            diff < 2 -> {
                ResourceUtil.getString(R.string.common_listing_tomorrow)
            }
            else -> {
                TimeUtil.toString(listDate, "MM/dd") + ResourceUtil.getString(R.string.mobile_comm_common_upcoming)
            }
        }
    }
    
    fun getGreyTradeTimeString(): String{
        return TimeUtil.toString(greyMarketTradeDate, "yyyy/MM/dd HH:mm")
    }
    //中签率
    fun getWinningRateString(): String {
        // Appends % to the raw number with no formatting, so 12.5 shows as 12.5%. Zero or negative
        // shows the unannounced text.
        return if (winningRate> 0) {
            "$winningRate%"
        } else {
            ResourceUtil.getString(R.string.common_unannounced)
        }
    }
    
    fun getGreyQuoteString(): String{
        // Shows the signed percentage of greyRatio, two spaces, then the formatted price
        // difference.
        return NumberUtil.doubleToSignPercentageString(greyRatio) + "  " + NumberUtil.formatPrice(greyPriceDiff)
    }
    
    fun getGreyMarketStatusString(): String {
        // The exact timestamp test runs first, so once greyMarketTradeDate has passed the plain
        // grey market label wins. The day buckets only apply to future trade dates.
        val diff = TimeUtil.daysBetween(greyMarketTradeDate, BaseQuoteTime.serverTime)
        return when {
            greyMarketTradeDate < BaseQuoteTime.serverTime -> {
                ResourceUtil.getString(R.string.common_grey_mkt)
            }
            diff < 1 -> {
                ResourceUtil.getString(R.string.common_grey_market_today)
            }
            diff < 2 -> {
                ResourceUtil.getString(R.string.common_grey_market_tomorrow)
            }
            else -> {
                TimeUtil.toString(greyMarketTradeDate, "MM/dd") + " " + ResourceUtil.getString(R.string.common_grey_mkt)
            }
        }
    }



    fun isDuringGreyMarket(): Boolean{
        // Strictly after the trade date. hasGreyOpened uses >=, so it is already true at the exact
        // instant.
        return BaseQuoteTime.serverTime > greyMarketTradeDate
    }

    fun getClosingDateString(isUs: Boolean): CharSequence {
        // Delegates to the companion helper, which list code can also call with a raw close time.
        return getCloseDateString(closingDate, isUs)
    }

    // Inclusive: counted as opened from the exact openingDate millisecond.
    val isOpened: Boolean
        get() = (openingDate <= BaseQuoteTime.serverTime)

    fun getOpeningDateString(): String {
        return TimeUtil.toString(openingDate, "yyyy/MM/dd HH:mm")
    }

    fun simpleGreyMarketDateString(splitDateAndTime: Boolean = true): String {
        // Offers without grey market support get an empty string. If either session time is zero,
        // only the trade date is shown. Otherwise the date is followed by an HH:mm range, on a new
        // line unless splitDateAndTime is false.
        return if (isSupportGreyMarket) {
            if (greyOpeningTime == 0L || greyClosingTime == 0L) {
                TimeUtil.toString(greyMarketTradeDate, "MM/dd")
            } else {
                TimeUtil.toString(greyOpeningTime, "MM/dd") +
                        (if (splitDateAndTime) "\n" else " ") +
                        TimeUtil.toHourMinute(greyOpeningTime) + "-" + TimeUtil.toHourMinute(greyClosingTime)
            }
        } else {
            ""
        }
    }

    // The stage checks share timeJudge, so each stage counts as reached when its stored time
    // equals server time. A zero time also counts as reached.
    fun hasPurchaseBegan() = timeJudge(openingDate)

    fun hasPurchaseEnd() = timeJudge(closingDate)

    fun hasAllotmented() = timeJudge(allotmentDate)

    // Grey opening is never reported for offers without grey market support, whatever
    // greyMarketTradeDate holds.
    fun hasGreyOpened() = if (isSupportGreyMarket) timeJudge(greyMarketTradeDate) else false

    fun hasListed() = timeJudge(listDate)

    private fun timeJudge(time1: Long): Boolean {
        return BaseQuoteTime.serverTime >= time1
    }

    fun getExpectedOfferingSizeString(): String {
        return NumberUtil.formatInteger(expectedOfferingSize.toDouble(), true)
    }

    fun getMinQtyString(): String {
        return minQty.toString()
    }

    fun getProspectusUpdatedAtString(): String {
        return TimeUtil.toString(prospectusUpdatedAt, "yyyy/MM/dd HH:mm")
    }

    fun getQuoteInfoUpdatedAtString(): String {
        return TimeUtil.toString(quoteInfoUpdatedAt, "yyyy/MM/dd HH:mm")
    }

    fun getForecastMarketValueString(): String{
        return NumberUtil.doubleBigToStringWithUnit(forecastMarketValue, false)
    }

    fun getLotSizeString(): String {
        return lotSize.toString()
    }

    fun getRaiseMoneyString(): String {
        return NumberUtil.doubleBigToStringWithUnit(raiseMoney, false)
    }
    
    // Exact, case-sensitive membership; a null coupon list means no coupon type matches.
    fun isCouponSupported(type: String) = supportCoupons?.contains(type) == true
    
    fun getTurboRate(): Int {
        return if (turboMarginRate > 0) {
            // Example: turboMarginRate 30 gives 100 / 30 = 3.33, floored to 3. Zero or negative
            // rates give 0.
            kotlin.math.floor((100 / turboMarginRate)).toInt()
        } else 0
    }
    
    fun isSupportTurbo(): Boolean {
        return if (turboMarginRate == 0.0) false else {
            // Requires both a non-zero turbo rate and a financing info of type 5 that is marked
            // available.
            financingInfos?.firstOrNull { it.type == 5 && it.isAvailable } != null
        }
    }
    
    fun isPiCertification(): Boolean {
        // Only an exact SUCCESS matches; null or a different case gives false.
        return "SUCCESS" == piStatus
    }
    
    companion object {
        fun toString(openIpo: OpenIpo): String {
            // Serializes the whole instance through GsonHelper, including var fields changed after
            // parsing.
            return GsonHelper.toJson(openIpo)
        }

        fun fromJson(json: String): OpenIpo {
            return GsonHelper.fromJson(json, OpenIpo::class.java)
        }

        @JvmStatic
        fun fromJsonArray(jsonArray: String): MutableList<OpenIpo> {
            // @JvmStatic lets Java callers reach this as a static method on OpenIpo without going
            // through Companion.
            return GsonHelper.listFromJson(jsonArray, OpenIpo::class.java)
        }

        fun getCloseDateString(closeTime: Long, isUs: Boolean = false): CharSequence {
            // 2100-01-01 00:00 (UTC+8) 为待定日期
            if (closeTime == 4102416000000L) {
                return ResourceUtil.getString(R.string.common_to_be_confirmed)
            }
            // Other timestamps in year 2100 are also undecided: US callers get to-be-confirmed,
            // others the common_22 text.
            val year = TimeUtil.getYear(closeTime)
            return if (year == 2100) {
                SpannableString(ResourceUtil.getString(
                    if (isUs) R.string.common_to_be_confirmed
                    else R.string.common_22))
            } else {
                val date = TimeUtil.toString(closeTime, "yyyy/MM/dd HH:mm")
                // A close time at or before server time gets the closed suffix, and no countdown
                // is shown.
                if (closeTime <= BaseQuoteTime.serverTime) {
                    SpannableString(date + "(" + ResourceUtil.getString(R.string.common_closed_2) + ")")
                } else {
                    // Two or more whole days shows days left, under one whole hour shows less than
                    // 1 hour, and anything between shows hours. Example: 30 hours left gives
                    // remainDay 1 and remainHour 30, so the label reads 30 hours left.
                    val remainDay = getRemainDay(closeTime)
                    val remainHour = getRemainHour(closeTime)
                    when {
                        remainDay >= 2 -> {
                            // Each branch passes the count text as the part to color, so only the
                            // number inside the brackets turns red.
                            StringUtil.getColorTextSpannable(date + "(" + ResourceUtil.getString(R.string.common_s_days_left, remainDay.toString()) + ")", R.color.red, true, remainDay.toString(), true)
                        }
                        remainHour < 1 -> {
                            StringUtil.getColorTextSpannable(date + "(" + ResourceUtil.getString(R.string.common_less_than_hour_1) + ")", R.color.red, true, "1", true)
                        }
                        else -> {
                            StringUtil.getColorTextSpannable(date + "(" + ResourceUtil.getString(R.string.common_s_hours_left, remainHour.toString()) + ")", R.color.red, true, remainHour.toString(), true)
                        }
                    }
                }
            }
        }

        //距离结束日期剩余的天数
        fun getRemainDay(closeTime: Long): Int {
            val timeMillis = 1 * 24 * 60 * 60 * 1000L
            val difference = abs(closeTime - BaseQuoteTime.serverTime)
            // Float division truncated toward zero: 47 hours in milliseconds is about 1.96 days,
            // reported as 1. abs makes the count positive on either side of the close time.
            return (difference * 1.0f / timeMillis).toInt()
        }

        //距离结束日期剩余的小时数
        fun getRemainHour(closeTime: Long): Int {
            val timeMillis = 1 * 60 * 60 * 1000L
            val difference = abs(closeTime - BaseQuoteTime.serverTime)
            // Same truncation per hour: 90 minutes left gives 1.
            return (difference * 1.0f / timeMillis).toInt()
        }


    }
}
