/*
 * Supplies a bare View on demand: a zero-argument function resolving the Context from a shared
 * reference cell at call time and constructing the view reflectively.
 */
package base.stock.trade.ui.asset

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class SecurityAssetFragmentLazyView(private val ctx: Ref.ObjectRef<*>) : Lambda<View>(0), () -> View {
    override fun invoke(): View {
        val ctx = ctx.element as Context

        // Creates the view through its first public constructor, passing the context to parameters that accept it
        return (if (Volatiles.isOnlineVersion()) {
            View::class.java.constructors.first()
                .newInstance(*View::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(ctx.javaClass)) ctx else base.stock.tools.getDefaultValueByClass(it) }.toTypedArray())
        } else {
            // Outside the online version no view is made; any caller of invoke must expect this
            // IllegalStateException.
            throw  IllegalStateException("\u5f53\u524d\u72b6\u6001\u4e0d\u5e94\u8be5\u8c03\u7528lazyFind")
        }) as View
    }
}
