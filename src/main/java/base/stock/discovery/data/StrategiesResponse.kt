/*
 * Wraps a strategies page with a code, message and server time, all nullable.
 */
package base.stock.discovery.data

data class StrategiesResponse(
    val code: Int?,
    val data: StrategiesPage?,
    val message: String?,
    val serverTime: Long?
)
