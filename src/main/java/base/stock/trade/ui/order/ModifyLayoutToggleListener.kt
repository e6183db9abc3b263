/*
 * Like ModifyLayoutGoneListener minus the hiding: on animation end it clears the adapter's
 * isTogglingModifyLayout flag and redraws the list; other callbacks do nothing.
 */
package base.stock.trade.ui.order

import android.animation.Animator

class ModifyLayoutToggleListener(private val adapter: StockDetailOrdersAdapter) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        adapter.isTogglingModifyLayout = false
        adapter.notifyDataSetChanged()
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationStart(animator: Animator) {

    }
}
