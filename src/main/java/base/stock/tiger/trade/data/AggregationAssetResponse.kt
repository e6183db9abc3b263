/*
 * Response envelope of status and message around one AggregationAssetData payload.
 */
package base.stock.tiger.trade.data

data class AggregationAssetResponse(
    val status: String?,
    val msg: String?,
    val data: AggregationAssetData?
)
