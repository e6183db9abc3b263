/*
 * Holds the request fields for adding an option exercise; isForce defaults to null.
 */
package base.stock.tiger.trade.data

data class AddOptionExerciseReq(
    val contractId: Long,
    val quantity: Int,
    val type: String,
    val executingDate: String?,
    val isForce: Boolean? = null
)
