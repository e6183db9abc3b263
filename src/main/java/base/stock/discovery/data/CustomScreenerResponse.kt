/*
 * Wraps a screener page together with a nullable success flag.
 */
package base.stock.discovery.data

data class CustomScreenerResponse(val data: CustomScreenerPage?,
                                  val is_succ: Boolean?)
