/*
 * Runs the quick order-modify flow in a bottom-sheet dialog, showing one child fragment for each
 * stage. The stage stream of QuickOrderOpViewModel decides which fragment is stacked into the
 * container. Its dismiss and back signals, and the delay signal of DelayDismissViewModel, close
 * the dialog or step it back. The order travels as JSON in the arguments and is parsed on each
 * resume to request corporate actions. A PLACE_ORDER_COMPANY_ACTION broadcast then shows a
 * reminder dialog whose cancel button closes the whole flow.
 */
package base.stock.trade.ui.placeorder

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import base.stock.consts.AppBehaviorCons
import base.stock.consts.Event
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.addLifecycleEventObserver
import base.stock.tools.component.IntentUtil
import base.stock.tools.observe
import base.stock.tools.orFalse
import base.stock.trade.ui.R
import base.stock.trade.ui.order.OrderPreviewFragment
import base.stock.trade.ui.order.OrderSubmittedFragment
import base.stock.trade.ui.placeorder.vm.DelayDismissViewModel
import base.stock.trade.ui.placeorder.vm.QuickOrderOpStage
import base.stock.trade.ui.placeorder.vm.QuickOrderOpViewModel
import base.stock.widget.dialog.CommonDialog
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.LoaderDialogFragment
import com.quaroza.stock.ui.dialogs.BottomSheetDialogBuilder
import java.lang.ref.WeakReference

class QuickModifyOrderControllerDialogFragment : LoaderDialogFragment(R.layout.fragment_quick_order_op_controller_dialog) {

    /**
     * Holds the corporate-action reminder so that a new event or dismiss() can close the one
     * already showing.
     */
    private var promptCompanyActionDialog: CommonDialog? = null

    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first access.
     */
    private val orderOpViewModel by lazy {
        ViewModelProvider(this).get(QuickOrderOpViewModel::class.java)
    }

    private val delayDismissViewModel by lazy {
        ViewModelProvider(this).get(DelayDismissViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.observe(orderOpViewModel.stage) {
            if (it == QuickOrderOpStage.Editing) {
                // Each stage adds its fragment on top of the previous one in the same container
                // and pushes a back-stack entry, so popping reveals the earlier stage. The editing
                // fragment receives this fragment's own argument bundle.
                childFragmentManager
                    .beginTransaction()
                    .addToBackStack("QuickModifyOrderFragment")
                    .add(
                        R.id.quick_place_order_fragment_container,
                        QuickModifyOrderFragment.newInstance(requireArguments())
                    )
                    .commit()
            }else if(it == QuickOrderOpStage.Previewing) {
                // Preview is added only when the view model already holds an order; with no order,
                // nothing happens.
                orderOpViewModel.order?.let { order ->
                    childFragmentManager.beginTransaction()
                        .addToBackStack("OrderPreviewFragment")
                        .add(
                            R.id.quick_place_order_fragment_container,
                            OrderPreviewFragment.newInstance(order, true)
                        )
                        .commit()
                }
            }else if(it == QuickOrderOpStage.Submitted) {
                // Submitted requires orderOpViewModel.order to be set, because the !! throws if it
                // is null.
                childFragmentManager
                    .beginTransaction()
                    .addToBackStack("OrderSubmittedFragment")
                    .add(
                        R.id.quick_place_order_fragment_container,
                        OrderSubmittedFragment.newInstance(orderOpViewModel.order!!)
                    )
                    .commit()

            }
        }
        // Only a true value closes the dialog; false is ignored.
        viewLifecycleOwner.observe(orderOpViewModel.dismiss) {
            if (it) {
                dismiss()
            }
        }
        // Back pops one stage at a time. On the first stage, which is itself a back-stack entry,
        // it closes the whole dialog.
        viewLifecycleOwner.observe(orderOpViewModel.back) {
            if (it) {
               if (childFragmentManager.backStackEntryCount > 1) {
                   childFragmentManager.popBackStack()
               } else {
                   dismiss()
               }
            }
        }

        viewLifecycleOwner.observe(delayDismissViewModel.delayDismiss) {
            if (it) {
                // Closes the dialog 2000 ms after the signal, through a callback posted on this
                // fragment's view.
                requireView().postDelayed({
                    dismiss()
                }, 2000)
            }
        }

        viewLifecycleOwner.addLifecycleEventObserver { _, event ->
            when(event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Runs on every resume, not only the first, so corporate actions are requested
                    // again each time the dialog comes back to the foreground. A missing argument
                    // parses from an empty string and fails at the !!.
                    val order = GsonHelper.fromJson(requireArguments().getString(ARGS_ORDER).orEmpty(), Order::class.java)!!
                    promptCompanyActionIfAny(order as IBContract)
                }
                else -> Unit
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the dialog as a bottom sheet; a touch outside it or the back key cancels it.
        val dialog = BottomSheetDialogBuilder.newBottomSheet(requireContext(), null, R.style.BottomDialog, false)
        dialog.setCanceledOnTouchOutside(true)
        isCancelable = true
        return dialog
    }

    fun show(manager: FragmentManager) {
        // Skips showing when the manager is destroyed or has already saved its state, since a
        // fragment transaction committed after state saving throws IllegalStateException.
        if (!manager.isDestroyed && !manager.isStateSaved) {
            super.show(manager, TAG)
        }
    }

    override fun dismiss() {
        // Closes any open reminder first so it does not outlive the host dialog.
        if(promptCompanyActionDialog?.isShowing.orFalse()){
            promptCompanyActionDialog?.dismiss()
        }
        // Any exception from the base dismiss is caught and ignored, so newInstance and the
        // delayed callback can call this without guarding.
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Routes PLACE_ORDER_COMPANY_ACTION broadcasts to onLoadCompanyAction for as long as the
        // event handler is registered.
        registerEvent(Event.PLACE_ORDER_COMPANY_ACTION, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadCompanyAction(intent)
            }
        })
    }

