package com.quaroza.stockdetail.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager
import base.stock.app.BasicActivity
import base.stock.data.Gpt
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.isGone
import base.stock.tools.isVisible
import base.stock.tools.launchOnUIResumed
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.widget.FakeActionBar
import base.stock.widget.PagerSlidingTabStrip
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.BaseStockLoaderFragment
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.search.SearchStockActivity
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stock.ui.widget.GuideView
import com.quaroza.stock.ui.widget.QuotePermissionTipsView
import com.quaroza.stock.ui.widget.ShareGenerateBottomView
import com.quaroza.stock.utils.horizontalMoveOptimized
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.activity.StockDetailFoldScreenActivity
import com.quaroza.stockdetail.ui.widget.DetailIpoTimeHolder
import com.quaroza.stockdetail.ui.widget.NestScrollController
import com.quaroza.stockdetail.ui.widget.StockDetailBottomListener
import com.quaroza.stockdetail.ui.widget.StockDetailBottomMenu
import com.quaroza.stockdetail.ui.widget.StockDetailCommunityActionAndBanner
import com.quaroza.stockdetail.ui.widget.StockDetailNestScrollLinearLayout
import com.quaroza.stockdetail.ui.widget.StockDetailStickyNavLayout
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

/**
 * Portrait stock detail page. A sticky outer scroll layout holds the tab bar and tab pager, and a
 * community container can be pulled up from the bottom; the two scroll providers decide which
 * layer consumes each scroll.
 */
