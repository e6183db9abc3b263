/*
 * Combines a quote banner and a live banner, both inflated from one layout, and shows itself only
 * while the two together show at least one action. Each child's add callback goes to
 * refreshVisibleOrGone, which adds up both counts, sets visibility and passes the total to the
 * outer listener. setEnable detaches or reattaches the child listeners, so while disabled, child
 * count changes no longer affect this view. The view starts gone until a child reports a count.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import com.quaroza.stockdetail.R

class CompanyActionBannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val bannerView: QuoteBannerView by lazyFind(R.id.quote_banner_view)
    val liveBannerView: LiveBannerView by lazyFind(R.id.live_banner_view)

    var listener: OnAddBannerListener? =null

    interface OnAddBannerListener{
        fun onAdd(count:Int)
    }

    private val quoteBannerListener = object : QuoteBannerView.OnAddBannerListener{
        override fun onAdd(count: Int) {
            refreshVisibleOrGone()
        }
    }

    private val liveBannerListener = object :LiveBannerView.OnAddBannerListener{
        override fun onAdd(count: Int) {
            refreshVisibleOrGone()

            // The live banner also hides itself when it reports zero; the quote banner's own
            // visibility is not changed here.
            liveBannerView.visibleOrGone(count != 0)
        }
    }

    init {
        addView(ViewUtil.newInstance(this, R.layout.banner_company_action))

        bannerView.listener = quoteBannerListener

        liveBannerView.listener = liveBannerListener

        // Starts hidden so an empty container is not shown before either banner reports.
        gone()
    }

    fun refreshBanner() {
        bannerView.refreshBanner()
        liveBannerView.refreshBanner()
    }

    fun removeAllBanner() {
        bannerView.removeAllBanner()
        liveBannerView.removeAllBanner()
    }

    fun refreshVisibleOrGone() {
        visibleOrGone(getActionNum() > 0)
        // The outer listener is notified on every change, zero included, so it can react when all
        // actions disappear.
        listener?.onAdd(getActionNum())
    }

    /**
     * The total is the sum of both banners, e.g. 2 live plus 1 quote gives 3 and makes the view
     * visible.
     */
    fun getActionNum() = liveBannerView.getShowActionNum() + bannerView.getShowActionNum()

    fun setEnable(enable: Boolean) {
        visibleOrGone(enable)
        if (!enable) {
            // With the child listeners cleared, banner refreshes stop toggling this view and stop
            // notifying the outer listener until re-enabled.
            bannerView.listener = null
            liveBannerView.listener = null
        } else {
            bannerView.listener = quoteBannerListener
            liveBannerView.listener = liveBannerListener
        }
    }

    /**
     * Sets the width of the count view in the first shown banner and makes it visible.
     */
    fun updateBannerCountView(newWidth:Int) {
        var view:View? = null
        // The quote banner takes priority; the live banner's first child is used only when the
        // quote banner has no children.
        if (bannerView.childCount > 0) {
            view = bannerView.getChildAt(0).findViewById<View>(R.id.banner_count_view)
        } else if (liveBannerView.childCount > 0) {
            view = liveBannerView.getChildAt(0).findViewById<View>(R.id.banner_count_view)
        }

        // Nothing changes if neither banner has a child or the first child has no count view.
        if (view != null) {
            view.updateLayoutParams {
                width = newWidth
            }

            view.visible()
        }

    }
}
