package com.quaroza.stockdetail.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import base.stock.consts.Event
import base.stock.tools.ResourceUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.data.JsonUtil
import base.stock.tools.findAndSetViewTreeViewModelStoreOwner
import base.stock.tools.view.ViewUtil
import base.stock.widget.PagerSlidingTabStrip
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.quote.data.QuoteLogParam
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.data.GuideTarget
import com.quaroza.stock.model.StockDetailFracShareGuideViewModel
import com.quaroza.stock.ui.BaseStockLoaderFragment
import com.quaroza.stock.ui.quote.AskBidBar
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stock.ui.widget.OnInnerClickListener
import com.quaroza.stock.ui.widget.guide.FracShareGuideFragment
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.activity.StockDetailPortraitWrapperActivity
import com.quaroza.stockdetail.ui.widget.NestScrollController
import com.quaroza.stockdetail.ui.widget.OutsideRthView
import com.quaroza.stockdetail.ui.widget.PtrAnimationHelper
import com.quaroza.stockdetail.ui.widget.RelatedContractsView
import com.quaroza.stockdetail.ui.widget.StockDetailBottomListener
import com.quaroza.stockdetail.ui.widget.StockDetailBottomMenu
import com.quaroza.stockdetail.ui.widget.StockDetailNestScrollLinearLayout
import com.quaroza.stockdetail.ui.widget.StockDetailPortraitBasicPriceHeader
import com.quaroza.stockdetail.ui.widget.StockDetailStickyNavLayout
import com.quaroza.stockdetail.ui.widget.StockFundamentalView
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar
import com.quaroza.stockdetail.ui.widget.StockRelateForexBriefsView
import com.quaroza.stockdetail.ui.widget.viewModel.WideScreenStockListViewModel
import org.json.JSONObject

