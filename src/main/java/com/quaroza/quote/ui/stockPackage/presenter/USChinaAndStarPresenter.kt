/*
 * Fetches pages of a custom-sorted quote list through UniversalQuoteModel and loads the same rows
 * into headerAdapter and contentAdapter. onLoadMore sends the request and moves the result onto
 * the UI thread, where a sequence check drops stale replies before onLoadDataComplete applies
 * them. Header columns are built from the header titles. Clicking a column picks a SortType by the
 * column's tag, toggles sortState and refreshes from page 0.
 */
package com.quaroza.quote.ui.stockPackage.presenter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.market.R
import com.quaroza.quote.data.StockChinaAndStarItem
import com.quaroza.quote.data.StockChinaAndStarPage
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.quote.ui.stockPackage.activity.ChinaAndStarStockListActivity
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.hscroll.HorizontalScrollableLayout

class USChinaAndStarPresenter(var id: String,
                              var region: Region,
                              var headerAdapter: RecyclerArrayAdapter<StockChinaAndStarItem, *>,
                              var contentAdapter: RecyclerArrayAdapter<StockChinaAndStarItem, *>,
                              var activity: ChinaAndStarStockListActivity,
                              private val globalIndex: Boolean) : BaseStockListPresenter() {
    /**
     * Guards against overlapping requests. Cleared in onLoadDataComplete; a refresh clears it and
     * supersedes any pending load.
     */
    private var loading = false
    /**
     * Incremented for each request. A completion whose captured value no longer matches belongs to
     * a superseded request.
     */
    private var requestSeq = 0
    private val headersViewList = arrayListOf<TextView>()
    private var sortField = SortType.CHANGE_RATE
    /**
     * Switching to a different field sets sortState to 1, so the click handler's toggle that
     * follows lands on 0 (descending).
     */
    private fun setSortField(sortField: SortType) {
        if (this.sortField != sortField) {
            this.sortState = 1
        }
        this.sortField = sortField
    }

    companion object {
        const val DEFAULT_PAGE_SIZE_BIG = 50
    }

    override fun getHeaderResourceId(): Int {
        return R.layout.list_header_china_and_star
    }

    override fun onLoadMore() {
        if (loading) {
            return
        }
        loading = true
        val seq = ++requestSeq
        UniversalQuoteModel.postCustomQuoteRequest(region, id,
                sortField.type,
                if (page > 0) page else 0, DEFAULT_PAGE_SIZE_BIG, true, if (sortState == 0) "desc" else "asc").whenComplete { r, e ->
            activity.runOnUiThread {
                // onRefresh calls onLoadMore, which bumps requestSeq, so a reply still in flight
                // from before the refresh fails this check and is ignored.
                if (seq != requestSeq) return@runOnUiThread
                val page: StockChinaAndStarPage? = r?.items?.firstOrNull()
                onLoadDataComplete(page, r?.delay, e)
            }
        }
    }

    override fun onRefresh() {
        page = 0
        loading = false
        onLoadMore()
    }

    private fun onLoadDataComplete(data: StockChinaAndStarPage?, delay: Int?, e: Throwable?) {
        var isHasMoreItem = false
        if (e == null) {
            isHasMoreItem = data != null && !CollectionUtil.isEmpty(data.data) && data.hasMore()
            if (data != null && !CollectionUtil.isEmpty(data.data)) {
                contentAdapter.addAll(data.data, page == 0)
                data.data?.forEach {
                    // Null rows are skipped, and a missing delay is stored as 0.
                    it ?: return@forEach
                    it.delay = delay ?: 0
                }
                headerAdapter.addAll(data.data, page == 0)
            }
            // page advances only after an error-free reply, so a failed page is requested again on
            // the next load.
            page += 1
        }
        loading = false
        activity.hideActionBarProgress()
        activity.onLoadMoreFinish(contentAdapter.size() <= 0, isHasMoreItem)
    }


    private fun initHeaderView(headerView: ViewGroup, headers: List<String>) {
        headersViewList.clear()
        headerView.removeAllViews()
        headers.forEachIndexed { index, it ->
            val column = ViewUtil.newInstance(headerView,
                    R.layout.list_header_china_and_star_item) as TextView

            column.text = it
            column.tag = index
            // With globalIndex, the amplitude column is tagged with AMPLITUDE.code, 6, instead of
            // its index. For example, amplitude at index 3 would otherwise match VOLUME, whose
            // code is 3.
            if (globalIndex && TextUtils.equals(ResourceUtil.getString(R.string.common_amplitude), it)) column.tag = SortType.AMPLITUDE.code
            headersViewList.add(column)
            (headerView as HorizontalScrollableLayout).addScrollableChild(column)
            column.setOnClickListener { v: View? ->
                if (v is TextView) {
                    // A tag that matches no SortType code leaves sortField unchanged, but
                    // sortState still toggles below.
                    SortType.values().forEach { type ->
                        if (type.code == v.tag) {
                            setSortField(type)
                        }
                    }
                    // Clicking the active column with sortState 0 gives 1, which is ascending.
                    // Clicking a different column sets sortState to 1, and it then toggles to 0,
                    // which is descending.
                    sortState += 1
                    sortState %= 2
                    updateHeaderStatus()
                    onRefresh()
                }
            }
        }
    }

    private fun updateHeaderStatus() {
        headersViewList.forEach {
            // The active column gets sortState (0 or 1), and every other column gets 2.
            setSortIcon(it, if (it.tag == sortField.code) sortState else 2)
        }
    }

    override fun renderHeaderView(header: View, headers: List<String>) {
        initHeaderView(header as ViewGroup, headers)
        updateHeaderStatus()
    }

    /**
     * type is the field name sent in the request, and code is compared with the column tags.
     * UNKNOWN's -1 never matches, because tags are non-negative indices or 6.
     */
    enum class SortType(val type: String, val code: Int) {
        PRICE("latestPrice", 0),
        CHANGE_RATE("changeRate", 1),
        PRICE_CHANGE("change", 2),
        VOLUME("volume", 3),
        TURNOVER_AMOUNT("amount", 4),
        TURNOVER_RATE("turnoverRate", 5),
        AMPLITUDE("amplitude", 6),
        VOLUME_RATIO("volumeRatio", 7),
        PE_RATE("peRate", 8),
        PB_RATE("pbRate", 9),
        MARKET_VALUE("marketValue", 10),
        UNKNOWN("", -1);
    }
}
