/*
 * Models one combo holding: its total quantity, labels, combo type and description, and its legs
 * as Position contracts. The companion helpers work on multi-leg (MLEG) contracts. isCloseCombo
 * looks up each leg's current holding through the trade service to decide whether the whole order
 * only closes holdings. getCloseMlegContract builds the reverse MLEG contract from a list of
 * positions. Position falls back to the US region when its inherited region is missing.
 */
package com.quaroza.kernel.data

import base.stock.data.Region
import base.stock.data.contract.Contract
import base.stock.data.contract.ContractLeg
import base.stock.data.contract.SecType
import base.stock.tools.orFalse

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.trade.OrderOrientation

class ComboPosition {
    var quantity: Double = 0.0
    var labels: List<String>? = null

    var comboType: String? = null

    var comboTypeDesc: String? = null

    //Position Contract
    var comboPositions: List<Position>? = null

    /**
     * Labels that are null, or that lack MARGIN_REDUCTION, both give false.
     */
    val isMarginReduction: Boolean
        get() = (labels?.contains(MARGIN_REDUCTION) == true)

    class Position : IBContract() {
        var quantity: Double = 0.0
        var ratio: Int = 1

        override fun getRegion(): Region {
            val r: Region? = super.getRegion()
            // Both a null region and Region.NULL are replaced by Region.US, so callers always get
            // a usable region.
            return if (r == Region.NULL || r == null) Region.US else r
        }
    }


    companion object {
        const val MARGIN_REDUCTION = "MARGIN_REDUCTION"

        /**
         * Returns true only for an MLEG contract in which every leg closes a holding: a long
         * position with a SELL leg, or a short one with a BUY leg. For example, a SELL leg against
         * a position of 2 closes it, but a leg with no holding does not, so the result is false. A
         * null or empty leg list finds no non-closing leg and returns true.
         */
        fun isCloseCombo(contract: Contract?): Boolean {
            return if (contract?.isMLEG == true) {
                // a leg that does not close an existing holding
                val nonClosingLeg = contract?.mlegLegs?.firstOrNull {
                    val holding = KernelService.tradeService.getHolding(it)
                    val direction = OrderOrientation[it.direction]
                    !(holding != null && ((holding.position > 0 && direction == OrderOrientation.SELL) || (holding.position < 0 && direction == OrderOrientation.BUY)))
                }
                nonClosingLeg == null
            } else {
                false
            }
        }

        /**
         * The symbol is the given symbol, a space, then comboType. Each leg is the reverse of its
         * position at size 1. A positive quantity gives SELL, and zero or a negative quantity
         * gives BUY.
         */
        fun getCloseMlegContract(comboType: String, comboTypeDesc: String, symbol: String, positions: List<Position>): IBContract {
            val contract = IBContract().apply {
                this.secType = SecType.MLEG
                this.symbol = "$symbol $comboType"
                this.mlegKey = comboType
                this.mlegName = comboTypeDesc
            }
            contract.mlegLegs = positions.map {
                ContractLeg(it).apply {
                    direction = if (it.quantity > 0) OrderOrientation.SELL.name else OrderOrientation.BUY.name
                    size = 1
                }
            }
            return contract
        }
    }
}
