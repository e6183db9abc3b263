/*
 * Holds one notice banner for a quote page, either a corporate action such as a split, dividend,
 * earnings release, symbol change or delisting, or a market, risk or futures notice, and turns its
 * fields into display text, an id, an alarm time and tag colours. A banner is built by a
 * constructor or by newMarketNotice, and the setBtn methods then attach button labels, icons and
 * listeners. Most text methods branch on type and return an empty string or zero when type is null
 * or unmatched. dateString replaces hyphens in date with slashes, and getId, getAlarmTime,
 * getDateLong and isOutOfDate all read the date through it.
 */
package com.quaroza.kernel.data.quote.fundamental

import android.content.Context
import android.text.TextUtils
import android.view.View
import base.stock.data.Region
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.tigerkernel.R

/**
 * A mutable holder with no checks on assignment, so isValid is the only test that a banner has
 * both a type and a date.
 */
class CompanyAction {
    /**
     * Every constructor passes this through TimeUtil.toStandard, and dateString and isValid treat
     * null and empty alike.
     */
    var date: String? = ""
    /**
     * forFactor and toFactor form a split ratio: toFactor above forFactor reads as a split and
     * below as a merge, so 1 for 2 is a split and 2 for 1 is a merge.
     */
    var forFactor: Double = 0.toDouble()
    var toFactor: Double = 0.toDouble()
    /**
     * Per-share cash amount for DIVIDEND banners, also used by the option and non-China stock
     * dividend wording.
     */
    var amount: Float = 0.toFloat()
    var currency: String = ""
    var newSymbol: String? = null
    /**
     * China A-share event data for DIVIDEND banners; getBannerContent prefers aStockShareExDay
     * when both are set.
     */
    var aStockBonus: AStockEventNoticeBonus? = null
    var aStockShareExDay: AStockEventNoticeShareExDay? = null
    var reason: String = ""
    var time: String = ""
        get() {
            // Both empty and the literal text null, in any letter case, read back as empty so
            // banner text never shows them; the stored value itself is not changed.
            return if (TextUtils.isEmpty(field)) {
                ""
            } else if ("null".equals(field, ignoreCase = true)) {
                ""
            } else field
        }
    // Custom banner text, used instead of the default text for some banner types
    var customTips: String? = ""

    /**
     * When set, supplies the time zone name and the contract kind (option, multi-leg, stock, WI,
     * China, future) that several text methods branch on.
     */
    var contract: IBContract? = null
    var symbol: String? = null
    var name: String? = null

    var market: String? = null

    /**
     * Drives the text, id and expiry decisions; a null type makes the text methods return empty,
     * getId null and getTagColor zero.
     */
    var type: BannerType? = null

    var firstDealDate: String = ""

    var lastDealDate: String = ""

    var leftButtonString: String? = null
    var rightButtonString: String? = null

    var leftButtonResId: Int = 0

    var rightButtonResId: Int = 0

    var actualEps: Double = 0.toDouble()
    var expectedEps: Double = 0.toDouble()

    var indicators: List<CompanyActionDetails>? = null

    /**
     * Initial selected state for a toggle-style left icon; only the three-argument setLeftBtnRes
     * sets it.
     */
    var leftSelectedState = false

    var onClickLeftListener: View.OnClickListener? = null
    var onClickRightListener: View.OnClickListener? = null

    /**
     * When non-zero it replaces the date-derived time in getAlarmTime, and so also moves the
     * expiry that isOutOfDate computes.
     */
    var defaultRemindTime: Long = 0

    /**
     * Symbol-based banners; getId uses this symbol rather than the contract's when it is
     * non-empty.
     */
    constructor(symbol: String?, type: BannerType?, date: String?) {
        this.symbol = symbol
        this.type = type
        this.date = TimeUtil.toStandard(date)
    }

    constructor(symbol: String?, type: BannerType?, date: String?, customTips: String?) : this(symbol, type, date) {
        this.customTips = customTips
    }

