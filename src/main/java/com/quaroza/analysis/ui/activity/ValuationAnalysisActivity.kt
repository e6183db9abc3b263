/*
 * Hosts one valuation detail fragment, chosen as index, industry or stock from the launch intent,
 * and answers ValuationHost queries by reading that fragment's current settings. onCreate and
 * onNewIntent read the same extras that newIntent writes and pass them to replaceFragment, which
 * builds the fragment, injects arguments, stores it in the fragment field and swaps it into the
 * container. A search result from the right toolbar icon rebuilds the fragment for the picked
 * security and carries over the current factor, algorithm, period, criteria and entry flag. The
 * second icon shares a screenshot of the fragment's share views.
 */
package com.quaroza.analysis.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import base.stock.app.BasicActivity
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.analysis.ui.ValuationHost
import com.quaroza.analysis.ui.fragment.BaseValuationDetailFragment
import com.quaroza.analysis.ui.fragment.BaseValuationFragment
import com.quaroza.analysis.ui.fragment.IndexValuationDetailFragment
import com.quaroza.analysis.ui.fragment.IndustryValuationDetailFragment
import com.quaroza.analysis.ui.fragment.StockValuationDetailFragment
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stockdetail.R

class ValuationAnalysisActivity : BaseStockActivity(), ValuationHost {

    /**
     * The fragment now in the container; replaceFragment sets it, and the host getters, share and
     * result handling read it. It stays null until the first replaceFragment call.
     */
    private var fragment: BaseValuationDetailFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        useA1Mode()
        setBackEnabled(true)
        setTitle(R.string.common_valuation_analysis)
        setIconRight(ResourceUtil.getDrawableResId(context, R.attr.abSearchIcon))
        // The share icon is added only when this config check passes for that key; otherwise
        // onClickIconRight2 has no icon to be triggered from.
        if (FeaturesConfigModel.isFalse("ShareLogoEntryHide")) {
            setIconRight2(ResourceUtil.getDrawableResId(context, R.attr.abShareIcon))
        }

        setContentView(R.layout.activity_valuation_analysis)

