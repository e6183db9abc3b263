/*
 * Specializes the base stock-trade fragment for the omnibus account's securities segment: every
 * holding, order and asset lookup it overrides passes SegType.SEC to ElmeRioModel or
 * ElmeRioDataModel. Loads are fired through those models, and their results come back as broadcast
 * events that the receivers registered in onCreateEventHandler route to onOrderAll,
 * onTradeDateStorageClear or the capital view. onClickEntry sends entry taps to navigation and
 * tracking helpers, with permission and verification checks before placing orders. Each time the
 * fragment becomes visible, it resets the order adapter's share state and may show a delayed guide
 * popup anchored on an entry view.
 */
package base.stock.trade.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import base.stock.consts.AppBehaviorCons
import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.GFVStatus
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.ResourceUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.TradeNavigationsImpl
import base.stock.trade.ui.portfoliosection.pro.TradeHoldingAdapter
import base.stock.trade.ui.widget.BaseCapitalView
import base.stock.trade.ui.widget.StockTradeEntriesLayout
import base.stock.trade.ui.widget.TradeEntry

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.account.AccountAbilities
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IFundNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.navigation.ITradeUPNavigations
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.guide.PopupComponent2
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView

class OmnibusStockTradeFragment : BaseStockTradeFragment(R.layout.fragment_trade_refresh_dispatch_omnibus) {

    override fun onVisible() {
        super.onVisible()
        // Set on every return to visibility, before the tip check runs.
        orderAdapter.needResetOrderShareState = true
        showTips()
    }


    /**
     * The layout must contain trade_assets_layout, and requireView throws if this is called before
     * the view exists or after it is destroyed.
     */
    override fun loadCapitalView(): BaseCapitalView = requireView().findViewById(R.id.trade_assets_layout)
    override fun loadHoldings() = ElmeRioModel.loadOmnibusHoldings(SegType.SEC)

    /**
     * The label also serves as the tracking category in onClickDeal, and which of the two fixed
     * strings it returns depends only on isTradeUp.
     */
    override fun getSubAccountName(): String {
        return if (!KernelService.getAndroidService().isTradeUp()) "综合账户-证券" else "综合账户"
    }

    override fun loadHoldingAdapter(recyclerView: PinnedSectionRecyclerView)
            = TradeHoldingAdapter(requireActivity(), parentFragmentManager, recyclerView, true, SegType.SEC)

    override fun loadOrderAdapter(recyclerView: PinnedSectionRecyclerView)
            = TradeOrderAdapter(requireActivity(), parentFragmentManager, recyclerView, true, false, false)

    override fun getLatestHoldings(): MutableMap<String, Holding>
            = ElmeRioDataModel.getOmnibusHoldings(SegType.SEC).apply {
                size
            }

    /**
     * Tracking runs before the checks, so a tap is recorded even when a permission limit or
     * verification limit stops it with an early return. The order page opens only from the
     * callback given to verifyTrade, not directly.
     */
    override fun onClickDeal() {
        TrackUtils.onAppBehavior(getSubAccountName(), AppBehaviorCons.Trade.getTradeHoldingAction("交易"))
        activity?.let { TrackPageUtils.setPagePosition(it, { "交易" }) }
        if (KernelService.getAccountService().isTradePermissionLimited(context)) return

        if (TradePermissionDialogs.isVerificationInfoLimited(context, null)) return

        ITradeNavigations.verifyTrade(activity) {
            ITradeNavigations.startPlaceOrder(context)
        }
    }

    override fun onClickOrderApproval() {
        Navigations.startInnerBrowser(context, WebApi.getFaTransactionsUrl(), false, true)
        activity?.let { activity ->
            TrackUtils.onActionClick(TrackPageUtils.getPageName(activity), "订单审批按钮", mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
        }
    }

    override fun onClickDeposit() {
        ITradeNavigations.startDepositPage(context, WebApi.URL_WEB_DEPOSIT)
        activity?.let { activity ->
            TrackUtils.onActionClick(TrackPageUtils.getPageName(activity), "入金按钮", mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
        }
    }

    override fun onClickWithdraw() {
        Navigations.startInnerBrowser(context, WebApi.URL_WEB_WITHDRAW, true, true)
    }

    override fun onClickMore() {
        TradeNavigationsImpl.startBaseAccountOptionsActivity(context,true)
        activity?.let { activity ->
            TrackUtils.onActionClick(TrackPageUtils.getPageName(activity), "更多按钮", mapOf("account_type" to TrackUtils.getCurrentAccountStatsName()))
        }
    }

    override fun onClickConfirm() {
        ITradeUPNavigations.startTradeConfirms(context)
    }

    /**
     * Entries without a branch fall into the empty else and do nothing.
     */
    override fun onClickEntry(entry: TradeEntry) {
        when (entry) {
            TradeEntry.Trade -> onClickDeal()
            TradeEntry.Order -> onClickOrder()
            TradeEntry.ProfitAndLoss -> onClickAnalysis()
            TradeEntry.AutoInvest -> onClickStockRI()
            TradeEntry.Convert -> onClickExchange()
            TradeEntry.IPO -> onClickIpo()
            TradeEntry.Notes -> onClickNotes()
            TradeEntry.Statements -> onClickStatement()
            TradeEntry.Deposit -> onClickDeposit()
            TradeEntry.Withdraw -> onClickWithdraw()
            TradeEntry.Account -> onClickAccount()
            TradeEntry.TransactionCertificate -> onClickConfirm()
            TradeEntry.TigerVault -> IFundNavigations.startTigerVaultPage(context)
            TradeEntry.OutstandingPosition -> {
                ITradeNavigations.startContraOutstandingPositionsActivity(context)
                TrackUtils.onActionClick("Pro持仓页", "Pro待抵消持仓按钮")
            }
            TradeEntry.ContraAccount -> {
                ITradeNavigations.startContraAccountGuide(context)
                // Stores "0" under this common key after the guide opens.
                TradePrefs.setCommon("Contra20KSGDGuide", "0")
            }
            TradeEntry.MoreFunction -> {
                // Clears the red-dot flag and broadcasts DOT_HELPER_STATUS_CHANGE so other
                // receivers of that event learn of it, then opens the same options page as
                // onClickMore.
                TradePrefs.setShowPortfolioFunMoreRedDot(false)
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.DOT_HELPER_STATUS_CHANGE))
                onClickMore()
            }
            else -> {}
        }
    }

