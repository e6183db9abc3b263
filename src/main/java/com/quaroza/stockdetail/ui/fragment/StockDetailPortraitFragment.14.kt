package com.quaroza.stockdetail.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import base.stock.consts.Event
import base.stock.data.Gpt
import base.stock.data.contract.FutureContract
import base.stock.data.contract.SecType
import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.widget.FakeActionBar
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.ImpressionExposure
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.BaseStockLoaderFragment
import com.quaroza.stock.ui.dialogs.WaitDialog
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stock.utils.dp
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.PrePostMarketInterface
import com.quaroza.stockdetail.ui.widget.DetailIpoTimeHolder
import com.quaroza.stockdetail.ui.widget.StockDetailBottomListener
import com.quaroza.stockdetail.ui.widget.StockDetailBottomMenu
import com.quaroza.stockdetail.ui.widget.StockDetailCommunityActionAndBanner
import com.quaroza.stockdetail.ui.widget.StockDetailStickyNavLayout
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.AbStockFundamentalPresenter
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.AbStockPortraitBasicHeaderPresenter
import java8.util.concurrent.CompletableFuture
import org.json.JSONArray
import org.json.JSONObject

// This part of the class holds contract and notice handling, the first-time page setup,
// the price header wiring and the scroll-driven toolbar price. Members declared in other
// parts that this code uses:
//   private val basicPriceHeader: StockDetailPortraitBasicPriceHeader
//   private val fundamentalView: StockFundamentalView
//   private val outsideRthView: OutsideRthView
//   private val overnightView: OutsideRthView
//   val topTabBarCommunity: PagerSlidingTabStrip
//   val viewPagerScrollView: ViewGroup?
//   private fun isShowGreyQuote(): Boolean
//   private fun isIpo(): Boolean
//   private fun initTabViewPager(contract: IBContract)
//   private fun setToolbarSubtitle(useAnimation: Boolean)
//   private fun loadStockADBanner()
//   private fun isTopBarStickyNow(): Boolean
//   private fun showBanner()
//   private fun refreshComplete()
//   private fun onClickOutsideRth(view: PrePostMarketInterface, isOvernight: Boolean)
//   private fun showFracShareGuide()
//   private fun isProVersion(): Boolean
open class StockDetailPortraitFragment : BaseStockLoaderFragment(), StockDetailBottomListener, AskBidPriceAmountView.OnClickAskOrBidListener {

    private lateinit var actionBar: FakeActionBar
    private var basicHeaderPresenter: AbStockPortraitBasicHeaderPresenter<StockDetail>? = null
    private lateinit var communityActionAndBanner: StockDetailCommunityActionAndBanner
    private var fundamentalPresenter: AbStockFundamentalPresenter<StockDetail>? = null
    private lateinit var ipoTimeHolder: DetailIpoTimeHolder
    private lateinit var quoteFragment: StockDetailQuoteFragment
    private lateinit var rootScrollContainerView: StockDetailStickyNavLayout
    private lateinit var topTabBar: StockInfoTabBar
    private var communityFragments: List<BaseStockDetailFragment> = emptyList()

    private var hasShowFracShareGuide: Boolean = false

    /**
     * 是否已经调用过ICommunityNavigations.attachMaterialTipView
     */
    private var haveAttachMaterialTip: Boolean = false
    private var stockDetail: StockDetail? = null
    lateinit var contract: IBContract
    lateinit var contractInfo: ContractInfo
    private var referFutureContract: FutureContract? = null
    private var noticeDialog: WaitDialog? = null
    private lateinit var bottomActionBar: StockDetailBottomMenu

    private lateinit var gpt: ImageView
    var currentFragment: BaseStockDetailFragment? = null

