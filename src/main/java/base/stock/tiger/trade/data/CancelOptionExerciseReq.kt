package base.stock.tiger.trade.data

/**
 * Withdraws the option exercise request [id].
 */
data class CancelOptionExerciseReq(val id: Long)