    override fun onHoldingUpdate(intent: Intent?, byPush: Boolean) {
        super.onHoldingUpdate(intent, byPush)
    }

    override fun onOrderListUpdate(intent: Intent?) {
        // Only a successful result without errors replaces the cache, so a failed reply leaves the
        // previous active orders on screen.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            // The store is cleared and refilled rather than merged. For example, if there are 5
            // filtered SEC orders and 2 are canceled, 3 remain, and the adapter receives the whole
            // store.
            activeOrderStore.clear()
            ElmeRioDataModel.getFilteredOrders(true, SegType.SEC).also { orders ->
                activeOrderStore.addAll(orders.filter { !it.status!!.isCanceled() })
            }
            orderAdapter.updateActiveOrders(activeOrderStore)
        }
    }

    override fun loadOrders() {
        ElmeRioModel.loadOrderAllToday(SegType.SEC)
    }

    override fun loadAssets() {
        super.loadAssets()
        // The two extra status requests follow the base asset load. Each is gated inside its own
        // helper and answers through a broadcast event.
        loadGVFStatus()
        getInstantFundingStatus()
    }

    private fun loadGVFStatus() {
        // Requested only for TradeUp, non-virtual accounts whose cached omnibus securities asset
        // is a cash account. The check reads whatever asset is cached at call time, and the reply
        // arrives as ASSETS_GFV_STATUS.
        if (KernelService.getAndroidService().isTradeUp()
                && !AccountKernelModel.isUsingVirtual()
                && ElmeRioDataModel.getOmnibusSecAsset().isCashAccount) {
            ElmeRioModel.getGVF(Event.ASSETS_GFV_STATUS)
        }
    }

    private fun getInstantFundingStatus() {
        // Both TradeUp and an omnibus trade service are required before the request is sent.
        if (KernelService.getAndroidService().isTradeUp()) {
            if (KernelService.getTradeService().isUsingOmnibus) {
                ElmeRioModel.getInstantFundingStatus(Event.ASSETS_INSTANT_FUNDING_STATUS)
            }
        }
    }

    override fun updateRedDot() {
        (tradeEntries as StockTradeEntriesLayout).updateRedDot()
    }

    override fun onTradeDateStorageClear() {
        super.onTradeDateStorageClear()
        // After storage is cleared, each update handler is fed an intent built from its own event
        // name with true. This runs assets, holdings and today's orders back through the normal
        // update paths instead of waiting for broadcasts.
        onAssetsUpdate(IntentUtil.makeIntent(Event.ASSETS_UPDATE, true))
        onHoldingUpdate(IntentUtil.makeIntent(Event.POSITION_UPDATE, true))
        onOrderAll(IntentUtil.makeIntent(Event.ORDER_LIST_ALL_TODAY_OMNIBUS, true))
    }

    override fun onCreateEventHandler() {
        // These receivers are added after the base class has registered its own.
        super.onCreateEventHandler()
        registerEvent(Event.ORDER_LIST_ALL_TODAY_OMNIBUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onOrderAll(intent)
            }
        })
        registerEvent(Event.TRADE_DATA_STORAGE_CLEAR_OMNIBUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onTradeDateStorageClear()
            }
        })
        registerEvent(Event.ASSETS_GFV_STATUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Failed results are ignored. A good one is parsed from the message into GFVStatus
                // and pushed to the capital view.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val json = IntentUtil.extractMsg(intent)
                    val gfvStatus = GFVStatus.fromJson(json)
                    capitalView.updateGVFView(gfvStatus)
                }
            }
        })
    }

    private fun showTips() {
        // Returns early when the fragment is hidden, when the account lacks the SYEP ability, or
        // when GuideHelper reports the event as already fired.
        if (!isVisible) {
            return
        }

        val eventCode = GuideHelper.GuideEvent.NEW_FEATURES_SYEP

        if (!AccountAbilities.hasSYEPAbility() || GuideHelper.hasFired(activity, eventCode)) {
            return
        }

        // The popup is posted 360 ms later, and visibility is checked again at that point because
        // the user may have left the page in the meantime.
        handler.postDelayed({
            if (isVisible) {
                // Offsets of minus 5 dp and plus 5 dp are converted to pixels for the current
                // screen density.
                val popupComponent = PopupComponent2(
                        context,
                        R.drawable.guide_pop_top_right,
                        ResourceUtil.getString(R.string.common_newly_added_syep_function),
                        4,
                        48,
                        -DensityUtil.dp2px(5f),
                        DensityUtil.dp2px(5f)
                )
                GuideHelper.showPopupGuide(
                        eventCode,
                        activity,
                        (tradeEntries as StockTradeEntriesLayout).getSyepEntryView(),
                        popupComponent,
                        false
                )
            }
        }, 360L)
    }
}
