/*
 * Holds a contract's string fields with a mutable total P&L, builds a display code on first read,
 * and matches itself against an IBContract field by field.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.data.contract.SecType
import com.quaroza.kernel.data.IBContract

data class OptionOrWarrantPnl(
    val secType: String="",
    val symbol: String="",
    val strike: String="",
    val expiry: String="",
    val right: String="",
    val name: String="",
    var totalPnl: Double = 0.0,

    ) {
    // Built on first read: options omit the symbol, other types prefix it.
    var codeStr: String = ""
        get() {
            // Empty marks the value as unbuilt, so it is computed once from the constructor
            // fields; assigning "" forces a rebuild.
            if (field == "") {
                field = if (secType == SecType.OPT.value) {
                    "${expiry} ${strike}"
                } else {
                    "$symbol $expiry $strike"
                }
            }
            return field
        }

    /**
     * All five fields must match, with secType and right compared against the contract's string
     * forms.
     */
    fun isSame(contract: IBContract): Boolean {
        return try {
            return secType == contract.secTypeString
                    && symbol == contract.symbol
                    && strike.toDouble() == contract.strikeDouble
                    && expiry == contract.expiry
                    && right == contract.rightString
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

}
