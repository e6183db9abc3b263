/*
 * Wraps the industry list along with a return code and server time.
 */
package base.stock.discovery.data

data class IndustryResponse(
        val items: List<IndustryData>,
        val ret: Int?,
        val serverTime: Long?
)
