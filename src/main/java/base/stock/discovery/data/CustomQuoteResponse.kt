/*
 * Quote reply with optional pages, a return code and server time.
 */
package base.stock.discovery.data

data class CustomQuoteResponse(val items: List<CustomQuotePage>?,
                               val ret: Int?,
                               val serverTime: Long?)
