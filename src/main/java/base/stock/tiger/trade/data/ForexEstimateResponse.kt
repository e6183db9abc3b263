/*
 * Wraps a forex estimate reply; a status of "ok" in any letter case counts as success, and null
 * counts as failure.
 */
package base.stock.tiger.trade.data

data class ForexEstimateResponse(
    val status: String?,
    val msg: String?,
    val data: ForexEstimateData?,
    val timestamp: Long?
) {
    fun isSuccess() = "ok".equals(status, true)
}
