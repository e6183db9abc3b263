/*
 * Holds a server reply whose payload is a PositionPage; every field may be null.
 */
package base.stock.discovery.data

data class StrategyPositionsResponse(
    val code:Int?,
    //包含持仓列表的页面数据
    val data: PositionPage?,
    val message: String?,
    val serverTime: Long?

)
