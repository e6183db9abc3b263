/*
 * Animation listener that, once the modify layout's animation ends, hides that layout, clears the
 * adapter's isTogglingModifyLayout flag and redraws the list; the other callbacks do nothing.
 */
package base.stock.trade.ui.order

import android.animation.Animator

import base.stock.tools.gone

class ModifyLayoutGoneListener(private val holder: StockDetailOrdersAdapter.BaseOrderViewHolder, private val adapter: StockDetailOrdersAdapter) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        gone(holder.modifyLayout)
        adapter.isTogglingModifyLayout = false
        adapter.notifyDataSetChanged()
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationStart(animator: Animator) {

    }
}
