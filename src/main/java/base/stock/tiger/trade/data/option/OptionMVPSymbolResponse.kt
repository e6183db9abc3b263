/*
 * Checks whether a symbol appears in the response's string list, ignoring case.
 */
package base.stock.tiger.trade.data.option

class OptionMVPSymbolResponse : OptionsGeekResponse<List<String>>() {

    fun isSymbolExisted(symbol: String?): Boolean {
        // A null or empty symbol, or null data, gives false.
        if (!symbol.isNullOrEmpty() && data != null) {
            data!!.forEach {
                if (it.equals(symbol, true)) {
                    return true
                }
            }
        }
        return false
    }
}
