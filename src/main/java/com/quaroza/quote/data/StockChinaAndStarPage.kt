package com.quaroza.quote.data

/**
 * 个股
 */
data class StockChinaAndStarPage(
    val data: List<StockChinaAndStarItem>?,        //列表
    val id: String?,
    val name: String?,
    val page: Int?,        //分页
    val totalCount: Int?,
    val totalPage: Int?
) {
    /**
     * 是否有下一页
     */
    fun hasMore() = if (page != null && totalCount != null && totalPage != null) {
        // Pages count from 0: with totalPage 3, page 1 has more and page 2 does not. A null page,
        // totalCount or totalPage counts as more.
        page < totalPage - 1
    }else true
}
