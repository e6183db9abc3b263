/*
 * An option contract row for unusual option lists, built on IBContract with its security type set
 * to OPT. A row is either a real contract or a group header that carries only a time label.
 */
package com.quaroza.quote.data

import base.stock.data.Region
import base.stock.data.contract.SecType

import com.quaroza.kernel.data.IBContract

open class UnusualOptionContract : IBContract() {
    var expireDate: Long = 0
    var changeRate = Double.NaN
    var type: String = ""
    var time: String = ""
    var isGroupItem = false
    /**
     * Must be called after symbol and expireDate are set, because region and expiry are derived
     * from them.
     */
    fun updateContract() {
        region = Region.getRegionBySymbol(symbol)
        // The expiry is the decimal text of expireDate, so an unset value of 0 becomes "0".
        expiry = expireDate.toString()
    }

    override fun getPreClose(): Double {
        return Double.NaN
    }

    companion object {
        /**
         * Creates a header row whose only set value is its time label.
         */
        fun newGroupItem(time: String): UnusualOptionContract {
            val contract = UnusualOptionContract()
            contract.isGroupItem = true
            contract.time = time
            return contract
        }

        const val DIRECTION_BUY = "+"
        const val DIRECTION_SELL = "-"
        const val DIRECTION_UNKNOWN = "*"
    }

    init {
        this.secType = SecType.OPT
    }
}
