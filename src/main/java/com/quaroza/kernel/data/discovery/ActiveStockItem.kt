package com.quaroza.kernel.data.discovery

/**
 * 盈动个股数据模型
 */
data class ActiveStockItem(
        val activeName: String?,      // 异动名
        val brief: String?,            // 异动信息
        val direction: Int?,           // 1 => 上涨、其他：下跌
        val latestPrice: Double?,      // 最新价
        val market: String?,           // US
        val name: String?,             // 股票名称
        val quoteChange: Double?,      // 涨跌幅
        val currQuoteChange: Double?,  // 当前异动涨跌幅
        val secType: String?,          // STK
        val symbol: String?,           // 股票代码
        val timeStamp: Long?,          // 异动生成时间
        val marketStatus: String?,     // 盘前 | 正常 | 仅延长时段 | 延长时段 | 盘后 | 休市 | 收盘
        val sourceTags: List<String>?, // 证据
        val articleItemData: ArticleItemData?, // 文章内容
        var fromPage: Int?             // 从第几页请求到的数据
)
