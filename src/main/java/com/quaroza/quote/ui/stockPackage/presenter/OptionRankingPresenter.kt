/*
 * Runs the option ranking list. onRefresh and onLoadMore request a 20-row page from MarketModel.
 * The result comes back as an Event.MARKET_STOCK_PACKAGE_RANK broadcast, which onLoadDataComplete
 * handles: it fills the adapter, reads the two rank keys from the first topic and has the activity
 * render the headers. Clicking a rank column sets currentRankingKey, toggles or resets sortState
 * and reloads from page 0. page, sortState, previousRankHeader and the rank keys are state shared
 * by these calls, and results are only handled once registerEvent has registered the receiver.
 */
package com.quaroza.quote.ui.stockPackage.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import base.stock.app.BasicActivity
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.isVisible
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.data.nthLast
import base.stock.tools.view.compoundDrawable
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.quote.model.MarketModel
import com.quaroza.quote.model.QuoteItems
import com.quaroza.quote.model.QuoteSymbol
import com.quaroza.quote.ui.stockPackage.activity.BaseStockPackageListActivity
import com.quaroza.quote.ui.stockPackage.adapter.OptionRanking

/**
 * 期权排行Presenter
 */
class OptionRankingPresenter(
    var id: String, var region: Region
    , var adapter: OptionRanking.StockRankingAdapter
    , var activity: BaseStockPackageListActivity
) : BaseStockListPresenter() {
    /**
     * The header whose click last chose the ranking. Clicking it again flips the sort direction;
     * clicking another header resets the direction.
     */
    var previousRankHeader: TextView? = null
    /**
     * Result passed to onLoadDataComplete when the watchlist filter is on but the watchlist is
     * empty, so the list finishes loading without a request.
     */
    private val emptyIntent = Intent().apply {
        putExtra("is_success", true)
    }
    /**
     * Set from each response's first topic: the second-to-last key here and the last key below.
     * While either is empty, header sorting is not wired.
     */
    var firstRankKey: String = ""
    var secondRankKey: String = ""
    /**
     * Ranking sent with every request. It stays empty until the first topic's id or a header click
     * sets it.
     */
    var currentRankingKey: String = "" //当前的榜单key


    override fun getHeaderResourceId(): Int = R.layout.list_header_stock_option_ranking

    /**
     * Returns a block run on the activity: it sets the title and, when isTradeUp is false, adds a
     * notice icon and makes the title open the help page.
     */
    override fun getUpdateTitleFunc(titleString: CharSequence?): BasicActivity.() -> Unit {
        return {
            setTitle(titleString)
            if (!KernelService.getAndroidService().isTradeUp) {
                showNoticeIcon(ResourceUtil.getDrawableResId(this, R.attr.explanationIcon))
                titleView.setOnClickListener { Navigations.startOptionRankListHelpPage(it.context) }
            }
        }
    }

    override fun onRefresh() {
        val symbolsRequest = getRequestParams()
        // With the filter on and no watchlist symbols, no request is made; the list is cleared and
        // completed as an empty, successful load.
        if (portfolioChecked && CollectionUtil.isEmpty(symbolsRequest.items)) {
            adapter.clear()
            onLoadDataComplete(emptyIntent)
            return
        }
        // A refresh always restarts from the first page; onLoadDataComplete advances page after
        // each result.
        page = 0
        MarketModel.loadStockPackageOptionRank(id, currentRankingKey, page, 20, sortState, region, symbolsRequest)
    }

    override fun onLoadMore() {
        val symbolsRequest = getRequestParams()
        if (portfolioChecked && CollectionUtil.isEmpty(symbolsRequest.items)) {
            adapter.clear()
            onLoadDataComplete(emptyIntent)
            return
        }
        // Uses page as onLoadDataComplete last left it, one past the page just shown.
        MarketModel.loadStockPackageOptionRank(id, currentRankingKey, page, 20, sortState, region, symbolsRequest)
    }

    private fun getRequestParams(): QuoteItems<QuoteSymbol> {
        // Without the filter an empty symbol list is sent; with it, every watchlist symbol is
        // sent.
        if (!portfolioChecked) {
            return QuoteItems(emptyList())
        }
        val stocks = KernelService.getQuoteService().getAllUnsortedWatchList()
        val items = stocks.map { QuoteSymbol(it.symbol) }
        return QuoteItems(items)
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.MARKET_STOCK_PACKAGE_RANK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDataComplete(intent)
            }
        })
    }

    override fun renderHeaderView(headerView: View, headers: List<String>) {
        val headerViews = arrayListOf<TextView>(
            headerView.findViewById(R.id.text_item_market_package_subtitle_1)!!
            , headerView.findViewById(R.id.text_item_market_package_subtitle_2)!!
            , headerView.findViewById(R.id.text_item_market_package_subtitle_3)!!
            , headerView.findViewById(R.id.text_item_market_package_subtitle_4)!!
        )
        val layout_4 = headerView.findViewById<View>(R.id.layout_item_market_subtitle_4)!!
        // With fewer than three headers, the header views are left untouched.
        if (CollectionUtil.moreOrEqualThan(headers, 3)) {
            headerViews[0].text = headers[0]
            headerViews[1].text = headers[1]
            headerViews[2].text = headers[2]
            // The fourth column shows only when there is a fourth header; with three headers,
            // getOrNull gives null and clears its text.
            layout_4.visibleOrGone(headers.size > 3)
            headerViews[3].text = headers.getOrNull(3)

            // With four views, nthLast(2) is the third view (index 2) and last() is the fourth.
            val headerView3 = headerViews.nthLast(2)
            val headerView4 = headerViews.last()

            // Sorting is wired only once a response has supplied both rank keys; otherwise both
            // columns show the neutral icon.
            if (firstRankKey.isNotEmpty() && secondRankKey.isNotEmpty()) {
                val firstClicker: (View) -> Unit = {
                    currentRankingKey = firstRankKey
                    onClickHeaderSort(it as TextView)
                }
                val secondClicker: (View) -> Unit = {
                    currentRankingKey = secondRankKey
                    onClickHeaderSort(it as TextView)
                }

                headerView3.tag = firstRankKey //FirstRank
                headerView4.tag = secondRankKey //SecondRank

                // With four columns, column three sorts by firstRankKey and column four by
                // secondRankKey, and only the one matching currentRankingKey shows a direction.
                if (layout_4.isVisible()) { //是否含有4列标题
                    headerView3.setOnClickListener(firstClicker)
                    headerView4.setOnClickListener(secondClicker)
                    if (previousRankHeader == null)
                        // Seeded from the current key, so the first click on the already active
                        // column flips the direction instead of resetting it.
                        previousRankHeader = if (currentRankingKey == headerView3.tag.toString()) headerView3 else headerView4//初始化

                    when (currentRankingKey) {
                        firstRankKey -> {
                            updateSortState(headerView3)
                            clearSortState(headerView4)
                        }
                        secondRankKey -> {
                            updateSortState(headerView4)
                            clearSortState(headerView3)
                        }
                        else -> {
                            clearSortState(headerView3)
                            clearSortState(headerView4)
                        }
                    }
                } else {
                    // With three columns, the third column sorts by secondRankKey and always shows
                    // the active direction.
                    if (previousRankHeader == null) previousRankHeader = headerView3//初始化
                    headerView3.setOnClickListener(secondClicker)
                    updateSortState(headerView3)
                }
            } else {
                clearSortState(headerView3)
                clearSortState(headerView4)
            }
        }
    }

    /**
     * Neutral up-down icon for a column that is not the active ranking.
     */
    private fun clearSortState(header3: TextView) {
        header3.compoundDrawable(
            right = ResourceUtil.getDrawableFromTheme(header3.context, R.attr.sortUpDownIcon)
        )
    }

    /**
     * sortState 0 shows the down icon; any other value shows the up icon.
     */
    private fun updateSortState(header: TextView) {
        header.compoundDrawable(
            right = ResourceUtil.getDrawableFromTheme(header.context, if (sortState == 0) R.attr.sortDownIcon else R.attr.sortUpIcon)
        )
    }

    private fun onClickHeaderSort(header: TextView) {
        // Example: from sortState 0, clicking the same header gives 1, and clicking it again gives
        // 2 % 2 = 0. A different header always starts at 0.
        if (header == previousRankHeader) {
            sortState++
            sortState %= 2
        } else {
            previousRankHeader = header
            sortState = 0
        }
        ViewUtil.setTextViewDrawableByAttr(header, if (sortState == 0) R.attr.sortDownIcon else R.attr.sortUpIcon, 2)
        // onRefresh resets page to 0, so the new order replaces the list.
        onRefresh()
    }

    private fun onLoadDataComplete(intent: Intent) {
        // Stays true on failure or when parsing gives no dataset, so such a load reports no more
        // pages.
        var isEnd = true
        if (IntentUtil.isSuccess(intent)) {
            try {
                // The first page replaces the existing rows.
                if (page == 0) adapter.clear()
                val dataset = MarketDataset.fromJson(IntentUtil.extractMsg(intent))
                isEnd = dataset == null || !dataset.topicsDataHasMoreData()
                if (dataset != null && !CollectionUtil.isEmpty(dataset.topics)) {
                    val topic = dataset.topics[0]//只取出第一个topic
                    //从结果中过滤出响应的值，并赋值到相应的key
                    firstRankKey = topic.keys.nthLast(2) as String//倒数第二个key
                    secondRankKey = topic.keys.last()//最后一个key

                    topic?.let {
                        if (!CollectionUtil.isEmpty(it.headers)) {
                            // Only the first response with headers picks the ranking; later
                            // responses keep the current choice, including one made by a click.
                            if (currentRankingKey == "") currentRankingKey = it.id
                            activity.renderHeaderView(it.headers)
                        }
                        if (!CollectionUtil.isEmpty(it.items)) {
                            adapter.addAll(it.items, page == 0)
                        }
                    }
                }
                activity.onLoadFinishSuccess()
            } catch (e: Exception) {
                // Parsing or rendering errors are logged and swallowed; the completion calls below
                // still run.
                L.exception(e)
            }
        }
        // Advanced even after a failure or an empty result, so the next onLoadMore asks for the
        // following page.
        page++
        activity.hideActionBarProgress()
        activity.onRefreshCompleted()
        // The first argument tells whether the list is empty; the second tells whether more pages
        // may be loaded.
        activity.onLoadMoreFinish(adapter.size() <= 0, !isEnd)
    }
}
