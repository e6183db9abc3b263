/*
 * A trade screen for the omnibus account's DIGI segment, built on BaseDigiccyTradeFragment. It
 * fills in the base class hooks: ElmeRioModel loads DIGI holdings and today's orders, and
 * ElmeRioDataModel supplies the cached holdings, orders and asset figures. Entry taps are routed
 * to transfer, deposit and withdraw pages opened with DIGI-specific arguments. On resume, it shows
 * the deposit and withdraw guide when the DIGI net liquidation is not positive.
 */
package base.stock.trade.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.trade.ui.portfoliosection.pro.TradeHoldingAdapter
import base.stock.trade.ui.widget.BaseCapitalView
import base.stock.trade.ui.widget.TradeEntry
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView

class OmnibusDigiccyTradeFragment : BaseDigiccyTradeFragment() {

    override fun loadCapitalView(): BaseCapitalView {
        return requireView().findViewById(R.id.trade_assets_layout)
    }

    override fun loadHoldings() {
        ElmeRioModel.loadOmnibusHoldings(SegType.DIGI)
    }

    override fun loadHoldingAdapter(recyclerView: PinnedSectionRecyclerView): TradeHoldingAdapter {
        return TradeHoldingAdapter(requireActivity(), parentFragmentManager, recyclerView, true, SegType.DIGI)
    }

    override fun loadOrderAdapter(recyclerView: PinnedSectionRecyclerView): TradeOrderAdapter {
        return TradeOrderAdapter(requireActivity(), parentFragmentManager, recyclerView, true, false)
    }

    override fun getLatestHoldings(): Map<String, Holding> {
        return ElmeRioDataModel.getOmnibusHoldings(SegType.DIGI)
    }

    override fun getSubaccountName(): String = "综合账户-数字货币"

    override fun loadOrders() {
        ElmeRioModel.loadOrderAllToday(SegType.DIGI)
    }

    override fun onClickTransfer() {
        // Opens the transfer page with DIGI passed first and SEC second.
        ITradeNavigations.startFundTransferPage(requireContext(),SegType.DIGI,SegType.SEC)
    }

    override fun onClickDeposit() {
        // digiccy url.
        TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), "存入资金")
        // The shared deposit page URL gets a segment=crypto query parameter for this segment.
        ITradeNavigations.startDepositPage(requireContext(),WebApi.URL_WEB_DEPOSIT+"?segment=crypto")
    }

    override fun onClickWithdraw() {
        // digiccy url.
        Navigations.startInnerBrowser(context, WebApi.URL_WEB_WITHDRAW + "?segment=crypto", true, true)
    }

    override fun onClickEntry(entry: TradeEntry) {
        // Any entry not listed here does nothing.
        when (entry) {
            TradeEntry.Order -> onClickOrder()
            TradeEntry.Transfer -> onClickTransfer()
            TradeEntry.Deposit -> onClickDeposit()
            TradeEntry.Withdraw -> onClickWithdraw()
            TradeEntry.Convert -> onClickExchange()
            TradeEntry.Account -> onClickAccount()
            else -> {}
        }
    }

    override fun onOrderListUpdate(intent: Intent?) {
        // The store is cleared, then refilled with today's DIGI orders minus cancelled ones; an
        // order whose status is null throws at the !! check.
        activeOrderStore.clear()
        activeOrderStore.addAll(
                ElmeRioDataModel.getFilteredOrders(true, SegType.DIGI).filter { !it.status!!.isCanceled })
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        // This is registered after the super call so the base class handlers stay in place; the
        // omnibus DIGI order event is routed to onOrderAll.
        registerEvent(Event.ORDER_LIST_ALL_TODAY_OMNIBUS_DIGICCY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onOrderAll(intent)
            }
        })
    }
    override fun onResume() {
        super.onResume()
        val item = ElmeRioDataModel.getOmnibusDigiAsset()
        val netLiquidation = item.netLiquidation
        // NaN fails every comparison, including <= 0, so it needs its own check to trigger the
        // guide. The check runs on every resume.
        if (netLiquidation <= 0 || netLiquidation.isNaN()) {
            tradeEntries.showDepositWithdrawGuide(activity)
        }
    }
}
