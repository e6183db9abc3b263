package com.quaroza.quote.data

import com.quaroza.kernel.data.config.ModuleRuleListItem
import com.quaroza.kernel.retrofit.ResponseUtils

/**
 * The labels of watchlist symbols (e.g. "earnings today", "ex-dividend", "halted") and the module
 * rules that say which label kinds the watchlist shows (the first scene is the watchlist's).
 */
class WatchlistLabelResponse : ResponseUtils() {
    var data: Data = Data()

    class Data(
        var items: List<SymbolLabelItem> = emptyList(),
        var moduleRuleList: List<ModuleRuleListItem> = emptyList(),
    )

    /** The message to show when the call failed. */
    val errorMessage: String
        get() = message
}
