/*
 * Splits a hot-trade rank list into pages of HotTradeRankList.PAGE_SIZE rows, each shown in a
 * full-height RecyclerView. Lists are kept per region: HK, US and SI each have their own slot, and
 * any other region goes to the fund slot. setData both stores a list and makes its region the
 * displayed one, so getData, getCount and instantiateItem all read the most recently set region.
 * Because getItemPosition returns POSITION_NONE, each notifyDataSetChanged drops every page and
 * rebuilds it from the current data.
 */
package base.stock.trade.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import base.stock.data.Region
import base.stock.tools.data.CollectionUtil
import base.stock.trade.data.HotTradeRankItem
import base.stock.trade.data.HotTradeRankList
import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView

class HotTradeRankPagerAdapter : PagerAdapter() {

    private var hkRankList: HotTradeRankList? = null
    private var usRankList: HotTradeRankList? = null
    private var siRankList: HotTradeRankList? = null
    private var fundRankList: HotTradeRankList? = null
    /**
     * A single flag serves all regions and comes from the last setData call.
     */
    private var isRthPre: Boolean = false
    private var region: Region? = Region.US

    companion object {
        var trackPage = ""
    }

    fun setData(region: Region?, data: HotTradeRankList?) {
        this.region = region
        // A null list or a null flag counts as false.
        isRthPre = data?.isRthPre == true
        if (region?.isHk() == true) {
            hkRankList = data
        } else if (region?.isUs() == true) {
            usRankList = data
        } else if (region?.isSi() == true) {
            siRankList = data
        } else {
            fundRankList = data
        }
        notifyDataSetChanged()
    }

    /**
     * Region and isRthPre are kept, so getData returns null for the same region until setData is
     * called again.
     */
    fun clearData() {
        usRankList = null
        hkRankList = null
        siRankList = null
        fundRankList = null
        notifyDataSetChanged()
    }

    private fun getData(): HotTradeRankList? {
        return when {
            region?.isHk() == true -> hkRankList
            region?.isUs() == true -> usRankList
            region?.isSi() == true -> siRankList
            else -> fundRankList
        }
    }


    private fun getPageItems(page: Int): List<HotTradeRankItem> {
        val list = getData()?.items
        // With PAGE_SIZE 10 and 25 items, page 2 gives start 20 and end 30, clipped to 25, so it
        // holds 5 items. A null list yields an empty page.
        val start = page * HotTradeRankList.PAGE_SIZE
        val end = start + HotTradeRankList.PAGE_SIZE
        return list?.subList(start, end.coerceAtMost(list.size)) ?: listOf()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = LayoutInflater.from(container.context)
            .inflate(R.layout.page_item_hot_trade_rank, container, false)
        val rvRank = itemView.findViewById<FullHeightRecyclerView>(R.id.recycler_rank)
        // Each page gets its own adapter, built with the page index and the region parsed from the
        // list's market field.
        val adapter = RankListAdapter(Region.fromString(getData()?.market),
            position,
            isRthPre = isRthPre)
        with(rvRank) {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(container.context, LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
        }
        val data = getPageItems(position)
        adapter.addAll(data, true)
        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return itemView
    }

    override fun getCount(): Int {
        return when {
            // Fewer than PAGE_SIZE items still show one page. Otherwise the count is rounded up, e.g.
            // 25 items at 10 per page gives 2.5, rounded up to 3.
            CollectionUtil.isLess(getData()?.items, HotTradeRankList.PAGE_SIZE) -> 1
            else -> getData()?.items?.let { (it.size + HotTradeRankList.PAGE_SIZE - 1) / HotTradeRankList.PAGE_SIZE } ?: 0
        }
    }

    /**
     * instantiateItem returns the inflated view itself as the page key, so an identity check
     * matches a page to its view.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Forces the pager to recreate every page after notifyDataSetChanged, because each page's rows
     * are fixed when it is instantiated.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun getPageTitle(position: Int): CharSequence? {
        return super.getPageTitle(position)
    }
}
