/*
 * Response envelope pairing a FundDetailData payload with status and message strings.
 */
package base.stock.tiger.trade.data

data class FundDetailResponse(
    val data: FundDetailData?,
    val status: String?,
    val msg: String?
)
