/*
 * Each constant pairs a title string resource with an icon resource, and createItemView turns a
 * constant into a small labeled button sized so that five fit across the screen. The view carries
 * its constant as its tag, so a click on it can be traced back to the entry it stands for.
 */
package com.quaroza.quote.ui.marketadpter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.market.R

enum class Entrance(var nameResId: Int, var iconResId: Int) {
    IPO(R.string.common_ipo_subscription, R.drawable.ic_market_ipo),
    VALUATION_ANALYSIS(R.string.common_valuation_analysis, R.drawable.ic_market_valuation_analysis),
    SEAT_TRACKING(R.string.common_seat_tracking, R.drawable.ic_broker_hold),
    FUND_ANALYSIS(R.string.common_capital_flow_analysis, R.drawable.ic_market_fund_analysis),
    SHORT_STATISTICS(R.string.mobile_comm_common_short_statistics, R.drawable.ic_market_short_statistics),
    ETF_MALL(R.string.mobile_comm_common_etf_mall, R.drawable.ic_market_hot_etf),
    REPORT_DIVIDEND(R.string.common_financial, R.drawable.ic_market_report_dividen),
    STOCK_ADVISOR(R.string.mobile_comm_common_screener, R.drawable.ic_market_stock_advisor),
    TIGER_EXPERIMENTAL(R.string.common_tiger_lab, R.drawable.ic_market_tiger_experimental),
    HOT_ETF(R.string.common_popular_etf, R.drawable.ic_market_hot_etf),
    STOCK_PREDICT(R.string.common_similar_candlesticks, R.drawable.ic_market_stock_predict),
    SIMILAR_STOCK(R.string.common_candlestick_technical_selector, R.drawable.ic_market_similar_stock),
    OPTION_RANK(R.string.common_options, R.drawable.ic_market_option_rank),
    HOUR_TRADING_RANK(R.string.common_prepostmarket, R.drawable.ic_market_hour_trading),
    RI(R.string.mobile_comm_common_recurring_investment, R.drawable.ic_market_ri),
    BOND(R.string.mobile_comm_common_us_treasury, R.drawable.ic_market_us_bond),
    OVER_NIGHT_RANK(R.string.mobile_comm_common_24h, R.drawable.ic_market_over_night),
    CONTRA_TRADING_RANK(R.string.mobile_comm_common_supportcontra_contratrading, R.drawable.ic_market_contra_trading),
    ;

    /**
     * Looked up on every read instead of being stored in the constant, so each createItemView call
     * fetches the string again.
     */
    private val nameString: String
        get() = ResourceUtil.getString(nameResId)

    private fun getDrawable(context: Context): Drawable {
        return ResourceUtil.getDrawable(context, iconResId)
    }

    fun createItemView(context: Context): View = TextView(context).also {
        ViewUtil.setViewPadding(it, ViewUtil.DIRECTION.Left, DensityUtil.dp2px(context, 2.5f))
        ViewUtil.setViewPadding(it, ViewUtil.DIRECTION.Right, DensityUtil.dp2px(context, 2.5f))
        it.gravity = Gravity.CENTER
        it.compoundDrawablePadding = DensityUtil.dp2px(context, 6.0f)
        ViewUtil.setTextSize(it, R.dimen.text_size_micro)
        it.background = ResourceUtil.getDrawableFromTheme(context, R.attr.btnBgTransparent)
        it.text = nameString
        ViewUtil.setTextViewDrawable(it, getDrawable(context), 1)
        // Min and max width are the same value, which pins every item to one fifth of the screen
        // width minus 8dp. Example: a 1080px screen at density 3 gives (1080 - 24) / 5 = 211.2,
        // truncated to 211px.
        it.maxWidth = ((DensityUtil.getScreenWidth() - DensityUtil.dp2px(context, 8.0f)) / 5f).toInt()
        it.minWidth = ((DensityUtil.getScreenWidth() - DensityUtil.dp2px(context, 8.0f)) / 5f).toInt()
        // Because the width is fixed, a long title wraps to a second line and is then cut with an
        // ellipsis at the end.
        it.maxLines = 2
        // Keeps the view's current extra spacing and only sets the line-spacing multiplier to
        // 1.05.
        it.setLineSpacing(it.lineSpacingExtra, 1.05f)
        it.ellipsize = TextUtils.TruncateAt.END
        // The tag holds the enum constant itself, so click handling can map the view back to its
        // entry.
        it.tag = this@Entrance
    }
}
