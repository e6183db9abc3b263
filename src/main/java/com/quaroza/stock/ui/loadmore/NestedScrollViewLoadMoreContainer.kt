/*
 * Adds "load more" paging to a NestedScrollView nested in this LinearLayout. After inflation it
 * finds the scroll view, attaches the footer inside the scroll view's content and watches scroll
 * changes. Reaching the exact bottom, or clicking the footer, may start a load through the
 * handlers. The caller must end each load with loadMoreFinish or loadMoreError, which reset the
 * flags that decide whether the next attempt is allowed.
 */
package com.quaroza.stock.ui.loadmore

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.core.widget.NestedScrollView.OnScrollChangeListener
import `in`.srain.cube.views.ptr.loadmore.LoadMoreContainer
import `in`.srain.cube.views.ptr.loadmore.LoadMoreDefaultFooterView
import `in`.srain.cube.views.ptr.loadmore.LoadMoreHandler
import `in`.srain.cube.views.ptr.loadmore.LoadMoreTigerFooterView
import `in`.srain.cube.views.ptr.loadmore.LoadMoreUIHandler

open class NestedScrollViewLoadMoreContainer : LinearLayout, LoadMoreContainer {
    private var nestedScrollView: NestedScrollView? = null
    var onScrollListener: NestedScrollView.OnScrollChangeListener? = null

    private var mAutoLoadMore = true
    private var mShowLoadingForFirstPage = false
    private var mLoadMoreUIHandler: LoadMoreUIHandler? = null
    private var mLoadMoreHandler: LoadMoreHandler? = null
    private var mFooterView: View? = null
    /**
     * Set by loadMoreError and cleared only by loadMoreFinish; while true, reaching the bottom
     * does nothing, but a footer click still goes through tryToPerformLoadMore.
     */
    private var mLoadError = false
    /**
     * Starts true so that, with mShowLoadingForFirstPage set, the first load can start even though
     * mHasMore starts false.
     */
    private var mListEmpty = true

    private var mIsLoading = false
    private var mHasMore = false


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    // Scrolling is observed through the NestedScrollView, so list scroll listeners are ignored.
    override fun setOnScrollListener(listener: AbsListView.OnScrollListener?) {

    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The search goes one level deep: the first child itself, or the first NestedScrollView
        // among its direct children; otherwise nestedScrollView stays null and no scroll listener
        // is installed.
        val childNestedScrollView = getChildAt(0)
        if (childNestedScrollView is NestedScrollView) {
            nestedScrollView = childNestedScrollView
        } else if (childNestedScrollView is ViewGroup) {
            for (i in 0 until childNestedScrollView.childCount) {
                if (childNestedScrollView.getChildAt(i) is NestedScrollView) {
                    nestedScrollView = childNestedScrollView.getChildAt(i) as NestedScrollView
                    break
                }
            }
        }

        // Runs after the lookup so that a footer passed to setLoadMoreView earlier, which was only
        // stored because nestedScrollView was null, is attached now.
        init()
    }

    @Deprecated("", ReplaceWith("this.useDefaultFooter()"))
    fun useDefaultHeader() {
        useDefaultFooter()
    }

    private fun useDefaultFooter() {
        LoadMoreDefaultFooterView(context).also {
            it.visibility = GONE
            setLoadMoreView(it)
            setLoadMoreUIHandler(it)
        }
    }

    /**
     * The footer starts GONE, and the same view serves as footer and as UI handler, so the loading
     * callbacks reach it.
     */
    fun useTigerFooter() {
        LoadMoreTigerFooterView(context).also {
            it.visibility = GONE
            setLoadMoreView(it)
            setLoadMoreUIHandler(it)
        }
    }

    private fun init() {
        if (mFooterView != null) {
            mFooterView?.setOnClickListener {
                tryToPerformLoadMore()
            }
            addFooterView(mFooterView!!)
        }

        nestedScrollView?.let {
            // This replaces any listener set directly on the scroll view, so the public
            // onScrollListener is forwarded first to keep outside observers working.
            it.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                onScrollListener?.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
                val child = v.getChildAt(v.childCount - 1) as View
                // With the last child's bottom at 2400, a height of 800 and scrollY 1600, diff is
                // 0 and onReachBottom runs; any other value, even one position short, does not
                // fire.
                val diff = child.bottom - (v.height + v.scrollY)
                if (diff == 0) {
                    onReachBottom()
                }
            })
        }
    }

    private fun tryToPerformLoadMore() {
        if (!mIsLoading) {
            // Because && binds tighter than ||, a load needs more pages, or an empty list with
            // first-page loading enabled. mIsLoading is set before the callbacks, so repeated
            // bottom events cannot start a second load.
            if (mHasMore || mListEmpty && mShowLoadingForFirstPage) {
                mIsLoading = true
                if (mLoadMoreUIHandler != null) {
                    mLoadMoreUIHandler!!.onLoading(this)
                }
                if (mLoadMoreHandler != null) {
                    mLoadMoreHandler!!.onLoadMore(this)
                }
            }
        }
    }

    private fun onReachBottom() {
        if (mLoadError) {
            return
        }
        if (mAutoLoadMore) {
            tryToPerformLoadMore()
        } else {
            // not auto load more: show a waiting UI, the footer click
            // will call tryToPerformLoadMore()
            if (mHasMore) {
                mLoadMoreUIHandler?.onWaitToLoadMore(this)
            }
        }
    }

    override fun setShowLoadingForFirstPage(showLoading: Boolean) {
        mShowLoadingForFirstPage = showLoading
    }

    override fun setAutoLoadMore(autoLoadMore: Boolean) {
        mAutoLoadMore = autoLoadMore
    }

    override fun setLoadMoreView(view: View) {
        if (nestedScrollView == null) {
            mFooterView = view
        } else {
            // Before the scroll view is known, the footer is only stored; afterwards a different
            // previous footer is removed before the new one is attached.
            if (mFooterView != null && mFooterView != view) {
                removeFooterView(mFooterView!!)
            }
            mFooterView = view
            mFooterView?.setOnClickListener {
                tryToPerformLoadMore()
            }

            addFooterView(view)
        }
    }

    override fun setLoadMoreUIHandler(handler: LoadMoreUIHandler) {
        mLoadMoreUIHandler = handler
    }

    override fun setLoadMoreHandler(handler: LoadMoreHandler) {
        mLoadMoreHandler = handler
    }

    /**
     * Clears the error and loading flags, so the next bottom reach loads again if hasMore is true,
     * or if the list is empty and first-page loading is enabled.
     */
    override fun loadMoreFinish(emptyResult: Boolean, hasMore: Boolean) {
        mLoadError = false
        mListEmpty = emptyResult
        mIsLoading = false
        mHasMore = hasMore
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler!!.onLoadFinish(this, emptyResult, hasMore)
        }
    }

    /**
     * mHasMore and mListEmpty keep their values, so a footer click can retry the same request
     * while automatic loading stays blocked.
     */
    override fun loadMoreError(errorCode: Int, errorMessage: String) {
        mIsLoading = false
        mLoadError = true
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler!!.onLoadError(this, errorCode, errorMessage)
        }
    }

    private fun addFooterView(view: View) {
        // The footer goes at the end of the scroll view's first child, and only if that child is a
        // ViewGroup; otherwise nothing is added.
        val child = nestedScrollView?.getChildAt(0)
        if (child != null && child is ViewGroup) {
            child.addView(view)
        }
    }

    protected fun removeFooterView(view: View) {
        val child = nestedScrollView?.getChildAt(0)
        if (child != null && child is ViewGroup) {
            child.removeView(view)
        }
    }
}
