/*
 * Acts as the footer of a cube-views load-more container and is registered as both its footer view
 * and its UI handler, so the container's state callbacks repaint one progress bar and one message.
 * Loading shows the spinner. Waiting, errors and finishing with more data show the
 * click-to-see-more text. Finishing without more data shows emptyString or the end text, and
 * showNoMoreView then decides whether the whole footer is shown or hidden.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.StringRes

import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone

import com.quaroza.common.ui.R

import `in`.srain.cube.views.ptr.loadmore.LoadMoreContainer
import `in`.srain.cube.views.ptr.loadmore.LoadMoreListViewContainer
import `in`.srain.cube.views.ptr.loadmore.LoadMoreUIHandler

open class LoadMoreView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LoadMoreUIHandler {
    companion object {
        /**
         * 给当前Container添加LoadMoreView
         */
        @JvmStatic
        fun setLoadMoreView(context: Context?, loadMoreContainer: LoadMoreContainer?): LoadMoreView? {
            if (context == null || loadMoreContainer == null) return null
            return LoadMoreView(context)
                    .also {
                        // Containers other than the list variant get match-parent width and
                        // wrap-content height; for the list container no params are set here.
                        if(loadMoreContainer !is LoadMoreListViewContainer){
                            it.layoutParams = ViewGroup.LayoutParams(-1, -2)
                        }
                        loadMoreContainer.setLoadMoreView(it)
                        loadMoreContainer.setLoadMoreUIHandler(it)
                    }
        }
    }

    private val vLoadContainer: View
    private val vProgress: ProgressBar
    private val vMsg: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_load_more, this)
        vLoadContainer = findViewById(R.id.load_container)
        vProgress = findViewById(R.id.load_bar)
        vMsg = findViewById(R.id.load_msg)
    }

    /**
     * The JVM setter name is changed so it does not clash with the explicit setShowNoMoreView
     * below; both set the same flag.
     */
    @set:JvmName("assignShowNoMoreView")
    var showNoMoreView: Boolean = true

    fun setShowNoMoreView(show: Boolean) {
        showNoMoreView = show
    }

    var emptyString: String? = null
    fun setEmptyRes(@StringRes emptyRes: Int) {
        // A resource id of 0 clears the text, so an empty finish falls back to the end message.
        emptyString = if (emptyRes != 0) ResourceUtil.getString(emptyRes) else null
    }

    /**
     * Anything set on this TextView is overwritten by the next state callback.
     */
    fun getEmptyTextView(): TextView = vMsg

    override fun onLoading(container: LoadMoreContainer) {
        vLoadContainer.visibility = View.VISIBLE
        vProgress.visibility = View.VISIBLE
        vMsg.setText(R.string.common_loading)
    }

    override fun onLoadFinish(container: LoadMoreContainer, empty: Boolean, hasMore: Boolean) {
        vLoadContainer.visibility = View.VISIBLE
        vProgress.visibility = View.GONE
        if (hasMore) {
            vMsg.setText(R.string.common_click_to_see_more)
        } else {
            if (empty && emptyString != null) {
                vMsg.text = emptyString
            } else {
                vMsg.setText(R.string.common_end_)
            }
            // This runs only in the no-more branch, so with showNoMoreView false even the
            // empty-state text is hidden; any later callback makes the container visible again.
            vLoadContainer.visibleOrGone(showNoMoreView)
        }
    }

    override fun onWaitToLoadMore(container: LoadMoreContainer) {
        vLoadContainer.visibility = View.VISIBLE
        vProgress.visibility = View.GONE
        vMsg.setText(R.string.common_click_to_see_more)
    }

    override fun onLoadError(container: LoadMoreContainer, errorCode: Int, errorMessage: String) {
        // The error code and message are not shown, so the footer looks the same as when waiting
        // to load more.
        vLoadContainer.visibility = View.VISIBLE
        vProgress.visibility = View.GONE
        vMsg.setText(R.string.common_click_to_see_more)
    }
}
