/*
 * Describes one hot-theme row with its lead stock; delay is its only reassignable field.
 */
package base.stock.discovery.data

data class HotThemeItem(
    val symbol: String,
    val packageId: String,
    val name: String,
    val changeRate: String,
    val topStock: TopStock,
    var delay: Int,
    // 附属股信息
    val topStocks: List<TopStock>? = null
) {

    /**
     * Shows only the name, not every field as the generated data-class text would.
     */
    override fun toString(): String {
        return "HotTheme(name='$name')"
    }

}
