/*
 * Holds the details of a new share offering and turns them into display strings, timestamps and a
 * current phase for the quote screens. Most getters read the attached openIpo object first, then
 * this class's own positive timestamp fields, then its "yyyy-MM-dd" date strings. When none of
 * these has a value they fall back to a localized "to be confirmed" text or "--". The phase and
 * "has it happened" checks compare these times with BaseQuoteTime.serverTime, so their answers
 * change over time and once openIpo is assigned.
 */
package com.quaroza.kernel.data.ipo

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.GreyDetail
import com.quaroza.tigerkernel.R

/**
 * 新股详情
 */
data class IpoDetail(
        /**
         * 总股数
         */
        var sharesOutstanding: Long = 0,
        /**
         * 浮动股数
         */
        var sharesFloat: Double = 0.0,
        /**
         * 股数
         */
        var offerAmount: Double = 0.0,
        /**
         * 中签详情
         */
        var winningRatioDesc: String? = null,
        /**
         * 招股书URL
         */
        var openProspectusOPUrl: String? = null,
        /**
         * 认购申请表
         */
        var purchaseUrl: String? = null,
        /**
         * 抽签规则
         */
        var winningUrl: String? = null,
        /**
         * 上市公告
         */
        var listingUrl: String? = null,
        /**
         * 招股详情图片
         */
        var openProspectusImageUrl: String? = null,
        /**
         * 认购详情图片
         */
        var purchaseImageUrl: String? = null,
        /**
         * 中签详情图片
         */
        var winningImageUrl: String? = null,
        /**
         * 上市详情图片
         */
        var listingImageUrl: String? = null,
        /**
         * 招股书发布日期
         */
        var openProspectusDate: String? = null,
        /**
         * 招股书发布日期时间戳
         */
        var openProspectusDateTimestamp: Long = 0,
        /**
         * 市盈率
         */
        var peRate: Double = Double.NaN,
        /**
         * 最少成交股数
         */
        var lotSize: Int = 0,
        /**
         * 所得资金用途
         */
        var use: String? = null,
        /**
         * 市场
         */
        var exchange: String? = null,
        /**
         * 市场
         */
        var market: String? = null,
        /**
         * 价格范围
         */
        var priceRange: String? = null,
        /**
         * 市值范围
         */
        var marketCapRange: String? = null,
        /**
         * 预期认购开始日
         */
        var purchaseBeginDate: String? = null,
        /**
         * 认购开始日
         */
        var purchaseBeginDateTimestamp: Long = 0,
        /**
         * 预期认购结束日
         */
        var purchaseEndDate: String? = null,
        /**
         * 认购结束日
         */
        var purchaseEndDateTimestamp: Long = 0,
        /**
         * 预期上市日
         */
        var listingDate: String? = null,
        /**
         * 上市日期
         */
        var listingDateTimestamp: Long = 0,
        /**
         * 预期抽签日
         */
        var winningDate: String? = null,
        /**
         * 抽签日期
         */
        var winningDateTimestamp: Long = 0,
        /**
         * 货币
         */
        var currency: String? = null,
        /**
         * 招股书地址
         */
        var openProspectusUrl: String? = null,
        /**
         * 最小申购股数
         */
        var minPurchaseQuantity: Int = 0,
        /**
         * 最小投资额
         */
        var minimumCapital: Double = Double.NaN,
        /**
         * 杠杆倍数
         */
        var leverageRatio: Double = Double.NaN,
        /**
         * 上市价
         */
        var listedPrice: Double = Double.NaN,
        var subscribed: Double = Double.NaN,
        var investorPercent: Double = Double.NaN,
        /**
         * 中签率
         */
        var winningRate: String? = null,
        /**
         * 公开发行股数
         */
        var totalNumber: Long = 0,
        /**
         * 是否超配
         */
        var overAllotment: Boolean = false,
        /**
         * 行业板块代码
         */
        var industryId: String? = null,
        /**
         * 行业板块名称
         */
        var industryName: String? = null,
        /**
         * 主营业务
         */
        var business: String? = null,
        /**
         * 暗盘交易详情
         */
        var greyMarketDetail: GreyDetail? = null

) {
    // Declared in the body, not the constructor, so Kotlin leaves it out of the data class equals,
    // hashCode, toString and copy. A copy() therefore comes back with openIpo null, and callers
    // must set it after building the object.
    var openIpo: OpenIpo? = null

    // Used as a suffix by the price and value strings. When neither source has a currency it is
    // empty, and those strings end in a bare trailing space.
    private val currencyString: String
        get() = openIpo?.currency ?: (currency ?: "")

    val openProspectusUrlString: String?
        get() = openIpo?.prospectusUrl ?: openProspectusUrl


    // Swaps dashes for slashes and, when the result is longer than six characters, drops its first
    // five. A "yyyy-MM-dd" string thus becomes "MM/dd". Shorter strings keep only the slash swap,
    // and null stays null.
    private fun simpleDateString(date: String?): String? {
        return date?.replace("-", "/")?.let {
            it.takeIf { it.length > 6 }?.substring(5) ?: it
        }
    }

    // The default null argument makes a no-argument call return the localized "to be confirmed"
    // text.
    private fun toBeDeterminedString(field: String? = null): String {
        return field ?: ResourceUtil.getString(R.string.common_to_be_confirmed)
    }

    // openIpo.marginRate is read as a percentage and turned into a multiple. For example, a
    // marginRate of 20 gives 100 / 20 = 5, which is passed to NumberUtil.formatNumber with 2. The
    // own leverageRatio is used only when positive; its NaN default fails the > 0 test and falls
    // to "to be confirmed".
    val leverageRatioString: String
        get() = when {
            openIpo?.marginRate != null ->
                "${ResourceUtil.getString(R.string.common_s_x_leverage, NumberUtil.formatNumber(100.0 / openIpo?.marginRate!!, 2))}"
            leverageRatio > 0 -> "${ResourceUtil.getString(R.string.common_s_x_leverage, leverageRatio)}"
            else -> toBeDeterminedString()
        }

    // NaN is the "unset" default, so it is the only value that shows "to be confirmed". Zero is
    // printed as a number.
    val peRateString: String
        get() = if (peRate.isNaN()) toBeDeterminedString() else peRate.toString()

    val shareFloatString: String
        get() = if (sharesFloat > 0.0) "${ResourceUtil.getString(R.string.common_s_shares, NumberUtil.doubleBigToStringWithUnit(sharesFloat, 2, 0))}"
        else toBeDeterminedString()

    val offerAmountString: String
        get() {
            // A non-positive offerAmount falls back to sharesFloat, so the same float count can
            // appear under both labels.
            val amount = if (offerAmount > 0) offerAmount else sharesFloat
            return if (amount > 0.0) "${ResourceUtil.getString(R.string.common_s_shares, NumberUtil.doubleBigToStringWithUnit(amount, 2, 0))}" else toBeDeterminedString()
        }

    val priceRangeString: String
        get() = when {
            // Only minPrice is tested, and maxPrice is printed as it stands after the dash.
            openIpo?.minPrice != null -> "${openIpo?.minPrice}-${openIpo?.maxPrice} ${currencyString}"
            !priceRange.isNullOrEmpty() -> "$priceRange $currencyString"
            else -> toBeDeterminedString()
        }

    val listPriceString: String
        get() = when {
            // The openIpo allocation price wins only when it is positive. It is printed
            // unformatted, while listedPrice goes through NumberUtil.formatPrice.
            openIpo?.allocationPrice != null
                    && openIpo!!.allocationPrice!! > 0 ->
                "${openIpo!!.allocationPrice} $currencyString"
            !listedPrice.isNaN() ->
                "${NumberUtil.formatPrice(listedPrice)} $currencyString"
            else -> toBeDeterminedString()
        }

    // Uses the same precedence as listPriceString but returns the number, or null when neither
    // price is known.
    val fixedListPrice: Double?
        get() = when {
            openIpo?.allocationPrice != null
                    && openIpo!!.allocationPrice!! > 0 ->
                openIpo!!.allocationPrice!!
            !listedPrice.isNaN() ->
                listedPrice
            else -> null
        }

    val lotSizeString: String
        get() = lotSize.toString()

    /**
     * 最小投资额
     */
    val minimumCapitalString: String
        get() = if (!minimumCapital.isNaN())
            "${NumberUtil.formatPrice(minimumCapital)} $currencyString"
        else
            toBeDeterminedString()

    val minPurchaseString: String
        get() = when {
            // Any non-null openIpo.minQty is shown, zero included. The own minPurchaseQuantity is
            // shown only when positive.
            openIpo?.minQty != null -> openIpo?.minQty.toString()
            minPurchaseQuantity > 0 -> minPurchaseQuantity.toString()
            else -> toBeDeterminedString()
        }

    val expectedMarketValue: String
        get() {
            // Four sources are tried in order: the marketCapRange text, then openIpo's min and max
            // price times sharesOutstanding, then the priceRange text times sharesOutstanding, and
            // finally "to be confirmed".
            var mktValue: String? = null
            val marketCapRangeTmp = marketCapRange
            if (!marketCapRangeTmp.isNullOrEmpty()) {
                // A split on "-" always yields at least one part. A text without a dash therefore
                // takes the single-part branch and is shown as an upper bound with "<=".
                val marketCapBound = marketCapRangeTmp.split("-")
                if (CollectionUtil.moreThan(marketCapBound, 1)) {
                    mktValue = "${NumberUtil.doubleBigToStringWithUnit(NumberUtil.parseDouble(marketCapBound[0]), false)}" +
                            "-${NumberUtil.doubleBigToStringWithUnit(NumberUtil.parseDouble(marketCapBound[1]), false)}"
                } else if (CollectionUtil.isEqual(marketCapBound, 1)) {
                    mktValue = "<=${NumberUtil.doubleBigToStringWithUnit(NumberUtil.parseDouble(marketCapBound[0]), false)}"
                }
            } else if (openIpo?.minPrice != null && openIpo?.maxPrice != null) {
                // For example, a min price of 10, a max price of 12 and 1,000,000 shares
                // outstanding give 10,000,000 and 12,000,000, each put through
                // doubleBigToStringWithUnit before being joined with a dash.
                mktValue = "${NumberUtil.doubleBigToStringWithUnit(openIpo!!.minPrice * sharesOutstanding, false)}-" +
                        "${NumberUtil.doubleBigToStringWithUnit(openIpo!!.maxPrice * sharesOutstanding, false)}"
            } else if (!priceRange.isNullOrEmpty()) {
                // The same two-part or one-part handling as marketCapRange, but each price is
                // multiplied by sharesOutstanding first. A sharesOutstanding of 0 gives zero
                // values, not "to be confirmed".
                val priceBound = priceRange!!.split("-")
                if (CollectionUtil.moreThan(priceBound, 1)) {
                    mktValue = "${NumberUtil.doubleBigToStringWithUnit(NumberUtil.parseDouble(priceBound[0]) * sharesOutstanding, false)}" +
                            "-${NumberUtil.doubleBigToStringWithUnit(NumberUtil.parseDouble(priceBound[1]) * sharesOutstanding, false)}"
                } else if (CollectionUtil.isEqual(priceBound, 1)) {
                    mktValue = "<=${NumberUtil.doubleBigToStringWithUnit(NumberUtil.parseDouble(priceBound[0]) * sharesOutstanding, false)}"
                }
            }
            // The currency is appended only when some branch built a value.
            return if (mktValue.isNullOrEmpty()) {
                toBeDeterminedString()
            } else {
                "${mktValue} $currencyString"
            }
        }

    // Unlike the other full date strings, this one has no openIpo step. A positive timestamp goes
    // through toIpoDate, which may itself return "to be confirmed" for year 2100.
    val openProspectusDateString: String
        get() =
            if (isTimeValid(openProspectusDateTimestamp))
                toIpoDate(openProspectusDateTimestamp)
            else if (openProspectusDate != null)
                openProspectusDate!!.replace("-", "/")
            else "--"

    // The own timestamp is tried before openIpo.openingDate here, whereas the simple* getters try
    // openIpo first. The raw string is used only when neither timestamp is positive.
    val purchaseBeginDateString: String
        get() =
            if (isTimeValid(purchaseBeginDateTimestamp))
                toIpoDate(purchaseBeginDateTimestamp)
            else if (openIpo != null && isTimeValid(openIpo!!.openingDate))
                toIpoDate(openIpo!!.openingDate)
            else if (purchaseBeginDate != null)
                purchaseBeginDate!!.replace("-", "/")
            else "--"

    // Same three-step order as purchaseBeginDateString, using closingDate.
    val purchaseEndDateString: String
        get() = if (isTimeValid(purchaseEndDateTimestamp))
            toIpoDate(purchaseEndDateTimestamp)
        else if (openIpo != null && isTimeValid(openIpo!!.closingDate))
            toIpoDate(openIpo!!.closingDate)
        else if (purchaseEndDate != null)
            purchaseEndDate!!.replace("-", "/")
        else "--"

    val winningDateString: String
        get() = if (isTimeValid(winningDateTimestamp))
            toIpoDate(winningDateTimestamp)
        else if (openIpo != null && isTimeValid(openIpo!!.allotmentDate))
            toIpoDate(openIpo!!.allotmentDate)
        else if (winningDate != null)
            winningDate!!.replace("-", "/")
        else "--"

    val listingDateString: String
        get() = if (isTimeValid(listingDateTimestamp))
            toIpoDate(listingDateTimestamp)
        else if (openIpo != null && isTimeValid(openIpo!!.listDate))
            toIpoDate(openIpo!!.listDate)
        else if (listingDate != null)
            listingDate!!.replace("-", "/")
        else "--"

    // The positive timestamp only gates the display. The text shown comes from shortening the
    // openProspectusDate string, so a valid timestamp with a null string gives "to be confirmed"
    // via the null argument.
    val simpleOpenProspectusDateString: String
        get() = toBeDeterminedString(
                if (isTimeValid(openProspectusDateTimestamp)) simpleDateString(openProspectusDate)
                else null)

    val simplePurchaseBeginDateString: String
        get() {
            // openIpo's date is formatted as "MM/dd" directly. Otherwise a positive own timestamp
            // lets the shortened string through, and orEmpty turns a missing string into "".
            return if (openIpo != null && isTimeValid(openIpo!!.openingDate)) {
                toIpoDate(openIpo!!.openingDate, "MM/dd")
            } else {
                if (isTimeValid(purchaseBeginDateTimestamp)) {
                    simpleDateString(purchaseBeginDate).orEmpty()
                } else {
                    toBeDeterminedString()
                }
            }
        }

    val simplePurchaseEndDateString: String
        get() {
            return when {
                // Both the public and the placing closing times are known, so two lines are
                // produced, each with its own label and "MM/dd HH:mm". Only commonClosingDate is
                // checked for the year-2100 placeholder.
                isTimeValid(openIpo?.commonClosingDate) && isTimeValid(openIpo?.placingIpoInfo?.closingDate) -> {
                    if (TimeUtil.getYear(openIpo!!.commonClosingDate) == 2100)
                        ResourceUtil.getString(R.string.common_to_be_confirmed)
                    else
                        "${ResourceUtil.getString(R.string.mobile_comm_common_public)}${TimeUtil.toString(openIpo!!.commonClosingDate, "MM/dd HH:mm")}" +
                                "\n" + ResourceUtil.getString(R.string.mobile_comm_common_inti) +
                                TimeUtil.toString(openIpo?.placingIpoInfo?.closingDate!!, "MM/dd HH:mm")
                }
                // Only the public closing time is known, so the date and the hour:minute appear on
                // separate lines.
                isTimeValid(openIpo?.commonClosingDate) && !isTimeValid(openIpo?.placingIpoInfo?.closingDate) -> {
                    if (TimeUtil.getYear(openIpo!!.commonClosingDate) == 2100)
                        ResourceUtil.getString(R.string.common_to_be_confirmed)
                    else
                        "${TimeUtil.toString(openIpo!!.commonClosingDate, "MM/dd")}\n${TimeUtil.toHourMinute(openIpo!!.commonClosingDate)}"

                }
                else -> {
                    // This branch is also reached when openIpo is null, because isTimeValid(null)
                    // is false.
                    if (isTimeValid(purchaseEndDateTimestamp)) {
                        simpleDateString(purchaseEndDate).orEmpty()
                    } else {
                        toBeDeterminedString()
                    }
                }
            }
        }

    val simpleWinningDateString: String
        get() {
            // Same pattern as simplePurchaseBeginDateString, using allotmentDate and the winning
            // fields.
            return if (openIpo != null && isTimeValid(openIpo!!.allotmentDate)) {
                toIpoDate(openIpo!!.allotmentDate, "MM/dd")
            } else {
                if (isTimeValid(winningDateTimestamp)) {
                    simpleDateString(winningDate).orEmpty()
                } else {
                    toBeDeterminedString()
                }
            }
        }

    val simpleListingDateString: String
        get() {
            // Same pattern as simplePurchaseBeginDateString, using listDate and the listing
            // fields.
            return if (openIpo != null && isTimeValid(openIpo!!.listDate)) {
                toIpoDate(openIpo!!.listDate, "MM/dd")
            } else {
                if (isTimeValid(listingDateTimestamp)) {
                    simpleDateString(listingDate).orEmpty()
                } else {
                    toBeDeterminedString()
                }
            }
        }

    val winningRateString: String
        get() = toBeDeterminedString(openIpo?.winningRate?.let { "${it}%" })

    private fun isTimeValid(timestamp: Long?): Boolean {
        // Zero is the default of every timestamp field, so null, zero and negative values all
        // count as "not set".
        return timestamp != null && timestamp > 0
    }

    // Year 2100 is used as a placeholder for dates not yet confirmed
    private fun toIpoDate(timestamp: Long, format: String? = null): String {
        return when {
            // A format such as "MM/dd" is passed by the simple* getters. Without one,
            // TimeUtil.toDate's own output is used.
            TimeUtil.getYear(timestamp) != 2100 ->
                when {
                    format != null -> TimeUtil.toString(timestamp, format)
                    else -> TimeUtil.toDate(timestamp)
                }
            else ->
                ResourceUtil.getString(R.string.common_to_be_confirmed)
        }
    }

    // Indices 0 to 4 stand for prospectus, purchase start, purchase end, allotment and listing.
    // They are zero-based, so phase p from lastPhase matches index p - 1. A non-null openIpo time
    // is returned even when it is 0, and any other index gives 0L.
    fun getTimeByPhaseIndex(index: Int): Long {
        return when (index) {
            0 -> TimeUtil.fromString(openProspectusDate, "yyyy-MM-dd")

            1 -> openIpo?.openingDate
                    ?: TimeUtil.fromString(purchaseBeginDate, "yyyy-MM-dd")

            2 -> openIpo?.closingDate
                    ?: TimeUtil.fromString(purchaseEndDate, "yyyy-MM-dd")

            3 -> openIpo?.allotmentDate
                    ?: TimeUtil.fromString(winningDate, "yyyy-MM-dd")

            4 -> openIpo?.listDate
                    ?: TimeUtil.fromString(listingDate, "yyyy-MM-dd")

            else -> 0L
        }
    }

    /**
     * 获取进入quote页面后展示的最新阶段 [0,5]
     * 1 Prospectus
     * 2 Offering(认购阶段)
     * 3 Closed(收市结束)
     * 4 Allotment Day(抽签日)
     * 5 Listing
     */
    fun lastPhase(): Int {
        // The server clock is used, not the device clock, so phases follow quote time.
        val currentTime = BaseQuoteTime.serverTime
        // Always filled with exactly five entries in phase order, so index i stands for phase i +
        // 1.
        val compareTimeArray = ArrayList<Long>()
        // The prospectus entry always comes from the string, with no openIpo fallback.
        compareTimeArray.add(TimeUtil.fromString(openProspectusDate, "yyyy-MM-dd"))
        // A non-null openIpo time is taken even if it is 0. A missing date is stored as 0 so that
        // it can never satisfy the range check below.
        if (openIpo?.openingDate != null) {
            compareTimeArray.add(openIpo!!.openingDate)
        } else if (purchaseBeginDate != null && purchaseBeginDate!!.isNotEmpty()) {
            compareTimeArray.add(TimeUtil.fromString(purchaseBeginDate, "yyyy-MM-dd"))
        } else {
            compareTimeArray.add(0L)
        }
        if (openIpo?.closingDate != null) {
            compareTimeArray.add(openIpo!!.closingDate)
        } else if (purchaseEndDate != null && purchaseEndDate!!.isNotEmpty()) {
            compareTimeArray.add(TimeUtil.fromString(purchaseEndDate, "yyyy-MM-dd"))
        } else {
            compareTimeArray.add(0L)
        }
        if (openIpo?.allotmentDate != null) {
            compareTimeArray.add(openIpo!!.allotmentDate)
        } else if (winningDate != null && winningDate!!.isNotEmpty()) {
            compareTimeArray.add(TimeUtil.fromString(winningDate, "yyyy-MM-dd"))
        } else {
            compareTimeArray.add(0L)
        }
        if (openIpo?.listDate != null) {
            compareTimeArray.add(openIpo!!.listDate)
        } else if (listingDate != null && listingDate!!.isNotEmpty()) {
            compareTimeArray.add(TimeUtil.fromString(listingDate, "yyyy-MM-dd"))
        } else {
            compareTimeArray.add(0L)
        }
        var lastPhase = 0
        // Scanning from the last phase backwards picks the latest date that is at least 1 and not
        // after now. For example, with [past, past, future, 0, 0] the scan stops at index 1 and
        // returns 2 (Offering). If no date has passed, the result stays 0.
        for (i in compareTimeArray.size - 1 downTo 0) {
            val timestamp = compareTimeArray[i]
            if (1 <= timestamp && timestamp <= currentTime) {
                lastPhase = i + 1
                break
            }
        }
        return lastPhase
    }

    fun hasPurchaseBegan(): Boolean {
        // The four has* checks all go through timeJudge, each with its openIpo time and fallback
        // string.
        return timeJudge(openIpo?.openingDate, purchaseBeginDate)
    }

    fun hasPurchaseEnd(): Boolean {
        return timeJudge(openIpo?.closingDate, purchaseEndDate)
    }

    fun hasAllotmented(): Boolean {
        return timeJudge(openIpo?.allotmentDate, winningDate)
    }

    fun hasListed(): Boolean {
        return timeJudge(openIpo?.listDate, listingDate)
    }

    // There is no openIpo source for the prospectus, so only the string is parsed.
    val openProspectusTimestamp: Long
        get() = toTimestamp(null, openProspectusDate)

    val purchaseBeganTimestamp: Long
        get() = toTimestamp(openIpo?.openingDate, purchaseBeginDate)

    val purchaseEndTimestamp: Long
        get() = toTimestamp(openIpo?.closingDate, purchaseEndDate)

    val allotmentedTimestamp: Long
        get() = toTimestamp(openIpo?.allotmentDate, winningDate)

    val listedTimestamp: Long
        get() = toTimestamp(openIpo?.listDate, listingDate)

    fun hasItPurchased(): Boolean {
        // Null openIpo, or a null flag, counts as not purchased.
        return openIpo?.subscribed ?: false
    }

    private fun timeJudge(time1: Long?, time2: String?): Boolean {
        val currentTime = BaseQuoteTime.serverTime
        return when {
            // A non-null openIpo time decides on its own: it must be positive and not after now.
            // The string is then ignored even if it is set.
            time1 != null -> isTimeValid(time1) && currentTime >= time1
            // Unlike the openIpo branch, the parsed string result is compared with now without the
            // positivity check.
            time2 != null && time2.isNotEmpty() -> currentTime >= TimeUtil.fromString(time2, "yyyy-MM-dd")
            else -> false
        }
    }

    private fun toTimestamp(time1: Long?, time2: String?): Long {
        return when {
            // Same precedence as timeJudge, but returns the time itself, with 0 when neither
            // source is set.
            time1 != null -> time1
            time2 != null && time2.isNotEmpty() -> TimeUtil.fromString(time2, "yyyy-MM-dd")
            else -> 0
        }
    }

    fun lastPhaseString(): String {
        // Phases 1 to 5 from lastPhase map to their labels. Phase 0 maps to a resource id of 0.
        val res = when (lastPhase()) {
            1 -> R.string.common_prospectus_1
            2 -> R.string.common_offering
            3 -> R.string.common_closed_5
            4 -> R.string.common_allotment_day
            5 -> R.string.common_listing_1
            else -> 0
        }
        return ResourceUtil.getString(res)
    }


    fun getActionBarSubTitle(latestTime: String?): String {
        return when {
            // latestTime is used only once listing has happened. Before that the fixed "to be
            // listed" label is returned.
            hasListed() -> ResourceUtil.getString(R.string.common_listed) + " " + TimeUtil.toStandard(latestTime)
            else -> ResourceUtil.getString(R.string.common_to_be_listed)
        }
    }

    fun canPurchase(): Boolean {
        val lastPhase = lastPhase()
        // True only in phase 2. That means the purchase start has passed while no closing,
        // allotment or listing date lies between 1 and the current server time.
        return lastPhase in 2..2
    }

}
