package com.quaroza.stockdetail.ui.fragment

import android.animation.Animator
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import base.stock.data.contract.FutureContract
import base.stock.widget.FakeActionBar
import base.stock.widget.PagerSlidingTabStrip
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.SymbolMedia
import com.quaroza.kernel.data.ipo.OpenIpo
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.utils.PageImpressionPropes
import com.quaroza.option.ui.StockDetailOptionFragment
import com.quaroza.option.ui.widget.OptionTabMoreItemView
import com.quaroza.quote.data.QuoteLogParam
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.ui.BaseStockLoaderFragment
import com.quaroza.stock.ui.adapter.PagesChildFragmentAdapter
import com.quaroza.stock.ui.dialogs.WaitDialog
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stock.ui.widget.GuideView
import com.quaroza.stock.ui.widget.QuotePermissionTipsView
import com.quaroza.stock.ui.widget.ShareGenerateBottomView
import com.quaroza.stock.ui.widget.guide.FracShareGuideFragment
import com.quaroza.stockdetail.ui.widget.DetailIpoTimeHolder
import com.quaroza.stockdetail.ui.widget.NestScrollController
import com.quaroza.stockdetail.ui.widget.PtrAnimationHelper
import com.quaroza.stockdetail.ui.widget.StockDetailBottomListener
import com.quaroza.stockdetail.ui.widget.StockDetailBottomMenu
import com.quaroza.stockdetail.ui.widget.StockDetailCommunityActionAndBanner
import com.quaroza.stockdetail.ui.widget.StockDetailNestScrollLinearLayout
import com.quaroza.stockdetail.ui.widget.StockDetailStickyNavLayout
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.AbStockFundamentalPresenter
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.AbStockPortraitBasicHeaderPresenter
import com.quaroza.stockdetail.ui.widget.viewModel.WideScreenStockListViewModel

import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.coroutines.Job

/**
 * The portrait stock detail screen. It is open, so subclasses can extend it. It gets callbacks
 * from the bottom menu and from ask/bid price clicks.
 */
