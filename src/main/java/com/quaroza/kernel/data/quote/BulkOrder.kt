/*
 * Describes one large option trade and turns it into display text: an option key string and a
 * colored buy, sell or volume label.
 */
package com.quaroza.kernel.data.quote

import android.text.SpannableString

import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil

import com.quaroza.tigerkernel.R

data class BulkOrder(
        val amount: Double,
        val call: Boolean,
        val expireDate: Long,
        val price: Double,
        val strike: String,
        val symbol: String,
        val timestamp: Long,
        val type: String,
        val volume: Double
) {
    /**
     * Must be assigned before getOptionKey runs, since the expiry's time zone comes from it;
     * reading it unset throws.
     */
    lateinit var region: Region

    /**
     * Joins symbol, expiry as yyyyMMdd, strike and Call or Put with single spaces, e.g. "XYZ
     * 20240119 150 Call".
     */
    fun getOptionKey(): String = StringBuilder().run {
        append(symbol)
        append(" ")
        append(TimeUtil.toString(expireDate, "yyyyMMdd", TimeUtil.getTimeZoneByRegion(region)))
        append(" ")
        append(strike)
        append(" ")
        append(if (call) "Call" else "Put")
        toString()
    }

    fun getAction(): SpannableString {
        // "+" gives buy with color key 1.0, "-" gives sell with -1.0, and any other type gives the
        // neutral volume label with 0.0.
        val (action, df) = when (type) {
            "+" -> Pair(ResourceUtil.getString(R.string.common_buy_3), 1.0)
            "-" -> Pair(ResourceUtil.getString(R.string.common_sell_4), -1.0)
            else -> Pair(ResourceUtil.getString(R.string.common_volume_1), 0.0)
        }
        return StringUtil.getColorIntTextSpannable(action + NumberUtil.doubleBigToStringWithUnit(volume, true) + ResourceUtil.getString(R.string.common_lot_1), ColorConfigs.getColor(df))
    }
}
