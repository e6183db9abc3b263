package com.quaroza.kernel.data.config

/**
 * A watch-list view setting (config "watchListMiniChart"): [name] is "type" (content "Classical",
 * "MiniChartA" or "MiniChartB"), "highlight" or "switch" (content "Yes" / "No").
 */
data class WatchlistConfig(
    val name: String = "",
    val content: String? = null,
) {
    /** "Yes" / "true" / "1" (any case) count as on. */
    fun parseBoolean(): Boolean = content.equals("Yes", true) || content.equals("true", true) || content == "1"
}
