/*
 * Handles a choice in the PE/EPS dialog: it shows the chosen label, sets forward-PE mode only for
 * position 0, then re-renders the brief.
 */
package com.quaroza.analysis.ui.fragment

internal class PeriodSelectChangeListener(
        private val fragment: StockValuationDetailFragment
) : (Int, String) -> Unit {
    override fun invoke(pos: Int, t: String) {
        fragment.vChooserPeOrEps?.text = t
        fragment.isForwardPE = pos == 0
        fragment.renderBrief()
    }
}
