/*
 * Paged response carrying option exercise records plus page and item counts.
 */
package base.stock.tiger.trade.data

data class OptionsExerciseRecordsData(
    val pageNum: Int?,
    val pageSize: Int?,
    val itemCount: Int?,
    val pageCount: Int?,
    val items: List<OptionExerciseItem>?
)
