/*
 * Holds one page of fund detail items with total inflow and outflow.
 */
package base.stock.tiger.trade.data

data class FundDetailData(
    val totalInflow: Float?,
    val totalOutflow: Float?,
    val items: List<FundDetailItem>?,
    val pageNum: Int?,
    val pageSize: Int?
    )
