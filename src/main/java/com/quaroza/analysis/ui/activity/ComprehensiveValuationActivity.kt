/*
 * Shows three tabbed valuation ranking pages for indexes, industries and stocks, with tabs
 * switched only by tapping. Its search icon opens a search screen for a result. When that result
 * returns, it launches valuation analysis for the chosen contract using the visible page's
 * settings. As a ValuationHost it answers every query by asking whichever page is currently
 * selected.
 */
package com.quaroza.analysis.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import com.quaroza.analysis.ui.ValuationHost
import com.quaroza.analysis.ui.fragment.BaseValuationRankFragment
import com.quaroza.analysis.ui.fragment.IndexValuationRankFragment
import com.quaroza.analysis.ui.fragment.IndustryValuationRankFragment
import com.quaroza.analysis.ui.fragment.StockValuationRankFragment
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.widget.PagesAdapter
import com.quaroza.stock.ui.widget.SwipeableViewPager
import com.quaroza.stock.ui.widget.TabBar
import com.quaroza.stockdetail.R

class ComprehensiveValuationActivity : BaseStockActivity(), ValuationHost {
    companion object {
        const val REQUEST_CODE_SEARCH = 1000

        /**
         * Static on the JVM so Java callers can use
         * ComprehensiveValuationActivity.newIntent(context).
         */
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, ComprehensiveValuationActivity::class.java)
        }
    }

    /**
     * All three are set in onCreate; the ValuationHost getters read them, so calling those earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: PagesAdapter
    private lateinit var vTabBar: TabBar
    private lateinit var vViewPager: SwipeableViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setBackEnabled(true)
        setTitle(R.string.common_comprehensive_valuation_analysis)
        setIconRight(ResourceUtil.getDrawableResId(context, R.attr.abSearchIcon))
        setContentView(R.layout.activity_comprehensive_valuation)
        vTabBar = findViewById(R.id.tab_bar)
        vViewPager = findViewById(R.id.view_pager)
        vViewPager.setSwipeable(false)
        // List order fixes the tab positions: 0 index, 1 industry, 2 stock; logName below must
        // keep the same order.
        val fragments = ArrayList<Fragment>(3).apply {
            add(IndexValuationRankFragment())
            add(IndustryValuationRankFragment())
            add(StockValuationRankFragment())
        }
        pagerAdapter = PagesAdapter(supportFragmentManager, fragments)
        vViewPager.setAdapter(pagerAdapter)
        // With three pages this is 2, so every page stays alive and keeps its state when the user
        // switches tabs.
        vViewPager.setOffscreenPageLimit(pagerAdapter.count - 1)
        vTabBar.setViewPager(vViewPager)

        // Indexed by page position; getOrNull passes null for any position past 2 instead of
        // throwing.
        val logName = listOf("综合估值分析-指数", "综合估值分析-行业", "综合估值分析-个股")
        vViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                TrackUtils.onAppBehavior("综合估值分析", logName.getOrNull(position))
            }
        })
    }

    override fun onClickIconRight() {
        // The request code must match the check in onActivityResult, or the result is ignored.
        Navigations.startValuationSearchForResult(this, null, null, REQUEST_CODE_SEARCH)
    }

    override fun isInstallExitSlider(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, other request codes and a null contract all fall through without
        // navigating.
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == Activity.RESULT_OK) {
            val contract = ValuationSearchActivity.getResult(data)
            if (contract != null) {
                // factor, algorithm, period and criteria call this class's getters, so they
                // reflect the tab shown when the result arrives.
                Navigations.startValuationAnalysis(
                    this,
                    contract,
                    false,
                    factor,
                    algorithm,
                    period,
                    criteria
                )
            }
        }
    }

    /**
     * Each getter looks up the fragment at the current position; the safe cast returns null when
     * that page is not a BaseValuationRankFragment.
     */
    override fun getRegion(): Region? {
        return (pagerAdapter.getItem(vViewPager.currentItem) as? BaseValuationRankFragment)?.getRegion()
    }

    override fun getFactor(): String? {
        return (pagerAdapter.getItem(vViewPager.currentItem) as? BaseValuationRankFragment)?.getFactor()
    }

    override fun getAlgorithm(): Int? {
        return (pagerAdapter.getItem(vViewPager.currentItem) as? BaseValuationRankFragment)?.getAlgorithm()
    }

    override fun getPeriod(): String? {
        return (pagerAdapter.getItem(vViewPager.currentItem) as? BaseValuationRankFragment)?.getPeriod()
    }

    override fun getCriteria(): String? {
        return (pagerAdapter.getItem(vViewPager.currentItem) as? BaseValuationRankFragment)?.getCriteria()
    }
}
