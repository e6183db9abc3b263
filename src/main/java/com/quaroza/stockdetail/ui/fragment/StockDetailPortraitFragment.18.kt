package com.quaroza.stockdetail.ui.fragment

import android.app.Dialog
import android.view.View
import android.view.ViewStub
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.PriceType
import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.kernel.data.StreamPopupRequest
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.ImpressionExposure
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.data.StreamDataUtils
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.material.model.StreamPopupMaterialModel
import com.quaroza.quote.QuotePrefs
import com.quaroza.stock.data.GuideTarget
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.interfaces.SimpleUiCallback
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockLoaderFragment
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stock.ui.widget.GuideView
import com.quaroza.stock.ui.widget.OnInnerClickListener
import com.quaroza.stock.ui.widget.guide.FracShareGuideFragment
import com.quaroza.stock.ui.widget.guide.OnDismissListener
import com.quaroza.stock.ui.widget.guide.OnTradeClickListener
import com.quaroza.stock.ui.widget.guide.TradeGuideFragment
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.PrePostMarketInterface
import com.quaroza.stockdetail.ui.popup.OutsideRthDialogs
import com.quaroza.stockdetail.ui.widget.FracShareGuideWidget
import com.quaroza.stockdetail.ui.widget.OnCloseListener
import com.quaroza.stockdetail.ui.widget.StockDetailBottomListener
import com.quaroza.stockdetail.ui.widget.StockDetailBottomMenu
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.AbStockPortraitBasicHeaderPresenter