class StockDetailPortraitFragment : BaseStockLoaderFragment(),
    StockDetailBottomListener,
    AskBidPriceAmountView.OnClickAskOrBidListener {

    companion object {
        private const val PARAMS_FROM_AH = "from_ah"
    }

    private var isFromAH = false

    private var tabTypeToAnchor: StockInfoTabBar.TabType? = null

    // Symbol passed in the arguments
    private var prevSymbol: String? = null

    private var isCommunityFragmentsExpand = false

    private var isShowPriceOnToolbar = false

    private var contract: IBContract = IBContract.DEFAULT_CONTRACT

    private var stockDetail: StockDetail? = null

    private var stockDetailLoadedFirstTime = false

    private var needRefresh = false

    private var quoteViewLog: QuoteLogParam.Item? = null

    private var runnable: Runnable? = null

    private var viewPagerScrollBottomLocked = false

    private lateinit var viewPager: ViewPager

    private lateinit var topTabBar: StockInfoTabBar

    lateinit var topTabBarCommunity: PagerSlidingTabStrip

    private lateinit var rootScrollContainerView: StockDetailStickyNavLayout

    private lateinit var ptrController: NestScrollController

    private val communityRedDotTabs = mutableListOf<StockInfoTabBar.TabType>()

    private val socialShareReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    private val headerLayout by viewBinding { rootView.findViewById<View>(R.id.headerLayout)}
    private val basicPriceHeader by viewBinding { rootView.findViewById<StockDetailPortraitBasicPriceHeader>(R.id.basicPriceHeader) }
    private val fundamentalView by viewBinding { rootView.findViewById<StockFundamentalView>(R.id.fundamentalView) }
    private val askBidPriceAmount by viewBinding { rootView.findViewById<AskBidPriceAmountView>(R.id.askBidPriceAmount) }
    private val askBidBar by viewBinding { rootView.findViewById<AskBidBar>(R.id.askBidBar) }
    private val outsideRthView by viewBinding { rootView.findViewById<OutsideRthView>(R.id.outsideRthView) }
    private val overnightView by viewBinding { rootView.findViewById<OutsideRthView>(R.id.overnightView) }
    private val relatedContract by viewBinding { rootView.findViewById<RelatedContractsView>(R.id.relatedContract) }
    private val layoutAdBanner by viewBinding { rootView.findViewById<View>(R.id.layout_ad_banner)}
    private val ivAdBanner by viewBinding { rootView.findViewById<ImageView>(R.id.iv_ad_banner)}
    private val ivAdBannerClose by viewBinding { rootView.findViewById<View>(R.id.iv_ad_banner_close)}

    private val stockRelateForexBriefsView by viewBinding { rootView.findViewById<StockRelateForexBriefsView>(R.id.stock_relate_forex_briefs_view) }

    private var contractInfo : ContractInfo? = null

    private var refreshContractInfoOnResume = false

    private lateinit var fragmentContainerCommunity: StockDetailNestScrollLinearLayout

    private lateinit var bottomActionBar: StockDetailBottomMenu

    private var hasRestoredTabBar: Boolean = false

    private var haveAttachMaterialTip = false

    private var holidayAnimationDrawableManager: PtrAnimationHelper? = null

    private var fracShareFragment: FracShareGuideFragment? = null

    private var optionChainIsEmpty = false

    private val materialTipRunnable : Runnable by lazy {
        Runnable {
            ViewUtil.cancelCountDown()
        }
    }

    private var wideScreenViewModel: WideScreenStockListViewModel? = null


    private fun getQuickSwitchList(): List<IBContract>? {
        // Returns null when hosted by any other activity.
        return if (requireActivity() is StockDetailPortraitWrapperActivity) {
            StockDetailPortraitWrapperActivity.getQuickSwitchList()
        } else {
            null
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        updateFoldDisplay(false)

        // Clear full screen before forcing portrait, so the portrait layout is not shown under a
        // hidden status bar.
        if (requireActivity().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Leave full screen before switching back to portrait
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Registered in onAttach and unregistered in onDestroy, so the receiver lives for the
        // whole fragment, not just its view.
        BroadcastUtil.registerReceiver(
            Event.SOCIAL_SHARE_RESULT, socialShareReceiver
        )
    }

    override fun onDestroy() {
        viewPagerScrollBottomLocked = false
        isCommunityFragmentsExpand = false

        BroadcastUtil.unregisterReceiver(socialShareReceiver)
        // Pending callbacks are removed so they cannot run against a destroyed fragment.
        runnable?.let { handler.removeCallbacks(it) }
        handler.removeCallbacks(materialTipRunnable)
        ViewUtil.cancelCountDown()
        super.onDestroy()
    }

    fun resetViewPagerPosition() {
        // The pager and the tab bar are reset together to keep the selected tab in step with the
        // page.
        viewPager.currentItem = 0
        topTabBar.setCurrentTab(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Arguments are read before inflating so the contract, log parameters and account name are
        // set before views and the wide-screen view model use them.
        extractArguments()

        // Clears flags left from an earlier view when the fragment's view is created again.
        resetAfterReopen()

        val rootView = inflater.inflate(
            R.layout.fragment_stock_detail_portrait, container, false
        )
        initViews(rootView)
        consumeFloatWindowId()
        haveAttachMaterialTip = false
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWideScreenViewModel(view)
        val viewModel: StockDetailFracShareGuideViewModel by activityViewModels()
        viewModel.rect.observe(viewLifecycleOwner) { rect ->
            val radius = ResourceUtil.getDimension(R.dimen.dp_8)
            val inviteAction = object : OnInnerClickListener {
                override fun onInnerClick() {
                    fracShareFragment?.dismiss()
                }
            }
            val stockDetailBasicTarget = GuideTarget(rect, radius, inviteAction)
            // The guide advances only while its dialog is on screen. The step is set to 1 before
            // moving to the price-header target.
            if (fracShareFragment?.dialog?.isShowing == true) {
                FracShareGuideFragment.setCurrentStep(1)
                fracShareFragment?.next(stockDetailBasicTarget)
            }
        }
    }

    private fun initWideScreenViewModel(view: View) {
        // Throws if no ViewModelStoreOwner is found in the view tree.
        val owner = view.findAndSetViewTreeViewModelStoreOwner()
        val viewModel = ViewModelProvider(
            owner!!
        ).get(WideScreenStockListViewModel::class.java)
        // Outside the wrapper activity there is no quick-switch list, so an empty one is passed.
        viewModel.updateStockList(getQuickSwitchList() ?: emptyList())
        viewModel.updateCurrentStock(this@StockDetailPortraitFragment.contract)
        viewModel.currentContract.observe(this) {
            // The same full symbol means nothing changed. Returning here avoids resetting scroll
            // and reloading data for the stock already shown.
            if (this@StockDetailPortraitFragment.contract.fullSymbol == it?.fullSymbol) {
                return@observe
            }
            clearTabTypeToAnchor()
            // Stop the fling before folding so the fold is not undone by leftover momentum. The
            // scroll containers return to the top before the new contract loads.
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

    private fun extractArguments() {
        val args = requireArguments()
        isFromAH = args.getBoolean(PARAMS_FROM_AH, false)
        // A missing or wrong-typed extra yields null, meaning no tab to anchor.
        tabTypeToAnchor = args.getSerializable("tab_id") as? StockInfoTabBar.TabType
        prevSymbol = args.getString("symbol", "")
        useDefaultContract()
        curAccountName = KernelService.getTradeService().accountName
        val sourcePagePosition =
            activity?.let { TrackPageUtils.getSourcePagePosition(it) }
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
        // Runs after useDefaultContract, so the tag lands on the contract actually shown.
        contract.setTag(R.id.tag_key_portolio_log_sid, sid)
    }

    private fun useDefaultContract(): IBContract? {
        val contractStr = requireArguments().getString("contract")
        val paramContract = IBContract.fromString(contractStr)
        // An unparsable or missing contract string falls back to the default contract. The raw
        // parse result, possibly null, is still returned.
        setContract(paramContract ?: IBContract.DEFAULT_CONTRACT)
        return paramContract
    }

    private fun setContract(contract: IBContract?) {
        // A null contract falls back to the default without touching needRefresh or clearing the
        // per-contract state below.
        if (contract == null) {
            this.contract = IBContract.DEFAULT_CONTRACT
            return
        }
        // A refresh is needed only when the full symbol changes. Because the field starts as the
        // default contract, an argument contract with the same full symbol leaves needRefresh
        // false and keeps the cached detail, info and red-dot state.
        needRefresh = this.contract.fullSymbol != contract.fullSymbol

        if (needRefresh) {
            this.contract = contract
            this.stockDetail = null
            this.stockDetailLoadedFirstTime = false
            this.contractInfo = ContractInfo()
            // This is still null while the arguments are read in onCreateView, so the view model
            // is first told the contract in initWideScreenViewModel.
            wideScreenViewModel?.updateCurrentStock(contract)
            communityRedDotTabs.clear()
        }
    }

    private var curAccountName: CharSequence? = null

    /**
     * 更新版本判断,及底部导航栏
     */
    private fun updateViewsOnResume() {
        refreshContractInfoOnResume = true
        // Passes whether the contract changed, so the header, footer and region animation are
        // rebuilt only after a switch.
        ensureNewInstance(needRefresh)
        // 更新标题信息
        setTitle(true)
        bottomActionBar.updatePortfolioState()
        bottomActionBar.setListener(this@StockDetailPortraitFragment)
        // Related contracts are bound only in the pro version and not for futures, bond yields or
        // forex. The previous symbol is set in every case.
        if(!contract.isFuture &&!contract.isBondYield && !contract.isForex && isProVersion()){
            relatedContract.contract = contract
            relatedContract.bindDataToView()
        }
        relatedContract.setPrevSymbol(arguments?.getString("symbol", ""))
        // Loads only when QuoteModel has no cached detail for this key. The result arrives through
        // the STOCK_DETAIL_DATA event.
        if (QuoteModel.getStockDetail(contract.key) == null) {
            QuoteModel.loadStockDetailData(contract, Event.STOCK_DETAIL_DATA)
        }
    }

    private fun ensureNewInstance(forceUpdate: Boolean) {
        updateBottomCarouselVisible()
        if(forceUpdate) {
            ptrController.useTigerHeaderFooter()
        }
        // The animation helper depends on the contract region. It is built once, then rebuilt only
        // when the contract changes.
        if (forceUpdate || holidayAnimationDrawableManager == null) {
            holidayAnimationDrawableManager = PtrAnimationHelper(contract.region)
        }
    }
}
