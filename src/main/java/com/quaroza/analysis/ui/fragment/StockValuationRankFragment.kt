/*
 * Shows a paged stock valuation ranking for a region chosen in a single-choice view. Region
 * changes and activity creation trigger a refreshing load, which resets the page counter and bumps
 * refreshSeq; other loads request the next page. A response is applied only if it still matches
 * the expected page and refresh sequence. After that, curPage advances and the adapter is told
 * whether the data is the first page. Factor, algorithm and period are always null here.
 */
package com.quaroza.analysis.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.stock.data.Region
import base.stock.tools.view.Toasts
import com.quaroza.analysis.model.ValuationAnalysisModel
import com.quaroza.kernel.retrofit.isSuccess
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stockdetail.R

class StockValuationRankFragment : BaseValuationRankFragment() {

    private val firstPage = 0
    /**
     * curPage holds the last page loaded, so starting at firstPage - 1 makes the first request ask
     * for page 0.
     */
    private var curPage = firstPage - 1
    /** Incremented on every refresh so responses to requests issued before it are ignored. */
    private var refreshSeq = 0
    private var vRegion: SingleChoiceView? = null

    override val fragmentLayoutResId: Int get() = R.layout.fragment_stock_valuation_rank

    /**
     * Falls back to the first region while the view is not bound.
     */
    override fun getRegion(): Region = BaseValuationFragment.regions[vRegion?.selectedPos ?: 0]
    override fun getFactor(): String? = null
    override fun getAlgorithm(): Int? = null
    override fun getPeriod(): String? = null
    override val showMarketCap: Boolean
        get() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        vRegion = view?.findViewById(R.id.single_choice_region)
        vRegion?.setData(BaseValuationFragment.regionTexts)
        vRegion?.setSelectedPos(0)
        // The listener is registered after setSelectedPos(0), so the initial selection does not
        // load; onActivityCreated performs that first load.
        vRegion?.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                loadRank(true)
            }
        })
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadRank(true)
    }

    override fun loadRank(refresh: Boolean) {
        val market = region
        if (refresh) {
            curPage = firstPage - 1
            refreshSeq++
        }
        val seq = refreshSeq
        val rankingId = adapter?.rankingId
        val order = adapter?.order
        // For example, once pages 0 and 1 are loaded, curPage is 1 and this requests page 2; after
        // a refresh it requests page 0 again.
        val pageNum = curPage + 1
        scheduleUIResumed(ValuationAnalysisModel.stockRank(market, rankingId, order, pageNum), this).whenComplete { r, _ ->
            // Ignore responses to requests that are no longer the next expected page
            if (pageNum == curPage + 1 && seq == refreshSeq) {
                if (r?.isSuccess == true) {
                    // curPage advances only on success, so a failed page is requested again on the
                    // next load.
                    curPage++
                    if (pageNum == firstPage) {
                        // Only the first page updates the displayed date.
                        vDate?.text = r?.item?.date ?: ""
                    }
                    r?.item?.items?.forEach { it.market = market.name }
                    adapter?.setData(pageNum == firstPage, r?.item?.items)
                    // A null result or item makes this true, so more loading stays enabled.
                    loadMoreFinish(false, r?.item?.hasMore() != false)
                } else {
                    Toasts.show(r?.message)
                    loadMoreFinish(false, true)
                }
            }
        }
    }
}
