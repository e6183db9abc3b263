/*
 * Wraps a nullable list of quote items with nullable paging counts.
 */
package base.stock.discovery.data

data class CustomQuotePage(
    val data: List<CustomQuoteItem>?,
    val id: String?,
    val name: String?,
    val page: Int?,
    val totalCount: Int?,
    val totalPage: Int?
)
