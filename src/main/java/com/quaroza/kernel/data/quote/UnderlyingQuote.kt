/*
 * Holds a mutable quote for one underlying symbol. The background tint and the ratio are both
 * derived from latestPrice versus preClose, and update overwrites these fields from a contract
 * quote model.
 */
package com.quaroza.kernel.data.quote

import android.graphics.drawable.Drawable
import base.stock.data.config.ColorConfigs
import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R
import kotlin.math.abs

data class UnderlyingQuote(var symbol: String,
                           var name: String,
                           var marketStatus: String,
                           var latestTime: String,
                           var latestPrice: Double,
                           var preClose: Double,
                           var change: Double,
                           var prices: List<Double>,
                           var pricesSize: Int) {

    fun getBgResId(): Drawable? {
        val drawable = ResourceUtil.getDrawable(R.drawable.selector_item_round_rect_green)
        // Rise color only when latestPrice exceeds preClose; equal prices get the down color.
        drawable.setTint(if (latestPrice - preClose > 0) ColorConfigs.getRiseColor() else ColorConfigs.getDownColor())
        return drawable
    }

    fun getRatio(): Double {
        // A preClose of zero returns 0.0 instead of dividing by zero; e.g. latestPrice 105 and
        // preClose 100 give 0.05.
        return if (preClose == 0.0) 0.0 else (latestPrice - preClose) / abs(preClose)
    }

    fun update(quote: TTContractQuoteModel?) {
        if (quote == null) {
            return
        }
        symbol = quote.symbol
        latestPrice = quote.latestPrice
        change = quote.priceChange
        preClose = quote.preClose
        // A null total or null prices keeps the earlier value, unlike the fields copied above.
        quote.total?.let {
            pricesSize = it
        }
        quote.prices?.let {
            prices = it
        }
    }

}
