/*
 * Shows the corporate actions of one contract as swipeable tabbed pages. onCreate decodes the
 * contract and a requested tab from the launch intent, then builds an all-actions page, plus
 * earnings and dividend pages unless the tab is TAB_ALL_ONLY. Each page gets the same contract,
 * and the pages go through PagesAdapter into SwipeableViewPager, which TabBar follows. The header
 * first shows the region icon and nameAndSymbol, then renderValuationObject overwrites the name
 * and fills the ratio line from cached stock detail. Callers should build the intent with
 * newIntent so the extra keys match.
 */
package com.quaroza.action.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import base.stock.data.config.ColorConfigs
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone

import com.quaroza.action.ui.fragment.CompanyActionAllFragment
import com.quaroza.action.ui.fragment.CompanyActionDividendFragment
import com.quaroza.action.ui.fragment.CompanyActionEarningFragment
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.fundamental.BannerType
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.widget.PagesAdapter
import com.quaroza.stock.ui.widget.SwipeableViewPager
import com.quaroza.stock.ui.widget.TabBar
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R

import kotlin.math.max

class CompanyActionActivity : BaseStockActivity() {

    private var contract: IBContract? = null

    private lateinit var pagerAdapter: PagesAdapter
    private lateinit var vTabBar: TabBar
    private lateinit var vContractRegion: ImageView
    private lateinit var vContractName: TextView
    private lateinit var vContractRatio: TextView
    private lateinit var vViewPager: SwipeableViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()

        val intent = getIntent()
        contract = IBContract.fromString(intent?.getStringExtra(INTENT_CONTRACT))
        val intentTab = intent?.getStringExtra(INTENT_TAB)

        // The list order must match the order the fragments are added below, so the index is the
        // page number. For example, TAB_DIVIDEND gives 2. A null tab, an unknown tab or
        // TAB_ALL_ONLY gives -1, which leaves the pager on page 0.
        val initTabIndex = listOf(TAB_ALL, TAB_EARNING, TAB_DIVIDEND).indexOf(intentTab)
        // In all-only mode just one page is built and the tab bar is hidden.
        val showAllOnly = TAB_ALL_ONLY == intentTab

        setBackEnabled(true)
        setTitle(R.string.common_corporate_actions)
        setContentView(R.layout.activity_company_action)

        // binding views
        vTabBar = this.findViewById(R.id.tab_bar)
        vContractRegion = this.findViewById(R.id.contract_region)
        vContractName = this.findViewById(R.id.contract_name)
        vContractRatio = this.findViewById(R.id.contract_ratio)
        vViewPager = this.findViewById(R.id.view_pager)
        vViewPager.setSwipeable(true)

        // add fragments
        val tabs = ArrayList<String>(3)
        val fragments = ArrayList<Fragment>(3)
        // add all
        tabs.add(ResourceUtil.getString(R.string.mobile_comm_common_all))
        val fragmentAll = CompanyActionAllFragment().apply {
            contract = this@CompanyActionActivity.contract
        }
        fragments.add(fragmentAll)

        if (!showAllOnly) {
            tabs.add(ResourceUtil.getString(R.string.common_financial_report_1))
            val fragmentEarning = CompanyActionEarningFragment().apply {
                contract = this@CompanyActionActivity.contract
            }
            fragments.add(fragmentEarning)

            tabs.add(ResourceUtil.getString(R.string.common_dividends))
            val fragmentDividend = CompanyActionDividendFragment().apply {
                contract = this@CompanyActionActivity.contract
            }
            fragments.add(fragmentDividend)
        }

        // update tab views
        vTabBar.update(tabs)
        vTabBar.visibleOrGone(!showAllOnly)

        // set pager with adapter
        pagerAdapter = PagesAdapter(supportFragmentManager, fragments)
        vViewPager.apply {
            adapter = pagerAdapter
            // With three pages, count - 1 is 2; with one page, max still gives 2. Either way every
            // page stays alive instead of being recreated while swiping.
            offscreenPageLimit = max(2, pagerAdapter.count - 1)
        }

        // bind pager to tabbar
        vTabBar.setViewPager(vViewPager)

        // Rejects -1, and also rejects earnings or dividend indexes in all-only mode, where
        // fragments holds a single page.
        if (initTabIndex >= 0 && initTabIndex < fragments.size) {
            vViewPager.currentItem = initTabIndex
        }

        UIUtils.setRegionIcon(vContractRegion, contract?.region)
        // Falls back to an empty string when the intent carried no usable contract.
        vContractName.text = contract?.let { it.nameAndSymbol } ?: ""
        // If there is no cached detail, the method returns early and the header keeps
        // nameAndSymbol with an empty ratio line.
        renderValuationObject(QuoteModel.getStockDetail(contract?.key) as StockMarket?)
    }

    private fun renderValuationObject(stockBrief: StockMarket?) {
        if (stockBrief == null) {
            return
        }

        val ratioString: String?
        val ratioColor: Int

        // The first matching status wins, so a suspended stock reads as suspended even if other
        // flags are set. Every status case uses the color for a zero change.
        when {
            stockBrief.isSuspension -> {
                ratioString = ResourceUtil.getString(R.string.common_suspension)
                ratioColor = ColorConfigs.getColor(0.0)
            }
            stockBrief.isDelisted -> {
                ratioString = ResourceUtil.getString(R.string.common_delisting)
                ratioColor = ColorConfigs.getColor(0.0)
            }
            stockBrief.isChangeCode -> {
                ratioString = ResourceUtil.getString(R.string.common_change_4)
                ratioColor = ColorConfigs.getColor(0.0)
            }
            stockBrief.isIPO -> {
                ratioString = ResourceUtil.getString(R.string.common_ipo)
                ratioColor = ColorConfigs.getColor(0.0)
            }
            else -> {
                // Otherwise the line joins the latest price, the change and the change ratio with
                // single spaces, colored by the stock's change color.
                ratioString = stockBrief.latestPriceString + " " +
                        stockBrief.changeString + " " +
                        stockBrief.changeRatioString
                ratioColor = stockBrief.changeColor
            }
        }
        // set text on views
        vContractName.text = stockBrief.nameCN
        vContractRatio.run {
            setTextColor(ratioColor)
            text = ratioString ?: ""
        }
    }

    companion object {
        private const val INTENT_CONTRACT = "contract"
        private const val INTENT_TAB = "tab"
        const val TAB_ALL = "ALL"
        const val TAB_ALL_ONLY = "ALL_ONLY"

        /**
         * The tab keys are the BannerType enum names, so a BannerType name passed as the tab opens
         * the matching page.
         */
        val TAB_EARNING = BannerType.EARNING.name
        val TAB_DIVIDEND = BannerType.DIVIDEND.name

        @JvmStatic
        fun newIntent(context: Context, contract: IBContract?, tab: String?): Intent {
            return Intent(context, CompanyActionActivity::class.java).apply {
                putExtra(INTENT_CONTRACT, IBContract.toString(contract))
                putExtra(INTENT_TAB, tab)
            }
        }
    }
}
