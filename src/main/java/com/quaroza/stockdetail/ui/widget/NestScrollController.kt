/*
 * Adapts a pull-to-refresh frame and an optional nested-scroll load-more container to the
 * LoadMoreController interface by forwarding each call to one of the two. Load-more calls go
 * through safe calls on loadMoreContainer, so when it is null they do nothing, while refresh calls
 * go straight to ptrFrameLayout. The time header exists only after useTigerHeaderFooter runs, so
 * setNextMarketStatus has no effect before that call.
 */
package com.quaroza.stockdetail.ui.widget

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.AbsListView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.LanguageUtil
import base.stock.tools.TimeUtil

import com.quaroza.stock.ui.loadmore.LoadMoreController
import com.quaroza.stock.ui.loadmore.NestedScrollViewLoadMoreContainer

import `in`.srain.cube.views.ptr.PtrClassicTimeHeader
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import `in`.srain.cube.views.ptr.loadmore.LoadMoreHandler
import `in`.srain.cube.views.ptr.loadmore.LoadMoreUIHandler

class NestScrollController(val loadMoreContainer: NestedScrollViewLoadMoreContainer?,
                           val ptrFrameLayout: PtrFrameLayout
) : LoadMoreController {

    /**
     * Builds the time header, installs it on the frame and switches the container to its matching
     * footer; call it before anything that updates mPtrClassicHeader.
     */
    fun useTigerHeaderFooter() {
        // The second argument is true only when LanguageUtil.isNonChinese() returns false.
        mPtrClassicHeader = PtrClassicTimeHeader(ptrFrameLayout.context, !LanguageUtil.isNonChinese())
        // The header formats the time since the last refresh through TimeUtil instead of its own
        // text.
        mPtrClassicHeader?.setLastUpdateTimeFormatter { TimeUtil.elapsedToRefreshString(it) }
        // The header is both the frame's header view and a registered UI handler, so it is shown
        // and also receives the frame's pull and refresh state changes.
        ptrFrameLayout.setHeaderView(mPtrClassicHeader!!)
        ptrFrameLayout.addPtrUIHandler(mPtrClassicHeader)
        loadMoreContainer?.useTigerFooter()
    }

    override fun setShowLoadingForFirstPage(showLoading: Boolean) {
        loadMoreContainer?.setShowLoadingForFirstPage(showLoading)
    }

    override fun setAutoLoadMore(autoLoadMore: Boolean) {
        loadMoreContainer?.setAutoLoadMore(autoLoadMore)
    }

    override fun setOnScrollListener(l: AbsListView.OnScrollListener) {
        loadMoreContainer?.setOnScrollListener(l)
    }

    fun setOnScrollListener(l: RecyclerView.OnScrollListener) {}

    /**
     * Unlike the other listener overloads, this one assigns a property on the container rather
     * than calling a setter.
     */
    fun setOnScrollListener(onScrollChangeListener: NestedScrollView.OnScrollChangeListener) {
        loadMoreContainer?.onScrollListener = onScrollChangeListener
    }

    override fun setLoadMoreView(view: View) {
        loadMoreContainer?.setLoadMoreView(view)
    }

    override fun setLoadMoreUIHandler(handler: LoadMoreUIHandler) {
        loadMoreContainer?.setLoadMoreUIHandler(handler)
    }

    override fun setLoadMoreHandler(handler: LoadMoreHandler) {
        loadMoreContainer?.setLoadMoreHandler(handler)
    }

    fun setPullDrawable(pullDrawable: Drawable?) {
    }

    /**
     * Kotlin picks this overload for PtrDefaultHandler arguments; it installs the handler exactly
     * as the PtrHandler overload does.
     */
    fun setPtrHandler(ptrDefaultHandler: PtrDefaultHandler) {
        ptrFrameLayout.setPtrHandler(ptrDefaultHandler)
    }

    fun setPtrHandler(ptrHandler: PtrHandler) {
        ptrFrameLayout.setPtrHandler(ptrHandler)
    }

    override fun refreshComplete() {
        ptrFrameLayout.refreshComplete()
    }

    /**
     * This is a silent no-op until useTigerHeaderFooter has created the header.
     */
    fun setNextMarketStatus(tag: String, l: Long) {
        mPtrClassicHeader?.setNextMarketStatus(tag, l)
    }

    /**
     * This stays null until useTigerHeaderFooter assigns it.
     */
    protected var mPtrClassicHeader: PtrClassicTimeHeader? = null

    override fun loadMoreFinish(emptyResult: Boolean, hasMore: Boolean) {
        loadMoreContainer?.loadMoreFinish(emptyResult, hasMore)
    }

    override fun loadMoreError(errorCode: Int, errorMessage: String) {
        loadMoreContainer?.loadMoreError(errorCode, errorMessage)
    }

}
