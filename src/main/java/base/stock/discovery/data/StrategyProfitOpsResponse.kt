/*
 * Holds a server reply whose payload is a ProfitOpsPage; every field may be null.
 */
package base.stock.discovery.data

data class StrategyProfitOpsResponse(
    val code:Int?,
    val data: ProfitOpsPage?,
    val message: String?,
    val serverTime: Long?

)
