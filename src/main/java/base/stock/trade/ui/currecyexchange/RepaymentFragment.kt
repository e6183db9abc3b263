/*
 * Runs a cash repayment for one currency in a sequence of steps, driven by broadcast events. After
 * trade verification, repay records the chosen currency and starts a repayment check. When that
 * check succeeds, its result is parsed into a Repayment. Depending on account conditions, the user
 * then sees either a choice of repayment methods or the conversion flow (a shortfall notice, or a
 * preview that ends in a done event). A successful done event opens the exchange confirmation page
 * and raises a flag, which consumeRefreshState hands out once.
 */
package base.stock.trade.ui.currecyexchange

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import base.stock.app.BaseFragment
import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.data.ForexCurrency
import base.stock.tiger.trade.data.Repayment
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.GsonHelper
import base.stock.tools.component.IntentUtil
import base.stock.trade.ui.TradeDialogs

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations

class RepaymentFragment : BaseFragment(),IRepayment {

    companion object {
        /**
         * The name stored under "seg_type" is what segType reads back later.
         */
        fun newFragment(segType: SegType): RepaymentFragment {
            return RepaymentFragment().apply {
                arguments = Bundle().apply { putString("seg_type", segType.name) }
            }
        }
    }

    private val segType: SegType by lazy(LazyThreadSafetyMode.NONE) {
        SegType.fromString(arguments?.getString("seg_type"))
    }

    private var forexCurrency:ForexCurrency? = null
    private var repayment: Repayment? = null
    private var refreshForexCurrency: Boolean = false

    /**
     * State is cleared inside the verification callback, before the check starts, so a repayment
     * or refresh flag left from an earlier currency cannot act on this check's result.
     */
    override fun repay(data:ForexCurrency) {
        ITradeNavigations.verifyTrade(activity) {
            this.forexCurrency = data
            this.repayment = null
            this.refreshForexCurrency = false
            ElmeRioModel.cashPaymentOmnibusCheck(data.currency, segType, Event.ASSETS_CASH_REPAYMENT_CHECK)
        }
    }

    /**
     * A one-shot read. After onRepaymentDone sets the flag, the first call returns true and clears
     * it, and a second call returns false.
     */
    override fun consumeRefreshState(): Boolean {
        val result = refreshForexCurrency
        if (result) refreshForexCurrency = false
        return result
    }

    private fun onRepaymentCheckComplete(intent: Intent) {
        val repaymentStr = IntentUtil.extractMsg(intent)
        // The parsed repayment is kept in the field because onRepaymentDone needs it after the
        // preview dialog finishes.
        repayment = GsonHelper.fromJson(repaymentStr, Repayment::class.java)
        // If parsing yields null, nothing is shown.
        doRepayment(forexCurrency, repayment ?: return)
    }

    private fun doRepayment(forexCurrency: ForexCurrency?, repayment: Repayment) {
        // The method dialog appears only when every condition holds, including a non-empty
        // repayMethods list on the currency; otherwise the conversion flow runs directly.
        if (!KernelService.getAndroidService().isTradeUp() && KernelService.getTradeService().isUsingOmnibus()
            && (KernelService.getTradeService().isTBSG() || KernelService.getTradeService().isTBNZ() || KernelService.getTradeService().isTBHK())
            && !forexCurrency?.repayMethods.isNullOrEmpty()) {

            TradeDialogs.showRepaymentMethodDialog(context, childFragmentManager, repayment, forexCurrency) {
                // The dialog's action opens currency exchange from the repayment's sold currency
                // to its debt currency.
                ITradeNavigations.startCurrencyExchange(requireContext(), segType, repayment.soldCurrency, repayment.debtCurrency)
                TrackUtils.onActionClick("换汇提醒弹窗", "去换汇", null)
            }
            return
        }

        doRepaymentByConversion(repayment)
    }

    private fun doRepaymentByConversion(repayment: Repayment?) {

        if (repayment == null) return

        // A shortfall shows its own dialog and stops, so no preview and no done event follow.
        if (!repayment.hasEnoughPaymentAmount) {
            TradeDialogs.showRepaymentNotEnoughDialog(context, childFragmentManager, segType, repayment)
            return
        }

        // The preview dialog is tagged with ASSETS_CASH_REPAYMENT_DONE, which the second receiver
        // below handles.
        TradeDialogs.showRepaymentPreviewDialog(activity, childFragmentManager, repayment, segType,
            Event.ASSETS_CASH_REPAYMENT_DONE)
        TrackUtils.onPageView("换汇金额预览", getActivity()?.let { TrackPageUtils.getPagePosition(it) })
    }

    private fun onRepaymentDone() {
        // If no check has completed, repayment is null and the done event is ignored.
        repayment?.let {
            ITradeNavigations.startExchangeConfirmPage(requireContext(), it.getRepaymentOrderBrief(), segType)
            refreshForexCurrency = true
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        registerEvent(Event.ASSETS_CASH_REPAYMENT_CHECK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Failed results are dropped without feedback, so the flow simply stops.
                if (IntentUtil.isSuccess(intent)) onRepaymentCheckComplete(intent)
            }
        })

        registerEvent(Event.ASSETS_CASH_REPAYMENT_DONE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) onRepaymentDone()
            }
        })
    }
}
