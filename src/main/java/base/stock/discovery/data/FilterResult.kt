/*
 * Carries a list of strategy results plus optional headers, total count, current page and total
 * pages, all nullable.
 */
package base.stock.discovery.data

import com.quaroza.kernel.data.discovery.Header
import com.quaroza.kernel.data.discovery.StrategyResultContract

data class FilterResult(
    val results: List<StrategyResultContract>?,
    val totalCount: Int? = null,
    val headers: List<Header>? = null,
    val page: Int? = null,
    val totalPage: Int? = null
)