    constructor(type: BannerType?, contract: IBContract?, date: String?) {
        this.type = type
        this.contract = contract
        this.date = TimeUtil.toStandard(date)
    }

    /**
     * Takes both the date and the time from an earnings calendar entry, storing a null time as
     * empty.
     */
    constructor(type: BannerType?, contract: IBContract?, date: EarningsCalendar) {
        this.type = type
        this.contract = contract
        this.date = TimeUtil.toStandard(date.financeReportDate)
        time = date.time ?: ""
    }

    constructor(type: BannerType?, contract: IBContract?, date: String?, tips: String?) : this(type, contract, date) {
        customTips = tips
    }

    /**
     * Stores the label text resolved from the resource id, not the id itself, together with the
     * listener.
     */
    fun setLeftBtnText(leftButton: Int, leftListener: View.OnClickListener?) {
        leftButtonString = ResourceUtil.getString(leftButton)
        onClickLeftListener = leftListener
    }

    /**
     * Sets an icon in place of text and leaves leftSelectedState at its previous value.
     */
    fun setLeftBtnRes(drawableResId: Int, leftListener: View.OnClickListener?) {
        leftButtonResId = drawableResId
        onClickLeftListener = leftListener
    }

    fun setLeftBtnRes(initSelectedState: Boolean, drawableResId: Int, leftListener: View.OnClickListener?) {
        leftSelectedState = initSelectedState
        leftButtonResId = drawableResId
        onClickLeftListener = leftListener
    }

    fun setRightBtnText(rightButton: Int, rightListener: View.OnClickListener?) {
        rightButtonString = ResourceUtil.getString(rightButton)
        onClickRightListener = rightListener
    }

    fun setRightBtnRes(drawableResId: Int, rightListener: View.OnClickListener?) {
        rightButtonResId = drawableResId
        onClickRightListener = rightListener
    }

    /**
     * Checks only type and date; contract and symbol may both be missing.
     */
    fun isValid(): Boolean {
        return type != null && !TextUtils.isEmpty(date)
    }

    /**
     * Builds an identity key from the type name plus, by group, nothing, the symbol, or the symbol
     * and dateString. Types such as RISK_HIGH or HK_DISCLAIMER use the bare type name, so two
     * banners of one such type share an id. LIVE_AD, MARKET_CLOSE, EXTREME_SCENARIO and
     * HK_QUOTE_DELAY add the symbol but no date. OPT_LAST_WEEK_TIPS uses the contract's
     * stockSymbol.
     */
    fun getId(): String? {
        if (type == null) {
            return null
        } else {
            if (type == BannerType.OPT_LAST_WEEK_TIPS) {
                return type!!.name + contract!!.stockSymbol + dateString
            } else if (type == BannerType.FUTURE_NEGATIVE_PRICE || type == BannerType.RISK_HIGH || type == BannerType.HK_DISCLAIMER || type == BannerType.A_STOCK_QUOTE_LV0
                    || type == BannerType.OTC_QUOTE_DELAY || type == BannerType.TRADE_QUOTE_DELAY) {
                return type!!.name
            } else if (type == BannerType.LIVE_AD || type == BannerType.MARKET_CLOSE
                    || type == BannerType.EXTREME_SCENARIO || type == BannerType.HK_QUOTE_DELAY) {
                return type!!.name + symbol
            } else {
                // With no symbol, a non-empty contract key only gates the result; the id itself is
                // built from contract.symbol, and null is returned when there is neither.
                if (TextUtils.isEmpty(symbol)) {
                    return if (contract != null) {
                        if (!TextUtils.isEmpty(contract!!.getKey())) type!!.name + contract!!.symbol + dateString else null
                    } else {
                        null
                    }
                } else {
                    return type!!.name + symbol + dateString
                }
            }
        }
    }

