/*
 * Describes one hotspot radar entry with its linked contracts. It exposes their symbols as strings
 * after dropping digital-currency symbols that do not fit the current license check.
 */
package base.stock.trade.data

import base.stock.data.contract.Contract
import base.stock.tools.Volatiles
import com.quaroza.kernel.data.IBContract

data class HotspotRadar(var id: Long, var title: String? = null,
                        var url: String? = null,
                        var summary: String? = null,
                        var symbols: List<IBContract>? = null,
                        var tag: String? = null,
                        var image: String? = null) {

    fun getSymbolsStrList(): List<String>? {
        symbols ?: return null
        // Null symbols become empty strings, which pass the filter and stay in the list.
        return symbols?.map { it.symbol ?: "" }?.filter { !needFilterSymbol(it) }
    }

    @get:JvmName("symbolsStrList")
    val symbolsStrList: List<String>? get() = getSymbolsStrList()

    fun needFilterSymbol(symbol: String?): Boolean {
        if (symbol.isNullOrEmpty()) return false
        val contract = Contract(symbol, symbol)
        // Non-digital-currency symbols always stay. When Volatiles.isTBHKLicenseOrHint() is true,
        // only HK digital currencies stay; otherwise only non-HK ones stay.
        return if (contract.isDigiccy()) {
            if (Volatiles.isTBHKLicenseOrHint()) {
                contract.isHKDigiccy().not()
            } else {
                contract.isHKDigiccy()
            }
        } else {
            false
        }
    }
}
