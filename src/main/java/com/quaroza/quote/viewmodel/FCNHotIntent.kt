package com.quaroza.quote.viewmodel

/**
 * What the FCN hot list screen asks of its view model.
 */
sealed class FCNHotIntent {
    object Init : FCNHotIntent()

    object PullToRefresh : FCNHotIntent()

    object LoadMore : FCNHotIntent()

    /** Filter by underlying symbol. */
    class Search(val keyword: String) : FCNHotIntent()

    /** Filter by market ("" for all). */
    class SetMarket(val region: String) : FCNHotIntent()

    /** Filter by tenor in months ("" for all). */
    class SetTenor(val tenor: String) : FCNHotIntent()

    /** Sort by field compare, order "asc" or "desc". */
    class Sort(val compare: String, val order: String) : FCNHotIntent()
}
