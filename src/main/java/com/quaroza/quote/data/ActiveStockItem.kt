package com.quaroza.quote.data

/**
 * 活跃股
 */
data class ActiveStockItem(
  val activeName: String?,
  val brief: String?, // 简称
  val direction: Int?,
  val latestPrice: Double?, // 最新价格
  val market: String?,
  val name: String?,
  val quoteChange: Double?, // 涨跌幅
  val currQuoteChange: Double?,
  val secType: String?,
  val symbol: String?,
  val timeStamp: Long?, // 时间戳
  val marketStatus: String?
)
