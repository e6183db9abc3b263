/*
 * Creates a new View by reflection each time it is invoked, using the Context held in a shared
 * reference, and refuses with IllegalStateException unless Volatiles.isOnlineVersion() is true.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.View

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class BaseFutureTradeFragmentLazyFind26(
    private val ctx: Ref.ObjectRef<Context>
) : Lambda<View>(0), Function0<View> {
    override operator fun invoke(): View {
        val ctx = ctx.element
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor, passing the context where it fits
        val con = View::class.java.constructors.first()
        // Each parameter whose type accepts the context's runtime class gets the context; every
        // other parameter gets getDefaultValueByClass() for its type.
        val args = con.parameterTypes.map {
            if (it.isAssignableFrom(ctx.javaClass)) {
                ctx
            } else {
                it.getDefaultValueByClass()
            }
        }.toTypedArray()

        return con.newInstance(*args) as View
    }
}
