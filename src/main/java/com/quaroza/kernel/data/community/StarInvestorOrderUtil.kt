/*
 * Stateless helpers that turn order fields into localized tag text, colors and spans for investor
 * order lists and articles. Multi-leg orders are labelled by a DEBIT or CREDIT side string, and
 * single orders by their BUY/SELL OrderOrientation. Two of the helpers pull a symbol or an https
 * link out of an anchor-tag string, and another opens that link through Navigations.
 */
package com.quaroza.kernel.data.community

import android.content.Context
import android.text.Spannable

import base.stock.data.config.ColorConfigs
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil

import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.tigerkernel.R

import java.util.regex.Pattern

import kotlin.math.abs

object StarInvestorOrderUtil {
    const val KEY_BUY = "BUY"
    const val KEY_SELL = "SELL"
    const val KEY_DEBIT = "DEBIT"
    const val KEY_CREDIT = "CREDIT"


    /**
     * 获取买入卖出等枚举类（HTML色值、展示字符串数据源）
     */
    fun getOrientation(action: String?): OrderOrientation {
        // Case-insensitive match, so "buy" and "Buy" are BUY; null and every other value fall
        // through to SELL.
        return if (KEY_BUY.equals(action, true)) OrderOrientation.BUY else OrderOrientation.SELL
    }

    fun getActionTagSpan(order: StarInvestorHistoryOrderBean): Spannable {
        return order.run {
            val orderSide = if (isMLEG) {
                // Duplicates the side rule of the bean's getActionTagSpan: a fill price at or
                // above zero is debit, and a negative or NaN price is credit.
                if (avgFillPrice >= 0) KEY_DEBIT else KEY_CREDIT
            } else {
                ""
            }
            getTradeActionSpanStr(isMLEG, orderSide, getOrientation())
        }
    }

    fun getTradeActionSpanStr(
        isMLEG: Boolean,
        orderSide: String?,
        orientation: OrderOrientation
    ): Spannable {
        return if (isMLEG) {
            // Any side other than DEBIT, null included, gets the non-debit color.
            val color = ColorConfigs.getColor(orderSide == KEY_DEBIT)
            val text = when {
                orderSide == KEY_DEBIT -> {
                    ResourceUtil.getString(R.string.mobile_comm_common_debit)
                }
                orderSide == KEY_CREDIT -> {
                    ResourceUtil.getString(R.string.mobile_comm_common_credit)
                }
                orderSide == null -> {
                    ""
                }
                else -> {
                    // An unrecognized side is shown as its raw text, not localized.
                    orderSide
                }
            }
            StringUtil.getColorIntTextSpannable(
                text,
                color
            )
        } else {
            orientation.displayString
        }
    }

    /**
     * 根据 openFlag 获取开仓或平仓文字
     */
    fun getOpenFlagTagStr(openFlag: Boolean?): String {
        // Only true means open; both false and null give the close label.
        return if (openFlag == true) {
            ResourceUtil.getString(R.string.mobile_comm_common_open_position)
        } else {
            ResourceUtil.getString(R.string.common_close)
        }
    }

    /**
     * 获取是否为开仓的标识文字
     */
    fun getOpenFlagTagStr(
        openFlag: Boolean?,
        isVirtualInvestor: Boolean,
        changeType: Int?
    ): String? {
        // For virtual investors changeType alone decides, openFlag is ignored, and codes outside 1
        // to 4 or null return null.
        return if (isVirtualInvestor) {
            when (changeType) {
                1 -> ResourceUtil.getString(R.string.mobile_comm_common_track_increase)
                2 -> ResourceUtil.getString(R.string.mobile_comm_common_track_decrease)
                3 -> ResourceUtil.getString(R.string.mobile_comm_common_open_position)
                4 -> ResourceUtil.getString(R.string.mobile_comm_common_track_clear)
                else -> null
            }
        } else {
            getOpenFlagTagStr(openFlag)
        }
    }

