/*
 * Renders a paging footer row for a Paging LoadState: a progress bar while loading, an end message
 * once pagination is finished, or a tap-to-load message after an error. On error, tapping the
 * message calls the supplied callback.
 */
package com.quaroza.stock.ui.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.visibleOrGone
import com.quaroza.common.ui.R

class PagingStateItemViewHolder(parent: ViewGroup, private val callback: () -> Unit) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_load_more, parent, false)) {

    private var vLoadContainer = itemView.findViewById<View>(R.id.load_container)
    private var vProgress: ProgressBar = itemView.findViewById(R.id.load_bar)
    private var vMsg: TextView = itemView.findViewById(R.id.load_msg)

    /**
     * The when covers all three LoadState subclasses, so every state updates the row.
     */
    fun bindTo(loadState: LoadState) {
        when (loadState) {
            is LoadState.Loading -> onLoading()
            is LoadState.NotLoading -> onLoadFinish(loadState.endOfPaginationReached)
            is LoadState.Error -> onLoadError()
        }
    }

    private fun onLoadFinish(end: Boolean) {
        vLoadContainer.visibility = View.VISIBLE
        // At the end of pagination the spinner is hidden and only the end message stays. Otherwise
        // the row looks the same as during loading.
        if (end) {
            vMsg.setText(R.string.common_end_)
            vProgress.visibility = View.GONE
        } else {
            vProgress.visibility = View.VISIBLE
            vMsg.setText(R.string.common_loading)
            vLoadContainer.visibleOrGone(true)
        }
    }

    /**
     * Only the message takes the click, not the whole row. The listener set here stays on the view
     * after later state changes.
     */
    private fun onLoadError() {
        vLoadContainer.visibility = View.VISIBLE
        vProgress.visibility = View.GONE
        vMsg.setText(R.string.common_click_to_see_more)
        vMsg.setOnClickListener { callback() }
    }

    private fun onLoading() {
        vLoadContainer.visibility = View.VISIBLE
        vProgress.visibility = View.VISIBLE
        vMsg.setText(R.string.common_loading)
    }

}
