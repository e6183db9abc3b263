package com.quaroza.stockdetail.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import base.stock.tools.isNull
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.Toasts
import base.stock.widget.FakeActionBar
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockLoaderFragment
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.NestScrollController
import com.quaroza.stockdetail.ui.widget.StockDetailBottomListener
import com.quaroza.stockdetail.ui.widget.StockDetailBottomMenu
import com.quaroza.stockdetail.ui.widget.StockDetailStickyNavLayout
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar.TabType
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.AbStockFundamentalPresenter
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.FutureDetailFundamentalPresenter
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.StockDetailFundamentalPresenter
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.StockDetailGreyTradingFundamentalPresenter
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.AbStockPortraitBasicHeaderPresenter
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.CryptoDetailPortraitBasicHeaderPresenter
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.StockDetailGreyTradingPortraitBasicHeaderPresenter
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.StockDetailPortraitBasicHeaderPresenter
import `in`.srain.cube.views.ptr.PtrFrameLayout

open class StockDetailPortraitFragment : BaseStockLoaderFragment(), StockDetailBottomListener, AskBidPriceAmountView.OnClickAskOrBidListener {

    private lateinit var ptrFrameLayout: PtrFrameLayout
    private lateinit var ptrController: NestScrollController

    private lateinit var rootScrollContainerView: StockDetailStickyNavLayout
    private lateinit var topDividerLine: View

    private lateinit var bottomActionBar: StockDetailBottomMenu
    var stockDetail: StockDetail? = null
        private set
    private var stockDetailLoadedFirstTime = false

    // Presenters
    private var basicHeaderPresenter: AbStockPortraitBasicHeaderPresenter<StockDetail>? = null
    private var fundamentalPresenter: AbStockFundamentalPresenter<StockDetail>? = null

    lateinit var contract: IBContract
    private var refreshContractInfoOnResume = false
    lateinit var contractInfo: ContractInfo

