/*
 * Shows an industry valuation ranking that can be filtered by algorithm and market with two
 * spinners. Changing either spinner reloads the list from the first page. loadRank pages through
 * ValuationAnalysisModel.industryRank. curPage records the last page that loaded successfully, and
 * refreshSeq counts refreshes. Each request captures both values, so a reply from an earlier
 * refresh, or for a page that is no longer next, is dropped. Successful items are tagged with the
 * region name and handed to the adapter, and the base class is then told whether more pages
 * remain.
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
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.KeyValueSpinner
import com.quaroza.stock.ui.widget.KeyValueSpinnerParent
import com.quaroza.stockdetail.R

class IndustryValuationRankFragment : BaseValuationRankFragment() {
    private val firstPage: Int = 0
    /**
     * Last page that loaded successfully. Starting at firstPage - 1, which is -1, makes the first
     * request ask for page 0.
     */
    private var curPage = firstPage - 1
    /**
     * Incremented on every refresh. A reply is applied only if its captured copy still matches.
     */
    private var refreshSeq = 0

    private var vValuationFilter: View? = null
    private var vAlgorithm: KeyValueSpinner? = null
    private var vMarket: KeyValueSpinner? = null
    /**
     * Uses index 0 when the spinner is absent, and falls back to the first region when the index
     * is out of range.
     */
    override fun getRegion(): Region = BaseValuationFragment.regions.getOrNull(vMarket?.getSelectIndex() ?: 0) ?: BaseValuationFragment.regions.first()
    override fun getFactor(): String? = null
    override fun getAlgorithm(): Int? = BaseValuationFragment.algorithms.getOrNull(vAlgorithm?.getSelectIndex() ?: 0) ?: BaseValuationFragment.algorithms.first()
    override fun getPeriod(): String? = null
    override val fragmentLayoutResId: Int
        get() = R.layout.fragment_industry_valuation_rank

    override val showMarketCap: Boolean
        get() = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            vValuationFilter = findViewById(R.id.valuation_filter)
            vAlgorithm = findViewById(R.id.algorithm)
            vMarket = findViewById(R.id.market)
            // Both spinners are initialised with the filter view found above, so the layout must
            // provide valuation_filter before this runs.
            vAlgorithm?.init(vValuationFilter!!)
            vAlgorithm?.selection = BaseValuationFragment.algorithmTexts.toMutableList()
            vAlgorithm?.value = BaseValuationFragment.algorithmTexts.first()
            // Any algorithm change restarts paging with refresh = true.
            vAlgorithm?.onItemSelectedListener = object : KeyValueSpinnerParent.OnItemSelectedListener {
                override fun onItemSelected(toString: String?) {
                    loadRank(true)
                    TrackUtils.onAppBehavior(
                            "\u7efc\u5408\u4f30\u503c\u5206\u6790",
                            "\u7efc\u5408\u4f30\u503c\u5206\u6790-\u884c\u4e1a" + BaseValuationFragment.algorithmLogNames.getOrNull(vAlgorithm!!.getSelectIndex()).toString()
                    )
                }
            }
            vMarket?.init(vValuationFilter!!)
            vMarket?.selection = BaseValuationFragment.regionTexts.toMutableList()
            vMarket?.value = BaseValuationFragment.regionTexts.first()
            // A market change also refreshes. getRegion reads this spinner's index when the
            // request is built.
            vMarket?.onItemSelectedListener = object : KeyValueSpinnerParent.OnItemSelectedListener {
                override fun onItemSelected(toString: String?) {
                    loadRank(true)
                    TrackUtils.onAppBehavior(
                            "\u6807\u7684\u8be6\u60c5\u9875",
                            "\u4f30\u503c\u5206\u6790\u7b5b\u9009"
                    )
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun loadRank(refresh: Boolean) {
        val region = this.region
        // Uses the same lookup and fallback as getAlgorithm.
        val algorithm = BaseValuationFragment.algorithms.getOrNull(vAlgorithm?.getSelectIndex() ?: 0) ?: BaseValuationFragment.algorithms.first()
        if (refresh) {
            curPage = firstPage - 1
            refreshSeq++
        }
        // Example: after a refresh curPage is -1, so page is 0. Once page 0 succeeds curPage
        // becomes 0, and the next load asks for page 1.
        val page = curPage + 1
        val seq = refreshSeq
        ValuationAnalysisModel.industryRank(region, algorithm, adapter?.rankingId, adapter?.order, page)
                .scheduleUIResumed(this)
                .whenComplete { result, _ ->
                    // Ignore responses that no longer belong to the next expected page
                    if (seq == refreshSeq && page == curPage + 1) {
                        if (result.isSuccess()) {
                            // Advanced only on success, so a failed page is requested again on the
                            // next load.
                            curPage++
                            if (page == firstPage) {
                                // The date label is taken only from the first page's reply.
                                vDate?.text = result?.item?.date ?: ""
                            }
                            // Each item is tagged with the region used for this request, not the
                            // spinner's current value.
                            result?.item?.items?.forEach { it.market = region.name }
                            // The first argument is true only for page 0.
                            adapter?.setData(page == firstPage, result?.item?.items)
                            // Only an explicit false from hasMore() counts as finished. A null
                            // item leaves finish false, so loading more stays enabled.
                            val finish = result?.item?.hasMore() == false
                            loadMoreFinish(false, !finish)
                        } else {
                            Toasts.show(result?.message)
                            // A failure still reports that more can be loaded, which allows a
                            // retry of the same page.
                            loadMoreFinish(false, true)
                        }
                    }
                }
    }
}
