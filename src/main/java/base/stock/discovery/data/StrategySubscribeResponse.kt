/*
 * Reply to a subscribe call; data, code and serverTime are non-null, and only message may be null.
 */
package base.stock.discovery.data

data class StrategySubscribeResponse(
    val data: StrategyStatus,
    val code: Int,
    val serverTime: Long,
    val message: String?,
)
