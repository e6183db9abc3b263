/*
 * Detects a long press by watching touch events before the children see them. A press records its
 * position and schedules a callback for 500 ms later; lifting, cancelling or moving past the
 * system touch slop removes that callback. Events always continue to normal dispatch, so children
 * still get their taps.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.RelativeLayout

class LongClickableRelativeLayout constructor(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    var onActionListener: OnActionListener? = null
    /**
     * Press position relative to this view, truncated to Int; the runnable reads it when it fires.
     */
    var downX = 0;
    var downY: Int = 0

    var longClickListener: LongClickListener? = null
    var longClickRunnable: LongClickRunnable?= null

    /**
     * Slop distance in pixels from the system configuration.
     */
    private val scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop

    inner class LongClickRunnable : Runnable {
        override fun run() {
            longClickListener?.onLongClick(downX, downY)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            onActionListener?.onAction()
            downX = ev.x.toInt()
            downY = ev.y.toInt()
            longClickRunnable = LongClickRunnable()
            // A finger held within the slop for 500 ms fires onLongClick at the press point.
            handler.postDelayed(longClickRunnable!!, 500)
        } else if (Math.abs(ev.x - downX) > scaledTouchSlop
            || Math.abs(ev.y - downY) > scaledTouchSlop
            || ev.action != MotionEvent.ACTION_MOVE) {
            // Moved beyond the touch slop or the gesture is no longer a move: cancel the long click
            longClickRunnable?.let {
                handler.removeCallbacks(it)
            }
        }
        // The long-press check never consumes the event.
        return super.dispatchTouchEvent(ev)
    }

    interface LongClickListener {
        fun onLongClick(x: Int, y: Int)
    }

    interface OnActionListener {
        fun onAction()
    }
}
