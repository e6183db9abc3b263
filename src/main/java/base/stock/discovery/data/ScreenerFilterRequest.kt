/*
 * Carries the parameters of one screener query, including filters, sorting and paging.
 */
package base.stock.discovery.data

import com.quaroza.kernel.data.discovery.Condition
import com.quaroza.kernel.data.discovery.SortField

/**
 * By default it asks for market "US", page 0 and 50 rows per page, and name and page can be
 * changed after creation.
 */
data class ScreenerFilterRequest(
    val market: String = "US",
    var name: String? = null,
    val id: String? = null,
    val conditions: List<Condition>? = null,
    val sortField: SortField? = null,
    var page: Int? = 0,
    val pageSize: Int = 50
) {
}
