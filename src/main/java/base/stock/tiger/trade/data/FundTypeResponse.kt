/*
 * Response envelope carrying fund type groups plus status and message strings.
 */
package base.stock.tiger.trade.data

data class FundTypeResponse(
    val data: List<FundType>?,
    val status: String?,
    val msg: String?
)
