/*
 * Holds a fund account's total assets and three interest figures in one currency, and turns them
 * into display strings and colors. exchange converts all four amounts into another currency using
 * rates from the trade service, and returns either a new object or this same one. Each string
 * getter returns the HIDE mask when show is false. Each color getter returns white when the value
 * is hidden or exactly zero, and otherwise takes a color from the amount.
 */
package com.quaroza.kernel.data.fund

import android.content.Context
import base.stock.data.Currency
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import com.quaroza.kernel.KernelService
import com.quaroza.tigerkernel.R

/**
 * 基金账户概览
 */
class FundAssetOverview {
    var latestInterest: Double = 0.0       // 昨日盈亏
    var totalAmount: Double = 0.0          // 总资产
    var accumulatedInterest: Double = 0.0  // 累计收益
    var holdingInterest: Double = 0.0      // 持有收益
    var currency: String = ""              // 币种

    companion object {
        const val HIDE = "****"
        const val DEFAULT_VALUE = "0.00"
    }

    fun exchange(dstCurrency: Currency): FundAssetOverview {
        // A target matching Currency.NULL skips conversion and returns this same instance.
        if (Currency.NULL.isSameName(dstCurrency)) {
            return this
        }
        if (assetCurrency == dstCurrency) return this
        // The factor is the source currency's rate divided by the target's; for example, rates 1.0
        // and 0.5 give 2.0, so a total of 100 becomes 200.
        val rate = KernelService.getTradeService().getExchangeRate(assetCurrency.name) /
                KernelService.getTradeService().getExchangeRate(dstCurrency.name)
        // Builds a new object, so the original keeps its amounts and currency.
        return FundAssetOverview().also { e ->
            e.latestInterest = this.latestInterest * rate
            e.totalAmount = this.totalAmount * rate
            e.accumulatedInterest = this.accumulatedInterest * rate
            e.holdingInterest = this.holdingInterest * rate
            e.currency = dstCurrency.name
        }
    }

    /**
     * Resolves the stored currency name and falls back to USD whenever that lookup yields
     * Currency.NULL.
     */
    val assetCurrency: Currency
        get() {
            var c = Currency.getCurrencyByName(currency)
            if (Currency.NULL.isSameName(c)) c = Currency.USD
            return c
        }

    fun getTotalAssetString(show: Boolean = true): String {
        return if (!show) HIDE else NumberUtil.formatNumber(totalAmount, true)
    }

    fun getHoldingInterestString(show: Boolean = true): String {
        return if (!show) HIDE else NumberUtil.formatPriceWithSign(holdingInterest, 2)
    }

    /**
     * 获得持有收益的颜色
     */
    fun getHoldingInterestColor(context: Context, show: Boolean = true): Int {
        // An amount of exactly zero is treated as neutral and gets white, the same as a hidden
        // value.
        return if (show.not() || holdingInterest == 0.0) ResourceUtil.getColor(context, R.color.white) else ColorConfigs.getColor(holdingInterest)
    }

    fun getAccumulatedInterestString(show: Boolean = true): String {
        return if (!show) HIDE else NumberUtil.formatPriceWithSign(accumulatedInterest, 2)
    }

    /**
     * 获得累计收益的颜色
     */
    fun getAccumulatedInterestColor(context: Context, show: Boolean = true): Int {
        return if (show.not() || accumulatedInterest == 0.0) ResourceUtil.getColor(context, R.color.white) else ColorConfigs.getColor(accumulatedInterest)
    }

    fun getYesterdayInterestString(show: Boolean = true): String {
        return if (!show) HIDE else NumberUtil.formatPriceWithSign(latestInterest, 2)
    }

    /**
    获得昨日盈亏的颜色
     */
    fun getYesterdayInterestColor(context: Context, show: Boolean = true): Int {
        return if (show.not() || latestInterest == 0.0) ResourceUtil.getColor(context, R.color.white) else ColorConfigs.getColor(latestInterest)
    }
}
