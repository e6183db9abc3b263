/*
 * Holds one position row of a lifecycle list: ids, name, type, status, percentage terms, return,
 * pnl, filled amount, currency and its underlying infos.
 */
package base.stock.tiger.trade.data

data class FCNLifeCycleListData(
    /**
     * 仓位id
     */
    val id: Long,
    val contractId: Long,
    val name: String?,
    val productType: String?,
    val status: String?,
    val cumulativeReturn: Double?,
    val initialPercentage: Double?,
    val couponPercentage: Double?,
    val strikePercentage: Double?,
    val knockOutPercentage: Double?,
    val pnl: Double?,
    val filledAmount: Double?,
    val underlyingInfos: List<UnderlyingInfo>,

    val currency: String?
)
