package com.quaroza.analysis.ui.fragment

import com.quaroza.analysis.data.ValuationDetail
import com.quaroza.analysis.model.ValuationAnalysisModel
import java8.util.concurrent.CompletableFuture

/**
 * 行业估值: an industry's valuation page, laid out like an index's (brief, comparison, constituents);
 * the contract's symbol is the industry's bkCode.
 */
class IndustryValuationDetailFragment : IndexValuationDetailFragment() {

    override val valuationDetailTypeForLog: String get() {
        return "行业"
    }

    override fun loadValuation(
        withQuantilePoint: Boolean,
        withValueCompare: Boolean,
        withConstituent: Boolean,
        statFactor: String,
        limit: Int
    ): CompletableFuture<ValuationDetail<ValuationDetail.IndexValuationDatail>> {
        return ValuationAnalysisModel.industryAnalysis(
            region, symbol, factor, period, algorithm,
            withQuantilePoint, withValueCompare, withConstituent, statFactor, limit
        )
    }
}
