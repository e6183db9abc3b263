/*
 * Sort key selector that returns the symbol, prefixed by the contract major description for NOTE
 * holdings.
 */
package base.stock.trade.ui.position

import com.quaroza.kernel.data.Holding

internal object SymbolSelector : (Holding) -> Any {
    override fun invoke(it: Holding): Any {
        return if (it.isNOTE) it.contractMajorDescription + it.symbol else it.symbol
    }
}
