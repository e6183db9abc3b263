package com.quaroza.stockdetail.ui.fragment

import base.stock.tools.view.ViewUtil
import com.google.android.material.bottomsheet.SimpleBottomDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.navigations.Navigations

/**
 * "Go access" of the fractional-shares dialog: opens the page where the user enables fractional
 * share trading.
 */
internal class AccessFracPositiveAction(private val dialog: SimpleBottomDialog) : () -> Unit {
    override fun invoke() {
        // Ignores rapid repeat taps so the page is not opened twice.
        if (!ViewUtil.isFastClick(false)) {
            dialog.activity?.let { activity ->
                Navigations.startInnerBrowser(activity, KernelService.getTradeService().getFractionShareLink(), false, false)
            }
        }
    }
}