    /**
     * Swaps every hyphen for a slash so that a yyyy-MM-dd date fits the yyyy/MM/dd pattern that
     * getDateLong and getAlarmTime parse; a null or empty date gives an empty string.
     */
    val dateString: String
        get() {
            var dateStr = ""
            if (!TextUtils.isEmpty(date)) {
                dateStr = date!!.replace("-", "/")
            }
            return dateStr
        }

    /**
     * Parses dateString in the time zone that Region.fromString(market) maps to, whereas
     * getAlarmTime always uses New York.
     */
    fun getDateLong(): Long {
        return TimeUtil.fromString(dateString, "yyyy/MM/dd", TimeUtil.getTimeZoneByRegion(Region.fromString(market)))
    }

    /**
     * For SPLIT, only toFactor above forFactor gives the split-date title; a smaller or equal
     * toFactor gives the merge title. Other types use the type's own text.
     */
    fun getTitle(): String {
        if (type == null) {
            return ""
        } else if (BannerType.SPLIT === type) {
            return if (toFactor > forFactor) ResourceUtil.getString(R.string.common_split_date) else ResourceUtil.getString(R.string.common_merge)
        } else {
            return type!!.getText()
        }
    }

    /**
     * Alarm text for corporate-action types; other types, including the notice types, give an
     * empty string.
     */
    fun getAlarmContent(): String {
        if (type == null) {
            return ""
        }
        val time = dateString
        // Without a contract the eastern time label is used, which matches the New York zone that
        // getAlarmTime parses with.
        val timeZone = if (contract == null) ResourceUtil.getString(R.string.common_eastern_time) else contract!!.getTimeZoneName()
        // Both ratio branches format the same resource, so the ratio changes the wording only
        // through actionContent.
        if (type == BannerType.SPLIT) {
            return if (toFactor > forFactor) {
                ResourceUtil.getString(R.string.common_s_s_s_1, timeZone,
                        time,
                        if (TextUtils.isEmpty(actionContent)) "" else COMMA + actionContent)
            } else ResourceUtil.getString(R.string.common_s_s_s_1, timeZone,
                    time,
                    if (TextUtils.isEmpty(actionContent)) "" else COMMA + actionContent)
        } else if (type == BannerType.SYMBOL_CHANGE
                || type == BannerType.DIVIDEND
                || type == BannerType.DELISTING
                || type == BannerType.EARNING) {
            // The arguments are the time zone, the slash date, and actionContent prefixed with
            // COMMA, or nothing when actionContent is empty; a DELISTING banner, for example, ends
            // with COMMA and the delisting label.
            return ResourceUtil.getString(R.string.common_s_s_s_1, timeZone,
                    time,
                    if (TextUtils.isEmpty(actionContent)) "" else COMMA + actionContent)
        } else if (type == BannerType.US_IPO) {
            // US_IPO leaves out actionContent and joins the zone and the date with a single space.
            return timeZone + " " + time
        }
        return ""
    }

    /**
     * Short per-type phrase used as the tail of getAlarmContent; notice types get an empty string.
     */
    val actionContent: String
        get() {
            if (type == null) {
                return ""
            }
            var content = ""
            when (type) {
                // With forFactor 1 and toFactor 2 the _1 split wording is used; with 2 and 1, or
                // equal factors, the other wording is used.
                BannerType.SPLIT -> content = if (toFactor > forFactor) {
                    ResourceUtil.getString(R.string.common_sfors_1,
                            NumberUtil.formatFactor(forFactor),
                            NumberUtil.formatFactor(toFactor))
                } else {
                    ResourceUtil.getString(R.string.common_sfors,
                            NumberUtil.formatFactor(forFactor),
                            NumberUtil.formatFactor(toFactor))
                }
                // The currency is appended straight after the formatted amount with no separator
                // between them.
                BannerType.DIVIDEND -> content = ResourceUtil.getString(R.string.common_dividend_per_share) + " " + NumberUtil.formatPrice(amount.toDouble()) + currency
                // EARNING content is the report time string, which reads as empty when unset or
                // when it holds the text null.
                BannerType.EARNING -> content = time
                BannerType.SYMBOL_CHANGE -> content = ResourceUtil.getString(R.string.common_change_to_s, newSymbol)
                BannerType.DELISTING -> content = ResourceUtil.getString(R.string.common_delisting)
                BannerType.US_IPO -> content = ResourceUtil.getString(R.string.common_ipos_listed)
                else -> {
                }
            }
            return content
        }