class StockDetailPortraitFragment: BaseStockLoaderFragment(), StockDetailBottomListener,
    AskBidPriceAmountView.OnClickAskOrBidListener {

    companion object

    private var hasShowFracShareGuide: Boolean = false
    internal var fracShareFragment: FracShareGuideFragment? = null
    private var fracShareGuideViewStub: ViewStub? = null
    private var hasFracShareGuideLoad = false

    private var lastClickTime = 0L     //点击时间
    private val debounceTime = 0L   //防抖时长

    private fun onClickOutsideRth(view: PrePostMarketInterface, isOvernight: Boolean) {
        //防抖操作,限制点击快速重复点击
        if (System.currentTimeMillis() - lastClickTime < debounceTime) {
            return
        }
        lastClickTime = System.currentTimeMillis()
        // lastClickTime is already updated here, so a tap with no detail loaded still counts
        // toward the debounce window.
        if (stockDetail == null) {
            return
        }

        // Overnight taps are tracked on every tap, while pre/post taps are tracked only on expand
        // and collapse.
        if (isOvernight) {
            ContractTrackUtils.onActionClick("标的详情页", "夜盘行情条", contract)
        }
        if (outsideDialog?.isShowing == true) {
            ViewUtil.dismissDialog(outsideDialog)
            // Cleared after dismissal so the isShowing check above fails until a new dialog is
            // created.
            outsideDialog = null
            if (!isOvernight) {
                ContractTrackUtils.onActionClick("标的详情页", "盘前盘后信息点击收起", contract)
            }
            // Tapping the bar that opened the current dialog only closes it. Tapping the other bar
            // flips both bars' arrows, in the bottom views and the header, then falls through to
            // open the other dialog.
            if (isClickOvernight == isOvernight) {
                view.switchArrow(true)
                return
            } else if (isOvernight) {
                overnightView?.switchArrow(false)
                outsideRthView?.switchArrow(true)
                basicPriceHeader.getOvernightMarketView()?.switchArrow(false) //更新顶部打开关闭
                basicPriceHeader.getPrePostMarketView()?.switchArrow(true)
            } else {
                outsideRthView?.switchArrow(false)
                overnightView?.switchArrow(true)
                basicPriceHeader.getPrePostMarketView()?.switchArrow(false)
                basicPriceHeader.getOvernightMarketView()?.switchArrow(true)
            }
        } else {
            view.switchArrow(false)
        }
        // Only US contracts, and CN contracts whose detail reports isKCB(), get the
        // pre/post/overnight dialog. Other markets use the bar to jump to the linked A-share or HK
        // detail page instead.
        if (contract.isUs() || (contract.isCn() && stockDetail?.isKCB() == true)) {
            outsideDialog = OutsideRthDialogs.showOutsideRth(activity, stockDetail, isOvernight, object : SimpleUiCallback {
                override fun onDismiss() {
                    view.switchArrow(true)
                }
            })
            // Remembers which bar opened the dialog, so the next tap can tell closing from
            // switching.
            isClickOvernight = isOvernight
            if (!isOvernight) {
                ContractTrackUtils.onActionClick("标的详情页", "盘前盘后信息点击展开", contract)
                ContractTrackUtils.onImpressionExposure("标的详情页", "盘前盘后信息页面曝光", contract)
            }
        } else {
            // When this page was opened from the A/H link, going back returns to the paired stock
            // rather than stacking another detail page.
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
                    // The HK brief carries no region of its own here, so HK is set explicitly.
                    val contract = IBContract(it.getSymbol(), it.getNameCN(), Region.HK, it.getLatestPrice(), it.getPreClose())
                    IQuoteNavigations.startStockDetail(context, contract, false, true)
                }
            }
        }
    }

    private fun showQuickPlaceOrderDialog(price: Double) {
        // Indices, boards, bond yields, forex, bonds and digital currencies never get a quick
        // order.
        if (StockDetail.isIndex(stockDetail, contract) || contract.hasBKDetail()
            || contract.isBondYield() || contract.isForex() || contract.isBond()
            || contract.isDigiccy()
        ) return

        if (ITradeNavigations.isStockUsingAccountTypeLimited(context, contract, contractInfo)) return
        if (KernelService.getAccountService().isTradePermissionLimited(context)) return

        // Futures use the rival price, and only omnibus or virtual accounts can trade them. The
        // omnibus branch wins when both apply, and a future with neither gets no order. Other
        // contracts use a limit order at the tapped price.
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

        // The guide is shown whenever the checks at the top pass, even if no order was placed
        // above.
        if (currentFragment is StockDetailQuoteFragment) {
            (currentFragment as StockDetailQuoteFragment).showQuickPlaceOrderGuide()
        }
    }

    private fun showFracShareGuide() {
        // The step is reset on every call, before deciding whether to load.
        FracShareGuideFragment.setCurrentStep(0)
        // Loads at most once per fragment instance. Any other case falls back to the material tip
        // after 5000 ms.
        if (basicHeaderPresenter?.isShowFracShareMiniIcon() == true && !hasFracShareGuideLoad &&
            FracShareGuideFragment.isFinishGuide() == 0
        ) {
            //引导没有结束，尝试显示
            hasFracShareGuideLoad = true
            StreamPopupMaterialModel.getPopupMaterials(
                StreamPopupRequest(StreamPopupGroup.StockDetailPageTaskGuide),
                true
            ).scheduleUIResumed(this).whenComplete { t, e ->
                if (e != null) return@whenComplete
                val material = StreamDataUtils.getStreamPopupMaterial(t)
                if (material != null) {
                    hasShowFracShareGuide = true
                    val params = hashMapOf("symbol_name" to contractInfo.getSymbol())
                    TrackUtils.onImpressionExposure(
                        ImpressionExposure(
                            "标的详情页",
                            "碎股任务浮动入口",
                            params
                        )
                    )
                    // If the full guide was shown before and not closed, it starts again directly.
                    // Otherwise the floating entry is shown first.
                    if (FracShareGuideFragment.getDisplayed()) {
                        FracShareGuideFragment.setMaterial(material)
                        startFracShareGuide()
                    } else {
                        FracShareGuideFragment.setDisplayed(false)
                        fracShareGuideViewStub?.visible()
                        val fracShareGuideView = view?.findViewById<FracShareGuideWidget>(R.id.frac_share_guide)
                        // The stored material stays empty until the user taps through the trade
                        // guide, which sets it again.
                        FracShareGuideFragment.setMaterial(null)
                        fracShareGuideView?.apply {
                            gone()
                            // The widget observes this fragment's lifecycle.
                            lifecycle.addObserver(this)
                            setMaterial(material)
                            show()
                            setOnCloseListener(object : OnCloseListener {
                                override fun onClose() {
                                    TrackUtils.onActionClick(
                                        "标的详情页",
                                        "碎股任务浮动入口_关闭",
                                        params
                                    )
                                    StreamPopupMaterialModel.deleteMaterial(
                                        material.getMaterialInfo().getMaterialId(),
                                        material.getLocalGroupKey()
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
                    // When no material is returned, the material tip is shown instead.
                    attachMaterialTip()
                }
            }
        } else {
            handler?.postDelayed(materialTipRunnable, 5000)
        }

    }

    private fun showTradeGuide(material: StreamPopupMaterial, view: View) {
        val tradeGuideFragment =
            TradeGuideFragment.newInstance(false, false, contractInfo.getSymbol())
        tradeGuideFragment.setMaterial(material)
        tradeGuideFragment.setHideAnimation(true)
        tradeGuideFragment.setOnTradeClickListener(
            object : OnTradeClickListener {
                override fun onTradeClick() {
                    // The floating entry is hidden before the full guide takes over.
                    view.gone()
                    FracShareGuideFragment.setMaterial(material)
                    startFracShareGuide()
                }
            }
        )
        tradeGuideFragment.show(childFragmentManager, TradeGuideFragment::class.java.simpleName)
    }

    internal fun startFracShareGuide() {
        // Without a target view in the bottom bar, no guide is shown and the displayed flag is
        // left unchanged.
        bottomActionBar.getGuideTargetView()?.let { view ->
            val target = GuideTarget.initWithTargetView(
                view,
                ResourceUtil.getDimension(R.dimen.dp_3),
                ResourceUtil.getDimension(R.dimen.dp_8),
                object : OnInnerClickListener {
                    override fun onInnerClick() {
                        fracShareFragment?.dismiss()
                        // A tap inside the highlight closes the guide first, then forwards the
                        // click to the real button.
                        view.performClick()
                    }
                }
            )
            // Records whether the highlighted target is the trade tab.
            FracShareGuideFragment.setTrade(view.id == R.id.image_tabbar_trade_bg)
            fracShareFragment = FracShareGuideFragment.newInstance(1)
            fracShareFragment?.setGuideTarget(target)
            fracShareFragment?.setOnDismissListener(object : OnDismissListener {
                override fun onDismiss(isClickClose: Boolean) {
                    // Only the close button resets the displayed flag. Any other dismissal leaves
                    // it true, so the next load skips the floating entry.
                    if (isClickClose) {
                        FracShareGuideFragment.setDisplayed(false)
                        fracShareFragment = null
                    }
                }
            })
            // Set before showing.
            FracShareGuideFragment.setDisplayed(true)
            fracShareFragment?.show(
                childFragmentManager, FracShareGuideFragment::class.java.simpleName
            )
        }
    }

    private var stockDetail: StockDetail? = null
    internal var currentFragment: BaseStockDetailFragment? = null
    private var isFromAH = false
    private var isClickOvernight: Boolean? = null
    private var basicHeaderPresenter: AbStockPortraitBasicHeaderPresenter<StockDetail>? = null
    private var outsideDialog: Dialog? = null // 正在展开的盘前盘后隔夜详情窗口
    internal lateinit var contractInfo: ContractInfo
    internal lateinit var contract: IBContract
    private lateinit var bottomActionBar: StockDetailBottomMenu
    private lateinit var topTabBar: StockInfoTabBar
    private lateinit var viewGuide: GuideView

    private fun toggleGuideView(hide: Boolean) {
        // Forced visible on the quote tab of an HK/US stock scrolled past 1.5 screen heights,
        // regardless of hide. For example, a 2000 px screen needs scrollY above 3000. When hide is
        // false and these checks fail, visibility is left as it was.
        if (stockDetail?.isHKUSStock() == true && topTabBar.getCurrentTab() == StockInfoTabBar.TabType.QUOTE &&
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

}
