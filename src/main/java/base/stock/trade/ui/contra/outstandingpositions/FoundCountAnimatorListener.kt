/*
 * Drives the found-count tips around one animation run: the tips view is made visible at start
 * only while the view model's checkDoFoundCountAnim still equals expectedFlag.
 */
package base.stock.trade.ui.contra.outstandingpositions

import android.animation.Animator
import base.stock.tools.visible

class FoundCountAnimatorListener(
    private val activity: ContraOutstandingPositionActivity,
    private val flag: Int?,
    private val expectedFlag: Int?,
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // One second after the animation ends, a FoundCountRunnable carrying flag is posted on
        // foundCountTips; this happens whether or not the start check passed.
        activity.foundCountTips.postDelayed(FoundCountRunnable(activity, flag), 1000)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        // Only show the tips if no newer animation request has replaced this one
        if (activity.viewModel.checkDoFoundCountAnim.value == expectedFlag) {
            activity.foundCountTips.visible()
        }
    }
}
