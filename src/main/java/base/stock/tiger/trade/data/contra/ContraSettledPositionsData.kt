/*
 * A page of settled contra positions, in which the paging fields and the item list may all be
 * null.
 */
package base.stock.tiger.trade.data.contra

data class ContraSettledPositionsData(
        val pageNum: Int?,
        val pageSize: Int?,
        val itemCount: Int?,
        val pageCount: Int?,
        val items: List<ContraSettledPositionsDataItem>?
)
