package com.quaroza.stockdetail.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import base.stock.tools.isVisible
import base.stock.tools.visibleOrGone
import base.stock.tools.visibleOrInvisible
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.data.QuoteLogParam
import com.quaroza.quote.model.QuoteLogModel
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.interfaces.StockDetailOptionFragmentDisable
import com.quaroza.stock.navigation.IAStockNavigations
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.BaseStockLoaderFragment
import com.quaroza.stock.ui.adapter.PagesChildFragmentAdapter
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stockdetail.ui.widget.StockDetailBottomListener
import com.quaroza.stockdetail.ui.widget.StockDetailBottomMenu
import com.quaroza.stockdetail.ui.widget.StockDetailCommunityActionAndBanner
import com.quaroza.stockdetail.ui.widget.StockDetailNestScrollLinearLayout
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar
import com.quaroza.stockdetail.utils.StockDetailUIUtil

open class StockDetailPortraitFragment : BaseStockLoaderFragment(), StockDetailBottomListener,
AskBidPriceAmountView.OnClickAskOrBidListener {
    private lateinit var quoteFragment: StockDetailQuoteFragment
    private lateinit var topTabBar: StockInfoTabBar
    private lateinit var viewPager: ViewPager
    private lateinit var pagesAdapter: PagesChildFragmentAdapter
    private lateinit var contract: IBContract
    private var stockDetail: StockDetail? = null
    private lateinit var bottomActionBar: StockDetailBottomMenu
    private lateinit var currentFragment: BaseStockDetailFragment
    private lateinit var topDividerLine: View
    private lateinit var fragmentContainerCommunity: StockDetailNestScrollLinearLayout
    private lateinit var communityActionAndBanner: StockDetailCommunityActionAndBanner
    private var optionChainIsEmpty  = false
    private var quoteViewLog: QuoteLogParam.Item?  = null
    private var tabTypeToAnchor: StockInfoTabBar.TabType? = null

    private fun initViewPages() {
        val tabTypes = topTabBar.tabTypes
        // No tab types means no pages: the pager gets no adapter and no listener.
        if (tabTypes.isNullOrEmpty()) return
        val fragments = mutableListOf<Fragment>()
        val titles = mutableListOf<String>()
        for (type in topTabBar.tabTypes!!) {
            val fragment = initFragmentByTab(type)
            if (fragment != null) {
                if(fragment is BaseStockDetailFragment) {
                    fragment.setContract(contract)
                    fragments.add(fragment )
                }
                titles.add(type.text)
            }
        }
        // Setting currentItem to 0 on a new adapter raises no onPageSelected, so the first
        // BaseStockDetailFragment is made current here.
        currentFragment = fragments[0] as BaseStockDetailFragment
        // With a single tab, the bar is removed from the layout, while the divider only turns
        // invisible and keeps its space.
        visibleOrInvisible(topDividerLine, topTabBar.tabTypes?.size != 1)
        visibleOrGone(topTabBar, topTabBar.tabTypes?.size != 1)
        updateViewPagerHeight()
        pagesAdapter = PagesChildFragmentAdapter(childFragmentManager, fragments, titles)
        viewPager.adapter = pagesAdapter
        viewPager.currentItem = 0
        // Clearing first keeps a repeated call from stacking a second listener on the same pager.
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    ContractTrackUtils.onActionSlide(
                        "标的详情页", "滑动切换tab", contract
                    )
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {

                topTabBar.setCurrentTab(position)
                // currentFragment is set from the callback, not directly, so it changes only when
                // that callback runs.
                pagesAdapter.getItem(position)
                    .updateFragmentWhenStarted { currentFragment = it }
                bottomActionBar.setShowDiscussHideQuote(position == 0)
                updateBottomCarouselVisible()
                visibleOrGone(fragmentContainerCommunity, isSupportBottomCommunity())
                visibleOrGone(communityActionAndBanner, isProVersion() && topTabBar.currentTab != StockInfoTabBar.TabType.OPTION)
                updateViewPagerHeight()
                if (topTabBar.currentTab != StockInfoTabBar.TabType.QUOTE) {
                    scrollToSecondTop()
                }
                if (topTabBar.currentTab == StockInfoTabBar.TabType.OPTION) {
                    cancelOrderShareTip()
                }
                // The option tab hides the header layout, as it hides the community banner above.
                visibleOrGone(getHeaderLayout(), topTabBar.currentTab != StockInfoTabBar.TabType.OPTION )
                // Leaving page 0 turns off RI and hides the bottom bar window; returning to page 0
                // does not turn them back on here.
                if (position != 0) {
                    bottomActionBar.setShouldShowRI(false)
                    bottomActionBar.hideWindow()
                }
                logTabSelectEvent()
            }
        })
        // Matches the initial page 0, for which onPageSelected has not run.
        bottomActionBar.setShowDiscussHideQuote(true)
        // Using the tab count as the limit keeps every page alive, so switching back does not
        // rebuild a tab's fragment.
        viewPager.offscreenPageLimit = titles.size
        // Only non-quote, non-community anchors are applied and then cleared; quote and community
        // anchors stay set and leave the pager on page 0.
        tabTypeToAnchor?.let {
          if(it == StockInfoTabBar.TabType.QUOTE || StockInfoTabBar.TabType.isCommunityTab(it)) {
              return@let
          }
            topTabBar.setCurrentTab(it)
            viewPager.currentItem = topTabBar.selectedTabPos
            tabTypeToAnchor = null
            bottomActionBar.setShouldShowRI(false)
        }
    }
    /**
     * Always false, so the community container is hidden on every page change.
     */
    private fun isSupportBottomCommunity(): Boolean {
        return false
    }

    private fun updateBottomCarouselVisible() {
        val isOptionTab = topTabBar.currentTab == StockInfoTabBar.TabType.OPTION
        StockDetailUIUtil.hasOptionPermission(stockDetail)
        visibleOrGone(bottomActionBar,
            !(isOptionTab && !optionChainIsEmpty)
        )
        // The fractional-shares popup is shown only while the bar is visible.
        if (isVisible(bottomActionBar)) {
            bottomActionBar.showFractionSharesPopWindow()
        }
    }

    private fun logTabSelectEvent() {
        trackStockDetailSwitch()
        logAppBehavior(getAppStatsTabName())
    }

    /**
     * The pending item is sent once and cleared, so later calls log nothing until a new item is
     * set.
     */
    private fun logQuoteView() {
        if (quoteViewLog != null) {
            quoteViewLog?.let {
                QuoteLogModel.log(QuoteLogParam(listOf(it)))
            }
            quoteViewLog = null
        }
    }

    /**
     * Returns null for tabs without a stats name, so logAppBehavior logs nothing for them; the
     * material tabs share one name.
     */
    private fun getAppStatsTabName(): String? {
        var appStatsTabName: String? = null
        when (topTabBar.currentTab) {
            StockInfoTabBar.TabType.QUOTE -> appStatsTabName = if (isIpo()) "新股Tab" else "行情Tab"
            StockInfoTabBar.TabType.FINANCE -> appStatsTabName = "财务Tab"
            StockInfoTabBar.TabType.MATERIAL -> appStatsTabName = "资料Tab"
            StockInfoTabBar.TabType.ABOUT -> appStatsTabName = "关于Tab"
            StockInfoTabBar.TabType.CONSTITUENT -> appStatsTabName = "成份股Tab"
            StockInfoTabBar.TabType.ETF_MATERIAL_US -> appStatsTabName = "资料Tab"
            StockInfoTabBar.TabType.ETF_MATERIAL -> appStatsTabName = "资料Tab"
            StockInfoTabBar.TabType.FUTURE_MATERIAL -> appStatsTabName = "合约资料Tab"
            else -> {
            }
        }
        return appStatsTabName
    }

    private fun logAppBehavior(appBehaviorName: String?) {
        // Null or empty names skip the behavior log.
        if (!appBehaviorName.isNullOrEmpty()) {
            val appBehaviorType = if (isIpo()) "新股详情页" else "标的详情页"

            val propes = AppBehaviorPropes(appBehaviorType, appBehaviorName).setParam1(contract?.getSymbol())
            TrackUtils.onAppBehavior(propes)
        }
    }

    /**
     * The quote tab reuses quoteFragment unless the stock is an IPO; unlisted tab types get a new
     * StockDetailQuoteFragment.
     */
    internal fun initFragmentByTab(currentTabType: StockInfoTabBar.TabType): Fragment? {
         return  when (currentTabType) {
            StockInfoTabBar.TabType.QUOTE-> {
                if (isIpo()) {
                    val stockDetailIpoFragment = StockDetailIpoFragment()
                    stockDetailIpoFragment.setIpoDetail(stockDetail?.ipoDetail)
                    val greyDetail = stockDetail?.greyMarketDetail
                    stockDetailIpoFragment.setGreyDetail(greyDetail)
                    // The share card is offered only when grey-market data exists.
                    if (greyDetail != null) {
                        ICommunityNavigations.showIpoShareCardIfNeeded(contract, greyDetail)
                    }
                    stockDetailIpoFragment
                } else{
                    quoteFragment
                }

            }
            StockInfoTabBar.TabType.FINANCE ->{
                initFinanceTab()

            }
            StockInfoTabBar.TabType.MATERIAL ->{
                initMaterialTab()

            }
            StockInfoTabBar.TabType.ABOUT -> StockDetailAboutFragment()
            StockInfoTabBar.TabType.CONSTITUENT -> StockDetailConstituentFragment()
            StockInfoTabBar.TabType.ETF_MATERIAL_US -> ETFMaterialFragment()
            StockInfoTabBar.TabType.ETF_MATERIAL -> ETFStockDetailMaterialFragment()
            StockInfoTabBar.TabType.FUTURE_MATERIAL -> FutureMaterialFragment()
            StockInfoTabBar.TabType.OPTION -> {
                // Without option permission, the option tab shows the disabled fragment instead.
                if(StockDetailUIUtil.hasOptionPermission(stockDetail))
                    initStockOptionDetailFragment()
                else
                    StockDetailOptionFragmentDisable()
            }
            StockInfoTabBar.TabType.WARRANTS-> HKStockDetailWarrantsFragment()
            StockInfoTabBar.TabType.ANALYSIS-> StockDetailAnalysisFragment()
            StockInfoTabBar.TabType.RELATIVE_FUTURE -> RelatedContractFragment()
            StockInfoTabBar.TabType.HK_INDEX_ANALYSIS -> HKIndexAnalysisFragment()
            StockInfoTabBar.TabType.ETF_ANALYSIS -> ETFAnalysisFragment()
            StockInfoTabBar.TabType.ETF_CONSTITUENT -> ETFConstituentFragment()
            StockInfoTabBar.TabType.COMPANY -> StockDetailCompanyFragment()
            StockInfoTabBar.TabType.PROFILE -> initProfileTab()
            StockInfoTabBar.TabType.FUND -> {
                IAStockNavigations.getAStockFundMaterialFragment()
            }
            StockInfoTabBar.TabType.FCN -> {
                StockDetailFCNFragment()
            }
            else -> StockDetailQuoteFragment()

        }
}

}
