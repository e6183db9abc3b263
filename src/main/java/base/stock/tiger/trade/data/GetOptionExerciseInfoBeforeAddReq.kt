package base.stock.tiger.trade.data

/**
 * Asks what exercising (type "Exercise") or giving up ("Expire") the option [contractId] involves.
 */
data class GetOptionExerciseInfoBeforeAddReq(
    val contractId: Long,
    val type: String
)
