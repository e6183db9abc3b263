/*
 * Lazily constructs an OrderPreviewFragment.OrderPreviewItemAdapter by reflection, reusing the
 * Context held in a shared reference. Construction is allowed only when
 * Volatiles.isOnlineVersion() is true, and each invocation yields a separate adapter rather than a
 * cached one.
 */
package base.stock.trade.ui.order

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class OrderPreviewItemAdapterLazyFinder(private val ctx: Ref.ObjectRef<*>): Function0<OrderPreviewFragment.OrderPreviewItemAdapter> {

    override fun invoke(): OrderPreviewFragment.OrderPreviewItemAdapter {
        // The reference must hold a non-null Context when invoked, or this cast throws.
        val activity = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Instantiates via the first public constructor, passing the context wherever its type fits
            return OrderPreviewFragment.OrderPreviewItemAdapter::class.java.constructors.first().newInstance(*OrderPreviewFragment.OrderPreviewItemAdapter::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(activity.javaClass)) activity else getDefaultValueByClass(it) }.toTypedArray()) as OrderPreviewFragment.OrderPreviewItemAdapter
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
