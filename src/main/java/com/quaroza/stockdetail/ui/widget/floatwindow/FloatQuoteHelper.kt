/*
 * Keeps floating views' brief quotes fresh for a logged-in user: adding a float fetches at once
 * and starts, unless already running, a six-second main-looper loop that refetches for all views'
 * contract keys. Replies are matched to views by key, then the delete label is rebound.
 */
package com.quaroza.stockdetail.ui.widget.floatwindow

import android.os.Handler
import android.os.Looper
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.QuoteModelKt.loadStockBriefData

internal class FloatQuoteHelper(private val floatWindowManager: FloatWindowManager) {

    private var isPolling = false
    private val handler = Handler(Looper.getMainLooper())

    private val pollingDuration = 6000L
    private inner class PollRunnable : Runnable {
        override fun run() {
            loadBriefData()
            if (floatWindowManager.floatViews.isEmpty()) {
                isPolling = false
            } else {
                // Posts a fresh runnable; the loop ends on the first tick that finds no views,
                // after which pollIfNot can start it again.
                handler.postDelayed(PollRunnable(), pollingDuration)
            }
        }

    }

    private fun loadBriefData() {
        if (!AccountKernelModel.isLogIn()) return
        loadStockBriefData(floatWindowManager.floatViews.map { it.contract.key })
            .whenComplete { data, e ->
                if (e == null) {
                    // A view whose key has no match keeps its old data, and a failed fetch changes
                    // nothing.
                    val contractMap = data.associateBy { it.key }
                    floatWindowManager.floatViews.forEach {
                        contractMap[it.contract.key]?.run { it.bindData(this) }
                    }
                    floatWindowManager.deleteViewHolder?.bindData()
                }
            }

    }

    fun onFloatAdded() {
        pollIfNot()
        loadBriefData()
    }

    private fun pollIfNot() {
        if (isPolling) return
        isPolling = true
        handler.postDelayed(PollRunnable(), pollingDuration)
    }
}
