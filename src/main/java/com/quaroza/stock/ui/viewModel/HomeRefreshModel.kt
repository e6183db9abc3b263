package com.quaroza.stock.ui.viewModel

import androidx.lifecycle.ViewModel

/**
 * The home page's refresh signal (a ViewModel of the home fragment). The page calls refresh() on
 * pull-to-refresh and when it becomes visible; the view models of its modules
 * (OnRefreshHomeViewModel) listen while their view is attached and reload. Events are not kept:
 * a module attached later loads on its own.
 */
class HomeRefreshModel : ViewModel() {

    enum class RefreshEvent {
        PullToRefresh,
        FragmentVisible
    }

    fun interface OnRefreshListener {
        fun onRefresh(event: RefreshEvent)
    }

    private val listeners = LinkedHashSet<OnRefreshListener>()

    fun addOnRefreshListener(listener: OnRefreshListener) {
        listeners.add(listener)
    }

    fun removeOnRefreshListener(listener: OnRefreshListener) {
        listeners.remove(listener)
    }

    /** Tells every listening module to reload (on the calling thread, the main thread). */
    fun refresh(event: RefreshEvent) {
        // A copy, so a listener may remove itself while being called.
        listeners.toList().forEach { it.onRefresh(event) }
    }

    override fun onCleared() {
        listeners.clear()
    }
}
