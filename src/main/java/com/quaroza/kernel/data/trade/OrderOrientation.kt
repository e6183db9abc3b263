/*
 * Buy or sell side of an order, holding its wire value and deriving labels, a sign and colours
 * from it. sign feeds displayColor and dialogDisplayColor, which colour displayName in the two
 * Spannable getters, and the companion get parses a wire value back.
 */
package com.quaroza.kernel.data.trade

import android.text.Spannable
import android.text.SpannableString
import base.stock.data.config.ColorConfigs
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import com.quaroza.tigerkernel.R
import java.io.Serializable

enum class OrderOrientation(private val value: String) : Serializable {
    BUY("BUY"),
    SELL("SELL");

    val displayName: String
        get() = text()

    private fun text(): String {
        return when (this) {
            OrderOrientation.BUY -> return ResourceUtil.getString(R.string.common_buy_)
            OrderOrientation.SELL -> return ResourceUtil.getString(R.string.common_sell_6)
        }
    }

    fun shortText(): String {
        return when (this) {
            OrderOrientation.BUY -> return ResourceUtil.getString(R.string.mobile_comm_common_buy)
            OrderOrientation.SELL -> return ResourceUtil.getString(R.string.mobile_comm_common_sell)
        }
    }

    /**
     * Returns the wire value rather than a localized label.
     */
    override fun toString(): String {
        return this.value
    }

    /**
     * Gives 1 for BUY and -1 for SELL; the colour getters pass it on as a Double.
     */
    fun sign(): Int {
        return if (this == OrderOrientation.BUY) 1 else -1
    }

    val displayString: Spannable
        get() = StringUtil.getColorIntTextSpannable(displayName, displayColor)

    val displayStringInDialog: SpannableString
        get() = StringUtil.getColorIntTextSpannable(displayName, dialogDisplayColor)

    val displayColor: Int
        get() = ColorConfigs.getColor(sign().toDouble())

    val dialogDisplayColor: Int
        get() = ColorConfigs.getDialogColor(sign().toDouble())

    /**
     * Returns an ordinal: with BUY at 0 and SELL at 1 the sum is 1, so BUY gives 1 and SELL gives
     * 0.
     */
    fun opposite(): Int {
        return OrderOrientation.BUY.ordinal + OrderOrientation.SELL.ordinal - this.ordinal
    }

    /**
     * An index past the end of values() falls back to BUY.
     */
    fun oppositeOrientation(): OrderOrientation {
        val index = opposite()
        return if (index < OrderOrientation.values().size) OrderOrientation.values()[index] else OrderOrientation.BUY
    }

    companion object {

        /**
         * Matching ignores case, so "sell" gives SELL; null, empty or unknown names give BUY.
         */
        operator fun get(name: String?): OrderOrientation {
            if (!name.isNullOrEmpty()) {
                for (w in OrderOrientation.values()) {
                    if (w.value.equals(name, ignoreCase = true)) {
                        return w
                    }
                }
            }
            return OrderOrientation.BUY
        }
    }
}
