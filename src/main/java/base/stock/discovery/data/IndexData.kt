/*
 * Describes a ranked index list, with rows as string maps plus keys and headers; every field is
 * optional.
 */
package base.stock.discovery.data

import com.quaroza.kernel.data.quote.StockList

data class IndexData(
        val name: String? = null,
        val type: String? = null,
        val id: String? = null,
        val market: String? = null,
        val desc: String? = null,
        val keys: List<String>? = null,
        val items: List<Map<String, String>>? = null,
        val headers: List<String>? = null,
        val date: String? = null
) {

    /**
     * Builds a new StockList in which items becomes data, while type, market and date are left
     * out.
     */
    fun toStockList(): StockList {
        val stockList = StockList()
        stockList.name = name
        stockList.id = id
        stockList.desc = desc
        stockList.keys = keys
        stockList.data = items
        stockList.headers = headers
        return stockList
    }
}
