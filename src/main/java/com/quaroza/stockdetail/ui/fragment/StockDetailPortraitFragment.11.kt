package com.quaroza.stockdetail.ui.fragment

import android.app.Dialog
import android.content.Context
import android.text.TextUtils

import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tools.orDefault
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.widget.FakeActionBar

import com.google.android.material.bottomsheet.SimpleBottomDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.SymbolMedia
import com.quaroza.kernel.data.account.AccountAbilities
import com.quaroza.kernel.data.ipo.OpenIpo
import com.quaroza.kernel.data.quote.PortfolioGroup
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.subStockDetail
import com.quaroza.stock.interfaces.UiCallbackWithData
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.navigation.IIPONavigations
import com.quaroza.stock.navigation.IOpenNavigations
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.BaseStockLoaderFragment
import com.quaroza.stock.ui.quote.ToggleWatchlistDialog
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stock.ui.widget.guide.FracShareGuideFragment
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.StockDetailUIPrefs
import com.quaroza.stockdetail.ui.widget.StockDetailBottomListener
import com.quaroza.stockdetail.ui.widget.StockDetailBottomMenu
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.AbStockFundamentalPresenter

open class StockDetailPortraitFragment : BaseStockLoaderFragment(), StockDetailBottomListener, AskBidPriceAmountView.OnClickAskOrBidListener {
    var contract: IBContract? = null
    var contractInfo: ContractInfo? = null
    private var prevSymbol: String? = null

    private var needRefresh = false

    private var fracShareFragment: FracShareGuideFragment? = null

    private lateinit var actionBar: FakeActionBar
    private var stockDetail: StockDetail? = null
    private var stockDetailLoadedFirstTime = false

    private var openIpo: OpenIpo? = null

    private fun dismissFracShareGuide() {
        FracShareGuideFragment.setCurrentStep(0)
        fracShareFragment?.dismiss()
    }

    private fun subscribe(context: Context, stockDetail: StockDetail) {
        val currentIpoStatus = KernelService.getTradeService().currentIpoStatus()
        // A virtual or unopened IPO account cannot subscribe, so the user is sent to the
        // account-opening guide instead. A virtual status carries no real customer, so the real
        // opening status is used for its ids.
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
        // An existing subscription goes to its detail page before the window check below, so it
        // stays viewable after subscription closes. Tracking here picks the US or HK tab title
        // from the IPO's region, not the stock's.
        if (isHasSubscribe) {
            IIPONavigations.startIpoSubscriptionDetailPage(context, openIpo?.ipoName, openIpo?.subscriptionId)

            TrackUtils.onAppBehavior(AppBehaviorPropes(if (openIpo?.region?.isUs == true) trackTitle else "IPO港股TAB", "申购中", trackValue))
            return
        }

        // Either the main offering or its placing tranche being open is enough to continue.
        // Otherwise the click does nothing and is not tracked.
        if (!(openIpo?.isSubscribeOpened == true || openIpo?.placingIpoInfo?.isSubscribeOpened == true)) {
            return
        }

        TrackUtils.onAppBehavior(AppBehaviorPropes(if (stockDetail.getRegion().isUs) trackTitle else "IPO港股TAB", "申购中", "申购"))

        // Passing true lets the account service handle the limited case itself; this method only
        // stops.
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
                    // With no agreement URL for the region, or on a TBHK account, the agreement
                    // step is skipped and the subscribe page opens directly.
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
        // contractInfo is dereferenced only after contract is known to be a US stock. In every
        // branch nextAction runs exactly once, either from the dialog callback or immediately.
        if (contract != null && contract!!.isUs && contract!!.isStock && contractInfo!!.supportFractionalShare
                && AccountAbilities.hasFracShareAbility() && !AccountKernelModel.isFracShareTradeEnable()
                && KernelService.getTradeService().isFracSharePermissionManual && StockDetailUIPrefs.isNeedRemindAccessFracShareDialogBeforeTrade()) {
            SimpleBottomDialog.newInstance {
                nextAction.invoke()
            }.show(childFragmentManager, "")
        } else {
            nextAction.invoke()
        }
    }

