package base.stock.trade.ui.placeorder.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Set to true once an order has been submitted: the host dialog then closes after a short delay.
 */
class DelayDismissViewModel : ViewModel() {

    val delayDismiss = MutableLiveData(false)

    fun invokeDelayedDismiss(dismiss: Boolean) {
        delayDismiss.value = dismiss
    }
}
