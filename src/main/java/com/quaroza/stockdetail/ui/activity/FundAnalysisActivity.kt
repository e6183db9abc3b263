/*
 * Shows a Hong Kong capital-flow analysis screen with two areas: a net-inflow chart above a
 * fund-detail list, and a main list. onCreate gives each area a default sort column, then wires
 * its market tabs and sortable column header. loadDataOnCreate fires three FundAnalysisModel
 * requests at once, shows one loading dialog until all of them settle, and fills each area as its
 * own result arrives. A later tab or header change refetches only that area's list, using the
 * current market index and sort. The companion helpers turn the selected column and sort state
 * into request strings.
 */
package com.quaroza.stockdetail.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.Toasts

import com.quaroza.StockDetailNavigations
import com.quaroza.kernel.data.quote.IndexFundDetail
import com.quaroza.kernel.data.quote.IndexFundInflow
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.FundAnalysisModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.dialogs.EconomyProgressDialog
import com.quaroza.stock.ui.hscroll.HorizontalScrollableColumnContainer
import com.quaroza.stock.ui.hscroll.HorizontalScrollableLayout
import com.quaroza.stock.ui.hscroll.SortableColumnState
import com.quaroza.stock.ui.widget.EmptyWrapperAdapter
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.adapter.getFundDetailAdapter
import com.quaroza.stockdetail.ui.adapter.getMainListAdapter
import com.quaroza.stockdetail.ui.widget.FundAnalysisInflowFundsView

import java8.util.concurrent.CompletableFuture

class FundAnalysisActivity : BaseStockActivity(),View.OnClickListener {

    /**
     * Row count for every list request; each request asks for offset 0 and this count, so only the
     * first ten rows are fetched.
     */
    private val LIST_SIZE = 10

    //以下资金大盘区域
    private val inflowView: FundAnalysisInflowFundsView by lazyFind(R.id.inflow_view)
    private val layoutInflow : View by lazyFind(R.id.layout_inflow)
    private val singleChoiceInflow: SingleChoiceView by lazyFind(R.id.single_choice_inflow)
    private val recyclerViewInflow: RecyclerView by lazyFind(R.id.list_inflow)
    private val columnHeaderInflow: HorizontalScrollableLayout by lazyFind(R.id.column_header_inflow)
    /**
     * Backs the inflow list. onCreate wraps it in EmptyWrapperAdapter, but data is always added to
     * this inner adapter and it is notified directly.
     */
    private var inflowListAdapter = getFundDetailAdapter()
    /**
     * Index of the selected inflow market tab, turned into a request string by getMarketType; 0
     * means "package_ALL".
     */
    private var currentChoiceInflow: Int = 0

    //以下主力榜单区域
    private val layoutMain : View by lazyFind(R.id.layout_main)
    private val titleMain : TextView by lazyFind(R.id.list_title_main)
    private val singleChoiceMain: SingleChoiceView by lazyFind(R.id.single_choice_main)
    private val recyclerViewMain: RecyclerView by lazyFind(R.id.list_main)
    private val columnHeaderMain: HorizontalScrollableLayout by lazyFind(R.id.column_header_main)
    private var mainListAdapter = getMainListAdapter()
    private var currentChoiceMain: Int = 0

    companion object {
        /**
         * Maps an inflow header column's view id to the sort field sent with the fund-detail
         * request; a column not listed yields an empty string.
         */
        @JvmStatic
        fun getInflowSortName(column: View): String {
            return when (column.id) {
                R.id.net_purchase -> "day"
                R.id.net_purchase_5 -> "day5"
                R.id.net_purchase_20 -> "day20"
                R.id.net_purchase_60 -> "day60"
                else -> ""
            }
        }
        /**
         * Maps a main-list header column's view id to its sort field name; unknown ids give an
         * empty string.
         */
        @JvmStatic
        fun getMainSortName(column: View): String {
            return when (column.id) {
                R.id.current_price -> "price"
                R.id.price_change_ratio -> "changeRate"
                R.id.main_transaction_percent -> "mainAmountPercent"
                R.id.main_suction_cost -> "suctionCost"
                R.id.main_shipment_cost -> "shipmentCost"
                R.id.main_net_sales -> "netSales"
                else -> ""
            }
        }
        /**
         * SORT_DOWN becomes "desc" and SORT_UP becomes "asc"; any other state, such as
         * SORT_NORMAL, yields an empty string, so the request carries no direction.
         */
        @JvmStatic
        fun getSortDirectionByState(sortState: SortableColumnState): String {
            return when (sortState) {
                SortableColumnState.SORT_DOWN -> "desc"
                SortableColumnState.SORT_UP -> "asc"
                else -> ""
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setBackEnabled(true)
        setTitle(R.string.common_capital_flow_analysis)

        setContentView(R.layout.activity_fund_analysis)

        findViewById<View>(R.id.btn_next).setOnClickListener(this)
        findViewById<View>(R.id.btn_main).setOnClickListener(this)

        //以下是资金大盘区域
        val columnPurchase = columnHeaderInflow.findViewById<TextView>(R.id.net_purchase)
        // loadDataOnCreate and the tab listener read currentSortedColumn with !!, so this preset
        // gives them a column: net purchase, descending.
        columnHeaderInflow.setSortState(columnPurchase, SortableColumnState.SORT_DOWN)   //此处设定预选项的state
        // A header click refetches using the clicked column and its new state, while keeping the
        // current market tab.
        columnHeaderInflow.onSortClickListener = { tv, sortState ->
            onInflowChoiceChanged(currentChoiceInflow, tv, sortState)
        }
        singleChoiceInflow.setSelectedPos(currentChoiceInflow)
        singleChoiceInflow.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                // A tab change keeps whatever column and sort state the header currently shows.
                onInflowChoiceChanged(pos, columnHeaderInflow.currentSortedColumn!!, columnHeaderInflow.getCurrentSortState())
            }
        })
        recyclerViewInflow.adapter = EmptyWrapperAdapter(inflowListAdapter)
        findViewById<HorizontalScrollableColumnContainer>(R.id.header_container_inflow).attachRecyclerView(
                recyclerViewInflow, false)