    /**
     * Re-reads the cached detail on every load; every view below is refreshed from this one
     * snapshot.
     */
    private fun onLoadStockDetailComplete() {
        stockDetail = QuoteModel.getStockDetail(contract.key)
        onLoopStockDetailComplete()
        stockDetail?.also {
            contract.update(it)

            // Runs once per fragment instance. The flag is set only after the hook returns.
            if (!stockDetailLoadedFirstTime) { // first prepare data
                onStockDetailPreparedFirstTime(it)
                stockDetailLoadedFirstTime = true
            }
            // A deferred contract info reload is consumed here once, then cleared until it is
            // requested again.
            if (refreshContractInfoOnResume) {
                loadContractInfo()
                refreshContractInfoOnResume = false
            }
            currentFragment?.setStockDetail(stockDetail)

            setToolbarSubtitle(false)
            setTitle(true)
            // contractInfo must be initialized before the first detail arrives, or this lateinit
            // access throws. Grey trading counts as on if either the contract info or the detail
            // reports it.
            val greyTradingFlag = contractInfo.greyMarketSupported || it.isGreyMarket
            bottomActionBar.updateTradeButton(stockDetail, greyTradingFlag)

            if (it.isUs && it.isTodayIPO) {
                topTabBar.apply {
                    if (TabType.MATERIAL == currentTab) currentTab = TabType.MATERIAL
                }
            }

            if (!isIpo()) { // not ipo

                // The presenter type is fixed by the first detail. Later loads only swap in the
                // new detail.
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
                // Default data and, for the pro version only, base data load once, when the
                // presenter is created.
                if (fundamentalPresenter == null) {
                    fundamentalPresenter = (if (it.isFuture)
                        FutureDetailFundamentalPresenter(it, context)
                    else
                        StockDetailFundamentalPresenter.newInstance(it, context))
                    fundamentalView.setDefaultData(fundamentalPresenter)
                    if (isProVersion()) {
                        fundamentalView.loadBaseData()
                    }
                }
                fundamentalPresenter.apply {
                    this!!.detail = it
                    fundamentalView.updateView(this)
                }

                // Read once so the amount view and the depth bar agree on visibility.
                val visible = isAskBidVisible
                askBidPriceAmount.visibleOrGone(visible)
                if (contract.isBond) {
                    askBidBar.visibleOrGone(false)
                } else {
                    // The depth bar is hidden when either side's size is exactly 0.0.
                    askBidBar.visibleOrGone(visible && it.askSize != 0.0 && it.bidSize != 0.0)
                }

                if (visible) {
                    askBidPriceAmount.setOnClickAskOrBidListener(this)
                    if (contract.isBond) {
                        askBidPriceAmount.shimmerBond(it, it.adjPreClose)
                    } else {
                        // The reference price is preClose for futures and realPreClose otherwise.
                        // Bonds use adjPreClose.
                        val preClose = if (it.isFuture) it.preClose else it.realPreClose
                        askBidPriceAmount.shimmer(it, preClose)
                        askBidBar.setData(it.askSize, it.bidSize)
                    }
                }
            }

            // Each extended session view needs an unchanged symbol, an active session and the pro
            // version. Otherwise it is set to GONE, so no stale data stays visible.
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
     * Sticky once scrolled to the divider's bottom edge. For example, with a divider bottom of
     * 120, a scrollY of 120 is sticky and 119 is not.
     */
    private fun isTopBarStickyNow(): Boolean {
        val y = rootScrollContainerView.scrollY
        return y >= topDividerLine.bottom
    }


    /**
     * Refresh is completed before the null check, so a missing grey detail still ends the
     * pull-to-refresh.
     */
    private fun onLoadGreyDetailComplete() {
        setToolbarSubtitle(false)
        refreshComplete()
        val greyDetail = QuoteModel.getGreyDetail(contract.key)
        if (isNull(greyDetail)) return

        // A presenter already created by the stock detail path is reused here, not replaced.
        if (basicHeaderPresenter == null) {
            basicHeaderPresenter = (StockDetailGreyTradingPortraitBasicHeaderPresenter(greyDetail!!))
        }
        basicHeaderPresenter.apply {
            contractInfo.also { this?.setContractInfo(it) }
            this?.detail = greyDetail!!
            basicPriceHeader.updateView(this)
        }

        showFracShareGuide()
        if (fundamentalPresenter == null) {
            fundamentalPresenter = (StockDetailGreyTradingFundamentalPresenter(
                    greyDetail!!, context))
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
     * Does nothing while the fragment is inactive. stockDetail is only ever overwritten with a
     * non-null value.
     */
    protected fun onLoopStockDetailComplete() {
        if (isActive) {
            refreshComplete()
            val lStockDetail: StockDetail? = QuoteModel.getStockDetail(contract.key)
            if (lStockDetail != null) {
                subStockDetail()
                if (lStockDetail.greyMarketDetail != null) {
                    val lGreyDetail: StockDetail? = QuoteModel.getGreyDetail(contract.key)
                    // Grey data drives the refresh header when the detail has a grey market part
                    // and the grey cache holds an entry.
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

    private fun refreshComplete() {
        ptrController.refreshComplete()
        // The progress is hidden 500 ms later, and only if the fragment is still active by then.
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

    final override val contentView: View
        get() = ptrFrameLayout

    private fun onTogglePortfolioComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            Toasts.show(IntentUtil.extractMsg(intent))

            // change icon
            bottomActionBar.updatePortfolioState(true)

            // 首次加自选，关闭新手引导
            QuotePrefs.enableAddPortfolioTips(false)

            // When the contract is not yet in the local portfolio, the groups are reloaded.
            // Otherwise the share tip is shown.
            if (!PortfolioModel.isInPortfolio(contract.key)) {
                PortfolioModel.loadPortfolioGroups()
            } else {
                showOrderShareTip()
            }
        }
    }


    /**
     * This getter has a side effect: every read while the detail is missing shows a toast.
     */
    private val isDetailReady: Boolean
        get() {
            val ready = stockDetail != null
            if (!ready) {
                Toasts.show(R.string.common_failed_to_loading_stock_details)
            }
            return ready
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data, and unlisted request codes, are ignored.
        data?.also {
            when (requestCode) {

                2 -> { // open the order page with the returned orientation
                    if (resultCode == Activity.RESULT_OK) {
                        // The result must carry an OrderOrientation under "orientation". If it is
                        // missing, the cast throws.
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

    internal var currentFragment: BaseStockDetailFragment? = null

    private lateinit var topTabBar: StockInfoTabBar
    private lateinit var actionBar: FakeActionBar

}
