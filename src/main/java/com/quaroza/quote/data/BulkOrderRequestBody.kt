/*
 * Holds the paging and filter conditions for a block-trade request. syncConditions merges incoming
 * conditions by their c key; when none are given, it resets the list to just the existing symbol
 * condition.
 */
package com.quaroza.quote.data

import com.quaroza.kernel.data.discovery.Condition

/**
 * 大宗交易请求
 */
data class BulkOrderRequestBody(
        val market: String,
        var page: Int,
        val pageSize: Int,
        var conditions: MutableList<Condition>?
){
    /**
     * 同步条件，otherConditions 为空时 condition 只保留 symbol 一项
     */
    fun syncConditions(otherConditions: List<Condition>?) {
        if (otherConditions == null || otherConditions.isEmpty()) {
            // Read before the list is replaced, since the reset would lose it.
            val symbolCondition = conditions?.firstOrNull { it.c == "symbol" }
            conditions = mutableListOf()
            if (symbolCondition != null)
                conditions!!.add(symbolCondition)
        } else {
            if (conditions.isNullOrEmpty())
                conditions = mutableListOf()
            otherConditions.forEach {
                syncCons(it)
            }
        }
    }

    /**
     * 增加或更新请求的查询条件
     */
    fun syncCons(other: Condition) {
        val stayCondition = conditions?.firstOrNull { it.c == other.c }
        if (stayCondition == null) {
            conditions?.add(other)
        } else {
            // Matching is by c, so if the incoming list repeats a key, the last con wins.
            stayCondition.con = other.con
        }
    }
}
