/*
 * Produces the CreationExtras for a view model: the caller's producer takes priority, then the
 * owner's default extras, then CreationExtras.Empty.
 */
package base.stock.trade.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class MainHomeFragmentViewModelExtrasOne (
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner?>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val fromFactory = extrasProducer?.invoke()
        // ownerDelegate.value resolves the lazy owner only when the producer is absent or returns
        // null.
        return fromFactory ?: ownerDelegate.value?.let {(it as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras } ?: CreationExtras.Empty
    }
}
