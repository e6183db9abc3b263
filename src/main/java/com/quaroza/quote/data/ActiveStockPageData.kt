package com.quaroza.quote.data

/**
 * 活跃股
 */
data class ActiveStockPageData(
  val activeResultList: List<ActiveStockItem>?,
  val index: Int?
)
