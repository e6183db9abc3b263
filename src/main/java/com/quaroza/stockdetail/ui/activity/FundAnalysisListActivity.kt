/*
 * Shows one of two Hong Kong fund lists, chosen once from a boolean intent extra: an inflow list
 * and a main list. A single-choice bar picks the market package, and each column header's sort
 * click triggers a reload with the chosen column and direction. Every load resets the paging
 * state, shows a progress dialog and hides it on completion. The main list is paged 50 rows at a
 * time and appends later pages, while the inflow list is replaced on every load. A custom layout
 * manager moves the visible column header sideways in step with the list's horizontal scroll.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.Toasts
import base.stock.tools.visible
import base.stock.tools.visibleOrGone

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.quote.IndexFundDetail
import com.quaroza.kernel.data.quote.MainListDetail
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.model.FundAnalysisModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.dialogs.EconomyProgressDialog
import com.quaroza.stock.ui.hscroll.HorizontalScrollableColumnContainer
import com.quaroza.stock.ui.hscroll.HorizontalScrollableLayout
import com.quaroza.stock.ui.hscroll.ScrollableLinearLayoutManager
import com.quaroza.stock.ui.hscroll.SortableColumnState
import com.quaroza.stock.ui.widget.EmptyWrapperAdapter
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.adapter.getFundDetailAdapter
import com.quaroza.stockdetail.ui.adapter.getMainListAdapter

class FundAnalysisListActivity : BaseStockActivity() {

    private val singleChoice: SingleChoiceView by lazyFind(R.id.single_choice)

    private val recyclerView: RecyclerView by lazyFind(R.id.list)

    private val columnInflowHeader: HorizontalScrollableLayout by lazyFind(R.id.column_header_inflow)

    private val columnMainHeader: HorizontalScrollableLayout by lazyFind(R.id.column_header_main)

    private val arrowRight: View by lazyFind(R.id.arrow_right)

    /**
     * Both adapters are built up front, but onCreate attaches only the one matching isInflow.
     */
    private var inflowListAdapter: DslAdapter<IndexFundDetail.IndexFundDetailItem> = getFundDetailAdapter()

    private var mainListAdapter: DslAdapter<MainListDetail.MainItem> =
        getMainListAdapter()

    companion object {
        // Pairs with isInflow(Intent) below, which reads the same "name" key.
        fun putExtra(intent: Intent, isInflow: Boolean) {
            intent.putExtra("name", isInflow)
        }

        fun isInflow(intent: Intent?): Boolean {
            // A missing extra defaults to true, but a null intent gives false.
            return intent != null && intent.getBooleanExtra("name", true)
        }
    }

    /**
     * Set at the start of onCreate, before the layout manager and the loaders read it.
     */
    private var isInflow: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.isInflow = isInflow(intent)
        setBackEnabled(true)
        setIconRight(ResourceUtil.getDrawableResId(context, R.attr.refreshIcon))
        setTitle(if (isInflow) R.string.common_fund_list else R.string.common_block_orders_list)
        setContentView(R.layout.activity_fund_analysis_list)

        singleChoice.setData(ResourceUtil.getStringList(if (isInflow) R.array.funds_analysis_inflow else R.array.funds_analysis_main))
        // currentChoice is still 0 here, so the first option starts selected.
        singleChoice.setSelectedPos(currentChoice)
        singleChoice.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                this@FundAnalysisListActivity.onChoiceChanged(pos)
            }
        })

        // Keeps the column header scrolled in step with the list.
        recyclerView.layoutManager = object : ScrollableLinearLayoutManager(this, true) {
            override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?,
                                              state: RecyclerView.State?): Int {
                val ret = super.scrollHorizontallyBy(dx, recycler, state)
                // Disabled only when a rightward scroll moves nothing, i.e. at the right edge. For
                // example, dx=30 with ret=0 disables it, and dx=-30 always enables it.
                arrowRight.isEnabled = ret != 0 || dx <= 0
                if (isInflow) {
                    // The header moves opposite to the consumed distance: ret=20 shifts it 20px
                    // left, matching the rows.
                    columnInflowHeader.offsetLeftAndRight(-ret)
                } else {
                    columnMainHeader.offsetLeftAndRight(-ret)
                }
                return ret
            }
        }
        val animator = recyclerView.itemAnimator as? SimpleItemAnimator
        // Rows changed by the notifyDataSetChanged calls below redraw without the change
        // animation.
        animator?.supportsChangeAnimations = false
        if (isInflow) {
            val defaultColumn = columnInflowHeader.findViewById<TextView>(R.id.net_purchase)
            // This default sorted column is what onChoiceChanged later reads with !!, so it must
            // be set before any load.
            columnInflowHeader.setSortState(defaultColumn, SortableColumnState.SORT_DOWN)
            columnInflowHeader.onSortClickListener = { column, state ->
                EconomyProgressDialog.showLoading(this)
                loadInflowData(column, state)
            }
            recyclerView.adapter = EmptyWrapperAdapter(inflowListAdapter)
        } else {
            val defaultColumn = columnMainHeader.findViewById<TextView>(R.id.main_suction_cost)
            columnMainHeader.setSortState(defaultColumn, SortableColumnState.SORT_DOWN)
            columnMainHeader.onSortClickListener = { column, state ->
                page = 0
                EconomyProgressDialog.showLoading(this)
                loadMainData(column, state)
            }
            recyclerView.adapter = EmptyWrapperAdapter(mainListAdapter)
        }
        val headerContainer = if (isInflow) {
            findViewById<HorizontalScrollableColumnContainer>(R.id.header_container_inflow)
        } else {
            findViewById<HorizontalScrollableColumnContainer>(R.id.header_container_main)
        }
        headerContainer.visible()
        headerContainer.attachRecyclerView(recyclerView, true)

        // The quote-limit banner is shown only when the account has neither isHkLv2 nor isTradeUp.
        findViewById<View>(R.id.layout_hk_quote_limit).visibleOrGone(!(AccountKernelModel.getInstance().isHkLv2 || KernelService.getAndroidService().isTradeUp))
        findViewById<View>(R.id.layout_hk_quote_limit).setOnClickListener {
            if (AccountKernelModel.getInstance().isTouristMode) {
                Navigations.startLogInVerify(context)
            } else {
                // A tourist is sent to login instead. Others open the fee page for a result with
                // request code 5.
                Navigations.startInnerBrowserForResult(activity, WebApi.URL_MARKET_BUY_FEE_DESC, 5)
            }
        }
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // The first load reuses the choice path, so it starts at page 0 with the default sort.
        onChoiceChanged(currentChoice)
    }

    override fun onClickIconRight() {
        super.onClickIconRight()
        // The refresh icon reloads the current choice from page 0 with the header's current sort.
        onChoiceChanged(currentChoice)
    }

    override fun isInstallExitSlider(): Boolean {
        return false
    }

    /**
     * The next page to request from the main list. Responses set it to their own page + 1.
     */
    private var page = 0
    private var hasMore = false
    private var currentChoice = 0

    /**
     * A new choice always restarts from page 0 and keeps the header's current column and sort
     * direction.
     */
    private fun onChoiceChanged(pos: Int) {
        currentChoice = pos
        page = 0
        EconomyProgressDialog.showLoading(this)
        if (isInflow) {
            val currentSortedColumn = columnInflowHeader.currentSortedColumn!!
            loadInflowData(currentSortedColumn, columnInflowHeader.getCurrentSortState())
        } else {
            val currentSortedColumn = columnMainHeader.currentSortedColumn!!
            loadMainData(currentSortedColumn, columnMainHeader.getCurrentSortState())
        }
    }

    private fun loadMainData(sortColumn: View, sortState: SortableColumnState) {
        FundAnalysisModel.getMainList(Region.HK, getMarketType(currentChoice), FundAnalysisActivity.getMainSortName(sortColumn), FundAnalysisActivity.getSortDirectionByState(sortState), page, 50).scheduleUIResumed(this).whenComplete { t, _ ->
            EconomyProgressDialog.hideLoading()
            t?.let {
                if (it.ret != 0) {
                    Toasts.show("ret:${t.ret}")
                } else {
                    // Clearing is keyed to the page the response reports, not the requested page,
                    // so later pages append to existing rows.
                    if (t.page == 0) {
                        mainListAdapter.clear()
                    }
                    mainListAdapter.addAll(it.items.orEmpty())
                    // For the unsorted state, the whole accumulated list, including earlier pages,
                    // is re-sorted locally by symbol.
                    if (sortState == SortableColumnState.SORT_NORMAL) {
                        sortAdapter(false)
                    }
                    // The header's sort indicator is updated only after a successful response.
                    columnMainHeader.setSortState(sortColumn, sortState)
                    hasMore = it.hasMore()
                    // After page 0 arrives, page becomes 1.
                    page = (it.page + 1)
                }
            }
            // Runs on failure or a null result too. In that case, the main list keeps its previous
            // rows.
            mainListAdapter.notifyDataSetChanged()
        }
    }

    private fun loadInflowData(sortColumn: View, sortState: SortableColumnState) {
        FundAnalysisModel.getFundDetail(Region.HK, getMarketType(currentChoice), FundAnalysisActivity.getInflowSortName(sortColumn), FundAnalysisActivity.getSortDirectionByState(sortState)).scheduleUIResumed(this).whenComplete { t, _ ->
            EconomyProgressDialog.hideLoading()
            // Clears before checking the result, so a failed or null response leaves the inflow
            // list empty.
            inflowListAdapter.clear()
            t?.let {
                if (it.ret != 0) {
                    // A nonzero ret code is shown as a toast and no rows are added.
                    Toasts.show("ret:${t.ret}")
                } else {
                    inflowListAdapter.addAll(it.items.orEmpty())
                    if (sortState == SortableColumnState.SORT_NORMAL) {
                        sortAdapter(true)
                    }
                    columnInflowHeader.setSortState(sortColumn, sortState)
                }
            }
            inflowListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Maps the single-choice position to the market parameter. Positions 0–3 have explicit values,
     * and any other index, such as 4, falls to the last value.
     */
    private fun getMarketType(index: Int): String {
        return when (index) {
            0 -> {
                "package_ALL"
            }
            1 -> {
                "package_HSI"
            }
            2 -> {
                "package_HSCEI"
            }
            3 -> {
                "package_HSTECH"
            }
            else -> {
                "package_HSCCI"
            }
        }
    }

    /**
     * Used only for SORT_NORMAL, replacing the server's order with ascending symbol order for the
     * adapter named by the flag.
     */
    private fun sortAdapter(isInflow: Boolean) {
        if (isInflow) {
            inflowListAdapter.sortBy { it.symbol }
        } else {
            mainListAdapter.sortBy { it.symbol }
        }
    }
}
