/*
 * Holds one page of monitor entries from a paged response. addData appends later pages to the same
 * list, updateData pushes fresh StockMarket quotes into each entry with a matching symbol, and the
 * lookup works over the accumulated list.
 */
package com.quaroza.quote.data

import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.data.quote.StockMarket

data class AllMonitorsData(
    val data: ArrayList<MonitorData>?, //数据
    val page: Int, //当前页码
    val totalPage: Int, //总页码
    val msg: String?, // 系统信息
    val ret: Int?,
    val serverTime: Long?
) {

    fun updateData(list: List<StockMarket>?) {
        if (list.isNullOrEmpty()) return

        for (stockMarket in list) {
            data?.forEach {
                if (stockMarket.symbol == it?.symbol) {
                    it?.update(stockMarket, true, true)
                }
            }

        }
    }


    fun getMonitorDataFromSymbol(symbol: String): MonitorData? {
        return data?.firstOrNull { symbol == it?.alertSymbol }
    }

    fun hasMore(): Boolean {
        // Treats page as zero-based: with totalPage 3, pages 0 and 1 have more and page 2 does
        // not.
        return page < totalPage - 1
    }

    fun addData(newList: ArrayList<MonitorData>?) {
        if (newList == null || CollectionUtil.isEmpty(newList)) return
        this.data?.addAll(newList)
    }
}
