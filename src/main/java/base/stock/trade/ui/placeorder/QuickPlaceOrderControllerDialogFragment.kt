/*
 * Runs a quick order flow inside a bottom-sheet dialog: an edit form, an order preview and a
 * submitted screen are stacked as child fragments in one container as QuickOrderOpViewModel moves
 * through its stages. Back and dismiss requests from that view model either pop one screen or
 * close the whole dialog, and DelayDismissViewModel can schedule a timed close. Each time the view
 * resumes, the contract in the arguments may trigger a corporate-action lookup, and a successful
 * PLACE_ORDER_COMPANY_ACTION event shows a confirm prompt whose cancel closes the flow. Creating a
 * new instance first dismisses any earlier ones still reachable.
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
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import base.stock.consts.AppBehaviorCons
import base.stock.consts.Event
import base.stock.tiger.trade.model.AutoRepayHelper
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.addLifecycleEventObserver
import base.stock.tools.observe
import base.stock.tools.orFalse
import base.stock.tools.quickLazy
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.order.OrderPreviewLiteFragment
import base.stock.trade.ui.order.OrderSubmittedFragment
import base.stock.trade.ui.placeorder.vm.DelayDismissViewModel
import base.stock.trade.ui.placeorder.vm.QuickOrderOpStage
import base.stock.trade.ui.placeorder.vm.QuickOrderOpViewModel
import base.stock.widget.dialog.CommonDialog
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.LoaderDialogFragment
import com.quaroza.stock.ui.dialogs.BottomSheetDialogBuilder
import java.lang.ref.WeakReference

class QuickPlaceOrderControllerDialogFragment : LoaderDialogFragment(R.layout.fragment_quick_order_op_controller_dialog) {

    /**
     * Both view models are scoped to this dialog fragment through ViewModelProvider(this), so they
     * live until the dialog itself is destroyed.
     */
    private val delayDismissViewModel by quickLazy { ViewModelProvider(this).get(DelayDismissViewModel::class.java) }
    private val orderOpViewModel by quickLazy { ViewModelProvider(this).get(QuickOrderOpViewModel::class.java) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each stage adds its screen on top of the previous one, with a back-stack entry, so
        // earlier screens stay underneath and a pop returns to them.
        observe(viewLifecycleOwner, orderOpViewModel.stage) {
            when (it) {
                QuickOrderOpStage.Editing -> {
                    // The child form receives the dialog's own argument Bundle, so it sees the
                    // same contract, price, type and orientation keys written in newInstance.
                    childFragmentManager
                        .beginTransaction()
                        .addToBackStack("QuickPlaceOrderFragment")
                        .add(
                            R.id.quick_place_order_fragment_container,
                            QuickPlaceOrderFragment.newInstance(requireArguments())
                        )
                        .commit()
                }
                QuickOrderOpStage.Previewing -> {
                    // A null order leaves the Previewing stage with no visible effect.
                    orderOpViewModel.order?.let {
                        childFragmentManager
                            .beginTransaction()
                            .addToBackStack("OrderPreviewFragment")
                            .add(R.id.quick_place_order_fragment_container, OrderPreviewLiteFragment.newInstance(it))
                            .commit()
                    }
                }
                // The order must be set before Submitted is reached, because the !! below throws
                // on null.
                QuickOrderOpStage.Submitted -> {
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
        }

        // False values are ignored, so only a true request closes the dialog.
        observe(viewLifecycleOwner, orderOpViewModel.dismiss) {
            if (!it) return@observe

            dismiss()
        }

        observe(viewLifecycleOwner, orderOpViewModel.back) {
            if (!it) return@observe

            // Back pops one stage at a time, and closes the dialog instead on the first stage,
            // which is itself a back-stack entry.
            if (childFragmentManager.backStackEntryCount > 1) {
                childFragmentManager.popBackStack()
            } else {
                dismiss()
            }
        }

        // A true value closes the dialog 2000 ms later through the view's message queue.
        observe(viewLifecycleOwner, delayDismissViewModel.delayDismiss) { it ->
            if (!it) return@observe

            requireView().postDelayed({ dismiss() }, 2000)
        }

        // Runs on every ON_RESUME of the view, so the corporate-action check repeats each time the
        // dialog comes back to the foreground.
        viewLifecycleOwner.addLifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // The "contract" key matches ARGS_CONTRACT; JSON written from a StockMarket is
                // read back as an IBContract, and the !! throws if parsing yields null.
                val ibContractStr = requireArguments().getString("contract", "")
                val ibContract = GsonHelper.fromJson(ibContractStr, IBContract::class.java)!!
                promptCompanyActionIfAny(ibContract)
            }
        }

        // Called once per view creation.
        autoRepayConfigs()
    }

    private fun autoRepayConfigs() {
        AutoRepayHelper.autoRepayConfigs()
    }

    /**
     * Tapping outside the sheet or pressing back cancels it, as both cancel flags are set to true.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialogBuilder.newBottomSheet(
            requireContext(),
            null,
            R.style.BottomDialog,
            false
        )
        dialog.setCanceledOnTouchOutside(true)
        isCancelable = true

        return dialog
    }

    fun show(manager: FragmentManager) {
        // Returns quietly when the manager is destroyed or has saved its state, since showing
        // would commit a transaction that Android rejects after state is saved.
        if (manager.isDestroyed || manager.isStateSaved) return

        super.show(manager, TAG)
    }

    override fun dismiss() {
        // Closes the corporate-action prompt first so that it is not left on screen after the
        // sheet goes away.
        if (promptCompanyActionDialog?.isShowing.orFalse()) {
            ViewUtil.dismissDialog(promptCompanyActionDialog!!)
        }
        super.dismiss()
    }

    /**
     * Binds the PLACE_ORDER_COMPANY_ACTION event to onLoadCompanyAction for this fragment.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        registerEvent(Event.PLACE_ORDER_COMPANY_ACTION, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = onLoadCompanyAction(intent)
        })
    }

    private fun promptCompanyActionIfAny(contract: IBContract) {
        // The lookup is only requested when ElmeRioModel.isUsingFdOrNd() is true and the contract
        // is a stock in one of the four listed markets.
        if (ElmeRioModel.isUsingFdOrNd()) {
            // 美股，港股，新加坡，澳股下单前检测
            if (contract.isStock && (contract.isUs || contract.isHk || contract.isSi || contract.isAu)) {
                ElmeRioModel.getCorporateActions(contract.region.name, contract.symbol)
            }
        }
    }

    /**
     * Only a successful intent without error shows the prompt; the extracted message fills the
     * prompt text and the tracking labels. Continue just records the choice and closes the prompt,
     * while cancel requests a dismiss of the whole flow through updateDismiss(true), which the
     * dismiss observer turns into dismiss().
     */
    private fun onLoadCompanyAction(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val param = IntentUtil.extractMsg(intent)
            // The prompt cannot be cancelled, so the user must pick continue or cancel; each new
            // event replaces the stored reference.
            promptCompanyActionDialog = CommonDialog.Builder(requireContext())
                .setCancelable(false)
                .setAutoDismissWhenPositive(true)
                .setTitle(R.string.common_remind)
                .setContent(ResourceUtil.getString(R.string.common_the_stock_to_s_in, param))
                .setPositiveButton(R.string.common_continue_placing_order) { _, _ ->
                    TrackUtils.onAppBehavior(
                        Account.IB_FD,
                        AppBehaviorCons.Trade.getCompanyActionPrompt("继续下单", param),
                        false
                    )
                }
                .setNegativeButton(R.string.mobile_comm_common_cancel) { _, _ ->
                    orderOpViewModel.updateDismiss(true)
                    TrackUtils.onAppBehavior(
                        Account.IB_FD,
                        AppBehaviorCons.Trade.getCompanyActionPrompt("取消", param),
                        false
                    )
                }
                .build()
            promptCompanyActionDialog?.show()
        }
    }

    /**
     * Holds the latest prompt so dismiss() can close it; null until the first successful event.
     */
    private var promptCompanyActionDialog: CommonDialog? = null

    companion object {

        /**
         * Shared by every instance; weak references keep the list from holding dismissed fragments
         * in memory.
         */
        private val instances = mutableListOf<WeakReference<QuickPlaceOrderControllerDialogFragment>>()
        private const val TAG = "QuickPlaceOrderControllerDialogFragment"

        fun newInstance(
            contract: StockMarket,
            contractInfo: ContractInfo,
            type: OrderType,
            orientation: OrderOrientation,
            price: Double
        ): QuickPlaceOrderControllerDialogFragment {
            // Every earlier instance is dismissed and exceptions are swallowed, so one failing
            // dismiss does not stop the loop before the list is cleared.
            if (instances.isNotEmpty()) {
                instances.forEach {
                    try {
                        it.get()?.dismiss()
                    } catch (e: Exception) {
                    }
                }
                instances.clear()
            }
            val bundle = Bundle()
            bundle.putString(ARGS_CONTRACT, GsonHelper.toJson(contract))
            bundle.putString(ARGS_CONTRACT_INFO, GsonHelper.toJson(contractInfo))
            // Type and orientation are stored by ordinal, so reading them back depends on enum
            // declaration order; for example, ordinal 1 means the second declared constant.
            bundle.putInt(ARGS_ORDER_TYPE, type.ordinal)
            bundle.putInt(ARGS_ORDER_ORIENTATION, orientation.ordinal)
            bundle.putDouble(ARGS_PRICE, price)
            return QuickPlaceOrderControllerDialogFragment().apply {
                arguments = bundle
                // Registered so that the next newInstance call can close this dialog.
                instances.add(WeakReference(this))
            }
        }

        /**
         * Same value as the literal key read back on resume.
         */
        const val ARGS_CONTRACT = "contract"
        const val ARGS_CONTRACT_INFO = "contract_info"
        const val ARGS_ORDER_TYPE = "order_type"
        const val ARGS_ORDER_ORIENTATION = "orientation"
        const val ARGS_PRICE = "price"
    }
}
