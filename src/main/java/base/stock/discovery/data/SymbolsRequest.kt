/*
 * Request body carrying symbol entries; the list itself and each symbol may be null.
 */
package base.stock.discovery.data

data class SymbolsRequest(
    //请求符号列表  items
    val items:List<SymbolItem>?
)
