/*
 * Holds one page of ContraApplyItem results with its paging counters, plus two string constants
 * naming limit kinds.
 */
package base.stock.tiger.trade.data.contra

data class ContraApply(
    val pageNum: Int?,
    val pageSize: Int?,
    val itemCount: Int?,
    val pageCount: Int?,
    val items: List<ContraApplyItem>?
) {
    companion object {
        const val CONTRA_LIMIT = "CONTRA_LIMIT"
        const val SELL_LIMIT = "SELL_LIMIT"
    }
}
