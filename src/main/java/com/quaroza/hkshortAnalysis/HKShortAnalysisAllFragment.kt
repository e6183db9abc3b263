/*
 * Shows a short-selling analysis screen with a short-ratio line chart, a distribution chart, a
 * ranking list and a paged, sortable detail list. loadDataOnCreate starts a detail request and an
 * interest request together, and each result fills its own boards on the UI thread. The progress
 * dialog closes only when both requests finish. Detail paging uses shared fields (nextPage,
 * totalPage, pageLoading, sortInfo) that are touched by the bottom-of-scroll pager, the sort
 * handler and refresh.
 */
package com.quaroza.hkshortAnalysis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import base.stock.data.Region
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.Toasts
import com.quaroza.kernel.retrofit.getErrorInfo
import com.quaroza.kernel.retrofit.isSuccess
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.quote.data.HKShortAnalysisData
import com.quaroza.quote.model.HKShortModel
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.dialogs.EconomyProgressDialog
import com.quaroza.stock.ui.hscroll.HorizontalScrollableLayout
import com.quaroza.stock.ui.hscroll.ScrollableLinearLayoutManager
import com.quaroza.stock.ui.hscroll.SortableColumnState
import com.quaroza.stock.ui.sticky.StickyHeaderScrollView
import com.quaroza.stock.ui.widget.EmptyWrapperAdapter
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.HKShortAnalysisChart
import com.quaroza.stockdetail.ui.widget.LineOrBarChart
import com.quaroza.stockdetail.ui.widget.StockDetailBoard
import java.util.ArrayList
import java8.util.concurrent.CompletableFuture

class HKShortAnalysisAllFragment: BaseLoaderFragment() {
    /**
     * Outer scroll view; reaching its bottom drives detail paging, since the detail list sits
     * inside it.
     */
    private val scrollView: StickyHeaderScrollView by lazyFind(R.id.scroll_view)
    val hsiRatioBoard: StockDetailBoard by lazyFind(R.id.hsi_ratio_board)
    val hsiRatioBoardDate: TextView by lazyFind(R.id.tv_hsi_ratio_date)
    val hsiRatioChart: LineOrBarChart<HKShortAnalysisData.AllInterestHSIShortPercent> by lazyFind((R.id.hsi_ratio))

    val distributionBoard: StockDetailBoard by lazyFind(R.id.hsi_distribution_board)
    val shortDistributionChart: LineOrBarChart<HKShortAnalysisData.AllInterestDataRange> by lazyFind(
        R.id.short_distribution
    )

    val rankingBoard: StockDetailBoard by lazyFind(R.id.hsi_ranking_board)
    val rankingList: RecyclerView by lazyFind(R.id.proportion_ranking)
    /**
     * Created with the fragment and filled only from the interest response's rank list.
     */
    val rankingAdapter = getHKShortAnalysisShortRankAdapter()

    val hsiDetailBoard: StockDetailBoard by lazyFind(R.id.hsi_detail_board)
    val hsiDetailList: RecyclerView by lazyFind(R.id.stock_detail)
    /**
     * Accumulates detail pages; it is cleared only when page 0 arrives.
     */
    val hsiDetailAdapter = getHKShortAnalysisAllDetailAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_hk_short_analysis_all, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        HKShortAnalysisChart.initHSIShortPercentChart(hsiRatioChart)
        HKShortAnalysisChart.initHSIShortDistributionChart(shortDistributionChart)
        hsiRatioBoard.setOnClickQuestionListener {
            // Here context is the fragment's own property, because the local val context is
            // declared further down and is not in scope in this lambda.
            MessageDialogs
                .showMessage(
                context,
                R.string.common_hsi_constituent_stocks_short_rati,
                R.string.common_short_turnover_hsi_short
            ).show()
        }
        val context = requireContext()
        rankingList.layoutManager = ScrollableLinearLayoutManager(context, false)
        rankingList.adapter = EmptyWrapperAdapter(rankingAdapter)

        // Kept in a local because the right-arrow handler reads its orientationHelper.
        val layoutManager = HKShortAnalysisAllFragmentLayoutManager(this, context)
        // Load the next detail page once the scroll view reaches the bottom
        scrollView.addOnScrollChangeListener { _, _ ->
            if (!scrollView.canScrollVertically(1)) {
                loadDetailNextPage()
            }
        }

