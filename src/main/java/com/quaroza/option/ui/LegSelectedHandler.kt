/*
 * Callback for a leg picker: dismisses the dialog first, then forwards the chosen right, expiry
 * and strike to the fragment for its stored leg index.
 */
package com.quaroza.option.ui

import com.google.android.material.bottomsheet.BaseBottomDialog

private class LegSelectedHandler(
        private val dialog: BaseBottomDialog,
        private val fragment: OptionComboAnalysisFragment,
        private val index: Int
) : (String, Long, Double) -> Unit {
    override fun invoke(right: String, expiry: Long, strike: Double) {
        dialog.dismissAllowingStateLoss()
        fragment.changeLeg(index, right, expiry, strike)
    }
}
