/*
 * A bottom-sheet dialog runs a quick future-order flow as a stack of child fragments. It adds an
 * editor, a preview and a submitted screen as the shared order view model moves through its
 * stages. That view model's dismiss and back signals close the dialog or pop one screen, and a
 * second view model can ask for a dismissal two seconds later. newInstance packs the order inputs
 * into arguments for the editor, and first dismisses every dialog it still tracks.
 */
package base.stock.trade.ui.placeorder

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import base.stock.tiger.trade.model.AutoRepayHelper
import base.stock.tools.GsonHelper
import base.stock.tools.observe
import base.stock.tools.quickLazy
import base.stock.trade.ui.R
import base.stock.trade.ui.order.OrderPreviewLiteFragment
import base.stock.trade.ui.order.OrderSubmittedFragment
import base.stock.trade.ui.placeorder.vm.DelayDismissViewModel
import base.stock.trade.ui.placeorder.vm.QuickOrderOpStage
import base.stock.trade.ui.placeorder.vm.QuickOrderOpViewModel
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.PriceType
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.stock.ui.LoaderDialogFragment
import com.quaroza.stock.ui.dialogs.BottomSheetDialogBuilder
import java.lang.ref.WeakReference
import java.util.ArrayList

class QuickPlaceFutureOrderControllerDialogFragment :
    LoaderDialogFragment(R.layout.fragment_quick_order_op_controller_dialog) {

    /**
     * Scoped to this dialog fragment, so the same instance survives as long as the fragment's
     * ViewModelStore does.
     */
    private val delayDismissViewModel by quickLazy {
        ViewModelProvider(this).get(DelayDismissViewModel::class.java)
    }

    private val orderOpViewModel by quickLazy {
        ViewModelProvider(this).get(QuickOrderOpViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each stage adds its screen on top of the container as a new back-stack entry, leaving
        // the earlier screens underneath. The editor receives the very bundle built in
        // newInstance.
        observe(viewLifecycleOwner, orderOpViewModel.stage) {
            if (it == QuickOrderOpStage.Editing) {
                childFragmentManager
                    .beginTransaction()
                    .addToBackStack("QuickPlaceFutureOrderFragment")
                    .add(
                        R.id.quick_place_order_fragment_container,
                        QuickPlaceFutureOrderFragment.newInstance(
                            requireArguments()
                        )
                    )
                    .commit()
            } else if (it == QuickOrderOpStage.Previewing) {
                // With no order yet, the Previewing stage adds nothing and the editor stays on
                // top.
                orderOpViewModel.order?.let { order ->
                    childFragmentManager.beginTransaction()
                        .addToBackStack("OrderPreviewFragment")
                        .add(
                            R.id.quick_place_order_fragment_container,
                            OrderPreviewLiteFragment.newInstance(order),
                        ).commit()
                }
            } else if (it == QuickOrderOpStage.Submitted) {
                // The submitted screen is stacked like the others, so a back signal from it pops
                // it and shows the screen below.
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
        observe(viewLifecycleOwner, orderOpViewModel.dismiss) {
            if (it) {
                dismiss()
            }
        }
        observe(viewLifecycleOwner, orderOpViewModel.back) {
            if (it) {
                // Back pops one stage, and closes the dialog instead on the first stage, which is
                // itself a back-stack entry.
                if (childFragmentManager.backStackEntryCount > 1) {
                    childFragmentManager.popBackStack()
                } else {
                    dismiss()
                }
            }
        }
        observe(viewLifecycleOwner, delayDismissViewModel.delayDismiss) {
            if (it) {
                // Posting on the view delays the close by 2000 ms.
                requireView().postDelayed({
                    dismiss()
                }, 2000L)
            }
        }
    }

    private fun autoRepayConfigs() {
        AutoRepayHelper.autoRepayConfigs()
    }

    /**
     * The dialog is a bottom sheet in the BottomDialog style, and both an outside tap and the back
     * key cancel it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            BottomSheetDialogBuilder.newBottomSheet(requireContext(), null, R.style.BottomDialog, false)
        dialog.setCanceledOnTouchOutside(true)
        isCancelable = true
        return dialog
    }

    fun show(manager: FragmentManager) {
        // Showing commits a fragment transaction, which throws IllegalStateException once the
        // manager's state is saved, so the call is skipped then and when the manager is destroyed.
        if (!manager.isDestroyed && !manager.isStateSaved) {
            super.show(manager, TAG)
        }
    }

    companion object {
        private const val TAG = "QuickPlaceOrderControllerDialogFragment"
        const val ARGS_CONTRACT_INFO = "contract_info"
        const val ARGS_CONTRACT = "contract"
        const val ARGS_PRICE_TYPE = "price_type"
        const val ARGS_ORDER_ORIENTATION = "orientation"
        const val ARGS_PRICE = "price"
        const val ARGS_QUANTITY = "quantity"

        fun newInstance(
            contract: StockMarket,
            contractInfo: ContractInfo,
            type: PriceType,
            orientation: OrderOrientation,
            price: Double,
            quantity: Long,
        ): QuickPlaceFutureOrderControllerDialogFragment {
            // Only one dialog is kept: earlier instances are dismissed first
            if (instances.isNotEmpty()) {
                // A reference may already be cleared, so get() can return null. Exceptions from
                // dismiss are swallowed so that one failing dialog does not stop the rest.
                instances.forEach {
                    try {
                        it.get()?.dismiss()
                    } catch (_: Exception) {
                    }
                }
                instances.clear()
            }

            val args = Bundle()
            // The contract objects travel as JSON strings and must be parsed back with the same
            // types.
            args.putString(ARGS_CONTRACT, GsonHelper.toJson(contract))
            args.putString(ARGS_CONTRACT_INFO, GsonHelper.toJson(contractInfo))
            // The enums are stored by ordinal, so reordering their constants changes what saved
            // arguments mean.
            args.putInt(ARGS_PRICE_TYPE, type.ordinal)
            args.putInt(ARGS_ORDER_ORIENTATION, orientation.ordinal)
            args.putDouble(ARGS_PRICE, price)
            args.putLong(ARGS_QUANTITY, quantity)

            val quickPlaceOrderControllerDialogFragment =
                QuickPlaceFutureOrderControllerDialogFragment()
            quickPlaceOrderControllerDialogFragment.arguments = args

            instances.add(WeakReference(quickPlaceOrderControllerDialogFragment))
            return quickPlaceOrderControllerDialogFragment
        }

        /**
         * Shared by all dialogs in the process. The weak references keep this list from holding
         * closed dialogs in memory.
         */
        private val instances = ArrayList<WeakReference<QuickPlaceFutureOrderControllerDialogFragment>>()
    }
}
