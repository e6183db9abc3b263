/*
 * Loads a plate's constituent stocks page by page, sorted by one column and direction, and feeds
 * each page into both the header adapter and the content adapter. The server's plate name becomes
 * the activity title. Clicking a header column selects the matching SortType, flips the direction,
 * redraws the sort icons and refreshes from the first page. A sequence number bumped on every
 * refresh makes callbacks from earlier requests drop their results, and the loading flag keeps a
 * second load from starting while one is in flight.
 */
package com.quaroza.quote.ui.stockPackage.presenter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.data.Region
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.market.R
import com.quaroza.quote.data.StockChinaAndStarItem
import com.quaroza.quote.data.StockChinaAndStarPage
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.quote.ui.stockPackage.activity.PlateConstituentStockActivity
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.hscroll.HorizontalScrollableLayout

class PlateConstituentStockPresenter(var id: String,
                                     var region: Region,
                                     var headerAdapter: RecyclerArrayAdapter<StockChinaAndStarItem, *>,
                                     var contentAdapter: RecyclerArrayAdapter<StockChinaAndStarItem, *>,
                                     var activity: PlateConstituentStockActivity) : BaseStockListPresenter() {

    private var loading: Boolean = false
    private var requestSeq: Int = 0
    private val headersViewList: ArrayList<TextView> = ArrayList()
    /**
     * The setter resets sortState to 1 only when the column changes; the click handler then adds 1
     * and takes it mod 2, so a newly chosen column starts at 0 ("desc"), and clicking the same
     * column again toggles between 0 and 1.
     */
    private var sortField: SortType = SortType.CHANGE_RATE
        get() = field
        set(value) {
            if (field != value) {
                sortState = 1
                field = value
            }
        }

    override fun getHeaderResourceId(): Int = R.layout.list_header_china_and_star

    override fun onLoadMore() {
        if (loading) return

        loading = true
        val seq = requestSeq
        // A page number of zero or below is sent as 0, 40 rows are requested, and sortState 0 maps
        // to "desc" while any other value maps to "asc".
        UniversalQuoteModel.postCustomQuoteRequest(region, id, sortField.type, if (page > 0) page else 0, 40, true, if (sortState == 0) "desc" else "asc").whenComplete { data, error ->
            activity.runOnUiThread {
                // Any refresh after this request was sent has changed requestSeq, so this stale
                // response is discarded and loading and page are left alone.
                if (seq != requestSeq) return@runOnUiThread
                // Only the first element of the response's items is used as the page.
                val pageData: StockChinaAndStarPage? = data?.items?.firstOrNull()
                onLoadDataComplete(pageData, data?.delay, error)
            }
        }
    }

    override fun onRefresh() {
        requestSeq += 1
        loading = false
        page = 0
        onLoadMore()
    }

    private fun onLoadDataComplete(data: StockChinaAndStarPage?, delay: Int?, e: Throwable?) {
        var isEnd = true

        if (e == null) {
            // The end is reached on an error, a missing or empty page, or when the server reports
            // no more data.
            isEnd = data == null || CollectionUtil.isEmpty(data.data) || !data.hasMore()
            if (data != null && !CollectionUtil.isEmpty(data.data)) {
                data.data?.forEach { it?.delay = delay ?: 0 }
                // The flag is true only for the first page after a refresh, and both adapters get
                // the same rows so they stay aligned.
                contentAdapter.addAll(data.data, page == 0)
                headerAdapter.addAll(data.data, page == 0)
            }
        }

        // The page advances even after an error or an empty result.
        page += 1
        loading = false
        if (!TextUtils.isEmpty(data?.name)) {
            activity.title = data!!.name
        }
        activity.hideActionBarProgress()
        activity.onLoadMoreFinish(contentAdapter.size() <= 0, !isEnd, page)
    }

    private fun initHeaderView(headerView: ViewGroup, headers: List<String>) {
        headersViewList.clear()
        headerView.removeAllViews()
        headers.forEachIndexed { index, item ->
            val view = ViewUtil.newInstance(headerView, R.layout.list_header_plate_item) as TextView
            view.text = item
            // The tag is the header's index, and a click matches it against SortType.code, so
            // header order must follow codes 0 to 4; UNKNOWN (-1) never matches.
            view.tag = index
            headersViewList.add(view)
            (headerView as HorizontalScrollableLayout).addScrollableChild(view)
            view.setOnClickListener { v ->
                if (v is TextView) {
                    SortType.values().forEach {
                        val code = it.code
                        // If no code equals the tag, sortField keeps its value, but the direction
                        // still toggles below.
                        if (v.tag is Int && code == v.tag as Int) {
                            sortField = it
                        }
                    }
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
            // The active column gets the current sortState (0 or 1); every other column gets 2.
            setSortIcon(it, if (it.tag == sortField.code) sortState else 2)
        }
    }

    override fun renderHeaderView(header: View, headers: List<String>) {
        initHeaderView(header as ViewGroup, headers)
        updateHeaderStatus()
    }

    enum class SortType(val type: String, val code: Int) {
        // latestPrice 最新价  changeRate 涨跌幅  turnoverRate 换手率  peRate 市盈率  marketValue 总市值
        PRICE("latestPrice", 0),
        CHANGE_RATE("changeRate", 1),
        TURNOVER_RATE("turnoverRate", 2),
        PE_RATE("peRate", 3),
        MARKET_VALUE("marketValue", 4),
        UNKNOWN("", -1);
    }
}