class StockDetailPortraitFragment : BaseStockLoaderFragment(), StockDetailBottomListener,
    AskBidPriceAmountView.OnClickAskOrBidListener {
    private lateinit var ptrFrameLayout: PtrFrameLayout
    lateinit var fragmentContainerCommunity: StockDetailNestScrollLinearLayout
    lateinit var topTabBarCommunity: PagerSlidingTabStrip
    private lateinit var viewPager: ViewPager
    private lateinit var viewPagerCommunity: ViewPager
    private lateinit var rootScrollContainerView: StockDetailStickyNavLayout
    private lateinit var shareGenerateBottomView: ShareGenerateBottomView
    private lateinit var bottomActionBar: StockDetailBottomMenu
    private lateinit var actionBar: FakeActionBar
    private lateinit var refreshProgressBar: View
    private lateinit var contentRefreshBtn: ImageButton
    private lateinit var viewGuide: GuideView
    private lateinit var gpt: ImageView
    private lateinit var ipoTimeHolder: DetailIpoTimeHolder
    private lateinit var communityActionAndBanner: StockDetailCommunityActionAndBanner
    private var fracShareGuideViewStub: ViewStub? = null
    private var hasFracShareGuideLoad = false
    private lateinit var quoteFragment: StockDetailQuoteFragment
    private var quotePermissionTips: QuotePermissionTipsView? = null
    private lateinit var topTabBar: StockInfoTabBar
    private lateinit var topDividerLine: View
    private lateinit var ptrController: NestScrollController
    private var isCommunityFragmentsExpand = false
    private var viewPagerScrollBottomLocked = false           //变量用于记录当前viewpager是否已经滑动到底部
    private lateinit var fullHeightScrollView: View
    private var isShowPriceOnToolbar = false                  // 标记是否已经展示了标题栏上的价格信息
    private var prevSymbol: String? = null
    private var outsideDialog: Dialog? = null
    /**
     * The anchor tab decides which bottom-menu tab is current and whether the community container
     * expands on first layout.
     */
    private var tabTypeToAnchor: StockInfoTabBar.TabType? = null
    var communityTabs: List<StockInfoTabBar.TabType> = emptyList()
    private var communityFragments: MutableList<BaseStockDetailFragment> = ArrayList()

    private fun initViews(rootView: View) {
        // The existing quote fragment is reused only when it was created and still matches the
        // current language string and Pro setting; otherwise a new one is built for prevSymbol.
        // The isInitialized check avoids reading the lateinit field on the first call.
        quoteFragment = (if (::quoteFragment.isInitialized) quoteFragment else null)?.takeIf {
            // 需要判断是否发生了语言切换
            if (it.language != ResourceUtil.getString(R.string.common_language_settings)) {
                // 语言发生切换，重新创建
                return@takeIf false
            }
            if (it.isProVersion() != isProVersion()) {
                // 是否是Pro,发生了切换,重新创建
                return@takeIf false
            }
            return@takeIf true
        } ?: StockDetailQuoteFragment.newInstance(prevSymbol)
        quotePermissionTips = rootView.findViewById(R.id.quote_permission_tips)
        quotePermissionTips?.refresh(activity as BaseStockActivity)

        topDividerLine = rootView.findViewById(R.id.divider_line_top)
        topTabBar = rootView.findViewById(R.id.top_tab_bar)
        fullHeightScrollView = rootView.findViewById(R.id.full_height_scrollview)
        // Only the non-Pro layout gives the scroll view an elevation.
        if (!isProVersion()) {
            fullHeightScrollView.elevation = 8f
        }
        viewPager = rootView.findViewById(R.id.frame_tab_container)
        viewPagerCommunity = rootView.findViewById(R.id.frame_tab_container_community)
        ptrFrameLayout = rootView.findViewById(R.id.fragment_ptr_stock_portrait)
        rootScrollContainerView = rootView.findViewById(R.id.root_scroll_container)
        actionBar = rootView.findViewById(R.id.action_bar_stock_detail)
        actionBar.setBackEnabled(true)
        actionBar.hideIcon2Right()
        shareGenerateBottomView = rootView.findViewById(R.id.layout_share_generate)
        bottomActionBar = rootView.findViewById(R.id.layout_stock_detail_action)

        fragmentContainerCommunity = rootView.findViewById(R.id.fragment_container_community)
        fragmentContainerCommunity.setContract(contract)
        val ipoView = rootView.findViewById<View>(R.id.layout_detail_ipo_timeline)
        ipoTimeHolder = DetailIpoTimeHolder(ipoView)
        ipoTimeHolder.itemView.gone()

        bottomActionBar.setContract(contract)
        bottomActionBar.setListener(this)
        bottomActionBar.setCurrentTab(tabTypeToAnchor)
        topTabBarCommunity = rootView.findViewById(R.id.frame_tab_container_community_tabbar)
        // Each created tab's child at the given index must be a TextView, or this cast fails.
        topTabBarCommunity.setOnTabCreatedListener { container , index  ->
            val text = (container as ViewGroup).getChildAt(index) as TextView
            text.apply {
                typeface = Typeface.DEFAULT_BOLD
                setPadding(0, DensityUtil.dp2px(container.context, 10.5f), 0, DensityUtil.dp2px(container.context, 14f))
            }
        }
        contentRefreshBtn = rootView.findViewById(R.id.btn_refresh_content)
        refreshProgressBar = rootView.findViewById(R.id.progress_refresh)
        viewGuide = rootView.findViewById(R.id.viw_guide)
        fracShareGuideViewStub = rootView.findViewById(R.id.view_stub_odd_frac_share)
        // Non-Chinese and Chinese locales pass different guide ids.
        viewGuide.init(
            ResourceUtil.getString(R.string.common_customize_your_symbol_page),
            if (LanguageUtil.isNonChinese()) 614043908L else 614040518L
        ) {
        }
        // 设置标题大小和内边距
        actionBar.titleView.textSize = 14f
        actionBar.titleView.setIncludeFontPadding(true)
        actionBar.titleView.setPadding(0, DensityUtil.dp2px(actionBar.context, 2f), 0, 0)
        if (FeaturesConfigModel.isFalse("StockPageSearchBtnHide")) {
            actionBar.setIconRight(ResourceUtil.getDrawableResId(context, R.attr.abSearchIcon))
        }
        actionBar.setBarBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorMainBackground))
        val basicActivity = activity as? BasicActivity
        basicActivity?.setActionBarBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorMainBackground))
        if (contract.isDigiccy()) {
            actionBar.hideIcon2Right()
        }

        //设置actionBar icon的内边距
        actionBar.iconRight.apply {
            minimumWidth = 0
        }
        actionBar.iconRight2.apply {
            minimumWidth = 0
        }
        // Each icon gets half of the 18dp gap on the side facing the other icon. At density 3 that
        // is 54px, so 27px each.
        val spaceDp = DensityUtil.dp2px(actionBar.context, 18f)
        actionBar.iconRight.setPadding(spaceDp / 2, 0, DensityUtil.dp2px(15f), 0)
        actionBar.iconRight2.setPadding(DensityUtil.dp2px(actionBar.context, 15f), 0,spaceDp / 2 , 0)
        actionBar.setTitleLayoutLeft()
        ViewUtil.setMarginTopPixel(actionBar.titleLayout as View, DensityUtil.dp2px(actionBar.context, 1f))
        ViewUtil.setMarginLeftPixel(actionBar.titleLayout as View, DensityUtil.dp2px(actionBar.context, 37f))
        ViewUtil.setMarginRightPixel(actionBar.titleLayout as View, DensityUtil.dp2px(actionBar.context, 82f))
        actionBar.setOnActionListener(object : FakeActionBar.SimpleOnActionListener() {
            override fun onClickIconLeft() {
                activity!!.onBackPressed()
                ContractTrackUtils.onActionClick("标的详情页", "返回", contract)
            }

            override fun onClickIconRight() {
                Navigations.startActivity(
                    requireActivity(),
                    Intent(requireActivity(), SearchStockActivity::class.java)
                )
                ContractTrackUtils.onActionClick("标的详情页", "标的详情页搜索", contract)
            }

            override fun onClickIconRight2() {
                onClickShare()
            }
        })
        progressBar = actionBar.getLayoutProgressBar()
        ptrController = NestScrollController(null, ptrFrameLayout).apply {
            ptrHandler = object : PtrHandler {
                override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                    // Pull-to-refresh starts only when the outer layout is at its top and the
                    // option tab is not selected.
                    return rootScrollContainerView.scrollY == 0 && topTabBar.currentTab != StockInfoTabBar.TabType.OPTION
                }

                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    refreshWholePage()
                }
            }
        }
        ptrFrameLayout.horizontalMoveOptimized()

        initCommunityFragment()
        // 底部留出底栏的高度
        (viewPagerCommunity.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = ResourceUtil.getDimension(bottomActionBar.context, R.dimen.bottom_bar_height).toInt()
            viewPagerCommunity.layoutParams = this
        }
        launchOnUIResumed {
            // Nothing below runs if the community tab strip already has a tab-selected listener.
            if(topTabBarCommunity.onTabSelectedListener != null){
                return@launchOnUIResumed
            }
            if (!GuideHelper.hasFired(context, GuideHelper.GuideEvent.COMMUNITY_SHAKE)) {
                // The fired flag is set right away, before the delayed shake runs. The shake is
                // shown at most once, even if the page closes within the 1000ms delay.
                handler.postDelayed({
                    fragmentContainerCommunity.shake()
                }, 1000)
                GuideHelper.setFired(
                    context,
                    GuideHelper.GuideEvent.COMMUNITY_SHAKE
                )
            }
            topTabBarCommunity.setOnTabClickListener { position ->
                val fragment: BaseStockDetailFragment? = communityFragments[position]
                fragment?.refreshOnce()
                ContractTrackUtils.onActionClick("标的详情页", "社区底栏点击", contract)
                // Tabs are matched by their localized display text. Tabs whose text matches none
                // of these strings are not tracked.
                when (communityTabs[position].text) {
                    ResourceUtil.getString(R.string.common_news_1) -> TrackUtils.onAppBehavior("标的详情页", "资讯Tab")
                    ResourceUtil.getString(R.string.common_new_posts) -> TrackUtils.onAppBehavior("标的详情页", "新帖Tab")
                    ResourceUtil.getString(R.string.common_filings) -> TrackUtils.onAppBehavior("标的详情页", "公告Tab")
                }
            }
            fragmentContainerCommunity.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    // The listener removes itself on the first layout, so the anchor-driven expand
                    // happens only once per listener.
                    fragmentContainerCommunity.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (StockInfoTabBar.TabType.isCommunityTab(tabTypeToAnchor)) {
                        fragmentContainerCommunity.expand(false)
                    }
                }
            })

            gpt = rootView.findViewById(R.id.gpt)
            onLoadStockGpt()
            gpt.setOnClickListener {
                KernelService.getGptService().addGptClick(context, "", "", contract.symbol, Gpt.SymbolPage.pageCh)
                TrackUtils.onActionClick(
                    "标的详情页", "SampleGPT标的页入口点击",
                    mapOf("symbol_type" to contract.secTypeString, "symbol_name" to contract.symbol)
                )
            }
        }
        contentRefreshBtn.setOnClickListener {
            ContractTrackUtils.onActionClick("标的详情页", "刷新社区", contract)
            // At the minimum outer limit, the outer layout first scrolls by the max-limit
            // distance, then the community container expands.
            if (rootScrollContainerView.scrollY == rootScrollContainerView.limitYMinMax[0]) {
                rootScrollContainerView.scrollBy(0, rootScrollContainerView.limitYMinMax[1])
            }
            fragmentContainerCommunity.expand(false)
            // Requires a community fragment at the selected tab position; a plain index lookup is
            // used here.
            communityFragments[topTabBarCommunity.currentSelectPosition].refreshOnce()
        }

        // The community container's max scroll limit is 0, so it only moves to negative scrollY
        // when pulled up; the 50dp check below relies on this.
        fragmentContainerCommunity.limitYMinMax[1] = 0
        fragmentContainerCommunity.setStickScrollProvider(object : StockDetailNestScrollLinearLayout.StickScrollProvider {

            override fun isConsumeScroll(
                target: View,
                dy: Int,
                scrollY: Int,
                limitYMinMax: IntArray,
                type: Int
            ): Boolean {
                // 触摸滑动时停止viewpager内NestedScrollView的惯性滑动
                if (type == ViewCompat.TYPE_TOUCH && viewPagerScrollView is NestedScrollView) {
                    (viewPagerScrollView as NestedScrollView).stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
                }
                if (dy > 0) {
                    // 社区容器上拉超过50dp时，由外层消耗滑动
                    if (fragmentContainerCommunity.scrollY < -(DensityUtil.dp2px(50f))) {
                        // The outer minimum limit is restored before the scroll is handed to the
                        // outer layout.
                        rootScrollContainerView.limitYMinMax[0] = firstScrollLimitMin
                        return true
                    }
                } else {
                    // 内部不能再往上滑时：触摸事件直接交由外层处理，
                    // 非触摸事件需要viewpager已滑到底部才交由外层处理
                    if (!target.canScrollVertically(-1)) {
                        if (type == ViewCompat.TYPE_TOUCH
                            || viewPagerScrollView?.canScrollVertically(1) == false) {
                            rootScrollContainerView.limitYMinMax[0] = firstScrollLimitMin
                            return true
                        }
                    }
                }
                return false
            }

            // Auto scroll is allowed only while the inner view can still move down. Without an
            // inner view it is not allowed.
            override fun canAutoScroll(): Boolean = viewPagerScrollView?.canScrollVertically(1) ?: false

            override fun onClickChild() {
                fragmentContainerCommunity.expand(false)
            }

            override fun scrollBy(offset: Int) {
                // Once locked, offsets keep going to the outer layout even if the inner view could
                // scroll again. The inner view is pinned to its bottom by scrolling to its first
                // child's measured height, or to 0 when there is no child.
                if (viewPagerScrollView?.canScrollVertically(1) == false || viewPagerScrollBottomLocked) {
                    rootScrollContainerView.scrollBy(0 , offset)
                    viewPagerScrollView?.scrollTo(0, viewPagerScrollView?.getChildAt(0)?.measuredHeight ?: 0)
                    viewPagerScrollBottomLocked = true
                }
            }
        })

        rootScrollContainerView.setStickScrollProvider(object : StockDetailStickyNavLayout.StickScrollProvider {
            override fun isConsumeScroll(target: View, dy: Int, scrollY: Int, limitYMinMax: IntArray): Boolean {
                // The bottom lock is cleared on every outer scroll event and set again only when
                // the inner view has reached its bottom.
                viewPagerScrollBottomLocked = false

                // 下滑
                if (dy > 0) {
                    // The outer layout consumes the scroll and raises its max limit until the tab
                    // bar reaches its sticky position.
                    if (isTopTabBarNotSticky()) {
                        // 由于tabbar没有sticky, 尝试向下滑动到超过tabbar，需要外部消耗
                        limitYMinMax[1] = firstScrollLimitMax
                        return true
                    }
                    // While the community container is hidden, the scroll is never handed to it.
                    if(!fragmentContainerCommunity.isVisible()){
                        return false
                    }
                    if (viewPagerScrollView?.canScrollVertically(1) == false) {
                        viewPagerScrollBottomLocked = true
                        // 只有当已经滑到inner自滑后的底部了，才尝试滑动
                        fragmentContainerCommunity.nonCircleScrollBy(0, dy)
                        // The outer max limit becomes the pager's bottom, so the outer layout can
                        // scroll far enough to bring the community container up.
                        limitYMinMax[1] = viewPager.bottom
                        if(!contentRefreshBtn.isVisible()){
                            contentRefreshBtn.visible()
                        }
                        // The selected community fragment refreshes, then expands. getOrNull skips
                        // a position without a fragment.
                        communityFragments.getOrNull(topTabBarCommunity.currentSelectPosition)?.refreshOnce()
                        communityFragments.getOrNull(topTabBarCommunity.currentSelectPosition)?.onExpand()
                        return true
                    }
                    toggleGuideView(false)
                    return false
                }
                // 期权tab时不处理上滑
                else if (topTabBar.currentTab == StockInfoTabBar.TabType.OPTION) {
                    return false
                }
                // 向上滑动时同步滑动社区容器，并隐藏刷新按钮
                fragmentContainerCommunity.nonCircleScrollBy(0, dy)
                if(!contentRefreshBtn.isGone()){
                    contentRefreshBtn.gone()
                }

                // Once the tab bar has scrolled past the divider, the outer minimum limit is
                // restored and the outer layout consumes the scroll.
                if (isTopTabBarHide()) {
                    limitYMinMax[0] = firstScrollLimitMin
                    return true
                }
                // viewpager内容已在顶部时由外层消耗
                if (viewPagerScrollView?.canScrollVertically(-1) == false) {
                    return true
                }
                return false
            }
            // 外层滑动距离还没有到达顶部分割线底部
            private fun isTopTabBarNotSticky(): Boolean{
                // If scrollY equals the divider's bottom, neither this nor isTopTabBarHide() is
                // true. With a bottom of 300, scrollY 299 is not sticky, 300 is neither, and 301
                // is hidden.
                return rootScrollContainerView.scrollY < topDividerLine.bottom
            }
            // 外层滑动距离已经超过顶部分割线底部
            private fun isTopTabBarHide(): Boolean {
                return topDividerLine.bottom < rootScrollContainerView.scrollY
            }
        })
        rootScrollContainerView.setOnHorizontalScrollListener(object : StockDetailStickyNavLayout.OnHorizontalScrollListener {
            override fun onScrollSwitch(direction: Int) {
                // Quick switching applies only while the current contract is a stock, and only
                // stock entries of the list are used. An empty list does nothing.
                if (quickSwitchList?.isEmpty() == true || !contract.isStock()) return
                val switchList = quickSwitchList ?: return
                val stockList = switchList.filter { it.isStock() }
                // The index is -1 when the current symbol is not among the stocks. Direction 0
                // then finds nothing, and any other direction jumps to the first stock.
                val index = stockList.indexOfFirst { it.symbol == contract.symbol }
                if (direction == 0) {
                    stockList.getOrNull(index - 1)?.let { setContract(it) }
                } else {
                    stockList.getOrNull(index + 1)?.let { setContract(it) }
                }
                // This runs even when no neighbour exists at either end of the list, which reloads
                // the current contract.
                loadDataOnSwitchContract()
                ContractTrackUtils.onActionSlide("标的详情页", "滑动切换标的次数", contract)
            }
        })

        topTabBar.setTabSelectedListener(object : StockInfoTabBar.OnTabSelectedListener {
            override fun onSelected(type: StockInfoTabBar.TabType, pos: Int) {
                ViewUtil.dismissDialog(outsideDialog)
                // The selected tab is remembered; the bottom menu and the community-anchor expand
                // read it.
                tabTypeToAnchor = type
                // Tabs shown in the fold-screen activity leave the pager page unchanged.
                if (isOpenWithActivity(type)) {
                    StockDetailFoldScreenActivity.showFragment(context) { intent ->
                        intent.putExtra("tab_type", type)
                        intent.putExtra("symbol", contract.symbol)
                    }
                } else {
                    viewPager.currentItem = pos
                    // 非行情tab时在标题栏展示价格
                    if (topTabBar.currentTab != StockInfoTabBar.TabType.QUOTE) {
                        isShowPriceOnToolbar = true
                        setToolbarSubtitle(true)
                    } else {
                        ContractTrackUtils.onActionClick("标的详情页", "overview按钮", contract)
                    }
                }
                toggleGuideView(true)
                // The three analysis tab types share one name. Any tab not listed, including the
                // quote tab, is tracked as "Overview". For the quote tab this event is sent after
                // the "overview按钮" click above.
                val trackName = when (type) {
                    StockInfoTabBar.TabType.ANALYSIS,
                    StockInfoTabBar.TabType.HK_INDEX_ANALYSIS,
                    StockInfoTabBar.TabType.ETF_ANALYSIS -> "Analysis"
                    StockInfoTabBar.TabType.COMPANY -> "Company"
                    StockInfoTabBar.TabType.FINANCE -> "财务"
                    StockInfoTabBar.TabType.PROFILE -> "简况"
                    StockInfoTabBar.TabType.OPTION -> "Options"
                    StockInfoTabBar.TabType.WARRANTS -> "warrents按钮"
                    StockInfoTabBar.TabType.FCN -> "FCN"
                    else -> "Overview"
                }
                ContractTrackUtils.onActionClick("标的详情页", "${trackName}按钮", contract)
            }
        })
        // 社区容器展开、收起时的处理
        fragmentContainerCommunity.setStatusChangeListener(object : StockDetailNestScrollLinearLayout.OnStatusChangeListener {
            override fun expand(expandByUser: Boolean) {
                // 只统计用户触发的展开
                if (expandByUser) {
                    ContractTrackUtils.onActionSlide("标的详情页", "社区底栏滑起", contract)
                }
                contentRefreshBtn.visible()
                communityFragments.getOrNull(topTabBarCommunity.currentSelectPosition)?.refreshOnce()
                communityFragments.getOrNull(topTabBarCommunity.currentSelectPosition)?.onExpand()
                // The expanded flag is set before showPriceOnToolbar() runs, in both expand and
                // fold.
                isCommunityFragmentsExpand = true
                showPriceOnToolbar()
            }

            override fun fold() {
                contentRefreshBtn.gone()
                ContractTrackUtils.onActionSlide("标的详情页", "社区页面滑下", contract)
                communityFragments.getOrNull(topTabBarCommunity.currentSelectPosition)?.onFold()
                isCommunityFragmentsExpand = false
                showPriceOnToolbar()
            }
        })

        communityActionAndBanner = rootView.findViewById(R.id.stock_community_action_and_banners)
        communityActionAndBanner.setActivity(requireActivity())
        communityActionAndBanner.setContract(contract)
        communityActionAndBanner.registerLifeCycle(lifecycle)
        communityActionAndBanner.visibleOrGone(isProVersion())
        hasFracShareGuideLoad = false
        if (StockInfoTabBar.TabType.isCommunityTab(tabTypeToAnchor)) {
            // This timed expand runs in addition to the one on first layout. Both depend on the
            // same community-anchor check.
            topTabBarCommunity.postDelayed({
                fragmentContainerCommunity.expand(false)
            }, 500)
        }
    }
}