    /**
     * Unlike getTitle, this tells equal split factors apart: a smaller forFactor gives split, a
     * larger one merge, and equal factors the ex-dividend label.
     */
    fun getActionEvent(): String {
        if (type == null) {
            return ""
        }
        when (type) {
            BannerType.SPLIT -> return if (forFactor < toFactor) {
                ResourceUtil.getString(R.string.common_split)
            } else if (forFactor > toFactor) {
                ResourceUtil.getString(R.string.common_merge)
            } else {
                ResourceUtil.getString(R.string.common_exdividend)
            }
            BannerType.DIVIDEND -> return ResourceUtil.getString(R.string.common_dividends)
            BannerType.EARNING -> return ResourceUtil.getString(R.string.common_financial_report_1)
            BannerType.SYMBOL_CHANGE -> return ResourceUtil.getString(R.string.common_symbol_change)
            BannerType.DELISTING -> return ResourceUtil.getString(R.string.common_delisting)
            else -> return ""
        }
    }

    /**
     * Long banner body per type. Branches that end without returning, such as DIVIDEND for a
     * contract that is not an option, multi-leg or stock, a China stock with no event data, or a
     * future type with no contract, drop to the final empty return.
     */
    fun getBannerContent(): String {
        if (type == null) {
            return ""
        }
        when (type) {
            // WI contracts show the last trading day label and the date; other contracts show the
            // date, the zone in brackets, the time and the earnings-out suffix.
            BannerType.EARNING -> return if (contract != null) {
                if (contract!!.isWI) {
                    ResourceUtil.getString(R.string.common_ltd_1) + " " + dateString
                } else {
                    dateString + "(" + contract!!.getTimeZoneName() + ")" + time + " " + ResourceUtil.getString(R.string.mobile_comm_common_earnings_out)
                }
            } else {
                ""
            }
            BannerType.SPLIT -> {
                // Option and multi-leg contracts get wording that differs from the stock wording
                // below; in each, the ratio picks the split form or the reverse form.
                if (contract != null && (contract!!.isOption || contract!!.isMLEG)) {
                    return if (forFactor < toFactor) {
                        ResourceUtil.getString(R.string.common_s_s_splits_s_to_1, contract!!.getTimeZoneName(),
                                dateString, NumberUtil.formatFactor(forFactor), NumberUtil.formatFactor(toFactor))
                    } else {
                        ResourceUtil.getString(R.string.common_s_s_splits_s_to, contract!!.getTimeZoneName(),
                                dateString, NumberUtil.formatFactor(forFactor), NumberUtil.formatFactor(toFactor))
                    }
                }
                return if (forFactor < toFactor) {
                    ResourceUtil.getString(R.string.common_ss_splits_s_to__1, contract!!.getTimeZoneName(),
                            dateString, NumberUtil.formatFactor(forFactor), NumberUtil.formatFactor(toFactor))
                } else {
                    ResourceUtil.getString(R.string.common_ss_splits_s_to_, contract!!.getTimeZoneName(),
                            dateString, NumberUtil.formatFactor(forFactor), NumberUtil.formatFactor(toFactor))
                }
            }
            BannerType.DIVIDEND -> {
                if (contract != null && (contract!!.isOption || contract!!.isMLEG)) {
                    // The option wording shows the amount per 1 share under a record-date header
                    // with the zone and date.
                    val detail = ResourceUtil.getString(R.string.common_s_per_s_shares, "1", NumberUtil.formatNumber(amount.toDouble(), 2, 6, false))
                    return ResourceUtil.getString(R.string.common_record_date_s_ss, contract!!.getTimeZoneName(), dateString, detail)
                }
                if (contract != null && contract!!.isStock) {
                    // China A-shares build the text from event notices; ex-day data is used before
                    // bonus data.
                    if (contract!!.isCn) {
                        if (aStockShareExDay != null) {
                            val dividend = aStockShareExDay!!.data?.dividend
                            val conversed = aStockShareExDay!!.data?.conversed
                            val bonus = aStockShareExDay!!.data?.bonus
                            var dividendDate: String?
                            if (dividend != null) {
                                dividendDate = dividend.exDate
                            } else {
                                dividendDate = ""
                            }
                            // Starts from the record-date header with exDate, or an empty date.
                            // Each part that is present is then appended after a colon, in the
                            // fixed order dividend, bonus shares, conversion; with only dividend
                            // and bonus, for example, the result is the header, a colon, the cash
                            // per share, a colon and the bonus ratio.
                            var contentBuilder = StringBuilder(ResourceUtil.getString(R.string.common_record_date_s_s, contract!!.getTimeZoneName(),
                                    dividendDate))
                            // Without an ex-date only the anticipated dividend is shown
                            if (dividend == null || TextUtils.isEmpty(dividend.exDate)) {
                                contentBuilder = StringBuilder(ResourceUtil.getString(R.string.common_anticipated_dividends_))
                            }
                            if (dividend != null) {
                                contentBuilder.append(ResourceUtil.getString(R.string.common_colon))
                                contentBuilder.append(ResourceUtil.getString(R.string.common_s_per_s_shares, "1", dividend.amount.toString()))
                            }
                            if (bonus != null) {
                                contentBuilder.append(ResourceUtil.getString(R.string.common_colon))
                                contentBuilder.append(ResourceUtil.getString(R.string.common_s_bonus_share_per_s, bonus.forFactor.toString(), bonus.toFactor.toString()))
                            }
                            if (conversed != null) {
                                contentBuilder.append(ResourceUtil.getString(R.string.common_colon))
                                contentBuilder.append(ResourceUtil.getString(R.string.common_s_increase_s, conversed.forFactor.toString(), conversed.toFactor.toString()))
                            }
                            return contentBuilder.toString()
                        } else if (aStockBonus != null) {
                            val dividend = aStockBonus!!.data?.dividend
                            val conversed = aStockBonus!!.data?.conversed
                            val bonus = aStockBonus!!.data?.bonus
                            var dividendDate: String?
                            if (dividend != null) {
                                dividendDate = dividend.payableDate
                            } else {
                                dividendDate = ""
                            }
                            // Same build as the ex-day branch, but dated by payableDate and using
                            // the registration-day header.
                            var contentBuilder = StringBuilder(ResourceUtil.getString(R.string.common_dividend_registration_day_s_,
                                    contract!!.getTimeZoneName(),
                                    dividendDate))
                            // Without a payable date only the anticipated dividend is shown
                            if (dividend == null || TextUtils.isEmpty(dividend.payableDate)) {
                                contentBuilder = StringBuilder(ResourceUtil.getString(R.string.common_anticipated_dividends_))
                            }
                            if (dividend != null) {
                                contentBuilder.append(ResourceUtil.getString(R.string.common_colon))
                                contentBuilder.append(ResourceUtil.getString(R.string.common_s_per_s_shares, "1",
                                        dividend.amount.toString()))
                            }

                            if (bonus != null) {
                                contentBuilder.append(ResourceUtil.getString(R.string.common_colon))
                                contentBuilder.append(ResourceUtil.getString(R.string.common_s_bonus_share_per_s,
                                        bonus.forFactor.toString(), bonus.toFactor.toString()))
                            }

                            if (conversed != null) {
                                contentBuilder.append(ResourceUtil.getString(R.string.common_colon))
                                contentBuilder.append(ResourceUtil.getString(R.string.common_s_increase_s,
                                        conversed.forFactor.toString(), conversed.toFactor.toString()))
                            }
                            return contentBuilder.toString()
                        }

                    } else {
                        // Non-China stocks use the plain date, the float amount and the currency
                        // in one resource.
                        return ResourceUtil.getString(R.string.mobile_comm_common_ex_date_x_per_share,
                                contract!!.getTimeZoneName(),
                                dateString, amount, currency)
                    }
                }

            }
            // Shows the contract's current symbol and newSymbol together with the zone and date.
            BannerType.SYMBOL_CHANGE -> return ResourceUtil.getString(R.string.common_code_s_will_change_to, contract!!.symbol,
                    contract!!.getTimeZoneName(), dateString, newSymbol)
            BannerType.DELISTING -> return ResourceUtil.getString(R.string.common_were_delisted_from_the_marke)
            BannerType.US_IPO -> return ResourceUtil.getString(R.string.common_there_will_be_a_period_1)
            BannerType.FUTURE_NEGATIVE_PRICE -> return ResourceUtil.getString(R.string.common_notification_please_note_certain_contracts)
            // customTips overrides the default text only when non-empty; OPT_LAST_WEEK_TIPS below
            // always uses the default.
            BannerType.OPT_LAST_WEEK_TIPS_INDEX -> return if (!TextUtils.isEmpty(customTips)) customTips!! else ResourceUtil.getString(R.string.common_the_latest_value_of_the)
            BannerType.OPT_LAST_WEEK_TIPS -> return ResourceUtil.getString(R.string.common_the_latest_value_of_the)
            BannerType.OPT_STATUS -> return ResourceUtil.getString(R.string.common_nan_124)
            // The default closing notice is wrapped in corner brackets; customTips, as set by
            // newMarketNotice, replaces it entirely.
            BannerType.MARKET_CLOSE -> return if (TextUtils.isEmpty(customTips)) "【" + ResourceUtil.getString(R.string.common_closing_notice) + "】" else customTips!!
            BannerType.RIGHTS_DEAL, BannerType.FUTURE_MAIN_RELATIVE_CONTRACT_CHANGED -> return customTips ?: ""

            BannerType.A_STOCK_QUOTE_NIL -> return ResourceUtil.getString(R.string.common_we_currently_dont_offer_ashare)
            BannerType.A_STOCK_QUOTE_LV0 -> return ResourceUtil.getString(R.string.mobile_comm_common_refreshtogetthelatestquotes)
            BannerType.RISK_HIGH -> return if (TextUtils.isEmpty(customTips)) ResourceUtil.getString(R.string.common_your_current_account_risk_control) else customTips!!
            BannerType.US_OPTION_LV2_SERVER_ERROR -> return ResourceUtil.getString(R.string.common_due_to_the_instability_of)
            BannerType.ON_PLACE_ORDER_LV0 -> return ResourceUtil.getString(R.string.common_tiger_securities_reminds_you_that)
            // WI contracts show the last trading day and date, adding the trade-closed text,
            // formatted with an empty argument and trimmed, when the contract is a WIDetail marked
            // closed. China contracts with customTips show them as they are; all else gets the
            // trade-closed text with the date.
            BannerType.STOP_DEAL -> {
                if (contract != null) {
                    if (contract!!.isWI) {
                        var content = ResourceUtil.getString(R.string.common_ltd_1) + " " + dateString
                        if (contract is WIDetail) {
                            if ((contract as WIDetail).isTradeClosed) {
                                content += "  " + ResourceUtil.getString(R.string.common_trade_closed_1, "").trim()
                                return content
                            }
                        }
                        return content
                    } else if (contract!!.isCn && !TextUtils.isEmpty(customTips)) {
                        return customTips ?: ""
                    }
                }
                return ResourceUtil.getString(R.string.common_trade_closed_1, dateString)
            }
            BannerType.HK_ALERT_EXCEPTION -> return BannerType.HK_ALERT_EXCEPTION.text
            BannerType.HK_DISCLAIMER -> return ResourceUtil.getString(R.string.mobile_comm_common_refreshtogetthelatestquotes)
            BannerType.OTC_QUOTE_DELAY -> return ResourceUtil.getString(R.string.common_data_type_delayed_minutes)
            BannerType.HK_QUOTE_DELAY -> return ResourceUtil.getString(R.string.common_at_the_request_of_hkex)
            // The future branches each need a contract; without one they drop to the final empty
            // return.
            BannerType.FUTURE_WILL_EXPIRE -> {
                if (contract != null) {
                    val future = contract!!.futureContract
                    return ResourceUtil.getString(R.string.common_the_first_notice_day_fnd_1,
                            future.name, future.firstNoticeDate)
                }
            }
            BannerType.FUTURE_BETWEEN_EXPIRE_SOLDOUT -> {
                if (contract != null) {
                    val future = contract!!.futureContract
                    return ResourceUtil.getString(R.string.common_s_only_can_close_your, future.name)
                }
            }
            BannerType.FUTURE_WILL_SOLDOUT -> {
                if (contract != null) {
                    return ResourceUtil.getString(R.string.common_all_types_of_contracts_will)
                }
            }
            BannerType.FUTURE_HAD_SOLDOUT -> {
                if (contract != null) {
                    val future = contract!!.futureContract
                    return ResourceUtil.getString(R.string.common_the_last_trading_day_ltd_1, future.lastTradingDate)
                }
            }
            else -> return if (customTips != null) customTips!! else ""
        }

        return ""
    }

