package base.stock.trade.ui.placeorder

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

/**
 * Owner-first form of base.stock.tools' `LifecycleOwner.observe(liveData, action)`, as the order
 * screens call it (`observe(viewLifecycleOwner, vm.stage) { ... }`); it also takes LiveData of a
 * nullable type. Null values never reach action.
 */
internal fun <T : Any> observe(owner: LifecycleOwner, liveData: LiveData<out T?>, action: (T) -> Unit) {
    liveData.observe(owner) { it?.let(action) }
}

/** Receiver form of the above, for LiveData of a nullable type. */
@JvmName("observeOn")
internal fun <T : Any> LifecycleOwner.observe(liveData: LiveData<out T?>, action: (T) -> Unit) {
    observe(this, liveData, action)
}
