/*
 * Envelope carrying status code, message, server time and a ClassicFormData list wrapper, all
 * nullable.
 */
package base.stock.discovery.data

data class ClassicFormListResponse(
    val code: Int?,
    val data: ClassicFormData?,
    val message: String?,
    val serverTime: Long?
)