    /**
     * A non-zero defaultRemindTime wins; otherwise the slash date is parsed in New York time
     * whatever the market is.
     */
    fun getAlarmTime(): Long {
        return if (defaultRemindTime != 0L) defaultRemindTime else TimeUtil.fromString(dateString, "yyyy/MM/dd", "America/New_York")
    }


    /**
     * For futures, a banner is stale on any day other than its own date, compared with the server
     * time as yyyy/MM/dd, except FUTURE_NEGATIVE_PRICE, which never expires. Otherwise DELISTING
     * is always stale, the listed types never expire, and the rest expire 24 * 60 * 60 * 1000 =
     * 86,400,000 ms after getAlarmTime, so an alarm at midnight lasts until the next midnight.
     */
    val isOutOfDate: Boolean
        get() {
            if (contract != null && contract!!.isFuture) {
                return type != BannerType.FUTURE_NEGATIVE_PRICE && TimeUtil.toString(BaseQuoteTime.serverTime, "yyyy/MM/dd") != dateString
            } else {
                // A null type differs from every listed type, so it counts as needing the time
                // check.
                val needToCheckTime = type != BannerType.ON_PLACE_ORDER_LV0
                        && type != BannerType.SYMBOL_CHANGE
                        && type != BannerType.OPT_LAST_WEEK_TIPS
                        && type != BannerType.LIVE_AD
                        && type != BannerType.MARKET_CLOSE
                        && type != BannerType.STOP_DEAL
                        && type != BannerType.RISK_HIGH
                if (type == BannerType.DELISTING) {
                    return true
                } else {
                    // Out of date one day after the alarm time
                    return if (needToCheckTime && !TextUtils.isEmpty(date)) getAlarmTime() + 24 * 60 * 60 * 1000L < BaseQuoteTime.serverTime else false

                }
            }
        }

