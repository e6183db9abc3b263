/*
 * Supplies view-model creation extras, preferring the given producer and otherwise using the host
 * activity's defaults, so fragment-created view models can share activity-scoped extras.
 */
package base.stock.trade.ui.placeorder

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // When no producer is given, requireActivity() throws if the fragment is not attached to
        // an activity at the time of the call.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
