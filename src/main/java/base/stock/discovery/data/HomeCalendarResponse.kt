/*
 * Wraps calendar data with an optional message and optional server time.
 */
package base.stock.discovery.data

data class HomeCalendarResponse(val data: HomeCalendarData, val message: String?, val serverTime: Long?)