    /**
     * Takes one character from a string resource by position: index 0 for EARNING, 1 for a split,
     * 2 for a merge or equal factors, 3 for DIVIDEND. The resource must hold at least four
     * characters, and other types give an empty tag.
     */
    val drawableTag: String
        get() {
            val handler = ResourceUtil.getString(R.string.common_eqqq)
            var mark = ""
            when (type) {
                BannerType.SPLIT -> {
                    mark = if (toFactor > forFactor) "" + handler[1] else "" + handler[2]
                }
                BannerType.DIVIDEND -> mark = "" + handler[3]
                BannerType.EARNING -> mark = "" + handler[0]
                else -> mark = ""
            }
            return mark
        }

    /**
     * Zero for types without a tag, matching the empty drawableTag; splits and merges are told
     * apart by the same ratio test.
     */
    fun getTagColor(): Int {
        var color = 0
        when (type) {
            BannerType.SPLIT -> color = if (toFactor > forFactor) ResourceUtil.getColor(R.color.purple_84) else ResourceUtil.getColor(R.color.orange_fe)
            BannerType.DIVIDEND -> color = ResourceUtil.getColor(R.color.red_fd)
            BannerType.EARNING -> color = ResourceUtil.getColor(R.color.blue_44)
            else -> {
            }
        }
        return color
    }

