package base.stock.discovery.data

/**
 * The stocks a screener filter found (CustomQuoteModel.postScreenerFilter).
 */
data class FilterResponse(
    val data: FilterResult?,
    val ret: Int?,
    val serverTime: Long?
)
