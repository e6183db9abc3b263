/*
 * Sends a cancel request for the order held in a view model shared with the parent fragment, then
 * shows whether the cancellation went through. The request goes out through ElmeRioModel on the
 * first resume that finds an order. A broadcast receiver registered for the order-cancel event
 * passes the result into the view model. An observer of the view model's result then sets the icon
 * and the dismiss delay.
 */
package base.stock.trade.ui.order

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import base.stock.app.BaseFragment
import base.stock.consts.Event
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.addLifecycleEventObserver
import base.stock.tools.component.IntentUtil
import base.stock.tools.lazyFind
import base.stock.tools.observe
import base.stock.tools.quickLazy
import base.stock.trade.ui.R
import base.stock.trade.ui.order.vm.UndoOrderViewModel
import com.quaroza.kernel.data.trade.Order

class UndoOrderResultFragment : BaseFragment(R.layout.fragment_undo_order_result) {
    private val tvStatus by lazyFind<TextView>(R.id.undo_order_status_text)
    private val imgStatus by lazyFind<ImageView>(R.id.undo_order_status_tag)
    /**
     * Scoped to the parent fragment, so this fragment shares the parent's order and result;
     * requireParentFragment throws if the fragment is not nested in another.
     */
    private val undoOrderViewModel by quickLazy {
        ViewModelProvider(requireParentFragment()).get(UndoOrderViewModel::class.java)
    }
    /**
     * Set just before the request goes out and never cleared here, so each fragment instance sends
     * at most one request, even if its view is recreated.
     */
    private var cancelRequested = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Send the cancel request for the pending order once, on the first resume with an order set
        viewLifecycleOwner.addLifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_RESUME && !cancelRequested) {
                // Coming back to the screen later does not send the request again.
                // A null order sends nothing.
                undoOrderViewModel.order.value?.let {
                    cancelRequested = true
                    cancelOrder(it)
                }
            }
        }
        observe(undoOrderViewModel.undoOrderSuccessful) { isSuccess: Boolean ->
            tvStatus.setText(R.string.common_order_cancellation_instruction_submitted)
            imgStatus.setImageResource(if (isSuccess) R.drawable.ic_undo_order_succeed else R.drawable.ic_undo_order_fail)
            undoOrderViewModel.updateDelayToDismiss(isSuccess)
        }
    }

    private fun cancelOrder(order: Order) {
        ElmeRioModel.cancelOrder(order)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.TRADE_ORDER_CANCEL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The receiver does not touch the views; the screen changes through the observer
                // in onViewCreated.
                undoOrderViewModel.updateSuccessful(IntentUtil.isSuccess(intent))
            }
        })
    }

    companion object {
        /**
         * Takes no arguments because the order comes from the parent's view model.
         */
        fun newInstance(): UndoOrderResultFragment = UndoOrderResultFragment()
    }
}
