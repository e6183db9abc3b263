package com.quaroza.kernel.data.quote

/**
 * latestReport返回数据
 * @param year 年份
 * @param quarter 季度
 * @param state 状态
 * @param earning 盈利数据
 * @param indicators 营收数据
 * @param prevIndicators 上期营收数据
 */
data class LatestReport(val earning: Earning?,
                        val indicators: Indicators?,
                        val prevIndicators: Indicators?,
                        val quarter: Int,
                        val state: String?,
                        val year: Int)
