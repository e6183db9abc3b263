/*
 * Holds a shared buy/sell flag and helpers for option quote text: capitalizing, choosing the
 * localized buy or sell label, and updating a price and size view pair. shimmer reads the text the
 * views currently show as the previous quote, flashes the view that changed, then writes the newly
 * formatted values.
 */
package com.quaroza.option.ui

import android.widget.TextView

import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil

import com.quaroza.service.quote.R
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.utils.UIUtils

import java.util.Locale

object OptionChainViewModel {
    /**
     * Process-wide mutable state; getDirectionText takes its own parameter rather than reading
     * this flag.
     */
    var isBuy: Boolean = true

    /**
     * An empty string throws, because substring(0, 1) needs one character; "hELLO" becomes
     * "Hello".
     */
    fun String.capitalizeFirstLetter(): String {
        return substring(0, 1).uppercase(Locale.getDefault()) + substring(1).lowercase(
            Locale.getDefault()
        )
    }

    /**
     * JvmName keeps this JVM signature apart from the extension's, which also takes one String.
     */
    @JvmName("capitalizeFirstLetterOf")
    fun capitalizeFirstLetter(text: String): String = text.capitalizeFirstLetter()

    fun getDirectionText(isBuy: Boolean): String =
        ResourceUtil.getString(
            if (isBuy) {
                R.string.mobile_comm_common_buy
            } else {
                R.string.mobile_comm_common_sell
            }
        )

    fun shimmer(
        priceView: TextView, sizeView: TextView, price: Double, size: Int, preClose: Double
    ) {
        if (NumberUtil.invalidPositive(size)) {
            priceView.setText(R.string.common_22)
            sizeView.setText(R.string.common_22)
            priceView.setTextColor(ColorConfigs.getDefaultColor())
        } else {
            val formerPrice = NumberUtil.parseDouble(priceView.text.toString())
            val formerSize = NumberUtil.parseInt(sizeView.text.toString())

            // A former price of 0.0 skips the flash, and a size change flashes only when the price
            // is unchanged.
            if (formerPrice != 0.0) {
                // stronger highlight alpha outside light mode
                if (formerPrice != price) {
                    UIUtils.shimmerBg(priceView, if (!ThemeManager.isLightMode(priceView.context)) 102 else 76, ColorConfigs.getColor(price < formerPrice))
                } else if (formerSize != size) {
                    UIUtils.shimmerBg(sizeView, if (!ThemeManager.isLightMode(priceView.context)) 102 else 76, ColorConfigs.getColor(size < formerSize))
                }
            }

            priceView.text = NumberUtil.formatPrice(price, 2, 2)
            sizeView.text = NumberUtil.nonNegativeToStringWithUnit(size.toLong())
            // Color depends on the difference from preClose, not on the change since the last
            // update.
            priceView.setTextColor(ColorConfigs.getColor(price - preClose))
        }
    }
}
