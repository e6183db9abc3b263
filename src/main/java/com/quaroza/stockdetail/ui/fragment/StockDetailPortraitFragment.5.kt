package com.quaroza.stockdetail.ui.fragment

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import base.stock.tools.invisible
import base.stock.tools.launchOnUIResumed
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.widget.PagerSlidingTabStrip
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.retrofit.awaitOrNull
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.BaseStockLoaderFragment
import com.quaroza.stock.ui.adapter.PagesChildFragmentAdapter
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.ui.widget.StockDetailBottomListener
import com.quaroza.stockdetail.ui.widget.StockDetailNestScrollLinearLayout
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class StockDetailPortraitFragment : BaseStockLoaderFragment(), StockDetailBottomListener, AskBidPriceAmountView.OnClickAskOrBidListener {

    private lateinit var contentRefreshBtn: ImageButton
    private lateinit var refreshProgressBar: View
    private lateinit var contract: IBContract

    private lateinit var pagesAdapterCommunity: PagesChildFragmentAdapter
    private var tabTypeToAnchor: StockInfoTabBar.TabType? = null

    // 底部的TabBar，（资讯底部的TabBar）
    private lateinit var fragmentContainerCommunity: StockDetailNestScrollLinearLayout
    lateinit var topTabBarCommunity: PagerSlidingTabStrip
    private lateinit var viewPagerCommunity: ViewPager
    private var communityFragments: MutableList<BaseStockDetailFragment?> = mutableListOf()
    private var communityTabs: List<StockInfoTabBar.TabType> = emptyList()
    private val communityRedDotTabs: MutableList<StockInfoTabBar.TabType> = mutableListOf()

    /**
     * 资讯刷新按钮
     */
    private fun onRefreshClick(fragment: StockDetailPortraitFragment, view: View) {
        invisible(fragment.contentRefreshBtn)
        visible(fragment.refreshProgressBar)
        // Brings the spinner to the front so it draws above the hidden refresh button's siblings.
        fragment.refreshProgressBar.bringToFront()
        // The spinner shows for a fixed 1000 ms, whether or not the refresh has finished.
        fragment.contentRefreshBtn.postDelayed({ onRefreshDelayed(fragment) }, 1000)
        // getOrNull skips the call when the selected position has no fragment, for example before
        // the list is filled.
        fragment.communityFragments.getOrNull(fragment.topTabBarCommunity.currentSelectPosition)
            ?.refresh()
        fragment.communityFragments.getOrNull(fragment.topTabBarCommunity.currentSelectPosition)
            ?.onExpand()
        ContractTrackUtils.onActionClick(
            "标的详情页-资讯",
            "社区页面-刷新按钮",
            fragment.contract
        )
    }

    private fun onRefreshDelayed(fragment: StockDetailPortraitFragment) {
        visible(fragment.contentRefreshBtn)
        invisible(fragment.refreshProgressBar)
    }

    private fun anchorCommunityTab(fragment: StockDetailPortraitFragment) {
        val tabs = fragment.topTabBarCommunity.tabs
        var targetIndex =
            tabs.indexOfFirst { tab -> tab == fragment.tabTypeToAnchor?.text }
        (if (targetIndex >= 0) {
        } else {
            0.also {
                targetIndex = it
            }
        }).apply {
            fragment.topTabBarCommunity.getTabChildAt(targetIndex)?.performClick()
            fragment.tabTypeToAnchor = null
        }
        fragment.fragmentContainerCommunity.expand()
    }

    private fun initCommunityFragment() {
        visibleOrGone(fragmentContainerCommunity, isSupportBottomCommunity())
        lifecycleScope.launch {
            val res = withContext(
                Dispatchers.IO,
                block = loadCommunityList(this@StockDetailPortraitFragment)
            )
            // The order-sharing tab is offered only when the loaded community list is non-empty.
            communityTabs = getCommunityFragmentsTab(!res.isNullOrEmpty())
            // The contract is set before the fragments are handed to the adapter.
            communityFragments.forEach { fragment -> fragment?.setContract(contract) }
            pagesAdapterCommunity = PagesChildFragmentAdapter(
                childFragmentManager,
                communityFragments.toList(),
                communityTabs.map { it.text })
            viewPagerCommunity.adapter = pagesAdapterCommunity
            topTabBarCommunity.setViewPager(viewPagerCommunity)
            viewPagerCommunity.addOnPageChangeListener(communityPageChangeListener(this@StockDetailPortraitFragment))
        }
    }

    private fun getCommunityFragmentsTab(showOrderShareTab: Boolean): List<StockInfoTabBar.TabType> {
        val fragmentCommunity = ICommunityNavigations.stockDetailCommunityFragment
        val fragmentCommunityNews = ICommunityNavigations.stockDetailNewsFragment
        val needShowTabTypeList =
            mutableListOf(StockInfoTabBar.TabType.NEWS, StockInfoTabBar.TabType.POSTS)
        fragmentCommunity?.apply {
            communityFragments = mutableListOf(fragmentCommunityNews, fragmentCommunity)
        }
        // POSTS leaves both lists together, so each fragment keeps the same index as its tab title
        // in the adapter.
        if (KernelService.androidService.isTradeUp || FeaturesConfigModel.isTrue("CommunityHide") || contract.isDigiccy()) {
            communityFragments.remove(fragmentCommunity)
            needShowTabTypeList.remove(StockInfoTabBar.TabType.POSTS)
        }
        initStockTranslateOrderFragment(needShowTabTypeList, showOrderShareTab)
        getCommunityTabRedDotStatus()
        return needShowTabTypeList
    }

    private fun initStockTranslateOrderFragment(
        tabs: MutableList<StockInfoTabBar.TabType>,
        showOrderShareTab: Boolean
    ) {
        // Every condition must hold: a stock, not digital currency, not isTradeUp, star investor
        // entry allowed, and order sharing requested.
        if (contract.isStock() && !KernelService.androidService.isTradeUp && ICommunityNavigations.isAllowShowStarInvestorEntry
            && showOrderShareTab && !contract.isDigiccy()
        ) {
            val orderTranslateFragment =
                ICommunityNavigations.stockOderTranslateFragment as BaseStockDetailFragment
            // TRADING_SPARKS goes before FILINGS, or last when FILINGS is absent, at the same
            // index in both lists so fragments and titles stay paired.
            val insertPosition = tabs.indexOf(StockInfoTabBar.TabType.FILINGS)
            if (insertPosition >= 0) {
                communityFragments.add(insertPosition, orderTranslateFragment)
                tabs.add(insertPosition, StockInfoTabBar.TabType.TRADING_SPARKS)
            } else {
                communityFragments.add(orderTranslateFragment)
                tabs.add(StockInfoTabBar.TabType.TRADING_SPARKS)
            }
        }
    }

    private fun getCommunityTabRedDotStatus() {
        (activity as? AppCompatActivity)?.apply {
            launchOnUIResumed(communityRedDotUpdater(this@apply, this@StockDetailPortraitFragment))
            // 新闻
            launchOnUIResumed {
                val newsTabRedDot =
                    KernelService.communityService.needShowNoticeRedDot(getContratSymbol())
                        .awaitOrNull()
                // A null result from a failed or missing response counts as no red dot.
                if (newsTabRedDot == true) {
                    communityRedDotTabs.add(StockInfoTabBar.TabType.NEWS)
                    topTabBarCommunity.notifyDataSetChanged()
                }
            }
        }
    }

    private fun notifyCommunityContentRead(tabType: StockInfoTabBar.TabType) {
        // The index in communityTabs is used as the tab's position in the strip, so both must keep
        // the same order.
        communityTabs.indexOf(tabType)
            .takeIf { index -> index >= 0 }
            ?.let { index -> topTabBarCommunity.getTabChildAt(index) }
            ?.let { tab -> tab as? TextView }
            ?.apply {
                UIUtils.removeRedDot(this)
                communityRedDotTabs.remove(tabType)
            }
    }
}
