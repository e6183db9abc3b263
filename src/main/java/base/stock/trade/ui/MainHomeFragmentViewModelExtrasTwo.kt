/*
 * Resolves CreationExtras for a view model by falling back in order from the supplied producer to
 * the owner's defaults to CreationExtras.Empty.
 */
package base.stock.trade.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class MainHomeFragmentViewModelExtrasTwo (
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner?>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val fromFactory = extrasProducer?.invoke()
        // A null owner, or one that is not a HasDefaultViewModelProviderFactory, yields
        // CreationExtras.Empty.
        return fromFactory ?: ownerDelegate.value?.let {(it as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras } ?: CreationExtras.Empty
    }
}
