/*
 * Pinned header holder: a touch-down on its date label flips the sort strategy, re-sorts the
 * adapter's records by time and refreshes the label.
 */
package base.stock.trade.ui

import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class PinnedHolder(val view: View, val adapter: FutureTransferRecordAdapter) : RecyclerView.ViewHolder(view) {

    val textDate: TextView? = view.findViewById(R.id.text_date)
    /**
     * Each holder owns its own comparator, so the strategy state is kept per holder.
     */
    val comparator = SegmentTransferComparator()

    init {
        textDate?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                comparator.turnStrategy()
                adapter.sortDataByTime(comparator)
                // Posted, so the label refresh runs after the touch is handled; returning true
                // consumes ACTION_DOWN.
                textDate.post {
                    comparator.updateTextViewState(textDate)
                }
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
    }
}
