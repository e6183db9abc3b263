/*
 * Page of saved screeners with paging counts; the error fields describe failures, and two of them
 * are non-null.
 */
package base.stock.discovery.data

data class CustomScreenerPage(val items: List<CustomQuoteScreener>?,
                              val pages: Int?,
                              val total: Int?,
                              val error: String?,
                              val error_code: Int,
                              val error_message: String?,
                              val error_description: String)
