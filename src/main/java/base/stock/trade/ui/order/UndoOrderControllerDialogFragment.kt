/*
 * Shows a bottom-sheet dialog for undoing an order, hosting child fragments inside
 * undo_order_fragment_container. The order travels as JSON in the arguments, is parsed lazily and
 * passed to UndoOrderViewModel in onViewCreated. The view model's undoOrderReady stream then
 * chooses which child fragment is added, and delayToDismiss closes the dialog. The companion keeps
 * weak references so that creating a new dialog dismisses any earlier one still alive.
 */
package base.stock.trade.ui.order

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import base.stock.tools.GsonHelper
import base.stock.tools.gone
import base.stock.tools.observe
import base.stock.tools.quickLazy
import base.stock.tools.visible
import base.stock.trade.ui.R
import base.stock.trade.ui.order.vm.UndoOrderViewModel
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.trade.Order
import com.quaroza.stock.ui.LoaderDialogFragment
import com.quaroza.stock.ui.dialogs.BottomSheetDialogBuilder
import java.lang.ref.WeakReference

class UndoOrderControllerDialogFragment : LoaderDialogFragment(R.layout.fragment_undo_order_controller_dialog),
    View.OnClickListener {
    private val leftAction: ImageView by lazyFind(R.id.image_action_left)
    private val closeAction: ImageView by lazyFind(R.id.image_action_close)

    /**
     * The !! throws on first access if GsonHelper returns null for the stored string, so the
     * arguments must be set through newInstance.
     */
    private val order: Order by quickLazy {
        GsonHelper.fromJson(requireArguments().getString(ARGS_ORDER, ""), Order::class.java)!!
    }

    private val undoOrderViewModel: UndoOrderViewModel by quickLazy {
        ViewModelProvider(this).get(UndoOrderViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheet = BottomSheetDialogBuilder
            .newBottomSheet(requireContext(), null, R.style.BottomDialog, false)

        bottomSheet.setCanceledOnTouchOutside(true)
        isCancelable = true

        return bottomSheet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        leftAction.setOnClickListener(this)
        closeAction.setOnClickListener(this)

        // On false, the detail fragment is added with a back stack entry. On true, the result
        // fragment is added without one, and only then is the left arrow shown.
        observe(undoOrderViewModel.undoOrderReady) {
            if (!it) leftAction.gone() else leftAction.visible()

            if (it) {
                childFragmentManager.beginTransaction()
                    .add(R.id.undo_order_fragment_container, UndoOrderResultFragment.newInstance())
                    .commit()
            } else {
                childFragmentManager.beginTransaction()
                    .addToBackStack(UNDO_ORDER_CONTROLLER)
                    .add(
                        R.id.undo_order_fragment_container,
                        UndoOrderDetailFragment.newInstance(arguments)
                    )
                    .commit()
            }
        }

        observe(undoOrderViewModel.delayToDismiss) {
            if (it) {
                // The dialog closes 2000 ms after the signal, and any exception thrown by dismiss
                // at that point is ignored.
                requireView().postDelayed({
                    try {
                        dismiss()
                    } catch (e: Exception) {

                    }
                }, 2000L)
            }
        }

        // This runs after both observers are registered, so the values the view model produces for
        // this order reach them.
        undoOrderViewModel.updateOrder(order)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_action_left -> {
                // This pops the detail entry when one exists and otherwise closes the dialog.
                if (childFragmentManager.backStackEntryCount > 0) {
                    childFragmentManager.popBackStack()
                } else {
                    dismiss()
                }
            }
            R.id.image_action_close -> {
                dismiss()
            }
        }
    }

    fun show(manager: FragmentManager) {
        // Showing is skipped once the manager is destroyed or has saved its state, since
        // committing a fragment transaction then throws IllegalStateException.
        if (!manager.isDestroyed && !manager.isStateSaved)
            super.show(
                manager,
                TAG
            )
    }

    companion object {
        private const val TAG = "UndoOrderControllerDialogFragment"

        private const val UNDO_ORDER_CONTROLLER = "undo_order_controller"

        /**
         * Weak references let dismissed dialogs be collected, while newInstance can still reach
         * those that remain.
         */
        private val instances: MutableList<WeakReference<UndoOrderControllerDialogFragment>> = mutableListOf()

        fun newInstance(order: Order, contractInfo: ContractInfo?) =
            UndoOrderControllerDialogFragment().apply {
                // Every earlier instance that is still referenced is dismissed and the list is
                // cleared, so only the newest dialog stays tracked.
                if (instances.isNotEmpty()) {
                    instances.forEach {
                        try {
                            it.get()?.dismiss()
                        } catch (e: Exception) {
                        }
                    }
                    instances.clear()
                }
                val bundle = Bundle().apply {
                    putString(ARGS_ORDER, GsonHelper.toJson(order))
                    // contractInfo may be null and is serialized as given.
                    putString(ARGS_CONTRACT_INFO, GsonHelper.toJson(contractInfo))
                }
                arguments = bundle
                instances.add(WeakReference(this))
            }

        fun popupDialog(fm: FragmentManager, order: Order, contractInfo: ContractInfo?) {
            newInstance(order, contractInfo).show(fm)
        }

        private const val ARGS_ORDER = "order"
        const val ARGS_CONTRACT_INFO = "contract_info"
    }
}
