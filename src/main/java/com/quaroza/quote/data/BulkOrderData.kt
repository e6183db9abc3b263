/*
 * Holds a page of block-trade results and flattens it for an adapter: contracts are grouped by
 * trade date in first-seen order, and each group is preceded by a header item unless that date is
 * already in dateList.
 */
package com.quaroza.quote.data

import android.text.TextUtils

/**
 * 大宗交易数据类
 */
data class BulkOrderData(
        val headers: MutableList<BulkOrderHeader>,
        val page: Int,
        val pageSize: Int,
        val results: MutableList<BulkOrderContract>,
        val totalCount: Int,
        val totalPage: Int,
        val latestTime: String,
        val marketStatus: String
) {

    /**
     * 按交易日期分组，日期不在 [dateList] 中时先插入一条分组项
     */
    fun toAdapterList(dateList: MutableSet<String>): MutableList<BulkOrderContract> {
        val result = mutableListOf<BulkOrderContract>()
        results.groupBy {
            it.tradeDate
        }.filterNot {
            // Contracts with an empty trade date are dropped entirely.
            TextUtils.isEmpty(it.key)
        }.forEach {
            if(!dateList.any { s -> s== it.key }){
                result.add(BulkOrderContract.newGroupItem(it.key))
            }
            result.addAll(it.value)
        }
        return result
    }
}
