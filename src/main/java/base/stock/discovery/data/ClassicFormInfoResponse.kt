/*
 * Envelope carrying status code, message, server time and a single ClassicFormItem, all nullable.
 */
package base.stock.discovery.data

data class ClassicFormInfoResponse(
    val code: Int?,
    val data: ClassicFormItem?,
    val message: String?,
    val serverTime: Long?
)
