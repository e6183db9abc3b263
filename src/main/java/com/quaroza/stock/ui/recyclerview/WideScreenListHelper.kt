/*
 * Lays a RecyclerView out as two columns when it is wide enough and as one column otherwise,
 * switching at runtime. The constructor installs a layout-change listener, a spacing decoration
 * and a GridLayoutManager whose span lookup reads the shared isWideScreen flag. checkWideScreen
 * updates that flag from the view width and the enable switch. When the flag flips, decorations
 * and adapter are refreshed on a posted task. EvenAdapter can wrap the data adapter to hide an odd
 * trailing item in wide mode, and isLastRow reports which positions sit in the final row.
 */
package com.quaroza.stock.ui.recyclerview

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.hardware.DensityUtil

class WideScreenListHelper(val recyclerView: RecyclerView) :
    View.OnLayoutChangeListener {
    companion object {
        const val TAG = "WideScreenListHelper"
    }

    private var isWideScreen = false
    private var enable = true

    init {
        initWideScreenList()
    }

    private fun initWideScreenList() {
        // Width may still be 0 if the view has not been laid out; onLayoutChange re-evaluates with
        // the real width later.
        checkWideScreen(recyclerView.width)
        recyclerView.addOnLayoutChangeListener(this)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                if (!isWideScreen) {
                    outRect.left = 0
                    outRect.right = 0
                } else {
                    // In wide mode, data positions 0 and 1 share a row: 0 gets 10dp on its right
                    // and 1 gets 10dp on its left, giving a 20dp gutter. Positions mapped to -1
                    // take the right-gap branch.
                    val dataPosition = getDataPositionInList(parent.getChildLayoutPosition(view))
                    if (dataPosition != -1 && dataPosition % 2 != 0) {
                        //偶数位
                        outRect.left = DensityUtil.dp2px(recyclerView.context, 10f)
                    } else {
                        //奇数位
                        outRect.right = DensityUtil.dp2px(recyclerView.context, 10f)
                    }
                }
            }
        })
        // Replaces any layout manager set earlier; a span size of 2 of 2 fills a row, so outside
        // wide mode the grid acts as a single column.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Only data rows take half width, and only in wide mode; positions mapped to
                    // -1 always span both columns.
                    return if (isWideScreen && getDataPositionInList(position) != -1) {
                        1
                    } else {
                        2
                    }
                }
            }
        }
    }

    /**
     * With six data items, no header and wide mode on, position 5 is last and position 4 has data
     * position 4 = 6 - 2, so both items of the final pair return true. With no adapter the count
     * falls back to 0.
     */
    fun isLastRow(position: Int): Boolean {
        if (position == (recyclerView.adapter?.itemCount ?: 0) - 1) {
            return true
        }
        if (isWideScreen) {
            val dataPosition = getDataPositionInList(position)
            if (dataPosition == (recyclerView.adapter?.itemCount ?: 0) - 2) {
                return true
            }
        }
        return false
    }

    fun setEnable(isEnable: Boolean) {
        this.enable = isEnable
        // Re-checks at once, so disabling drops back to one column without waiting for the next
        // layout change.
        checkWideScreen(recyclerView.width)
    }

    private fun getDataPositionInList(position: Int): Int {
        // In a HeaderFooterRecyclerView the layout position is mapped through its adapter;
        // otherwise layout and data positions are the same.
        return if (recyclerView is HeaderFooterRecyclerView<*>) {
            recyclerView.adapter!!.getPositionInData(position)
        } else {
            position
        }
    }

    /**
     * The wrapper must be set on the RecyclerView in place of the original adapter for the
     * odd-count trimming to take effect.
     */
    fun <VH : RecyclerView.ViewHolder> wrapEvenAdapter(adapter: RecyclerView.Adapter<VH>): RecyclerView.Adapter<VH> {
        return EvenAdapter(adapter)
    }

    inner class EvenAdapter<VH : RecyclerView.ViewHolder>(val adapter: RecyclerView.Adapter<VH>) :
        RecyclerView.Adapter<VH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            return adapter.onCreateViewHolder(parent, viewType)
        }

        override fun getItemCount(): Int {
            val count = adapter.itemCount
            // For example, 7 items in wide mode report 6, leaving three full rows of two. The
            // count depends on the flag, which is why checkWideScreen calls notifyDataSetChanged.
            return if (isWideScreen && count > 0 && count % 2 == 1) {
                count - 1
            } else {
                count
            }
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            adapter.onBindViewHolder(holder, position)
        }

        /**
         * Observers also go to the wrapped adapter, so its notify calls reach the RecyclerView
         * directly, while this wrapper's own (the refresh on a mode change) reach it as well.
         */
        override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
            super.registerAdapterDataObserver(observer)
            adapter.registerAdapterDataObserver(observer)
        }

        override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
            super.unregisterAdapterDataObserver(observer)
            adapter.unregisterAdapterDataObserver(observer)
        }

        override fun findRelativeAdapterPositionIn(
            adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
            viewHolder: RecyclerView.ViewHolder,
            localPosition: Int,
        ): Int {
            // Asked about itself, the wrapper answers as the wrapped adapter, since positions are
            // identical in both; other adapters are passed straight through.
            return if (adapter == this) {
                this.adapter.findRelativeAdapterPositionIn(
                    this.adapter,
                    viewHolder,
                    localPosition
                )
            } else {
                this.adapter.findRelativeAdapterPositionIn(
                    adapter,
                    viewHolder,
                    localPosition
                )
            }
        }

        override fun getItemId(position: Int): Long {
            return adapter.getItemId(position)
        }

        override fun getItemViewType(position: Int): Int {
            return adapter.getItemViewType(position)
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView)
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView)
        }

        override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
            adapter.onBindViewHolder(holder, position, payloads)
        }

        override fun onFailedToRecycleView(holder: VH): Boolean {
            return adapter.onFailedToRecycleView(holder)
        }

        override fun onViewAttachedToWindow(holder: VH) {
            adapter.onViewAttachedToWindow(holder)
        }

        override fun onViewDetachedFromWindow(holder: VH) {
            adapter.onViewDetachedFromWindow(holder)
        }

        override fun onViewRecycled(holder: VH) {
            adapter.onViewRecycled(holder)
        }

        override fun setHasStableIds(hasStableIds: Boolean) {
            adapter.setHasStableIds(hasStableIds)
        }

        override fun setStateRestorationPolicy(strategy: StateRestorationPolicy) {
            adapter.stateRestorationPolicy = strategy
        }
    }

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Runs on every layout; checkWideScreen only acts when the mode actually changes.
        checkWideScreen(right - left)
    }

    private fun checkWideScreen(widthPx: Int) {
        // DensityUtil.isWideScreen decides the width threshold; disabling forces false whatever
        // the width.
        val isWideScreen = enable && DensityUtil.isWideScreen(recyclerView.context, widthPx)
        if (this.isWideScreen != isWideScreen) {
            this.isWideScreen = isWideScreen
            // Posted because this often runs during a layout pass, where RecyclerView rejects
            // adapter notifications. invalidateItemDecorations makes getItemOffsets run again with
            // the new flag.
            recyclerView.post {
                recyclerView.invalidateItemDecorations()
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }
}
