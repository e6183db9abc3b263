/*
 * Wraps a nullable list of stock snapshots as one response.
 */
package com.quaroza.kernel.data.community

data class StockSnapshotResponse(
        var list: List<StockSnapshot>?
)
