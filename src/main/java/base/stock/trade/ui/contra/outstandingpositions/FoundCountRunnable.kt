package base.stock.trade.ui.contra.outstandingpositions

import base.stock.tools.gone

/**
 * Hides the "found N items" tip after it has been shown, unless a newer search has asked for the
 * tip again in the meantime ([flag] is the request the tip was shown for).
 */
class FoundCountRunnable(
    private val activity: ContraOutstandingPositionActivity,
    private val flag: Int?,
) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        if (activity.viewModel.checkDoFoundCountAnim.value == flag) {
            activity.foundCountTips.gone()
        }
    }
}
