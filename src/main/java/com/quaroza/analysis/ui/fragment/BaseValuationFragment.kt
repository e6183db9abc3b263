/*
 * Backs the valuation-analysis screens. injectBaseArguments writes region, factor, algorithm,
 * period and criteria into the fragment's argument Bundle, and the init getters read them back
 * with defaults. The init*Index getters turn those values into positions in the companion's option
 * lists. Each option group keeps parallel lists, where the key, the log name and the display text
 * for one option share an index. Title calls are passed to the hosting activity, and a nested
 * comparator sorts stock rows by a chosen ratio or by market cap.
 */
package com.quaroza.analysis.ui.fragment

import android.os.Bundle

import base.stock.app.BasicActivity
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.analysis.data.ValuationAnalysisItem
import com.quaroza.analysis.ui.ValuationHost
import com.quaroza.kernel.KernelService
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stockdetail.R

import kotlin.jvm.JvmStatic

/**
 * 估值因子的Fragment
 */
abstract class BaseValuationFragment : BaseLoaderFragment(), ValuationHost {

    /**
     * A factor that is not in factors maps to 0. For example, "evRate" gives index 0, which is
     * "peRate".
     */
    val initFactorIndex: Int
        get() = (if (factors.indexOf(initFactor) >= 0) factors.indexOf(initFactor) else 0)

    val initAlgorithmIndex: Int
        get() = if (algorithms.indexOf(initAlgorithm) >= 0) algorithms.indexOf(initAlgorithm) else 0

    val initPeriodIndex: Int
        get() = if (periods.indexOf(initPeriod) >= 0) periods.indexOf(initPeriod) else 0

    /**
     * Unlike the other index getters, this one falls back to 1. With no criteria argument,
     * initCriteria is null, indexOf returns -1, and index 1 selects "deviation".
     */
    val initCriteriaIndex: Int
        get() = if (criterias.indexOf(initCriteria) >= 0) criterias.indexOf(initCriteria) else 1

    /**
     * These title methods do nothing when the fragment is detached or its activity is not a
     * BasicActivity.
     */
    override fun setTitle(title: CharSequence?) {
        val host = activity
        if (host is BasicActivity) {
            host.setTitle(title)
        }
    }

    override fun setTitleDrawable(drawableRes: Int, position: Int) {
        val host = activity
        if (host is BasicActivity) {
            ViewUtil.setTextViewDrawable(host.titleView, drawableRes, position)
        }
    }

    override fun setSubTitle(subTitle: CharSequence?) {
        val host = activity
        if (host is BasicActivity) {
            host.setSubtitle(subTitle)
        }
    }

    /**
     * The region string is read with no default, so a missing argument passes null to
     * Region.fromString.
     */
    val initRegion: Region
        get() = Region.fromString(arguments?.getString(ARGUMENT_REGION))

    /**
     * Bundle.getString returns the default both when the key is missing and when it holds null. A
     * null factor passed to injectBaseArguments therefore still yields "peRate". The result is
     * null only when there is no Bundle at all.
     */
    val initFactor: String?
        get() = arguments?.getString(ARGUMENT_FACTOR, factors.first())

    /**
     * Without a Bundle this is null, indexOf returns -1, and initAlgorithmIndex falls back to 0.
     */
    val initAlgorithm: Int?
        get() = arguments?.getInt(ARGUMENT_ALGORITHM, algorithms.first())

    val initPeriod: String?
        get() = arguments?.getString(ARGUMENT_PERIOD, periods.first())

    val initCriteria: String?
        get() = arguments?.getString(ARGUMENT_CRITERIA)


