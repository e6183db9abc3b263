/*
 * Reads the segment type and the first tab from intent extras under private keys, so a caller must
 * fill its intent through addExtra for them to match. onCreate picks both page fragments by
 * PnlModel.useRealtimeAsset and gives them the same arguments. It then builds the tab strip and
 * pager in code and hands both pages to PagesAdapter under the analysis and history titles.
 */
package com.quaroza.stock.pnl

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import base.stock.data.SegType
import base.stock.tiger.trade.model.PnlModel
import base.stock.tools.ResourceUtil
import base.stock.widget.PagerSlidingTabStrip
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.widget.PagesAdapter

/**
 * The account's profit & loss screen (IPNLNavigations.startProfitAndLoss): an "analysis" tab
 * (asset trend, returns, win rate ...) and a "history" tab (P&L per stock). Accounts that show
 * realtime data (omnibus SEC) get the realtime variants of both pages. The tab to open first is
 * given by addExtra; none opens the analysis.
 */
class ProfitAndLossActivity : BaseStockActivity() {

    companion object {
        const val TAB_ANALYSIS = "analysis"
        const val TAB_HISTORY = "history"

        private const val EXTRA_SEG_TYPE = "seg_type"
        private const val EXTRA_TAB = "tab"

        @JvmStatic
        fun addExtra(intent: Intent, segType: SegType, tab: String?) {
            intent.putExtra(EXTRA_SEG_TYPE, segType.name)
            intent.putExtra(EXTRA_TAB, tab)
        }
    }

    private var segType = SegType.SEC

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Overwrites the SEC default; what an absent or unknown name yields depends on
        // SegType.fromString.
        segType = SegType.fromString(intent.getStringExtra(EXTRA_SEG_TYPE))
        setBackEnabled(true)
        setTitle(R.string.common_profit_and_loss)

        val realtime = PnlModel.useRealtimeAsset(segType)
        val arguments = BasePnlAccountAnalysisFragment.createArgument(segType)
        val analysis: Fragment = if (realtime) PnlAccountAnalysisRealtimeFragment() else PnlAccountAnalysisFragment()
        val history: Fragment = if (realtime) PnlListFragmentSec() else PnlListFragment()
        analysis.arguments = arguments
        // history gets its own copy of the Bundle, so the two fragments do not share one arguments
        // object.
        history.arguments = Bundle(arguments)

        val tabStrip = PagerSlidingTabStrip(this)
        // A ViewPager built in code has no id by default; the fixed R.id.view_pager gives it one,
        // which fragment-based pager adapters need in order to attach their pages.
        val viewPager = ViewPager(this).apply { id = R.id.view_pager }
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabStrip, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(viewPager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        setContentView(content)

        viewPager.adapter = PagesAdapter(
            supportFragmentManager, listOf(analysis, history),
            listOf(ResourceUtil.getString(R.string.common_analysis), ResourceUtil.getString(R.string.common_history))
        )
        tabStrip.setViewPager(viewPager)
        // Only the exact string "history" selects the second page; any other value, including null
        // or "analysis", leaves the pager on page 0.
        if (TAB_HISTORY == intent.getStringExtra(EXTRA_TAB)) {
            viewPager.currentItem = 1
        }
    }
}
