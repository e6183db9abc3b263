/*
 * Acts as a () -> CreationExtras lambda for a view model lookup, so the extras are chosen at each
 * call rather than when the object is built.
 */
package base.stock.trade.ui.debitcard

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 优先使用 extrasProducer 提供的 CreationExtras，否则使用 Activity 的默认值
 */
class DebitCardHomeActivityExtras(
        private val extrasProducer: (() -> CreationExtras?)?,
        private val thisActivityViewModels: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val factoryPromise = extrasProducer
        return if (factoryPromise != null) {
            // A producer that returns null also falls back to the activity defaults, and
            // requireActivity throws if the fragment is not attached to an activity.
            factoryPromise() ?: thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
        } else {
            thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
        }
    }
}