    private fun promptCompanyActionIfAny(contract: IBContract) {
        // Requests corporate actions only when ElmeRioModel.isUsingFdOrNd() is true and the
        // contract is a stock in the US, HK, SI or AU market, keyed by region name and symbol.
        if (ElmeRioModel.isUsingFdOrNd() && contract.isStock && (contract.isUs || contract.isHk || contract.isSi || contract.isAu)) {
            ElmeRioModel.getCorporateActions(contract.region.name, contract.symbol)
        }
    }

    private fun onLoadCompanyAction(intent: Intent) {
        // Intents that are not successful are ignored; the message extracted from a successful one
        // is used both in the dialog text and in tracking.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            // A reminder already on screen is closed before a new one is built, so repeated events
            // replace it rather than stacking dialogs.
            if (promptCompanyActionDialog?.isShowing.orFalse()) {
                promptCompanyActionDialog?.dismiss()
            }
            // The reminder cannot be cancelled. The positive button only records tracking and lets
            // the order flow go on, while the negative button sets the dismiss signal, which
            // closes this whole dialog through the observer on the dismiss stream.
            promptCompanyActionDialog = CommonDialog.Builder(requireContext())
                .setCancelable(false)
                .setAutoDismissWhenPositive(true)
                .setTitle(R.string.common_remind)
                .setContent(ResourceUtil.getString(R.string.common_the_stock_to_s_in, msg))
                .setPositiveButton(R.string.common_continue_placing_order) { _, _ ->

                    TrackUtils.onAppBehavior(
                        Account.IB_FD,
                        AppBehaviorCons.Trade.getCompanyActionPrompt(
                            "继续下单",
                            msg
                        ),
                        false
                    )
                }
                .setNegativeButton(R.string.mobile_comm_common_cancel) { dialog, which ->
                    orderOpViewModel.updateDismiss(true)
                    // Records the cancel choice with the same message as the continue branch.
                    TrackUtils.onAppBehavior(
                        Account.IB_FD,
                        AppBehaviorCons.Trade.getCompanyActionPrompt(
                            "取消",
                            msg
                        ),
                        false
                    )
                }
                .build()
            promptCompanyActionDialog?.show()
        }
    }

    companion object {
        private const val TAG = "QuickModifyOrderControllerDialogFragment"
        const val ARGS_ORDER = "order"
        const val ARGS_STOCK_MARKET = "stock_market"
        const val ARGS_CONTRACT_INFO = "contract_info"
        /**
         * Weak references keep this list from holding on to fragments that are already gone; the
         * list is emptied on every newInstance.
         */
        private val instances = mutableListOf<WeakReference<QuickModifyOrderControllerDialogFragment>>()

        fun newInstance(order: Order, stockMarket: StockMarket?, contractInfo: ContractInfo?): QuickModifyOrderControllerDialogFragment {
            // Closes every earlier instance created here before building a new one, so only the
            // newest one created here stays open.
            if (instances.isNotEmpty()) {
                instances.forEach {
                    try {
                        it.get()?.dismiss()
                    } catch (e: Exception) {
                    }
                }
                instances.clear()
            }
            val args = Bundle()
            // Order, market and contract info are stored as JSON strings under the keys above;
            // onResume reads only ARGS_ORDER back.
            args.putString(ARGS_ORDER, GsonHelper.toJson(order))
            args.putString(ARGS_STOCK_MARKET, GsonHelper.toJson(stockMarket))
            args.putString(ARGS_CONTRACT_INFO, GsonHelper.toJson(contractInfo))
            return QuickModifyOrderControllerDialogFragment().apply {
                arguments = args
                // Registers the new fragment so the next newInstance call can close it.
                instances.add(WeakReference(this))
            }
        }
    }
}
