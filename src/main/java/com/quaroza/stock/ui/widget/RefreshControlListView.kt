/*
 * A ListView that pauses its refresh-aware adapter while the user touches the list. Only an
 * adapter passed through the typed setAdapter is tracked. Pressing down turns the adapter's
 * refresh flag off. Both down and up schedule a task 500ms later that turns the flag back on and
 * notifies the adapter.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ListView

import com.quaroza.stock.ui.adapter.CanRefreshAdapter

class RefreshControlListView : ListView {

    private var canRefreshAdapter: CanRefreshAdapter<*>? = null

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    fun setAdapter(adapter: CanRefreshAdapter<*>) {
        super.setAdapter(adapter)
        canRefreshAdapter = adapter
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when(ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                canRefreshAdapter?.let {
                    it.setCanRefresh(false)
                    // Down also schedules a re-enable, so refresh is paused for at most about
                    // 500ms after a press even if the finger stays down.
                    resetListRefreshState()
                }
            }

            MotionEvent.ACTION_UP -> {
                resetListRefreshState()
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun resetListRefreshState() {
        // The delay lets the touch settle before notifyDataSetChanged rebuilds rows with the data
        // that arrived while paused.
        postDelayed({
            canRefreshAdapter?.let {
                it.setCanRefresh(true)
                it.notifyDataSetChanged()
            }
        }, 500)
    }
}
