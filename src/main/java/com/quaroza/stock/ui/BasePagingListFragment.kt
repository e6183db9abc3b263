/*
 * A base fragment for lists backed by a Paging adapter. It wraps the adapter with a load-state
 * footer, passes the adapter's load-state stream to a caller callback, and turns those states into
 * completion calls on the parent list fragment. Emptiness is judged only by the adapter's item
 * count, and pull-to-refresh calls the adapter's refresh. initAdapter uses viewLifecycleOwner and
 * refreshableListView, so it must run after the view is created.
 */
package com.quaroza.stock.ui

import android.view.View

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter

import base.stock.tools.gone
import base.stock.tools.launchOnUIStarted
import base.stock.tools.visible

import com.quaroza.stock.ui.recyclerview.RecyclerListView
import com.quaroza.stock.ui.widget.PagingLoadStateAdapter

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

abstract class BasePagingListFragment<T : PagingDataAdapter<*, *>> : TabListFragment<RecyclerListView, T>() {
    override fun isEmptyBesideHeader(): Boolean {
        return adapter.itemCount <= 0
    }

    override fun onCreateRefreshableListView(refreshableListView: RecyclerListView) {

    }

    override fun isContentEmpty(): Boolean {
        return adapter.itemCount <= 0
    }

    protected abstract fun pageSize(): Int

    fun isLoadingState(loadStates: CombinedLoadStates): Boolean {
        return loadStates.refresh is LoadState.Loading
                || loadStates.append is LoadState.Loading
    }

    fun isErrorState(loadStates: CombinedLoadStates): Boolean {
        return loadStates.refresh is LoadState.Error
                || loadStates.append is LoadState.Error
    }

    override fun onRefreshCompleted() = Unit

    override fun scrollToTop(): Boolean {
        return false
    }

    fun setRefreshEnabled(enable: Boolean) {
        //TODO 如果有特殊场景需求就补充
    }

    /**
     * The given view becomes progressBar, which showProgressBar and hideProgressBar toggle; until
     * this is called, both do nothing.
     */
    fun setLoadingView(loadingView: View) {
        progressBar = loadingView
    }

    /**
     * States are ignored while refresh or append is loading. Once neither is loading, success is
     * reported unless refresh or append is an error. For example, refresh NotLoading with append
     * Error calls onLoadDataComplete(false). The prepend state is never checked.
     */
    fun updateLoadDataByLoadState(loadStates: CombinedLoadStates) {
        if (isLoadingState(loadStates)) return
        val isError = isErrorState(loadStates)
        super.onLoadDataComplete(!isError)
    }

    fun initSwipeToRefresh(
        vRefresh: PtrClassicFrameLayout,
        onRefresh: (() -> Unit)? = null
    ) {
        vRefresh.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                adapter.refresh()
                onRefresh?.invoke()
            }

            override fun checkCanDoRefresh(
                frame: PtrFrameLayout,
                content: View,
                header: View
            ): Boolean {
                // Pulling starts only when the list cannot scroll further up. The list is checked
                // rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(
                    frame,
                    refreshableListView,
                    header
                )
            }
        })
    }

    fun initAdapter(onLoadStatesChanged: (CombinedLoadStates) -> Unit) {
        // The local copy is what gets wrapped; the listener and collector below read the property
        // again through this@.
        val adapter = adapter

        val adapterWithState = adapter.withLoadStateFooter(
            PagingLoadStateAdapter(adapter)
        )
        adapter.addOnPagesUpdatedListener {
            // If all items fit in one page, the list is scrolled back to the top. For example,
            // with pageSize 20, an update leaving 15 items scrolls to position 0, while 35 items
            // leave the position alone.
            if (this@BasePagingListFragment.adapter.itemCount <= pageSize()) {
                refreshableListView.scrollToPosition(0)
            }
        }

        refreshableListView.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            setAdapter(adapterWithState)
        }
        // Collection is bound to the view lifecycle owner, and every emitted state is forwarded
        // unchanged to the callback.
        viewLifecycleOwner.launchOnUIStarted {
            this@BasePagingListFragment.adapter.loadStateFlow.collect {
                onLoadStatesChanged(it)
            }
        }
    }

    override fun showProgressBar() {
        progressBar?.let { visible(it) }
    }

    override fun hideProgressBar() {
        progressBar?.let { gone(it) }
    }


}
