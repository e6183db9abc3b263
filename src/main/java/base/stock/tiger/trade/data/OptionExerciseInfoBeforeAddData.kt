/*
 * Holds three nullable quantities; any may be null, so callers must check.
 */
package base.stock.tiger.trade.data

data class OptionExerciseInfoBeforeAddData(
    val availableQuantity: Double?,
    val position: Double?,
    val stkPosition: Double?
)