    private fun onLoadMainReferContractComplete(intent: Intent) {

        if (IntentUtil.isSuccessWithoutError(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            if (TextUtils.isEmpty(msg).not()) {
                referFutureContract = FutureContract.fromJson(msg)

                // The refer contract is only attached and its contract info only requested for
                // main futures under omnibus or virtual trading. In other cases it is parsed and
                // kept in referFutureContract only.
                if (KernelService.getTradeService().isUsingOmnibus() || KernelService.getTradeService().isUsingVirtual()) {

                    if (contract.isMainFuture && referFutureContract != null) {
                        stockDetail?.referFutureContract = referFutureContract

                        // FUT is passed for both the third and fourth arguments.
                        val referContract = IBContract(referFutureContract?.contractCode, referFutureContract?.name, SecType.FUT.name, SecType.FUT.name)
                        KernelService.getTradeService().loadContractInfo(referContract, Event.CONTRACT_INFO)
                    }
                }
            }
        }
    }

    private fun onLoadStockGpt() {

        // A missing map or entry counts as hidden.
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

    fun attachMaterialTip() {

        // Runs at most once per fragment. It is also skipped once hasShowFracShareGuide is set.
        if (!haveAttachMaterialTip && !hasShowFracShareGuide) {
            checkBottomTips()
            haveAttachMaterialTip = true
        }
    }

    private fun checkBottomTips(useCache: Boolean = true) {

        // The tip's bottom padding is the bottom bar height plus 10dp.
        val paddingBottom = ResourceUtil.getDimension(R.dimen.bottom_bar_height).toInt() + 10.dp
        // contract and contractInfo are lateinit. Reaching here before onLoadContractInfoComplete
        // has assigned contractInfo throws UninitializedPropertyAccessException.
        ICommunityNavigations.attachMaterialTipView(activity, StreamPopupGroup.QuoteGeneralToast, null, useCache, contract, contractInfo, paddingBottom, 0L)
    }

    private fun onLoadContractInfoComplete(intent: Intent) {

        contractInfo = ContractInfo.fromJson(IntentUtil.extractMsg(intent))

        bottomActionBar.setContractInfo(contractInfo)
        // Trading counts as grey-market capable if either the contract info or the detail says so.
        bottomActionBar.updateTradeButton(stockDetail, contractInfo.greyMarketSupported || stockDetail?.isGreyMarket == true)

        currentFragment?.setContractInfo(contractInfo)
        basicHeaderPresenter?.setContractInfo(contractInfo)
        basicPriceHeader.updateView(basicHeaderPresenter)
        showFracShareGuide()

        KernelService.getThirdPartService().recordDetailTrace(basicPriceHeader, "basicHeader")
        refreshComplete()
    }

    private fun loadETFInfo() {

        val observer: CompletableFuture<JSONObject> = QuoteModel.loadETFDescription(contract)
        observer.scheduleUIResumed(this)
                .whenComplete { t, u ->
                    if (u == null) {
                        // A missing or empty "items" shows nothing. If the first element is not a
                        // String, the cast throws and the full-name dialog is shown instead. A
                        // failed future (u != null) shows nothing.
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

    private fun showFullNameDialog() {
        val fullTitle = if (stockDetail != null) {
            stockDetail?.noticeName
        } else {
            contract.nameAndSymbol
        }
        MessageDialogs.showMessage(activity, null, fullTitle, ResourceUtil.getString(R.string.mobile_comm_common_got_it), null, null, null)
    }

    private fun showNoticeDialog(title: String?, content: String?) {

        // Only one notice dialog at a time. A second call updates the open one, and empty content
        // keeps the old text.
        if (noticeDialog != null && noticeDialog!!.isShowing) {
            if (TextUtils.isEmpty(content).not()) {
                noticeDialog?.setContent(content)
            }
            return
        }

        // A null title falls back to noticeName when a detail exists, otherwise to the contract's
        // name and symbol.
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
     * With omnibus or virtual trading, loading needs a stockDetail and is never done for plates. A
     * main future also needs a refer contract with a non-empty code, which
     * onLoadMainReferContractComplete stores. Otherwise only stocks load.
     */
    private fun loadContractInfo() {

        var isNeedLoad = false
        // Local copy so the null checks below smart-cast.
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

    private fun onStockDetailPreparedFirstTime(stockDetail: StockDetail) {

        showBanner()
        initPriceHeader(stockDetail)

        if (isProVersion()) {
            communityActionAndBanner.initBanners(stockDetail, requireActivity() as AppCompatActivity)
            // A missing "symbol" argument passes an empty string.
            communityActionAndBanner.updateSplitView(arguments?.getString("symbol", ""))
        }
        loadStockADBanner()
        initTabViewPager(stockDetail)

        handler.post {

            // Without the quote scroll view, the refresh, the scroll reset and the scroll listener
            // are all skipped.
            if (quoteFragment.scrollView == null) {
                return@post
            }

            // getOrNull covers an empty list or a selected position past its end.
            communityFragments.getOrNull(topTabBarCommunity.currentSelectPosition)?.refreshOnce()

            viewPagerScrollView?.scrollTo(0, 0)

            // Reused by every scroll callback. totalHeight is read once here, so later action bar
            // size changes are not seen by the listener.
            val location = IntArray(2)
            val totalHeight = actionBar.measuredHeight + AndroidUtil.getStatusBarHeight()
            rootScrollContainerView.viewTreeObserver.addOnScrollChangedListener {

                topTabBar.getLocationOnScreen(location)

                onScrollChanged(location[1], totalHeight)

                showPriceOnToolbar()
            }
        }
    }

    private var isShowPriceOnToolbar = false
    private var isCommunityFragmentsExpand = false

    private fun showPriceOnToolbar() {

        if (isTopBarStickyNow() || isCommunityFragmentsExpand) {

            // The flag makes setToolbarSubtitle run only when sticky or expanded state flips, not
            // on every scroll event.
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

    private fun onScrollChanged(top: Int, totalHeight: Int) {

        val from = ResourceUtil.getColorFromTheme(context, R.attr.colorMainBackground)
        val to = ResourceUtil.getColorFromTheme(context, R.attr.colorA1)

        // Scale is the tab bar's distance below the bottom of the action bar plus status bar, over
        // 20dp, clamped to 0..1. For example, a 10dp gap gives 0.5, and every channel lands
        // halfway between the two colours. At 0 (touching or above) the bar takes
        // colorMainBackground. At 20dp or more it takes colorA1.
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

        // Alpha uses ushr so a colour with alpha 0x80 or above stays positive; shr would
        // sign-extend it. The other channels use shr and mask with 255. Each channel is
        // from*(1-scale) + to*scale.
        val newA = (from.ushr(24) * scale2 + to.ushr(24) * scale)
        val newR = ((from shr 16) and 255) * scale2 + ((to shr 16) and 255) * scale
        val newG = ((from shr 8) and 255) * scale2 + ((to shr 8) and 255) * scale
        val newB = (from and 255) * scale2 + (to and 255) * scale

        topTabBar.setBackgroundColor((newA.toInt() shl 24) or (newR.toInt() shl 16) or (newG.toInt() shl 8) or newB.toInt())
    }

    private fun initPriceHeader(stockDetail: StockDetail) {

        // The header is reset to defaults and drawn with no presenter before new data arrives.
        basicPriceHeader.setDefaultData()
        basicHeaderPresenter = null
        basicPriceHeader.updateView(basicHeaderPresenter)

        val activity = activity
        if (activity != null) {
            basicPriceHeader.setHostActivity(activity)
        }
        basicPriceHeader.setOnPriceClickListener {
        }

        // Fundamentals are pro-only. For an IPO, both the header and fundamentals also require the
        // grey quote.
        fundamentalView.visibleOrGone(isProVersion())

        if (isIpo()) {

            basicPriceHeader.visibleOrGone(isShowGreyQuote())

            fundamentalView.visibleOrGone(isShowGreyQuote() && isProVersion())
        }

        // The IPO time row only shows for HK or US IPOs.
        ipoTimeHolder.itemView.visibleOrGone(if (isIpo() && (contract.isHk || contract.isUs)) {
            true
        } else {
            false
        })

        fundamentalPresenter = null

        // The pre/post market entries pass false and the overnight entries pass true. Header
        // clicks from views that are not PrePostMarketInterface are ignored.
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

}