        hsiDetailList.layoutManager = layoutManager
        (hsiDetailList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        hsiDetailList.adapter = EmptyWrapperAdapter(hsiDetailAdapter)

        // Scroll the detail rows horizontally to the next column
        arrowRight.setOnClickListener {
            if (hsiDetailAdapter.size > 0) {
                // The first visible row is the reference for column positions. The cast assumes
                // every row view is a HorizontalScrollableLayout.
                val firstVisibleItem = hsiDetailList.getChildAt(0)
                val firstColumn = (firstVisibleItem as HorizontalScrollableLayout).resolveNextColumn(
                    layoutManager.orientationHelper.endAfterPadding
                )
                // A positive result is the distance to the next column; the arrow width is added
                // on top. For example, 120 with a 40 px arrow scrolls by 160. Zero or less
                // disables the arrow.
                if (firstColumn > 0) {
                    hsiDetailList.scrollBy(firstColumn + arrowRight.width, 0)
                }
                arrowRight.isEnabled = firstColumn > 0
            }
        }

        // The header's sort state changes only after the sorted page loads successfully, in
        // loadDetailBySort.
        columnHeader.onSortClickListener = { column, sortState ->
            loadDetailBySort(column, sortState)
        }
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // Sort info is rebuilt from the header, so a refresh keeps the current column order.
        sortInfo = columnHeader.currentSortedColumn?.let {
            getSortInfo(it, columnHeader.getCurrentSortState())
        }
        // Both futures are started before any waiting, so the two requests run in parallel.
        val detailFuture = HKShortModel.getAllDetails(sortInfo, nextPage, PAGE_SIZE)
        val allInterestFuture = HKShortModel.getAllInterest(Region.HK)

        EconomyProgressDialog.showLoading(context)
        val sortState = columnHeader.getCurrentSortState()
        // This combined future only hides the dialog. Each request's own handler below runs on its
        // own, so one section can show even when the other request fails.
        CompletableFuture.allOf(detailFuture, allInterestFuture).scheduleUIResumed(this)
            .whenComplete { _, _ ->
                EconomyProgressDialog.hideLoading()
            }

        detailFuture.scheduleUIResumed(this).whenComplete { allDetail, e ->
            if (allDetail.isSuccess()) {
                // An empty result hides the board and skips the refresh callback. The adapter and
                // nextPage are left untouched.
                if (allDetail.items.isEmpty()) {
                    hsiDetailBoard.visibleOrGone(false)
                } else {
                    hsiDetailBoard.visibleOrGone(true)
                    onLoadDetailSuccess(allDetail)
                    onRefreshComplelte?.invoke()
                }
            }else{
                // Only the message part of the error pair is shown.
                val (errorMessage, _) = allDetail.getErrorInfo(e)
                Toasts.show(errorMessage)
                onRefreshComplelte?.invoke()
            }
        }

        allInterestFuture.scheduleUIResumed(this).whenComplete { allInterest, e ->
            if (allInterest.isSuccess()) {
                if (allInterest.data.hsiShortPercent.isEmpty()) {
                    hsiRatioBoard.gone()
                    hsiRatioBoardDate.gone()
                } else {
                    hsiRatioBoard.visible()
                    hsiRatioBoardDate.visible()
                    hsiRatioChart.update(allInterest.data.hsiShortPercent)
                    // The date label comes from the last entry of the series.
                    hsiRatioBoardDate.text = allInterest.data.hsiShortPercent.last().settlementDate
                }

                if (allInterest.data.shortPercentRange.isEmpty()) {
                    distributionBoard.visibleOrGone(false)
                } else {
                    distributionBoard.visibleOrGone(true)
                    shortDistributionChart.update(allInterest.data.shortPercentRange)
                }

                if (allInterest.data.shortPercentRank.isEmpty()) {
                    rankingBoard.visibleOrGone(false)
                } else {
                    rankingBoard.visibleOrGone(true)
                    rankingAdapter.clear()
                    rankingAdapter.addAll(allInterest.data.shortPercentRank)
                    rankingAdapter.notifyDataSetChanged()
                }
                // Runs once per successful interest load. Together with the detail handler, the
                // callback can fire twice in one refresh.
                onRefreshComplelte?.invoke()
            }else{
                val (errorMessage, _) = allInterest.getErrorInfo(e)
                Toasts.show(errorMessage)
            }
        }

    }

    private fun onLoadDetailSuccess(allDetail: HKShortAnalysisData.AllDetail): Unit {
        // Only the expected page is accepted. If nextPage is 2 and page 1 arrives, the toast reads
        // "received:1, expect:2" and no rows are added.
        if (allDetail.page == nextPage) {
            nextPage += 1
            totalPage = allDetail.totalPage
            val itemList = allDetail.items
            // Page 0 replaces the list contents; later pages append to it.
            if (allDetail.page == 0) {
                hsiDetailAdapter.clear()
            }
            hsiDetailAdapter.addAll(itemList)
            hsiDetailAdapter.notifyDataSetChanged()

        } else {
            Toasts.show("page error,received:" + allDetail.page + ", expect:" + nextPage)
        }
    }

