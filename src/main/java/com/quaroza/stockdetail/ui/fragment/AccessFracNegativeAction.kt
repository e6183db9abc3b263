package com.quaroza.stockdetail.ui.fragment

import com.quaroza.stockdetail.StockDetailUIPrefs

/**
 * "Don't remind again" of the fractional-shares dialog: the dialog no longer shows before trading,
 * and the trade goes on.
 */
internal class AccessFracNegativeAction(private val nextAction: () -> Unit) : () -> Unit {
    override fun invoke() {
        StockDetailUIPrefs.setNeedRemindAccessFracShareDialogBeforeTrade(false)
        nextAction()
    }
}
