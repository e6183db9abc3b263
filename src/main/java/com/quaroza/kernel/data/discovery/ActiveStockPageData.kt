package com.quaroza.kernel.data.discovery

/**
 * 盈动个股详情分页数据
 */
data class ActiveStockPageData(
        val activeResultList: List<ActiveStockItem>?,
        val index: Int?
)
