/*
 * Holds shared state for the watchlist's third and last columns: a fixed price title for the
 * third, and the list of last-column choices with the selected index. initWatchlistTitles must run
 * before title4th or lastColumnTitle is read, since it fills both.
 */
package com.quaroza.portfolio

import com.quaroza.portfolio.ui.PortfolioTitle
import com.quaroza.quote.QuotePrefs
import kotlin.math.max

object WatchlistModel {

    val priceTitle = PortfolioTitle("price", 3)
    var title3rd = priceTitle
    lateinit var title4th: PortfolioTitle
    var selectedPosition: Int = 0

    @get:JvmName("lastColumnTitleList")
    @set:JvmName("lastColumnTitleList")
    var lastColumnTitles = listOf<PortfolioTitle>()

    /** The titles the last column can show (function form of lastColumnTitles). */
    fun getLastColumnTitles(): List<PortfolioTitle> = lastColumnTitles
    const val TYPE_CLASSIC = 0
    const val TYPE_CHART_A = 1
    const val TYPE_CHART_B = 2


    fun initWatchlistTitles() {
        lastColumnTitles = PortfolioPrefs.getSelectedPortfolioTitles().run {
            if (QuotePrefs.getWatchlistItemMode() != TYPE_CHART_B) {
                // Outside TYPE_CHART_B mode the first saved title is dropped.
                drop(1)
            } else this
        }
        // Takes the first title whose sort index matches the saved one and that is not title3rd;
        // no match (-1) becomes 0, so the list needs at least one title.
        selectedPosition = max(0, lastColumnTitles.indexOfFirst { it.getSortIndex() == QuotePrefs.getPortfolioSortIndex() && title3rd != it })
        title4th = lastColumnTitles[selectedPosition]
    }

    val lastColumnTitle: PortfolioTitle
        get() = lastColumnTitles[selectedPosition]

}
