/*
 * Pairs a nullable OptionExerciseItem list with nullable paging counts.
 */
package base.stock.tiger.trade.data

data class OptionsExercisePositionsData(
    val pageNum: Int?,
    val pageSize: Int?,
    val itemCount: Int?,
    val pageCount: Int?,
    val items: List<OptionExerciseItem>?
)