    companion object {

        /**
         * Resolved once with the companion and reused as the separator before actionContent in
         * getAlarmContent.
         */
        val COMMA = ResourceUtil.getString(R.string.common_7)

        /**
         * Builds a closing-notice banner with the id argument stored in symbol, so getId returns
         * MARKET_CLOSE followed by that id with no date. The content goes into customTips and
         * replaces the default body. The left button is a text label and the right one an icon
         * taken from the tipsBarClose theme attribute.
         */
        fun newMarketNotice(context: Context, id: String, content: String,
                            left: View.OnClickListener?, right: View.OnClickListener?): CompanyAction {
            val banner = CompanyAction(id, BannerType.MARKET_CLOSE, TimeUtil.currDateToString(), content)
            banner.setLeftBtnText(R.string.mobile_comm_common_view, left)
            banner.setRightBtnRes(ResourceUtil.getDrawableResId(context, R.attr.tipsBarClose), right)
            return banner
        }
    }

    // ---- call forms (Kotlin spellings of the other accessor form; Java keeps the usual getters)

    @get:JvmName("idValue")
    val id: String?
        get() = getId()

    /**
     * Each of these properties wraps the getX method of the same name. A property's default JVM
     * getter would clash with that method, so the getter is given another JVM name.
     */
    @get:JvmName("bannerContentValue")
    val bannerContent: String
        get() = getBannerContent()

