/*
 * Response envelope: status code, message, server time and the strategy curve.
 */
package base.stock.discovery.data

data class StrategyCurveResponse(
    val code: Int?,
    val data: StrategyCurve?,
    val message: String?,
    val serverTime: Long?,
)
