/*
 * Shows market indices in a swipeable pager, three per page, with a page indicator only when there
 * is more than one page. setData stores the list and region, and the inner adapter reads them to
 * count pages and to build each page when it is instantiated. A page's item views go into the
 * shared indexGroup at slots starting at position * PAGE_SIZE, and each is bound there. setData
 * then rebinds every item already held in indexGroup, so items on pages not yet built get bound
 * when their page is instantiated. bindPushData updates one item in place through setDataByPush,
 * without a full rebind.
 */
package com.quaroza.quote.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import base.stock.consts.AppBehaviorCons
import base.stock.data.Region
import base.stock.tools.visibleOrGone
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.quote.ui.widget.IndexView.IndexViewItem
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.widget.ViewPagerIndicator

class IndexPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val PAGE_SIZE = 3

        /**
         * A null item is ignored, and so is an item whose tag no longer matches the pushed symbol.
         */
        fun bindPushData(index: MarketDataset.Index,
                         indexViewItem: IndexView.IndexViewItem?) {
            indexViewItem?.apply {
                // only apply the push if the item still shows this symbol
                if (value.tag == index.symbol) {
                    setDataByPush(index)
                }
            }
        }

        /**
         * If either argument is null, nothing happens and the item keeps its earlier content and
         * listener. A click records a behavior event for the region's tab only when the index has
         * a non-empty key, and always opens stock detail.
         */
        fun bind(index: MarketDataset.Index?,
                 indexViewItem: IndexView.IndexViewItem?,
                 region: Region) {
            if (index != null && indexViewItem != null) {
                indexViewItem.setData(index)
                indexViewItem.setOnLayoutClickListener {
                    if (!TextUtils.isEmpty(index.key))
                        TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(region), index.key)
                    IQuoteNavigations.startStockDetail(indexViewItem.layout.context, index)
                }
            }
        }
    }

    private val indicator: ViewPagerIndicator
    private val viewPager: ViewPager

    private var indexList: List<MarketDataset.Index> = listOf()
    private var region: Region = Region.OTHER
    val indexGroup: ArrayList<IndexViewItem>
        get() = adapter.indexGroup

    private val adapter: Adapter = Adapter()

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.layout_index_panel, this)
        indicator = findViewById(R.id.indicator)
        viewPager = findViewById(R.id.view_pager)
        viewPager.adapter = adapter
        indicator.setViewPager(viewPager)
        // Keeps up to two pages on each side built. With three pages, all of them stay alive and
        // their items in indexGroup stay in use.
        viewPager.offscreenPageLimit = 2
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // keep the parent from taking over the pager's swipes
        if (event.action == MotionEvent.ACTION_DOWN) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.onInterceptTouchEvent(event)
    }

    fun setData(indices: List<MarketDataset.Index>, region: Region) {
        this.region = region
        // An empty list leaves the pages untouched, but the region is still updated for later
        // binds.
        if (!CollectionUtil.isEmpty(indices)) {
            // True only when the page count changed. For example, 3 to 4 goes from 1 page to 2,
            // but 4 to 6 stays at 2.
            val divPageCount = (indices.size - 1) / PAGE_SIZE != (indexList.size - 1) / PAGE_SIZE
            indexList = indices
            // For example, 4 items give 2 pages, so the indicator shows; 3 items give 1 page, so
            // it is hidden.
            indicator.visibleOrGone(indexList.size > PAGE_SIZE)
            // Rebuild pages when the page count changes or fewer items exist than indices, so
            // new pages get instantiated.
            if (divPageCount || CollectionUtil.isLess(adapter.indexGroup, indexList.size)) {
                adapter.notifyDataSetChanged()
                if (divPageCount) {
                    // Attaches the indicator again so it picks up the new page count.
                    indicator.setViewPager(viewPager)
                }
            }
            // Only items whose pages were already instantiated are rebound. Leftover slots on the
            // last page become invisible.
            for ((index, indexView) in adapter.indexGroup.withIndex()) {
                indices.getOrNull(index)?.let { datum -> bind(datum, indexView, region) }
                ViewUtil.setVisibleOrInvisible(indexView.layout, index < indices.size)
            }
        }
    }

    inner class Adapter : PagerAdapter() {
        var inflater: LayoutInflater = LayoutInflater.from(context)
        var indexGroup: ArrayList<IndexViewItem> = ArrayList()

        /**
         * Integer division truncates toward zero. For example, 7 items give 6 / 3 + 1 = 3 pages,
         * and an empty list gives -1 / 3 + 1 = 1 page.
         */
        override fun getCount() = (indexList.size - 1) / PAGE_SIZE + 1
        /**
         * The object returned by instantiateItem is the page view itself.
         */
        override fun isViewFromObject(view: View, any: Any) = view === any

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val indexLayout: ViewGroup = inflater.inflate(R.layout.list_header_market_index, container, false) as ViewGroup
            // Items are stored page by page, PAGE_SIZE per page, so the item for viewIndex is
            // looked up by position * PAGE_SIZE + index.
            for ((index, item) in IndexView.buildIndexView(indexLayout).withIndex()) {
                val slot = position * PAGE_SIZE + index
                // When a page is instantiated again, it overwrites its slots instead of appending,
                // so slot positions stay aligned with list positions.
                if (slot < indexGroup.size) indexGroup[slot] = item else indexGroup.add(item)
            }
            for (index in 0 until PAGE_SIZE) {
                val viewIndex = position * PAGE_SIZE + index
                bind(indexList.getOrNull(viewIndex), indexGroup.getOrNull(viewIndex), region)
                // Invisible rather than gone, so a partly filled page keeps its slot spacing.
                ViewUtil.setVisibleOrInvisible(indexGroup[viewIndex].layout, viewIndex < indexList.size)
            }
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            container.addView(indexLayout, -1, -2)
            return indexLayout
        }
    }
}
