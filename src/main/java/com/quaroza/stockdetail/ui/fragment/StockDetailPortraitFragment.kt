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
import base.stock.tools.component.IntentUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ShareEvent
import com.quaroza.stockdetail.R
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import base.stock.consts.Event
import base.stock.tools.ResourceUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.data.JsonUtil
import base.stock.tools.findAndSetViewTreeViewModelStoreOwner
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.data.GuideTarget
import com.quaroza.stock.model.StockDetailFracShareGuideViewModel
import com.quaroza.stock.ui.quote.AskBidBar
import com.quaroza.stock.ui.widget.OnInnerClickListener
import com.quaroza.stockdetail.ui.activity.StockDetailPortraitWrapperActivity
import com.quaroza.stockdetail.ui.widget.OutsideRthView
import com.quaroza.stockdetail.ui.widget.RelatedContractsView
import com.quaroza.stockdetail.ui.widget.StockDetailPortraitBasicPriceHeader
import com.quaroza.stockdetail.ui.widget.StockFundamentalView
import com.quaroza.stockdetail.ui.widget.StockRelateForexBriefsView
import org.json.JSONObject
import android.graphics.Typeface
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.core.widget.NestedScrollView
import base.stock.app.BasicActivity
import base.stock.data.Gpt
import base.stock.tools.LanguageUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.isGone
import base.stock.tools.isVisible
import base.stock.tools.launchOnUIResumed
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.search.SearchStockActivity
import com.quaroza.stock.utils.horizontalMoveOptimized
import com.quaroza.stockdetail.ui.activity.StockDetailFoldScreenActivity
import `in`.srain.cube.views.ptr.PtrHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import base.stock.tools.invisible
import com.quaroza.kernel.retrofit.awaitOrNull
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.utils.UIUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import base.stock.tiger.trade.utils.launch
import kotlinx.coroutines.withContext
import android.content.res.Configuration
import base.stock.tools.component.AndroidUtil
import com.quaroza.stock.ui.widget.ScrollableContentFragment
import androidx.fragment.app.Fragment
import base.stock.tools.visibleOrInvisible
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.quote.model.QuoteLogModel
import com.quaroza.stock.interfaces.StockDetailOptionFragmentDisable
import com.quaroza.stock.navigation.IAStockNavigations
import com.quaroza.stockdetail.utils.StockDetailUIUtil
import android.text.TextUtils
import base.stock.data.config.ColorConfigs
import base.stock.tools.TimeUtil
import com.quaroza.kernel.KernelPrefs
import com.quaroza.quote.model.FutureQuoteModel
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tools.StringUtil
import com.quaroza.auth.model.StockAliasModel
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.quote.QuotePrefs
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.utils.StockLogoHelper
import com.quaroza.stockdetail.ui.activity.StockPageSettingActivity
import android.app.Activity
import android.graphics.Color
import android.os.AsyncTask
import base.stock.tools.L
import base.stock.tools.view.Toasts
import com.quaroza.StockDetailNavigations
import com.quaroza.kernel.data.SocialPlatform
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.material.util.ShareMaterialUtil
import java.io.File
import base.stock.data.SegType
import base.stock.tools.orDefault
import com.google.android.material.bottomsheet.SimpleBottomDialog
import com.quaroza.kernel.data.account.AccountAbilities
import com.quaroza.kernel.data.quote.PortfolioGroup
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.quote.model.QuoteModelKt
import com.quaroza.stock.interfaces.UiCallbackWithData
import com.quaroza.stock.navigation.IIPONavigations
import com.quaroza.stock.navigation.IOpenNavigations
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.quote.ToggleWatchlistDialog
import com.quaroza.stockdetail.StockDetailUIPrefs
import base.stock.tools.formatPrice
import base.stock.tools.component.extractMsg
import base.stock.tools.component.isSuccessWithoutError
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.data.quote.MarketIPOAskBid
import com.quaroza.kernel.data.quote.StockFundamentalData
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.data.USETFDepthData
import com.quaroza.quote.model.AlertModel
import com.quaroza.quote.model.MonitorModel
import com.quaroza.stock.ui.dialogs.NonBlockBottomSheetDialog
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.ETFStockFundamentalPresenter
import base.stock.tools.GsonHelper
import com.quaroza.kernel.ui.MessageBottomSheet
import com.quaroza.quote.data.AlertQuote
import base.stock.data.contract.SecType
import com.quaroza.kernel.utils.ImpressionExposure
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.stock.utils.dp
import com.quaroza.stockdetail.ui.PrePostMarketInterface
import java8.util.concurrent.CompletableFuture
import org.json.JSONArray
import base.stock.tools.media.ImageLoaderUtil
import base.stock.widget.dialog.BaseCommonDialog
import com.quaroza.kernel.data.StreamPopupRequest
import com.quaroza.material.data.isSuccess
import com.quaroza.material.model.StreamPopupMaterialModel
import base.stock.tools.isNull
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar.TabType
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.FutureDetailFundamentalPresenter
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.StockDetailFundamentalPresenter
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.StockDetailGreyTradingFundamentalPresenter
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.CryptoDetailPortraitBasicHeaderPresenter
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.StockDetailGreyTradingPortraitBasicHeaderPresenter
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.StockDetailPortraitBasicHeaderPresenter
import base.stock.consts.AppBehaviorCons
import com.quaroza.common.SDKInterceptors
import com.quaroza.kernel.data.trade.TradeContractInfo
import com.quaroza.kernel.data.user.PushSetting
import com.quaroza.stock.navigation.IAuthNavigations
import com.quaroza.stock.navigation.IDiscoveryNavigations
import com.quaroza.stock.navigation.IPNLNavigations
import com.quaroza.stock.navigation.IStockRINavigations
import com.quaroza.stockdetail.ui.widget.floatwindow.FloatWindowManager
import base.stock.data.Region
import com.quaroza.kernel.data.PriceType
import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.material.data.StreamDataUtils
import com.quaroza.stock.interfaces.SimpleUiCallback
import com.quaroza.stock.ui.widget.guide.OnDismissListener
import com.quaroza.stock.ui.widget.guide.OnTradeClickListener
import com.quaroza.stock.ui.widget.guide.TradeGuideFragment
import com.quaroza.stockdetail.ui.popup.OutsideRthDialogs
import com.quaroza.stockdetail.ui.widget.FracShareGuideWidget
import com.quaroza.stockdetail.ui.widget.OnCloseListener
import android.graphics.drawable.ColorDrawable
import base.stock.tools.drawable.layerDrawable
import com.quaroza.stock.ui.guide.PopupComponent2
import com.quaroza.stockdetail.utils.isProVersion as isProVersionUtil
import kotlinx.coroutines.delay
import uk.co.deanwild.materialshowcaseview.GuideUtil

/**
 * Takes clicks from the bottom menu through StockDetailBottomListener (onClick, onTradeClick,
 * onTradeLongClick, isTradable, isUnDeposit) and from the ask/bid view through onClickBid and
 * onClickAsk, each of which passes a side to onClickAskBidAmount.
 */
