/*
 * Holds one fund position's figures and turns them into display text and colors. Amount and
 * interest getters take a show flag: when it is false they return the "****" mask, and the color
 * getters fall back to the theme's primary text color. toHolding wraps the item into a generic
 * Holding so it can travel through holding-based code.
 */
package com.quaroza.kernel.data.fund

import android.content.Context

import base.stock.data.Currency
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.SecType
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil

import com.quaroza.kernel.data.Holding

class PositionItem : FundPosition() {
    var nav: Double = 0.0
    var productId: Int = 0
    var completionShares: Double = 0.0
    var withTsp: Boolean = false
    var dividendType: DividendType? = null
    var latestInterestDate: Long = 0
    var holdingInterest: Double = 0.0
    var totalAmount: Double = 0.0
    private val HIDE = "****"
    var code: String = ""
    var name: String = ""
    var symbol: String = ""
    /**
     * Shares, averages, return and dividend start as NaN rather than 0.0, so a position that was
     * never filled differs from a real zero.
     */
    var shares: Double = Double.NaN
    var avgNav: Double = Double.NaN
    var avgNavStr: String = ""
    var latestInterest: Double = 0.0
    var holdingInterestReturn: Double = Double.NaN
    var navDate: String = ""
    var currency: String = ""
    var riskRatingValue: Int = 0
    /**
     * Defaults to 1, so canBuy is true until the status is set to 0 or below.
     */
    var productStatus: Int = 1
    var dividendAmount: Double = Double.NaN

    /**
     * Uses completionShares, not shares: with shares 100 and completionShares 0, selling is
     * refused.
     */
    fun canSell(): Boolean = completionShares > 0.0

    fun canBuy(): Boolean = productStatus > 0

    fun getAmountString(show: Boolean = true): String {
        if (!show) return HIDE
        return NumberUtil.formatNumber(totalAmount, true)
    }

    fun getLatestInterestString(): String {
        return NumberUtil.formatNumber(latestInterest, true)
    }

    fun getAvgNavString(): String = NumberUtil.formatPrice(avgNav, 4, 4)

    fun getNavString(): String = NumberUtil.formatPrice(nav, 4, 4)

    fun getSharesString(): String = NumberUtil.doubleToString(shares)

    fun getHoldingInterestString(show: Boolean = true): String {
        if (!show) return HIDE
        return NumberUtil.formatPriceWithSign(holdingInterest, 2)
    }

    /**
     * A hidden or zero value gets the neutral text color; with show true and holdingInterest -3.5,
     * the color comes from ColorConfigs.getColor(-3.5).
     */
    fun getHoldingInterestColor(context: Context, show: Boolean = true): Int {
        return if (show && holdingInterest != 0.0) {
            ColorConfigs.getColor(holdingInterest)
        } else {
            ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)
        }
    }

    fun getHoldingInterestReturnString(): String {
        return NumberUtil.doubleToSignPercentageString(holdingInterestReturn)
    }

    fun getDividendString(): String = NumberUtil.formatPrice(dividendAmount, 4, 4)

    /**
     * Formats the same latestInterest as getLatestInterestString, but signed with 2 decimals and
     * maskable.
     */
    fun getYesterdayInterestString(show: Boolean = true): String {
        if (!show) return HIDE
        return NumberUtil.formatPriceWithSign(latestInterest, 2)
    }

    fun getYesterdayInterestColor(context: Context, show: Boolean = true): Int {
        return if (show && latestInterest != 0.0) {
            ColorConfigs.getColor(latestInterest)
        } else {
            ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)
        }
    }

    /**
     * The Holding's symbol takes code, not the symbol field, and its region comes from the
     * currency name. The holding keeps a reference to this item rather than a copy.
     */
    fun toHolding(): Holding {
        val holding = Holding()
        holding.nameCN = name
        holding.symbol = code
        holding.region = Currency.getRegionByCurrencyName(currency)
        holding.secType = SecType.FUND
        holding.fund = this
        return holding
    }
}
