/*
 * Response envelope: status code, message, server time and one strategy's details.
 */
package base.stock.discovery.data

data class StrategyDetailResponse(
    val code: Int?,
    val data: StrategyDetail?,
    val message: String?,
    val serverTime: Long?,
)
