/*
 * Holds one hot-theme table: its title, column headers, summary theme and optional rows.
 */
package base.stock.discovery.data

data class HotThemeData(
    val market: String?,
    val hotThemes: HotTheme?,
    val headers: List<String>,
    val title: String,
    val items: List<HotThemeItem>?
)
