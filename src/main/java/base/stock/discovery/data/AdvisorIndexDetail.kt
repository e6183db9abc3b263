/*
 * Carries one paged response: paging counts, a success flag, a return code and an IndexData
 * payload, with defaults of zero, false or null.
 */
package base.stock.discovery.data

data class AdvisorIndexDetail(val totalPage: Int = 0,
                               val pageSize: Int = 0,
                               val is_succ: Boolean = false,
                               val pageCount: Int = 0,
                               val totalSize: Int = 0,
                               val data: IndexData? = null,
                               val ret: Int = 0)
