/*
 * Handles the futures account's trade entry taps. Each tap is tracked under a fixed account label
 * and routed to the matching order, profit and loss, exchange, transfer, deposit or account
 * screen. onViewCreated registers the fragment as the entry listener, and onClickEntry maps each
 * TradeEntry to its handler. Trading passes a chain of checks before the order screen opens: first
 * the futures open position check, then account permission, then verification info, then trade
 * verification.
 */
package base.stock.trade.ui

import android.os.Bundle
import android.view.View
import base.stock.consts.AppBehaviorCons
import base.stock.data.SegType
import base.stock.trade.ui.widget.OnFutureTradeEntryClickListener
import base.stock.trade.ui.widget.TradeEntry
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.navigation.IPNLNavigations
import com.quaroza.stock.navigation.IStockRINavigations
import com.quaroza.stock.navigation.ITradeNavigations

class FutureTradeFragment : BaseFutureTradeFragment(), OnFutureTradeEntryClickListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this registration, taps on the entry widget never reach onClickEntry.
        tradeEntries.onFutureTradeEntryClickListener = this
    }

    /**
     * Fixed label passed as the first argument to every behavior tracking call in this fragment.
     */
    override val subaccountName: String
        get() = "综合账户-期货"

    /**
     * onClickTrade runs only from the callback of verifyFutureOpenPositionLimited, so the check
     * decides whether the permission checks and the order screen are reached.
     */
    override fun onClickDeal() {
        TrackUtils.onAppBehavior(subaccountName, AppBehaviorCons.Trade.getTradeHoldingAction("交易"))
        TradeDialogs.verifyFutureOpenPositionLimited(requireContext()) {
            onClickTrade()
        }
    }

    override fun onClickOrder() {
        TrackUtils.onAppBehavior(subaccountName, AppBehaviorCons.Trade.getTradeHoldingAction("订单"))
        IOrderNavigations.startOrders(context, SegType.FUT)
    }

    override fun onClickAnalysis() {
        TrackUtils.onAppBehavior(subaccountName, AppBehaviorCons.Trade.getTradeHoldingAction("分析"))
        IPNLNavigations.startProfitAndLoss(requireActivity(), SegType.FUT, null)
    }

    /**
     * The AutoInvest entry opens the stock RI home page and, unlike the other handlers, records no
     * behavior event.
     */
    override fun onClickStockRI() {
        IStockRINavigations.startStockRIHomePage(context)
    }

    override fun onClickExchange() {
        TrackUtils.onAppBehavior(subaccountName, AppBehaviorCons.Trade.getTradeHoldingAction("换汇"))
        ITradeNavigations.startCurrencyExchange(requireActivity(), SegType.FUT, null, null)
    }

    override fun onClickTransfer() {
        TrackUtils.onAppBehavior(subaccountName, AppBehaviorCons.Trade.getTradeHoldingAction("划转"))
        // The transfer page opens with SEC as the source segment and FUT as the target.
        ITradeNavigations.startFundTransferPage(context, SegType.SEC, SegType.FUT)
    }

    override fun onClickDeposit() {
        TrackUtils.onAppBehavior(subaccountName, AppBehaviorCons.Trade.getTradeHoldingAction("入金"))
        ITradeNavigations.startDepositPage(context, WebApi.URL_WEB_DEPOSIT)
    }

    override fun onClickAccount() {
        TrackUtils.onAppBehavior(subaccountName, AppBehaviorCons.Trade.getTradeHoldingAction("账户"))
        ITradeNavigations.startFutureAssetPage(context, false)
    }

    /**
     * Each check returns early when it reports a limit. Only after both pass does verifyTrade run,
     * and startPlaceOrder is called from its callback.
     */
    private fun onClickTrade(){
        TrackUtils.onAppBehavior(subaccountName, AppBehaviorCons.Trade.getTradeHoldingAction("交易"))
        if (KernelService.getAccountService().isTradePermissionLimited(context)) {
            return
        }
        if (TradePermissionDialogs.isVerificationInfoLimited(context, null)) {
            return
        }
        ITradeNavigations.verifyTrade(activity) {
            ITradeNavigations.startPlaceOrder(context)
        }
    }

    override fun onClickEntry(entry: TradeEntry) {
        // TradeEntry values not listed here fall to the empty else branch and do nothing.
        when (entry) {
            TradeEntry.Trade -> onClickDeal()
            TradeEntry.Order -> onClickOrder()
            TradeEntry.ProfitAndLoss -> onClickAnalysis()
            TradeEntry.AutoInvest -> onClickStockRI()
            TradeEntry.Convert -> onClickExchange()
            TradeEntry.Transfer -> onClickTransfer()
            TradeEntry.Deposit -> onClickDeposit()
            TradeEntry.Account -> onClickAccount()
            else -> {}
        }
    }
}
