package com.quaroza.stockdetail.ui.fragment

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager
import base.stock.tools.ResourceUtil
import base.stock.tools.isVisible
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.widget.FakeActionBar
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.ui.BaseStockLoaderFragment
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stock.ui.widget.QuotePermissionTipsView
import com.quaroza.stock.ui.widget.ScrollableContentFragment
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.StockDetailBottomListener
import com.quaroza.stockdetail.ui.widget.StockDetailBottomMenu
import com.quaroza.stockdetail.ui.widget.StockDetailNestScrollLinearLayout
import com.quaroza.stockdetail.ui.widget.StockDetailStickyNavLayout
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar
import `in`.srain.cube.views.ptr.PtrFrameLayout

class StockDetailPortraitFragment : BaseStockLoaderFragment(),
        StockDetailBottomListener,
        AskBidPriceAmountView.OnClickAskOrBidListener {

    internal lateinit var contract: IBContract
    internal var currentFragment: BaseStockDetailFragment? = null

    private lateinit var rootScrollContainerView: StockDetailStickyNavLayout
    private lateinit var actionBar: FakeActionBar
    private lateinit var topDividerLine: View
    private lateinit var topTabBar: StockInfoTabBar
    private lateinit var viewPager: ViewPager
    private lateinit var bottomActionBar: StockDetailBottomMenu

    internal lateinit var fragmentContainerCommunity: StockDetailNestScrollLinearLayout
    private lateinit var ptrFrameLayout: PtrFrameLayout
    private var quotePermissionTips: QuotePermissionTipsView? = null

    private var stockDetail: StockDetail? = null

    private var screenConfig: Int = 0
    private var isFoldDisplay: Boolean = false

    private fun isShowGreyQuote(): Boolean {
        // Only HK contracts show it, and a missing detail gives false.
        if (contract.isHk) {
            stockDetail?.greyMarketDetail?.run {
                return showGreyQuote
            }
        }
        return false
    }

    private fun isIpo(): Boolean {
        return false
    }

    internal fun updateViewPagerHeight() {
        // The tips view is subtracted only while it is shown, and a missing view counts as 0.
        val quotePermissionTipsHeight = if (quotePermissionTips != null && quotePermissionTips!!.isVisible()) {
            quotePermissionTips!!.measuredHeight
        } else 0
        val h = ptrFrameLayout.measuredHeight + ResourceUtil.getDimension(R.dimen.bottom_bar_height).toInt()
        if (fragmentContainerCommunity.isVisible()) {
            val viewPagerLp = viewPager.layoutParams
            // With density 3, actionBar 150px, ptrFrameLayout 2000px and a 150px bottom bar, h is
            // 2150 and the height is 150 + 2150 - 510 - tips = 1790 - tips.
            viewPagerLp.height = actionBar.measuredHeight + h - DensityUtil.dp2px(170F) - quotePermissionTipsHeight
            // Without the tab bar, 50dp is handed back to the pages.
            if (!topTabBar.isVisible()) {
                viewPagerLp.height += DensityUtil.dp2px(bottomActionBar.context, 50F)
            }
            viewPager.layoutParams = viewPagerLp
        } else {
            val viewPagerLp = viewPager.layoutParams
            viewPagerLp.height = if(isProVersion()){
                actionBar.measuredHeight + h - DensityUtil.dp2px(84F) - quotePermissionTipsHeight
            } else{
                actionBar.measuredHeight + h - DensityUtil.dp2px(90F) - quotePermissionTipsHeight
            }
            viewPager.layoutParams = viewPagerLp
        }
    }

    /**
     * 讨论区默认位置
     */
    internal fun getCommunityInitScrollY(): Int {
        // A top of 0 is taken as not laid out yet, so the screen height stands in for it. The
        // result is negative in both branches.
        return if (bottomActionBar.top == 0) {
            -(DensityUtil.getScreenPortraitHeight() - DensityUtil.dp2px(153F))
        } else {
            -bottomActionBar.top + DensityUtil.dp2px(58F)
        }
    }

    fun getViewPagerScrollView(): ViewGroup? {
        val scrollviewable = currentFragment
        // Returns null when there is no current fragment.
        return if (scrollviewable is ScrollableContentFragment) {
            (scrollviewable as ScrollableContentFragment).scrollableView
        } else {
            scrollviewable?.scrollView
        }
    }

    /**
     * 返回 TopBar 吸顶, 也就是标准的
     */
    fun getFirstScrollLimitMin(): Int {
        return if (isShortQuoteContent()) {
            0
        } else {
            topDividerLine.bottom
        }
    }

    /**
     * TopBar显示开始, 短内容时为 ViewPager 底部
     */
    fun getFirstScrollLimitMax(): Int {
        // With short content the limits span 0 to viewPager.bottom. Otherwise both are
        // topDividerLine.bottom, a single fixed point.
        return if (isShortQuoteContent()) {
            viewPager.bottom
        } else {
            topDividerLine.bottom
        }
    }

    /**
     * 滚动到第二页的顶部
     */
    fun scrollToSecondTop() {
        // Posted so that topDividerLine.bottom is read after pending layout.
        rootScrollContainerView.post {
            rootScrollContainerView.scrollTo(0, topDividerLine.bottom)
            getViewPagerScrollView()?.scrollTo(0, 0)
        }
    }

    /**
     * 内容很短时, 滚动限制不能是TabBottom
     */
    private fun isShortQuoteContent(): Boolean {
        val scrollView = getViewPagerScrollView()
        // Only a NestedScrollView is measured, by its first child. Any other view counts as not
        // short.
        if (scrollView is NestedScrollView) {
            val childViewBottom = scrollView.getChildAt(0).bottom
            return childViewBottom < getViewPagerScrollView()!!.measuredHeight
        }
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val screenConfig = newConfig.screenLayout
        if (this.screenConfig != screenConfig) {
            // screenConfig is recorded only on this device check, so other devices never store it.
            if (AndroidUtil.isViviXFold()) {
                this.screenConfig = screenConfig
                stockDetail?.let {
                    topTabBar.setContract(it)
                    topTabBar.refreshAfterScreenChange()
                }
                updateFoldDisplay()
                // In a large screen layout, the anchor tab type is cleared for tabs that open in
                // an activity.
                if (isOpenWithActivity(topTabBar.currentTab) && (screenConfig and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    clearTabTypeToAnchor()
                }
            }
        }
    }

    private fun updateFoldDisplay(initViewPager: Boolean = true) {
        val foldDisplay = DensityUtil.isFoldDisplay(requireActivity())
        // Pages are rebuilt only when the fold state flips. Passing false just records the new
        // state.
        if (isFoldDisplay != foldDisplay) {
            isFoldDisplay = foldDisplay
            if (initViewPager)
                initViewPages()
        }
    }

    private fun initTabViewPager(contract: IBContract) {
        topTabBar.prepareTabs(contract)
        topTabBar.setContract(contract, this.showOption())
        initViewPages()
    }
}
