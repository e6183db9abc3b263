/*
 * Shows a ranked list of valuation items in a pinned-section list that loads page by page.
 * Subclasses supply the layout, the market-cap flag and `loadRank`. `onCreateView` wires the
 * views, the adapter and the listeners. The first `loadRank(true)` runs only when the fragment
 * first becomes visible. A sort change in the adapter reloads from the start, reaching the list
 * end calls `loadRank(false)`, and subclasses report each page's outcome through `loadMoreFinish`.
 */
package com.quaroza.analysis.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaroza.analysis.data.ValuationAnalysisItem
import com.quaroza.analysis.ui.adapter.ValuationAnalysisItemAdapter
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.ui.loadmore.PinnedRecyclerLoadMoreContainer
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stockdetail.R

abstract class BaseValuationRankFragment : BaseValuationFragment() {

    protected var loadMoreContainer: PinnedRecyclerLoadMoreContainer? = null

    protected var listView: PinnedSectionRecyclerView? = null

    protected var adapter: ValuationAnalysisItemAdapter? = null

    protected var vLayoutDate: View? = null

    protected var vDate: TextView? = null

    protected var vShowHundredth: CheckBox? = null

    /**
     * Passed to the adapter constructor together with `rankSupported` and `showMarketCap`, so
     * overrides must be fixed before `onCreateView` runs.
     */
    open val inIndexMode: Boolean = false

    open val rankSupported: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(fragmentLayoutResId, container, false)
        vLayoutDate = root.findViewById(R.id.layout_date)
        vDate = root.findViewById(R.id.date)
        vShowHundredth = root.findViewById(R.id.show_hundredth)
        loadMoreContainer = root.findViewById(R.id.load_more_container)
        listView = root.findViewById(R.id.list_view)
        listView?.setLayoutManager(LinearLayoutManager(context))
        // The hook runs before the adapter exists, so overrides can set up the list but not the
        // adapter. The `!!` throws if the layout has no `list_view`.
        onListViewCreated(listView!!)
        adapter = ValuationAnalysisItemAdapter(listView!!, showMarketCap, rankSupported, inIndexMode)
        listView?.setAdapter(adapter)
        vShowHundredth?.setOnCheckedChangeListener { _, isChecked -> adapter?.showHundredth = isChecked }
        // The initial digit setting copies the checkbox state and is false when the layout has no
        // such checkbox.
        adapter?.showHundredth = vShowHundredth != null && vShowHundredth!!.isChecked
        // The default ranking is "marketCap" descending when `showMarketCap` is true, and "peRate"
        // descending otherwise.
        adapter?.setRankingIdAndOrder(if (showMarketCap) "marketCap" else "peRate", "desc")
        adapter?.onRankingIdChangedListener = (object : ValuationAnalysisItemAdapter.OnRankingIdChangedListener {
            override fun onRankingIdChanged(adapter: ValuationAnalysisItemAdapter, rankingId: String?, order: String?) {
                loadRank(true)
            }
        })
        adapter?.onItemSelectedListener = (object : ValuationAnalysisItemAdapter.OnItemSelectedListener {
            override fun onItemSelected(adapter: ValuationAnalysisItemAdapter, item: ValuationAnalysisItem?) {
                if (item is ValuationAnalysisItem.StockValuationAnalysisItem) {
                    // The item subtype picks the kind string and identifiers. Stocks and
                    // industries pass the region name, while indices pass their own market.
                    // Industries pass `bkCode` in place of a symbol.
                    Navigations.startValuationAnalysis(activity, "stock", item.name, item.symbol, region?.name, factor, algorithm, period, criteria)
                } else if (item is ValuationAnalysisItem.IndexValuationAnalysisItem) {
                    Navigations.startValuationAnalysis(activity, "index", item.name, item.symbol, item.market, factor, algorithm, period, criteria)
                } else if (item is ValuationAnalysisItem.IndustryValuationAnalysisItem) {
                    Navigations.startValuationAnalysis(activity, "industry", item.name, item.bkCode, region?.name, factor, algorithm, period, criteria)
                }
            }
        })
        loadMoreContainer?.setLoadMoreHandler { loadRank(false) }
        return root
    }

    protected open fun onListViewCreated(listView: PinnedSectionRecyclerView) {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Because this returns null, every item opened from this list is started with a null criteria.
     */
    override fun getCriteria(): String? {
        return null
    }

    abstract val fragmentLayoutResId: Int

    abstract val showMarketCap: Boolean

    abstract fun loadRank(refresh: Boolean)

    /**
     * Subclasses call this after each page load so the container ends its loading state. When
     * `hasMore` is false, further end-of-list loads stop.
     */
    fun loadMoreFinish(emptyResult: Boolean, hasMore: Boolean) {
        loadMoreContainer?.loadMoreFinish(emptyResult, hasMore)
    }

    override fun loadDataOnVisible() {
        super.loadDataOnVisible()
        // This flag makes the first visible moment the only automatic load, so later visibility
        // changes keep the current list instead of reloading.
        if (!dataInited) {
            dataInited = true
            loadRank(true)
        }
    }

    private var dataInited = false
}
