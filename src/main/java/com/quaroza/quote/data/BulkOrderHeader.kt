package com.quaroza.quote.data

/**
 * 大宗交易列表头
 */
data class BulkOrderHeader(
        val c: String, // column code
        val n: String, // column name
        val o: Boolean?
)
