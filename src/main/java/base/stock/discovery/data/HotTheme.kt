package base.stock.discovery.data

/**
 * The hot themes of a market: concepts and the rising and falling industries.
 */
data class HotTheme(
    val concepts: List<HotThemeItem>?,
    val topIndustries: List<HotThemeItem>?,
    val downIndustries: List<HotThemeItem>?
)
