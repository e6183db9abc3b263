/*
 * Reacts to a strategy picked in a bottom dialog: the dialog always closes, and only when
 * needRefresh is true is the pick tracked, sent to the fragment and, unless showPnlOnly is set,
 * saved.
 */
package com.quaroza.option.ui

import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.kernel.data.quote.OptionComboStrategy
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stockdetail.StockDetailUIPrefs

internal class OptionComboStrategySelectedHandler(
    private val dialog: BaseBottomDialog,
    private val fragment: OptionComboAnalysisFragment,
) : (OptionComboStrategy?, Boolean) -> Unit {
    override fun invoke(strategy: OptionComboStrategy?, needRefresh: Boolean) {
        dialog.dismissAllowingStateLoss()
        if (!needRefresh) return
        // This call indexes legs[0], so legs must be non-empty for the code to get past it.
        TrackUtils.onActionDropDownSelection(
            "期权详情页", "选择策略",
            mapOf(
                "selected_option_strategy" to (strategy?.strategyKey ?: ""),
                "underlying_symbol" to fragment.legs[0].symbol
            )
        )

        fragment.onSelectedStrategy(strategy?.key ?: "", strategy?.strategyKey ?: "")
        if (!fragment.showPnlOnly) {
            // Here a null strategy saves null, whereas the calls above substitute empty strings.
            StockDetailUIPrefs.setComboAnalysisStrategy(strategy?.key)
        }
    }
}
