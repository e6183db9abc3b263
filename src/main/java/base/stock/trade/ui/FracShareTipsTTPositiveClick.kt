/*
 * Positive-button handler for the fractional-share dialog: unless ViewUtil.isFastClick(false)
 * reports a repeat tap, it opens the trade service's fractional-share link in the in-app browser
 * on the dialog's activity.
 */
package base.stock.trade.ui

import base.stock.tools.view.ViewUtil
import com.google.android.material.bottomsheet.SimpleBottomDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.navigations.Navigations

internal class FracShareTipsTTPositiveClick(private val dialog: SimpleBottomDialog) : Function0<Unit> {
    override fun invoke() {
        if (!ViewUtil.isFastClick(false)) {
            // If the dialog has no activity at click time, the click does nothing.
            this.dialog.activity?.let { activity ->
                Navigations.startInnerBrowser(activity, KernelService.getTradeService().getFractionShareLink(), false, false)
            }
        }
    }

}