        //以下是主力榜单区域
        val columnMainTransPercent = columnHeaderMain.findViewById<TextView>(R.id.main_suction_cost)
        // The main list starts sorted descending on the main_suction_cost column.
        columnHeaderMain.setSortState(columnMainTransPercent, SortableColumnState.SORT_DOWN)
        singleChoiceMain.setSelectedPos(currentChoiceMain)
        singleChoiceMain.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                onMainChoiceChanged(pos, columnHeaderMain.currentSortedColumn!!, columnHeaderMain.getCurrentSortState())
            }
        })
        columnHeaderMain.onSortClickListener = { tv, sortState ->
            onMainChoiceChanged(currentChoiceMain, tv, sortState)
        }
        recyclerViewMain.adapter = EmptyWrapperAdapter(mainListAdapter)
        findViewById<HorizontalScrollableColumnContainer>(R.id.header_container_main).attachRecyclerView(
                recyclerViewMain, false)
    }

    /**
     * The item may be null when the request failed; it is passed to the chart as is.
     */
    private fun updateInflow(i: IndexFundInflow.IndexFundInflowItem?) {
        inflowView.showChart(i)
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // 资金大盘
        val inflow = FundAnalysisModel.getNetInflow(Region.HK)
        // The initial list request uses the current tab and the preset header sort from onCreate.
        val inflowList = FundAnalysisModel.getFundDetail(
                Region.HK,
                getMarketType(currentChoiceInflow),
                getInflowSortName(columnHeaderInflow.currentSortedColumn!!),
                getSortDirectionByState(columnHeaderInflow.getCurrentSortState()), 0, LIST_SIZE)
        // 主力榜单
        val mainList = FundAnalysisModel.getMainList(
                Region.HK,
                getMarketType(currentChoiceMain),
                getMainSortName(columnHeaderMain.currentSortedColumn!!),
                getSortDirectionByState(columnHeaderMain.getCurrentSortState()), 0, LIST_SIZE)

        // One dialog covers all three requests. whenComplete ignores both the value and the error,
        // so the dialog is hidden even when allOf fails because one request failed.
        EconomyProgressDialog.showLoading(this)
        scheduleUIResumed(CompletableFuture.allOf(inflow, inflowList, mainList), this)
                .whenComplete { _, _ ->
                    EconomyProgressDialog.hideLoading()
                }

        // The chart is updated even when t is null or ret is nonzero, receiving null or whatever
        // data came back; a nonzero ret also shows a toast.
        scheduleUIResumed(inflow, this).whenComplete { t, u ->
            updateInflow(t?.data)
            if (t != null && t.ret != 0) Toasts.show("ret:${t.ret}")
        }

        scheduleUIResumed(inflowList, this).whenComplete { items, u ->
            if (items != null) {
                // On a nonzero ret the adapter keeps its previous rows; when items is null,
                // nothing changes at all.
                if (items.ret != 0) Toasts.show("ret:${items.ret}")
                else {
                    inflowListAdapter.clear()
                    inflowListAdapter.addAll(items.items.orEmpty())
                    inflowListAdapter.notifyDataSetChanged()
                }
                // Visibility is checked whatever ret is: the whole inflow area is hidden when the
                // response holds no rows (null or empty).
                visibleOrGone(layoutInflow, !CollectionUtil.isEmpty(items.items))
            }
        }

        scheduleUIResumed(mainList, this).whenComplete { items, u ->
            if (items != null) {
                if (items.ret != 0) Toasts.show("ret:${items.ret}")
                else {
                    mainListAdapter.clear()
                    mainListAdapter.addAll(items.items.orEmpty())
                    mainListAdapter.notifyDataSetChanged()
                }
                visibleOrGone(layoutMain, !CollectionUtil.isEmpty(items.items))
            }
        }
    }

    /**
     * The tab index is stored before the request, so it changes even if the request fails.
     */
    private fun onInflowChoiceChanged(pos: Int, sortColumn: View, sortState: SortableColumnState) {
        currentChoiceInflow = pos
        EconomyProgressDialog.showLoading(this)
        scheduleUIResumed(
                FundAnalysisModel.getFundDetail(
                        Region.HK,
                        getMarketType(currentChoiceInflow),
                        getInflowSortName(sortColumn),
                        getSortDirectionByState(sortState),
                        0,
                        LIST_SIZE
                ),
                this
        )
                .whenComplete { items, u ->
                    EconomyProgressDialog.hideLoading()
                    // Clearing comes before the result check, so a failed request or nonzero ret
                    // leaves the list empty, unlike the initial load.
                    inflowListAdapter.clear()
                    if (items != null) {
                        if (items.ret != 0) Toasts.show("ret:${items.ret}")
                        else {
                            inflowListAdapter.addAll(items.items.orEmpty())
                            // The header shows the new sort only after a successful response; on
                            // failure, setSortState is not called.
                            columnHeaderInflow.setSortState(sortColumn, sortState)
                            // SORT_NORMAL sends an empty direction, so rows are ordered locally by
                            // symbol instead. For example, symbols 00700, 00005, 09988 become
                            // 00005, 00700, 09988.
                            if (sortState == SortableColumnState.SORT_NORMAL) {
                                sortAdapter(true)
                            }

                        }
                    }
                    // Runs on every path, so a list cleared by a failure is also redrawn.
                    inflowListAdapter.notifyDataSetChanged()
                }
    }

    /**
     * Mirrors onInflowChoiceChanged for the main list: it stores the tab, refetches, and clears
     * before checking the result. The header state is updated only on success, and SORT_NORMAL
     * falls back to a local symbol sort.
     */
    private fun onMainChoiceChanged(pos: Int, sortColumn: View, sortState: SortableColumnState) {
        currentChoiceMain = pos
        EconomyProgressDialog.showLoading(this)
        scheduleUIResumed(
                FundAnalysisModel.getMainList(
                        Region.HK,
                        getMarketType(currentChoiceMain),
                        getMainSortName(sortColumn),
                        getSortDirectionByState(sortState),
                        0,
                        LIST_SIZE

                ),
                this
        )
                .whenComplete { items, u ->
                    EconomyProgressDialog.hideLoading()
                    mainListAdapter.clear()
                    if (items != null) {
                        if (items.ret != 0) Toasts.show("ret:" + items.ret)
                        else {
                            mainListAdapter.addAll(items.items.orEmpty())
                            columnHeaderMain.setSortState(sortColumn, sortState)
                            if (sortState == SortableColumnState.SORT_NORMAL) {
                                sortAdapter(false)
                            }

                        }
                    }
                    mainListAdapter.notifyDataSetChanged()
                }
    }

    /**
     * Turns a tab index into the market package string; for example, 2 gives "package_HSCEI".
     * Index 0 and any index outside 1..4 give "package_ALL".
     */
    private fun getMarketType(index: Int): String = when (index) {
        1 -> "package_HSI"
        2 -> "package_HSCEI"
        3 -> "package_HSTECH"
        4 -> "package_HSCCI"
        else -> "package_ALL"
    }

    /**
     * A null view gives a null id, which matches neither button, so nothing happens.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.btn_next) {
             // Opens the full inflow list page, then records the tracking event with a fixed page
             // name and path label.
             StockDetailNavigations.startFundAnalysisInflowListPage(getContext())
            TrackUtils.onAppBehavior("标的详情页","行情Tab-资金净流入-资金分析-资金榜单")
        }else if (id == R.id.btn_main) {
            // Opens the full main list page and records its own tracking label.
            StockDetailNavigations.startFundAnalysisMainListPage(getContext())
            TrackUtils.onAppBehavior("标的详情页","行情Tab-资金净流入-资金分析-主力榜单")
        }
    }

    /**
     * Sorts the chosen adapter in place by symbol, ascending. Lists with zero or one row are
     * skipped, and callers notify the adapter afterwards.
     */
    private fun sortAdapter(isInflow : Boolean) {
        if (isInflow) {
            if (inflowListAdapter.size > 1) inflowListAdapter.sortBy { it.symbol }
        } else {
            if (mainListAdapter.size > 1) mainListAdapter.sortBy { it.symbol }
        }
    }

}
