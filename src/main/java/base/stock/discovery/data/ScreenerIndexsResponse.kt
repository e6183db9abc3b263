/*
 * Response envelope with an optional ScreenerIndexsItem plus nullable ret and serverTime.
 */
package base.stock.discovery.data

data class ScreenerIndexsResponse(
	val item: ScreenerIndexsItem?,
	val ret: Int?,
	val serverTime: Long?
)
