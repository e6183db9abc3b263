package base.stock.trade.ui.order.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quaroza.kernel.data.trade.Order

/**
 * Shared by the cancel-order dialog and its two stages: the order to cancel, whether the user has
 * confirmed (the result stage then sends the cancel), its outcome and the dialog's delayed close.
 */
class UndoOrderViewModel : ViewModel() {

    private val _order = MutableLiveData<Order>()
    val order: LiveData<Order> = _order

    private val _undoOrderReady = MutableLiveData(false)
    val undoOrderReady: LiveData<Boolean> = _undoOrderReady

    private val _undoOrderSuccessful = MutableLiveData<Boolean>()
    val undoOrderSuccessful: LiveData<Boolean> = _undoOrderSuccessful

    private val _delayToDismiss = MutableLiveData(false)
    val delayToDismiss: LiveData<Boolean> = _delayToDismiss

    fun updateOrder(order: Order) {
        _order.value = order
    }

    fun updateUndoReady(ready: Boolean) {
        _undoOrderReady.value = ready
    }

    fun updateSuccessful(successful: Boolean) {
        _undoOrderSuccessful.value = successful
    }

    fun updateDelayToDismiss(dismiss: Boolean) {
        _delayToDismiss.value = dismiss
    }

    fun isOrderCancellable(omnibus: Boolean): Boolean = _order.value?.canCancel(omnibus) ?: false

    /** Why the order cannot be cancelled (empty when nothing prevents it). */
    fun getOrderUncancelledText(omnibus: Boolean): String = _order.value?.getDisableCancelText(omnibus) ?: ""
}
