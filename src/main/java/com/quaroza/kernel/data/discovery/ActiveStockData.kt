package com.quaroza.kernel.data.discovery

/**
 * 盈动个股数据
 */
data class ActiveStockData(
        val items: List<ActiveStockItem>?
)
