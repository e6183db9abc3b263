/*
 * Wraps a stock page with a code, message and server time; every field may be null.
 */
package base.stock.discovery.data

data class ClassicFormStockResponse(
    val code: Int?,
    val data: ClassicFormStockPage?,
    val message: String?,
    val serverTime: Long?
)