    // Maps the sorted column's tag to the server sort field and direction
    private fun getSortInfo(
        column: View,
        sortState: SortableColumnState
    ): Pair<String, String>? {
        // SORT_NORMAL gives null, which means no sort field is sent. Otherwise, SORT_DOWN on the
        // column tagged common_short_amount gives ("shortAmount", "desc"). Any tag outside the
        // four mapped ids also gives null.
        return if (sortState != SortableColumnState.SORT_NORMAL) {
            val by = if (sortState == SortableColumnState.SORT_DOWN) {
                "desc"
            } else {
                "asc"
            }
            when (column.tag) {
                R.string.common_short_interest_1 -> "shortVolume" to by
                R.string.common_short_amount -> "shortAmount" to by
                R.string.common_short_amount_ -> "shortPercent" to by
                R.string.common_avg_short_cost -> "shortAvgPrice" to by
                else -> null
            }
        } else {
            null
        }

    }
    /**
     * Set by refresh. It is invoked after a detail load that fails or brings rows and after a
     * successful interest load.
     */
    var onRefreshComplelte: (() -> Unit)? = null
    private fun loadDetailNextPage() {
        // Loads continue until nextPage equals totalPage. With totalPage 3, pages 1 and 2 are
        // fetched after page 0.
        if (nextPage < totalPage && !pageLoading) {
            // Blocks overlapping page loads and sort loads, which share this flag.
            pageLoading = true
            // Uses the stored sort, so later pages follow the order of the first page.
            HKShortModel.getAllDetails(sortInfo, nextPage, PAGE_SIZE).scheduleUIResumed(this).whenComplete { allDetail, e ->
                pageLoading = false
                if (allDetail.isSuccess()) {
                    onLoadDetailSuccess(allDetail)
                }else{
                    val (errorMessage, _) = allDetail.getErrorInfo(e)
                    Toasts.show(errorMessage)
                }
            }
        }

    }

    companion object {
        /**
         * Row count requested per detail page.
         */
        const val PAGE_SIZE = 20
    }

    internal val columnHeader : HKShortAnalysisAllDetailHeader by lazyFind(R.id.detail_header)
    internal val arrowRight : View by lazyFind(R.id.arrow_right)

    /**
     * Set while a page or sort request is in flight; cleared in that request's completion handler.
     */
    private var pageLoading = false
    /**
     * Server sort field and direction for detail requests; null means default order.
     */
    private var sortInfo: Pair<String, String>? = null
    /**
     * Page number expected in the next detail response; onLoadDetailSuccess compares against it.
     */
    private var nextPage: Int = 0
    /**
     * Starts at 1, so the first paging check passes before any response has set the real total.
     */
    private var totalPage: Int = 1

    private fun loadDetailBySort( column: TextView, nextSortState: SortableColumnState ): Unit {
        // Sort clicks made during a load are dropped, and the header keeps its old state.
        if (pageLoading) {
            return
        }
        // Held locally and saved to the field only on success, so a failed sort leaves paging on
        // the previous order.
        val sortInfo = getSortInfo(column, nextSortState)
        pageLoading = true
        EconomyProgressDialog.showLoading(context)
        HKShortModel.getAllDetails(sortInfo, 0, PAGE_SIZE).scheduleUIResumed(this).whenComplete { allDetail, e ->
            pageLoading = false
            EconomyProgressDialog.hideLoading()
            if (allDetail.isSuccess()) {
                // The reset lets onLoadDetailSuccess accept page 0 and replace the rows.
                nextPage = 0
                onLoadDetailSuccess(allDetail)
                columnHeader.setSortState(column, nextSortState)
                this.sortInfo = sortInfo
            }else{
                val (errorMessage, _) = allDetail.getErrorInfo(e)
                Toasts.show(errorMessage)
            }
        }
    }

    fun getShareContentView(): List<View> {
        // Collects the three chart/ranking boards in display order; the detail list is not
        // included.
        val views: MutableList<View> = ArrayList<View>()
        if (hsiRatioBoard != null) {
            views.add(hsiRatioBoard)
        }
        if (distributionBoard != null) {
            views.add(distributionBoard)
        }
        if (rankingBoard != null) {
            views.add(rankingBoard)
        }
        return views
    }
    fun refresh(function: () -> Unit){
        // The callback is invoked by the load handlers described on onRefreshComplelte.
        onRefreshComplelte = function
        // Resetting to page 0 makes the reload replace the detail rows instead of appending to
        // them.
        nextPage = 0
        loadDataOnCreate()
        loadDataOnResume()
    }


}
