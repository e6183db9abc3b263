/*
 * Holds a tag's text, image and promotion fields plus a list of symbols; every field is nullable.
 */
package base.stock.discovery.data

data class HotTagDetail(
    val coverImage: String?,
    val description: String?,
    val name: String?,
    val promotionLink: String?,
    val promotionTitle: String?,
    val promotionToast: String?,
    val promotionType: String?,
    val symbols: List<String>?,
    val tagId: String?,
    val thumbnail: String?
)
