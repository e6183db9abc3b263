/*
 * Groups fund positions under one currency with their summed figures, sorts the item list in place
 * by a chosen field, and turns the figures into strings and a color that switch to the HIDE mask
 * when show is false.
 */
package com.quaroza.kernel.data.fund

import android.content.Context
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil

class FundPositionSection : FundPosition() {

    companion object {
        var HIDE = "****"
    }

    var currency = ""
    var totalAmount: Double = 0.0
    var latestInterest: Double = 0.0
    var holdingInterest: Double = 0.0
    var items = mutableListOf<PositionItem>()
    var isFold = false
    var position = 0

    /**
     * Reorders items in place; SortField values other than the three handled leave the list
     * untouched.
     */
    fun sortData(field: SortField, descending: Boolean) {
        when (field) {
            SortField.AMOUNT -> {
                if (descending) {
                    // Kotlin's list sorts are stable, so items with equal amounts keep their prior
                    // relative order.
                    items.sortByDescending { it.totalAmount }
                } else {
                    items.sortBy { it.totalAmount }
                }
            }
            SortField.UNREALIZED_PNL -> {
                if (descending) {
                    items.sortByDescending { it.holdingInterest }
                } else {
                    items.sortBy { it.holdingInterest }
                }
            }
            SortField.NAME -> {
                if (descending) {
                    items.sortBy { it.name }
                } else {
                    items.sortByDescending { it.name }
                }
            }
            else -> {}
        }

    }

    fun getTotalAssetString(show: Boolean = true): String =
        if (!show) HIDE
        else NumberUtil.formatNumber(totalAmount, true)

    fun getYesterdayInterestString(show: Boolean = true): String =
        if (!show) HIDE else
            NumberUtil.formatPriceWithSign(latestInterest,2)

    fun getYesterdayInterestColor(context: Context, show: Boolean = true) =
        if (!show || latestInterest == 0.0) {
            ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary)
        } else {
            ColorConfigs.getColor(latestInterest)
        }
}
