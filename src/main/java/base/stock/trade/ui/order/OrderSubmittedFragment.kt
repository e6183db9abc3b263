/*
 * Shows a confirmation for one order, submits it the first time the view resumes, and then reacts
 * to the trade result broadcasts. newInstance stores the Order as JSON in the arguments, and the
 * fragment reads it back lazily; its modify flag chooses the first label. On the first ON_RESUME
 * the fragment sets the parent's delayDismiss flag, calls ElmeRioModel.placeOrder and may add the
 * symbol to the portfolio. The place and modify receivers update the label and request a delayed
 * dismiss, while the close button asks QuickOrderOpViewModel to dismiss. Both view models are
 * scoped to the parent fragment, so this fragment must be hosted as a child fragment.
 */
package base.stock.trade.ui.order

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import base.stock.app.BaseFragment
import base.stock.consts.Event
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.GsonHelper
import base.stock.tools.addLifecycleEventObserver
import base.stock.tools.component.IntentUtil
import base.stock.tools.lazyFind
import base.stock.tools.quickLazy
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.vm.DelayDismissViewModel
import base.stock.trade.ui.placeorder.vm.QuickOrderOpViewModel
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.ui.MessageBottomSheet

class OrderSubmittedFragment : BaseFragment(R.layout.fragment_order_submitted), View.OnClickListener {

    companion object {

        const val TAG = "OrderSubmittedFragment"
        private const val ARGS_ORDER = "order"

        fun newInstance(order: Order): OrderSubmittedFragment {
            val args = Bundle().apply { putString(ARGS_ORDER, GsonHelper.toJson(order)) }
            return OrderSubmittedFragment().apply { arguments = args }
        }
    }

    private val closeAction by lazyFind<ImageView>(R.id.image_action_close)
    private val orderSubmittedLabel by lazyFind<ImageView>(R.id.undo_order_status_tag)
    private val orderSubmittedText by lazyFind<TextView>(R.id.undo_order_status_text)

    /**
     * The Order is parsed on first access. A missing argument becomes an empty string, and a null
     * parse result throws through the !! operator.
     */
    private val order by quickLazy { GsonHelper.fromJson(requireArguments().getString(ARGS_ORDER).orEmpty(), Order::class.java)!! }
    private val isModifying by quickLazy { order.modify }
    /**
     * This flag keeps the order from being placed twice. The view lifecycle reaches ON_RESUME
     * again after every pause, and without the flag each resume would submit the order again.
     */
    private var isOrderPlaced = false

    /**
     * Both view models come from the parent's ViewModelStore, so the parent sees the same
     * instances. requireParentFragment throws if an activity hosts this fragment directly.
     */
    private val delayDismissViewModel by quickLazy {
        ViewModelProvider(requireParentFragment() as ViewModelStoreOwner).get(DelayDismissViewModel::class.java)
    }
    private val orderOpViewModel by quickLazy {
        ViewModelProvider(requireParentFragment() as ViewModelStoreOwner).get(QuickOrderOpViewModel::class.java)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_action_close -> orderOpViewModel.updateDismiss(true)
            else -> {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeAction.setOnClickListener(this)

        if (isModifying) {
            orderSubmittedText.setText(R.string.common_edits_are_submitted)
        } else {
            orderSubmittedText.setText(R.string.common_order_submitted)
        }

        viewLifecycleOwner.addLifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Only the first resume passes this check. Later resumes leave the order, the
                    // dismiss flag and the portfolio untouched.
                    if (isOrderPlaced) return@addLifecycleEventObserver
                    isOrderPlaced = true
                    delayDismissViewModel.delayDismiss.value = true

                    ElmeRioModel.placeOrder(order)
                    // The portfolio toggle runs only when the key is non-empty, the symbol is not
                    // already in the portfolio, and the preference is enabled.
                    val orderSymbol = order.getKey()
                    // Add the ordered symbol to the portfolio when that option is enabled
                    if (!TextUtils.isEmpty(orderSymbol) &&
                        !KernelService.getQuoteService().isInPortfolio(orderSymbol) &&
                        TradePrefs.isPortfolioAddEnable()) {

                        KernelService.getQuoteService().togglePortfolio(order, true)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * The isModifying parameter shadows the field of the same name. On failure the label shows the
     * broadcast message, which may be null. On success the flag picks the label text. Both
     * outcomes end with a delayed-dismiss request.
     */
    private fun updateUI(isModifying: Boolean, isSuccessful: Boolean, message: String?) {
        if (!isSuccessful) {
            orderSubmittedText.text = message

        } else {
            if (isModifying) {
                orderSubmittedText.setText(R.string.common_the_order_requisition_has_been)
            } else {
                orderSubmittedText.setText(R.string.common_order_submitted)
            }
        }
        delayDismissViewModel.invokeDelayedDismiss(true);
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // A place result always passes false for isModifying, whatever the order's own modify flag
        // is.
        registerEvent(Event.TRADE_ORDER_PLACE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateUI(
                    false,
                    IntentUtil.isSuccessWithoutError(intent),
                    IntentUtil.extractMsg(intent)
                )
            }
        })
        registerEvent(Event.TRADE_ORDER_MODIFY, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                updateUI(
                    true,
                    IntentUtil.isSuccessWithoutError(intent),
                    IntentUtil.extractMsg(intent)
                )

                // A successful edit reloads this order through ElmeRioModel. A failed edit also
                // shows the message in a bottom sheet, in addition to the label.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    ElmeRioModel.loadIndividualOrders(order)
                } else {
                    MessageBottomSheet.showMessage(
                        activity,
                        IntentUtil.extractMsg(intent)
                    )
                }
            }
        })
    }
}
