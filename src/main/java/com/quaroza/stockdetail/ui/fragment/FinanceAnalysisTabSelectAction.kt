/*
 * Tracks a tab switch in the finance-analysis section by tab position. For positions 0 through 7
 * it stores an exposure label in the fragment's analysisTab, reports an impression for the
 * fragment's contract, and picks a button label. One app-behavior event is then logged with that
 * label. The when block both runs these side effects and yields the label, so each branch must end
 * with its label string.
 */
package com.quaroza.stockdetail.ui.fragment

import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils

import java.util.LinkedHashMap

class FinanceAnalysisTabSelectAction(private val fragment: CommonStockDetailFinanceFragment) :
    (Int) -> Unit {

    override fun invoke(it: Int) {
        // Each branch writes the same exposure string to analysisTab and to the impression call,
        // so a change to one must be made to both.
        val s: String = when (it) {
            0 -> {
                // For position 0, analysisTab and the impression get the 每股收益 exposure label, and
                // the event logged afterwards uses the matching btn label.
                fragment.analysisTab = "公司-财务-财务分析-每股收益曝光"
                // Each call gets a new, empty LinkedHashMap, so the impression carries no extra
                // parameters.
                ContractTrackUtils.onImpressionExposure(
                    "标的详情页-公司",
                    "公司-财务-财务分析-每股收益曝光",
                    fragment.contract,
                    LinkedHashMap()
                )
                "公司Tab-财务-财务分析-每股收益btn"
            }
            1 -> {
                fragment.analysisTab = "公司-财务-财务分析-每股净资产曝光"
                ContractTrackUtils.onImpressionExposure(
                    "标的详情页-公司",
                    "公司-财务-财务分析-每股净资产曝光",
                    fragment.contract,
                    LinkedHashMap()
                )
                "公司Tab-财务-财务分析-每股净资产btn"
            }
            2 -> {
                fragment.analysisTab = "公司-财务-财务分析-流动比率曝光"
                ContractTrackUtils.onImpressionExposure(
                    "标的详情页-公司",
                    "公司-财务-财务分析-流动比率曝光",
                    fragment.contract,
                    LinkedHashMap()
                )
                "公司Tab-财务-财务分析-流动比率btn"
            }
            3 -> {
                fragment.analysisTab = "公司-财务-财务分析-速动比率曝光"
                ContractTrackUtils.onImpressionExposure(
                    "标的详情页-公司",
                    "公司-财务-财务分析-速动比率曝光",
                    fragment.contract,
                    LinkedHashMap()
                )
                "公司Tab-财务-财务分析-速动比率btn"
            }
            4 -> {
                fragment.analysisTab = "公司-财务-财务分析-ROE曝光"
                ContractTrackUtils.onImpressionExposure(
                    "标的详情页-公司",
                    "公司-财务-财务分析-ROE曝光",
                    fragment.contract,
                    LinkedHashMap()
                )
                "公司Tab-财务-财务分析-ROEbtn"
            }
            5 -> {
                fragment.analysisTab = "公司-财务-财务分析-ROA曝光"
                ContractTrackUtils.onImpressionExposure(
                    "标的详情页-公司",
                    "公司-财务-财务分析-ROA曝光",
                    fragment.contract,
                    LinkedHashMap()
                )
                "公司Tab-财务-财务分析-ROAbtn"
            }
            6 -> {
                fragment.analysisTab = "公司-财务-财务分析-毛利率曝光"
                ContractTrackUtils.onImpressionExposure(
                    "标的详情页-公司",
                    "公司-财务-财务分析-毛利率曝光",
                    fragment.contract,
                    LinkedHashMap()
                )
                "公司Tab-财务-财务分析-毛利率btn"
            }
            7 -> {
                fragment.analysisTab = "公司-财务-财务分析-净利率曝光"
                ContractTrackUtils.onImpressionExposure(
                    "标的详情页-公司",
                    "公司-财务-财务分析-净利率曝光",
                    fragment.contract,
                    LinkedHashMap()
                )
                "公司Tab-财务-财务分析-净利率btn"
            }
            else -> ""
        }
        // This runs for every position. An out-of-range position leaves analysisTab unchanged and
        // sends no impression, but it still logs an event with an empty label.
        TrackUtils.onAppBehavior("标的详情页", s)
    }

}
