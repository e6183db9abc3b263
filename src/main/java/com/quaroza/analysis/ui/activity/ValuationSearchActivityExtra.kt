package com.quaroza.analysis.ui.activity

/**
 * The extras of ValuationSearchActivity, read and written through ArgumentsHandler's proxy (the
 * receiver is the activity, or the proxy itself when it wraps the intent being built): what to
 * search ("stock", "index", "industry"; null for all) and in which market.
 */
interface ValuationSearchActivityExtra {
    var Any.searchType: String?
    var Any.market: String?
}
