/*
 * Holds quantity and cash figures for a trade, built from JSON by fromJson, and turns them into
 * numbers and display strings. Trade, financing and position quantities are stored as a Long plus
 * a decimal scale. The scaled methods apply that scale, and the matching string getters format the
 * result with scale decimals, or as an integer when the scale is zero or below. BigDecimal
 * quantities are read as they are, and the Double getters return NaN when one is null.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.formatWithThousandSeparator
import java.math.BigDecimal
import kotlin.jvm.JvmStatic
import kotlin.math.pow

class TradeQuantityData {
    var tradeQty: Long = 0
    var tradeQtyScale: Int = 0

    var financingQty: Long = 0
    var financingQtyScale: Int = 0

    var positionQty: Long = 0
    var positionQtyScale: Int = 0

    var settledQty: BigDecimal? = null
    var tradableQty: BigDecimal? = null

    var unsettledSellQty: BigDecimal? = null
    var outstandingBuyQty: BigDecimal? = null
    var outstandingSellQty: BigDecimal? = null

    //当前可用现金
    var availableCash: Double = Double.NaN
    var buyOnCashAmountByCurrency: Double? = null
    var tradeCashAmount: Double = Double.NaN
    var financingCashAmount: Double = Double.NaN
    var availableBuyingPower: Double = Double.NaN

    var pendingSellQty: BigDecimal? = null

    var accountAttribute: String? = null
    var assetsByCurrency: List<AssetsByCurrency>? = null
    /**
     * Private, so callers read it only through getAvailableCashByCurrency.
     */
    private var availableCashByCurrencies: List<AvailableCashByCurrency>? = null

    class AvailableCashByCurrency {
        var currency: String? = null
        var maxAvailableCashByCurrency: Double = 0.0
    }

    fun getTradeQtyString(): String {
        // For example, tradeQty 1500 with scale 2 gives 15.0, which is formatted with 2 decimals,
        // while scale 0 gives the integer form.
        var string = if (tradeQtyScale > 0) {
            NumberUtil.formatNumber(scaledTradeQty(), tradeQtyScale, true)
        } else {
            NumberUtil.formatInteger(scaledTradeQty(), true)
        }
        return string
    }

    fun getFinancingQtyString(): String {
        var string = if (financingQtyScale > 0) {
            NumberUtil.formatNumber(scaledFinancingQty(), financingQtyScale, true)
        } else {
            NumberUtil.formatInteger(scaledFinancingQty(), true)
        }
        return string
    }

    fun getPositionQtyString(): String {
        return getPositionQtyString(false)
    }

    fun getPositionQtyString(forcePositive: Boolean): String {
        var string = if (positionQtyScale > 0) {
            NumberUtil.formatNumber(scaledPositionQty(forcePositive), positionQtyScale, true)
        } else {
            NumberUtil.formatInteger(scaledPositionQty(forcePositive), true)
        }
        return string
    }

    fun getTradeCashAmountString(): String {
        return NumberUtil.formatPrice(tradeCashAmount, 2)
    }

    fun getFinancingCashAmountString(): String {
        return NumberUtil.formatPrice(financingCashAmount, 2)
    }

    // quantities are stored as integers with a decimal scale
    fun scaledTradeQty(): Double {
        // The result is value times 0.1 to the power of scale: 1500 with scale 2 gives about 15.0.
        // It is a Double, so it can carry binary rounding error, and a negative scale multiplies
        // instead.
        return tradeQty * 0.1.pow(tradeQtyScale.toDouble())
    }

    fun scaledFinancingQty(): Double {
        return financingQty * 0.1.pow(financingQtyScale.toDouble())
    }

    fun scaledPositionQty(): Double {
        return scaledPositionQty(false)
    }

    fun scaledPositionQty(forcePositive: Boolean): Double {
        // forcePositive flips only negative values. With forcePositive, -300 with scale 1 becomes
        // 30.0, and without it the result is -30.0.
        val qty = if (positionQty < 0 && forcePositive) {
            -positionQty
        } else {
            positionQty
        }
        return qty * 0.1.pow(positionQtyScale.toDouble())
    }

    fun getTradableQtyString(forceAbs: Boolean = false): String {
        // The absolute value is taken before formatting, and a null quantity is passed on as null.
        val qty = if (forceAbs) tradableQty?.abs() else tradableQty
        return qty.formatWithThousandSeparator()
    }

    fun getTradableQtyDouble(forceAbs: Boolean = false): Double {
        return tradableQty?.run {
            if (forceAbs) {
                abs().toDouble()
            } else {
                toDouble()
            }
        } ?: Double.NaN
    }

    fun getAvailableCashByCurrency(currency: String): Double {
        // The first entry whose currency matches is used. A missing list or currency yields 0.0,
        // and negative amounts are clamped, so -50.0 returns 0.0.
        val maxAvailableCash: Double = availableCashByCurrencies?.find { it.currency == currency }
            ?.maxAvailableCashByCurrency ?: 0.0
        return kotlin.math.max(maxAvailableCash, 0.0)
    }

    var contraTradingQty: BigDecimal? = null
    var contraTradingAmount: Double = Double.NaN
    var availableSellLimit: Double = Double.NaN

    fun getContraTradingQtyDouble(): Double {
        return contraTradingQty?.toDouble() ?: Double.NaN
    }

    fun getContraTradingQtyString(): String {
        return formatQtyString(contraTradingQty)
    }

    fun getContraTradingAmountString(): String {
        return NumberUtil.formatPrice(contraTradingAmount, 2)
    }

    fun isNullOrZero(qty: BigDecimal?): Boolean {
        // compareTo ignores scale, so 0.00 counts as zero here, whereas BigDecimal.equals would
        // not treat it as equal to ZERO.
        return qty == null || qty.compareTo(BigDecimal.ZERO) == 0
    }

    fun formatQtyString(qty: BigDecimal?): String {
        // Trailing zeros are stripped before the plain form is taken, so 1.500 becomes "1.5" and
        // 1E+3 becomes "1000" with no exponent.
        return if (qty == null) "--" else qty.stripTrailingZeros().toPlainString()
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String): TradeQuantityData {
            return GsonHelper.fromJson(json, TradeQuantityData::class.java)
        }
    }
}