    companion object {
        @JvmStatic
        val factors = listOf("peRate", "psRate", "pbRate")
        // This list has four entries and lines up with factorPlusForwardTexts by index, so
        // positions 0 and 1 both carry the key "peRate" but show different texts.
        @JvmStatic
        val factorsPlusForward = listOf("peRate", "peRate", "psRate", "pbRate")

        private const val ARGUMENT_REGION = "region"
        private const val ARGUMENT_FACTOR = "factor"
        private const val ARGUMENT_ALGORITHM = "algorithm"
        private const val ARGUMENT_PERIOD = "period"
        private const val ARGUMENT_CRITERIA = "criteria"

        @JvmStatic
        val factorLogNames = listOf("市盈率TTM", "市销率TTM", "市净率")
        // The getter builds a new list on each access, so the texts come from the resources
        // current at call time.
        @JvmStatic
        val factorTexts: List<String>
            get() = listOf(
                    ResourceUtil.getString(R.string.common_pettm),
                    ResourceUtil.getString(R.string.common_ps_ttm_1),
                    ResourceUtil.getString(R.string.common_pb))

        @JvmStatic
        val factorPlusForwardTexts: List<String>
            get() = listOf(
                    ResourceUtil.getString(R.string.mobile_comm_common_forward_pe),
                    ResourceUtil.getString(R.string.common_pettm),
                    ResourceUtil.getString(R.string.common_ps_ttm_1),
                    ResourceUtil.getString(R.string.common_pb)
            )

        // These numeric codes line up with algorithmLogNames and algorithmTexts by index, and code
        // 1 is the default when no algorithm is stored.
        @JvmStatic
        val algorithms = listOf(1, 2, 3, 4, 5)
        @JvmStatic
        val algorithmLogNames = listOf("加权平均", "等权平均", "正数等权平均", "算数平均", "中位数")
        @JvmStatic
        val algorithmTexts: List<String>
            get() = listOf(
                    ResourceUtil.getString(R.string.common_weighted_average),
                    ResourceUtil.getString(R.string.common_equal_weighted_average),
                    ResourceUtil.getString(R.string.common_positive_equal_weighted_average),
                    ResourceUtil.getString(R.string.common_arithmetic_average),
                    ResourceUtil.getString(R.string.common_median))

        // This is evaluated once, when the companion object is initialised. The TradeUp variant
        // leaves out SI.
        @JvmStatic
        val regions = if (KernelService.getAndroidService().isTradeUp)
            listOf(Region.US, Region.HK)
        else
            listOf(Region.US, Region.HK, Region.SI)
        @JvmStatic
        val regionTexts: List<String>
            get() = regions.map { if (it.isUk) ResourceUtil.getString(R.string.common_lon) else Region.getMarketString(it) }

        @JvmStatic
        val periods = listOf("1year", "3year", "5year")
        @JvmStatic
        val periodLogNames = listOf("1年", "3年", "5年")
        // The TradeUp case returns two texts and the other case returns three; periods always
        // holds three keys.
        @JvmStatic
        val periodTexts: List<String>
            get() = when {
                KernelService.getAndroidService().isTradeUp -> listOf(ResourceUtil.getString(R.string.mobile_comm_common_1year_period),
                        ResourceUtil.getString(R.string.common__years))
                else -> listOf(
                        ResourceUtil.getString(R.string.mobile_comm_common_1year_period),
                        ResourceUtil.getString(R.string.common__years), ResourceUtil.getString(R.string.common_years_2))
            }

        @JvmStatic
        val criterias = listOf("hundredth", "deviation")
        @JvmStatic
        val criteriaLogNames = listOf("估值分析-百分位", "估值分析-标准差")
        @JvmStatic
        val criteriaTexts: List<String>
            get() = listOf(ResourceUtil.getString(R.string.common_percentile_1), ResourceUtil.getString(R.string.common_std_dev))

        // A null region gives false. Matching uses isSameRegion rather than equality.
        @JvmStatic
        fun regionSupported(region: Region?): Boolean {
            return region != null && regions.any { it.isSameRegion(region) }
        }

        @JvmStatic
        fun injectBaseArguments(fragment: BaseValuationFragment,
                                region: String?,
                                factor: String?,
                                algorithm: Int?,
                                period: String?,
                                criteria: String?) {
            // A new Bundle is created only when none exists, so other keys are kept, while these
            // five keys are overwritten.
            if (fragment.arguments == null) fragment.arguments = Bundle()
            fragment.requireArguments().apply {
                putString(ARGUMENT_REGION, region)
                putString(ARGUMENT_FACTOR, factor)
                // A null algorithm leaves the key unset, or keeps any earlier value, so
                // initAlgorithm falls back to algorithms.first().
                algorithm?.let { putInt(ARGUMENT_ALGORITHM, it) }
                putString(ARGUMENT_PERIOD, period)
                putString(ARGUMENT_CRITERIA, criteria)
            }
        }
    }


    /**
     * 统一的排序
     */
    class StockValuationAnalysisItemComparator(
            val rankingId: String?, //可能为空，默认按照市值排序
            val order: String? // "asc"为升序，其他为降序
    ) : Comparator<ValuationAnalysisItem.StockValuationAnalysisItem?> {
        /**
         * rankingId picks the field to compare, and any value other than the three ratio keys,
         * including null, sorts by marketCap.
         */
        override fun compare(o1: ValuationAnalysisItem.StockValuationAnalysisItem?, o2: ValuationAnalysisItem.StockValuationAnalysisItem?): Int {
            val res = when (rankingId) {
                "pbRate" -> comparePb(o1, o2)
                "peRate" -> comparePe(o1, o2)
                "psRate" -> comparePs(o1, o2)
                else -> compareMarket(o1, o2)
            }
            // Only the exact string "asc" keeps ascending order; null or any other value reverses
            // it. For example, peRate 10 against 20 gives -1 with "asc" and 1 with "desc".
            return if (order == "asc") res else -res
        }

        private fun compareMarket(o1: ValuationAnalysisItem.StockValuationAnalysisItem?, o2: ValuationAnalysisItem.StockValuationAnalysisItem?): Int {
            // If either item is null, the pair compares as equal. The same rule applies in the
            // three ratio comparisons below.
            if (o1 != null && o2 != null) return if (o1.marketCap > o2.marketCap) 1 else if (o1.marketCap < o2.marketCap) -1 else 0
            return 0
        }

        private fun comparePe(o1: ValuationAnalysisItem.StockValuationAnalysisItem?, o2: ValuationAnalysisItem.StockValuationAnalysisItem?): Int {
            if (o1 != null && o2 != null) return if (o1.peRate > o2.peRate) 1 else if (o1.peRate < o2.peRate) -1 else 0
            return 0
        }

        private fun comparePs(o1: ValuationAnalysisItem.StockValuationAnalysisItem?, o2: ValuationAnalysisItem.StockValuationAnalysisItem?): Int {
            if (o1 != null && o2 != null) return if (o1.psRate > o2.psRate) 1 else if (o1.psRate < o2.psRate) -1 else 0
            return 0
        }

        private fun comparePb(o1: ValuationAnalysisItem.StockValuationAnalysisItem?, o2: ValuationAnalysisItem.StockValuationAnalysisItem?): Int {
            if (o1 != null && o2 != null) return if (o1.pbRate > o2.pbRate) 1 else if (o1.pbRate < o2.pbRate) -1 else 0
            return 0
        }
    }
}
