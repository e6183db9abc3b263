/*
 * Describes a tag with text, image, promotion and mutable price fields, and picks one text for
 * display.
 */
package base.stock.discovery.data

data class HotTag(
    val coverImage: String?,
    val description: String?,
    val name: String?,
    val promotionLink: String?,
    val promotionToast: String?,
    val promotionType: String?,
    val promotionTitle: String?,
    val symbol: String?,
    val tagId: String?,
    val thumbnail: String?,
    var change: Double?,
    var price: Double?,
    var ratio: Double?,
    var stockName: String?
) {
    /**
     * Tries a non-empty toast, then a non-empty title, then the description; a toast of "" and
     * title "A" gives "A", and a null description gives "".
     */
    fun getDisplayText(): String? {
        return when {
            !promotionToast.isNullOrEmpty() -> promotionToast;
            !promotionTitle.isNullOrEmpty() -> promotionTitle;
            else -> description ?: ""
        }
    }
}