open class StockDetailPortraitFragment : BaseStockLoaderFragment(), StockDetailBottomListener,
    AskBidPriceAmountView.OnClickAskOrBidListener {

    /**
     * The tab to open, read from the "tab_id" argument. initViewPages selects it and then clears
     * it, except for QUOTE and community tabs, which it leaves for the community container's
     * expand calls. Tab selection overwrites it and clearTabTypeToAnchor sets it back to QUOTE.
     */
    private var tabTypeToAnchor: StockInfoTabBar.TabType? = null

    /** The view inflated by the last onCreateView. */
    private lateinit var rootView: View

    /**
     * A view of the current rootView, found once per inflated view (a new view after the fragment's
     * view is created again is looked up again).
     */
    private fun <T : View> viewBinding(find: () -> T): kotlin.properties.ReadOnlyProperty<Any?, T> =
        object : kotlin.properties.ReadOnlyProperty<Any?, T> {
            // The rootView the cached value was found in. The identity comparison below uses it to
            // notice that onCreateView has inflated a new root.
            private var owner: View? = null
            private var value: T? = null
            // Returns the cached view only while rootView is still the same object it was found
            // in. After the view is recreated, the first read runs find again and caches the new
            // result.
            override fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): T {
                val current = value
                // Uses reference identity (===) so that an equal-but-different root still forces a
                // fresh lookup.
                if (current != null && owner === rootView) return current
                owner = rootView
                return find().also { value = it }
            }
        }

    /**
     * Flips only when the sticky or expanded state changes (showPriceOnToolbar) or when a
     * non-quote tab is selected. setToolbarSubtitle reads it to choose between price text and
     * status text and to pick the slide direction.
     */
    private var isShowPriceOnToolbar = false                  // 标记是否已经展示了标题栏上的价格信息

    /**
     * True while the current page's scroll view is pinned at its bottom and the community
     * container is driving the outer scroll. Every outer isConsumeScroll call clears it, and
     * reaching the inner bottom sets it again.
     */
    private var viewPagerScrollBottomLocked = true
    /**
     * The last Configuration.screenLayout handled. onConfigurationChanged only reacts when a new
     * value differs from it.
     */
    private var screenConfig: Int = 0
    private lateinit var actionBar: FakeActionBar
    private lateinit var gpt: ImageView

    private lateinit var rootScrollContainerView: StockDetailStickyNavLayout

    private lateinit var topTabBar: StockInfoTabBar

    /**
     * Created on the first detail load (crypto or regular), or as the grey-trading variant when
     * the grey detail arrives first. initPriceHeader resets it to null so a switched contract gets
     * a fresh one.
     */
    private var basicHeaderPresenter: AbStockPortraitBasicHeaderPresenter<StockDetail>? = null
    /**
     * Created lazily like basicHeaderPresenter, as the future, regular or grey variant. The ETF
     * and fundamental events write their data into it before the view is redrawn.
     */
    private var fundamentalPresenter: AbStockFundamentalPresenter<StockDetail>? = null

    private lateinit var bottomActionBar: StockDetailBottomMenu
    private lateinit var communityActionAndBanner: StockDetailCommunityActionAndBanner
    private lateinit var contentRefreshBtn: ImageButton
    /**
     * Taken from FloatWindowManager once per onCreateView. A non-null value makes
     * isFromFloatWindow true and is the id passed when the float window is shown, reapplied or
     * removed.
     */
    private var floatWindowId: Int? = null
    /**
     * The stub for the floating fractional-share entry. showFracShareGuide makes it visible and
     * then looks up its widget by id.
     */
    private var fracShareGuideViewStub: ViewStub? = null
    /**
     * Limits the guide-material request in showFracShareGuide to one per view creation. initViews
     * resets it.
     */
    private var hasFracShareGuideLoad = false
    /**
     * Set once a guide material was found. attachMaterialTip then stops attaching the bottom
     * material tip.
     */
    private var hasShowFracShareGuide: Boolean = false
    /**
     * 是否已经调用过ICommunityNavigations.attachMaterialTipView
     */
    private var haveAttachMaterialTip: Boolean = false
    /**
     * Rebuilt for the contract's region whenever ensureNewInstance is forced or none exists yet.
     * loadDataOnResume calls its onResume.
     */
    private var holidayAnimationDrawableManager: PtrAnimationHelper? = null
    private lateinit var ipoTimeHolder: DetailIpoTimeHolder
    /**
     * Which kind of session dialog onClickOutsideRth opened last (overnight or not). A second
     * click of the same kind only closes the dialog, while a click of the other kind swaps the
     * arrows and opens the new one.
     */
    private var isClickOvernight: Boolean? = null
    private var isFoldDisplay: Boolean = false
    private var isFromAH = false
    /**
     * The time of the last accepted click in onClickOutsideRth, compared against debounceTime.
     */
    private var lastClickTime = 0L     //点击时间
    private var openIpo: OpenIpo? = null
    /**
     * Set by STOCK_DETAIL_OPTION_CHAIN_EMPTY. While it is true, updateBottomCarouselVisible keeps
     * the bottom bar visible even on the option tab.
     */
    private var optionChainIsEmpty = false
    private var optionMoreTabContainer: OptionTabMoreItemView? = null
    /**
     * The delayed tip sequence started by showOrderShareTipInFoldState. cancelOrderShareTip
     * cancels it together with its shake animator.
     */
    private var orderShareTipInFoldStateJob: Job? = null
    private var orderShareTipShakeAnimator: Animator? = null
    private var outsideDialog: Dialog? = null // 正在展开的盘前盘后隔夜详情窗口
    /**
     * The "symbol" argument. It defaults to an empty string and is passed to every new
     * StockDetailQuoteFragment and to the related-contract views.
     */
    private var prevSymbol: String? = null
    private lateinit var ptrController: NestScrollController
    private lateinit var ptrFrameLayout: PtrFrameLayout
    /**
     * Kept across view recreation by initViews unless the language string or the pro state
     * changed. loadDataOnSwitchContract always replaces it.
     */
    private lateinit var quoteFragment: StockDetailQuoteFragment
    private var quotePermissionTips: QuotePermissionTipsView? = null
    /**
     * A quote-view log item built in extractArguments. logQuoteView sends it once and then nulls
     * it, so each argument read logs one view.
     */
    private var quoteViewLog: QuoteLogParam.Item? = null
    private var referFutureContract: FutureContract? = null
    private lateinit var refreshProgressBar: View
    private var runnable: Runnable? = null
    private lateinit var shareGenerateBottomView: ShareGenerateBottomView
    /**
     * False until the first non-null detail for the current contract has built the header and
     * tabs. setContract and loadDataOnSwitchContract reset it so the next detail rebuilds them.
     */
    private var stockDetailLoadedFirstTime = false
    /**
     * Kept so onStockDetailPreparedFirstTime can remove the previous listener before adding a new
     * one. Without this, listeners would pile up across contract switches.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    private var symbolMedia: SymbolMedia? = null
    private var tradingSparksRedDot = false
    private lateinit var viewGuide: GuideView
    /**
     * The wide-screen list model, stored after its observer is set up. setContract pushes the new
     * contract into it.
     */
    private var wideScreenViewModel: WideScreenStockListViewModel? = null

    /**
     * The views declared through viewBinding are found on first use and looked up again after the
     * fragment's view is recreated, so they stay valid across onCreateView calls.
     */
    private val basicPriceHeader by viewBinding { rootView.findViewById<StockDetailPortraitBasicPriceHeader>(R.id.basicPriceHeader) }

    private val fundamentalView by viewBinding { rootView.findViewById<StockFundamentalView>(R.id.fundamentalView) }

    private val askBidPriceAmount by viewBinding { rootView.findViewById<AskBidPriceAmountView>(R.id.askBidPriceAmount) }

    private val askBidBar by viewBinding { rootView.findViewById<AskBidBar>(R.id.askBidBar) }

    private val outsideRthView by viewBinding { rootView.findViewById<OutsideRthView>(R.id.outsideRthView) }

    private val overnightView by viewBinding { rootView.findViewById<OutsideRthView>(R.id.overnightView) }
    private val relatedContract by viewBinding { rootView.findViewById<RelatedContractsView>(R.id.relatedContract) }
    private lateinit var topDividerLine: View

    private lateinit var pagesAdapter: PagesChildFragmentAdapter
    private lateinit var pagesAdapterCommunity: PagesChildFragmentAdapter
    private lateinit var viewPager: ViewPager
    private lateinit var viewPagerCommunity: ViewPager
    private lateinit var fullHeightScrollView: View
    /**
     * Mirrors the community container's expand and fold callbacks. While it is true,
     * showPriceOnToolbar keeps the price in the toolbar even when the tab bar is not sticky.
     */
    private var isCommunityFragmentsExpand = false

    private val layoutAdBanner by viewBinding { rootView.findViewById<View>(R.id.layout_ad_banner)}
    private val ivAdBanner by viewBinding { rootView.findViewById<ImageView>(R.id.iv_ad_banner)}
    private val ivAdBannerClose by viewBinding { rootView.findViewById<View>(R.id.iv_ad_banner_close)}

    // Reports a successful share of the current symbol to the community service
    private val socialShareReceiver = object : BroadcastReceiver() {
        // Registered in onAttach and unregistered in onDestroy. It reports the share only when the
        // event parses, is successful and names a platform, and it uses the contract current at
        // the time the broadcast arrives.
        override fun onReceive(context: Context, intent: Intent) {
            val s = IntentUtil.extractMsg(intent)
            val shareEvent = ShareEvent.fromJson(s)
            if (shareEvent != null && shareEvent.isSuccess && shareEvent.platform != null) {
                KernelService.getCommunityService().actionShare(contract.symbol, shareEvent.platform!!)
            }
        }
    }

    private val stockRelateForexBriefsView by viewBinding { rootView.findViewById<StockRelateForexBriefsView>(R.id.stock_relate_forex_briefs_view) }

    /**
     * The page shown in the top ViewPager. initViewPages sets it to the first page, and page
     * selection updates it once the new page is started. getViewPagerScrollView, screenshots and
     * detail updates read it.
     */
    internal var currentFragment: BaseStockDetailFragment? = null

    /**
     * The contract last subscribed by subStockDetail. When the symbol changes, the old contract is
     * sent 0 before the new one is subscribed, and unsubStockDetail clears the field.
     */
    private var preSymbolSubed: IBContract? = null

    private val headerLayout by viewBinding { rootView.findViewById<View>(R.id.headerLayout)}

    /**
     * The cached detail for contract.key. setContract clears it on a symbol change, so it is null
     * between a switch and the first load of the new contract.
     */
    internal var stockDetail: StockDetail? = null

    /** The loaded detail, for Java callers (the wrapper activity's screenshot tracking). */
    fun getStockDetail(): StockDetail? = stockDetail

    private var hasRestoredTabBar: Boolean = false

    /**
     * Starts as, and after onDetach returns to, IBContract.DEFAULT_CONTRACT, so the next
     * setContract with a real contract counts as a change.
     */
    internal var contract: IBContract = IBContract.DEFAULT_CONTRACT
    /**
     * Compared on ACCOUNT_STATUS_CHANGED, so a reload happens only when the trade service reports
     * a different account name.
     */
    private var curAccountName: CharSequence? = KernelService.getTradeService().accountName
    /**
     * Replaced by each CONTRACT_INFO result and reset to an empty object on a contract switch. The
     * bottom bar, the presenters and the trade checks read it.
     */
    var contractInfo: ContractInfo = ContractInfo()
    private var stockDetailOptionFragment: StockDetailOptionFragment? = null
    /**
     * Set in updateViewsOnResume. The next detail load then calls loadContractInfo once and clears
     * the flag.
     */
    private var refreshContractInfoOnResume = false

    /**
     * Built by getCommunityFragmentsTab with additions and removals at the same positions as
     * communityFragments. The tab click listener indexes both lists with one position.
     */
    internal var communityTabs: List<StockInfoTabBar.TabType> = emptyList()

    /**
     * Entries are nullable because the navigation getters can return null. Every access uses
     * getOrNull or a safe call.
     */
    private var communityFragments: MutableList<BaseStockDetailFragment?> = mutableListOf()

    /**
     * The community tabs that carry a red dot. setContract clears the list on a symbol change
     * (including these initial entries), getCommunityTabRedDotStatus adds NEWS, and
     * notifyCommunityContentRead removes a tab once it is read.
     */
    internal val communityRedDotTabs = arrayListOf(
        StockInfoTabBar.TabType.TYPE_THREAD,
        StockInfoTabBar.TabType.TYPE_MARKET,
        StockInfoTabBar.TabType.TYPE_FEEDBACK,
        StockInfoTabBar.TabType.TYPE_IDEASANDFLOW
    )

    /**
     * The guide dialog created by startFracShareGuide. Closing it by its close button nulls the
     * field, and onViewCreated and the trade flow use it to advance or dismiss the guide.
     */
    internal var fracShareFragment: FracShareGuideFragment? = null

    internal lateinit var fragmentContainerCommunity: StockDetailNestScrollLinearLayout

    /**
     * The page-impression tracker for this page. Its lambda supplies a fixed pair of values.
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

    /**
     * Reused by showNoticeDialog: while this dialog is showing, new content is written into it
     * instead of opening a second dialog.
     */
    private var noticeDialog: WaitDialog? = null

    /**
     * Posted by showFracShareGuide with a 5 s delay. The haveAttachMaterialTip check makes it act
     * once per created view, because onCreateView resets the flag.
     */
    private val materialTipRunnable: Runnable by lazy {
        Runnable {
            if (!haveAttachMaterialTip) {
                checkBottomTips()
                haveAttachMaterialTip = true

                // Adds a rotating shake action to the bottom bar. Its click logs position 1 and
                // opens the shake material from the activity-scoped view model.
                bottomActionBar?.apply {
                    addRotationAction(
                        iconResId = R.drawable.ic_stock_detail_bottom_shake,
                        animationIdEndType = 1
                    ) {
                        pageImpressionHelper.onItemClicked(
                            mapOf(
                                "position" to "1",
                                "desc" to GAStr.LOG_ID_SHAKE_GOOD
                            )
                        )
                        // getAppViewModel is null once the fragment has no activity, and the click
                        // then does nothing.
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

    private val debounceTime = 0L   //防抖时长

    lateinit var topTabBarCommunity: PagerSlidingTabStrip

    /**
     * Set when setContract sees a different fullSymbol, and by ACCOUNT_STATUS_CHANGED.
     * ensureNewInstance uses it to force a new refresh header and animation helper, and loadData
     * clears it after the loads start.
     */
    private var needRefresh = false

    companion object {
        private const val PARAMS_FROM_AH = "from_ah"
        private const val TYPE_QUOTE = "quote"

        /**
         * Sends a tracking event that depends on the market (US index, other US, HK; other markets
         * send none). It then broadcasts STOCK_DETAIL_OPEN_OPTION_CHAIN, which this fragment's own
         * receiver turns into selecting the option tab, folding the community and scrolling.
         */
        fun startStockOptionPage(contract: IBContract) {
            if (contract.isUs()) {
                if (contract.isIndex()) {
                    TrackUtils.onAppBehavior(
                        "\u6807\u7684\u8be6\u60c5\u9875",
                        "\u4ea4\u6613btn-\u7f8e\u80a1\u671f\u6743btn"
                    )
                } else {
                    TrackUtils.onAppBehavior(
                        "\u6807\u7684\u8be6\u60c5\u9875",
                        "\u7f8e\u80a1\u671f\u6743\u680f"
                    )
                }
            } else if (contract.isHk()) {
                TrackUtils.onAppBehavior(
                    "\u6807\u7684\u8be6\u60c5\u9875",
                    "\u6e2f\u80a1\u671f\u6743\u680f"
                )
            }
            val intent = IntentUtil.makeIntent(Event.STOCK_DETAIL_OPEN_OPTION_CHAIN)
            BroadcastUtil.sendBroadcast(intent)
        }

        /**
         * Tracks the click and opens the chain page with the given detail, which may be null.
         */
        fun startStockWarPage(contract: StockDetail?, context: Context) {
            TrackUtils.onAppBehavior(
                "\u6807\u7684\u8be6\u60c5\u9875",
                "\u7a9d\u8f6e\u725b\u718a\u680f"
            )
            Navigations.startWIChain(context, contract)
        }
    }

    /**
     * Only StockDetailPortraitWrapperActivity provides a list. Any other host returns null, which
     * makes onScrollSwitch return without switching.
     */
    private fun getQuickSwitchList(): List<IBContract>? {
        return if (requireActivity() is StockDetailPortraitWrapperActivity) {
            StockDetailPortraitWrapperActivity.getQuickSwitchList()
        } else {
            null
        }
    }

    /**
     * Passes false to updateFoldDisplay so the fold state is recorded without building pages,
     * because no views exist yet.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        updateFoldDisplay(false)

        // Forces portrait when the host is in any other orientation. The fullscreen flag is
        // cleared before the orientation is requested.
        if (requireActivity().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Leave full screen before switching back to portrait
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Paired with the unregister in onDestroy, so the share receiver lives from attach to
        // destroy rather than with the view.
        BroadcastUtil.registerReceiver(
            Event.SOCIAL_SHARE_RESULT, socialShareReceiver
        )
    }

    /**
     * Clears the scroll flags and removes pending callbacks and the countdown, so nothing posted
     * earlier runs against a destroyed fragment.
     */
    override fun onDestroy() {
        viewPagerScrollBottomLocked = false
        isCommunityFragmentsExpand = false

        BroadcastUtil.unregisterReceiver(socialShareReceiver)
        runnable?.let { handler.removeCallbacks(it) }
        handler.removeCallbacks(materialTipRunnable)
        ViewUtil.cancelCountDown()
        super.onDestroy()
    }

    fun resetViewPagerPosition() {
        viewPager.currentItem = 0
        topTabBar.setCurrentTab(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before initViews: it sets contract and tabTypeToAnchor, which initViews hands
        // to the community container and the bottom bar.
        extractArguments()

        resetAfterReopen()

        // rootView is assigned before initViews because the viewBinding delegates compare their
        // cached owner against it.
        rootView = inflater.inflate(
            R.layout.fragment_stock_detail_portrait, container, false
        )
        initViews(rootView)
        consumeFloatWindowId()
        // Resetting the flag lets materialTipRunnable and attachMaterialTip show the material tip
        // again for the new view.
        haveAttachMaterialTip = false
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWideScreenViewModel(view)
        val viewModel: StockDetailFracShareGuideViewModel by activityViewModels()
        // The activity-scoped guide model publishes a target rect. When the guide dialog is
        // showing, the guide moves to step 1 with that rect, and tapping inside the target
        // dismisses the guide.
        viewModel.rect.observe(viewLifecycleOwner) { rect ->
            val radius = ResourceUtil.getDimension(R.dimen.dp_8)
            val inviteAction = object : OnInnerClickListener {
                override fun onInnerClick() {
                    fracShareFragment?.dismiss()
                }
            }
            val stockDetailBasicTarget = GuideTarget(rect, radius, inviteAction)
            if (fracShareFragment?.dialog?.isShowing == true) {
                FracShareGuideFragment.currentStep = 1
                fracShareFragment?.next(stockDetailBasicTarget)
            }
        }
    }

    /**
     * Uses the model of the view-tree store owner found from the view. The `!!` requires that such
     * an owner exists. The model is seeded with the quick-switch list (empty when absent) and the
     * current contract.
     */
    private fun initWideScreenViewModel(view: View) {
        val owner = view.findAndSetViewTreeViewModelStoreOwner()
        val viewModel = ViewModelProvider(
            owner!!
        ).get(WideScreenStockListViewModel::class.java)
        viewModel.updateStockList(getQuickSwitchList() ?: emptyList())
        viewModel.updateCurrentStock(this@StockDetailPortraitFragment.contract)
        // setContract pushes every new contract back into this model. The fullSymbol check below
        // returns early on that echo, so a switch does not trigger itself again.
        viewModel.currentContract.observe(this) {
            if (this@StockDetailPortraitFragment.contract.fullSymbol == it?.fullSymbol) {
                return@observe
            }
            // Before switching, it resets the anchor to QUOTE, stops the community fling, folds
            // the community and scrolls the page and the outer container to the top, so the new
            // contract starts from a clean position.
            clearTabTypeToAnchor()
            fragmentContainerCommunity.stopFling()
            fragmentContainerCommunity.foldNow()
            getViewPagerScrollView()?.scrollTo(0, 0)
            rootScrollContainerView.scrollTo(0, 0)
            setContract(it)
            loadDataOnSwitchContract()
        }
        wideScreenViewModel = viewModel
    }

    private fun resetAfterReopen() {
        hasRestoredTabBar = false
        optionChainIsEmpty = false
        isShowPriceOnToolbar = false
    }

    /**
     * Reads the fragment arguments; requireArguments throws when none were set. It also rebuilds
     * the quote-view log item, so logQuoteView reports one view per argument read.
     */
    private fun extractArguments() {
        val args = requireArguments()
        isFromAH = args.getBoolean(PARAMS_FROM_AH, false)
        tabTypeToAnchor = args.getSerializable("tab_id") as? StockInfoTabBar.TabType
        prevSymbol = args.getString("symbol", "")
        useDefaultContract()
        curAccountName = KernelService.getTradeService().accountName
        val sourcePagePosition =
            activity?.let { TrackPageUtils.getSourcePagePosition(it) }
        // sid and index come from the source page's extra JSON. Both stay null when there is no
        // activity or the extra does not parse.
        var sourcePageExtraJSONObject: JSONObject? = null
        activity?.let {
            val sourcePageExtra = TrackPageUtils.getSourcePageExtra(it)
            sourcePageExtraJSONObject = JsonUtil.parseString(sourcePageExtra)
        }
        val sid = sourcePageExtraJSONObject?.optString("sid")
        val index =
            sourcePageExtraJSONObject?.optString("index")
        val quoteLogParam = QuoteLogParam.generateQuoteView(
            contract.symbol, sourcePagePosition, sid, index
        )
        quoteViewLog = quoteLogParam
        // Tags the sid onto the contract so later watchlist adds can forward it.
        contract.setTag(R.id.tag_key_portolio_log_sid, sid)
    }

    /**
     * Parses the "contract" argument and falls back to DEFAULT_CONTRACT when it is missing or does
     * not parse. It returns the parsed value, or null.
     */
    private fun useDefaultContract(): IBContract? {
        val contractStr = requireArguments().getString("contract")
        val paramContract = IBContract.fromString(contractStr)
        setContract(paramContract ?: IBContract.DEFAULT_CONTRACT)
        return paramContract
    }

    /**
     * A null contract resets to DEFAULT_CONTRACT without touching needRefresh or the cached state.
     * For example, going from A to B sets needRefresh and clears stockDetail, contractInfo and the
     * first-load flag. Setting A again while A is shown leaves everything as it is.
     */
    private fun setContract(contract: IBContract?) {
        if (contract == null) {
            this.contract = IBContract.DEFAULT_CONTRACT
            return
        }
        needRefresh = this.contract.fullSymbol != contract.fullSymbol

        if (needRefresh) {
            this.contract = contract
            this.stockDetail = null
            this.stockDetailLoadedFirstTime = false
            this.contractInfo = ContractInfo()
            wideScreenViewModel?.updateCurrentStock(contract)
            // Red-dot state belongs to the previous symbol, so it is dropped.
            // getCommunityTabRedDotStatus fills it again for the new one.
            communityRedDotTabs.clear()
        }
    }

    /**
     * 更新版本判断,及底部导航栏
     */
    private fun updateViewsOnResume() {
        // Makes the next detail load also reload the contract info.
        refreshContractInfoOnResume = true
        ensureNewInstance(needRefresh)
        // 更新标题信息
        setTitle(true)
        bottomActionBar.updatePortfolioState()
        bottomActionBar.listener = this@StockDetailPortraitFragment
        // The related-contract view is filled only for pro pages of contracts that are not
        // futures, bond yields or forex, but it always receives prevSymbol.
        if(!contract.isFuture &&!contract.isBondYield && !contract.isForex && isProVersion()){
            relatedContract.contract = contract
            relatedContract.bindDataToView()
        }
        relatedContract.prevSymbol = arguments?.getString("symbol", "")
        // Requests the detail only when QuoteModel has none cached. With a cached detail,
        // loadDataOnResume's own onLoadStockDetailComplete call applies it right away.
        if (QuoteModel.getStockDetail(contract.key) == null) {
            QuoteModel.loadStockDetailData(contract, Event.STOCK_DETAIL_DATA)
        }
    }

    /**
     * Also refreshes the bottom bar's visibility. A forced call (a new symbol) resets the refresh
     * header and recreates the holiday animation helper for the new region.
     */
    private fun ensureNewInstance(forceUpdate: Boolean) {
        updateBottomCarouselVisible()
        if(forceUpdate) {
            ptrController.useTigerHeaderFooter()
        }
        if (forceUpdate || holidayAnimationDrawableManager == null) {
            holidayAnimationDrawableManager = PtrAnimationHelper(contract.region)
        }
    }

    private fun initViews(rootView: View) {
        // The quote fragment survives a view recreation only if it was made with the current
        // language setting and the same pro state; otherwise a new one is created.
        quoteFragment = (if (::quoteFragment.isInitialized) quoteFragment else null)?.takeIf {
            // 需要判断是否发生了语言切换
            if (it.language != ResourceUtil.getString(R.string.common_language_settings)) {
                // 语言发生切换，重新创建
                return@takeIf false
            }
            if (it.isProVersion != isProVersion()) {
                // 是否是Pro,发生了切换,重新创建
                return@takeIf false
            }
            return@takeIf true
        } ?: StockDetailQuoteFragment.newInstance(prevSymbol)
        quotePermissionTips = rootView.findViewById(R.id.quote_permission_tips)
        // The host activity must be a BaseStockActivity, because the cast here throws for any
        // other host.
        quotePermissionTips?.refresh(activity as BaseStockActivity)

        topDividerLine = rootView.findViewById(R.id.divider_line_top)
        topTabBar = rootView.findViewById(R.id.top_tab_bar)
        fullHeightScrollView = rootView.findViewById(R.id.full_height_scrollview)
        // Non-pro pages lift the full-height scroll view above its neighbours with an 8-pixel
        // elevation.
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
        fragmentContainerCommunity.contract = contract
        val ipoView = rootView.findViewById<View>(R.id.layout_detail_ipo_timeline)
        ipoTimeHolder = DetailIpoTimeHolder(ipoView)
        ipoTimeHolder.itemView.gone()

        bottomActionBar.contract = contract
        bottomActionBar.listener = this
        bottomActionBar.currentTab = tabTypeToAnchor
        topTabBarCommunity = rootView.findViewById(R.id.frame_tab_container_community_tabbar)
        topTabBarCommunity.onTabCreatedListener = { index, container ->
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
        viewGuide.init(
            ResourceUtil.getString(R.string.common_customize_your_symbol_page),
            if (LanguageUtil.isNonChinese()) 614043908L else 614040518L
        ) {
        }
        // 设置标题大小和内边距
        actionBar.titleView.textSize = 14f
        actionBar.titleView.setIncludeFontPadding(true)
        actionBar.titleView.setPadding(0, DensityUtil.dp2px(actionBar.context, 2f), 0, 0)
        // The search icon appears unless the StockPageSearchBtnHide feature flag hides it.
        if (FeaturesConfigModel.isFalse("StockPageSearchBtnHide")) {
            actionBar.setIconRight(ResourceUtil.getDrawableResId(context, R.attr.abSearchIcon))
        }
        actionBar.setBarBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorMainBackground))
        val basicActivity = activity as? BasicActivity
        basicActivity?.setActionBarBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorMainBackground))
        // Crypto contracts also hide the second right icon, which is the share entry.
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
        // spaceDp is 18 dp. Half of it (9 dp) sits on the inner side of each right icon, with 15
        // dp on the outer side.
        val spaceDp = DensityUtil.dp2px(actionBar.context, 18f)
        actionBar.iconRight.setPadding(spaceDp / 2, 0, DensityUtil.dp2px(15f), 0)
        actionBar.iconRight2.setPadding(DensityUtil.dp2px(actionBar.context, 15f), 0,spaceDp / 2 , 0)
        actionBar.setTitleLayoutLeft()
        // Fixed margins of 1 dp top, 37 dp left and 82 dp right keep the left-aligned title clear
        // of the back icon and the right icons.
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
        // progressBar now points at the action bar's progress layout.
        progressBar = actionBar.layoutProgressBar
        // Pull-to-refresh starts only when the outer container is at scroll 0 and the option tab
        // is not selected. A refresh reloads the whole page.
        ptrController = NestScrollController(null, ptrFrameLayout).apply {
            setPtrHandler(object : PtrHandler {
                override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                    return rootScrollContainerView.scrollY == 0 && topTabBar.currentTab != StockInfoTabBar.TabType.OPTION
                }

                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    refreshWholePage()
                }
            })
        }
        ptrFrameLayout.horizontalMoveOptimized()

        // Runs before the pager margin is set. It starts the async build of the community tabs and
        // pager.
        initCommunityFragment()
        // 底部留出底栏的高度
        (viewPagerCommunity.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = ResourceUtil.getDimension(bottomActionBar.context, R.dimen.bottom_bar_height).toInt()
            viewPagerCommunity.layoutParams = this
        }
        // Runs once the fragment is resumed. If the community tab strip already has
        // onTabSelectedListener set, it returns before wiring anything.
        launchOnUIResumed {
            if(topTabBarCommunity.onTabSelectedListener != null){
                return@launchOnUIResumed
            }
            // The container shake is posted one second later, and the guide event is marked fired
            // right away, so the shake does not repeat once the flag is stored.
            if (!GuideHelper.hasFired(context, GuideHelper.GuideEvent.COMMUNITY_SHAKE)) {
                handler.postDelayed({
                    fragmentContainerCommunity.shake()
                }, 1000)
                GuideHelper.setFired(
                    context,
                    GuideHelper.GuideEvent.COMMUNITY_SHAKE
                )
            }
            // Refreshes the tapped community page once and tracks the tap. It maps the tab's text
            // against three localized strings, and other tabs get only the generic track.
            topTabBarCommunity.setOnTabClickListener { position ->
                val fragment: BaseStockDetailFragment? = communityFragments[position]
                fragment?.refreshOnce()
                ContractTrackUtils.onActionClick("标的详情页", "社区底栏点击", contract)
                when (communityTabs[position].text) {
                    ResourceUtil.getString(R.string.common_news_1) -> TrackUtils.onAppBehavior("标的详情页", "资讯Tab")
                    ResourceUtil.getString(R.string.common_new_posts) -> TrackUtils.onAppBehavior("标的详情页", "新帖Tab")
                    ResourceUtil.getString(R.string.common_filings) -> TrackUtils.onAppBehavior("标的详情页", "公告Tab")
                }
            }
            // A one-shot layout listener that removes itself first. It expands the community once
            // after the first layout when the anchor is a community tab.
            fragmentContainerCommunity.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    fragmentContainerCommunity.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (StockInfoTabBar.TabType.isCommunityTab(tabTypeToAnchor)) {
                        fragmentContainerCommunity.expand(false)
                    }
                }
            })

            // gpt is only found inside this resumed block, so onLoadStockGpt and the gpt click
            // listener depend on it having run.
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
        // When the outer container sits at its minimum limit, it scrolls down by the maximum limit
        // first. It then expands the community and refreshes the selected page once.
        contentRefreshBtn.setOnClickListener {
            ContractTrackUtils.onActionClick("标的详情页", "刷新社区", contract)
            if (rootScrollContainerView.scrollY == rootScrollContainerView.limitYMinMax[0]) {
                rootScrollContainerView.scrollBy(0, rootScrollContainerView.limitYMinMax[1])
            }
            fragmentContainerCommunity.expand(false)
            communityFragments[topTabBarCommunity.currentSelectPosition]?.refreshOnce()
        }

        // A maximum of 0 means the community container cannot scroll below its own origin.
        fragmentContainerCommunity.limitYMinMax[1] = 0
        // Decides when a nested scroll inside the community container is handed back to the outer
        // container. Returning true means the outer container consumes it, and before doing so the
        // outer minimum limit is reset to the tab-bar sticky position.
        fragmentContainerCommunity.stickScrollProvider = object : StockDetailNestScrollLinearLayout.StickScrollProvider {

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
                // For example, once the container's scrollY is below -50 dp (about -150 px at
                // density 3), further downward motion goes to the outer container.
                if (dy > 0) {
                    // 社区容器上拉超过50dp时，由外层消耗滑动
                    if (fragmentContainerCommunity.scrollY < -(DensityUtil.dp2px(50f))) {
                        rootScrollContainerView.limitYMinMax[0] = firstScrollLimitMin
                        return true
                    }
                } else {
                    // 内部不能再往上滑时：触摸事件直接交由外层处理，
                    // 非触摸事件需要viewpager已滑到底部才交由外层处理
                    if (!target.canScrollVertically(-1)) {
                        // Touch scrolls hand off as soon as the target cannot scroll up. Fling
                        // scrolls wait until the page's scroll view also cannot scroll down.
                        if (type == ViewCompat.TYPE_TOUCH
                            || viewPagerScrollView?.canScrollVertically(1) == false) {
                            rootScrollContainerView.limitYMinMax[0] = firstScrollLimitMin
                            return true
                        }
                    }
                }
                return false
            }

            // Auto scroll is allowed only while the current page's scroll view can still scroll
            // down. With no scroll view it is not allowed.
            override fun canAutoScroll(): Boolean = viewPagerScrollView?.canScrollVertically(1) ?: false

            override fun onClickChild() {
                fragmentContainerCommunity.expand(false)
            }

            // Moves the outer container only when the page is at its bottom or already locked
            // there. It then pins the page at its bottom (the scrollTo uses the child's full
            // height and is clamped) and locks it.
            override fun scrollBy(offset: Int) {
                if (viewPagerScrollView?.canScrollVertically(1) == false || viewPagerScrollBottomLocked) {
                    rootScrollContainerView.scrollBy(0 , offset)
                    viewPagerScrollView?.scrollTo(0, viewPagerScrollView?.getChildAt(0)?.measuredHeight ?: 0)
                    viewPagerScrollBottomLocked = true
                }
            }
        }

        // Decides, for each nested scroll in the outer container, whether the outer container
        // consumes it. Every call first unlocks the page-bottom pin.
        rootScrollContainerView.stickScrollProvider = object : StockDetailStickyNavLayout.StickScrollProvider {
            override fun isConsumeScroll(target: View, dy: Int, scrollY: Int, limitYMinMax: IntArray): Boolean {
                viewPagerScrollBottomLocked = false

                // 下滑
                if (dy > 0) {
                    // While the tab bar has not reached its sticky position, the outer container
                    // takes the scroll and its maximum limit becomes the first-scroll maximum.
                    if (isTopTabBarNotSticky()) {
                        // 由于tabbar没有sticky, 尝试向下滑动到超过tabbar，需要外部消耗
                        limitYMinMax[1] = firstScrollLimitMax
                        return true
                    }
                    // Without a visible community container there is nothing to push, so the page
                    // scrolls itself.
                    if(!fragmentContainerCommunity.isVisible()){
                        return false
                    }
                    // Once the page has reached its bottom, the scroll moves the community
                    // container. The maximum limit becomes the ViewPager's bottom, the refresh
                    // button appears, and the selected community page is refreshed once and told
                    // it expanded.
                    if (viewPagerScrollView?.canScrollVertically(1) == false) {
                        viewPagerScrollBottomLocked = true
                        // 只有当已经滑到inner自滑后的底部了，才尝试滑动
                        fragmentContainerCommunity.nonCircleScrollBy(0, dy)
                        limitYMinMax[1] = viewPager.bottom
                        if(!contentRefreshBtn.isVisible()){
                            contentRefreshBtn.visible()
                        }
                        communityFragments.getOrNull(topTabBarCommunity.currentSelectPosition)?.refreshOnce()
                        communityFragments.getOrNull(topTabBarCommunity.currentSelectPosition)?.onExpand()
                        return true
                    }
                    // Passing false only reveals the guide when its conditions hold; it never
                    // hides it.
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

                // Past the sticky position (divider bottom below scrollY), the outer container
                // takes the upward scroll back down to the sticky minimum.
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
                return rootScrollContainerView.scrollY < topDividerLine.bottom
            }
            // 外层滑动距离已经超过顶部分割线底部
            private fun isTopTabBarHide(): Boolean {
                return topDividerLine.bottom < rootScrollContainerView.scrollY
            }
        }
        // Swipes switch only within the stock entries of the quick-switch list. For example, with
        // stocks [A, B, C] and B shown, direction 0 opens A and any other direction opens C. At
        // the list ends getOrNull returns null and the contract stays.
        rootScrollContainerView.onHorizontalScrollListener = object : StockDetailStickyNavLayout.OnHorizontalScrollListener {
            override fun onScrollSwitch(direction: Int) {
                if (quickSwitchList?.isEmpty() == true || !contract.isStock()) return
                val switchList = quickSwitchList ?: return
                val stockList = switchList.filter { it.isStock() }
                val index = stockList.indexOfFirst { it.symbol == contract.symbol }
                if (direction == 0) {
                    stockList.getOrNull(index - 1)?.let { setContract(it) }
                } else {
                    stockList.getOrNull(index + 1)?.let { setContract(it) }
                }
                // Runs after the neighbour lookup whether or not setContract was called.
                loadDataOnSwitchContract()
                ContractTrackUtils.onActionSlide("标的详情页", "滑动切换标的次数", contract)
            }
        }

        // On a fold display, tabs other than QUOTE and OPTION open in
        // StockDetailFoldScreenActivity instead of paging. Every other selection moves the pager
        // and, off the quote tab, shows the price in the toolbar.
        topTabBar.tabSelectedListener = object : StockInfoTabBar.OnTabSelectedListener {
            override fun onSelected(type: StockInfoTabBar.TabType, pos: Int) {
                ViewUtil.dismissDialog(outsideDialog)
                tabTypeToAnchor = type
                if (isOpenWithActivity(type)) {
                    StockDetailFoldScreenActivity.showFragment(requireContext(), TabSelectionFragmentFactory(this@StockDetailPortraitFragment, type))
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
                // Passing true hides the guide unless its show conditions hold.
                toggleGuideView(true)
                // Several analysis tab types share one track name, and unlisted tabs track as
                // Overview.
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
        }
        // 社区容器展开、收起时的处理
        fragmentContainerCommunity.statusChangeListener = object : StockDetailNestScrollLinearLayout.OnStatusChangeListener {
            // Only user-driven expands are tracked. Every expand shows the refresh button,
            // refreshes the selected community page once, tells it it expanded, and recalculates
            // the toolbar price.
            override fun expand(expandByUser: Boolean) {
                // 只统计用户触发的展开
                if (expandByUser) {
                    ContractTrackUtils.onActionSlide("标的详情页", "社区底栏滑起", contract)
                }
                contentRefreshBtn.visible()
                communityFragments.getOrNull(topTabBarCommunity.currentSelectPosition)?.refreshOnce()
                communityFragments.getOrNull(topTabBarCommunity.currentSelectPosition)?.onExpand()
                isCommunityFragmentsExpand = true
                showPriceOnToolbar()
            }

            // Hides the refresh button, tells the selected page it folded and clears the expanded
            // flag. showPriceOnToolbar then removes the price unless the tab bar is sticky.
            override fun fold() {
                contentRefreshBtn.gone()
                ContractTrackUtils.onActionSlide("标的详情页", "社区页面滑下", contract)
                communityFragments.getOrNull(topTabBarCommunity.currentSelectPosition)?.onFold()
                isCommunityFragmentsExpand = false
                showPriceOnToolbar()
            }
        }

        communityActionAndBanner = rootView.findViewById(R.id.stock_community_action_and_banners)
        communityActionAndBanner.activity = requireActivity()
        communityActionAndBanner.contract = contract
        // The banner view observes the fragment lifecycle. It is shown only on pro pages.
        communityActionAndBanner.registerLifeCycle(lifecycle)
        communityActionAndBanner.visibleOrGone(isProVersion())
        // Allows one guide-material request for this new view (see showFracShareGuide).
        hasFracShareGuideLoad = false
        // A community anchor also expands the container 500 ms after setup. This runs in addition
        // to the one-shot layout listener above.
        if (StockInfoTabBar.TabType.isCommunityTab(tabTypeToAnchor)) {
            topTabBarCommunity.postDelayed({
                fragmentContainerCommunity.expand(false)
            }, 500)
        }
    }

    /**
     * 资讯刷新按钮
     */
    private fun onRefreshClick(fragment: StockDetailPortraitFragment, view: View) {
        invisible(fragment.contentRefreshBtn)
        visible(fragment.refreshProgressBar)
        fragment.refreshProgressBar.bringToFront()
        fragment.contentRefreshBtn.postDelayed({ onRefreshDelayed(fragment) }, 1000)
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

    /**
     * Called from initViews and from every contract switch. The symbol feed orders load on the IO
     * dispatcher, and a non-empty result lets getCommunityFragmentsTab add the trading-sparks tab.
     * The adapter is rebuilt from the new fragment list and tab titles.
     */
    private fun initCommunityFragment() {
        visibleOrGone(fragmentContainerCommunity, isSupportBottomCommunity())
        lifecycleScope.launch {
            val res = withContext(Dispatchers.IO) {
                loadSymbolFeedOrdersWithTimeout(this@StockDetailPortraitFragment)
            }
            communityTabs = getCommunityFragmentsTab(!res.isNullOrEmpty())
            // getCommunityFragmentsTab has just rebuilt communityFragments, so the current
            // contract is set on the new fragments.
            communityFragments.forEach { fragment -> fragment?.contract = contract }
            pagesAdapterCommunity = PagesChildFragmentAdapter(
                childFragmentManager,
                communityFragments.toList(),
                communityTabs.map { it.text })
            viewPagerCommunity.adapter = pagesAdapterCommunity
            topTabBarCommunity.setViewPager(viewPagerCommunity)
            viewPagerCommunity.addOnPageChangeListener(CommunityPageChangeListener(this@StockDetailPortraitFragment))
        }
    }

    /**
     * Starts with NEWS and POSTS. When the community fragment exists, the list is reset to the
     * news and community fragments in the same order. Trade-up builds, the CommunityHide flag and
     * crypto contracts drop POSTS and its fragment together.
     */
    private fun getCommunityFragmentsTab(showOrderShareTab: Boolean): List<StockInfoTabBar.TabType> {
        val fragmentCommunity = ICommunityNavigations.stockDetailCommunityFragment
        val fragmentCommunityNews = ICommunityNavigations.stockDetailNewsFragment
        val needShowTabTypeList =
            mutableListOf(StockInfoTabBar.TabType.NEWS, StockInfoTabBar.TabType.POSTS)
        fragmentCommunity?.apply {
            communityFragments = mutableListOf(fragmentCommunityNews, fragmentCommunity)
        }
        if (KernelService.androidService.isTradeUp || FeaturesConfigModel.isTrue("CommunityHide") || contract.isDigiccy()) {
            communityFragments.remove(fragmentCommunity)
            needShowTabTypeList.remove(StockInfoTabBar.TabType.POSTS)
        }
        // The trading-sparks tab is added after the removals, so its position matches in both
        // lists.
        initStockTranslateOrderFragment(needShowTabTypeList, showOrderShareTab)
        getCommunityTabRedDotStatus()
        return needShowTabTypeList
    }

    /**
     * Adds the trading-sparks page only for non-crypto stocks outside trade-up builds, when
     * star-investor entries are allowed and orders exist. It is inserted before FILINGS, or
     * appended when FILINGS is absent. With [NEWS, POSTS], it becomes index 2.
     */
    private fun initStockTranslateOrderFragment(
        tabs: MutableList<StockInfoTabBar.TabType>,
        showOrderShareTab: Boolean
    ) {
        if (contract.isStock() && !KernelService.androidService.isTradeUp && ICommunityNavigations.isAllowShowStarInvestorEntry()
            && showOrderShareTab && !contract.isDigiccy()
        ) {
            val orderTranslateFragment =
                ICommunityNavigations.stockOderTranslateFragment as BaseStockDetailFragment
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

    /**
     * Both checks run once the host activity is resumed. The NEWS check adds the tab to
     * communityRedDotTabs and redraws the strip, and onTabCreatedListener then draws the dot.
     */
    private fun getCommunityTabRedDotStatus() {
        (activity as? AppCompatActivity)?.apply {
            launchOnUIResumed { communityTabRedDotStatusCheck(this@apply, this@StockDetailPortraitFragment) }
            // 新闻
            launchOnUIResumed {
                val newsTabRedDot =
                    KernelService.communityService.needShowNoticeRedDot(getContratSymbol())
                        .awaitOrNull()
                if (newsTabRedDot == true) {
                    communityRedDotTabs.add(StockInfoTabBar.TabType.NEWS)
                    topTabBarCommunity.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Clears the dot only when the tab exists and its view is a TextView. Otherwise
     * communityRedDotTabs keeps the tab.
     */
    private fun notifyCommunityContentRead(tabType: StockInfoTabBar.TabType) {
        communityTabs.indexOf(tabType)
            .takeIf { index -> index >= 0 }
            ?.let { index -> topTabBarCommunity.getTabChildAt(index) }
            ?.let { tab -> tab as? TextView }
            ?.apply {
                UIUtils.removeRedDot(this)
                communityRedDotTabs.remove(tabType)
            }
    }

    /**
     * True only for HK contracts whose detail carries a grey-market part with showGreyQuote set.
     */
    private fun isShowGreyQuote(): Boolean {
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
        // The heights below are measured ones, all 0 before the page's first layout (the tabs can
        // be set up from quote data that arrives before it), so the update waits for that layout.
        if (!ViewCompat.isLaidOut(ptrFrameLayout)) {
            ptrFrameLayout.doOnLayout { updateViewPagerHeight() }
            return
        }
        val quotePermissionTipsHeight = if (quotePermissionTips != null && quotePermissionTips!!.isVisible()) {
            quotePermissionTips!!.measuredHeight
        } else 0
        // h is the pull-to-refresh frame height plus the bottom bar height.
        val h = ptrFrameLayout.measuredHeight + ResourceUtil.getDimension(R.dimen.bottom_bar_height).toInt()
        if (fragmentContainerCommunity.isVisible()) {
            val viewPagerLp = viewPager.layoutParams
            // For example, with an action bar of 150 px, h of 2150 px and 170 dp at 510 px, the
            // height is 1790 px. The quote permission tip height is subtracted when the tip shows,
            // and 50 dp is added back when the tab bar is hidden.
            viewPagerLp.height = actionBar.measuredHeight + h - DensityUtil.dp2px(170F) - quotePermissionTipsHeight
            if (!topTabBar.isVisible()) {
                viewPagerLp.height += DensityUtil.dp2px(bottomActionBar.context, 50F)
            }
            viewPager.layoutParams = viewPagerLp
        } else {
            val viewPagerLp = viewPager.layoutParams
            // Without the community container, the reserve is 84 dp on pro pages and 90 dp
            // otherwise.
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
        // Returns a negative offset that pushes the container down. Before the bottom bar is laid
        // out (its top is 0), the screen height minus 153 dp is used. Otherwise the bar's top
        // minus 58 dp is used, so a bar at 2000 px with 58 dp at 174 px gives -1826.
        return if (bottomActionBar.top == 0) {
            -(DensityUtil.getScreenPortraitHeight() - DensityUtil.dp2px(153F))
        } else {
            -bottomActionBar.top + DensityUtil.dp2px(58F)
        }
    }

    /**
     * Pages that implement ScrollableContentFragment provide their scrollable view; other pages
     * provide scrollView. With no current page the result is null.
     */
    fun getViewPagerScrollView(): ViewGroup? {
        val scrollviewable = currentFragment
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
        // Short content gives 0, so the container can scroll back to the very top. Otherwise the
        // minimum stops at the divider bottom, where the tab bar sticks.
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
        // Short content lets the container travel to the ViewPager's bottom, while longer content
        // stops at the divider bottom.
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
        // Posted so the positions are read after the pending layout. The page's own scroll view is
        // also reset to its top.
        rootScrollContainerView.post {
            rootScrollContainerView.scrollTo(0, topDividerLine.bottom)
            getViewPagerScrollView()?.scrollTo(0, 0)
        }
    }

    /**
     * 内容很短时, 滚动限制不能是TabBottom
     */
    private fun isShortQuoteContent(): Boolean {
        // Only a NestedScrollView is measured: its first child ending above the viewport's height
        // counts as short. For example, a child bottom of 800 px in a 1200 px view is short. Other
        // scroll views never count as short.
        val scrollView = getViewPagerScrollView()
        if (scrollView is NestedScrollView) {
            val childViewBottom = scrollView.getChildAt(0).bottom
            return childViewBottom < getViewPagerScrollView()!!.measuredHeight
        }
        return false
    }

    /**
     * Acts only when the screen layout changed and AndroidUtil's fold-device check passes. The
     * tabs are rebuilt for the new width, and a fold-only tab falls back to QUOTE when the layout
     * becomes large.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val screenConfig = newConfig.screenLayout
        if (this.screenConfig != screenConfig) {
            if (AndroidUtil.isViviXFold()) {
                this.screenConfig = screenConfig
                stockDetail?.let {
                    topTabBar.setContract(it)
                    topTabBar.refreshAfterScreenChange()
                }
                updateFoldDisplay()
                if (isOpenWithActivity(topTabBar.currentTab) && (screenConfig and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    clearTabTypeToAnchor()
                }
            }
        }
    }

    /**
     * Rebuilds the pages only when the fold state actually changes and the caller allows it.
     */
    private fun updateFoldDisplay(initViewPager: Boolean = true) {
        val foldDisplay = DensityUtil.isFoldDisplay(requireActivity())
        if (isFoldDisplay != foldDisplay) {
            isFoldDisplay = foldDisplay
            if (initViewPager)
                initViewPages()
        }
    }

    /**
     * Prepares the tab types for the contract (with the option tab when showOption allows it)
     * before the pages are built from them.
     */
    private fun initTabViewPager(contract: IBContract) {
        topTabBar.prepareTabs(contract)
        topTabBar.setContract(contract, this.showOption())
        initViewPages()
    }

    /**
     * Returns early until topTabBar has tab types, which are set from the first detail. Each tab
     * gets the fragment from initFragmentByTab with the current contract set on it.
     */
    private fun initViewPages() {
        val tabTypes = topTabBar.tabTypes
        if (tabTypes.isNullOrEmpty()) return
        val fragments = mutableListOf<Fragment>()
        val titles = mutableListOf<String>()
        for (type in topTabBar.tabTypes!!) {
            val fragment = initFragmentByTab(type)
            if (fragment != null) {
                if(fragment is BaseStockDetailFragment) {
                    fragment.contract = contract
                    fragments.add(fragment )
                }
                titles.add(type.text)
            }
        }
        currentFragment = fragments[0] as BaseStockDetailFragment
        // With exactly one tab, the divider becomes invisible (keeping its space) and the tab bar
        // is gone.
        visibleOrInvisible(topDividerLine, topTabBar.tabTypes?.size != 1)
        visibleOrGone(topTabBar, topTabBar.tabTypes?.size != 1)
        // Runs before the adapter is set. It defers itself until the first layout when heights are
        // still 0.
        updateViewPagerHeight()
        pagesAdapter = PagesChildFragmentAdapter(childFragmentManager, fragments, titles)
        viewPager.adapter = pagesAdapter
        viewPager.currentItem = 0
        // Clears the old listeners so rebuilding the pages does not stack them.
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
                // currentFragment moves to the new page only once that page is started, so a page
                // that is not yet started does not become current.
                pagesAdapter.getItem(position)
                    .updateFragmentWhenStarted { currentFragment = it as? BaseStockDetailFragment }
                bottomActionBar.showDiscussHideQuote = position == 0
                updateBottomCarouselVisible()
                visibleOrGone(fragmentContainerCommunity, isSupportBottomCommunity())
                // The banner view shows only on pro pages and not on the option tab.
                visibleOrGone(communityActionAndBanner, isProVersion() && topTabBar.currentTab != StockInfoTabBar.TabType.OPTION)
                updateViewPagerHeight()
                // Non-quote pages open scrolled to the second-page top, where the tab bar sticks.
                if (topTabBar.currentTab != StockInfoTabBar.TabType.QUOTE) {
                    scrollToSecondTop()
                }
                if (topTabBar.currentTab == StockInfoTabBar.TabType.OPTION) {
                    cancelOrderShareTip()
                }
                visibleOrGone(headerLayout, topTabBar.currentTab != StockInfoTabBar.TabType.OPTION )
                if (position != 0) {
                    bottomActionBar.shouldShowRI = false
                    bottomActionBar.hideWindow()
                }
                logTabSelectEvent()
            }
        })
        bottomActionBar.showDiscussHideQuote = true
        // The limit equals the page count, so every page stays alive when the user swipes.
        viewPager.offscreenPageLimit = titles.size
        // QUOTE is already page 0, and community anchors are handled by the container's expand
        // calls. Any other anchor is selected once and then cleared.
        tabTypeToAnchor?.let {
          if(it == StockInfoTabBar.TabType.QUOTE || StockInfoTabBar.TabType.isCommunityTab(it)) {
              return@let
          }
            topTabBar.setCurrentTab(it)
            viewPager.currentItem = topTabBar.selectedTabPos
            tabTypeToAnchor = null
            bottomActionBar.shouldShowRI = false
        }
    }
    private fun isSupportBottomCommunity(): Boolean {
        return false
    }

    /**
     * Hides the bottom bar only on the option tab while the option chain is not empty. When the
     * bar is visible, the fractional-shares popup may show.
     */
    private fun updateBottomCarouselVisible() {
        val isOptionTab = topTabBar.currentTab == StockInfoTabBar.TabType.OPTION
        StockDetailUIUtil.hasOptionPermission(stockDetail)
        visibleOrGone(bottomActionBar,
            !(isOptionTab && !optionChainIsEmpty)
        )
        if (bottomActionBar.isVisible()) {
            bottomActionBar.showFractionSharesPopWindow()
        }
    }

    private fun logTabSelectEvent() {
        trackStockDetailSwitch()
        logAppBehavior(getAppStatsTabName())
    }

    /**
     * Sends the pending item at most once; later calls do nothing until extractArguments builds a
     * new one.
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
     * Returns null for tabs without a name here, and logAppBehavior skips null or empty names.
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
        if (!appBehaviorName.isNullOrEmpty()) {
            // Uses the contract symbol as the first parameter.
            val appBehaviorType = if (isIpo()) "新股详情页" else "标的详情页"

            val propes = AppBehaviorPropes(appBehaviorType, appBehaviorName).setParam1(contract?.getSymbol())
            TrackUtils.onAppBehavior(propes)
        }
    }

    /**
     * QUOTE reuses quoteFragment, so the shown quote page is the same instance that
     * currentFragment and the screenshot checks look for. Unknown tab types get a new quote
     * fragment.
     */
    internal fun initFragmentByTab(currentTabType: StockInfoTabBar.TabType): Fragment? {
         return  when (currentTabType) {
            StockInfoTabBar.TabType.QUOTE-> {
                if (isIpo()) {
                    val stockDetailIpoFragment = StockDetailIpoFragment()
                    stockDetailIpoFragment.ipoDetail = stockDetail?.ipoDetail
                    val greyDetail = stockDetail?.greyMarketDetail
                    stockDetailIpoFragment.greyDetail = greyDetail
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
                // The option tab gets the real option page only with option permission for the
                // loaded detail. Otherwise it gets the disabled page.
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
    /**
     * Creates a new option page and overflow menu each time. The tour entry shows only when a
     * detail is loaded and it is not an index.
     */
    private fun initStockOptionDetailFragment():StockDetailOptionFragment{
        stockDetailOptionFragment = StockDetailOptionFragment()
        optionMoreTabContainer = OptionTabMoreItemView(requireContext())
        if (stockDetail!=null&&!stockDetail!!.isIndex){
            optionMoreTabContainer?.setTourVisible(View.VISIBLE)
        }
        optionMoreTabContainer!!.setOnMoreItemClickListener(object :  OptionTabMoreItemView.OnMoreItemClickListener{
            override fun onMoreItemClickListener(id: Int, isSelect: Boolean) {
                if (id == R.id.op_tab_setting) {
                    if (stockDetailOptionFragment != null) {
                            stockDetailOptionFragment!!.onMoreSettingClick()
                        }
                    } else if (id == R.id.op_tab_lock) {
                    if (stockDetailOptionFragment != null) {
                        stockDetailOptionFragment!!.onLockTabClick(isSelect)
                    }
                    // the menu stays open after toggling the lock
                    return
                } else if (id == R.id.op_tab_tourial) {
                    if (stockDetailOptionFragment != null) {
                        stockDetailOptionFragment!!.onTourTabClick()
                    }
                }
                // The setting and tutorial actions close the menu here, and the lock action
                // returns earlier.
                ViewUtil.dismissDialog(optionMoreTabContainer)
            }
        })
        return stockDetailOptionFragment!!
    }

    /**
     * A-shares use the navigation fragment and crypto has its own page. Every other market, listed
     * or not, uses USStockDetailMaterialFragment.
     */
    private fun initMaterialTab(): BaseStockDetailFragment {
        return when {
            contract.isCn -> IAStockNavigations.getAStockDetailMaterialFragment()
            contract.isDigiccy -> DigiccyDetailMaterialFragment()
            contract.isUs || contract.isUk || contract.isHk || contract.isSi || contract.isAu -> USStockDetailMaterialFragment()
            else -> USStockDetailMaterialFragment()
        }
    }

    private fun initFinanceTab(): BaseStockDetailFragment {
            return when {
                contract.isCn -> IAStockNavigations.getAStockDetailFinanceFragment()
                else -> CommonStockDetailFinanceFragment()
            }
    }

    private fun initProfileTab(): BaseStockDetailFragment {
        return when {
            contract.isCn -> IAStockNavigations.getAStockDetailMaterialFragment()
            else -> USStockDetailMaterialFragment()
        }
    }

    /**
     * The animation is chosen before the null check. When the price is shown it slides in from the
     * bottom and out upward; status text uses the reverse. A false argument clears any animation.
     */
    private fun setToolbarSubtitle(useAnimation: Boolean) {
        if (useAnimation) {
            if (isShowPriceOnToolbar) {
                actionBar.setSubtitleAnimation(R.anim.slide_bottom_in, R.anim.slide_up_out)
            } else {
                actionBar.setSubtitleAnimation(R.anim.slide_up_in, R.anim.slide_bottom_out)
            }
        } else {
            actionBar.clearSubtitleAnimation()
        }

        if (stockDetail == null) return

        if (isIpo()) {
            if (stockDetail?.getGreyMarketDetail() != null) {
                val greyDetail = QuoteModel.getGreyDetail(contract.key)
                if (greyDetail != null) {
                    if (isShowPriceOnToolbar) {
                        actionBar.setSubtitle(greyDetail.priceInfoString)
                        setSubTitleIcon()
                    } else
                        actionBar.setSubtitle(greyDetail.statusAndTime)
                } else
                    actionBar.setSubtitle("")
            } else {
                actionBar.setSubtitle(stockDetail?.ipoDetail?.getActionBarSubTitle(stockDetail?.latestTime) ?: "")
            }
        } else {
            if (isShowPriceOnToolbar) {
                actionBar.setSubtitle(stockDetail!!.priceInfoString)
                setSubTitleIcon()
            } else {
                // Non-futures with status text show it without an icon, and bonds also widen the
                // title to 500.
                if (!TextUtils.isEmpty(stockDetail!!.statusAndTime)&&!contract.isFuture) {
                    actionBar.setSubtitle(stockDetail!!.statusAndTime)
                    actionBar.setSubTitleIcon(0)
                    if(contract.isBond){
                        actionBar.setTitleWidth(500f)
                    }
                }else if (contract.isFuture&&!TextUtils.isEmpty(FutureQuoteModel.getZoneId(stockDetail))) {
                    var marketStatus = FutureQuoteModel.getMarketStatus(contract)
                    marketStatus = if(stockDetail!!.marketStatus!=null){
                        stockDetail!!.marketStatus
                    }else
                        marketStatus
                    val time = TimeUtil.toString(stockDetail!!.quoteTime, "MM/dd HH:mm:ss", FutureQuoteModel.getZoneId(stockDetail))
                    actionBar.setSubtitle("${marketStatus} ${time} ${FutureQuoteModel.getZone(stockDetail)}")
                    actionBar.setSubTitleIcon(0)
                }
            }
        }
    }

    /**
     * Uses the sign of latestPrice minus preClose. For example, 10.5 against 10.0 is a rise.
     * KernelPrefs.isRedDown picks the green-up or red-down icon sets, and the tint follows the
     * rise or down color. Equal prices clear the icon.
     */
    private fun setSubTitleIcon() {
        if (stockDetail == null) return
            if (stockDetail!!.latestPrice - stockDetail!!.preClose > 0) {
                if (KernelPrefs.isRedDown()) {
                    actionBar.setSubTitleIcon(R.drawable.ic_arrow_green_up, ColorConfigs.getRiseColor())
                } else {
                    actionBar.setSubTitleIcon(R.drawable.ic_arrow_red_up, ColorConfigs.getRiseColor())
                }
            } else if (stockDetail!!.latestPrice - stockDetail!!.preClose < 0) {
                if (KernelPrefs.isRedDown()) {
                    actionBar.setSubTitleIcon(R.drawable.ic_arrow_red_down, ColorConfigs.getDownColor())
                } else {
                    actionBar.setSubTitleIcon(R.drawable.ic_arrow_green_down, ColorConfigs.getDownColor())
                }
            } else
                actionBar.setSubTitleIcon(0)
    }

    /**
     * The region icon is chosen first because the title layout needs its width. 15 dp is reserved
     * for it (when present) plus 15 dp for the notice icon.
     */
    private fun setTitle(useFullSymbol: Boolean) {
        if (contract.isFuture) {
            ViewUtil.setTextViewDrawable(actionBar.titleView, R.drawable.ic_region_future, 0)
        } else if (contract.isDigiccy) {
            ViewUtil.setTextViewDrawable(actionBar.titleView, StockLogoHelper.getCryptoIconRes(), 0)
        } else if (contract.isBondYield || contract.isBond) {
            ViewUtil.setTextViewDrawable(actionBar.titleView, R.drawable.ic_region_bd, 0)
        } else if (contract.isForex) {
            ViewUtil.setTextViewDrawable(actionBar.titleView, R.drawable.ic_region_fx, 0)
        } else {
            val iconRes = UIUtils.getRegionImageRes(contract.region)
            ViewUtil.setTextViewDrawable(actionBar.titleView, iconRes, 0)
        }
        val regionIconReaWith =
            if (ViewUtil.hasTextViewDrawable(actionBar.titleView, 0)) DensityUtil.dp2px(15f) else 0
        val notiSpaceWidth = DensityUtil.dp2px(15f)
        val symbolReaWith = regionIconReaWith + notiSpaceWidth
        val key = if (stockDetail != null) stockDetail!!.key else contract.key
        val at = StockAliasModel.getStockAlias(key)
        // With aliases enabled and a stored alias, the title is the alias cut to 10 characters
        // (short form) or 12 (long form), followed by the symbol in parentheses.
        if (QuotePrefs.isShowStockAlias() && !TextUtils.isEmpty(at?.store)) {
            // 自定义名称适配
            val symbol = "(${if (stockDetail == null) getContractSymbol() else getStockDetailSymbol()})"
            val storePrefix = at!!.getLimitedStore(12, "...")
            val storePrefixMin = at.getLimitedStore(10, "...")
            actionBar.setTitle(
                storePrefixMin + symbol,
                storePrefix + symbol,
                symbolReaWith,
                true
            )
        } else {
            // The full form shows name and full symbol cut to 35 characters, with room reserved
            // for two 72 dp buttons and the notice icon. The other form cuts nameCN to 20.
            if (useFullSymbol) {
                val titleFullSymbol = if (stockDetail != null) stockDetail!!.nameAndSymbol else contract.nameAndSymbol
                val titleFullSymbolForTitle = if (stockDetail != null) stockDetail!!.getNameAndFullSymbolForTitle(35)
                    else contract.getNameAndFullSymbolForTitle(35)
                // room for two 72dp buttons on the right plus the notice icon
                val sideWidth = DensityUtil.dp2px(actionBar.context, 72f) * 2 + DensityUtil.dp2px(15f)
                actionBar.setTitle(
                    titleFullSymbolForTitle,
                    titleFullSymbol,
                    symbolReaWith,
                    true,
                    sideWidth
                )
            } else {
                val titleFullSymbol = if (stockDetail != null) stockDetail!!.nameAndSymbol else contract.nameAndSymbol
                val title = StringUtil.cutStringByLen(contract.nameCN, 20)
                actionBar.setTitle(
                    title,
                    titleFullSymbol,
                    symbolReaWith,
                    true
                )
            }
        }

        // DLC details get a tappable warning icon at the title's end, and other details clear both
        // the icon and its listener.
        val isDlcStock = stockDetail?.isDlc == true
        if (isDlcStock) {
            actionBar.setTitleDrawableRight(R.drawable.ic_dlc_warning)
            actionBar.titleDrawableEnd.setOnClickListener {
                ITradeNavigations.showDlcWarning(it.context)
            }
        } else {
            actionBar.setTitleDrawableRight(0)
            actionBar.titleDrawableEnd.setOnClickListener(null)
        }
    }

    /**
     * Forex, bond yield, SI, UK, AU and NZ contracts show their pure symbol; others show symbol.
     */
    private fun getContractSymbol(): String {
        return if (contract.isForex || contract.isBondYield || contract.isSi || contract.isUk || contract.isAu || contract.isNz) {
            contract.pureSymbol
        } else {
            contract.symbol
        }
    }

    /**
     * Same rule for the loaded detail, with crypto added to the pure-symbol set. It returns null
     * without a detail.
     */
    private fun getStockDetailSymbol(): String? {
        return if (stockDetail?.isForex == true || stockDetail?.isBondYield == true || stockDetail?.isSi == true || stockDetail?.isUk == true || stockDetail?.isAu == true || stockDetail?.isNz == true || stockDetail?.isDigiccy == true) {
            stockDetail?.pureSymbol
        } else {
            stockDetail?.symbol
        }
    }

    /**
     * Picks the first case that matches: a notice with content (icon by type 0 or 1), then an
     * A-share notice, then an ETF value above 0, else no icon. The title is redrawn at the end
     * because the icon changes its width.
     */
    private fun updateActionBarNotice(stockDetail: StockDetail) {
        when {
            stockDetail.notice != null && !TextUtils.isEmpty(stockDetail.notice.content) -> {
                if (stockDetail.notice.type == 0) {
                    actionBar.showNoticeIcon(ResourceUtil.getDrawableResId(context, R.attr.explanationIcon))
                } else if (stockDetail.notice.type == 1) {
                    actionBar.showNoticeIcon(ResourceUtil.getDrawableResId(context, R.attr.noticeSeriousIcon))
                }
                actionBar.titleView.setOnClickListener {
                    showNoticeDialog(
                        stockDetail.notice.title,
                        stockDetail.notice.content
                    )
                }
            }
            stockDetail.isCn && !TextUtils.isEmpty(stockDetail.aNotice) -> {
                actionBar.showNoticeIcon(ResourceUtil.getDrawableResId(context, R.attr.explanationIcon))
                actionBar.titleView.setOnClickListener {
                    MessageDialogs.showMessage(
                        this@StockDetailPortraitFragment.activity,
                        null,
                        stockDetail.aNotice,
                        ResourceUtil.getString(R.string.mobile_comm_common_got_it),
                        null,
                        null,
                        null
                    )
                }
            }
            stockDetail.etf > 0.0 -> {
                actionBar.showNoticeIcon(ResourceUtil.getDrawableResId(context, R.attr.explanationIcon))
                val titleView: AppCompatTextView? = actionBar.textTitle
                titleView?.setOnTouchListener { v, event ->
                    // a press on the end icon of the title loads the ETF info
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        // The icon's left edge is the title's width minus the end drawable's
                        // width, e.g. width 900 and icon width 45 give presses at x 855 or more;
                        // with no drawable the offset is 0.
                        val right = v.width
                        val drawableBounds = actionBar.textTitle?.compoundDrawables?.getOrNull(2)?.bounds
                        val iconLeftPosOffset = drawableBounds?.width() ?: 0
                        val iconLeftPos = right - iconLeftPosOffset

                        if (event.x >= iconLeftPos) {
                            loadETFInfo()
                        }
                    }

                    // Returns false so the touch still reaches the title's normal handling.
                    false
                }
            }
            else -> {
                actionBar.hideNoticeIcon()
                // Without a notice, presses within 20 dp of the title's left edge are consumed,
                // and others pass through.
                actionBar.titleView.setOnTouchListener { _, event ->
                    val x = event.x
                    return@setOnTouchListener (x < DensityUtil.dp2px(
                        actionBar.context,
                        20f
                    ))
                }
            }
        }
        setTitle(true)
    }

    /**
     * Skips crypto and missing details. A next status whose begin time has passed uses the
     * "already" string, and otherwise the "to" string. The time passed on is shifted by
     * stockDetail.diff.
     */
    private fun setRefreshHeaderStatus(stockDetail: StockDetail?) {
        if (stockDetail == null || stockDetail.isDigiccy) return
        val marketStatus = stockDetail.nextMarketStatus
        if (marketStatus != null) {
            val text = if (marketStatus.beginTime - System.currentTimeMillis() <= 0L) {
                ResourceUtil.getString(R.string.common_s_already, marketStatus.tag)
            } else {
                ResourceUtil.getString(R.string.common_to_s, marketStatus.tag)
            }
            ptrController.setNextMarketStatus(
                text,
                marketStatus.beginTime - stockDetail.diff
            )
        }
    }

    /**
     * Finishes the host activity after opening the page settings.
     */
    private fun onClickSetting() {
        ContractTrackUtils.onActionClick(
            "标的详情页",
            "标的详情页-更多-页面设置",
            contract
        )
        Navigations.startActivity(context, Intent(context, StockPageSettingActivity::class.java))
        requireActivity().finish()
    }
    /**
     * isDetailReady shows a toast when no detail is loaded. Fast clicks, a missing view and
     * limited account permissions also stop the share before the footer is bound and the
     * screenshot starts.
     */
    private fun onClickShare() {
        if (!isDetailReady() || ViewUtil.isFastClick()) {
            return
        }
        if (view == null)
            return
        // 如果账户权限受限，直接返回
        if (KernelService.accountService.isAccountPermissionLimited(requireContext())) {
            return
        }
        shareGenerateBottomView.bindDataToView(
                ShareMaterialUtil.getShareImageString(),
                ResourceUtil.getString(R.string.mobile_comm_common_scan_qrcode_get_quotes),
                SocialPlatform.getStockShareLink(stockDetail),
                stockDetail?.symbol, TYPE_QUOTE
        )
        createScreenShotTask()
        if (isIpo()) {
            val params = HashMap<String, String>()
            params["symbol"] = contract.symbol ?: ""
            TrackUtils.onAppBehavior("新股详情页", "分享btn_点击", params)
        } else {
            ContractTrackUtils.onActionClick(if (isIpo()) "新股申购页" else "标的详情页", if (isIpo()) "新股申购分享按钮" else "标的详情页分享", contract)
        }
    }
    /**
     * Screenshots are taken of the quote page. From another tab, it selects QUOTE and waits one
     * second for the page to render, and skips the screenshot if the view is gone by then.
     */
    private fun createScreenShotTask() {
        setTitle(true)
        if (topTabBar.currentTab == StockInfoTabBar.TabType.QUOTE) {
            addAsyncTasks(makeScreenShot(activity, actionBar, shareGenerateBottomView))
        } else {
            topTabBar.selectTab(StockInfoTabBar.TabType.QUOTE)
            val screenShotTask = Runnable {
                if (view == null) return@Runnable
                addAsyncTasks(makeScreenShot(activity, actionBar, shareGenerateBottomView))
            }
            handler.postDelayed(screenShotTask, 1000L)
        }
    }

    /**
     * Collects the views in order: the action bar at index 0, then the content views, then the
     * share footer. For example, a header and two quote views give an array of 5, with the footer
     * at index 4. It returns null unless the current page is the quote or IPO page and its view
     * exists.
     */
    private fun makeScreenShot(activity: Activity?, actionBar: FakeActionBar?, shareGenerateBottomView: View?): AsyncTask<Void, Void, File>? {
        val quoteShareScreenShot =
                if(currentFragment is StockDetailQuoteFragment) {
                    if(contract.isBond){
                        arrayOf(basicPriceHeader, fundamentalView, askBidPriceAmount, askBidBar) + currentFragment!!.makeShareScreenShot()
                    }else {
                        arrayOf(headerLayout) + currentFragment!!.makeShareScreenShot()
                    }
                }else if (currentFragment is StockDetailIpoFragment) {
                    TrackUtils.onAppBehaviorWithParam12("新股详情页", "新股Tab-新股分析Tab-分享按钮", contract.symbol, "")
                    currentFragment!!.makeShareScreenShot()
                }else{
                    null
                }
        if(quoteShareScreenShot == null) return null
        val shareScreenShot = arrayOfNulls<View>(1 + quoteShareScreenShot!!.size + 1)
        actionBar?.let {
            // The live action bar is made transparent and loses its left icon, so it appears that
            // way in the picture.
            it.setBackgroundColor(Color.TRANSPARENT)
            it.hidePureLeftIcon()
            shareScreenShot[0] = it
        }
        for (i in quoteShareScreenShot.indices) {
            shareScreenShot[i + 1] = quoteShareScreenShot[i]
            // Only the first three content views get the colorA1 background; later ones keep their
            // own.
            when (i) {
                0 -> shareScreenShot[i + 1]?.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA1))
                1 -> shareScreenShot[i + 1]?.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA1))
                2 -> shareScreenShot[i + 1]?.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA1))
                else -> {
                }
            }
        }
        // The footer slot stays null when the ShareHide flag is on.
        if(FeaturesConfigModel.isFalse("ShareHide")) {
            shareScreenShot[shareScreenShot.size - 1] = shareGenerateBottomView
        }
        if(currentFragment?.view == null)
            return null
        return KernelService.shareService.makeScreenShot(activity as BasicActivity,
            null, null, contract, stockDetail,
            false, true, true, SocialPlatform.getStockShareLink(stockDetail),
            ResourceUtil.getString(if (KernelService.androidService.isTradeUp) R.string.mobile_comm_common_quotes_share_us else R.string.mobile_comm_common_share_quotes_content),
            addQRCode = !(isIpo() or KernelPrefs.isCHNRegion()) && FeaturesConfigModel.isFalse("ShareHide"),
            showShareTitle = KernelService.androidService.isCHNApp, isNative = !(KernelService.androidService.isCHNApp),
            page = "标的详情页", buttonName = "标的详情页分享", shareType = if (isIpo()) "ipo_process" else TYPE_QUOTE, symbol = stockDetail?.symbol, views = *shareScreenShot)
    }

    private fun onClickLaunchMainTweet() {
        // Request code 9019 returns to onActivityResult, which tells the current page that a tweet
        // was edited.
        ICommunityNavigations.startEditTweetByContract(requireContext(), this@StockDetailPortraitFragment, 9019, contract, false, null)
    }

    private fun onClickPriceAlert() {
        ContractTrackUtils.onActionClick("标的详情页", "交易底栏-预警按钮", contract)
        if (isDetailReady() && !KernelService.accountService.isAccountPermissionLimited(requireContext())) {
            // The loaded detail is passed as the IBContract.
            StockDetailNavigations.startAlerts(activity, stockDetail!! as IBContract)
        }
        logAppBehavior("预警btn")
    }

    /**
     * A click within 600 ms of the previous one only closes the guide. Each permission check that
     * blocks the trade also closes the fractional-share guide before returning.
     */
    private fun onClickBottomTrade(action: OrderSide?) {
        if (ViewUtil.isFastClick(600L, false)) {
            dismissFracShareGuide()
            return
        }
        L.code("onClickBottomTrade  1")
        if (contract.isIPO) {
            val params = HashMap<String, String>()
            params["symbol"] = contract.symbol ?: ""
            TrackUtils.onAppBehavior("新股详情页", "申购btn_点击", params)
        } else {
            TrackUtils.onAppBehavior("标的详情页", "交易btn")
        }
        L.code("onClickBottomTrade  2")

        if (ITradeNavigations.isStockUsingAccountTypeLimited(context, contract, contractInfo)) {
            dismissFracShareGuide()
            return
        }

        if (ITradeNavigations.isAuStockTradePermissionLimited(context, contract)) {
            dismissFracShareGuide()
            return
        }
        if (contract.isNz) {
            if (ITradeNavigations.isNzStockTradePermissionLimited(context)) {
                dismissFracShareGuide()
                return
            }
        }
        if (ITradeNavigations.isDigiccyTradePermissionLimited(context, contract)) {
            dismissFracShareGuide()
            return
        }
        if (KernelService.accountService.isTradePermissionLimited(requireContext(), "交易-马上开户")) {
            dismissFracShareGuide()
            return
        }

        stockDetail?.let { detail ->
            L.code("onClickBottomTrade  3")
            // IPO details go through subscription: before purchase starts it shows a toast,
            // virtual accounts get a toast, trade-up builds open the issue page for US names, and
            // others subscribe. Unsubscribable IPOs continue only as grey-market details whose
            // trade button should show.
            detail.ipoDetail?.let { ipo ->
                if (!ipo.hasPurchaseBegan()) {
                    Toasts.show(ResourceUtil.getString(R.string.common_the_s_does_not_support_1, KernelService.tradeService.tradeAccountName))
                    dismissFracShareGuide()
                    return
                }
                if (ipo.canPurchase()) {
                    if (KernelService.tradeService.isUsingVirtual) {
                        Toasts.show(ResourceUtil.getString(R.string.common_the_s_does_not_support_1, KernelService.tradeService.tradeAccountName))
                    } else if (KernelService.androidService.isTradeUp) {
                        if (detail.isUs) ipo.openIpo?.ipoName?.let { name -> Navigations.startIpoIssuePage(context, name, true) }
                    } else {
                        subscribe(requireContext(), detail)
                    }
                    dismissFracShareGuide()
                    return
                }
                if (!detail.isGreyMarket) {
                    dismissFracShareGuide()
                    Toasts.show(ResourceUtil.getString(R.string.common_the_s_does_not_support_1, KernelService.tradeService.tradeAccountName))
                    return
                }
                if (detail.greyMarketDetail?.shouldShowTradeButton() != true) {
                    dismissFracShareGuide()
                    Toasts.show(ResourceUtil.getString(R.string.common_the_s_does_not_support_1, KernelService.tradeService.tradeAccountName))
                    return
                }
            }
            if (detail.isGreyMarket) {
                if (ITradeNavigations.isGreyTradePermissionLimited(context)) {
                    dismissFracShareGuide()
                    return
                }
            }

            L.code("onClickBottomTrade  4")
            // The access dialog may come first; the trade itself runs in the callback.
            checkShowAccessFracShareDialog {
                // Records whether the guide dialog is on screen before the trade opens.
                FracShareGuideFragment.displayed = fracShareFragment?.dialog != null && fracShareFragment?.dialog?.isShowing!!
                // With no side, the general trade dialog opens. With a side, the guide closes
                // first and the order flow opens for that side.
                if (action == null) {
                    L.code("onClickBottomTrade  5.1")
                    ITradeNavigations.showTradeDialog(contract, contractInfo, detail, this)
                } else {
                    if (FracShareGuideFragment.displayed) {
                        fracShareFragment?.dismiss()
                        FracShareGuideFragment.currentStep = 1
                    }
                    L.code("onClickBottomTrade  5")
                    ITradeNavigations.tradeAction(contract, contractInfo, detail, action, this)
                }
            }
        } ?: run {
            dismissFracShareGuide()
        }
    }

    /**
     * Step 0 resets the shared guide progress before closing the dialog.
     */
    private fun dismissFracShareGuide() {
        FracShareGuideFragment.currentStep = 0
        fracShareFragment?.dismiss()
    }

    /**
     * A virtual or unopened IPO status leads to account opening: the real account's opening status
     * is used when the current one is virtual. An existing subscription opens its detail page
     * instead.
     */
    private fun subscribe(context: Context, stockDetail: StockDetail) {
        val currentIpoStatus = KernelService.getTradeService().currentIpoStatus()
        if (currentIpoStatus.isVirtual || !currentIpoStatus.isOpened) {
            val nextStatus = if (!currentIpoStatus.isVirtual) {
                currentIpoStatus
            } else {
                KernelService.getTradeService().openingRealStatus
            }
            IOpenNavigations.startOpenAccountGuide(context, nextStatus.customerId, nextStatus.account)
            return
        }

        val isHasSubscribe = openIpo?.hasSubscribed() == true
        val trackValue = if (isHasSubscribe) {
            "查看申购详情"
        } else {
            "申购"
        }
        val trackTitle = "IPO美股TAB"
        if (isHasSubscribe) {
            IIPONavigations.startIpoSubscriptionDetailPage(context, openIpo?.ipoName, openIpo?.subscriptionId)

            TrackUtils.onAppBehavior(AppBehaviorPropes(if (openIpo?.region?.isUs == true) trackTitle else "IPO港股TAB", "申购中", trackValue))
            return
        }

        // Continues only while the IPO or its placing info is open for subscription.
        if (!(openIpo?.isSubscribeOpened == true || openIpo?.placingIpoInfo?.isSubscribeOpened() == true)) {
            return
        }

        TrackUtils.onAppBehavior(AppBehaviorPropes(if (stockDetail.getRegion().isUs) trackTitle else "IPO港股TAB", "申购中", "申购"))

        if (KernelService.getAccountService().isIpoPermissionLimited(context, true)) {
            return
        }

        (context as? BaseStockActivity)?.let {
            openIpo?.let { _ ->
                IIPONavigations.subscriptionsAccess(it, KernelService.getTradeService().currentIpoAccountType(), stockDetail.getRegion().name) {
                    val tmpRegion = stockDetail.getRegion()
                    if (tmpRegion.isSi || openIpo == null || openIpo!!.signed) {
                        IIPONavigations.startIpoSubscribeNativePage(context, openIpo!!.ipoName, openIpo!!.region, null)
                        return@subscriptionsAccess
                    }
                    val ipoService = KernelService.getIpoService()
                    if (TextUtils.isEmpty(ipoService.getAgreementUrl(tmpRegion)) || KernelService.getTradeService().isTBHK) {
                        IIPONavigations.startIpoSubscribeNativePage(context, openIpo!!.ipoName, openIpo!!.region, null)
                        return@subscriptionsAccess
                    }
                    IIPONavigations.startIpoAgreementSignNativePage(context, openIpo!!.ipoName, openIpo!!.region, openIpo!!.finra5131, openIpo!!.finra5130)
                }
            }
        }
    }

    private fun checkShowAccessFracShareDialog(nextAction : () -> Unit) {
        // The reminder dialog appears only for US stocks that support fractional shares, when the
        // account has the ability but fractional trading is not enabled, the permission is manual
        // and the reminder is still due. Otherwise the action runs at once.
        if (contract != null && contract!!.isUs && contract!!.isStock && contractInfo!!.supportFractionalShare
                && AccountAbilities.hasFracShareAbility() && !AccountKernelModel.isFracShareTradeEnable()
                && KernelService.getTradeService().isFracSharePermissionManual && StockDetailUIPrefs.isNeedRemindAccessFracShareDialogBeforeTrade()) {
            SimpleBottomDialog.newInstance(AccessFracShareDialogSetup(nextAction)).show(childFragmentManager, "")
        } else {
            nextAction.invoke()
        }
    }

    private fun onClickTogglePortfolio() {
        ContractTrackUtils.onActionClick("标的详情页", "交易底栏-添加自选按钮", contract)
        // Needs a loaded detail and a live activity. The watchlist-add event is logged only
        // outside the CHN app and only when the contract is not yet in the portfolio.
        if (isDetailReady() && activity != null && !requireActivity().isFinishing) {
            if (!KernelService.getAndroidService().isCHNApp && !PortfolioModel.isInPortfolio(contract!!.key)) {
                KernelService.getAndroidService().logAfAddWatchlistEvent(context)
            }
            ToggleWatchlistDialog.toggleWatchlist(requireActivity(), contract)
            logAppBehavior(
                    if (contract!!.hasBKDetail()) "板块-添加自选-标的详情页"
                    else (if (contract!!.isAu && contract!!.isIndex) {
                        "澳洲指数-添加自选按钮_点击"
                    } else {
                        "自选btn"
                    })
            )
        }
    }

    private fun addToGroup(selectedGroup: PortfolioGroup?, excludeOldGroup: Boolean) {
        val targetGroupId =
                if (PortfolioModel.isSelectGroupCustom) PortfolioModel.getCurrentGroupInfo()!!.id else "0"
        val stockMarkets = mutableListOf(StockMarket(contract).also {
            it.setTag(R.id.tag_key_portolio_log_sid, contract!!.getTag(R.id.tag_key_portolio_log_sid))
        })

        IQuoteNavigations.showAddToMultiGroupDialog(requireActivity(), targetGroupId, true,
                stockMarkets, selectedGroup, excludeOldGroup, object : UiCallbackWithData {
            override fun onPositiveBtnClick(o: Any) {
                if (o is PortfolioGroup) {
                    Toasts.show(context, R.string.common_added_to_watchlist_succeeded)
                }
            }

            override fun onNegativeBtnClick(o: Any) {}

            override fun onDismiss(o: Any) {}
        }, object : UiCallbackWithData {
            override fun onPositiveBtnClick(o: Any) {
                if (o is PortfolioGroup) {
                    addToGroup(o, excludeOldGroup)
                }
            }

            override fun onNegativeBtnClick(o: Any) {}

            override fun onDismiss(o: Any) {}
        })

    }

    private fun onClickHistoricOrders() {
        if (ViewUtil.isFastClick()) return
        // Opens the orders list only when not using an Fd or Nd account and the contract is
        // tradable. The segment is FUT for futures, DIGI for crypto, else SEC. The click is
        // tracked either way.
        if (!KernelService.getTradeService().isUsingFdOrNd && isTradable()) {
            IOrderNavigations.startAllOrders(requireContext(),
                    if ((contract?.isFuture).orDefault(false)) SegType.FUT else
                        if ((contract?.isDigiccy).orDefault(false)) SegType.DIGI else SegType.SEC,
                    contract!!)
        }
        TrackUtils.onAppBehavior("标的详情页", "更多-历史订单")
    }

    private fun onClickDiscuss() {
        if (ViewUtil.isFastClick()) return
        // Request code 9019 returns through onActivityResult.
        ICommunityNavigations.startEditTweetByContract(context!!, null, 9019, contract!!, false, "-1")

        ContractTrackUtils.onActionClick("标的详情页", "交易底栏-发帖按钮", contract)
        TrackUtils.onAppBehavior("标的详情页", "讨论Btn")
    }
    private fun onClickQuote() {
        if (ViewUtil.isFastClick()) return
        topTabBar.selectTab(StockInfoTabBar.TabType.QUOTE)
        TrackUtils.onAppBehavior("标的详情页", "行情Btn")
    }

    private fun onClickPostTweet() {
        if (ViewUtil.isFastClick()) return
        // Futures open the editor directly. A-share funds get a toast instead. US, HK, UK, SI and
        // AU contracts open the editor, other markets open nothing, and the click is tracked in
        // every case.
        if (contract!!.isFuture) {
            onClickLaunchMainTweet()
            return
        }
        if (contract!!.isCn) {
            if (contract!!.isAStockFund) {
                Toasts.show(R.string.common_a_shares_funds_temporarily_do)
            } else {
                onClickLaunchMainTweet()
            }
        } else if (contract!!.isUs || contract!!.isHk || contract!!.isUk || contract!!.isSi || contract!!.isAu) {
            onClickLaunchMainTweet()
        }

        TrackUtils.onAppBehavior(AppBehaviorPropes("标的详情页", "发帖btn").apply { setParam1("old") })
    }

    private fun onClickEnterPrise() {
        // Acts only once loadSymbolMedia has returned a media entry.
        symbolMedia?.let {
            ICommunityNavigations.startUserInfoPage(context!!, it.userId)
            TrackUtils.onAppBehavior("标的详情页", "企业号")
        }
    }
    /**
     * Rebuilds the community pages, closes the session dialog, resets the header views and clears
     * the first-load flag so the next detail rebuilds the header and tabs. It then reloads and
     * rebuilds the pages with the tab types topTabBar currently holds, around a new quote
     * fragment.
     */
    protected fun loadDataOnSwitchContract() {
        initCommunityFragment()

        ViewUtil.dismissDialog(outsideDialog)
        relatedContract.setDefaultData()
        basicPriceHeader.setDefaultData()
        fundamentalView.setDefaultData(fundamentalPresenter)

        stockDetailLoadedFirstTime = false
        actionBar.showActionBarProgress()

        loadDataOnResume()

        quoteFragment = StockDetailQuoteFragment.newInstance(prevSymbol)
        initViewPages()
        updateBottomCarouselVisible()
        bottomActionBar.contract = contract
        bottomActionBar.updatePortfolioState()
    }

    /**
     * Grey detail is requested only when the cached detail already has a grey part. needRefresh is
     * cleared last, after ensureNewInstance has used it.
     */
    private fun loadData() {
        loadGreyDetail()
        KernelService.getIpoService().loadOpenIpo(contract!!.symbol, Event.OPEN_IPO)
        loadSymbolMedia()
        if (!needRefresh) return else needRefresh = false
    }

    private fun loadGreyDetail() {
        if (stockDetail?.greyMarketDetail != null) {
            QuoteModel.loadGreyDetail(contract, Event.STOCK_GREY_DETAIL_DATA)
        }
    }

    /**
     * When the symbol changed, the previous contract is sent 0 (the value unsubStockDetail uses)
     * before the current one is sent 4. The subscribed contract is remembered for the next call.
     */
    private fun subStockDetail() {
        if (preSymbolSubed?.getSymbol() != contract!!.getSymbol()) {
            preSymbolSubed?.let { QuoteModelKt.subStockDetail(it, 0) }
        }
        QuoteModelKt.subStockDetail(contract!!, 4)
        preSymbolSubed = contract
    }

    private fun unsubStockDetail() {
        QuoteModelKt.subStockDetail(contract!!, 0)
        preSymbolSubed = null
    }

    /**
     * The order matters: updateViewsOnResume requests the detail when none is cached, and the
     * final onLoadStockDetailComplete applies a cached detail immediately.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        AlertModel.getQuoteAlerts(contract)
        loadMonitorData()
        updateViewsOnResume()
        if (holidayAnimationDrawableManager != null) holidayAnimationDrawableManager!!.onResume()
        loadData()
        trackStockDetailStart()
        onLoadStockDetailComplete()
    }

    private fun loadMonitorData() {
        val symbol = contract.alertSymbol
        // The monitor button turns on only when the watch detail has enabled switches. A failed
        // request leaves the button as it was.
        scheduleUIResumed(MonitorModel.getWatchDetail(symbol), this).whenComplete { response, throwable ->
            if (throwable == null) {
                val watchDetail = response?.data
                var hasMonitor = false
                if (watchDetail != null) {
                    hasMonitor = !CollectionUtil.isEmpty(watchDetail.enableSwitches)
                }
                setMonitorButtonState(hasMonitor)
            }
        }
    }

    private fun trackStockDetailStart() {
        if (isIpo()) {
            // IPO pages opened from the market tab are tracked under the IPO tab
            var appStatsTabName = getAppStatsTabName()
            if (appStatsTabName == null || "行情Tab" == appStatsTabName)
                appStatsTabName = "新股Tab"

            pageImpressionHelper.onTrackTimerStart(context, PageImpressionPropes("新股详情页"
                    , appStatsTabName
                    , contract.symbol))
        } else {
            ContractTrackUtils.onStockDetailStart(contract)
            onPageView()
        }
    }

    /**
     * Adds the source position and, when present, the arrival uuid from the source page's extra
     * JSON to the page-view event.
     */
    private fun onPageView() {
        activity?.apply {
            val fromJson = TrackPageUtils.getSourcePageExtra(this)
            val hashMap = mutableMapOf<String, Any>()
            if (TextUtils.isEmpty(fromJson).not()) {
                val jsonObject = JsonUtil.parseString(fromJson)
                if (jsonObject != null) {
                    hashMap["pageFromPosition"] = jsonObject.optString("pageFromPosition")
                    val arriveFromUuid = jsonObject.optString("arriveFromUuid")
                    if (arriveFromUuid.isNullOrEmpty().not()) {
                        hashMap["uuid"] = arriveFromUuid
                    }
                }
            }
            ContractTrackUtils.onPageView("标的详情页", TrackPageUtils.getSourcePagePosition(requireActivity()), contract, hashMap)
        }
    }

    /**
     * Tracks tab switches only for IPO pages.
     */
    private fun trackStockDetailSwitch(){
        if (isIpo()) {
            var appStatsTabName = getAppStatsTabName()
            if (appStatsTabName == null || "行情Tab" == appStatsTabName)
                appStatsTabName = "新股Tab"

            pageImpressionHelper.switchTab(context, PageImpressionPropes("新股详情页"
                    , appStatsTabName
                    , contract.symbol))
        }
    }

    /**
     * IPO pages end the impression timer only when the current tab has a name.
     */
    private fun trackStockDetailEnd() {
        if (isIpo()) {
            val appStatsTabName = getAppStatsTabName()
            if (appStatsTabName.isNullOrEmpty().not())
                pageImpressionHelper.onTrackTimerEnd()
        } else {
            ContractTrackUtils.onStockDetailEnd(activity, contract)
        }
    }

    override fun onPause() {
        // Drops every pending handler post, including the material tip and delayed screenshots,
        // and unsubscribes the detail. The track end comes after super.onPause.
        handler.removeCallbacksAndMessages(null)
        unsubStockDetail()
        NonBlockBottomSheetDialog.dismissDialog()
        GuideHelper.dismissAll()
        super.onPause()
        trackStockDetailEnd()
    }

    /**
     * Reloads contract info, the IPO data, the current page and the detail. The ptr handler and
     * the refresh events call it.
     */
    private fun refreshWholePage() {
        actionBar.showActionBarProgress()
        actionBar.hideIcon2Right()
        loadContractInfo()
        KernelService.getIpoService().loadOpenIpo(contract.symbol, Event.OPEN_IPO)
        currentFragment?.refresh()
        ContractTrackUtils.onActionSlide("标的详情页", "下拉刷新", contract)
        QuoteModel.loadStockDetailData(contract, Event.STOCK_DETAIL_DATA)
    }

    override fun onDetach() {
        // Resetting to the default lets the next attach's setContract see any real contract as a
        // change.
        contract = IBContract.DEFAULT_CONTRACT
        FracShareGuideFragment.currentStep = 0
        super.onDetach()
    }

    /**
     * One flag shows the ask/bid shimmer against the detail's preClose. The other shows the price
     * range as "low ~ high". It does nothing without a detail or data.
     */
    fun switchToIPOAskBidAmount(marketIPOAskBid: MarketIPOAskBid) {
        if (stockDetail != null && marketIPOAskBid.data != null) {
            val dataBean = marketIPOAskBid.data
            if (marketIPOAskBid.data!!.isShowNASQIpo) {
                askBidPriceAmount.shimmerIPO(dataBean, stockDetail!!.preClose)
            } else if (marketIPOAskBid.data!!.isShowNYSEIpo) {
                askBidPriceAmount.switchToNYSEIPOAskBidAmount(dataBean.low.formatPrice() +
                        " ~ " + dataBean.high.formatPrice())
            }
        }
    }

    /**
     * ETF depth data is applied only when the current fundamental presenter is the ETF presenter.
     */
    private fun onLoadETFFundamentalComplete(intent: Intent) {
        if (intent.isSuccessWithoutError()) {
            val data = USETFDepthData.fromJson(intent.extractMsg())
            if (fundamentalPresenter is ETFStockFundamentalPresenter) {
                (fundamentalPresenter as ETFStockFundamentalPresenter).usEtfData = data
                fundamentalView.updateView(fundamentalPresenter)
                KernelService.getThirdPartService().recordDetailTrace(fundamentalView, "stockFundament")
            }
        }
    }

    /**
     * Fundamental data is completed with the contract's latest price and region before it is
     * handed to the presenter.
     */
    private fun onLoadStockFundamentalComplete(intent: Intent) {
        val success = IntentUtil.isSuccess(intent)
        if (success) {
            val jsonString = IntentUtil.extractMsg(intent)
            if (TextUtils.isEmpty(jsonString).not()) {
                val fundamentalData = StockFundamentalData.fromJson(jsonString)
                if (fundamentalData != null) {
                    fundamentalData.latestPrice = contract.latestPrice
                    fundamentalData.region = contract.region
                    fundamentalPresenter?.fundamentalData = fundamentalData
                    fundamentalView.updateView(fundamentalPresenter)
                    KernelService.getThirdPartService().recordDetailTrace(fundamentalView, "stockFundament")
                }
            }
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        // A broadcast that asks for a full refresh reloads the whole page.
        registerEvent(Event.STOCK_DETAIL_ON_REFRESH, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                refreshWholePage()
            }
        })

        // An empty option chain shows the bottom bar again on the option tab.
        registerEvent(Event.STOCK_DETAIL_OPTION_CHAIN_EMPTY, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                optionChainIsEmpty = true

                updateBottomCarouselVisible()
            }
        })
        // Reminder results are passed to the community banner only on pro pages.
        registerEvent(Event.STOCK_ALARM_ADDED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (isProVersion()) {
                    communityActionAndBanner.onAddReminder(IntentUtil.isSuccess(intent))
                }
            }
        })
        // A change in quote permissions redraws the permission tip and reloads the page.
        registerEvent(Event.QUOTE_PERMISSION_CHANGE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                quotePermissionTips?.refresh(activity as BaseStockActivity)
                refreshWholePage()
            }
        })

        // Applies the IPO ask/bid only when the data says the price should show.
        registerEvent(Event.STOCK_DETAIL_US_IPO_ASK_BID, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val msg: String = IntentUtil.extractMsg(intent)
                    val marketIPOAskBid = MarketIPOAskBid.fromJson(msg)
                    val valid: Boolean = marketIPOAskBid?.data?.isShowIpoAskBidPrice ?: false
                    if (valid) {
                        switchToIPOAskBidAmount(marketIPOAskBid)
                    }
                }
            }
        })
        registerEvent(Event.STOCK_DETAIL_STOCK_ETF_DEPTH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadETFFundamentalComplete(intent)
            }
        })
        registerEvent(Event.STOCK_FUNDAMENTAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockFundamentalComplete(intent)
            }
        })
        // Opens the profile tab with the community folded and the page at the second-page top.
        registerEvent(Event.STOCK_DETAIL_OPEN_COMPANY_PROFILE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                topTabBar.selectTab(StockInfoTabBar.TabType.PROFILE)

                fragmentContainerCommunity.fold()
                scrollToSecondTop()
            }
        })
        registerEvent(Event.STOCK_DETAIL_OPEN_OPTION_CHAIN, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                topTabBar.selectTab(StockInfoTabBar.TabType.OPTION)
                fragmentContainerCommunity.fold()
                scrollToSecondTop()
            }
        })
        registerEvent(Event.SCROLL_TO_TOP, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                scrollToSecondTop()
                fragmentContainerCommunity.foldNow()
            }
        })
        // The event's message is the contract string. setContract runs first so needRefresh
        // reflects the new symbol before the reload.
        registerEvent(Event.STOCK_DETAIL_SWITCH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    setContract(IBContract.fromString(intent.extractMsg()))
                    loadDataOnSwitchContract()
                }
            }
        })

        // 期货交易所
        registerEvent(Event.LOAD_FUTURE_EXCHANGE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                setToolbarSubtitle(false)
            }
        })

        registerEvent(Event.LOAD_FUTURE_TRADING_TIME, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                setToolbarSubtitle(false)
            }
        })

        // Stores the IPO, attaches it to the loaded detail and rebinds the timeline. The bottom
        // bar's grey-market button shows when the contract info supports it or the detail is
        // grey-market.
        registerEvent(Event.OPEN_IPO, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent.isSuccessWithoutError()) {
                    val msg: String = intent.extractMsg()
                    openIpo = GsonHelper.fromJson(msg, OpenIpo::class.java)
                    stockDetail?.ipoDetail?.openIpo = openIpo

                    // 更新 IPO 时间
                    ipoTimeHolder.bindData(contract, stockDetail?.ipoDetail, stockDetail?.greyMarketDetail)

                    // 更新底部的打新按钮
                    val needShowGreyMarketBtn = contractInfo.greyMarketSupported || (stockDetail?.isGreyMarket ?: false)
                    bottomActionBar.updateTradeButton(stockDetail, needShowGreyMarketBtn)
                }
            }
        })

        // A main future's reference contract arrives here, and its contract info follows through
        // CONTRACT_INFO.
        registerEvent(Event.LOAD_MAIN_RELATIVE_CONTRACT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                showBanner()
                onLoadMainReferContractComplete(intent)
            }
        })

        // 合约详情加载完成
        registerEvent(Event.CONTRACT_INFO, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadContractInfoComplete(intent)
            }
        })
        
        // Reloads only on success when the account name differs from the one stored.
        registerEvent(Event.ACCOUNT_STATUS_CHANGED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent) && !TextUtils.equals(curAccountName, KernelService.getTradeService().accountName)) {
                    curAccountName = KernelService.getTradeService().accountName
                    needRefresh = true
                    loadDataOnSwitchContract()
                }
            }
        })

        registerEvent(Event.STOCK_DETAIL_A_STOCK_DIVIDEND, DividendReceiver())

        // First loads and loop updates share one handler, so every detail update goes through
        // onLoadStockDetailComplete.
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDetailComplete()
            }
        })

        registerEvent(Event.STOCK_DETAIL_DATA_LOOP, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDetailComplete()
            }
        })
        
        registerEvent(Event.STOCK_GREY_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadGreyDetailComplete()
            }
        })

        registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onTogglePortfolioComplete(intent)
            }
        })

        // With price alerts enabled, the button is on when any alert item is enabled. A failed
        // result turns it off.
        registerEvent(Event.PUSH_ALERT_LIST, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if(IntentUtil.isSuccessWithoutError(intent)) {
                    val alertQuote = AlertQuote.fromJson(IntentUtil.extractMsg(intent))
                    if(KernelService.getQuoteService().isPriceAlertEnabled) {
                        setPriceAlertBtnState(
                            alertQuote?.item?.any { it.enable }
                                ?: false
                        )
                    }
                } else {
                    setPriceAlertBtnState(false)
                }
            }
        })

        registerEvent(Event.PUSH_ALERT_DELETE_ALL_FROM_QUOTE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if(IntentUtil.isSuccessWithoutError(intent) && contract != null) {
                    AlertModel.getQuoteAlerts(contract!!)
                }
            }
        })

        // A successful order shows the cross-day warning first and then the message. A failure
        // shows the message directly.
        registerEvent(Event.TRADE_ORDER_PLACE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if(IntentUtil.isSuccessWithoutError(intent)) {
                    ITradeNavigations.showCrossDayOrderWarnSimple(requireActivity() as Activity, intent)
                            .thenSimple {
                                MessageBottomSheet.showMessage(this@StockDetailPortraitFragment.activity,
                                        IntentUtil.extractMsg(intent))
                            }
                } else {
                    MessageBottomSheet.showMessage(activity,
                            IntentUtil.extractMsg(intent))
                }
            }
        })

        // Both refresh events start the pull-to-refresh animation, which calls refreshWholePage
        // through the ptr handler.
        registerEvent(Event.STOCK_DETAIL_AU_REFRESH_EVENT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                ptrController.ptrFrameLayout.autoRefresh()
            }
        })

        registerEvent(Event.STOCK_DETAIL_A_REFRESH_EVENT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                ptrController.ptrFrameLayout.autoRefresh()
            }
        })

        // Opens the first community page expanded and then broadcasts the rank event.
        registerEvent(Event.EXPAND_CHILD_INFORMATION, object: BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                fragmentContainerCommunity.expand()
                topTabBarCommunity.selectTab(0)
                viewPagerCommunity.currentItem = 0
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.EXPAND_CHILD_INFORMATION_RANK))
            }
        })

        registerEvent(Event.EXPAND_STOCK_DETAIL_COMMUNITY_TAB, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                fragmentContainerCommunity.expand()
            }
        })

        registerEvent(Event.MATERIAL_TIPS_VIEW, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if(IntentUtil.isSuccess(intent)) {
                    checkBottomTips(false)
                }
            }
        })

        // 社区相关的值
        registerEvent(Event.COMMUNITY_STAR_INVESTOR_SYMBOL_FEED_READ, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                notifyCommunityContentRead(StockInfoTabBar.TabType.TRADING_SPARKS)
            }
        })

        // Clears the NEWS dot and reports the read for the contract key.
        registerEvent(Event.COMMUNITY_TAG_NOTICE_READ, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                notifyCommunityContentRead(StockInfoTabBar.TabType.NEWS)
                KernelService.getCommunityService().notifyTagNoticeRead(getContratSymbol())
            }
        })
    }

    private class DividendReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

        }
    }

    /**
     * Only omnibus or virtual accounts use the main future's reference contract. Its code becomes
     * a FUT contract whose info is loaded, and that result replaces contractInfo through
     * CONTRACT_INFO.
     */
    private fun onLoadMainReferContractComplete(intent: Intent) {

        if (IntentUtil.isSuccessWithoutError(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            if (TextUtils.isEmpty(msg).not()) {
                referFutureContract = FutureContract.fromJson(msg)

                if (KernelService.getTradeService().isUsingOmnibus() || KernelService.getTradeService().isUsingVirtual()) {

                    if (contract.isMainFuture && referFutureContract != null) {
                        stockDetail?.referFutureContract = referFutureContract

                        val referContract = IBContract(referFutureContract?.contractCode, referFutureContract?.name, SecType.FUT.name, SecType.FUT.name)
                        KernelService.getTradeService().loadContractInfo(referContract, Event.CONTRACT_INFO)
                    }
                }
            }
        }
    }

    /**
     * The entry's visibility comes from the service's page map and defaults to hidden. An
     * impression is logged each time it is shown.
     */
    private fun onLoadStockGpt() {

        val visible = KernelService.getGptService().getTigerGptVisibleMap()?.get(Gpt.SymbolPage.page) ?: false
        if (visible) {
            gpt.visible()
            TrackUtils.onImpressionExposure(ImpressionExposure(
                    "标的详情页",
                    "TigerGPT标的页入口曝光",
                    mapOf(
                            "symbol_type" to contract.secTypeString,
                            "symbol_name" to contract.symbol)
            ))
        } else {
            gpt.gone()
        }
    }

    /**
     * Attaches the material tip once per view creation, and never after the fractional-share guide
     * material was shown.
     */
    fun attachMaterialTip() {

        if (!haveAttachMaterialTip && !hasShowFracShareGuide) {
            checkBottomTips()
            haveAttachMaterialTip = true
        }
    }

    /**
     * Lifts the tip 10 dp above the bottom bar.
     */
    private fun checkBottomTips(useCache: Boolean = true) {

        val paddingBottom = ResourceUtil.getDimension(R.dimen.bottom_bar_height).toInt() + 10.dp
        ICommunityNavigations.attachMaterialTipView(activity, StreamPopupGroup.QuoteGeneralToast, null, useCache, contract, contractInfo, paddingBottom, 0L)
    }

    /**
     * Spreads the new info to the bottom bar, the current page and the header presenter. It may
     * then show the guide and ends the refresh.
     */
    private fun onLoadContractInfoComplete(intent: Intent) {

        contractInfo = ContractInfo.fromJson(IntentUtil.extractMsg(intent))

        bottomActionBar.contractInfo = contractInfo
        bottomActionBar.updateTradeButton(stockDetail, contractInfo.greyMarketSupported || stockDetail?.isGreyMarket == true)

        currentFragment?.contractInfo = contractInfo
        basicHeaderPresenter?.contractInfo = contractInfo
        basicPriceHeader.updateView(basicHeaderPresenter)
        showFracShareGuide()

        KernelService.getThirdPartService().recordDetailTrace(basicPriceHeader, "basicHeader")
        refreshComplete()
    }

    /**
     * Shows the first description item in the notice dialog. Any exception while reading the
     * items, such as a first item that is not a String, falls back to the full-name dialog.
     */
    private fun loadETFInfo() {

        val observer: CompletableFuture<JSONObject> = QuoteModel.loadETFDescription(contract)
        observer.scheduleUIResumed(this)
                .whenComplete { t, u ->
                    if (u == null) {
                        try {
                            val items: JSONArray? = t.optJSONArray("items")
                            if (items != null && items.length() > 0) {
                                showNoticeDialog(null, items.get(0) as String)
                            }

                        } catch (e: Exception) {
                            showFullNameDialog()
                            L.exception(e)
                        }
                    }
                }
    }

    /**
     * Uses the detail's notice name, or the contract's name and symbol before a detail exists.
     */
    private fun showFullNameDialog() {
        val fullTitle = if (stockDetail != null) {
            stockDetail?.noticeName
        } else {
            contract.nameAndSymbol
        }
        MessageDialogs.showMessage(activity, null, fullTitle, ResourceUtil.getString(R.string.mobile_comm_common_got_it), null, null, null)
    }

    /**
     * While a notice dialog is showing, only non-empty content replaces its text; no second dialog
     * opens. A null title falls back to the same name as showFullNameDialog.
     */
    private fun showNoticeDialog(title: String?, content: String?) {

        if (noticeDialog != null && noticeDialog!!.isShowing) {
            if (TextUtils.isEmpty(content).not()) {
                noticeDialog?.setContent(content)
            }
            return
        }

        var dialogTitle = title
        if (dialogTitle == null) {
            dialogTitle = if (stockDetail != null) {
                stockDetail?.noticeName
            } else {
                contract.nameAndSymbol
            }
        }

        noticeDialog = WaitDialog.show(activity, dialogTitle, content,
                ResourceUtil.getString(R.string.mobile_comm_common_got_it),
                null, null, null)
    }

    /**
     * Omnibus and virtual accounts need a loaded detail. Main futures also need a reference
     * contract with a code, and plates are skipped. Other accounts load only for stocks. The load
     * uses the detail, so nothing loads while it is null.
     */
    private fun loadContractInfo() {

        var isNeedLoad = false
        val stockDetail = this.stockDetail
        if (KernelService.getTradeService().isUsingOmnibus() || KernelService.getTradeService().isUsingVirtual()) {
            if (stockDetail != null) {

                if (stockDetail.isMainFuture) {
                    if (stockDetail.referFutureContract == null) {
                        return
                    }
                    if (TextUtils.isEmpty(stockDetail.referFutureContract!!.contractCode)) {
                        return
                    }
                }

                if (contract.secType == SecType.PLATE) {
                    return
                }
                isNeedLoad = true
            } else {
                return
            }

        } else {
            if (contract.isStock) {
                isNeedLoad = true
            }
        }

        if (isNeedLoad && stockDetail != null) {
            KernelService.getTradeService().loadContractInfo(stockDetail, Event.CONTRACT_INFO)
        }
    }

    /**
     * Runs once per contract: banners and header first, then the tabs. The post waits for a layout
     * before installing the scroll listener.
     */
    private fun onStockDetailPreparedFirstTime(stockDetail: StockDetail) {

        showBanner()
        initPriceHeader(stockDetail)

        if (isProVersion()) {
            communityActionAndBanner.initBanners(stockDetail, requireActivity() as AppCompatActivity)
            communityActionAndBanner.updateSplitView(arguments?.getString("symbol", ""))
        }
        loadStockADBanner()
        initTabViewPager(stockDetail)

        handler.post {

            if (quoteFragment.scrollView == null) {
                return@post
            }

            communityFragments.getOrNull(topTabBarCommunity.currentSelectPosition)?.refreshOnce()

            viewPagerScrollView?.scrollTo(0, 0)

            val location = IntArray(2)
            val totalHeight = actionBar.measuredHeight + AndroidUtil.getStatusBarHeight()
            // The previous listener is removed first, so only one tints the tab bar after repeated
            // contract switches.
            scrollChangedListener?.let { rootScrollContainerView.viewTreeObserver.removeOnScrollChangedListener(it) }
            // On each outer scroll, the tab bar's screen position sets its tint and the toolbar
            // price is rechecked.
            val scrollListener = ViewTreeObserver.OnScrollChangedListener {

                topTabBar.getLocationOnScreen(location)

                onScrollChanged(location[1], totalHeight)

                showPriceOnToolbar()
            }
            scrollChangedListener = scrollListener
            rootScrollContainerView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        }
    }

    /**
     * The subtitle is redrawn only when the shown state flips, so the slide animation runs once
     * per transition.
     */
    private fun showPriceOnToolbar() {

        if (isTopBarStickyNow() || isCommunityFragmentsExpand) {

            if (!isShowPriceOnToolbar) {
                isShowPriceOnToolbar = true
                setToolbarSubtitle(true)
            }
        } else {

            if (isShowPriceOnToolbar) {
                isShowPriceOnToolbar = false
                setToolbarSubtitle(true)
            }
        }
    }

    /**
     * Blends the background from colorMainBackground to colorA1 over 20 dp below the toolbar
     * bottom (totalHeight). For example, with 20 dp at 60 px and the bar 30 px below, scale is 0.5
     * and each channel is the average. At or above the toolbar the bar gets the background color,
     * and 20 dp or more below it gets colorA1.
     */
    private fun onScrollChanged(top: Int, totalHeight: Int) {

        val from = ResourceUtil.getColorFromTheme(context, R.attr.colorMainBackground)
        val to = ResourceUtil.getColorFromTheme(context, R.attr.colorA1)

        val scaleValue = DensityUtil.dp2px(20f)
        val scale = if (top - totalHeight < scaleValue) {
            if (top - totalHeight < 0) {
                0f
            } else {
                (top - totalHeight).toFloat() / scaleValue
            }
        } else {
            1f
        }

        val scale2 = 1 - scale

        // ushr reads the alpha without sign extension, so an opaque color gives 255 and not a
        // negative value.
        val newA = (from.ushr(24) * scale2 + to.ushr(24) * scale)
        val newR = ((from shr 16) and 255) * scale2 + ((to shr 16) and 255) * scale
        val newG = ((from shr 8) and 255) * scale2 + ((to shr 8) and 255) * scale
        val newB = (from and 255) * scale2 + (to and 255) * scale

        topTabBar.setBackgroundColor((newA.toInt() shl 24) or (newR.toInt() shl 16) or (newG.toInt() shl 8) or newB.toInt())
    }

    private fun initPriceHeader(stockDetail: StockDetail) {

        // The presenters are dropped so the next detail creates ones that match the new contract
        // type.
        basicPriceHeader.setDefaultData()
        basicHeaderPresenter = null
        basicPriceHeader.updateView(basicHeaderPresenter)

        val activity = activity
        if (activity != null) {
            basicPriceHeader.setHostActivity(activity)
        }
        basicPriceHeader.setOnPriceClickListener {
        }

        fundamentalView.visibleOrGone(isProVersion())

        if (isIpo()) {

            // IPO pages show the price header only with the grey quote, and the fundamentals only
            // with the grey quote on pro pages.
            basicPriceHeader.visibleOrGone(isShowGreyQuote())

            fundamentalView.visibleOrGone(isShowGreyQuote() && isProVersion())
        }

        ipoTimeHolder.itemView.visibleOrGone(if (isIpo() && (contract.isHk || contract.isUs)) {
            true
        } else {
            false
        })

        fundamentalPresenter = null

        // Each session entry passes its view and whether it is the overnight session to
        // onClickOutsideRth.
        outsideRthView?.setOnClickListener {
            onClickOutsideRth(outsideRthView, false)
        }
        overnightView?.setOnClickListener {
            onClickOutsideRth(overnightView, true)
        }
        basicPriceHeader.setOnClickPrePostMarketListener {
            (it as? PrePostMarketInterface)?.let { view -> onClickOutsideRth(view, false) }
        }
        basicPriceHeader.setOnClickOvernightMarketListener {
            (it as? PrePostMarketInterface)?.let { view -> onClickOutsideRth(view, true) }
        }
    }

    private fun onPrePostPriceClick(@Suppress("UNUSED_PARAMETER") v: View) {
        basicPriceHeader.prePostMarketView?.also { onClickOutsideRth(it, false) }
    }

    private fun onOvernightMarketPriceClick(@Suppress("UNUSED_PARAMETER") v: View) {
        basicPriceHeader.overnightMarketView?.also { onClickOutsideRth(it, true) }
    }

    private fun onOvernightPriceClick(@Suppress("UNUSED_PARAMETER") v: View) {
        overnightView.also { onClickOutsideRth(it, true) }
    }

    /**
     * Tourist mode and non-pro pages hide the ask/bid. Otherwise the market's quote permission
     * decides; bonds always pass and unlisted markets fail.
     */
    open fun isAskBidVisible(): Boolean {
        if (AccountKernelModel.getInstance().isTouristMode) {
            return false
        }

        if (!isProVersion()) {
            return false
        }

        val stockDetail = QuoteModel.getStockDetail(contract.key)
        val hasQuotePermission: Boolean = when {
            contract.isUs -> {
                AccountKernelModel.isUsQuoteLv1()
            }
            contract.isUs && stockDetail?.isOTC == true -> {
                AccountKernelModel.getInstance().isUSOTCLV1 || AccountKernelModel.getInstance().isUSOTCLV2
            }
            contract.isUk -> {
                AccountKernelModel.isUkQuoteLv1()
            }
            contract.isFuture -> {
                AccountKernelModel.isFutureQuoteLv1(stockDetail)  || AccountKernelModel.isFutureQuoteLv1Plus(stockDetail) ||
                        AccountKernelModel.isFutureQuoteLv2(stockDetail)
            }
            contract.isSi -> {
                AccountKernelModel.isSiQuoteLv1()
            }
            contract.isDigiccy -> {
                AccountKernelModel.getInstance().isDigiccyQuoteLv1
            }
            contract.isHk -> {
                AccountKernelModel.getInstance().isHkLv1
            }
            contract.isBond -> {
                true
            }
            else -> {
                false
            }
        }

        // Indexes, BK details, bond yields and forex never show it. A loaded detail can also hide
        // it when it is an index or its symbol changed.
        var isAskBidVisible = !contract.isIndex && hasQuotePermission && !contract.hasBKDetail()
                && !contract.isBondYield && !contract.isForex

        stockDetail?.let {
            isAskBidVisible = !stockDetail.isIndex and isAskBidVisible && !stockDetail.isSymbolChanged
        }
        isAskBidVisible = isAskBidVisible && isProVersion()
        return isAskBidVisible
    }

    // ---------- 股票广告图 ----------

    private fun loadStockADBanner() {
        // Skipped while a dialog is showing; the result is handled once the fragment is resumed
        if(!BaseCommonDialog.hasVisibleDialog()){
            // Only successful results are used, and only the materials of the first returned
            // group.
            StreamPopupMaterialModel.getPopupMaterials(StreamPopupRequest(StreamPopupGroup.QuoteDetailAds)).scheduleUIResumed(this).whenComplete { it, e ->
                if (it.isSuccess()) {
                    val materials = it.data?.groupTypeList?.firstOrNull()?.let {
                        StreamPopupMaterialModel.getMaterials(it)
                    }

                    if (!materials.isNullOrEmpty() && isProVersion()) {
                        for (material in materials) {//防止策略拿多个素为了防止条件不满足，无法下一个素材
                            // A material applies when it has no symbol restriction (type 0 and an
                            // empty list) or lists this symbol; others are skipped.
                            if (!(material.materialInfo.symbolsType == 0 && CollectionUtil.isEmpty(material.materialInfo.symbols)) //不限标的
                                && !material.materialInfo.symbols.contains(contract.symbol)) { //不在当前标的指定 symbols 中
                                continue
                            }
                            ViewUtil.setViewHeightByRatio(ivAdBanner, 4.928571428571429) //宽高比
                            visible(layoutAdBanner)
                            ivAdBannerClose.visibleOrGone(material.materialSettings.displaySettings.isShowCloseButton)
                            // The banner opens the material's link only when the URL is not empty.
                            ivAdBanner.setOnClickListener {
                                if (material.materialInfo.jumpUrl.isNotEmpty()) {
                                    //跳转
                                    KernelService.getAndroidService().actionId
                                    StreamPopupMaterialModel.navigateMaterialLink(
                                        requireActivity(),
                                        material.materialInfo.jumpUrl,
                                        material.materialInfo.materialId
                                    )
                                }
                            }
                            ivAdBannerClose.setOnClickListener {
                                StreamPopupMaterialModel.deleteMaterial( material.materialInfo.materialId,material.localGroupKey)//关闭不再展示
                                gone(layoutAdBanner)
                                TrackUtils.onDataStats(
                                    material,
                                    TrackUtils.MaterialAction.CLOSE,
                                    "banner"
                                )
                            }
                            ImageLoaderUtil.displayRoundCornerImage(material.materialInfo.image,ivAdBanner, 18)
                            StreamPopupMaterialModel.markMaterial(material)
                        }
                    }
                }
            }
        }
    }

    /**
     * The hub for detail updates. The cached detail is read, the loop handler refreshes header
     * status and notices, and the contract is updated from it. The first load builds the page, and
     * later loads refresh the header, fundamentals, ask/bid and session views. The quote view log
     * is sent even without a detail.
     */
    private fun onLoadStockDetailComplete() {
        stockDetail = QuoteModel.getStockDetail(contract.key)
        onLoopStockDetailComplete()
        stockDetail?.also {
            contract.update(it)

            if (!stockDetailLoadedFirstTime) { // first prepare data
                onStockDetailPreparedFirstTime(it)
                stockDetailLoadedFirstTime = true
            }
            // The contract info is reloaded once after each resume, on the first detail that
            // arrives.
            if (refreshContractInfoOnResume) {
                loadContractInfo()
                refreshContractInfoOnResume = false
            }
            currentFragment?.setStockDetail(stockDetail)

            setToolbarSubtitle(false)
            setTitle(true)
            val greyTradingFlag = contractInfo.greyMarketSupported || it.isGreyMarket
            bottomActionBar.updateTradeButton(stockDetail, greyTradingFlag)

            if (it.isUs && it.isTodayIPO) {
                topTabBar.apply {
                    if (TabType.MATERIAL == currentTab) setCurrentTab(TabType.MATERIAL)
                }
            }

            if (!isIpo()) { // not ipo

                // The header presenter is crypto or regular by contract type, created once and
                // reused with each new detail.
                if (basicHeaderPresenter == null) {
                    basicHeaderPresenter = (if (contract.isDigiccy)
                        CryptoDetailPortraitBasicHeaderPresenter(it)
                    else
                        StockDetailPortraitBasicHeaderPresenter(it))
                }
                basicHeaderPresenter.apply {
                    this!!.detail = it
                    basicPriceHeader.updateView(this)
                }

                showFracShareGuide()
                // The fundamental presenter is the future or regular variant by detail type. Base
                // data loads only on pro pages.
                if (fundamentalPresenter == null) {
                    fundamentalPresenter = (if (it.isFuture)
                        FutureDetailFundamentalPresenter(it, requireContext())
                    else
                        StockDetailFundamentalPresenter.newInstance(it, requireContext()))
                    fundamentalView.setDefaultData(fundamentalPresenter)
                    if (isProVersion()) {
                        fundamentalView.loadBaseData()
                    }
                }
                fundamentalPresenter.apply {
                    this!!.detail = it
                    fundamentalView.updateView(this)
                }

                val visible = isAskBidVisible()
                askBidPriceAmount.visibleOrGone(visible)
                if (contract.isBond) {
                    askBidBar.visibleOrGone(false)
                } else {
                    // The bar shows only when ask/bid is visible and both sizes are non-zero, and
                    // bonds never show it.
                    askBidBar.visibleOrGone(visible && it.askSize != 0.0 && it.bidSize != 0.0)
                }

                if (visible) {
                    askBidPriceAmount.onClickAskOrBidListener = this
                    if (contract.isBond) {
                        askBidPriceAmount.shimmerBond(it, it.adjPreClose)
                    } else {
                        // Futures compare with preClose and others with realPreClose. Bonds use
                        // adjPreClose in the shimmer above.
                        val preClose = if (it.isFuture) it.preClose else it.realPreClose
                        askBidPriceAmount.shimmer(it, preClose)
                        askBidBar.setData(it.askSize, it.bidSize)
                    }
                }
            }

            // Each session view shows on pro pages while the detail has that trading session and
            // its symbol did not change.
            if (!it.isSymbolChanged && it.isHourTrading && isProVersion()) {
                outsideRthView.visibility = View.VISIBLE
                outsideRthView.setData(stockDetail, false)
            } else {
                outsideRthView.visibility = View.GONE
            }
            if (!it.isSymbolChanged && it.isOvernightTrading && isProVersion()) {
                overnightView.visibility = View.VISIBLE
                overnightView.setData(stockDetail, true)
            } else {
                overnightView.visibility = View.GONE
            }

            // relate forex
            stockDetail?.relateForexBriefs?.getOrNull(0)?.let {
                stockRelateForexBriefsView.bindDataToView(it)
            }

            showMultiOptionsGuide()
        }
        logQuoteView()
    }

    /**
     * Sticky means the outer scroll has reached the divider bottom.
     */
    private fun isTopBarStickyNow(): Boolean {
        val y = rootScrollContainerView.scrollY
        return y >= topDividerLine.bottom
    }

    /**
     * Ends the refresh even when no grey detail is cached. An existing regular presenter is reused
     * with the grey detail; the grey variants are created only when none exist.
     */
    private fun onLoadGreyDetailComplete() {
        setToolbarSubtitle(false)
        refreshComplete()
        val greyDetail = QuoteModel.getGreyDetail(contract.key)
        if (greyDetail.isNull()) return

        if (basicHeaderPresenter == null) {
            basicHeaderPresenter = (StockDetailGreyTradingPortraitBasicHeaderPresenter(greyDetail!!))
        }
        basicHeaderPresenter.apply {
            contractInfo.also { this?.contractInfo = it }
            this?.detail = greyDetail!!
            basicPriceHeader.updateView(this)
        }

        showFracShareGuide()
        if (fundamentalPresenter == null) {
            fundamentalPresenter = (StockDetailGreyTradingFundamentalPresenter(
                    greyDetail!!, requireContext()))
            fundamentalView.setDefaultData(fundamentalPresenter)
            if (isProVersion()) {
                fundamentalView.loadBaseData()
            }
        }
        fundamentalPresenter.apply {
            this!!.detail = greyDetail!!
            fundamentalView.updateView(this)
        }
    }

    private fun showBanner() {
        updateRightsOffering()
    }

    /**
     * Runs only while the fragment is active. Each update subscribes again, and the grey detail,
     * when cached, drives the refresh header status.
     */
    protected fun onLoopStockDetailComplete() {
        if (isActive) {
            refreshComplete()
            val lStockDetail: StockDetail? = QuoteModel.getStockDetail(contract.key)
            if (lStockDetail != null) {
                subStockDetail()
                if (lStockDetail.greyMarketDetail != null) {
                    val lGreyDetail: StockDetail? = QuoteModel.getGreyDetail(contract.key)
                    setRefreshHeaderStatus(if (lGreyDetail != null) lGreyDetail else lStockDetail)
                } else {
                    setRefreshHeaderStatus(lStockDetail)
                }
                setToolbarSubtitle(false)
                updateActionBarNotice(lStockDetail)
                stockDetail = lStockDetail
            }
        }
    }

    /**
     * The progress is hidden 500 ms later, and only if the fragment is still active.
     */
    private fun refreshComplete() {
        ptrController.refreshComplete()
        handler.postDelayed({
            if (isActive) {
                actionBar.hideActionBarProgress()
            }
        }, 500)
    }

    private fun updateRightsOffering() {
        if (stockDetail == null) {
            return
        }
        stockDetail!!.rights
    }

    val contentView: View
        get() = ptrFrameLayout

    /**
     * After a successful toggle, a contract no longer in the portfolio reloads the groups. An
     * added one may show the order-share tip.
     */
    private fun onTogglePortfolioComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            Toasts.show(IntentUtil.extractMsg(intent))

            // change icon
            bottomActionBar.updatePortfolioState(true)

            // 首次加自选，关闭新手引导
            QuotePrefs.enableAddPortfolioTips(false)

            if (!PortfolioModel.isInPortfolio(contract.key)) {
                PortfolioModel.loadPortfolioGroups()
            } else {
                showOrderShareTip()
            }
        }
    }

    /**
     * Reading it shows a toast when no detail is loaded, so each caller reports the missing detail
     * itself.
     */
    private val isDetailReady: Boolean
        @JvmName("isDetailReadyValue") get() {
            val ready = stockDetail != null
            if (!ready) {
                Toasts.show(R.string.common_failed_to_loading_stock_details)
            }
            return ready
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.also {
            when (requestCode) {

                // Request 2 returns a contract and an orientation and opens the order page.
                // Request 9019 tells the current page that a tweet was edited.
                2 -> { // open the order page with the returned orientation
                    if (resultCode == Activity.RESULT_OK) {
                        val orientation = it.getSerializableExtra("orientation") as OrderOrientation
                        ITradeNavigations.startPlaceOrder(requireActivity(), IBContract.fromString(it.getStringExtra("contract")), orientation)
                    }
                }
                9019 -> { // tweet edited
                    if (resultCode == Activity.RESULT_OK)
                        currentFragment?.onTweetEdit()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            TrackPageUtils.setPagePosition(it, { TrackPageUtils.PAGE_POSITION_QUOTE_DETAIL }, true)
            // The content id is computed when it is read. While the contract is still the default,
            // it falls back to the "contract" argument, and to an empty string when neither gives
            // a symbol.
            TrackPageUtils.setPageContentId(it) {
                val ibContract: IBContract? = contract
                // Fall back to the contract passed in the arguments while none has been set yet
                (if ((ibContract == null || ibContract == IBContract.DEFAULT_CONTRACT) && arguments != null) {
                    IBContract.fromString(arguments?.getString("contract"))
                } else ibContract)?.symbol.orEmpty()
            }
        }
    }

    private fun consumeFloatWindowId() {
        floatWindowId = FloatWindowManager.INSTANCE.consumeFloatWindowId(activity as? BasicActivity)
    }

    fun isFromFloatWindow(): Boolean = floatWindowId != null

    /**
     * Passes the current tab's name so the float window opens on the same tab.
     */
    fun newFloatWindow() {
        FloatWindowManager.INSTANCE.applyOrShowFloatWindow(requireContext(), contract, topTabBar.currentTab?.name, floatWindowId)
    }

    fun showFloatWindow() {
        FloatWindowManager.INSTANCE.showFloatWindow(floatWindowId)
    }

    /**
     * Clearing the id makes isFromFloatWindow false.
     */
    private fun removeFloatWindow() {
        FloatWindowManager.INSTANCE.removeFloatWindow(floatWindowId, false)
        floatWindowId = null
    }

    /**
     * A failed or empty result leaves symbolMedia null, which hides the enterprise button.
     */
    private fun loadSymbolMedia() {
        scheduleUIResumed(KernelService.getCommunityService().loadSymbolMedia(contract.symbol), this).whenComplete { t, _ ->
            symbolMedia = t
            bottomActionBar.showEnterPrise = symbolMedia != null
        }
    }

    private fun setPriceAlertBtnState(hasAlert: Boolean) {
        bottomActionBar.setPriceAlertBtnState(hasAlert)
    }

    private fun setMonitorButtonState(hasMonitor: Boolean) {
        // The monitor button is on only when the quote-watch push switch is open and a monitor
        // exists.
        bottomActionBar.setMonitorBtnState(PushSetting.isQuoteWatchSwitchOpen(requireContext()) && hasMonitor)
    }

    override fun onClick(type: StockDetailBottomMenu.Buttons) {
        when (type) {
            StockDetailBottomMenu.Buttons.SETTING -> onClickSetting()
            StockDetailBottomMenu.Buttons.SHARE -> onClickShare()
            StockDetailBottomMenu.Buttons.ALERT -> onClickPriceAlert()
            StockDetailBottomMenu.Buttons.PORTFOLIO -> onClickTogglePortfolio()
            StockDetailBottomMenu.Buttons.TWEET -> onClickPostTweet()
            StockDetailBottomMenu.Buttons.DISCUSS -> onClickDiscuss()
            StockDetailBottomMenu.Buttons.HISTORIC_ORDERS -> onClickHistoricOrders()
            StockDetailBottomMenu.Buttons.QUOTE -> onClickQuote()
            StockDetailBottomMenu.Buttons.WI -> startStockWarPage(stockDetail, requireContext())
            StockDetailBottomMenu.Buttons.ENTERPRISE_ACCOUNT -> onClickEnterPrise()
            StockDetailBottomMenu.Buttons.OPTION -> startStockOptionPage(contract)
            StockDetailBottomMenu.Buttons.WI_OPTION -> startStockOptionPage(contract)
            StockDetailBottomMenu.Buttons.PNL -> {
                IPNLNavigations.startPnlDetail(context, contract)
                TrackUtils.onAppBehavior("个股盈亏明细页", "页面曝光", mapOf(
                        "entrance_type" to "标的详情页更多个股盈亏按钮",
                        "sec_type" to contract.secTypeString
                ))
            }
            StockDetailBottomMenu.Buttons.CLASSIC -> {
                IDiscoveryNavigations.startStockPeriodSelectActivity(context, contract)
                TrackUtils.onAppBehavior("标的详情页", "形态选股btn")
            }
            StockDetailBottomMenu.Buttons.SIMILAR -> {
                IDiscoveryNavigations.startStockPredictionDetailPage(requireContext(), contract)
                TrackUtils.onAppBehavior("标的详情页", "相似K线btn")
            }
            StockDetailBottomMenu.Buttons.VALUATION -> {
                Navigations.startValuationAnalysis(context, contract, true, null, null, null, null)
                TrackUtils.onAppBehavior("标的详情页", "估值分析btn")
            }
            // Both float actions finish the host activity after creating or removing the window.
            StockDetailBottomMenu.Buttons.FLOAT -> {
                newFloatWindow()
                activity?.finish()
                TrackUtils.onAppBehavior("标的详情页", "浮窗按钮")
            }
            StockDetailBottomMenu.Buttons.FLOAT_CLOSE -> {
                removeFloatWindow()
                activity?.finish()
                TrackUtils.onAppBehavior("标的详情页", "关闭浮窗按钮")
            }
            StockDetailBottomMenu.Buttons.ALIAS -> stockDetail?.let { IQuoteNavigations.startStockAliasEditPage(requireContext(), it) }
            StockDetailBottomMenu.Buttons.MONITOR -> {
                val isAccountPermissionLimited = KernelService.getAccountService().isAccountPermissionLimited(requireContext(), false)
                if (isAccountPermissionLimited) return
                Navigations.startMonitorSettingPage(this, contract, stockDetail?.optionSymbol)
                TrackUtils.onAppBehavior("标的详情页", "更多-大单侦测点击")
            }
            StockDetailBottomMenu.Buttons.BIGSCREEN -> {
                TrackUtils.onAppBehavior("行情", "标的详情页", "底部“大屏”Tab")
                IQuoteNavigations.startStockLargeScreenActivity2(requireActivity(), IBContract.toString(contract))
            }
            StockDetailBottomMenu.Buttons.RI -> {
                IStockRINavigations.startStockRITradePage(context, contract)
                TrackUtils.onActionClick("标的详情页", "买卖-定投按钮")
            }
            // Runs in a coroutine because the selection suspends.
            StockDetailBottomMenu.Buttons.CDP_SELL -> launch {
                // Proceed unless the CDP selection was explicitly declined
                if (IAuthNavigations.selectCDP(requireContext()) != false) {
                    onClickBottomTrade(OrderSide.CDP_SELL)
                }
            }
            else -> {}
        }
    }

    override fun onTradeClick(action: OrderOrientation?) {
        // The trade interceptor receives the symbol, region, sec type, the ETF flag and the action
        // name. Its callback converts the orientation into an order side, or passes null.
        SDKInterceptors.tradeActionInterceptor.onClickTradeCallBack(contract.symbol, contract.region, contract.secType,
                TradeContractInfo(stockDetail?.isEtf() == true, action?.name)) {
            onClickBottomTrade(action?.let { OrderSide.from(it) })
        }
    }

    /**
     * On the quote page it opens a quick order at the real latest price, falling back to the
     * contract's latest price. The IPO page uses its own quick-order dialog.
     */
    override fun onTradeLongClick() {
        TrackUtils.onAppBehavior(KernelService.getTradeService().currentAccountType(),
                AppBehaviorCons.Trade.getQuickTradeAction("入口", "长摁交易Tab"), false)
        if (currentFragment is StockDetailQuoteFragment) {
            showQuickPlaceOrderDialog(stockDetail?.realLatestPrice ?: contract.latestPrice)
        } else if (currentFragment is StockDetailIpoFragment) {
            (currentFragment as StockDetailIpoFragment).showQuickPlaceOrderDialog()
        }
    }

    override fun isTradable(): Boolean = KernelService.getTradeService().isTradable(stockDetail, contractInfo)
    /**
     * True for a real account that is not opened or has no deposit; virtual accounts always give
     * false.
     */
    override fun isUnDeposit(): Boolean = !KernelService.getTradeService().isUsingVirtual() && (!KernelService.getTradeService().isOpened() || !KernelService.getTradeService().isDeposit())
    fun showWI(): Boolean = StockDetailUIUtil.showWI(stockDetail)
    fun showOption(): Boolean = StockDetailUIUtil.showOptionTab(stockDetail)

    /**
     * Only fold displays open tabs in a separate activity, and never the QUOTE or OPTION tab.
     */
    private fun isOpenWithActivity(type: TabType?): Boolean {
        return isFoldDisplay && type != TabType.QUOTE && type != TabType.OPTION
    }

    fun clearTabTypeToAnchor() {
        tabTypeToAnchor = TabType.QUOTE
        topTabBar.selectTab(TabType.QUOTE)
    }

    /**
     * Resets the per-open flags before switching, so the toolbar and option state start fresh.
     */
    fun updateContract(contract: IBContract) {
        resetAfterReopen()
        setContract(contract)
        loadDataOnSwitchContract()
    }

    /**
     * A second click on the same kind of entry only closes the open dialog. A click on the other
     * kind swaps the arrows in both the lower views and the header, then opens the new dialog.
     * Nothing happens before a detail is loaded.
     */
    private fun onClickOutsideRth(view: PrePostMarketInterface, isOvernight: Boolean) {
        //防抖操作,限制点击快速重复点击
        if (System.currentTimeMillis() - lastClickTime < debounceTime) {
            return
        }
        lastClickTime = System.currentTimeMillis()
        if (stockDetail == null) {
            return
        }

        if (isOvernight) {
            ContractTrackUtils.onActionClick("标的详情页", "夜盘行情条", contract)
        }
        if (outsideDialog?.isShowing == true) {
            ViewUtil.dismissDialog(outsideDialog)
            outsideDialog = null
            if (!isOvernight) {
                ContractTrackUtils.onActionClick("标的详情页", "盘前盘后信息点击收起", contract)
            }
            if (isClickOvernight == isOvernight) {
                view.switchArrow(true)
                return
            } else if (isOvernight) {
                overnightView?.switchArrow(false)
                outsideRthView?.switchArrow(true)
                basicPriceHeader.overnightMarketView?.switchArrow(false) //更新顶部打开关闭
                basicPriceHeader.prePostMarketView?.switchArrow(true)
            } else {
                outsideRthView?.switchArrow(false)
                overnightView?.switchArrow(true)
                basicPriceHeader.prePostMarketView?.switchArrow(false)
                basicPriceHeader.overnightMarketView?.switchArrow(true)
            }
        } else {
            view.switchArrow(false)
        }
        // US contracts and KCB A-shares open the session dialog, which resets the arrow when
        // dismissed.
        if (contract.isUs() || (contract.isCn() && stockDetail?.isKCB() == true)) {
            outsideDialog = OutsideRthDialogs.showOutsideRth(activity, stockDetail, isOvernight, object : SimpleUiCallback() {
                override fun onDismiss() {
                    view.switchArrow(true)
                }
            })
            isClickOvernight = isOvernight
            if (!isOvernight) {
                ContractTrackUtils.onActionClick("标的详情页", "盘前盘后信息点击展开", contract)
                ContractTrackUtils.onImpressionExposure("标的详情页", "盘前盘后信息页面曝光", contract)
            }
        } else {
            // Other markets use the entry as a link: pages opened from AH just go back, and
            // otherwise the A-share brief or (for CN contracts) the HK brief opens its own detail
            // page.
            if (isFromAH) {
                requireActivity().onBackPressed()
                return
            }
            if (stockDetail?.showAStockBrief() == true) {
                stockDetail!!.getAstockBrief().let {
                    val contract = IBContract(it.getSymbol(), it.getNameCN(), it.getRegion(), it.getLatestPrice(), it.getPreClose())
                    IQuoteNavigations.startStockDetail(context, contract, false, true)
                }
            } else if (contract.isCn() && stockDetail?.showHkStockBrief() == true) {
                stockDetail!!.getHkstockBrief().let {
                    val contract = IBContract(it.getSymbol(), it.getNameCN(), Region.HK, it.getLatestPrice(), it.getPreClose())
                    IQuoteNavigations.startStockDetail(context, contract, false, true)
                }
            }
        }
    }

    private fun showQuickPlaceOrderDialog(price: Double) {
        // Indexes, BK details, bond yields, forex, bonds and crypto never get a quick order, and
        // limited accounts stop it too.
        if (StockDetail.isIndex(stockDetail, contract) || contract.hasBKDetail()
            || contract.isBondYield() || contract.isForex() || contract.isBond()
            || contract.isDigiccy()
        ) return

        if (ITradeNavigations.isStockUsingAccountTypeLimited(context, contract, contractInfo)) return
        if (KernelService.getAccountService().isTradePermissionLimited(requireContext())) return

        // Futures place a rival-price buy, on omnibus accounts only with the trade type and
        // permission, or on virtual accounts with the trade type. Other contracts place a limit
        // buy at the given price.
        if (contract.isFuture()) {
            when {
                KernelService.getTradeService().isUsingOmnibus && ITradeNavigations.supportTradeType(contract, contractInfo, stockDetail) && !ITradeNavigations.isOmnibusFutPermissionLimited(requireActivity(), contract) -> {
                    ITradeNavigations.quickPlaceFutureOrderAction(requireActivity(), stockDetail, PriceType.RIVAL, OrderOrientation.BUY, contractInfo, price)
                }
                KernelService.getTradeService().isUsingVirtual && ITradeNavigations.supportTradeType(contract, contractInfo, stockDetail) -> {
                    ITradeNavigations.quickPlaceFutureOrderAction(requireActivity(), stockDetail, PriceType.RIVAL, OrderOrientation.BUY, contractInfo, price)
                }
            }
        } else {
            if (ITradeNavigations.supportTradeType(contract, contractInfo, stockDetail)) {
                ITradeNavigations.quickPlaceOrderAction(activity, stockDetail, OrderType.LMT, OrderOrientation.BUY, price, contractInfo)
            }
        }

        // After the order on the quote page, its quick-order guide shows.
        if (currentFragment is StockDetailQuoteFragment) {
            (currentFragment as StockDetailQuoteFragment).showQuickPlaceOrderGuide()
        }
    }

    /**
     * Resets the guide step each call. The material is requested at most once per view, only while
     * the header shows the fractional-share icon and the guide is unfinished. Any other call posts
     * the material tip in 5 s, and the runnable's flag keeps it to one tip.
     */
    private fun showFracShareGuide() {
        FracShareGuideFragment.currentStep = 0
        if (basicHeaderPresenter?.isShowFracShareMiniIcon() == true && !hasFracShareGuideLoad &&
            FracShareGuideFragment.isFinishGuide == 0
        ) {
            //引导没有结束，尝试显示
            hasFracShareGuideLoad = true
            StreamPopupMaterialModel.getPopupMaterials(
                StreamPopupRequest(StreamPopupGroup.StockDetailPageTaskGuide),
                true
            ).scheduleUIResumed(this).whenComplete { t, e ->
                if (e != null) return@whenComplete
                // With a material, the guide either continues in the open dialog or shows the
                // floating widget. With no material, the material tip is attached instead.
                val material = StreamDataUtils.getStreamPopupMaterial(t)
                if (material != null) {
                    hasShowFracShareGuide = true
                    val params = hashMapOf<String, Any>("symbol_name" to contractInfo.getSymbol().orEmpty())
                    TrackUtils.onImpressionExposure(
                        ImpressionExposure(
                            "标的详情页",
                            "碎股任务浮动入口",
                            params
                        )
                    )
                    if (FracShareGuideFragment.displayed) {
                        FracShareGuideFragment.material = material
                        startFracShareGuide()
                    } else {
                        FracShareGuideFragment.displayed = false
                        // Inflates the stub before its widget can be found by id.
                        fracShareGuideViewStub?.visible()
                        val fracShareGuideView = view?.findViewById<FracShareGuideWidget>(R.id.frac_share_guide)
                        FracShareGuideFragment.material = null
                        fracShareGuideView?.apply {
                            gone()
                            lifecycle.addObserver(this)
                            setMaterial(material)
                            show()
                            onCloseListener = (object : OnCloseListener {
                                override fun onClose() {
                                    TrackUtils.onActionClick(
                                        "标的详情页",
                                        "碎股任务浮动入口_关闭",
                                        params
                                    )
                                    // Closing the widget deletes the material, so it is not
                                    // offered again.
                                    StreamPopupMaterialModel.deleteMaterial(
                                        material.materialInfo.materialId,
                                        material.localGroupKey
                                    )
                                }
                            })
                            setOnClickListener {
                                TrackUtils.onActionClick(
                                    "标的详情页",
                                    "碎股任务浮动入口_点击",
                                    params
                                )
                                showTradeGuide(material, it)
                            }
                        }
                    }
                } else {
                    attachMaterialTip()
                }
            }
        } else {
            handler?.postDelayed(materialTipRunnable, 5000)
        }

    }

    /**
     * The trade guide's trade button hides the floating entry and starts the dialog guide with the
     * same material.
     */
    private fun showTradeGuide(material: StreamPopupMaterial, view: View) {
        val tradeGuideFragment =
            TradeGuideFragment.newInstance(false, false, contractInfo.getSymbol())
        tradeGuideFragment.material = material
        tradeGuideFragment.hideAnimation = true
        tradeGuideFragment.onTradeClickListener =
            object : OnTradeClickListener {
                override fun onTradeClick() {
                    view.gone()
                    FracShareGuideFragment.material = material
                    startFracShareGuide()
                }
            }
        tradeGuideFragment.show(childFragmentManager, TradeGuideFragment::class.java.simpleName)
    }

    /**
     * Needs the bottom bar's guide target, and does nothing without it. Tapping inside the target
     * closes the guide and clicks the real button. isTrade records whether the target is the trade
     * button.
     */
    internal fun startFracShareGuide() {
        bottomActionBar.getGuideTargetView()?.let { view ->
            val target = GuideTarget.initWithTargetView(
                view,
                ResourceUtil.getDimension(R.dimen.dp_3),
                ResourceUtil.getDimension(R.dimen.dp_8),
                object : OnInnerClickListener {
                    override fun onInnerClick() {
                        fracShareFragment?.dismiss()
                        view.performClick()
                    }
                }
            )
            FracShareGuideFragment.isTrade = view.id == R.id.image_tabbar_trade_bg
            fracShareFragment = FracShareGuideFragment.newInstance(1)
            fracShareFragment?.guideTarget = target
            fracShareFragment?.onDismissListener = (object : OnDismissListener {
                // Only a close-button dismissal ends the guide and drops the fragment; other
                // dismissals keep it.
                override fun onDismiss(isClickClose: Boolean) {
                    if (isClickClose) {
                        FracShareGuideFragment.displayed = false
                        fracShareFragment = null
                    }
                }
            })
            FracShareGuideFragment.displayed = true
            fracShareFragment?.show(
                childFragmentManager, FracShareGuideFragment::class.java.simpleName
            )
        }
    }

    /**
     * Shows the guide for HK or US stocks on the quote tab once the page has scrolled more than
     * 1.5 screens (3000 px on a 2000 px screen), when enabled and outside trade-up builds.
     * Otherwise it hides the guide only when asked.
     */
    private fun toggleGuideView(hide: Boolean) {
        if (stockDetail?.isHKUSStock() == true && topTabBar.currentTab == StockInfoTabBar.TabType.QUOTE &&
            (viewPagerScrollView?.scrollY ?: 0) > (DensityUtil.getScreenHeight() * 1.5F) &&
            QuotePrefs.isShowStockNewFuncGuide() &&
            !KernelService.getAndroidService().isTradeUp()
        ) {
            viewGuide.visible()
            return
        }
        if (hide) {
            viewGuide.gone()
        }
    }

    private fun showOrderShareTipInExpandState(tradingSparksPosition: Int) {
        val blurPlatformView = topTabBarCommunity.getTabChildAt(tradingSparksPosition)
            ?: return

        val popupComponent2 = PopupComponent2(
            context,
            R.drawable.dropdown_menu_bkg_center_down_light,
            getString(R.string.mobile_comm_common_view_trade_feed_symbol),
            4,
            32,
            0,
            -DensityUtil.dp2px(5f)
        )
        // Resets the guide's fired state so the popup can show again each time.
        GuideUtil.reset(activity, GuideHelper.GuideEvent.STAR_INVESTOR_STOCK_GUIDE.toString())
        GuideHelper.showPopupGuide(
            GuideHelper.GuideEvent.STAR_INVESTOR_STOCK_GUIDE,
            activity,
            blurPlatformView,
            popupComponent2,
            false,
            true
        )
    }

    private fun cancelOrderShareTip() {
        orderShareTipInFoldStateJob?.cancel()
        orderShareTipShakeAnimator?.cancel()
    }

    /**
     * Cancels any earlier sequence. In the activity's scope, it waits 500 ms, moves to the
     * trading-sparks page, waits 500 ms more and shakes the container. When the shake ends, the
     * popup tip appears. It skips everything on the option tab.
     */
    private fun showOrderShareTipInFoldState(tradingSparksPosition: Int) {
        cancelOrderShareTip()
        val parentActivity = activity
        orderShareTipInFoldStateJob = (parentActivity as? AppCompatActivity)?.lifecycleScope?.launch {
            if (topTabBar.currentTab == StockInfoTabBar.TabType.OPTION) {
                return@launch
            }
            delay(500)
            viewPagerCommunity.currentItem = tradingSparksPosition

            delay(500)
            orderShareTipShakeAnimator = fragmentContainerCommunity.shake()
            orderShareTipShakeAnimator?.addListener(object : Animator.AnimatorListener {

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    showOrderShareTipInExpandState(tradingSparksPosition)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }
    }

    /**
     * Needs the trading-sparks tab. The service decides whether to show the tip, and the
     * container's expand state picks the immediate popup or the shake sequence.
     */
    private fun showOrderShareTip() {
        val tabPos = communityTabs.indexOf(StockInfoTabBar.TabType.TRADING_SPARKS)
        if (tabPos < 0) {
            return
        }
        KernelService.getCommunityService().getOrderSharingWatchlistTips(activity as? AppCompatActivity, contract.key)
            .whenComplete { tipsFlag, _ ->
                val isShowTip = tipsFlag ?: false
                if (isShowTip) {
                    val isCommunityExpand = fragmentContainerCommunity.isExpand()
                    if (isCommunityExpand) {
                        showOrderShareTipInExpandState(tabPos)
                    } else {
                        showOrderShareTipInFoldState(tabPos)
                    }
                }
            }
    }

    /**
     * Posted 500 ms later so the option tab view has been measured. The popup's x offset is half
     * the tab width in dp minus 30. For example, a 240 px tab at density 3 gives 40 dp minus 30,
     * which is 10.
     */
    private fun showMultiOptionsGuide() {
        if (!enableShowOptionsGuide()) {
            return
        }
        handler.postDelayed({
            val blurPlatformView = topTabBar.getTabView(StockInfoTabBar.TabType.OPTION)
                ?: return@postDelayed

            val popupComponent2 = PopupComponent2(
                context,
                R.drawable.dropdown_menu_bkg_left_up_light,
                getString(R.string.mobile_comm_common_support),
                2,
                16,
                (DensityUtil.px2dp(blurPlatformView.measuredWidth / 2F) - 30).toInt(),
                10
            )

            GuideHelper.showPopupGuide(
                GuideHelper.GuideEvent.MULTI_OPTIONS_GUIDE,
                activity,
                blurPlatformView,
                popupComponent2,
                false,
                true
            ) {
                TrackUtils.onActionClick(
                    "\u4e2a\u80a1\u9875",
                    "\u7ec4\u5408\u671f\u6743\u6c14\u6ce1"
                )
            }
        }, 500)
    }

    override fun onClickBid(price: String) {
        onClickAskBidAmount(price, OrderOrientation.BUY)
    }

    override fun onClickAsk(price: String) {
        onClickAskBidAmount(price, OrderOrientation.SELL)
    }

    private fun onClickAskBidAmount(price: String, orientation: OrderOrientation) {

    }

    /**
     * For the created tab, it adds a dot for every red-dot type whose community index equals its
     * position.
     */
    internal fun onTabCreatedListener(position: Int, view: View) {
        communityRedDotTabs.forEach {
            addRedDotForCommunity(position, view, it)
        }
    }

    /**
     * Draws the dot only when the type's index matches the tab and the tab is a TextView. It
     * replaces the tab's end drawable.
     */
    private fun addRedDotForCommunity(position: Int, tabView: View, tabType: StockInfoTabBar.TabType) {
        val tabPos = communityTabs.indexOf(tabType)
        if (position != tabPos) {
            return
        }
        val redDot = layerDrawable(RedDotLayerBuilder)

        (tabView as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(
            null, null, redDot, null
        )
    }

    override fun initTigerThemeContext() {
    }

    // Property forms of getQuickSwitchList(), getViewPagerScrollView() and getFirstScrollLimitMin/Max()
    // (callers use both forms); the JVM names keep them apart from those functions.
    private val quickSwitchList: List<IBContract>?
        @JvmName("quickSwitchListValue") get() = getQuickSwitchList()

    private val viewPagerScrollView: ViewGroup?
        @JvmName("viewPagerScrollViewValue") get() = getViewPagerScrollView()

    private val firstScrollLimitMin: Int
        @JvmName("firstScrollLimitMinValue") get() = getFirstScrollLimitMin()
    private val firstScrollLimitMax: Int
        @JvmName("firstScrollLimitMaxValue") get() = getFirstScrollLimitMax()

    /** Function form of the isDetailReady property (it shows a toast while the detail is missing). */
    private fun isDetailReady(): Boolean = isDetailReady

    /** The key the community services know the contract by. */
    private fun getContratSymbol(): String = contract.key

    /** The shake materials of the hosting activity; null once detached. */
    private fun getAppViewModel(): ShakeMaterialViewModel? =
        activity?.let { androidx.lifecycle.ViewModelProvider(it).get(ShakeMaterialViewModel::class.java) }

    /**
     * Pro state is decided per contract, so it can change with a switch, and initViews recreates
     * the quote fragment when it does.
     */
    private fun isProVersion(): Boolean {
        return isProVersionUtil(contract)
    }

    /**
     * The checks run in order and stop at the first false, so the guide's fired state is read
     * last.
     */
    private fun enableShowOptionsGuide(): Boolean {
        return showOption()
                && StockDetailUIUtil.hasOptionPermission(stockDetail)
                && AccountAbilities.hasComboAbility()
                && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                && with(stockDetail!!) { isUs() && (isEtf() || isStock()) && !isHk() && !isIndex() }
                && !KernelService.getAndroidService().isTradeUp()
                && !GuideHelper.hasFired(context, GuideHelper.GuideEvent.MULTI_OPTIONS_GUIDE)
    }
}
