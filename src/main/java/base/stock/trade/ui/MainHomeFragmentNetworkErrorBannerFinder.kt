/*
 * Produces a NetworkErrorBannerView on demand as a Function0: each invoke casts the ObjectRef
 * element to Context, requires the online version, then builds the view by reflection, with no
 * caching between calls.
 */
package base.stock.trade.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.NetworkErrorBannerView
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class MainHomeFragmentNetworkErrorBannerFinder (
    private val ctx: Ref.ObjectRef<Any>
) : Function0<NetworkErrorBannerView> {
    override fun invoke(): NetworkErrorBannerView {
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion().not()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor, passing the context where it fits
        val constructor = NetworkErrorBannerView::class.java.constructors.first()
        val parameters = constructor.parameterTypes.map {
            // A parameter accepts the context whenever the context's runtime class is that type or
            // a subtype of it.
            if (it.isAssignableFrom(context.javaClass)) {
                context
            } else {
                getDefaultValueByClass(it)
            }
        }.toTypedArray()
        return constructor.newInstance(*parameters) as NetworkErrorBannerView
    }
}