open class StockDetailPortraitFragment : BaseStockLoaderFragment(), StockDetailBottomListener,
    AskBidPriceAmountView.OnClickAskOrBidListener {

    private var tabTypeToAnchor: StockInfoTabBar.TabType? = null

    private var isShowPriceOnToolbar = false

    private var viewPagerScrollBottomLocked = true
    private var screenConfig = 0
    private var actionBar: FakeActionBar? = null
    private var gpt:ImageView?=null

    private var rootScrollContainerView: StockDetailStickyNavLayout? = null

    private var topTabBar: StockInfoTabBar? = null

    private var basicHeaderPresenter: AbStockPortraitBasicHeaderPresenter<StockDetail>? = null
    private var fundamentalPresenter: AbStockFundamentalPresenter<StockDetail>? = null

    private var bottomActionBar: StockDetailBottomMenu? = null
    private var communityActionAndBanner: StockDetailCommunityActionAndBanner? = null
    private var contentRefreshBtn: ImageButton? = null
    /**
     * Null until a float window id is assigned.
     */
    private var floatWindowId: Int? = null
    private var fracShareGuideViewStub: ViewStub? = null
    private var hasFracShareGuideLoad = false
    private var hasShowFracShareGuide = false
    private var haveAttachMaterialTip = false
    private var holidayAnimationDrawableManager: PtrAnimationHelper? = null
    private var ipoTimeHolder: DetailIpoTimeHolder? = null
    /**
     * Nullable, so null is a third state separate from false and means no value has been recorded
     * yet.
     */
    private var isClickOvernight: Boolean? = null
    private var isFoldDisplay = false
    private var isFromAH = false
    private var lastClickTime = 0L
    private var openIpo: OpenIpo? = null
    private var optionChainIsEmpty = false
    private var optionMoreTabContainer: OptionTabMoreItemView? = null
    private var orderShareTipInFoldStateJob: Job? = null
    private var orderShareTipShakeAnimator: Animator? = null
    private var outsideDialog: Dialog? = null
    private var prevSymbol: String? = null
    private var ptrController: NestScrollController? = null
    private var ptrFrameLayout: PtrFrameLayout? = null
    private var quoteFragment: StockDetailQuoteFragment? = null
    private var quotePermissionTips: QuotePermissionTipsView? = null
    /**
     * Null until a log item is assigned, so readers must handle the absent case.
     */
    private var quoteViewLog: QuoteLogParam.Item? = null
    private var referFutureContract: FutureContract? = null
    private var refreshProgressBar: View? = null
    private var runnable: Runnable? = null
    private var shareGenerateBottomView: ShareGenerateBottomView? = null
    private var stockDetailLoadedFirstTime = false
    private var symbolMedia: SymbolMedia? = null
    private var tradingSparksRedDot = false
    private var viewGuide: GuideView? = null
    private var wideScreenViewModel: WideScreenStockListViewModel? = null

    /**
     * Each of these lazy views is resolved once, on first access, and then kept. First access must
     * come after the fragment's view exists. If the view is created again later, these still point
     * at the views from the first access.
     */
    private val basicPriceHeader by lazy { view.ridstub<View>(R.id.stub_basic_portrait_header) }

    private val fundamentalView by lazy { view.ridstub<View>(R.id.stub_fundamental_view) }

    private val askBidPriceAmount by
        lazy { view.ridstub<View>(R.id.stock_detail_ask_bid_pa_view) }

    private val askBidBar by
        lazy { view.ridstub<View>(R.id.stock_detail_ask_bid_bar_stub) }

    private val outsideRthView by
        lazy { view.ridstub<View>(R.id.stock_detail_outside_rth_stub) }

    private val overnightView by
        lazy { view.ridstub<View>(R.id.stock_detail_overnight_stub) }
    private val relatedContract by lazy {
        view.ridstub<RelatedContractsView>(R.id.stock_detail_related_contracts_stub)
    }
    private var topDividerLine: View? = null

    private var pagesAdapter: PagesChildFragmentAdapter? = null
    private var pagesAdapterCommunity: PagesChildFragmentAdapter? = null
    private var viewPager: ViewPager? = null
    private var viewPagerCommunity: ViewPager? = null
    /**
     * lateinit: reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var fullHeightScrollView: View
    private var isCommunityFragmentsExpand = false

    private val layoutAdBanner by lazy { view.ridstub<ViewGroup>(R.id.layout_ad_banner_stub) }
    private val ivAdBanner by lazy { view.ridstub<ViewGroup>(R.id.iv_ad_banner_stub) }
    private val ivAdBannerClose by lazy { view.ridstub<View>(R.id.iv_ad_banner_close_stub) }

    private val socialShareReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    private val stockRelateForexBriefsView by
        lazy { view.ridstub<StockRelateForexBriefsView>(R.id.related_forex_briefs_stub) }

    internal var currentFragment: BaseStockDetailFragment? = null


    private var preSymbolSubed: IBContract? = null


    private val headerLayout by lazy {
        view.ridstub<View>(R.id.portrait_detail_header_stub)
    }

    /**
     * Stays null until a detail is assigned, so readers must handle the not-yet-loaded case.
     */
    private var stockDetail:StockDetail?=null

    private var hasRestoredTabBar = false

    internal var contract: IBContract? = null
    private var curAccountName: CharSequence? = null
    internal var contractInfo: ContractInfo? = null
    private var stockDetailOptionFragment: StockDetailOptionFragment? = null
    private var refreshContractInfoOnResume = false

    internal var communityTabs: List<StockInfoTabBar.TabType>? = null

    private var communityFragments: MutableList<BaseStockDetailFragment>? = null

    internal val communityRedDotTabs = arrayListOf(
        StockInfoTabBar.TabType.TYPE_THREAD,
        StockInfoTabBar.TabType.TYPE_MARKET,
        StockInfoTabBar.TabType.TYPE_FEEDBACK,
        StockInfoTabBar.TabType.TYPE_IDEASANDFLOW
    )

    internal var fracShareFragment: FracShareGuideFragment? = null

    internal var fragmentContainerCommunity: StockDetailNestScrollLinearLayout? = null

    /**
     * The trailing lambda always returns the same fixed pair, whatever state the fragment is in.
     */
    private val pageImpressionHelper = PageImpressionPropes.Helper(
        this,
        pageName = PageImpressionPropes.PAGE_NAME_STOCK_DETAIL
    ) {
        Pair(
            "0",
            ""
        )
    }

    private var noticeDialog: WaitDialog? = null

    /**
     * Lazy, so the fragment holds one Runnable for its whole life. The haveAttachMaterialTip check
     * makes every run after the first do nothing.
     */
    private val materialTipRunnable: Runnable by lazy {
        Runnable {
            if (!haveAttachMaterialTip) {
                addMaterialView(attachTo = ptrFrameLayout)
                haveAttachMaterialTip = true

                // The flag is already set above, so if bottomActionBar is null here the shake
                // action is skipped and a later run never adds it.
                bottomActionBar?.apply {
                    addRotationAction(
                        iconResId = R.drawable.ic_stock_detail_bottom_shake,
                        animationIdEndType = 1
                    ) {
                        // The click is logged before the shake is handled, so it is recorded even
                        // when no app view model is available.
                        pageImpressionHelper.onItemClicked(
                            mapOf(
                                "position" to "1",
                                "desc" to GAStr.LOG_ID_SHAKE_GOOD
                            )
                        )
                        // With no app view model, the click only logs and nothing else happens.
                        getAppViewModel()?.also { viewModel ->
                            ShakeMaterialManager.getInstance().onShakeClick(
                                viewModel,
                                this@StockDetailPortraitFragment.requireActivity(),
                                SHAKE_MATERIAL_SOURCE_STOCK
                            )
                        }
                    }
                }
            }
        }
    }

    // Minimum interval in milliseconds between handled clicks.
    private val debounceTime = 500L

    /**
     * lateinit: reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var topTabBarCommunity: PagerSlidingTabStrip

    private var needRefresh = false
}
