/*
 * Wraps one nullable symbol string, used as an entry in SymbolsRequest.items.
 */
package base.stock.discovery.data

data class SymbolItem(val symbol :String?)
