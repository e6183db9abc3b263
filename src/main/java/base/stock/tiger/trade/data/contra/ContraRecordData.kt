/*
 * A single contra trade entry: amount is required, while price, quantity and fees may be null.
 */
package base.stock.tiger.trade.data.contra

data class ContraRecordData(
    val contraNo: String,
    val tradeDate: Long,
    val side: String,
    val price: Double?,
    val quantity: Double?,
    val amount: Double,
    val fees: Double?
)
