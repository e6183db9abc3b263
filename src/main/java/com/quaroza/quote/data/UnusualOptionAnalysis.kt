/*
 * Groups unusual options found by volume and by bulk orders.
 */
package com.quaroza.quote.data

data class UnusualOptionAnalysis(
    val volUnusual: List<VolumeUnusualOption?>?,
    val bulkOrderUnusual: List<BulkOrderUnusualOption?>?
)
