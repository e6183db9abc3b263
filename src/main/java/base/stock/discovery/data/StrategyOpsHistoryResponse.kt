/*
 * Holds a server reply whose payload is an OpsHistoryPage; every field may be null.
 */
package base.stock.discovery.data

data class StrategyOpsHistoryResponse(
    val code:Int?,
    val data: OpsHistoryPage?,
    val message: String?,
    val serverTime: Long?

)
