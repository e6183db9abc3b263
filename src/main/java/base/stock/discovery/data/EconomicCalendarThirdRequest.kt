/*
 * Holds the filter for an economic calendar query: a start date, a dimension and a category taken
 * from the companion constants, plus regions, star levels, a watchlist flag and optional items.
 */
package base.stock.discovery.data

data class EconomicCalendarThirdRequest(val startDate: String,
                                        val dimension: String,
                                        val category: String,
                                        val regions: List<String>,
                                        val stars: List<Int>,
                                        val watchlistFlag: Boolean,
                                        val items: List<String>?) {
    /**
     * Of all the fields, only items may be null.
     */
    companion object {
        const val CATEGORY_DIVIDENDS = "dividends"
        const val CATEGORY_EARNINGS = "earnings"
        const val CATEGORY_ECONOMICS = "economics"

        const val DIMENSION_DAY = "day"
        const val DIMENSION_MONTH = "month"
        const val DIMENSION_WEEK = "week"
    }
}