        // Runs on every creation, recreation included, so the container always receives a new
        // fragment built from the launching intent.
        replaceFragment(
                valuationType = intent.getStringExtra(EXTRA_VALUATION_TYPE),
                name = intent.getStringExtra(EXTRA_NAME),
                symbol = intent.getStringExtra(EXTRA_SYMBOL),
                regionName = intent.getStringExtra(EXTRA_REGION_NAME),
                showComprehensiveEntry = intent.getBooleanExtra(EXTRA_SHOW_COMPREHENSIVE_ENTRY, false),
                factor = intent.getStringExtra(EXTRA_FACTOR),
                algorithm = if (intent.hasExtra(EXTRA_ALGORITHM)) {
                    // hasExtra keeps a missing algorithm as null rather than a number. The default
                    // only applies if the extra is present with a non-int value.
                    intent.getIntExtra(EXTRA_ALGORITHM, BaseValuationFragment.algorithms.first())
                } else {
                    null
                },
                period = intent.getStringExtra(EXTRA_PERIOD),
                criteria = intent.getStringExtra(EXTRA_CRITERIA)
        )
    }

    private fun replaceFragment(valuationType: String?,
                                name: String?,
                                symbol: String?,
                                regionName: String?,
                                showComprehensiveEntry: Boolean,
                                factor: String?,
                                algorithm: Int?,
                                period: String?,
                                criteria: String?) {
        // Any other value, null included, falls back to the stock fragment, so an absent type
        // shows stock valuation.
        val temp = when (valuationType) {
            "index" -> IndexValuationDetailFragment()
            "industry" -> IndustryValuationDetailFragment()
            else -> StockValuationDetailFragment()
        }
        // Assigned before the transaction commits, so the host getters already report the new
        // fragment's values.
        fragment = temp
        BaseValuationDetailFragment.injectArguments(temp, name, symbol, regionName, showComprehensiveEntry,
                factor, algorithm, period, criteria)
        // commitAllowingStateLoss lets this run from onActivityResult or onNewIntent, which may be
        // called after the state has been saved.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_container, temp)
                .commitAllowingStateLoss()
    }

    /**
     * Opens the valuation search for a result; the pick is handled under REQUEST_CODE_SEARCH in
     * onActivityResult.
     */
    override fun onClickIconRight() {
        Navigations.startValuationSearchForResult(this, null, null, REQUEST_CODE_SEARCH)
        TrackUtils.onAppBehavior("标的详情页", "估值分析-按钮")
    }

    override fun onClickIconRight2() {
        super.onClickIconRight2()
        // Stops at the first failing guard: a fast repeat click, no activity, no fragment, or a
        // fragment with no share views.
        if (ViewUtil.isFastClick()) return
        if (activity == null) return
        val shareView = fragment?.getShareContentView() ?: return
        if (CollectionUtil.isEmpty(shareView)) return

        // The share bottom view is appended after the fragment's views, so it is the last part of
        // the screenshot.
        shareView.add(KernelService.getShareService().makeShareBottomView(activity))

        val imageTask = KernelService.getShareService().makeScreenShot(
                (getActivity() as BasicActivity?)!!, null, null, null, null, false, false, true,
                null, null, false, true, true, false, null, null, null, null, null,
                null, null, *shareView.toTypedArray())
        // Registering the task ties the screenshot work to this activity.
        registerAsyncTask(imageTask)

        TrackUtils.onAppBehavior("标的详情页", "估值分析二级页分享")
    }

    /**
     * Same extra decoding as onCreate, so a reused activity replaces its fragment with the one the
     * new intent describes.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        replaceFragment(
                intent.getStringExtra(EXTRA_VALUATION_TYPE),
                intent.getStringExtra(EXTRA_NAME),
                intent.getStringExtra(EXTRA_SYMBOL),
                intent.getStringExtra(EXTRA_REGION_NAME),
                intent.getBooleanExtra(EXTRA_SHOW_COMPREHENSIVE_ENTRY, false),
                intent.getStringExtra(EXTRA_FACTOR),
                if (intent.hasExtra(EXTRA_ALGORITHM)) {
                    intent.getIntExtra(EXTRA_ALGORITHM, BaseValuationFragment.algorithms.first())
                } else {
                    null
                },
                intent.getStringExtra(EXTRA_PERIOD),
                intent.getStringExtra(EXTRA_CRITERIA)
        )
    }

    override fun isInstallExitSlider(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A non-OK result, such as a cancelled search, leaves the current fragment unchanged.
            REQUEST_CODE_SEARCH -> if (resultCode == RESULT_OK) {
                ValuationSearchActivity.getResult(data)?.let {
                    when {
                        // The branches are checked in order, so a result flagged as both BK and
                        // index opens the industry view. A result with none of the three flags
                        // changes nothing.
                        it.isBK -> {
                            // Settings come from the current fragment; with no fragment they are
                            // null and the entry flag is false, because == true maps null to
                            // false.
                            replaceFragment("industry", it.fullName, it.symbol, it.region.name,
                                    fragment?.isShowComprehensiveEntry == true, fragment?.factor,
                                    fragment?.algorithm, fragment?.period, fragment?.criteria)
                        }
                        it.isIndex -> {
                            replaceFragment("index", it.fullName, it.symbol, it.region.name,
                                    fragment?.isShowComprehensiveEntry == true, fragment?.factor,
                                    fragment?.algorithm, fragment?.period, fragment?.criteria)
                        }
                        it.isStock -> {
                            replaceFragment("stock", it.fullName, it.symbol, it.region.name,
                                    fragment?.isShowComprehensiveEntry == true, fragment?.factor,
                                    fragment?.algorithm, fragment?.period, fragment?.criteria)
                        }
                    }
                }

            }
            // This result is not used to replace the fragment; it is passed to the current
            // fragment to handle itself.
            REQUEST_CODE_SEARCH_BY_TYPE -> if (resultCode == RESULT_OK) {
                ValuationSearchActivity.getResult(data)?.let {
                    fragment?.onSearchByTypeResult(it)
                }
            }
        }
    }

    /**
     * The ValuationHost getters forward to the current fragment and return null while no fragment
     * exists.
     */
    override fun getRegion(): Region? = fragment?.region

    override fun getFactor(): String? = fragment?.factor

    override fun getAlgorithm(): Int? = fragment?.algorithm

    override fun getPeriod(): String? = fragment?.period

    override fun getCriteria(): String? = fragment?.criteria

    companion object {
        /**
         * Public so other screens can use the same request codes when starting the search for this
         * activity's result.
         */
        const val REQUEST_CODE_SEARCH = 1000
        const val REQUEST_CODE_SEARCH_BY_TYPE = 1001
        private const val EXTRA_VALUATION_TYPE = "valuationType"
        private const val EXTRA_NAME = "name"
        private const val EXTRA_SYMBOL = "symbol"
        private const val EXTRA_REGION_NAME = "regionName"
        private const val EXTRA_SHOW_COMPREHENSIVE_ENTRY = "showComprehensiveEntry"
        private const val EXTRA_FACTOR = "factor"
        private const val EXTRA_ALGORITHM = "algorithm"
        private const val EXTRA_PERIOD = "period"
        private const val EXTRA_CRITERIA = "criteria"

        /**
         * Builds the intent that onCreate and onNewIntent decode; keys and types must stay in step
         * with both readers.
         */
        @JvmStatic
        fun newIntent(context: Context,
                      valuationType: String?,
                      name: String?,
                      symbol: String?,
                      regionName: String?,
                      showComprehensiveEntry: Boolean,
                      factor: String?,
                      algorithm: Int?,
                      period: String?,
                      criteria: String?): Intent {
            val intent = Intent(context, ValuationAnalysisActivity::class.java)
            intent.putExtra(EXTRA_VALUATION_TYPE, valuationType)
            intent.putExtra(EXTRA_NAME, name)
            intent.putExtra(EXTRA_SYMBOL, symbol)
            intent.putExtra(EXTRA_REGION_NAME, regionName)
            intent.putExtra(EXTRA_SHOW_COMPREHENSIVE_ENTRY, showComprehensiveEntry)
            intent.putExtra(EXTRA_FACTOR, factor)
            // The algorithm extra is written only when it is non-null, so readers can tell "not
            // given" apart from any number by using hasExtra.
            algorithm?.let {
                intent.putExtra(EXTRA_ALGORITHM, algorithm)
            }
            intent.putExtra(EXTRA_PERIOD, period)
            intent.putExtra(EXTRA_CRITERIA, criteria)
            return intent
        }
    }
}
