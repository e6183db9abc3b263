/*
 * Envelope pairing a nullable status code, message and server time with one ClassicFormBanner.
 */
package base.stock.discovery.data

data class ClassicFormBannerResponse(
    val code: Int?,
    val data: ClassicFormBanner?,
    val message: String?,
    val serverTime: Long?
)
