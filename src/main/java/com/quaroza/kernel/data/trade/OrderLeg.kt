/*
 * One leg of a multi-leg order, adding currency and fill quantities to the fields inherited from
 * TradeLeg; it is built from a ContractLeg and rendered as text by the getters.
 */
package com.quaroza.kernel.data.trade

import base.stock.data.Currency
import base.stock.data.contract.ContractLeg
import base.stock.tools.NumberUtil
import com.quaroza.kernel.data.TradeLeg

class OrderLeg : TradeLeg() {
    var currency: String? = null
    var totalQuantity: Double = 0.0
    var filledQuantity: Double = 0.0
    /**
     * Starts as NaN rather than 0.0, so a leg with no fill price set can be told apart from a zero
     * price.
     */
    var avgFilledPrice: Double = Double.NaN

    /**
     * If either currency or strike is null, the plain strike is returned, possibly null; otherwise
     * the currency's symbol is prefixed to it.
     */
    val strikeWithCurrencySymbol: String?
        get() {
            if (this.currency == null || this.strike == null) {
                return this.strike
            }
            val currency = Currency.getCurrencyByName(this.currency!!)
            return currency.symbol + this.strike
        }

    val totalQuantityString: String
        get() = NumberUtil.formatNumber(totalQuantity, 0, 2, true)

    val filledQuantityString: String
        get() = NumberUtil.formatNumber(filledQuantity, 0, 2, true)

    /**
     * Joins symbol, expiry, strike, the first character of right and of action, and ratio with
     * spaces; a null field prints as null.
     */
    fun toComplexSymbol(): String {
        val o = this.right?.get(0)
        val op = this.action?.get(0)
        return "$symbol $expiry $strike $o $op $ratio"
    }

    companion object {

        /**
         * Only contract fields are copied, so currency and the quantities keep their defaults.
         */
        fun fromContractLeg(it: ContractLeg): OrderLeg {
            val orderLeg = OrderLeg()
            orderLeg.action = it.direction
            orderLeg.symbol = it.symbol
            orderLeg.expiry = it.expiry
            orderLeg.strike = it.strike
            orderLeg.right = it.rightString
            orderLeg.secType = it.secTypeString
            orderLeg.ratio = it.size
            return orderLeg
        }
    }
}