    private fun onClickTogglePortfolio() {
        ContractTrackUtils.onActionClick("标的详情页", "交易底栏-添加自选按钮", contract)
        if (isDetailReady() && activity != null && !requireActivity().isFinishing) {
            // Membership is checked before toggleWatchlist changes it, so the install-attribution
            // event fires only for an add, never a removal, and never in the CHN app.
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
        // "0" is the target group id whenever the selected group is not a custom one.
        val targetGroupId =
                if (PortfolioModel.isSelectGroupCustom()) PortfolioModel.getCurrentGroupInfo()!!.id else "0"
        val stockMarkets = mutableListOf(StockMarket(contract).also {
            // The portfolio log tag is copied from the contract so the added entry keeps the same
            // log id.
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
                    // Choosing a group in the second dialog reopens this flow with that group
                    // preselected and the same excludeOldGroup flag.
                    addToGroup(o, excludeOldGroup)
                }
            }

            override fun onNegativeBtnClick(o: Any) {}

            override fun onDismiss(o: Any) {}
        })

    }

    private fun onClickHistoricOrders() {
        if (ViewUtil.isFastClick()) return
        if (!KernelService.getTradeService().isUsingFdOrNd && isTradable()) {
            IOrderNavigations.startAllOrders(requireContext(),
                    if (orDefault(contract?.isFuture, false)) SegType.FUT else
                        if (orDefault(contract?.isDigiccy, false)) SegType.DIGI else SegType.SEC,
                    contract!!)
        }
        // Tracked even when the orders page is not opened.
        TrackUtils.onAppBehavior("标的详情页", "更多-历史订单")
    }

    private fun onClickDiscuss() {
        if (ViewUtil.isFastClick()) return
        ICommunityNavigations.startEditTweetByContract(context!!, null, 9019, contract!!, false, "-1")

        ContractTrackUtils.onActionClick("标的详情页", "交易底栏-发帖按钮", contract)
        TrackUtils.onAppBehavior("标的详情页", "讨论Btn")
    }

    private var quoteFragment: StockDetailQuoteFragment? = null

    private var symbolMedia: SymbolMedia? = null
    private var fundamentalPresenter: AbStockFundamentalPresenter<StockDetail>? = null
    private lateinit var topTabBar: StockInfoTabBar
    private fun onClickQuote() {
        if (ViewUtil.isFastClick()) return
        topTabBar.selectTab(StockInfoTabBar.TabType.QUOTE)
        TrackUtils.onAppBehavior("标的详情页", "行情Btn")
    }

    private fun onClickPostTweet() {
        if (ViewUtil.isFastClick()) return
        // Futures can always post. Chinese A-share funds get a toast instead, and contracts
        // outside the listed regions open nothing, though the click is still tracked.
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
        symbolMedia?.let {
            ICommunityNavigations.startUserInfoPage(context!!, it.userId)
            TrackUtils.onAppBehavior("标的详情页", "企业号")
        }
    }

    private var preSymbolSubed: IBContract? = null
    protected fun loadDataOnSwitchContract() {
        initCommunityFragment()

        ViewUtil.dismissDialog(outsideDialog)
        relatedContract.setDefaultData()
        basicPriceHeader.setDefaultData()
        fundamentalView.setDefaultData(fundamentalPresenter)

        // The first-load flag and every header view are reset before loading, so data from the
        // previous contract is not shown or treated as already loaded.
        stockDetailLoadedFirstTime = false
        actionBar.showActionBarProgress()

        loadDataOnResume()

        quoteFragment = StockDetailQuoteFragment.newInstance(prevSymbol)
        initViewPages()
        updateBottomCarouselVisible()
        bottomActionBar.setContract(contract)
        bottomActionBar.updatePortfolioState()
    }


    private fun loadData() {
        loadGreyDetail()
        KernelService.getIpoService().loadOpenIpo(contract!!.symbol, Event.OPEN_IPO)
        loadSymbolMedia()
        // needRefresh is cleared only after the loads above have been issued.
        if (!needRefresh) return else needRefresh = false
    }

    private fun loadGreyDetail() {
        // Grey-market detail is reloaded only once a loaded StockDetail shows it exists, so
        // nothing is requested before the first detail arrives.
        if (stockDetail?.greyMarketDetail != null) {
            QuoteModel.loadGreyDetail(contract, Event.STOCK_GREY_DETAIL_DATA)
        }
    }

    private lateinit var bottomActionBar: StockDetailBottomMenu

    private fun subStockDetail() {
        // Switching symbols releases the old subscription with 0, the value unsubStockDetail uses,
        // before subscribing the new one. The same symbol is resubscribed without being released
        // first.
        if (preSymbolSubed?.getSymbol() != contract!!.getSymbol()) {
            preSymbolSubed?.let { subStockDetail(it, 0) }
        }
        subStockDetail(contract!!, 4)
        preSymbolSubed = contract
    }

    private fun unsubStockDetail() {
        subStockDetail(contract!!, 0)
        preSymbolSubed = null
    }


    private var outsideDialog: Dialog? = null
}
