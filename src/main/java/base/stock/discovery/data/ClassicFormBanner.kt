/*
 * Describes one banner with its image, labels, a short winning ratio and its stocks.
 */
package base.stock.discovery.data

data class ClassicFormBanner(
    val imageUrl: String?,
    val market: String?,
    val metrics: String?,
    val name: String?,
    val shortWinningRatio: Double?,
    val symbols: List<ClassicFormBannerStock>?
)