    @get:JvmName("actionEventValue")
    val actionEvent: String
        get() = getActionEvent()

    @get:JvmName("titleValue")
    val title: String
        get() = getTitle()

    /**
     * alarmTime and dateLong read the same date but differ in time zone: New York versus the
     * market's region.
     */
    @get:JvmName("alarmTimeValue")
    val alarmTime: Long
        get() = getAlarmTime()

    @get:JvmName("alarmContentValue")
    val alarmContent: String
        get() = getAlarmContent()

    @get:JvmName("dateLongValue")
    val dateLong: Long
        get() = getDateLong()

    @get:JvmName("tagColorValue")
    val tagColor: Int
        get() = getTagColor()

    /**
     * The var already has a JVM setter with this name, so this function, like the two setters
     * below, takes another JVM name; both paths store the same field.
     */
    @JvmName("setOnClickRightListenerFn")
    fun setOnClickRightListener(value: View.OnClickListener?) {
        onClickRightListener = value
    }

    @JvmName("setAStockShareExDayFn")
    fun setAStockShareExDay(value: AStockEventNoticeShareExDay?) {
        aStockShareExDay = value
    }

    @JvmName("setAStockBonusFn")
    fun setAStockBonus(value: AStockEventNoticeBonus?) {
        aStockBonus = value
    }
}