    /**
     * 获取交易动作标识字颜色， 买入 卖出等
     */
    fun getActionTagColor(isMLEG: Boolean, orderSide: String?, orientation: OrderOrientation): Int {
        return if (isMLEG) {
            ColorConfigs.getColor(orderSide == KEY_DEBIT)
        } else {
            orientation.displayColor
        }
    }

    /**
     * 获取交易方向 标签文字
     */
    fun getActionTagStr(isMLEG: Boolean, orderSide: String?, orientation: OrderOrientation): String {
        return if (isMLEG) {
            when {
                orderSide == KEY_DEBIT -> {
                    ResourceUtil.getString(R.string.mobile_comm_common_debit)
                }
                orderSide == KEY_CREDIT -> {
                    ResourceUtil.getString(R.string.mobile_comm_common_credit)
                }
                orderSide == null -> {
                    ""
                }
                else -> {
                    orderSide
                }
            }
        } else {
            orientation.displayName
        }
    }

    @JvmStatic
    fun getSymbolFromLink(symbolHtmlTag: CharSequence?): String {
        // Must match the whole input: an anchor tag, an optional leading $, then the captured text
        // up to the closing tag; e.g. <a href="x">$AAPL$</a> captures AAPL$.
        val regex = "<a\\s*href=.*>\\$?(.*)</a\\s*>\\s*"
        val pattern = Pattern.compile(regex)
        var symbol = ""
        val matcher = pattern.matcher(symbolHtmlTag ?: "")
        if (matcher.matches()) {
            symbol = matcher.group(1) ?: ""
            val endP = symbol.indexOf("\$")
            // Cuts at the first $ after the start, so the captured AAPL$ becomes AAPL; a $ at
            // index 0 is left in place.
            if (endP > 0) {
                symbol = symbol.substring(0, endP)
            }
        }
        return symbol
    }

    @JvmStatic
    fun go2SymbolLink(context: Context?, symbolHtmlTag: String?) {
        // Does nothing unless both the context and the tag are present.
        if (symbolHtmlTag != null && context != null) {
            Navigations.handleInnerUrlLoading(
                getSymbolLink(symbolHtmlTag),
                context,
                Navigations.InnerUrlLoadingExtra.openInBrowser()
            )
        }
    }

    @JvmStatic
    fun getSymbolLink(symbolHtmlTag: String?): String {
        val symbolHtmlTagStr = symbolHtmlTag ?: ""
        val startP = symbolHtmlTagStr.indexOf("https")
        val endP = symbolHtmlTagStr.indexOf("\">$")
        // Returns the text from the first "https" up to the closing quote before >$; if either
        // marker is missing or they are out of order, the result is empty.
        return if (startP >= 0 && startP < endP) {
            symbolHtmlTagStr.subSequence(startP, endP).toString()
        } else {
            ""
        }
    }

    fun getAvgFillPrice(isMLEG: Boolean, avgFillPrice: Double): Double {
        // Multi-leg prices carry the debit or credit side in their sign, so only the magnitude is
        // shown, e.g. -1.25 becomes 1.25.
        return if (isMLEG) abs(avgFillPrice)
        else avgFillPrice
    }


    fun getNonChineseBlankSpace(): String {
        // Supplies a separating space for non-Chinese languages, where words need one between
        // them.
        return if (LanguageUtil.isNonChinese()) " " else ""
    }

    /**
     * 文章操作tag默认文字
     * @param openFlag 是否开仓
     * @param orientation 买入卖出
     */
    @JvmStatic
    fun getActionStrInArticle(openFlag: Boolean?, orientation: OrderOrientation?): String {
        // A non-null openFlag takes precedence over orientation; only when it is null does BUY or
        // SELL decide, and with both null the result is empty.
        return if (openFlag == true) {
            ResourceUtil.getString(R.string.mobile_comm_common_opened_position_of)
        } else if (openFlag == false) {
            ResourceUtil.getString(R.string.mobile_comm_common_closed_position_of)
        } else if (OrderOrientation.BUY == orientation) {
            ResourceUtil.getString(R.string.mobile_comm_common_bought)
        } else if (OrderOrientation.SELL == orientation) {
            ResourceUtil.getString(R.string.mobile_comm_common_sold)
        } else {
            ""
        }
    }

}
