package com.quaroza.quote.ui.stockPackage.adapter

import com.quaroza.market.R

/**
 * The columns of the horizontally scrolling stock lists: type is the field the server sorts by,
 * textRes the column header (headers are told apart by their text, so each must differ).
 */
enum class SortType(val type: String, val textRes: Int) {
    PRICE("latestPrice", R.string.common_latest_price),
    CHANGE_RATE("changeRate", R.string.common_chg),
    PRICE_CHANGE("change", R.string.common_change),
    HIGH("high", R.string.common_high),
    LOW("low", R.string.common_low),
    OPEN_PRICE("open", R.string.common_open),
    PRECLOSE("preClose", R.string.common_prev_close),
    CHANGE_RATE_YTD("changeRateYTD", R.string.common_ytd),
    CHANGE_RATE_5DAY("changeRate5Day", R.string.common_5d_chg),
    CHANGE_RATE_20DAY("changeRate20Day", R.string.common_20d_chg),
    WEEK_52_HIGH("week52High", R.string.common_wk_high),
    WEEK_52_LOW("week52Low", R.string.common_wk_low),
    MONTH_HIGH("monthHigh", R.string.common_month_high),
    MONTH_LOW("monthLow", R.string.common_month_low),
    AMPLITUDE("amplitude", R.string.common_amplitude),
    BID_PRICE("bidPrice", R.string.common_bid_price),
    ASK_PRICE("askPrice", R.string.common_ask_price_1)
}
